package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

/**
 * Type OrderResultType --- result of a process control operation execution.
 * 
 * represented as an enumerator with following values:
 * UNKNOWN
 * REQUEST_SUCCEED
 * REQUEST_TIMEOUT
 * REQUEST_ERROR
 * REQUEST_SUCCEED_BUT
 **/
public enum OrderResultType
{
	/**
	 * UNKNOWN alone uses -1; the other codes start at 0.
	 */
	UNKNOWN(-1),
	REQUEST_SUCCEED(0),
	REQUEST_TIMEOUT(1),
	REQUEST_ERROR(2),
	REQUEST_SUCCEED_BUT(3);
	
	private int m_val;
	
	private OrderResultType(int value) {
		m_val = value;
	}
	
	public int value() {
		return m_val;
	}
	/**
	 * Inverse of value(): -1 to 3 map back to constants, and any other int, e.g. 4, throws
	 * IllegalArgumentException naming the value.
	 */
	public static OrderResultType fromInt(int p_val) {
		switch ( p_val ) {
		case -1: return UNKNOWN;
		case 0: return REQUEST_SUCCEED;
		case 1: return REQUEST_TIMEOUT;
		case 2: return REQUEST_ERROR;
		case 3: return REQUEST_SUCCEED_BUT;
		default: throw new IllegalArgumentException("Invalid value for OrderResult enum " + p_val); //$NON-NLS-1$ 
		}
	}

}
