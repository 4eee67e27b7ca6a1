/*
 * Time service on the local system clock, giving the same current time for both SUT and OT; the
 * long getters turn epoch milliseconds into 100 ns units and shift them by TIME_BASE.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Time;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Default clock implementation
 */
public class DefaultClock extends AbstractTimeService {

    /**
     * protected constructor
     */
    protected DefaultClock() {
    }

    @Override
    public Date getSUTCurrentTime() throws UnavailableTimeException {
        Calendar l_currentTime = new GregorianCalendar();
        return l_currentTime.getTime();
    }

    @Override
    public long getSUTCurrentTimeToLong() throws UnavailableTimeException {
        // Example: 0 ms becomes 0 × 10000 = 0, plus TIME_BASE gives 122192928000000000; each
        // further millisecond adds 10000.
        long l_hundredsOfNs = convertFromMilliseconds2HundredsOfNs(new GregorianCalendar().getTimeInMillis());

        return convertfromEpoch2Evot(l_hundredsOfNs);
    }

    @Override
    public Date getOTCurrentTime() throws UnavailableTimeException {
        Calendar l_currentTime = new GregorianCalendar();
        return l_currentTime.getTime();
    }

    @Override
    public long getOTCurrentTimeToLong() throws UnavailableTimeException {
        // Same conversion as the SUT getter, so both long getters agree.
        long l_hundredsOfNs = convertFromMilliseconds2HundredsOfNs(new GregorianCalendar().getTimeInMillis());
        return convertfromEpoch2Evot(l_hundredsOfNs);
    }
}
