/*
 * Forwards operator orders on one managed process to the CDMW middleware through the
 * CdmwMDWAccessor singleton. The orders cover lifecycle control, diagnostic generation or
 * distribution levels, diagnostic enable/disable, restart policy and masked status. Each public
 * forward method first appends a readable order description to the caller's StringBuilder, then
 * performs the order and appends a success or error suffix. It then passes the process id, result
 * kind and full description to notifyOrder before returning the same result; an unrecognised
 * control order returns early without notifying. The two Impl methods do the diagnostic work and
 * leave notification to their forward callers. Caught middleware exceptions are logged at ERROR
 * and become REQUEST_ERROR instead of propagating.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.MdwConnectionNotEstablished;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.DiagnosticDomainConfiguration;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedElementMaskedStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ProcessControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.RestartPolicyType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.StartWarmth;

import eu.cardamom.CdmwPlatformMngt.AttributeNotFound;
import eu.cardamom.CdmwPlatformMngt.AutoRestartControl;
import eu.cardamom.CdmwPlatformMngt.AutoRestartInfo;
import eu.cardamom.CdmwPlatformMngt.IncompatibleStatus;
import eu.cardamom.CdmwPlatformMngt.ManagedElement;
import eu.cardamom.CdmwPlatformMngt.Owner;
import eu.cardamom.CdmwPlatformMngt.ReadOnlyAttribute;
import eu.cardamom.CdmwPlatformMngt.RequestStatus;
import eu.cardamom.CdmwPlatformMngt.StopKind;

import java.util.Iterator;
import java.util.List;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.SystemException;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

/**
 * getLogger and notifyOrder are inherited, since no members other than those shown are declared
 * here.
 */
public class ProcessEmitter extends AbstractEmitter
{
	public ProcessEmitter()
	{
		super();
	}
	
	// execute life cycle command -- start, restart , stop, abort
	public OrderResultType forwardProcessControlOrder(String p_procId,
			                                          ProcessControlOrderType p_command, 
			                                          StringBuilder p_descriptionBuilder)
	{
		// Starts as REQUEST_ERROR so that the catch block needs no assignment: any caught
		// exception leaves this value in place for notifyOrder and the return.
		OrderResultType l_erroKind = OrderResultType.REQUEST_ERROR;
		final String l_error = " Error: ";
		RequestStatus l_reqStatus = RequestStatus.REQUEST_SUCCEED;
		
		// The description is built before any middleware access, so even a connection failure
		// reports text like "Control Order STOP on Process P1 Error: msg".
		p_descriptionBuilder.append("Control Order ");
		p_descriptionBuilder.append(p_command.name());
		p_descriptionBuilder.append(" on Process ");
		p_descriptionBuilder.append(p_procId);
	
		try
		{
			CdmwMDWAccessor l_theCDMWAccessor = CdmwMDWAccessor.getInstance();
			eu.cardamom.CdmwPlatformMngt.Process l_theProcess = l_theCDMWAccessor.getProcess(p_procId);
	
			switch(p_command)
			{
			    case START:
			    {
					// A START order sets the requested start warmth to COLD before initialise is
					// called on the process.
					setProcessRequestedStartWarmth(l_theProcess, StartWarmth.COLD);
			        l_reqStatus = l_theProcess.initialise();
			    }
			        break;
			
			    case RESTART:
			    {
			        // RESTART maps to a hot restart, while STOP and ABORT both call stop and
			        // differ only in the StopKind passed.
			        l_reqStatus = l_theProcess.hot_restart();
			    }
			        break;
			
			    case STOP:
			    {
			        l_reqStatus = l_theProcess.stop(StopKind.GRACEFUL);
			    }
			        break;
			
			    case ABORT:
			    {
			        l_reqStatus = l_theProcess.stop(StopKind.ABORT);
			    }
			        break;
			
			    // This path appends " Unknown order." and returns immediately, so notifyOrder is
			    // not called for it.
			    default:
			    {
					p_descriptionBuilder.append(" Unknown order.");
					l_erroKind = OrderResultType.REQUEST_ERROR;
			        return l_erroKind;
			    } 
			} 
	
			// Translates the middleware RequestStatus into OrderResultType: success and timeout
			// map one to one, and every other status becomes REQUEST_ERROR with the suffix "
			// error.".
			switch(l_reqStatus.value())
			{
			    case RequestStatus._REQUEST_SUCCEED: // success
			    {
					l_erroKind = OrderResultType.REQUEST_SUCCEED;
					p_descriptionBuilder.append(" performed successfully.");
			    }
			        break;
			
			    case RequestStatus._REQUEST_TIMEOUT: // timeout
			    {
					l_erroKind = OrderResultType.REQUEST_TIMEOUT;
					p_descriptionBuilder.append(" error timeout.");
			    }
			        break;
			
			    default:
			    {
					l_erroKind = OrderResultType.REQUEST_ERROR;
					p_descriptionBuilder.append(" error.");
			    } 
			}
		
		}
		catch (IncompatibleStatus | SystemException | MdwConnectionNotEstablished l_exc) 
		{
			// The appended message may be null, in which case StringBuilder appends the text
			// "null".
			p_descriptionBuilder.append(" Error: ");
			p_descriptionBuilder.append(l_exc.getMessage());
			getLogger().logMessage("ERROR", l_exc.getMessage());
		}
	
		// Reached after either the status mapping or the catch, so exactly one notification
		// carries the completed description.
		notifyOrder(p_procId, l_erroKind, p_descriptionBuilder.toString());
		return l_erroKind;
	} // forwardProcessControlOrder

	// sets the diagnostic level to process
	public OrderResultType forwardProcessDiagnosticLevelOrder(String p_procId,
			                                                  DiagnosticLevel p_level,
			                                                  boolean p_isGeneration,
			                                                  StringBuilder p_descriptionBuilder)
	{
		// The flag only chooses the log text and description prefix here. For example,
		// distribution of level L on P1 that succeeds yields "Change diagnostic distribution level
		// to L for Process P1 performed successfully.".
		if(p_isGeneration)
		{
			getLogger().logMessage("INFO", "Execute set diagnostic generation level " + p_level + " on process " + p_procId);
			p_descriptionBuilder.append("Change diagnostic generation level to ");
		}
		else
		{
			getLogger().logMessage("INFO", "Execute set diagnostic distribution level " + p_level + " on process " + p_procId);
			p_descriptionBuilder.append("Change diagnostic distribution level to ");
		}
		
		p_descriptionBuilder.append(p_level);
		p_descriptionBuilder.append(" for Process ");
		p_descriptionBuilder.append(p_procId);
		
		// The Impl method appends its own suffix to the same builder and does not notify, so the
		// notification happens once, here.
		OrderResultType l_erroKind = processDiagnosticLevelOrderImpl(p_procId, p_level, p_isGeneration, p_descriptionBuilder);
		notifyOrder(p_procId, l_erroKind, p_descriptionBuilder.toString());
		return l_erroKind;
	}

	// set the diagnostic bit
	public OrderResultType forwardProcessDiagnosticOrder(String p_procId,
            	   		    DiagnosticStatusType p_order, boolean p_isGeneration,
                            StringBuilder p_descriptionBuilder)
	{
		// Follows the same pattern as the level order: prefix by mode, delegate to
		// processDiagnosticOrderImpl for the suffix and result, then notify.
		if(p_isGeneration)
		{
			getLogger().logMessage("INFO", "Execute diagnostic generation order " + p_order + " on process " + p_procId);
			p_descriptionBuilder.append("Diagnostic generation order ");
		}
		else
		{
			getLogger().logMessage("INFO", "Execute diagnostic distribution order " + p_order + " on process " + p_procId);
			p_descriptionBuilder.append("Diagnostic distribution order ");
		}
		
		p_descriptionBuilder.append(p_order);
		p_descriptionBuilder.append(" for Process ");
		p_descriptionBuilder.append(p_procId);
		
		OrderResultType l_erroKind = processDiagnosticOrderImpl(p_procId, p_order, p_isGeneration, p_descriptionBuilder);
		notifyOrder(p_procId, l_erroKind, p_descriptionBuilder.toString());
		return l_erroKind;
	}

//sets the process restart policy
	public OrderResultType forwardProcessRestartPolicyOrder(String p_procId,
                               	   RestartPolicyType p_orderType,
                               	   StringBuilder p_descriptionBuilder)
	{
		final String l_error = " Error: ";
		getLogger().logMessage("INFO", "Execute Order Restart Policy " + p_orderType + " Order on " + p_procId);
		
		p_descriptionBuilder.append("Restart Policy Order ");
		p_descriptionBuilder.append(p_orderType.name());
		p_descriptionBuilder.append(" on Process ");
		p_descriptionBuilder.append(p_procId);
	
		OrderResultType l_erroKind;
	
		 try
		 {
			CdmwMDWAccessor l_cdmAccessor = CdmwMDWAccessor.getInstance();
			
			eu.cardamom.CdmwPlatformMngt.Process l_proc = l_cdmAccessor.getProcess(p_procId);
			
			// The current AutoRestartInfo is read first so that only the control mode and attempt
			// count change; its other fields are written back as read.
			AutoRestartInfo l_currentInfo = CdmwMDWAccessor.getAutoRestartInfo(l_proc);
			
			// These defaults apply to every policy other than AUTOMATIC_RESTART, giving
			// IGNORE_ACTION with 0 attempts.
			int l_maxRestartAttempt = 0;
			AutoRestartControl l_control = AutoRestartControl.IGNORE_ACTION;
			
			// Comparing ordinals here gives the same outcome as comparing the enum constants
			// directly.
			if(p_orderType.ordinal() == RestartPolicyType.AUTOMATIC_RESTART.ordinal())
			{
				l_maxRestartAttempt = TSS_Process.getPredefinedMaxRestartAttempt();
				l_control = AutoRestartControl.USE_COUNTER;
			}
			
			l_currentInfo.auto_restart_control = l_control;
			l_currentInfo.max_nbr_of_restart_attempt = l_maxRestartAttempt;
			
			// The whole modified struct is written back in one call; a failure here or earlier
			// leaves the result as REQUEST_ERROR via the catch.
			l_cdmAccessor.setAutoRestartInfo(l_proc, l_currentInfo);
	
			l_erroKind = OrderResultType.REQUEST_SUCCEED;
			p_descriptionBuilder.append(" performed successfully.");
		}
		catch (MdwConnectionNotEstablished | AttributeNotFound | IncompatibleStatus
				| ReadOnlyAttribute | BAD_PARAM l_exc)
		{
			getLogger().logMessage("ERROR", l_exc.getMessage());
			p_descriptionBuilder.append(l_error);
			p_descriptionBuilder.append(l_exc.getMessage());
			l_erroKind = OrderResultType.REQUEST_ERROR;
		}
	
		notifyOrder(p_procId, l_erroKind, p_descriptionBuilder.toString());
		return l_erroKind;
	}

	// sets the masked status of the process
	public OrderResultType forwardProcessMaskedStatusOrder(String p_procId,
														   ManagedElementMaskedStatusType p_orderType, 
														   StringBuilder p_descriptionBuilder)
	{
		final String l_error = " Error: ";
		getLogger().logMessage("INFO", "Execute masked status " + p_orderType + " process Order on " + p_procId);
	
		p_descriptionBuilder.append("Masked Status Order ");
		p_descriptionBuilder.append(p_orderType.name());
		p_descriptionBuilder.append(" on Process ");
		p_descriptionBuilder.append(p_procId);
		
		OrderResultType l_erroKind;
	
		try
		{
			// The masked status is passed through unchanged, and only MdwConnectionNotEstablished
			// is handled on this path.
			CdmwMDWAccessor.getInstance().setRelavantIndicator(p_procId, p_orderType);
	
			l_erroKind = OrderResultType.REQUEST_SUCCEED;
			p_descriptionBuilder.append(" performed successfully.");
		}
		catch(MdwConnectionNotEstablished l_mdwConnectionNotEstablished)
		{
			getLogger().logMessage("ERROR", l_mdwConnectionNotEstablished.getMessage());
			p_descriptionBuilder.append(l_error);
			p_descriptionBuilder.append(l_mdwConnectionNotEstablished.getMessage());
			l_erroKind = OrderResultType.REQUEST_ERROR;
		}
	
		notifyOrder(p_procId, l_erroKind, p_descriptionBuilder.toString());
		return l_erroKind;
	} // forwardProcessMaskedStatusOrder

	// set configuration for diagnostic level
	public OrderResultType processDiagnosticLevelOrderImpl(String p_procId, 
						  									  DiagnosticLevel p_level, 
						  									  boolean p_isGeneration,
						  									  StringBuilder p_descriptionBuilder)
	{
		// Initialised to REQUEST_ERROR because the catch below never assigns it; an exception
		// therefore returns an error after appending " Error: " and the message.
		OrderResultType l_erroKind = OrderResultType.REQUEST_ERROR;
		final String l_error = " Error: ";
	
		try
		{
			if(p_isGeneration)
			{
				// Generation needs a single accessor call with no domain lookup; distribution,
				// below, is set per diagnostic domain.
				CdmwMDWAccessor.getInstance().setDiagnosticGenerationLevel(p_procId, p_level);
				l_erroKind = OrderResultType.REQUEST_SUCCEED;
				p_descriptionBuilder.append(" performed successfully.");
			}
			else
			{
				CdmwMDWAccessor l_cdmwAcc = CdmwMDWAccessor.getInstance();
	
				// The converted bitmask is OR-ed with the performance constant, so even a level
				// that converts to 0 is sent with that bit set.
				long l_levelToSet = l_cdmwAcc.convertFromDiagnosticLevelToCdmwLogLevel(p_level);
				// bit 0x8000 is always set on distribution
				long l_longLevel = l_levelToSet | CdmwMDWAccessor.I_PERFORMANCE_LEVEL;
	
				eu.cardamom.CdmwPlatformMngt.Process l_proc = l_cdmwAcc.getProcess(p_procId);
				String l_processName = l_proc.name();
				// The application name is the name of the process's parent element, and the
				// application and process names together select the domain list.
				String l_applicationName = l_proc.get_parent().name();
	
				DiagnosticDomainConfiguration l_diagnosticDomains = ConfigurationEntity.getInstance().getDiagnosticDomainConfiguration();
				List<String> l_domains = l_diagnosticDomains.getDomainMapping(l_applicationName, l_processName);
	
				// A null or empty mapping sets nothing and yields REQUEST_ERROR. Otherwise every
				// listed domain gets the same level; if a call fails partway, the domains already
				// set keep their new level and the catch reports an error.
				if(l_domains != null && !l_domains.isEmpty())
				{
					Iterator<String> l_iter = l_domains.iterator();
					while(l_iter.hasNext())
					{
						String l_dom = l_iter.next();
						getLogger().logMessage("DEBUG_1", "Set DiagnosticDistribution Level: " + l_longLevel + " Domain: " + l_dom + " Process: " + p_procId);
						l_cdmwAcc.setDiagnosticDistributionLevel(p_procId, l_dom, l_longLevel);
					}
					
					l_erroKind = OrderResultType.REQUEST_SUCCEED;
					p_descriptionBuilder.append(" performed successfully.");
				}
				else
				{
					String l_errorMsg = " Unknown diagnostic domain for Process: " + p_procId;
					getLogger().logMessage("ERROR", l_errorMsg);
					p_descriptionBuilder.append(l_errorMsg);
					l_erroKind = OrderResultType.REQUEST_ERROR;
				}
			} // distribution
		}
		catch(MdwConnectionNotEstablished | SystemException | CannotProceed | InvalidName |
		      NotFound | AttributeNotFound | ReadOnlyAttribute | IncompatibleStatus l_exc)
		{
			getLogger().logMessage("ERROR", l_exc.getMessage());
	
			p_descriptionBuilder.append(l_error);
			p_descriptionBuilder.append(l_exc.getMessage());
		}
		
		return l_erroKind;
	} // processDiagnosticLevelOrderImpl
	
	// set the diagnostic bits
	public OrderResultType processDiagnosticOrderImpl(String p_procId, 
			 											DiagnosticStatusType p_order,
						 		  						boolean p_isGeneration,
						 		  						StringBuilder p_descriptionBuilder)
	{
		final String l_error = " Error: ";
		
		// Shared by both branches, which are handled by separate try blocks with different caught
		// exception sets.
		CdmwMDWAccessor l_cdmwAcc = CdmwMDWAccessor.getInstance();
		OrderResultType l_erroKind;
	
		if(p_isGeneration)
		{
			try
			{
				// Generation works on the element's predefined "TraceFilters" string attribute: it
				// is decomposed, and the third component is converted from a byte mask to an
				// integer level.
				ManagedElement l_element = l_cdmwAcc.getSystem().get_element(p_procId);
	
				// Get the actual Trace level
				Any l_currentAnyValueLevel = l_element.get_attribute("TraceFilters",
						Owner.PRE_DEFINED);
				String l_currentStrLevel = l_currentAnyValueLevel.extract_string();
				String[] l_gotTraceLevel = CdmwMDWAccessor.decomposeTraceLevel(l_currentStrLevel);
				long l_intDiagnosticDistributionLevel = CdmwMDWAccessor
						.convertByteMaskLogLevelToInt(l_gotTraceLevel[2]);
				// keep the 0x8000 and 0x100000 bits of the current level
				long l_perfoIntLevel = l_intDiagnosticDistributionLevel & CdmwMDWAccessor.I_PERFORMANCE_LEVEL;
				// Only the performance and security-log bits of the current level survive, so that
				// enable or disable replaces every other bit.
				long l_secLogIntLevel = l_intDiagnosticDistributionLevel & CdmwMDWAccessor.I_SECURITY_LOG_LEVEL;
	
				long l_intLevel = 0;
				
				// ENABLE adds the configured default level's bits to the preserved ones; any other
				// order keeps only the preserved bits. For example, disabling a level that had the
				// performance bit plus others leaves just the performance bit.
				if(p_order == DiagnosticStatusType.ENABLE)
				{
					DiagnosticLevel l_defaultLevel = ConfigurationEntity.getInstance().getTSupCoreConfiguration().getDefaultDiagnosticLevel();
	
					long l_defaultIntLevel = l_cdmwAcc.convertFromDiagnosticLevelToCdmwLogLevel(l_defaultLevel);
	
					l_intLevel = l_perfoIntLevel | l_defaultIntLevel | l_secLogIntLevel;
				}
				else
				{
					l_intLevel = 0|l_perfoIntLevel | l_secLogIntLevel;
				}
	
				// The new string is composed with null for the first two components and the
				// recomputed byte mask as the third, then written back as TraceFilters.
				String l_strLevel = CdmwMDWAccessor.composeTraceLevel(null, null, CdmwMDWAccessor
						.convertIntLogLevelToByteMask(l_intLevel));
	
				// The Any that carries the string must be created from the accessor's ORB before
				// the attribute can be set.
				Any l_anyValueLevel = l_cdmwAcc.getOrb().create_any();
				l_anyValueLevel.insert_string(l_strLevel);
				
				l_element.set_attribute("TraceFilters", l_anyValueLevel,
						Owner.PRE_DEFINED);
	
				l_erroKind = OrderResultType.REQUEST_SUCCEED;
				p_descriptionBuilder.append(" performed successfully.");
			}
			catch(IncompatibleStatus | AttributeNotFound | 
			      ReadOnlyAttribute | MdwConnectionNotEstablished l_ex)
			{
				getLogger().logMessage("ERROR", l_ex.getMessage());
	
				p_descriptionBuilder.append(l_error);
				p_descriptionBuilder.append(l_ex.getMessage());
				l_erroKind = OrderResultType.REQUEST_ERROR;
			}
		}
		else // Distribution
		{
			try
			{
				// Distribution does not read the current level: ENABLE uses the configured default
				// and any other order uses 0.
				long l_longLevelToset = 0;
				
				if(p_order == DiagnosticStatusType.ENABLE)
				{
					DiagnosticLevel l_defaultLevel = ConfigurationEntity.getInstance().getTSupCoreConfiguration().getDefaultDiagnosticLevel();
	
					l_longLevelToset = l_cdmwAcc.convertFromDiagnosticLevelToCdmwLogLevel(l_defaultLevel);
				}
				else
				{
					l_longLevelToset = 0;
				}
	
				// The performance bit is added in both cases, so a DISABLE order still sends a
				// nonzero level containing that bit.
				l_longLevelToset |= CdmwMDWAccessor.I_PERFORMANCE_LEVEL;
	
				// The domain lookup and per-domain loop repeat the distribution branch of
				// processDiagnosticLevelOrderImpl, including the error when no domains are mapped.
				eu.cardamom.CdmwPlatformMngt.Process l_proc = l_cdmwAcc.getProcess(p_procId);
				String l_processName = l_proc.name();
				String l_applicationName = l_proc.get_parent().name();
	
				DiagnosticDomainConfiguration l_diagnosticDomains = ConfigurationEntity.getInstance().getDiagnosticDomainConfiguration();
				List<String> l_domains = l_diagnosticDomains.getDomainMapping(l_applicationName, l_processName);
	
				if(l_domains != null && !l_domains.isEmpty())
				{
					Iterator<String> l_iter = l_domains.iterator();
					while(l_iter.hasNext())
					{
						String l_dom = l_iter.next();
						getLogger().logMessage("DEBUG_1", "Set DiagnosticDistribution Level: " + l_longLevelToset + " Domain: " + l_dom + " Process: " + p_procId);
						l_cdmwAcc.setDiagnosticDistributionLevel(p_procId, l_dom, l_longLevelToset);
					}
					
					l_erroKind = OrderResultType.REQUEST_SUCCEED;
					p_descriptionBuilder.append(" performed successfully.");
				}
				else
				{
					String l_errorMsg = " Unknown diagnostic domain for Process: " + p_procId;
					getLogger().logMessage("ERROR", l_errorMsg);
					p_descriptionBuilder.append(l_errorMsg);
					l_erroKind = OrderResultType.REQUEST_ERROR;
				}
			}
			catch(MdwConnectionNotEstablished l_ex)
			{
				getLogger().logMessage("ERROR", l_ex.getMessage());
	
				p_descriptionBuilder.append(l_error);
				p_descriptionBuilder.append(l_ex.getMessage());
				l_erroKind = OrderResultType.REQUEST_ERROR;
			}
		}
	
		return l_erroKind;
	} // processDiagnosticOrderImpl
}
