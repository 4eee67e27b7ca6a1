/*
 * Runs both resolvers on one value that holds every kind of reference, then on failing input. On
 * failure ParamsGetter throws ParamNotFoundException naming the missing variable or key, while
 * ExtendedProperties only has to throw some RuntimeException.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * ${VAR} and ${VAR:-default} through ExtendedProperties and ParamsGetter (over plain Properties).
 * TECHSUP_CORE is an environment variable set for the tests; HUTIL_* are never set.
 */
class ExtendedPropertiesTest {

	private static final String KEY = "path";

	@Test
	void resolvesReferencesFromEnvironmentPropertiesAndDefaults() throws Exception {
		// System properties are a source too: HUTIL_PROP resolves to this value and its default is
		// ignored.
		System.setProperty("HUTIL_PROP", "fromProperty");
		String l_value = "${TECHSUP_CORE}/${HUTIL_UNSET:-def}/${HUTIL_PROP:-unused}/${HUTIL_HOST:-log.dir.of.host}.log ${HUTIL_DIR:-/var/tsup-logs}";
		ExtendedProperties l_extended = new ExtendedProperties();
		l_extended.setProperty(KEY, l_value);
		Properties l_plain = new Properties();
		l_plain.setProperty(KEY, l_value);

		// Worked through: TECHSUP_CORE comes from the environment, HUTIL_UNSET falls back to def,
		// HUTIL_PROP gives fromProperty, and the defaults for HUTIL_HOST and HUTIL_DIR keep their
		// dots and slashes, so defaults are taken literally.
		String l_expected = System.getenv("TECHSUP_CORE") + "/def/fromProperty/log.dir.of.host.log /var/tsup-logs";
		assertEquals(l_expected, l_extended.getProperty(KEY));
		assertEquals(l_expected, ParamsGetter.extractValue(KEY, l_plain));
	}

	@Test
	void reportsTheMissingVariableOrKey() {
		String l_value = "${HUTIL_UNSET_A}/${HUTIL_UNSET_B:-x}";
		Properties l_plain = new Properties();
		l_plain.setProperty(KEY, l_value);
		ExtendedProperties l_extended = new ExtendedProperties();
		l_extended.setProperty(KEY, l_value);

		ParamNotFoundException l_exc = assertThrows(ParamNotFoundException.class, () -> ParamsGetter.extractValue(KEY, l_plain));
		// The message names HUTIL_UNSET_A; HUTIL_UNSET_B has a default and would resolve to x.
		assertEquals("HUTIL_UNSET_A parameter not found in environment variables or system properties ", l_exc.getMessage());
		assertThrows(RuntimeException.class, () -> l_extended.getProperty(KEY));
		l_exc = assertThrows(ParamNotFoundException.class, () -> ParamsGetter.extractValue("absent", l_plain));
		// A key missing from the properties gives a different message from an unresolved variable.
		assertEquals("absent parameter not found in configuration file ", l_exc.getMessage());
	}
}
