// Stand-in for a machine's sound device, as the JDK's sound system finds one: a MixerProvider
// (registered in stubs/resources/META-INF/services) whose one mixer supplies Clip lines (ClipStandIn),
// so that AudioSystem.getClip() answers on machines without a mixer. Written from the callers
// (AudioSystem.getClip and CustomPlayer); nothing is heard.
package standin.sound;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

public class SoundDeviceStandIn extends MixerProvider {

	private static final Mixer.Info INFO = new Mixer.Info("Sound device stand-in", "TSUP Core",
			"Clip lines that play in real time to no speaker", "1.0") {
	};
	private static final Line.Info CLIP = new Line.Info(Clip.class);
	private static final Mixer MIXER = new Device();

	@Override
	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] { INFO };
	}

	@Override
	public Mixer getMixer(Mixer.Info p_info) {
		if (p_info != null && p_info != INFO) {
			throw new IllegalArgumentException("not a mixer of this provider: " + p_info);
		}
		return MIXER;
	}

	/** The lines of this device have no controls. */
	interface NoControls extends Line {

		@Override
		default Control[] getControls() {
			return new Control[0];
		}

		@Override
		default boolean isControlSupported(Control.Type p_control) {
			return false;
		}

		@Override
		default Control getControl(Control.Type p_control) {
			throw new IllegalArgumentException("no controls");
		}
	}

	/** The mixer: any number of Clip lines, in any format, and nothing else. */
	private static final class Device implements Mixer, NoControls {

		@Override
		public Mixer.Info getMixerInfo() {
			return INFO;
		}

		@Override
		public Line.Info[] getSourceLineInfo() {
			return new Line.Info[] { CLIP };
		}

		@Override
		public Line.Info[] getTargetLineInfo() {
			return new Line.Info[0];
		}

		@Override
		public Line.Info[] getSourceLineInfo(Line.Info p_info) {
			return isLineSupported(p_info) ? getSourceLineInfo() : new Line.Info[0];
		}

		@Override
		public Line.Info[] getTargetLineInfo(Line.Info p_info) {
			return new Line.Info[0];
		}

		@Override
		public boolean isLineSupported(Line.Info p_info) {
			return p_info.getLineClass().isAssignableFrom(Clip.class);
		}

		@Override
		public Line getLine(Line.Info p_info) {
			if (!isLineSupported(p_info)) {
				throw new IllegalArgumentException("no such line: " + p_info);
			}
			return new ClipStandIn(CLIP);
		}

		@Override
		public int getMaxLines(Line.Info p_info) {
			return isLineSupported(p_info) ? AudioSystem.NOT_SPECIFIED : 0;
		}

		/**
		 * Always empty, even while clips from getLine are open, whereas a mixer's getSourceLines
		 * lists its open source lines.
		 */
		@Override
		public Line[] getSourceLines() {
			return new Line[0];
		}

		@Override
		public Line[] getTargetLines() {
			return new Line[0];
		}

		@Override
		public void synchronize(Line[] p_lines, boolean p_maintainSync) {
			throw new IllegalArgumentException("no synchronization");
		}

		@Override
		public void unsynchronize(Line[] p_lines) {
			throw new IllegalArgumentException("no synchronization");
		}

		@Override
		public boolean isSynchronizationSupported(Line[] p_lines, boolean p_maintainSync) {
			return false;
		}

		@Override
		public Line.Info getLineInfo() {
			return new Line.Info(Mixer.class);
		}

		/**
		 * Opening and closing do nothing, and isOpen always answers true, whereas a mixer stays
		 * closed until it is opened.
		 */
		@Override
		public void open() {
		}

		@Override
		public void close() {
		}

		@Override
		public boolean isOpen() {
			return true;
		}

		/**
		 * Listeners are ignored, so this mixer sends no line events.
		 */
		@Override
		public void addLineListener(LineListener p_listener) {
		}

		@Override
		public void removeLineListener(LineListener p_listener) {
		}
	}
}
