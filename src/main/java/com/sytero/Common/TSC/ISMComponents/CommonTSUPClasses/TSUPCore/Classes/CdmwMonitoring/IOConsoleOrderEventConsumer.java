package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwTimeServiceAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer.CommonCdmwAdapter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.IOConsoleOrderNotification;

import eu.cardamom.CdmwPlatformMngt.Event;
import eu.cardamom.CdmwPlatformMngt.EventKind;
import eu.cardamom.CdmwPlatformMngt.PropertyChange;

import java.util.GregorianCalendar;

/**
 * This event consumer treat the received events so they can be converted into notifications for a supervisionNotifier. 
 */
public class IOConsoleOrderEventConsumer extends CommonCdmwAdapter {

	// ------------------------------
	// Attributes
	// ------------------------------
	private final ISupervisionNotifier m_supervisionNotifier;
	/**
	 * Property name that carries console orders; it is compared exactly against each property name
	 * in an event.
	 */
	private final String m_ioConsoleOrdersPropertyName;
	
    // ------------------------------
    // Constructors
    // ------------------------------
	public IOConsoleOrderEventConsumer(Event p_anEvent, 
			ISupervisionNotifier p_supervisionNotifier, String p_ioConsoleOrdersPropertyName) {
		super(p_anEvent);
		m_supervisionNotifier = p_supervisionNotifier;
		m_ioConsoleOrdersPropertyName = p_ioConsoleOrdersPropertyName;
	}
	

    // ------------------------------
    // Methods
    // ------------------------------
	@Override
	public void manageEvent() {

		if(getAnEvent().event_kind == EventKind.PROPERTY_CHANGE) {
			PropertyChange l_propEvent = (PropertyChange)getAnEvent();
		    
			// Only the first property matching the configured name is processed; the method
			// returns after it, so later matches are ignored.
			for (int l_i=0;l_i < l_propEvent.property_infos.length;l_i++){
				// If the configured name is null, equals never matches and every event is ignored.
				if(l_propEvent.property_infos[l_i].property_name.equals(m_ioConsoleOrdersPropertyName)) {
					// This is a IOConsole order
					
					String l_propVal = l_propEvent.property_infos[l_i].property_new_value.extract_string();
					
					// Logged before validation, so an invalid order appears both here and in the
					// WARN line.
					ConfigurationEntity.getLogger().logMessage("DEBUG_3", "IOConsole Order: " + l_propVal);
					
					// A null result means the order text was not valid; such orders are logged as
					// WARN and never notified.
					IOConsoleOrderNotification l_notifMessage = IOConsoleOrderNotification.createIOConsoleOrderNotification(l_propVal);
					
					// With no notifier, valid orders are parsed and then dropped without a log.
					// The timestamp comes from the CDMW UTC clock at forwarding time, not from the
					// event.
					if(l_notifMessage != null) {
						
						// Transfer it to the notifier component
						if(m_supervisionNotifier != null) {
							
							// Get the current time (to set the TS)
							long l_currentTime = CdmwTimeServiceAccessor.getCurrentTimeFromClock(
									    CdmwTimeServiceAccessor.getInstance().getUtcTimeService());
							// Convert it to a calendar
							GregorianCalendar l_timeStamp = CdmwTimeServiceAccessor.convertTimeValueToGregorianCalendar(l_currentTime);
							
							// Set the time in the notification
							l_notifMessage.setTimeStamp(l_timeStamp);
							
							// Notify IOConsole order
							m_supervisionNotifier.notifyIOConsoleOrder(l_notifMessage);
						}
					} else {
						ConfigurationEntity.getLogger().logMessage("WARN", "Invalid IOConsole Order: " + l_propVal);
					}
					
					// Event has been treated, no need to continue
					return;
				}
			}
		} // else not interested by this event, just ignore it
	}
}
