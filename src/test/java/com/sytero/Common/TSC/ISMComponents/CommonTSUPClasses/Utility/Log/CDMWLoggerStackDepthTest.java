package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * With VITRO_LOGGER_STACK_DEPTH=2 the CDMW logger has each record located one frame above its own
 * logMessage, i.e. at the caller's line (the CDMW log names the location at the depth it is given).
 */
class CDMWLoggerStackDepthTest {

	private static String here() {
		StackTraceElement l_caller = new Throwable().getStackTrace()[1];
		return l_caller.getClassName() + "." + l_caller.getMethodName() + ":" + l_caller.getLineNumber();
	}

	@Test
	void recordsNameTheCallerAtTheConfiguredStackDepth() {
		System.setProperty("VITRO_LOGGER_STACK_DEPTH", "2");
		ILogger l_log = LoggerFactory.createLogger("depthTest");

		List<String> l_expected = new ArrayList<>();
		PrintStream l_stdout = System.out;
		ByteArrayOutputStream l_out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(l_out, true, StandardCharsets.UTF_8));
		try {
			l_expected.add(here()); l_log.logMessage(LogLevel.INFO_LEVEL, "plain");
			l_expected.add(here()); l_log.logMessage(LogLevel.ERROR_LEVEL, "with exception", new Exception("cause"));
		} finally {
			System.setOut(l_stdout);
		}
		String l_text = l_out.toString(StandardCharsets.UTF_8);
		// Record: time location level [logger] message.
		List<String> l_locations = Arrays.stream(l_text.split("\n")).filter(l_line -> l_line.contains(" [depthTest] "))
				.map(l_line -> l_line.split(" ")[1]).collect(Collectors.toList());
		assertEquals(l_expected, l_locations, l_text);
	}
}
