package net.lorrabex.atomgrid.utils;

import net.lorrabex.javapunk.Point;

/**
 * A line from p1 to p2.
 */
public class Line {
	public Point p1;
	public Point p2;

	public Line(double x1, double y1, double x2, double y2) {
		p1 = new Point(x1, y1);
		p2 = new Point(x2, y2);
	}
}
