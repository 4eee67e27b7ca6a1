/*
 * Represents a component's lifecycle status as shared constant instances holding int codes 0 to 8,
 * from initial through stopped plus three failure kinds and unknown. from_int maps a code to its
 * shared constant, equals and hashCode compare codes only, and toString gives the label without
 * the COMPONENT_ prefix.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

public class ComponentRawStatus 
{
	/**
	 * The -1 default is overwritten by the constructor for every constant.
	 */
	private int m_value =  -1 ;

	public int value() {
		return m_value;
	}

	public static ComponentRawStatus from_int(int p_value) {

		// Example: from_int(6) returns the shared COMPONENT_FAILED_TIMEOUT, so == comparison
		// works; 9 or -1 throws IllegalArgumentException with no message.
		switch (p_value) { 
		case 0:  
		    return ComponentRawStatus.COMPONENT_INITIAL;
		case 1:  
		    return ComponentRawStatus.COMPONENT_INITIALISING;
		case 2: 
		    return ComponentRawStatus.COMPONENT_INITIALISED;
		case 3: 
		    return ComponentRawStatus.COMPONENT_STOPPING;
		case 4: 
		    return ComponentRawStatus.COMPONENT_STOPPED;
		case 5: 
		    return ComponentRawStatus.COMPONENT_FAILED_ERROR;
		case 6: 
		    return ComponentRawStatus.COMPONENT_FAILED_TIMEOUT;
		case 7: 
		    return ComponentRawStatus.COMPONENT_FAILED_INVALID;
		case 8: 
		    return ComponentRawStatus.COMPONENT_UNKNOWN;


		default :
		    throw new IllegalArgumentException();
		}
	}

	public static final int _COMPONENT_INITIAL = 0;
	public final static ComponentRawStatus COMPONENT_INITIAL = new ComponentRawStatus(_COMPONENT_INITIAL);
	public static final int _COMPONENT_INITIALISING = 1;
	public final static ComponentRawStatus COMPONENT_INITIALISING = new ComponentRawStatus(_COMPONENT_INITIALISING);
	public static final int _COMPONENT_INITIALISED = 2;
	public final static ComponentRawStatus COMPONENT_INITIALISED = new ComponentRawStatus(_COMPONENT_INITIALISED);
	public static final int _COMPONENT_STOPPING = 3;
	public final static ComponentRawStatus COMPONENT_STOPPING = new ComponentRawStatus(_COMPONENT_STOPPING);
	public static final int _COMPONENT_STOPPED = 4;
	public final static ComponentRawStatus COMPONENT_STOPPED = new ComponentRawStatus(_COMPONENT_STOPPED);
	public static final int _COMPONENT_FAILED_ERROR = 5;
	public final static ComponentRawStatus COMPONENT_FAILED_ERROR = new ComponentRawStatus(_COMPONENT_FAILED_ERROR);
	public static final int _COMPONENT_FAILED_TIMEOUT = 6;
	public final static ComponentRawStatus COMPONENT_FAILED_TIMEOUT = new ComponentRawStatus(_COMPONENT_FAILED_TIMEOUT);
	public static final int _COMPONENT_FAILED_INVALID = 7;
	public final static ComponentRawStatus COMPONENT_FAILED_INVALID = new ComponentRawStatus(_COMPONENT_FAILED_INVALID);
	/**
	 * UNKNOWN takes code 8, after the failure codes, not the -1 used as the field default.
	 */
	public static final int _COMPONENT_UNKNOWN = 8;
	public final static ComponentRawStatus COMPONENT_UNKNOWN = new ComponentRawStatus(_COMPONENT_UNKNOWN);


/**
 * Protected, so outside this package only subclasses can create further instances.
 */
protected ComponentRawStatus (int p_i) {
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
		// Exact class comparison keeps a subclass instance unequal to these constants even when
		// codes match.
		if (getClass() != p_obj.getClass())
		{
			return false;
		}
		final ComponentRawStatus l_other = (ComponentRawStatus) p_obj;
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
		// The code serves as the hash, consistent with equals.
		return m_value;
	}

	public String toString() {
		switch (m_value) {
		case 0:  
		    return "INITIAL";
		case 1:  
		    return "INITIALISING";
		case 2: 
		    return "INITIALISED";
		case 3: 
		    return "STOPPING";
		case 4: 
		    return "STOPPED";
		case 5: 
		    return "FAILED_ERROR";
		case 6: 
		    return "FAILED_TIMEOUT";
		case 7: 
		    return "FAILED_INVALID";
		case 8: 
		    return "UNKNOWN";
		// Codes outside 0 to 8 give an empty string rather than an exception.
		default:
		    return "";
		}
	}



}
