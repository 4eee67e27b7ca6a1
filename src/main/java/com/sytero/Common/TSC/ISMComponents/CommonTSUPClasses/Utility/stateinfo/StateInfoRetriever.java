package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.stateinfo;

import com.sytero.EDM.EDA.ISMComponents.EDMCommonClasses.ExternalEDMCommonClasses.ISM_Offline4FConfAccessImpl;
import com.sytero.EDM.EDA.ISMComponents.EDMCommonClasses.InternalEDMCommonClasses.ISM_InternalEDM.ISM_Internal_Offline4FConfAccess.logger.InitializationException;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.CommonDataConfiguration;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.StateInfoType;

/**
 * Utility class which is able to retrieve the currently setup system state info
 * from the EDA which is stored in an offline fashion.
 */
public class StateInfoRetriever {

	/**
	 * This decorator method is used to retrieve the current setup system state
	 * information from the EDA offline data access store via the corresponding
	 * L2 offline access implementation. This operation may return
	 * <code>null</code> in which case no valid state information was found in
	 * the store.
	 * 
	 * @return The currently setup system state information.
	 * @throws InitializationException
	 *             In case the access component to the stores has not been
	 *             initialized properly yet.
	 */
	public static StateInfoType accessEDATechnicalInformation()
			throws InitializationException {

		/* Receive a reference to the EDA offline data access component */
		ISM_Offline4FConfAccessImpl l_l2Offline4FConfAccess = ISM_Offline4FConfAccessImpl
				.getInstance();

		/* Initialize the result to be returned */
		StateInfoType l_stateInfoType = null;

		/* Retrieve the available general data */
		CommonDataConfiguration l_offlineGeneralDataConfig = new CommonDataConfiguration();
		// The configuration object is handed in to be filled; the state info can be read from it
		// only after this call.
		l_l2Offline4FConfAccess.accessGeneralData(l_offlineGeneralDataConfig);

		/* Retrieve the state info from the general data */
		l_stateInfoType = l_offlineGeneralDataConfig.getCommonMngObj()
				.getSystem().getSystemStateInfo();

		// This may be null when the store holds no state info, and no NoStateInfoFoundException is
		// thrown for that case, so callers must check for null.
		return l_stateInfoType;
	}
}
