/*
 * UP wraps the menu arrow to the last row; fire there ends the application, so the emulator drops
 * the MIDlet and the game thread stops.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {
	@Test
	public void theLastRowEndsTheApplication() throws Exception {
		Phone.start();
		Phone.menu();
		Phone.press(Phone.action(Canvas.UP));
		Phone.press(-5);
		assertTrue(Phone.waitUntil(3, () -> !(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet)));
		assertTrue(!GameMIDlet.gameThread.isAlive());
	}
}
