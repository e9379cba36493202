/*
 * Runs a Processing sketch where a spinning chain of rings follows the mouse while waves of balls
 * home in on the cursor. Each frame, draw refills an empty ball set with one more ball than the
 * last wave, moves and collision-tests each ball, then draws the chain from the mouse outward. The
 * gamePlaying and virgin flags are shared by balls and rings and gate movement, collisions and
 * rotation.
 */
import java.util.ArrayList;
import java.util.HashSet;

import processing.core.PApplet;

//drag spheres into snake-like monster. simple procedural animation.

public class dbz extends PApplet {

	public void setup() {
		size(500, 500);
		smooth();
		textSize(20);
	}

	boolean virgin = true;
	boolean gamePlaying = false;

	public void keyPressed() {
		if (key == ' ') {
			// With wave at 0 and an empty set, the next frame starts wave 1 with one ball.
			wave = 0;
			virgin = false;
			gamePlaying = true;
			balls = new HashSet<Ball>();
		}
	}

	HashSet<Ball> balls = new HashSet<Ball>();
	Ring r = new Ring(5);
	boolean hitting;
	int wave = 0;

	public void draw() {
		background(50);
		//balls
		if (balls.size() == 0) {
			wave++;
			for (int i = 0; i < wave; i++)
				balls.add(new Ball());
		}
		//check balls
		ArrayList<Ball> list = new ArrayList<Ball>();
		hitting = false;
		for (Ball ball : balls) {
			if (gamePlaying)
				ball.move();
			if (ball.check())
				list.add(ball);
			ball.draw();
		}
		// Removal waits until after the loop because removing from the HashSet while iterating it
		// would throw ConcurrentModificationException.
		balls.removeAll(list);
		//draw
		r.draw(mouseX, mouseY);
		//info
		fill(255);
		textAlign(CENTER);
		if (!gamePlaying) {
			if (!virgin)
				text("You made it to Wave " + wave + "!", 250, 100);
			text("DRAGGIN' BALLZ\n\nDEVOUR SPHERES WITH YOUR\nRAVENOUS MOUTH ONLY\n\nDO NOT LET SPHERES TOUCH BODY\n\n"
					+ "HOLD MOUSE TO REVERSE ROTATION\n\nSPACE TO START", 250, 150);
		} else {
			text("Wave " + wave, 250, 480);
		}
	}

	float ACC = .1f;

	class Ball {
		float x, y, xs, ys;
		float sz = 25;

		Ball() {
			float a = random(PI * 2);
			// A radius of 400 around the centre always puts new balls outside the 500x500 window.
			x = 250 + cos(a) * 400;
			y = 250 + sin(a) * 400;
		}

		public boolean check() {
			if (!gamePlaying)
				return false;
			Ring r1 = r;
			// The chain is walked from the mouse outward, and the first overlapping ring decides:
			// the head eats the ball, and any other ring ends the game.
			while (r1 != null) {
				if (dist(x, y, r1.x, r1.y) < (r1.sz + sz) / 2) {
					if (!r1.isHead) {
						gamePlaying = false;
						return false;
					} else {
						return true;
					}
				}
				r1 = r1.kid;
			}
			return false;
		}

		public void move() {
			if (x < mouseX)
				xs += ACC;
			if (x > mouseX)
				xs -= ACC;
			if (y < mouseY)
				ys += ACC;
			if (y > mouseY)
				ys -= ACC;
			x += xs;
			y += ys;
			// Damping caps speed: with steady s, s = 0.95(s + 0.1) gives s = 1.9, so each axis
			// moves 2 pixels per frame.
			xs *= .95f;
			ys *= .95f;
		}

		public void draw() {
			stroke(20, 20, 80);
			fill(80, 80, 250);
			strokeWeight(2);
			ellipse(x, y, sz, sz);
		}
	}

	int GREEN = color(40, 160, 40), DARKGREEN = color(20, 80, 20);

	class Ring {
		float sz = 40, a = 0, rot = random(-.04f, .04f);
		boolean isHead = false;
		Ring kid = null;
		float x, y;

		/**
		 * Ring(5) builds six rings, and only the last one, built with num 0, is the head.
		 */
		Ring(int num) {
			if (num == 0) {
				isHead = true;
			} else
				kid = new Ring(num - 1);
		}

		public void draw(float x, float y) {
			this.x = x;
			this.y = y;
			// Rotation runs during play and before the first game, but freezes on the game-over
			// screen.
			if (gamePlaying | virgin) {
				if (mousePressed) {
					a -= rot;
				} else
					a += rot;
			}
			//this circle
			strokeWeight(2);
			stroke(DARKGREEN);
			fill(GREEN);
			ellipse(this.x, this.y, sz, sz);
			//kids
			if (kid != null) {
				// Each kid sits 40 pixels from its parent at angle a.
				x += cos(a) * sz;
				y += sin(a) * sz;
				kid.draw(x, y);
			}
			//my gums
			if (isHead) {
				stroke(100, 0, 0);
				fill(50, 0, 0);
				// Width sz*cos(a) and height sz*sin(a) make the mouth open and close as a turns.
				ellipse(this.x, this.y, sz * cos(a), sz * sin(a));
			}
		}
	}

	public static void main(String args[]) {
		PApplet.main(new String[] { "--bgcolor=#F0F0F0", "dbz" });
	}
}
