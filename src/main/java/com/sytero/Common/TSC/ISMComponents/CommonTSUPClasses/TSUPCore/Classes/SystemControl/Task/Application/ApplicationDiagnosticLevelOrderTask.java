/*
 * Forwards a diagnostic-level change for an application to the ApplicationEmitter and reports the
 * outcome. The task holds the requested DiagnosticLevel and a boolean flag. The flag is passed
 * unchanged both to the emitter and to the notifier, so both see the value the caller chose. The
 * emitter's message text comes back through a StringBuilder and goes into the
 * OrderResultNotification together with the result and a timestamp.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.Application;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.ApplicationEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.ControlOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.OrderResultNotification;

public class ApplicationDiagnosticLevelOrderTask extends ControlOrderTask<ApplicationEmitter> {
	private final DiagnosticLevel m_diagnosticLevelOrder;
	/**
	 * The flag is forwarded as given to both the emitter and
	 * notifyApplicationDiagnosticLevelOrderResult; the task itself never branches on it.
	 */
	private final boolean m_isGenerationLevel;

	public ApplicationDiagnosticLevelOrderTask(final TSS_ManagedObject p_obj,
			final ISupervisionNotifier p_notifier, final DiagnosticLevel p_level, final boolean p_isGeneration,
			final ApplicationEmitter p_orderEmitter) {
		super(p_obj, p_notifier, p_orderEmitter);
		this.m_diagnosticLevelOrder = p_level;
		this.m_isGenerationLevel = p_isGeneration;
	}

	@Override
	public void performTask() {
		// Calls value() on the level, so a null level throws here before any order is forwarded.
		this.m_logger.logMessage("INFO", "Execute Diagnostic Level "
				+ this.m_diagnosticLevelOrder.value() + " Control Order on " + this.getManagedObject());

		final StringBuilder l_sb = new StringBuilder();
		final OrderResultType l_result = this.getOrderEmitter()
				.forwardApplicationDiagnosticLevelOrder(this.getManagedObject().getManagedObjID(),
						this.m_diagnosticLevelOrder, this.m_isGenerationLevel, l_sb);
		final String l_orderMessage = l_sb.toString();
		// The notification is built only when a notifier exists; otherwise the result is dropped
		// once forwarding returns.
		if (this.getNotifier() != null) {
			final OrderResultNotification<DiagnosticLevel> l_data = new OrderResultNotification<DiagnosticLevel>();
			l_data.setTimeStamp(super.getCurrentTimeStamp());
			l_data.setObjectID(this.getManagedObject().getManagedObjID());
			l_data.setObjectName(this.getManagedObject().getManagedObjectLogicalName());
			l_data.setObjectApplicationName(this.getManagedObject().getManagedObjectLogicalName());
			l_data.setOrderType(this.m_diagnosticLevelOrder);
			l_data.setResult(l_result);
			l_data.setOrderMessage(l_orderMessage);
			this.getNotifier()
					.notifyApplicationDiagnosticLevelOrderResult(
							l_data, this.m_isGenerationLevel);
		}
	}

}
