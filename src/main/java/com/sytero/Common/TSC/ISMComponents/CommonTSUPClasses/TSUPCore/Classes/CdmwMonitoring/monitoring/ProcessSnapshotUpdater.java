/*
 * Applies one middleware process snapshot to an in-memory process object and its children. It
 * works in a fixed order: process status, then the selected process properties, then component
 * statuses and replication roles, then the status of physical communication entities. The caller
 * supplies both the snapshot and the TSS_Process to update. Children are matched by comparing
 * managed object ids with snapshot element paths. Snapshot children with no match are logged and
 * skipped, and DAO children absent from the snapshot are left unchanged.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ComponentRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedElementMaskedStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectTechnicalStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Component;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_PhysicalCommunication;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.PhysicalCommunicationTechnicalStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ProcessRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.RestartPolicyType;

import eu.cardamom.CdmwPlatformMngt.AutoRestartControl;
import eu.cardamom.CdmwPlatformMngt.AutoRestartInfo;
import eu.cardamom.CdmwPlatformMngt.AutoRestartInfoHelper;
import eu.cardamom.CdmwPlatformMngt.ComponentSnapshot;
import eu.cardamom.CdmwPlatformMngt.ComponentStatus;
import eu.cardamom.CdmwPlatformMngt.EntitySnapshot;
import eu.cardamom.CdmwPlatformMngt.ProcessSnapshot;
import eu.cardamom.CdmwPlatformMngt.ProcessStatus;
import eu.cardamom.CdmwPlatformMngt.PropertySnapshot;

import java.util.Iterator;

public class ProcessSnapshotUpdater {

	/**
	 * Update process detailed status. Will set the corresponding relevant properties, replication role, components and entities using the Cdmw process snapshot.
	 * 
	 * @param ProcessSnapshot p_procSnapshot the cdmw process snapshot
	 * @param TSS_Process p_processDao the data access object
	 */
	public void updateProcess(ProcessSnapshot p_procSnapshot, TSS_Process p_processDao) {
		ConfigurationEntity.getLogger().logMessage("DEBUG_5", "Process Periodic Monitoring - Update  : " + p_procSnapshot.element_path);

		// status
		ProcessStatus l_status = p_procSnapshot.process_status;
		// The configured mapping turns the numeric process status into a technical status; the raw
		// enum from the same number is stored beside it.
		ManagedObjectTechnicalStatus l_techStatus = ConfigurationEntity.getInstance().getCdmwStatusMapping().getProcessStringStatus(l_status.value());
		ProcessRawStatus l_rawSt = ProcessRawStatus.from_int(l_status.value());
		p_processDao.setStatus(l_rawSt, l_techStatus);

		// properties
		for (PropertySnapshot l_prop : p_procSnapshot.process_properties) {
			// Each property is recognised with or without the "Cdmw." prefix; properties with
			// other names are ignored.
			if (l_prop.property_name.equals("RelevantIndicator") || l_prop.property_name.equals("Cdmw.RelevantIndicator")) {
				// A true relevant indicator means UNMASKED and false means MASKED.
				boolean l_relevantInd = l_prop.property_value.extract_boolean();
				if (l_relevantInd) {
					p_processDao.setMaskedStatus(ManagedElementMaskedStatusType.UNMASKED);
				} else {
					p_processDao.setMaskedStatus(ManagedElementMaskedStatusType.MASKED);
				}

			} else if (l_prop.property_name.equals("Cdmw.TraceFilters") || l_prop.property_name.equals("TraceFilters")) {
				String l_strDiagnosticLevel = l_prop.property_value.extract_string();

				// The decomposition must yield at least three parts; the third holds the byte mask
				// that is turned into an integer level and then into a DiagnosticLevel.
				String[] l_gotTraceLevel = CdmwMDWAccessor.decomposeTraceLevel(l_strDiagnosticLevel);

				long l_intDiagnosticLevel = CdmwMDWAccessor.convertByteMaskLogLevelToInt(l_gotTraceLevel[2]);

				DiagnosticLevel l_result = CdmwMDWAccessor.convertFromCdmwLogLevelToDiagnosticLevel(l_intDiagnosticLevel);
				p_processDao.setDiagnosticGenerationLevel(l_result);

			} else if (l_prop.property_name.equals("AutoRestartInfo") || l_prop.property_name.equals("Cdmw.AutoRestartInfo")) {

				// The Any must hold an AutoRestartInfo for the generated helper to extract it.
				AutoRestartInfo l_autoRestartInfo = AutoRestartInfoHelper.extract(l_prop.property_value);
				AutoRestartControl l_control = l_autoRestartInfo.auto_restart_control;
				// Any control other than IGNORE_ACTION is an automatic restart
				RestartPolicyType l_rspt = ((AutoRestartControl.IGNORE_ACTION != l_control) ? RestartPolicyType.AUTOMATIC_RESTART : RestartPolicyType.NO_AUTOMATIC_RESTART);

				// The maximum attempt count is stored even when the policy is
				// NO_AUTOMATIC_RESTART.
				int l_maxRestartAtt = l_autoRestartInfo.max_nbr_of_restart_attempt;

				p_processDao.setAutoRestart(l_rspt);
				p_processDao.setMaxRestartAttempt(l_maxRestartAtt);
			}
		}

		// components
		for (ComponentSnapshot l_compSnapshot : p_procSnapshot.process_components) {
			// The components are searched linearly for each snapshot component, so the cost grows
			// with snapshot components times known components.
			TSS_Component l_componentDao = null;
			Iterator<TSS_Component> l_iter = p_processDao.getComponents().iterator();
			while (l_iter.hasNext()) {
				TSS_Component l_aComp = l_iter.next();
				if (l_aComp.getManagedObjID().equals(l_compSnapshot.element_path)) {
					l_componentDao = l_aComp;
					break;
				}
			}
			if (l_componentDao != null) {
				// If the snapshot has no replication role property, the role is reset to the empty
				// string rather than kept.
				String l_replicationRole = "";
				for (PropertySnapshot l_compProp : l_compSnapshot.component_properties) {
					if (l_compProp.property_name.equals("ReplicationRole") || l_compProp.property_name.equals("Cdmw.ReplicationRole")) {
						l_replicationRole = CdmwMDWAccessor.extractRedundancyStateFromAny(l_compProp.property_value);
						// Only the first matching role property is used.
						break;
					}
				}
				l_componentDao.setReplicationRole(l_replicationRole);

				ComponentStatus l_compStatus = l_compSnapshot.component_status;
				ManagedObjectTechnicalStatus l_compTechStatus = ConfigurationEntity.getInstance().getCdmwStatusMapping().getComponentStringStatus(l_compStatus.value());
				// The component's raw status and its mapped technical status come from the same
				// numeric value.
				l_componentDao.setStatus(ComponentRawStatus.from_int(l_compStatus.value()), l_compTechStatus);

			} else {
				ConfigurationEntity.getLogger().logMessage("ERROR", "Update Component Failed : unknown Component : " + l_compSnapshot.element_path);
			}
		}

		// entities
		for (EntitySnapshot l_entity : p_procSnapshot.process_entities) {
			// An entity counts as a physical communication only if its entityType property is
			// exactly "PHYCOMM" (case-sensitive); all other entities are skipped without a log
			// entry.
			boolean l_isPhyComm = false;
			for (PropertySnapshot l_prop : l_entity.entity_properties) {
				if (l_prop.property_name.equals("entityType")) {
					String l_pVal = l_prop.property_value.extract_string();
					if (l_pVal.equals("PHYCOMM")) {
						l_isPhyComm = true;
						break;
					}
				}
			}

			if (l_isPhyComm) {
				TSS_PhysicalCommunication l_thePhyComm = null;
				for (TSS_PhysicalCommunication l_aPC : p_processDao.getPhyComms()) {
					if (l_aPC.getManagedObjID().equals(l_entity.element_path)) {
						l_thePhyComm = l_aPC;
						break;
					}
				}
				if (l_thePhyComm != null) {
					String l_entityStatus = l_entity.entity_status;
					// Uses the same string mapping as the physical communication updater, so for
					// example "FAILED" becomes FAILED before the configured mapping is applied.
					PhysicalCommunicationTechnicalStatusType l_pCommStatus = PhysicalCommUpdater.hashPCommStatus(l_entityStatus);
					ManagedObjectTechnicalStatus l_phyCommTechStatus = ConfigurationEntity.getInstance().getCdmwStatusMapping().getPhysicalCommStringStatus(l_pCommStatus.value());
					l_thePhyComm.setStatus(l_pCommStatus, l_phyCommTechStatus);
				} else {
					// The entity is marked as PHYCOMM, but the process object holds no physical
					// communication with that id.
					ConfigurationEntity.getLogger().logMessage("ERROR", "Update PhyCOMM Failed : unknown Phy Comm. : " + l_entity.element_path);
				}
			}
		}
	}
}
