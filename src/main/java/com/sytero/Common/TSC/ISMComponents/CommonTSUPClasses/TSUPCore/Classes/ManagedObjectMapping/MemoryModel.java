/*
 * Keeps every registered managed object in one shared, synchronized map keyed by managed-object
 * ID, and offers lookups by ID, by type, or of all objects.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MemoryModel {


	private Map<String,TSS_ManagedObject>    m_registeredObjects = new HashMap<String,TSS_ManagedObject>();

	private static MemoryModel               sm_thiz             = new MemoryModel();

	private MemoryModel() {
		m_registeredObjects = Collections.synchronizedMap(m_registeredObjects);
	}

	public static MemoryModel getInstance() {
		return sm_thiz;
	}


	/**
	 * Copies the values into a new list, so callers can change or iterate the result without
	 * touching the registry.
	 */
	public List<TSS_ManagedObject> retrieveAll() {
		return new LinkedList<TSS_ManagedObject>(m_registeredObjects.values());
	}

	/**
	 * The cast is unchecked, so the caller must ask for a T that matches p_type; otherwise a
	 * ClassCastException can appear later, when elements of the list are used.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T extends TSS_ManagedObject> List<T> retrieveAll(String p_type) {
		Collection<T> l_objects = (Collection<T>) (Collection) retrieveAll();

		Stream<T> l_stream = l_objects.stream();
		l_stream           = l_stream.filter(p_p  -> p_p.getType().equals(p_type));


		return l_stream.collect(Collectors.toList());
	}

	public TSS_ManagedObject retrieveObject(String p_id) {
		return m_registeredObjects.get(p_id);
	}

	/**
	 * An object whose ID is already present replaces the earlier one.
	 */
	public void  saveObject(TSS_ManagedObject p_obj) {
		m_registeredObjects.put(p_obj.getManagedObjID(), p_obj);
	}

}
