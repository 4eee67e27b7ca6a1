/*
 * Holds a single mutable string identifier for a supervised object, exposed through a getter and
 * setter.
 */
package com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.TypeClasses;

public class SupObject
{
	private String m_id;

	public SupObject()
	{
	}

	public String getId()
	{
		return m_id;
	}

	public void setId( String p_id )
	{
		m_id = p_id;
	}

	@Override
	public String toString()
	{
		// Starts from an empty string so an unset id never prints as null.
		String l_toString = "";
		if ( m_id != null )
			l_toString = m_id;

		return l_toString;
	}
}
