package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl;

import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.ManagedObjectStatus.TypeClasses.PhysicalCommunicationTechnicalStatusType;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.TypeClasses.SupObject;
import com.sytero.Common.TSC.ISMInterfaces.TECHSUP.L1_ManageableComponentStatusNotification;

import eu.cardamom.CdmwPlatformMngt.ManagedElementContexts.ProcessContext;
import eu.cardamom.CdmwPlatformMngt.ProcessDelegatePackage.NotReadyToRun;

import org.omg.CORBA.ORB;

/**
 * This class represents the process level derivation of the class com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl.TSCOMProcessControlBase.
 * It includes all the elements that the client component must implement in order to support the physical communication with
 * the supervised element
 */
public abstract class TSCOMProcessPhyCommImpl extends TSCOMProcessControlBase implements L1_ManageableComponentStatusNotification {
    // Attribute declaration
    
    /**
     * phy com observer
     */
    protected PhyCommObserver m_observer;
    
    /**
     * ORB
     */
    protected ORB m_orb = null;
    protected ProcessContext m_procCtx = null;
    
    // Constructors
    public TSCOMProcessPhyCommImpl() {
        super();
        // The observer stays null until onRun. Calling setPComunication before onRun
        // throws NullPointerException.
        m_observer = null;
    }
    
    // methods
    
    /**
     * OnRun creates the observer object and start it
     */
    public void onRun() throws NotReadyToRun {
        getLogger().log("INTERFACE", TSCUtility.composeLogInterfaceMessage("onRun"));
        m_orb = this.getORB();
        this.m_procCtx = this.convertContexts();
        // The observer is built from this instance, the process context and the ORB. It registers
        // for notification before all physical communications are started.
        m_observer = new PhyCommObserver(this, this.m_procCtx, m_orb);
        m_observer.registryForNotification();
        m_observer.startAllPhyComm();
        getLogger().log("DEBUG_1", "TSCOMProcessPhyCommImpl::onRun() is completed");
    }
    
    /**
     * OnStop stops the observer object.
     */
    @Override
    public void onStop() {
        getLogger().log("INTERFACE", TSCUtility.composeLogInterfaceMessage("onStop"));
        // Physical communications are stopped before super.onStop calls stopComponent. The
        // "onStop" interface entry is logged twice, here and in the base class.
        if (m_observer != null) {
            m_observer.stopAllPhyComm();
        }
        super.onStop();
        getLogger().log("DEBUG_1", "TSCOMProcessPhyCommImpl::onStop() is completed");
    }
    
    @Override
    public void setPComunication(final PhysicalCommunicationTechnicalStatusType p_pCommType, final SupObject p_objId) {
        getLogger().log("INTERFACE", TSCUtility.composeLogInterfaceMessage("setPComunication", p_objId, p_pCommType));
        // The observer takes the object id first and the status type second, the reverse of this
        // method's parameter order.
        m_observer.setPComunication(p_objId, p_pCommType);
    }
}
