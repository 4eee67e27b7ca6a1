/*
 * Runs SystemStateInfoRetriever in a child JVM pointed at an edited copy of the configuration,
 * then compares the single line the child prints.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.stateinfo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.ChildJvm;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.stateinfo.data.SystemStateInfoType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The state info is read from $TECHSUP_CORE/EDMConfiguration.properties and the playback flag from
 * the environment, so both run in a child JVM on a copy of the project's file set to TRAINING, 12.
 */
class SystemStateInfoRetrieverTest {

	/**
	 * Entry point of the child JVM: it prints the technical information, state info, context and
	 * playback flag, separated by spaces.
	 */
	public static void main(String[] p_args) throws Exception {
		SystemStateInfoType l_info = SystemStateInfoRetriever.getEDASystemStateInfo();
		System.out.println(StateInfoRetriever.accessEDATechnicalInformation() + " " + l_info.getStateInfo() + " "
				+ l_info.getContext() + " " + SystemStateInfoRetriever.isPlaybackPlatform());
	}

	@Test
	void mapsStateInfoAndContextAndDetectsPlayback(@TempDir Path p_dir) throws Exception {
		// The replacements expect the project file to hold OPERATIVE and context 1 on its own
		// line; the trailing newline stops 1 from matching a prefix such as 10.
		String l_edm = Files.readString(Paths.get(System.getenv("TECHSUP_CORE"), "EDMConfiguration.properties"))
				.replace("System.SystemStateInfo=OPERATIVE", "System.SystemStateInfo=TRAINING")
				.replace("System.SystemContext=1\n", "System.SystemContext=12\n");
		Files.writeString(p_dir.resolve("EDMConfiguration.properties"), l_edm);

		// The child's environment also sets COF_EXTERNAL_DDS_DOMAIN_Session1, and with it set the
		// expected playback flag is true.
		ChildJvm.Result l_result = ChildJvm.run(
				Map.of("TECHSUP_CORE", p_dir.toString(), "COF_EXTERNAL_DDS_DOMAIN_Session1", ""),
				SystemStateInfoRetrieverTest.class);
		// A non-zero exit means main threw, in which case the output check below would mean
		// nothing.
		assertEquals(0, l_result.m_exitCode);
		// accessEDATechnicalInformation and getStateInfo both give TRAINING from the edited file,
		// and the context is 12.
		assertEquals("TRAINING TRAINING 12 true", l_result.m_out.trim());
	}
}
