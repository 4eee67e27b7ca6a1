package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ControlOrderInfo;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.EstablishmentMode;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.HostControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.LPCommunicationControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedElementMaskedStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ProcessControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.RestartPolicyType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.DiagnosticRateExceeded;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.IOConsoleOrderNotification;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.MaxAutoRestartAttemptReached;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.OrderResultNotification;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.ProcessFailedNotification;

/**
 * One callback per order kind and context. The type argument of OrderResultNotification names the
 * order kind, and the method name tells whether the result belongs to the system, an application,
 * a node, a process or a communication. Physical and logical communication results share
 * LPCommunicationControlOrderType, so only the method called tells them apart. Restart policy
 * results exist at both system and process level and must go to the matching method.
 */
public interface ISupervisionNotifier
{
   /**
    * Inform ISU_AP about the order result (global system context: not application-specific, maps to order at node level)
    *
    * @param p_notification
    */
   void notifySystemControlOrderResult(OrderResultNotification<ControlOrderInfo> p_notification);

   /**
    * Inform ISU about the order result for restart policy order
    *
    * @param p_notification
    */
   void notifySystemProcessRestartPolicyOrderResult(OrderResultNotification<RestartPolicyType> p_notification);

   /**
    * Inform ISU_AP about the order result (application context)
    *
    * @param p_notification
    */
   void notifyApplicationControlOrderResult(OrderResultNotification<ControlOrderInfo> p_notification);

   /**
    * Inform ISU about the order result
    *
    * @param p_notification
    */
   void notifyApplicationMaskedStatusOrderResult(OrderResultNotification<ManagedElementMaskedStatusType> p_notification);

   /**
    * Inform ISU about the order result for application diagnostic orders.
    *
    * @param p_notification
    * @param p_isEnabled
    */
   void notifyApplicationDiagnosticLevelOrderResult(OrderResultNotification<DiagnosticLevel> p_notification,
                                                    boolean p_isEnabled);

   /**
    * Application counterpart of the level result above, for a DiagnosticStatusType order. The
    * enable flag travels beside the notification, not inside it.
    */
   void notifyApplicationDiagnosticOrderResult(OrderResultNotification<DiagnosticStatusType> p_notification,
                                               boolean p_isEnabled);

   /**
    * Inform ISU_NP about the order result (host context)
    *
    * @param p_notification
    */
   void notifyNodeControlOrderResult(OrderResultNotification<HostControlOrderType> p_notification);

   /**
    * Inform ISU_AP about the order result
    *
    * @param p_notification
    */
   void notifyProcessControlOrderResult(OrderResultNotification<ProcessControlOrderType> p_notification);

   /**
    * Inform ISU about the order result
    *
    * @param p_notification
    * @param p_isEnabled
    */
   void notifyProcessDiagnosticLevelOrderResult(OrderResultNotification<DiagnosticLevel> p_notification,
                                                boolean p_isEnabled);

   /**
    * Process counterpart of notifyApplicationDiagnosticOrderResult. As in the level variant, the
    * enable flag is a separate argument.
    */
   void notifyProcessDiagnosticOrderResult(OrderResultNotification<DiagnosticStatusType> p_notification,
                                           boolean p_isEnabled);

   /**
    * Inform ISU about the order result
    *
    * @param p_notification
    */
   void notifyProcessMaskedStatusOrderResult(OrderResultNotification<ManagedElementMaskedStatusType> p_notification);

   /**
    * Inform ISU about the order result for restart policy order
    *
    * @param p_notification
    */
   void notifyProcessRestartPolicyOrderResult(OrderResultNotification<RestartPolicyType> p_notification);

   /**
    * Inform ISU_AP about the process failure
    *
    * @param p_notification
    */
   void notifyProcessFailure(ProcessFailedNotification p_notification);

   /**
    * Inform ISU_NP about the order result
    *
    * @param p_notification
    */
   void notifyPhysicalCommControlOrderResult(OrderResultNotification<LPCommunicationControlOrderType> p_notification);

   /**
    * Inform ISU_AP about the order result
    *
    * @param p_notification
    */
   void notifyLogicalCommControlOrderResult(OrderResultNotification<LPCommunicationControlOrderType> p_notification);

   /**
    * Inform ISU about the order result
    *
    * @param p_notification
    */
   void notifyLogicalCommEstablishmentModeOrderResult(OrderResultNotification<EstablishmentMode> p_notification);

   /**
    * Notify a diagnostic rate exceeded occurrence to the supervision
    *
    * @param p_notification
    */
   void notifyProcessDiagnosticRateExceeded(DiagnosticRateExceeded p_notification);

   /**
    * Inform ISU about max auto restart attempt reached
    *
    * @param p_notification
    */
   void notifyMaxAutoRestartAttemptReached(MaxAutoRestartAttemptReached p_notification);

   /**
    * Inform ISU about received input order
    *
    * @param p_notification
    */
   void notifyIOConsoleOrder(IOConsoleOrderNotification p_notification);

}
