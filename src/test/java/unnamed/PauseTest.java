/*
 * The right soft key (-7) pauses the race and opens its menu; while paused, the road and the fuel
 * stand still. UP and '8' move the cursor, and -7 again resumes. Fire (-5) also pauses, the left
 * soft key (-6) resumes, and fuel then burns again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PauseTest {
	@Test
	public void pauseMenuOpensMovesClosesAndResumes() throws Exception {
		Phone.start();
		Phone.menu();
		GameScreen screen = Phone.race();
		Phone.press(-7);
		assertFalse(RaceGame.started);
		assertEquals(Boolean.TRUE, Phone.field(screen, "menuOpen"));
		int scrollY = RaceGame.shared.scrollY;
		int fuel = RaceGame.fuel;
		Thread.sleep(1500);
		assertEquals(scrollY, RaceGame.shared.scrollY);
		assertEquals(fuel, RaceGame.fuel);

		Phone.press(Phone.action(Canvas.UP));
		// UP puts the cursor at y 102, and '8' moves it to 78, 24 px apart.
		assertEquals(102, Phone.field(screen, "menuCursorY"));
		Phone.press('8');
		assertEquals(78, Phone.field(screen, "menuCursorY"));
		Phone.press(-7);
		assertTrue(RaceGame.started);
		assertEquals(Boolean.FALSE, Phone.field(screen, "menuOpen"));

		// Fire pauses too; resume goes on where the race stood.
		Phone.press(-5);
		assertFalse(RaceGame.started);
		Phone.press(-6);
		assertTrue(RaceGame.started);
		assertTrue(screen.running);
		assertTrue(Phone.waitUntil(3, () -> RaceGame.fuel < fuel));
	}
}
