package net.lorrabex.javapunk;

import java.io.BufferedInputStream;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

/**
 * A sound loaded from the classpath into a Java Sound clip.
 */
public class Sfx {
	private final Clip clip;

	public Sfx(String name) throws Exception {
		clip = AudioSystem.getClip();
		clip.open(AudioSystem.getAudioInputStream(new BufferedInputStream(Sfx.class.getClassLoader().getResourceAsStream(name))));
	}

	/** Plays from the start. */
	public void play() {
		clip.stop();
		clip.setFramePosition(0);
		clip.start();
	}

	/** Plays from the start over and over until stopped. */
	public void loop() {
		clip.stop();
		clip.setFramePosition(0);
		clip.loop(Clip.LOOP_CONTINUOUSLY);
	}

	public void stop() {
		clip.stop();
	}

	/**
	 * Sets the volume from 0 to 1; it is kept across plays.
	 */
	public void volume(double volume) {
		FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
		double db = volume > 0 ? 20 * Math.log10(volume) : gain.getMinimum();
		gain.setValue((float) Math.max(gain.getMinimum(), Math.min(gain.getMaximum(), db)));
	}

	public boolean playing() {
		return clip.isRunning();
	}
}
