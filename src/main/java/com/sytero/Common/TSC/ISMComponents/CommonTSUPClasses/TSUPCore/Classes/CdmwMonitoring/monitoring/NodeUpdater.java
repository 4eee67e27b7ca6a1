package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.MdwConnectionNotEstablished;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.ManagedObjectManagerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.NodeMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Node;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.NodeRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.NodeTechnicalStatus;

import eu.cardamom.CdmwPlatformMngt.EntityStatusChange;
import eu.cardamom.CdmwPlatformMngt.Host;
import eu.cardamom.CdmwPlatformMngt.HostStatus;
import eu.cardamom.CdmwPlatformMngt.HostStatusChange;

import org.omg.CORBA.StringHolder;

/**
 * Refreshes time synchronization and host status of nodes held in the "NODE" DAO, from middleware
 * events or by polling on timer expiry.
 */
public class NodeUpdater extends AbstractUpdater {

	private final NodeMemoryDAO m_dao = (NodeMemoryDAO) ManagedObjectManagerFactory.getInstance().getManager("NODE");

	/**
	 * Execute a node synchronization update from a SynchronizationStatusChange event. Set the dao property with corresponding value. This particular method is used internally.
	 * 
	 * @param EntityStatusChange p_entSt the SynchronizationStatusChange observed
	 */
	public void executeUpdateSynchronizationStatus(EntityStatusChange p_entSt) {
		// The event names the synchronization entity, not the host. It must be mapped back to the
		// host path, or the DAO lookup misses and the event is silently dropped.
		String l_managedObjId = CdmwMDWAccessor.extractHostElementPathFromSynchrEntity(p_entSt.element_path); // The EntityStatusChange contains the synchronization entity identifier
		TSS_Node l_managedElement = m_dao.retrieve(l_managedObjId);
		if (l_managedElement != null) {
			String l_SynchEntityStatus = p_entSt.entity_status;

			if (CdmwMDWAccessor.getNodeSynchronization(l_SynchEntityStatus)) {
				l_managedElement.setTimeSynchrnoization(true);
			} else {
				l_managedElement.setTimeSynchrnoization(false);
			}
		}
	}

	/**
	 * Execute a node status update from a HostStatusChange event. Set the dao property with corresponding internal technical status.
	 * 
	 * @param HostStatusChange p_hostSt the HostStatusChange observed
	 * @return boolean true if the change is done false otherwise
	 */
	public boolean executeUpdateHostStatus(HostStatusChange p_hostSt) {
		TSS_Node l_managedElement = m_dao.retrieve(p_hostSt.element_path);
		if (l_managedElement != null) {
			// The same raw int drives both the configured technical-status mapping and
			// NodeRawStatus.from_int, so the raw and technical status stored together always come
			// from one value.
			NodeTechnicalStatus l_techStatus = ConfigurationEntity.getInstance().getCdmwStatusMapping().getHostStringStatus(p_hostSt.host_status.value());
			l_managedElement.setStatus(NodeRawStatus.from_int(p_hostSt.host_status.value()), l_techStatus);
			return true;

		}
		return false;
	}

	/**
	 * Update node detailed status. Set the dao properties with corresponding values.
	 * 
	 * @param String p_managedObjId the MDW identifier of the node
	 */
	public void updateHost(String p_managedObjId) {
		// Synchronization is written before status. If the connection exception arises after the
		// flag is set, the new flag is kept while the status keeps its old value.
		TSS_Node l_managedElement = m_dao.retrieve(p_managedObjId);
		if (l_managedElement != null) {
			try {
				// Out-parameter for the status info. Its content is not used here.
				StringHolder l_statusInfo = new StringHolder();

				// Synchro
				String l_SynchEntityStatus = CdmwMDWAccessor.getInstance().getEntitySynchronizationStatus(p_managedObjId, l_statusInfo);

				if (CdmwMDWAccessor.getNodeSynchronization(l_SynchEntityStatus)) {
					l_managedElement.setTimeSynchrnoization(true);
				} else {
					l_managedElement.setTimeSynchrnoization(false);
				}

				// Status
				Host l_host = CdmwMDWAccessor.getInstance().getHost(p_managedObjId);
				HostStatus l_status = l_host.status();
				NodeTechnicalStatus l_techStatus = ConfigurationEntity.getInstance().getCdmwStatusMapping().getHostStringStatus(l_status.value());
				l_managedElement.setStatus(NodeRawStatus.from_int(l_status.value()), l_techStatus);
			} catch (MdwConnectionNotEstablished l_exc) {
				ConfigurationEntity.getLogger().logMessage("ERROR", "Update Host " + p_managedObjId + " Failed ", l_exc);
			}
		}
	}

	@Override
	public void handleTimerExpiration(String p_managedObjId) {
		ConfigurationEntity.getLogger().logMessage("DEBUG_5", "Node Periodic Monitoring - Update  : " + p_managedObjId);
		updateHost(p_managedObjId);
	}
}
