package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.UserCollector;

import cdmw.clock.UtcTimeServiceImpl;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwTimeServiceAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.ManagedObjectMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticMessage.DiagnosticMessageData;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.IDiagnosticMessageNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.DiagnosticRateExceeded;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.MaxAutoRestartAttemptReached;

import eu.cardamom.CdmwLogging.Timeval;
import eu.cardamom.CdmwTrace.FormattedMessage;
import eu.cardamom.CdmwTrace.MessagesHeader;

import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Processes one batch of traces that share a single header. Both setters must be called before
 * run, otherwise run fails on a null header or array.
 */
public class DiagnosticConsumer implements Runnable
{
	/**
	 * Message pool of notifier that shall be used to send diagnostic message.
	 */
	private final IDiagnosticMessageNotifier m_diagnosticMessageSender;
	
	/**
	 * Message pool of notifier that shall be used to send supervision notification messages.
	 */
	private final ISupervisionNotifier m_supervisionNotifier;
	
	/**
	 * The regex used to match diagnostic message that were produced by the max phycomm restart attempt.
	 */
	private final Pattern m_regexPattern;
	
	/**
	 * Container for the tracer header of the FormattedMessage structs that are processed by this runnable.
	 */
	private MessagesHeader m_header;
	
	/**
	 * Array of FormattedMessage structs that are processed by this runnable.
	 */
	private FormattedMessage[] m_traceMessages;
	
	/**
	 * The value that determines if the diagnostic trace's level is enabled.
	 */
	private final int m_enabledLevelsMask;
	
	/**
	 * The access object that manages the machine subtree managed objects.
	 */
	private final ManagedObjectMemoryDAO m_managedObjectDao;
	
	/**
	 * The partition name used to retrieve the managed object that is source of the diagnostic messages.
	 */
	private final String m_partitionName;
	
	/**
	 * The managed object that is source of the diagnostic messages.
	 */
	private TSS_ManagedObject m_managedObject;

	
	/**
	 * Constant value that represents the number of retrieved groups that was
	 * used to determine whether a diagnostic message contained the Max Auto
	 * Restart Attemps message.
	 */
	private static final int THREE = 3;
	/**
	 * 
	 * Constructor.
	 * @param p_diagnosticMessageSender Message pool of notifier that shall be used to send diagnostic message
	 * @param p_supervisionNotifier Message pool of notifier that shall be used to send supervision notification messages
	 * @param p_regexPattern The regex used to match a diagnostic message
	 * @param p_enabledLevelsMask The value that determines if the diagnostic trace's level is enabled
	 * @param p_managedObjectDao The access object that manages the machine subtree managed objects
	 * @param p_partitionName The partition name used to retrieve the managed object
	 */
	public DiagnosticConsumer(final IDiagnosticMessageNotifier p_diagnosticMessageSender,
			final ISupervisionNotifier p_supervisionNotifier,
			final Pattern p_regexPattern, final int p_enabledLevelsMask,
			final ManagedObjectMemoryDAO p_managedObjectDao, final String p_partitionName) {
		m_diagnosticMessageSender = p_diagnosticMessageSender;
		m_supervisionNotifier = p_supervisionNotifier;
		m_regexPattern = p_regexPattern;
		m_enabledLevelsMask = p_enabledLevelsMask;
		m_managedObjectDao = p_managedObjectDao;
		m_partitionName = p_partitionName;
	}

	/**
	 * Function that processes the diagnostic trace to extract tracing information about it to update the diagnostic rate statistics and
	 * to recover the error message behind the max phycomm restart attempt to generate the associated supervision notification.
	 */
	@Override
	public void run()
	{
		// The header names are joined into the managed object identifier. Null means that neither
		// the application nor the host name is set, and the whole batch is dropped.
		final StringBuilder l_idToFindObject = createIdToFindObject(m_header.the_application_name,
																	   m_header.the_process_name,
																	   m_header.the_host_name);
		if (l_idToFindObject == null) {
			return;
		}
		
		// A batch whose source object is not in the cache is dropped without any notification.
		m_managedObject = m_managedObjectDao.retrieve(l_idToFindObject.toString());
		
		if (m_managedObject == null) {
			return;
		}
		
		final String l_applName = m_header.the_application_name;
		
		// One data object is refilled for every trace of the batch. Only the text, level and
		// timestamp change between notifications; the object id, logical name and application name
		// stay fixed.
		final DiagnosticMessageData l_diagnosticMessageData = new DiagnosticMessageData();
		l_diagnosticMessageData.setObjectId(m_managedObject.getManagedObjID());
		l_diagnosticMessageData.setObjLogicalName(m_managedObject.getManagedObjectLogicalName());
		l_diagnosticMessageData.setObjectApplicationName(l_applName);

		for(int l_i = 0; l_i < m_traceMessages.length; ++l_i) {
			// The level value is tested as bits against the mask built by
			// DiagnosticMessageManager. For example, a level value of 64 passes only if bit 64 is
			// set in the mask.
			if((m_enabledLevelsMask & m_traceMessages[l_i].header.the_level.the_value) != 0) { // checking if level is enabled for current trace configuration
				
				final DiagnosticLevel l_level = CdmwMDWAccessor.convertFromCdmwDiagnosticMessage(m_traceMessages[l_i].header.the_level.the_value);

				l_diagnosticMessageData.setDiagnosticMessageText(m_traceMessages[l_i].message);
				l_diagnosticMessageData.setDiagnosticLevel(l_level);
				final Timeval l_timeVal = m_traceMessages[l_i].header.time_stamping;
				// The timestamp comes from the trace header, not from the local clock.
				final GregorianCalendar l_calendar = CdmwTimeServiceAccessor.convertTimeValueToGregorianCalendar(l_timeVal);
				l_diagnosticMessageData.setTimeStamp(l_calendar);
				m_diagnosticMessageSender.notifyDiagnosticMessage(l_diagnosticMessageData);
				// The rules run only after the diagnostic message itself has been sent.
				manageDiagnosticMessageRules(l_applName,
											 l_diagnosticMessageData.getDiagnosticLevel(),
											 l_calendar,
											 m_traceMessages[l_i].message);
			}
		}
	}

	/**
	 * Setter for the message header.
	 * @param p_msgHeader The message header
	 */
	public void setMessageHeader(final MessagesHeader p_msgHeader) {
		m_header = p_msgHeader;
	}
	
	/**
	 * Setter for the array of diagnostic trace.
	 * @param p_traceMessages The array of diagnostic trace
	 */
	public void setMessages(final FormattedMessage[] p_traceMessages) {
		m_traceMessages = p_traceMessages;
	}

	/**
	 * Function that checks the diagnostic rate statistics and the max phycomm restart attempt error message to generate the associated notifications.
	 * @param p_applName The application name associated to the diagnostic message
	 * @param p_diagnosticLevel The diagnostic level of the message
	 * @param p_timeStamp The timestamp of the trace's header
	 * @param p_message The literal diagnostic message
	 */
	private void manageDiagnosticMessageRules(final String p_applName,
											  final DiagnosticLevel p_diagnosticLevel,
											  final GregorianCalendar p_timeStamp,
											  final String p_message) {

		// Rate counting and restart-attempt matching apply only to objects of type "Process".
		if (m_managedObject.getType().compareTo("Process") == 0) {
			// Every enabled trace of the object counts toward the rate, including traces that
			// later match the restart pattern.
			int l_messagesCount = 
					DiagnosticTimedCounter.getInstance().updateCounterAndCheckThresholdForObject(m_managedObject.getManagedObjID());
			// A positive value means the threshold was reached in the current period. A
			// notification is then sent for every further trace until the counters are reset.
			if (l_messagesCount > 0) {
				final CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance();
				final UtcTimeServiceImpl l_utcClock = l_cdmwTimeAccessor.getUtcTimeService();
				// Throwing here leaves run, so the remaining traces of the batch are not
				// processed.
				if (l_utcClock == null) {
					throw new IllegalStateException("UTC Time service Unavailable");
				}
				final long l_currentTime = CdmwTimeServiceAccessor.getCurrentTimeFromClock(l_utcClock);
				// The rate notification is stamped with the current UTC time. The restart-attempt
				// notification instead uses the trace's own timestamp.
				final GregorianCalendar l_timeStamp = CdmwTimeServiceAccessor.convertTimeValueToGregorianCalendar(l_currentTime);
				
				final DiagnosticRateExceeded l_notification = new DiagnosticRateExceeded();
				l_notification.setObjectID(m_managedObject.getManagedObjID());
				l_notification.setObjectName(m_managedObject.getManagedObjectLogicalName());
				l_notification.setObjectApplicationName(p_applName);
				l_notification.setCount(l_messagesCount);
				l_notification.setTimeStamp(l_timeStamp);
				m_supervisionNotifier.notifyProcessDiagnosticRateExceeded(l_notification);
			}
			
			final Matcher l_matcher = m_regexPattern.matcher(p_message);
			
			// matches() requires the whole message to match. groupCount() counts the groups
			// declared in the pattern, not the groups that took part in the match, so group 3 can
			// still be null if it is optional.
			if (l_matcher.matches() && l_matcher.groupCount() >= THREE) {
				// Group 2 is matched but not used.
				final String l_elementPath = l_matcher.group(1);
				final String l_phyCommName = l_matcher.group(3);
				
				final MaxAutoRestartAttemptReached l_notification = new MaxAutoRestartAttemptReached();
				l_notification.setSubjectType(2);
				l_notification.setObjectID(l_elementPath);
				l_notification.setObjectName(l_phyCommName);
				l_notification.setObjectApplicationName(p_applName);
				l_notification.setTimeStamp(p_timeStamp);
				m_supervisionNotifier.notifyMaxAutoRestartAttemptReached(l_notification);
			}
		}
	}
	
	/**
	 * Function that create the managed object identifier to retrieve for this diagnostic message.
	 * @param p_applicationName The application name associated to the diagnostic message
	 * @param p_processName the process name associated to the diagnostic message
	 * @param p_hostName The host name associated to the diagnostic message
	 * @return The managed object identifier, or null if neither the application nor the host name is set
	 */
	private StringBuilder createIdToFindObject(final String p_applicationName,
												  final String p_processName, 
												  final String p_hostName) {
		// The result is a lookup key built from plain text. With partition "P", application "A",
		// host "H" and process "X" it is "P/A.appl/H.host/X.proc". Only an application gives
		// "P/A.appl", and only a host gives "P/H.host".
		final String l_slash = "/";
		final String l_hostSuffix = ".host";
		final String l_applicationSuffix = ".appl";
		final String l_processSuffix = ".proc";
		
		final StringBuilder l_idToFindObject = new StringBuilder(m_partitionName);
		l_idToFindObject.append(l_slash);
		
		// A name made only of blanks counts as unset, but names that are set are appended
		// untrimmed.
		final int l_zero = 0;
		final boolean l_isApplicationSet = p_applicationName != null
										   &&
										   p_applicationName.trim().length() > l_zero;
		final boolean l_isNodeSet = p_hostName != null
									&&
									p_hostName.trim().length() > l_zero;
		final boolean l_isProcessSet = p_processName != null
									   &&
									   p_processName.trim().length() > l_zero;
		
		// The process path needs all three names. A process with no host falls back to the
		// application key, and a process alone gives null.
		if (l_isApplicationSet && l_isNodeSet && l_isProcessSet) {
			l_idToFindObject.append(p_applicationName).append(l_applicationSuffix);
			l_idToFindObject.append(l_slash);
			l_idToFindObject.append(p_hostName).append(l_hostSuffix);
			l_idToFindObject.append(l_slash);
			l_idToFindObject.append(p_processName).append(l_processSuffix);
		}
		else if (l_isApplicationSet) {
			l_idToFindObject.append(p_applicationName).append(l_applicationSuffix);
		}
		else if (l_isNodeSet) {
			l_idToFindObject.append(p_hostName).append(l_hostSuffix);
		}
		else {
			return null;
		}
		
		return l_idToFindObject;
	}
}
