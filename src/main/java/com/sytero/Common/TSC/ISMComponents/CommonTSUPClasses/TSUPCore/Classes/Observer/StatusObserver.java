/*
 * Receives platform supervision events, picks a consumer kind from the event kind, asks the
 * adapter factory for the consumers, and submits them as one EventTask to the executor, so _notify
 * returns without waiting for them to run. Entity events whose element path names host
 * synchronization get their own kind. Any failure while routing or submitting is logged and not
 * passed back to the caller.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;

import eu.cardamom.CdmwPlatformMngt.Event;
import eu.cardamom.CdmwPlatformMngt.EventKind;
import eu.cardamom.CdmwPlatformMngt.ProcessStatusChange;
import eu.cardamom.CdmwPlatformMngt.RedundancyGroupStatusChange;
import eu.cardamom.CdmwPlatformMngt.SupervisionObserverPOA;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Supervision observer that dispatches the received platform events
 * to the matching monitoring event consumers.
 *
 */
public class StatusObserver extends SupervisionObserverPOA {

	
	
	/**
	 * Consumer work runs here; once it is shut down, later events are dropped without a log entry.
	 */
	private ExecutorService m_notifyTasksExecutor = null;
	private CdmwAdapterFactory m_adapterFactory = null;	

    /**
     * Constructor.
     * @param p_notifyTasksExecutor executor running the notification tasks
     * @param p_adapterFactory factory providing the event consumers
     */
	public StatusObserver(ExecutorService p_notifyTasksExecutor, CdmwAdapterFactory p_adapterFactory) {

		m_notifyTasksExecutor = p_notifyTasksExecutor;
		m_adapterFactory = p_adapterFactory;
    }


	public void _notify(Event p_anEvent) {
		
		// A null event is ignored without logging.
		if (p_anEvent != null) {
		
			try {
				
				
				List<MonitoringEventConsumer> l_eventConsumers = null;
				switch (p_anEvent.event_kind.value()) {
				case EventKind._SYSTEM_STATUS_CHANGE :
					
					l_eventConsumers = this.m_adapterFactory.GetEventConsumer(EventConsumerKind.SYSTEM_STATUS, p_anEvent);
				
					break;
				case EventKind._APPLICATION_STATUS_CHANGE :
					
					l_eventConsumers = this.m_adapterFactory.GetEventConsumer(EventConsumerKind.APPLICATION_STATUS, p_anEvent);
				
					break;
				case EventKind._HOST_STATUS_CHANGE :

					// Host status changes go to the NODE_STATUS consumers.
					l_eventConsumers = this.m_adapterFactory.GetEventConsumer(EventConsumerKind.NODE_STATUS, p_anEvent);
				
					break;
				case EventKind._PROCESS_STATUS_CHANGE :
					
					// The cast and message building happen only when DEBUG_8 is enabled.
					if(ConfigurationEntity.getLogger().isLevelEnabled("DEBUG_8")) {
						ProcessStatusChange l_procEvent = (ProcessStatusChange) p_anEvent;
						ConfigurationEntity.getLogger().logMessage("DEBUG_8", "_notify PROCESS_STATUS_CHANGE : " 
								+ p_anEvent.element_path + " Status: " + l_procEvent.process_status.value() + " Info: " + l_procEvent.info);
					}
					
					l_eventConsumers = this.m_adapterFactory.GetEventConsumer(EventConsumerKind.PROCESS_STATUS, p_anEvent);
				
					break;
				case EventKind._ENTITY_STATUS_CHANGE :
					
					
					// Checked before the generic entity case, so any path containing this text
					// never reaches ENTITY_STATUS consumers.
					if(p_anEvent.element_path.contains("CdmwHostSynchronization")) {
						l_eventConsumers = this.m_adapterFactory.GetEventConsumer(EventConsumerKind.HOST_SYNCHRONIZATION, p_anEvent);
					}
					else {
						l_eventConsumers = this.m_adapterFactory.GetEventConsumer(EventConsumerKind.ENTITY_STATUS, p_anEvent);
					}
				
					break;
				case EventKind._COMPONENT_STATUS_CHANGE :
					
					l_eventConsumers = this.m_adapterFactory.GetEventConsumer(EventConsumerKind.COMPONENT_STATUS, p_anEvent);
					
					break;
				case EventKind._REDUNDANCY_GROUP_STATUS_CHANGE : 
					
					// Unlike the process case, this cast and message are built on every redundancy
					// group event, whatever the log level.
					RedundancyGroupStatusChange l_groupStCh = (RedundancyGroupStatusChange) p_anEvent;

					ConfigurationEntity.getLogger().logMessage("DEBUG_9", "_notify REDUNDANCY_GROUP_STATUS : " 
							+ l_groupStCh.element_path + " (" + l_groupStCh.group_name + ") - " + l_groupStCh.group_status.value());
					
					l_eventConsumers = this.m_adapterFactory.GetEventConsumer(EventConsumerKind.COMPONENT_GROUP_STATUS, p_anEvent);
					
					break;
				case EventKind._PROPERTY_CHANGE :
					
					l_eventConsumers = this.m_adapterFactory.GetEventConsumer(EventConsumerKind.PROPERTY_STATUS, p_anEvent);
					
					break;
				// Other event kinds leave the list null, so nothing is submitted.
				default :
					
					break;					
				}
				
				// A null list, from the default case or from the factory, means no task is
				// created.
				if (l_eventConsumers != null) {
					if(!this.m_notifyTasksExecutor.isShutdown()) {
						EventTask l_task = new EventTask(l_eventConsumers);
		        		// If the executor shuts down between the check and this call, execute may
		        		// throw RejectedExecutionException, which the catch below logs.
		        		this.m_notifyTasksExecutor.execute(l_task);
					}
				}
			} catch (Exception ex) {
				// Exceptions, including a failed cast or a factory error, are logged at ERROR and
				// not rethrown.
				ConfigurationEntity.getLogger().logMessage("ERROR", "Notify StatusObserver failed", ex);
			}
		}
   }
}
