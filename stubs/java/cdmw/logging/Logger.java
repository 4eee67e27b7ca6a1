// Stand-in for the CDMW Java logging API (cdmw.logging.Logger): named loggers and the CDMW_* log
// calls, writing each enabled record with its level and calling location to standard output. Written
// from the project's callers.
package cdmw.logging;

import java.io.PrintStream;
import java.time.Instant;
import java.util.concurrent.ConcurrentHashMap;

import eu.cardamom.CdmwLogging.LoggerOperations;

/**
 * Hands out one Logger per name from a shared map, and routes every CDMW_* call, each with its
 * fixed level, to the one private write step. write drops the record when the logger or level is
 * null or when the logger's is_enabled_for rejects the level bit. For a Logger made here, every
 * level defined here passes, since its enabled mask has all bits set and nothing changes it. The
 * calling location is found by walking the stack past write and the CDMW_* method, then
 * p_stackDepth minus one further frames, so a depth of 1 names the direct caller. Output goes to
 * standard output under one shared lock, so records written here do not interleave their lines.
 */
public class Logger implements LoggerOperations
{
    public static final LevelType FATAL = new LevelType(0x1L);
    public static final LevelType ERROR = new LevelType(0x2L);
    public static final LevelType WARN = new LevelType(0x4L);
    public static final LevelType INFO = new LevelType(0x8L);
    public static final LevelType DEBUG_1 = new LevelType(0x20L);
    public static final LevelType DEBUG_2 = new LevelType(0x40L);
    public static final LevelType DEBUG_3 = new LevelType(0x80L);
    public static final LevelType DEBUG_4 = new LevelType(0x100L);
    public static final LevelType DEBUG_5 = new LevelType(0x200L);
    public static final LevelType DEBUG_6 = new LevelType(0x400L);
    public static final LevelType DEBUG_7 = new LevelType(0x800L);
    public static final LevelType DEBUG_8 = new LevelType(0x1000L);
    public static final LevelType DEBUG_9 = new LevelType(0x2000L);

    /** Every level bit: all levels are enabled for a new logger. */
    private static final long ALL_LEVELS = -1L;

    private static final ConcurrentHashMap<String, Logger> SM_LOGGERS = new ConcurrentHashMap<String, Logger>();

    private static final Object SM_OUTPUT_LOCK = new Object();

    private final String m_name;
    private final long m_enabledLevels;

    private Logger(final String p_name)
    {
        m_name = p_name;
        m_enabledLevels = ALL_LEVELS;
    }

    /**
     * @return the logger of that name (one instance per name)
     */
    public static Logger Get_Logger(final String p_name)
    {
        return SM_LOGGERS.computeIfAbsent(p_name, Logger::new);
    }

    public String getName()
    {
        return m_name;
    }

    @Override
    public boolean is_enabled_for(final long p_level)
    {
        return (m_enabledLevels & p_level) != 0;
    }

    public static void CDMW_LOG(final LoggerOperations p_logger, final LevelType p_level, final String p_message,
            final int p_stackDepth)
    {
        write(p_logger, p_level, p_message, null, null, p_stackDepth);
    }

    public static void CDMW_LOG(final LoggerOperations p_logger, final LevelType p_level, final String p_message,
            final Exception p_exception, final int p_stackDepth)
    {
        write(p_logger, p_level, p_message, null, p_exception, p_stackDepth);
    }

    public static void CDMW_LOG(final LoggerOperations p_logger, final LevelType p_level, final String p_message,
            final String p_stackTrace, final int p_stackDepth)
    {
        write(p_logger, p_level, p_message, p_stackTrace, null, p_stackDepth);
    }

    public static void CDMW_FATAL(final LoggerOperations p_logger, final String p_message, final int p_stackDepth)
    {
        write(p_logger, FATAL, p_message, null, null, p_stackDepth);
    }

    public static void CDMW_FATAL(final LoggerOperations p_logger, final String p_message,
            final Exception p_exception, final int p_stackDepth)
    {
        write(p_logger, FATAL, p_message, null, p_exception, p_stackDepth);
    }

    public static void CDMW_ERROR(final LoggerOperations p_logger, final String p_message, final int p_stackDepth)
    {
        write(p_logger, ERROR, p_message, null, null, p_stackDepth);
    }

    public static void CDMW_ERROR(final LoggerOperations p_logger, final String p_message,
            final Exception p_exception, final int p_stackDepth)
    {
        write(p_logger, ERROR, p_message, null, p_exception, p_stackDepth);
    }

    public static void CDMW_WARN(final LoggerOperations p_logger, final String p_message, final int p_stackDepth)
    {
        write(p_logger, WARN, p_message, null, null, p_stackDepth);
    }

    public static void CDMW_WARN(final LoggerOperations p_logger, final String p_message,
            final Exception p_exception, final int p_stackDepth)
    {
        write(p_logger, WARN, p_message, null, p_exception, p_stackDepth);
    }

    public static void CDMW_INFO(final LoggerOperations p_logger, final String p_message, final int p_stackDepth)
    {
        write(p_logger, INFO, p_message, null, null, p_stackDepth);
    }

    public static void CDMW_INFO(final LoggerOperations p_logger, final String p_message,
            final Exception p_exception, final int p_stackDepth)
    {
        write(p_logger, INFO, p_message, null, p_exception, p_stackDepth);
    }

    public static void CDMW_DEBUG_1(final LoggerOperations p_logger, final String p_message, final int p_stackDepth)
    {
        write(p_logger, DEBUG_1, p_message, null, null, p_stackDepth);
    }

    public static void CDMW_DEBUG_1(final LoggerOperations p_logger, final String p_message,
            final Exception p_exception, final int p_stackDepth)
    {
        write(p_logger, DEBUG_1, p_message, null, p_exception, p_stackDepth);
    }

    public static void CDMW_DEBUG_2(final LoggerOperations p_logger, final String p_message, final int p_stackDepth)
    {
        write(p_logger, DEBUG_2, p_message, null, null, p_stackDepth);
    }

    public static void CDMW_DEBUG_2(final LoggerOperations p_logger, final String p_message,
            final Exception p_exception, final int p_stackDepth)
    {
        write(p_logger, DEBUG_2, p_message, null, p_exception, p_stackDepth);
    }

    public static void CDMW_DEBUG_3(final LoggerOperations p_logger, final String p_message, final int p_stackDepth)
    {
        write(p_logger, DEBUG_3, p_message, null, null, p_stackDepth);
    }

    public static void CDMW_DEBUG_3(final LoggerOperations p_logger, final String p_message,
            final Exception p_exception, final int p_stackDepth)
    {
        write(p_logger, DEBUG_3, p_message, null, p_exception, p_stackDepth);
    }

    public static void CDMW_DEBUG_4(final LoggerOperations p_logger, final String p_message, final int p_stackDepth)
    {
        write(p_logger, DEBUG_4, p_message, null, null, p_stackDepth);
    }

    public static void CDMW_DEBUG_4(final LoggerOperations p_logger, final String p_message,
            final Exception p_exception, final int p_stackDepth)
    {
        write(p_logger, DEBUG_4, p_message, null, p_exception, p_stackDepth);
    }

    public static void CDMW_DEBUG_5(final LoggerOperations p_logger, final String p_message, final int p_stackDepth)
    {
        write(p_logger, DEBUG_5, p_message, null, null, p_stackDepth);
    }

    public static void CDMW_DEBUG_5(final LoggerOperations p_logger, final String p_message,
            final Exception p_exception, final int p_stackDepth)
    {
        write(p_logger, DEBUG_5, p_message, null, p_exception, p_stackDepth);
    }

    public static void CDMW_DEBUG_6(final LoggerOperations p_logger, final String p_message, final int p_stackDepth)
    {
        write(p_logger, DEBUG_6, p_message, null, null, p_stackDepth);
    }

    public static void CDMW_DEBUG_6(final LoggerOperations p_logger, final String p_message,
            final Exception p_exception, final int p_stackDepth)
    {
        write(p_logger, DEBUG_6, p_message, null, p_exception, p_stackDepth);
    }

    public static void CDMW_DEBUG_7(final LoggerOperations p_logger, final String p_message, final int p_stackDepth)
    {
        write(p_logger, DEBUG_7, p_message, null, null, p_stackDepth);
    }

    public static void CDMW_DEBUG_7(final LoggerOperations p_logger, final String p_message,
            final Exception p_exception, final int p_stackDepth)
    {
        write(p_logger, DEBUG_7, p_message, null, p_exception, p_stackDepth);
    }

    public static void CDMW_DEBUG_8(final LoggerOperations p_logger, final String p_message, final int p_stackDepth)
    {
        write(p_logger, DEBUG_8, p_message, null, null, p_stackDepth);
    }

    public static void CDMW_DEBUG_8(final LoggerOperations p_logger, final String p_message,
            final Exception p_exception, final int p_stackDepth)
    {
        write(p_logger, DEBUG_8, p_message, null, p_exception, p_stackDepth);
    }

    public static void CDMW_DEBUG_9(final LoggerOperations p_logger, final String p_message, final int p_stackDepth)
    {
        write(p_logger, DEBUG_9, p_message, null, null, p_stackDepth);
    }

    public static void CDMW_DEBUG_9(final LoggerOperations p_logger, final String p_message,
            final Exception p_exception, final int p_stackDepth)
    {
        write(p_logger, DEBUG_9, p_message, null, p_exception, p_stackDepth);
    }

    /**
     * @return the name of a level value: FATAL ... DEBUG_9, or its hexadecimal value
     */
    static String levelName(final long p_level)
    {
        final LevelType[] l_levels = {FATAL, ERROR, WARN, INFO, DEBUG_1, DEBUG_2, DEBUG_3, DEBUG_4, DEBUG_5,
                DEBUG_6, DEBUG_7, DEBUG_8, DEBUG_9};
        final String[] l_names = {"FATAL", "ERROR", "WARN", "INFO", "DEBUG_1", "DEBUG_2", "DEBUG_3", "DEBUG_4",
                "DEBUG_5", "DEBUG_6", "DEBUG_7", "DEBUG_8", "DEBUG_9"};
        for (int l_i = 0; l_i < l_levels.length; l_i++)
        {
            if (l_levels[l_i].getType() == p_level)
            {
                return l_names[l_i];
            }
        }
        return String.format("0x%X", p_level);
    }

    /**
     * Writes one record "time location level [logger] message" to standard output if the logger enables
     * the level, followed by the stack trace text or the exception's stack trace if given. The location
     * (class.method:line) is the frame p_stackDepth levels up the stack: 1 is the caller of the CDMW_* call.
     */
    private static void write(final LoggerOperations p_logger, final LevelType p_level, final String p_message,
            final String p_stackTrace, final Exception p_exception, final int p_stackDepth)
    {
        if (p_logger == null || p_level == null || !p_logger.is_enabled_for(p_level.getType()))
        {
            return;
        }
        final String l_name = (p_logger instanceof Logger) ? ((Logger) p_logger).m_name : p_logger.toString();
        // Frames: write, the CDMW_* call, then its caller at depth 1.
        final String l_location = StackWalker.getInstance().walk(l_frames -> l_frames.skip(1L + p_stackDepth)
                .findFirst().map(l_frame -> l_frame.getClassName() + "." + l_frame.getMethodName() + ":"
                        + l_frame.getLineNumber()).orElse("?"));
        final PrintStream l_out = System.out;
        synchronized (SM_OUTPUT_LOCK)
        {
            l_out.println(Instant.now() + " " + l_location + " " + levelName(p_level.getType()) + " [" + l_name + "] "
                    + p_message);
            if (p_stackTrace != null)
            {
                l_out.print(p_stackTrace);
            }
            if (p_exception != null)
            {
                p_exception.printStackTrace(l_out);
            }
            l_out.flush();
        }
    }
}
