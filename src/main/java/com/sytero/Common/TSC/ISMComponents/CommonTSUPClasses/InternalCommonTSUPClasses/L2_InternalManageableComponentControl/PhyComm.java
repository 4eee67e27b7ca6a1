/*
 * Wraps a platform entity that stands for a physical communication, identified by its element
 * path. It reads its own "autoStart" and "requestedState" properties, and the settings of its
 * attached LogiComm, to decide whether it may be started automatically. addObserver registers a
 * supervision observer under a name derived from the entity name, and removeObserver unregisters
 * that same name. If registration reports the observed properties missing, the instance is marked
 * as not supporting orders. Equality and hashing use only the id, matching how PhyCommManager keys
 * its map.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl;

import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.ManagedObjectStatus.TypeClasses.PhysicalCommunicationTechnicalStatusType;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.TypeClasses.SupObject;

import eu.cardamom.CdmwPlatformMngt.Entity;
import eu.cardamom.CdmwPlatformMngt.EntityStatusNotAllowed;
import eu.cardamom.CdmwPlatformMngt.ObserverNotFound;
import eu.cardamom.CdmwPlatformMngt.PropertyInListNotFound;
import eu.cardamom.CdmwPlatformMngt.SupervisionObserver;

/**
 * This class represents a physcomm entity and it's peculiarities.
 * 
 * 
 */
public class PhyComm extends TSCEntity
{

    private String m_id;
    private LogiComm m_logicomm;
    /**
     * Counter kept for callers that retry starts; it starts at 0 and changes only through
     * setCurrentAutoRestartAttempt.
     */
    private int m_currentAutoRestartAttempt;
    /**
     * True until addObserver finds the observed properties missing; once false, isStartable always
     * returns false.
     */
    private boolean m_orderSupported;

    //TODO: Why the hell are static members used here ?
    // why the hell can they be modified from outside ?
    private static int sm_maxRestartAttempt = 0;

    /**
     * The limit is shared by every PhyComm instance and is 0 until setMaxRestartAttempt is called.
     */
    public static int getMaxRestartAttempt()
    {
        return sm_maxRestartAttempt;
    }

    public static void setMaxRestartAttempt(int p_maxRestartAttempt)
    {
        sm_maxRestartAttempt = p_maxRestartAttempt;
    }

    public PhyComm(Entity p_entity)
    {
        setEntity(p_entity);
        m_currentAutoRestartAttempt = 0;
        m_orderSupported = true;
    }

    public int getCurrentAutoRestartAttempt()
    {
        return m_currentAutoRestartAttempt;
    }

    public boolean isOrderSupported()
    {
        return m_orderSupported;
    }

    public void setCurrentAutoRestartAttempt(int p_currentAutoRestartAttempt)
    {
        m_currentAutoRestartAttempt = p_currentAutoRestartAttempt;
    }

    /**
     * The observer name is "PHY_COMM_OBSERVER_" followed by the entity name, the same string
     * removeObserver builds, so both calls address one registration.
     */
    public void addObserver(SupervisionObserver p_observer)
    {
        String l_entityName = getEntity().name();
        try
        {
            String l_observerName = (l_entityName != null) ? "PHY_COMM_OBSERVER_"
                + l_entityName : null;
            getEntity().register_property_observer(l_observerName, p_observer,
                                                   TSCConstants.PROPERTIES_OBSERVERD);
            m_logger.log("INFO", "Added observer to the entity for property entityType==PHYCOMM");
        }
        catch (PropertyInListNotFound l_ex)
        {
            // property not found --> PhyComm is not supporting orders
            m_orderSupported = false;
            m_logger.log("INFO", "PhyComm " + l_entityName + " doesn't support orders");
        }
    }

    private String defaultObserverName()
    {
        return "PHY_COMM_OBSERVER_" + getEntity().name();
    }

    @Override
    public boolean equals(Object p_obj)
    {
        if (this == p_obj)
            return true;
        if (p_obj == null)
            return false;
        if (getClass() != p_obj.getClass())
            return false;
        PhyComm l_other = (PhyComm)p_obj;
        // Two PhyComms with null ids are equal; with a non-null id the string values are compared.
        if (getID() == null)
        {
            if (l_other.getID() != null)
                return false;
        }
        else
            if (!getID().equals(l_other.m_id))
                return false;
        return true;
    }

    public String getID()
    {
        return m_id;
    }

    public LogiComm getLogiComm()
    {
        return m_logicomm;
    }

    public String getState()
    {
        final String l_phyCommReqState = getProperty("requestedState");
        return l_phyCommReqState;
    }

    @Override
    public int hashCode()
    {
        // Mixes in only the id, consistent with equals; a null id gives 31.
        final int l_prime = 31;
        int l_result = 1;
        l_result = l_prime * l_result + ((m_id == null) ? 0 : m_id.hashCode());
        return l_result;
    }

    /**
     * Needs order support, "autoStart" equal to "1", and an attached LogiComm that is both
     * authorized and auto-establishing. getLogiComm must not be null when orders are supported.
     */
    public boolean isStartable()
    {
        boolean l_isStartable = false;
        if (!m_orderSupported)
            return l_isStartable;
        String l_phyCommAutoStart = getProperty("autoStart");
        // TODO: Must be constants
        if (l_phyCommAutoStart.equals("1") && getLogiComm().isAuthorized()
            && getLogiComm().isAutoEstablish())
        {
            l_isStartable = true;
        }
        return l_isStartable;
    }

    /**
     * Failures are logged as errors and not passed on, so callers cannot tell whether
     * unregistering succeeded.
     */
    public void removeObserver()
    {
        try
        {
            String l_observerName = defaultObserverName();
            getEntity().unregister_property_observer(l_observerName,
                                                     TSCConstants.PROPERTIES_OBSERVERD);
        }
        catch (ObserverNotFound l_ex)
        {
            m_logger.log("ERROR", "Error during observer unregister - ObserverNotFound: "
                + l_ex.getMessage(), l_ex);
        }
        catch (PropertyInListNotFound l_ex)
        {
            m_logger.log("ERROR", "Error during observer unregister - PropertyInListNotFound: "
                + l_ex.getMessage(), l_ex);
        }
    }

    public void setID(String p_id)
    {
        this.m_id = p_id;
    }

    public void setLogicomm(LogiComm p_logicomm)
    {
        this.m_logicomm = p_logicomm;
    }

    public void setState(PhysicalCommunicationTechnicalStatusType p_state)
    {
        try
        {
            // The status string is the enum constant's name, sent with a fixed reason text; a
            // rejected status is only logged.
            getEntity().set_status(p_state.name(), "User change required");
        }
        catch (EntityStatusNotAllowed l_ex)
        {
            m_logger.log("ERROR", "Unable to set status " + p_state.name()
                + " for the physical communication named " + getEntity().name()
                + ". Status not allowed", l_ex);
        }
    }

    /**
     * Only the id is carried over, which is enough for PhyCommManager.isRegistered(SupObject) to
     * find the entry.
     */
    public SupObject toSupObject()
    {
        SupObject l_supObj = new SupObject();
        l_supObj.setId(getID());
        return l_supObj;
    }

}
