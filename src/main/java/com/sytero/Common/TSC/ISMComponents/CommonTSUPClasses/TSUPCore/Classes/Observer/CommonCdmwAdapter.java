/*
 * Base for consumers bound to one platform event: the constructor stores it, and subclasses'
 * manageEvent reads it through getAnEvent.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer;

import eu.cardamom.CdmwPlatformMngt.Event;

public abstract class  CommonCdmwAdapter implements MonitoringEventConsumer {

	private Event m_anEvent = null;
	

	public CommonCdmwAdapter(Event p_anEvent) {
		
		setAnEvent(p_anEvent);
	}
	
	public Event getAnEvent() {
		return m_anEvent;
	}

	public abstract void manageEvent();
	

	public void setAnEvent(Event p_anEvent) {
		this.m_anEvent = p_anEvent;
	}


}
