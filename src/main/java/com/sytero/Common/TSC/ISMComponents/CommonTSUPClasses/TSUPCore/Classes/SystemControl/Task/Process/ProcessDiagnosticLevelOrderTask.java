package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.Process;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.DiagnosticDomainConfiguration;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.ProcessEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.ControlOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.Utils;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.OrderResultNotification;

import java.util.List;

/**
 * Sends a diagnostic level order to a process. When a distribution level order succeeds, it also
 * refreshes the level stored on the TSS_Process before reporting the result.
 */
public class ProcessDiagnosticLevelOrderTask extends ControlOrderTask<ProcessEmitter>
{
	
	/**
	 * Stores if the order is an order for Generation or Distribution Level.
	 */
	private final boolean m_isGenerationLevel;
	
	/**
	 * Stores the Diagnostic Level which has to be applied during this order.
	 */
	private final DiagnosticLevel m_diagnosticLevelOrder;
	
	/**
	 * Constructor - Creates a new ProcessDiagnosticLevelOrderTask with the given variables.
	 * 
	 * @param p_obj The managed object on which the order must be sent.
	 * @param p_notifier The ISupervisionNotifier to which the result has to be send.
	 * @param p_level The Diagnostic Level which has to be send with the order.
	 * @param p_isGeneration Bool indicating if the sent order affects the Generation level.
	 * @param p_orderEmitter The emitter used to emit the order.
	 */
	public ProcessDiagnosticLevelOrderTask(final TSS_ManagedObject p_obj, final ISupervisionNotifier p_notifier,
			final DiagnosticLevel p_level, final boolean p_isGeneration, final ProcessEmitter p_orderEmitter)
	{
		super(p_obj,p_notifier,p_orderEmitter);
		m_diagnosticLevelOrder = p_level;
		m_isGenerationLevel = p_isGeneration;
	}

	/* (non-Javadoc)
	 * @see com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.ControlOrderTask#performTask()
	 */
	@Override
	public void performTask()
	{
		StringBuilder l_sb = new StringBuilder();
		// m_isGenerationLevel selects which level the emitter changes. The same flag later decides
		// whether the stored level is refreshed.
		OrderResultType l_result = getOrderEmitter().forwardProcessDiagnosticLevelOrder(getManagedObject().getManagedObjID(),m_diagnosticLevelOrder,m_isGenerationLevel,l_sb);
		// The refresh runs only on REQUEST_SUCCEED. On any other result, the process keeps its
		// previously stored distribution level.
		if(l_result==OrderResultType.REQUEST_SUCCEED)
		{
			try
			{
				// Generation level orders skip the refresh entirely. Only the distribution level
				// is read back and stored on the process.
				if(false==m_isGenerationLevel)
				{
					// This cast assumes the managed object is a TSS_Process. Any other type raises
					// ClassCastException, which the catch below logs.
					TSS_Process l_proc = (TSS_Process) getManagedObject();
					String l_applicationName = l_proc.getApplication().getManagedObjectLogicalName();
					String l_processName = l_proc.getManagedObjectLogicalName();
				    DiagnosticDomainConfiguration l_diagnosticDomains = ConfigurationEntity.getInstance().getDiagnosticDomainConfiguration();
					// If the mapping is null or empty, "" is passed on as the domain.
					String l_domain = "";
					List <String>l_domainList = l_diagnosticDomains.getDomainMapping(l_applicationName, l_processName);
					if(l_domainList!=null && l_domainList.size()>0)
					{
						// Only the first mapped domain is used, and any further domains are
						// ignored.
						l_domain = l_domainList.get(0);
					}	
					// The stored level is read back through CdmwMDWAccessor for this object and
					// domain. It is not copied from m_diagnosticLevelOrder.
					DiagnosticLevel l_newLevel = CdmwMDWAccessor.getInstance().getDiagnosticDistributionLevel(getManagedObject().getManagedObjID(),l_domain);
					l_proc.setDiagnosticDistributionLevel(l_newLevel);
				}
			}
			catch(Exception e)
			{
				// Any failure during the refresh is logged and swallowed. The notification below
				// is still sent with the emitter's original result.
				m_logger.logMessage("ERROR", "ProcessDiagnosticLevelOrderTask", e);
			}
		}
		// Only the emitter writes to l_sb, so the refresh step adds nothing to the message.
		String l_orderMessage = l_sb.toString();
		if(this.getNotifier() != null)
		{
			OrderResultNotification<DiagnosticLevel> l_data= new OrderResultNotification<DiagnosticLevel>();
			l_data.setTimeStamp(getCurrentTimeStamp());
			l_data.setObjectID(this.getManagedObject().getManagedObjID());
			l_data.setObjectName(this.getManagedObject().getManagedObjectLogicalName());
			l_data.setObjectApplicationName(Utils.getApplicationName(this.getManagedObject()));
			l_data.setOrderType(m_diagnosticLevelOrder);
			l_data.setResult(l_result);
			l_data.setOrderMessage(l_orderMessage);
			// The flag is passed separately because the payload carries only the DiagnosticLevel,
			// not whether the order targeted the generation or distribution level.
			this.getNotifier().notifyProcessDiagnosticLevelOrderResult(l_data, m_isGenerationLevel);
		}
	}
}
