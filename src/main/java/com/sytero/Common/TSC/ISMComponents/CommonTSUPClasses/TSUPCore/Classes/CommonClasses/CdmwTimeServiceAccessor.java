package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses;

import cdmw.clock.ControlledClockExImpl;
import cdmw.clock.ControlledExecutorImpl;
import cdmw.clock.Time;
import cdmw.clock.UtcTimeServiceImpl;
import cdmw.clock.Util;
import cdmw.clock.cdmwTime;
import cdmw.ossupport.Timeval;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.TimeStamp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.omg.Components.CCMException;
import org.omg.Components.CCMExceptionReason;
import org.omg.CosClockService.Clock;
import org.omg.CosClockService.ClockCatalog;
import org.omg.CosClockService.ClockCatalogPackage.ClockEntry;
import org.omg.CosClockService.ClockCatalogPackage.UnknownEntry;
import org.omg.CosClockService.ControlledClock;
import org.omg.CosClockService.ControlledClockHelper;
import org.omg.CosClockService.PeriodicExecution.ControlledExecutor;
import org.omg.CosClockService.PeriodicExecution.ControlledExecutorHelper;
import org.omg.CosClockService.PeriodicExecution.Controller;
import org.omg.CosClockService.PeriodicExecution.Executor;
import org.omg.CosClockService.PeriodicExecution.Periodic;
import org.omg.CosClockService.TimeUnavailable;
import org.omg.CosClockService.UtcTimeServiceOperations;

/**
 * ActiveMON - [Active Management and Monitoring of Infrastructure 
 *              Components Supporting Command and Control System Services] 
 * 
 * CdmwTimeServiceAccessor.java
 *
 * Singleton Class to access the Cdmw Time Services (Controlled Clock and Controlled Executor)
 */
public class CdmwTimeServiceAccessor
{

    /**
     * 1000
     */
    private static final int ONE_THOUSAND = 1000;

    /**
     * The Federated ControlledClock name
     */
	private static final String FEDERATED_CONTROLLED_CLOCK = "FederatedControlledClock";

    /**
     * The Federated ControlledExecutor name
     */
	private static final String FEDERATED_CONTROLLED_EXECUTOR = "FederatedControlledExecutor";

    /**
     * The System User Time format
     */
    private static final String SUT_FORMAT = "yyyy.MM.dd-HH.mm.ss";

    /**
     * 1900, used to adjust epoch in C library time functions.
     */
    private static final int NINETEEN_HUNDRED = 1900;

    /**
     * 100-nanosecond units (10^7)
     */
    public static final int TEN_MILLION = 10000000;

    /**
     * 100-nanosecond units (10^4)
     */
    private static final int TEN_THOUSAND = 10000;

    /**
     * The CosClockService catalog
     */
    private ClockCatalog m_clockCatalog = null;

    /**
     * The Local Controlled Clock
     */
    private ControlledClockExImpl m_controlledClock = null;

    /**
     * The Local Controlled Executor
     */
    private ControlledExecutorImpl m_controlledExecutor = null;

    /**
     * The Federated Controlled Clock
     */
    private ControlledClock m_federatedControlledClock = null;

    /**
     * The Federated Controlled Executor
     */
    private ControlledExecutor m_federatedControlledExecutor = null;

    /**
     * The Local Executor for schedulling Post/Get tasks on the SUT (System Under Test)
     */
    private ControlledExecutorImpl m_localExecutorClock = null;

    /**
     * The Utc Time Service
     */
    private UtcTimeServiceImpl m_utcTimeService = null;
    
    /**
     * Local Controller Executor.
     */
    private final ControlledExecutorImpl m_localControllerExecutor;
    
    /**
     * The Singleton instance
     */
    private static CdmwTimeServiceAccessor sm_instance = null;

    /**
     * Get the singleton instance.
     * 
     * @return the singleton instance
     */
    public static CdmwTimeServiceAccessor getInstance()
    {
        // Created on the first call. The constructor builds the local clock, executors and UTC
        // service, while the federated clock and executor stay null until
        // initFederatedControlledClock and initFederatedControlledExecutor are called.
        if (sm_instance == null)
        {
            sm_instance = new CdmwTimeServiceAccessor();
        }

        return sm_instance;
    }

    /**
     * Private Constructor.
     */
    private CdmwTimeServiceAccessor()
    {
        // Each init method creates its object only while the field is null. Here every field is
        // still null, so each call makes a new instance, and no catalog is needed yet.
        initControlledClock();
        initControlledExecutor();
        initLocalExecutor();
        initUtcService();
        
        //The local controller executor that acts as local controller for timer
        m_localControllerExecutor = new ControlledExecutorImpl();
    }


    /**
     * Set the ClockCatalog
     * @param p_clockCatalog The ClockCatalog
     */
    public void setClockCatalog(ClockCatalog p_clockCatalog)
    {
        // Must be called before initFederatedControlledClock or initFederatedControlledExecutor,
        // which use this field directly. With no catalog set, they fail with a
        // NullPointerException.
        m_clockCatalog = p_clockCatalog;
    }

    /**
     * Get the ClockCatalog
     * @return The ClockCatalog
     */
    public ClockCatalog getClockCatalog()
    {
        return m_clockCatalog;
    }

    /**
     * Get the ControlledClock
     * @return The ControlledClock
     */
    public ControlledClock getControlledClock()
    {
        // Returns the local ControlledClockExImpl, typed as a ControlledClock.
        return m_controlledClock;
    }

    /**
     * Get the ControlledExecutor
     * @return The ControlledExecutor
     */
    public ControlledExecutorImpl getControlledExecutor()
    {
        return m_controlledExecutor;
    }
    
    /**
     * Get the Controlled Executor implementation for local controller
     * 
     * @return The ControlledExecutorImpl
     */
    public ControlledExecutor getLocalControlledExecutor()
    {
    	// A third ControlledExecutorImpl, separate from getControlledExecutor and
    	// getLocalExecutorClock. registerTimer schedules on this one.
    	return m_localControllerExecutor;
    }

    /**
     * Get the Federated ControlledClock
     * @return The Federated ControlledClock
     */
    public ControlledClock getFederatedControlledClock()
    {
        // Null until initFederatedControlledClock has completed.
        return m_federatedControlledClock;
    }

    /**
     * Get the Federated ControlledExecutor
     * @return The Federated ControlledExecutor
     */
    public ControlledExecutor getFederatedControlledExecutor()
    {
        // Null until initFederatedControlledExecutor has completed.
        return m_federatedControlledExecutor;
    }

    /**
     * Get the Local Controlled SUT Executor implementation (a ControlledExecutor)
     * @return The Local Controlled SUT Executor
     */
    public Executor getLocalExecutorClock()
    {
        return m_localExecutorClock;
    }

    /**
     * Get the Utc Time Service
     * @return m_utcTimeService
     */
    public UtcTimeServiceImpl getUtcTimeService()
    {
        return m_utcTimeService;
    }

    /**
     * Get the Current SUT Time
     * @return The current SUT Time
     * @throws IllegalStateException when the SUT Time cannot be obtained
     */
    public Date getSUTCurrentDate()
    {
        // A TimeUnavailable from the executor is rethrown as an unchecked IllegalStateException
        // with the original as cause. Callers get a Date or an exception, never a fallback time.
        Executor l_sutExecutor = getLocalExecutorClock();
        if (l_sutExecutor != null)
        {
            long l_currentTime = 0l;
            try
            {
                l_currentTime = l_sutExecutor.current_time();
            }
            catch (TimeUnavailable l_ex)
            {
                throw new IllegalStateException("SUT Time ot available!", l_ex);
            }
            // The TimeT value goes through a Timeval because Date is built from milliseconds.
            Timeval l_sutTimeVal = Time.TimeT2timeval(l_currentTime);
            return new Date(l_sutTimeVal.getMilliseconds());
        }
        else
        {
            //Exceptional case
            throw new IllegalStateException("SUT Time ot available!");
        }
    }

    /**
     * Create a ControlledClock
     */
    private void initControlledClock()
    {
        if (m_controlledClock == null)
        {
            m_controlledClock = new ControlledClockExImpl();
        }
    }

    /**
     * Create a ControlledExecutor
     */
    private void initControlledExecutor()
    {
        if (m_controlledExecutor == null)
        {
            m_controlledExecutor = new ControlledExecutorImpl();
        }
    }

    /**
     * Init the FederatedControlledClock from the CosClockService Catalog.
     * @throws CCMException when getting the FederatedControlledClock from the
     * CosClockService Catalog fails
     */
    public void initFederatedControlledClock() throws CCMException,
            UnknownEntry
    {
        // The lookup runs only while the field is null, so after a success later calls return at
        // once. UnknownEntry from get_entry propagates when the catalog has no entry of that name.
        // If narrow yields null, the field stays null and a later call repeats the lookup.
        if (m_federatedControlledClock == null)
        {
            // Get the FederatedControlledClock from the CosClockService catalog
            ClockEntry l_clockEntry = m_clockCatalog.get_entry(FEDERATED_CONTROLLED_CLOCK);
            Clock l_clock = l_clockEntry.subject;
            m_federatedControlledClock = ControlledClockHelper.narrow(l_clock);
            if (m_federatedControlledClock == null)
            {
                throw new CCMException(CCMExceptionReason.SERVICE_INSTALLATION_ERROR);
            }
        }
    }

    /**
     * Init the FederatedControlledExecutor from the CosClockService Catalog.
     * @throws CCMException when getting the FederatedControlledExecutor from the
     * CosClockService Catalog fails
     */
    public void initFederatedControlledExecutor() throws CCMException,
            UnknownEntry
    {
        // Same rules as initFederatedControlledClock, applied to the executor entry.
        if (m_federatedControlledExecutor == null)
        {
            // Get the FederatedControlledExecutor from the CosClockService catalog
            ClockEntry l_clockEntry = m_clockCatalog.get_entry(FEDERATED_CONTROLLED_EXECUTOR);
            Clock l_clock = l_clockEntry.subject;
            m_federatedControlledExecutor = ControlledExecutorHelper.narrow(l_clock);
            if (m_federatedControlledExecutor == null)
            {
                throw new CCMException(CCMExceptionReason.SERVICE_INSTALLATION_ERROR);
            }
        }
    }

    /**
     * Init the Local Controlled Executor for Scheduling Post/Get Tasks on the SUT.
     */
    private void initLocalExecutor()
    {
        // As in the other init methods, the null guard makes a repeated call keep the existing
        // instance.
        if (m_localExecutorClock == null)
        {
            m_localExecutorClock = new ControlledExecutorImpl();
        }
    }

    /**
     * Initialize the UtcTimeService
     */
    private void initUtcService()
    {
        if (m_utcTimeService == null)
        {
            m_utcTimeService = new UtcTimeServiceImpl();
        }
    }

    /**
     * Convert a time value in String System User Time form
     * @param p_timeValue The TimeT value to convert
     * @return The converted time string
     */
    public static String convertTimeValueToSutString(long p_timeValue)
    {
        //Convert the user time in String
        // A new formatter on each call, since SimpleDateFormat is not thread-safe and this method
        // is static.
        SimpleDateFormat l_simpleDateFormat = new SimpleDateFormat(
                SUT_FORMAT);
        cdmwTime l_cdmwTime = Util.TimeT2cdmwTime(p_timeValue);
        //Set a Calendar for Time formatting
        Calendar l_kalendar = Calendar.getInstance();
        // tm_year counts from 1900, so 124 becomes 2024. The calendar and the formatter both use
        // the default time zone, so the printed fields are the ones set here, e.g.
        // 2024.03.05-14.07.09.
        l_kalendar.set(l_cdmwTime.tm_year + NINETEEN_HUNDRED,
                l_cdmwTime.tm_mon, l_cdmwTime.tm_mday,
                l_cdmwTime.tm_hour, l_cdmwTime.tm_min, l_cdmwTime.tm_sec);
        return l_simpleDateFormat.format(l_kalendar.getTime());
    }

    /**
     * Convert a Logging Timeval value to a System User Time String
     * @param p_timeVal The Logging Timeval to convert
     * @return The converted Timeval as String
     */
    public static String convertLoggingTimeValToSutString(
            eu.cardamom.CdmwLogging.Timeval p_timeVal)
    {
        // Seconds and microseconds become epoch milliseconds, with sub-millisecond parts
        // truncated: seconds 5 and microseconds 250999 give 5250. The long cast keeps the
        // multiplication from overflowing int.
        long l_timestamp = p_timeVal.seconds * (long) ONE_THOUSAND
                + (p_timeVal.microseconds / (long) ONE_THOUSAND);
        SimpleDateFormat l_simpleDateFormat = new SimpleDateFormat(
                SUT_FORMAT);
        //Set a Calendar for Time formatting
        Calendar l_kalendar = Calendar.getInstance();
        // Rendered in the JVM default time zone, so the same input prints differently on hosts set
        // to other zones.
        l_kalendar.setTimeInMillis(l_timestamp);
        return l_simpleDateFormat.format(l_kalendar.getTime());
    }

    /**
     * Convert a Logging Timeval value to a GMT/UTC GregorianCalendar
     * @param p_timeVal The Logging Timeval to convert
     * @return The converted Timeval as GregorianCalendar
     */
    public static GregorianCalendar convertTimeValueToGregorianCalendar(
            eu.cardamom.CdmwLogging.Timeval p_timeVal)
    {
        long l_timestamp = p_timeVal.seconds * (long) ONE_THOUSAND
                + (p_timeVal.microseconds / (long) ONE_THOUSAND);
        //Set a Calendar for Time formatting
        GregorianCalendar l_calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        l_calendar.set(Calendar.ZONE_OFFSET,0);
        // With leniency off, out-of-range field values later set on the returned calendar raise an
        // exception on the next recomputation instead of rolling over.
        l_calendar.setLenient(false);
        l_calendar.setTimeInMillis(l_timestamp);
        return l_calendar;
    }

    /**
     * Convert a time value to a GregorianCalendar
     * @param p_timeValue The TimeT value to convert
     * @return The converted time as GregorianCalendar
     */
    public static GregorianCalendar convertTimeValueToGregorianCalendar(long p_timeValue)
    {
        cdmwTime l_cdmwTime = Util.TimeT2cdmwTime(p_timeValue);
        //Set a Calendar for Time formatting
        GregorianCalendar l_kalendar = new GregorianCalendar();
        // tm_year counts from 1900, as above. set() leaves MILLISECOND untouched, so it is set
        // from tm_msec.
        l_kalendar.set(l_cdmwTime.tm_year + NINETEEN_HUNDRED,
                l_cdmwTime.tm_mon , l_cdmwTime.tm_mday,
                l_cdmwTime.tm_hour, l_cdmwTime.tm_min, l_cdmwTime.tm_sec);
        l_kalendar.set(Calendar.MILLISECOND, l_cdmwTime.tm_msec);
        return l_kalendar;
    }

    /**
     * Get the CDMW Clock Time Stamp
     * @param p_clock The CDMW Clock
     * @return The CDMW Clock Time Stamp
     */
    public static TimeStamp createNowTimeStampFromClock(Clock p_clock)
    {
        TimeStamp l_timeStamp = new TimeStamp();
        long l_currentTime = Util.compute_current_time();

        try
        {
            // On TimeUnavailable, the error is logged and the stamp uses the local time taken
            // before the call. No exception reaches the caller.
            l_currentTime = p_clock.current_time();
        }
        catch (TimeUnavailable l_excTimeUnavaible)
        {
            ConfigurationEntity.getLogger().logMessage("ERROR",
                    "Create now TimeStamp From Clock : " + l_excTimeUnavaible.getMessage(),
                    l_excTimeUnavaible);
        }
        l_timeStamp.m_dateTime = convertTimeValueToSutString(l_currentTime);
        return l_timeStamp;
    }

    /**
     * Get the CDMW Clock Current Time
     * @param p_clock The CDMW Clock
     * @return The CDMW Clock Time
     */
    public static long getCurrentTimeFromClock(UtcTimeServiceOperations p_clock)
    {
        // Fallback value: if the clock throws TimeUnavailable, the error is logged and this local
        // time, taken before the call, is returned.
        long l_currentTime = Util.compute_current_time();

        try
        {
            l_currentTime = p_clock.current_time();
        }
        catch (TimeUnavailable l_excTimeUnavaible)
        {
            ConfigurationEntity.getLogger().logMessage("ERROR", "Get Current Time From Clock : "
                    + l_excTimeUnavaible.getMessage(), l_excTimeUnavaible);
        }
        return l_currentTime;

    }
    
    /**
     * Register a timer to the local controlled executor.
     * 
     * @param p_timer The timer to register
     * @return The controller
     */
    public Controller registerTimer(Periodic p_timer)
    {
    	// Timers always go to the local controller executor, never the federated one. The returned
    	// Controller is the handle for this registration.
    	return m_localControllerExecutor.enable_periodic_execution(p_timer);
    }
    
    /**
     * Convert a period in milliseconds in TimeT
     * 
     * @param p_periodInMs The period in milliseconds
     * @return The period in TIMET
     */
    public static long convertMsToTimeT(long p_periodInMs)
    {
    	// TimeT counts 100-nanosecond units, 10,000 per millisecond, so 250 ms gives 2,500,000.
    	// Inputs above about 9.2e14 ms wrap in long arithmetic.
    	return p_periodInMs * TEN_THOUSAND;
    }
    
    /**
     * Convert a period in seconds in TimeT
     * 
     * @param p_periodInS The period in seconds
     * @return The period in TIMET
     */
    public static long convertSToTimeT(long p_periodInS)
    {
    	// There are 10,000,000 units per second, so 3 s gives 30,000,000. The int constant is
    	// widened to long by the long operand. Inputs above about 9.2e11 s wrap.
    	return p_periodInS * TEN_MILLION;
    }
}
