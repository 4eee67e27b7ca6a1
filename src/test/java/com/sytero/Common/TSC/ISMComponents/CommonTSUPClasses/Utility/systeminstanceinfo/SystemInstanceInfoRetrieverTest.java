/*
 * Checks that SystemInstanceInfoRetriever reads the mission and the system instance from its
 * environment and configuration. The parent test starts a child JVM with two environment variables
 * set. The child's main gathers everything the retriever returns onto one printed line. The parent
 * then compares its exit code and that line.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.systeminstanceinfo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.coflight.cpr.comw.commontech.readonlycollections.ReadOnlyListIterator;
import com.coflight.cpr.data.IOData.External.OperationalConfiguration.SystemOrganization.ATSUReadOnlyInterface;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.ChildJvm;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * MISSION and COF_EXTERNAL_DDS_DOMAIN are environment variables, so the retriever runs in a child
 * JVM; the CONF data comes from config/EDMConfiguration.properties (sys1, ATSU atsu1 with qa1).
 */
class SystemInstanceInfoRetrieverTest {

	/**
	 * The child JVM runs this main, given the class passed to ChildJvm.run; whatever it prints is
	 * what the parent sees as m_out.
	 */
	public static void main(String[] p_args) {
		StringBuilder l_line = new StringBuilder();
		l_line.append(SystemInstanceInfoRetriever.getEDASystemMissionInfo());
		l_line.append(' ').append(SystemInstanceInfoRetriever.accessEdaCONFInformation());
		ReadOnlyListIterator<ATSUReadOnlyInterface> l_atsus = SystemInstanceInfoRetriever.getEDAControlledATSUs();
		while (l_atsus.hasNext()) {
			ATSUReadOnlyInterface l_atsu = l_atsus.next();
			// Each ATSU adds a space, its text and a colon, then its partitions with no separator
			// between them, so atsu1 with qa1 gives " atsu1:qa1".
			l_line.append(' ').append(l_atsu).append(':');
			SystemInstanceInfoRetriever.getEDAMappingPartions(l_atsu).forEachRemaining(l_line::append);
		}
		// One println for the whole line, so the test only has to trim the trailing line
		// separator.
		System.out.println(l_line);
	}

	@Test
	void readsMissionAndOwnSystemInstanceWithItsAtsus() throws Exception {
		// An exit code of 0 means main returned without an uncaught exception.
		ChildJvm.Result l_result = ChildJvm.run(Map.of("MISSION", "MIL", "COF_EXTERNAL_DDS_DOMAIN", "7"),
				SystemInstanceInfoRetrieverTest.class);
		assertEquals(0, l_result.m_exitCode);
		assertEquals("MIL sys1 atsu1:qa1", l_result.m_out.trim());
	}
}
