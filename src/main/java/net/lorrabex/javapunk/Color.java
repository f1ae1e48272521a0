package net.lorrabex.javapunk;

/**
 * An RGB colour, each channel 0 to 255.
 */
public class Color {
	public int r;
	public int g;
	public int b;

	public Color(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
}
