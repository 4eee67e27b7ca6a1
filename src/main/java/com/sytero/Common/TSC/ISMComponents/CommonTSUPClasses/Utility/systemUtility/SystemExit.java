package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.systemUtility;

import eu.cardamom.CdmwPlatformMngt.ManagedElementContexts.ProcessContext;
import eu.cardamom.CdmwPlatformMngt.ManagedElementContexts.ProcessContextHelper;

import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;

/**
 * <p> This helper class allows to exit node or process from Cardamom or other apps.
 * <p> Note the process context is initialized with the orb reference of 
 * this process.
 */
public final class SystemExit
{


	/**
	 * Private member variable to save singleton instance.
	 */
	private static SystemExit sm_thiz = new SystemExit();



	/**
	 * Hide constructor (singleton implementation).
	 */
	private SystemExit()
	{

	}



	/**
	 * Retrieves the single instance of this class.
	 * 
	 * @return the singleton instance of this class.
	 */
	public static SystemExit getInstance()
	{
		return sm_thiz;
	}



	/**
	 * Private member, that holds the ProcessContext reference for initialization
	 * during orb/poa creation.
	 */
	private ProcessContext m_processContext;



	/**
	 *  The service name used to resolve the process context from the orb.
	 */
	private static final String PROCESS_CONTEXT_SERVICE = "ManagedProcessContext";



	/**
	 * Stops the process (similar to System.exit).
	 */
	public void exit(ExitAction p_exit)
	{
		int l_code = p_exit.getCode();


		// Without init, or when init could not resolve the context, the same code goes to
		// System.exit instead.
		if (m_processContext == null)
		{

			//early exit !
			System.exit(l_code);
		}

		// This is reached only when a process context exists, because System.exit does not return
		// normally.
		m_processContext.exit(l_code);
	}



	/**
	 * Initializes the object reference.
	 * This method must be called during orb/poa creation
	 * (when the orb reference is available)
	 * 
	 * @param orb the orb reference of the process
	 */
	public void init(ORB orb)
	{
		org.omg.CORBA.Object l_obj = null;

		try
		{
			// This must run after the ORB exists; until then exit uses System.exit.
			l_obj = orb
					.resolve_initial_references(PROCESS_CONTEXT_SERVICE);
			// On InvalidName this assignment is skipped, so the previous context is kept, which is
			// null if none was ever resolved.
			m_processContext = ProcessContextHelper.narrow(l_obj);
		}
		catch (InvalidName e)
		{
			//no managed process context available; exit falls back to System.exit
		}

	}



	/**
	 * @return managed ProcessContext component reference. 
	 */
	public ProcessContext getProcessContext()
	{
		// Null until init has resolved the managed process context.
		return m_processContext;
	}


}
