/*
 * Forwards operator orders aimed at one application and reports each result. Start, restart and
 * stop orders go to the middleware Application reference obtained through CdmwMDWAccessor.
 * Diagnostic and diagnostic-level orders are passed through a ProcessEmitter to each process of
 * the application that produces diagnostics, and the per-process outcomes are folded into one
 * result. Masked-status orders set a relevance indicator through the accessor. Each method writes
 * a readable account into the caller's StringBuilder and, at the end of its main path, passes that
 * text and the result to notifyOrder before returning the result.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.MdwConnectionNotEstablished;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.ManagedObjectManagerFactory;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.ManagedObjectMapping.MemoryDAO.ManagedObjectMemoryDAO;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ControlOrderInfo;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.IApplicationEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedElementMaskedStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Application;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.StartWarmth;

import eu.cardamom.CdmwPlatformMngt.Application;
import eu.cardamom.CdmwPlatformMngt.IncompatibleStatus;
import eu.cardamom.CdmwPlatformMngt.RequestStatus;
import eu.cardamom.CdmwPlatformMngt.StopKind;

import java.util.ArrayList;
import java.util.Iterator;

import org.omg.CORBA.SystemException;

/**
 * Order emitter class
 */
public class ApplicationEmitter extends AbstractEmitter implements
        IApplicationEmitter
{

    /**
     * Maps a ControlOrderInfo onto an initialise, restart or stop call on the middleware
     * application. The warmth is read from configuration only for the two Default orders; every
     * other order starts from HOT. Cool preparation runs before the switch when the order is a
     * Cool one or the configured default is COOL; otherwise the cool data attributes are reset.
     * Example: DefaultRestart with a configured COLD warmth resets the cool data and calls
     * cold_restart, while a configured COOL warmth prepares the cool start and then calls
     * hot_restart.
     */
    @Override
    public OrderResultType forwardApplicationControlOrder(String p_applId,
            ControlOrderInfo p_command, StringBuilder p_descriptionBuilder)
    {
        // Stays REQUEST_ERROR unless the switch completes, so any caught exception yields an error
        // result.
        OrderResultType l_erroKind = OrderResultType.REQUEST_ERROR;
        final String l_error = " Error: "; //$NON-NLS-1$
        p_descriptionBuilder.append("Control Order "); //$NON-NLS-1$
        p_descriptionBuilder.append(p_command.toString());
        p_descriptionBuilder.append(" on Application "); //$NON-NLS-1$
        p_descriptionBuilder.append(p_applId);

        try
        {
            CdmwMDWAccessor l_theCDMWAccessor = CdmwMDWAccessor.getInstance();
            Application l_Application = l_theCDMWAccessor.getApplication(p_applId);
            ControlOrderType l_orderType = p_command.getOrderType();
            // For non-default orders this value only feeds the cool check below, where HOT never
            // triggers preparation.
            StartWarmth l_startWarmth = StartWarmth.HOT;
            if ( (l_orderType == ControlOrderType.DefaultRestart) ||
                 (l_orderType == ControlOrderType.DefaultStart) )
            {
                l_startWarmth = ConfigurationEntity.getInstance().getControlOrderConfiguration().getDefaultStartWarmth();
            }
            
            // Check if it is required to prepare start cool
            if ( (l_orderType == ControlOrderType.CoolRestart) ||
                 (l_orderType == ControlOrderType.CoolStart) ||
                 (l_startWarmth == StartWarmth.COOL) )
            {
                // A failed preparation ends the order here with REQUEST_ERROR, before any
                // initialise or restart call is made.
                if(!prepareApplicationCoolStart(l_Application, p_command))
                {
                    p_descriptionBuilder.append(l_erroKind).append(" preparing application for COOL start.");
                    l_erroKind = OrderResultType.REQUEST_ERROR;
                    return l_erroKind;
                }
            }
            else
            {
                // if not cool start, reset the cool data CAT attributes
                resetApplicationCoolDataCatAttributes(l_Application);
            }
            
            // Start orders record the requested warmth on the application before calling
            // initialise. Restart orders pick cold_restart or hot_restart directly and do not set
            // the warmth attribute.
            switch(l_orderType)
            {
            case DefaultStart:
            {
                //initialize the Application (start with default warmth attribute)
                setApplicationRequestedStartWarmth(l_Application, l_startWarmth);
                l_Application.initialise();
                break;
            }
            case ColdStart:
            {
                //initialize the Application with cold warmth attribute
                setApplicationRequestedStartWarmth(l_Application, StartWarmth.COLD);
                l_Application.initialise();
                break;
            }
            // The cool handling comes from the preparation step before the switch; the warmth
            // attribute itself is set to HOT.
            case CoolStart:
            {
                setApplicationRequestedStartWarmth(l_Application, StartWarmth.HOT);
                l_Application.initialise();
                break;
            }
            case HotStart:
            {
                //initialize the Application with hot warmth attribute
                setApplicationRequestedStartWarmth(l_Application, StartWarmth.HOT);
                l_Application.initialise();
                break;
            }
            // Any configured default other than COLD, including COOL, leads to hot_restart.
            case DefaultRestart:
            {
                //restart the Application with default warmth attribute
                if(l_startWarmth == StartWarmth.COLD)
                {
                    l_Application.cold_restart();
                }
                else
                {
                    l_Application.hot_restart();
                }
                break;
            }
            case ColdRestart:
            {
                //restart the application with cold warmth attribute
                l_Application.cold_restart();
                break;
            }
            // As with CoolStart, the cool part is the preparation done before the switch; the
            // restart call itself is hot.
            case CoolRestart:
            {
                //restart the Application with hot warmth attribute
                l_Application.hot_restart();
                break;
            }
            case HotRestart:
            {
                //restart the Application with hot warmth attribute
                l_Application.hot_restart();
                break;
            }
            case Stop:
            {
                // No warmth applies to a stop, but the cool data attributes were still reset
                // before the switch.
                l_Application.stop(StopKind.GRACEFUL);
                break;
            }
            // Reached for order types not listed above. The description names the error and
            // REQUEST_ERROR is returned at once.
            default:
            {
                p_descriptionBuilder.append(l_erroKind).append(" Unknown order.");
                l_erroKind = OrderResultType.REQUEST_ERROR;
                return l_erroKind;
            }
            }
            // Set only after the middleware call has returned without an exception.
            l_erroKind = OrderResultType.REQUEST_SUCCEED;
            p_descriptionBuilder.append(" performed successfully."); //$NON-NLS-1$
        }
        catch (IncompatibleStatus | SystemException
                | MdwConnectionNotEstablished l_exc)
        {
            p_descriptionBuilder.append(l_error);
            p_descriptionBuilder.append(l_exc.getMessage());
            // The exception is logged and described but not rethrown, so the method still notifies
            // and returns REQUEST_ERROR.
            this.getLogger().logMessage("ERROR", "ApplicationControlOrder", l_exc); //$NON-NLS-1$
        }
        notifyOrder(p_applId, l_erroKind, p_descriptionBuilder.toString());
        return l_erroKind;
    }

    /**
     * Applies a diagnostic level to the application by sending it to each of its processes that is
     * flagged as a diagnostic producer. The application is looked up in the in-memory APPLICATION
     * store. If it is not found, no process is contacted and an empty status list is passed on.
     * Each ProcessEmitter result becomes a RequestStatus: REQUEST_SUCCEED and REQUEST_TIMEOUT keep
     * their meaning, and anything else counts as REQUEST_ERROR. AbstractEmitter then derives the
     * overall result from that list and writes it into the caller's description.
     */
    @Override
    public OrderResultType forwardApplicationDiagnosticLevelOrder(
            String p_applId, DiagnosticLevel p_level, boolean p_isGeneration,
            StringBuilder p_descriptionBuilder)
    {
        OrderResultType l_erroKind = OrderResultType.REQUEST_ERROR;
        if (p_isGeneration)
        {
            this.getLogger().logMessage("INFO", "Execute set diagnostic generation level " + p_level + " on application " + p_applId); //$NON-NLS-1$
            p_descriptionBuilder.append("Change diagnostic generation level to ");
        }
        else
        {
            this.getLogger().logMessage("INFO", "Execute set diagnostic distribution level " + p_level + " on application " + p_applId); //$NON-NLS-1$
            p_descriptionBuilder.append("Change diagnostic distribution level to ");
        }
        p_descriptionBuilder.append(p_level);
        p_descriptionBuilder.append(" for Application "); //$NON-NLS-1$
        p_descriptionBuilder.append(p_applId);
        // One ProcessEmitter is created per call and shared by all processes of this order.
        ProcessEmitter l_procEmiter = new ProcessEmitter();
        ArrayList<RequestStatus> l_results = new ArrayList<RequestStatus>(0);
        ManagedObjectMemoryDAO l_dao = ManagedObjectManagerFactory.getInstance().getManager("APPLICATION");
        TSS_Application l_managedElement = (TSS_Application) l_dao.retrieve(p_applId);
        if (l_managedElement != null)
        {
            Iterator<TSS_Process> l_procIter = l_managedElement.getProcesses().iterator();
            while (l_procIter.hasNext())
            {
                TSS_Process l_proc = l_procIter.next();
                if (l_proc.isDiagnosticProducer())
                {
                    final String l_procId = l_proc.getManagedObjID();
                    RequestStatus l_status = RequestStatus.REQUEST_ERROR;
                    // Each process gets its own description builder, which is never merged into
                    // the caller's text. Only the per-process status feeds the overall result.
                    StringBuilder l_descriptionBuilder = new StringBuilder();
                    OrderResultType l_res = l_procEmiter.processDiagnosticLevelOrderImpl(l_procId, p_level, 
                            p_isGeneration, l_descriptionBuilder);
                    if (l_res == OrderResultType.REQUEST_SUCCEED)
                    {
                        l_status = RequestStatus.REQUEST_SUCCEED;
                    }
                    else if (l_res == OrderResultType.REQUEST_TIMEOUT)
                    {
                        l_status = RequestStatus.REQUEST_TIMEOUT;
                    }
                    l_results.add(l_status);
                }
            }
        }
        l_erroKind = AbstractEmitter.extractOverallResultFromRequestStatus(l_results, p_descriptionBuilder);
        notifyOrder(p_applId, l_erroKind, p_descriptionBuilder.toString());
        return l_erroKind;
    }
    
    /**
     * Uses the same fan-out as the diagnostic-level order, but sends a DiagnosticStatusType order
     * through processDiagnosticOrderImpl. The status mapping, and the empty list when the
     * application is not found, are the same.
     */
    @Override
    public OrderResultType forwardApplicationDiagnosticOrder(String p_applId,
            DiagnosticStatusType p_order, boolean p_isGeneration, StringBuilder p_descriptionBuilder)
    {
        if (p_isGeneration)
        {
            this.getLogger().logMessage("INFO", "Execute diagnostic generation order " + p_order + " on application " + p_applId); //$NON-NLS-1$
            p_descriptionBuilder.append("Diagnostic generation order ");
        }
        else
        {
            this.getLogger().logMessage("INFO", "Execute diagnostic distribution order " + p_order + " on application " + p_applId); //$NON-NLS-1$
            p_descriptionBuilder.append("Diagnostic distribution order ");
        }
        p_descriptionBuilder.append(p_order);
        p_descriptionBuilder.append(" for Application "); //$NON-NLS-1$
        p_descriptionBuilder.append(p_applId);
        ProcessEmitter l_procEmiter = new ProcessEmitter();
        ArrayList<RequestStatus> l_results = new ArrayList<RequestStatus>(0);
        ManagedObjectMemoryDAO l_dao = ManagedObjectManagerFactory.getInstance().getManager("APPLICATION");
        TSS_Application l_managedElement = (TSS_Application) l_dao.retrieve(p_applId);
        if (l_managedElement != null)
        {
            Iterator<TSS_Process> l_procIter = l_managedElement.getProcesses().iterator();
            while (l_procIter.hasNext())
            {
                TSS_Process l_proc = l_procIter.next();
                // Processes that are not diagnostic producers are skipped and add no entry to the
                // status list.
                if (l_proc.isDiagnosticProducer())
                {
                    final String l_procId = l_proc.getManagedObjID();
                    RequestStatus l_status = RequestStatus.REQUEST_ERROR;
                    StringBuilder l_descriptionBuilder = new StringBuilder();
                    OrderResultType l_res = l_procEmiter.processDiagnosticOrderImpl(l_procId, p_order,
                            p_isGeneration, l_descriptionBuilder);
                    if (l_res == OrderResultType.REQUEST_SUCCEED)
                    {
                        l_status = RequestStatus.REQUEST_SUCCEED;
                    }
                    else if (l_res == OrderResultType.REQUEST_TIMEOUT)
                    {
                        l_status = RequestStatus.REQUEST_TIMEOUT;
                    }
                    l_results.add(l_status);
                }
            }
        }
        OrderResultType l_erroKind = AbstractEmitter.extractOverallResultFromRequestStatus(l_results,
                p_descriptionBuilder);
        notifyOrder(p_applId, l_erroKind, p_descriptionBuilder.toString());
        return l_erroKind;
    }

    /**
     * Delegates to setRelavantIndicator with the application id and the masked status. Only
     * MdwConnectionNotEstablished is caught and turned into REQUEST_ERROR; any other exception
     * leaves the method without notifying.
     */
    @Override
    public OrderResultType forwardApplicationMaskedStatusOrder(
            String p_applId, ManagedElementMaskedStatusType p_orderType,
            StringBuilder p_descriptionBuilder)
    {
        final String l_error = " Error: "; //$NON-NLS-1$
        this.getLogger().logMessage("INFO", "Execute masked status " + p_orderType + " application Order on " + p_applId); //$NON-NLS-1$
        p_descriptionBuilder.append("Masked Status Order ");
        p_descriptionBuilder.append(p_orderType.name());
        p_descriptionBuilder.append(" on Application ");
        p_descriptionBuilder.append(p_applId);
        // Starts as null and is assigned on both the success and the caught-error path before
        // notifyOrder uses it.
        OrderResultType l_erroKind = null;
        try
        { 
            CdmwMDWAccessor l_cdmwAccessor = CdmwMDWAccessor.getInstance();
            l_cdmwAccessor.setRelavantIndicator(p_applId, p_orderType);
            l_erroKind = OrderResultType.REQUEST_SUCCEED;
            p_descriptionBuilder.append(" performed successfully.");
        }
        catch (MdwConnectionNotEstablished l_mdwConnectionNotEstablished)
        {
            this.getLogger().logMessage("ERROR", "ApplicationMaskedStatusOrder", l_mdwConnectionNotEstablished); //$NON-NLS-1$        
            p_descriptionBuilder.append(l_error);
            p_descriptionBuilder.append(l_mdwConnectionNotEstablished.getMessage());
            l_erroKind = OrderResultType.REQUEST_ERROR;   
        }    
        notifyOrder(p_applId, l_erroKind, p_descriptionBuilder.toString());
        return l_erroKind;
    }
}
