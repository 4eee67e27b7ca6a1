/*
 * Handles one system status change event. When the held event is of that kind, it can write a
 * PERFO trace stamped with the current UTC time, then passes the event to a SystemUpdater. Unlike
 * the process consumer, it catches nothing, so an exception from the clock, the trace or the
 * update reaches the caller of manageEvent.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring;

import cdmw.clock.UtcTimeServiceImpl;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring.SystemUpdater;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwTimeServiceAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.StatusEnumPrinter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.MonitoringTimer.MonitoringTimerManager;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer.CommonCdmwAdapter;
import com.sytero.tech.perfo.TraceBean;

import eu.cardamom.CdmwPlatformMngt.Event;
import eu.cardamom.CdmwPlatformMngt.EventKind;
import eu.cardamom.CdmwPlatformMngt.SystemStatusChange;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public class SystemStatusEventConsumer extends CommonCdmwAdapter {

    private final MonitoringTimerManager m_monitoringTimerManager ;
    /**
     * One updater per consumer, built without any supervision notifier.
     */
    private final SystemUpdater m_updater;

    public SystemStatusEventConsumer(Event p_anEvent, MonitoringTimerManager p_monitoringTimerManager) {
        super(p_anEvent);
        m_monitoringTimerManager = p_monitoringTimerManager ;
        m_updater = new SystemUpdater() ;
    }

    @Override
    public void manageEvent() {
        // Any other event kind leaves the method without doing anything; the cast below depends on
        // this check.
        if (getAnEvent().event_kind == EventKind.SYSTEM_STATUS_CHANGE)  {
            SystemStatusChange l_sysEvent = (SystemStatusChange) getAnEvent() ;
            if (ConfigurationEntity.getLogger().isLevelEnabled("PERFO")) {
                final long DAYS_DCE_TO_POSIX = 141427 ;
                final long USEC_IN_A_DAY = 86400000000L ;
                final long DECIMAL_PRECISION = 10 ;
                // Same base as the process consumer: 141427 days in 100 ns units, which is
                // 122,192,928,000,000,000.
                final long l_time_base = DAYS_DCE_TO_POSIX * USEC_IN_A_DAY * DECIMAL_PRECISION;

                CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance() ;
                UtcTimeServiceImpl l_utcClock = l_cdmwTimeAccessor.getUtcTimeService() ;
                long l_currentTimeCdmw = CdmwTimeServiceAccessor.getCurrentTimeFromClock(l_utcClock) ;
                // Ticks relative to the Unix epoch, which the division below turns into
                // milliseconds: for example, 15,000,000 ticks become 1,500 ms.
                long l_currentTimeEpoch = l_currentTimeCdmw - l_time_base ;
                // 100 ns units to milliseconds
                long l_currentTime = l_currentTimeEpoch / 10000L ;
                LocalDateTime l_localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(l_currentTime), ZoneId.of("Z"));

                DateTimeFormatter l_format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneId.of("Z"));

                TraceBean l_tb = new TraceBean() ;
                l_tb.setCategory("CDMWEventRcv");
                l_tb.addResourceKey("ElementPath", l_sysEvent.element_path);
                l_tb.setResourceName("ManagedObject");
                // The trace holds a fixed order name, the formatted receive time and the raw
                // system status text from StatusEnumPrinter.
                l_tb.addOrderData("name", "UpdateSystemStatus").addOrderData("absoluteTime", l_localDateTime.format(l_format))
                        .addOrderData("monitoringData.RawStatus", StatusEnumPrinter.systemStatusToString(l_sysEvent.system_status));
                ConfigurationEntity.getLogger().logMessage("PERFO", l_tb) ;
            }
            // Runs whether or not PERFO tracing was enabled.
            m_updater.executeUpdateSystemStatus(l_sysEvent) ;
        }
    }
}
