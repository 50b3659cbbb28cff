/*
 * Provides a Canvas base for fixed-rate programs: start() registers the input listeners and runs
 * the loop on the calling thread, which calls setup() once and then runs tick() at 60 per second,
 * clearing one-tick input after each tick. A frame is rendered on every pass, and subclasses
 * supply setup, tick and draw.
 */
package com.telvivo.tapplet;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferStrategy;

public abstract class TApplet extends Canvas{
	
	private static final long serialVersionUID = 1L;
	
	protected boolean running = false;
	protected static Window window;
	
	public Graphics2D g;
	public Keyboard keyboard = new Keyboard();
	public Mouse mouse = new Mouse();
	
	public int frames = 0;
	public int ticks = 0;
	
	public static int WIDTH;
	public static int HEIGHT;
	
	public void start() {
		if(running) return;
		
		running = true;
		
		addKeyListener(keyboard);
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		addMouseWheelListener(mouse);
		
		
		run();
	}
	
	//Starts the loop
	public void run() {
		setup();
		requestFocus();
		
		long lastTime = System.nanoTime();
		
		double amountOfTicks = 60.0;
		double ns = 1000000000 / amountOfTicks;	
		double delta = 0;
		
		long timer = System.currentTimeMillis();
		int updates = 0;
		int frames = 0;
		
		while(running) {
			long now = System.nanoTime();
			// delta counts elapsed ticks as a fraction; 40 ms adds about 2.4, so two ticks run and
			// 0.4 carries over.
			delta +=(now - lastTime) / ns;
			lastTime = now;
			while(delta >= 1) {
				tick();
				keyboard.clean();
				mouse.clean();
				updates++;
				delta--;
			}
			render();
			frames++;
			
			if(System.currentTimeMillis() - timer > 1000) {
				// Stepping timer by 1000 instead of resetting it keeps the one-second windows from
				// drifting, and the finished second's counts go to the public fields.
				timer += 1000;
				this.frames = frames;
				ticks = updates;
				frames = 0;
				updates = 0;
			}
		}
	}
	
	public void init(int width, int height, String appName) {
		this.WIDTH = width;
		this.HEIGHT = height;
		window = new Window(width, height, appName, this);
	}
	
	
	public abstract void setup();
	public abstract void tick();
	public abstract void draw();
	
	
	private void render() {
		
		//Check if buffer is null or not
		BufferStrategy bs = this.getBufferStrategy();
		// The first pass only creates the buffers, so drawing starts on the next pass.
		if(bs == null) {
			//Create BufferStrategy
			this.createBufferStrategy(3); //With triple buffering
			return;
		}
		//Create Graphics from the BufferStrategy
		g = (Graphics2D) bs.getDrawGraphics();
		g.setColor(Color.black);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		draw();
		//Dispose of the graphics context
		g.dispose();
		//Display the drawn buffer
		bs.show();
		
		
	}
	
	
	
}
