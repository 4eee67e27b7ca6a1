package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer.CommonCdmwAdapter;

import eu.cardamom.CdmwPlatformMngt.Event;

/**
 * This class is a adapter wrapper between a IEventListener and a CommonCdmwAdapter
 * for the event consumer interface.
 */
public class EventListenerWrapperConsumer extends CommonCdmwAdapter {
	
	// ------------------------------
	// Attributes
	// ------------------------------
	private final IEventListener m_listener;
	
    // ------------------------------
    // Constructors
    // ------------------------------
	public EventListenerWrapperConsumer(Event p_anEvent, IEventListener p_listener) {
		super(p_anEvent);
		m_listener = p_listener;
	}
	
	

    // ------------------------------
    // Methods
    // ------------------------------
	@Override
	public void manageEvent() {
		// The event is forwarded unchanged. A null listener given to the constructor fails here
		// with NullPointerException, not at construction.
		m_listener.receiveEvent(getAnEvent());
	}
	
	

}
