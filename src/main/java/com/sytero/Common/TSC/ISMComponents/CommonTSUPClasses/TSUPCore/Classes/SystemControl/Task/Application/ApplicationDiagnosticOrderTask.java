/*
 * Sends a diagnostic status order for an application through the ApplicationEmitter and reports
 * it. It forwards the stored DiagnosticStatusType with the object's ID and a boolean flag, and
 * collects the emitter's message from a StringBuilder. If a notifier was given, it then sends an
 * OrderResultNotification carrying the status, result, message and a fresh timestamp, along with
 * the same flag. Unlike the control and diagnostic-level tasks, it writes no log line before
 * forwarding.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.Application;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.ApplicationEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.ControlOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.OrderResultNotification;

public class ApplicationDiagnosticOrderTask extends ControlOrderTask<ApplicationEmitter> {
	private final DiagnosticStatusType m_diagnosticStatusOrder;
	/**
	 * Passed unchanged to forwardApplicationDiagnosticOrder and to
	 * notifyApplicationDiagnosticOrderResult.
	 */
	private final boolean m_isGenerationLevel;

	public ApplicationDiagnosticOrderTask(final TSS_ManagedObject p_obj,
			final ISupervisionNotifier p_notifier, final DiagnosticStatusType p_order,
			final boolean p_isGeneration, final ApplicationEmitter p_orderEmitter) {
		super(p_obj, p_notifier, p_orderEmitter);
		this.m_diagnosticStatusOrder = p_order;
		this.m_isGenerationLevel = p_isGeneration;
	}

	@Override
	public void performTask() {
		final StringBuilder l_sb = new StringBuilder();
		final OrderResultType l_result = this.getOrderEmitter()
				.forwardApplicationDiagnosticOrder(this.getManagedObject().getManagedObjID(),
						this.m_diagnosticStatusOrder, this.m_isGenerationLevel, l_sb);
		final String l_orderMessage = l_sb.toString();
		if (this.getNotifier() != null) {
			final OrderResultNotification<DiagnosticStatusType> l_data = new OrderResultNotification<DiagnosticStatusType>();
			// The timestamp is taken after the emitter returns, so it marks when the result is
			// reported, not when the order was sent.
			l_data.setTimeStamp(super.getCurrentTimeStamp());
			l_data.setObjectID(this.getManagedObject().getManagedObjID());
			l_data.setObjectName(this.getManagedObject().getManagedObjectLogicalName());
			l_data.setObjectApplicationName(this.getManagedObject().getManagedObjectLogicalName());
			l_data.setOrderType(this.m_diagnosticStatusOrder);
			l_data.setResult(l_result);
			l_data.setOrderMessage(l_orderMessage);
			this.getNotifier()
					.notifyApplicationDiagnosticOrderResult(
							l_data, this.m_isGenerationLevel);
		}
	}

}
