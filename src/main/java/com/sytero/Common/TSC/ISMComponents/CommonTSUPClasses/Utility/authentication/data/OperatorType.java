package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.authentication.data;

/**
 * Enum type for keeping the operator types<BR>
 *
 */
public enum OperatorType {
	
	/**
	 * Global administrator.
	 */
	GLOBAL_ADMIN(0),
	
	/**
	 * Global simple operator.
	 */
	GLOBAL_SIMPLE_USER(1),
	
	
	/**
	 * The user is the OS user who is running the TSUP process.
	 */
	LOCAL_OS_USER(2),
	
	/**
	 * Unknown user.
	 */
	UNKNOWN(3);
	
	
	/**
	 * Private constructor.
	 * 
	 * @param p_code the operator code.
	 */
	private OperatorType(int p_code) {
		m_code = p_code;
	}
	
	/**
	 * Codes run from 0 to 3 in declaration order. UNKNOWN (3) is the operator type that
	 * AuthResultType starts with.
	 */
	private final int m_code;
	
	/**
	 * Gets the integer code that identify the concrete operator type.  
	 * 
	 * @return the operator integer code.
	 */
	public int getCode() {
		return m_code;
	}
	
}
