/*
 * Starts one core against the platform for the whole class and checks against the memory model it
 * fills: the initial id set, that pushed status and property changes reach the model, that
 * failures, restart limits and console orders raise notifications, and that the application status
 * synchroniser and the accessor's defined-element checks answer as expected. Each pushed change is
 * a text command to the platform followed by polling the model until the expected value shows. All
 * tests share one running core and model, so a status one test changes stays changed for the tests
 * after it.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement;

import static com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement.RunningCore.PROC1;
import static com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement.RunningCore.PROC3;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.TreeSet;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryModel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.ApplicationStatusSynchroniser;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Application;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Component;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ComponentGroup;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_LogicalCommunication;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Node;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_PhysicalCommunication;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_System;

import eu.cardamom.CdmwPlatformMngt.ApplicationStatus;

/**
 * The start (TSupCoreMain) against the platform stand-in: the model, the pushed events, the
 * notifications and the calls that nothing in the start joins.
 */
class TSupCoreMainTest
{
	/** Every object of the model that the shipped system description gives. */
	static final String EXPECTED_MODEL = "[sys1.sys, sys1.sys/appl1.appl, sys1.sys/appl1.appl/GroupA.grp, "
		+ "sys1.sys/appl1.appl/LComm1.ent, sys1.sys/appl1.appl/hostB.host/CompServer2.proc, "
		+ "sys1.sys/appl1.appl/hostB.host/CompServer2.proc/CompA.comp, sys1.sys/appl1.appl/hostB.host/proc2.proc, "
		+ "sys1.sys/appl1.appl/hostB.host/proc2.proc/PComm2.ent, sys1.sys/appl1.appl/localhost.host/CompServer1.proc, "
		+ "sys1.sys/appl1.appl/localhost.host/CompServer1.proc/CompA.comp, "
		+ "sys1.sys/appl1.appl/localhost.host/CompServer1.proc/CompA.comp/PCommA.ent, sys1.sys/appl1.appl/localhost.host/proc1.proc, "
		+ "sys1.sys/appl1.appl/localhost.host/proc1.proc/PComm1.ent, sys1.sys/appl2.appl, "
		+ "sys1.sys/appl2.appl/hostB.host/proc3.proc, sys1.sys/hostB.host, sys1.sys/localhost.host]";
	private static final String APPL1 = "sys1.sys/appl1.appl";
	private static final String APPL2 = "sys1.sys/appl2.appl";
	private static final String HOST_B = "sys1.sys/hostB.host";
	/**
	 * procPath joins APPL1, the host and the process into ".../localhost.host/CompServer1.proc",
	 * to which the component segment is added.
	 */
	private static final String COMP = procPath("localhost", "CompServer1") + "/CompA.comp";
	private static final String PCOMM1 = PROC1 + "/PComm1.ent";

	/**
	 * Set by start before any test runs and stopped by stop after all of them.
	 */
	private static RunningCore sm_running;

	private static String procPath(String p_host, String p_proc)
	{
		// For example, ("localhost", "CompServer1") gives
		// "sys1.sys/appl1.appl/localhost.host/CompServer1.proc".
		return APPL1 + "/" + p_host + ".host/" + p_proc + ".proc";
	}

	@BeforeAll
	static void start() throws Exception
	{
		sm_running = new RunningCore();
	}

	@AfterAll
	static void stop()
	{
		sm_running.stop();
	}

	@SuppressWarnings("unchecked")
	static <T extends TSS_ManagedObject> T object(String p_id)
	{
		// Unchecked cast: the caller's declared type decides T, so an id of another kind fails
		// with ClassCastException at the assignment.
		return (T) MemoryModel.getInstance().retrieveObject(p_id);
	}

	static String modelIds()
	{
		TreeSet<String> l_ids = new TreeSet<>();
		// A TreeSet sorts the ids and drops duplicates, so the text does not depend on the model's
		// iteration order and can be compared with EXPECTED_MODEL as a string.
		MemoryModel.getInstance().retrieveAll().forEach(l_object -> l_ids.add(l_object.getManagedObjID()));
		return l_ids.toString();
	}

	private static void awaitModel(String p_command, Supplier<Object> p_read, Object p_expected) throws InterruptedException
	{
		// The command is sent first; the model changes only when its event arrives,
		// asynchronously.
		sm_running.m_platform.command(p_command);
		long l_end = System.currentTimeMillis() + RunningCore.WAIT_MS;
		// Polls every 50 ms for up to WAIT_MS (15000 ms); the assertion below then reads once more
		// and names the command if the value never came.
		while (!p_expected.equals(p_read.get()) && System.currentTimeMillis() < l_end)
		{
			Thread.sleep(50);
		}
		assertEquals(p_expected, p_read.get(), p_command);
	}

	@Test
	void theModelIsBuiltFromTheSnapshotWithoutTheBlackListedApplications()
	{
		assertEquals(EXPECTED_MODEL, modelIds());
		// The services application exists on the platform but is kept out of the model.
		assertNull(object("sys1.sys/CDMW_SERVICES.appl"));
		// The offline maximum restart attempt of the EDM data is applied to the processes.
		assertEquals(3, TSS_Process.getPredefinedMaxRestartAttempt());
		TSS_System l_system = object("sys1.sys");
		// Two applications, appl1 and appl2, matching the two ".appl" ids in EXPECTED_MODEL.
		assertEquals(2, l_system.getApplications().size());
	}

	@Test
	void pushedEventsUpdateTheModel() throws InterruptedException
	{
		// Each expected integer is the raw status's value() as the test pins it for the named
		// platform status.
		awaitModel("status sys1.sys SYSTEM_STOPPING", () -> ((TSS_System) object("sys1.sys")).getRawStatus().value(), 6);
		// The property's bare host name comes back as the full node id of hostB.
		awaitModel("property sys1.sys Cdmw.GlobalSupervisionHost string hostB",
				   () -> ((TSS_System) object("sys1.sys")).getMasterNodeID(), HOST_B);
		awaitModel("status " + APPL2 + " APPLICATION_STOPPED", () -> ((TSS_Application) object(APPL2)).getRawStatus().value(), 4);
		// A false Cdmw.RelevantIndicator reads back as MASKED; the process below follows the same
		// rule.
		awaitModel("property " + APPL2 + " Cdmw.RelevantIndicator boolean false",
				   () -> ((TSS_Application) object(APPL2)).getMaskedStatus().name(), "MASKED");
		awaitModel("status " + HOST_B + " HOST_UNREACHABLE", () -> ((TSS_Node) object(HOST_B)).getRawStatus().value(), 1);
		// A FAILED CdmwHostSynchronization entity under the host clears the node's time
		// synchronization flag.
		awaitModel("status " + HOST_B + "/CdmwHostSynchronization.ent FAILED",
				   () -> ((TSS_Node) object(HOST_B)).getTimeSynchrnoization(), false);
		awaitModel("status " + PROC3 + " PROCESS_STOPPED", () -> ((TSS_Process) object(PROC3)).getRawStatus().value(), 7);
		awaitModel("property " + PROC3 + " Cdmw.TraceFilters string *,*,0x0000001F",
				   () -> String.valueOf(((TSS_Process) object(PROC3)).getDiagnosticGenerationLevel()), "DiagnosticLevel_INFO");
		// IGNORE_ACTION as the restart action reads back as NO_AUTOMATIC_RESTART.
		awaitModel("property " + PROC3 + " Cdmw.AutoRestartInfo restartinfo IGNORE_ACTION,5,0",
				   () -> ((TSS_Process) object(PROC3)).isAutoRestart().name(), "NO_AUTOMATIC_RESTART");
		awaitModel("property " + PROC3 + " Cdmw.RelevantIndicator boolean false",
				   () -> ((TSS_Process) object(PROC3)).getMaskedStatus().name(), "MASKED");
		awaitModel("status " + COMP + " COMPONENT_FAILED_ERROR", () -> ((TSS_Component) object(COMP)).getRawStatus().value(), 5);
		// The redundancy state constant reads back as the text "Redundancy state passive".
		awaitModel("property " + COMP + " Cdmw.ReplicationRole redstate REDSTATE_PASSIVE",
				   () -> ((TSS_Component) object(COMP)).getReplicationRole(), "Redundancy state passive");
		awaitModel("status " + APPL1 + "/GroupA.grp GROUP_DEGRADED_REDUNDANCY",
				   () -> ((TSS_ComponentGroup) object(APPL1 + "/GroupA.grp")).getRawStatus().value(), 2);
		awaitModel("status " + PCOMM1 + " FAILED", () -> ((TSS_PhysicalCommunication) object(PCOMM1)).getRawStatus().name(), "FAILED");
		// autoEstablish 0 reads back as NO_AUTOMATIC_RE_ESTABILISHMENT, spelled as the enum
		// constant is.
		awaitModel("property " + APPL1 + "/LComm1.ent autoEstablish short 0",
				   () -> ((TSS_LogicalCommunication) object(APPL1 + "/LComm1.ent")).getEstablishmentMode().name(),
				   "NO_AUTOMATIC_RE_ESTABILISHMENT");
	}

	@Test
	void failuresRestartLimitsAndIOConsoleOrdersAreNotified() throws InterruptedException
	{
		// The word after the status is carried into the notification's details, where await looks
		// for it.
		sm_running.m_platform.command("status " + PROC1 + " PROCESS_FAILED_ERROR crashed");
		// await removes the notification it matches, so a later wait for the same kind and object
		// needs a new one.
		sm_running.await("ProcessFailure", PROC1, l_details -> l_details.contains("crashed"));

		// Two updates of the restart info are sent; the limit notification is awaited only after
		// the second.
		sm_running.m_platform.command("property " + PROC1 + " Cdmw.AutoRestartInfo restartinfo USE_COUNTER,3,2");
		sm_running.m_platform.command("property " + PROC1 + " Cdmw.AutoRestartInfo restartinfo USE_COUNTER,3,3");
		sm_running.await("MaxAutoRestartAttemptReached", PROC1, l_details -> l_details.contains("subjectType 1"));

		// The orders value is semicolon-separated key=value pairs; the notification is about the
		// objectID's object, and its details carry the order and the issuer.
		sm_running.m_platform.command("property sys1.sys IOConsoleOrders string objectID=" + PROC3
			+ ";objectName=proc3;objectApplicationName=appl2;orderMessage=STOP;result=0;issuer=other");
		sm_running.await("IOConsoleOrder", PROC3, l_details -> l_details.contains("order STOP") && l_details.contains("issuer other"));
	}

	@Test
	void applicationStatusSynchroniserWaitsForTheTargetStatusOrTimesOut() throws Exception
	{
		eu.cardamom.CdmwPlatformMngt.System l_system = CdmwMDWAccessor.getInstance().getSystem();
		// appl1 is expected to be running already, so the 5000 ms wait returns true.
		ApplicationStatusSynchroniser l_waitRunning = new ApplicationStatusSynchroniser(List.of("appl1"),
			List.of(ApplicationStatus.APPLICATION_RUNNING), l_system, 5000);
		assertTrue(l_waitRunning.waitForTargetStatus());

		ApplicationStatusSynchroniser l_waitStopped = new ApplicationStatusSynchroniser(List.of("appl1"),
			List.of(ApplicationStatus.APPLICATION_STOPPED), l_system, 300);
		// appl1 does not reach APPLICATION_STOPPED within 300 ms, so the wait returns false when
		// its time is up instead of throwing.
		assertFalse(l_waitStopped.waitForTargetStatus());
	}

	@Test
	void theAccessorTellsWhichElementsAreDefined() throws Exception
	{
		CdmwMDWAccessor l_accessor = CdmwMDWAccessor.getInstance();
		// Each check takes the full managed-object path, the same ids the model uses.
		assertTrue(l_accessor.isApplicationDefined(APPL1));
		assertTrue(l_accessor.isProcessDefined(PROC1));
		assertTrue(l_accessor.isNodeDefined(HOST_B));
		assertTrue(l_accessor.isLCommDefined(APPL1 + "/LComm1.ent"));
		assertTrue(l_accessor.isPCommDefined(PCOMM1));
		// A harmless mistake: an element path that the platform does not know.
		assertFalse(l_accessor.isProcessDefined(APPL1 + "/localhost.host/nothing.proc"));
	}
}
