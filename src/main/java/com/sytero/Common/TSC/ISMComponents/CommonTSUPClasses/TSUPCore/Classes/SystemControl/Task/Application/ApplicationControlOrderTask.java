/*
 * Runs one application control order for a managed object. The task passes the object's ID and the
 * stored ControlOrderInfo to the ApplicationEmitter, which returns an OrderResultType and writes
 * any message text into a StringBuilder it is handed. If a supervision notifier was supplied, the
 * result, message, order type, object identity and a timestamp from the inherited clock are packed
 * into an OrderResultNotification and sent to it. The log line is written before the order is
 * forwarded, so the attempt is recorded first.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.Application;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.ApplicationEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.ControlOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ControlOrderInfo;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.OrderResultNotification;

public class ApplicationControlOrderTask extends ControlOrderTask<ApplicationEmitter> {
	/**
	 * The order to execute is fixed for the task's lifetime and is echoed back in the notification
	 * as its order type.
	 */
	private final ControlOrderInfo m_orderType;

	public ApplicationControlOrderTask(final TSS_ManagedObject p_obj,
			final ISupervisionNotifier p_notifier, final ControlOrderInfo p_orderType,
			final ApplicationEmitter p_orderEmitter) {
		super(p_obj, p_notifier, p_orderEmitter);
		this.m_orderType = p_orderType;
	}

	@Override
	public void performTask() {
		this.m_logger.logMessage("INFO", "Execute " + this.m_orderType
				+ " application Control Order on " + this.getManagedObject());
		// The emitter fills this with the order's message text; it is read only after the emitter
		// returns.
		final StringBuilder l_sb = new StringBuilder();
		final OrderResultType l_result = this.getOrderEmitter()
				.forwardApplicationControlOrder(this.getManagedObject().getManagedObjID(), this.m_orderType,
						l_sb);
		final String l_orderMessage = l_sb.toString();
		// With a null notifier the order still runs; only the result report is skipped.
		if (this.getNotifier() != null) {
			final OrderResultNotification<ControlOrderInfo> l_data =
					new OrderResultNotification<ControlOrderInfo>();
			l_data.setTimeStamp(super.getCurrentTimeStamp());
			l_data.setObjectID(this.getManagedObject().getManagedObjID());
			l_data.setObjectName(this.getManagedObject().getManagedObjectLogicalName());
			l_data.setObjectApplicationName(this.getManagedObject().getManagedObjectLogicalName());
			l_data.setOrderType(this.m_orderType);
			l_data.setResult(l_result);
			l_data.setOrderMessage(l_orderMessage);
			this.getNotifier()
					.notifyApplicationControlOrderResult(l_data);
		}
	}
}
