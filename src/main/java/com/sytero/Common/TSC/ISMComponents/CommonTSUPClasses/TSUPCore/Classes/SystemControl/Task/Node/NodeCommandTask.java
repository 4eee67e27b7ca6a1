package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.Node;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.NodeEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.ControlOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.HostControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.OrderResultNotification;

/**
 * Sends one HostControlOrderType to a node through the NodeEmitter. Unlike the other order tasks,
 * it writes no log line before forwarding.
 */
public class NodeCommandTask extends ControlOrderTask<NodeEmitter>
{
	/**
	 * Stores the Type of Node Order.
	 */
	private final HostControlOrderType m_Order;
	
	/**
	 * Constructor - Create a new NodeCommandTask instance that is able to send the specified HostControlOrderType
	 * on the specified TSS_ManagedObject by using the specified NodeEmitter. The result of the operation will be send
	 * to the specified ISupervisionNotifier.
	 * 
	 * @param p_obj The TSS_ManagedObject on which the order must be performed.
	 * @param p_notifier The ISupervisionNotifier to which the result of the operation shall be delivered.
	 * @param p_order The HostControlOrderType which must be emitted.
	 * @param p_orderEmitter The NodeEmitter which must be used to emit the order.
	 */
	public NodeCommandTask(final TSS_ManagedObject p_obj, final ISupervisionNotifier p_notifier,
			final HostControlOrderType p_order, final NodeEmitter p_orderEmitter)
	{
		super(p_obj,p_notifier,p_orderEmitter);
		m_Order = p_order;
	}

	/* (non-Javadoc)
	 * @see com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.ControlOrderTask#performTask()
	 */
	@Override
	public void performTask()
	{
		StringBuilder l_sb = new StringBuilder();
		//Forward Order to the Node Emitter
		OrderResultType l_result = getOrderEmitter().forwardNodeControlOrder(getManagedObject().getManagedObjID(),m_Order,l_sb);
		String l_message = l_sb.toString();
		//Send Order Result Notification if a notifier is available
		if(this.getNotifier() != null)
		{
			// This notification sets no application name, while the communication and process
			// tasks fill one in through Utils.getApplicationName.
			OrderResultNotification<HostControlOrderType> l_data= new OrderResultNotification<HostControlOrderType>();
			l_data.setTimeStamp(this.getCurrentTimeStamp());
			l_data.setObjectID(this.getManagedObject().getManagedObjID());
			l_data.setObjectName(this.getManagedObject().getManagedObjectLogicalName());
			l_data.setOrderType(m_Order);
			l_data.setResult(l_result);
			l_data.setOrderMessage(l_message);
			this.getNotifier().notifyNodeControlOrderResult(l_data);
		}
	}

	/**
	 * Returns a String representation of this NodeCommandTask instance.
	 * 
	 * @return Returns a String representing the ObjectID and the Order Type which is send to the Node.
	 */
	@Override
	public String toString()
	{
		// This calls m_Order.name(), so it throws NullPointerException if the task was built with
		// a null order.
		return "Node Command Task - Order: " + m_Order.name() + " - Node: " + getManagedObject().getManagedObjID();
	}
}
