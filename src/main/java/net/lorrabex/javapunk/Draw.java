package net.lorrabex.javapunk;

import static org.lwjgl.opengl.GL11.*;

public class Draw {
	/**
	 * The atomgrid subclass also uses this, as the wedge count in ellipseAlpha. Keep it at or
	 * below 360: circle() divides 360 by it in integer arithmetic, and a step of 0 would make its
	 * loop bound infinite.
	 */
	protected static final int CIRCLE_VERTICES = 96;

	/***
	 * Draws a circle.
	 * 
	 * @param x
	 *            x position
	 * @param y
	 *            y position
	 * @param size
	 *            size of the circle
	 * @param color
	 *            color of the circle
	 * @param alpha
	 *            alpha of the circle
	 */
	public static void circle(int x, int y, int size, Color color, double alpha) {
		Point p = new Point(0., 0.);
		glPushMatrix();
			// The colour is set once before glBegin, so every vertex of the circle uses it.
			glColor4d(color.r / 255.0, color.g / 255.0, color.b / 255.0, alpha);
			glBegin(GL_TRIANGLES);
				// steps of 360 / CIRCLE_VERTICES degrees until the full circle is covered
				for (int i = 0; i < 360. / (360 / CIRCLE_VERTICES); i++) {
					glVertex2f(x, y);
					p = FP.angleXYp(360 / CIRCLE_VERTICES * i, size, x, y);
					glVertex2d(p.x, p.y);
					p = FP.angleXYp(360 / CIRCLE_VERTICES * (i + 1), size, x, y);
					glVertex2d(p.x, p.y);
				}
			glEnd();
		glPopMatrix();
	}

	/**
	 * Draws a rectangle.
	 * 
	 * @param x
	 *            x position
	 * @param y
	 *            y position
	 * @param width
	 *            width
	 * @param height
	 *            height
	 * @param color
	 *            color of the rectangle
	 * @param alpha
	 *            alpha of the rectangle
	 */
	public static void rect(int x, int y, int width, int height, Color color,
			double alpha) {
		glPushMatrix();
			glColor4d(color.r / 255.0, color.g / 255.0, color.b / 255.0, alpha);
			glBegin(GL_TRIANGLES);
				// Two triangles that share the diagonal from (x, y + height) to (x + width, y).
				glVertex2f(x, y);
				glVertex2f(x, y + height);
				glVertex2f(x + width, y);
				glVertex2f(x, y + height);
				glVertex2f(x + width, y);
				glVertex2f(x + width, y + height);
			glEnd();
		glPopMatrix();
	}

	/**
	 * Draws a line.
	 * 
	 * @param x1
	 *            starting x coordinate
	 * @param y1
	 *            starting y coordinate
	 * @param x2
	 *            ending x coordinate
	 * @param y2
	 *            ending y coordinate
	 * @param width
	 *            width of the line
	 * @param color
	 *            color of the line
	 * @param alpha
	 *            alpha of the line
	 */
	public static void line(int x1, int y1, int x2, int y2, int width,
			Color color, double alpha) {
		glPushMatrix();
			glColor4d(color.r / 255.0, color.g / 255.0, color.b / 255.0, alpha);
			// glPushMatrix saves only the matrix, so this line width and the colour stay in GL
			// state after return.
			glLineWidth(width);
			glBegin(GL_LINES);
				glVertex2f(x1, y1);
				glVertex2f(x2, y2);
			glEnd();
		glPopMatrix();
	}

	/**
	 * Draws a rounded rectangle.
	 * 
	 * @param x
	 *            x position
	 * @param y
	 *            y position
	 * @param width
	 *            width
	 * @param height
	 *            height
	 * @param color
	 *            color of the rectangle
	 * @param alpha
	 *            alpha of the rectangle
	 * @param radius
	 *            Radius of the rounding
	 */
	public static void rectRound(int x, int y, int width, int height,
			Color color, double alpha, int radius) {
		glPushMatrix();
			glColor4d(color.r / 255.0, color.g / 255.0, color.b / 255.0, alpha);
			glLineWidth(width);
			// Three bands plus four corner triangles; each corner is cut by a straight diagonal,
			// not an arc. The radius must not exceed half the width or height, or the bands
			// overlap.
			glBegin(GL_TRIANGLES);
				glVertex2f(x + radius, y);
				glVertex2f(x + radius, y + radius);
				glVertex2f(x + width - radius, y);
				glVertex2f(x + radius, y + radius);
				glVertex2f(x + width - radius, y);
				glVertex2f(x + width - radius, y + radius);
				glVertex2f(x, y + radius);
				glVertex2f(x, y + height - radius);
				glVertex2f(x + width, y + radius);
				glVertex2f(x, y + height - radius);
				glVertex2f(x + width, y + radius);
				glVertex2f(x + width, y + height - radius);
				glVertex2f(x + radius, y + height - radius);
				glVertex2f(x + radius, y + height);
				glVertex2f(x + width - radius, y + height - radius);
				glVertex2f(x + radius, y + height);
				glVertex2f(x + width - radius, y + height - radius);
				glVertex2f(x + width - radius, y + height);
				// Corner triangles in order: top-left, top-right, bottom-left, bottom-right.
				glVertex2f(x + radius, y);
				glVertex2f(x, y + radius);
				glVertex2f(x + radius, y + radius);
				glVertex2f(x + width - radius, y);
				glVertex2f(x + width, y + radius);
				glVertex2f(x + width - radius, y + radius);
				glVertex2f(x, y + height - radius);
				glVertex2f(x + radius, y + height);
				glVertex2f(x + radius, y + height - radius);
				glVertex2f(x + width - radius, y + height - radius);
				glVertex2f(x + width, y + height - radius);
				glVertex2f(x + width - radius, y + height);
			glEnd();
		glPopMatrix();
	}

}
