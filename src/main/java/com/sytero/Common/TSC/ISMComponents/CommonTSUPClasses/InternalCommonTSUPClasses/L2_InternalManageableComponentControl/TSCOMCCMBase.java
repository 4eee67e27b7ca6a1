/*
 * Abstract base for a managed component that turns platform lifecycle orders into calls on hooks
 * left to subclasses: passivation calls stopComponent, initialisation calls initialiseComponent
 * and the switch to primary calls switchComponentPrimaryBackup. Each order is logged, optionally
 * traced at PERFO level, then delegated, and any exception is logged and rethrown to the caller.
 * Every PERFO trace follows the same steps. It resolves the managed element context through
 * convertContexts, reads the UTC time service, rebases its 100-nanosecond ticks to Unix-epoch
 * milliseconds, and sends a TraceBean with the element paths and an ISO-8601 UTC stamp. The
 * context lookup depends on getSessionContext, which returns null here, so contexts only resolve
 * in a subclass that overrides it.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl;

import cdmw.clock.UtcTimeServiceImpl;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwTimeServiceAccessor;
import com.sytero.Common.TSC.ISMData.ManageableComponent.TypeClasses.RedundacyState;
import com.sytero.Common.TSC.ISMData.TECHSUP.CoolDataCategoriesData;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.ATSUName;
import com.sytero.Common.TSC.ISMInterfaces.Internal.CCMUtilityInterface;
import com.sytero.Common.TSC.ISMInterfaces.Transversal.L1_ManageableComponentControlOrders;
import com.sytero.tech.perfo.TraceBean;

import eu.cardamom.CdmwFT.RecoveryError;
import eu.cardamom.CdmwPlatformMngt.ManagedElementContexts.ManagedElementContext;
import eu.cardamom.CdmwPlatformMngt.ManagedElementContexts.ManagedElementContextHelper;
import eu.cardamom.CdmwPlatformMngt.RedundancyEltState;
import eu.cardamom.CdmwPlatformMngt.RedundancyGroup;
import eu.cardamom.CdmwPlatformMngt.RestartWarmth;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.omg.CORBA.LocalObject;
import org.omg.Components.CCMException;
import org.omg.Components.SessionContext;

public abstract class TSCOMCCMBase extends LocalObject implements L1_ManageableComponentControlOrders, CCMUtilityInterface
{
    /**
     * Logger singleton fetched once at construction; every order method logs through it and
     * subclasses reach it through getLogger.
     */
    private final TSCLogger m_logger;
    public TSCOMCCMBase() 
	{
	    m_logger = TSCLogger.getInstance();
	}

	/**
	 * Handles deactivation. The PERFO StopProcess trace is sent before stopComponent runs, so its
	 * timestamp marks receipt of the order, not completion. A failure in any step, including
	 * building the trace, is logged and rethrown, and stopComponent is then not reached.
	 */
	public void ccm_passivate () 
    {
		try {
            m_logger.log("INTERFACE", TSCUtility.composeLogInterfaceMessage("ccm_passivate"));
			m_logger.log("INFO", ("Stopping component ... " + getClass().getName()));
	        // PERFO trace
			if (m_logger.isLevelEnabled("PERFO"))
	        {
	            // A null context (no session context or a failed lookup) leaves both paths as
	            // empty strings, and the trace is still sent.
	            ManagedElementContext l_mngElementContext = convertContexts();
	            String l_processElementPath = "";
	            String l_applicationParent = "";
	            if(l_mngElementContext != null)
	            {
	                l_processElementPath = l_mngElementContext.the_process().element_path();
	                l_applicationParent = l_mngElementContext.the_application().element_path();
	            }
	           
	        	// Offset from the UTC service epoch to the Unix epoch in 100-ns ticks: 141427 days
	        	// × 10 × 86,400,000,000 µs = 122,192,928,000,000,000, which fits comfortably in a
	        	// long.
	        	final long DAYS_DCE_TO_POSIX = 141427L;
	        	final long USEC_IN_A_DAY = 86400000000L;
	        	final long DECIMAL_PRECISION = 10L;
	        	final long l_time_base = DAYS_DCE_TO_POSIX * DECIMAL_PRECISION * USEC_IN_A_DAY;
	       	
	       	    // The accessor and its UTC clock are fetched again for each trace rather than kept
	       	    // in a field.
	       	    CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance();
	       	    UtcTimeServiceImpl l_utcClock = l_cdmwTimeAccessor.getUtcTimeService();
	        
	       	    // Subtracting the offset gives 100-ns ticks since 1970, and dividing by 10,000
	       	    // gives milliseconds. For example, a reading of base + 10,000,000 ticks becomes
	       	    // 1,000 ms, which is 1970-01-01T00:00:01.000Z.
	       	    long l_currentTimeCdmw = CdmwTimeServiceAccessor.getCurrentTimeFromClock(l_utcClock);
	       	    // Compute time in epoch
	       	    long l_currentTimeEpoch = l_currentTimeCdmw - l_time_base; 
	       	    // Compute time in milliseconds
	            long l_currentTime = l_currentTimeEpoch / 10000L;
	            // Both the conversion and the formatter use UTC, so the literal 'Z' in the pattern
	            // matches the value; precision is milliseconds, and sub-millisecond ticks are
	            // truncated by the integer division.
	            LocalDateTime l_localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(l_currentTime),ZoneId.of("Z"));
	            DateTimeFormatter l_format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneId.of("Z"));

	            // The trace is keyed by the process element path, and the application path travels
	            // as order data.
	            TraceBean l_tb = new TraceBean();
                l_tb.setCategory("CDMWEventRcv");
                l_tb.setResourceName("ManagedObject");
                l_tb.addResourceKey("ElementPath", l_processElementPath);
                l_tb.addOrderData("name", "StopProcess")
                    .addOrderData("absoluteTime", l_localDateTime.format(l_format))
	                .addOrderData("controlData.ApplicationParent", l_applicationParent);
	            m_logger.log("PERFO", l_tb);
	        }
			
			// Only reached if the trace step did not throw; the success message is logged only
			// after a normal return.
			stopComponent();
			m_logger.log("INFO", ("... Component stopped successfully " + getClass().getName()));
            
		} catch (Exception l_e) {
			m_logger.log("ERROR", "Ccm passivate Component error.", l_e);
			throw l_e;
		}
	}

	/**
	 * Initialises the component from the platform restart warmth and redundancy state, plus data
	 * taken from the process context. The steps run in order: convert the Cool data categories,
	 * map the platform enums to the component's own types, log them, trace, then call
	 * initialiseComponent.
	 */
	public void cdmw_initialise_component (RestartWarmth p_restartWarmth, RedundancyEltState p_redundancyEltState) 
	{

		try {
			m_logger.log("INTERFACE", TSCUtility.composeLogInterfaceMessage("cdmw_initialise_component", p_restartWarmth, p_redundancyEltState));
            m_logger.log("INFO", "Initializing component ...");
			
			m_logger.log("INFO", ("Restart Warmth: " + TSCUtility.getRestartWarmthString(p_restartWarmth)));
			m_logger.log("INFO", ("Redundancy State: " + TSCUtility.getRedundancyEltStateString(p_redundancyEltState)));
			
			// The converter collects the Cool data categories and the ATSU name from the context;
			// its isDefault flag is read further down, so conversion has to happen first.
			CoolInitialiseParametersConverter l_coolInitialiseParamsConverter = new CoolInitialiseParametersConverter();
			
			// Convert Cool data categories from the process context
			try {
				// A conversion failure is logged and swallowed, so initialisation goes on with
				// whatever the converter holds instead of aborting.
				ManagedElementContext l_ctx = convertContexts();
				l_coolInitialiseParamsConverter.convertCoolDataCategories(l_ctx);
			}
			catch(Exception l_exc) {
				m_logger.log("ERROR", "Error - Unable to convert cool data categories " + l_exc.getMessage(), l_exc);
			}
			
			// Besides the platform warmth, the mapping receives whether the converter ended up
			// with non-default parameters (the negated isDefault).
			com.sytero.Common.TSC.ISMData.ManageableComponent.TypeClasses.RestartWarmth l_restartWarmth = TSCUtility.getRestartWarmth(p_restartWarmth, (!l_coolInitialiseParamsConverter.isDefault()));
			RedundacyState l_redundancyState = TSCUtility.getRedundancyEltState(p_redundancyEltState);
			ATSUName l_atsuName = l_coolInitialiseParamsConverter.getATSUName();
			CoolDataCategoriesData l_coolDataCategories = l_coolInitialiseParamsConverter.getCoolDataCategories();
			
			// These INFO lines show the exact values later passed to initialiseComponent, after
			// conversion and mapping.
			m_logger.log("INFO", ("Default RestartWarmth: " + l_restartWarmth));
			m_logger.log("INFO", ("Default RedundacyState: " + l_redundancyState));
			m_logger.log("INFO", ("Default ATSU Name: " + l_atsuName));
			m_logger.log("INFO", ("Default Cool Data categories: " + l_coolDataCategories));
            
	        // PERFO trace
	        if (m_logger.isLevelEnabled("PERFO"))
	        {
	            // The context is resolved again here, independently of the lookup used for the
	            // conversion above.
	            ManagedElementContext l_mngElementContext = convertContexts();
	            String l_processElementPath = "";
                String l_applicationParent = "";
	            if(l_mngElementContext != null)
	            {
	                l_processElementPath = l_mngElementContext.the_process().element_path();
	                l_applicationParent = l_mngElementContext.the_application().element_path();
	            }
	           
	            // Build a constant that stores the duration in 100 nanosecond unit between 15 octobre 1582 to January 1, 1970 
	        	final long DAYS_DCE_TO_POSIX = 141427L;
	        	final long USEC_IN_A_DAY = 86400000000L;
	        	final long DECIMAL_PRECISION = 10L;
	        	final long l_time_base = DAYS_DCE_TO_POSIX * DECIMAL_PRECISION * USEC_IN_A_DAY;
	       	
	       	    CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance();
	       	    UtcTimeServiceImpl l_utcClock = l_cdmwTimeAccessor.getUtcTimeService();
	        
	       	    long l_currentTimeCdmw = CdmwTimeServiceAccessor.getCurrentTimeFromClock(l_utcClock);
	       	    // Compute time in epoch
	       	    long l_currentTimeEpoch = l_currentTimeCdmw - l_time_base; 
	       	    // Compute time in milliseconds
	            long l_currentTime = l_currentTimeEpoch / 10000L;
	            LocalDateTime l_localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(l_currentTime),ZoneId.of("Z"));
	            DateTimeFormatter l_format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneId.of("Z"));

	            TraceBean l_tb = new TraceBean();
                l_tb.setCategory("CDMWEventRcv");
                l_tb.setResourceName("ManagedObject");
                l_tb.addResourceKey("ElementPath", l_processElementPath);
                // The trace carries the mapped redundancy state's enum name but the raw platform
                // warmth string, not the mapped warmth.
                l_tb.addOrderData("name", "InitialiseComponent")
                    .addOrderData("absoluteTime", l_localDateTime.format(l_format))
	                .addOrderData("controlData.RedundacyState", l_redundancyState.name())
	                .addOrderData("controlData.RestartType", p_restartWarmth.toString())
	                .addOrderData("controlData.ApplicationParent", l_applicationParent);
	            m_logger.log("PERFO", l_tb);
	        }
            // Called after the trace, so the trace time marks receipt of the order rather than its
            // completion.
            initialiseComponent(l_restartWarmth, l_redundancyState, l_coolDataCategories, l_atsuName);
			
			m_logger.log("INFO", " ... Component initialized");
			
		} catch (Exception l_e) {
			// The full exception is also logged at DEBUG_2 before being rethrown.
			m_logger.log("ERROR", "Cdmw Initialise Component error.", l_e);
			m_logger.log("DEBUG_2", l_e);
			throw l_e;
		}

	}

	/**
	 * Resolves the ManagedComponentContext service through the session context and narrows it to
	 * ManagedElementContext. When getSessionContext gives null, it logs and returns null without
	 * any lookup. A failed resolve is logged and leaves the reference null, which is still handed
	 * to narrow.
	 */
	protected ManagedElementContext convertContexts() 
    {

		SessionContext l_ctx = getSessionContext();
		org.omg.CORBA.Object l_obj = null;
		if (l_ctx != null) {
			
			try {
				l_obj = l_ctx.resolve_service_reference ("ManagedComponentContext");
			}
			catch(CCMException l_ex) {
				getLogger().log("ERROR", "Error - Unable to resolve initial reference for  ManagedComponentContext  service " + l_ex.getMessage(), l_ex);
			}
			catch(Exception l_ex) {
				getLogger().log("ERROR", "Error - Unable to resolve initial reference for ManagedComponentContext service " + l_ex.getMessage(), l_ex);
			}

			return ManagedElementContextHelper.narrow (l_obj);
		}
		else {
			// Reached whenever getSessionContext is not overridden, since the base version returns
			// null.
			getLogger().log("ERROR", "Error - Unable to get sessionContext");
		}
		return null;
	}


	/****************************************************************************************************************************
	 * INTERNAL OPERATIONS
	 ****************************************************************************************************************************/
    @Override
    public SessionContext getSessionContext() 
    {
        // to be overridden
        return null;
    }

    /**
     * Server groups are not supported; every call throws UnsupportedOperationException naming the
     * concrete class.
     */
    public RedundancyGroup get_server_group () 
    {
        // Not supported
        throw new UnsupportedOperationException(getClass().getName() + " get_server_group not implemented");	
    }

    /**
     * The liveness check reports true unconditionally; no component state is consulted.
     */
    @Override
    public boolean isAlive ()
    {		
        return true;
    }
    
    /**
     * Gives subclasses the logger created in the constructor; the field itself stays private and
     * final.
     */
    protected TSCLogger getLogger() {
	    return this.m_logger; 
	}
   
    /**
     * @brief Switch to primary operation of the RedundancyOrders interface.
     * @exception RecoveryError
     */
    public void cdmw_switch_to_primary() throws RecoveryError
    {
        // Two PERFO traces bracket switchComponentPrimaryBackup: one on receipt (CDMWEventRcv) and
        // one after it returns (RMIRespRcv). Each has its own clock reading, so the gap between
        // their stamps spans the switch. If the switch throws, no response trace is sent.
        try{
            // PERFO trace
            if (m_logger.isLevelEnabled("PERFO"))
            {
                ManagedElementContext l_mngElementContext = convertContexts();
                String l_processElementPath = "";
                String l_applicationParent = "";
                if(l_mngElementContext != null)
                {
                    l_processElementPath = l_mngElementContext.the_process().element_path();
                    l_applicationParent = l_mngElementContext.the_application().element_path();
                }
               
                // Build a constant that stores the duration in 100 nanosecond unit between 15 october 1582 to January 1, 1970
                // Any timestamp returned from the UTC Time Service is a positive long (int64) integer, which represents the number of 100 nanosecond
                // intervals since 15 October 1582. 
                // 1970-01-01 minus 15 octobre 1582 :141427 days
                final long DAYS_DCE_TO_POSIX = 141427L;
                final long USEC_IN_A_DAY = 86400000000L;
                final long DECIMAL_PRECISION = 10L;
                final long l_time_base = DAYS_DCE_TO_POSIX * DECIMAL_PRECISION * USEC_IN_A_DAY;
               
                CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance();
                UtcTimeServiceImpl l_utcClock = l_cdmwTimeAccessor.getUtcTimeService();
                
                long l_currentTimeCdmw = CdmwTimeServiceAccessor.getCurrentTimeFromClock(l_utcClock);
                // Compute time in epoch
                long l_currentTimeEpoch = l_currentTimeCdmw - l_time_base;
                
                // Compute time in milliseconds
                long l_currentTime = l_currentTimeEpoch / 10000L;
                
                LocalDateTime l_localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(l_currentTime),ZoneId.of("Z"));
                DateTimeFormatter l_format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneId.of("Z"));
                
                TraceBean l_tb = new TraceBean();
                l_tb.setResourceName("ManagedObject");
                l_tb.setCategory("CDMWEventRcv");
                l_tb.addResourceKey("ElementPath", l_processElementPath);
                l_tb.addOrderData("name", "SwitchComponentToPrimary")
                   .addOrderData("absoluteTime", l_localDateTime.format(l_format))
                   .addOrderData("controlData.ApplicationParent", l_applicationParent);
                m_logger.log("PERFO", l_tb);
            }

            // Delegates to the subclass hook; an exception here goes straight to the catch block,
            // skipping the response trace.
            switchComponentPrimaryBackup();
            
            // Add the Trace RESPONSE in order to give the real relative time of the response
            if (m_logger.isLevelEnabled("PERFO"))
            {
                // Context and clock are read afresh rather than reused, so this stamp reflects the
                // time after the switch finished.
                ManagedElementContext l_mngElementContext = convertContexts();
                String l_processElementPath = "";
                String l_applicationParent = "";
                if(l_mngElementContext != null)
                {
                    l_processElementPath = l_mngElementContext.the_process().element_path();
                    l_applicationParent = l_mngElementContext.the_application().element_path();
                }
               
                // Build a constant that stores the duration in 100 nanosecond unit between 15 october 1582 to January 1, 1970
                // Any timestamp returned from the UTC Time Service is a positive long (int64) integer, which represents the number of 100 nanosecond
                // intervals since 15 October 1582. 
                // 1970-01-01 minus 15 octobre 1582 :141427 days
                final long DAYS_DCE_TO_POSIX = 141427L;
                final long USEC_IN_A_DAY = 86400000000L;
                final long DECIMAL_PRECISION = 10L;
                final long l_time_base = DAYS_DCE_TO_POSIX * DECIMAL_PRECISION * USEC_IN_A_DAY;
               
                CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance();
                UtcTimeServiceImpl l_utcClock = l_cdmwTimeAccessor.getUtcTimeService();
                
                long l_currentTimeCdmw = CdmwTimeServiceAccessor.getCurrentTimeFromClock(l_utcClock);
                // Compute time in epoch
                long l_currentTimeEpoch = l_currentTimeCdmw - l_time_base;
                
                // Compute time in milliseconds
                long l_currentTime = l_currentTimeEpoch / 10000L;
                
                LocalDateTime l_localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(l_currentTime),ZoneId.of("Z"));
                DateTimeFormatter l_format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneId.of("Z"));
                
                TraceBean l_tb = new TraceBean();
                l_tb.setResourceName("ManagedObject");
                // Apart from its stamp, this trace differs from the receipt trace only in
                // category; the name and element path are the same.
                l_tb.setCategory("RMIRespRcv");
                l_tb.addResourceKey("ElementPath", l_processElementPath);
                l_tb.addOrderData("name", "SwitchComponentToPrimary")
                   .addOrderData("absoluteTime", l_localDateTime.format(l_format))
                   .addOrderData("controlData.ApplicationParent", l_applicationParent);
                m_logger.log("PERFO", l_tb);
            }
        }
        catch(Exception l_e) {
            // Logged then rethrown, so the caller still receives the original exception.
            m_logger.log("ERROR", "Switch to primary error.", l_e);
            throw l_e;
        }
    }
}
