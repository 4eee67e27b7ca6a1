/*
 * Handles one redundancy group status change event for a managed component group. It may record a
 * PERFO trace with the current UTC time and the raw group status, then hands the event to a
 * CompGroupUpdater. The event is given to the constructor, held by the CommonCdmwAdapter base and
 * read back in manageEvent through getAnEvent. CdmwEventConsumerFactory creates one of these for
 * each COMPONENT_GROUP_STATUS event.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring;

import cdmw.clock.UtcTimeServiceImpl;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring.CompGroupUpdater;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwTimeServiceAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.StatusEnumPrinter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.MonitoringTimer.MonitoringTimerManager;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer.CommonCdmwAdapter;
import com.sytero.tech.perfo.TraceBean;

import eu.cardamom.CdmwPlatformMngt.Event;
import eu.cardamom.CdmwPlatformMngt.EventKind;
import eu.cardamom.CdmwPlatformMngt.RedundancyGroupStatusChange;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 *
 *         Adapter consuming redundancy group status change events of a ManagedComponentGroup.
 */
public class CompGroupStatusEventConsumer extends CommonCdmwAdapter {
    private final MonitoringTimerManager m_monitoringTimerManager;

    public CompGroupStatusEventConsumer(Event p_anEvent, MonitoringTimerManager p_monitoringTimerManager) {
        super(p_anEvent);
        m_monitoringTimerManager = p_monitoringTimerManager;
    }

    @Override
    public void manageEvent() {
        // Update the ManagedComponentGroup given the kind of event.
        if (this.getAnEvent().event_kind == EventKind.REDUNDANCY_GROUP_STATUS_CHANGE) {
            RedundancyGroupStatusChange l_groupEvent =
                    (RedundancyGroupStatusChange) this.getAnEvent();
            // A new updater is made for each handled event, so no updater instance is reused
            // between calls.
            CompGroupUpdater l_updater = new CompGroupUpdater();

            // The time lookup and trace are skipped unless PERFO logging is enabled. The group
            // update at the end runs in either case.
            if
            (
                    ConfigurationEntity.getLogger().isLevelEnabled("PERFO")
            )
            {
                final long DAYS_DCE_TO_POSIX = 141427;
                final long USEC_IN_A_DAY = 86400000000L;
                final long DECIMAL_PRECISION = 10;   // 0,1 usec.
                // Offset from the clock's origin to the POSIX epoch in 0.1 microsecond units:
                // 141427 * 86400000000 * 10 = 122192928000000000, well within long range.
                long l_time_base =  (DAYS_DCE_TO_POSIX * USEC_IN_A_DAY * DECIMAL_PRECISION);

                CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance();
                UtcTimeServiceImpl l_utcClock = l_cdmwTimeAccessor.getUtcTimeService();
                long l_currentTimeCdmw = CdmwTimeServiceAccessor.getCurrentTimeFromClock(l_utcClock);
                long l_currentTimeEpoch = l_currentTimeCdmw - l_time_base;
                // 0,1 usec units to milliseconds
                long l_currentTime = (  l_currentTimeEpoch / 10000 );
                LocalDateTime l_localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(l_currentTime), ZoneId.of("Z"));
                // The pattern writes a literal Z, which matches the value only because the time
                // was converted in UTC on the line above.
                DateTimeFormatter l_format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneId.of("Z"));

                TraceBean l_tb = new TraceBean();
                l_tb.setCategory("CDMWEventRcv");
                l_tb.addResourceKey("ElementPath", l_groupEvent.element_path);
                l_tb.setResourceName("ManagedObject");
                l_tb.addOrderData("name", "UpdateComponentGroupStatus").addOrderData("absoluteTime", l_localDateTime.format(l_format)).addOrderData("monitoringData.RawStatus", StatusEnumPrinter.componentGroupStatusToString(l_groupEvent.group_status));

                ConfigurationEntity.getLogger().logMessage("PERFO",l_tb);
            }

            // Runs after tracing, so the logged time is taken before the update starts.
            l_updater.executeUpdateCompGroupStatus(l_groupEvent);
        }
    }
}
