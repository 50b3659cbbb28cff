/*
 * Shows a TApplet in a centered, fixed-size frame sized to the given width and height, then calls
 * its start once the frame is visible.
 */
package com.telvivo.tapplet;

import java.awt.Dimension;
import javax.swing.JFrame;

public class Window extends JFrame {
	
	private static final long serialVersionUID = 1L;
	
	public Window(int width, int height, String title, TApplet applet) {
		super(title);
		applet.setPreferredSize(new Dimension(width, height));
		add(applet);
		setResizable(false);
		pack();
		setLocationRelativeTo(null);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setVisible(true);
		applet.start();
	}

}
