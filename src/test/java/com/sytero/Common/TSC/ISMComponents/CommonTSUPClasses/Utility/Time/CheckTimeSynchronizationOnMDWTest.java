/*
 * Checks CheckTimeSynchronizationOnMDW.checkNodeSynchronization against a platform process whose
 * entity statuses the tests set. The caller's host is reached through an ORB, a component session
 * context or a process context. Each test first puts the local host's entity and another host's
 * entity in opposite states, so a result that followed the wrong host would fail. The platform is
 * shared by the class, while each test creates and shuts down its own ORB.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Time;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.omg.CORBA.ORB;
import org.omg.Components.CCMException;
import org.omg.Components._SessionContextLocalBase;

import eu.cardamom.CdmwPlatformMngt.ManagedElementContexts.ProcessContextHelper;
import standin.platform.FreePortPlatform;
import standin.platform.PlatformStandIn;

/**
 * The node is synchronised when the CdmwHostSynchronization entity of the caller's host (localhost
 * in the stand-in's description) is OK or DEGRADED; the host is found through the ORB's managed
 * process context, a component's session context or a process context.
 */
class CheckTimeSynchronizationOnMDWTest {

	/**
	 * Path of the local host's synchronisation entity; its status decides the result.
	 */
	private static final String LOCAL_SYNCHRONIZATION = "sys1.sys/localhost.host/CdmwHostSynchronization.ent";
	/**
	 * The same entity on another host, kept in the opposite state to catch a lookup of the wrong
	 * host.
	 */
	private static final String OTHER_SYNCHRONIZATION = "sys1.sys/hostB.host/CdmwHostSynchronization.ent";

	private static PlatformStandIn sm_platform;

	@BeforeAll
	static void startPlatform() throws Exception {
		sm_platform = FreePortPlatform.start().platform();
	}

	@AfterAll
	static void stopPlatform() {
		sm_platform.stop();
	}

	/**
	 * Builds a loopback-bound ORB; with the flag it also gets the ManagedProcessContext reference,
	 * and without that reference the ORB-based check returns false, as the second test shows.
	 */
	private static ORB orb(boolean p_withProcessContext) {
		Properties l_props = new Properties();
		l_props.setProperty("OAIAddr", "127.0.0.1");
		if (p_withProcessContext) {
			l_props.setProperty("ORBInitRef.ManagedProcessContext", sm_platform.corbaloc("ManagedProcessContext"));
		}
		return ORB.init(new String[0], l_props);
	}

	/** The session context a container gives its component: only the ManagedComponentContext service. */
	private static final class Session extends _SessionContextLocalBase {
		private static final long serialVersionUID = 1L;
		/**
		 * Null models a container that offers no component context.
		 */
		private final org.omg.CORBA.Object m_componentContext;

		Session(org.omg.CORBA.Object p_componentContext) {
			m_componentContext = p_componentContext;
		}

		@Override
		public org.omg.CORBA.Object resolve_service_reference(String p_serviceId) throws CCMException {
			// A missing context or any other service id is reported as CCMException.
			if (m_componentContext == null || !"ManagedComponentContext".equals(p_serviceId)) {
				throw new CCMException();
			}
			return m_componentContext;
		}

		@Override
		public org.omg.CORBA.Object get_CCM_object() {
			return null;
		}
	}

	@Test
	void followsTheSynchronizationEntityOfTheLocalHost() {
		ORB l_orb = orb(true);
		try {
			sm_platform.setStatus(LOCAL_SYNCHRONIZATION, "OK", "");
			sm_platform.setStatus(OTHER_SYNCHRONIZATION, "FAILED", "");
			assertTrue(CheckTimeSynchronizationOnMDW.checkNodeSynchronization(l_orb));

			// Sets the status through the platform's command string instead of setStatus; DEGRADED
			// still counts as synchronised.
			sm_platform.command("status " + LOCAL_SYNCHRONIZATION + " DEGRADED");
			assertTrue(CheckTimeSynchronizationOnMDW.checkNodeSynchronization(l_orb));

			// Swapping the two statuses shows the result follows the local host: FAILED locally
			// gives false even though the other host is OK.
			sm_platform.setStatus(LOCAL_SYNCHRONIZATION, "FAILED", "");
			sm_platform.setStatus(OTHER_SYNCHRONIZATION, "OK", "");
			assertFalse(CheckTimeSynchronizationOnMDW.checkNodeSynchronization(l_orb));
		} finally {
			l_orb.shutdown(true);
		}
	}

	@Test
	void findsTheHostThroughSessionOrProcessContextAndIsFalseWithoutContext() {
		// This ORB has no ManagedProcessContext reference, so only the explicit contexts can lead
		// to the host.
		ORB l_orb = orb(false);
		try {
			sm_platform.setStatus(LOCAL_SYNCHRONIZATION, "OK", "");
			sm_platform.setStatus(OTHER_SYNCHRONIZATION, "FAILED", "");
			// The session resolves ManagedComponentContext to the platform's object, and the host
			// is found from that object.
			assertTrue(CheckTimeSynchronizationOnMDW.checkNodeSynchronization(
					new Session(l_orb.string_to_object(sm_platform.corbaloc("ManagedComponentContext")))));
			// A process context narrowed from the platform's corbaloc also leads to the host.
			assertTrue(CheckTimeSynchronizationOnMDW.checkNodeSynchronization(
					ProcessContextHelper.narrow(l_orb.string_to_object(sm_platform.corbaloc("ManagedProcessContext")))));

			// A session that throws CCMException for every id yields false rather than an
			// exception.
			assertFalse(CheckTimeSynchronizationOnMDW.checkNodeSynchronization(new Session(null)));
			// The ORB lacks the process-context reference, so the check returns false.
			assertFalse(CheckTimeSynchronizationOnMDW.checkNodeSynchronization(l_orb));
		} finally {
			l_orb.shutdown(true);
		}
	}
}
