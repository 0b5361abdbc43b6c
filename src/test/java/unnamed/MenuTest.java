/*
 * Starts with volume 100 and best score 500 saved, answers the sound prompt, and checks that the
 * menu tune plays, that the arrow sits on the first row at y 97 and that the score shows three
 * glyphs. UP wraps the arrow to the sixth row at y 267, DOWN wraps it back, and five more DOWNs
 * reach the sixth row again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;

public class MenuTest {
	static final int ARROW = 0xfac800, FONT = 0x141414;

	@Test
	public void yesPlaysTheTuneAndTheArrowWrapsOverSixRows() throws Exception {
		Phone.start("100", "500", "1", "0");
		Phone.menu();
		assertEquals(100, GameMIDlet.volume);
		assertNotNull(Level.Audio.player);
		assertEquals(Player.STARTED, Level.Audio.player.getState());
		Image menu = Phone.paint();
		assertEquals(ARROW, Phone.pixel(menu, 25, 97 - 3));
		// The best score, record 2, is drawn at the bottom: three glyphs from x 122.
		assertEquals(FONT, Phone.pixel(menu, 122 + 2 * 7 + 1, 292));
		assertEquals(0x28 << 16 | 0x6e << 8 | 0xc8, Phone.pixel(menu, 122 + 3 * 7 + 1, 292));

		Phone.press(Phone.action(Canvas.UP));
		assertEquals(ARROW, Phone.pixel(Phone.paint(), 25, 267 - 3));
		Phone.press(Phone.action(Canvas.DOWN));
		assertEquals(ARROW, Phone.pixel(Phone.paint(), 25, 97 - 3));
		for (int row = 1; row < 6; row++) {
			Phone.press(Phone.action(Canvas.DOWN));
		}
		assertEquals(ARROW, Phone.pixel(Phone.paint(), 25, 267 - 3));
	}
}
