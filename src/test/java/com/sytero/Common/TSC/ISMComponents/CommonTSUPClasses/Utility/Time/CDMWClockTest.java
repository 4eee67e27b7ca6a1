/*
 * Exercises the CORBA time service built by TimeServicesFactory against a platform process started
 * once for the class. The ClockService is reached in two ways: through the ORB's initial
 * reference, and through a hand-written CCM context that hands out a process-local
 * ClockCatalogImpl. The platform, the ORB and the local catalog are static and shared by every
 * test; they are set up before all tests and torn down after them. The failure paths are covered
 * too: an empty catalog or an ORB without the reference makes time reads throw
 * UnavailableTimeException, while executor lookup still works.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Time;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.omg.CORBA.ORB;
import org.omg.Components.CCMContext;
import org.omg.Components.CCMException;
import org.omg.CosClockService.ClockCatalog;
import org.omg.CosClockService.ClockCatalogHelper;
import org.omg.CosClockService.ClockCatalogPackage.ClockEntry;
import org.omg.CosClockService.ClockCatalogPackage.UnknownEntry;
import org.omg.CosClockService.PeriodicExecution.ControlledExecutor;
import org.omg.CosClockService.PeriodicExecution.Controller;
import org.omg.CosClockService.PeriodicExecution.Periodic;

import cdmw.clock.ClockCatalogImpl;

import standin.platform.FreePortPlatform;
import standin.platform.PlatformStandIn;

/**
 * The CDMW clock reads SUT and OT time from the ClockService (the platform stand-in's, resolved
 * through the ORB, or the process-local catalog seeded from it, resolved through a component's CCM
 * context), finds and unregisters custom controlled executors in its catalog, and creates and
 * registers new ones in the process-local catalog.
 */
class CDMWClockTest {

	/**
	 * Platform process holding the remote ClockService, started on a free port in startPlatform.
	 */
	private static PlatformStandIn sm_platform;
	/**
	 * ORB configured with the ClockService initial reference; Context also uses it to resolve
	 * every other service id.
	 */
	private static ORB sm_orb;
	/** The process-local ClockService the host hands to its components, seeded from the platform's. */
	private static ClockCatalog sm_localCatalog;

	@BeforeAll
	static void startPlatform() throws Exception {
		sm_platform = FreePortPlatform.start().platform();
		Properties l_props = new Properties();
		// Binds the ORB's object adapter to the loopback address so the test traffic stays on this
		// machine.
		l_props.setProperty("OAIAddr", "127.0.0.1");
		// corbaloc gives the platform's URL for the named object, so
		// resolve_initial_references("ClockService") reaches the platform's catalog.
		l_props.setProperty("ORBInitRef.ClockService", sm_platform.corbaloc("ClockService"));
		sm_orb = ORB.init(new String[0], l_props);
		// This must follow ORB.init, because the remote catalog wrapped here is resolved through
		// sm_orb.
		sm_localCatalog = new ClockCatalogImpl(
				ClockCatalogHelper.narrow(sm_orb.resolve_initial_references("ClockService")));
	}

	@AfterAll
	static void stopPlatform() {
		// shutdown(true) waits for pending requests before the platform below is stopped.
		sm_orb.shutdown(true);
		sm_platform.stop();
	}

	/**
	 * A component's context: ClockService is the given catalog, the other services are the
	 * ORB's initial references.
	 */
	private static final class Context extends org.omg.CORBA.LocalObject implements CCMContext {
		private static final long serialVersionUID = 1L;
		private final transient ClockCatalog m_clockService;

		Context(ClockCatalog p_clockService) {
			m_clockService = p_clockService;
		}

		@Override
		public org.omg.CORBA.Object resolve_service_reference(String p_serviceId) throws CCMException {
			// Only ClockService is overridden, so the time service under test reads its clocks
			// from the catalog given to the constructor.
			if ("ClockService".equals(p_serviceId)) {
				return m_clockService;
			}
			try {
				// Any other id goes to sm_orb; an unknown name surfaces as CCMException, the error
				// that resolve_service_reference declares.
				return sm_orb.resolve_initial_references(p_serviceId);
			} catch (org.omg.CORBA.ORBPackage.InvalidName l_ex) {
				throw new CCMException();
			}
		}
	}

	@Test
	void readsSutAndOtTimeFromTheClockService() throws Exception {
		// The same checks run over the ORB-based clock and the context-based clock, so both
		// resolution paths must agree.
		for (ICustomTimer l_clock : Arrays.asList(TimeServicesFactory.createTimeService(sm_orb),
				TimeServicesFactory.createTimeService(new Context(sm_localCatalog)))) {
			// Host readings taken before and after bracket all four clock reads.
			long l_before = System.currentTimeMillis();
			long l_sut = l_clock.getSUTCurrentTime().getTime();
			long l_ot = l_clock.getOTCurrentTime().getTime();
			long l_sutTimeT = l_clock.getSUTCurrentTimeToLong();
			long l_otTimeT = l_clock.getOTCurrentTimeToLong();
			long l_after = System.currentTimeMillis();

			// SUT is read before OT, so SUT must not exceed OT, and both must fall between the two
			// host readings.
			assertTrue(l_before <= l_sut && l_sut <= l_ot && l_ot <= l_after, l_before + " " + l_sut + " " + l_ot);
			// The bounds are host milliseconds times 10000, that is 100 ns units, moved to the
			// TimeT base; l_after + 1 allows for the sub-millisecond part of the last read, for
			// example a read at 1000.7 ms exceeds 1000 * 10000 but not 1001 * 10000.
			assertTrue(l_clock.convertfromEpoch2Evot(l_before * 10000L) <= l_sutTimeT && l_sutTimeT <= l_otTimeT
					&& l_otTimeT <= l_clock.convertfromEpoch2Evot((l_after + 1) * 10000L), l_sutTimeT + " " + l_otTimeT);
		}
	}

	@Test
	void aClockServiceWithoutTheClocksGivesUnavailableTime() {
		// An empty ClockCatalogImpl holds no SUT or OT clock entries, so the reads have nothing to
		// query.
		ICustomTimer l_clock = TimeServicesFactory.createTimeService(new Context(new ClockCatalogImpl()));
		assertThrows(UnavailableTimeException.class, l_clock::getSUTCurrentTime);
		// SUT is checked in Date form and OT in TimeT form, which covers both read paths'
		// failures.
		assertThrows(UnavailableTimeException.class, l_clock::getOTCurrentTimeToLong);
	}

	@Test
	void anOrbWithoutTheClockServiceGivesUnavailableTimeAndUncataloguedExecutors() throws Exception {
		Properties l_props = new Properties();
		l_props.setProperty("OAIAddr", "127.0.0.1");
		// This ORB has no ORBInitRef.ClockService, so the time service gets no catalog at all.
		ORB l_orb = ORB.init(new String[0], l_props);
		try {
			ICustomTimer l_clock = TimeServicesFactory.createTimeService(l_orb);
			assertThrows(UnavailableTimeException.class, l_clock::getSUTCurrentTimeToLong);
			assertThrows(UnavailableTimeException.class, l_clock::getOTCurrentTime);

			// Even without a catalog, asking for an executor yields a working one whose
			// current_time is positive.
			ControlledExecutor l_created = l_clock.getCustomControlledExecutor("NewExecutor");
			assertTrue(l_created.current_time() > 0);
			// Unregistering a name that no catalog holds must not throw.
			l_clock.unregisterCustomControlledExecutor("NewExecutor");
		} finally {
			// Shutting down this per-test ORB in finally leaves the shared one untouched.
			l_orb.shutdown(true);
		}
	}

	@Test
	void findsAndUnregistersCustomControlledExecutorsOfTheCatalog() throws Exception {
		ICustomTimer l_clock = TimeServicesFactory.createTimeService(sm_orb);
		// A direct handle on the platform catalog, used to plant an entry and inspect it without
		// going through the time service.
		ClockCatalog l_catalog = ClockCatalogHelper.narrow(sm_orb.resolve_initial_references("ClockService"));
		// A custom executor that another process registered.
		l_catalog.register(new ClockEntry(l_catalog.get_entry("FederatedControlledExecutor").subject, "MyExecutor"));

		// The lookup must return the planted object; _is_equivalent compares remote references,
		// because the two proxies are different Java objects.
		ControlledExecutor l_custom = l_clock.getCustomControlledExecutor("MyExecutor");
		assertTrue(l_custom._is_equivalent(l_catalog.get_entry("MyExecutor").subject));
		assertTrue(l_custom.current_time() > 0);

		l_clock.unregisterCustomControlledExecutor("MyExecutor");
		// After unregistering, the platform catalog no longer holds the name.
		assertThrows(UnknownEntry.class, () -> l_catalog.get_entry("MyExecutor"));

		// A name not yet in the (process-local) catalog: a new executor is registered under it.
		ICustomTimer l_hosted = TimeServicesFactory.createTimeService(new Context(sm_localCatalog));
		// The name is absent, so this call creates an executor and registers it in
		// sm_localCatalog.
		ControlledExecutor l_created = l_hosted.getCustomControlledExecutor("NewExecutor");
		// assertSame holds here because the in-process catalog returns the very object that was
		// registered.
		assertSame(l_created, sm_localCatalog.get_entry("NewExecutor").subject);
		// A second call finds the registered entry instead of creating another executor.
		assertSame(l_created, l_hosted.getCustomControlledExecutor("NewExecutor"));

		// Three runs prove repeated periodic execution rather than a single call.
		CountDownLatch l_runs = new CountDownLatch(3);
		Controller l_controller = l_created.enable_periodic_execution(new CountingPeriodic(l_runs));
		// Every 10 ms (TimeT units of 100 ns), no offset, no limit.
		l_controller.start(100000L, 0L, 0, sm_orb.create_any());
		try {
			// Three runs 10 ms apart need about 30 ms, so the 5 s bound only trips if execution
			// never starts.
			assertTrue(l_runs.await(5, TimeUnit.SECONDS), "periodic work not run");
		} finally {
			// terminate in finally stops the periodic work even when the wait fails, so it does
			// not keep running into later tests.
			l_controller.terminate();
		}

		l_hosted.unregisterCustomControlledExecutor("NewExecutor");
		assertThrows(UnknownEntry.class, () -> sm_localCatalog.get_entry("NewExecutor"));
		// Once unregistered, the name is free again and a fresh executor is created rather than
		// the old one returned.
		assertNotSame(l_created, l_hosted.getCustomControlledExecutor("NewExecutor"));
		// Removes the executor just created, leaving the shared local catalog without the name.
		l_hosted.unregisterCustomControlledExecutor("NewExecutor");
	}

	/** Periodic work counting down a latch at each run. */
	private static final class CountingPeriodic extends org.omg.CORBA.LocalObject implements Periodic {
		private static final long serialVersionUID = 1L;
		private final transient CountDownLatch m_runs;

		CountingPeriodic(CountDownLatch p_runs) {
			m_runs = p_runs;
		}

		@Override
		public boolean do_work(org.omg.CORBA.Any p_params) {
			// Each invocation counts down once, so three invocations release the test's wait.
			m_runs.countDown();
			return true;
		}
	}
}
