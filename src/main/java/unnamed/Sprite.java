package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {
	Sprite() {
	}

	/**
	 * Leaving animation 2 stops the sprite and returns it to animation 0 before the step.
	 */
	public static void moveLeft(int n) {
		RaceGame.goRight = false;
		Sprite player = RaceGame.player;
		Level level = RaceGame.world;

		if (player.getAnimation() == 2) {
			player.setVelocityXY(0, 0);
			RaceGame.goRight = false;
			RaceGame.goLeft = false;
			player.setAnimation(0, false, -1);
		}

		// Steps 2 px only when the left edge is above 0 and level.isBlocked is false at all three
		// probe points 2 px left of the sprite: top, bottom minus 3, and mid-height.
		if ((player.getBounds().left > 0)
				&& ((!level.isBlocked(player.getBounds().left - 2, player.getBounds().top))
						&& (!level.isBlocked(player.getBounds().left - 2,
								player.getBounds().bottom - 3)) && (!level.isBlocked(
							player.getBounds().left - 2, player.getBounds().top
									+ player.getHeight() / 2)))) {
			player.setPosition(player.getBounds().left - 2, player.getBounds().top);
		}
	}

	public static void moveRight(int n) {
		RaceGame.goLeft = false;
		Sprite player = RaceGame.player;
		Level level = RaceGame.world;

		if (player.getAnimation() == 1) {
			player.setVelocityXY(0, 0);
			RaceGame.goRight = false;
			RaceGame.goLeft = false;
			player.setAnimation(0, false, -1);
		}

		// The limit compares the left edge with level.maxPlayerX, while the probes sit 2 px beyond
		// the right edge.
		if ((player.getBounds().left < level.maxPlayerX)
				&& ((!level.isBlocked(player.getBounds().right + 2, player.getBounds().top))
						&& (!level.isBlocked(player.getBounds().right + 2,
								player.getBounds().bottom - 3)) && (!level.isBlocked(
							player.getBounds().right + 2, player.getBounds().top
									+ player.getHeight() / 2)))) {
			player.setPosition(player.getBounds().left + 2, player.getBounds().top);
		}
	}

	/**
	 * Position starts at (50,50) whatever the arguments; i, j, l and layer are not used.
	 * setAnimation runs before the loop fields are reset, so they are set again below.
	 */
	public Sprite(SpriteSheet spritesheet, int i, int j, Rect k, int l, int layer) {
		animationSet = spritesheet;
		setAnimation(0, true, -1);
		frame = 0;
		maxLoops = -1;
		lastLoops = -1;
		bounds = new Rect();
		velocity = new Point();
		area = new Rect();
		depth = 99;
		image = animationSet.frames[animation][frame];
		Rect.set(bounds, 50, 50, 50 + image.getWidth(), 50 + image.getHeight());
		initHitBox(50, 50, image);
		velocity.x = velocity.y = 0;
		area = k;
		movementMode = 0;
	}

	/**
	 * animationSet stays null, so draw uses the fixed image and update skips animation.
	 */
	public Sprite(Image image, Rect k, int l, int layer) {
		bounds = new Rect();
		velocity = new Point();
		depth = layer;
		this.image = image;
		Rect.set(bounds, 50, 50, 50 + this.image.getWidth(), 50
				+ this.image.getHeight());
		initHitBox(50, 50, this.image);
		velocity.x = velocity.y = 0;
		area = k;
		movementMode = l;
	}

	/**
	 * Resets only when the animation changes or flag forces it. The old maxLoops moves to
	 * lastLoops so FrameTask can restore it. -1 means loop without end.
	 */
	public void setAnimation(int i, boolean flag, int animLoops) {
		if ((animation != i) || flag) {
			animation = i;
			frame = 0;
			loopCount = 0;
			lastLoops = maxLoops;
			maxLoops = animLoops;
			lastFrameTime = System.currentTimeMillis();
		}
	}

	public int getAnimation() {
		return animation;
	}

	public void draw(Graphics g, int x, int y) {
		if (animationSet == null) {
			SpriteSheet.drawImage(g, image, x, y);
		} else {
			animationSet.drawFrame(g, animation, frame, x, y);
		}
	}

	/**
	 * Advances at most one frame per call. setAnimation restarts the frame clock, so a new
	 * animation's first frame shows for its full duration. Wrapping to frame 0 counts one loop.
	 */
	public void updateAnimation() {
		if ((animationSet.frameCount(animation) > 1)
				&& (animationSet.getDelay(animation) > 0)) {
			long l = System.currentTimeMillis();
			long l1 = l - lastFrameTime;
			if (l1 > animationSet.getFrameDuration(animation)) {
				frame++;
				lastFrameTime = System.currentTimeMillis();
				if (frame >= animationSet.frameCount(animation)) {
					frame = 0;
					loopCount++;
				}
			}
		}
	}

	// Returns 1001 while the sprite stays in play, 1002 once it has left its area
	int update() {
		if (animationSet != null) {
			updateAnimation();
			// Switching to animation 4 makes this test false on later frames, so one FrameTask is
			// scheduled per finish of animation 3. Each schedule creates a Timer, which FrameTask
			// ends when it runs.
			if ((maxLoops != -1) && (loopCount >= maxLoops)) {
				Sprite sprite2 = this;
				if ((sprite2 == RaceGame.player) && (sprite2.animation == 3)) {
					sprite2.setAnimation(4, false, -1);
					Timer timer = new Timer();
					timer.schedule(new FrameTask(sprite2, timer), 1000L);
				}
			}
			image = animationSet.frames[animation][frame];
		}
		// Uses the current position, before velocity is applied.
		if (((movementMode == 5) || (movementMode == 0))
				&& ((bounds.bottom < area.top) || (bounds.top > area.bottom))) {
			return 1002;
		}
		Point point1 = new Point();
		Point point2 = new Point();
		Point point3 = new Point();
		point1.x = bounds.left + velocity.x;
		point1.y = bounds.top + velocity.y;
		point2.x = bounds.right - bounds.left;
		point2.y = bounds.bottom - bounds.top;
		point3.x = area.right - area.left;
		point3.y = area.bottom - area.top;
		// Mode 1 wraps on both axes: a sprite fully past area.left reappears at area.right, and the
		// reverse.
		if (movementMode == 1) {
			if (point1.x + point2.x < area.left) {
				point1.x = area.right;
			} else if (point1.x > area.right) {
				point1.x = area.left - point2.x;
			}

			if (point1.y + point2.y < area.top) {
				point1.y = area.bottom;
			} else if (point1.y > area.bottom) {
				point1.y = area.top - point2.y;
			}
		} else if (movementMode == 4) {
			if (point1.y + point2.y < area.top) {
				point1.y = area.bottom;
			} else if (point1.y > area.bottom) {
				point1.y = area.top - point2.y;
			}
		} else if (movementMode == 2) {
			boolean flag = false;
			// vel is the same object as velocity, so the negation already applies; setVelocity
			// copies it onto itself.
			Point vel = velocity;
			if (point1.x < area.left) {
				flag = true;
				point1.x = area.left;
				vel.x = -vel.x;
			} else if (point1.x + point2.x > area.right) {
				flag = true;
				point1.x = area.right - point2.x;
				vel.x = -vel.x;
			}
			if (point1.y < area.top) {
				flag = true;
				point1.y = area.top;
				vel.y = -vel.y;
			} else if (point1.y + point2.y > area.bottom) {
				flag = true;
				point1.y = area.bottom - point2.y;
				vel.y = -vel.y;
			}
			if (flag) {
				setVelocity(vel);
			}
		} else if (movementMode == 5) {
			boolean flag = false;

			Point vel = velocity;
			if (point1.x < area.left) {
				flag = true;
				point1.x = area.left;
				vel.x = -vel.x;
			} else if (point1.x + point2.x > area.right) {
				flag = true;
				point1.x = area.right - point2.x;
				vel.x = -vel.x;
			}
			if (flag) {
				setVelocity(vel);
			}
		} else if (movementMode == 3) {
			if ((point1.x + point2.x < area.left) || (point1.x > area.right)) {
				return 1002;
			}
			if ((point1.y + point2.y < area.top) || (point1.y > area.bottom)) {
				return 1002;
			}
		} else {
			// The default clamps and stops. For example, with area 0..176 and width 20, x 170
			// becomes 156 and velocity is zeroed.
			if ((point1.x < area.left) || (point1.x > area.right - point2.x)) {
				point1.x = Math
						.max(area.left, Math.min(point1.x, area.right - point2.x));
				setVelocityXY(0, 0);
			}
			if ((point1.y < area.top) || (point1.y > area.bottom - point2.y)) {
				point1.y = Math
						.max(area.top, Math.min(point1.y, area.bottom - point2.y));
				setVelocityXY(0, 0);
			}
		}
		setLocation(point1);
		return 1001;
	}

	/**
	 * i and j are ignored; the box matches the (50,50) start of bounds.
	 */
	void initHitBox(int i, int j, Image image) {
		hitBox = new Rect();
		hitBox.left = 50;
		hitBox.top = 50;
		hitBox.right = 50 + image.getWidth();
		hitBox.bottom = 50 + image.getHeight();
	}

	void syncHitBox() {
		// Aliases bounds, so the hit box follows every later move.
		hitBox = bounds;
	}

	boolean collidesWith(Sprite sprite) {
		Rect rect = sprite.getHitBox();
		// Horizontal overlap needs a margin: for hitBox 10..30, rect.left must be at most 28 and
		// rect.right at least 14. Vertical edges count when only touching.
		if ((hitBox.left + 2 <= rect.right - 2) && (rect.left + 2 <= hitBox.right)
				&& (hitBox.top <= rect.bottom) && (rect.top <= hitBox.bottom))
			return true;
		return false;
	}

	/**
	 * Inclusive on all four edges.
	 */
	boolean containsPoint(int i, int j) {
		if ((bounds.left <= i) && (bounds.right >= i) && (bounds.top <= j)
				&& (bounds.bottom >= j)) {
			return true;
		}
		return false;
	}

	void setPosition(int x, int y) {
		bounds.left = x;
		bounds.top = y;
		bounds.right = x + getWidth();
		bounds.bottom = y + getHeight();
		syncHitBox();
	}

	void setLocation(Point p) {
		bounds.left = p.x;
		bounds.top = p.y;
		bounds.right = p.x + getWidth();
		bounds.bottom = p.y + getHeight();
		syncHitBox();
	}

	void setBounds(Rect rect) {
		// Keeps the caller's rect, so later changes to it move this sprite.
		bounds = rect;
		syncHitBox();
	}

	void setVelocityXY(int x, int y) {
		velocity.x = x;
		velocity.y = y;
	}

	void setVelocity(Point point) {
		velocity.x = point.x;
		velocity.y = point.y;
	}

	int getWidth() {
		return image.getWidth();
	}

	int getHeight() {
		return image.getHeight();
	}

	/**
	 * Returns the live rect; writing to it moves the sprite without recomputing right and bottom.
	 */
	Rect getBounds() {
		return bounds;
	}

	Rect getHitBox() {
		return hitBox;
	}

	Point getVelocity() {
		return velocity;
	}

	int frame;
	int animation;
	SpriteSheet animationSet;
	long lastFrameTime;
	int loopCount;
	int maxLoops;
	int lastLoops;
	Rect bounds;
	Rect hitBox;
	Point velocity;
	Rect area;
	int movementMode;
	int depth;
	Image image;
}
