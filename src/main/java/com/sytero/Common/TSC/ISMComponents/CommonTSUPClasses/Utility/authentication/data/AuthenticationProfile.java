package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.authentication.data;

/**
 * Enum type for keeping the authentication profile types.<BR> 
 *
 */
public enum AuthenticationProfile {

	/**
	 * Authentication enabled via RADIUS server.
	 */
	AUTH_PROFILE_RADIUS(0),
	
	/**
	 * Authentication enabled locally through the AuthenticationFacade local configuration.
	 */
	AUTH_PROFILE_LOCAL(1);
	
	/**
	 * private constructor.
	 * 
	 * @param p_code the profile code.
	 */
	private AuthenticationProfile(int p_code) {
		m_code = p_code;
	}
	
	/**
	 * Fixed code for each profile: 0 for RADIUS and 1 for local. It matches the declaration order.
	 */
	private final int m_code;
	
	/**
	 * Gets the code of this profile.
	 * 
	 * @return the profile code.
	 */
	public int getCode() {
		return m_code;
	}
}
