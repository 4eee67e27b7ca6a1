/*
 * Carries out partition-wide orders by turning them into calls on the platform-management System
 * object, and applies a restart policy to each process recorded in the managed-object store.
 * forwardSystemControlOrder gets the System through CdmwMDWAccessor and picks a start warmth.
 * Depending on that warmth, it either prepares every application for a cool start or resets cool
 * data on supervised applications, then starts, restarts or stops the system. A Shutdown order
 * instead shuts down every host and folds the per-host statuses into one result. The caller's
 * StringBuilder gathers the description text on every path, and m_dao, fetched once in the
 * constructor, is the only state the methods share.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.MdwConnectionNotEstablished;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.ManagedObjectManagerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.ManagedObjectMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ControlOrderInfo;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.RestartPolicyType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.StartWarmth;

import eu.cardamom.CdmwPlatformMngt.Application;
import eu.cardamom.CdmwPlatformMngt.ApplicationsHolder;
import eu.cardamom.CdmwPlatformMngt.ApplicationsIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.Host;
import eu.cardamom.CdmwPlatformMngt.HostsHolder;
import eu.cardamom.CdmwPlatformMngt.HostsIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.IncompatibleStatus;
import eu.cardamom.CdmwPlatformMngt.RequestStatus;
import eu.cardamom.CdmwPlatformMngt.StopKind;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * SystemEmitter is responsible for System Control orders.
 *
 */
public class SystemEmitter
    extends AbstractEmitter
{
	/** Interface to managed objects database. */
    private final ManagedObjectMemoryDAO    m_dao;

    /**
     * Constructs the EMITTER.
     */
    public SystemEmitter()
    {
        super();

        // The store is fetched with the key "MANAGED_OBJECT" and reused by the restart-policy
        // order and by the supervised-application filter.
        m_dao = ManagedObjectManagerFactory.getInstance().getManager("MANAGED_OBJECT");
    }

    /**
     * Forwards the SystemControlOrder to the Monitoring and Self-Healing service.
     *
     * @param p_command CDMW Monitoring command object to be forwarded.
     *
     * @return The result of the request.
     */
    public OrderResultType forwardSystemControlOrder(
                ControlOrderInfo p_command, StringBuilder p_descriptionBuilder)
    {
        // The result starts as REQUEST_ERROR, so any path that throws or returns before a platform
        // call completes reports an error.
        OrderResultType l_erroKind = OrderResultType.REQUEST_ERROR;
        final String l_error = " Error: ";
        final String l_orderSuccessMsg = " performed successfully.";
        // The builder belongs to the caller and is appended to in place, so the caller also gets
        // the text on failure paths.
        p_descriptionBuilder.append("Control Order ");
        p_descriptionBuilder.append(p_command.toString());
        p_descriptionBuilder.append(" on Partition ");

        // This keeps its initial value if getting the accessor or the system throws, and that
        // value is what notifyOrder then receives.
        String l_partitionId = "";

        try
        {
            /**
             * Obtain the CDMW administration environment object.
             */
            CdmwMDWAccessor l_theCDMWAccessor = CdmwMDWAccessor.getInstance();

            /**
             * Get the system.
             */
            eu.cardamom.CdmwPlatformMngt.System    l_system =
                    l_theCDMWAccessor.getSystem();

            // The system's element path serves as the partition id passed to notifyOrder.
            l_partitionId = l_system.element_path();

            /**
             * Perform the system control order.
             */
            ControlOrderType    l_orderType = p_command.getOrderType();
            // Shutdown is handled by the host-by-host branch below; every other order goes through
            // the warmth selection and the switch.
            if (ControlOrderType.Shutdown != l_orderType)
            {
                try
                {
                    // HOT is the warmth for all explicit orders; here it only affects the cool
                    // check below, because each explicit case sets or implies its own warmth.
                    StartWarmth l_startWarmth = StartWarmth.HOT;
                    // Default orders take the configured warmth. For example, DefaultStart with
                    // COOL configured passes the cool check, prepares the applications, and then
                    // starts with COOL requested.
                    if((l_orderType==ControlOrderType.DefaultRestart) || (l_orderType==ControlOrderType.DefaultStart) )
                    {
                        l_startWarmth =
                        ConfigurationEntity.getInstance().getControlOrderConfiguration().getDefaultStartWarmth();
                    }

                    // Every order that fails this test, including Stop and the Cold orders, goes
                    // to the else branch and resets cool data instead.
                    if ((l_orderType == ControlOrderType.CoolStart)
                            || (l_orderType == ControlOrderType.CoolRestart)
                            || (l_startWarmth == StartWarmth.COOL))
                    {
                        /**
                         * The cool data management is managed by each application, so
                         * call each application to save their data category.
                         */
                        if (!prepareApplicationsForCoolStart(l_system, p_command))
                        {
                            // l_erroKind is still REQUEST_ERROR here, so that value's text comes
                            // before the phrase. The method returns before notifyOrder is reached.
                            p_descriptionBuilder.append(l_erroKind).
                                append(" preparing applications for COOL start.");
                            l_erroKind = OrderResultType.REQUEST_ERROR;
                            return l_erroKind;
                        }

                        getLogger().logMessage("INFO", "All applications prepared for COOL start.");
                    }
                    else
                    {
                        // Only applications that are also recorded in the managed-object store are
                        // reset.
                        resetApplicationsCoolDataAttributes(l_system);
                    }

                    switch (l_orderType)
                    {
                        case DefaultStart:
                        {
                            setSystemRequestedStartWarmth(l_system,l_startWarmth);
                            l_system.start();
                            l_erroKind = OrderResultType.REQUEST_SUCCEED;
                            break;
                        }
                        case ColdStart:
                        {
                            setSystemRequestedStartWarmth(l_system, StartWarmth.COLD);
                            l_system.start();
                            l_erroKind = OrderResultType.REQUEST_SUCCEED;
                            break;
                        }
                        // A cool start requests HOT warmth; its cool data was already prepared by
                        // the check above.
                        case CoolStart:
                        case HotStart:
                        {
                            setSystemRequestedStartWarmth(l_system, StartWarmth.HOT);
                            l_system.start();
                            l_erroKind = OrderResultType.REQUEST_SUCCEED;
                            break;
                        }
                        // With the configured warmth, COLD leads to a cold restart, while HOT or
                        // COOL leads to a hot restart after the cool preparation done above.
                        case DefaultRestart:
                        {
                            if (l_startWarmth==StartWarmth.COLD)
                            {
                                l_system.cold_restart();
                            }
                            else
                            {
                                l_system.hot_restart();
                            }

                            l_erroKind = OrderResultType.REQUEST_SUCCEED;
                            break;
                        }
                        case ColdRestart:
                        {
                            l_system.cold_restart();
                            l_erroKind = OrderResultType.REQUEST_SUCCEED;
                            break;
                        }
                        // A cool restart is a hot restart preceded by the cool preparation above.
                        case CoolRestart:
                        case HotRestart:
                        {
                            l_system.hot_restart();
                            l_erroKind = OrderResultType.REQUEST_SUCCEED;
                            break;
                        }
                        case Stop:
                        {
                            l_system.stop(StopKind.GRACEFUL);
                            l_erroKind = OrderResultType.REQUEST_SUCCEED;
                            break;
                        }
                        // Reached by any order value not listed above; Shutdown cannot reach it
                        // because of the earlier test. Like the cool-preparation failure, it
                        // returns without calling notifyOrder.
                        default:
                        {
                            p_descriptionBuilder.append(l_erroKind).append(" Unknown order.");
                            l_erroKind = OrderResultType.REQUEST_ERROR;
                            return l_erroKind;
                        }
                    }

                    // Each case assigns success only after its platform call returns, so a
                    // throwing call skips this append.
                    if (OrderResultType.REQUEST_SUCCEED == l_erroKind)
                    {
                        p_descriptionBuilder.append(l_orderSuccessMsg);
                    }
                }
                catch (IncompatibleStatus | org.omg.CORBA.SystemException l_exc)
                {
                    // The result is still REQUEST_ERROR here, and execution continues to
                    // notifyOrder with the error text appended.
                    p_descriptionBuilder.append(l_error).append(l_exc.getMessage());
                    getLogger().logMessage("ERROR", "System Control Order",l_exc);
                }
            }
            /**
             * Perform the system shutdown.
             */
            else
            {
                getLogger().logMessage("INFO", "Partition Shutdown!");
                // performSystemShutdown fills this list with one status per remote host plus one
                // for the local host, or with a single error if the shutdown fails early.
                ArrayList<RequestStatus>    l_results = new ArrayList<RequestStatus>(0);
                performSystemShutdown(l_system, l_results);

                // The overall result is derived from all collected statuses, and the same call may
                // add to the description.
                l_erroKind = extractOverallResultFromRequestStatus(l_results, p_descriptionBuilder);
            }
        }
        catch(org.omg.CORBA.SystemException | MdwConnectionNotEstablished l_exc)
        {
            // This catches failures to reach the middleware or to fetch the system. It also
            // catches a CORBA SystemException escaping the shutdown path, in which case the
            // collected statuses are discarded and the result stays REQUEST_ERROR.
            p_descriptionBuilder.append(l_error).append(l_exc.getMessage());
            getLogger().logMessage("ERROR","SystemControlOrder",l_exc);
        }

        // Runs after success and after caught exceptions, but not after the early returns in the
        // switch or the cool-preparation check.
        notifyOrder(l_partitionId, l_erroKind, p_descriptionBuilder.toString());
        return l_erroKind;
    }

    /**
     * Forwards the SystemProcessRestartPolicyOrder to every known process.
     *
     * @param p_command CDMW Monitoring command object to be forwarded.
     *
     * @return The result of the request.
     */
    public OrderResultType forwardSystemProcessRestartPolicyOrder(
                RestartPolicyType p_command, StringBuilder p_descriptionBuilder)
    {
        // This stays REQUEST_ERROR unless the status list is folded without an exception
        // interrupting the loop.
        OrderResultType l_erroKind = OrderResultType.REQUEST_ERROR;
        final String l_error = " Error: ";

        p_descriptionBuilder.append("Control Order ");

        p_descriptionBuilder.append(p_command.toString());
        p_descriptionBuilder.append(" on System ");

        try
        {
            // A single ProcessEmitter is shared by all processes in the loop.
            ProcessEmitter  l_procEmitter = new ProcessEmitter();

            ArrayList<RequestStatus>    l_results = new ArrayList<RequestStatus>(0);

            List<TSS_ManagedObject> l_processes = m_dao.getAllObjects("Process");

            // The lambda can add to l_results because the list reference is effectively final,
            // even though its contents change.
            l_processes.forEach((l_proc) -> {
                // description of the order on this process
                StringBuilder l_descriptionBuilder = new StringBuilder();

                 // Each process gets its own builder, so per-process text goes to the log and not
                 // to the caller's description.
                 OrderResultType l_res = l_procEmitter.forwardProcessRestartPolicyOrder(l_proc.getManagedObjID(),
                                p_command, l_descriptionBuilder);

                // Any result other than REQUEST_SUCCEED counts as an error in the combined status.
                RequestStatus   l_status=
                    (l_res==OrderResultType.REQUEST_SUCCEED) ? RequestStatus.REQUEST_SUCCEED : RequestStatus.REQUEST_ERROR;
                l_results.add(l_status);

                getLogger().logMessage("INFO", l_descriptionBuilder.toString());
            });

            l_erroKind = extractOverallResultFromRequestStatus(l_results, p_descriptionBuilder);
        }
        catch(org.omg.CORBA.SystemException l_exc)
        {
            // If a CORBA SystemException escapes the loop, the remaining processes are skipped and
            // no combined result is computed. Unlike the control order, this method does not call
            // notifyOrder.
            p_descriptionBuilder.append(l_error).append(l_exc.getMessage());
            getLogger().logMessage("ERROR","SystemProcessRestartPolicyOrder",l_exc);
        }

        return l_erroKind;
    }

    /**
     * performs operation on each application of the system that is known in the
     * managed objects database.
     *
     * @param p_system System instance.
     * @param p_action Action to perform on each application.
     */
    private void forEachSupervisedApplication(
            eu.cardamom.CdmwPlatformMngt.System p_system,
            Consumer<Application> p_action)
    {
        // Read once per call. Each platform application below is checked against this list by a
        // linear scan.
        List<TSS_ManagedObject> l_deplApplList = m_dao.getAllObjects("Application");

        // The full application count is passed as the number to return in the holder. The iterator
        // holder is filled but not read here.
        int l_applNumber = p_system.get_number_of_applications();
        ApplicationsHolder  l_applHolder= new ApplicationsHolder();
        ApplicationsIteratorHolder  l_applIterHolder = new ApplicationsIteratorHolder();

        p_system.get_all_applications(l_applNumber, l_applHolder, l_applIterHolder);

        for (int l_appIndex = 0; l_appIndex < l_applHolder.value.length; ++l_appIndex)
        {
            Application l_appl = l_applHolder.value[l_appIndex];

            boolean l_found = false;
            for (TSS_ManagedObject l_deplApp : l_deplApplList)
            {
                // A match means the stored managed-object id is string-equal to the application's
                // element path.
                if (l_deplApp.getManagedObjID().compareTo(l_appl.element_path()) == 0)
                {
                    l_found = true;
                    break;
                }
            }

            // Applications with no matching store entry are skipped silently.
            if (l_found)
            {
                p_action.accept(l_appl);
            }
        }
    }

    /**
     * performs operation on each application of the system.
     *
     * @param p_system System instance.
     * @param p_action Action to perform on each application.
     */
    private void forEachApplication(
            eu.cardamom.CdmwPlatformMngt.System p_system,
            Consumer<Application> p_action)
    {
        // Unlike forEachSupervisedApplication, this applies the action to every platform
        // application, whether or not it is in the store.
        int l_applNumber = p_system.get_number_of_applications();
        ApplicationsHolder  l_applHolder= new ApplicationsHolder();
        ApplicationsIteratorHolder  l_applIterHolder = new ApplicationsIteratorHolder();

        p_system.get_all_applications(l_applNumber, l_applHolder, l_applIterHolder);

        for (int l_appIndex = 0; l_appIndex < l_applHolder.value.length; ++l_appIndex)
        {
            Application l_appl = l_applHolder.value[l_appIndex];

            p_action.accept(l_appl);
        }
    }

    /**
     * request each application to prepare for cool start.
     *
     * @param p_system System instance.
     * @param p_command information on the order.
     *
     * @return true if all applications were prepared successfully.
     */
    private boolean prepareApplicationsForCoolStart(
            eu.cardamom.CdmwPlatformMngt.System p_system,
            ControlOrderInfo p_command)
    {
        // Single-element arrays let the lambda update counters, since it cannot reassign captured
        // local variables.
        int[]   l_successful = new int[]{0};
        int[]   l_total = new int[]{0};

        forEachApplication(p_system, (l_appl) -> {
            l_total[0]++;

            if (prepareApplicationCoolStart(l_appl, p_command))
            {
                l_successful[0]++;
            }
        });

        // For example, with 3 applications of which 2 succeed, 3 != 2 gives false. With no
        // applications, 0 == 0 gives true.
        return (l_total[0]==l_successful[0]);
    }

    /**
     * reset cool data category attributes.
     *
     * @param p_system System instance.
     */
    private void resetApplicationsCoolDataAttributes(eu.cardamom.CdmwPlatformMngt.System p_system)
    {
        // Only applications that are both on the platform and in the managed-object store are
        // reset.
        forEachSupervisedApplication(p_system, (l_appl) -> {
            resetApplicationCoolDataCatAttributes(l_appl);
        });
    }


    /**
     * performs a Partition Shutdown.
     *
     * @param p_system System instance.
     */
    private void performSystemShutdown(eu.cardamom.CdmwPlatformMngt.System p_system, ArrayList<RequestStatus> p_results)
    {
        try
        {
            // The local host is identified through the accessor so that it can be left out of the
            // loop.
            CdmwMDWAccessor l_cdmwAcc = CdmwMDWAccessor.getInstance();
            Host    l_myHost = l_cdmwAcc.getHost();
            String  l_myNodeID = l_myHost.element_path();

            // get all hosts of the system.
            int l_hostNumber = p_system.get_number_of_hosts();

            HostsHolder l_hostHolder = new HostsHolder();
            HostsIteratorHolder  l_hostIterHolder = new HostsIteratorHolder();

            p_system.get_all_hosts(l_hostNumber, l_hostHolder, l_hostIterHolder);

            for(int l_hostIndex = 0; l_hostIndex < l_hostHolder.value.length; ++l_hostIndex)
            {
                Host l_host = l_hostHolder.value[l_hostIndex];
                // The local host is skipped here and shut down only after requests to all other
                // hosts have been issued.
                if (l_myNodeID.compareTo(l_host.element_path()) != 0)
                {
                    RequestStatus l_status = RequestStatus.REQUEST_ERROR;
                    // An IncompatibleStatus on one host is logged at debug level and recorded as
                    // an error, and the loop moves on to the next host. A CORBA SystemException is
                    // not caught here.
                    try
                    {
                        l_host.shutdown();
                        l_status = RequestStatus.REQUEST_SUCCEED;
                    }
                    catch (IncompatibleStatus l_exc)
                    {
                        getLogger().logMessage("DEBUG_5", "PartitionShutdown", l_exc);
                    }
                    p_results.add(l_status);
                }
            }

            // If this throws, the catch below records an error instead of success. For example, 2
            // remote hosts that succeed plus a failing local host give [SUCCEED, SUCCEED, ERROR].
            l_myHost.shutdown();
            RequestStatus   l_status = RequestStatus.REQUEST_SUCCEED;
            p_results.add(l_status);
        }
        catch (IncompatibleStatus | MdwConnectionNotEstablished l_exc)
        {
            getLogger().logMessage("ERROR", "Partition Shutdown", l_exc);
            // If the failure happens before the loop, for example when the accessor is
            // unavailable, this single error is the only entry in the list.
            p_results.add(RequestStatus.REQUEST_ERROR);
        }
    }
}
