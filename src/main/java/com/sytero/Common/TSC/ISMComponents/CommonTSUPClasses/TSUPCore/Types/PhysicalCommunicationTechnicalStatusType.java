/*
 * Enum of physical communication technical states with integer codes 0 to 4, where toString gives
 * the constant name, the same as name().
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

public enum PhysicalCommunicationTechnicalStatusType {
	UNKNOWN(0),
	OK(1),
	FAILED(2),
	DEGRADED(3),
	STOPPED(4);
	
	private int m_val;
	
	private PhysicalCommunicationTechnicalStatusType(int p_value) {
		m_val = p_value;
	}
	
	public int value() {
		return m_val;
	}
	
	@Override
	public String toString() {
	    return name();
	}
}
