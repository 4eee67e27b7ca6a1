/*
 * Keeps the establishment mode of in-memory logical communication objects in step with the
 * middleware attribute "autoEstablish". There are two routes in. executeUpdateLogicalComm reads
 * the new value from a property event, while updateLogicalComm, reached through
 * handleTimerExpiration, fetches the entity and reads the attribute directly. Both routes send the
 * short value through the same switch to an EstablishmentMode. Any other value is logged and
 * stored as UNKNOWN.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.MdwConnectionNotEstablished;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.ManagedObjectManagerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.LogiCommMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.EstablishmentMode;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_LogicalCommunication;

import eu.cardamom.CdmwPlatformMngt.AttributeNotFound;
import eu.cardamom.CdmwPlatformMngt.Entity;
import eu.cardamom.CdmwPlatformMngt.Owner;
import eu.cardamom.CdmwPlatformMngt.PropertyInfo;

import org.omg.CORBA.Any;

public class LogicalCommUpdater extends AbstractUpdater {

	/**
	 * The DAO is fetched once, when the instance is built, under the key "LOGICOMM"; if the
	 * factory returns another type for that key, the cast throws ClassCastException during
	 * construction.
	 */
	private final LogiCommMemoryDAO m_dao = (LogiCommMemoryDAO) ManagedObjectManagerFactory.getInstance().getManager("LOGICOMM");

	/**
	 * Execute a Logical Communication update from a property event. This is a particular re-creation of the property event process for a logical communication. Set the dao property with corresponding
	 * internal technical status.
	 * 
	 * @param String p_elementPath the MDW identifier of the logical communication
	 * @param PropertyInfo p_event the cdmw property event
	 * @return boolean true if the change is done false otherwise
	 */
	public boolean executeUpdateLogicalComm(String p_elementPath, PropertyInfo p_event) {
		final String l_reEstablishmentModeAttributeName = "autoEstablish";
		// Only events for the autoEstablish property are handled; any other property name returns
		// false without looking up the element.
		if (p_event.property_name.compareTo(l_reEstablishmentModeAttributeName) == 0) {
			TSS_LogicalCommunication l_managedElement = m_dao.retrieve(p_elementPath);
			// An element path that the DAO does not hold also gives false, so the event is
			// ignored.
			if (l_managedElement != null) {
				Any l_reEstablishmentModeValue = p_event.property_new_value;
				// By the CORBA Any contract, extract_short throws BAD_OPERATION if the event value
				// is not a short; nothing here catches it.
				short l_val = l_reEstablishmentModeValue.extract_short();
				switch (l_val) {
				case CdmwMDWAccessor.LCOMM_NO_AUTOMATIC_RE_ESTABLISHMENT_VALUE: // No automatic Re-stabilishment
					l_managedElement.setEstablishmentMode(EstablishmentMode.NO_AUTOMATIC_RE_ESTABILISHMENT);
					break;
				case CdmwMDWAccessor.LCOMM_AUTOMATIC_RE_ESTABLISHMENT_VALUE: // Automatic Re-stabilishment
					l_managedElement.setEstablishmentMode(EstablishmentMode.AUTOMATIC_RE_ESTABILISHMENT);
					break;
				// Any short other than the two accessor constants lands here; the element is still
				// found, so the method goes on to return true after marking the mode UNKNOWN.
				default:
					ConfigurationEntity.getLogger().logMessage("ERROR", "Update LogiCOMM Failed : unexpected value from property : " + l_val);
					l_managedElement.setEstablishmentMode(EstablishmentMode.UNKNOWN);
					break;
				}

				// True means the property matched and the element exists, even when the stored
				// mode became UNKNOWN.
				return true;
			}
		}
		return false;
	}

	/**
	 * Polling counterpart of the event handler: does nothing for an unknown id, and on a missing
	 * connection or missing attribute it logs and leaves the previous establishment mode
	 * untouched.
	 */
	public void updateLogicalComm(String p_managedObjId) {
		TSS_LogicalCommunication l_managedElement = m_dao.retrieve(p_managedObjId);
		if (l_managedElement != null) {
			try {
				CdmwMDWAccessor l_cdmwAccessor = CdmwMDWAccessor.getInstance();
				Entity l_lcommEntity = l_cdmwAccessor.getEntity(p_managedObjId);

				final String l_reEstablishmentModeAttributeName = "autoEstablish";

				// The attribute is read from the USER_DEFINED owner space of the entity.
				Any l_reEstablishmentModeValue = l_lcommEntity.get_attribute(l_reEstablishmentModeAttributeName, Owner.USER_DEFINED);
				short l_val = l_reEstablishmentModeValue.extract_short();
				switch (l_val) {
				case CdmwMDWAccessor.LCOMM_NO_AUTOMATIC_RE_ESTABLISHMENT_VALUE: // No automatic Re-stabilishment
					l_managedElement.setEstablishmentMode(EstablishmentMode.NO_AUTOMATIC_RE_ESTABILISHMENT);
					break;
				case CdmwMDWAccessor.LCOMM_AUTOMATIC_RE_ESTABLISHMENT_VALUE: // Automatic Re-stabilishment
					l_managedElement.setEstablishmentMode(EstablishmentMode.AUTOMATIC_RE_ESTABILISHMENT);
					break;
				default:
					ConfigurationEntity.getLogger().logMessage("ERROR", "Update LogiCOMM Failed : unexpected value from property : " + l_val);
					l_managedElement.setEstablishmentMode(EstablishmentMode.UNKNOWN);
					break;
				}

			} catch (MdwConnectionNotEstablished | AttributeNotFound l_exc) {
				// Both failure types end here; no exception reaches the timer caller.
				ConfigurationEntity.getLogger().logMessage("ERROR", "Update LogiCOMM Failed : ", l_exc);
			}
		}
	}

	@Override
	public void handleTimerExpiration(String p_managedObjId) {
		// p_managedObjId is here the logical communication managed object id.
		ConfigurationEntity.getLogger().logMessage("DEBUG_5", "Logical Communication Periodic Monitoring - Update  : " + p_managedObjId);
		// Each timer expiration triggers a full read of the attribute for that one logical
		// communication id.
		updateLogicalComm(p_managedObjId);
	}
}
