package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.MdwConnectionNotEstablished;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.DiagnosticDomainConfiguration;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.ManagedObjectManagerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.ProcessMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedElementMaskedStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectTechnicalStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ProcessRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.RestartPolicyType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.MaxAutoRestartAttemptReached;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.ProcessFailedNotification;

import eu.cardamom.CdmwPlatformMngt.AttributeNotFound;
import eu.cardamom.CdmwPlatformMngt.AutoRestartControl;
import eu.cardamom.CdmwPlatformMngt.AutoRestartInfo;
import eu.cardamom.CdmwPlatformMngt.AutoRestartInfoHelper;
import eu.cardamom.CdmwPlatformMngt.ProcessStatus;
import eu.cardamom.CdmwPlatformMngt.ProcessStatusChange;
import eu.cardamom.CdmwPlatformMngt.PropertyInfo;

import java.util.GregorianCalendar;
import java.util.List;

import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

/**
 * Class containing the methods responsible of updating a Process Managed Object
 */
public class ProcessUpdater extends AbstractUpdater {

    /**
     * DAO to Process Memory Management Structure
     */
    private final ProcessMemoryDAO m_dao;

    /**
     * Interface to iSM element that will received supervision notifications
     */
    private ISupervisionNotifier m_supervisionNotifier = null;

    /**
     * Constructor
     */
    public ProcessUpdater() {
        // The cast assumes the factory returns a ProcessMemoryDAO for "PROCESS"; anything else
        // fails with ClassCastException at construction. The field is final, so the DAO stays
        // fixed for the life of this updater.
        m_dao = (ProcessMemoryDAO) ManagedObjectManagerFactory.getInstance().
                getManager("PROCESS");
    }

    /**
     * Set the Supervision Notifier to this Updater
     *
     * @param p_supervisionNotifier Supervision Notifier
     */
    public void setSupervisionNotifier(ISupervisionNotifier p_supervisionNotifier) {
        // May stay null. Every notification path checks for null and skips notifying, while the
        // status and property updates still apply.
        m_supervisionNotifier = p_supervisionNotifier;
    }

    /**
     * Execute the task to update the technical status of the process Managed Object
     *
     * @param p_procSt event containing the process status update information
     * @return boolean to indicate if the modification could be done
     */
    public boolean executeUpdateProcessStatus(ProcessStatusChange p_procSt) {
        // An unknown element path changes nothing and returns false, so the caller can tell the
        // event concerned an unmapped process.
        TSS_Process l_managedElement = m_dao.retrieve(p_procSt.element_path);
        if (l_managedElement != null) {
            // Technical status and raw status are both derived from the same integer status value,
            // so the two stay consistent with each other.
            ManagedObjectTechnicalStatus l_techStatus = ConfigurationEntity.getInstance()
                    .getCdmwStatusMapping()
                    .getProcessStringStatus(p_procSt.process_status.value());
            //*****CONSTRUCT THE ProcessRawStatus BASED ON p_procSt ***
            ProcessRawStatus l_rawStatus = ProcessRawStatus
                    .from_int(p_procSt.process_status.value());
            // The previous raw status must be read before setStatus overwrites it, because the
            // value-14 case below depends on it.
            ProcessRawStatus l_oldRawStatus = l_managedElement.getRawStatus();
            //SET THE ProcessRawStatus and the ManagedObjectTechnicalStatus ACCORDING TO THE GIVEN INFORMATION
            l_managedElement.setStatus(l_rawStatus, l_techStatus);
            // Notify Supervision on failure statuses, or on status 14 when coming from statuses 1 to 4
            boolean l_raiseNotification = false;
            // FAILED_ERROR to FAILED_INVALID always notify, even when the previous value was the
            // same, so a repeated event notifies again. FAILED_DEATH notifies only when the
            // previous raw value was INITIALISING to RUN_REQUEST. Every other value never notifies.
            switch (l_rawStatus.value()) {
                case ProcessRawStatus._PROCESS_FAILED_ERROR:
                case ProcessRawStatus._PROCESS_FAILED_TIMEOUT:
                case ProcessRawStatus._PROCESS_FAILED_DISCREPANCY:
                case ProcessRawStatus._PROCESS_FAILED_INVALID:
                    l_raiseNotification = true;
                    break;
                case ProcessRawStatus._PROCESS_FAILED_DEATH:
                    switch (l_oldRawStatus.value()) {
                        case ProcessRawStatus._PROCESS_INITIALISING:
                        case ProcessRawStatus._PROCESS_STEP_PERFORMED:
                        case ProcessRawStatus._PROCESS_INITIALISED:
                        case ProcessRawStatus._PROCESS_RUN_REQUEST:
                            l_raiseNotification = true;
                            break;
                        default:
                    }
                    break;
                default:
            }
            // Without a notifier the status is still stored and the method still returns true.
            if (l_raiseNotification && m_supervisionNotifier != null) {
                ProcessFailedNotification l_data = new ProcessFailedNotification();
                l_data.setProcessStatus(l_rawStatus);
                l_data.setProcessStatusInfo(p_procSt.info);
                l_data.setObjectID(l_managedElement.getManagedObjID());
                l_data.setObjectName(l_managedElement.getManagedObjectLogicalName());
                l_data.setObjectApplicationName(l_managedElement.getApplication()
                        .getManagedObjectLogicalName());
                GregorianCalendar l_calendar = getCurrentTimeStamp();
                l_data.setTimeStamp(l_calendar);
                m_supervisionNotifier.notifyProcessFailure(l_data);
            }
            // True means the element was found and its status stored, whether or not a
            // notification was sent.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Execute the task to update the diagnostic Generation Level Managed Object
     *
     * @param p_elementPath element path of the Managed Object
     * @param p_event       Process Diagnostic Generation Level property event
     */
    public void executeUpdateProcessDiagnosticGenerationLevel(String p_elementPath, PropertyInfo p_event) {
        // Check TraceLevel property name
        if (p_event.property_name.equals("Cdmw.TraceFilters")) {
            // Events for other property names, and paths with no mapped process, are ignored
            // without any log.
            TSS_Process l_managedElement = m_dao.retrieve(p_elementPath);
            if (l_managedElement != null) {
                //*****CONSTRUCT THE Diagnostic Generation Level BASED ON p_event ***
                // Get the information related to the Trace Level
                String l_strDiagnosticLevel = p_event.property_new_value.extract_string();
                // Only element 2 of the decomposed string is used. It is converted from byte mask
                // to an integer, then to a DiagnosticLevel.
                String[] l_gotTraceLevel = CdmwMDWAccessor.decomposeTraceLevel(l_strDiagnosticLevel);
                // Convert String Trace Level to Integer Trace Level
                long l_intDiagnosticLevel = CdmwMDWAccessor.convertByteMaskLogLevelToInt(l_gotTraceLevel[2]);
                DiagnosticLevel l_result = CdmwMDWAccessor.convertFromCdmwLogLevelToDiagnosticLevel(l_intDiagnosticLevel);
                //SET THE DiagnosticLevel to The process
                l_managedElement.setDiagnosticGenerationLevel(l_result);
            }
        }
    }

    /**
     * Execute the task to update the restart policy Managed Object
     *
     * @param p_elementPath element path of the Managed Object
     * @param p_event       Process restart policy property event
     */
    public void executeUpdateProcessRestartPolicy(String p_elementPath, PropertyInfo p_event) {
        // Check AutoRestartInfo  property name
        if (p_event.property_name.equals("Cdmw.AutoRestartInfo")) {
            TSS_Process l_managedElement = m_dao.retrieve(p_elementPath);
            if (l_managedElement != null) {
                //*****CONSTRUCT THE RestartPolicyType BASED ON p_event ***
                // Get information related toAutoRestartInfo Object
                AutoRestartInfo l_autoRestartInfo = AutoRestartInfoHelper.extract(p_event.property_new_value);
                AutoRestartControl l_control = l_autoRestartInfo.auto_restart_control;
                // Any control other than IGNORE_ACTION counts as automatic restart.
                RestartPolicyType l_rspt = AutoRestartControl.IGNORE_ACTION != l_control ?
                        RestartPolicyType.AUTOMATIC_RESTART :
                        RestartPolicyType.NO_AUTOMATIC_RESTART;
                int l_maxRestartAtt = l_autoRestartInfo.max_nbr_of_restart_attempt;
                // Set the Restart Policy of the Process
                l_managedElement.setAutoRestart(l_rspt);
                // The maximum is stored even when the policy is no automatic restart.
                l_managedElement.setMaxRestartAttempt(l_maxRestartAtt);

                // Notify Supervision
                if (l_autoRestartInfo.current_nbr_of_restart_attempt
                        == l_autoRestartInfo.max_nbr_of_restart_attempt) {
                    // The old value is extracted only when the current count equals the maximum,
                    // so it is read only in that case.
                    AutoRestartInfo l_oldAutoRestartInfo = AutoRestartInfoHelper
                            .extract(p_event.property_old_value);
                    // Notifies only on the step into the maximum: the count must equal the maximum
                    // and have grown since the old value. With max 3, old 2 and new 3 notifies;
                    // old 3 and new 3 does not, and neither does a count reset to 0.
                    if (l_autoRestartInfo.current_nbr_of_restart_attempt
                            > l_oldAutoRestartInfo.current_nbr_of_restart_attempt
                            && m_supervisionNotifier != null) {
                        GregorianCalendar l_calendar = getCurrentTimeStamp();

                        MaxAutoRestartAttemptReached l_notification = new MaxAutoRestartAttemptReached();
                        l_notification.setSubjectType(MaxAutoRestartAttemptReached.PROCESS_TYPE);
                        // Uses the element path as the object ID, whereas the process failure
                        // notification uses getManagedObjID.
                        l_notification.setObjectID(p_elementPath);
                        l_notification.setObjectName(l_managedElement.getManagedObjectLogicalName());
                        l_notification.setObjectApplicationName(l_managedElement
                                .getApplication()
                                .getManagedObjectLogicalName());
                        l_notification.setTimeStamp(l_calendar);
                        ConfigurationEntity.getLogger().logMessage(
                                "DEBUG_1",
                                "Notify Max AutoRestart Attempt Reached : " + p_elementPath);
                        m_supervisionNotifier.notifyMaxAutoRestartAttemptReached(l_notification);
                    }
                }
            }
        }
    }

    /**
     * Execute the task to update the relevance of the Managed Object
     *
     * @param p_elementPath element path of the Managed Object
     * @param p_event       Process masked status property event
     */
    public void executeUpdateProcessMaskedStatus(String p_elementPath, PropertyInfo p_event) {
        // Check RelevantIndicator property name
        if (p_event.property_name.equals("Cdmw.RelevantIndicator")) {
            TSS_Process l_managedElement = m_dao.retrieve(p_elementPath);
            if (l_managedElement != null) {
                //*****CONSTRUCT THE ManagedElementMaskedStatusType BASED ON p_event ***
                // Get the information related to the RelevantIndicator
                boolean l_relevantInd = p_event.property_new_value.extract_boolean();
                // Set the relevance of the Process
                if (l_relevantInd) {
                    // Relevant true maps to UNMASKED, false to MASKED.
                    l_managedElement.setMaskedStatus(ManagedElementMaskedStatusType.UNMASKED);
                } else {
                    l_managedElement.setMaskedStatus(ManagedElementMaskedStatusType.MASKED);
                }
            }
        }
    }

    /**
     * Update the Managed Object by reading the attributes of the mapped CDMW object associated
     *
     * @param p_managedObjId identifier of the Managed Object to bu updated.
     */
    public void updateProcess(String p_managedObjId) {
        TSS_Process l_managedElement = m_dao.retrieve(p_managedObjId);
        // An unknown identifier makes this a no-op, with nothing logged.
        if (null != l_managedElement) {
            try {
                //*****CONSTRUCT THE ProcessRawStatus BASED ON CDMW PROCESS ***
                CdmwMDWAccessor l_cdmwAccessor = CdmwMDWAccessor.getInstance();
                eu.cardamom.CdmwPlatformMngt.Process l_proc = l_cdmwAccessor.getProcess(p_managedObjId);
                StringHolder l_statusInfo = new StringHolder();
                // The holder receives extra status information, which is discarded here.
                ProcessStatus l_status = l_proc.get_status(l_statusInfo);
                ManagedObjectTechnicalStatus l_techStatus = ConfigurationEntity.getInstance()
                        .getCdmwStatusMapping()
                        .getProcessStringStatus(l_status.value());

                ProcessRawStatus l_rawSt = ProcessRawStatus.from_int(l_status.value());
                //SET THE ProcessRawStatus and the ManagedObjectTechnicalStatus ACCORDING TO CDMW OBJECT
                l_managedElement.setStatus(l_rawSt, l_techStatus);
                // Set the relevance of the Process
                if (l_proc.get_indicator_relevant_status()) {
                    l_managedElement.setMaskedStatus(ManagedElementMaskedStatusType.UNMASKED);
                } else {
                    l_managedElement.setMaskedStatus(ManagedElementMaskedStatusType.MASKED);
                }
                // Diagnostic levels are fetched only for diagnostic producers. For other processes
                // the stored levels are left as they were.
                if (l_managedElement.isDiagnosticProducer()) {
                    // Results of these calls to the CDMW server are not critical if they fail
                    // apart the global update of the process has failed.
                    try {
                        //*****CONSTRUCT THE Diagnostic Distribution Level BASED ON CDMW PROCESS ***
                        String l_applicationName = l_managedElement
                                .getApplication()
                                .getManagedObjectLogicalName();
                        String l_processName = l_managedElement.getManagedObjectLogicalName();
                        DiagnosticDomainConfiguration l_diagnosticDomains = ConfigurationEntity
                                .getInstance()
                                .getDiagnosticDomainConfiguration();
                        // Falls back to the empty domain when there is no mapping or the list is
                        // empty. When several domains are mapped, only the first is used.
                        String l_domain = "";
                        List<String> l_domainList = l_diagnosticDomains.getDomainMapping(l_applicationName, l_processName);
                        if (null != l_domainList && l_domainList.size() > 0) {
                            l_domain = l_domainList.get(0);
                        }
                        DiagnosticLevel l_ddL = l_cdmwAccessor
                                .getDiagnosticDistributionLevel(p_managedObjId, l_domain);
                        //SET THE DIAGNOSTIC DISTRIBUTION LEVEL TO THE PROCESS
                        l_managedElement.setDiagnosticDistributionLevel(l_ddL);
                    } catch (SystemException | MdwConnectionNotEstablished l_e) {
                        // A failed distribution level read is logged at debug and keeps the
                        // previous value. The generation level is still attempted afterwards.
                        ConfigurationEntity.getLogger().logMessage(
                                "DEBUG_1",
                                "Update Diagnostic Distribution Process "
                                        + p_managedObjId
                                        + " Failed : "
                                        + l_e.getMessage(),
                                l_e);
                    }
                    try {
                        //*****CONSTRUCT THE Diagnostic Generation Level BASED ON CDMW PROCESS ***
                        DiagnosticLevel l_dgL = l_cdmwAccessor
                                .getDiagnosticGenerationLevel(p_managedObjId);
                        //SET THE DIAGNOSTIC Generation Level TO THE PROCESS
                        l_managedElement.setDiagnosticGenerationLevel(l_dgL);
                    } catch (AttributeNotFound l_attributeNotFound) {
                        ConfigurationEntity.getLogger().logMessage(
                                "DEBUG_1",
                                "Update Diagnostic Generation Process "
                                        + p_managedObjId
                                        + " Failed - AttributeNotFound : "
                                        + l_attributeNotFound.getMessage());
                        // A missing attribute clears the generation level to null, while any other
                        // failure keeps the previous value.
                        l_managedElement.setDiagnosticGenerationLevel(null);
                    } catch (Exception l_e) {
                        ConfigurationEntity.getLogger().logMessage(
                                "DEBUG_1",
                                "Update Diagnostic Generation Process "
                                        + p_managedObjId
                                        + " Failed : "
                                        + l_e.getMessage(), l_e);
                    }
                }
                RestartPolicyType l_rspt;
                // Stays -1 when the restart information is missing, and is stored together with
                // the UNKNOWN policy.
                int l_maxRestartAtt = -1;
                try {
                    //*****CONSTRUCT THE RestartPolicyType BASED ON CDMW PROCESS ***
                    AutoRestartInfo l_autoRestartInfo = CdmwMDWAccessor.getAutoRestartInfo(l_proc);
                    AutoRestartControl l_control = l_autoRestartInfo.auto_restart_control;
                    l_rspt = AutoRestartControl.IGNORE_ACTION != l_control ?
                            RestartPolicyType.AUTOMATIC_RESTART :
                            RestartPolicyType.NO_AUTOMATIC_RESTART;
                    l_maxRestartAtt = l_autoRestartInfo.max_nbr_of_restart_attempt;
                } catch (AttributeNotFound l_exc) {
                    l_rspt = RestartPolicyType.UNKNOWN;
                }
                // Set the Restart Policy of the Process
                l_managedElement.setAutoRestart(l_rspt);
                l_managedElement.setMaxRestartAttempt(l_maxRestartAtt);
            } catch (MdwConnectionNotEstablished l_ex) {
                // Only MdwConnectionNotEstablished is caught here. If it occurs partway through,
                // setters already run keep their new values, so the element can hold a partial
                // update. CORBA SystemException is unchecked and, outside the distribution-level
                // block, propagates to the caller.
                ConfigurationEntity.getLogger().logMessage(
                        "ERROR",
                        "Update Process " + p_managedObjId + " Failed : ",
                        l_ex);
            }
        }
    }

    @Override
    public void handleTimerExpiration(String p_managedObjId) {
        ConfigurationEntity
                .getLogger()
                .logMessage(
                        "DEBUG_5",
                        "Process Periodic Monitoring - Update  : "
                                + p_managedObjId);
        // The timer path does a full pull of every attribute from CDMW, whereas the event methods
        // each update a single attribute.
        updateProcess(p_managedObjId);
    }

}
