/*
 * Value holder for a date-time kept as a string in a public mutable field, with equals and
 * hashCode based on that string.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

public final class TimeStamp {

public TimeStamp() {}

/**
 * Starts as the empty string with the no-argument constructor; the one-argument constructor may
 * store null.
 */
public String m_dateTime = "";

@Override
public String toString() {
	StringBuffer _ret = new StringBuffer("struct com.sytero.ffl.TECHSUP.TechnicalSupervisionData.SharedData.Basic.TimeStamp {");
	_ret.append("\n");
	_ret.append("java.lang.String m_dateTime=");
	_ret.append(m_dateTime);_ret.append("\n");_ret.append("}");
	return _ret.toString();
}

@Override
public boolean equals(final Object p_o) {
	if(this == p_o) return true;
	if(p_o== null) return false;

	if(p_o instanceof TimeStamp) {
	TimeStamp obj = (TimeStamp) p_o;
	boolean res = true;
	// True when both strings are the same reference, including both null, or when both are
	// non-null and equal in content.
	res = (m_dateTime == obj.m_dateTime || (m_dateTime != null && obj.m_dateTime != null && m_dateTime.equals(obj.m_dateTime)));
	if(res){
		return true;
	}
	else{
		return false;
	}
} else{
		return false;
	}
}	

@Override
public int hashCode() {
	return m_dateTime == null ? 0 : m_dateTime.hashCode();
}

public TimeStamp (String p_dateTime) {
	this.m_dateTime = p_dateTime;
	
}

}
