package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.asyncommunications;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each wait would last minutes if it did not end as tested, so the 20 s bounds catch a failure. */
class DirObserverTest {

	@Test
	void otherFilesEndTheWaitOnceTheTimeLimitIsPassed(@TempDir Path p_dir) throws Exception {
		RecordingLogger l_logger = new RecordingLogger();
		DirObserver l_observer = new DirObserver(p_dir, l_logger);
		try {
			// A limit of 0 minutes is passed one second after the start; each unrelated file checks it.
			CompletableFuture<Boolean> l_waited = CompletableFuture.supplyAsync(
					() -> l_observer.processEvents(p_dir.resolve("awaited").toString(), l_logger, 0));
			for (int l_i = 0; l_i < 100 && !l_waited.isDone(); l_i++) {
				Files.createFile(p_dir.resolve("other" + l_i));
				Thread.sleep(200);
			}
			assertFalse(l_waited.get(1, TimeUnit.SECONDS));
		} finally {
			l_observer.closeResource(l_logger);
		}
	}

	@Test
	void returnsAtOnceWhenTheWatchedDirectoryIsGone(@TempDir Path p_parent) throws Exception {
		Path l_dir = Files.createDirectory(p_parent.resolve("watched"));
		RecordingLogger l_logger = new RecordingLogger();
		DirObserver l_observer = new DirObserver(l_dir, l_logger);
		try {
			CompletableFuture<Boolean> l_waited = CompletableFuture.supplyAsync(
					() -> l_observer.processEvents(l_dir.resolve("awaited").toString(), l_logger, 5));
			Files.delete(l_dir);
			assertFalse(l_waited.get(20, TimeUnit.SECONDS));
		} finally {
			l_observer.closeResource(l_logger);
		}
	}
}
