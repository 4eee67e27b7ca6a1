/*
 * Checks that converting the platform's live system object, reached through the accessor after
 * connecting, gives the same object ids as the snapshot-built model, and that each converted node
 * lists only processes whose ids sit under that node's host segment. A host named "host" is added
 * first, so its name is the tail of "localhost".
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CdmwObjs.CdmwObjSystemConverter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Node;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_System;

import standin.platform.FreePortPlatform;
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
		// start picks a free port, which connect receives as the second argument after the host
		// name.
		FreePortPlatform l_started = FreePortPlatform.start();
		PlatformStandIn l_platform = l_started.platform();
		try
		{
			// A host whose name ends another's ("localhost") gets none of that host's processes.
			l_platform.command("host host");
			TSupCoreMain.connect(new String[] { "localhost", Integer.toString(l_started.port()) });
			TSS_System l_system = new CdmwObjSystemConverter().convert(CdmwMDWAccessor.getInstance().getSystem());
			// modelIds reads the memory model sorted, so the added host's id lands just before
			// hostB's in the expected text.
			assertEquals(TSupCoreMainTest.EXPECTED_MODEL.replace("sys1.sys/hostB.host,", "sys1.sys/host.host, sys1.sys/hostB.host,"),
						 TSupCoreMainTest.modelIds());
			for (TSS_Node l_node : l_system.getNodes())
			{
				for (TSS_Process l_process : l_node.getProcesses())
				{
					// The leading slash matters: "/localhost.host/" does not contain
					// "/host.host/", so a localhost process wrongly listed under the node "host"
					// fails here.
					assertTrue(l_process.getManagedObjID().contains("/" + l_node.getManagedObjectLogicalName() + ".host/"),
							   l_process.getManagedObjID() + " on " + l_node.getManagedObjID());
				}
			}
		}
		finally
		{
			// Stopping in finally frees the platform even when an assertion fails.
			l_platform.stop();
		}
	}
}
