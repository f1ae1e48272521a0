package net.lorrabex.javapunk;

import java.util.Arrays;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Keyboard and mouse state for the current frame, read from LWJGL once a frame.
 */
public class Input {
	/** Mouse position in the game's coordinates, origin bottom left. */
	public static int mouseX;
	public static int mouseY;
	/** True in the frame the left button went down, or up. */
	public static boolean mousePressed;
	public static boolean mouseReleased;

	/** The keys, by LWJGL key code, that went down this frame. */
	public static boolean[] keysPressed = new boolean[Keyboard.KEYBOARD_SIZE];

	public static void update() {
		Arrays.fill(keysPressed, false);
		while (Keyboard.next()) {
			if (Keyboard.getEventKeyState()) {
				keysPressed[Keyboard.getEventKey()] = true;
			}
		}
		mousePressed = false;
		mouseReleased = false;
		while (Mouse.next()) {
			if (Mouse.getEventButton() == 0) {
				if (Mouse.getEventButtonState()) {
					mousePressed = true;
				} else {
					mouseReleased = true;
				}
			}
		}
		mouseX = Mouse.getX();
		mouseY = Mouse.getY();
	}

	/** True only in the frame the key went down. */
	public static boolean pressed(int key) {
		return keysPressed[key];
	}
}
