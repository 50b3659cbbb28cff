/*
 * Tests run a Probe through init on a thread of their own, which returns only when the loop ends.
 * At each tick the script feeds input by calling the Probe's listeners directly and checks the
 * state the tick sees. Each script ends its run by clearing running, and run waits for that before
 * disposing the frame. The last test starts TestApp and floods it with key events from another
 * thread while its loop keeps going.
 */
package com.telvivo.tapplet;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.function.Consumer;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import org.junit.Test;

public class TAppletTest {
	
	/** Counts setup, tick and draw, and runs the test's script at each tick on the loop's thread. */
	static class Probe extends TApplet {
		private static final long serialVersionUID = 1L;
		/**
		 * ticksBeforeSetup starts at -1, so a setup that never ran is told apart from one run
		 * before the first tick, which records 0.
		 */
		int setups, ticked, ticksBeforeSetup = -1, drawnWithG;
		Consumer<Probe> script;
		
		public void setup() {
			setups++;
			ticksBeforeSetup = ticked;
		}
		
		public void tick() {
			ticked++;
			script.accept(this);
		}
		
		public void draw() {
			if(g != null) drawnWithG++;
		}
	}
	
	/** Runs init on a thread of its own, as main does, and rethrows what ended the loop. */
	static Probe run(String title, Consumer<Probe> script) throws Exception {
		Probe p = new Probe();
		p.script = script;
		// The one-element array lets the lambda pass a failure back to the test thread.
		Throwable[] failure = new Throwable[1];
		Thread t = new Thread(() -> {
			try {
				p.init(320, 200, title);
			} catch(Throwable e) {
				failure[0] = e;
			}
		});
		t.start();
		// The wait is capped at 20 seconds, so a script that never clears running fails the
		// assertion below instead of hanging the build.
		t.join(20000);
		assertFalse("the loop did not end", t.isAlive());
		// The frame is disposed before any failure is rethrown, so failed runs close their window
		// too.
		SwingUtilities.getWindowAncestor(p).dispose();
		if(failure[0] != null) throw new AssertionError(failure[0]);
		return p;
	}
	
	static KeyEvent key(Component c, int id, int code) {
		return new KeyEvent(c, id, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
	}
	
	static MouseEvent mouse(Component c, int id, int x, int y) {
		return new MouseEvent(c, id, 0, 0, x, y, 1, false);
	}
	
	@Test
	public void loopRunsSetupOnceThenTicksAndDrawsAndCountsEachSecond() throws Exception {
		Probe p = run("Loop", q -> {
			if(q.ticked == 1) {
				assertEquals("Loop", ((Frame) SwingUtilities.getWindowAncestor(q)).getTitle());
				assertEquals(new Dimension(320, 200), q.getSize());
			}
			// The loop stops at the first tick where ticks is positive, so the check below sees
			// ticks after its first update, which must lie between 30 and 90.
			if(q.ticks > 0) q.running = false;
		});
		assertEquals(1, p.setups);
		// A count of 0 shows that setup ran before the first tick.
		assertEquals(0, p.ticksBeforeSetup);
		assertTrue(p.drawnWithG > 0);
		assertTrue("ticks: " + p.ticks, p.ticks >= 30 && p.ticks <= 90);
		assertTrue(p.frames > 0);
	}
	
	@Test
	public void keyIsPressedForOneTickAndDownUntilReleased() throws Exception {
		run("Keys", q -> {
			KeyListener k = q.getKeyListeners()[0];
			if(q.ticked == 1) {
				k.keyPressed(key(q, KeyEvent.KEY_PRESSED, KeyEvent.VK_A));
				// Both 'a' and 'A' match VK_A, so the lookup ignores case.
				assertTrue(q.keyboard.keyPressed('a'));
				assertTrue(q.keyboard.keyDown('A'));
			} else if(q.ticked == 2) {
				// keyPressed held for one tick only, while keyDown stays true until the release.
				assertFalse(q.keyboard.keyPressed('A'));
				assertTrue(q.keyboard.keyDown('a'));
				k.keyReleased(key(q, KeyEvent.KEY_RELEASED, KeyEvent.VK_A));
				assertFalse(q.keyboard.keyDown('a'));
				q.running = false;
			}
		});
	}
	
	@Test
	public void mouseFollowsMovesButtonAndWheelAndScrollDecays() throws Exception {
		run("Mouse", q -> {
			if(q.ticked == 1) {
				q.getMouseMotionListeners()[0].mouseMoved(mouse(q, MouseEvent.MOUSE_MOVED, 12, 34));
				assertEquals(12, q.mouse.x);
				assertEquals(34, q.mouse.y);
				q.getMouseListeners()[0].mousePressed(mouse(q, MouseEvent.MOUSE_PRESSED, 12, 34));
				assertTrue(q.mouse.mouseDown && q.mouse.mouseClicked);
			} else if(q.ticked == 2) {
				assertFalse(q.mouse.mouseClicked);
				assertTrue(q.mouse.mouseDown);
				q.getMouseMotionListeners()[0].mouseDragged(mouse(q, MouseEvent.MOUSE_DRAGGED, 56, 78));
				assertEquals(56, q.mouse.x);
				assertEquals(78, q.mouse.y);
				q.getMouseListeners()[0].mouseReleased(mouse(q, MouseEvent.MOUSE_RELEASED, 12, 34));
				assertFalse(q.mouse.mouseDown);
				// A press and a release within one tick: that tick still sees the click.
				q.getMouseListeners()[0].mousePressed(mouse(q, MouseEvent.MOUSE_PRESSED, 12, 34));
				q.getMouseListeners()[0].mouseReleased(mouse(q, MouseEvent.MOUSE_RELEASED, 12, 34));
				assertTrue(q.mouse.mouseClicked && !q.mouse.mouseDown);
				// The event has a scroll amount of 1 and a wheel rotation of 1, and the next line
				// expects this to set scroll to 1.0.
				q.getMouseWheelListeners()[0].mouseWheelMoved(new MouseWheelEvent(q, MouseEvent.MOUSE_WHEEL,
						0, 0, 0, 0, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
				assertEquals(1.0, q.mouse.scroll, 0);
			} else if(q.ticked == 3) {
				assertFalse(q.mouse.mouseClicked);
				// Two presses within one tick: the next tick sees the second, the one after none.
				q.getMouseListeners()[0].mousePressed(mouse(q, MouseEvent.MOUSE_PRESSED, 12, 34));
				q.getMouseListeners()[0].mousePressed(mouse(q, MouseEvent.MOUSE_PRESSED, 12, 34));
			} else if(q.ticked == 4 || q.ticked == 5) {
				// Tick 4 sees the click and tick 5 does not.
				assertEquals(q.ticked == 4, q.mouse.mouseClicked);
			} else if(q.ticked == 23) {
				// Scroll was set to 1.0 at tick 2. It must still be positive at tick 23 and
				// exactly 0 at tick 24.
				assertTrue(q.mouse.scroll > 0);
			} else if(q.ticked == 24) {
				assertEquals(0, q.mouse.scroll, 0);
				q.running = false;
			}
		});
	}
	
	@Test(timeout = 30000)
	public void testAppKeepsDrawingWhileKeysChange() throws Exception {
		Thread app = new Thread(() -> TestApp.main(null));
		// A daemon thread does not keep the JVM alive if TestApp's loop never ends.
		app.setDaemon(true);
		app.start();
		TApplet canvas = null;
		// The loop polls until the frame is shown and the canvas has registered its key listener.
		while(canvas == null || canvas.getKeyListeners().length == 0) {
			Thread.sleep(50);
			for(Frame f: Frame.getFrames()) {
				if(f.isVisible() && "Test App".equals(f.getTitle())) canvas = (TApplet) ((JFrame) f).getContentPane().getComponent(0);
			}
		}
		assertEquals(new Dimension(1920, 1080), canvas.getSize());
		KeyListener k = canvas.getKeyListeners()[0];
		k.keyPressed(key(canvas, KeyEvent.KEY_PRESSED, KeyEvent.VK_A));
		k.keyPressed(key(canvas, KeyEvent.KEY_PRESSED, KeyEvent.VK_5));
		// A and 5 stay held while B to E are pressed and released 20000 times, concurrently with
		// the loop's ticks.
		for(int i = 0; i < 20000; i++) {
			k.keyPressed(key(canvas, KeyEvent.KEY_PRESSED, KeyEvent.VK_B + i % 4));
			k.keyReleased(key(canvas, KeyEvent.KEY_RELEASED, KeyEvent.VK_B + i % 4));
		}
		Thread.sleep(1000);
		// An exception from the changing key state would have ended the loop within that second.
		assertTrue("TestApp's loop ended", app.isAlive());
		canvas.running = false;
	}
}
