package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.MdwConnectionNotEstablished;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.ManagedObjectManagerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.CompoGroupMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ComponentGroupRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectTechnicalStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ComponentGroup;

import eu.cardamom.CdmwPlatformMngt.RedundancyGroup;
import eu.cardamom.CdmwPlatformMngt.RedundancyGroupStatusChange;
import eu.cardamom.CdmwPlatformMngt.TechnicalStatus;

import org.omg.CORBA.StringHolder;

/**
 * The Periodic Updater for the ManagedElement ComponentGroups
 **/
public class CompGroupUpdater extends AbstractUpdater {

	/** The Component Group Memory DAO device **/
	private final CompoGroupMemoryDAO m_dao = (CompoGroupMemoryDAO) ManagedObjectManagerFactory.getInstance()
			.getManager("COMPONENT_GROUP");


	/**
	 * Implementation of the synchronized listening of an event to update the
	 * technical status of a component group
	 * 
	 * @param p_event
	 *            the event data
	 * @return true if the event data was applied to the component group
	 **/
	public boolean executeUpdateCompGroupStatus(RedundancyGroupStatusChange p_event) {

		// An event for a path not held in the DAO is ignored and reported as false.
		TSS_ComponentGroup l_managedElement = this.m_dao.retrieve(p_event.element_path);
		if (l_managedElement != null) {
			// The configured technical status and the raw enum are both derived from the same
			// group status value.
			ManagedObjectTechnicalStatus l_status = ConfigurationEntity.getInstance().getCdmwStatusMapping()
					.getComponentGroupStringStatus(p_event.group_status.value());
			l_managedElement.setStatus(ComponentGroupRawStatus.from_int(p_event.group_status.value()), l_status);
			return true;
		}
		return false;
	}

	/**
	 * Update the Component Group
	 * @param p_managedObjId the Component Group Managed Object ID
	 */
	public void updateCompGroup(String p_managedObjId) {
		// retrieve the TSS_ComponentGroup
		TSS_ComponentGroup l_managedElement = this.m_dao.retrieve(p_managedObjId);
		if (l_managedElement != null) {
			// A missing middleware connection is logged and the stored status is left unchanged.
			// No other exception is caught here.
			try {
				//Retrieve the Component Group from the Mdw
				CdmwMDWAccessor l_cdmwAccessor = CdmwMDWAccessor.getInstance();
				RedundancyGroup l_compGroup = l_cdmwAccessor.getComponentGroup(p_managedObjId);
				// Get the status
				StringHolder l_statusInfo = new StringHolder();
				// The StringHolder only receives the out parameter that the call requires; its
				// text is not used.
				TechnicalStatus l_status = l_compGroup.get_status(l_statusInfo);
				ManagedObjectTechnicalStatus l_techStatus = ConfigurationEntity.getInstance().getCdmwStatusMapping()
														.getComponentGroupStringStatus(l_status.value());
				l_managedElement.setStatus(ComponentGroupRawStatus.from_int(l_status.value()), l_techStatus);
			} catch (MdwConnectionNotEstablished l_mdwConnectionNotEstablished) {
				ConfigurationEntity.getLogger().logMessage("ERROR",
						"Update ComponentGroup " + p_managedObjId + " Failed ", l_mdwConnectionNotEstablished);
			}
		}
	}

	
	/**
	 * Each timer expiry polls this one component group again.
	 */
	@Override
	public void handleTimerExpiration(String p_managedObjId) {
		ConfigurationEntity.getLogger().logMessage("DEBUG_5",
				"Component Group Periodic Monitoring - Update  : " + p_managedObjId);
		this.updateCompGroup(p_managedObjId);
	}
}
