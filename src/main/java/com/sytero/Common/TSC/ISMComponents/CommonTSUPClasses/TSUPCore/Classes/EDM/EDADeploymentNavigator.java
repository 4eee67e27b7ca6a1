/*
 * Wraps a general configuration object and reaches the deployment's System through its common
 * managed-object section, reading through the stored object on each getSystem call rather than
 * caching the result.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.EDM;

import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.CommonDataConfiguration;

public class EDADeploymentNavigator {
	
	
	private final CommonDataConfiguration                        	   m_offlineGeneralConfig;

	public EDADeploymentNavigator(CommonDataConfiguration p_offlineGeneralConfig) {
		m_offlineGeneralConfig        = p_offlineGeneralConfig;
	}

	public com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.System getSystem() {
		return getOfflineGeneralConfig().getCommonMngObj().getSystem();

	}

	private CommonDataConfiguration getOfflineGeneralConfig() {
		return m_offlineGeneralConfig;
	}

		
}
