/*
 * Maps eight managed-object type keys to in-memory DAO classes and creates a new DAO of the
 * requested type on each getManager call. The single instance is built when the class is
 * initialised, which fills the map once. Callers then pass one of the public key constants to
 * getManager.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.ApplicationMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.CompoGroupMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.ComponentMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.LogiCommMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.ManagedObjectMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.NodeMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.PhyCommMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.ProcessMemoryDAO;

import java.util.HashMap;
import java.util.Map;

public class ManagedObjectManagerFactory {
	
	public static final String                     APPLICATION     = "APPLICATION";
	public static final String                     COMPONENT       = "COMPONENT";
	public static final String                     PROCESS         = "PROCESS";
	public static final String                     PHYCOMM         = "PHYCOMM";
	public static final String                     LOGICOMM        = "LOGICOMM";
	public static final String                     NODE            = "NODE";
	
	public static final String                     COMPONENT_GROUP = "COMPONENT_GROUP";
	
	public static final String                     MANAGED_OBJECT = "MANAGED_OBJECT";
	
	/**
	 * Holds classes rather than instances, so each getManager call gets its own DAO object and no
	 * DAO state is shared between callers.
	 */
	private final Map<String,Class<?>>               m_daos = new HashMap<String,Class<?>>();
	
	private static ManagedObjectManagerFactory sm_thiz = new ManagedObjectManagerFactory();
	
	private ManagedObjectManagerFactory() {
		
		m_daos.put(APPLICATION,     ApplicationMemoryDAO.class); 
		m_daos.put(COMPONENT,       ComponentMemoryDAO.class);
		m_daos.put(PROCESS,         ProcessMemoryDAO.class);
		m_daos.put(PHYCOMM,         PhyCommMemoryDAO.class);
		m_daos.put(LOGICOMM,        LogiCommMemoryDAO.class);
		m_daos.put(NODE,            NodeMemoryDAO.class);
		m_daos.put(COMPONENT_GROUP, CompoGroupMemoryDAO.class);
		m_daos.put(MANAGED_OBJECT,  ManagedObjectMemoryDAO.class);
	}
	
	public static ManagedObjectManagerFactory getInstance() {
		return sm_thiz;
	}
	
	/**
	 * The cast is unchecked, so the returned object is typed as ManagedObjectMemoryDAO whatever
	 * class was registered. p_type must be one of the keys above, because an unknown key gives a
	 * null class and the newInstance call then throws NullPointerException. newInstance needs an
	 * accessible no-argument constructor; if the class cannot be instantiated or accessed, null is
	 * returned instead of an exception.
	 */
	@SuppressWarnings("unchecked")
	public ManagedObjectMemoryDAO getManager(String p_type) {
		
		Class<ManagedObjectMemoryDAO> l_daoClass = (Class<ManagedObjectMemoryDAO>) m_daos.get(p_type);
		
		try {
			return l_daoClass.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			return null;
		}
		
	}

}
