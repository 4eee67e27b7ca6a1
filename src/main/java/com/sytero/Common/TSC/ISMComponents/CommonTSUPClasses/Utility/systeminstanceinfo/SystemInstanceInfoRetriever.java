/*
 * Reads the system's mission from an environment variable and looks up this system's CONF
 * instance, its ATSUs and each ATSU's partitions through the offline CONF access singleton. Every
 * instance lookup first initialises that access with a domain id taken from the environment, and
 * the ATSU listing performs a fresh lookup on each call.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.systeminstanceinfo;

import com.coflight.cpr.comw.commontech.readonlycollections.ReadOnlyListIterator;
import com.coflight.cpr.data.IOData.External.OperationalConfiguration.SystemOrganization.ATSUReadOnlyInterface;
import com.coflight.cpr.data.IOData.External.OperationalConfiguration.SystemOrganization.QualificationAreaReadOnlyInterface;
import com.coflight.cpr.data.IOData.External.OperationalConfiguration.SystemOrganization.SystemInstanceReadOnlyInterface;
import com.sytero.EDM.EDA.ISMComponents.EDMCommonClasses.ExternalEDMCommonClasses.ISM_OfflineCoflightConfAccessImpl;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.SystemMission;

public class SystemInstanceInfoRetriever
{
	private static final String COF_EXTERNAL_DDS_DOMAIN = "COF_EXTERNAL_DDS_DOMAIN";

	private static final String GECO_MISSION_ENV_VAR = "MISSION";

	public static SystemInstanceReadOnlyInterface accessEdaCONFInformation()
	{
		ISM_OfflineCoflightConfAccessImpl l_confAccess = ISM_OfflineCoflightConfAccessImpl.getInstance();
		String l_domainEnvVar = System.getenv(COF_EXTERNAL_DDS_DOMAIN);
		// An unset or non-numeric domain variable makes this parse throw NumberFormatException
		// before any initialisation happens.
		int l_domainId = new Integer(l_domainEnvVar);

		l_confAccess.init(l_domainId);

		SystemInstanceReadOnlyInterface l_systemInstance = null;
		// The instance is found by the name the CONF unit reports for this system itself.
		l_systemInstance = l_confAccess.getCONFProxy().getConfUnitAccess()
				.getSystemInstance(l_confAccess.getCONFProxy().getConfUnitAccess().getMySystemInstanceName());

		return l_systemInstance;
	}

	public static SystemMission getEDASystemMissionInfo()
	{
		String l_systemMission = System.getenv(GECO_MISSION_ENV_VAR);

		// Switching on a null String throws NullPointerException, so an unset MISSION variable
		// fails here instead of reaching the default.
		switch (l_systemMission)
		{
			case "CIV":
				return SystemMission.CIV;
			case "MIL":
				return SystemMission.MIL;
			case "CIV_MIL":
				return SystemMission.CIV_MIL;
			default:
				// Unknown missions are treated as civil
				return SystemMission.CIV;
		}

	}

	public static ReadOnlyListIterator<ATSUReadOnlyInterface> getEDAControlledATSUs()
	{
		// Re-runs the full domain initialisation and instance lookup, so the environment variable
		// must be set for this call too.
		ReadOnlyListIterator<ATSUReadOnlyInterface> l_controlled_atsus = SystemInstanceInfoRetriever
				.accessEdaCONFInformation().getATSUs().readOnlyListIterator();
		return l_controlled_atsus;

	}

	public static ReadOnlyListIterator<QualificationAreaReadOnlyInterface> getEDAMappingPartions(
			ATSUReadOnlyInterface theATSU)
	{
		ReadOnlyListIterator<QualificationAreaReadOnlyInterface> l_mapping_partitions = theATSU.getConfiguration()
				.getPartitions().readOnlyListIterator();
		return l_mapping_partitions;

	}

}
