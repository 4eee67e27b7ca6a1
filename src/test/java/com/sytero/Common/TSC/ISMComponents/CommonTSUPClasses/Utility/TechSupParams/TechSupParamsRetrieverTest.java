/*
 * Checks that TechSupParamsRetriever.maxLogicalCommRestartAttempt returns the value from
 * EDMConfiguration.properties under the TECHSUP_CORE directory.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.TechSupParams;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class TechSupParamsRetrieverTest {

	@Test
	void readsMaxLogicalCommRestartAttemptFromTheOfflineConfiguration() throws Exception {
		Properties l_edm = new Properties();
		try (Reader l_in = Files.newBufferedReader(Paths.get(System.getenv("TECHSUP_CORE"), "EDMConfiguration.properties"))) {
			l_edm.load(l_in);
		}
		// The file's value is trimmed before parsing, because trailing spaces would make
		// Integer.parseInt throw.
		assertEquals(Integer.parseInt(l_edm.getProperty("TechnicalSupervisionParams.MaxLogicalCommRestartAttempt").trim()),
				TechSupParamsRetriever.maxLogicalCommRestartAttempt());
	}
}
