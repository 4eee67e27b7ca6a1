package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.MdwConnectionNotEstablished;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.ManagedObjectManagerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.ManagedObjectMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectTechnicalStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_System;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.PartitionRawStatus;

import eu.cardamom.CdmwPlatformMngt.SystemStatus;
import eu.cardamom.CdmwPlatformMngt.SystemStatusChange;

import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

/**
 * Class containing the methods responsible of updating a System Managed Object
 * 
 */
public class SystemUpdater extends AbstractUpdater {

	/**
	 * DAO to Managed Object Memory Management Structure
	 */
    private final ManagedObjectMemoryDAO	m_dao;

	/**
	 * Constructor
	 */
    public SystemUpdater() {
        super();
        // Uses the generic MANAGED_OBJECT manager, so every retrieved object is cast to TSS_System
        // below.
        m_dao = ManagedObjectManagerFactory.getInstance()
                .getManager("MANAGED_OBJECT");
    }
    /**
     * Execute the task to update the technical status of the System Managed Object
     * 
     * @param p_statusEvent event containing the System status update information
     * @return boolean to indicate if the modification could be done
     */
    public boolean executeUpdateSystemStatus(SystemStatusChange p_statusEvent) {
        // An element stored under this path must be a TSS_System, otherwise ClassCastException. An
        // unknown path returns false.
        TSS_System l_managedElement = (TSS_System)m_dao.retrieve(p_statusEvent.element_path);
        if( l_managedElement != null ){
            ManagedObjectTechnicalStatus l_techStatus = ConfigurationEntity
                .getInstance()
                .getCdmwStatusMapping()
                .getSystemStringStatus(p_statusEvent.system_status.value());

            // System status values are stored through PartitionRawStatus.
            l_managedElement.setStatus(
                PartitionRawStatus.from_int(p_statusEvent.system_status.value()),
                l_techStatus);
            return true;
        }
        return false;
    }
/**
 * Update the Managed Object by reading the attributes of the mapped CDMW object associated
 * 
 * @param p_managedObjId identifier of the Managed Object to bu updated.
 */
public void updateSystem(String p_managedObjId ){
	
		// The same cast rule applies. An unknown identifier makes this a no-op.
		TSS_System l_managedElement = ( TSS_System ) m_dao.retrieve( p_managedObjId ) ;
		
		if( null != l_managedElement ) {
            try {
        		CdmwMDWAccessor l_cdmwAccessor = CdmwMDWAccessor.getInstance();
				eu.cardamom.CdmwPlatformMngt.System l_sys = l_cdmwAccessor
						.getSystem();
				
				// get the status
				StringHolder 		l_statusInfo = new StringHolder();				
				// Extra status information returned in the holder is discarded.
				SystemStatus 		l_status = l_sys.get_status( l_statusInfo );
				ManagedObjectTechnicalStatus l_techStatus = ConfigurationEntity
						.getInstance().getCdmwStatusMapping()
						.getSystemStringStatus( l_status.value() );

				l_managedElement.setStatus(
						        PartitionRawStatus.from_int( l_status.value() ),
						        l_techStatus 
                );

				// get the master host id
				String l_masterNode = l_cdmwAccessor.getGlobalCDMWSupervisionHost();
				// The master node is refreshed on every periodic update, after the status. If the
				// connection fails before this point, it keeps its old value.
				l_managedElement.setMasterNodeID(l_masterNode);
			} catch ( MdwConnectionNotEstablished l_ex ) {
				ConfigurationEntity.getLogger().logMessage(	"ERROR",
														"Update System "+p_managedObjId+" Failed ",l_ex);
			
			}
	    }
}

/**
 * Update the Managed Object by setting the MasterNodeId to Master CDMW host id.
 * 
 */

public void updateMasterNodeID(){
	try{
	CdmwMDWAccessor l_cdmwAccessor=CdmwMDWAccessor.getInstance();
	eu.cardamom.CdmwPlatformMngt.System l_sys = l_cdmwAccessor.getSystem();
    // Looks the element up by the CDMW system's own element path, not by a caller-supplied
    // identifier. SystemException is caught here, unlike in updateSystem, where it propagates.
    TSS_System l_managedElement = ( TSS_System ) m_dao.retrieve( l_sys.element_path()) ;		
	if(null!=l_managedElement){
		
		String l_masterNode = l_cdmwAccessor.getGlobalCDMWSupervisionHost();
		l_managedElement.setMasterNodeID(l_masterNode);
	}
	}catch(SystemException | MdwConnectionNotEstablished l_e){
		ConfigurationEntity.getLogger().logMessage("ERROR","Update System  Failed ",l_e);	
	}
}

@Override
public void handleTimerExpiration(String p_managedObjId) {
	ConfigurationEntity.getLogger().logMessage("DEBUG_5", "System Periodic Monitoring - Update  : "+p_managedObjId);
	// Each timer expiry re-reads both the status and the master node from CDMW.
	updateSystem(p_managedObjId);
}

}
