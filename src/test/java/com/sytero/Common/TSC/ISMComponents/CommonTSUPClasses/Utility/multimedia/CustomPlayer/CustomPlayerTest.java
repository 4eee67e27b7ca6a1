/*
 * Checks that CustomPlayer.play blocks the caller for at least the clip's length, leaves the
 * player stopped and can be repeated. It also checks that a call made during playback waits for
 * the running clip and then plays a whole one, and that a file that is not audio leaves the player
 * unknown. Each test writes its own file into a temporary directory. Long waits are bounded by
 * assertTimeoutPreemptively or timed gets.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.multimedia.CustomPlayer;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** CustomPlayer is a JFrame: these need a display (.ci/run starts Xvfb); the Clip comes from the sound-device stand-in. */
class CustomPlayerTest {

	/**
	 * Minimum duration expected for one play of the generated clip.
	 */
	private static final long HALF_SECOND_MS = 500;

	/** Writes half a second of silence, 8000 frames a second. */
	private static CustomPlayer halfSecondOfSilence(Path p_dir) throws Exception {
		// 8000 Hz, 16-bit signed little-endian mono, so each frame takes 2 bytes.
		AudioFormat l_format = new AudioFormat(8000f, 16, 1, true, false);
		Path l_wav = p_dir.resolve("silence.wav");
		// 8000 zero bytes at 2 bytes a frame are 4000 frames, and 4000 frames at 8000 Hz last 0.5
		// s, matching HALF_SECOND_MS.
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[8000]), l_format, 4000),
				AudioFileFormat.Type.WAVE, l_wav.toFile());
		return new CustomPlayer(l_wav.toUri().toURL());
	}

	@Test
	void playBlocksForTheClipsLengthAndLeavesThePlayerStopped(@TempDir Path p_dir) throws Exception {
		CustomPlayer l_player = halfSecondOfSilence(p_dir);
		assertTrue(l_player.isReady());

		long l_begin = System.nanoTime();
		// assertTimeoutPreemptively runs play on another thread and aborts it after 10 s, so a
		// play that never returns fails instead of hanging.
		assertTimeoutPreemptively(Duration.ofSeconds(10), l_player::play);
		long l_elapsedMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - l_begin);
		// The elapsed time must cover the whole clip, which shows play returns only once playback
		// has ended.
		assertTrue(l_elapsedMs >= HALF_SECOND_MS, "returned after " + l_elapsedMs + " ms");
		assertTrue(l_player.isStopped());

		// a stopped player reloads its clip and plays it again
		l_begin = System.nanoTime();
		assertTimeoutPreemptively(Duration.ofSeconds(10), l_player::play);
		assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - l_begin) >= HALF_SECOND_MS);
		assertTrue(l_player.isStopped());
	}

	@Test
	void playCalledDuringPlaybackPlaysTheClipAgain(@TempDir Path p_dir) throws Exception {
		CustomPlayer l_player = halfSecondOfSilence(p_dir);

		CompletableFuture<Void> l_first = CompletableFuture.runAsync(l_player::play);
		// Polls every 10 ms, for up to about 1 s, until playback starts; it stops early if the
		// first play has already finished.
		for (int l_i = 0; l_i < 100 && !l_player.isPlaying() && !l_first.isDone(); l_i++) {
			Thread.sleep(10);
		}
		assertTrue(l_player.isPlaying());
		long l_begin = System.nanoTime();
		assertTimeoutPreemptively(Duration.ofSeconds(10), l_player::play);
		// The first play must also finish within 10 s.
		l_first.get(10, TimeUnit.SECONDS);
		// the second play waited for the first clip, then played a whole one
		assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - l_begin) >= HALF_SECOND_MS);
		assertTrue(l_player.isStopped());
	}

	@Test
	void aFileThatIsNotAudioLeavesThePlayerUnknownAndPlaysNothing(@TempDir Path p_dir) throws Exception {
		Path l_text = Files.writeString(p_dir.resolve("notes.wav"), "not a sound");

		CustomPlayer l_player = new CustomPlayer(l_text.toUri().toURL());
		// The constructor already detects that the file is not audio.
		assertTrue(l_player.isUnknown());
		l_player.play();
		// Calling play on such a player does not move it out of the unknown state.
		assertTrue(l_player.isUnknown());
	}
}
