package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.systemUtility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;

import standin.platform.FreePortPlatform;
import standin.platform.PlatformStandIn;

/**
 * Once initialised with an ORB that has a managed process context, exit ends the process through
 * the platform: the stand-in marks the context's process (proc1) ENDED with the action's code.
 */
class SystemExitThroughContextTest {

	private static final String PROCESS = "sys1.sys/appl1.appl/localhost.host/proc1.proc";

	@Test
	void exitsThroughTheManagedProcessContext() throws Exception {
		PlatformStandIn l_platform = FreePortPlatform.start().platform();
		Properties l_props = new Properties();
		l_props.setProperty("OAIAddr", "127.0.0.1");
		l_props.setProperty("ORBInitRef.ManagedProcessContext", l_platform.corbaloc("ManagedProcessContext"));
		ORB l_orb = ORB.init(new String[0], l_props);
		try {
			SystemExit.getInstance().init(l_orb);
			SystemExit.getInstance().exit(ExitAction.RESTART_APPLICATION);

			assertEquals("PROCESS_ENDED", l_platform.getStatus(PROCESS));
			StringHolder l_info = new StringHolder();
			SystemExit.getInstance().getProcessContext().the_process().get_status(l_info);
			assertEquals("exit code " + ExitAction.RESTART_APPLICATION.getCode(), l_info.value);
		} finally {
			l_orb.shutdown(true);
			l_platform.stop();
		}
	}
}
