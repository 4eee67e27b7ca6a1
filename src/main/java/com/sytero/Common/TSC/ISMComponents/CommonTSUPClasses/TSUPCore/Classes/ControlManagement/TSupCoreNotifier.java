/*
 * Every supervision callback ends in notify, which writes one line of the form kind, objectID,
 * objectName, application and then key=value pairs. Order-result callbacks pass through
 * notifyOrderResult first, which puts order, result and message ahead of any extra pairs, while
 * the other supervision callbacks call notify directly with their own pairs.
 * notifyDiagnosticMessage writes its line without notify and without object fields. The class
 * holds no state, so the same instance can be handed to ControlManagement, OrderListener and
 * CollectorControl, as TSupCoreMain does, with no call order to respect.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ControlOrderInfo;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.EstablishmentMode;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.HostControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.LPCommunicationControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedElementMaskedStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ProcessControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.RestartPolicyType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticMessage.DiagnosticMessageData;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.IDiagnosticMessageNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.DiagnosticRateExceeded;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.IOConsoleOrderNotification;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.MaxAutoRestartAttemptReached;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.OrderResultNotification;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.ProcessFailedNotification;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.SupervisionNotificationData;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.LogLevel;

/**
 * Notifier handed to the TSUP Core parts by TSupCoreMain: it writes each supervision notification
 * and diagnostic message it receives, with its data, through the TSUP Core logger at INFO. The
 * supervision display that consumes them is another program.
 */
public class TSupCoreNotifier implements ISupervisionNotifier, IDiagnosticMessageNotifier
{
	/**
	 * Writes one notification: its kind, the object it is about and the given details.
	 */
	protected void notify(String p_kind, SupervisionNotificationData p_notification, Object... p_details)
	{
		// The kind comes first so lines can be grouped by callback; each caller passes its
		// callback name without the leading notify.
		StringBuilder l_text = new StringBuilder(p_kind);
		// The three object fields are read from SupervisionNotificationData for every kind and
		// appended through their string values, so a null field prints as null.
		l_text.append(" objectID=").append(p_notification.getObjectID());
		l_text.append(" objectName=").append(p_notification.getObjectName());
		l_text.append(" application=").append(p_notification.getObjectApplicationName());
		// Details are read as name, value pairs; the condition l_index + 1 < length drops a
		// trailing name with no value. With ("count", 3) the loop runs once and appends "
		// count=3".
		for (int l_index = 0; l_index + 1 < p_details.length; l_index += 2)
		{
			l_text.append(' ').append(p_details[l_index]).append('=').append(p_details[l_index + 1]);
		}
		// Every kind is logged at INFO, whatever result an order notification carries.
		ConfigurationEntity.getLogger().logMessage(LogLevel.INFO_LEVEL, l_text.toString());
	}

	/**
	 * Private, so only the order-result callbacks here reach it; it only builds the detail array
	 * and leaves formatting to notify.
	 */
	private void notifyOrderResult(String p_kind, OrderResultNotification<?> p_notification, Object... p_details)
	{
		// Six slots for the three common pairs ahead of the caller's pairs; e.g. two extra details
		// give an array of eight.
		Object[] l_details = new Object[p_details.length + 6];
		l_details[0] = "order";
		l_details[1] = p_notification.getOrderType();
		l_details[2] = "result";
		l_details[3] = p_notification.getResult();
		l_details[4] = "message";
		l_details[5] = p_notification.getOrderMessage();
		// Copying at index 6 keeps the common pairs first, so each order-result line reads order=,
		// result=, message= before any extra field.
		System.arraycopy(p_details, 0, l_details, 6, p_details.length);
		notify(p_kind, p_notification, l_details);
	}

	@Override
	public void notifySystemControlOrderResult(OrderResultNotification<ControlOrderInfo> p_notification)
	{
		// No extra pairs: the line ends after message=.
		notifyOrderResult("SystemControlOrderResult", p_notification);
	}

	@Override
	public void notifySystemProcessRestartPolicyOrderResult(OrderResultNotification<RestartPolicyType> p_notification)
	{
		notifyOrderResult("SystemProcessRestartPolicyOrderResult", p_notification);
	}

	@Override
	public void notifyApplicationControlOrderResult(OrderResultNotification<ControlOrderInfo> p_notification)
	{
		notifyOrderResult("ApplicationControlOrderResult", p_notification);
	}

	@Override
	public void notifyApplicationMaskedStatusOrderResult(OrderResultNotification<ManagedElementMaskedStatusType> p_notification)
	{
		notifyOrderResult("ApplicationMaskedStatusOrderResult", p_notification);
	}

	@Override
	public void notifyApplicationDiagnosticLevelOrderResult(OrderResultNotification<DiagnosticLevel> p_notification,
															boolean p_isEnabled)
	{
		// The boolean is logged under the key generation, the word TSupCoreMain turns into true
		// when it reads a boolean order value; false therefore prints generation=false.
		notifyOrderResult("ApplicationDiagnosticLevelOrderResult", p_notification, "generation", p_isEnabled);
	}

	@Override
	public void notifyApplicationDiagnosticOrderResult(OrderResultNotification<DiagnosticStatusType> p_notification,
													   boolean p_isEnabled)
	{
		notifyOrderResult("ApplicationDiagnosticOrderResult", p_notification, "generation", p_isEnabled);
	}

	@Override
	public void notifyNodeControlOrderResult(OrderResultNotification<HostControlOrderType> p_notification)
	{
		notifyOrderResult("NodeControlOrderResult", p_notification);
	}

	@Override
	public void notifyProcessControlOrderResult(OrderResultNotification<ProcessControlOrderType> p_notification)
	{
		notifyOrderResult("ProcessControlOrderResult", p_notification);
	}

	@Override
	public void notifyProcessDiagnosticLevelOrderResult(OrderResultNotification<DiagnosticLevel> p_notification,
														boolean p_isEnabled)
	{
		notifyOrderResult("ProcessDiagnosticLevelOrderResult", p_notification, "generation", p_isEnabled);
	}

	@Override
	public void notifyProcessDiagnosticOrderResult(OrderResultNotification<DiagnosticStatusType> p_notification,
												   boolean p_isEnabled)
	{
		notifyOrderResult("ProcessDiagnosticOrderResult", p_notification, "generation", p_isEnabled);
	}

	@Override
	public void notifyProcessMaskedStatusOrderResult(OrderResultNotification<ManagedElementMaskedStatusType> p_notification)
	{
		notifyOrderResult("ProcessMaskedStatusOrderResult", p_notification);
	}

	@Override
	public void notifyProcessRestartPolicyOrderResult(OrderResultNotification<RestartPolicyType> p_notification)
	{
		notifyOrderResult("ProcessRestartPolicyOrderResult", p_notification);
	}

	@Override
	public void notifyProcessFailure(ProcessFailedNotification p_notification)
	{
		// Not an order result, so the line has no order, result or message fields, only status=
		// and info= after the object fields.
		notify("ProcessFailure", p_notification, "status", p_notification.getProcessStatus(),
			   "info", p_notification.getProcessStatusInfo());
	}

	@Override
	public void notifyPhysicalCommControlOrderResult(OrderResultNotification<LPCommunicationControlOrderType> p_notification)
	{
		// Physical and logical communication results share the LPCommunicationControlOrderType
		// order value and differ only in their kind.
		notifyOrderResult("PhysicalCommControlOrderResult", p_notification);
	}

	@Override
	public void notifyLogicalCommControlOrderResult(OrderResultNotification<LPCommunicationControlOrderType> p_notification)
	{
		notifyOrderResult("LogicalCommControlOrderResult", p_notification);
	}

	@Override
	public void notifyLogicalCommEstablishmentModeOrderResult(OrderResultNotification<EstablishmentMode> p_notification)
	{
		notifyOrderResult("LogicalCommEstablishmentModeOrderResult", p_notification);
	}

	@Override
	public void notifyProcessDiagnosticRateExceeded(DiagnosticRateExceeded p_notification)
	{
		// One pair: the count carried by the notification.
		notify("ProcessDiagnosticRateExceeded", p_notification, "count", p_notification.getCount());
	}

	@Override
	public void notifyMaxAutoRestartAttemptReached(MaxAutoRestartAttemptReached p_notification)
	{
		notify("MaxAutoRestartAttemptReached", p_notification, "subjectType", p_notification.getSubjectType());
	}

	@Override
	public void notifyIOConsoleOrder(IOConsoleOrderNotification p_notification)
	{
		// Three pairs, so six details; the issuer is taken from the notification itself.
		notify("IOConsoleOrder", p_notification, "order", p_notification.getOrderMessage(),
			   "result", p_notification.getResult(), "issuer", p_notification.getIssuer());
	}

	@Override
	public void notifyDiagnosticMessage(DiagnosticMessageData p_diagnosticMessageData)
	{
		// Bypasses notify, so a subclass overriding notify does not change this line, and the text
		// is whatever the data's toString gives, with no object fields.
		ConfigurationEntity.getLogger().logMessage(LogLevel.INFO_LEVEL, "DiagnosticMessage " + p_diagnosticMessageData);
	}
}
