/*
 * Handles one platform-management event held by the adapter base. A component status change may
 * first be traced for performance timing and is then passed to a new component updater. A property
 * change on a component path drives a replication-role update for each matching property, and any
 * other event kind is ignored. The PERFO trace is built only when that log level is enabled, so
 * the clock read and date formatting cost nothing otherwise, while the status update runs either
 * way.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring;

import cdmw.clock.UtcTimeServiceImpl;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring.ComponentUpdater;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwTimeServiceAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.StatusEnumPrinter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.MonitoringTimer.MonitoringTimerManager;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer.CommonCdmwAdapter;
import com.sytero.tech.perfo.TraceBean;

import eu.cardamom.CdmwPlatformMngt.ComponentStatusChange;
import eu.cardamom.CdmwPlatformMngt.Event;
import eu.cardamom.CdmwPlatformMngt.EventKind;
import eu.cardamom.CdmwPlatformMngt.PropertyChange;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public class ComponentStatusEventConsumer extends CommonCdmwAdapter {

	// ------------------------------
	// Attributes
	// ------------------------------
	private final MonitoringTimerManager m_monitoringTimerManager;


    // ------------------------------
    // Constructors
    // ------------------------------
	public ComponentStatusEventConsumer(Event p_anEvent,
			MonitoringTimerManager p_monitoringTimerManager) {
		super(p_anEvent);
		m_monitoringTimerManager = p_monitoringTimerManager;
	}
	
	

    // ------------------------------
    // Methods
    // ------------------------------
	@Override
	public void manageEvent() {
		
		// The event kind is tested before each downcast so that the cast matches the branch taken.
		if (getAnEvent().event_kind == EventKind.COMPONENT_STATUS_CHANGE) {
			
			ComponentStatusChange l_compEvent = (ComponentStatusChange) getAnEvent();
			ComponentUpdater l_updater = new ComponentUpdater();
			
			if(ConfigurationEntity.getLogger().isLevelEnabled("PERFO")){
				
				// Constants
				long DAYS_DCE_TO_POSIX = 141427;
				// Microseconds per day, 86,400 × 1,000,000; times the factor of 10 below, this
				// gives 100 ns ticks per day.
				long USEC_IN_A_DAY = 86400000000L;
				long DECIMAL_PRECISION = 10;//Coef de passage de 100ns en microsecondes
				
				//Décalage entre l'origine du temps CDMW et l'epoch POSIX, en unités de 100ns
				long l_time_base = ((DAYS_DCE_TO_POSIX*USEC_IN_A_DAY)*DECIMAL_PRECISION);
				
	            // Get time from CDMW clock
	            CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance();
	            UtcTimeServiceImpl l_utcClock = l_cdmwTimeAccessor.getUtcTimeService();
	            long l_currentTimeCdmw = CdmwTimeServiceAccessor.getCurrentTimeFromClock(l_utcClock);
	            
	            // The offset is 141,427 × 86,400,000,000 × 10 = 122,192,928,000,000,000 ticks,
	            // well inside a long; subtracting it makes the clock reading count from the POSIX
	            // epoch, still in 100 ns ticks.
	            long l_currentTimeEpoch = l_currentTimeCdmw-l_time_base;

	            //Conversion entre 100ns et ms
	            long l_currentTime = (l_currentTimeEpoch)/(DECIMAL_PRECISION*1000L);

	    		// The value used here comes from the integer division above by 10 × 1,000, which
	    		// turns ticks into milliseconds and drops the remainder, e.g. offset + 25,000
	    		// ticks gives 2 ms; that value is read as a UTC instant.
	    		LocalDateTime l_localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(l_currentTime), ZoneId.of("Z"));

	    		DateTimeFormatter l_format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
						                                      .withZone(ZoneId.of("Z"));

				// The trace keys the record on the element path and carries the operation name,
				// the formatted receive time and the status turned to text by the printer.
				TraceBean l_tb = new TraceBean();
				l_tb.setCategory("CDMWEventRcv");
				l_tb.addResourceKey("ElementPath", l_compEvent.element_path);
				l_tb.setResourceName("ManagedObject");

				l_tb.addOrderData("name", "UpdateComponentStatus")
				    .addOrderData("absoluteTime", l_localDateTime.format(l_format))
				    .addOrderData("monitoringData.RawStatus", StatusEnumPrinter.componentStatusToString(l_compEvent.component_status));
				ConfigurationEntity.getLogger().logMessage("PERFO", l_tb);
				
			}
			
			// Runs whether tracing was on or not; the updater receives the whole event, not just
			// its status.
			l_updater.executeUpdateComponentStatus(l_compEvent);
			
		} 
		else if(getAnEvent().event_kind == EventKind.PROPERTY_CHANGE) {
			PropertyChange l_propEvent = (PropertyChange)getAnEvent();
			// Only paths the accessor reports as a component are handled; property changes on
			// other elements do nothing.
			if(CdmwMDWAccessor.isAComponent(l_propEvent.element_path)) {
				if(l_propEvent.property_infos != null) {
					// The loop does not stop at the first match, so each Cdmw.ReplicationRole
					// entry in one event logs a line and triggers its own update with a new
					// updater.
					for (int l_i=0;l_i < l_propEvent.property_infos.length;l_i++){
						// If the property is Cdmw.ReplicationRole, then we mark that there was a role change
						if(l_propEvent.property_infos[l_i].property_name.equals("Cdmw.ReplicationRole")) {
							
							ConfigurationEntity.getLogger().logMessage("INFO", "Replication Role changed for " + l_propEvent.element_path);
							
							// Trigger the role change update
							ComponentUpdater l_updater = new ComponentUpdater();
							l_updater.executeUpdateComponentReplicationRole(l_propEvent.element_path, l_propEvent.property_infos[l_i]);
						}
					}
				}
			}
		}
	}

}
