package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: runs a main class in a child JVM with the test classpath and extra environment
 * variables (which a JVM cannot set for itself), for the code under test that reads the environment or exits.
 */
public final class ChildJvm {

	/** Exit code and standard output of a finished child. */
	public static final class Result {
		public final int m_exitCode;
		public final String m_out;

		Result(int p_exitCode, String p_out) {
			m_exitCode = p_exitCode;
			m_out = p_out;
		}
	}

	private ChildJvm() {
	}

	public static Result run(Map<String, String> p_env, Class<?> p_mainClass) throws Exception {
		List<String> l_command = new ArrayList<>();
		l_command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		l_command.add("-cp");
		l_command.add(System.getProperty("java.class.path"));
		l_command.add(p_mainClass.getName());
		File l_outFile = File.createTempFile("childjvm", ".out");
		l_outFile.deleteOnExit();
		ProcessBuilder l_builder = new ProcessBuilder(l_command).redirectOutput(l_outFile)
				.redirectError(ProcessBuilder.Redirect.INHERIT);
		l_builder.environment().putAll(p_env);
		Process l_process = l_builder.start();
		if (!l_process.waitFor(60, TimeUnit.SECONDS)) {
			l_process.destroyForcibly();
			throw new AssertionError("child JVM did not end within 60 s");
		}
		return new Result(l_process.exitValue(), Files.readString(l_outFile.toPath(), StandardCharsets.UTF_8));
	}
}
