package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl;

import cdmw.logging.LevelType;
import cdmw.logging.Logger;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.tech.perfo.PerfoLoggerManager;

import java.util.HashMap;

/**
 * This class is a wrap of the Logger class. Use to log anywhere within the
 * project.
 * 
 */
public class TSCLogger
{
	
	/** The Constant DEBUG_1. */
	public static final String DEBUG_1 = "DEBUG_1";

	/** The Constant DEBUG_2. */
	public static final String DEBUG_2 = "DEBUG_2";
	
	/** The Constant DEBUG_3. */
	public static final String DEBUG_3 = "DEBUG_3";

	/** The Constant DEBUG_4. */
	public static final String DEBUG_4 = "DEBUG_4";

	/** The Constant DEBUG_5. */
	public static final String DEBUG_5 = "DEBUG_5";

	/** The Constant DEBUG_6. */
	public static final String DEBUG_6 = "DEBUG_6";

	/** The Constant DEBUG_7. */
	public static final String DEBUG_7 = "DEBUG_7";

	/** The Constant DEBUG_8. */
	public static final String DEBUG_8 = "DEBUG_8";

	/** The Constant DEBUG_9. */
	public static final String DEBUG_9 = "DEBUG_9";

	/** The Constant ERROR. */
	public static final String ERROR = "ERROR";

	/** The Constant FATAL. */
	public static final String FATAL = "FATAL";

	/** The Constant INFO. */
	public static final String INFO = "INFO";

	/** The Constant INTERFACE. */
	public static final String INTERFACE = "INTERFACE";

	private static final int INTERFACE_LEVEL = 0x4000;

	/** The Constant PERFO. */
	public static final String PERFO = "PERFO";

	private static final LevelType INTERFACE_LEVEL_TYPE = new LevelType(
			INTERFACE_LEVEL);

	/** The Constant WARN. */
	public static final String WARN = "WARN";

	/** The m_logger. */
	private Logger m_logger;

	/** The only instance: singleton. */
	private static TSCLogger sm_instance;

	/** The level types by level name. */
	private static HashMap<String, LevelType> sm_decodeLogLevel;

	/**
	 * Maps each public level name to the LevelType that isLevelEnabled checks; the INTERFACE and
	 * PERFO entries are built here instead of being taken from Logger.
	 */
	static
	{
		LevelType l_interfaceLevel = new LevelType(INTERFACE_LEVEL);
		LevelType l_perfoLevel = new LevelType(CdmwMDWAccessor.I_PERFORMANCE_LEVEL);

		sm_decodeLogLevel = new HashMap<>();

		sm_decodeLogLevel.put(FATAL, Logger.FATAL);
		sm_decodeLogLevel.put(ERROR, Logger.ERROR);
		sm_decodeLogLevel.put(WARN, Logger.WARN);
		sm_decodeLogLevel.put(INFO, Logger.INFO);
		sm_decodeLogLevel.put(INTERFACE, l_interfaceLevel);
		sm_decodeLogLevel.put(PERFO, l_perfoLevel) ;
		sm_decodeLogLevel.put(DEBUG_1, Logger.DEBUG_1);
		sm_decodeLogLevel.put(DEBUG_2, Logger.DEBUG_2);
		sm_decodeLogLevel.put(DEBUG_3, Logger.DEBUG_3);
		sm_decodeLogLevel.put(DEBUG_4, Logger.DEBUG_4);
		sm_decodeLogLevel.put(DEBUG_5, Logger.DEBUG_5);
		sm_decodeLogLevel.put(DEBUG_6, Logger.DEBUG_6);
		sm_decodeLogLevel.put(DEBUG_7, Logger.DEBUG_7);
		sm_decodeLogLevel.put(DEBUG_8, Logger.DEBUG_8);
		sm_decodeLogLevel.put(DEBUG_9, Logger.DEBUG_9);
	}

	/**
	 * protected constructor. Don't call directly, use getInstance.
	 */
	protected TSCLogger()
	{
		// The TSC logger is fetched before the perfo logger manager is set up to emit JSON.
		initialize();

		// perfo log initialization
		PerfoLoggerManager l_plm = PerfoLoggerManager.Init();
		l_plm.enableJson();

	}

	/**
	 * get our itf logger.
	 * 
	 * @return the instance of logger
	 */
	public static TSCLogger getInstance()
	{
		// Creation is serialized on the class lock, so concurrent first calls still build only one
		// instance.
		synchronized (TSCLogger.class)
		{
			if (sm_instance == null)
			{
				sm_instance = new TSCLogger();
			}
		}
		return sm_instance;
	}

	/**
	 * Gets the logger.
	 * 
	 * @return the logger
	 */
	private Logger getLogger()
	{
		return m_logger;
	}

	/**
	 * Initialise the logger.
	 */
	public void initialize()
	{
		// Idempotent: the "TSC" logger is fetched only while m_logger is unset.
		if (m_logger == null)
		{
			m_logger = Logger.Get_Logger("TSC");
		}
	}

	/**
	 * Log.
	 * 
	 * @param p_level
	 *            the p_level
	 * @param p_message
	 *            the p_message
	 */
	public void log(String p_level, String p_message)
	{
		// Re-fetches the logger if it is still unset before writing.
		if (getLogger() == null)
		{
			initialize();
		}

		// p_level must not be null. The level constants are distinct strings, so at most one
		// branch runs, and an unrecognized level logs nothing.
		if (p_level.equals(FATAL))
		{
			Logger.CDMW_FATAL(getLogger(), p_message, 1);
		}
		if (p_level.equals(PERFO))
		{
			// PERFO goes through the generic CDMW_LOG call, using the level built in the static
			// block.
			Logger.CDMW_LOG(getLogger(), sm_decodeLogLevel.get(PERFO), p_message, 1);
		}
		if (p_level.equals(ERROR))
		{
			Logger.CDMW_ERROR(getLogger(), p_message, 1);
		}
		if (p_level.equals(WARN))
		{
			Logger.CDMW_WARN(getLogger(), p_message, 1);
		}
		if (p_level.equals(INFO))
		{
			Logger.CDMW_INFO(getLogger(), p_message, 1);
		}
		if (p_level.equals(INTERFACE))
		{
			Logger.CDMW_LOG(getLogger(), INTERFACE_LEVEL_TYPE,
					p_message ,1);
		}
		if (p_level.equals(DEBUG_1))
		{
			Logger.CDMW_DEBUG_1(getLogger(), p_message, 1);
		}
		if (p_level.equals(DEBUG_2))
		{
			Logger.CDMW_DEBUG_2(getLogger(), p_message, 1);
		}
		if (p_level.equals(DEBUG_3))
		{
			Logger.CDMW_DEBUG_3(getLogger(), p_message, 1);
		}
		if (p_level.equals(DEBUG_4))
		{
			Logger.CDMW_DEBUG_4(getLogger(), p_message, 1);
		}
		if (p_level.equals(DEBUG_5))
		{
			Logger.CDMW_DEBUG_5(getLogger(), p_message, 1);
		}
		if (p_level.equals(DEBUG_6))
		{
			Logger.CDMW_DEBUG_6(getLogger(), p_message, 1);
		}
		if (p_level.equals(DEBUG_7))
		{
			Logger.CDMW_DEBUG_7(getLogger(), p_message, 1);
		}

		if (p_level.equals(DEBUG_8))
		{
			Logger.CDMW_DEBUG_8(getLogger(), p_message, 1);
		}
		if (p_level.equals(DEBUG_9))
		{
			Logger.CDMW_DEBUG_9(getLogger(), p_message, 1);
		}

	}

	/**
	 * Log.
	 * 
	 * @param p_level
	 *            the p_level
	 * @param p_message
	 *            the p_message
	 * @param p_exception
	 *            the p_exception
	 */
	public void log(String p_level, String p_message, Exception p_exception)
	{
		// Re-fetches the logger if it is still unset before writing.
		if (getLogger() == null)
		{
			initialize();
		}

		// Matches the level the same way as log(String, String); an unrecognized level logs
		// nothing.
		if (p_level.equals(FATAL))
		{
			Logger.CDMW_FATAL(getLogger(), p_message, p_exception ,1);
		}
		if (p_level.equals(ERROR))
		{
			Logger.CDMW_ERROR(getLogger(), p_message, p_exception , 1);
		}
		if (p_level.equals(WARN))
		{
			Logger.CDMW_WARN(getLogger(), p_message, p_exception , 1);
		}
		if (p_level.equals(INFO))
		{
			Logger.CDMW_INFO(getLogger(), p_message, p_exception , 1);
		}
		if (p_level.equals(INTERFACE))
		{
			Logger.CDMW_LOG(getLogger(), INTERFACE_LEVEL_TYPE,
					p_message, p_exception , 1);
		}
		if (p_level.equals(DEBUG_1))
		{
			Logger.CDMW_DEBUG_1(getLogger(), p_message, p_exception , 1);
		}
		if (p_level.equals(DEBUG_2))
		{
			Logger.CDMW_DEBUG_2(getLogger(), p_message, p_exception , 1);
		}
		if (p_level.equals(DEBUG_3))
		{
			Logger.CDMW_DEBUG_3(getLogger(), p_message, p_exception , 1);
		}
		if (p_level.equals(DEBUG_4))
		{
			Logger.CDMW_DEBUG_4(getLogger(), p_message, p_exception , 1);
		}
		if (p_level.equals(DEBUG_5))
		{
			Logger.CDMW_DEBUG_5(getLogger(), p_message, p_exception , 1);
		}
		if (p_level.equals(DEBUG_6))
		{
			Logger.CDMW_DEBUG_6(getLogger(), p_message, p_exception ,1);
		}
		if (p_level.equals(DEBUG_7))
		{
			Logger.CDMW_DEBUG_7(getLogger(), p_message, p_exception ,1);
		}

		if (p_level.equals(DEBUG_8))
		{
			Logger.CDMW_DEBUG_8(getLogger(), p_message, p_exception ,1);
		}
		if (p_level.equals(DEBUG_9))
		{
			Logger.CDMW_DEBUG_9(getLogger(), p_message, p_exception ,1);
		}

	}
    /**
     * Check if the given level is enabled for logging
     * @return the response
     */
    public boolean isLevelEnabled(String p_logLevel)
    {
        boolean l_response = false;

        // Names missing from the map return false without querying the logger.
        if (sm_decodeLogLevel.containsKey(p_logLevel))
        {
            LevelType l_logLevel = sm_decodeLogLevel.get(p_logLevel);
            // Uses m_logger directly, without the lazy initialize, so this relies on the
            // constructor having set it.
            l_response = m_logger.is_enabled_for(l_logLevel.getType());
        }

        return l_response;
    }
    
    

    /** Log the string form of an object
     * @param p_logLevel
     * @param p_logObj
     */
    public void log(String p_logLevel, Object p_logObj)
    {
    	// p_logObj must not be null, and toString runs even when the level is disabled.
    	log(p_logLevel, p_logObj.toString());
    }
}
