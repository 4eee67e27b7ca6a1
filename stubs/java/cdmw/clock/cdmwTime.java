// Stand-in for the CDMW clock broken-down time (cdmw.clock.cdmwTime), following C's struct tm in UTC:
// tm_year = years since 1900, tm_mon = 0..11. Written from the project's callers.
package cdmw.clock;

public class cdmwTime
{
    /** Years since 1900. */
    public int tm_year;
    /** Month of the year, 0 (January) to 11. */
    public int tm_mon;
    /** Day of the month, 1 to 31. */
    public int tm_mday;
    public int tm_hour;
    public int tm_min;
    public int tm_sec;
    /** Milliseconds within the second, 0 to 999. */
    public int tm_msec;
    /** Microseconds within the millisecond, 0 to 999. */
    public int tm_usec;
}
