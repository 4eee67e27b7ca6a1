/*
 * Handles one platform management event held by the adapter and sends process status changes and
 * some process property changes to a ProcessUpdater. The event is fixed at construction.
 * manageEvent checks its kind and casts it to the matching event type. For a status change, it can
 * first write a PERFO trace with the receive time, then runs the update. Any exception raised
 * while handling the event is logged with the element path and is not rethrown.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring;

import cdmw.clock.UtcTimeServiceImpl;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring.ProcessUpdater;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwTimeServiceAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.StatusEnumPrinter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.MonitoringTimer.MonitoringTimerManager;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer.CommonCdmwAdapter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.tech.perfo.TraceBean;

import eu.cardamom.CdmwPlatformMngt.Event;
import eu.cardamom.CdmwPlatformMngt.EventKind;
import eu.cardamom.CdmwPlatformMngt.ProcessStatusChange;
import eu.cardamom.CdmwPlatformMngt.PropertyChange;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public class ProcessStatusEventConsumer extends CommonCdmwAdapter  {

    private final MonitoringTimerManager m_monitoringTimerManager ;
    /**
     * Each consumer builds its own updater, which gets the supervision notifier only when one is
     * passed in.
     */
    private final ProcessUpdater m_processUpdater ;

    public ProcessStatusEventConsumer(Event p_anEvent, MonitoringTimerManager p_monitoringTimerManager, ISupervisionNotifier p_supervisionNotifier) {
        super(p_anEvent);
        m_monitoringTimerManager = p_monitoringTimerManager;
        m_processUpdater = new ProcessUpdater();
        // A null notifier does not stop construction: the updater is left without one, and only
        // the error log below records this.
        if (p_supervisionNotifier != null) {
            m_processUpdater.setSupervisionNotifier(p_supervisionNotifier);
        }
        else {
            ConfigurationEntity.getLogger().logMessage("ERROR", "ProcessStatusEventConsumer - SupervisionNotifier is NULL");
        }
    }

    @Override
    public void manageEvent() {
        try {
            // The cast below is made only after the kind matches, so an event of another kind
            // cannot cause a ClassCastException. Kinds other than the two checked here are
            // ignored.
            if (getAnEvent().event_kind == EventKind.PROCESS_STATUS_CHANGE)  {
                ProcessStatusChange l_procEvent = ( ProcessStatusChange)getAnEvent() ;
                // The timestamp and trace are built only when PERFO logging is enabled; the status
                // update at the end runs either way.
                if (ConfigurationEntity.getLogger().isLevelEnabled("PERFO")) {
                    final long DAYS_DCE_TO_POSIX = 141427 ;
                    final long USEC_IN_A_DAY = 86400000000L ;
                    final long DECIMAL_PRECISION = 10 ;
                    // The base is 141427 days in 100 ns units: 141427 × 86,400,000,000 µs × 10 =
                    // 122,192,928,000,000,000, which fits well inside a long.
                    final long l_time_base = DAYS_DCE_TO_POSIX * USEC_IN_A_DAY * DECIMAL_PRECISION;

                    CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance() ;
                    UtcTimeServiceImpl l_utcClock = l_cdmwTimeAccessor.getUtcTimeService() ;
                    long l_currentTimeCdmw = CdmwTimeServiceAccessor.getCurrentTimeFromClock(l_utcClock) ;
                    // The code treats the clock value as 100 ns ticks counted from 141427 days
                    // before the Unix epoch. Subtracting the base gives ticks since the Unix
                    // epoch, which the division below turns into the milliseconds
                    // Instant.ofEpochMilli needs.
                    long l_currentTimeEpoch = l_currentTimeCdmw - l_time_base ;
                    // 100 ns units to milliseconds
                    long l_currentTime = l_currentTimeEpoch / 10000L ;
                    LocalDateTime l_localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(l_currentTime), ZoneId.of("Z"));

                    // The pattern prints milliseconds and a literal Z suffix, matching the UTC
                    // zone used to build the LocalDateTime above.
                    DateTimeFormatter l_format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneId.of("Z"));

                    TraceBean l_tb = new TraceBean() ;
                    l_tb.setCategory("CDMWEventRcv");
                    l_tb.addResourceKey("ElementPath", l_procEvent.element_path);
                    l_tb.setResourceName("ManagedObject");
                    l_tb.addOrderData("name", "UpdateProcessStatus").addOrderData("absoluteTime", l_localDateTime.format(l_format))
                            .addOrderData("monitoringData.RawStatus", StatusEnumPrinter.processStatusToString(l_procEvent.process_status));
                    ConfigurationEntity.getLogger().logMessage("PERFO", l_tb) ;
                }
                m_processUpdater.executeUpdateProcessStatus(l_procEvent) ;
            }
            else  if (getAnEvent().event_kind == EventKind.PROPERTY_CHANGE) {
                PropertyChange l_propEvent = (PropertyChange)(getAnEvent()) ;
                // Only property changes on a process element path with a non-null property list
                // are handled; any other property change does nothing.
                if (CdmwMDWAccessor.isAProcess(l_propEvent.element_path) && l_propEvent.property_infos != null) {
                    // Each property is checked on its own, so one event can trigger several
                    // updates. Names must match exactly, and unrecognised names are skipped.
                    for (int l_i=0; l_i<l_propEvent.property_infos.length; l_i++) {

                        if (l_propEvent.property_infos[l_i].property_name.equals("Cdmw.TraceFilters"))   {
                            ConfigurationEntity.getLogger().logMessage("INFO", "Diagnostic generation level changed for "+l_propEvent.element_path) ;
                            m_processUpdater.executeUpdateProcessDiagnosticGenerationLevel(l_propEvent.element_path, l_propEvent.property_infos[l_i]) ;
                        }
                        else if (l_propEvent.property_infos[l_i].property_name.equals("Cdmw.AutoRestartInfo"))  {
                            ConfigurationEntity.getLogger().logMessage("INFO", "Auto restart policy changed for "+l_propEvent.element_path) ;
                            m_processUpdater.executeUpdateProcessRestartPolicy(l_propEvent.element_path, l_propEvent.property_infos[l_i]) ;
                        }
                        else if (l_propEvent.property_infos[l_i].property_name.equals("Cdmw.RelevantIndicator"))  {
                            ConfigurationEntity.getLogger().logMessage("INFO", "Relevant indicator changed for "+l_propEvent.element_path) ;
                            m_processUpdater.executeUpdateProcessMaskedStatus(l_propEvent.element_path, l_propEvent.property_infos[l_i]) ;
                        }
                    }
                }
            }
        }
        catch(Exception l_ex) {
            ConfigurationEntity.getLogger().logMessage("ERROR", "Handle Process event failed : "+getAnEvent().element_path, l_ex);
        }
    }
}
