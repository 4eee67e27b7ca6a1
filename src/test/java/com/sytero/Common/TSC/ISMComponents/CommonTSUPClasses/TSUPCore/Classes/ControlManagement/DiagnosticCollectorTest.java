/*
 * Tests the diagnostic collector that RunningCore's start sets going, feeding it trace batches
 * sent by the platform. One collector, its rate window and the received diagnostics are shared, so
 * @Order fixes the run order and the counts build up from test to test. sendThenMarker follows
 * each batch with a WARN trace from PROC1, which is handed on; the marker's arrival is taken as
 * the point by which the batch before it was handled. That lets a dropped batch be told apart from
 * a late one.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement;

import static com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement.RunningCore.PROC1;
import static com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement.RunningCore.PROC2;
import static com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement.RunningCore.PROC3;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.UserCollector.CollectorControl;

/**
 * The diagnostic collector that the start sets going, fed by trace batches that the platform
 * stand-in sends to its MIOP group.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DiagnosticCollectorTest
{
	private static final long WARN = 0x4;
	private static final long DEBUG_2 = 0x40;
	/** A process of the black-listed application, so unknown to the model. */
	private static final String UNKNOWN_PROC = "sys1.sys/CDMW_SERVICES.appl/localhost.host/TraceCollector.proc";
	/** The rate window of the collector. */
	private static final long WINDOW_MS = 60000;

	private static RunningCore sm_running;
	/**
	 * Taken just after the core is built, this time is at or after the real window start, so
	 * waiting past it plus a margin passes the window's end.
	 */
	private static long sm_startTime;

	@BeforeAll
	static void start() throws Exception
	{
		sm_running = new RunningCore();
		// The window starts in the core's start (startCollectorControl, its last step), so by now.
		sm_startTime = System.currentTimeMillis();
	}

	@AfterAll
	static void stop()
	{
		sm_running.stop();
	}

	private static List<String> sendThenMarker(String p_process, long p_level, int p_count, String p_text, int p_before)
		throws InterruptedException
	{
		sm_running.m_platform.sendTraces(p_process, p_level, p_count, p_text);
		sm_running.m_platform.sendTraces(PROC1, WARN, 1, "marker");
		// Waits until p_before + 1 diagnostics have arrived in all, counting earlier ones; if
		// anything from the batch had been handed on, the marker would not be last.
		List<String> l_received = sm_running.awaitDiagnostics(p_before + 1);
		assertTrue(l_received.get(l_received.size() - 1).contains("marker"), l_received.toString());
		return l_received;
	}

	@Test
	@Order(1)
	void enabledLevelsOfKnownProcessesAreHandedOnAndTheOthersDropped() throws InterruptedException
	{
		sm_running.m_platform.sendTraces(PROC1, WARN, 3, "three warnings");
		List<String> l_received = sm_running.awaitDiagnostics(3);
		assertEquals(3, l_received.size());
		assertTrue(l_received.get(0).contains("objectId=" + PROC1) && l_received.get(0).contains("three warnings")
				   && l_received.get(0).contains("objApplicationName=appl1"), l_received.get(0));

		// Traced: 3 received, then 4, 5 and 6, so each step adds only its marker and the batch is
		// dropped.
		assertEquals(4, sendThenMarker(PROC1, DEBUG_2, 2, "disabled level", 3).size());
		assertEquals(5, sendThenMarker(PROC3, WARN, 2, "skipped application", 4).size());
		assertEquals(6, sendThenMarker(UNKNOWN_PROC, WARN, 2, "unknown process", 5).size());
	}

	@Test
	@Order(2)
	void aMessageOnTheRestartLimitOfAPhysicalCommunicationIsNotified() throws InterruptedException
	{
		String l_pcomm = PROC1 + "/PComm1.ent";
		sm_running.m_platform.sendTraces(PROC1, WARN, 1,
			"Max number of Autorestart attempts reached for physical communication: " + l_pcomm);
		// The notification is keyed on the physical communication's path and must carry
		// subjectType 2.
		sm_running.await("MaxAutoRestartAttemptReached", l_pcomm, l_details -> l_details.contains("subjectType 2"));
	}

	@Test
	@Order(3)
	void moreMessagesThanTheMaximumRateInAMinuteAreNotifiedUntilTheWindowRestarts() throws InterruptedException
	{
		// The EDM data allows proc2 60 messages a minute.
		sm_running.m_platform.sendTraces(PROC2, WARN, 59, "below the rate");
		// 59 messages give no notification within 2 s; the 60th reaches the limit, and the
		// notification reports count 60.
		assertFalse(sm_running.cameIn("ProcessDiagnosticRateExceeded", PROC2, 2000));
		sm_running.m_platform.sendTraces(PROC2, WARN, 1, "on the rate");
		sm_running.await("ProcessDiagnosticRateExceeded", PROC2, l_details -> l_details.contains("count 60"));

		// Once the first window is over, the count starts again.
		Thread.sleep(Math.max(0, sm_startTime + WINDOW_MS + 3000 - System.currentTimeMillis()));
		sm_running.m_platform.sendTraces(PROC2, WARN, 1, "in a new window");
		// In the new window the single message counts from one, so no notification may come within
		// 3 s.
		assertFalse(sm_running.cameIn("ProcessDiagnosticRateExceeded", PROC2, 3000));
	}

	@Test
	@Order(4)
	void afterTheStopBatchesAreNoLongerHandedOn() throws InterruptedException
	{
		// Asking for 0 returns at once with everything received so far.
		int l_before = sm_running.awaitDiagnostics(0).size();
		CollectorControl.getInstance().stopCollectorControl();
		sm_running.m_platform.sendTraces(PROC1, WARN, 1, "after the stop");
		// The 2 s wait gives a late delivery time to show up before the count is compared.
		Thread.sleep(2000);
		assertEquals(l_before, sm_running.awaitDiagnostics(0).size());
	}
}
