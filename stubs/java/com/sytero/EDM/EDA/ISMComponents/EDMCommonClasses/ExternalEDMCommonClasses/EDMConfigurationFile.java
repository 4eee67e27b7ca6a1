// Stand-in for the EDM offline store (com.sytero.EDM): reads $TECHSUP_CORE/EDMConfiguration.properties. Written from the project's callers.
package com.sytero.EDM.EDA.ISMComponents.EDMCommonClasses.ExternalEDMCommonClasses;

import com.sytero.EDM.EDA.ISMComponents.EDMCommonClasses.InternalEDMCommonClasses.ISM_InternalEDM.ISM_Internal_Offline4FConfAccess.logger.InitializationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The offline EDM data file, read on each access. Every value is required: a missing key, an
 * unreadable file or a malformed value throws InitializationException.
 */
final class EDMConfigurationFile {

	static final String TECHSUP_CORE_ENV_VAR = "TECHSUP_CORE";
	static final String FILE_NAME = "EDMConfiguration.properties";

	private final Properties m_properties;
	private final String m_path;

	private EDMConfigurationFile(Properties p_properties, String p_path) {
		m_properties = p_properties;
		m_path = p_path;
	}

	/** Reads the file under the directory named by TECHSUP_CORE. */
	static EDMConfigurationFile load() throws InitializationException {
		final String l_dir = System.getenv(TECHSUP_CORE_ENV_VAR);
		if (l_dir == null) {
			throw new InitializationException("Environment variable " + TECHSUP_CORE_ENV_VAR + " is not set");
		}
		final File l_file = new File(l_dir, FILE_NAME);
		final Properties l_properties = new Properties();
		try (InputStream l_in = new FileInputStream(l_file)) {
			l_properties.load(l_in);
		} catch (IOException | IllegalArgumentException l_e) {
			throw new InitializationException("Cannot read EDM configuration file " + l_file.getPath(), l_e);
		}
		return new EDMConfigurationFile(l_properties, l_file.getPath());
	}

	/** The trimmed value of a key; it may be empty but must be present. */
	String getString(String p_key) throws InitializationException {
		final String l_value = m_properties.getProperty(p_key);
		if (l_value == null) {
			throw new InitializationException("Missing key " + p_key + " in " + m_path);
		}
		return l_value.trim();
	}

	String getNonEmptyString(String p_key) throws InitializationException {
		final String l_value = getString(p_key);
		if (l_value.isEmpty()) {
			throw new InitializationException("Empty value for key " + p_key + " in " + m_path);
		}
		return l_value;
	}

	int getInt(String p_key) throws InitializationException {
		return parseInt(p_key, getString(p_key));
	}

	<E extends Enum<E>> E getEnum(String p_key, Class<E> p_type) throws InitializationException {
		final String l_value = getString(p_key);
		try {
			return Enum.valueOf(p_type, l_value);
		} catch (IllegalArgumentException l_e) {
			throw new InitializationException("Value " + l_value + " of key " + p_key + " is not a "
					+ p_type.getSimpleName() + " constant", l_e);
		}
	}

	/** The non-empty trimmed items of a list value, split at p_separator (a regex). */
	List<String> getList(String p_key, String p_separator) throws InitializationException {
		final List<String> l_items = new ArrayList<>();
		for (final String l_item : getString(p_key).split(p_separator)) {
			if (!l_item.trim().isEmpty()) {
				l_items.add(l_item.trim());
			}
		}
		return l_items;
	}

	int parseInt(String p_key, String p_value) throws InitializationException {
		try {
			return Integer.parseInt(p_value.trim());
		} catch (NumberFormatException l_e) {
			throw new InitializationException("Value " + p_value + " of key " + p_key + " is not an integer", l_e);
		}
	}
}
