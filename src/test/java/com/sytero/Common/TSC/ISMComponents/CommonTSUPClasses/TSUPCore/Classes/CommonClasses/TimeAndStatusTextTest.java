/*
 * Checks the static conversions of a TimeT value (100 ns units counted from 1582-10-15) back to a
 * GregorianCalendar and to the dotted date-time text. It also checks the text StatusEnumPrinter
 * gives for a fully redundant group.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.Instant;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

import eu.cardamom.CdmwPlatformMngt.TechnicalStatus;

/**
 * The time conversions and the status texts that the updaters and order tasks send on.
 */
class TimeAndStatusTextTest
{
	/** 100 ns units between 1582-10-15 and 1970-01-01. */
	private static final long TIME_T_AT_EPOCH = 122192928000000000L;

	private static long timeT(Instant p_instant)
	{
		// Example: 2024-12-05T14:07:09.123Z is 1733407629123 ms, times 10000 plus the offset, so
		// the .123 milliseconds survive exactly.
		return TIME_T_AT_EPOCH + p_instant.toEpochMilli() * 10000L;
	}

	@Test
	void timeValuesKeepTheirMillisecondAndMonth()
	{
		TimeZone l_default = TimeZone.getDefault();
		// The expected text is UTC wall time, so the default zone is pinned to UTC and put back in
		// finally; that keeps other tests in the same JVM on their own zone.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try
		{
			Instant l_instant = Instant.parse("2024-12-05T14:07:09.123Z");
			GregorianCalendar l_calendar = CdmwTimeServiceAccessor.convertTimeValueToGregorianCalendar(timeT(l_instant));
			assertEquals(l_instant.toEpochMilli(), l_calendar.getTimeInMillis());
			// The text drops the milliseconds, so the .123 part must not appear.
			assertEquals("2024.12.05-14.07.09", CdmwTimeServiceAccessor.convertTimeValueToSutString(timeT(l_instant)));
		}
		finally
		{
			TimeZone.setDefault(l_default);
		}
	}

	@Test
	void aFullyRedundantGroupIsPrintedAsSuch()
	{
		assertEquals("FULLY_REDUNDANT", StatusEnumPrinter.componentGroupStatusToString(TechnicalStatus.GROUP_FULLY_REDUNDANT));
	}
}
