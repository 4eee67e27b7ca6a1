/*
 * Handles one event for host monitoring. A host status change may first be traced under PERFO; it
 * is then applied to the node through the node updater and followed by a refresh of the master
 * node ID through the system updater. An entity status change updates only the node's
 * synchronization status, and the physical communication consumer in this package also handles
 * that event kind, for the technical status. Any other event kind is ignored.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring;

import cdmw.clock.UtcTimeServiceImpl;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring.NodeUpdater;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring.SystemUpdater;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwTimeServiceAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.StatusEnumPrinter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.MonitoringTimer.MonitoringTimerManager;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer.CommonCdmwAdapter;
import com.sytero.tech.perfo.TraceBean;

import eu.cardamom.CdmwPlatformMngt.EntityStatusChange;
import eu.cardamom.CdmwPlatformMngt.Event;
import eu.cardamom.CdmwPlatformMngt.EventKind;
import eu.cardamom.CdmwPlatformMngt.HostStatusChange;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public class HostStatusEventConsumer extends CommonCdmwAdapter {

	// ------------------------------
	// Attributes
	// ------------------------------
	private final MonitoringTimerManager m_monitoringTimerManager;
	
	// To update the resource values
	final private NodeUpdater m_nodeUpdater;
	final private SystemUpdater  m_sysUpdater;
	
    // ------------------------------
    // Constructors
    // ------------------------------
	public HostStatusEventConsumer(Event p_anEvent,
			MonitoringTimerManager p_monitoringTimerManager) {
		super(p_anEvent);
		m_monitoringTimerManager = p_monitoringTimerManager;
		
		// Both updaters are created anew with each consumer, so each handled event uses its own
		// pair.
		m_nodeUpdater = new NodeUpdater();
		m_sysUpdater = new SystemUpdater();
	}
	
	

    // ------------------------------
    // Methods
    // ------------------------------
	@Override
	public void manageEvent() {
		
		if (getAnEvent().event_kind == EventKind.HOST_STATUS_CHANGE) {
			// The cast is reached only after the kind test above.
			HostStatusChange l_hostEvent = (HostStatusChange) getAnEvent();
			
			// The clock read, offset arithmetic and formatting all sit inside this check, so they
			// cost nothing when PERFO is off.
			if(ConfigurationEntity.getLogger().isLevelEnabled("PERFO")){
				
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
	            
	            // Removes the 122,192,928,000,000,000-tick offset (141,427 days of 100 ns ticks),
	            // so the reading counts from the POSIX epoch; the next line divides by 10,000 to
	            // reach milliseconds, e.g. offset + 25,000 ticks gives 2 ms.
	            long l_currentTimeEpoch = l_currentTimeCdmw-l_time_base;

	            //Conversion entre 100ns et ms
	            long l_currentTime = (l_currentTimeEpoch)/(DECIMAL_PRECISION*1000L);

	    		// The truncated millisecond count is read as a UTC instant; the formatter below
	    		// prints it with millisecond precision and a literal Z.
	    		LocalDateTime l_localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(l_currentTime), ZoneId.of("Z"));

	    		DateTimeFormatter l_format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
						                                      .withZone(ZoneId.of("Z"));

				TraceBean l_tb = new TraceBean();
				l_tb.setCategory("CDMWEventRcv");
				// The host's element path is the resource key that ties this trace to the managed
				// object.
				l_tb.addResourceKey("ElementPath", l_hostEvent.element_path);
				l_tb.setResourceName("ManagedObject");

				// Order data records the operation as UpdateNodeStatus and turns the host status
				// to text through the printer, in the same layout as the component trace.
				l_tb.addOrderData("name", "UpdateNodeStatus")
				    .addOrderData("absoluteTime", l_localDateTime.format(l_format))
				    .addOrderData("monitoringData.RawStatus", StatusEnumPrinter.hostStatusToString(l_hostEvent.host_status));
				ConfigurationEntity.getLogger().logMessage("PERFO", l_tb);
			}
			
			// Update the node status
			m_nodeUpdater.executeUpdateHostStatus(l_hostEvent);
			
			// Refresh the master node ID
			m_sysUpdater.updateMasterNodeID();
	
		} else if (getAnEvent().event_kind == EventKind.ENTITY_STATUS_CHANGE) {
			
			// Cross update for synchronization status
			
			EntityStatusChange l_entEvent = (EntityStatusChange) getAnEvent();
			
			// This is a cross update, we only update the synchronizationStatus from
			// Physical communication too...
			
			m_nodeUpdater.executeUpdateSynchronizationStatus(l_entEvent);
		}
		
	}

}
