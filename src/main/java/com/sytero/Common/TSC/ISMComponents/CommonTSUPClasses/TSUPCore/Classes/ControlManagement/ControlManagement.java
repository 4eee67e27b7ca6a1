/*
 * Process-wide singleton that drives the monitoring of the system, its nodes and its applications.
 * The constructor reads the configured monitoring period and builds one timer manager, the
 * updaters and an event consumer factory that shares that manager. startManagedObjectsMonitoring
 * reads managed objects from the in-memory DAOs, refreshes each object's snapshot once, registers
 * a time-service timer bound to that object's updater, then starts every timer.
 * stopManagedObjectsMonitoring clears each timer's running flag and removes the timers.
 * registerMonitoringObserver exposes a status observer through the ORB and registers it with the
 * middleware system, while static helpers build the data model from the middleware snapshot and
 * load per-process limits from configuration.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ControlManagement;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.CdmwEventConsumerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring.ApplicationSnapshotUpdater;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring.HostSnapshotUpdater;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring.ProcessSnapshotUpdater;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring.SystemUpdater;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwTimeServiceAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.MdwConnectionNotEstablished;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CDMW.CdmwSystemConverter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.EDM.ConfigurationProvider;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.EDM.DiagnosticInfoBroker;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.EDM.EDADeploymentNavigator;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.ManagedObjectManagerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.ApplicationMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.ManagedObjectMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.NodeMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.MonitoringTimer.MonitoringTimer;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.MonitoringTimer.MonitoringTimerManager;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer.StatusObserver;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.UserCollector.DiagnosticTimedCounter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.IUpdater;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Application;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Node;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_System;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.TSS_DiagnosticInfo;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.ILogger;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.CommonDataConfiguration;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.DiagnosticInfos;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.StateInfoType;

import eu.cardamom.CdmwPlatformMngt.PropertyInListNotFound;
import eu.cardamom.CdmwPlatformMngt.RegistrationDepth;
import eu.cardamom.CdmwPlatformMngt.SupervisionObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.omg.CosClockService.PeriodicExecution.Controller;

@ SuppressWarnings ("synthetic-access")



/**
 * Class handling the TSUP Core application.
 */
public class ControlManagement
{

	// Created lazily by the first getInstance call and then never replaced; every read and write
	// happens while holding sm_instanceLock.
	private static /*
					 * @_ (org.jmlspecs.annotation.NonNull=true) @
					 */ControlManagement sm_instance = null;
	private static final /*
							 * @_ (org.jmlspecs.annotation.NonNull=true) @
							 */Object sm_instanceLock = new Object();

	// The null check and the creation both run inside the lock, so concurrent first callers all
	// receive the same instance and the constructor runs at most once. That first call reads the
	// monitoring period from ConfigurationEntity, so the configuration has to be loadable at that
	// point.
	public static /* @_ (eu.cardamom.border.mdwCorbaObjRef=true) @ */ControlManagement getInstance()
	{
		synchronized ( sm_instanceLock )
		{
			if ( sm_instance == null )
				sm_instance = new ControlManagement();
			return sm_instance;
		}
	}

	// A single manager holds the controllers for the system, every node and every application, and
	// the event consumer factory receives this same manager.
	private final /* @_ (org.jmlspecs.annotation.NonNull=true) @ */MonitoringTimerManager m_monitoringTimerManager;

	// Every MonitoringTimer built by createControllerForMonitoringTimers is appended here, so
	// stopManagedObjectsMonitoring can reach each timer and clear its running flag.
	private final /* @_ (org.jmlspecs.annotation.NonNull=true) @ */List < MonitoringTimer > m_monitoringTimers;

	private final /* @_ (org.jmlspecs.annotation.NonNull=true) @ */SystemUpdater m_sysUpdater;

	private final /* @_ (org.jmlspecs.annotation.NonNull=true) @ */HostSnapshotUpdater m_nodeUpdater;
	// Built around the process snapshot updater made in the constructor; no field keeps that
	// process updater, so it is reachable only through this object.
	private final /* @_ (org.jmlspecs.annotation.NonNull=true) @ */ApplicationSnapshotUpdater m_applUpdater;

	private final /* @_ (org.jmlspecs.annotation.NonNull=true) @ */CdmwEventConsumerFactory m_eventConsumerFactory;

	// Java servant created on the first registerMonitoringObserver call and reused by every later
	// call.
	private /*
			 * @_ (eu.cardamom.border.mdwCorbaObjRef=true) ,
			 * org.jmlspecs.annotation.Nullable=true) @
			 */StatusObserver m_statusObserver = null;

	// ORB reference obtained by activating m_statusObserver; once set, later registrations reuse
	// it rather than activating again.
	private /*
			 * @_ (eu.cardamom.border.mdwCorbaObjRef=true) ,
			 * org.jmlspecs.annotation.Nullable=true) @
			 */SupervisionObserver m_crbObserver = null;

	@ SuppressWarnings ("null")
	private ControlManagement()
	{
		// By default all managed objects have the same monitoring period.
		final long l_monitorValueinS = ConfigurationEntity.getInstance().getTSupCoreConfiguration().getManagedObjectsMonitoringPeriod();
		// Create the Timer Manager used to track and maintain all monitoring timers.
		m_monitoringTimerManager = new MonitoringTimerManager(CdmwTimeServiceAccessor.convertSToTimeT(l_monitorValueinS));
		// Starts empty with capacity 0 and grows by one entry for each timer created.
		m_monitoringTimers = new ArrayList < MonitoringTimer > (0);
		// Create all the updaters and the timer handlers
		m_sysUpdater = new SystemUpdater();
		// Held only in a local variable and passed to the application updater below.
		final ProcessSnapshotUpdater l_processUpdater = new ProcessSnapshotUpdater();
		m_nodeUpdater = new HostSnapshotUpdater();
		m_applUpdater = new ApplicationSnapshotUpdater(l_processUpdater);
		// Create the Event Consumer Factory, and connect to the Timer Manager for
		// Process monitoring.
		m_eventConsumerFactory = new CdmwEventConsumerFactory(m_monitoringTimerManager);
		// Logged only after the factory exists, so a failure while building any updater or the
		// factory leaves this message out.
		ConfigurationEntity.getLogger().logMessage("DEBUG_5", "ControlManagement - Created CdmwEventConsumerFactory.");
	}

    // Builds a timer tied to one updater and one managed object id, records it in
    // m_monitoringTimers, and registers it with the time service. The returned Controller is what
    // the callers store in the manager under the same id. Each call appends a new timer, even for
    // an id that already has one.
    private Controller createControllerForMonitoringTimers(IUpdater p_managedObjectUpdater, String p_managedObjId) {
		final MonitoringTimer l_monitoringTimer = new MonitoringTimer(p_managedObjectUpdater, p_managedObjId);
		m_monitoringTimers.add(l_monitoringTimer);
		return CdmwTimeServiceAccessor.getInstance().registerTimer(l_monitoringTimer);
	}

	/**
	 * Getter for the Event Consumer Factory attribute.
	 * @return the event consumer factory
	 */
	public CdmwEventConsumerFactory getEventConsumerFactory()
	{
		return m_eventConsumerFactory;
	}

	/**
	 * Defines the TSUP Core supervision notifier.
	 * @param p_supervisionNotifier the TSUP Core supervision notifier
	 */
	public void setSupervisionNotifier(final ISupervisionNotifier p_supervisionNotifier)
	{
		// The notifier is kept by the factory, not by this class.
		m_eventConsumerFactory.setSupervisionNotifier(p_supervisionNotifier);
	}

	/**
	 * Start all monitoring for the managed objects on each node of this partition.
	 */
	public void startManagedObjectsMonitoring()
	{
		// Create monitoring timers and activate them to monitor system, nodes, and
		// applications.
		startSystemMonitoring();
		// Runs after system monitoring and before application monitoring; each of these helpers
		// takes a first snapshot synchronously before registering the object's timer, so data is
		// present without waiting a full period.
		startHostMonitoring();
		startApplicationMonitoring();
		// Start the timer manager, and all its associated timers.
		m_monitoringTimerManager.startAllTimers();
	}

	/**
	 * Stop the monitoring for the managed objects on each node of this partition.
	 */
	public void stopManagedObjectsMonitoring()
	{
        // Each timer is marked not running before the manager stops and removes it, so the flag
        // is already cleared when the timer is taken down. This list keeps its entries after the
        // call, because timers are only ever added to it.
        m_monitoringTimers.forEach(timer -> timer.setRunning(false));
		m_monitoringTimerManager.stopAndRemoveAllTimers();
	}

	/**
	 * Register CDMW Supervision Observer to monitor Cdmw events.
	 * @param p_notifyTasksExecutor the executor of CDMW event notification tasks
	 * @param p_masterChangeEventOnly true to observe only the global supervision host property,
	 *        false to observe all events
	 */
    public void registerMonitoringObserver(final ExecutorService p_notifyTasksExecutor, final boolean p_masterChangeEventOnly) {
		// Can be called more than once: the servant and its ORB reference are each made only once,
		// while the registration with the middleware system happens on every call.
		ConfigurationEntity.getLogger().logMessage("INFO", "Register CdmwObserver ...");
		// Only the first call builds the servant, so an executor passed on any later call is
		// ignored and the first executor stays in use.
		if ( m_statusObserver == null )
		{
			// First time --> create the Observer...
			ConfigurationEntity.getLogger().logMessage("DEBUG_8", "Create CDMW Status Observer");
			m_statusObserver = new StatusObserver(p_notifyTasksExecutor, m_eventConsumerFactory);
		}
		if ( m_crbObserver == null )
		{
			// ... and activate a SupervisionObserver over it;
			ConfigurationEntity.getLogger().logMessage("DEBUG_8", "Activate corba CDMW Status Observer");
			// Activates the servant with the ORB and returns the reference that is handed to the
			// middleware system.
			m_crbObserver = m_statusObserver._this(CdmwMDWAccessor.getInstance().getOrb());
			// The reference is turned into a string only when the INTERFACE level is enabled,
			// which avoids that conversion when the level is off.
			if ( ConfigurationEntity.getLogger().isLevelEnabled("INTERFACE") )
			{
				final String l_ior = CdmwMDWAccessor.getInstance().getOrb().object_to_string(m_crbObserver);
				ConfigurationEntity.getLogger().logMessage("INTERFACE", "Created CDMW Status Observer -> " + l_ior);
			}
		}
		try
		{
			final eu.cardamom.CdmwPlatformMngt.System l_system = CdmwMDWAccessor.getInstance().getSystem();
			// When no system is available, nothing is registered and neither a success message nor
			// an error is logged.
			if ( l_system != null )
			{
				short l_eventSet;
				RegistrationDepth l_depth;
				final String l_localHostName = CdmwMDWAccessor.getInstance().getLocalHostname();
				final String l_obsPrefixName = ConfigurationEntity.getInstance().getTSupCoreConfiguration().getCdmwObserverPrefixName();
				// The name is the configured prefix followed by the local host name; for example,
				// prefix "TSUP_" on host "node1" gives "TSUP_node1", so each host registers under
				// its own name.
				final String l_obsName = l_obsPrefixName + l_localHostName;
				if ( p_masterChangeEventOnly )
				{
					// Master Change events only.
					ConfigurationEntity.getLogger().logMessage("INFO", "Register CDMW MasterChange events Observer with name " + l_obsName + " ...");
					// In this mode, only changes to this single global property are requested.
					final String[] l_properties = { "Cdmw.GlobalSupervisionHost" };
					try
					{
						l_system.register_global_property_observer(l_obsName, m_crbObserver, l_properties);
					} catch ( final PropertyInListNotFound l_exc )
					{
						ConfigurationEntity.getLogger().logMessage("FATAL", "Invalid GlobalSupervisionHost property.", l_exc);
						// The method returns without logging success; like the connection failure
						// handled below, nothing is rethrown, so the caller gets no signal that
						// registration did not happen.
						return;
					}
				} else
				{
					// All other state change events.
					l_eventSet = 0x00DF;
					l_depth = RegistrationDepth.FULL_HIERARCHY;
					ConfigurationEntity.getLogger().logMessage("INFO", "Register CDMW Observer with name " + l_obsName + " for all events ...");
					l_system.register_global_observer(l_obsName, l_depth, l_eventSet, m_crbObserver);
				}
				ConfigurationEntity.getLogger().logMessage("INFO", "CDMW Observer " + l_obsName + " registered OK.");
			}
		} catch ( final MdwConnectionNotEstablished l_exc )
		{
			ConfigurationEntity.getLogger().logMessage("FATAL", "Register Monitoring Observer", l_exc);
		}
	}

	private void startSystemMonitoring()
	{
		final ManagedObjectMemoryDAO l_dao = ManagedObjectManagerFactory.getInstance().getManager("MANAGED_OBJECT");
		// Takes the first object of type "System", if there is one; when there is none, no system
		// timer is created. The cast relies on the DAO storing TSS_System instances under that
		// type.
		final TSS_System l_system = (TSS_System) l_dao.getAllObjects("System").stream().findFirst().orElse(null);
		if ( l_system != null )
		{
			final String l_objID = l_system.getManagedObjID();
			// update snapshot
			m_sysUpdater.updateSystem(l_objID);
			// create controller for the system
			final Controller l_controller = createControllerForMonitoringTimers(m_sysUpdater, l_objID);
			m_monitoringTimerManager.addTimerController(l_objID, l_controller);
		}
	}

	private void startHostMonitoring()
	{
		// The factory's result is cast, so the "NODE" manager has to be a NodeMemoryDAO.
		final NodeMemoryDAO l_dao = (NodeMemoryDAO) ManagedObjectManagerFactory.getInstance().getManager("NODE");
		final List < TSS_Node > l_hosts = l_dao.getAllNodes();
		// Shuffle the host list
		Collections.shuffle(l_hosts);

		for ( final TSS_Node l_node : l_hosts )
		{
			final String l_objID = l_node.getManagedObjID();
			// update snapshot
			m_nodeUpdater.handleTimerExpiration(l_objID);
            Controller l_controller = createControllerForMonitoringTimers(m_nodeUpdater , l_objID);
			m_monitoringTimerManager.addTimerController(l_objID,l_controller);
		}
	}

	private void startApplicationMonitoring()
	{
		final ApplicationMemoryDAO l_dao = (ApplicationMemoryDAO) ManagedObjectManagerFactory.getInstance().getManager("APPLICATION");
		final List < TSS_Application > l_applications = l_dao.getAllApplications();
		
		// Unlike the nodes, applications are registered in the order the DAO returns them.
		for ( final TSS_Application l_app : l_applications )
		{
			final String l_objID = l_app.getManagedObjID();
			// Update snapshot
			m_applUpdater.handleTimerExpiration(l_objID);
            Controller l_controller = createControllerForMonitoringTimers(m_applUpdater , l_objID);
			m_monitoringTimerManager.addTimerController(l_objID,l_controller);
		}
	}

	public static void configureSupervisedObjectData()
	{
		final ManagedObjectMemoryDAO l_model = ManagedObjectManagerFactory.getInstance().getManager("MANAGED_OBJECT");
		// Works only once, on an empty model: if any managed object is already stored, the call
		// throws IllegalStateException and nothing is reloaded.
		if ( l_model.retrieveAll().size() > 0 )
		{
			throw new IllegalStateException("TSup Core Data Model already initialised.");
		}
		// Model is not yet populated, so update with information from CDMW.
		ConfigurationEntity.getLogger().logMessage("INFO", "Retrieve supervised objects data from CDMW snapshot");
		// Runs before the restart limit is read; a connection failure inside it is only logged, so
		// the limit below is still applied.
		configureSupervisedObjectDataFromCDMW();
		// Set Predefined Max Process Restart Attempt read from configuration
		final ConfigurationProvider l_confProv = ConfigurationProvider.getInstance();
		final int l_processMaxRestartAttempt = l_confProv.getTechnicalSupConf().getTechSupParams().getTechnicalSupervisionParams().getMaxProcessRestartAttempt().getValue();
		ConfigurationEntity.getLogger().logMessage("INFO", "Offline defined Max Process Restart Attempt is " + l_processMaxRestartAttempt);
		// The limit is stored in a static field of TSS_Process, so one value applies to every
		// process.
		TSS_Process.setPredefinedMaxRestartAttempt(l_processMaxRestartAttempt);
	}

	/**
	 * Build Data Model for Monitoring function from data retrieved from CDMW
	 * Snapshot.
	 */
	private static void configureSupervisedObjectDataFromCDMW()
	{
		final ILogger l_logger = ConfigurationEntity.getLogger();
		final CdmwSystemConverter l_sysConv = new CdmwSystemConverter();
		final CdmwMDWAccessor l_cdmwAccessor = CdmwMDWAccessor.getInstance();
		try
		{
			final eu.cardamom.CdmwPlatformMngt.System l_system = l_cdmwAccessor.getSystem();
			l_logger.logMessage("INFO", "Get Data Model from CDMW ...");
			// Converts the snapshot returned by the middleware system; the resulting tree is
			// written to the log at DEBUG_5.
			final TSS_System l_sys = l_sysConv.convert(l_system.get_snapshot());
			l_logger.logMessage("INFO", "Get Data Model from CDMW OK.");
			l_logger.logMessage("DEBUG_5", l_sys.toStringTree());
		} catch ( final MdwConnectionNotEstablished l_ex )
		{
			// The connection failure is logged and not rethrown, so configureSupervisedObjectData
			// carries on.
			ConfigurationEntity.getLogger().logMessage("ERROR", "Cannot get configuration from CDMW :" + l_ex.getMessage(), l_ex);
		}

	}

	/**
	 * Initialises the diagnostic timed counter of each process with its
	 * configured maxDiagnosticRate.
	 */
	public static void initDiagnosticTimedCounter()
	{
		final ILogger l_logger = ConfigurationEntity.getLogger();
		final ConfigurationProvider l_confProv = ConfigurationProvider.getInstance();
		final CommonDataConfiguration l_sysDataConf = l_confProv.getSystemDataConfiguration();
		final DiagnosticInfos l_diagnostic = l_sysDataConf.getDiagnosticInfos();
		final EDADeploymentNavigator l_deployNav = l_confProv.getDeploymentNavigator();
		// The system state info type is read once and used for every process lookup below.
		final StateInfoType l_partitionStateInfoType = l_deployNav.getSystem().getSystemStateInfo();
		l_logger.logMessage("DEBUG_6", "Get MaxDiagnosticRate for system in : " + l_partitionStateInfoType + " state.");
		final DiagnosticInfoBroker l_broker = new DiagnosticInfoBroker(l_diagnostic);
		final ApplicationMemoryDAO l_applicationDao = (ApplicationMemoryDAO) ManagedObjectManagerFactory.getInstance().getManager("APPLICATION");
		final List < TSS_Application > l_applObjects = l_applicationDao.getAllApplications();
		// Goes through each process of each application and looks up its diagnostic info by
		// process id and the system state. Only a found entry whose rate is above zero creates a
		// counter: a rate of 5 calls addManagedObjectEntry(id, 5), while a missing entry or a rate
		// of 0 adds nothing.
		l_applObjects.forEach(p_app -> {
			l_logger.logMessage("DEBUG_6", "Get MaxDiagnosticRate for processes of application : " + p_app.getManagedObjID());
			final List < TSS_Process > l_objs = p_app.getProcesses();
			l_objs.forEach(l_managedElement -> {
					final TSS_DiagnosticInfo l_procDiag = l_broker.getDiagnosticInfo(l_managedElement.getManagedObjID() , l_partitionStateInfoType);
					if ( l_procDiag != null )
					{
						final int l_maxDiagnosticRate = l_procDiag.getMaxDiagnosticRate();
						if ( l_maxDiagnosticRate > 0 )
						{
							l_logger.logMessage("DEBUG_1", "Add Diagnostic Timed Counter for process: " + l_managedElement.getManagedObjID() + " with MaxDiagnosticRate: " + l_maxDiagnosticRate);
							DiagnosticTimedCounter.getInstance().addManagedObjectEntry(l_managedElement.getManagedObjID(), l_maxDiagnosticRate);
						}
					}
				});
			});
	}

	// Calling this method has no effect.
	public static void doInitialConfiguration()
	{
		// Nothing to do
	}

}
