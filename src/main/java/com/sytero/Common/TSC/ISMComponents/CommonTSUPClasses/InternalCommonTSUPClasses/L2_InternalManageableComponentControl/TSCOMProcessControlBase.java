package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl;

import cdmw.cdmwinit.ProcessControl;
import cdmw.clock.UtcTimeServiceImpl;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwTimeServiceAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Time.AbstractTimeService;
import com.sytero.Common.TSC.ISMData.ManageableComponent.TypeClasses.RedundacyState;
import com.sytero.Common.TSC.ISMData.TECHSUP.CoolDataCategoriesData;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.ATSUName;
import com.sytero.Common.TSC.ISMInterfaces.Internal.ProcessUtilityInterface;
import com.sytero.Common.TSC.ISMInterfaces.Transversal.L1_ManageableComponentControlOrders;
import com.sytero.tech.perfo.TraceBean;

import eu.cardamom.CdmwPlatformMngt.AttributeNotFound;
import eu.cardamom.CdmwPlatformMngt.ManagedElementContexts.ProcessContext;
import eu.cardamom.CdmwPlatformMngt.ManagedElementContexts.ProcessContextHelper;
import eu.cardamom.CdmwPlatformMngt.Owner;
import eu.cardamom.CdmwPlatformMngt.RestartWarmth;
import eu.cardamom.CdmwPlatformMngt.RestartWarmthHelper;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORBPackage.InvalidName;

/**
 * This class represents the process level derivation of the class cdmw.cdmwinit.ProcessControl.
 * It is a generic implementation of the CCRC TechSup for components.
 */

public abstract class TSCOMProcessControlBase extends ProcessControl implements L1_ManageableComponentControlOrders, ProcessUtilityInterface {
    // Static declaration
    
    /**
     * Attribute name
     */
    private static final String REQUESTED_RESTART_WARMTH = "RequestedRestartWarmth";
    
    // Attribute declaration
    
    /**
     * The logger is initialised to be used by the client components to log their operation
     */
    private final TSCLogger m_logger = TSCLogger.getInstance();
    
    /**
     * Always reports alive; no state of the component is checked here.
     */
    @Override
    public boolean isAlive() {
        return true;
    }
    
    /**
     * OnInitialise.
     * Read and store data gathered from the FDF, call the initialiseComponent method
     */
    public void onInitialise() {
        // Contexts and cool data categories are converted before the restart warmth is derived,
        // because the warmth depends on whether categories were set. initialiseComponent runs
        // last, with all four values.
        try {
            getLogger().log("INTERFACE", TSCUtility.composeLogInterfaceMessage("onInitialise"));
            getLogger().log("INFO", "Initializing process ...");
            CoolInitialiseParametersConverter l_coolInitialiseParamsConverter = new CoolInitialiseParametersConverter();
            ProcessContext l_context = convertContexts();
            try {
                // A conversion failure is only logged. Initialisation goes on with whatever the
                // converter then reports for categories, ATSU name and isDefault.
                l_coolInitialiseParamsConverter.convertCoolDataCategories(l_context);
            }
            catch (Exception l_exc) {
                getLogger().log("ERROR", "Error - Unable to convert cool data categories " + l_exc.getMessage(), l_exc);
            }
            // COLD_RESTART is kept when the RequestedRestartWarmth attribute is not defined for
            // the process.
            eu.cardamom.CdmwPlatformMngt.RestartWarmth l_processMdwRestartWarmth = eu.cardamom.CdmwPlatformMngt.RestartWarmth.COLD_RESTART;
            try {
                l_processMdwRestartWarmth = getProcessRestartWarmth(l_context);
            }
            catch (AttributeNotFound l_exc) {
                getLogger().log("ERROR", "Error - Unable to convert restart warmth " + l_exc.getMessage(), l_exc);
            }
            // Non-default cool data categories turn a HOT restart into COOL; COLD stays COLD
            // whatever the categories.
            com.sytero.Common.TSC.ISMData.ManageableComponent.TypeClasses.RestartWarmth l_restartWarmth = TSCUtility.getRestartWarmth(l_processMdwRestartWarmth, !(l_coolInitialiseParamsConverter.isDefault()));
            // The redundancy state is always PRIMARY at initialisation; it is not read from the
            // context.
            RedundacyState l_redundacyState = TSCUtility.getDefaultRedundancyState();
            CoolDataCategoriesData l_coolDataCategories = l_coolInitialiseParamsConverter.getCoolDataCategories();
            ATSUName l_atsuName = l_coolInitialiseParamsConverter.getATSUName();
            // Log the default initialisation parameters
            getLogger().log("INFO", "Default RestartWarmth: " + l_restartWarmth);
            getLogger().log("INFO", "Default RedundacyState: " + l_redundacyState);
            getLogger().log("INFO", "Default ATSU Name: " + l_atsuName);
            getLogger().log("INFO", "Default Cool Data categories: " + l_coolDataCategories);
            /**
             * Generate performance on-off process trace (if needed)
             */
            if (m_logger.isLevelEnabled("PERFO")) {
                // use a const time
                // used to convert DCE/CDMW time to POSIX time
                final long DAYS_DCE_TO_POSIX = 141427L;
                // number of microseconds in a day (24h*3600s*1000ms*1000ms)
                final long USEC_IN_A_DAY = 86400000000L;
                // decimal precision for Posix base time, using 100 ns precision
                final long DECIMAL_PRECISION = 10L;
                // const time in cdmw units (DAYS_DCE_TO_POSIX * USEC_IN_A_DAY) * 10
                final long l_time_base = AbstractTimeService.TIME_BASE;
                // get the current time
                CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance();
                UtcTimeServiceImpl l_utcClock = l_cdmwTimeAccessor.getUtcTimeService();
                long l_currentTimeCdmw = CdmwTimeServiceAccessor.getCurrentTimeFromClock(l_utcClock);
                // ApTime is the posix formatted time since the January 1, 1970
                // so get the 100-nanosecond increment since January 1, 1970 00:00:00 UTC
                long l_currentTimeEpoch = (l_currentTimeCdmw - l_time_base);
                // l_time_base is 141427 days × 86400000000 µs × 10, i.e. the offset in 100 ns
                // units. Dividing by 10 × 1000 turns 100 ns units into milliseconds: 15000 units
                // past the base give 1 ms, and the remainder is truncated.
                long l_currentTime = l_currentTimeEpoch / (DECIMAL_PRECISION * 1000);
                // Zone "Z" is UTC, so the formatted time agrees with the literal 'Z' suffix in the
                // pattern.
                LocalDateTime l_localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(l_currentTime), ZoneId.of("Z"));
                DateTimeFormatter l_format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneId.of("Z"));
                TraceBean l_tb = new TraceBean();
                l_tb.setCategory("CDMWEventRcv");
                l_tb.setResourceName("ManagedObject");
                // Each convertContexts call resolves the context again, so one trace resolves it
                // three times.
                l_tb.addResourceKey("ElementPath", convertContexts().the_process().element_path());
                l_tb.addOrderData("name", "InitialiseComponent").addOrderData("absoluteTime", l_localDateTime.format(l_format))
                    .addOrderData("controlData.RedundacyState", l_redundacyState.name()).addOrderData("controlData.RestartType", l_processMdwRestartWarmth.toString())
                    .addOrderData("controlData.ApplicationParent", convertContexts().the_application().element_path());
                m_logger.log("PERFO", l_tb);
            }
            // Reached only after the PERFO trace; an exception while building the trace skips
            // component initialisation.
            initialiseComponent(l_restartWarmth, l_redundacyState, l_coolDataCategories, l_atsuName);
            getLogger().log("INFO", " ... process initialized");
        }
        catch (Exception l_e) {
            // Every exception is logged, then rethrown unchanged. The checked AttributeNotFound is
            // caught inside, so only unchecked exceptions reach here.
            m_logger.log("ERROR", "onInitialise error.", l_e);
            throw l_e;
        }
    }
    
    /**
     * Retrieves the ProcessContext information
     *
     * @return The ProcessContext object
     */
    protected ProcessContext convertContexts() {
        org.omg.CORBA.Object l_obj = null;
        try {
            l_obj = getORB().resolve_initial_references("ManagedProcessContext");
        }
        catch (InvalidName l_ex) {
            // On InvalidName only a log is written and narrow receives null. The IDL-generated
            // narrow returns null for a null reference, so callers then get null.
            getLogger().log("ERROR", "Aborting convertContexts process: invalid name - ManagedProcessContext", l_ex);
        }
        return ProcessContextHelper.narrow(l_obj);
    }
    
    /**
     * OnStop.
     */
    public void onStop() {
        // Same shape as onInitialise: trace first when PERFO is enabled, then stopComponent, with
        // failures logged and rethrown.
        try {
            this.m_logger.log("INTERFACE", TSCUtility.composeLogInterfaceMessage("onStop"));
            this.m_logger.log("INFO", "Stopping process ... " + this.getClass().getName());
            /**
             * Generate performance on-off process trace (if needed)
             */
            if (this.m_logger.isLevelEnabled("PERFO")) {
                // use a const time
                // used to convert DCE/CDMW time to POSIX time
                final long DAYS_DCE_TO_POSIX = 141427L;
                // number of microseconds in a day (24h*3600s*1000ms*1000ms)
                final long USEC_IN_A_DAY = 86400000000L;
                // decimal precision for Posix base time, using 100 ns precision
                final long DECIMAL_PRECISION = 10L;
                // const time in cdmw units (DAYS_DCE_TO_POSIX * USEC_IN_A_DAY) * 10
                final long l_time_base = AbstractTimeService.TIME_BASE;
                // get the current time
                CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance();
                UtcTimeServiceImpl l_utcClock = l_cdmwTimeAccessor.getUtcTimeService();
                long l_currentTimeCdmw = CdmwTimeServiceAccessor.getCurrentTimeFromClock(l_utcClock);
                // ApTime is the posix formatted time since the January 1, 1970
                // so get the 100-nanosecond increment since January 1, 1970 00:00:00 UTC
                long l_currentTimeEpoch = (l_currentTimeCdmw - l_time_base);
                long l_currentTime = l_currentTimeEpoch / (DECIMAL_PRECISION * 1000);
                LocalDateTime l_localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(l_currentTime), ZoneId.of("Z"));
                DateTimeFormatter l_format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneId.of("Z"));
                TraceBean l_tb = new TraceBean();
                l_tb.setCategory("CDMWEventRcv");
                l_tb.setResourceName("ManagedObject");
                l_tb.addResourceKey("ElementPath", convertContexts().the_process().element_path());
                // This trace carries no redundancy or restart data, unlike the initialise trace.
                l_tb.addOrderData("name", "StopProcess").addOrderData("absoluteTime", l_localDateTime.format(l_format))
                    .addOrderData("controlData.ApplicationParent", convertContexts().the_application().element_path());
                m_logger.log("PERFO", l_tb);
            }
            stopComponent();
            this.m_logger.log("INFO", "... process stopped successfully " + this.getClass().getName());
        }
        catch (Exception l_e) {
            this.m_logger.log("ERROR", "onStop error.", l_e);
            throw l_e;
        }
    }
    
    /**
     * Get the logger to use it to log specific information
     *
     * @return the logger
     */
    protected TSCLogger getLogger() {
        return m_logger;
    }
    
    /**
     * Reads the restart warmth requested for the process from its predefined
     * "RequestedRestartWarmth" attribute.
     *
     * @param p_context the process context
     *
     * @return RestartWarmth the actual restart warmth of the process
     *
     * @throws AttributeNotFound if the attribute is not defined for the process
     */
    protected eu.cardamom.CdmwPlatformMngt.RestartWarmth getProcessRestartWarmth(ProcessContext p_context) throws AttributeNotFound {
        // Read with Owner.PRE_DEFINED. An undefined attribute surfaces as AttributeNotFound, which
        // onInitialise turns into COLD_RESTART.
        org.omg.CORBA.Any l_anyValued = p_context.the_process().get_attribute(REQUESTED_RESTART_WARMTH, eu.cardamom.CdmwPlatformMngt.Owner.PRE_DEFINED);
        return RestartWarmthHelper.extract(l_anyValued);
    }
}
