/*
 * Handles one platform event for a managed application. A status change may be traced at PERFO
 * level with the current UTC time and is then handed to an ApplicationUpdater. A property change
 * carrying Cdmw.RelevantIndicator updates the application's masked status instead. Each instance
 * wraps the single event given to its constructor, which the CommonCdmwAdapter base holds and
 * manageEvent reads back through getAnEvent. CdmwEventConsumerFactory creates these consumers for
 * APPLICATION_STATUS events and for RelevantIndicator property changes on an application path.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring;

import cdmw.clock.UtcTimeServiceImpl;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring.ApplicationUpdater;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwTimeServiceAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.StatusEnumPrinter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.MonitoringTimer.MonitoringTimerManager;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer.CommonCdmwAdapter;
import com.sytero.tech.perfo.TraceBean;

import eu.cardamom.CdmwPlatformMngt.ApplicationStatusChange;
import eu.cardamom.CdmwPlatformMngt.Event;
import eu.cardamom.CdmwPlatformMngt.EventKind;
import eu.cardamom.CdmwPlatformMngt.PropertyChange;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 *
 *         Adapter consuming application status and property change events of a ManagedApplication.
 */
public class ApplicationStatusEventConsumer extends CommonCdmwAdapter {
    private final MonitoringTimerManager m_monitoringTimerManager;
    private final ApplicationUpdater m_applUpdater;

    /**
     * Builds one updater per consumer, so the event this instance wraps goes through its own
     * ApplicationUpdater.
     */
    public ApplicationStatusEventConsumer(Event p_anEvent, MonitoringTimerManager p_monitoringTimerManager) {
        super(p_anEvent);
        m_monitoringTimerManager = p_monitoringTimerManager;
        m_applUpdater = new ApplicationUpdater();
    }

    @Override
    public void manageEvent() {
        // Update the ManagedApplication given the kind of event.
        if (this.getAnEvent().event_kind == EventKind.APPLICATION_STATUS_CHANGE) {
            ApplicationStatusChange l_appEvent =
                    (ApplicationStatusChange) this.getAnEvent();

            // The clock is read and the trace built only when PERFO logging is enabled. The status
            // update below runs either way.
            if
            (
                    ConfigurationEntity.getLogger().isLevelEnabled("PERFO")
            )
            {
                final long DAYS_DCE_TO_POSIX = 141427;
                final long USEC_IN_A_DAY = 86400000000L;
                final long DECIMAL_PRECISION = 10;   // 0,1 usec.
                // Offset between the clock's origin and the POSIX epoch in 0.1 microsecond units:
                // 141427 * 86400000000 * 10 = 122192928000000000, which fits in a long.
                long l_time_base =  (DAYS_DCE_TO_POSIX * USEC_IN_A_DAY * DECIMAL_PRECISION);

                CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance();
                UtcTimeServiceImpl l_utcClock = l_cdmwTimeAccessor.getUtcTimeService();
                long l_currentTimeCdmw = CdmwTimeServiceAccessor.getCurrentTimeFromClock(l_utcClock);
                long l_currentTimeEpoch = l_currentTimeCdmw - l_time_base;
                // 0,1 usec units to milliseconds
                long l_currentTime = (  l_currentTimeEpoch / 10000 );
                // Both the conversion and the formatter use UTC, so the literal Z written by the
                // pattern matches the instant logged as absoluteTime.
                LocalDateTime l_localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(l_currentTime), ZoneId.of("Z"));
                DateTimeFormatter l_format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneId.of("Z"));

                TraceBean l_tb = new TraceBean();
                l_tb.setCategory("CDMWEventRcv");
                l_tb.addResourceKey("ElementPath", l_appEvent.element_path);
                l_tb.setResourceName("ManagedObject");
                l_tb.addOrderData("name", "UpdateApplicationStatus").addOrderData("absoluteTime", l_localDateTime.format(l_format)).addOrderData("monitoringData.RawStatus", StatusEnumPrinter.applicationStatusToString(l_appEvent.application_status));

                ConfigurationEntity.getLogger().logMessage("PERFO",l_tb);
            }

            // The trace timestamp above is taken before this update starts.
            m_applUpdater.executeUpdateApplicationStatus(l_appEvent);
        } else if (this.getAnEvent().event_kind == EventKind.PROPERTY_CHANGE) {
            PropertyChange l_propEvent =
                    (PropertyChange) this.getAnEvent();

            // Only application paths with a non-null property list are examined; an empty array
            // leaves the loop without effect.
            if (CdmwMDWAccessor.isApplication(l_propEvent.element_path)
                    && (l_propEvent.property_infos != null)) {
                // test if one of the properties is relevant.
                for (int l_i = 0; l_i < l_propEvent.property_infos.length; l_i++) {
                    // Each matching entry triggers its own masked-status update, so a list naming
                    // Cdmw.RelevantIndicator twice updates twice. A null property_name here would
                    // throw NullPointerException.
                    if (l_propEvent.property_infos[l_i].property_name.equals("Cdmw.RelevantIndicator")) {
                        ConfigurationEntity.getLogger().logMessage("INFO", "Relevant indicator changed for " + l_propEvent.element_path);
                        m_applUpdater.executeUpdateApplicationMaskedStatus(l_propEvent.element_path, l_propEvent.property_infos[l_i]);
                    }
                }
            }
        }
    }
}
