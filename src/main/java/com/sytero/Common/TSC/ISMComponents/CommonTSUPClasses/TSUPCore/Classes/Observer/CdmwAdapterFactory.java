/*
 * Abstract source of consumers: subclasses turn a consumer kind and a platform event into the
 * consumers to run.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer;

import eu.cardamom.CdmwPlatformMngt.Event;

import java.util.List;

public abstract class CdmwAdapterFactory {

	   public CdmwAdapterFactory() {
	}

	public abstract List<MonitoringEventConsumer> GetEventConsumer(EventConsumerKind p_eventConsumerKind, Event p_anEvent);
}
