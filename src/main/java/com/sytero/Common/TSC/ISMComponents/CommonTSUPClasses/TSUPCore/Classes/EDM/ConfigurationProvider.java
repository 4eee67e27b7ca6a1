/*
 * Loads the offline general and technical-supervision configuration once, through the offline
 * configuration access object, into two objects that a single shared instance then hands out. The
 * first getInstance call runs the loading constructor, and every later call returns that same
 * instance, so all callers see the same configuration objects. getDeploymentNavigator wraps the
 * general configuration in a fresh navigator on each call.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.EDM;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.EDM.EDA.ISMComponents.EDMCommonClasses.ExternalEDMCommonClasses.ISM_Offline4FConfAccessImpl;
import com.sytero.EDM.EDA.ISMComponents.EDMCommonClasses.InternalEDMCommonClasses.ISM_InternalEDM.ISM_Internal_Offline4FConfAccess.logger.InitializationException;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.CommonDataConfiguration;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.TechnicalSupervisionConfiguration;
import com.sytero.EDM.EDA.ISMInterface.ISM_Offline4FConfAccess;

public class ConfigurationProvider {
	
	private final CommonDataConfiguration          m_offlineGeneralConfig;
	private final TechnicalSupervisionConfiguration  m_offlineTechSupConfiguration;
	private static ConfigurationProvider sm_thiz;
	
	private ConfigurationProvider() {
		
		ISM_Offline4FConfAccess  l_anL2Offline4FConfAccess = ISM_Offline4FConfAccessImpl.getInstance();

		m_offlineGeneralConfig = new CommonDataConfiguration();
		m_offlineTechSupConfiguration = new TechnicalSupervisionConfiguration();
		
		// Both objects are created before the try. If loading fails, the fatal message is logged
		// and no exception leaves the constructor, so the getters still return those objects,
		// filled only as far as loading got.
		try {
			
 			l_anL2Offline4FConfAccess.accessGeneralData(m_offlineGeneralConfig);
			l_anL2Offline4FConfAccess.accessTechnicalSupervisionData(m_offlineTechSupConfiguration);
			
			ConfigurationEntity.getLogger().logMessage("INFO", "EDM_DATA_LOADED");
		}
		catch(InitializationException l_excIntializationException) {
			ConfigurationEntity.getLogger().logMessage("FATAL", "OFFLINE_CONFIGURATION_ERROR",l_excIntializationException);		
		}
		
	}
	
	public static ConfigurationProvider getInstance() {
		if (sm_thiz==null) {
			sm_thiz = new ConfigurationProvider();
		}
		
		return sm_thiz;
	}
	
	public EDADeploymentNavigator getDeploymentNavigator() {
		return new EDADeploymentNavigator(getSystemDataConfiguration());
	}
			
	public CommonDataConfiguration getSystemDataConfiguration() {
		return m_offlineGeneralConfig;
	}
	
	public TechnicalSupervisionConfiguration getTechnicalSupConf() {
		return m_offlineTechSupConfiguration;
	}

		
}
