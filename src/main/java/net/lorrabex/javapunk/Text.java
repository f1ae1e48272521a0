/*
 * Measures and draws a block of text at one of several preset sizes, using font objects held as
 * static fields of Main. The size picks the font and scale in both update and render, so the two
 * switches must stay in step. update takes width from the widest line and height from the line
 * count; render sets the GL colour, reruns update, then draws at the given point.
 */
package net.lorrabex.javapunk;

import net.lorrabex.atomgrid.Main;

import org.lwjgl.opengl.GL11;

public class Text extends Graphic
{

	/**
	 * Picks the font: 4, 16, 19, 24, 26 and 48 map to fonts, 96 draws the 24 font at four times
	 * scale, and any other value falls back to the 16 font.
	 */
	public int size;
	public Color color;
	public String text;
	/**
	 * Height of one line, set by update, while height holds lineheight times the line count.
	 */
	public int lineheight;
	
	public Text(String text, int size)
	{
		this.text = text;
		this.size = size;
		update();
	}
	
	public void update()
	{
		// split drops trailing empty strings, so text made only of newlines gives no lines and a
		// height of zero, while empty text gives one line of width zero.
		String[] lines = text.split("\n");
		
		width = 0;
		switch(size)
		{
			case 4:
				{
					height = (Main.ttf8.fontMetrics.getHeight());
					for(String s : lines)
					{
						if(Main.ttf8.fontMetrics.stringWidth(s) > width)
							width = Main.ttf8.fontMetrics.stringWidth(s);
					}
					break;
				}
			case 16:
				{
					height = (Main.ttf16.fontMetrics.getHeight());
					for(String s : lines)
					{
						if(Main.ttf16.fontMetrics.stringWidth(s) > width)
							width = Main.ttf16.fontMetrics.stringWidth(s);
					}
					break;
				}
			case 19:
				{
					height = (Main.ttf19.fontMetrics.getHeight());
					for(String s : lines)
					{
						if(Main.ttf19.fontMetrics.stringWidth(s) > width)
							width = Main.ttf19.fontMetrics.stringWidth(s);
					}
					break;
				}
			case 24:
				{
					height = (Main.ttf24.fontMetrics.getHeight());
					for(String s : lines)
					{
						if(Main.ttf24.fontMetrics.stringWidth(s) > width)
							width = Main.ttf24.fontMetrics.stringWidth(s);
					}
					break;
				}
			case 26:
				{
					height = (Main.ttf26.fontMetrics.getHeight());
					for(String s : lines)
					{
						if(Main.ttf26.fontMetrics.stringWidth(s) > width)
							width = Main.ttf26.fontMetrics.stringWidth(s);
					}
					break;
				}
			case 48:
				{
					height = (Main.ttf48.fontMetrics.getHeight());
					for(String s : lines)
					{
						if(Main.ttf48.fontMetrics.stringWidth(s) > width)
							width = Main.ttf48.fontMetrics.stringWidth(s);
					}
					break;
				}
			case 96:
				{
					// drawn with the 24px font scaled up four times
					height = (Main.ttf24.fontMetrics.getHeight()) * 4;
					for(String s : lines)
					{
						if(Main.ttf24.fontMetrics.stringWidth(s) * 4 > width)
							width = Main.ttf24.fontMetrics.stringWidth(s) * 4;
					}
					break;
				}
			default:
				{
					height = (Main.ttf16.fontMetrics.getHeight());
					for(String s : lines)
					{
						if(Main.ttf16.fontMetrics.stringWidth(s) > width)
							width = Main.ttf16.fontMetrics.stringWidth(s);
					}
					break;
				}
		}
		
		lineheight = height;
		height *= lines.length;
		
		// With a line height of 20 and three lines, height becomes 60, which exceeds 20, so width
		// drops by 10; a single line leaves width unchanged.
		if(height > lineheight)
			width -= lineheight / 2;
	}
	
	public void render(Point point, Point camera)
	{
		GL11.glEnable(GL11.GL_TEXTURE_2D);

		// color must be set before the first render, since its fields are read here; each 0–255
		// channel is scaled into GL's 0–1 range.
		GL11.glColor4f(color.r/255f, color.g/255f, color.b/255f, (float)alpha);
		

		// Measuring again on each render keeps width and height current if text or size changed
		// since the last call.
		this.update();
		
		switch(this.size)
		{
			case 4:
				{
					Main.ttf8.drawString((float)point.x, (float) point.y, text, 1f, 1f);
					break;
				}
			case 16:
				{
					Main.ttf16.drawString((float)point.x, (float) point.y, text, 1f, 1f);
					break;
				}
			case 19:
				{
					Main.ttf19.drawString((float)point.x, (float) point.y, text, 1f, 1f);
					break;
				}
			case 24:
				{
					Main.ttf24.drawString((float)point.x, (float) point.y, text, 1f, 1f);
					break;
				}
			case 26:
				{
					Main.ttf26.drawString((float)point.x, (float) point.y, text, 1f, 1f);
					break;
				}
			case 48:
				{
					Main.ttf48.drawString((float)point.x, (float) point.y, text, 1f, 1f);
					break;
				}
			case 96:
				{
					// Matches the fourfold metrics that update uses for size 96.
					Main.ttf24.drawString((float)point.x, (float) point.y, text, 4f, 4f);
					break;
				}
			default:
				{
					Main.ttf16.drawString((float)point.x, (float) point.y, text, 1f, 1f);
					break;
				}
		}
		
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		
	}


}
