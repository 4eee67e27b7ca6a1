package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Time;

import eu.cardamom.CdmwPlatformMngt.Entity;
import eu.cardamom.CdmwPlatformMngt.EntityNotFound;
import eu.cardamom.CdmwPlatformMngt.External.Host;
import eu.cardamom.CdmwPlatformMngt.ManagedElementContexts.ManagedElementContext;
import eu.cardamom.CdmwPlatformMngt.ManagedElementContexts.ManagedElementContextHelper;
import eu.cardamom.CdmwPlatformMngt.ManagedElementContexts.ProcessContext;
import eu.cardamom.CdmwPlatformMngt.ManagedElementContexts.ProcessContextHelper;

import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;
import org.omg.Components.CCMException;
import org.omg.Components.SessionContext;

/**
 * Utility class to check the time synchronization of a given node.
 * The time synchronization state is given by MDW services.
 */
public class CheckTimeSynchronizationOnMDW {


    /**
     * Entity status to know when the instance is in STATE_UNKNOWN state
     */
    public static final String CDMWSYNCHRONIZATION_ENTITY_STATUS_UNKNOWN = "UNKNOWN";

    /**
     * Entity status to know when the instance is in STATE_DEGRADED state
     */
    private static final String CDMWSYNCHRONIZATION_ENTITY_STATUS_DEGRADED = "DEGRADED";

    /**
     * Entity status to know when the instance is in STATE_OK state
     */
    private static final String CDMWSYNCHRONIZATION_ENTITY_STATUS_OK = "OK";


    /**
     * Entity name for CdmwHostSynchronization
     */
    private static final String CDMWHOSTSYNCHRONIZATION_ENTITY_NAME = "CdmwHostSynchronization";

    /**
     * Retrieve the node name of the current hosting process of a sessionContext and returns \true if the node is in a time synchronization state other than UNKNOWN.
     *
     * @param p_sessionContext SessionContext to the current server.
     * @return a boolean indicating time synchronization state: false if UNKNOWN
     */
    public static boolean checkNodeSynchronization(final SessionContext p_sessionContext) {
        // This passes a null ORB, so only the session context path is taken.
        return checkSynchronization(p_sessionContext, null);
    }

    /**
     * Retrieve the node name of the current hosting process of an Orb and returns \true if the node is in a time synchronization state other than UNKNOWN.
     *
     * @param p_orb Orb to the current server.
     * @return a boolean indicating time synchronization state: false if UNKNOWN
     */
    public static boolean checkNodeSynchronization(final ORB p_orb) {
        return checkSynchronization(null, p_orb);
    }
    /**
     * Retrieve the host of a process context and returns \true if the node is in a time synchronization state other than UNKNOWN.
     *
     * @param p_processContext ProcessContext of the current process.
     * @return a boolean indicating time synchronization state: false if UNKNOWN
     */
    public static boolean checkNodeSynchronization(final ProcessContext p_processContext) {
    	// p_processContext and its host are used directly, so the caller must pass a non-null
    	// context.
    	String l_synchroState = getEntitySynchronizationStatus(p_processContext.the_host());
    	return getNodeSynchronization(l_synchroState);
    }

    /**
     * Get the node synchronization status from the SessionContext or Orb.
     *
     * @param p_sessionContext A session context
     * @param p_orb            An ORB
     * @return a boolean indicating that a synchronization exists: false means that the node state is unknown
     */
    private static boolean checkSynchronization(final SessionContext p_sessionContext, final ORB p_orb) {

        // A session context takes precedence over the ORB. If both are null, or no host is found,
        // the result is false.
        Host l_theHost = null;
        if (p_sessionContext != null) {
            l_theHost = retrieveHostFromManagedElementContext(p_sessionContext);
        } else if (p_orb != null) {
            l_theHost = retrieveHostFromProcessContext(p_orb);
        }
        // Only if retrieved host is not null:
        if (l_theHost != null) {
            String l_synchroState = getEntitySynchronizationStatus(l_theHost);
            return getNodeSynchronization(l_synchroState);
        }
        //default is false
        return false;
    }

    /**
     * Get the node synchronization status from the provided element synchronization status.
     * @param p_synchroState the entity synchronization status
     * @return true if the status is OK or DEGRADED, false otherwise.
     */
    private static boolean getNodeSynchronization(final String p_synchroState){
        boolean l_result = false;
        // The match is case-insensitive, and only OK and DEGRADED count as synchronized. UNKNOWN,
        // any other status and null all give false, since equalsIgnoreCase(null) is false.
        if ((CDMWSYNCHRONIZATION_ENTITY_STATUS_OK.equalsIgnoreCase(p_synchroState)) ||
                (CDMWSYNCHRONIZATION_ENTITY_STATUS_DEGRADED.equalsIgnoreCase(p_synchroState))) {
            l_result = true;
        }
        return l_result;
    }
    /**
     * Get the status of the CdmwHostSynchronization Entity with the CdmwPlatformMngt Entity API.
     *
     * @param p_cdmwHost an entity Host
     * @return the entity status, or UNKNOWN if it cannot be retrieved
     */
    private static String getEntitySynchronizationStatus(final Host p_cdmwHost) {
        // A CORBA SystemException or a missing CdmwHostSynchronization entity reports UNKNOWN.
        // Callers therefore get false rather than an exception.
        String l_status = CDMWSYNCHRONIZATION_ENTITY_STATUS_UNKNOWN;

        // This is the out-parameter for extra status detail. Its content is not read.
        StringHolder l_statusInfo = new StringHolder("");
        try {
            //Retrieve the host entity CdmwHostSynchronization
            Entity l_synchroEntity = p_cdmwHost.get_entity(CDMWHOSTSYNCHRONIZATION_ENTITY_NAME);
            //Retrieve the status
            l_status = l_synchroEntity.get_status(l_statusInfo);
        } catch (SystemException | EntityNotFound l_exception){
            l_status = CDMWSYNCHRONIZATION_ENTITY_STATUS_UNKNOWN;
        }
        return l_status;
    }

    /**
     * Retrieve the host node from the ManagedElementContext available into a session context
     * @param p_sessionContext session context
     * @return the host or null if not possible.
     */
    private static Host retrieveHostFromManagedElementContext(final SessionContext p_sessionContext){

        org.omg.CORBA.Object obj = null;
        try {
            // A failed lookup returns null, which checkSynchronization turns into false.
            obj = p_sessionContext.resolve_service_reference("ManagedComponentContext");
        } catch (CCMException l_ex) {
            return null;
        }
        ManagedElementContext l_managedElementContext  = ManagedElementContextHelper.narrow(obj);
        return l_managedElementContext.the_host();

    }

    /**
     * Retrieve the host node from the ProcessContext ==> ManagedProcessContext available into an ORB.
     */
    private static Host retrieveHostFromProcessContext(final ORB p_orb) {
        org.omg.CORBA.Object obj = null;
        try {
            // The context comes from the ORB's initial references. An unknown name returns null
            // and so leads to false.
            obj = p_orb.resolve_initial_references("ManagedProcessContext");
        } catch (InvalidName l_ex) {
            return null;
        }
        ProcessContext l_procCtx = ProcessContextHelper.narrow(obj);

        return l_procCtx.the_host();
    }

}
