// Stand-in for the CDMW OS support time value (cdmw.ossupport.Timeval): seconds and microseconds
// since 1970-01-01 00:00 UTC. Written from the project's callers.
package cdmw.ossupport;

public class Timeval
{
    private static final long MICROS_PER_MILLI = 1000L;
    private static final long MILLIS_PER_SECOND = 1000L;

    private final long m_seconds;
    private final long m_microseconds;

    public Timeval(final long p_seconds, final long p_microseconds)
    {
        m_seconds = p_seconds;
        m_microseconds = p_microseconds;
    }

    /**
     * @return the time in milliseconds since 1970-01-01 00:00 UTC (sub-millisecond part dropped)
     */
    public long getMilliseconds()
    {
        return m_seconds * MILLIS_PER_SECOND + m_microseconds / MICROS_PER_MILLI;
    }
}
