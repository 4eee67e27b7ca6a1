// Stand-in for the CDMW logging level (cdmw.logging.LevelType): a level bit value.
// Written from the project's callers.
package cdmw.logging;

public class LevelType
{
    private final long m_type;

    public LevelType(final long p_type)
    {
        m_type = p_type;
    }

    /**
     * @return the level bit value, as given to LoggerOperations.is_enabled_for
     */
    public long getType()
    {
        return m_type;
    }

    @Override
    public boolean equals(final Object p_other)
    {
        return (p_other instanceof LevelType) && ((LevelType) p_other).m_type == m_type;
    }

    @Override
    public int hashCode()
    {
        return Long.hashCode(m_type);
    }

    @Override
    public String toString()
    {
        return Logger.levelName(m_type);
    }
}
