/*
 * Applies a masked-status order to an application and, on success, refreshes the application's
 * stored masked status from the middleware before reporting. The emitter result decides the
 * branch: only REQUEST_SUCCEED triggers the read through the CdmwMDWAccessor singleton. The value
 * read there, not the requested one, is written into the TSS_Application. When a notifier is
 * present, the notification carries the requested order type and the emitter's result whether or
 * not the refresh ran or succeeded.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.Application;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.MdwConnectionNotEstablished;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.ApplicationEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.ControlOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedElementMaskedStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Application;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.OrderResultNotification;

public class ApplicationMaskedStatusOrderTask extends ControlOrderTask<ApplicationEmitter> {
	private final ManagedElementMaskedStatusType m_orderType;

	public ApplicationMaskedStatusOrderTask(final TSS_ManagedObject p_obj,
			final ISupervisionNotifier p_notifier,
			final ManagedElementMaskedStatusType p_orderType,
			final ApplicationEmitter p_orderEmitter) {
		super(p_obj, p_notifier, p_orderEmitter);
		this.m_orderType = p_orderType;
	}

	@Override
	public void performTask() {
		final StringBuilder l_sb = new StringBuilder();
		final OrderResultType l_result = this.getOrderEmitter()
				.forwardApplicationMaskedStatusOrder(this.getManagedObject().getManagedObjID(),
						this.m_orderType, l_sb);
		// Any other result leaves the stored masked status untouched; for example, a failed
		// request skips the middleware read and goes straight to reporting.
		if (l_result == OrderResultType.REQUEST_SUCCEED) {
			try {
				// Reads back the status held by the middleware for this object ID instead of
				// assuming m_orderType took effect.
				final ManagedElementMaskedStatusType l_newVal = CdmwMDWAccessor.getInstance().getRelavantIndicator(this.getManagedObject().getManagedObjID());
				final TSS_Application l_appl = (TSS_Application) this.getManagedObject();
				if (l_appl != null) {
					l_appl.setMaskedStatus(l_newVal);
				}
			} catch (final MdwConnectionNotEstablished l_ex) {
				this.m_logger.logMessage("INFO", "Get Appl. masked status ", l_ex);
			}
		}
		// The refresh never writes to l_sb, so the message holds only the emitter's text.
		final String l_orderMessage = l_sb.toString();
		if (this.getNotifier() != null) {
			final OrderResultNotification<ManagedElementMaskedStatusType> l_data = new OrderResultNotification<ManagedElementMaskedStatusType>();
			l_data.setTimeStamp(super.getCurrentTimeStamp());
			l_data.setObjectID(this.getManagedObject().getManagedObjID());
			l_data.setObjectName(this.getManagedObject().getManagedObjectLogicalName());
			l_data.setObjectApplicationName(this.getManagedObject().getManagedObjectLogicalName());
			l_data.setOrderType(this.m_orderType);
			l_data.setResult(l_result);
			l_data.setOrderMessage(l_orderMessage);
			this.getNotifier()
					.notifyApplicationMaskedStatusOrderResult(l_data);
		}
	}

}
