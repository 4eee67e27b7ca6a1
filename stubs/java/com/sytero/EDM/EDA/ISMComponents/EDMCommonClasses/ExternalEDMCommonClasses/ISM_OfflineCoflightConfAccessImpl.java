// Stand-in for the EDM CoFlight offline access (com.sytero.EDM): reads the CONF part of EDMConfiguration.properties. Written from the project's callers.
package com.sytero.EDM.EDA.ISMComponents.EDMCommonClasses.ExternalEDMCommonClasses;

import com.coflight.cpr.comw.commontech.readonlycollections.ReadOnlyList;
import com.coflight.cpr.data.IOData.External.OperationalConfiguration.SystemOrganization.ATSUConfigurationReadOnlyInterface;
import com.coflight.cpr.data.IOData.External.OperationalConfiguration.SystemOrganization.ATSUReadOnlyInterface;
import com.coflight.cpr.data.IOData.External.OperationalConfiguration.SystemOrganization.QualificationAreaReadOnlyInterface;
import com.coflight.cpr.data.IOData.External.OperationalConfiguration.SystemOrganization.SystemInstanceReadOnlyInterface;
import com.sytero.EDM.EDA.ISMComponents.EDMCommonClasses.InternalEDMCommonClasses.ISM_InternalEDM.ISM_Internal_Offline4FConfAccess.logger.InitializationException;

import java.util.ArrayList;
import java.util.List;

/**
 * CoFlight CONF access. The real one reads the CONF data over DDS on the given domain; this one
 * reads this platform's system instance and its ATSUs from $TECHSUP_CORE/EDMConfiguration.properties.
 */
public class ISM_OfflineCoflightConfAccessImpl {

	private static final String LIST_SEPARATOR = ",";

	private static final ISM_OfflineCoflightConfAccessImpl sm_instance = new ISM_OfflineCoflightConfAccessImpl();

	private CONFProxy m_confProxy;

	private ISM_OfflineCoflightConfAccessImpl() {
	}

	public static ISM_OfflineCoflightConfAccessImpl getInstance() {
		return sm_instance;
	}

	/**
	 * (Re)reads the CONF data. The domain number is accepted but not used: the file stands in for
	 * the DDS domain. A missing or malformed file throws IllegalStateException (the callers expect
	 * no checked exception) whose cause is the InitializationException.
	 */
	public void init(int p_domainId) {
		try {
			final EDMConfigurationFile l_file = EDMConfigurationFile.load();
			final String l_name = l_file.getNonEmptyString("CONF.MySystemInstanceName");
			final List<ATSUReadOnlyInterface> l_atsus = new ArrayList<>();
			for (final String l_atsuName : l_file.getList("CONF.ATSUs", LIST_SEPARATOR)) {
				final List<QualificationAreaReadOnlyInterface> l_partitions = new ArrayList<>();
				for (final String l_partitionName : l_file.getList("CONF.ATSU." + l_atsuName + ".Partitions", LIST_SEPARATOR)) {
					l_partitions.add(new QualificationArea(l_partitionName));
				}
				l_atsus.add(new ATSU(l_atsuName, new ReadOnlyList<>(l_partitions)));
			}
			m_confProxy = new CONFProxy(new ConfUnitAccess(l_name, new SystemInstance(l_name, new ReadOnlyList<>(l_atsus))));
		} catch (InitializationException l_e) {
			throw new IllegalStateException("CoFlight CONF access initialisation failed (domain " + p_domainId + ")", l_e);
		}
	}

	/** The proxy built by the last successful init, or null before it. */
	public CONFProxy getCONFProxy() {
		return m_confProxy;
	}

	private static final class SystemInstance implements SystemInstanceReadOnlyInterface {
		private final String m_name;
		private final ReadOnlyList<ATSUReadOnlyInterface> m_atsus;

		SystemInstance(String p_name, ReadOnlyList<ATSUReadOnlyInterface> p_atsus) {
			m_name = p_name;
			m_atsus = p_atsus;
		}

		@Override
		public ReadOnlyList<ATSUReadOnlyInterface> getATSUs() {
			return m_atsus;
		}

		@Override
		public String toString() {
			return m_name;
		}
	}

	private static final class ATSU implements ATSUReadOnlyInterface, ATSUConfigurationReadOnlyInterface {
		private final String m_name;
		private final ReadOnlyList<QualificationAreaReadOnlyInterface> m_partitions;

		ATSU(String p_name, ReadOnlyList<QualificationAreaReadOnlyInterface> p_partitions) {
			m_name = p_name;
			m_partitions = p_partitions;
		}

		@Override
		public ATSUConfigurationReadOnlyInterface getConfiguration() {
			return this;
		}

		@Override
		public ReadOnlyList<QualificationAreaReadOnlyInterface> getPartitions() {
			return m_partitions;
		}

		@Override
		public String toString() {
			return m_name;
		}
	}

	private static final class QualificationArea implements QualificationAreaReadOnlyInterface {
		private final String m_name;

		QualificationArea(String p_name) {
			m_name = p_name;
		}

		@Override
		public String toString() {
			return m_name;
		}
	}
}
