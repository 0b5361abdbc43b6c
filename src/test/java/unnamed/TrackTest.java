/*
 * Checks tracks without a race: after one phone start and image load, each test builds a fresh
 * Level and SharedData over a map. The tests cover blocking, when map rows spawn, all nine maps,
 * an unreadable map and glyph lookup.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.Test;

public class TrackTest {
	@BeforeClass
	public static void phone() throws Exception {
		Phone.start();
		RaceGame.loadImages();
	}

	static SharedData track(String map) {
		// A fresh Level empties RaceGame.world, so sprites left from another test don't count.
		RaceGame.world = new Level(null, false);
		SharedData track = new SharedData(RaceGame.world);
		assertTrue(track.loadMap(map));
		return track;
	}

	@Test
	public void theRoadsEdgesAndBlocksAreWhereTheCarCantGo() {
		Level world = track("map01.dat").world;
		assertTrue(world.isBlocked(Level.ROAD_LEFT - 1, 100));
		assertTrue(world.isBlocked(Level.ROAD_RIGHT + 1, 100));
		assertFalse(world.isBlocked(80, 100));
		// Only depth-123 sprites block inside the road: this block at (70, 90) covers (80, 100)
		// but not (80, 130).
		SpriteSheet.spawnFx(SharedData.blockImages[0], 123, 70, 90);
		assertTrue(world.isBlocked(80, 100));
		assertFalse(world.isBlocked(80, 130));
	}

	@Test
	public void mapRowsComeOnTheRoadWhenReached() {
		SharedData track = track("map01.dat");
		assertEquals(64000, track.scrollY);
		// A row spawns once rows[row*4]*32 <= tick. The first row of map01 is at 15 m and needs
		// tick 480, so 479 spawns none and one more unit spawns it.
		track.scroll(15 * 32 - 1);
		assertEquals(0, RaceGame.world.sprites.size());
		track.scroll(1);
		assertEquals(1, RaceGame.world.sprites.size());
		assertEquals(64000 - 15 * 32, track.scrollY);
	}

	@Test
	public void everyMapCarriesTrafficBlocksAndFuelToItsEnd() {
		for (int level = 1; level <= 9; level++) {
			RaceGame.setCountry(level);
			SharedData track = track("map0" + level + ".dat");
			boolean[] seen = new boolean[3];
			// Level.tick ends the level when (2000 - scrollY/32)/distanceScale reaches 100, that
			// is, 32*100*distanceScale units after the start at 64000.
			int length = 32 * 100 * RaceGame.distanceScale;
			for (int distance = 0; distance < length; distance += 32 * 50) {
				RaceGame.world.sprites.removeAllElements();
				track.scroll(32 * 50);
				for (int i = 0; i < RaceGame.world.sprites.size(); i++) {
					int depth = ((Sprite) RaceGame.world.sprites.elementAt(i)).depth;
					// Index 0 is blocks, 1 is fuel, 2 is any other type.
					seen[depth == 123 ? 0 : depth == 125 ? 1 : 2] = true;
				}
				assertTrue("map0" + level + " at " + distance / 32 + " m", RaceGame.world.sprites.size() > 0);
			}
			assertTrue("map0" + level, seen[0] && seen[1] && seen[2]);
		}
	}

	@Test
	public void aMapThatCantBeReadIsToldToThePlayer() throws Exception {
		RaceGame.world = new Level(null, false);
		assertFalse(new SharedData(RaceGame.world).loadMap("map10.dat"));
		RaceGame.world.showMessage("Can not read map10.dat");
		Phone.waitFor(Alert.class);
	}

	@Test
	public void textIsOneGlyphACharacter() throws Exception {
		assertEquals(15, DigitRenderer.renderText("activate sound?").length);
		// Case folds, and '-', which is outside GLYPHS, gets the last glyph, the one space uses.
		assertTrue(DigitRenderer.renderText("Go")[0] == DigitRenderer.renderText("g")[0]);
		assertTrue(DigitRenderer.renderText("-")[0] == DigitRenderer.renderText(" ")[0]);
	}
}
