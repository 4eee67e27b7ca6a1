package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring;

import eu.cardamom.CdmwPlatformMngt.Event;

/**
 * This class is designed to be used as registed event consumer to the MonitoringEventConsumer class, and to
 * act as a listener for CDMW monitoring events.
 */
public interface IEventListener {
	/**
	 * Receives the raw event of any kind; implementations check event_kind before casting to a
	 * subtype.
	 */
	public void receiveEvent(Event p_anEvent);
}
