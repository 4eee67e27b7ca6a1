package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * This class is default which allows use of the TECHSUP_CORE environment variable to reference any configuration property files that are set in resources
 */
public class FileManager {
	
	// Constant values
	public static final String TECHSUP_CORE_ENV_VAR = "TECHSUP_CORE";

	// Member variables
	private static String sm_confEnvPath;

    static {
    	// Read once, when the class is loaded. If TECHSUP_CORE is unset, sm_confEnvPath stays null
    	// and getConfigurationEnvironmentPath returns null.
    	String l_confEnv = System.getenv(TECHSUP_CORE_ENV_VAR);
        if(l_confEnv == null) {
            ConfigurationEntity.getLogger().logMessage("FATAL", " Env variable that couldn't be found: TECHSUP_CORE");
        }
        else {
            sm_confEnvPath = l_confEnv;
        }
    }

	/**
	 * Returns the environment path
	 * @return the environment path
	 */
	public static String getConfigurationEnvironmentPath() {
		return sm_confEnvPath;
	}

    /**
     * To retrieve the canonical path of some file in TECHSUP_CORE env
     * environment
     * @param p_relPath 
     *     The relative path of the file, i.e. /em.properties
     * @return 
     *     The canonical path
     */
    public static String retrieveCanonicalPath(String p_relPath) {
        final StringBuilder l_string = new StringBuilder();
        final char l_fileSeparator = File.separatorChar;
        // Both '\' and '/' become the platform separator, so "log4j\log4j.properties" becomes
        // "/log4j/log4j.properties" on a '/' platform.
        for (final char l_char : p_relPath.toCharArray()) {
            if (l_char == '\\' || l_char == '/') {
                l_string.append(l_fileSeparator);
            } else {
            	l_string.append(l_char);
            }
        }
        String l_builderToString = l_string.toString();
        // A leading separator is added when missing, so "em.properties" and "/em.properties" both
        // resolve to <TECHSUP_CORE>/em.properties.
        if( !( l_builderToString.startsWith( File.separator ) ) ) {
        	l_builderToString = File.separator + l_string.toString();
        }
        return  sm_confEnvPath + l_builderToString;
    }

    /** 
     * Uses the FileManager class to retrieve any file Accepts any kind of file
     * separator and also '/' or '\'. Relies on env variable TECHSUP_CORE
     * @param p_relativePath
     *            The relative path and filename of the file being retrieved,
     *            i.e: /log4j/log4j.properties
     * @return The resolved file
     */
    public static File retrieveFile(final String p_relativePath) {
        // Only builds a path; whether the file exists is not checked.
        final File l_file = new File(retrieveCanonicalPath(p_relativePath));
        return (l_file);
    }
	
    /**
     * To retrieve the URL of some file at given environment
     * coordinate
     * @param p_relativePath 
     *     The relative path of the file, i.e. /EAUMessageProfiles/Profile/OuputProfile.mpf
     * @return 
     *     The URL, null if it could not be built
     */
    public static URL retrieveURL(final String p_relativePath) {
        try {
        	final File l_file = retrieveFile(p_relativePath);
            if (l_file != null) {
                // A MalformedURLException from toURL is an IOException, so it is caught below,
                // logged, and null is returned.
                return l_file.toURI().toURL();
            } else {
                throw new IOException("ERROR_FILE_RETRIEVING_FAILURE");
            }
        } catch (IOException l_e) {
        	ConfigurationEntity.getLogger().logMessage("ERROR", "ERROR_IO Relative path: " + p_relativePath, l_e);
        }
        return null;
    }

}
