package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.systemUtility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.ChildJvm;

import java.util.Map;

import org.junit.jupiter.api.Test;

/** Without a managed process context, exit ends the process (a child JVM) with the action's code. */
class SystemExitTest {

	public static void main(String[] p_args) {
		SystemExit.getInstance().exit(ExitAction.STOP_NODE);
		System.out.println("still running");
	}

	@Test
	void exitsThroughSystemExitWithTheActionCode() throws Exception {
		ChildJvm.Result l_result = ChildJvm.run(Map.of(), SystemExitTest.class);
		assertEquals(ExitAction.STOP_NODE.getCode(), l_result.m_exitCode);
		assertEquals("", l_result.m_out);
	}
}
