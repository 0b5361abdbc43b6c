package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The track of one race: where it stands, its map, its images and the draw queue that
 * SpriteSheet.flushDraws empties.
 *
 * A map file lists, a row each, what comes on the road: how far along it comes (metres, as the
 * splash counts them), its type (SpriteSheet.spawnFx's), its x across the play field and the
 * index of its image; a metre is 32 of scrollY.
 */
final class SharedData {
	static Image[] carImages, bigCarImages, longVehicleImages, blockImages, fuelImages;
	static Image stripImage;
	static Vector drawImages = new Vector();
	static Vector drawPositions = new Vector();

	Level world;
	/** scrollX shifts the map sideways; scrollY counts down from 64000 (0%) to the finish. */
	int scrollX, scrollY;
	/** The next map row to come on the road. */
	int rowOffset;
	/** How far the road has moved since the start, in scrollY's units. */
	int tick;
	private int[] rows = new int[0];
	private int rowCount;

	SharedData(Level world) {
		this.world = world;
	}

	static int[] growArray(int[] array, int more) {
		int[] grown = new int[array.length + more];
		System.arraycopy(array, 0, grown, 0, array.length);
		return grown;
	}

	/** Reads the map and puts the track at its start; false when the file can't be read. */
	boolean loadMap(String name) {
		try {
			InputStream input = getClass().getResourceAsStream(name);
			int[] values = new int[0];
			int count = 0;
			int value = -1;
			for (int c = input.read();; c = input.read()) {
				if (c >= '0' && c <= '9') {
					value = (value < 0 ? 0 : value * 10) + c - '0';
				} else {
					if (value >= 0) {
						if (count == values.length) {
							values = growArray(values, 64);
						}
						values[count++] = value;
						value = -1;
					}
					if (c < 0) {
						break;
					}
				}
			}
			input.close();
			rows = values;
			rowCount = count / 4;
			rowOffset = 0;
			tick = 0;
			scrollY = 64000;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** The road moves on by distance: the rows it reaches come on the road above the screen. */
	void scroll(int distance) {
		scrollY -= distance;
		tick += distance;
		for (; rowOffset < rowCount && rows[rowOffset * 4] * 32 <= tick; rowOffset++) {
			int type = rows[rowOffset * 4 + 1];
			Image[] images = type == 123 ? blockImages : type == 125 ? fuelImages
					: type == 130 || type == 131 || type == 132 ? bigCarImages
					: type == 133 || type == 134 ? longVehicleImages : carImages;
			SpriteSheet.spawnFx(images[rows[rowOffset * 4 + 3]], type, rows[rowOffset * 4 + 2] + scrollX, -12);
		}
	}

	/** The lane strips between left and right, moving with the road. */
	void drawIcon(int right, int left, Graphics g) {
		for (int lane = 1; lane < 4; lane++) {
			for (int y = tick % 60 - 60; y < world.height; y += 60) {
				SpriteSheet.drawImage(g, stripImage, left + (right - left) * lane / 4 - 1, y);
			}
		}
	}

	/** Queues the gauge: up to max bars side by side, gap px apart, at the bottom left from x. */
	void drawGauge(int gap, int bars, int max, int x) {
		for (int i = 0; i < bars && i < max; i++) {
			SpriteSheet.enqueueDraw(stripImage, x + gap + i * (stripImage.getWidth() + gap), world.height - 30 - gap);
		}
	}
}
