/*
 * Turns orders aimed at applications, processes, logical and physical communication links, nodes
 * and the system into tasks and runs them asynchronously. Each public submit method asks the
 * OrderTaskFactory singleton to build a TaskHandler for an object id and order, then passes it to
 * submitOrder. submitOrder wraps the handler in a Task and hands it to the configured
 * ExecutorService. The listener is a lazily created singleton, and setExecutorService must be
 * called before any submit method, otherwise an IllegalStateException is thrown. The supervision
 * notifier is forwarded to the factory rather than kept here.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.Task;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.TaskHandler;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.TaskControl.OrderTaskFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ControlOrderInfo;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.EstablishmentMode;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.HostControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.LPCommunicationControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedElementMaskedStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ProcessControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.RestartPolicyType;

import java.util.concurrent.ExecutorService;

/**
 * This is the class used to request execution of orders. The class is
 * responsible for creating the necessary tasks, and executing them in an
 * ExecutorService.
 */
public class OrderListener
{
	/**
	 * Message of the IllegalStateException raised when an order is submitted before an executor
	 * has been set.
	 */
	private final static String ERROR_MSG = "No ExecutorService has been provided for order execution";
	// Singleton management
	private static final Object SM_LOCK = new Object();

	/**
	 * Created on the first getInstance call and only read or written while SM_LOCK is held.
	 */
	private static OrderListener sm_instance = null;

	/** Use OrderListener.getInstance() in order to retrieve its instance */
	public static OrderListener getInstance()
	{
		// Holding the lock makes the null check and the creation one step, so two threads calling
		// for the first time get the same instance.
		synchronized(SM_LOCK)
		{
			if (null == sm_instance)
			{
				sm_instance = new OrderListener();
			}

			return sm_instance;
		}
	}

	/**
	 * Null until setExecutorService is called; both its writer and submitOrder synchronize on this
	 * instance, so a submit sees the latest executor.
	 */
	private ExecutorService m_tasksExecutor = null;

	/** Private constructor */
	private OrderListener()
	{
	}

	/**
	 * Sets the ISupervisionNotifier which will be used by all tasks created by
	 * the OrderTaskFactory.
	 */
	public void setSupervisionNotifier (ISupervisionNotifier p_supervisionMessageNotifier)
	{
		// The notifier is passed straight to the factory singleton and this class keeps no
		// reference to it.
		OrderTaskFactory.getInstance().setSupervisionNotifier(p_supervisionMessageNotifier);
	}

	/**
	 * Sets the ExecutorService to be used for task execution. This method must
	 * be called prior to submitting any tasks for execution.
	 */
	public synchronized void setExecutorService (ExecutorService p_tasksExecutor)
	{
		// Replacing the executor does not move orders already handed to the previous one. Passing
		// null makes every later submit throw again.
		this.m_tasksExecutor = p_tasksExecutor;
	}

	/**
	 * Convenience method to submit an order task for execution. Validates first
	 * if an ExecutorService has been registered; if that is the case it submits
	 * the task for execution there
	 */
	private synchronized void submitOrder (TaskHandler p_orderTask)
	{
		// By this point the caller has already had the factory build the handler, so that work is
		// done even when the order is rejected here.
		if (null == this.m_tasksExecutor)
		{
			throw new IllegalStateException(ERROR_MSG);
		}

		// ExecutorService.execute takes a Runnable, so the handler is wrapped in a Task before it
		// can be queued.
		Task l_execTask = new Task(p_orderTask);

		// execute returns without waiting, so the caller gets no result or task exception back. A
		// shut-down executor can reject the task with a RejectedExecutionException.
		this.m_tasksExecutor.execute(l_execTask);
	}

	/**
	 * Every submit method follows the same two steps: the factory builds a type-specific handler
	 * from the id and order, and submitOrder queues it.
	 */
	public void submitApplicationControlOrder (String p_objId, ControlOrderInfo p_orderType)
	{
		TaskHandler l_orderTask = OrderTaskFactory.getInstance().createApplicationControlOrder(p_objId, p_orderType);
		this.submitOrder(l_orderTask);
	}

	/**
	 * The level and the generation flag reach the factory unchanged; the process variant further
	 * down takes the same arguments.
	 */
	public void submitApplicationDiagnosticLevelOrder (String p_objId, DiagnosticLevel p_level, boolean p_isGeneration)
	{
		TaskHandler l_orderTask = OrderTaskFactory.getInstance().createApplicationDiagnosticLevelOrder(p_objId,
				p_level, p_isGeneration);
		this.submitOrder(l_orderTask);
	}

	/**
	 * Takes the same arguments as submitProcessDiagnosticOrderTask but asks the factory for the
	 * application variant.
	 */
	public void submitApplicationDiagnosticOrder (String p_objId, DiagnosticStatusType p_order, boolean p_isGeneration)
	{
		TaskHandler l_orderTask = OrderTaskFactory.getInstance().createApplicationDiagnosticOrderTask(p_objId, p_order,
				p_isGeneration);
		this.submitOrder(l_orderTask);
	}

	public void submitApplicationMaskedStatusOrder (String p_objId, ManagedElementMaskedStatusType p_orderType)
	{
		TaskHandler l_orderTask = OrderTaskFactory.getInstance().createApplicationMaskedStatusOrderTask(p_objId,
				p_orderType);
		this.submitOrder(l_orderTask);
	}

	/**
	 * Takes the same order type as submitPhysicalCommControlOrder; only the factory method
	 * differs, logical versus physical.
	 */
	public void submitLogicalCommControlOrder (String p_objId, LPCommunicationControlOrderType p_orderType)
	{
		TaskHandler l_orderTask = OrderTaskFactory.getInstance().createLogicalCommControlOrderTask(p_objId, p_orderType);
		this.submitOrder(l_orderTask);
	}

	public void submitLogicalCommEstablishmentModeOrder (String p_objId, EstablishmentMode p_orderType)
	{
		TaskHandler l_orderTask = OrderTaskFactory.getInstance()
				.createLogicalCommEstablishmentModeOrderTask(p_objId, p_orderType);
		this.submitOrder(l_orderTask);
	}

	/**
	 * A HostControlOrderType goes to the node command factory method instead of a
	 * ControlOrderInfo.
	 */
	public void submitNodeCommand (String p_objId, HostControlOrderType p_order)
	{
		TaskHandler l_orderTask = OrderTaskFactory.getInstance().createNodeCommandTask(p_objId, p_order);
		this.submitOrder(l_orderTask);
	}

	public void submitPhysicalCommControlOrder (String p_objId, LPCommunicationControlOrderType p_orderType)
	{
		TaskHandler l_orderTask = OrderTaskFactory.getInstance().createPhysicalCommControlOrderTask(p_objId,
				p_orderType);
		this.submitOrder(l_orderTask);
	}

	/**
	 * System process restart policy orders use a separate factory method from
	 * submitProcessRestartPolicyOrderTask, even though both take a RestartPolicyType.
	 */
	public void submitSystemProcessRestartPolicyOrder (String p_objId, RestartPolicyType p_orderType)
	{
		TaskHandler l_orderTask = OrderTaskFactory.getInstance().createSystemProcessRestartPolicyOrderTask(p_objId,
				p_orderType);
		this.submitOrder(l_orderTask);
	}

	/**
	 * Takes the same ControlOrderInfo argument as submitApplicationControlOrder, but the factory
	 * builds the system-level task.
	 */
	public void submitSystemControlOrder (String p_objId, ControlOrderInfo p_orderType)
	{
		TaskHandler l_orderTask = OrderTaskFactory.getInstance().createSystemControlOrderTask(p_objId, p_orderType);
		this.submitOrder(l_orderTask);
	}

	public void submitProcessControlOrderTask (String p_objId, ProcessControlOrderType p_orderType)
	{
		TaskHandler l_orderTask = OrderTaskFactory.getInstance().createProcessControlOrderTask(p_objId, p_orderType);
		this.submitOrder(l_orderTask);
	}

	public void submitProcessDiagnosticOrderTask (String p_objId, DiagnosticStatusType p_order, boolean p_isGeneration)
	{
		TaskHandler l_orderTask = OrderTaskFactory.getInstance().createProcessDiagnosticOrderTask(p_objId, p_order,
				p_isGeneration);
		this.submitOrder(l_orderTask);
	}

	public void submitProcessMaskedStatusOrderTask (String p_objId, ManagedElementMaskedStatusType p_orderType)
	{
		TaskHandler l_orderTask = OrderTaskFactory.getInstance().createProcessMaskedStatusOrderTask(p_objId, p_orderType);
		this.submitOrder(l_orderTask);
	}

	public void submitProcessRestartPolicyOrderTask (String p_objId, RestartPolicyType p_orderType)
	{
		TaskHandler l_orderTask = OrderTaskFactory.getInstance().createProcessRestartPolicyOrderTask(p_objId,
				p_orderType);
		this.submitOrder(l_orderTask);
	}

	/**
	 * The process diagnostic level variant, the last of the submit methods; it too can throw
	 * IllegalStateException when no executor is set.
	 */
	public void submitProcessDiagnosticLevelOrderTask (String p_objId, DiagnosticLevel p_level, boolean p_isGeneration)
	{
		TaskHandler l_orderTask = OrderTaskFactory.getInstance().createProcessDiagnosticLevelOrderTask(p_objId, p_level,
				p_isGeneration);
		this.submitOrder(l_orderTask);
	}

}
