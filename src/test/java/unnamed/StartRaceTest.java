/*
 * Start on the menu's first row shows the splash, then the countdown with level 1, score 0, full
 * fuel and the player car ready, then the race tune as the race begins.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartRaceTest {
	@Test
	public void startShowsTheSplashThenCountsDownToTheRaceTune() throws Exception {
		Phone.start();
		Phone.menu();
		Phone.press('5');
		Phone.waitFor(GameScreen.class);
		// The splash: level 1, USA, 1000.
		assertTrue(Phone.waitUntil(2, () -> Phone.pixel(GameScreen.offscreenImage, 100, 200) == 0xe6781e));
		assertEquals("USA", RaceGame.countryName);
		// Font at the fourth glyph slot from x 150 and background at the fifth: the number on the
		// splash is four digits long.
		assertEquals(0x141414, Phone.pixel(GameScreen.offscreenImage, 150 + 3 * 7 + 1, 67));
		assertEquals(0xe6781e, Phone.pixel(GameScreen.offscreenImage, 150 + 4 * 7 + 1, 67));

		GameScreen screen = (GameScreen) Phone.current();
		assertTrue(Phone.waitUntil(5, () -> screen.countdownPending && RaceGame.player != null));
		assertEquals(1, RaceGame.level);
		assertEquals(0, RaceGame.score);
		assertEquals(100, RaceGame.fuel);
		assertTrue(Phone.waitUntil(6, () -> !screen.countdownPending && Level.Audio.player != null
				&& Level.Audio.player.getState() == Player.STARTED));
		assertTrue(RaceGame.started);
		// The race answers to the MIDlet that started it (a nonzero SDK reply quits through it).
		assertSame(GameMIDlet.instance, GameScreen.gameState.midlet);
	}
}
