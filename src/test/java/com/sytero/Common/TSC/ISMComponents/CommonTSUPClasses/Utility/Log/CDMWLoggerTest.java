/*
 * Checks how a CDMW logger maps level names onto Cardamom bit levels, using a factory whose logger
 * enables only two bits. System.out is captured and the records carrying "[cdmwTest]" are counted:
 * logging every level once yields two records, an unknown level name yields none, and a record
 * with an exception also prints the exception.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * A CDMW logger built with a caller's Cardamom LoggerFactory whose logger enables only the
 * INTERFACE (16384) and DEBUG_9 (0x2000) bits; the CDMW log writes enabled records to System.out.
 */
class CDMWLoggerTest {

	/**
	 * 16384 is 0x4000, so the mask is 0x6000; a level is enabled when it shares any bit with it.
	 */
	private static final long ENABLED_LEVELS = 16384L | 0x2000L;

	private static final class OnlySomeLevels extends org.omg.CORBA.LocalObject implements eu.cardamom.CdmwLogging.Logger {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean is_enabled_for(long p_level) {
			return (p_level & ENABLED_LEVELS) != 0;
		}

		@Override
		public String toString() {
			return "cdmwTest";
		}
	}

	private static final class Factory extends org.omg.CORBA.LocalObject implements eu.cardamom.CdmwLogging.LoggerFactory {
		private static final long serialVersionUID = 1L;

		@Override
		public eu.cardamom.CdmwLogging.Logger get_logger(String p_loggerName) {
			// Every logger name gets the same two-bit mask.
			return new OnlySomeLevels();
		}
	}

	@Test
	void mapsLevelNamesOntoCdmwLevels() {
		ILogger l_log = LoggerFactory.createLogger(LoggersEnum.CDMW, "cdmwTest", null, new Factory());

		assertTrue(l_log.isLevelEnabled(LogLevel.INTERFACE_LEVEL));
		assertTrue(l_log.isLevelEnabled(LogLevel.DEBUG_9_LEVEL));
		assertFalse(l_log.isLevelEnabled(LogLevel.PERFO_LEVEL));
		assertFalse(l_log.isLevelEnabled(LogLevel.INFO_LEVEL));
		// Level names are matched as written: lower-case "interface" is not enabled.
		assertFalse(l_log.isLevelEnabled("interface"));

		PrintStream l_stdout = System.out;
		ByteArrayOutputStream l_out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(l_out, true, StandardCharsets.UTF_8));
		try {
			// Logs once at every level; only the two enabled levels write records.
			LogLevel.allLogLevelsCheck(l_log, "each level");
			// An unknown level name writes no "[cdmwTest]" record.
			l_log.logMessage("MY_LEVEL", "unknown level");
			l_log.logMessage(LogLevel.INTERFACE_LEVEL, "with exception", new Exception("cause"));
		} finally {
			System.setOut(l_stdout);
		}
		String l_text = l_out.toString(StandardCharsets.UTF_8);
		List<String> l_records = Arrays.stream(l_text.split("\n")).filter(l_line -> l_line.contains("[cdmwTest]"))
				.collect(Collectors.toList());
		// Three records: INTERFACE's and DEBUG_9's from allLogLevelsCheck, then the exception
		// record; the exception's text is looked for in the whole output.
		assertEquals(3, l_records.size(), l_text);
		assertTrue(l_records.get(0).endsWith("each level"), l_text);
		assertTrue(l_records.get(1).contains("DEBUG_9") && l_records.get(1).endsWith("each level"), l_text);
		assertTrue(l_records.get(2).endsWith("with exception") && l_text.contains("java.lang.Exception: cause"), l_text);
	}
}
