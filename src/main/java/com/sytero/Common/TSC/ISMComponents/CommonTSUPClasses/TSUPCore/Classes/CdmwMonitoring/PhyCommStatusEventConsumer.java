/*
 * Handles entity status changes for physical communications. When PERFO logging is on, it stamps
 * the receive time from the CDMW UTC clock and logs a trace. It then always passes the event to
 * the physical communication updater to refresh the technical status, and ignores any other event
 * kind.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring;

import cdmw.clock.UtcTimeServiceImpl;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring.PhysicalCommUpdater;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwTimeServiceAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.MonitoringTimer.MonitoringTimerManager;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer.CommonCdmwAdapter;
import com.sytero.tech.perfo.TraceBean;

import eu.cardamom.CdmwPlatformMngt.EntityStatusChange;
import eu.cardamom.CdmwPlatformMngt.Event;
import eu.cardamom.CdmwPlatformMngt.EventKind;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public class PhyCommStatusEventConsumer extends CommonCdmwAdapter {

	// ------------------------------
	// Attributes
	// ------------------------------
	private final MonitoringTimerManager m_monitoringTimerManager;

	// The updater of the resources
	private final PhysicalCommUpdater m_physicalCommUpdater ;
	
    // ------------------------------
    // Constructors
    // ------------------------------
	public PhyCommStatusEventConsumer(Event p_anEvent,
			MonitoringTimerManager p_monitoringTimerManager) {
		super(p_anEvent);
		
		m_monitoringTimerManager = p_monitoringTimerManager;
		// Created with the consumer, which wraps a single event.
		m_physicalCommUpdater = new PhysicalCommUpdater(); 
	}
	


    // ------------------------------
    // Methods
    // ------------------------------
	@Override
	public void manageEvent() {
		
		if (getAnEvent().event_kind == EventKind.ENTITY_STATUS_CHANGE ) {
			
			EntityStatusChange l_entEvent = (EntityStatusChange) getAnEvent();

			// The clock read and formatting sit inside this check, so they cost nothing when PERFO
			// is off; the update below runs either way.
			if(ConfigurationEntity.getLogger().isLevelEnabled("PERFO")) {
				// Constants
				long DAYS_DCE_TO_POSIX = 141427;
				long USEC_IN_A_DAY = 86400000000L;
				long DECIMAL_PRECISION = 10;//Coef de passage de 100ns en microsecondes
				
				//Décalage entre l'origine du temps CDMW et l'epoch POSIX, en unités de 100ns
				long l_time_base = ((DAYS_DCE_TO_POSIX*USEC_IN_A_DAY)*DECIMAL_PRECISION);
				
	            // Get time from CDMW clock
	            CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance();
	            UtcTimeServiceImpl l_utcClock = l_cdmwTimeAccessor.getUtcTimeService();
	            long l_currentTimeCdmw = CdmwTimeServiceAccessor.getCurrentTimeFromClock(l_utcClock);
	            
	            // Removes the offset of 141,427 days, which is 122,192,928,000,000,000 ticks of
	            // 100 ns, so the reading counts from the POSIX epoch; the next line divides by
	            // 10,000 to reach milliseconds, e.g. offset + 25,000 ticks gives 2 ms with the
	            // remainder dropped.
	            long l_currentTimeEpoch = l_currentTimeCdmw-l_time_base;

	            //Conversion entre 100ns et ms
	            long l_currentTime = (l_currentTimeEpoch)/(DECIMAL_PRECISION*1000L);

	    		// The millisecond count is read as a UTC instant and printed with millisecond
	    		// precision and a literal Z.
	    		LocalDateTime l_localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(l_currentTime), ZoneId.of("Z"));

	    		DateTimeFormatter l_format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
						                                      .withZone(ZoneId.of("Z"));

				TraceBean l_tb = new TraceBean();
				l_tb.setCategory("CDMWEventRcv");
				// The entity's element path is the resource key of the trace.
				l_tb.addResourceKey("ElementPath", l_entEvent.element_path);
				l_tb.setResourceName("ManagedObject");

				// Unlike the host and component traces, the raw status is added as the event's own
				// entity_status value, not through the status printer.
				l_tb.addOrderData("name", "UpdatePCommunicationStatus")
				    .addOrderData("absoluteTime", l_localDateTime.format(l_format))
				    .addOrderData("monitoringData.RawStatus", l_entEvent.entity_status);
				ConfigurationEntity.getLogger().logMessage("PERFO", l_tb);
			}
			
				// Update the status and time
				m_physicalCommUpdater.updatePCommTechnicalStatus(l_entEvent);
		}
	}

}
