/*
 * Checks the watch-directory form of asynchronous communication end to end. The factory refuses to
 * hand out an instance before init, and a waiter blocks until a notification for its transaction
 * id arrives in the watched directory. The response's item count and text are then read back.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.asyncommunications;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WatchDirASyncCommunicationTest {

	@Test
	void notifyUnblocksTheWaiterWhichThenReadsTheResponse(@TempDir Path p_dir) throws Exception {
		// Before init the factory throws IllegalStateException, so init must come first.
		assertThrows(IllegalStateException.class, ASyncCommunicationFactory::getASyncCommunication);
		// init(true) selects WatchDirASyncCommunication, as the next assertion checks.
		ASyncCommunicationFactory.init(true);
		IASyncComunication l_comm = ASyncCommunicationFactory.getASyncCommunication();
		assertInstanceOf(WatchDirASyncCommunication.class, l_comm);

		RecordingLogger l_logger = new RecordingLogger();
		CompletableFuture<Boolean> l_waited = CompletableFuture.supplyAsync(
				() -> l_comm.waitForEvent(new Operation(OperationType.BACKUP, p_dir.toString(), "tid42"), l_logger, 5));
		// Waits until the watcher has registered, so the notification below cannot arrive before
		// the directory is being watched.
		assertTrue(l_logger.m_registered.await(20, TimeUnit.SECONDS));

		assertTrue(l_comm.notifyFileSystemOperationCompleted(
				new Operation(OperationType.BACKUP, p_dir.toString(), 3, "disk1\ndisk2", "tid42")));
		assertTrue(l_waited.get(20, TimeUnit.SECONDS));

		// The response is read from the notified file itself.
		Operation l_response = new Operation(OperationType.BACKUP, p_dir.resolve("tid42").toString(), "tid42");
		((WatchDirASyncCommunication) l_comm).checkFileSystemOperationResponse(l_response);
		assertEquals(3, l_response.getItemNnumbers());
		// The two lines written as disk1 and disk2 come back joined by a single space.
		assertEquals("disk1 disk2", l_response.getResponse());
	}
}
