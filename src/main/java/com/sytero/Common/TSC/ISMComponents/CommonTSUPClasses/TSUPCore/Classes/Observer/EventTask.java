/*
 * Runnable that hands a prepared list of consumers to an executor thread and calls manageEvent on
 * each, in list order.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer;

import java.util.Iterator;
import java.util.List;

public class EventTask implements Runnable {

	
	private List<MonitoringEventConsumer> m_monitoringEventConsumer = null;
	
	public EventTask(List<MonitoringEventConsumer> p_eventConsumer) {
		setMonitoringEventConsumer(p_eventConsumer);
	}
	

	public List<MonitoringEventConsumer> getMonitoringEventConsumer() {
		return m_monitoringEventConsumer;
	}

	@Override
    public void run() {
		
		List<MonitoringEventConsumer> l_eventConsumers = getMonitoringEventConsumer();
		
		// An exception from one consumer ends the loop, so later consumers in the list are
		// skipped, and the exception leaves run.
		Iterator<MonitoringEventConsumer> l_iter = l_eventConsumers.iterator();
		while(l_iter.hasNext()) {
			 
			l_iter.next().manageEvent();
		}
	}


	public void setMonitoringEventConsumer(
			List<MonitoringEventConsumer> p_monitoringEventConsumer) {
		this.m_monitoringEventConsumer = p_monitoringEventConsumer;
	}
}
