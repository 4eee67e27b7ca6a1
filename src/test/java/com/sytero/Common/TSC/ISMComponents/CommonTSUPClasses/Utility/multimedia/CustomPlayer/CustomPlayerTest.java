package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.multimedia.CustomPlayer;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.GraphicsEnvironment;
import java.io.ByteArrayInputStream;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs only where a display (CustomPlayer is a JFrame) and a mixer with a Clip line exist. */
class CustomPlayerTest {

	@Test
	void playCalledDuringPlaybackPlaysTheClipAgain(@TempDir Path p_dir) throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		AudioFormat l_format = new AudioFormat(8000f, 16, 1, true, false);
		assumeTrue(AudioSystem.isLineSupported(new DataLine.Info(Clip.class, l_format)), "no mixer with a Clip line");

		// half a second of silence
		Path l_wav = p_dir.resolve("silence.wav");
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[8000]), l_format, 4000),
				AudioFileFormat.Type.WAVE, l_wav.toFile());
		CustomPlayer l_player = new CustomPlayer(l_wav.toUri().toURL());

		CompletableFuture<Void> l_first = CompletableFuture.runAsync(l_player::play);
		for (int l_i = 0; l_i < 100 && !l_player.isPlaying() && !l_first.isDone(); l_i++) {
			Thread.sleep(10);
		}
		assertTimeoutPreemptively(Duration.ofSeconds(10), l_player::play);
		l_first.get(10, TimeUnit.SECONDS);
		assertTrue(l_player.isStopped());
	}
}
