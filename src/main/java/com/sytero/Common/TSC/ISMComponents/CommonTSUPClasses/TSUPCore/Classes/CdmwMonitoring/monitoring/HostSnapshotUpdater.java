/*
 * Polls the middleware for a node managed object each time its timer expires. It reads the host
 * snapshot, sets the node's time-synchronisation flag from the snapshot entity named
 * "CdmwHostSynchronization", and maps the host status to the node's raw and technical status. It
 * then recomputes each diagnostic-producing process's diagnostic distribution level from the trace
 * filters of the host's local collector. The host reference and host status are passed from the
 * first step to the second. If the first step fails before setting them, the host is null or the
 * status stays HOST_INITIAL, so no collector is queried and every producer process gets a null
 * level.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.MdwConnectionNotEstablished;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.DiagnosticDomainConfiguration;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.ManagedObjectManagerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.ManagedObjectMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Node;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.NodeRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.NodeTechnicalStatus;

import eu.cardamom.CdmwPlatformMngt.EntitySnapshot;
import eu.cardamom.CdmwPlatformMngt.Host;
import eu.cardamom.CdmwPlatformMngt.HostNotFound;
import eu.cardamom.CdmwPlatformMngt.HostSnapshot;
import eu.cardamom.CdmwPlatformMngt.HostStatus;
import eu.cardamom.CdmwTrace.Collector;
import eu.cardamom.CdmwTrace.TraceFilter;

import java.util.List;

import org.omg.CORBA.SystemException;

/**
 * Its only public entry is the timer callback, and both steps are private.
 */
public class HostSnapshotUpdater extends AbstractUpdater {

	/** The NODE Memory DAO device **/
	private final ManagedObjectMemoryDAO m_dao = ManagedObjectManagerFactory.getInstance().getManager("NODE");

	/**
	 * Update the Host
	 * 
	 * @param p_managedObjId
	 *            the node Managed Object ID
	 */
	private void updateHost(String p_managedObjId) {
		// retrieve the node
		TSS_Node l_managedElement = (TSS_Node) this.m_dao.retrieve(p_managedObjId);
		// A node ID the DAO does not hold skips both the status update and the diagnostic update.
		if (l_managedElement != null) {
			Host l_host = null;
			// These defaults tell the second step that the host was not reached when the lookup
			// fails.
			HostStatus l_status = HostStatus.HOST_INITIAL;
			try {
				//Retrieve the Host from the Mdw
				CdmwMDWAccessor l_cdmwAccessor = CdmwMDWAccessor.getInstance();
				eu.cardamom.CdmwPlatformMngt.System l_sys = l_cdmwAccessor.getSystem();
				// The host is looked up by the node's logical name, not by the managed object ID.
				l_host = l_sys.get_host(l_managedElement.getManagedObjectLogicalName());
				
				HostSnapshot l_hostSnapshot = l_host.get_snapshot();
				// If no synchronisation entity is found, "UNKNOWN" is passed to the accessor's
				// decision.
				String l_synchrStatus = "UNKNOWN";
				// The first entity with that name wins.
				for (EntitySnapshot l_ent : l_hostSnapshot.host_entities) {
					if (l_ent.entity_name.equals("CdmwHostSynchronization")) {
						l_synchrStatus = l_ent.entity_status;
						break;
					}
				}
				if (CdmwMDWAccessor.getNodeSynchronization(l_synchrStatus)) {
					l_managedElement.setTimeSynchrnoization(true);
				} else {
					l_managedElement.setTimeSynchrnoization(false);

				}

				// Assigned only after the snapshot succeeded, so a failure leaves HOST_INITIAL and
				// the collector query is skipped.
				l_status = l_hostSnapshot.host_status;
				NodeTechnicalStatus l_techStatus = ConfigurationEntity.getInstance().getCdmwStatusMapping()
						.getHostStringStatus(l_status.value());
				l_managedElement.setStatus(NodeRawStatus.from_int(l_status.value()), l_techStatus);

			} catch (MdwConnectionNotEstablished | SystemException | HostNotFound l_ex) {
				ConfigurationEntity.getLogger().logMessage("ERROR",
						"Update Node " + p_managedObjId + " Failed ", l_ex);
			}
			// Runs even after a failure, so processes are still updated, but to null levels.
			this.updateProcessesDiagnosticDistribution(l_host, l_status, l_managedElement);
		}
	}

	/**
	 * Update processes diagnostic distribution
	 * 
	 * @param p_host
	 *            the host Managed Object
	 * @param p_status
	 *            the host status
	 * @param p_managedElement
	 *            the node Managed Object
	 */
	private void updateProcessesDiagnosticDistribution(Host p_host, HostStatus p_status,
			TSS_Node p_managedElement) {
		TraceFilter[] l_tf = null;

		// The collector is queried only for a started or partially started host; otherwise the
		// filters stay null.
		if ((p_host != null)
				&& ((p_status == HostStatus.HOST_STARTED) || (p_status == HostStatus.HOST_PARTIAL_STARTED))) {
			String l_collectorName = "LocalCollector";
			CdmwMDWAccessor l_cdmwAcc = CdmwMDWAccessor.getInstance();
			Collector l_localCollector = null;
			try {
				l_localCollector = l_cdmwAcc.getHostCollector(p_managedElement.getManagedObjectLogicalName(),
						p_host, l_collectorName);

				if (l_localCollector != null) {
					l_tf = l_localCollector.get_trace_filters();
					ConfigurationEntity.getLogger().logMessage("DEBUG_5",
							"Get Trace Filters on Node " + p_managedElement.getManagedObjectLogicalName()
									+ " OK.");
				} else {
					ConfigurationEntity.getLogger().logMessage(
							"DEBUG_5",
							"Local Trace Collector not found on Node "
									+ p_managedElement.getManagedObjectLogicalName());
				}
			} catch (MdwConnectionNotEstablished | SystemException l_e) {
				// Failures are logged as WARN and the loop below still runs with no filters.
				ConfigurationEntity.getLogger().logMessage(
						"WARN",
						"Update Processes Diagnostic Distribution on Node "
								+ p_managedElement.getManagedObjectLogicalName() + l_e.getMessage());
			}
		} else {
			ConfigurationEntity.getLogger().logMessage(
					"DEBUG_5",
					"Skip search Local Trace Collector on Node "
							+ p_managedElement.getManagedObjectLogicalName() + " because host is not started.");
		}

		/*
		 * For each diagnostic producer, take the level of the trace filter matching its
		 * domain, else the level of the filter with empty domain and component name
		 */
		DiagnosticDomainConfiguration l_diagnosticDomains = ConfigurationEntity.getInstance()
				.getDiagnosticDomainConfiguration();

		List<TSS_Process> l_hostProcesses = p_managedElement.getProcesses();
		String l_applicationName;
		String l_processName;
		String l_domain;
		for (TSS_Process l_proc : l_hostProcesses) {
			if (l_proc.isDiagnosticProducer()) {
				l_applicationName = l_proc.getApplication().getManagedObjectLogicalName();
				l_processName = l_proc.getManagedObjectLogicalName();
				// A process with no domain mapping uses the empty domain; with several mappings
				// only the first counts.
				l_domain = "";
				List<String> l_domainList = l_diagnosticDomains.getDomainMapping(l_applicationName, l_processName);
				if ((l_domainList != null) && (l_domainList.size() > 0)) {
					l_domain = l_domainList.get(0);
				}
				DiagnosticLevel l_result = null;
				if (l_tf != null) {
					// Level of the filter with both an empty domain and an empty component name,
					// kept as the fallback.
					Long l_starStarLevel = null;
					for (int l_i = 0; l_i < l_tf.length; l_i++) {
						if (l_tf[l_i].the_domain.isEmpty() && l_tf[l_i].the_component_name.isEmpty()) {
							l_starStarLevel = l_tf[l_i].the_value;
						}
						if (l_tf[l_i].the_domain.equals(l_domain)) {
							// For an empty domain only the filter with an empty component name
							// matches directly. Example: filters ("","",3) and ("net","",5) give
							// level 5 for "net", level 3 for "", and level 3 by fallback for "db".
							if (!(l_domain.isEmpty() && !l_tf[l_i].the_component_name.isEmpty())) {
								long l_intDiagnosticDistributionLevel = l_tf[l_i].the_value;
								l_result = CdmwMDWAccessor
										.convertFromCdmwLogLevelToDiagnosticLevel(l_intDiagnosticDistributionLevel);
								// The first matching filter wins.
								break;
							}
						}
					}
					// If several empty/empty filters exist, the last one seen is used, since the
					// loop only finishes when nothing matched.
					if ((l_result == null) && (l_starStarLevel != null)) {
						l_result = CdmwMDWAccessor.convertFromCdmwLogLevelToDiagnosticLevel(l_starStarLevel);
					}
				}
				// Null is written when there are no filters or nothing matched.
				l_proc.setDiagnosticDistributionLevel(l_result);
			}
		}
	}

	@Override
	public void handleTimerExpiration(String p_managedObjId) {
		// Logged at DEBUG_4 before and after, so an update that did not finish shows no DONE line.
		ConfigurationEntity.getLogger().logMessage("DEBUG_4",
				"Node Periodic Monitoring - Update  : " + p_managedObjId);
		this.updateHost(p_managedObjId);
		ConfigurationEntity.getLogger().logMessage("DEBUG_4",
				"Node Periodic Monitoring - Update  : " + p_managedObjId + " DONE.");
	}
}
