package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Time;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Properties;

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

import standin.platform.PlatformStandIn;

/**
 * The CDMW clock reads SUT and OT time from the platform stand-in's ClockService (resolved through
 * the ORB or through a component's CCM context), and finds and unregisters custom controlled
 * executors in its catalog.
 */
class CDMWClockTest {

	private static PlatformStandIn sm_platform;
	private static ORB sm_orb;

	@BeforeAll
	static void startPlatform() throws Exception {
		int l_port;
		try (ServerSocket l_socket = new ServerSocket(0)) {
			l_port = l_socket.getLocalPort();
		}
		sm_platform = PlatformStandIn.start(l_port, Paths.get("config/SystemDescription.txt"));
		Properties l_props = new Properties();
		l_props.setProperty("org.omg.CORBA.ORBClass", "org.jacorb.orb.ORB");
		l_props.setProperty("org.omg.CORBA.ORBSingletonClass", "org.jacorb.orb.ORBSingleton");
		l_props.setProperty("OAIAddr", "127.0.0.1");
		l_props.setProperty("ORBInitRef.ClockService", "corbaloc::127.0.0.1:" + l_port + "/ClockService");
		sm_orb = ORB.init(new String[0], l_props);
	}

	@AfterAll
	static void stopPlatform() {
		sm_orb.shutdown(true);
		sm_platform.stop();
	}

	/** A component's context offering the ORB's initial references as its service references. */
	private static final class Context extends org.omg.CORBA.LocalObject implements CCMContext {
		private static final long serialVersionUID = 1L;

		@Override
		public org.omg.CORBA.Object resolve_service_reference(String p_serviceId) throws CCMException {
			try {
				return sm_orb.resolve_initial_references(p_serviceId);
			} catch (org.omg.CORBA.ORBPackage.InvalidName l_ex) {
				throw new CCMException();
			}
		}
	}

	@Test
	void readsSutAndOtTimeFromTheClockService() throws Exception {
		for (ICustomTimer l_clock : Arrays.asList(TimeServicesFactory.createTimeService(sm_orb),
				TimeServicesFactory.createTimeService(new Context()))) {
			long l_before = System.currentTimeMillis();
			long l_sut = l_clock.getSUTCurrentTime().getTime();
			long l_ot = l_clock.getOTCurrentTime().getTime();
			long l_sutTimeT = l_clock.getSUTCurrentTimeToLong();
			long l_otTimeT = l_clock.getOTCurrentTimeToLong();
			long l_after = System.currentTimeMillis();

			assertTrue(l_before <= l_sut && l_sut <= l_ot && l_ot <= l_after, l_before + " " + l_sut + " " + l_ot);
			assertTrue(l_clock.convertfromEpoch2Evot(l_before * 10000L) <= l_sutTimeT && l_sutTimeT <= l_otTimeT
					&& l_otTimeT <= l_clock.convertfromEpoch2Evot((l_after + 1) * 10000L), l_sutTimeT + " " + l_otTimeT);
		}
	}

	@Test
	void findsAndUnregistersCustomControlledExecutorsOfTheCatalog() throws Exception {
		ICustomTimer l_clock = TimeServicesFactory.createTimeService(sm_orb);
		ClockCatalog l_catalog = ClockCatalogHelper.narrow(sm_orb.resolve_initial_references("ClockService"));
		// A custom executor that another process registered.
		l_catalog.register(new ClockEntry(l_catalog.get_entry("FederatedControlledExecutor").subject, "MyExecutor"));

		ControlledExecutor l_custom = l_clock.getCustomControlledExecutor("MyExecutor");
		assertTrue(l_custom._is_equivalent(l_catalog.get_entry("MyExecutor").subject));
		assertTrue(l_custom.current_time() > 0);

		l_clock.unregisterCustomControlledExecutor("MyExecutor");
		assertThrows(UnknownEntry.class, () -> l_catalog.get_entry("MyExecutor"));
	}
}
