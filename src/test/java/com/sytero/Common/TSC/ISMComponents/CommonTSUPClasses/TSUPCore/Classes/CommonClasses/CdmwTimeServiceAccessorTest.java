/*
 * Checks that CdmwTimeServiceAccessor finds the federated controlled clock and executor through
 * whichever ClockCatalog it has been given. The test starts a PlatformStandIn, builds an ORB, and
 * narrows the platform's ClockService corbaloc to a catalog. It hands that catalog to the
 * accessor, which must happen before either init call. It then compares the resolved objects with
 * the catalog entries and their times with the wall clock. The ORB and platform are stopped in
 * finally, so a failed assertion does not leave them running.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.ORB;
import org.omg.CosClockService.ClockCatalog;
import org.omg.CosClockService.ClockCatalogHelper;
import org.omg.CosClockService.ClockCatalogPackage.ClockEntry;
import org.omg.CosClockService.ClockCatalogPackage.UnknownEntry;

import standin.platform.FreePortPlatform;
import standin.platform.PlatformStandIn;

/**
 * The federated controlled clock and executor are taken from the clock catalog set by the caller
 * (here the platform stand-in's ClockService); a catalog without the entry gives UnknownEntry.
 */
class CdmwTimeServiceAccessorTest {

	@Test
	void takesTheFederatedClockAndExecutorFromTheCatalog() throws Exception {
		PlatformStandIn l_platform = FreePortPlatform.start().platform();
		Properties l_props = new Properties();
		l_props.setProperty("OAIAddr", "127.0.0.1");
		ORB l_orb = ORB.init(new String[0], l_props);
		try {
			ClockCatalog l_catalog = ClockCatalogHelper
					.narrow(l_orb.string_to_object(l_platform.corbaloc("ClockService")));
			CdmwTimeServiceAccessor l_accessor = CdmwTimeServiceAccessor.getInstance();
			l_accessor.setClockCatalog(l_catalog);

			// The entry is kept before it is deleted so the very same entry can be registered
			// again; the later equivalence check against the executor compares with this entry's
			// subject.
			ClockEntry l_executorEntry = l_catalog.get_entry("FederatedControlledExecutor");
			l_catalog.delete_entry("FederatedControlledExecutor");
			// With the entry gone, the init call must fail with UnknownEntry, which shows that the
			// executor is looked up in the catalog passed to setClockCatalog.
			assertThrows(UnknownEntry.class, l_accessor::initFederatedControlledExecutor);
			l_catalog.register(l_executorEntry);

			// l_before and l_after bracket both current_time calls, so each TimeT read must fall
			// between them once it is converted to milliseconds.
			long l_before = System.currentTimeMillis();
			l_accessor.initFederatedControlledClock();
			l_accessor.initFederatedControlledExecutor();
			long l_clockTime = l_accessor.getFederatedControlledClock().current_time();
			long l_executorTime = l_accessor.getFederatedControlledExecutor().current_time();
			long l_after = System.currentTimeMillis();

			assertTrue(l_accessor.getFederatedControlledClock()
					._is_equivalent(l_catalog.get_entry("FederatedControlledClock").subject));
			assertTrue(l_accessor.getFederatedControlledExecutor()._is_equivalent(l_executorEntry.subject));
			// TimeT: 100 ns units since 1582-10-15, 122192928000000000 of them before 1970.
			long l_base = 122192928000000000L;
			// Example: with l_before = 1000 the lower bound is 122192928010000000. The upper bound
			// uses l_after + 1 because a TimeT carries sub-millisecond units that the truncated
			// l_after drops. The clock is read before the executor, so its time must not be later.
			assertTrue(l_base + l_before * 10000L <= l_clockTime && l_clockTime <= l_executorTime
					&& l_executorTime <= l_base + (l_after + 1) * 10000L, l_clockTime + " " + l_executorTime);
		} finally {
			l_orb.shutdown(true);
			l_platform.stop();
		}
	}
}
