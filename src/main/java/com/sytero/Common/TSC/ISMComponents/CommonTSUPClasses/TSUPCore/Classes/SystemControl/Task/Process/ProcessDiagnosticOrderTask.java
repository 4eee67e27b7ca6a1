/*
 * Runs one diagnostic-status order against a managed process and reports the outcome. performTask
 * forwards the order through the process emitter. When the emitter answers REQUEST_SUCCEED for an
 * order that is not generation-level, it reads the resulting distribution level back from the
 * middleware accessor and stores it on the process object. Whatever the result, it sends a
 * timestamped notification carrying the order, the result and the emitter's message to the
 * supervision notifier, if one is set.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.Process;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.DiagnosticDomainConfiguration;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.ProcessEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.ControlOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.Utils;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.OrderResultNotification;

import java.util.List;

public class ProcessDiagnosticOrderTask extends ControlOrderTask<ProcessEmitter>
{
	/**
	 * Diagnostic status being ordered; it is passed to the emitter and copied into the
	 * notification as its order type.
	 */
	private final DiagnosticStatusType m_diagnosticStatusOrder;
	/**
	 * Selects the generation-level variant of the order. It is forwarded to both the emitter and
	 * the notifier, and when true the distribution level is not read back.
	 */
	private final boolean m_isGenerationLevel;
	
	public ProcessDiagnosticOrderTask(	TSS_ManagedObject p_obj, 
										ISupervisionNotifier p_notifier,
										DiagnosticStatusType p_order,
										boolean p_isGeneration,
										ProcessEmitter p_orderEmitter
										)
	{
		super(p_obj, p_notifier, p_orderEmitter);
		m_diagnosticStatusOrder=p_order;
		m_isGenerationLevel=p_isGeneration;
	}
	
	@Override
	public void performTask() 
	{
		StringBuilder l_sb=new StringBuilder();
		// The emitter reports its text through l_sb and its verdict through the returned value;
		// both are used below whichever way the order went.
		OrderResultType l_result=getOrderEmitter().forwardProcessDiagnosticOrder(getManagedObject().getManagedObjID(), m_diagnosticStatusOrder, m_isGenerationLevel, l_sb);
		if (l_result==OrderResultType.REQUEST_SUCCEED)
		{
			// Any exception while refreshing the level is logged and swallowed, so the
			// notification is still sent. Such exceptions include a managed object that is not a
			// TSS_Process.
			try
			{
				if (false==m_isGenerationLevel)
				{
					TSS_Process l_proc=(TSS_Process)getManagedObject();
					String l_applicationName=l_proc.getApplication().getManagedObjectLogicalName();
					String l_processName=l_proc.getManagedObjectLogicalName();
					DiagnosticDomainConfiguration l_diagnosticDomains=ConfigurationEntity.getInstance().getDiagnosticDomainConfiguration();
					String l_domain="";
					// Only the first mapped domain is queried. A null or empty mapping leaves the
					// domain as the empty string, and the query below still runs with it.
					List<String> l_domainList = l_diagnosticDomains.getDomainMapping(l_applicationName, l_processName);
					if (l_domainList!=null && l_domainList.size()>0){l_domain=l_domainList.get(0);}
					// The level is read back from the middleware rather than taken from the order,
					// so the stored value is whatever the middleware reports after the order.
					DiagnosticLevel l_newLevel=CdmwMDWAccessor.getInstance().getDiagnosticDistributionLevel(getManagedObject().getManagedObjID(), l_domain);
					l_proc.setDiagnosticDistributionLevel(l_newLevel);
				}
			}catch (Exception ex){m_logger.logMessage("ERROR", "ProcessDiagnosticOrderTask", ex);}
		}
		// Empty when the emitter wrote nothing into l_sb.
		String l_orderMessage=l_sb.toString();
		if (getNotifier()!=null)
		{
			OrderResultNotification<DiagnosticStatusType> l_data=new OrderResultNotification<DiagnosticStatusType>();
			l_data.setTimeStamp(getCurrentTimeStamp());
			l_data.setObjectID(getManagedObject().getManagedObjID());
			l_data.setObjectName(getManagedObject().getManagedObjectLogicalName());
			l_data.setObjectApplicationName(Utils.getApplicationName(getManagedObject()));
			l_data.setOrderType(m_diagnosticStatusOrder);
			l_data.setResult(l_result);
			l_data.setOrderMessage(l_orderMessage);
			// The generation flag travels beside the notification so the receiver can tell which
			// level of order this result belongs to.
			getNotifier().notifyProcessDiagnosticOrderResult(l_data, m_isGenerationLevel);
		}
	}

}
