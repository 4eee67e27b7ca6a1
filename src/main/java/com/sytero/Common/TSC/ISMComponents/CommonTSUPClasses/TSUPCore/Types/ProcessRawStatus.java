/*
 * Models process raw status as a set of shared constants, each pairing a public int code from 0 to
 * 15 with a single instance created when the class loads. from_int converts a received code into
 * the matching shared instance, value() gives the code back, and toString yields the state name.
 * UNKNOWN here is code 15 and can be reached through from_int. The constructor is protected, so
 * subclasses can make further instances. equals and hashCode both rest on the code, so they agree.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

/**
 * Details the raw status within currently executing activity state for element such as process.
 * Typically processes will have following values:
 * * INITIAL
 * * INITIALISING
 * * STEP_PERFORMED
 * * INITIALISED
 * * RUN_REQUEST
 * * RUNNING
 * * STOPPING
 * * STOPPED
 * * ENDED
 * * FAILED_ERROR
 * * FAILED_TIMEOUT
 * * FAILED_DISCREPANCY
 * * FAILED_INVALID
 * * FAILED_NO_RESPONSE
 * * FAILED_DEATH
 * UNKNOWN value indicates that raw status is currently unknown.
 */
@SuppressWarnings("nls")
public class ProcessRawStatus {
    /**
     * The -1 is only a placeholder before the constructor runs; every constant sets a code from 0
     * to 15, so no constant holds -1.
     */
    private int m_value = -1;
    public static final int _PROCESS_INITIAL = 0;
    /**
     * Each constant is built with the same literal as its int twin, so _X and X.value() agree for
     * every state.
     */
    public static final ProcessRawStatus PROCESS_INITIAL = new ProcessRawStatus(0);
    public static final int _PROCESS_INITIALISING = 1;
    public static final ProcessRawStatus PROCESS_INITIALISING = new ProcessRawStatus(1);
    public static final int _PROCESS_STEP_PERFORMED = 2;
    public static final ProcessRawStatus PROCESS_STEP_PERFORMED = new ProcessRawStatus(2);
    public static final int _PROCESS_INITIALISED = 3;
    public static final ProcessRawStatus PROCESS_INITIALISED = new ProcessRawStatus(3);
    public static final int _PROCESS_RUN_REQUEST = 4;
    public static final ProcessRawStatus PROCESS_RUN_REQUEST = new ProcessRawStatus(4);
    public static final int _PROCESS_RUNNING = 5;
    public static final ProcessRawStatus PROCESS_RUNNING = new ProcessRawStatus(5);
    public static final int _PROCESS_STOPPING = 6;
    public static final ProcessRawStatus PROCESS_STOPPING = new ProcessRawStatus(6);
    public static final int _PROCESS_STOPPED = 7;
    public static final ProcessRawStatus PROCESS_STOPPED = new ProcessRawStatus(7);
    public static final int _PROCESS_ENDED = 8;
    public static final ProcessRawStatus PROCESS_ENDED = new ProcessRawStatus(8);
    public static final int _PROCESS_FAILED_ERROR = 9;
    public static final ProcessRawStatus PROCESS_FAILED_ERROR = new ProcessRawStatus(9);
    public static final int _PROCESS_FAILED_TIMEOUT = 10;
    public static final ProcessRawStatus PROCESS_FAILED_TIMEOUT = new ProcessRawStatus(10);
    public static final int _PROCESS_FAILED_DISCREPANCY = 11;
    public static final ProcessRawStatus PROCESS_FAILED_DISCREPANCY = new ProcessRawStatus(11);
    public static final int _PROCESS_FAILED_INVALID = 12;
    public static final ProcessRawStatus PROCESS_FAILED_INVALID = new ProcessRawStatus(12);
    public static final int _PROCESS_FAILED_NO_RESPONSE = 13;
    public static final ProcessRawStatus PROCESS_FAILED_NO_RESPONSE = new ProcessRawStatus(13);
    public static final int _PROCESS_FAILED_DEATH = 14;
    public static final ProcessRawStatus PROCESS_FAILED_DEATH = new ProcessRawStatus(14);
    /**
     * UNKNOWN takes the highest code, 15, rather than a negative one, so it falls inside the range
     * that from_int accepts.
     */
    public static final int _PROCESS_UNKNOWN = 15;
    public static final ProcessRawStatus PROCESS_UNKNOWN = new ProcessRawStatus(15);

    /**
     * Returns the int code; for example, PROCESS_RUNNING.value() is 5, and from_int(5) returns
     * that same PROCESS_RUNNING instance.
     */
    public int value() {
        return m_value;
    }


    /**
     * Brings back unique instance of ProcessRawStatus type corresponding to
     * integer p_value.
     * <br>If p_value is outside the range 0 to 15
     * then IllegalArgumentException will be thrown.
     * @param p_value
     * @return ProcessRawStatus
     */
    public static ProcessRawStatus from_int ( int p_value ) {
        // Each of the 16 codes from 0 to 15 returns its shared constant, so callers can compare
        // results with == as well as with equals. Any other int, such as -1 or 16, throws an
        // IllegalArgumentException with no message.
        switch ( p_value ) {
        case _PROCESS_INITIAL:
            return PROCESS_INITIAL;
        case _PROCESS_INITIALISING:
            return PROCESS_INITIALISING;
        case _PROCESS_STEP_PERFORMED:
            return PROCESS_STEP_PERFORMED;
        case _PROCESS_INITIALISED:
            return PROCESS_INITIALISED;
        case _PROCESS_RUN_REQUEST:
            return PROCESS_RUN_REQUEST;
        case _PROCESS_RUNNING:
            return PROCESS_RUNNING;
        case _PROCESS_STOPPING:
            return PROCESS_STOPPING;
        case _PROCESS_STOPPED:
            return PROCESS_STOPPED;
        case _PROCESS_ENDED:
            return PROCESS_ENDED;
        case _PROCESS_FAILED_ERROR:
            return PROCESS_FAILED_ERROR;
        case _PROCESS_FAILED_TIMEOUT:
            return PROCESS_FAILED_TIMEOUT;
        case _PROCESS_FAILED_DISCREPANCY:
            return PROCESS_FAILED_DISCREPANCY;
        case _PROCESS_FAILED_INVALID:
            return PROCESS_FAILED_INVALID;
        case _PROCESS_FAILED_NO_RESPONSE:
            return PROCESS_FAILED_NO_RESPONSE;
        case _PROCESS_FAILED_DEATH:
            return PROCESS_FAILED_DEATH;
        case _PROCESS_UNKNOWN:
            return PROCESS_UNKNOWN;
        default:
            throw new IllegalArgumentException();
        }
    }


    /**
     * Protected, so subclasses may create instances with any code. Such instances are objects
     * apart from the constants, and because equals checks the exact class they never equal them.
     */
    protected ProcessRawStatus ( int p_i ) {
        m_value = p_i;
    }


    @Override
    public boolean equals ( Object p_obj ) {
        if ( this == p_obj )
            return true;
        if ( p_obj == null )
            return false;
        // Uses getClass rather than instanceof, so a subclass instance with code 5 is not equal to
        // PROCESS_RUNNING, and equals stays symmetric.
        if ( getClass() != p_obj.getClass() )
            return false;
        final ProcessRawStatus l_other = (ProcessRawStatus)p_obj;
        // The same class and the same code mean equal, whatever the object identity.
        if ( l_other.value() == value() ) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The code itself is the hash, which matches equals because equal objects share a code.
        return m_value;
    }
    /**
     * @{inheritDoc}
     */
    @Override
    public String toString() {
        // Codes 0 to 15 yield their names; a code outside that range, possible only through a
        // subclass, yields the empty string.
        switch ( m_value ) {
        case _PROCESS_INITIAL: return "INITIAL"; //$NON-NLS-1$
        case _PROCESS_INITIALISING: return "INITIALISING"; //$NON-NLS-1$
        case _PROCESS_STEP_PERFORMED: return "STEP_PERFORMED"; //$NON-NLS-1$
        case _PROCESS_INITIALISED: return "INITIALISED"; //$NON-NLS-1$
        case _PROCESS_RUN_REQUEST: return "RUN_REQUEST"; //$NON-NLS-1$
        case _PROCESS_RUNNING: return "RUNNING"; //$NON-NLS-1$
        case _PROCESS_STOPPING: return "STOPPING"; //$NON-NLS-1$
        case _PROCESS_STOPPED: return "STOPPED"; //$NON-NLS-1$
        case _PROCESS_ENDED: return "ENDED"; //$NON-NLS-1$
        case _PROCESS_FAILED_ERROR: return "FAILED_ERROR"; //$NON-NLS-1$
        case _PROCESS_FAILED_TIMEOUT: return "FAILED_TIMEOUT"; //$NON-NLS-1$
        case _PROCESS_FAILED_DISCREPANCY: return "FAILED_DISCREPANCY"; //$NON-NLS-1$
        case _PROCESS_FAILED_INVALID: return "FAILED_INVALID"; //$NON-NLS-1$
        case _PROCESS_FAILED_NO_RESPONSE: return "FAILED_NO_RESPONSE"; //$NON-NLS-1$
        case _PROCESS_FAILED_DEATH: return "FAILED_DEATH"; //$NON-NLS-1$
        case _PROCESS_UNKNOWN: return "UNKNOWN"; //$NON-NLS-1$
        default: return ""; //$NON-NLS-1$
        }
    }
}
