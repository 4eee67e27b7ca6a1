/*
 * Wires up collection of diagnostic messages from a multicast group and tears it down again.
 * startCollectorControl starts a periodic timer driving DiagnosticTimedCounter, creates a
 * one-thread executor that DiagnosticMessageManager uses for notifications, and wraps that manager
 * in a UserCollector servant. It then picks the MIOP address, taking it from an environment
 * variable when one is named and set and from the TSUP configuration otherwise, and
 * initialiseCollector activates the servant on a group object adapter under that address.
 * stopCollectorControl releases the executor and the timer, which start stored in the shared
 * fields.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.UserCollector;

import cdmw.orbsupport.ORBSupport;
import cdmw.orbsupport.PolicyList;
import cdmw.orbsupport.StrategyList;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwTimeServiceAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement.ControlManagement;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.IDiagnosticMessageNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.ILogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.Components.CCMException;
import org.omg.Components.CCMExceptionReason;
import org.omg.CosClockService.PeriodicExecution.Controller;
import org.omg.PortableGroup.GOA;
import org.omg.PortableGroup.GOAHelper;
import org.omg.PortableGroup.NotAGroupObject;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.POAPackage.AdapterAlreadyExists;
import org.omg.PortableServer.POAPackage.InvalidPolicy;
import org.omg.PortableServer.POAPackage.ObjectAlreadyActive;
import org.omg.PortableServer.POAPackage.ServantAlreadyActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;
import org.omg.PortableServer.ThreadPolicyValue;

/**
 * Process-wide singleton whose fields stay null until startCollectorControl fills them.
 */
public class CollectorControl {
    private static CollectorControl sm_instance = null;
    private ExecutorService m_diagnosticTasksExecutor = null;
    private UserCollector m_userCollector = null;
    private Controller m_diagnosticWindowController = null;
    private static final Object SM_LOCK = new Object();

    /**
     * Locking on SM_LOCK means concurrent first calls still create a single instance.
     */
    public static CollectorControl getInstance() {
        synchronized (SM_LOCK) {
            if (sm_instance == null) {
                sm_instance = new CollectorControl();
            }
            return sm_instance;
        }
    }

    private CollectorControl() {

    }

    public void startCollectorControl(ORB p_orb,
            IDiagnosticMessageNotifier p_diagnosticMsgNotifier, ISupervisionNotifier p_supNotifier) throws CCMException {
        ILogger l_logger = ConfigurationEntity.getLogger();
        l_logger.logMessage("DEBUG_5", "Start Log Collector for Diagnostic messages");

        l_logger.logMessage("DEBUG_6", "Start Timer for Diagnostic Window Controller");
        // Runs before DiagnosticTimedCounter.getInstance() so the counter initialisation precedes
        // registering it as the timer's callback.
        ControlManagement.initDiagnosticTimedCounter();
        CdmwTimeServiceAccessor l_cdmwTimeAcc = CdmwTimeServiceAccessor.getInstance();
        DiagnosticTimedCounter l_diagnosticTimedCounter = DiagnosticTimedCounter.getInstance();
        // The returned Controller is kept so stopCollectorControl can stop this timer.
        m_diagnosticWindowController = l_cdmwTimeAcc
                .registerTimer(l_diagnosticTimedCounter);
        // Start Timer for Diagnostic Window Controller
        final long l_diagnosticWindowPeriod = 600000000L;
        // The same value is passed as the first two arguments, so the initial trigger and the
        // repeat interval are equal.
        m_diagnosticWindowController.start(l_diagnosticWindowPeriod, l_diagnosticWindowPeriod, 0, null);

        // Start TasksExecutor thread for DiagnosticMessage notification
        l_logger.logMessage("DEBUG_6", "Start TasksExecutor thread for DiagnosticMessage notification");

        final int l_nThreads = 1;
        // With one thread, notification tasks submitted by the manager run one at a time in
        // submission order.
        m_diagnosticTasksExecutor = Executors.newFixedThreadPool(l_nThreads);

        // A failure to build the manager is logged as FATAL and stops startup.
        try {
            l_logger.logMessage("INFO", "Initialise log collector for Diagnostic messages");
            final DiagnosticMessageManager l_diagnosticManager = new DiagnosticMessageManager(p_diagnosticMsgNotifier,
                    p_supNotifier);
            // The manager gets the executor before being wrapped, so notifications can be
            // submitted as soon as the collector receives messages.
            l_diagnosticManager.setDiagnosticTaskExecutor(m_diagnosticTasksExecutor);
            // m_userCollector must be set here because initialiseCollector activates it as the
            // servant.
            m_userCollector = new UserCollector(l_diagnosticManager);
        } catch (final IllegalStateException l_ex) {
            l_logger.logMessage("FATAL", "Cannot create the DiagnosticMessageManager : " + l_ex.getMessage(),
                    l_ex);
            // The timer and executor already started stay assigned, so stopCollectorControl can
            // still release them after this failure.
            throw new CCMException(CCMExceptionReason.SERVICE_INSTALLATION_ERROR);
        }

        // Get MIOP address from ENV_VAR if available. If not available, the MIOP address is get from configuration file
        String l_miopAddress = "";

        String l_traceCollCorbalocEnvVariable =
                ConfigurationEntity.getInstance().getTSupCoreConfiguration().getTraceCollectorCorbalocEnvVariableName();

        // An empty variable name in configuration skips the environment lookup and goes straight
        // to the configured address.
        if (!l_traceCollCorbalocEnvVariable.isEmpty()) {
            final String l_miopAddressEnvValue = System.getenv(l_traceCollCorbalocEnvVariable);
            // A set but empty variable is treated like an unset one: ERROR is logged here and the
            // WARN fallback below is taken.
            if ((l_miopAddressEnvValue != null) && (!l_miopAddressEnvValue.isEmpty())) {
                l_miopAddress = l_miopAddressEnvValue;
            } else {
                l_logger.logMessage("ERROR", "Env variable for trace collector MIOP Address NOT found.");
            }
        }

        // Example: the variable name is configured but the variable is absent, so the address is
        // still empty and the configured log collector address is used.
        if (l_miopAddress.isEmpty()) {
            l_logger.logMessage("WARN", "Use trace collector MIOP Address defined in TSUP properties file.");
            l_miopAddress = ConfigurationEntity.getInstance().getTSupCoreConfiguration().getLogCollectorAddress();
        }
        initialiseCollector(p_orb, l_miopAddress);

        l_logger.logMessage("DEBUG_5", "Log Collector for Diagnostic messages started.");
    }

    /**
     * Converts the MIOP address into a group reference and activates m_userCollector under an id
     * bound to that group.
     */
    private void initialiseCollector(ORB p_orb, String p_miopAddress) throws CCMException {
        ILogger l_logger = ConfigurationEntity.getLogger();
        l_logger.logMessage(
                "DEBUG_6", "Initialise Collector for Diagnostic messages ...");
        try {

            final org.omg.CORBA.Object l_obj = p_orb.resolve_initial_references("RootPOA");
            final POA l_rootPOA = POAHelper.narrow(l_obj);

            final PolicyList l_policyList = new PolicyList();
            // ORB_CTRL_MODEL leaves the dispatching of incoming requests to the ORB's threading
            // model.
            l_policyList.insert(l_rootPOA.create_thread_policy(ThreadPolicyValue.ORB_CTRL_MODEL));

            final StrategyList l_dummyStrategyList = new StrategyList();

            // The new POA shares the root POA's manager, so it accepts requests whenever that
            // manager is active.
            final POA l_myPOA = ORBSupport.createPOA(l_rootPOA, "4F_DiagnMsgCollectorPOA",
                    l_rootPOA.the_POAManager(), l_policyList, l_dummyStrategyList);

            l_logger.logMessage("DEBUG_6", "Created a new POA for Diagnostic messages Collector with name: "
                    + l_myPOA.the_name());

            // The narrow to GOA is needed because group-based ids can only be created through the
            // PortableGroup adapter.
            final GOA l_myGOA = GOAHelper.narrow(l_myPOA);

            final org.omg.CORBA.Object l_iogr = p_orb.string_to_object(p_miopAddress);
            // The id is derived from the group reference, so requests multicast to that group are
            // dispatched to the servant activated with it.
            final byte[] l_id = l_myGOA.create_id_for_reference(l_iogr);
            l_myGOA.activate_object_with_id(l_id, m_userCollector);
        } catch (InvalidName | ServantAlreadyActive | AdapterAlreadyExists | InvalidPolicy | WrongPolicy
                | NotAGroupObject | ObjectAlreadyActive e) {
            l_logger.logMessage(
                    "ERROR", "Initialise Collector from miop address: " + p_miopAddress, e);
            throw new CCMException(CCMExceptionReason.SERVICE_INSTALLATION_ERROR);
        }
    }

    /**
     * Works even if start never ran or failed early, because each resource is released only when
     * its field is non-null.
     */
    public void stopCollectorControl() {
        ILogger l_logger = ConfigurationEntity.getLogger();
        l_logger.logMessage(
                "DEBUG_5", "Stop Log Collector for Diagnostic messages");

        // Stop TasksExecutor
        if (m_diagnosticTasksExecutor != null) {
            l_logger.logMessage("DEBUG_6", "Stop TasksExecutor thread for DiagnosticMessage notification");
            final TimeUnit l_unit = TimeUnit.MILLISECONDS;
            final long l_timeoutN = 2000;
            // shutdown accepts no new tasks but lets queued notifications finish.
            m_diagnosticTasksExecutor.shutdown();
            try {
                // The result is not checked, so after at most 2000 ms the method moves on whether
                // or not tasks remain.
                m_diagnosticTasksExecutor.awaitTermination(l_timeoutN, l_unit);
            } catch (final InterruptedException l_excInterrupted) {
                // The interruption is logged and not rethrown, so the timer is still stopped
                // below.
                l_logger.logMessage(
                        "ERROR",
                        l_excInterrupted.getMessage(), l_excInterrupted);
            }
        }
        // Stop Timer for Diagnostic Window Controller
        if (m_diagnosticWindowController != null) {
            l_logger.logMessage("DEBUG_6", "Stop Timer for Diagnostic Window Controller");
            m_diagnosticWindowController.stop();
        }
        l_logger.logMessage("DEBUG_5", "Log Collector for Diagnostic messages stopped.");
    }
}
