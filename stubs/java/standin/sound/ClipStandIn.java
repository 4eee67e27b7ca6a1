// Stand-in for a sound device's Clip line (javax.sound.sampled.Clip), supplied by SoundDeviceStandIn.
// It does a line's work on the data it is given, to no speaker: open reads the stream's frames and sends
// OPEN; start sends START and a playback thread advances the frame position in real time, at the format's
// frame rate, up to the frame length, then sends STOP; close sends CLOSE. A closed clip keeps its length
// and last position. Only what AudioSystem.getClip and CustomPlayer reach does work.
package standin.sound;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

final class ClipStandIn implements Clip, SoundDeviceStandIn.NoControls {

	private static final long NANOS_PER_SECOND = 1_000_000_000L;
	private static final long MICROS_PER_SECOND = 1_000_000L;

	private final Line.Info m_info;
	private final List<LineListener> m_listeners = new CopyOnWriteArrayList<>();
	private AudioFormat m_format;
	private int m_bufferSize;
	private volatile int m_frameLength = AudioSystem.NOT_SPECIFIED;
	private volatile int m_framePosition;
	private volatile boolean m_open;
	private volatile Thread m_player;

	ClipStandIn(Line.Info p_info) {
		m_info = p_info;
	}

	@Override
	public void open(AudioInputStream p_stream) throws IOException {
		byte[] l_data = p_stream.readAllBytes();
		open(p_stream.getFormat(), l_data, 0, l_data.length);
	}

	@Override
	public void open(AudioFormat p_format, byte[] p_data, int p_offset, int p_bufferSize) {
		synchronized (this) {
			if (m_open) {
				throw new IllegalStateException("the clip is already open");
			}
			m_format = p_format;
			m_bufferSize = p_bufferSize;
			m_frameLength = p_bufferSize / p_format.getFrameSize();
			m_framePosition = 0;
			m_open = true;
		}
		fire(LineEvent.Type.OPEN);
	}

	@Override
	public void start() {
		Thread l_player;
		synchronized (this) {
			if (!m_open || m_player != null) {
				return;
			}
			l_player = new Thread(this::play, "clip stand-in playback");
			l_player.setDaemon(true);
			m_player = l_player;
		}
		fire(LineEvent.Type.START);
		l_player.start();
	}

	/** The playback thread: the position follows the clock from where it started, then STOP. */
	private void play() {
		long l_begin = System.nanoTime();
		int l_from = m_framePosition;
		while (m_framePosition < m_frameLength) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException l_e) {
				return;
			}
			long l_played = (long) ((System.nanoTime() - l_begin) * (double) m_format.getFrameRate() / NANOS_PER_SECOND);
			synchronized (this) {
				if (m_player != Thread.currentThread()) {
					return;
				}
				m_framePosition = (int) Math.min(m_frameLength, l_from + l_played);
			}
		}
		synchronized (this) {
			if (m_player != Thread.currentThread()) {
				return;
			}
			m_player = null;
		}
		fire(LineEvent.Type.STOP);
	}

	@Override
	public void close() {
		synchronized (this) {
			if (!m_open) {
				return;
			}
			m_open = false;
			m_player = null;
		}
		fire(LineEvent.Type.CLOSE);
	}

	private void fire(LineEvent.Type p_type) {
		LineEvent l_event = new LineEvent(this, p_type, m_framePosition);
		for (LineListener l_listener : m_listeners) {
			l_listener.update(l_event);
		}
	}

	@Override
	public int getFrameLength() {
		return m_frameLength;
	}

	@Override
	public long getMicrosecondLength() {
		return toMicroseconds(m_frameLength);
	}

	@Override
	public int getFramePosition() {
		return m_framePosition;
	}

	@Override
	public long getLongFramePosition() {
		return m_framePosition;
	}

	@Override
	public long getMicrosecondPosition() {
		return toMicroseconds(m_framePosition);
	}

	private long toMicroseconds(int p_frames) {
		return m_format == null || p_frames < 0 ? AudioSystem.NOT_SPECIFIED
				: (long) (p_frames * (double) MICROS_PER_SECOND / m_format.getFrameRate());
	}

	@Override
	public void addLineListener(LineListener p_listener) {
		m_listeners.add(p_listener);
	}

	@Override
	public void removeLineListener(LineListener p_listener) {
		m_listeners.remove(p_listener);
	}

	@Override
	public boolean isOpen() {
		return m_open;
	}

	@Override
	public boolean isRunning() {
		return m_player != null;
	}

	@Override
	public boolean isActive() {
		return m_player != null;
	}

	@Override
	public AudioFormat getFormat() {
		return m_format;
	}

	@Override
	public int getBufferSize() {
		return m_bufferSize;
	}

	@Override
	public Line.Info getLineInfo() {
		return m_info;
	}

	// Not reached by the project's code: plain.

	@Override
	public void open() {
		throw new UnsupportedOperationException("open a clip with its data");
	}

	/**
	 * Throws, where a Clip's stop halts playback. Playback here ends only when the position
	 * reaches the frame length or the clip is closed, since close clears the player thread that
	 * play checks.
	 */
	@Override
	public void stop() {
		throw new UnsupportedOperationException("stop");
	}

	/**
	 * Throws, where a line's drain blocks until its queued data has played; flush below throws
	 * too.
	 */
	@Override
	public void drain() {
		throw new UnsupportedOperationException("drain");
	}

	@Override
	public void flush() {
		throw new UnsupportedOperationException("flush");
	}

	/**
	 * Throws, where a Clip moves its playback position; setMicrosecondPosition below throws as
	 * well.
	 */
	@Override
	public void setFramePosition(int p_frames) {
		throw new UnsupportedOperationException("setFramePosition");
	}

	@Override
	public void setMicrosecondPosition(long p_microseconds) {
		throw new UnsupportedOperationException("setMicrosecondPosition");
	}

	@Override
	public void setLoopPoints(int p_start, int p_end) {
		throw new UnsupportedOperationException("setLoopPoints");
	}

	/**
	 * Throws, where a Clip replays the span between its loop points the given number of times;
	 * setLoopPoints above throws too.
	 */
	@Override
	public void loop(int p_count) {
		throw new UnsupportedOperationException("loop");
	}

	@Override
	public int available() {
		return 0;
	}

	@Override
	public float getLevel() {
		return AudioSystem.NOT_SPECIFIED;
	}
}
