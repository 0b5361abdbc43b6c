package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class LevelCompleteTest {
	@Test
	public void theFinishGivesTheBonusAndTheNextCountry() throws Exception {
		Phone.start();
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		Phone.menu();
		GameScreen screen = Phone.race();
		RaceGame.fuel = 50;
		RaceGame.shared.scrollY = 32 * (2000 - 100 * 10);
		assertTrue(Phone.waitUntil(5, () -> screen.levelComplete));
		assertTrue(RaceGame.score > 3 * 45 && RaceGame.score <= 3 * 50);
		assertEquals(0x141414, Phone.pixel(Phone.paint(), 63 + 1, 32));
		assertTrue(Phone.waitUntil(5, () -> RaceGame.level == 2 && !screen.levelComplete));
		assertEquals("ITALY", RaceGame.countryName);
		assertEquals(70, RaceGame.fuel);
		// The next map, from its start, and the countdown.
		assertTrue(Phone.waitUntil(8, () -> RaceGame.shared.scrollY == 64000 && !screen.busy));
		assertTrue(screen.countdownPending);
		// The SDK was told the progress: level 1 of 9 is 11%.
		assertTrue(log.toString().contains("IASDK score 11% "));
		// The second country's background.
		assertEquals(0x6e5a3c, Phone.pixel(GameScreen.offscreenImage, 10, 100));
		assertTrue(Phone.waitUntil(6, () -> !screen.countdownPending));

		// After the last level, play goes back to the first.
		RaceGame.level = 9;
		RaceGame.shared.scrollY = 0;
		assertTrue(Phone.waitUntil(15, () -> RaceGame.level == 1 && RaceGame.shared.scrollY == 64000));
		assertEquals("USA", RaceGame.countryName);
	}
}
