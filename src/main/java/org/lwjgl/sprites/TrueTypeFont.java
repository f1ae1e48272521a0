package org.lwjgl.sprites;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import org.lwjgl.opengl.GL11;

/**
 * A font drawn from a texture of its Latin-1 glyphs, 16 to a row, with a gap between cells so
 * that filtering does not pick up a neighbour.
 */
public class TrueTypeFont {
	private static final int FIRST = 32;
	private static final int LAST = 255;
	private static final int GAP = 2;

	public FontMetrics fontMetrics;

	private final int cellWidth;
	private final int cellHeight;
	private final int sheetWidth;
	private final int sheetHeight;
	private final int texture;

	public TrueTypeFont(Font font, boolean antiAlias) {
		Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
		setHints(g, font, antiAlias);
		fontMetrics = g.getFontMetrics();
		g.dispose();

		int widest = 1;
		for (int c = FIRST; c <= LAST; c++) {
			widest = Math.max(widest, fontMetrics.charWidth(c));
		}
		cellWidth = widest + 2;
		cellHeight = fontMetrics.getHeight();
		sheetWidth = (cellWidth + GAP) * 16;
		sheetHeight = (cellHeight + GAP) * ((LAST - FIRST) / 16 + 1);

		BufferedImage sheet = new BufferedImage(sheetWidth, sheetHeight, BufferedImage.TYPE_INT_ARGB);
		g = sheet.createGraphics();
		setHints(g, font, antiAlias);
		g.setColor(java.awt.Color.WHITE);
		for (int c = FIRST; c <= LAST; c++) {
			int i = c - FIRST;
			g.drawString(String.valueOf((char) c), (i % 16) * (cellWidth + GAP), (i / 16) * (cellHeight + GAP) + fontMetrics.getAscent());
		}
		g.dispose();
		texture = TextureLoader.upload(sheet);
	}

	private static void setHints(Graphics2D g, Font font, boolean antiAlias) {
		g.setFont(font);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				antiAlias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
	}

	/**
	 * Draws in the current colour. (x, y) is the lower left corner of the first line's box; each
	 * newline starts a line one line height lower. The scales multiply the size.
	 */
	public void drawString(float x, float y, String text, float scaleX, float scaleY) {
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
		GL11.glBegin(GL11.GL_QUADS);
		float left = x;
		float bottom = y;
		float h = cellHeight * scaleY;
		for (char c : text.toCharArray()) {
			if (c == '\n') {
				left = x;
				bottom -= h;
				continue;
			}
			if (c < FIRST || c > LAST) {
				continue;
			}
			int i = c - FIRST;
			float u0 = (float) ((i % 16) * (cellWidth + GAP)) / sheetWidth;
			float v0 = (float) ((i / 16) * (cellHeight + GAP)) / sheetHeight;
			// the glyph's advance and a little overhang, not the whole cell
			int width = fontMetrics.charWidth(c) + 2;
			float u1 = u0 + (float) width / sheetWidth;
			float v1 = v0 + (float) cellHeight / sheetHeight;
			float w = width * scaleX;
			GL11.glTexCoord2f(u0, v1);
			GL11.glVertex2f(left, bottom);
			GL11.glTexCoord2f(u1, v1);
			GL11.glVertex2f(left + w, bottom);
			GL11.glTexCoord2f(u1, v0);
			GL11.glVertex2f(left + w, bottom + h);
			GL11.glTexCoord2f(u0, v0);
			GL11.glVertex2f(left, bottom + h);
			left += fontMetrics.charWidth(c) * scaleX;
		}
		GL11.glEnd();
	}
}
