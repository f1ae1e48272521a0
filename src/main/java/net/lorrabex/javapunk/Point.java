/*
 * A position as two public, mutable double coordinates, x and y.
 */
package net.lorrabex.javapunk;

public class Point {
	public double x;
	public double y;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
