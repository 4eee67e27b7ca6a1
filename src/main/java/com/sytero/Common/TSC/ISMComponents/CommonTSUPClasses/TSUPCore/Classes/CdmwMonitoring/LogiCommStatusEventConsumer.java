/*
 * Turns property changes on entity paths into logical communication updates. Each property named
 * autoEstablish in the event's list is passed, together with the entity path, to a logical
 * communication updater created with the consumer. Other event kinds, paths that are not entities
 * and a null property list leave nothing changed.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring.LogicalCommUpdater;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.MonitoringTimer.MonitoringTimerManager;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer.CommonCdmwAdapter;

import eu.cardamom.CdmwPlatformMngt.Event;
import eu.cardamom.CdmwPlatformMngt.EventKind;
import eu.cardamom.CdmwPlatformMngt.PropertyChange;

public class LogiCommStatusEventConsumer extends CommonCdmwAdapter {

	// ------------------------------
	// Attributes
	// ------------------------------
	private final MonitoringTimerManager m_monitoringTimerManager;

	// The updater of the resources
	private final LogicalCommUpdater m_logicalCommUpdater ;
	
    // ------------------------------
    // Constructors
    // ------------------------------
	public LogiCommStatusEventConsumer(Event p_anEvent,
			MonitoringTimerManager p_monitoringTimerManager) {
		super(p_anEvent);
		
		m_monitoringTimerManager = p_monitoringTimerManager;
		// One updater per consumer, and each consumer wraps a single event.
		m_logicalCommUpdater = new LogicalCommUpdater(); 
	}
	


    // ------------------------------
    // Methods
    // ------------------------------
	@Override
	public void manageEvent() {
		
		if (getAnEvent().event_kind == EventKind.PROPERTY_CHANGE ) {
			
			PropertyChange l_propEvent = (PropertyChange)getAnEvent();
			
			// Check if the subkind is a Entity
			if(CdmwMDWAccessor.isAnEntity(l_propEvent.element_path)) {
				// A null property list is skipped rather than scanned.
				if(l_propEvent.property_infos != null){
					for (int l_i=0;l_i < l_propEvent.property_infos.length;l_i++){
						// There is no early exit, so every autoEstablish entry in one event
						// triggers its own update, in list order, each with that entry's property
						// info.
						if(l_propEvent.property_infos[l_i].property_name.equals("autoEstablish")) {
							// Trigger the update of the logical communication

							m_logicalCommUpdater.executeUpdateLogicalComm(l_propEvent.element_path, l_propEvent.property_infos[l_i]);
						}
					}
				}
			} // else this is a ignored sub-type event
			
		} // else this is a ignored event type
	}

}
