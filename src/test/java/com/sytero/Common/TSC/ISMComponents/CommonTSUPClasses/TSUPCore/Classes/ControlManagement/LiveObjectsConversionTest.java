package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CdmwObjs.CdmwObjSystemConverter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Node;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_System;

import standin.platform.PlatformStandIn;

/**
 * CdmwObjSystemConverter builds from the platform's live objects the same model as the start
 * builds from its snapshot.
 */
class LiveObjectsConversionTest
{
	@Test
	void theLiveObjectsGiveTheSameModelAsTheSnapshot() throws Exception
	{
		int l_port;
		try (ServerSocket l_socket = new ServerSocket(0))
		{
			l_port = l_socket.getLocalPort();
		}
		PlatformStandIn l_platform = PlatformStandIn.start(l_port, Paths.get("config/SystemDescription.txt"));
		try
		{
			// A host whose name ends another's ("localhost") gets none of that host's processes.
			l_platform.command("host host");
			TSupCoreMain.connect(new String[] { "localhost", Integer.toString(l_port) });
			TSS_System l_system = new CdmwObjSystemConverter().convert(CdmwMDWAccessor.getInstance().getSystem());
			assertEquals(TSupCoreMainTest.EXPECTED_MODEL.replace("sys1.sys/hostB.host,", "sys1.sys/host.host, sys1.sys/hostB.host,"),
						 TSupCoreMainTest.modelIds());
			for (TSS_Node l_node : l_system.getNodes())
			{
				for (TSS_Process l_process : l_node.getProcesses())
				{
					assertTrue(l_process.getManagedObjID().contains("/" + l_node.getManagedObjectLogicalName() + ".host/"),
							   l_process.getManagedObjID() + " on " + l_node.getManagedObjID());
				}
			}
		}
		finally
		{
			l_platform.stop();
		}
	}
}
