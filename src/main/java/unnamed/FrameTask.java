package unnamed;

import java.util.Timer;
import java.util.TimerTask;

// Runs one second after the player switches from animation 3 to 4: resets the player and drops depth-124 objects
final class FrameTask extends TimerTask {
	private final Sprite sprite;
	/** The timer that runs this task alone; it ends with it. */
	private final Timer timer;

	FrameTask(Sprite sprite, Timer timer) {
		this.sprite = sprite;
		this.timer = timer;
	}

	/**
	 * Runs on the Timer's own thread, not the game loop. Restores the maxLoops that setAnimation
	 * saved into lastLoops.
	 */
	public final void run() {
		timer.cancel();
		RaceGame.busy = false;
		sprite.animation = 0;
		RaceGame.goLeft = false;
		RaceGame.goRight = false;
		sprite.maxLoops = sprite.lastLoops;
		RaceGame.fuel -= 6;
		RaceGame.player.setPosition(RaceGame.startPoint.x,
				RaceGame.player.getBounds().top);
		for (int i = 0; i < RaceGame.world.sprites.size(); i++) {
			Sprite obj = (Sprite) RaceGame.world.sprites.elementAt(i);
			if (obj.depth == 124) {
				RaceGame.world.sprites.removeElementAt(i);
				// Step back, because removeElementAt shifts the next element into index i.
				i--;
			}
		}
	}
}
