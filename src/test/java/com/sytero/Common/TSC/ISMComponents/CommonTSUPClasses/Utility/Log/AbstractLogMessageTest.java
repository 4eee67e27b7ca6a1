/*
 * Checks key-based logging: a templates file written in a temporary directory is loaded through a
 * message manager that resolves it under the TECHSUP_CORE directory, and a CDMW logger built with
 * that manager formats records from keys and arguments. System.out is captured and each line's
 * level, logger name and message are compared.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.SysLog.SysLogKeys;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Key-based logging through a caller's message manager, whose templates file is found under the
 * directory named by an environment variable (TECHSUP_CORE, set for the tests).
 */
class AbstractLogMessageTest {

	private static final class Messages extends AbstractLogMessage {
	}

	@Test
	void logsTemplatesByKey(@TempDir Path p_dir) throws Exception {
		Path l_file = p_dir.resolve("messages.properties");
		Files.writeString(l_file, "LDAP_LOGIN_SUCCEEDED=User %s logged in on %s\n");
		Messages l_messages = new Messages();
		l_messages.setEnvVariableName("TECHSUP_CORE");
		// The manager resolves the file name under the TECHSUP_CORE directory, so the temporary
		// file's path is given relative to it.
		l_messages.setLogMessagesFileName(Paths.get(System.getenv("TECHSUP_CORE")).toAbsolutePath().relativize(l_file).toString());
		l_messages.loadConfiguration();
		// No Cardamom factory is passed; the records are expected on System.out, captured below.
		ILogger l_log = LoggerFactory.createLogger(LoggersEnum.CDMW, "keysTest", l_messages, null);

		PrintStream l_stdout = System.out;
		ByteArrayOutputStream l_out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(l_out, true, StandardCharsets.UTF_8));
		try {
			l_log.logMessage(LogLevel.INFO_LEVEL, SysLogKeys.LDAP_LOGIN_SUCCEEDED, "bob", "ws1");
			// One argument for two specifiers: the template is logged as written, with a warning.
			l_log.logMessage(LogLevel.INFO_LEVEL, SysLogKeys.LDAP_LOGIN_SUCCEEDED, "bob");
			// LOGOUT_FAILED has no line in the file: it gives an error record and then an INFO
			// record with an empty message.
			l_log.logMessage(LogLevel.INFO_LEVEL, SysLogKeys.LOGOUT_FAILED, "bob");
		} finally {
			// System.out is restored even if a call throws, so later tests print normally.
			System.setOut(l_stdout);
		}
		// Each line is split on its first two spaces and only the rest kept, dropping the two
		// fields before the level.
		List<String> l_records = Arrays.stream(l_out.toString(StandardCharsets.UTF_8).split("\n"))
				.map(l_line -> l_line.split(" ", 3)[2]).collect(Collectors.toList());
		assertEquals(List.of("INFO [keysTest] User bob logged in on ws1",
				"WARN [keysTest] Log message parameters do not match the format specifiers of: User %s logged in on %s",
				"INFO [keysTest] User %s logged in on %s",
				"ERROR [keysTest] Log message string not found for log message key: LOGOUT_FAILED",
				"INFO [keysTest] "), l_records);
	}
}
