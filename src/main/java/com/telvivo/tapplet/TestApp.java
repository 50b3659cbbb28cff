/*
 * Sample program that draws the mouse's scroll, position and button state and the held keys as
 * text on every frame.
 */
package com.telvivo.tapplet;

import java.awt.Color;

public class TestApp extends TApplet {
	
	private static final long serialVersionUID = 1L;

	@Override
	public void setup() {

	}

	@Override
	public void tick() {

	}

	@Override
	public void draw() {
		g.setColor(Color.WHITE);
		g.drawString("Scroll: " + mouse.scroll, 100, 100);
		g.drawString("x: " + mouse.x, 100, 120);
		g.drawString("y: " + mouse.y, 100, 140);
		g.drawString("Mouse Down: " + mouse.mouseDown, 100, 160);
		
		String keys = "";
		
		// Keys change on the event thread, so the list is read under the Keyboard's lock.
		synchronized(keyboard) {
			for(int c: keyboard.downKeys) {
				// Casting a key code to char shows letters and digits readably, since their codes
				// match uppercase ASCII.
				keys += " " + (char) c;
			}
		}
		g.drawString("keys: " + keys, 100, 180);
		
		

	}

	public static void main(String args[]) {
		
		new TestApp().init(1920, 1080, "Test App");

	}

}
