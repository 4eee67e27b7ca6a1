// Stand-in for the EDM offline access library (com.sytero.EDM): interface of the offline configuration access. Written from the project's callers.
package com.sytero.EDM.EDA.ISMInterface;

import com.sytero.EDM.EDA.ISMComponents.EDMCommonClasses.InternalEDMCommonClasses.ISM_InternalEDM.ISM_Internal_Offline4FConfAccess.logger.InitializationException;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.CommonDataConfiguration;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.TechnicalSupervisionConfiguration;

/** Fills the given configuration objects from the offline EDM store. */
public interface ISM_Offline4FConfAccess {

	void accessGeneralData(CommonDataConfiguration p_config) throws InitializationException;

	void accessTechnicalSupervisionData(TechnicalSupervisionConfiguration p_config) throws InitializationException;
}
