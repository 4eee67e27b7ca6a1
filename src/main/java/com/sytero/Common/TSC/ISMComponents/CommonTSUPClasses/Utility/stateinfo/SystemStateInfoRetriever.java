package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.stateinfo;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.stateinfo.data.SystemState;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.stateinfo.data.SystemStateInfoType;
import com.sytero.EDM.EDA.ISMComponents.EDMCommonClasses.ExternalEDMCommonClasses.ISM_Offline4FConfAccessImpl;
import com.sytero.EDM.EDA.ISMComponents.EDMCommonClasses.InternalEDMCommonClasses.ISM_InternalEDM.ISM_Internal_Offline4FConfAccess.logger.InitializationException;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.CommonDataConfiguration;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.StateInfoType;

/**
 * Maps the EDA state info and context onto SystemStateInfoType, and tells whether this runs on a
 * playback platform.
 */
public class SystemStateInfoRetriever {

    /**
     * This decorator method is used to retrieve the current setup system state
     * information and context from the EDA offline data access store via the
     * corresponding L2 offline access implementation.
     * @return The currently setup system state information.
     * @throws InitializationException In case the access component to the
     * stores has not been initialized properly yet.
     */
    public static SystemStateInfoType getEDASystemStateInfo() throws InitializationException {

        /* Receive a reference to the EDA offline data access component */
        ISM_Offline4FConfAccessImpl l_l2Offline4FConfAccess = ISM_Offline4FConfAccessImpl.getInstance();

        /* Initialize the result to be returned */
        SystemStateInfoType l_stateInfoType = new SystemStateInfoType();

        /* Retrieve the available general data */
        CommonDataConfiguration l_offlineGeneralDataConfig = new CommonDataConfiguration();
        l_l2Offline4FConfAccess.accessGeneralData(l_offlineGeneralDataConfig);

        /* Retrieve the state info from the general data */
        StateInfoType l_edaStateInfoType = l_offlineGeneralDataConfig.getCommonMngObj().getSystem().getSystemStateInfo();

        // A missing (null) state info, or any value other than the three listed, maps to
        // OPERATIONAL.
        if (l_edaStateInfoType == null) {
            l_stateInfoType.setStateInfo(SystemState.OPERATIONAL);
        } else switch (l_edaStateInfoType) {
        case OPERATIVE:
                // The EDA constant OPERATIVE corresponds to OPERATIONAL here, as the two enums
                // name it differently.
                l_stateInfoType.setStateInfo(SystemState.OPERATIONAL);
            break;
        case TEST:
            l_stateInfoType.setStateInfo(SystemState.TEST);
            break;
        case TRAINING:
            l_stateInfoType.setStateInfo(SystemState.TRAINING);
            break;
        default:
    		/* Set the state info to the default value of OPERATIONAL */
            l_stateInfoType.setStateInfo(SystemState.OPERATIONAL);
            break;
        }

        String l_contextStr = l_offlineGeneralDataConfig.getCommonMngObj().getSystem().getSystemContext().getValue();
        // The context arrives as text; parseShort throws NumberFormatException unless it is a
        // decimal within -32768..32767, so "40000" fails.
        short l_context = Short.parseShort(l_contextStr);
        l_stateInfoType.setContext(l_context);

        return l_stateInfoType;
    }

    public static boolean isPlaybackPlatform(){

          // Only the presence of this variable is tested; its value is never read.
          return null != System.getenv("COF_EXTERNAL_DDS_DOMAIN_Session1") ;
    }

}
