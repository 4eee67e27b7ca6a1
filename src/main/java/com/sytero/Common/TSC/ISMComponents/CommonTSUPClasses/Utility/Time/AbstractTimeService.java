package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Time;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Common functionalities for time services
 * Define the conversion utility between different timebases:
 * - Evot / Hundreds of nanoseconds since 15/10/1582
 * - UNIX time / milliseconds
 */
public abstract class AbstractTimeService implements ITimeServices{
    // CDMW Time precision is in 100ns
    private static final long TEN_THOUSAND = 10000L;
    private static final long USEC_IN_A_DAY = 86400000000L; // number of microseconds in a day
    /**
     * This is 10 because one TimeT unit is 100 ns. USEC_IN_A_DAY is 86,400 s times 1,000,000.
     */
    public static final long TIMET_IN_A_USEC = 10L; // number of time t in a microseconds
    private static final long DECIMAL_PRECISION = 10L;

    /**
     * 141427 days times 864,000,000,000 hundred-ns per day gives 122192928000000000, which is
     * TIME_BASE below.
     */
    private static final long DAYS_DCE_TO_POSIX = 141427L; // days from 15/10/1582 to 01/01/1970

    /**
     * Time base in 100ns from 15/10/1582 to 01/01/1970
     */
    public static final long TIME_BASE = 122192928000000000L;

    @Override
    public abstract Date getSUTCurrentTime() throws UnavailableTimeException;

    @Override
    public abstract long getSUTCurrentTimeToLong() throws UnavailableTimeException;

    @Override
    public abstract Date getOTCurrentTime() throws UnavailableTimeException;

    @Override
    public abstract long getOTCurrentTimeToLong() throws UnavailableTimeException;

    @Override
    public Timestamp getTimestamp(final long p_milliseconds) {
        return new Timestamp(p_milliseconds);
    }

    @Override
    public Date getDateFromLong(final long p_milliseconds) {
        return new Date(p_milliseconds);
    }

    @Override
    public long convertfromEvot2Epoch(final long p_hundredsOfNs) {
        // TIME_BASE maps to 0. The result stays in hundreds of nanoseconds, so divide by 10,000
        // before building a Date or Timestamp.
        return p_hundredsOfNs - TIME_BASE;
    }

    @Override
    public long convertfromEpoch2Evot(final long p_hundredsOfNs) {
        return p_hundredsOfNs + TIME_BASE;
    }

    @Override
    public long convertFromHundredsOfNs2Milliseconds(final long p_hundredsOfNs) {
        // Integer division truncates toward zero, so 25,000 gives 2 ms and sub-millisecond detail
        // is lost.
        return p_hundredsOfNs / TEN_THOUSAND; // number Of 100 ns into ms.
    }

    @Override
    public long convertFromMilliseconds2HundredsOfNs(final long p_milliseconds) {
        // Example: 1,500 ms gives 15,000,000 hundred-ns.
        return (p_milliseconds <= Long.MAX_VALUE / TEN_THOUSAND) ? p_milliseconds * TEN_THOUSAND : Long.MAX_VALUE;
    }

}
