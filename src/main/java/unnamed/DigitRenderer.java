package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Text drawn from the glyph strip /font.png: one 6x9 glyph per character, in the order of GLYPHS.
 * Letters of either case share a glyph; the callers draw the glyphs 7 px apart.
 */
final class DigitRenderer {
	private static final String GLYPHS = "abcdefghijklmnopqrstuvwxyz0123456789? ";
	private static Image[] glyphs;

	/** Loads the glyphs once, at start. */
	DigitRenderer() {
		glyphs = SpriteSheet.sliceImages(SpriteSheet.loadImage("/font.png"), 0, 0, GLYPHS.length(), 1, 6, 9);
	}

	/** One glyph per character of text; a character outside GLYPHS gets the blank one. */
	static Image[] renderText(String text) {
		Image[] images = new Image[text.length()];
		for (int i = 0; i < images.length; i++) {
			int index = GLYPHS.indexOf(Character.toLowerCase(text.charAt(i)));
			images[i] = glyphs[index < 0 ? GLYPHS.length() - 1 : index];
		}
		return images;
	}
}
