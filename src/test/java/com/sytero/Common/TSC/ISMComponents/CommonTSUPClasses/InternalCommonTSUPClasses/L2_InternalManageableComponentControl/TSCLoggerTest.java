/*
 * Captures standard output, checks that TSCLogger has the INTERFACE level enabled, logs one record
 * and looks for its level code and tag in the captured text.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * The component bases' logger writes INTERFACE records at the INTERFACE level that it tests.
 */
class TSCLoggerTest
{
	@Test
	void interfaceRecordsAreWrittenAtTheInterfaceLevel()
	{
		PrintStream l_original = System.out;
		ByteArrayOutputStream l_kept = new ByteArrayOutputStream();
		// Autoflush so the record is in the buffer before it is read.
		System.setOut(new PrintStream(l_kept, true, StandardCharsets.UTF_8));
		try
		{
			assertTrue(TSCLogger.getInstance().isLevelEnabled(TSCLogger.INTERFACE));
			TSCLogger.getInstance().log(TSCLogger.INTERFACE, "interface call");
		}
		finally
		{
			// Restored in finally, so even a failed check at the start leaves standard output as
			// it was.
			System.setOut(l_original);
		}
		String l_output = l_kept.toString(StandardCharsets.UTF_8);
		assertTrue(l_output.contains(" 0x4000 [TSC] interface call"), l_output);
	}
}
