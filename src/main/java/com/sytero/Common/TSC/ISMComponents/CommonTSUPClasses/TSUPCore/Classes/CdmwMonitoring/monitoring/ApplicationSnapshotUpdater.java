/*
 * Refreshes an application's cached managed object from a live middleware snapshot, both on demand
 * and when its monitoring timer expires. updateApplication looks the object up in the application
 * DAO and fetches the snapshot by logical name. It then applies, in order: the application status,
 * the masked state, each known process through the shared ProcessSnapshotUpdater, fault tolerant
 * and load balanced component group statuses, and logical communication establishment modes.
 * Children are matched by managed object ID against snapshot element paths, and unmatched snapshot
 * items are skipped. A caught failure stops the update at that point and is logged, so earlier
 * steps stay applied.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.MdwConnectionNotEstablished;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.ManagedObjectManagerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.ManagedObjectMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ApplicationRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ComponentGroupRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.EstablishmentMode;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedElementMaskedStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectTechnicalStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Application;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ComponentGroup;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_LogicalCommunication;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;

import eu.cardamom.CdmwPlatformMngt.Application;
import eu.cardamom.CdmwPlatformMngt.ApplicationNotFound;
import eu.cardamom.CdmwPlatformMngt.ApplicationSnapshot;
import eu.cardamom.CdmwPlatformMngt.ApplicationStatus;
import eu.cardamom.CdmwPlatformMngt.EntitySnapshot;
import eu.cardamom.CdmwPlatformMngt.FTGroupSnapshot;
import eu.cardamom.CdmwPlatformMngt.LBGroupSnapshot;
import eu.cardamom.CdmwPlatformMngt.ProcessSnapshot;
import eu.cardamom.CdmwPlatformMngt.PropertySnapshot;
import eu.cardamom.CdmwPlatformMngt.TechnicalStatus;

import java.util.Iterator;

import org.omg.CORBA.SystemException;

public class ApplicationSnapshotUpdater extends AbstractUpdater {

    /**
     * Process-level updater supplied by the caller; each matched process snapshot is handed to it.
     */
    private final ProcessSnapshotUpdater m_processUpdater ;
    private final ManagedObjectMemoryDAO m_dao ;

    public ApplicationSnapshotUpdater(ProcessSnapshotUpdater p_processUpdater) {
        m_processUpdater = p_processUpdater ;
        // The cast in updateApplication assumes this manager returns TSS_Application objects.
        m_dao = ManagedObjectManagerFactory.getInstance().getManager("APPLICATION") ;
    }

    public void updateApplication(String p_managedObjId) {
        TSS_Application l_managedElement = (TSS_Application) m_dao.retrieve(p_managedObjId) ;
        // An ID that is not in the DAO makes the call a no-op, with no log.
        if (l_managedElement != null) {
            try {
                CdmwMDWAccessor l_cdmwAccessor = CdmwMDWAccessor.getInstance() ;
                eu.cardamom.CdmwPlatformMngt.System l_sys = l_cdmwAccessor.getSystem() ;
                Application l_application = l_sys.get_application(l_managedElement.getManagedObjectLogicalName()) ;
                ApplicationSnapshot l_applSnapshot = l_application.get_snapshot() ;

                ApplicationStatus l_status = l_applSnapshot.application_status;
                // The numeric status is mapped in two ways: through the configured status mapping
                // to a technical status, and through from_int to the raw status.
                ManagedObjectTechnicalStatus l_techStatus = ConfigurationEntity.getInstance().getCdmwStatusMapping().getApplicationStringStatus(l_status.value()) ;
                l_managedElement.setStatus(ApplicationRawStatus.from_int(l_status.value()), l_techStatus);

                // Only the first property named RelevantIndicator or Cdmw.RelevantIndicator is
                // used; if neither is present, the masked status keeps its previous value. A
                // non-boolean value makes extract_boolean throw BAD_OPERATION, a CORBA
                // SystemException, which ends the update in the catch below.
                for(PropertySnapshot l_prop : l_applSnapshot.application_properties) {
                    if (l_prop.property_name.equals("RelevantIndicator") ||
                            l_prop.property_name.equals("Cdmw.RelevantIndicator")) {
                        boolean l_relevantInd = l_prop.property_value.extract_boolean() ;
                        if (l_relevantInd) {
                            l_managedElement.setMaskedStatus(ManagedElementMaskedStatusType.UNMASKED);
                        }
                        else {
                            l_managedElement.setMaskedStatus(ManagedElementMaskedStatusType.MASKED);
                        }
                        break;
                    }
                }


                // Each snapshot process needs a linear search, so the cost is the number of
                // snapshot processes times the number of held processes. A snapshot process that
                // the object does not hold is skipped silently.
                for (ProcessSnapshot l_procSnapshot : l_applSnapshot.application_processes) {
                    TSS_Process l_processDao = null ;
                    Iterator<TSS_Process> l_iter = l_managedElement.getProcesses().iterator();
                    while (l_iter.hasNext()) {
                        TSS_Process l_aProc = l_iter.next();
                        if (l_aProc.getManagedObjID().equals(l_procSnapshot.element_path)) {
                            l_processDao = l_aProc ;
                            break;
                        }
                    }
                    if (l_processDao != null) {
                        m_processUpdater.updateProcess(l_procSnapshot, l_processDao);
                    }
                }

                // Fault tolerant and load balanced groups go through the same lookup and status
                // mapping.
                for (FTGroupSnapshot l_ftGroup : l_applSnapshot.application_ft_component_groups) {
                    TechnicalStatus l_groupStatus = l_ftGroup.ft_group_status ;
                    String l_groupId = l_ftGroup.element_path;
                    updateComponentGroup(l_groupStatus, l_groupId, l_managedElement);
                }

                for (LBGroupSnapshot l_lbGroup : l_applSnapshot.application_lb_component_groups) {
                    TechnicalStatus l_groupStatus = l_lbGroup.lb_group_status ;
                    String l_groupId = l_lbGroup.element_path;
                    updateComponentGroup(l_groupStatus, l_groupId, l_managedElement);
                }

                // LogiComm
                for (EntitySnapshot l_entity : l_applSnapshot.application_entities) {
                    EstablishmentMode l_logiCommEstablshMode = null ;
                    boolean l_isLogComm = false ;
                    for (PropertySnapshot l_prop : l_entity.entity_properties) {
                        if (l_prop.property_name.equals("entityType")) {
                            String l_pVal = l_prop.property_value.extract_string() ;
                            if (l_pVal.equals("LOGCOMM")) {
                                l_isLogComm = true ;
                            }
                        }
                        else if (l_prop.property_name.equals("autoEstablish")) {
                            short l_val = l_prop.property_value.extract_short() ;
                            switch (l_val) {
                                case CdmwMDWAccessor.LCOMM_AUTOMATIC_RE_ESTABLISHMENT_VALUE :
                                    l_logiCommEstablshMode = EstablishmentMode.AUTOMATIC_RE_ESTABILISHMENT ;
                                    break ;
                                case CdmwMDWAccessor.LCOMM_NO_AUTOMATIC_RE_ESTABLISHMENT_VALUE :
                                    l_logiCommEstablshMode = EstablishmentMode.NO_AUTOMATIC_RE_ESTABILISHMENT ;
                                    break ;
                                // An unrecognised short still yields a mode, UNKNOWN, so the
                                // logical communication is updated rather than keeping its old
                                // mode.
                                default :
                                    ConfigurationEntity.getLogger().logMessage("ERROR", "Update LogiCOMM Failed : unexpected value from property : " + l_val);
                                    l_logiCommEstablshMode = EstablishmentMode.UNKNOWN ;
                                    break ;
                            }
                        }
                    }

                    if (l_isLogComm) {
                        TSS_LogicalCommunication l_theLogiComm = null ;
                        for (TSS_LogicalCommunication l_aLC : l_managedElement.getLogicalCommunications()) {
                            if (l_aLC.getManagedObjID().equals(l_entity.element_path)) {
                                l_theLogiComm = l_aLC ;
                                break ;
                            }
                        }
                        if (l_theLogiComm != null) {
                            // A LOGCOMM entity without autoEstablish leaves the stored mode
                            // unchanged and only logs an error.
                            if (l_logiCommEstablshMode != null) {
                                l_theLogiComm.setEstablishmentMode(l_logiCommEstablshMode);
                            }
                            else {
                                ConfigurationEntity.getLogger().logMessage("ERROR", "Update LogiCOMM Failed : missing value for Logical Comm. : "+ l_entity.element_path);
                            }
                        }
                        else {
                            ConfigurationEntity.getLogger().logMessage("ERROR", "Update LogiCOMM Failed : unknown Logical Comm. : "+ l_entity.element_path);
                        }
                    }
                }
            }
            catch(MdwConnectionNotEstablished | SystemException | ApplicationNotFound l_ex) {
                ConfigurationEntity.getLogger().logMessage("ERROR", "Update Application "+p_managedObjId+" Failed ", l_ex) ;
            }
        }
    }

    /**
     * Finds the group in the application by managed object ID and sets its raw status and mapped
     * technical status. A group the application does not hold is ignored without a log, unlike an
     * unknown logical communication.
     */
    private void updateComponentGroup(TechnicalStatus p_groupStatus, String p_groupId, TSS_Application p_appl) {
        TSS_ComponentGroup l_theCompGroup = null ;
        for (TSS_ComponentGroup l_aCg : p_appl.getComponentGroups()) {
            if (l_aCg.getManagedObjID().equals(p_groupId)) {
                l_theCompGroup = l_aCg ;
                break;
            }
        }
        if (l_theCompGroup != null) {
            ManagedObjectTechnicalStatus l_techStatus = ConfigurationEntity.getInstance().getCdmwStatusMapping().getComponentGroupStringStatus(p_groupStatus.value()) ;
            l_theCompGroup.setStatus(ComponentGroupRawStatus.from_int(p_groupStatus.value()),  l_techStatus);
        }
    }

    @Override
    public void handleTimerExpiration(String p_managedObjId) {
        ConfigurationEntity.getLogger().logMessage("DEBUG_4", "Application Periodic Monitoring - Update  : " + p_managedObjId);
        updateApplication(p_managedObjId);
        ConfigurationEntity.getLogger().logMessage("DEBUG_4", "Application Periodic Monitoring - Update  : " + p_managedObjId +" DONE.");
    }
}
