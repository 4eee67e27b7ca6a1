package com.sytero.Common.TSC.ISMInterfaces.Transversal;

import com.sytero.Common.TSC.ISMData.ManageableComponent.TypeClasses.RedundacyState;
import com.sytero.Common.TSC.ISMData.ManageableComponent.TypeClasses.RestartWarmth;
import com.sytero.Common.TSC.ISMData.TECHSUP.CoolDataCategoriesData;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.ATSUName;
import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.TypeClasses.SupObject;

/**
 * Manageable component base control interface.
 */
public interface L1_ManageableComponentControlOrders
{
	/**
	 * Initialises the component from the restart type, the redundancy state, the cool data status
	 * and the name of the ATSU hosting this component.
	 */
	void initialiseComponent( RestartWarmth p_initType, RedundacyState  p_redState, CoolDataCategoriesData p_coolDataStatus, ATSUName p_thisATSUName );
	
	/** This shall switch the component between primary and backup */
	void switchComponentPrimaryBackup();
	/** This method shall start the Physical Communication for the given object */
	void startPCommunication( SupObject p_object );

	/** This method shall stop the Physical Communication for the given object */
	public void stopPCommunication( SupObject p_object );
	
	/**This method shall stop the component */
	void stopComponent();
	
	/**
	 * Liveness query; returns true while the component reports itself alive, separate from the
	 * control orders above.
	 */
	public boolean isAlive();

	
}
