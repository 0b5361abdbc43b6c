/*
 * With level 2 and score 40 saved, Load on the second menu row starts from them. Saving and
 * quitting from the pause menu at score 640 writes records 3 and 4 and ends the race, and Load
 * then resumes from these.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SaveLoadTest {
	@Test
	public void saveAndQuitIsWhatLoadStartsFrom() throws Exception {
		Phone.start("100", "0", "2", "40");
		Phone.menu();
		// Load reads the level and score saved in an earlier session.
		Phone.press(Phone.action(Canvas.DOWN));
		GameScreen screen = Phone.race();
		assertEquals(2, RaceGame.level);
		assertEquals(40, RaceGame.score);
		assertEquals("ITALY", RaceGame.countryName);

		RaceGame.score = 640;
		Phone.press(-7);
		Phone.press('8');
		Phone.press(-5);
		Phone.waitFor(MenuCanvas.class);
		assertEquals("2", Phone.record(3));
		assertEquals("640", Phone.record(4));
		assertTrue(!screen.running);

		Phone.press(Phone.action(Canvas.DOWN));
		Phone.race();
		assertEquals(2, RaceGame.level);
		assertEquals(640, RaceGame.score);
	}
}
