package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl;

import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.TypeClasses.SupObject;

/**
 * This class represents the process level derivation of the class com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl.TSCOMProcessControlBase to be used by
 * components that not supports physical communication
 */
public abstract class TSCOMProcessControlImpl extends TSCOMProcessControlBase {
    // Methods implementation called by the TECHSUP
    
    /**
     * StartPCommunication. 
     */
    @Override
    public void startPCommunication(SupObject p_pCommId) {
        // Only logs the order; this class starts no physical communication.
        getLogger().log("INTERFACE", TSCUtility.composeLogInterfaceMessage("startPCommunication", p_pCommId));
    }
    
    /**
     * Stop physical communication with the supervised element. 
     */
    @Override
    public void stopPCommunication(SupObject p_pCommId) {
        // Only logs the order; nothing is stopped here.
        getLogger().log("INTERFACE", TSCUtility.composeLogInterfaceMessage("stopPCommunication", p_pCommId));
    }
    
    /**
     * OnStop.
     */
    @Override
    public void onStop() {
        // Delegates only; the trace and the stopComponent call live in the base class.
        super.onStop();
    }
}
