// Stand-in for the CDMW clock time conversions (cdmw.clock.Time): TimeT (100 ns units since
// 1582-10-15 00:00 UTC) to a 1970-based timeval. Written from the project's callers.
package cdmw.clock;

import cdmw.ossupport.Timeval;

public final class Time
{
    private Time()
    {
    }

    public static Timeval TimeT2timeval(final long p_timeT)
    {
        final long l_sinceEpoch = p_timeT - Util.TIME_BASE_TO_EPOCH;
        final long l_seconds = Math.floorDiv(l_sinceEpoch, Util.UNITS_PER_SECOND);
        final long l_microseconds = Math.floorMod(l_sinceEpoch, Util.UNITS_PER_SECOND) / Util.UNITS_PER_MICRO;
        return new Timeval(l_seconds, l_microseconds);
    }
}
