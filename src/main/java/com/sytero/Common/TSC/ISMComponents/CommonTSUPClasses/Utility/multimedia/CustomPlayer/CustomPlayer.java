/*
 * Loads an audio clip from a URL and plays it to its end on the calling thread, keeping a status
 * that line events and the wait loop update. The constructor calls init, which opens a fresh clip
 * and registers a listener. play reloads the clip through init when it was stopped or still
 * playing, starts it, waits until the end, then closes it. Load failures are only logged, and play
 * then returns silently when no open clip exists.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.multimedia.CustomPlayer;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;

import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JFrame;

public class CustomPlayer extends JFrame {
	private static final long serialVersionUID = -7593984812028914833L;
	
	private enum Status {
		UNKNOWN, READY, PLAYING, STOPPED
	}

	private Status status;
	private Clip m_clip;
	private final URL url;

	public CustomPlayer(URL p_url) {
		super();
		url = p_url;
		status = Status.UNKNOWN;
		init();
	}

	private void init() {
		try (AudioInputStream audioIn = AudioSystem.getAudioInputStream(url)) {
			// Get a sound clip resource.
			m_clip = AudioSystem.getClip();
			// A STOP event closes the clip, so any later play must reopen it through init.
			m_clip.addLineListener(e -> {
				if (e.getType() == LineEvent.Type.STOP) {
					status = Status.STOPPED;
					m_clip.close();
				}
				else if (e.getType() == LineEvent.Type.START) 
					status = Status.PLAYING;
				else if (e.getType() == LineEvent.Type.OPEN) {
					status = Status.READY;
				}
			});
			// Open audio clip and load samples from the audio input stream.
			m_clip.open(audioIn);		
		} catch (UnsupportedAudioFileException l_e) {
			ConfigurationEntity.getLogger().logMessage( "DEBUG_2", l_e );
		} catch (IOException l_e) {
			ConfigurationEntity.getLogger().logMessage( "DEBUG_2", l_e );
		} catch (LineUnavailableException l_e) {
			ConfigurationEntity.getLogger().logMessage( "DEBUG_2", l_e );
		}
	}
	
	public void play() {
		// A stopped clip has already been closed, so it is reloaded before starting.
		if (status == Status.STOPPED) {
			init();
		} else if (status == Status.PLAYING) {
			// waitForClipToFinish closes the clip, so it is reloaded as well.
			waitForClipToFinish(m_clip);
			init();
		}

		// The clip is null or closed when loading failed in init.
		if (m_clip == null || !m_clip.isOpen()) {
			return;
		}
		m_clip.start();
		// Blocks the caller until the whole clip has played.
		waitForClipToFinish(m_clip);
	}

	// Busy-waits until the whole clip has been played, then closes it.
	private void waitForClipToFinish(Clip clip) {
		// Spins the CPU, comparing position with length in microseconds, and never sleeps.
		while (clip.getMicrosecondLength() != clip.getMicrosecondPosition()) {}
		status = Status.STOPPED;
		clip.close();
	}

	public boolean isStopped() {
		return status == Status.STOPPED;
	}

	public boolean isPlaying() {
		return status == Status.PLAYING;
	}

	public boolean isReady() {
		return status == Status.READY;
	}

	public boolean isUnknown() {
		return status == Status.UNKNOWN;
	}
}
