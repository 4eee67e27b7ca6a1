package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl;

import cdmw.clock.Util;
import cdmw.clock.cdmwTime;

import java.time.LocalDateTime;
import java.time.Month;
import java.util.Date;

import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CosClockService.Clock;
import org.omg.CosClockService.ClockCatalog;
import org.omg.CosClockService.ClockCatalogHelper;
import org.omg.CosClockService.ClockCatalogPackage.ClockEntry;
import org.omg.CosClockService.ClockCatalogPackage.UnknownEntry;
import org.omg.CosClockService.ControlledClock;
import org.omg.CosClockService.ControlledClockHelper;
import org.omg.CosClockService.TimeUnavailable;

/**
 * The Class TSCClock.
 * 
 */
public class TSCClock
{
	/** The controled clock. */
	private ControlledClock m_clock;

	/** The only instance: singleton. */
	private static TSCClock sm_instance;

	/** The ORB that resolves the clock service, created once. */
	private static ORB sm_orb;

	/**
	 * decoupling constructor. Don't use directly, use getClock instead.
	 */
	protected TSCClock()
	{
		// Resolves the clock at construction; if the lookup fails, m_clock stays null and the
		// getters retry it on later calls.
		initialize();
	}

	/**
	 * get (singleton) clock instance
	 * @return the instance
	 *  
	 */
	public static TSCClock getClock()
	{
		// Creation is serialized on the class lock, so concurrent first calls still build only one
		// instance.
		synchronized (TSCClock.class)
		{
			if (sm_instance == null)
			{
				sm_instance = new TSCClock();
			}
		}
		return sm_instance;
	}

	private long getFederatedTime()
	{
		// Stays 0 when the clock is unresolved or reports TimeUnavailable, so callers get 0
		// instead of an exception.
		long l_time = 0;
		try
		{
			ControlledClock l_clock = getInternalClock();
			if (l_clock != null)
			{
				l_time = l_clock.current_time();
			}
		}
		catch (TimeUnavailable l_ex)
		{
			TSCLogger.getInstance().log(TSCLogger.ERROR, "Unable to get time " + l_ex.getMessage());
		}
		return l_time;
	}

	private ControlledClock getInternalClock()
	{
		return m_clock;
	}

	/**
	 * Gets the time.
	 * 
	 * @return the time
	 */
	public Date getTime()
	{
		// Retries the catalog lookup on every call while the clock is still unresolved.
		if (getInternalClock() == null)
		{
			initialize();
		}
		return Util.current_time2date(getFederatedTime());
	}
	
	/**
	 * Gets the time.
	 * 
	 * @return LocalDateTime
	 */
	public LocalDateTime getTimeInstant()
	{
		if (getInternalClock() == null)
		{
			initialize();
		}
		long l_time = getFederatedTime();
		cdmwTime l_cdmwTime = Util.TimeT2cdmwTime(l_time);		
		
		// tm_year counts from 1900 and tm_mon from 0. For example, tm_msec 123, tm_usec 456 and
		// l_time ending in 7 (100 ns units) give 123456700 nanoseconds.
		LocalDateTime l_localDate = LocalDateTime.of( l_cdmwTime.tm_year + 1900,
													  Month.of(l_cdmwTime.tm_mon + 1),
													  l_cdmwTime.tm_mday,
													  l_cdmwTime.tm_hour,		
													  l_cdmwTime.tm_min,		
													  l_cdmwTime.tm_sec,		
													  l_cdmwTime.tm_msec *1000000 + l_cdmwTime.tm_usec *1000 + (int)(l_time % 10) * 100
														);
								  
		return l_localDate;
	}


	/**
	 * Gets the time.
	 * 
	 * @return the time
	 */
	public long getTimeLong()
	{
		if (getInternalClock() == null)
		{
			initialize();
		}
		return getFederatedTime();
	}

	/**
	 * Initializes the clock.
	 */
	public void initialize()
	{
		ORB l_orb;

		// A full ORB (not the singleton one) is needed to resolve initial references; it reads
		// them from the ORBInitRef properties. It is created once, so repeated initialize calls do
		// not create new ORBs.
		synchronized (TSCClock.class)
		{
			if (sm_orb == null)
			{
				sm_orb = org.omg.CORBA.ORB.init(new String[0], null);
			}
			l_orb = sm_orb;
		}

		// get initial references
		org.omg.CORBA.Object l_obj;
		try
		{
			// Get the Initial Clock
			l_obj = l_orb.resolve_initial_references("ClockService");
			ClockCatalog l_clockCatalog = ClockCatalogHelper.narrow(l_obj);
			ClockEntry l_clockEntry = l_clockCatalog.get_entry("FederatedControlledClock");
			Clock l_clock = l_clockEntry.subject;
			ControlledClock l_federatedControlledClock = ControlledClockHelper
					.narrow(l_clock);

			// Assigned only after every lookup and narrow succeeded, so a failed attempt leaves
			// the previous value in place.
			m_clock = l_federatedControlledClock;

		}
		catch (InvalidName l_ex)
		{
			TSCLogger
					.getInstance()
					.log("ERROR", "Abort clock init - Wrong name on resolve_initial_reference - ClockService does not exists", l_ex);
		}
		catch (UnknownEntry l_ex)
		{
			TSCLogger.getInstance().log("ERROR", "Abort clock init - Entry FederatedControlledClock does not exists - " + l_ex.getMessage(), l_ex);

		}
	}

	/**
	 * test the initialization of TSC clock.
	 * 
	 * @return true, if is initialized
	 */
	public boolean isInitialized()
	{
		// True only once a FederatedControlledClock has been resolved from the ClockService
		// catalog.
		return getInternalClock() != null;
	}
}
