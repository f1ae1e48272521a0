/*
 * Adds gradient shapes to the javapunk drawing helpers by setting a colour per vertex in
 * immediate-mode GL triangles, so OpenGL interpolates alpha from the given value down to zero
 * across each triangle. Each method draws all its triangles inside one glBegin/glEnd pair, wrapped
 * in glPushMatrix/glPopMatrix. The colour channels are divided by 255 because Color holds 0–255
 * values and glColor4d expects 0–1.
 */
package net.lorrabex.atomgrid.utils;

import static org.lwjgl.opengl.GL11.*;

public class Draw extends net.lorrabex.javapunk.Draw{

	/**
	 * Builds CIRCLE_VERTICES triangles (96, inherited from the base class) fanned from the centre.
	 * The centre vertex gets the given alpha and both rim vertices get alpha 0, so the ellipse
	 * fades out toward its edge. sx and sy are the horizontal and vertical radii.
	 */
	public static void ellipseAlpha(int x, int y, int sx, int sy, net.lorrabex.javapunk.Color c, float alpha)
	{
		
		glPushMatrix();
		{
			glBegin(GL_TRIANGLES);
			int i = 0;
			while (i < CIRCLE_VERTICES)
			{
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, alpha);
				glVertex2f(x, y);
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, 0);
				// The float cast keeps i / CIRCLE_VERTICES from being integer division, which
				// would give 0. Sine drives x and cosine drives y, so i = 0 lands at (x, y + sy)
				// and i = 24 lands at (x + sx, y).
				glVertex2d(x + Math.sin((float)i / CIRCLE_VERTICES * Math.PI * 2.) * sx, y + Math.cos((float)i / CIRCLE_VERTICES * Math.PI * 2.) * sy);
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, 0);
				glVertex2d(x + Math.sin((float)(i + 1) / CIRCLE_VERTICES * Math.PI * 2.) * sx, y + Math.cos((float)(i + 1) / CIRCLE_VERTICES * Math.PI * 2.) * sy);

				i ++;
			}
			
			
			glEnd();
		}
		glPopMatrix();
	}
	
	
	
	/**
	 * Draws a band that is opaque along its horizontal centre line and fades to 0 at its top and
	 * bottom edges. The right side is shifted down by tilt. height/2 is integer division, so a
	 * height of 5 puts the centre line at y + 2.
	 */
	public static void rectTiltAlphaH(double x, double y, int width, int height, int tilt, net.lorrabex.javapunk.Color c, double alpha) {
		
		glPushMatrix();
		{
			glBegin(GL_TRIANGLES);
			{
				//top left
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, 0);
				glVertex2d(x, y);
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, alpha);
				glVertex2d(x, y + height/2);
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, 0);
				glVertex2d(x + width, y + tilt);
	
				//top right
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, alpha);
				glVertex2d(x, y + height/2);
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, 0);
				glVertex2d(x + width, y + tilt);
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, alpha);
				glVertex2d(x + width, y + height/2 + tilt);
	
				//bottom left
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, alpha);
				glVertex2d(x, y + height/2);
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, 0);
				glVertex2d(x, y + height);
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, alpha);
				glVertex2d(x + width, y + height/2 + tilt);
	
				//bottom right
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, 0);
				glVertex2d(x, y + height);
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, alpha);
				glVertex2d(x + width, y + height/2 + tilt);		
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, 0);
				glVertex2d(x + width, y + height + tilt);
			}	
			
			glEnd();
		}
		glPopMatrix();
	}
	
	/**
	 * Mirrors rectTiltAlphaH with the fade running left to right. The bottom edge is shifted right
	 * by tilt, and the opaque line runs from (x + width/2, y) to (x + width/2 + tilt, y + height).
	 */
	public static void rectTiltAlphaV(double x, double y, int width, int height, int tilt, net.lorrabex.javapunk.Color c, double alpha) {
	
		glPushMatrix();
		{
			glBegin(GL_TRIANGLES);
	
			{	
				//left side
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, 0);
				glVertex2d(x, y);
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, 0);
				glVertex2d(x + tilt, y + height);
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, alpha);
				glVertex2d(x + width/2, y);		
	
	
				//middle side backwards
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, 0);
				glVertex2d(x + tilt, y + height);
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, alpha);
				glVertex2d(x + width/2, y);
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, alpha);
				glVertex2d(x + width/2 + tilt, y + height);
	
	
				//middle side forwards
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, alpha);
				glVertex2d(x + width/2, y);		
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, alpha);
				glVertex2d(x + width/2 + tilt, y + height);		
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, 0);
				glVertex2d(x + width, y);
	
				//right side
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, alpha);
				glVertex2d(x + width/2 + tilt, y + height);
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, 0);
				glVertex2d(x + width, y);
				glColor4d(c.r/255.0, c.g/255.0, c.b/255.0, 0);
				glVertex2d(x + width + tilt, y + height);
			}	
	
	
	
			glEnd();
		}
		glPopMatrix();
	}


}
