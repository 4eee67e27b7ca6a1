package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.UserCollector;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.ManagedObjectManagerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.ManagedObjectMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.IDiagnosticMessageNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_System;

import eu.cardamom.CdmwTrace.FormattedMessage;
import eu.cardamom.CdmwTrace.MessagesHeader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

/**
 * 
 * Dispatches received diagnostic trace batches to the executor for processing.
 */
public class DiagnosticMessageManager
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
	 * The managed object access object that contains the TSUP machine subtree cached managed objects.
	 */
	private final ManagedObjectMemoryDAO m_managedObjectDao;
	
	/**
	 * The executor instance that runs the tasks to process the diagnostic traces.
	 */
	private ExecutorService m_diagnosticTasksExecutor = null;
	
	/**
	 * The partition name used to build the identifier of the managed object that is source of the diagnostic message.
	 */
	private final String m_partitionName;
	
	/**
	 * The regex pattern used to retrieve the information related to the diagnostic messages produced by max phycomm restart attempt.
	 */
	private final Pattern m_maxPhycommRestartAttemptLogPattern;
	
	/**
	 * The value related to the enabled diagnostic levels configuration used to enable the processing by level.
	 */
	private int m_enabledLevelsMask;

	/**
	 * Names of the applications whose diagnostic traces are ignored.
	 */
	private final HashSet<String> m_skippedApplications;
	/**
	 * Constructor of the class.
	 * @param p_diagnosticMessageSender Message pool of notifier that shall be used to send diagnostic message.
	 * @param p_supervisionNotifier Message pool of notifier that shall be used to send supervision notification messages.
	 */
	public DiagnosticMessageManager(final IDiagnosticMessageNotifier p_diagnosticMessageSender,
									final ISupervisionNotifier p_supervisionNotifier) {
		// Construction reads the configuration and the managed object cache, so both must be
		// loaded first.
		m_diagnosticMessageSender = p_diagnosticMessageSender;
		m_supervisionNotifier = p_supervisionNotifier;
		
		final ManagedObjectManagerFactory l_managedObjectManagerFactory = ManagedObjectManagerFactory.getInstance();
		m_managedObjectDao = l_managedObjectManagerFactory.getManager("MANAGED_OBJECT");
		
		m_skippedApplications = new HashSet<String>();
		final String l_applicationsDiagnosticToSkip = ConfigurationEntity.getInstance().
																			getTSupCoreConfiguration().getApplicationsDiagnosticToSkip();
		// Commas separate the application names. Empty tokens are skipped and blanks are not
		// trimmed, so " A" and "A" are different entries.
		final StringTokenizer l_tokenizer = new StringTokenizer(l_applicationsDiagnosticToSkip, ",");
		while(l_tokenizer.hasMoreTokens()) {
			m_skippedApplications.add(l_tokenizer.nextToken());
		}

		// The first "System" object is taken as the partition root.
		final TSS_System l_system = (TSS_System) m_managedObjectDao.getAllObjects("System").stream().findFirst().orElse(null);
		
		if (l_system == null) {
			throw new IllegalStateException("Cannot retrieve the partition root object.");
		}
		
		// This identifier is the prefix of every lookup key built by DiagnosticConsumer.
		m_partitionName = l_system.getManagedObjID();

		final Set<DiagnosticLevel> l_enabledLevels = ConfigurationEntity.getInstance().
																	getTSupCoreConfiguration().getEnabledDiagnosticMessageLevels();
		
		// The mask is the OR of the bits of all enabled levels. For example, levels 2 and 10 give
		// 64 | 1 = 65. Level 1 sets two bits (16 and 32), and an unknown level adds nothing.
		final Iterator<DiagnosticLevel> l_levelIter = l_enabledLevels.iterator();
		while(l_levelIter.hasNext()) {
			final DiagnosticLevel l_level = l_levelIter.next();
			final long l_mask = getSingleLevelBitmask(l_level);
			// Every mask value fits in an int, the largest being 1048576, so the cast loses no
			// bits.
			m_enabledLevelsMask |= (int) l_mask;
		}
		
		final String l_maxPhycommRestartAttemptLogRegex = ConfigurationEntity.getInstance().
																getTSupCoreConfiguration().getMaxPhyCommRestartAttemptLogRegex();
		
		// The compiled pattern is shared by all consumers. Each consumer creates its own Matcher.
		m_maxPhycommRestartAttemptLogPattern = Pattern.compile(l_maxPhycommRestartAttemptLogRegex);
	
	}

	/**
	 * Method to enqueue the diagnostic traces to generate the associated notifications.
	 * @param p_header The message header of the diagnostic packet that contains the list of FormattedMessage structs to process by the executor thread queue
	 * @param p_traceMessages The array that contains the diagnostic traces
	 */
	public void manageDiagnosticTrace(final MessagesHeader p_header, final FormattedMessage[] p_traceMessages) {
		// Skipping compares the exact application name and happens before anything is queued.
		if (m_skippedApplications.contains(p_header.the_application_name)) {
			return;
		}
		// The executor must be set before the first trace arrives. After shutdown, new batches are
		// dropped without error.
		if (m_diagnosticTasksExecutor.isShutdown()) {
			return;
		}
		// Each batch gets its own consumer. Depending on the executor, batches may be processed
		// concurrently and out of arrival order.
		m_diagnosticTasksExecutor.execute(createDiagnosticConsumer(p_header, p_traceMessages));
	}
	
	/**
	 * Function that initializes a DiagnosticConsumer to be queued for processing by an available worker thread of the executor.
	 * @param p_header The message header of the diagnostic packet that contains the list of FormattedMessage structs to process by the executor thread queue
	 * @param p_traceMessages The array that contains the diagnostic traces
	 * @return The diagnostic message to be processed in one of the available worker threads
	 */
	private Runnable createDiagnosticConsumer(final MessagesHeader p_header, final FormattedMessage[] p_traceMessages) {
		final DiagnosticConsumer l_result = new DiagnosticConsumer(m_diagnosticMessageSender,
																   m_supervisionNotifier,
																   m_maxPhycommRestartAttemptLogPattern, 
																   m_enabledLevelsMask, 
																   m_managedObjectDao, 
																   m_partitionName);
		l_result.setMessageHeader(p_header);
		l_result.setMessages(p_traceMessages);
		return l_result;
	}

	/**
	 * Setter for the m_diagnosticTasksExecutor instance.
	 * @param p_diagnosticTasksExecutor The executor instance that runs the tasks to process the diagnostic traces
	 */
	public void setDiagnosticTaskExecutor(final ExecutorService p_diagnosticTasksExecutor) {
		m_diagnosticTasksExecutor = p_diagnosticTasksExecutor;
	}
	
	/**
	 * Method that converts the TSUP diagnostic level to the long value that contains the same value in bits.
	 * @param p_tsupLevel The TSUP diagnostic level to convert
	 * @return The TSUP diagnostic level expressed as bits into a long value.
	 */
	private static long getSingleLevelBitmask(final DiagnosticLevel p_tsupLevel) {
		// Levels not listed below map to 0, so they are never processed.
		long l_mask = 0L;
		switch (p_tsupLevel.value()) {
			case DiagnosticLevel._DiagnosticLevel_DEBUG_1:
				l_mask = 48L;
				break;
				
			case DiagnosticLevel._DiagnosticLevel_DEBUG_2:
				l_mask = 64L;
				break;
				
			case DiagnosticLevel._DiagnosticLevel_DEBUG_3:
				l_mask = 128L;
				break;
			
			case DiagnosticLevel._DiagnosticLevel_DEBUG_4:
				l_mask = 256L;
				break;
			
			case DiagnosticLevel._DiagnosticLevel_DEBUG_5:
				l_mask = 512L;
				break;
			
			case DiagnosticLevel._DiagnosticLevel_DEBUG_6:
				l_mask = 1024L;
				break;
			
			case DiagnosticLevel._DiagnosticLevel_DEBUG_7:
				l_mask = 2048L;
				break;
			
			case DiagnosticLevel._DiagnosticLevel_DEBUG_8:
				l_mask = 4096L;
				break;
			
			case DiagnosticLevel._DiagnosticLevel_DEBUG_9:
				l_mask = 8192L;
				break;
				
			case DiagnosticLevel._DiagnosticLevel_FATAL:
				l_mask = 1L;
				break;
				
			case DiagnosticLevel._DiagnosticLevel_ERROR:
				l_mask = 2L;
				break;
				
			case DiagnosticLevel._DiagnosticLevel_WARN:
				l_mask = 4L;
				break;
				
			case DiagnosticLevel._DiagnosticLevel_INFO:
				l_mask = 8L;
				break;
				
			case DiagnosticLevel._DiagnosticLevel_INTERFACE_LEVEL:
				l_mask = CdmwMDWAccessor.I_INTERFACE_LEVEL;
				break;
				
			case DiagnosticLevel._DiagnosticLevel_SECURITY_LOG_LEVEL:
				l_mask = CdmwMDWAccessor.I_SECURITY_LOG_LEVEL;
				break;
				
			default:
				break;
		}
		
		return l_mask;
	}
}
