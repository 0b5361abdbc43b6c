/*
 * Opens the help and about pages from one shared menu with '5', checks each by the colour at the
 * screen's centre, and returns with -7 or '1'.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class PagesTest {
	@BeforeClass
	public static void menu() throws Exception {
		Phone.start();
		Phone.menu();
	}

	/**
	 * Counts rows down from the cursor's current row, so it opens the intended page only when the
	 * cursor starts on the first row.
	 */
	static void open(int row, Class<?> page, int colour) throws Exception {
		for (int i = 0; i < row; i++) {
			Phone.press(Phone.action(Canvas.DOWN));
		}
		Phone.press('5');
		Phone.waitFor(page);
		assertEquals(colour, Phone.pixel(Phone.paint(), 120, 160));
	}

	@Test
	public void helpShowsAndTheRightSoftKeyReturns() throws Exception {
		open(3, HelpScreen.class, 0x783ca0);
		Phone.press(-7);
		Phone.waitFor(MenuCanvas.class);
	}

	@Test
	public void aboutShowsAndOneReturns() throws Exception {
		open(4, AboutScreen.class, 0x3ca0a0);
		Phone.press('1');
		Phone.waitFor(MenuCanvas.class);
	}
}
