package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.PhysicalComm;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.PCommunicationEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.ControlOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.LPCommunicationControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.Utils;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.OrderResultNotification;

/**
 * Sends one LPCommunicationControlOrderType to a physical communication object through the
 * PCommunicationEmitter. It shares the order type with the logical task but uses a different
 * emitter and callback.
 */
public class PhysicalCommControlOrderTask extends ControlOrderTask<PCommunicationEmitter>
{

	/**
	 * Stores the order Type of this Task.
	 */
	private final LPCommunicationControlOrderType m_orderType;
	
	/**
	 * Constructor - Creates a new PhysicalCommControlOrderTask instance with the given variables.
	 * 
	 * @param p_obj The managed Object on which the order must be sent.
	 * @param p_notifier The ISupervisionNotifier to which the result has to be send.
	 * @param p_orderType The order that has to be send.
	 * @param p_orderEmitter The Emitter used for the order emission.
	 */
	public PhysicalCommControlOrderTask(final TSS_ManagedObject p_obj, final ISupervisionNotifier p_notifier,
			final LPCommunicationControlOrderType p_orderType, final PCommunicationEmitter p_orderEmitter)
	{
		super(p_obj,p_notifier,p_orderEmitter);
		m_orderType = p_orderType;
	}

	/* (non-Javadoc)
	 * @see com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.ControlOrderTask#performTask()
	 */
	@Override
	public void performTask()
	{
		// Logging comes before forwarding, so the attempt is recorded even if the emitter call
		// throws.
		m_logger.logMessage("INFO", "Execute " + m_orderType + " Physical Comm Control Order on "
				+ getManagedObject().getManagedObjID());
		StringBuilder l_StrBuilder = new StringBuilder();
		// The emitter appends any order message to l_StrBuilder. The builder is read only after
		// the call returns.
		OrderResultType l_result = getOrderEmitter().forwardPCommOrder(getManagedObject().getManagedObjID(), m_orderType,l_StrBuilder);
		String l_message = l_StrBuilder.toString();
		// A null notifier is allowed. The order is still forwarded, but no notification is built.
		if(this.getNotifier() != null)
		{
			OrderResultNotification<LPCommunicationControlOrderType> l_data= new OrderResultNotification<LPCommunicationControlOrderType>();
			l_data.setTimeStamp(getCurrentTimeStamp());
			l_data.setObjectID(this.getManagedObject().getManagedObjID());
			l_data.setObjectName(this.getManagedObject().getManagedObjectLogicalName());
			l_data.setObjectApplicationName(Utils.getApplicationName(this.getManagedObject()));
			l_data.setOrderType(m_orderType);
			l_data.setResult(l_result);
			l_data.setOrderMessage(l_message);
			// This routes to the physical callback, even though the payload type matches the
			// logical control order task.
			this.getNotifier().notifyPhysicalCommControlOrderResult(l_data);
		}
	}

}
