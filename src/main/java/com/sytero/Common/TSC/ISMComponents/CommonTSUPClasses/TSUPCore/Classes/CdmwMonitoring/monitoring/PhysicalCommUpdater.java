/*
 * Turns physical communication status strings from the middleware into internal status pairs and
 * stores them on the objects in the PHYCOMM DAO. The event overload takes the status carried by an
 * EntityStatusChange, while the String overload, driven by handleTimerExpiration, asks the entity
 * for its current status. Both overloads pass the raw string through hashPCommStatus and then
 * through the configured status mapping, and store the raw type and the mapped status together.
 * hashPCommStatus is static and is also reused for physical communications found in process
 * snapshots.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.MdwConnectionNotEstablished;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.ManagedObjectManagerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.PhyCommMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectTechnicalStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_PhysicalCommunication;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.PhysicalCommunicationTechnicalStatusType;

import eu.cardamom.CdmwPlatformMngt.Entity;
import eu.cardamom.CdmwPlatformMngt.EntityStatusChange;

import org.omg.CORBA.StringHolder;

public class PhysicalCommUpdater extends AbstractUpdater {

	/**
	 * Fetched once per instance under the key "PHYCOMM"; a DAO of another type would make
	 * construction fail on the cast.
	 */
	private final PhyCommMemoryDAO m_dao = (PhyCommMemoryDAO) ManagedObjectManagerFactory.getInstance().getManager("PHYCOMM");

	/**
	 * Execute a physical communication update from the event status update. Set the dao property with corresponding internal technical status.
	 * 
	 * @param eu.cardamom.CdmwPlatformMngt.EntityStatusChange p_entSt the cdmw entity status update
	 * @return boolean true if the change is done false otherwise
	 */
	public boolean updatePCommTechnicalStatus(EntityStatusChange p_entSt) {
		// The event's element path is used directly as the DAO key.
		String l_physicalCommId = p_entSt.element_path;
		TSS_PhysicalCommunication l_managedElement = m_dao.retrieve(l_physicalCommId);
		// Events for paths the DAO does not manage give false and change nothing.
		if (l_managedElement != null) {
			// For example "degraded" becomes DEGRADED, and its int value is what the configured
			// mapping looks up.
			PhysicalCommunicationTechnicalStatusType l_phyCommStatus = hashPCommStatus(p_entSt.entity_status);
			ManagedObjectTechnicalStatus l_techStatus = ConfigurationEntity.getInstance().getCdmwStatusMapping().getPhysicalCommStringStatus(l_phyCommStatus.value());
			// The raw type and the mapped technical status are always set together in one call.
			l_managedElement.setStatus(l_phyCommStatus, l_techStatus);
			return true;
		}
		return false;
	}

	/**
	 * Polling overload: does nothing for an unknown id; a missing middleware connection is logged,
	 * and the stored status keeps its last value.
	 */
	public void updatePCommTechnicalStatus(String p_managedObjId) {
		TSS_PhysicalCommunication l_managedElement = m_dao.retrieve(p_managedObjId);
		if (l_managedElement != null) {
			try {
				Entity l_phyCommEntity = CdmwMDWAccessor.getInstance().getEntity(p_managedObjId);
				StringHolder l_statusInfo = new StringHolder();
				// get_status returns the status string and fills the holder as an out parameter.
				String l_entityStatus = l_phyCommEntity.get_status(l_statusInfo);
				PhysicalCommunicationTechnicalStatusType l_PcommStatus = hashPCommStatus(l_entityStatus);
				ManagedObjectTechnicalStatus l_techStatus = ConfigurationEntity.getInstance().getCdmwStatusMapping().getPhysicalCommStringStatus(l_PcommStatus.value());
				l_managedElement.setStatus(l_PcommStatus, l_techStatus);
			} catch (MdwConnectionNotEstablished l_ex) {
				ConfigurationEntity.getLogger().logMessage("ERROR", "Update PhysicalCommunication " + p_managedObjId + " Failed : ", l_ex);
			}
		}
	}

	@Override
	public void handleTimerExpiration(String p_managedObjId) {
		ConfigurationEntity.getLogger().logMessage("DEBUG_5", "Physical Communication Periodic Monitoring - Update  : " + p_managedObjId);
		// Each timer tick re-reads the status of one physical communication.
		updatePCommTechnicalStatus(p_managedObjId);
	}

	/**
	 * Hash the raw implementation status to a technical internal one.
	 * @param p_aRawStatus
	 * @return PhysicalCommunicationTechnicalStatusType
	 */
	public static PhysicalCommunicationTechnicalStatusType hashPCommStatus(String p_aRawStatus) {
		PhysicalCommunicationTechnicalStatusType l_phyCommTechStatus;
		if (p_aRawStatus.equalsIgnoreCase("OK")) {
			l_phyCommTechStatus = PhysicalCommunicationTechnicalStatusType.OK; // Expected status
		} else if (p_aRawStatus.equalsIgnoreCase("DEGRADED")) {
			l_phyCommTechStatus = PhysicalCommunicationTechnicalStatusType.DEGRADED; // Degraded status
		} else if (p_aRawStatus.equalsIgnoreCase("STOPPED")) {
			l_phyCommTechStatus = PhysicalCommunicationTechnicalStatusType.STOPPED; // Stop status
		} else if (p_aRawStatus.equalsIgnoreCase("FAILED")) {
			l_phyCommTechStatus = PhysicalCommunicationTechnicalStatusType.FAILED; // Broken status
		} else {
			l_phyCommTechStatus = PhysicalCommunicationTechnicalStatusType.UNKNOWN; // Unknown/undefined status...
		}
		return l_phyCommTechStatus;
	}
}
