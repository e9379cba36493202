/*
 * Tests the dbz sketch by giving it a 500 by 500 Java2D buffer and a fixed mouse position, then
 * flattening every ring's angle and spin to zero. Each test mixes key presses with draw calls
 * wrapped in beginDraw and endDraw. Together they check the chain layout, starting a wave with
 * space, the head eating balls, and game over on body contact. They also check that the rotation
 * reverses while the mouse is held.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import processing.core.PGraphicsJava2D;

// Drives the sketch as its animation thread does: events set key/mouse fields, then draw().
public class DbzTest {
	dbz s = new dbz();

	@Before
	public void setUp() {
		PGraphicsJava2D g = new PGraphicsJava2D();
		g.setParent(s);
		g.setSize(500, 500);
		s.g = g;
		s.mouseX = 100;
		s.mouseY = 250;
		// A straight chain to the right: ring i at x = 100 + 40 * i, head at 300.
		for (dbz.Ring r = s.r; r != null; r = r.kid)
			r.a = r.rot = 0;
	}

	void draw() {
		s.g.beginDraw();
		s.draw();
		s.g.endDraw();
	}

	void press(char k) {
		s.key = k;
		s.keyPressed();
	}

	dbz.Ball ball() {
		return s.balls.iterator().next();
	}

	@Test
	public void titleShowsChainAndAHarmlessStillSphere() {
		draw();
		int rings = 1;
		dbz.Ring r = s.r;
		// The loop stops on the last ring, so only that ring is checked as the head.
		for (; r.kid != null; r = r.kid, rings++)
			assertFalse(r.isHead);
		assertTrue(r.isHead);
		assertEquals(6, rings);
		assertEquals(100, s.r.x, 0);
		assertEquals(300, r.x, 0);
		assertEquals(1, s.wave);
		dbz.Ball b = ball();
		b.x = 300;
		b.y = 250;
		draw();
		assertEquals(300, b.x, 0);
		assertTrue(s.balls.contains(b));
	}

	@Test
	public void spaceStartsWaveOneWithAHomingSphereAndOtherKeysDoNothing() {
		draw();
		dbz.Ball first = ball();
		press('a');
		draw();
		assertFalse(s.gamePlaying);
		assertSame(first, ball());
		press(' ');
		draw();
		assertTrue(s.gamePlaying);
		assertEquals(1, s.wave);
		assertEquals(1, s.balls.size());
		dbz.Ball b = ball();
		// The new ball must start 400 pixels from the canvas centre, give or take 1.
		assertEquals(400, s.dist(250, 250, b.x, b.y), 1);
		float d = s.dist(b.x, b.y, 100, 250);
		for (int i = 0; i < 20; i++)
			draw();
		assertTrue(s.dist(b.x, b.y, 100, 250) < d - 10);
	}

	@Test
	public void headDevoursAndTheNextWaveHasOneMore() {
		press(' ');
		draw();
		ball().x = 300;
		ball().y = 250;
		draw();
		assertTrue(s.balls.isEmpty());
		assertTrue(s.gamePlaying);
		// An empty field alone does not advance the wave; the next frame brings wave 2.
		draw();
		assertEquals(2, s.wave);
		assertEquals(2, s.balls.size());
	}

	@Test
	public void bodyTouchEndsTheGameEvenOverTheHeadAndFreezesAll() {
		press(' ');
		draw();
		dbz.Ball b = ball();
		b.x = 280; // on ring 4 and the head at once
		b.y = 250;
		draw();
		assertFalse(s.gamePlaying);
		assertTrue(s.balls.contains(b));
		float x = b.x;
		for (dbz.Ring r = s.r; r != null; r = r.kid)
			r.rot = .04f;
		draw();
		assertEquals(x, b.x, 0);
		assertEquals(0, s.r.a, 0);
		press(' ');
		draw();
		assertTrue(s.gamePlaying);
		assertEquals(1, s.wave);
	}

	@Test
	public void holdingTheMouseReversesRotation() {
		s.r.rot = .04f;
		draw();
		assertEquals(.04f, s.r.a, 1e-6);
		s.mousePressed = true;
		draw();
		// The first frame adds .04; the two held frames each subtract .04, giving -.04.
		draw();
		assertEquals(-.04f, s.r.a, 1e-6);
	}
}
