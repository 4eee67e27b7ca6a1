/*
 * Represents an application status as a closed set of shared constant instances, each holding an
 * int code from 0 to 6. from_int turns a code back into its shared constant, equals and hashCode
 * compare by code alone, and toString gives a short label without the APPLICATION_ prefix.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

public class ApplicationRawStatus 
{
	/**
	 * The -1 default is overwritten by the constructor for every constant, so none of them exposes
	 * it.
	 */
	private int m_value =  -1 ;

	public int value() {
		return m_value;
	}

	public static ApplicationRawStatus from_int(int p_value) {

		// Returns the shared instance, so from_int(2) == APPLICATION_RUNNING holds; any code
		// outside 0 to 6, such as 7 or -1, throws IllegalArgumentException with no message.
		switch (p_value) {
		case 0:
		    return ApplicationRawStatus.APPLICATION_INITIAL;
		case 1:
		    return ApplicationRawStatus.APPLICATION_INITIALISING;
		case 2:
		    return ApplicationRawStatus.APPLICATION_RUNNING;
		case 3:
		    return ApplicationRawStatus.APPLICATION_STOPPING;
		case 4:
		    return ApplicationRawStatus.APPLICATION_STOPPED;
		case 5:
		    return ApplicationRawStatus.APPLICATION_PARTIAL_RUNNING;
                case 6:
		    return ApplicationRawStatus.APPLICATION_UNKNOWN;


		default :
		    throw new IllegalArgumentException();
		}
	}

	public static final int _APPLICATION_INITIAL = 0;
	public final static ApplicationRawStatus APPLICATION_INITIAL = new ApplicationRawStatus(_APPLICATION_INITIAL);
	public static final int _APPLICATION_INITIALISING = 1;
	public final static ApplicationRawStatus APPLICATION_INITIALISING = new ApplicationRawStatus(_APPLICATION_INITIALISING);
	public static final int _APPLICATION_RUNNING = 2;
	public final static ApplicationRawStatus APPLICATION_RUNNING = new ApplicationRawStatus(_APPLICATION_RUNNING);
	public static final int _APPLICATION_STOPPING = 3;
	public final static ApplicationRawStatus APPLICATION_STOPPING = new ApplicationRawStatus(_APPLICATION_STOPPING);
	public static final int _APPLICATION_STOPPED = 4;
	public final static ApplicationRawStatus APPLICATION_STOPPED = new ApplicationRawStatus(_APPLICATION_STOPPED);
	public static final int _APPLICATION_PARTIAL_RUNNING = 5;
	public final static ApplicationRawStatus APPLICATION_PARTIAL_RUNNING = new ApplicationRawStatus(_APPLICATION_PARTIAL_RUNNING);
	public static final int _APPLICATION_UNKNOWN = 6;
	public final static ApplicationRawStatus APPLICATION_UNKNOWN = new ApplicationRawStatus(_APPLICATION_UNKNOWN);


/**
 * Protected, so outside this package only subclasses can create further instances.
 */
protected ApplicationRawStatus (int p_i) {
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
		// Exact class comparison keeps a subclass instance unequal to a constant even when the
		// codes match.
		if (getClass() != p_obj.getClass())
		{
			return false;
		}
		final ApplicationRawStatus l_other = (ApplicationRawStatus) p_obj;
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
		// The code itself is the hash, consistent with equals comparing codes.
		return m_value;
	}

	public String toString() {
		switch (m_value) {
		case 0:
		    return "INITIAL";
		case 1:
		    return "INITIALISING";
		case 2:
		    return "RUNNING";
		case 3:
		    return "STOPPING";
		case 4:
		    return "STOPPED";
		case 5:
		    return "PARTIAL_RUNNING";
                case 6:
		    return "UNKNOWN";

		default:
		    // A code outside 0 to 6 gives an empty string instead of an exception.
		    return "";
		}
	}



}
