/*
 * Tracks keyboard state from AWT key events under the object's lock: downKeys holds the codes of
 * keys held now, and pressedKeys holds codes pressed since the last clean(), which TApplet calls
 * after each tick.
 */
package com.telvivo.tapplet;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.LinkedList;

public class Keyboard extends KeyAdapter{
	
	public LinkedList<Integer> downKeys = new LinkedList<Integer>();
	public LinkedList<Integer> pressedKeys = new LinkedList<Integer>();
	
	public synchronized boolean keyPressed(char k) {
		// Uppercasing maps a letter to its key code, since VK_A through VK_Z equal 'A' through
		// 'Z'.
		k = Character.toUpperCase(k);
		return pressedKeys.contains((int) k);
	}
	
	public synchronized boolean keyDown(char k) {
		k = Character.toUpperCase(k);
		return downKeys.contains((int) k);
	}
	
	public synchronized void clean() {
		pressedKeys.clear();
	}
	
	@Override
	public synchronized void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
		if(!downKeys.contains(key)) downKeys.add(key);
		if(!pressedKeys.contains(key)) pressedKeys.add(key);
	}
	
	@Override
	public synchronized void keyReleased(KeyEvent e) {
		int key = e.getKeyCode();
		if(downKeys.contains(key)) downKeys.removeFirstOccurrence(key);
		if(pressedKeys.contains(key)) downKeys.removeFirstOccurrence(key);
	}

}
