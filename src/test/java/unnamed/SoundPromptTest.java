/*
 * No on the sound prompt, the right soft key (-7), silences the menu tune and sets this session's
 * volume to 0, while record 1 keeps the saved 40.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundPromptTest {
	@Test
	public void noSilencesTheSessionAndTheMenuTune() throws Exception {
		Phone.start("40", "0", "1", "0");
		assertEquals(40, GameMIDlet.volume);
		Phone.press(-7);
		Phone.waitFor(MenuCanvas.class);
		assertEquals(0, GameMIDlet.volume);
		assertTrue(Level.Audio.player == null || Level.Audio.player.getState() != Player.STARTED);
		assertEquals("40", Phone.record(1));
	}
}
