package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.stateinfo.data;

/** 
 * This class is the representation of the corresponding system data model class
 * which is received from EDM as retrieval of the system state info.
 * 
 * The represented fields are:
 * - state information WHICH may assume one of the following values: 
 * 		0x0 = test mode; 0x01 = operational mode; 0x02 = training. 
 * 		Note: if the state is not received from the system management, the value is 0x01
 * 
 * - context WHICH may assume integer values greater than 0 
 * 		identifying the context of a system operation; 0 means plain (no) context
 */
public class SystemStateInfoType { 
	
	/** The state information of the system. */
	private SystemState m_stateInfo = SystemState.OPERATIONAL;
	
	/** The context of a system operation. */
	private short m_context = 0;
	
	/**
	 * This operation is used to retrieve the currently set state information
	 * of the system.
	 * @return The current state information of the system
	 */
	public SystemState getStateInfo() {
		// Starts as OPERATIONAL, the value used when no state is received, and becomes null only
		// if null was set.
		return m_stateInfo;
	}
	
	/**
	 * This operation is used to set a new state information on the system.
	 * @param p_stateInfo The new state information.
	 */
	public void setStateInfo( SystemState p_stateInfo ) {
		// There is no null check, so passing null makes getStateInfo return null.
		m_stateInfo = p_stateInfo;
	}
	
	/**
	 * This operation is used to retrieve the current context of the system.
	 * @return The current context of the system
	 */
	public short getContext() {
		// Starts as 0, which means no context.
		return m_context;
	}
	
	/**
	 * This operation is used to set a new context on the system.
	 * @param p_context The new current context.
	 */
	public void setContext( short p_context ) {
		// There is no range check; any short is stored, including a negative value parsed from the
		// EDA text.
		m_context = p_context;
	}
}
