/*
 * A modal dialog over the 800 by 600 view. Constructing it stores it in Main.popup, which
 * e_Button.isMouseOver checks, and removed clears it again. type 0 draws a green info box and type
 * 1 a red warning box; question 0 shows one okay button, and questions 1 and 2 show a no/yes pair
 * whose yes calls Main.resetScores(0) or (1). isMouseOver maps the mouse to a button index, which
 * update uses for clicks and render uses for highlighting.
 */
package net.lorrabex.atomgrid;

import net.lorrabex.javapunk.Color;
import net.lorrabex.javapunk.Draw;
import net.lorrabex.javapunk.Entity;
import net.lorrabex.javapunk.FP;
import net.lorrabex.javapunk.Input;
import net.lorrabex.javapunk.Point;
import net.lorrabex.javapunk.Text;

public class e_Popup extends Entity{
	int type;
	Text message;
	Text title;
	Text okay;
	Text no;
	
	//0 - none
	//1 - confirm Main.resetScores(0)
	//2 - confirm Main.resetScores(1)
	int question;
	
	/**
	 * type is expected to be 0 or 1, since only those branches create title and okay, which render
	 * always draws.
	 */
	public e_Popup(int type,int question,String text) {
		super();
		
		this.type = type;
		this.question = question;
		this.message = new Text(text, 19);
		this.message.color = new Color(255,255,255);
		if(type == 0){
			this.title = new Text(Lang.get("info"), 48);
			this.title.color = new Color(0,255,0);
			if(question > 0){
				this.okay = new Text(Lang.get("yes"), 16);
				this.okay.color = new Color(0,25,0);
				this.no = new Text(Lang.get("no"), 16);
				this.no.color = new Color(0,25,0);
			}else {
				this.okay = new Text(Lang.get("okay"), 24);
				this.okay.color = new Color(0,25,0);
			}
		}else if(type == 1){
			this.title = new Text(Lang.get("warning"), 48);
			this.title.color = new Color(255,0,0);
			if(question > 0){
				this.okay = new Text(Lang.get("yes"), 16);
				this.okay.color = new Color(25,0,0);
				this.no = new Text(Lang.get("no"), 16);
				this.no.color = new Color(25,0,0);
			}else {
				this.okay = new Text(Lang.get("okay"), 24);
				this.okay.color = new Color(25,0,0);
			}
		}
		
		// The popup counts as open from the moment it is built, even before it is added to a
		// world.
		Main.popup = this;
	}
	
	@Override
	public void update() {
		if(this.question > 0){
			// Index 0, the upper strip labelled no, just closes the popup; index 1, the lower
			// strip labelled yes, runs the matching reset and then closes it.
			if((Input.mousePressed && isMouseOver() == 0)){
				FP._world.remove(this);
			}else if((Input.mousePressed && isMouseOver() == 1)){
				if(this.question == 1){
					Main.resetScores(0);
				}else if(this.question == 2){
					Main.resetScores(1);
				}
				FP._world.remove(this);
			}
		}else if((Input.mousePressed && isMouseOver() == 0)){
			FP._world.remove(this);
		}
	}
	@Override
	public void removed(){
		Main.popup = null;
	}
	
	/**
	 * Returns -1 outside the buttons, including the 410 to 420 gap between the two strips; the x
	 * range 450 to 640 matches the drawn width of 190.
	 */
	public int isMouseOver(){
		if(this.question > 0){
			if(Input.mouseX >= 450 && Input.mouseX <= 640 && Input.mouseY >= 390 && Input.mouseY <= 410){
				return 0;
			}else if(Input.mouseX >= 450 && Input.mouseX <= 640 && Input.mouseY >= 420 && Input.mouseY <= 440){
				return 1;
			}
		}else if(Input.mouseX >= 450 && Input.mouseX <= 640 && Input.mouseY >= 390 && Input.mouseY <= 440){
			return 0;
		}
		return -1;
	}
	
	@Override
	public void render(){
		// Dims the whole screen behind the dialog.
		Draw.rect(0, 0, 800, 600, new Color(0,0,0),.75);
		if(this.type == 0){
			Draw.rectRound(150, 150, 500, 300, new Color(0,100,0),1,10);
			Draw.rectRound(160, 160, 480, 220, new Color(0,20,0),1,10);
			// This panel holds the title: its centre is (160 + 140, 390 + 25) = (300, 415), where
			// the title is centred below.
			Draw.rectRound(160, 390, 280, 50, new Color(0,20,0),1,10);
			if(this.question > 0){
				if(this.isMouseOver() == 0){
					Draw.rectRound(450, 390, 190, 20, new Color(0,255,0),1,10);
				}else {
					Draw.rectRound(450, 390, 190, 20, new Color(0,200,0),1,10);
				}
				if(this.isMouseOver() == 1){
					Draw.rectRound(450, 420, 190, 20, new Color(0,255,0),1,10);
				}else {
					Draw.rectRound(450, 420, 190, 20, new Color(0,200,0),1,10);
				}
				// yes is centred on the lower strip (420 to 440) at 430 and no on the upper strip
				// at 400, which matches the indexes update acts on.
				this.okay.render(new Point(545 - this.okay.width/2,430 - this.okay.height/2));
				this.no.render(new Point(545 - this.no.width/2,400 - this.no.height/2));
			}else{
				if(this.isMouseOver() == 0){
					Draw.rectRound(450, 390, 190, 50, new Color(0,255,0),1,10);
				}else {
					Draw.rectRound(450, 390, 190, 50, new Color(0,200,0),1,10);
				}
				this.okay.render(new Point(545 - this.okay.width/2,415 - this.okay.height/2));
			}
		}else if(this.type == 1){
			Draw.rectRound(150, 150, 500, 300, new Color(100,0,0),1,10);
			Draw.rectRound(160, 160, 480, 220, new Color(20,0,0),1,10);
			Draw.rectRound(160, 390, 280, 50, new Color(20,0,0),1,10);
			if(this.question > 0){
				if(this.isMouseOver() == 0){
					Draw.rectRound(450, 390, 190, 20, new Color(255,0,0),1,10);
				}else {
					Draw.rectRound(450, 390, 190, 20, new Color(200,0,0),1,10);
				}
				if(this.isMouseOver() == 1){
					Draw.rectRound(450, 420, 190, 20, new Color(255,0,0),1,10);
				}else {
					Draw.rectRound(450, 420, 190, 20, new Color(200,0,0),1,10);
				}
				this.okay.render(new Point(545 - this.okay.width/2,430 - this.okay.height/2));
				this.no.render(new Point(545 - this.no.width/2,400 - this.no.height/2));
			}else{
				if(this.isMouseOver() == 0){
					Draw.rectRound(450, 390, 190, 50, new Color(255,0,0),1,10);
				}else {
					Draw.rectRound(450, 390, 190, 50, new Color(200,0,0),1,10);
				}
				this.okay.render(new Point(545 - this.okay.width/2,415 - this.okay.height/2));
			}
		}
		
		this.title.render(new Point(300 - this.title.width/2,415 - this.title.height/2));
		// The message starts 10 pixels inside the 160-pixel left edge of the message panel.
		this.message.render(new Point(170,270 + this.message.height/2 - this.message.lineheight));
	}

	public void onYes() {
	}
	public void onNo() {
	}
}
