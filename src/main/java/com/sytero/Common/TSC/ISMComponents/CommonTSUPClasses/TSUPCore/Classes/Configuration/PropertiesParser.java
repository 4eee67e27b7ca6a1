package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * This class is responsible for reading in a file and parsing the contents of the file to create its own properties to be stored
 */
public class PropertiesParser extends Properties{

	// Constant values
	private static final long serialVersionUID = -1562123182972006671L;
	// Member variables
	private InputStream m_inputStream;
	
	/**
	 * Constructor which builds the properties itself and parses them to store in its own instance.
	 * @param p_path
	 * 	The relative path to the properties file so it can be transformed to an input stream to be parsed into properties.
	 */
	public PropertiesParser(String p_path){
		// Failures are logged, not thrown, so callers receive an empty Properties when the file
		// cannot be read.
		super();
		// try-with-resources closes the stream after load, so getInputStream afterwards returns a
		// closed stream.
		try( InputStream l_inputStream = FileManager.retrieveURL( p_path ).openStream() ) {
			setInputStream( l_inputStream );
			super.load(getInputStream());
		} catch (IOException l_e) {
        	ConfigurationEntity.getLogger().logMessage("ERROR", "ERROR_IO Relative path of file: " + p_path, l_e);
        }
	}

	/**
	 * The input stream of the properties file that is being read in
	 * @return
	 * 	The input stream
	 */
	public InputStream getInputStream() {
		return m_inputStream;
	}

	/**
	 * Setter for the input stream of the properties file that is being read in
	 * @param p_fileInputStream
	 * 	The input stream
	 */
	public void setInputStream(InputStream p_fileInputStream) {
		this.m_inputStream = p_fileInputStream;
	}

}
