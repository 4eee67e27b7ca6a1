/*
 * Holds message templates loaded from a properties file and turns a key plus arguments into final
 * log text for ILogger implementations. loadConfiguration must run after setEnvVariableName and
 * setLogMessagesFileName; until it does, every lookup misses. A formatted lookup reads the
 * template by the key's getValue(). It then picks one of two IStringFormatter instances by whether
 * the template's specifier count equals the argument count, and passes that formatter's output to
 * String.format. A missing key is reported at ERROR through the logger passed in and yields "".
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractLogMessage {
	private static final String DEFAULT_MESSAGE_LOG_MESSAGE_NOT_FOUND = "Log message string not found for log message key: ";
	private static final String NOT_FOUND = " not found!";

	protected Properties m_prop;
	/**
	 * Keyed by "specifier count equals argument count": true selects ParamsFormatterLogMessage and
	 * false selects ParamsReplaceFormatterLogMessage. The constructor fills both keys, so get
	 * never returns null.
	 */
	protected final Map<Boolean, IStringFormatter> m_stringFormatter = new HashMap<Boolean, IStringFormatter>();

	private String m_envVariableName = null;
	private String m_logMessagesFileName = null;

	protected AbstractLogMessage() {
		m_prop = new Properties();
		m_stringFormatter.put(true, new ParamsFormatterLogMessage());
		m_stringFormatter.put(false,new ParamsReplaceFormatterLogMessage());
	}

	/**
	 * The template is returned as stored with no formatting, so any % in it stays literal.
	 */
	protected String getLogMessage(ILogger p_logger, ILogKeys p_enumMessage) {
		String l_message = m_prop.getProperty(p_enumMessage.getValue());

		if (l_message == null) {
			p_logger.logMessage("ERROR", DEFAULT_MESSAGE_LOG_MESSAGE_NOT_FOUND + p_enumMessage.getValue());
			return "";
		} else {
			return l_message;
		}
	}
	protected String getLogMessage(ILogger p_logger, ILogKeys p_enumMessage, Object... p_params ) {

		// To get the enum value
		String l_logPropertyMessage = m_prop.getProperty(p_enumMessage.getValue());

		// If isn't null
		if (l_logPropertyMessage != null) {
			// Example: "Restart of %s failed %d times" has 2 specifiers, so two arguments select
			// the true formatter and one argument selects the false one.
			String l_logMessage = m_stringFormatter.get(getSpecifierCount(l_logPropertyMessage)==p_params.length).formatString(p_logger, l_logPropertyMessage);

		    // String.format still receives the original arguments, so the chosen formatter's
		    // output has to be a valid format string for them.
		    return String.format(l_logMessage, p_params);

		}
		// Else if is null print a message
		else{
			p_logger.logMessage("ERROR", DEFAULT_MESSAGE_LOG_MESSAGE_NOT_FOUND + p_enumMessage.getValue());
			return "";
		}
	}

	protected static int getSpecifierCount(String p_stringLog) {
		// Every conversion the pattern finds is counted, %% and %n included, so "100%% of %s"
		// counts 2.
		String l_formatSpecifier = "%(\\d+\\$)?([-#+ 0,(\\<]*)?(\\d+)?(\\.\\d+)?([tT])?([a-zA-Z%])";
		Pattern l_pattern = Pattern.compile(l_formatSpecifier);
		Matcher l_matcher = l_pattern.matcher(p_stringLog);
		Integer l_counter = 0;
		while (l_matcher.find()) {
			//Increase the number of parameter format inside string
			l_counter++;
		}
		return l_counter;
	}

	/**
	 * Load the property file
	 *
	 * @throws InitializationException if the environment variable is not set or the file cannot be read
	 */
	public void loadConfiguration() throws InitializationException {

	    // The variable names the directory that holds the file. Both names must be set first,
	    // since System.getenv throws NullPointerException for a null name.
	    String l_messagesDir = System.getenv(this.getEnvVariableName());
	    if (l_messagesDir == null) {
	        throw new InitializationException("Enviromnent Variable " + this.getEnvVariableName() + NOT_FOUND);
	    }

	    final File l_configFile = new File(l_messagesDir, this.getLogMessagesFileName());
	    try (final InputStream l_input = new FileInputStream(l_configFile.getCanonicalPath())) {
	    	// Clearing happens only after the stream opens, so a missing file leaves earlier
	    	// templates in place, while a successful load replaces them all.
	    	m_prop.clear();
	        m_prop.load(l_input);
	    } catch (IOException l_ioe) {
	        // Any IOException, not only a missing file, is reported with this not-found text.
	        throw new InitializationException("File " + l_configFile.getAbsolutePath() + NOT_FOUND);
	    }

	}
	/**
	 * @return the envVariableName
	 */
	public String getEnvVariableName() {
		return this.m_envVariableName;
	}

	/**
	 * Sets the envVariableName
	 *
	 * @param p_envVariableName The envVariableName to set.
	 */
	public void setEnvVariableName(String p_envVariableName) {
		this.m_envVariableName = p_envVariableName;
	}

	/**
	 * @return the logMessagesFileName
	 */
	public String getLogMessagesFileName() {
		return this.m_logMessagesFileName;
	}

	/**
	 * Sets the logMessagesFileName
	 *
	 * @param p_logMessagesFileName The logMessagesFileName to set.
	 */
	public void setLogMessagesFileName(String p_logMessagesFileName) {
		this.m_logMessagesFileName = p_logMessagesFileName;
	}

}
