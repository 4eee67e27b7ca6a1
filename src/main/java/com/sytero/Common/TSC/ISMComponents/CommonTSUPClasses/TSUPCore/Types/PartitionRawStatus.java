/*
 * Models partition raw status as a set of shared constants, each pairing a public int code with a
 * single instance built when the class loads. from_int turns a received int code into the matching
 * shared instance, value() turns it back, and toString gives the state name for display. Because
 * the constructor is private, the ten constants are the only instances, so from_int always hands
 * back one of them and equals compares them by code.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

/**
 * Details the Partition raw status. typically the following values:
 * * INITIAL
 * * DEFINED
 * * RESTORED
 * * STARTING
 * * STARTUP_SUSPENDED
 * * STARTED
 * * STOPPING
 * * STOPPED
 * * PARTIAL_STARTED
 */
@SuppressWarnings("nls")
public class PartitionRawStatus {
    /**
     * The initial -1 is replaced by the constructor argument for each constant, and it equals the
     * UNKNOWN code.
     */
    private int m_value = -1;
    public static final int _PARTITION_UNKNOWN = -1;
    /**
     * PARTITION_UNKNOWN exists as a constant, but from_int has no case for -1, so it is reachable
     * only by direct reference.
     */
    public static final PartitionRawStatus PARTITION_UNKNOWN = new PartitionRawStatus(-1);
    public static final int _PARTITION_INITIAL = 0;
    public static final PartitionRawStatus PARTITION_INITIAL = new PartitionRawStatus(0);
    public static final int _PARTITION_DEFINED = 1;
    public static final PartitionRawStatus PARTITION_DEFINED = new PartitionRawStatus(1);
    public static final int _PARTITION_RESTORED = 2;
    public static final PartitionRawStatus PARTITION_RESTORED = new PartitionRawStatus(2);
    public static final int _PARTITION_STARTING = 3;
    public static final PartitionRawStatus PARTITION_STARTING = new PartitionRawStatus(3);
    public static final int _PARTITION_STARTUP_SUSPENDED = 4;
    public static final PartitionRawStatus PARTITION_STARTUP_SUSPENDED = new PartitionRawStatus(4);
    public static final int _PARTITION_STARTED = 5;
    public static final PartitionRawStatus PARTITION_STARTED = new PartitionRawStatus(5);
    public static final int _PARTITION_STOPPING = 6;
    public static final PartitionRawStatus PARTITION_STOPPING = new PartitionRawStatus(6);
    public static final int _PARTITION_STOPPED = 7;
    public static final PartitionRawStatus PARTITION_STOPPED = new PartitionRawStatus(7);
    public static final int _PARTITION_PARTIAL_STARTED = 8;
    public static final PartitionRawStatus PARTITION_PARTIAL_STARTED = new PartitionRawStatus(8);

    /**
     * Returns the int code; for example, PARTITION_STARTED.value() is 5, and from_int(5) gives
     * back that same instance.
     */
    public int value() {
        return m_value;
    }


    /**
     * Brings back unique instance of PartitionRawStatus type corresponding to
     * integer p_value.
     * <br>If p_value is outside the range 0 to 8
     * then IllegalArgumentException will be thrown.
     * @param p_value
     * @return PartitionRawStatus
     */
    public static PartitionRawStatus from_int ( int p_value ) {
        // Codes 0 to 8 map to their constants. Any other int, including -1, throws an
        // IllegalArgumentException with no message; for example, from_int(9) throws.
        switch ( p_value ) {
        case _PARTITION_INITIAL:
            return PARTITION_INITIAL;
        case _PARTITION_DEFINED:
            return PARTITION_DEFINED;
        case _PARTITION_RESTORED:
            return PARTITION_RESTORED;
        case _PARTITION_STARTING:
            return PARTITION_STARTING;
        case _PARTITION_STARTUP_SUSPENDED:
            return PARTITION_STARTUP_SUSPENDED;
        case _PARTITION_STARTED:
            return PARTITION_STARTED;
        case _PARTITION_STOPPING:
            return PARTITION_STOPPING;
        case _PARTITION_STOPPED:
            return PARTITION_STOPPED;
        case _PARTITION_PARTIAL_STARTED:
            return PARTITION_PARTIAL_STARTED;
        default:
            throw new IllegalArgumentException();
        }
    }


    /**
     * Private, so no instances can be created beyond the static constants above.
     */
    private PartitionRawStatus ( int p_i ) {
        m_value = p_i;
    }


    @Override
    public boolean equals ( Object p_obj ) {
        if ( this == p_obj )
            return true;
        if ( p_obj == null )
            return false;
        // Compares the exact class, and with the private constructor only the constants can match.
        if ( getClass() != p_obj.getClass() )
            return false;
        final PartitionRawStatus l_other = (PartitionRawStatus)p_obj;
        // Two instances are equal when their integer codes match.
        if ( l_other.value() == value() ) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
    /**
     * @{inheritDoc}
     */
    @Override
    public String toString() {
        // Maps each code, including -1, to its state name; an unmapped code would give the empty
        // string.
        switch ( m_value ) {
        case _PARTITION_UNKNOWN: return "UNKNOWN"; //$NON-NLS-1$
        case _PARTITION_INITIAL: return "INITIAL"; //$NON-NLS-1$
        case _PARTITION_DEFINED: return "DEFINED"; //$NON-NLS-1$
        case _PARTITION_RESTORED: return "RESTORED"; //$NON-NLS-1$
        case _PARTITION_STARTING: return "STARTING"; //$NON-NLS-1$
        case _PARTITION_STARTUP_SUSPENDED: return "STARTUP_SUSPENDED"; //$NON-NLS-1$
        case _PARTITION_STARTED: return "STARTED"; //$NON-NLS-1$
        case _PARTITION_STOPPING: return "STOPPING"; //$NON-NLS-1$
        case _PARTITION_STOPPED: return "STOPPED"; //$NON-NLS-1$
        case _PARTITION_PARTIAL_STARTED: return "PARTIAL_STARTED"; //$NON-NLS-1$
        default: return ""; //$NON-NLS-1$
        }
    }
}
