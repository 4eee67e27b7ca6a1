package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.systemUtility;

/**
 * This enum defines the codes, which can be set as return parameter during process termination. 
 */
public enum ExitAction  
{
	/**
	 * getCode() is used as the process exit code, so these numbers must stay as they are when
	 * constants are added or reordered.
	 */
	NO_ACTION(0),
	RESTART_PROCESS(1),
	RESTART_APPLICATION(2),
	RESTART_NODE(3),
	STOP_PROCESS(4),
	STOP_APPLICATION(5),
	STOP_NODE(6);

	
	/**
	 * The process exit code.
	 */
	private int code;
	
	
	/**
	 * Constructor.
	 * 
	 * @param p_code Sets the process exit code.
	 */
	ExitAction(int p_code)
	{
		code = p_code;
	}
	
	
	/**
	 * Returns the process exit code.
	 * 
	 * @return the process exit code.
	 */
	public int getCode()
	{
		return code;
	}
}
