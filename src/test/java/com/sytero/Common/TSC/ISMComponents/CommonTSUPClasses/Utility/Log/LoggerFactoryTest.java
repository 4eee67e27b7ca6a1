/*
 * Checks that LoggerFactory picks a logger implementation from a system property and hands back
 * the same instance for a repeated name. It also checks that the Log4j-backed logger, reached
 * through ConfigurationEntity, reports on standard error a configuration file it cannot read. Both
 * tests change JVM-wide system properties, and the second leaves VITRO_LOGGER set to LOG4J. Their
 * order therefore matters, and the first test clears the property before anything else.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The logger type comes from the system property VITRO_LOGGER (LoggerFactory's VITRO_LOGGER_TYPE
 * constant). Log4j applies only the first configuration of a JVM, so the default-file case runs
 * first.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LoggerFactoryTest {

	@Test
	@Order(1)
	void choosesTheTypeFromTheSystemPropertyAndAppliesTheDefaultLog4jFile() {
		// With the property unset, the factory falls back to the CDMW logger.
		System.clearProperty("VITRO_LOGGER");
		ILogger l_cdmw = LoggerFactory.createLogger("factoryCdmw");
		assertInstanceOf(CDMWLogger.class, l_cdmw);
		// A second request for the same name returns the instance already built, not a new logger.
		assertSame(l_cdmw, LoggerFactory.createLogger("factoryCdmw"));

		System.setProperty("VITRO_LOGGER", "simple");
		assertInstanceOf(DefaultLogger.class, LoggerFactory.createLogger("factorySimple"));

		System.setProperty("VITRO_LOGGER", "LOG4J");
		ILogger l_log4j = LoggerFactory.createLogger("factoryLog4j");
		assertInstanceOf(Log4JLogger.class, l_log4j);
		// default-log4j2.xml sets INFO; Log4j's own default would be ERROR.
		assertTrue(l_log4j.isLevelEnabled(LogLevel.INFO_LEVEL));
		// DEBUG_1 must be off, which shows the INFO threshold really came from the default file
		// rather than from a more verbose setting.
		assertFalse(l_log4j.isLevelEnabled(LogLevel.DEBUG_1_LEVEL));
	}

	@Test
	@Order(2)
	void buildsTheProjectLog4jLoggerWhenItsFileIsUnreadable(@TempDir Path p_dir) {
		System.setProperty("VITRO_LOGGER", "LOG4J");
		// Points Log4j at a file that does not exist inside the per-test temporary directory, so
		// loading it fails.
		System.setProperty("log4j.configurationFile", p_dir.resolve("missing.xml").toString());
		PrintStream l_stderr = System.err;
		ByteArrayOutputStream l_err = new ByteArrayOutputStream();
		// Standard error is swapped for an in-memory buffer to capture the warning about the
		// unreadable file; autoflush makes each write land in the buffer at once.
		System.setErr(new PrintStream(l_err, true, StandardCharsets.UTF_8));
		try {
			assertInstanceOf(Log4JLogger.class, ConfigurationEntity.getLogger());
		} finally {
			// Restoring stderr and clearing the property in finally keeps later tests in this JVM
			// from inheriting them, even when the assertion fails.
			System.setErr(l_stderr);
			System.clearProperty("log4j.configurationFile");
		}
		// The captured text is also the failure message, so a mismatch shows what was actually
		// written.
		assertTrue(l_err.toString(StandardCharsets.UTF_8).contains("missing.xml not read"), l_err.toString());
	}
}
