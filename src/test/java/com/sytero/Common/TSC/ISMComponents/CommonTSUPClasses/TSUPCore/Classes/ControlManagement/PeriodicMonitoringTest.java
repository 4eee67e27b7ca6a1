package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryModel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ApplicationRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ComponentGroupRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectTechnicalStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Application;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ComponentGroup;

/**
 * The periodic monitoring that the start sets going refreshes the model from the platform on
 * MONITORING_PERIOD (5 s in the shipped configuration), and stops refreshing once stopped.
 */
class PeriodicMonitoringTest
{
	private static final String APPL2 = "sys1.sys/appl2.appl";
	private static final String GROUP = "sys1.sys/appl1.appl/GroupA.grp";
	/** The first refresh comes one to two periods after the start. */
	private static final long TWO_PERIODS_MS = 10000;

	private static int statusAfter(TSS_Application p_application, long p_waitMs) throws InterruptedException
	{
		long l_end = System.currentTimeMillis() + p_waitMs;
		while (p_application.getRawStatus().value() != ApplicationRawStatus._APPLICATION_RUNNING
			&& System.currentTimeMillis() < l_end)
		{
			Thread.sleep(100);
		}
		return p_application.getRawStatus().value();
	}

	private static void divergeFromThePlatform(TSS_Application p_application)
	{
		p_application.setStatus(ApplicationRawStatus.from_int(ApplicationRawStatus._APPLICATION_STOPPED),
								ManagedObjectTechnicalStatus.MANAGED_OBJECT_TECHNICAL_STATUS_CRITICAL);
	}

	@Test
	void theModelIsRefreshedUntilTheMonitoringStops() throws Exception
	{
		RunningCore l_running = new RunningCore();
		try
		{
			TSS_Application l_application = (TSS_Application) MemoryModel.getInstance().retrieveObject(APPL2);
			TSS_ComponentGroup l_group = (TSS_ComponentGroup) MemoryModel.getInstance().retrieveObject(GROUP);
			l_running.m_platform.command("status " + GROUP + " GROUP_DEGRADED_REDUNDANCY");
			divergeFromThePlatform(l_application);
			assertEquals(ApplicationRawStatus._APPLICATION_RUNNING, statusAfter(l_application, TWO_PERIODS_MS + 5000));
			// The application's refresh also takes its groups' statuses as the platform gives them.
			l_group.setStatus(ComponentGroupRawStatus.from_int(ComponentGroupRawStatus._COMPLETE_FAILURE),
							  ManagedObjectTechnicalStatus.MANAGED_OBJECT_TECHNICAL_STATUS_CRITICAL);
			long l_end = System.currentTimeMillis() + TWO_PERIODS_MS;
			while (l_group.getRawStatus().value() == ComponentGroupRawStatus._COMPLETE_FAILURE && System.currentTimeMillis() < l_end)
			{
				Thread.sleep(100);
			}
			assertEquals(ComponentGroupRawStatus._DEGRADED_REDUNDANCY, l_group.getRawStatus().value());

			ControlManagement.getInstance().stopManagedObjectsMonitoring();
			divergeFromThePlatform(l_application);
			assertEquals(ApplicationRawStatus._APPLICATION_STOPPED, statusAfter(l_application, TWO_PERIODS_MS));
		}
		finally
		{
			l_running.m_platform.stop();
		}
	}
}
