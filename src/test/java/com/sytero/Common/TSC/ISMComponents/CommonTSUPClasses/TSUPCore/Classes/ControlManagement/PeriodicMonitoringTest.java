/*
 * Checks that the core's periodic monitoring pulls statuses back from the platform after the test
 * overwrites them in the model, and that after monitoring stops the overwritten values stay. The
 * test reads five objects from the memory model, sets the group's status on the platform, then
 * waits until all five raw statuses match the platform's list. It overwrites them and expects the
 * refresh within two periods plus slack; after stopping it overwrites again and expects the same
 * diverged values two periods later.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement;

import static com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement.RunningCore.PROC3;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryModel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ApplicationRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ComponentGroupRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectTechnicalStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.NodeRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.NodeTechnicalStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.PartitionRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ProcessRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Application;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ComponentGroup;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Node;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_System;

/**
 * The periodic monitoring that the start sets going refreshes the model from the platform on
 * MONITORING_PERIOD (5 s in the shipped configuration), and stops refreshing once stopped.
 */
class PeriodicMonitoringTest
{
	/** The first refresh comes one to two periods after the start. */
	private static final long TWO_PERIODS_MS = 10000;
	/**
	 * Shared technical status for the overwrites that need no status of their own kind.
	 */
	private static final ManagedObjectTechnicalStatus CRITICAL = ManagedObjectTechnicalStatus.MANAGED_OBJECT_TECHNICAL_STATUS_CRITICAL;

	@SuppressWarnings("unchecked")
	private static <T> T object(String p_id)
	{
		// Unchecked cast: the assignment's declared type picks T, so an id of another kind fails
		// with ClassCastException where the result is assigned.
		return (T) MemoryModel.getInstance().retrieveObject(p_id);
	}

	/** Waits until every status reads as expected, and returns what they read. */
	private static List<Integer> statusesAfter(List<Supplier<Integer>> p_statuses, List<Integer> p_expected, long p_waitMs)
		throws InterruptedException
	{
		// Polls every 100 ms until the read list equals the expected one or the deadline passes,
		// then reads once more, so the caller asserts on the final values whether or not the wait
		// timed out.
		long l_end = System.currentTimeMillis() + p_waitMs;
		while (!p_expected.equals(read(p_statuses)) && System.currentTimeMillis() < l_end)
		{
			Thread.sleep(100);
		}
		return read(p_statuses);
	}

	private static List<Integer> read(List<Supplier<Integer>> p_statuses)
	{
		// Reads each supplier in list order, which is system, host, application, process, group,
		// the same order as the expected list.
		return p_statuses.stream().map(Supplier::get).toList();
	}

	@Test
	void theModelIsRefreshedUntilTheMonitoringStops() throws Exception
	{
		RunningCore l_running = new RunningCore();
		try
		{
			TSS_System l_system = object("sys1.sys");
			TSS_Node l_host = object("sys1.sys/hostB.host");
			TSS_Application l_application = object("sys1.sys/appl2.appl");
			TSS_Process l_process = object(PROC3);
			TSS_ComponentGroup l_group = object("sys1.sys/appl1.appl/GroupA.grp");
			// Gives the group a platform status of its own so a refresh is seen to restore it; the
			// first wait below lets this event reach the model.
			l_running.m_platform.command("status sys1.sys/appl1.appl/GroupA.grp GROUP_DEGRADED_REDUNDANCY");
			List<Supplier<Integer>> l_statuses = List.of(() -> l_system.getRawStatus().value(),
				() -> l_host.getRawStatus().value(), () -> l_application.getRawStatus().value(),
				() -> l_process.getRawStatus().value(), () -> l_group.getRawStatus().value());
			List<Integer> l_platform = List.of(PartitionRawStatus._PARTITION_STARTED, NodeRawStatus._NODE_STARTED,
				ApplicationRawStatus._APPLICATION_RUNNING, ProcessRawStatus._PROCESS_RUNNING,
				ComponentGroupRawStatus._DEGRADED_REDUNDANCY);
			// Writes statuses into the model objects only; the platform keeps its own, so only a
			// refresh can bring the model back.
			Runnable l_divergeFromThePlatform = () -> {
				l_system.setStatus(PartitionRawStatus.PARTITION_STOPPED, CRITICAL);
				l_host.setStatus(NodeRawStatus.NODE_UNREACHABLE, NodeTechnicalStatus.NODE_TECHNICAL_STATUS_UNREACHABLE);
				l_application.setStatus(ApplicationRawStatus.from_int(ApplicationRawStatus._APPLICATION_STOPPED), CRITICAL);
				l_process.setStatus(ProcessRawStatus.PROCESS_STOPPED, CRITICAL);
				l_group.setStatus(ComponentGroupRawStatus.from_int(ComponentGroupRawStatus._COMPLETE_FAILURE), CRITICAL);
			};
			// Once the group's event has come in, the refreshes are the only way back to the platform's statuses.
			statusesAfter(l_statuses, l_platform, RunningCore.WAIT_MS);
			l_divergeFromThePlatform.run();
			// 10000 + 5000 ms: the first refresh comes one to two periods after the start, plus
			// slack for the refresh itself.
			assertEquals(l_platform, statusesAfter(l_statuses, l_platform, TWO_PERIODS_MS + 5000));

			ControlManagement.getInstance().stopManagedObjectsMonitoring();
			// The stop lets a refresh already running finish (cancel(false)): let it write before diverging.
			Thread.sleep(1000);
			// Diverges after the stop and the pause, so no refresh can still follow.
			l_divergeFromThePlatform.run();
			// The diverged values, read before any wait, are what must still be read later.
			List<Integer> l_diverged = read(l_statuses);
			// With the monitoring stopped the model should never reach the platform's list, so
			// this waits the full 10000 ms and the final read must still equal the diverged one.
			assertEquals(l_diverged, statusesAfter(l_statuses, l_platform, TWO_PERIODS_MS));
		}
		finally
		{
			// Only the platform is stopped here; the monitoring was already stopped above.
			l_running.m_platform.stop();
		}
	}
}
