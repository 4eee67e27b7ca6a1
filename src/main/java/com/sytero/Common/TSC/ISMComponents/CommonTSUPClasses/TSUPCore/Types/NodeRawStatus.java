package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

/**
 * Details the raw status within currently executing activity state for element such as node.
 * Typically nodes will have following values:
 * * RESPONDING
 * * STARTED
 * * STARTING
 * * STOPPING
 * * INITIAL
 * * UNREACHABLE
 * * REINSERTING
 * * PARTIAL_STARTED
 * * UNKNOWN value indicates that raw status is currently unknown.
 */
@SuppressWarnings("nls")
public class NodeRawStatus {
    /**
     * Each _NODE_ int sits beside the shared instance that carries it. The ints are the case
     * labels in from_int and toString, so a new state must be added in all three places.
     */
    private int m_value = -1;
    public static final int _NODE_UNKNOWN = -1;
    public static final NodeRawStatus NODE_UNKNOWN = new NodeRawStatus(-1);
    public static final int _NODE_RESPONDING = 0;
    public static final NodeRawStatus NODE_RESPONDING = new NodeRawStatus(0);
    public static final int _NODE_UNREACHABLE = 1;
    public static final NodeRawStatus NODE_UNREACHABLE = new NodeRawStatus(1);
    public static final int _NODE_STARTED = 2;
    public static final NodeRawStatus NODE_STARTED = new NodeRawStatus(2);
    public static final int _NODE_PARTIAL_STARTED = 3;
    public static final NodeRawStatus NODE_PARTIAL_STARTED = new NodeRawStatus(3);
    public static final int _NODE_STOPPING = 4;
    public static final NodeRawStatus NODE_STOPPING = new NodeRawStatus(4);
    public static final int _NODE_STARTING = 5;
    public static final NodeRawStatus NODE_STARTING = new NodeRawStatus(5);
    public static final int _NODE_REINSERTING = 6;
    public static final NodeRawStatus NODE_REINSERTING = new NodeRawStatus(6);
    public static final int _NODE_INITIAL = 7;
    public static final NodeRawStatus NODE_INITIAL = new NodeRawStatus(7);


    public int value() {
        return m_value;
    }


    /**
     * Brings back unique instance of NodeRawStatus type corresponding to
     * integer p_value.
     * <br>If p_value is outside the range 0 to 7
     * then IllegalArgumentException will be thrown.
     * @param p_value
     * @return NodeRawStatus
     */
    public static NodeRawStatus from_int ( int p_value ) {
        // Only codes 0 to 7 map; -1 (UNKNOWN) is rejected here too, so callers that need it use
        // NODE_UNKNOWN directly. Returns the shared constant, not a new object.
        switch ( p_value ) {
        case _NODE_RESPONDING:
            return NODE_RESPONDING;
        case _NODE_UNREACHABLE:
            return NODE_UNREACHABLE;
        case _NODE_STARTED:
            return NODE_STARTED;
        case _NODE_PARTIAL_STARTED:
            return NODE_PARTIAL_STARTED;
        case _NODE_STOPPING:
            return NODE_STOPPING;
        case _NODE_STARTING:
            return NODE_STARTING;
        case _NODE_REINSERTING:
            return NODE_REINSERTING;
        case _NODE_INITIAL:
            return NODE_INITIAL;
        default:
            throw new IllegalArgumentException();
        }
    }


    /**
     * Protected, so subclasses can create further instances; equals still compares classes first.
     */
    protected NodeRawStatus ( int p_i ) {
        m_value = p_i;
    }


    @Override
    public boolean equals ( Object p_obj ) {
        if ( this == p_obj )
            return true;
        if ( p_obj == null )
            return false;
        // A subclass instance never equals a base instance, even with the same code.
        if ( getClass() != p_obj.getClass() )
            return false;
        final NodeRawStatus l_other = (NodeRawStatus)p_obj;
        if ( l_other.value() == value() ) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return m_value;
    }
    /**
     * @{inheritDoc}
     */
    @Override
    public String toString() {
        // Text is the constant name without the NODE_ prefix; e.g. 3 gives "PARTIAL_STARTED" and
        // -1 gives "UNKNOWN". A code with no case gives an empty string.
        switch ( m_value ) {
        case _NODE_UNKNOWN: return "UNKNOWN"; //$NON-NLS-1$
        case _NODE_RESPONDING: return "RESPONDING"; //$NON-NLS-1$
        case _NODE_UNREACHABLE: return "UNREACHABLE"; //$NON-NLS-1$
        case _NODE_STARTED: return "STARTED"; //$NON-NLS-1$
        case _NODE_PARTIAL_STARTED: return "PARTIAL_STARTED"; //$NON-NLS-1$
        case _NODE_STOPPING: return "STOPPING"; //$NON-NLS-1$
        case _NODE_STARTING: return "STARTING"; //$NON-NLS-1$
        case _NODE_REINSERTING: return "REINSERTING"; //$NON-NLS-1$
        case _NODE_INITIAL: return "INITIAL"; //$NON-NLS-1$
        default: return ""; //$NON-NLS-1$
        }
    }
}
