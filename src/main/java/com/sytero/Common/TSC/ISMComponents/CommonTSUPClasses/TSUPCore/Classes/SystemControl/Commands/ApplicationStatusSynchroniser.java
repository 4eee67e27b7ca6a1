package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.CdmwEventConsumerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.IEventListener;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement.ControlManagement;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer.EventConsumerKind;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.ILogger;

import eu.cardamom.CdmwPlatformMngt.Application;
import eu.cardamom.CdmwPlatformMngt.ApplicationNotFound;
import eu.cardamom.CdmwPlatformMngt.ApplicationStatus;
import eu.cardamom.CdmwPlatformMngt.ApplicationStatusChange;
import eu.cardamom.CdmwPlatformMngt.Event;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

/**
 * Used to wait until all applications reach a target status within a given
 * timeout.
 */
public class ApplicationStatusSynchroniser implements IEventListener
{
	/**
	 * Default period for targe status checks
	 */
	private static final int SM_DEFAULT_CHECH_PERIOD = 5000;

	/**
	 * Lock object
	 */
	private final Object m_lock = new Object();
	/**
	 * Applications to test
	 */
	private final List<String> m_applications;
	/**
	 * Statuses to verify
	 */
	private final List<ApplicationStatus> m_targetStatus;
	/**
	 * System reference
	 */
	private final eu.cardamom.CdmwPlatformMngt.System m_system;
	/**
	 * Timeout
	 */
	private final int m_timeout;
	/**
	 * Check period
	 */
	private final int m_checkPeriod;
	/**
	 * Logger instance
	 */
	private final ILogger m_logger;

	/**
	 * Constructor
	 * 
	 * @param p_applications
	 *            - application to be tested
	 * 
	 * @param p_statuses
	 *            - statuses to verify
	 * @param p_system
	 *            - system reference
	 * @param p_timeout
	 *            - timeout
	 */
	public ApplicationStatusSynchroniser(Collection<String> p_applications,
			Collection<ApplicationStatus> p_statuses, eu.cardamom.CdmwPlatformMngt.System p_system,
			int p_timeout)
	{
		// The inputs are copied, so removing reached applications never changes the caller's
		// collections.
		m_applications = new ArrayList<String>(p_applications);
		m_targetStatus = new ArrayList<ApplicationStatus>(p_statuses);
		m_system = p_system;
		m_timeout = p_timeout;
		// Polls at least every 5000 ms. For example, a 12000 ms timeout polls every 5000 ms, and a
		// 2000 ms timeout polls every 2000 ms.
		m_checkPeriod = Math.min(SM_DEFAULT_CHECH_PERIOD, p_timeout);

		m_logger = ConfigurationEntity.getLogger();
	}

	/**
	 * Method to be invoked when an event is received.
	 * 
	 * @param p_anEvent
	 *            - received event
	 */
	@Override
	public void receiveEvent(Event p_anEvent)
	{
		// The cast relies on this listener being registered only for APPLICATION_STATUS events.
		ApplicationStatusChange l_appEvent = (ApplicationStatusChange) p_anEvent;
		// Shares m_lock with the wait loop, so removal from m_applications never overlaps
		// checkApplications' iteration.
		synchronized (m_lock)
		{
			// Verify received event
			if (m_applications.contains(l_appEvent.application_name)
					&& checkStatus(l_appEvent.application_status))
			{
				m_logger.logMessage("DEBUG_1",
						"Application status synchroniser. Target status notified for application " //$NON-NLS-1$
								+ l_appEvent.application_name);
				m_applications.remove(l_appEvent.application_name);
				// Wakes the waiting thread early instead of leaving it until the check period
				// ends.
				m_lock.notifyAll();
			}
		}
	}

	/**
	 * Start to wait for all applications to reach required status.
	 * 
	 * @return - true, if all applications reached required status,
	 *         false otherwise.
	 */
	public boolean waitForTargetStatus()
	{
		m_logger.logMessage("DEBUG_1",
				"Application status synchroniser. Start waiting for applications status with timeout " + m_timeout + " msecs ..."); //$NON-NLS-1$
		CdmwEventConsumerFactory l_eventConsumerFactory = ControlManagement
				.getInstance().getEventConsumerFactory();
		// The listener is registered before the first poll, so a status change that happens during
		// the poll is not lost.
		l_eventConsumerFactory.registerExternalListener(
				EventConsumerKind.APPLICATION_STATUS, this);
		synchronized (m_lock)
		{
			// Initial verification of required status
			checkApplications();
			// The deadline starts after the initial check. The total wait can therefore exceed
			// m_timeout by the duration of that check.
			long l_endTime = System.currentTimeMillis() + m_timeout;
			// Verify application status
			while (m_applications.size() > 0
					&& l_endTime > System.currentTimeMillis())
			{
				try
				{
					m_logger.logMessage("DEBUG_8",
							"Application status synchroniser. Wait condition. "); //$NON-NLS-1$
					// wait releases m_lock, which lets receiveEvent remove applications in the
					// meantime.
					m_lock.wait(m_checkPeriod);
					m_logger.logMessage("DEBUG_8",
							"Application status synchroniser. Wakeup from condition. "); //$NON-NLS-1$
				}
				catch (InterruptedException l_e)
				{
					// An interrupt is logged and the loop goes on until the deadline or until
					// every application has been reached.
					m_logger.logMessage("ERROR",
							"Application status synchroniser. waitForTargetStatus ", l_e); //$NON-NLS-1$
				}
				// Polling covers status changes that arrive without an event.
				checkApplications();
			}
		}
		l_eventConsumerFactory.unregisterExternalListener(
				EventConsumerKind.APPLICATION_STATUS, this);
		m_logger.logMessage("DEBUG_1",
				"Application status synchroniser. Stop wait for applications status. "); //$NON-NLS-1$
		// True only when every listed application reached one of the target statuses.
		return m_applications.size() == 0;
	}

	/**
	 * Check the verification status.
	 * 
	 * @param p_status
	 *            - status to be verified
	 * 
	 * @return - true, if status is one of target, false otherwise.
	 */
	private boolean checkStatus(ApplicationStatus p_status)
	{
		return m_targetStatus.contains(p_status);
	}

	/**
	 * Verify applications status.
	 */
	private void checkApplications()
	{
		// Removals are collected and applied after iteration, so the list is not modified while it
		// is being iterated.
		List<String> l_toBeRemoved = new LinkedList<String>();
		Iterator<String> l_iterator = m_applications.iterator();
		while (l_iterator.hasNext())
		{
			String l_applId = l_iterator.next();
			try
			{
				Application l_appl = m_system.get_application(l_applId);
				StringHolder l_sh = new StringHolder();
				ApplicationStatus l_status = l_appl.get_status(l_sh);
				if (checkStatus(l_status))
				{
					l_toBeRemoved.add(l_applId);
				}
			}
			catch (ApplicationNotFound | SystemException l_e)
			{
				// An application that cannot be queried stays in the list and is retried on the
				// next poll.
				m_logger.logMessage("ERROR",
						"Application status synchroniser. Get application " + l_applId + " status error.", l_e); //$NON-NLS-1$
			}
		}
		l_toBeRemoved.forEach(l_a ->
		{
			m_logger.logMessage("DEBUG_1",
					"Application status synchroniser. Application " + l_a + " has reached target status."); //$NON-NLS-1$
			m_applications.remove(l_a);
		});
	}
}
