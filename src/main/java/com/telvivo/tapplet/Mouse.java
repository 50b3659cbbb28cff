package com.telvivo.tapplet;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

public class Mouse extends MouseAdapter {
	

	public double scroll = 0;
	public int x = 0;
	public int y = 0;
	public boolean mouseDown;
	/**
	 * Set on press and cleared after the next tick, so one tick sees it; presses that come
	 * between the same two ticks are handed to one tick each.
	 */
	public boolean mouseClicked;
	private int presses;
	
	@Override
	public void mouseMoved(MouseEvent e) {
		x = e.getX();
		y = e.getY();
	}
	
	@Override
	public void mouseDragged(MouseEvent e) {
		mouseMoved(e);
	}
	
	@Override
    public synchronized void mouseWheelMoved(MouseWheelEvent e) {
        scroll += e.getPreciseWheelRotation() * e.getScrollAmount();
    }
	
    @Override
    public void mouseReleased(MouseEvent e) {
        mouseDown = false;

    }
 
    @Override
    public synchronized void mousePressed(MouseEvent e) {
        mouseDown = true;
        mouseClicked = true;
        presses++;
    }
    
	public synchronized void clean() {
		
		if(presses > 0) presses--;
		mouseClicked = presses > 0;
		// Decays 10% per tick; 1.0 drops under 0.1 after 22 ticks, then snaps to zero.
		scroll *= 0.9;
		if(Math.abs(scroll) < 0.1) scroll = 0;
	}
	
	
	

}
