/*
 * Checks that with the IO console orders switch on, an order is also published on the system's
 * IOConsoleOrders property and comes back as an IOConsoleOrder notification, besides its usual
 * result. The switch is set in the configuration before RunningCore is built. RunningCore's extra
 * line creates the string property on sys1.sys for the core to write.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement;

import static com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement.RunningCore.PROC3;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;

/**
 * With SET_IO_CONSOLE_ORDERS_PROPERTY switched on (the shipped configuration has it off), an order
 * is also published on the system's IOConsoleOrders attribute and comes back as an IOConsole order.
 */
class IOConsoleOrdersTest
{
	private static RunningCore sm_running;

	@BeforeAll
	static void start() throws Exception
	{
		// Set before the core is built, so it is in force for the first order.
		ConfigurationEntity.getInstance().getTSupCoreConfiguration().setIOConsoleOrdersProperty(true);
		// The system attribute that IO_CONSOLE_ORDERS_PROPERTY_NAME names.
		sm_running = new RunningCore("property sys1.sys IOConsoleOrders string");
	}

	@AfterAll
	static void stop()
	{
		sm_running.stop();
	}

	@Test
	void anOrderIsPublishedAndComesBackAsIOConsoleOrder() throws InterruptedException
	{
		sm_running.m_core.submitOrder(("ProcessMaskedStatusOrderTask " + PROC3 + " MASKED").split(" "));
		// The IOConsoleOrder details start with readable text naming the order, its value and the
		// process path, and carry the result and an issuer.
		String l_details = sm_running.await("IOConsoleOrder", PROC3, l_d -> true).details();
		assertTrue(l_details.startsWith("order Masked Status Order MASKED on Process " + PROC3) && l_details.contains("result REQUEST_SUCCEED issuer "),
			l_details);
		String l_published = sm_running.m_platform.getProperty("sys1.sys", "IOConsoleOrders").extract_string();
		// The published value holds the target as an "objectID=<path>;" field.
		assertTrue(l_published.contains("objectID=" + PROC3 + ";"), l_published);
		// The ordinary result notification still arrives, so publishing to the console does not
		// replace it.
		sm_running.await("ProcessMaskedStatusOrderResult", PROC3, l_d -> l_d.contains("result REQUEST_SUCCEED"));
	}
}
