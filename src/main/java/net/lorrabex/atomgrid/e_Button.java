/*
 * A rounded, labelled button: isMouseOver tests the mouse against its w by h rectangle, and render
 * draws a border, a dark fill and the centred label, all shifted sideways by off.
 */
package net.lorrabex.atomgrid;

import net.lorrabex.javapunk.Color;
import net.lorrabex.javapunk.Draw;
import net.lorrabex.javapunk.Entity;
import net.lorrabex.javapunk.Input;
import net.lorrabex.javapunk.Point;
import net.lorrabex.javapunk.Text;

public class e_Button extends Entity{

	int w;
	int h;
	Text label;
	boolean highlighted = false;
	boolean nomouseover = false;
	
	public e_Button(int x, int y,int w,int h,String text) {
		super();
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.label = new Text(text, 26);
		this.label.color = new Color(0,255,0);
	}
	
	public boolean isMouseOver(){
		// Hover is always false while Main.popup is set, so buttons under an open popup do not
		// react.
		if(Main.popup == null && Input.mouseX >= this.x && Input.mouseX <= this.x + this.w && Input.mouseY >= this.y && Input.mouseY <= this.y + this.h){
			return true;
		}else{
			return false;
		}
	}
	
	
	public void render(float off){
		Draw.rectRound((int)(this.x + off - 2), (int)this.y - 2, this.w + 4, this.h + 4, new Color(0,100,0),1,10);
		
		// The dark fill is drawn when the button is not hovered, or when nomouseover is set, and
		// never when highlighted; otherwise the border colour shows through.
		if(!this.isMouseOver() || this.nomouseover){
			if(!this.highlighted){
				Draw.rectRound((int)(this.x + off), (int)this.y, this.w, this.h, new Color(0,60,0),1,10);
			}
		}
		
		
		
		this.label.render(new Point(this.x + off + this.w/2 - this.label.width/2, this.y + this.h/2 + this.label.height/2 - this.label.lineheight));
	}
	
}
