package net.lorrabex.javapunk;

/**
 * Engine state and helpers.
 */
public class FP {
	/** The world to switch to; Main's update begins it and moves it into _world. */
	public static World world;
	/** The current world. */
	public static World _world;

	/**
	 * Moves value toward target by at most step.
	 */
	public static double approach(double value, double target, double step) {
		return value < target ? Math.min(value + step, target) : Math.max(value - step, target);
	}

	/**
	 * A new colour t of the way from a to b.
	 */
	public static Color colorLerp(Color a, Color b, double t) {
		return new Color((int) (a.r + (b.r - a.r) * t), (int) (a.g + (b.g - a.g) * t), (int) (a.b + (b.b - a.b) * t));
	}

	/**
	 * The angle in degrees of the direction from (x1, y1) to (x2, y2).
	 */
	public static double angle(double x1, double y1, double x2, double y2) {
		return Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
	}

	/**
	 * The point length away from (x, y) in the direction of angle, in degrees.
	 */
	public static Point angleXYp(double angle, double length, double x, double y) {
		double a = Math.toRadians(angle);
		return new Point(x + Math.cos(a) * length, y + Math.sin(a) * length);
	}
}
