/*
 * Checks that SysLogMessage formats authentication audit lines with the event type, the date as
 * dd-MM-yyyy HH:mm:ss, the local host name, the caller's identification, system, application and
 * user names, and the outcome text for the event.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.SysLog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.LoggerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.LoggersEnum;

import java.net.InetAddress;
import java.util.Date;
import java.util.TimeZone;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SysLogMessageTest {

	/** SysLogMessage takes the default time zone when it loads (this class runs in a JVM of its own). */
	@BeforeAll
	static void utc() {
		// The expected 03:04:05 holds only under UTC, so the zone has to be fixed before
		// SysLogMessage is first touched.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	@Test
	void buildsLoginAndLogoutAuditLines() throws Exception {
		// The source field is the local host name, so the expectation is built from it instead of
		// being hard-coded.
		String l_host = InetAddress.getLocalHost().getHostName();
		Date l_date = new Date(1706756645000L); // 2024-02-01 03:04:05 UTC
		SysLogMessage l_sysLog = SysLogMessage.getInstance();

		// LOGIN_SUCCEEDED_EVENT maps to type userLogin and the text Login successful.
		assertEquals("TypeOfEvent: userLogin - DateAndHour: 01-02-2024 03:04:05 - SourceOfEvent: " + l_host
				+ " - Identification: proc - System name: sys - Application name: app - Username: bob - Msg: Login successful.",
				l_sysLog.getAuthenticationEventMessage(LoggerFactory.createLogger(LoggersEnum.SIMPLE, "sysLog", null, null),
						SysLogEvent.LOGIN_SUCCEEDED_EVENT, l_date, "proc", "sys", "app", "bob"));
		// LOGOUT_FAILED_EVENT maps to type userLogout and the text Logout not successful; the
		// other fields are the same as for the login line.
		assertEquals("TypeOfEvent: userLogout - DateAndHour: 01-02-2024 03:04:05 - SourceOfEvent: " + l_host
				+ " - Identification: proc - System name: sys - Application name: app - Username: bob - Msg: Logout not successful.",
				l_sysLog.getAuthenticationEventMessage(LoggerFactory.createLogger(LoggersEnum.SIMPLE, "sysLog", null, null),
						SysLogEvent.LOGOUT_FAILED_EVENT, l_date, "proc", "sys", "app", "bob"));
	}
}
