/*
 * Keeps in-memory application managed objects in step with the middleware, either from pushed
 * events (status changes and changes of the relevant-indicator property) or by polling the
 * middleware when the periodic timer expires. Every path first looks the object up in the DAO
 * registered under "APPLICATION" and does nothing for an ID it does not hold. The raw status
 * integer is used twice: turned into an ApplicationRawStatus and mapped through the configured
 * Cdmw status mapping to a technical status, and both are set in one call. The relevant indicator
 * becomes the masked status, with true meaning UNMASKED.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.MdwConnectionNotEstablished;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.ManagedObjectManagerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.ApplicationMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ApplicationRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedElementMaskedStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectTechnicalStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Application;

import eu.cardamom.CdmwPlatformMngt.Application;
import eu.cardamom.CdmwPlatformMngt.ApplicationStatus;
import eu.cardamom.CdmwPlatformMngt.ApplicationStatusChange;
import eu.cardamom.CdmwPlatformMngt.PropertyInfo;

import org.omg.CORBA.StringHolder;

/**
 * The Periodic Updater for the ManagedElement Applications
 **/
public class ApplicationUpdater extends AbstractUpdater {
	/** The Application Memory DAO device **/
	private final ApplicationMemoryDAO m_dao = (ApplicationMemoryDAO) ManagedObjectManagerFactory.getInstance()
			.getManager("APPLICATION");

	/**
	 * Implementation of the synchronized listening of an event to update the
	 * technical status of an application
	 * 
	 * @param p_applSt
	 *            the event data
	 * @return true if the event data was applyed to the application
	 **/
	public boolean executeUpdateApplicationStatus(ApplicationStatusChange p_applSt) {
		// The event's element path is used directly as the managed object ID for the DAO lookup.
		TSS_Application l_managedElement = this.m_dao.retrieve(p_applSt.element_path);
		// An application the DAO does not hold yields false and changes nothing.
		if (l_managedElement != null) {
			ManagedObjectTechnicalStatus l_techStatus = ConfigurationEntity.getInstance().getCdmwStatusMapping()
					.getApplicationStringStatus(p_applSt.application_status.value());
			// The raw and mapped statuses come from the same integer, so they always describe the
			// same middleware state.
			l_managedElement.setStatus(ApplicationRawStatus.from_int(p_applSt.application_status.value()),
					l_techStatus);
			return true;
		}
		return false;
	}

	/**
	 * Implementation of the synchronized listening of an event to update the
	 * masked technical status of an application
 	 * 
	 * @param p_elementPath
	 *            the Managed Object ID
	 * @param p_event
	 *            the event data
	 **/
	public void executeUpdateApplicationMaskedStatus(String p_elementPath, PropertyInfo p_event) {
		// Only the relevant-indicator property is handled; any other property change is ignored.
		if (p_event.property_name.equals("Cdmw.RelevantIndicator")) {
			TSS_Application l_managedElement = this.m_dao.retrieve(p_elementPath);
			if (l_managedElement != null) {
				// extract_boolean on a CORBA Any throws BAD_OPERATION if the new value does not
				// hold a boolean.
				boolean l_relevantInd = p_event.property_new_value.extract_boolean();
				// A relevant indicator means the element counts, so true unmasks it and false
				// masks it.
				if (l_relevantInd) {
					l_managedElement.setMaskedStatus(ManagedElementMaskedStatusType.UNMASKED);
				} else {
					l_managedElement.setMaskedStatus(ManagedElementMaskedStatusType.MASKED);
				}
			}
		}
	}

    /**
     * Update the Application
     * @param p_managedObjId the Application Managed Object ID
     */
    public void updateApplication(String p_managedObjId){
    	// retrieve the application
    	TSS_Application l_managedElement = this.m_dao.retrieve(p_managedObjId);
    	if (l_managedElement != null) {
    		try {
    			// Polling path: fetches the live application object, so it needs a middleware
    			// connection, unlike the event paths.
    			Application l_appl = CdmwMDWAccessor.getInstance().getApplication(p_managedObjId);
    			StringHolder l_statusInfo = new StringHolder();
    			// get_status also fills the StringHolder out-parameter with status text, which the
    			// call requires.
    			ApplicationStatus l_status = l_appl.get_status(l_statusInfo);
    			ManagedObjectTechnicalStatus l_techStatus = ConfigurationEntity.getInstance().getCdmwStatusMapping()
						.getApplicationStringStatus(l_status.value());
				l_managedElement.setStatus(ApplicationRawStatus.from_int(l_status.value()), l_techStatus);
				
				// Uses the same true-to-UNMASKED rule as the event path, so polling and events
				// leave the same masked state.
				if (l_appl.get_indicator_relevant_status()) {
					l_managedElement.setMaskedStatus(ManagedElementMaskedStatusType.UNMASKED);
				} else {
					l_managedElement.setMaskedStatus(ManagedElementMaskedStatusType.MASKED);
				}
    		} catch (MdwConnectionNotEstablished l_mdwConnectionNotEstablished) {
    			// On a missing middleware connection the element keeps whatever status and masking
    			// it had before.
    			ConfigurationEntity.getLogger().logMessage("ERROR",
						"Update Application " + p_managedObjId + " Failed ", l_mdwConnectionNotEstablished);
    		}
    	}
    }

	@Override
	public void handleTimerExpiration(String p_managedObjId) {
		ConfigurationEntity.getLogger().logMessage("DEBUG_5",
				"Application Periodic Monitoring - Update  : " + p_managedObjId);
		// The timer callback logs at DEBUG_5 and then runs a full poll of the same ID.
		this.updateApplication(p_managedObjId);
	}
}
