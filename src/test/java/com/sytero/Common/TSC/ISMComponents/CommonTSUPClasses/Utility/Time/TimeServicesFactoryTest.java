package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/**
 * The host-clock time service: UTC as the JVM's zone, SUT and OT time as Date and as TimeT (100 ns
 * since 1582-10-15), and the conversions between the time bases.
 */
class TimeServicesFactoryTest {

	@Test
	void hostClockGivesTheTimeInBothTimeBasesWithUtcAsDefaultZone() throws Exception {
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		long l_before = System.currentTimeMillis();
		ITimeServices l_clock = TimeServicesFactory.createTimeService();
		long l_sut = l_clock.getSUTCurrentTime().getTime();
		long l_ot = l_clock.getOTCurrentTime().getTime();
		long l_sutTimeT = l_clock.getSUTCurrentTimeToLong();
		long l_otTimeT = l_clock.getOTCurrentTimeToLong();
		long l_after = System.currentTimeMillis();

		assertEquals("UTC", TimeZone.getDefault().getID());
		assertTrue(l_before <= l_sut && l_sut <= l_ot && l_ot <= l_after, l_before + " " + l_sut + " " + l_ot);
		// 1970-01-01 is 141427 days after 1582-10-15.
		long l_base = 141427L * 86400L * 10000000L;
		assertTrue(l_base + l_before * 10000L <= l_sutTimeT && l_sutTimeT <= l_otTimeT
				&& l_otTimeT <= l_base + l_after * 10000L, l_sutTimeT + " " + l_otTimeT);
	}

	@Test
	void convertsBetweenTimeBases() {
		ITimeServices l_clock = TimeServicesFactory.createTimeService();
		long l_base = AbstractTimeService.TIME_BASE;

		assertEquals(0L, l_clock.convertfromEvot2Epoch(l_base));
		assertEquals(l_base + 15L, l_clock.convertfromEpoch2Evot(15L));
		assertEquals(15000000L, l_clock.convertFromMilliseconds2HundredsOfNs(1500L));
		assertEquals(2L, l_clock.convertFromHundredsOfNs2Milliseconds(25999L));
		assertEquals(-1500L, l_clock.convertFromHundredsOfNs2Milliseconds(l_clock.convertFromMilliseconds2HundredsOfNs(-1500L)));
		// Beyond the range of TimeT in milliseconds the result saturates instead of wrapping.
		assertEquals(Long.MAX_VALUE, l_clock.convertFromMilliseconds2HundredsOfNs(Long.MAX_VALUE / 1000L));
	}
}
