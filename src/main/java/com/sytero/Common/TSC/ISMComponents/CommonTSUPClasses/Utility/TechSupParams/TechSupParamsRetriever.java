/*
 * Reads one supervision setting, the maximum number of logical communication restart attempts,
 * from the offline configuration through its shared access object and returns it as a plain int.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.TechSupParams;

import com.sytero.EDM.EDA.ISMComponents.EDMCommonClasses.ExternalEDMCommonClasses.ISM_Offline4FConfAccessImpl;
import com.sytero.EDM.EDA.ISMComponents.EDMCommonClasses.InternalEDMCommonClasses.ISM_InternalEDM.ISM_Internal_Offline4FConfAccess.logger.InitializationException;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.MaxLogicalCommRestartAttemptType;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.TechnicalSupervisionConfiguration;

/**
 * Utility class to obtain TechnicalSupervisionParameters from the offline4F configuration.
 */
public class TechSupParamsRetriever {

	/**
	 *
	 * @return the MaxLogicalCommRestartAttempt from offline4F configuration.
	 * @throws InitializationException If configuration is not available.
	 */
	public static int maxLogicalCommRestartAttempt() throws InitializationException {
		ISM_Offline4FConfAccessImpl l_l2Offline4FConfAccess =  ISM_Offline4FConfAccessImpl.getInstance();
		// A fresh, empty configuration object is handed to the access call and then read, so the
		// access call has to run before any getter below.
		TechnicalSupervisionConfiguration l_offlineTechSupConfiguration = new TechnicalSupervisionConfiguration();

		l_l2Offline4FConfAccess.accessTechnicalSupervisionData(l_offlineTechSupConfiguration);
		// The value is reached through the nested supervision parameters, then unwrapped from its
		// wrapper type by getValue.
		MaxLogicalCommRestartAttemptType l_maxLogicalCommRestartAttempt =
				l_offlineTechSupConfiguration.getTechSupParams().getTechnicalSupervisionParams().getMaxLogicalCommRestartAttempt();
		return l_maxLogicalCommRestartAttempt.getValue();
	}
}
