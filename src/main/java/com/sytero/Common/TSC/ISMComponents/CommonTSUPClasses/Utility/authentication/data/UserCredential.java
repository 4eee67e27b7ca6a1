package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.authentication.data;

/**
 * This class incapsulates the user credential information (username and password)<BR>
 * That are needed in order to authenticate using RADIUS server. 
 *
 */
public class UserCredential {
	
	/**
	 * Both fields are final and set only by the constructor, so a credential cannot change after
	 * creation. Values are kept as given.
	 */
	private final String m_username;
	private final String m_password;
	
	/**
	 * Constructor.<BR>
	 * 
	 * @param p_user the username.
	 * @param p_pass the password.
	 */
	public UserCredential(String p_user, String p_pass) {
		m_username = p_user;
		m_password = p_pass;
	}
	
	/**
	 * Gets the password.
	 * 
	 * @return the password.
	 */
	public String getPassword() {
		return m_password;
	}
	
	/**
	 * Gets the username.
	 * 
	 * @return the username.
	 */
	public String getUsername() {
		return m_username;
	}
}
