package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.ServerSocket;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CdmwObjs.CdmwObjSystemConverter;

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
			TSupCoreMain.connect(new String[] { "localhost", Integer.toString(l_port) });
			new CdmwObjSystemConverter().convert(CdmwMDWAccessor.getInstance().getSystem());
			assertEquals(TSupCoreMainTest.EXPECTED_MODEL, TSupCoreMainTest.modelIds());
		}
		finally
		{
			l_platform.stop();
		}
	}
}
