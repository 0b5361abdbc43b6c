/*
 * Opens the options from the third menu row with fire (-5) and checks the volume: RIGHT at 100
 * stays 100, eleven LEFTs stop at 0, two RIGHTs give 20, and '1' returns to the menu with 20 saved
 * in record 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class OptionsTest {
	@Test
	public void volumeStepsByTenWithinBoundsAndIsSaved() throws Exception {
		Phone.start();
		Phone.menu();
		Phone.press(Phone.action(Canvas.DOWN));
		Phone.press(Phone.action(Canvas.DOWN));
		Phone.press(-5);
		Phone.waitFor(OptionsScreen.class);
		Phone.press(Phone.action(Canvas.RIGHT));
		assertEquals(100, GameMIDlet.volume);
		for (int i = 0; i < 11; i++) {
			Phone.press(Phone.action(Canvas.LEFT));
		}
		assertEquals(0, GameMIDlet.volume);
		Phone.press(Phone.action(Canvas.RIGHT));
		Phone.press(Phone.action(Canvas.RIGHT));
		assertEquals(20, GameMIDlet.volume);
		// "20" in two glyphs from x 115.
		assertEquals(0x141414, Phone.pixel(Phone.paint(), 122 + 1, 197));
		Phone.press('1');
		Phone.waitFor(MenuCanvas.class);
		assertEquals("20", Phone.record(1));
	}
}
