/*
 * Abstract component base that manages physical communications through a PhyCommObserver held
 * alongside the managed element context. cdmw_start_component resolves the context and the ORB,
 * builds the observer, registers it for notifications and starts every communication.
 * ccm_passivate stops them all before the base passivation runs. Status updates arriving through
 * setPComunication are forwarded to the same observer, so it must already exist when passivation
 * or updates arrive.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl;

import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.ManagedObjectStatus.TypeClasses.PhysicalCommunicationTechnicalStatusType;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.TypeClasses.SupObject;
import com.sytero.Common.TSC.ISMInterfaces.TECHSUP.L1_ManageableComponentStatusNotification;

import eu.cardamom.CdmwPlatformMngt.ManagedComponentPackage.BadOrder;
import eu.cardamom.CdmwPlatformMngt.ManagedElementContexts.ManagedElementContext;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.Components.IllegalState;

public abstract class TSCOMCCMPhyCommImpl extends TSCOMCCMBase implements L1_ManageableComponentStatusNotification
{
	private ManagedElementContext m_elementContext;
	private PhyCommObserver m_observer;

	@Override
	public void ccm_passivate() 
	{
		getLogger().log("INTERFACE", TSCUtility.composeLogInterfaceMessage("ccm_passivate"));
		// Relies on the observer created in cdmw_start_component; communications are stopped
		// before the superclass calls stopComponent.
		getPhyCommObserver().stopAllPhyComm();
		super.ccm_passivate();
		getLogger().log("DEBUG_1", "TSCOMCCMPhyCommImpl::ccm_passivate() is completed");
	}

	public void cdmw_start_component() throws BadOrder 
	{
		getLogger().log("INTERFACE", TSCUtility.composeLogInterfaceMessage("cdmw_start_component"));
		
		// The context is stored before the observer is built, and the observer receives it through
		// the getter.
		setElementContext(convertContexts());
		ORB l_orb = null;
		try {
			// The ORB is taken from the component's CCM object; on IllegalState the error is
			// logged, the ORB stays null and the observer is still constructed with it.
			l_orb = ((ObjectImpl)getSessionContext().get_CCM_object())._orb();
		}
		catch(IllegalState l_ex) {
			getLogger().log("ERROR", "Unable to instantiate CCM - Illegal state", l_ex);
		}
		
		setPhyCommObserver(new PhyCommObserver(this, getElementContext(), l_orb));
		
		getPhyCommObserver().registryForNotification();
		getPhyCommObserver().startAllPhyComm();
        
        getLogger().log("DEBUG_1", "TSCOMCCMPhyCommImpl::cdmw_start_component() is completed");
	}
	   
	public ManagedElementContext getElementContext() {
		return m_elementContext;
	}
	  	
	public PhyCommObserver getPhyCommObserver() {
		return m_observer;
	}

	public void setElementContext(ManagedElementContext p_elementContext) {
		this.m_elementContext = p_elementContext;
	}

	@Override
	public void setPComunication (PhysicalCommunicationTechnicalStatusType p_pCommType, SupObject p_objId) 
	{
		getLogger().log("INTERFACE", TSCUtility.composeLogInterfaceMessage("setPComunication", p_objId, p_pCommType));
		// Forwards to the observer with the arguments in the opposite order, object id first.
		getPhyCommObserver().setPComunication(p_objId, p_pCommType);
	}
   
	public void setPhyCommObserver(PhyCommObserver observer) {
		this.m_observer = observer;
	}

}
