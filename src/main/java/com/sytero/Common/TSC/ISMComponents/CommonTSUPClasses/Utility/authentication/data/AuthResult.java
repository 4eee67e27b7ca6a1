package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.authentication.data;

/**
 * Enum type that represents the possible authentication result.<BR>
 *
 */
public enum AuthResult {
	
	/**
	 * Authentication error.
	 */
	AUTH_ERROR(0),
	
	/**
	 * Authentication accepted from RADIUS.
	 */
	AUTH_RADIUS_ACCEPTED(1),
	
	/**
	 * Authentication rejected from RADIUS (wrong username and or password.)
	 */
	AUTH_RADIUS_REJECTED(2),
	
	/**
	 * Authentication failed because RADIUS not responds.
	 */
	AUTH_RADIUS_UNAVAILABLE(3),
	
	/**
	 * Authentication accepted from local operator list.
	 */
	AUTH_LOCAL_PROFILE_ACCEPTED(4),
	
	/**
	 * Authentication rejected from local operator list.
	 */
	AUTH_LOCAL_PROFILE_REJECT(5);
	

	/**
	 * Each constant keeps a fixed code that matches its declaration order, from 0 for AUTH_ERROR
	 * up to 5.
	 */
	private final int m_code;

	AuthResult(int p_code) {
		m_code = p_code;
	}

	public int getCode() {
		return m_code;
	}
}
