package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class RoadTest {
	static Rect player() {
		return RaceGame.player.getBounds();
	}

	/** The live timer threads the game may start (java.util.Timer's, not daemons). */
	static long timers() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-") && !t.isDaemon()).count();
	}

	@Test
	public void fuelCarsAndBlocksMeetThePlayer() throws Exception {
		Phone.start();
		Phone.menu();
		Phone.race();
		long timers = timers();

		// A fuel item gives 10, at most 100.
		RaceGame.fuel = 95;
		SpriteSheet.spawnFx(SharedData.fuelImages[0], 125, player().left, player().top + 20);
		assertTrue(Phone.waitUntil(2, () -> RaceGame.fuel == 100 && RaceGame.world.sprites.size() == 1));

		// Brushing a car on the right pushes the player left.
		int x = player().left;
		SpriteSheet.spawnFx(SharedData.carImages[0], 121, x + 15, player().top + 20);
		assertTrue(Phone.waitUntil(2, () -> RaceGame.player.getAnimation() == 2));
		assertTrue(player().left <= x - 5);
		Phone.press(Phone.action(Canvas.LEFT));
		assertEquals(0, RaceGame.player.getAnimation());

		// Running into a car spins the player out: 6 fuel, then back on the road at x 68.
		int fuel = RaceGame.fuel;
		SpriteSheet.spawnFx(SharedData.carImages[0], 121, player().left, player().top + 40);
		assertTrue(Phone.waitUntil(2, () -> RaceGame.player.getAnimation() == 3));
		assertTrue(RaceGame.busy);
		assertTrue(Phone.waitUntil(4, () -> RaceGame.player.getAnimation() == 0 && player().left == 68));
		assertTrue(RaceGame.fuel <= fuel - 6);
		assertFalse(RaceGame.busy);
		// The timers of the push and the spin-out have ended with their tasks.
		assertTrue(Phone.waitUntil(2, () -> timers() == timers));

		// The road's edge stops steering.
		Phone.hold('6');
		assertTrue(Phone.waitUntil(3, () -> player().right >= Level.ROAD_RIGHT - 2));
		Thread.sleep(200);
		Phone.release('6');
		assertTrue(player().right <= Level.ROAD_RIGHT);

		// A roadside block pushes back toward the middle.
		int right = player().left;
		SpriteSheet.spawnFx(SharedData.blockImages[0], 123, right + 12, player().top);
		assertTrue(Phone.waitUntil(2, () -> player().left < right));
		assertEquals(0, RaceGame.player.getAnimation());

		// ... and spins the player out when fast.
		Phone.hold(Phone.action(Canvas.UP));
		RaceGame.needle = 250;
		SpriteSheet.spawnFx(SharedData.blockImages[0], 123, player().left, player().top - 10);
		assertTrue(Phone.waitUntil(2, () -> RaceGame.player.getAnimation() == 3));
	}
}
