/*
 * Watches one directory through the default file system's WatchService and blocks until a given
 * file path is created or modified there, a time limit passes, or the thread is interrupted. The
 * constructor registers the directory and maps the returned key to it; processEvents then polls
 * the service in one-minute steps, matching each event's resolved child path against the target;
 * closeResource releases the service. Callers construct an observer, call processEvents once, then
 * call closeResource, as the watch-directory communication does in a finally block.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.asyncommunications;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.ILogger;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DirObserver {
	private final WatchService m_watcher;
	/**
	 * Maps each registered key back to its directory so an event's relative file name can be
	 * resolved to a full path; processEvents stops once this map is empty.
	 */
	private final Map<WatchKey,Path> keys;
	private boolean trace = false;
	private final int SECONDS_IN_MINUTE = 60;


	/**
	 * Directory registrations deliver events whose context is a Path, so this unchecked cast only
	 * narrows the type for ev.context().
	 */
	@SuppressWarnings("unchecked")
	static <T> WatchEvent<T> cast(WatchEvent<?> event) {
		return (WatchEvent<T>)event;
	}

	
	/**
	 * Register the given directory with the WatchService
	 */
	private void register(Path dir, ILogger p_logger) throws IOException {
		WatchKey key = dir.register(m_watcher, StandardWatchEventKinds.ENTRY_CREATE,
				StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY);
		if (trace) {


			// Registering the same directory again returns the existing key, so a previous entry
			// means an update rather than a new registration.
			Path prev = keys.get(key);
			if (prev == null) {
				p_logger.logMessage("INFO",String.format("Register watch service: %s\n", dir));
			} else {
				if (!dir.equals(prev)) {
					p_logger.logMessage("INFO",String.format("Update  watch service: %s -> %s\n", prev, dir));
				}
			}
		}
		keys.put(key, dir);
	}
	
	/**
	 * Creates a WatchService and registers the given directory
	 */
	protected DirObserver(Path dir, ILogger p_logger) throws IOException {
		this.m_watcher = FileSystems.getDefault().newWatchService();
		this.keys = new HashMap<WatchKey,Path>();
		
		// register directory and process its events
		this.trace = true;
		// If registration fails the service is closed before rethrowing, with any close failure
		// attached as suppressed, so a failed construction leaves no watcher open.
		try {
			register(dir, p_logger);
		} catch (IOException l_e) {
			try {
				this.m_watcher.close();
			} catch (IOException l_closeEx) {
				l_e.addSuppressed(l_closeEx);
			}
			throw l_e;
		}
	}
	
	private static boolean isTimeoutReached(Instant p_localInitialTime, long p_maxTineToWaitSeconds, ILogger p_logger){
		Instant l_localChecklTime = Instant.now();
		p_logger.logMessage("DEBUG_4", "Time related to check of timeout: " + l_localChecklTime);
		// getSeconds truncates and the test is strictly greater: with a 300-second limit, 300.9
		// elapsed seconds counts as 300 and is not yet a timeout.
		long l_elapsedSeconds = Duration.between( p_localInitialTime, l_localChecklTime ).getSeconds();
		p_logger.logMessage("DEBUG_4", "Time elapsed from start watch service: " +l_elapsedSeconds +" seconds!");
		return l_elapsedSeconds > p_maxTineToWaitSeconds;
	}

	/**
	 * Process all events for keys queued to the watcher
	 */
	protected boolean processEvents(String p_path, ILogger p_logger, long p_maxTimeToWaitInMinute) {

		// Minutes become seconds for isTimeoutReached, e.g. 5 minutes gives 300.
		long l_maxTineToWaitSeconds = p_maxTimeToWaitInMinute * SECONDS_IN_MINUTE;
		Instant l_localInitialTime = Instant.now();

		boolean l_eventTriggered = false;
		boolean l_operationCompleted = false;
        int l_occurrence = 0;
		while (!l_eventTriggered) {
			// wait for key to be signaled
			while(!l_operationCompleted && !l_eventTriggered) {

                WatchKey key;
                try {
                    // The one-minute poll bounds each wait, so a timeout is noticed up to about a
                    // minute late, and a target that already existed before registration is seen
                    // only after the first empty poll.
                    key = m_watcher.poll(1, TimeUnit.MINUTES);
                    if (key == null) {
                        p_logger.logMessage("DEBUG_4", "No events detected, but polling timeout!");
                        // An empty poll falls back to checking the file directly, which catches a
                        // target whose events were never delivered.
                        if (Files.exists(Paths.get(p_path))) {
                            l_eventTriggered = true;
                            l_operationCompleted = true;
                            p_logger.logMessage("DEBUG_4", "File detected!");
                        } else {
                            if (isTimeoutReached(l_localInitialTime, l_maxTineToWaitSeconds, p_logger)) {
                                l_eventTriggered = true;
                                l_operationCompleted = false;
                                p_logger.logMessage("WARN", "Exeed maximum time of " + l_maxTineToWaitSeconds + " without event requsted!");
                            } else {
                                p_logger.logMessage("DEBUG_4", "Expiration number " + l_occurrence);
                                l_occurrence++;
                            }
                        }
                        continue;
                    }

                    Path dir = keys.get(key);
                    if (dir == null) {
                        p_logger.logMessage("ERROR", "WatchKey not recognized!!");
                        continue;
                    }

                    for (WatchEvent<?> event : key.pollEvents()) {
                        WatchEvent.Kind kind = event.kind();

                        // Context for directory entry event is the file name of entry
                        WatchEvent<Path> ev = cast(event);
                        Path name = ev.context();
                        Path child = dir.resolve(name);

                        // Exact string equality: p_path must be formatted the way
                        // dir.resolve(name) prints, as Paths.get(path, tid).toString() is; deletes
                        // and other file names never match.
                        if ((kind == StandardWatchEventKinds.ENTRY_MODIFY || kind == StandardWatchEventKinds.ENTRY_CREATE) && child.toString().equals(p_path)) {
                            p_logger.logMessage("DEBUG_4", String.format("Event detected - %s: %s\n", event.kind().name(), child));
                            l_operationCompleted = true;
                            l_eventTriggered = true;
                            p_logger.logMessage("INFO", "Retrived requested event!");
                        } else {
                            p_logger.logMessage("DEBUG_4", String.format("Event detected is not of kind requested- %s: %s\n", event.kind().name(), child));
                            // Unrelated events also check the deadline, because a busy directory
                            // might never yield an empty poll.
                            if (isTimeoutReached(l_localInitialTime, l_maxTineToWaitSeconds, p_logger)) {
                                l_eventTriggered = true;
                                l_operationCompleted = false;
                                p_logger.logMessage("WARN", "Exeed maximum time of " + l_maxTineToWaitSeconds + " seconds without event requsted!");
                            }
                        }
                    }

                    // reset key and remove from set if directory no longer accessible
                    boolean valid = key.reset();
                    // reset puts the key back in the ready state so later events are queued; false
                    // means the directory can no longer be watched, and with its single directory
                    // removed the map empties and the current result is returned.
                    if (!valid) {
                        keys.remove(key);

                        // stop when all directories are inaccessible
                        p_logger.logMessage("ERROR", "Directory is no longer accessible");
                        if (keys.isEmpty()) {
                            return l_operationCompleted;
                        }
                    }
                }
				catch (InterruptedException l_x) {
                    p_logger.logMessage("ERROR", "Thread is interrupted!");
                    // An interrupt ends the wait at once, returning whatever completion state had
                    // been reached.
                    return l_operationCompleted;
				}

			}
        }
        return l_operationCompleted;
	}

	/**
	 * Close errors are logged rather than thrown, so calling this from a finally block does not
	 * replace the wait's result with an exception.
	 */
	public void closeResource(ILogger p_logger){
		try {
			this.m_watcher.close();
			p_logger.logMessage("INFO", "Watch service is closed!");
		} catch (IOException l_e) {
			p_logger.logMessage("ERROR", "Watch service is not closed for an error!", l_e);
		}

	}
}
