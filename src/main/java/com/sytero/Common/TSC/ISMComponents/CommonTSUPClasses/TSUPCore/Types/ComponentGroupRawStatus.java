/*
 * Represents a component group's redundancy status as shared constant instances holding int codes
 * -1 to 4, with code-based equality and hashing and a label per code from toString.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

public class ComponentGroupRawStatus 
{
	/**
	 * The -1 default matches the UNKNOWN code, though the constructor overwrites it for every
	 * constant.
	 */
	private int m_value =  -1 ;

	public int value() {
		return m_value;
	}

	public static ComponentGroupRawStatus from_int(int p_value) {

		// Only 0 to 4 convert: from_int(3) returns the shared LOST_REDUNDANCY, while from_int(-1)
		// throws IllegalArgumentException, so UNKNOWN is reachable only by direct reference.
		switch (p_value) {
		case 0:
		    return ComponentGroupRawStatus.INITIAL;
		case 1:
		    return ComponentGroupRawStatus.FULLY_REDUNDANT;
		case 2:
		    return ComponentGroupRawStatus.DEGRADED_REDUNDANCY;
		case 3:
		    return ComponentGroupRawStatus.LOST_REDUNDANCY;
		case 4:
		    return ComponentGroupRawStatus.COMPLETE_FAILURE;
		default :
		    throw new IllegalArgumentException();
		}
	}

	public static final int _UNKNOWN = -1;
	public final static ComponentGroupRawStatus UNKNOWN = new ComponentGroupRawStatus(_UNKNOWN);
	public static final int _INITIAL = 0;
	public final static ComponentGroupRawStatus INITIAL = new ComponentGroupRawStatus(_INITIAL);
	public static final int _FULLY_REDUNDANT = 1;
	public final static ComponentGroupRawStatus FULLY_REDUNDANT = new ComponentGroupRawStatus(_FULLY_REDUNDANT);
	public static final int _DEGRADED_REDUNDANCY = 2;
	public final static ComponentGroupRawStatus DEGRADED_REDUNDANCY = new ComponentGroupRawStatus(_DEGRADED_REDUNDANCY);
	public static final int _LOST_REDUNDANCY = 3;
	public final static ComponentGroupRawStatus LOST_REDUNDANCY = new ComponentGroupRawStatus(_LOST_REDUNDANCY);
	public static final int _COMPLETE_FAILURE = 4;
	public final static ComponentGroupRawStatus COMPLETE_FAILURE = new ComponentGroupRawStatus(_COMPLETE_FAILURE);


protected ComponentGroupRawStatus (int p_i) {
    m_value = p_i;
}
	/**
	 * Compare two object
	 */
	public boolean equals(Object p_obj)
	{
		if (this == p_obj)
		{
			return true;
		}
		if (p_obj == null)
		{
			return false;
		}
		// Exact class comparison keeps subclass instances unequal to these constants even with
		// equal codes.
		if (getClass() != p_obj.getClass())
		{
			return false;
		}
		final ComponentGroupRawStatus l_other = (ComponentGroupRawStatus) p_obj;
		if (l_other.value() == this.value())
		{
			return true;
		}
		return false;
	}

	/**
	 * Hash code
	 *
	 * @return int Hash code.
	 */
	public int hashCode()
	{
		// Returns the code, so UNKNOWN hashes to -1.
		return m_value;
	}

	public String toString() {
		switch (m_value) {
		// Unlike from_int, toString labels the -1 code; any code outside -1 to 4 gives an empty
		// string.
		case -1:
		    return "UNKNOWN";
		case 0:
		    return "INITIAL";
		case 1:
		    return "FULLY_REDUNDANT";
		case 2:
		    return "DEGRADED_REDUNDANCY";
		case 3:
		    return "LOST_REDUNDANCY";
		case 4:
		    return "COMPLETE_FAILURE";
		default:
		    return "";
		}
	}



}
