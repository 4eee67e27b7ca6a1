package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.UserCollector;

import eu.cardamom.CdmwTrace.CollectorPOA;
import eu.cardamom.CdmwTrace.FormattedMessage;
import eu.cardamom.CdmwTrace.MessagesHeader;
import eu.cardamom.CdmwTrace.TraceFilter;
import eu.cardamom.CdmwTrace.TraceProducer;

/** 
 * Trace collector that forwards the received diagnostic traces to the
 * diagnostic message manager.
 * 
 */
public class UserCollector extends CollectorPOA
{
	
	/**
	 * The diagnostic message manager instance that will process each diagnostic message batch
	 */
	private DiagnosticMessageManager m_diagnosticMessageManager = null;
	
	/**
	 * 
	 * Constructor.
	 * @param p_diagnosticMessageManager The diagnostic message manager instance that will process each diagnostic message batch
	 */
	public UserCollector(DiagnosticMessageManager p_diagnosticMessageManager)
	{
		// Only put_formatted_messages is supported. The filter and level operations all throw
		// IllegalStateException.
		m_diagnosticMessageManager = p_diagnosticMessageManager;
	}


	/**
	 * Not implemented
	 * @param p_arg0 not implemented
	 * @param p_arg1 not implemented
	 * @param p_arg2 not implemented
	 */
	public void activate_level(String p_arg0, String p_arg1, long p_arg2)
	{
	    throw new IllegalStateException(" not implemented");
	}

	/**
	 * Not implemented
	 * @param p_arg0 not implemented
	 * @param p_arg1 not implemented
	 * @param p_arg2 not implemented
	 */
	public void deactivate_level(String p_arg0, String p_arg1, long p_arg2)
	{
	    throw new IllegalStateException(" not implemented");
	}

	/**
	 * Not implemented
	 * @return not implemented
	 */
	public TraceFilter[] get_trace_filters()
	{
		throw new IllegalStateException(" not implemented");
	}

	/**
	 * Method to receive the diagnostic traces from TSUP's diagnostic tracers.
	 * @param p_header The diagnostic traces header containing additional information
	 * @param p_traceMessages The array of struct that contains the diagnostic traces
	 */
	public void put_formatted_messages(final MessagesHeader p_header, final FormattedMessage[] p_traceMessages) {
		// Returns once the batch has been queued, skipped or dropped. The processing itself runs
		// on the manager's executor.
		m_diagnosticMessageManager.manageDiagnosticTrace(p_header, p_traceMessages);
	}
	
	/**
	 * Not implemented.
	 * @param p_arg0 Parameter that contains the information about the diagnostic trace's producer
	 */
	public void update(TraceProducer p_arg0)
	{
		throw new IllegalStateException(" not implemented");

	}
}
