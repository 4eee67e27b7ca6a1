/*
 * Checks that a LOG4J logger applies the configuration file its caller names: a file appender with
 * a level-and-message pattern, a DEBUG_5 root level and a PERFO level for one named logger. Each
 * logger logs through that file, which is read back at the end.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A LOG4J logger given a configuration file by its caller: that file's appender and level apply. */
class Log4JLoggerTest {

	@Test
	void appliesTheCallersConfigurationFileAndCustomLevels(@TempDir Path p_dir) throws Exception {
		Path l_logFile = p_dir.resolve("out.log");
		Path l_config = p_dir.resolve("log4j2.xml");
		// The pattern "%level %msg%n" makes each file line the level name, a space and the
		// message, as the final list expects.
		Files.writeString(l_config, "<Configuration><Appenders>"
				+ "<File name=\"F\" fileName=\"" + l_logFile + "\"><PatternLayout pattern=\"%level %msg%n\"/></File>"
				+ "</Appenders><Loggers><Logger name=\"log4jPerfo\" level=\"PERFO\"/>"
				+ "<Root level=\"DEBUG_5\"><AppenderRef ref=\"F\"/></Root></Loggers></Configuration>");

		ILogger l_log = LoggerFactory.createLogger(LoggersEnum.LOG4J, "log4jTest", null, l_config.toString());

		// Log4j counts a higher level value as less severe: DEBUG_5 (505) lets DEBUG_1..5 pass,
		// not DEBUG_6 (506) nor INTERFACE (4000) and PERFO (8000).
		assertTrue(l_log.isLevelEnabled(LogLevel.INFO_LEVEL));
		assertTrue(l_log.isLevelEnabled(LogLevel.DEBUG_5_LEVEL));
		assertFalse(l_log.isLevelEnabled(LogLevel.DEBUG_6_LEVEL));
		assertFalse(l_log.isLevelEnabled(LogLevel.PERFO_LEVEL));
		// An unknown level name is not enabled and adds nothing to the file.
		assertFalse(l_log.isLevelEnabled("MY_LEVEL"));

		LogLevel.allLogLevelsCheck(l_log, "m");
		l_log.logMessage("MY_LEVEL", "unknown");

		// log4jPerfo matches the configured Logger element, so it takes PERFO instead of the
		// root's DEBUG_5 and writes through the root's appender.
		ILogger l_perfoLog = LoggerFactory.createLogger(LoggersEnum.LOG4J, "log4jPerfo", null, l_config.toString());
		assertTrue(l_perfoLog.isLevelEnabled(LogLevel.INTERFACE_LEVEL));
		assertTrue(l_perfoLog.isLevelEnabled(LogLevel.PERFO_LEVEL));
		// PERFO lets INTERFACE through but not SECURITY_LOG.
		assertFalse(l_perfoLog.isLevelEnabled(LogLevel.SECURITY_LOG_LEVEL));
		l_perfoLog.logMessage(LogLevel.PERFO_LEVEL, "p");

		// Nine lines from the first logger, FATAL through DEBUG_5, then the perfo logger's one
		// record; the unknown level adds none.
		assertEquals(List.of("FATAL m", "ERROR m", "WARN m", "INFO m", "DEBUG_1 m", "DEBUG_2 m", "DEBUG_3 m",
				"DEBUG_4 m", "DEBUG_5 m", "PERFO p"), Files.readAllLines(l_logFile));
	}
}
