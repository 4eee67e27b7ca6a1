/*
 * Wraps a single name string as a value object: two instances are equal when their strings match
 * or are both null, and hashCode follows the same rule, so instances behave consistently in
 * hash-based collections and list lookups.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

public final class ATSUName 
{
	private String m_value = "";
	/**
	 * Constructor.
	 */
	public ATSUName()
	{}
	/**
	 * @return String
	 */
	public String toString()
	{
		StringBuffer _ret = new StringBuffer("ATSUName { ");
		_ret.append(m_value);
		_ret.append(" }");
		return _ret.toString();
	}
	/**
	 * @return boolean
	 */
	public boolean equals(Object p_o)
	{
		if (this == p_o) { return true; }
		if (p_o == null) { return false; }
		if (p_o instanceof ATSUName)
		{
			ATSUName l_obj = (ATSUName)p_o;
			boolean l_res = true;
			// The identity test lets two null values compare equal without calling equals on null.
			l_res = (m_value == l_obj.m_value) || (m_value != null && l_obj.m_value != null && m_value.equals(l_obj.m_value));
			return l_res;
		}
		return false;
	}
	public ATSUName(String p_value)
	{
		this.m_value = p_value;
	}

	public String getValue() {
		return m_value;
	}
	/**
	 * @return int
	 */
  public int hashCode()
  {
    return (m_value == null) ? 0 : m_value.hashCode();
  }
}
