/*
 * Drives one race by keys: steering moves the car either way, holding UP raises the needle to the
 * gauge's top while fuel burns and the road scrolls, and DOWN brings the needle back to zero,
 * after which the road stands still.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class DriveTest {
	@Test
	public void throttleSteeringAndTheFuelClock() throws Exception {
		Phone.start();
		Phone.menu();
		Phone.race();
		int x = RaceGame.player.getBounds().left;
		Phone.hold(Phone.action(Canvas.LEFT));
		Phone.release(Phone.action(Canvas.LEFT));
		assertTrue(RaceGame.player.getBounds().left < x);
		x = RaceGame.player.getBounds().left;
		Phone.hold('6');
		Phone.release('6');
		assertTrue(RaceGame.player.getBounds().left > x);

		int scrollY = RaceGame.shared.scrollY;
		Phone.hold(Phone.action(Canvas.UP));
		assertTrue(Phone.waitUntil(30, () -> RaceGame.needle >= RaceGame.gaugeMax));
		// Polled every 20 ms, the needle may pass gaugeMax, but by less than laneCount.
		assertTrue(RaceGame.needle < RaceGame.gaugeMax + RaceGame.laneCount);
		assertTrue(RaceGame.fuel < 100);
		assertTrue(RaceGame.gaugeY > 0);
		assertTrue(RaceGame.shared.scrollY < scrollY - 1000);
		// The traffic of the map is on the road.
		assertTrue(RaceGame.world.sprites.size() > 1);
		// The HUD: the fuel in two glyphs from x 214, the score in one from x 185.
		int[] fuel = { Phone.pixel(GameScreen.offscreenImage, 214 + 1, 270), Phone.pixel(GameScreen.offscreenImage, 221 + 1, 270),
				Phone.pixel(GameScreen.offscreenImage, 228 + 1, 270) };
		// Font colour in the first two slots and not in the third: the fuel, now under 100, shows
		// two digits.
		assertEquals(0x141414, fuel[0]);
		assertEquals(0x141414, fuel[1]);
		assertEquals(0x46465a, fuel[2]);

		Phone.press(Phone.action(Canvas.DOWN));
		assertTrue(Phone.waitUntil(5, () -> RaceGame.needle <= 0));
		scrollY = RaceGame.shared.scrollY;
		Thread.sleep(300);
		assertEquals(scrollY, RaceGame.shared.scrollY);
	}
}
