package net.lorrabex.javapunk;

/**
 * Something drawable with a size and an alpha.
 */
public class Graphic {
	public int width;
	public int height;
	public double alpha = 1;

	/**
	 * Draws at the point, with no camera offset.
	 */
	public void render(Point point) {
		render(point, new Point(0, 0));
	}

	public void render(Point point, Point camera) {
	}
}
