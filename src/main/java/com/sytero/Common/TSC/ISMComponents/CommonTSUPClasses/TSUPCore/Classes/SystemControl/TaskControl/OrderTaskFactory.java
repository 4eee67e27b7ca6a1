package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.TaskControl;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.ManagedObjectManagerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.ManagedObjectMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.ApplicationEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.LCommunicationEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.NodeEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.PCommunicationEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.ProcessEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.SystemEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.Application.ApplicationControlOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.Application.ApplicationDiagnosticLevelOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.Application.ApplicationDiagnosticOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.Application.ApplicationMaskedStatusOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.LogicalComm.LogicalCommControlOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.LogicalComm.LogicalCommEstablishmentModeOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.Node.NodeCommandTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.PhysicalComm.PhysicalCommControlOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.Process.ProcessControlOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.Process.ProcessDiagnosticLevelOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.Process.ProcessDiagnosticOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.Process.ProcessMaskedStatusOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.Process.ProcessRestartPolicyOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.System.SystemControlOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.System.SystemProcessRestartPolicyOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.TaskHandler;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ControlOrderInfo;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.EstablishmentMode;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.HostControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.LPCommunicationControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedElementMaskedStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ProcessControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.RestartPolicyType;

/**
 * This class can be seen as a toolbox for the creation of order task handler. 
 * Its unique goal is the instanciation of order task handlers according to the given information.
 * That permits to separate the logic of order preparation from the entities used to operate the order. 
 * Thus, the {@link TaskHandler} could be considered as workers that operate orders.
 */
public class OrderTaskFactory {
    /**
     * Created on the first getInstance() call and never replaced afterwards.
     */
    private static OrderTaskFactory sm_instance = null;

    /**
     * Get singleton of order task factory.
     * @return The singleton of order task factory.
     */
    public static OrderTaskFactory getInstance() {
        // The field initialisers run at construction, so the "MANAGED_OBJECT" manager must already
        // be available from ManagedObjectManagerFactory on the first call; later calls reuse that
        // same DAO.
        if (sm_instance == null) {
            sm_instance = new OrderTaskFactory();
        }
        return sm_instance;
    }

    /**
     * A notifier to forward notification to application.
     */
    private ISupervisionNotifier m_supervisionMessageNotifier = null;
    
    
    /**
     * The entity that allows the access to the data model of TSUP. 
     * The data model contains all information of the FTE. (see {@link TSS_ManagedObject}) 
     */
    private final ManagedObjectMemoryDAO m_memoryDAO = ManagedObjectManagerFactory.getInstance().getManager("MANAGED_OBJECT");

    /**
     * Emitter in charge of Z-Application on the FTE.
     */
    private final ApplicationEmitter m_applEmitter = new ApplicationEmitter();
    
    /**
     * Emitter in charge of Z-Logical Communication on the FTE.
     */
    private final LCommunicationEmitter m_lCommEmitter = new LCommunicationEmitter();
    
    /**
     * Emitter in charge of Z-Node on the FTE.
     */
    private final NodeEmitter m_nodeEmitter = new NodeEmitter();
    
    /**
     * Emitter in charge of Z-Physical communication on the FTE.
     */
    private final PCommunicationEmitter m_pCommEmitter = new PCommunicationEmitter();
    
    /**
     * Emitter in charge of the Z-Process on the FTE.
     */
    private final ProcessEmitter m_procEmitter = new ProcessEmitter();
    
    /**
     * Emitter in charge of the Z-System on the FTE.
     */
    private final SystemEmitter m_sysEmitter = new SystemEmitter();

    /**
     * Private built-in constructor, this class implements a singleton pattern.
     */
    private OrderTaskFactory() {

    }

    /**
     * Retrieve the managed object whose id is provided by the caller in data model.
     * @param p_objId The identifier of the managed object to retrieve.
     * @return The managed object in data model.
     */
    private TSS_ManagedObject getManagedObject(String p_objId) {
        // Every create method resolves its object here before building the task, so an unknown
        // identifier throws IllegalArgumentException and no task is created.
        TSS_ManagedObject l_obj = m_memoryDAO.retrieve(p_objId);
        if (l_obj == null) {
            throw new IllegalArgumentException("Managed Object " + p_objId + " not found in data model.");
        }
        return l_obj;
    }

    /**
     * Gives the reference to the supervision notifier declared in the factory. Should never return null at runtime if the factory is correctly initialized. 
     * @return The reference to the supervision notifier declared in the factory.
     */
    public ISupervisionNotifier getSupervisionMessageNotifier() {
        // Returns null until setSupervisionNotifier() has been called.
        return this.m_supervisionMessageNotifier;
    }

    /**
     * Set the notifier of supervision message notifier.
     * Supervision message are information (such as alarm, supervision message, ...)
     * that needs to be sent to the user application.
     * @param p_supervisionMessageNotifier The supervision notifier.
     */
    public void setSupervisionNotifier(ISupervisionNotifier p_supervisionMessageNotifier) {
        // Tasks keep the reference they were given when created, so a new notifier only reaches
        // tasks created after this call.
        this.m_supervisionMessageNotifier = p_supervisionMessageNotifier;
    }

    /**
     * Creates a task that can be used to perform an application control order with provided parameters.
     * @param p_objId The identifier of the managed object to update.
     * @param p_orderType The requested operation (unlock, lock, ...).
     * @return The prepared task that can be performed by calling {@link ApplicationControlOrderTask#performTask()}.
     */
    public TaskHandler createApplicationControlOrder(String p_objId, ControlOrderInfo p_orderType) {
        // The notifier is passed as it is at this moment, and may be null if none has been set
        // yet. All application tasks share the single m_applEmitter instance.
        return new ApplicationControlOrderTask(getManagedObject(p_objId), m_supervisionMessageNotifier, p_orderType, m_applEmitter);
    }
    
    /**
     * Creates a task that can be used to perform an application's diagnostic level order with provided parameters.
     * @param p_objId The identifier of the managed object to update.
     * @param p_level The log level value.
     * @param p_isGeneration Whether the method must request that the managed element emits logs or that it does not.
     * @return The prepared task that can be performed by calling {@link ApplicationDiagnosticLevelOrderTask#performTask()}.
     */
    public TaskHandler createApplicationDiagnosticLevelOrder(String p_objId, DiagnosticLevel p_level, boolean p_isGeneration) {
        // The level and the generation flag are handed to the task unchanged, with no check
        // against each other.
        return new ApplicationDiagnosticLevelOrderTask(getManagedObject(p_objId), m_supervisionMessageNotifier, p_level, p_isGeneration, m_applEmitter);
    }

    /**
 * Creates a task that can be used to perform an application's diagnostic point order with provided parameters.
 * @param p_objId The identifier of the managed object to update.
 * @param p_order Whether the diagnostic point must be activated, deactivated ...
 * @param p_isGeneration Whether the method must request that the application logs information for given point.
 * @return The prepared task that can be performed by calling {@link ApplicationDiagnosticOrderTask#performTask()}.
*/
    public TaskHandler createApplicationDiagnosticOrderTask(String p_objId, DiagnosticStatusType p_order, boolean p_isGeneration) {
        // Same inputs as the process diagnostic order, but this task is bound to the application
        // emitter.
        return new ApplicationDiagnosticOrderTask(getManagedObject(p_objId), m_supervisionMessageNotifier, p_order, p_isGeneration, m_applEmitter);
    }
    
    /**
     * Creates a task that can be used to perform a masked status order for a specific application.
     * @param p_objId The identifier of the managed object to update.
     * @param p_orderType The requested status value.
     * @return The prepared task that can be performed by calling {@link ApplicationMaskedStatusOrderTask#performTask()}.
     */
    public TaskHandler createApplicationMaskedStatusOrderTask(String p_objId, ManagedElementMaskedStatusType p_orderType) {
        // Uses the same emitter as the other application orders, so the managed object must be one
        // the application emitter handles.
        return new ApplicationMaskedStatusOrderTask(getManagedObject(p_objId), m_supervisionMessageNotifier, p_orderType, m_applEmitter);
    }
    
    
    /**
     * Creates a task that can be used to perform logical communication control order with provided parameters.
     * @param p_objId The identifier of the managed object to update.
     * @param p_orderType The operation requested.
     * @return The prepared task that can be performed by calling {@link LogicalCommControlOrderTask#performTask()}.
     */
    public TaskHandler createLogicalCommControlOrderTask(String p_objId, LPCommunicationControlOrderType p_orderType) {
        // Logical and physical communication control share LPCommunicationControlOrderType; only
        // the task class and the emitter differ.
        return new LogicalCommControlOrderTask(getManagedObject(p_objId), m_supervisionMessageNotifier, p_orderType, m_lCommEmitter);
    }
    
    /**
     * Creates a task that can be used to perform logical communication establishment mode order with provided parameters.
     * @param p_objId The identifier of the managed object to update.
     * @param p_orderType The establishement mode requested.
     * @return The prepared task that can be performed by calling {@link LogicalCommEstablishmentModeOrderTask#performTask()}.
     */
    public TaskHandler createLogicalCommEstablishmentModeOrderTask(String p_objId, EstablishmentMode p_orderType) {
        // Shares m_lCommEmitter with the logical communication control order.
        return new LogicalCommEstablishmentModeOrderTask(getManagedObject(p_objId), m_supervisionMessageNotifier, p_orderType, m_lCommEmitter);
    }  
    
    /**
     * Creates a task that can be used to perform a shutdown or reset command order with provided parameters.
     * @param p_objId The identifier of the managed object to update.
     * @param p_order The command requested.
     * @return The prepared task that can be performed by calling {@link NodeCommandTask#performTask()}.
     */
    public TaskHandler createNodeCommandTask(String p_objId, HostControlOrderType p_order) {
        // The only order routed to m_nodeEmitter; p_order carries the shutdown or reset command.
        return new NodeCommandTask(getManagedObject(p_objId), m_supervisionMessageNotifier, p_order, m_nodeEmitter);
    }
    
    /**
     * Creates a task that can be used to set the administrative state of a physical communication in data model.
     * @param p_objId The identifier of the managed object to update.
     * @param p_orderType The requested administrative state for the physical communication.
     * @return The prepared task that can be performed by calling {@link PhysicalCommControlOrderTask#performTask()}.
     */
    public TaskHandler createPhysicalCommControlOrderTask(String p_objId, LPCommunicationControlOrderType p_orderType) {
        // Same order type as the logical communication control, but routed to the physical
        // communication emitter.
        return new PhysicalCommControlOrderTask(getManagedObject(p_objId), m_supervisionMessageNotifier, p_orderType, m_pCommEmitter);
    }
    
    /**
     * Creates a task that can be used to set the restart policy for the system.
     * @param p_objId The identifier of the managed object to update.
     * @param p_orderType The requested restart policy for the system.
     * @return The prepared task that can be performed by calling {@link SystemProcessRestartPolicyOrderTask#performTask()}.
     */
    public TaskHandler createSystemProcessRestartPolicyOrderTask(String p_objId, RestartPolicyType p_orderType) {
        // The system-wide restart policy goes through m_sysEmitter, while
        // createProcessRestartPolicyOrderTask sends the same RestartPolicyType through
        // m_procEmitter.
        return new SystemProcessRestartPolicyOrderTask(getManagedObject(p_objId), m_supervisionMessageNotifier, p_orderType, m_sysEmitter);
    }
    
    /**
     * Creates a task that can be used to perform a system control order with provided parameters.
     * @param p_objId The identifier of the managed object to update.
     * @param p_orderType The requested order.
     * @return The prepared task that can be performed by calling {@link SystemControlOrderTask#performTask()}.
     */
    public TaskHandler createSystemControlOrderTask(String p_objId, ControlOrderInfo p_orderType) {
        // Takes the same ControlOrderInfo type as the application control order, but is routed to
        // the system emitter.
        return new SystemControlOrderTask(getManagedObject(p_objId), m_supervisionMessageNotifier, p_orderType, m_sysEmitter);
    }
    
    /**
     * Creates a task that can be used to perform a process control order with provided parameters.
     * @param p_objId The identifier of the managed object to update.
     * @param p_orderType The requested order.
     * @return The prepared task that can be performed by calling {@link ProcessControlOrderTask#performTask()}.
     */
    public TaskHandler createProcessControlOrderTask(String p_objId, ProcessControlOrderType p_orderType) {
        // All process orders below share m_procEmitter.
        return new ProcessControlOrderTask(getManagedObject(p_objId), m_supervisionMessageNotifier, p_orderType, m_procEmitter);
    }
    
    /**
     * Creates a task that can be used to perform process diagnostic order with provided parameters.
     * @param p_objId The identifier of the managed object to update.
     * @param p_order Whether the diagnostic point must be activated, deactivated ...
     * @param p_isGeneration Whether the method must request that the application logs information for given point.
     * @return The prepared task that can be performed by calling {@link ProcessDiagnosticOrderTask#performTask()}.
     */
    public TaskHandler createProcessDiagnosticOrderTask(String p_objId, DiagnosticStatusType p_order, boolean p_isGeneration) {
        // Mirrors createApplicationDiagnosticOrderTask but targets a process through the process
        // emitter.
        return new ProcessDiagnosticOrderTask(getManagedObject(p_objId), m_supervisionMessageNotifier, p_order, p_isGeneration, m_procEmitter);
    }
    
    /**
     * Creates a task that can be used to set the masked status of a process in data model.
     * @param p_objId The identifier of the managed object to update.
     * @param p_orderType The requested masked status.
     * @return The prepared task that can be performed by calling {@link ProcessMaskedStatusOrderTask#performTask()}.
     */
    public TaskHandler createProcessMaskedStatusOrderTask(String p_objId, ManagedElementMaskedStatusType p_orderType) {
        // Mirrors the application masked status order but targets a process through the process
        // emitter.
        return new ProcessMaskedStatusOrderTask(getManagedObject(p_objId), m_supervisionMessageNotifier, p_orderType, m_procEmitter);
    }
    
    
    /**
     * Creates a task that can be used to set the restart policy requested for a process of the node..
     * @param p_objId The identifier of the managed object to update.
     * @param p_orderType The requested restart policy of the process.
     * @return The prepared task that can be performed by calling {@link ProcessRestartPolicyOrderTask#performTask()}.
     */
    public TaskHandler createProcessRestartPolicyOrderTask(String p_objId, RestartPolicyType p_orderType) {
        // Per-process counterpart of createSystemProcessRestartPolicyOrderTask.
        return new ProcessRestartPolicyOrderTask(getManagedObject(p_objId), m_supervisionMessageNotifier, p_orderType, m_procEmitter);
    }
    
    /**
     * Creates a task that can be used to perform a process's diagnostic level order with provided parameters.
     * @param p_objId The identifier of the managed object to update.
     * @param p_level The log level value.
     * @param p_isGeneration Whether the method must request that the managed element emits logs or that it does not.
     * @return The prepared task that can be performed by calling {@link ProcessDiagnosticLevelOrderTask#performTask()}.
     */
    public TaskHandler createProcessDiagnosticLevelOrderTask(String p_objId, DiagnosticLevel p_level, boolean p_isGeneration) {
        // Mirrors createApplicationDiagnosticLevelOrder but targets a process through the process
        // emitter.
        return new ProcessDiagnosticLevelOrderTask(getManagedObject(p_objId), m_supervisionMessageNotifier, p_level, p_isGeneration, m_procEmitter);
    }
}
