package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.authentication.data;

/**
 * Complex type that keeps the authentication outcome information.<BR>
 *
 */
public class AuthResultType {
	
	/**
	 * A new instance reads as an error with an unknown operator and an empty role until the
	 * setters run. The setters store whatever they are given, null included.
	 */
	private AuthResult m_authResult = AuthResult.AUTH_ERROR;
	private OperatorType m_operatorType = OperatorType.UNKNOWN;
	private String m_roleName = "";
	
	/**
	 * Default constructor.<BR>
	 */
	public AuthResultType() {
	}
	
	/**
	 * Gets the authentication result.<BR>
	 * 
	 * @return the authentication result.
	 */
	public AuthResult getAuthResult() {
		return m_authResult;
	}
	
	/**
	 * Sets the authentication result.<BR>
	 * 
	 * @param p_authResult new value for the authentication result.
	 */
	public void setAuthResult(AuthResult p_authResult) {
		m_authResult = p_authResult;
	}
	
	/**
	 * Gets the operator type.<BR>
	 * 
	 * @return the operator type.
	 */
	public OperatorType getOperatorType() {
		return m_operatorType;
	}
	
	/**
	 * Sets the operator type.<BR>
	 * 
	 * @param p_operatorType the new operator type.
	 */
	public void setOperatorType(OperatorType p_operatorType) {
		m_operatorType = p_operatorType;
	}
	
	/**
	 * Gets the role name.<BR>
	 * 
	 * @return the role name.
	 */
	public String getRoleName() {
		return m_roleName;
	}
	
	/**
	 * Sets the role name.<BR>
	 * 
	 * @param p_roleName the new role name for this object.
	 */
	public void setRoleName(String p_roleName) {
		m_roleName = p_roleName;
	}
}
