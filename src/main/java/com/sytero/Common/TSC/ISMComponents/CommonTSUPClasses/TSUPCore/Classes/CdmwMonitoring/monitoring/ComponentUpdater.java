package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.MdwConnectionNotEstablished;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.ManagedObjectManagerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.ComponentMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ComponentRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectTechnicalStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Component;

import eu.cardamom.CdmwPlatformMngt.CcmComponent;
import eu.cardamom.CdmwPlatformMngt.ComponentStatus;
import eu.cardamom.CdmwPlatformMngt.ComponentStatusChange;
import eu.cardamom.CdmwPlatformMngt.PropertyInfo;

import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;
import org.omg.CosPropertyService.PropertyNotFound;

/**
 * The Periodic Updater for the ManagedElement Components
 **/
public class ComponentUpdater extends AbstractUpdater {
	/** The Component Memory DAO device **/
	private final ComponentMemoryDAO m_dao = (ComponentMemoryDAO) ManagedObjectManagerFactory.getInstance().getManager(
			"COMPONENT");
	
	/**
	 * Implementation of the synchronized listening of an event to update the
	 * technical status of a component
	 * 
	 * @param p_event
	 *            the event data
	 * @return true if the event data was applied to the component
	 **/
	public boolean executeUpdateComponentStatus(ComponentStatusChange p_event) {
		// An event for a path not held in the DAO is ignored and reported as false.
		TSS_Component l_managedElement = m_dao.retrieve(p_event.element_path);
		if (l_managedElement != null) {
			ManagedObjectTechnicalStatus l_techStatus = ConfigurationEntity.getInstance().getCdmwStatusMapping()
								.getComponentStringStatus(p_event.component_status.value());
			l_managedElement.setStatus(ComponentRawStatus.from_int(p_event.component_status.value()),
					l_techStatus);
			return true;			
		}
		return false;
	}


	/**
	 * Implementation of the synchronized listening of an event to update the
	 * replication role of a component
	 * 
	 * @param p_element_path the component managed Object ID
	 * @param p_event
	 *            the event data
	 **/
	public void executeUpdateComponentReplicationRole(String p_element_path, PropertyInfo p_event) {
		TSS_Component l_managedElement = m_dao.retrieve(p_element_path);
		if (l_managedElement != null) {
			// The role text is decoded from the property's new value, not read back from the
			// middleware.
			String l_replicationRole = CdmwMDWAccessor.extractRedundancyStateFromAny(p_event.property_new_value);
			l_managedElement.setReplicationRole(l_replicationRole);
		}
	}

    /**
     * Update the Component
     * @param p_managedObjId the Component Managed Object ID
     */
    public void updateComponent(String p_managedObjId){
    	// retrieve the component
    	TSS_Component l_managedElement = this.m_dao.retrieve(p_managedObjId);
    	if (l_managedElement != null) {
    		try {
    			CdmwMDWAccessor l_cdmwAccessor = CdmwMDWAccessor.getInstance();
    			//Retrieve the component from the Mdw
				CcmComponent l_comp = l_cdmwAccessor.getComponent(p_managedObjId);
				// Get the status
				StringHolder l_statusInfo = new StringHolder();
				// The StringHolder only receives the out parameter that the call requires; its
				// text is not used.
				ComponentStatus l_status = l_comp.get_status(l_statusInfo);
				ManagedObjectTechnicalStatus l_techStatus = ConfigurationEntity.getInstance().getCdmwStatusMapping()
																.getComponentStringStatus(l_status.value());
				// The status is stored before the role is queried. If the role lookup fails, the
				// new status stays and the role keeps its previous value.
				l_managedElement.setStatus(ComponentRawStatus.from_int(l_status.value()), l_techStatus);
				// Get the instance replication role
				String l_replicationRole = l_cdmwAccessor.getComponentReplicationRole(p_managedObjId);
				l_managedElement.setReplicationRole(l_replicationRole);			
			} catch (MdwConnectionNotEstablished | PropertyNotFound | SystemException e) {
				ConfigurationEntity.getLogger().logMessage("ERROR",
										"Update Component " + p_managedObjId + " Failed ", e);
			} 
    	}
    }
	
	
    /**
     * Each timer expiry polls this one component again.
     */
    @Override
	public void handleTimerExpiration(String p_managedObjId) 
    {
    	ConfigurationEntity.getLogger().logMessage("DEBUG_5", "Component Periodic Monitoring - Update  : " + p_managedObjId);
		this.updateComponent(p_managedObjId);	
    }
}
