/*
 * Time service backed by the CORBA clock service. Either constructor resolves the ClockService
 * reference, and initializeClockService narrows it to a clock catalog. It then takes the SUT clock
 * from the LocalExecutor entry and the OT clock from the FederatedControlledClock entry. The three
 * fields are written only during construction and read afterwards: the time getters throw
 * UnavailableTimeException when their clock is null, and the catalog is used to find or register
 * named controlled executors.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Time;

import Cdmw.clock.ControlledClockEx;
import Cdmw.clock.ControlledClockExHelper;

import cdmw.clock.Time;
import cdmw.ossupport.Timeval;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;

import java.util.Date;

import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.Components.CCMContext;
import org.omg.Components.CCMException;
import org.omg.CosClockService.Clock;
import org.omg.CosClockService.ClockCatalog;
import org.omg.CosClockService.ClockCatalogHelper;
import org.omg.CosClockService.ClockCatalogPackage.ClockEntry;
import org.omg.CosClockService.ClockCatalogPackage.UnknownEntry;
import org.omg.CosClockService.PeriodicExecution.ControlledExecutor;
import org.omg.CosClockService.PeriodicExecution.ControlledExecutorHelper;
import org.omg.CosClockService.TimeUnavailable;

/**
 * Specific functionalities for cdmw clocks.
 */
public class CDMWClock extends AbstractTimeService implements ICustomTimer {

    /**
     * Name used both as the ORB initial reference and as the CCM service reference to resolve.
     */
    private static final String CLOCK_SERVICE_NAME = "ClockService";
    private static final String LOCAL_EXECUTOR_NAME = "LocalExecutor";
    private static final String LOCAL_FEDERATED_NAME = "FederatedControlledClock";


    private Clock m_SUTclock;
    private ControlledClockEx m_OTclock;
    /**
     * Can be set even when one or both clock lookups failed, so executor lookups may still work
     * without any clock.
     */
    private ClockCatalog m_clockCatalog;

    /**
     * Constructor based on orb
     *
     * @param p_orb orb
     */
    protected CDMWClock(final ORB p_orb) {
        // If ClockService cannot be resolved, only a DEBUG_2 entry is logged. The clock and
        // catalog fields then stay null: time is unavailable and custom executors are not catalogued.
        try {
            org.omg.CORBA.Object l_objClockService = p_orb.resolve_initial_references(CLOCK_SERVICE_NAME);
            initializeClockService(l_objClockService);
        } catch (InvalidName l_ex) {
            ConfigurationEntity.getLogger().logMessage("DEBUG_2", l_ex);
        }
    }

    /**
     * Constructor based on context
     *
     * @param p_context context
     */
    protected CDMWClock(final CCMContext p_context) {
        try {
            org.omg.CORBA.Object l_objClockService = p_context.resolve_service_reference(CLOCK_SERVICE_NAME);
            initializeClockService(l_objClockService);
        } catch (CCMException l_ex) {
            ConfigurationEntity.getLogger().logMessage("DEBUG_2", l_ex);

        }
    }

    /**
     * Initialize the clock service
     *
     * @param p_objClockService clock service object reference.
     */
    private void initializeClockService(org.omg.CORBA.Object p_objClockService) {
        m_clockCatalog = ClockCatalogHelper.narrow(p_objClockService);
        ClockEntry l_SUTclockEntry;
        ClockEntry l_OTclockEntry;
        try {
            // Both lookups share one try block: if the LocalExecutor entry is missing,
            // UnknownEntry skips the OT lookup too, leaving both clocks null while the catalog
            // stays set. If only the federated entry is missing, the SUT clock is kept.
            l_SUTclockEntry = m_clockCatalog.get_entry(LOCAL_EXECUTOR_NAME);
            m_SUTclock = l_SUTclockEntry.subject;

            l_OTclockEntry = m_clockCatalog.get_entry(LOCAL_FEDERATED_NAME);
            // The federated entry is narrowed to the extended controlled clock type, while the
            // LocalExecutor entry is used as a plain Clock without narrowing.
            m_OTclock = ControlledClockExHelper.narrow(l_OTclockEntry.subject);
        } catch (UnknownEntry ue) {
            ConfigurationEntity.getLogger().logMessage("DEBUG_2", ue);
        }
    }

    @Override
    public Date getSUTCurrentTime() throws UnavailableTimeException {
        long l_currentTime = getSUTCurrentTimeToLong();
        // The raw value is in 100 ns units from the DCE base used by ITimeServices; TimeT2timeval
        // converts it and the Date is built from the resulting milliseconds.
        Timeval l_sutTimeVal = Time.TimeT2timeval(l_currentTime);

        return new Date(l_sutTimeVal.getMilliseconds());
    }

    @Override
    public long getSUTCurrentTimeToLong() throws UnavailableTimeException {
        long l_currentTime = 0;

        try {
            // The null check sits inside the try, but the UnavailableTimeException it throws is
            // not a TimeUnavailable, so it passes straight out; a TimeUnavailable from the clock
            // is rewrapped keeping only its message.
            if (m_SUTclock == null) {
                throw new UnavailableTimeException(LOCAL_EXECUTOR_NAME + " clock not available");
            }
            l_currentTime = m_SUTclock.current_time();
        } catch (TimeUnavailable l_e) {
            throw new UnavailableTimeException(l_e.getMessage());
        }
        return l_currentTime;
    }

    @Override
    public Date getOTCurrentTime() throws UnavailableTimeException {
        long l_currentTime = getOTCurrentTimeToLong();
        Timeval l_otTimeVal = Time.TimeT2timeval(l_currentTime);
        return new Date(l_otTimeVal.getMilliseconds());
    }

    @Override
    public long getOTCurrentTimeToLong() throws UnavailableTimeException {
        long l_currentTime = 0;

        try {
            // Same pattern as the SUT getter, applied to the narrowed federated clock.
            if (m_OTclock == null) {
                throw new UnavailableTimeException(LOCAL_FEDERATED_NAME + " clock not available");
            }
            l_currentTime = m_OTclock.current_time();
        } catch (TimeUnavailable e) {
            throw new UnavailableTimeException(e.getMessage());
        }

        return l_currentTime;
    }

    @Override
    public ControlledExecutor getCustomControlledExecutor(String p_clockName) {
        // Without a catalog, each call creates a new executor that is not registered.
        if (m_clockCatalog == null) {
            return new FFLFederatedControlledExecutorClock(p_clockName);
        }
        ControlledExecutor l_timer = null;

        // Entries are scanned in catalog order and the loop stops at the first exact,
        // case-sensitive name match.
        ClockEntry[] l_availableEntries = m_clockCatalog.available_entries();

        boolean l_foundEntry = false;
        for (int l_clockEntryIdx = 0; (l_clockEntryIdx < l_availableEntries.length) && !l_foundEntry; l_clockEntryIdx++) {
            ClockEntry l_clockEntry = l_availableEntries[l_clockEntryIdx];
            if ((l_clockEntry.name.compareTo(p_clockName)) == 0) {
                // We found our ControlledExecutor Entry
                l_foundEntry = true;
                //We narrow to a ControlledExecutor
                l_timer = ControlledExecutorHelper.narrow(l_clockEntry.subject);
            }
        }
        // We create our customized ControlledExecutor, if we didn't find one
        if (!l_foundEntry) {
            // Registering the new executor under the requested name means a second call with the
            // same name finds it in the scan and returns the catalogued reference rather than
            // creating another.
            l_timer = new FFLFederatedControlledExecutorClock(p_clockName);
            ClockEntry l_clockEntry = new ClockEntry(l_timer, p_clockName);
            m_clockCatalog.register(l_clockEntry);
        }
        return l_timer;
    }

    @Override
    public void unregisterCustomControlledExecutor(final String p_clockName) {
        try {
            // Deleting a name that is not registered, or without a catalog, is ignored.
            if (m_clockCatalog != null) {
                m_clockCatalog.delete_entry(p_clockName);
            }
        } catch (UnknownEntry ue) {
        }
    }
}
