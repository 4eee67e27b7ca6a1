/*
 * Keeps registered PhyComms in a synchronized map keyed by their id, so a PhyComm, its SupObject
 * or the id string all find the same entry. registerPhyComm stores a new entry and attaches the
 * current observer, so setObserver must come first. A later setObserver does not reach entries
 * already registered.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl;

import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.TypeClasses.SupObject;

import eu.cardamom.CdmwPlatformMngt.SupervisionObserver;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This class represents a manager for the <code>PhyComm</code> entities.
 * 
 * 
 */
public final class PhyCommManager
{
    private SupervisionObserver m_observer;
    private final Map<String, PhyComm> m_phycomms = Collections.synchronizedMap(new HashMap<String,
                                                                                            PhyComm>());

    /**
     * This method returns all physical communications registered
     * 
     * @return a list with all registered physical communications
     */
    public List<PhyComm> getAllRegisteredPhyComm()
    {
        // Copies the values into a new list, so the result is a snapshot that neither follows nor
        // alters the map.
        return Collections.unmodifiableList(new LinkedList<PhyComm>(getMap().values()));
    }

    /**
     * This method return the internal registered physical communications map
     * 
     * @return internal physical communications map
     */
    private Map<String, PhyComm> getMap()
    {
        return m_phycomms;
    }

    public SupervisionObserver getObserver()
    {
        return m_observer;
    }

    public PhyComm getPhyComm(String p_id)
    {
        return getMap().get(p_id);
    }

    public boolean isRegistered(SupObject p_supObj)
    {
        return getMap().containsKey(p_supObj.getId());
    }

    public boolean isRegistered(PhyComm p_phyComm)
    {
        return getMap().containsKey(p_phyComm.getID());
    }

    public boolean isRegistered(String p_id)
    {
        return getMap().containsKey(p_id);
    }

    /**
     * When the id is already present, returns false and leaves the existing entry and its observer
     * untouched. Otherwise it stores the entry, calls addObserver and returns true.
     */
    public boolean registerPhyComm(PhyComm p_entity)
    {
        Boolean l_value = false;
        if (isRegistered(p_entity))
        {
            l_value = false;
        }
        else
        {
            getMap().put(p_entity.getID(), p_entity);
            p_entity.addObserver(getObserver());
            l_value = true;
        }
        return l_value;
    }

    public void setObserver(SupervisionObserver p_observer)
    {
        m_observer = p_observer;
    }

}
