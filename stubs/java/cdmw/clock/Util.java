// Stand-in for the CDMW clock utilities (cdmw.clock.Util): TimeT (100 ns units since
// 1582-10-15 00:00 UTC) from the system clock and conversions. Written from the project's callers.
package cdmw.clock;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Date;

public final class Util
{
    /** TimeT of 1970-01-01 00:00 UTC: 100 ns units between 1582-10-15 and 1970-01-01. */
    public static final long TIME_BASE_TO_EPOCH = 122192928000000000L;

    /** TimeT units (100 ns) per second, millisecond and microsecond. */
    public static final long UNITS_PER_SECOND = 10000000L;
    public static final long UNITS_PER_MILLI = 10000L;
    public static final long UNITS_PER_MICRO = 10L;

    private static final int TM_BASE_YEAR = 1900;
    private static final long NANOS_PER_UNIT = 100L;
    private static final int THOUSAND = 1000;

    private Util()
    {
    }

    /**
     * @return the current UTC time as TimeT (100 ns units since 1582-10-15 00:00 UTC)
     */
    public static long compute_current_time()
    {
        final Instant l_now = Instant.now();
        return TIME_BASE_TO_EPOCH + l_now.getEpochSecond() * UNITS_PER_SECOND + l_now.getNano() / NANOS_PER_UNIT;
    }

    /**
     * @return the Date (millisecond precision) of a TimeT
     */
    public static Date current_time2date(final long p_timeT)
    {
        return new Date(Math.floorDiv(p_timeT - TIME_BASE_TO_EPOCH, UNITS_PER_MILLI));
    }

    /**
     * Splits a TimeT into UTC calendar fields, as C's gmtime does (tm_year since 1900, tm_mon 0..11).
     */
    public static cdmwTime TimeT2cdmwTime(final long p_timeT)
    {
        final long l_sinceEpoch = p_timeT - TIME_BASE_TO_EPOCH;
        final long l_seconds = Math.floorDiv(l_sinceEpoch, UNITS_PER_SECOND);
        final long l_units = Math.floorMod(l_sinceEpoch, UNITS_PER_SECOND);

        final ZonedDateTime l_utc = Instant.ofEpochSecond(l_seconds).atZone(ZoneOffset.UTC);
        final cdmwTime l_time = new cdmwTime();
        l_time.tm_year = l_utc.getYear() - TM_BASE_YEAR;
        l_time.tm_mon = l_utc.getMonthValue() - 1;
        l_time.tm_mday = l_utc.getDayOfMonth();
        l_time.tm_hour = l_utc.getHour();
        l_time.tm_min = l_utc.getMinute();
        l_time.tm_sec = l_utc.getSecond();
        l_time.tm_msec = (int) (l_units / UNITS_PER_MILLI);
        l_time.tm_usec = (int) ((l_units / UNITS_PER_MICRO) % THOUSAND);
        return l_time;
    }
}
