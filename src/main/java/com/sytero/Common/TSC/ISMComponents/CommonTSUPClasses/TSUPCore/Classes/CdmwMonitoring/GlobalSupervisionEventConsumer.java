/*
 * Watches property changes for the global supervision host setting, which is accepted under either
 * the Cdmw.-prefixed or the bare property name. On the first matching entry it logs the new and
 * old values, asks the system updater to refresh the master node ID, and stops. Other event kinds
 * and other properties are ignored.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring.SystemUpdater;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer.CommonCdmwAdapter;

import eu.cardamom.CdmwPlatformMngt.Event;
import eu.cardamom.CdmwPlatformMngt.EventKind;
import eu.cardamom.CdmwPlatformMngt.PropertyChange;

public class GlobalSupervisionEventConsumer extends CommonCdmwAdapter {

	// ------------------------------
	// Attributes
	// ------------------------------
	final private SystemUpdater m_updater;

    // ------------------------------
    // Constructors
    // ------------------------------
	public GlobalSupervisionEventConsumer(Event p_anEvent){
		super(p_anEvent);
		// Created with the consumer, which wraps a single event.
		m_updater = new SystemUpdater();
	}
	
    // ------------------------------
    // Methods
    // ------------------------------
	@Override
	public void manageEvent() {
		
		// Here, the input configurationEntity is not checked to see if it is the global cdmw_supervision
		
		if(getAnEvent().event_kind == EventKind.PROPERTY_CHANGE){
			PropertyChange l_propEvent = (PropertyChange)getAnEvent();
			for (int i=0;i < l_propEvent.property_infos.length;i++){
				// compareTo returning 0 is plain string equality, so both spellings are matched
				// exactly and case-sensitively.
				if(l_propEvent.property_infos[i].property_name.compareTo("Cdmw.GlobalSupervisionHost") == 0
					|| l_propEvent.property_infos[i].property_name.compareTo("GlobalSupervisionHost") == 0	){
					
					// The values are only extracted for logging
					String l_propVal = l_propEvent.property_infos[i].property_new_value.extract_string();
					String l_oldPropVal = l_propEvent.property_infos[i].property_old_value.extract_string();
					
					ConfigurationEntity.getLogger().logMessage("INFO", "GLOBAL CDMW_SUPERVISION - New value: " + l_propVal + " , Old value: " + l_oldPropVal);
					
					// Refresh the master node ID
					m_updater.updateMasterNodeID();
					// Returning after the first match means that an event listing both names
					// refreshes the master node ID only once.
					return;
				}
			}
		}
	}


}
