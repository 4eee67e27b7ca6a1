/*
 * Drives each kind of control order through the core's order loop against one RunningCore that all
 * tests share; it is built once in start and stopped in stop. A test submits an order line and
 * waits for the matching result notification. It then checks the result word and the exact
 * life-cycle operations that the platform recorded for that order. Finally it reads platform
 * properties, statuses, collector filters or the memory model to see the effect. No method order
 * is set and the platform state is shared, so each test first sets the values it asserts on, and
 * the shutdown test brings its hosts back up afterwards.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement;

import static com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement.RunningCore.PROC1;
import static com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement.RunningCore.PROC2;
import static com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement.RunningCore.PROC3;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryModel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedElementMaskedStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Application;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;

import eu.cardamom.CdmwPlatformMngt.AutoRestartInfo;
import eu.cardamom.CdmwPlatformMngt.AutoRestartInfoHelper;
import eu.cardamom.CdmwPlatformMngt.RestartWarmthHelper;
import eu.cardamom.CdmwTrace.TraceFilter;

/**
 * The control orders as the start's order loop gives them, against the platform stand-in:
 * each order changes the platform and comes back as its result notification.
 */
class ControlOrdersTest
{
	/**
	 * Paths are slash-separated system, application, host, process and entity steps, each with a
	 * type suffix; PROC1 to PROC3 come from RunningCore.
	 */
	private static final String SYS = "sys1.sys";
	private static final String APPL1 = "sys1.sys/appl1.appl";
	private static final String APPL2 = "sys1.sys/appl2.appl";
	private static final String SERVICES = "sys1.sys/CDMW_SERVICES.appl";
	private static final String HOST_B = "sys1.sys/hostB.host";
	private static final String LOCAL_HOST = "sys1.sys/localhost.host";
	private static final String COMP_SERVER1 = "sys1.sys/appl1.appl/localhost.host/CompServer1.proc";
	private static final String COMP_SERVER2 = "sys1.sys/appl1.appl/hostB.host/CompServer2.proc";
	private static final String LCOMM = "sys1.sys/appl1.appl/LComm1.ent";
	private static final String PCOMM1 = PROC1 + "/PComm1.ent";
	private static final String PCOMM2 = PROC2 + "/PComm2.ent";
	private static final String PCOMMA = COMP_SERVER1 + "/CompA.comp/PCommA.ent";
	/** A physical communication whose entity has no requestedState. */
	private static final String PCOMM3 = PROC3 + "/PComm3.ent";
	private static final String WARMTH = "Cdmw.RequestedRestartWarmth";
	/**
	 * Trace filter values read as "component,domain,0xlevel" text, as the assertions below show.
	 */
	private static final String TRACE_FILTERS = "Cdmw.TraceFilters";

	private static RunningCore sm_running;

	@BeforeAll
	static void start() throws Exception
	{
		// The two extra lines add an entity PComm3 under PROC3 and give it an entityType, but no
		// requestedState; that gap is what makes the Start order on PCOMM3 fail in
		// physicalCommControl.
		sm_running = new RunningCore("entity " + PROC3 + " PComm3 OK", "property " + PCOMM3 + " entityType string PHYCOMM");
	}

	@AfterAll
	static void stop()
	{
		sm_running.stop();
	}

	/**
	 * Gives an order line to the start, waits for its result notification and returns its result;
	 * p_operations are the life-cycle operations the platform must have been called with.
	 */
	private static String order(String p_kind, String p_line, String... p_operations) throws InterruptedException
	{
		// Example: details "... result REQUEST_SUCCEED message done" give "REQUEST_SUCCEED". (?s)
		// lets .* cross line breaks, and if the pattern does not match, the whole details come
		// back and show up in the failure.
		return orderDetails(p_kind, p_line, p_operations).replaceFirst("(?s).* result (\\S+) message .*", "$1");
	}

	private static String orderDetails(String p_kind, String p_line, String... p_operations) throws InterruptedException
	{
		// The mark is taken before submitting, so only the operations caused by this order are
		// compared. For example, if 5 are recorded before and the order adds "appl1 initialise",
		// the sublist [5,6) must equal p_operations.
		int l_mark = sm_running.m_platform.getOperations().size();
		// Word 0 is the order kind, word 1 the target path and the rest the value, so a path must
		// contain no spaces; await is keyed on the result kind and that path.
		String[] l_words = p_line.split(" ");
		sm_running.m_core.submitOrder(l_words);
		String l_details = sm_running.await(p_kind, l_words[1], l_d -> true).details();
		List<String> l_operations = sm_running.m_platform.getOperations();
		// With no p_operations, this asserts that the platform was called with nothing, which the
		// refusal checks rely on.
		assertEquals(Arrays.asList(p_operations), l_operations.subList(l_mark, l_operations.size()), p_line);
		return l_details;
	}

	private static String string(String p_path, String p_property)
	{
		return sm_running.m_platform.getProperty(p_path, p_property).extract_string();
	}

	private static void setString(String p_path, String p_property, String p_value)
	{
		sm_running.m_platform.setProperty(p_path, p_property, "string", p_value);
	}

	private static String warmth(String p_path)
	{
		return RestartWarmthHelper.extract(sm_running.m_platform.getProperty(p_path, WARMTH)).toString();
	}

	private static void setWarmth(String p_path, String p_warmth)
	{
		sm_running.m_platform.setProperty(p_path, WARMTH, "warmth", p_warmth);
	}

	/** The level of the LocalCollector filter of a host for a component and a domain ("" for *). */
	private static String collectorLevel(String p_hostName, String p_component, String p_domain)
	{
		for (TraceFilter l_filter : sm_running.m_platform.getCollectorFilters(p_hostName))
		{
			if (l_filter.the_component_name.equals(p_component) && l_filter.the_domain.equals(p_domain))
			{
				// The level is printed in hex without leading zeros, so 0x8003 reads "8003"; a
				// host without a matching filter gives "none".
				return Long.toHexString(l_filter.the_value);
			}
		}
		return "none";
	}

	@SuppressWarnings("unchecked")
	private static <T> T model(String p_id)
	{
		// The cast is unchecked, so a wrong target type only fails with ClassCastException where
		// the caller uses the result.
		return (T) MemoryModel.getInstance().retrieveObject(p_id);
	}

	/** Starts appl1 with a start kind after giving it the other warmth and stale cool data. */
	private static void applicationStart(String p_order, String p_warmth, String p_dataToReset, String p_oldiQueuesToReset)
		throws InterruptedException
	{
		// Giving the opposite warmth and stale data first means each assertion afterwards proves
		// that the start order wrote the value, not that it was already there.
		String l_otherWarmth = "COLD_RESTART".equals(p_warmth) ? "HOT_RESTART" : "COLD_RESTART";
		setWarmth(APPL1, l_otherWarmth);
		setWarmth(PROC1, l_otherWarmth);
		setString(APPL1, "dataToReset", "stale");
		setString(APPL1, "oldiQueuesToReset", "stale");
		// Every start kind calls only initialise on appl1; the kinds differ only in the properties
		// they write.
		assertEquals("REQUEST_SUCCEED", order("ApplicationControlOrderResult", "ApplicationControlOrder " + APPL1 + " " + p_order,
			APPL1 + " initialise"));
		assertEquals(p_warmth, warmth(APPL1), p_order);
		assertEquals(p_warmth, warmth(PROC1), p_order);
		assertEquals(p_dataToReset, string(APPL1, "dataToReset"), p_order);
		assertEquals(p_oldiQueuesToReset, string(APPL1, "oldiQueuesToReset"), p_order);
	}

	@Test
	void applicationStartKinds() throws InterruptedException
	{
		applicationStart("ColdStart", "COLD_RESTART", "", "");
		applicationStart("HotStart", "HOT_RESTART", "", "");
		// DEFAULT_START=HOT in the shipped ControlOrderConfiguration.
		applicationStart("DefaultStart", "HOT_RESTART", "", "");
		// appl1 resets SFPL, AFTN_MESSAGES and OLDI_MESSAGES only (CoolDataToResetMapping); the OLDI
		// queues to reset are those of the order's ATSU names.
		applicationStart("CoolStart:SFPL+MAPPING+OLDI_MESSAGES:LFFF+EGTT", "HOT_RESTART", "SFPL,OLDI_MESSAGES", "LFFF, EGTT");
	}

	@Test
	void applicationRestartKinds() throws InterruptedException
	{
		String l_order = "ApplicationControlOrder " + APPL2 + " ";
		String l_result = "ApplicationControlOrderResult";
		setString(APPL2, "dataToReset", "stale");
		// ColdRestart clears the stale dataToReset, and CoolRestart writes its data list there.
		// Hot, default and cool restarts all call hot_restart on the platform.
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "ColdRestart", APPL2 + " cold_restart"));
		assertEquals("", string(APPL2, "dataToReset"));
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "HotRestart", APPL2 + " hot_restart"));
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "DefaultRestart", APPL2 + " hot_restart"));
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "CoolRestart:ALL_BUT_ENV", APPL2 + " hot_restart"));
		assertEquals("ALL_BUT_ENV", string(APPL2, "dataToReset"));
	}

	@Test
	void applicationStopAndShutdown() throws InterruptedException
	{
		assertEquals("REQUEST_SUCCEED", order("ApplicationControlOrderResult", "ApplicationControlOrder " + APPL2 + " Stop",
			APPL2 + " stop GRACEFUL"));
		// A graceful stop must leave the application in APPLICATION_STOPPED.
		assertEquals("APPLICATION_STOPPED", sm_running.m_platform.getStatus(APPL2));
		// An application has no shutdown: refused with its message, nothing called.
		String l_details = orderDetails("ApplicationControlOrderResult", "ApplicationControlOrder " + APPL2 + " Shutdown");
		assertTrue(l_details.contains("result REQUEST_ERROR message ") && l_details.contains("Unknown order."), l_details);
	}

	@Test
	void applicationDiagnosticLevel() throws InterruptedException
	{
		// PROC3's filters and appl2's collector level are saved first, to show that an appl1 order
		// leaves them unchanged.
		String l_proc3Filters = string(PROC3, TRACE_FILTERS);
		String l_appl2Level = collectorLevel("hostB", "", "appl2");
		String[] l_producers = { PROC1, PROC2, COMP_SERVER1, COMP_SERVER2 };
		for (String l_proc : l_producers)
		{
			// Starting every producer at 0xF makes the lowered ERROR level, 0x3, visible in the
			// result.
			setString(l_proc, TRACE_FILTERS, "*,*,0x0000000F");
		}
		assertEquals("REQUEST_SUCCEED", order("ApplicationDiagnosticLevelOrderResult", "ApplicationDiagnosticLevelOrder " + APPL1 + " ERROR generation"));
		for (String l_proc : l_producers)
		{
			assertEquals("*,*,0x00000003", string(l_proc, TRACE_FILTERS), l_proc);
		}
		assertEquals(l_proc3Filters, string(PROC3, TRACE_FILTERS));

		assertEquals("REQUEST_SUCCEED", order("ApplicationDiagnosticLevelOrderResult", "ApplicationDiagnosticLevelOrder " + APPL1 + " ERROR distribution"));
		// Distribution sets the appl1-domain LocalCollector filter on each host the application
		// runs on; 8003 is the 0x3 level with the 0x8000 bit set.
		assertEquals("8003", collectorLevel("localhost", "", "appl1"));
		assertEquals("8003", collectorLevel("hostB", "", "appl1"));
		// The components of a component server get the level too.
		assertEquals("8003", collectorLevel("hostB", "CompA", ""));
		assertEquals(l_appl2Level, collectorLevel("hostB", "", "appl2"));
	}

	@Test
	void applicationDiagnosticOnOff() throws InterruptedException
	{
		// Generation keeps the performance (0x8000) and security log (0x100000) bits.
		setString(PROC1, TRACE_FILTERS, "*,*,0x0010800F");
		assertEquals("REQUEST_SUCCEED", order("ApplicationDiagnosticOrderResult", "ApplicationDiagnosticOrder " + APPL1 + " DISABLE generation"));
		// Traced: 0x0010800F loses its low level bits and keeps 0x108000, giving 0x00108000; PROC2
		// has none of the kept bits, so it ends at zero.
		assertEquals("*,*,0x00108000", string(PROC1, TRACE_FILTERS));
		assertEquals("*,*,0x00000000", string(PROC2, TRACE_FILTERS));

		// ENABLE uses DEFAULT_PROCESS_DIAGNOSTIC_LEVEL (WARN).
		assertEquals("REQUEST_SUCCEED", order("ApplicationDiagnosticOrderResult", "ApplicationDiagnosticOrder " + APPL1 + " ENABLE distribution"));
		// WARN shows as 0x7 under the 0x8000 bit.
		assertEquals("8007", collectorLevel("localhost", "", "appl1"));
		assertEquals("8007", collectorLevel("hostB", "", "appl1"));
	}

	@Test
	void applicationMaskedStatus() throws InterruptedException
	{
		assertEquals("REQUEST_SUCCEED", order("ApplicationMaskedStatusOrderResult", "ApplicationMaskedStatusOrder " + APPL2 + " MASKED"));
		// Masking is applied in two places: the platform's Cdmw.RelevantIndicator turns false, and
		// the memory model object is marked MASKED.
		assertFalse(sm_running.m_platform.getProperty(APPL2, "Cdmw.RelevantIndicator").extract_boolean());
		assertEquals(ManagedElementMaskedStatusType.MASKED, ((TSS_Application) model(APPL2)).getMaskedStatus());
	}

	@Test
	void logicalCommControlAndEstablishmentMode() throws InterruptedException
	{
		// Stopping the logical communication detaches each physical one under it, including
		// PCOMMA, which lies under a component of a component server.
		assertEquals("REQUEST_SUCCEED", order("LogicalCommControlOrderResult", "LogicalCommControlOrder " + LCOMM + " Stop"));
		for (String l_pComm : new String[] { PCOMM1, PCOMM2, PCOMMA })
		{
			assertEquals("DETACHED", string(l_pComm, "requestedState"), l_pComm);
		}

		String l_order = "LogicalCommEstablishmentModeOrder " + LCOMM + " ";
		// The order values are spelled ESTABILISHMENT, and the platform's autoEstablish short
		// becomes 0 or 1.
		assertEquals("REQUEST_SUCCEED", order("LogicalCommEstablishmentModeOrderResult", l_order + "NO_AUTOMATIC_RE_ESTABILISHMENT"));
		assertEquals(0, sm_running.m_platform.getProperty(LCOMM, "autoEstablish").extract_short());
		assertEquals("REQUEST_SUCCEED", order("LogicalCommEstablishmentModeOrderResult", l_order + "AUTOMATIC_RE_ESTABILISHMENT"));
		assertEquals(1, sm_running.m_platform.getProperty(LCOMM, "autoEstablish").extract_short());
	}

	@Test
	void physicalCommControl() throws InterruptedException
	{
		String l_order = "PhysicalCommControlOrder " + PCOMM1 + " ";
		String l_result = "PhysicalCommControlOrderResult";
		// Start, Restart and Stop set requestedState to ATTACHED, RESTART and DETACHED in turn,
		// with no life-cycle operation.
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "Start"));
		assertEquals("ATTACHED", string(PCOMM1, "requestedState"));
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "Restart"));
		assertEquals("RESTART", string(PCOMM1, "requestedState"));
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "Stop"));
		assertEquals("DETACHED", string(PCOMM1, "requestedState"));

		// PCOMM3 has no requestedState, so its order is refused as not supported and the platform
		// is not called.
		String l_details = orderDetails(l_result, "PhysicalCommControlOrder " + PCOMM3 + " Start");
		assertTrue(l_details.contains("result REQUEST_ERROR message ") && l_details.contains("not supported."), l_details);
	}

	@Test
	void nodeCommands() throws InterruptedException
	{
		String l_order = "NodeCommand " + HOST_B + " ";
		String l_result = "NodeControlOrderResult";
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "SHUTDOWN", HOST_B + " shutdown"));
		// After shutdown the host is unreachable, which makes the next START take the cold_restart
		// path.
		assertEquals("HOST_UNREACHABLE", sm_running.m_platform.getStatus(HOST_B));
		// START of an unreachable host restarts it ...
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "START", HOST_B + " cold_restart"));
		// ... of a reachable one starts again its processes that the model holds (not TraceCollector).
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "START", PROC2 + " initialise", COMP_SERVER2 + " initialise",
			PROC3 + " initialise"));
		// STOP maps to stop_host, REBOOT to cold_reboot and RESTART to cold_restart.
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "STOP", HOST_B + " stop_host"));
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "REBOOT", HOST_B + " cold_reboot"));
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "RESTART", HOST_B + " cold_restart"));
	}

	@Test
	void systemStartKinds() throws InterruptedException
	{
		String l_order = "SystemControlOrder " + SYS + " ";
		String l_result = "SystemControlOrderResult";
		// Setting HOT_RESTART first makes the COLD_RESTART expected after ColdStart prove that the
		// order wrote it.
		for (String l_path : new String[] { SYS, APPL2, PROC3 })
		{
			setWarmth(l_path, "HOT_RESTART");
		}
		setString(APPL1, "dataToReset", "stale");
		// The system start itself is a single start call; the warmth and reset data are written
		// before it.
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "ColdStart", SYS + " start"));
		assertEquals("", string(APPL1, "dataToReset"));
		for (String l_path : new String[] { SYS, APPL2, PROC3 })
		{
			assertEquals("COLD_RESTART", warmth(l_path), l_path);
		}
		// A cool start prepares every application of the system, supervised or not.
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "CoolStart:ALL_BUT_ENV", SYS + " start"));
		assertEquals("HOT_RESTART", warmth(PROC3));
		assertEquals("ALL_BUT_ENV", string(APPL2, "dataToReset"));
		assertEquals("ALL_BUT_ENV", string(SERVICES, "dataToReset"));
		assertEquals("", string(APPL1, "dataToReset"));
		// Other starts reset the cool data of the supervised applications only.
		setWarmth(PROC3, "COLD_RESTART");
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "HotStart", SYS + " start"));
		assertEquals("HOT_RESTART", warmth(PROC3));
		assertEquals("", string(APPL2, "dataToReset"));
		assertEquals("ALL_BUT_ENV", string(SERVICES, "dataToReset"));
		setWarmth(PROC3, "COLD_RESTART");
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "DefaultStart", SYS + " start"));
		assertEquals("HOT_RESTART", warmth(PROC3));
	}

	@Test
	void systemRestartKindsAndStop() throws InterruptedException
	{
		String l_order = "SystemControlOrder " + SYS + " ";
		String l_result = "SystemControlOrderResult";
		// Stop is graceful, and ColdRestart then brings the system back to SYSTEM_STARTED.
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "Stop", SYS + " stop GRACEFUL"));
		assertEquals("SYSTEM_STOPPED", sm_running.m_platform.getStatus(SYS));
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "ColdRestart", SYS + " cold_restart"));
		assertEquals("SYSTEM_STARTED", sm_running.m_platform.getStatus(SYS));
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "HotRestart", SYS + " hot_restart"));
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "DefaultRestart", SYS + " hot_restart"));
		// The data list after the colon, here SFPL, is written to appl1's dataToReset.
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "CoolRestart:SFPL", SYS + " hot_restart"));
		assertEquals("SFPL", string(APPL1, "dataToReset"));
	}

	@Test
	void systemShutdownLocalHostLast() throws InterruptedException
	{
		// The operations list is compared in order, so hostB must be shut down before the local
		// host.
		assertEquals("REQUEST_SUCCEED", order("SystemControlOrderResult", "SystemControlOrder " + SYS + " Shutdown",
			HOST_B + " shutdown", LOCAL_HOST + " shutdown"));
		assertEquals("HOST_UNREACHABLE", sm_running.m_platform.getStatus(LOCAL_HOST));
		// Up again for the other tests (a remote host's collector is only reached when it is up).
		order("NodeControlOrderResult", "NodeCommand " + HOST_B + " RESTART", HOST_B + " cold_restart");
		order("NodeControlOrderResult", "NodeCommand " + LOCAL_HOST + " RESTART", LOCAL_HOST + " cold_restart");
	}

	private static String restartInfo(String p_proc)
	{
		AutoRestartInfo l_info = AutoRestartInfoHelper.extract(sm_running.m_platform.getProperty(p_proc, "Cdmw.AutoRestartInfo"));
		// Text is control,max,current, for example "USE_COUNTER,3,2".
		return l_info.auto_restart_control + "," + l_info.max_nbr_of_restart_attempt + ","
			+ l_info.current_nbr_of_restart_attempt;
	}

	@Test
	void restartPolicies() throws InterruptedException
	{
		assertEquals("REQUEST_SUCCEED", order("SystemProcessRestartPolicyOrderResult", "SystemProcessRestartPolicyOrder " + SYS + " NO_AUTOMATIC_RESTART"));
		for (String l_proc : new String[] { PROC1, PROC2, PROC3, COMP_SERVER1 })
		{
			// Each process gets IGNORE_ACTION with a maximum of 0, and its current count is left
			// as it was.
			assertTrue(restartInfo(l_proc).matches("IGNORE_ACTION,0,\\d+"), l_proc + " " + restartInfo(l_proc));
		}
		// The maximum comes from the offline configuration (MaxProcessRestartAttempt=3); the count is kept.
		sm_running.m_platform.setProperty(PROC3, "Cdmw.AutoRestartInfo", "restartinfo", "IGNORE_ACTION,0,2");
		// The order kind ends in Task while its result kind ends in Result, as with the other
		// process orders.
		assertEquals("REQUEST_SUCCEED", order("ProcessRestartPolicyOrderResult", "ProcessRestartPolicyOrderTask " + PROC3 + " AUTOMATIC_RESTART"));
		assertEquals("USE_COUNTER,3,2", restartInfo(PROC3));
	}

	@Test
	void processControl() throws InterruptedException
	{
		String l_order = "ProcessControlOrderTask " + PROC3 + " ";
		String l_result = "ProcessControlOrderResult";
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "STOP", PROC3 + " stop GRACEFUL"));
		assertEquals("PROCESS_STOPPED", sm_running.m_platform.getStatus(PROC3));
		// HOT_RESTART is set before START, so COLD_RESTART afterwards proves that START wrote it
		// along with initialise.
		setWarmth(PROC3, "HOT_RESTART");
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "START", PROC3 + " initialise"));
		assertEquals("COLD_RESTART", warmth(PROC3));
		assertEquals("PROCESS_RUNNING", sm_running.m_platform.getStatus(PROC3));
		// RESTART maps to hot_restart and ABORT to stop ABORT.
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "RESTART", PROC3 + " hot_restart"));
		assertEquals("REQUEST_SUCCEED", order(l_result, l_order + "ABORT", PROC3 + " stop ABORT"));
	}

	@Test
	void processDiagnostics() throws InterruptedException
	{
		assertEquals("REQUEST_SUCCEED", order("ProcessDiagnosticLevelOrderResult", "ProcessDiagnosticLevelOrderTask " + PROC3 + " INFO distribution"));
		// INFO distribution gives 800f on appl2's hostB filter, and the model keeps INFO as the
		// process's distribution level.
		assertEquals("800f", collectorLevel("hostB", "", "appl2"));
		assertEquals(DiagnosticLevel.DiagnosticLevel_INFO, ((TSS_Process) model(PROC3)).getDiagnosticDistributionLevel());

		assertEquals("REQUEST_SUCCEED", order("ProcessDiagnosticOrderResult", "ProcessDiagnosticOrderTask " + PROC3 + " ENABLE generation"));
		// ENABLE generation uses the default WARN level, 0x7, and DISABLE distribution then leaves
		// only the 0x8000 bit, "8000".
		assertEquals("*,*,0x00000007", string(PROC3, TRACE_FILTERS));
		assertEquals("REQUEST_SUCCEED", order("ProcessDiagnosticOrderResult", "ProcessDiagnosticOrderTask " + PROC3 + " DISABLE distribution"));
		assertEquals("8000", collectorLevel("hostB", "", "appl2"));
	}

	@Test
	void processMaskedStatus() throws InterruptedException
	{
		assertEquals("REQUEST_SUCCEED", order("ProcessMaskedStatusOrderResult", "ProcessMaskedStatusOrderTask " + PROC2 + " MASKED"));
		assertFalse(sm_running.m_platform.getProperty(PROC2, "Cdmw.RelevantIndicator").extract_boolean());
		assertEquals(ManagedElementMaskedStatusType.MASKED, ((TSS_Process) model(PROC2)).getMaskedStatus());
	}

	@Test
	void refusedLinesAreReportedAndTheLoopGoesOn() throws Exception
	{
		// readCommands reads lines until "stop" or the end of input and prints a refusal for each
		// bad line; the PrintStream flushes on each line.
		ByteArrayOutputStream l_output = new ByteArrayOutputStream();
		sm_running.m_core.readCommands(new BufferedReader(new StringReader(String.join("\n",
			"NoSuchOrder " + PROC1 + " STOP",
			"ProcessControlOrderTask sys1.sys/appl1.appl/hostB.host/nowhere.proc STOP",
			"ProcessControlOrderTask " + PROC1 + " NOSUCHVALUE",
			"ProcessMaskedStatusOrderTask " + PROC1 + " UNMASKED",
			"stop",
			"ProcessMaskedStatusOrderTask " + PROC1 + " MASKED"))), new PrintStream(l_output, true));
		String[] l_lines = l_output.toString().split("\n");
		// Exactly three refusals are expected (unknown kind, path missing from the model, unknown
		// value); the UNMASKED line is accepted, so it prints nothing.
		assertEquals(3, l_lines.length, l_output.toString());
		assertTrue(l_lines[0].startsWith("Order refused: NoSuchOrder ") && l_lines[0].contains("unknown order"), l_lines[0]);
		assertTrue(l_lines[1].contains("nowhere.proc") && l_lines[1].contains("not found in data model"), l_lines[1]);
		assertTrue(l_lines[2].contains("NOSUCHVALUE"), l_lines[2]);
		// The line after the refused ones was carried out; the one after "stop" was not read.
		assertTrue(sm_running.await("ProcessMaskedStatusOrderResult", PROC1, l_d -> true).details().contains("order UNMASKED result REQUEST_SUCCEED"));
		// No second result within 1000 ms shows that the MASKED line after "stop" was never read.
		assertFalse(sm_running.cameIn("ProcessMaskedStatusOrderResult", PROC1, 1000));
	}
}
