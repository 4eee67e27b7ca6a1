package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.MdwConnectionNotEstablished;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.ManagedObjectManagerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.NodeMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.HostControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;

import eu.cardamom.CdmwPlatformMngt.Host;
import eu.cardamom.CdmwPlatformMngt.HostStatus;
import eu.cardamom.CdmwPlatformMngt.IncompatibleStatus;
import eu.cardamom.CdmwPlatformMngt.ProcessesHolder;
import eu.cardamom.CdmwPlatformMngt.ProcessesIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.RequestStatus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Responsible to map the command requests on node (Host CDMW) to the Platform
 * Management and Manage the returned data
 * 
 *
 */
public class NodeEmitter extends AbstractEmitter {

	/**
	 * memory node managed object DAO used to retrieve the processes on node
	 */
	private final NodeMemoryDAO m_nodeDao = (NodeMemoryDAO) ManagedObjectManagerFactory.getInstance().getManager("NODE");
	
	/**
	 * Execute the command on the given node using the CDMW MDW Node connectivity 
	 * and forward the message status
	 * @param p_nodeId the node managed object id
	 * @param p_command the CDMW HostOrder to be executed
	 * @return the overall operation status
	 */
	public OrderResultType forwardNodeControlOrder(String p_nodeId, HostControlOrderType p_command, StringBuilder p_descriptionBuilder) {
		// The order is logged before the node is looked up, so a connection failure is still
		// preceded by this trace.
		getLogger().logMessage("INFO", "Execute " + p_command + " Node Control Order on " + p_nodeId);
		
		final String l_error =" Error: ";
		OrderResultType l_erroKind;
		// The caller owns the builder. This method only appends to it, and every later status or
		// error text follows this header.
		p_descriptionBuilder.append("Control Order ");
		p_descriptionBuilder.append(p_command.name());
		p_descriptionBuilder.append(" on Node " );
		p_descriptionBuilder.append(p_nodeId);

		try {
			
			
			// This starts as an error value. Only a call that returns without throwing, or a
			// process initialise result, replaces it.
			RequestStatus l_status = RequestStatus.REQUEST_ERROR;
			// This holds one status per executed call. It stays empty for an unknown command, a
			// refused START restart, or a START where no process is controlled.
			ArrayList<RequestStatus> l_results = new ArrayList<RequestStatus>(0); 
	
			// Retrieve the node
			Host l_node = CdmwMDWAccessor.getInstance().getHost(p_nodeId);
			// Except for START, each branch makes one call and records success only if that call
			// returns. An IncompatibleStatus here is handled by the outer catch.
			switch (p_command) {
			case SHUTDOWN:
				// request to shutdown the host
				p_descriptionBuilder.append(" - Calling host SHUTDOWN on CDMW - " );
				l_node.shutdown();
				l_status = RequestStatus.REQUEST_SUCCEED;
				l_results.add(l_status);
				break;
			case REBOOT:
				// Cold reboot the node
				p_descriptionBuilder.append(" - Calling host COLD REBOOT on CDMW - " );
				l_node.cold_reboot();
				l_status = RequestStatus.REQUEST_SUCCEED;
				l_results.add(l_status);
				break;
			case STOP:
				l_node.stop_host();
				l_status = RequestStatus.REQUEST_SUCCEED;
				l_results.add(l_status);
				break;
			case RESTART:
				l_node.cold_restart();
				l_status = RequestStatus.REQUEST_SUCCEED;
				l_results.add(l_status);
				break;
			case START:
				
				if (HostStatus.HOST_UNREACHABLE.value() == l_node.status().value()) {
					// An IncompatibleStatus is caught locally, so this START case leaves the
					// results list empty instead of going to the outer catch.
					try {
						//the host must be restarted - cold_restart command does this initiation part
						l_node.cold_restart();
						l_status = RequestStatus.REQUEST_SUCCEED;
						l_results.add(l_status);
					} catch (IncompatibleStatus l_excInc) {
						// Node unreachable.
						p_descriptionBuilder.append(l_error);
						p_descriptionBuilder.append(l_excInc.getMessage());
						getLogger().logMessage("ERROR" , "Node Control Order " + p_nodeId,l_excInc);
					}
				} else {
					// the host is already initiated but the processes has to be reloaded
					// this have the consequence of their pseudo restart as all their states are lost

					//Retrieve from DAO the process will to refresh (put back to) the user operated state 
					List<TSS_Process> l_tssProcesses = m_nodeDao.getNodeProcesses(p_nodeId);
					// These are the managed object ids of the node's processes. They are matched
					// below against each process element_path.
					final HashSet<String> l_processesIds = new HashSet<String>(0);
					l_tssProcesses.forEach(tsP -> l_processesIds.add(tsP.getManagedObjID())); 
					
					//request the Platform management for its processes
					int l_processesNbr = l_node.get_number_of_processes();
					ProcessesHolder l_processes =  new ProcessesHolder();
					ProcessesIteratorHolder l_processHldrIt = new ProcessesIteratorHolder();
					// The count fetched just before is passed as the number of processes wanted,
					// and the loop runs over the entries actually returned.
					l_node.get_all_processes(l_processesNbr, l_processes, l_processHldrIt);
					for (int l_procsIndex = 0 ; l_procsIndex < l_processes.value.length ; l_procsIndex++) {
						eu.cardamom.CdmwPlatformMngt.Process l_process = l_processes.value[l_procsIndex];
						// only restart process that are controlled by the system
						if (l_processesIds.contains(l_process.element_path())) {
							// Reset for each process, so a throwing initialise is recorded as an
							// error rather than reusing the previous process's status.
							l_status = RequestStatus.REQUEST_ERROR;
							try {
								// initialise the Process again (case of it being in state terminated)
								// we will simulate here a process pseudo restart,
								// the internal process state will be lost
								l_status = l_process.initialise();
							} catch (IncompatibleStatus l_excInc) {
								// Something happened on the called process.
								getLogger().logMessage("ERROR" , "Node Control Order " + p_nodeId,l_excInc);
							}
							
							// Every controlled process adds one entry, failed or not. Skipped
							// processes add none.
							l_results.add(l_status);
							getLogger().logMessage("DEBUG_5" , "Called order on process on CDMW returned "+ AbstractEmitter.convertRequestStatusToString(l_status));
						} else {
							// process not controlled by the system, skipped
							getLogger().logMessage("INFO" , "Command " + p_command.name() + " avoided on a not controlled process " + l_process.element_path());
						}
					}
				}
				break;
			default:
				break;

			}
			
			// The overall result is derived from all collected statuses and may extend the
			// description.
			l_erroKind = AbstractEmitter.extractOverallResultFromRequestStatus(l_results,p_descriptionBuilder);
		}
		catch (MdwConnectionNotEstablished | IncompatibleStatus l_ex) {
			// Platform Management not reachable anymore or order refused.
			getLogger().logMessage("ERROR" , "Node Control Order " + p_nodeId,l_ex);
			p_descriptionBuilder.append(l_error);
			p_descriptionBuilder.append(l_ex.getMessage());
			// A lost middleware connection or a refused order gives REQUEST_ERROR, whatever was
			// already recorded in the results.
			l_erroKind = OrderResultType.REQUEST_ERROR;
		}
		
		// The notification is sent on every path, success or error, with the full accumulated
		// description.
		notifyOrder(p_nodeId, l_erroKind, p_descriptionBuilder.toString());
		return l_erroKind;
	}
}
