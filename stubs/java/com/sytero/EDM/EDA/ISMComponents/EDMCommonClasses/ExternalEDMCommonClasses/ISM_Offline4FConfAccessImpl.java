// Stand-in for the EDM offline access library (com.sytero.EDM): fills the EDM configuration from EDMConfiguration.properties. Written from the project's callers.
package com.sytero.EDM.EDA.ISMComponents.EDMCommonClasses.ExternalEDMCommonClasses;

import com.sytero.EDM.EDA.ISMComponents.EDMCommonClasses.InternalEDMCommonClasses.ISM_InternalEDM.ISM_Internal_Offline4FConfAccess.logger.InitializationException;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.ApplicationStatusMapping;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.CommonDataConfiguration;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.CommonMngObj;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.ComponentGroupStatusMapping;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.ComponentStatusMapping;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.DiagnosticInfos;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.DiagnosticLevelType;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.InitialDiagnosticOperativeLevel;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.InitialDiagnosticTestLevel;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.ManagedObjIDType;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.ManagedObjectTechnicalStatusType;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.MaxLogicalCommRestartAttemptType;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.MaxProcessRestartAttemptType;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.MaxRateOfProducedDiagnosticMessagesPerMinuteType;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.MaxRateProducedDiagnosticMessagesPerMinute;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.NodeStatusMapping;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.NodeTechnicalStatusType;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.PartitionStatusMapping;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.PhysicalCommStatusMapping;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.ProcessStatusMapping;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.StateInfoType;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.SystemContextType;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.TechSupParams;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.TechnicalSupervisionConfiguration;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.TechnicalSupervisionParams;
import com.sytero.EDM.EDA.ISMInterface.ISM_Offline4FConfAccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Offline EDM access. Each call reads $TECHSUP_CORE/EDMConfiguration.properties afresh and fills
 * the given object; nothing is filled when the file or any key is missing or malformed.
 */
public class ISM_Offline4FConfAccessImpl implements ISM_Offline4FConfAccess {

	private static final String LIST_SEPARATOR = ",";
	private static final String FIELD_SEPARATOR = "\\s+";

	private static final ISM_Offline4FConfAccessImpl sm_instance = new ISM_Offline4FConfAccessImpl();

	private ISM_Offline4FConfAccessImpl() {
	}

	public static ISM_Offline4FConfAccessImpl getInstance() {
		return sm_instance;
	}

	@Override
	public void accessGeneralData(CommonDataConfiguration p_config) throws InitializationException {
		final EDMConfigurationFile l_file = EDMConfigurationFile.load();

		final com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.System l_system =
				new com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.System(
						l_file.getEnum("System.SystemStateInfo", StateInfoType.class),
						new SystemContextType(l_file.getNonEmptyString("System.SystemContext")));

		final List<MaxRateProducedDiagnosticMessagesPerMinute> l_rates = new ArrayList<>();
		final String l_ratesKey = "DiagnosticInfos.MaxRateProducedDiagnosticMessagesPerMinute";
		for (final String[] l_entry : getEntries(l_file, l_ratesKey, 2)) {
			l_rates.add(new MaxRateProducedDiagnosticMessagesPerMinute(new ManagedObjIDType(l_entry[0]),
					new MaxRateOfProducedDiagnosticMessagesPerMinuteType(l_file.parseInt(l_ratesKey, l_entry[1]))));
		}

		final List<InitialDiagnosticOperativeLevel> l_operative = new ArrayList<>();
		final String l_operativeKey = "DiagnosticInfos.InitialDiagnosticOperativeLevel";
		for (final String[] l_entry : getEntries(l_file, l_operativeKey, 3)) {
			l_operative.add(new InitialDiagnosticOperativeLevel(new ManagedObjIDType(l_entry[0]),
					new DiagnosticLevelType(l_file.parseInt(l_operativeKey, l_entry[1])),
					new DiagnosticLevelType(l_file.parseInt(l_operativeKey, l_entry[2]))));
		}

		final List<InitialDiagnosticTestLevel> l_test = new ArrayList<>();
		final String l_testKey = "DiagnosticInfos.InitialDiagnosticTestLevel";
		for (final String[] l_entry : getEntries(l_file, l_testKey, 3)) {
			l_test.add(new InitialDiagnosticTestLevel(new ManagedObjIDType(l_entry[0]),
					new DiagnosticLevelType(l_file.parseInt(l_testKey, l_entry[1])),
					new DiagnosticLevelType(l_file.parseInt(l_testKey, l_entry[2]))));
		}

		p_config.setCommonMngObj(new CommonMngObj(l_system));
		p_config.setDiagnosticInfos(new DiagnosticInfos(l_rates, l_operative, l_test));
	}

	@Override
	public void accessTechnicalSupervisionData(TechnicalSupervisionConfiguration p_config) throws InitializationException {
		final EDMConfigurationFile l_file = EDMConfigurationFile.load();
		final Class<ManagedObjectTechnicalStatusType> l_mo = ManagedObjectTechnicalStatusType.class;

		final TechnicalSupervisionParams l_params = new TechnicalSupervisionParams(
				new MaxProcessRestartAttemptType(l_file.getInt("TechnicalSupervisionParams.MaxProcessRestartAttempt")),
				new MaxLogicalCommRestartAttemptType(l_file.getInt("TechnicalSupervisionParams.MaxLogicalCommRestartAttempt")));

		p_config.setTechSupParams(new TechSupParams(l_params,
				new PartitionStatusMapping(getMapping(l_file, "PartitionStatusMapping", PartitionStatusMapping.STATUSES, l_mo)),
				new ApplicationStatusMapping(getMapping(l_file, "ApplicationStatusMapping", ApplicationStatusMapping.STATUSES, l_mo)),
				new NodeStatusMapping(getMapping(l_file, "NodeStatusMapping", NodeStatusMapping.STATUSES, NodeTechnicalStatusType.class)),
				new ProcessStatusMapping(getMapping(l_file, "ProcessStatusMapping", ProcessStatusMapping.STATUSES, l_mo)),
				new ComponentStatusMapping(getMapping(l_file, "ComponentStatusMapping", ComponentStatusMapping.STATUSES, l_mo)),
				new ComponentGroupStatusMapping(getMapping(l_file, "ComponentGroupStatusMapping", ComponentGroupStatusMapping.STATUSES, l_mo)),
				new PhysicalCommStatusMapping(getMapping(l_file, "PhysicalCommStatusMapping", PhysicalCommStatusMapping.STATUSES, l_mo))));
	}

	/** Reads the keys "<p_mappingName>.<status>" for every status of the mapping. */
	private static <E extends Enum<E>> Map<String, E> getMapping(EDMConfigurationFile p_file, String p_mappingName,
			String[] p_statuses, Class<E> p_type) throws InitializationException {
		final Map<String, E> l_mapping = new HashMap<>();
		for (final String l_status : p_statuses) {
			l_mapping.put(l_status, p_file.getEnum(p_mappingName + "." + l_status, p_type));
		}
		return l_mapping;
	}

	/** Splits a list value into entries of exactly p_fields whitespace-separated fields. */
	private static List<String[]> getEntries(EDMConfigurationFile p_file, String p_key, int p_fields)
			throws InitializationException {
		final List<String[]> l_entries = new ArrayList<>();
		for (final String l_item : p_file.getList(p_key, LIST_SEPARATOR)) {
			final String[] l_fields = l_item.split(FIELD_SEPARATOR);
			if (l_fields.length != p_fields) {
				throw new InitializationException("Entry \"" + l_item + "\" of key " + p_key + " needs " + p_fields + " fields");
			}
			l_entries.add(l_fields);
		}
		return l_entries;
	}
}
