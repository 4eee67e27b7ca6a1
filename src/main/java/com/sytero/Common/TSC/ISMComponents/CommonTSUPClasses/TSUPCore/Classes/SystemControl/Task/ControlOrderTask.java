/*
 * Base for tasks that forward one control order through an emitter and report the result. It fixes
 * the managed object, an optional notifier and the emitter at construction. It also looks up the
 * UTC time service once, so each getCurrentTimeStamp call only reads the clock and converts the
 * value to a GregorianCalendar. Subclasses put the order-specific work in performTask, which
 * TaskHandler requires.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwTimeServiceAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.AbstractEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.ILogger;

import java.util.GregorianCalendar;

import org.omg.CosClockService.UtcTimeServiceOperations;

public abstract class ControlOrderTask<E extends AbstractEmitter> implements TaskHandler {
	/**
	 * Each task takes the configuration's logger once, when the instance is created.
	 */
	protected final ILogger m_logger = ConfigurationEntity.getLogger();
	private final TSS_ManagedObject m_obj;
	private final ISupervisionNotifier m_notifier;
	private final E m_orderEmitter;
	/**
	 * Resolved once in the constructor, so creating a task depends on the time service accessor
	 * being available at that moment.
	 */
	private final UtcTimeServiceOperations m_clockReference;

	public ControlOrderTask(final TSS_ManagedObject p_obj,
			final ISupervisionNotifier p_notifier, final E p_emitter) {
		this.m_obj = p_obj;
		this.m_notifier = p_notifier;
		this.m_orderEmitter = p_emitter;
		final CdmwTimeServiceAccessor l_cdmwTimeAccessor = CdmwTimeServiceAccessor.getInstance();
		this.m_clockReference = l_cdmwTimeAccessor.getUtcTimeService();
	}

	public TSS_ManagedObject getManagedObject() {
		return this.m_obj;
	}

	protected ISupervisionNotifier getNotifier() {
		return this.m_notifier;
	}

	protected E getOrderEmitter() {
		return this.m_orderEmitter;
	}

	/**
	 * Queries the clock on every call, so repeated calls give fresh stamps; the order tasks call
	 * it while building their notification.
	 */
	protected GregorianCalendar getCurrentTimeStamp() {
		final long l_currentTime = CdmwTimeServiceAccessor.getCurrentTimeFromClock(this.m_clockReference);
		final GregorianCalendar l_timeStamp = CdmwTimeServiceAccessor.convertTimeValueToGregorianCalendar(l_currentTime);
		return l_timeStamp;
	}

	@Override
	public abstract void performTask();
}
