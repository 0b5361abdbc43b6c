/*
 * With 120 saved as the best score, emptying the tank at score 300 ends the race within 4 s.
 * Record 2 becomes 300, font pixels mark the game-over screen, and fire (-5) returns to a menu
 * that shows 300.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OutOfFuelTest {
	@Test
	public void anEmptyTankEndsTheGameAndSavesTheBestScore() throws Exception {
		Phone.start("100", "120", "1", "0");
		Phone.menu();
		GameScreen screen = Phone.race();
		RaceGame.score = 300;
		RaceGame.fuel = 0;
		assertTrue(Phone.waitUntil(4, () -> !screen.running));
		assertEquals("300", Phone.record(2));
		assertEquals(Boolean.TRUE, Phone.field(screen, "gameOver"));
		assertEquals(0x141414, Phone.pixel(Phone.paint(), 93 + 1, 32));

		Phone.press(-5);
		Phone.waitFor(MenuCanvas.class);
		assertEquals(300, GameMIDlet.instance.highScore);
		assertEquals(0x141414, Phone.pixel(Phone.paint(), 122 + 2 * 7 + 1, 292));
	}
}
