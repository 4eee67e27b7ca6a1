package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.stateinfo.data;

/**
 * This enum type lists all possible system state info values.
 */
public enum SystemState
{

	/** System state information describing the EDA as being in test mode. */
TEST(0),
	
	/** System state information describing the EDA as being in operational mode. */
OPERATIONAL(1),
	
	/** System state information describing the EDA as being in training mode. */
TRAINING(2);

	
	/** The code representing the state as an simple integer. */
	private final int m_code;
	
	
	/**
	 * Constructs a SystemState instance with the given parameter
	 * 
	 * @param p_code the value of the type in an integer representation.
	 */
	SystemState(int p_code)
	{
		// The codes 0 test, 1 operational and 2 training match the values documented on
		// SystemStateInfoType; use getCode(), not ordinal(), where a stable number is needed.
		m_code = p_code;
	}
	
	
	/**
	 * Retrieves the assigned integer representation of the SystemState instance.
	 * 
	 * @return the integer value.
	 */
	public int getCode()
	{
		return m_code;
	}
}
