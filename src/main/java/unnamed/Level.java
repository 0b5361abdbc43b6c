package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The world a race runs in: the play field left of the HUD panel, its sprites and one frame of
 * their moves and collisions. new Level() only plays tunes (the menu's).
 */
final class Level {
	/** The road between the roadsides; the car can't go past either edge. */
	static final int ROAD_LEFT = 20, ROAD_RIGHT = 161;

	GameScreen screen;
	int width = 181, height = 320;
	/** The greatest x the player's left edge may step right to. */
	int maxPlayerX = width - 26;
	Vector sprites = new Vector();
	/** Frames a second. */
	int frameMillis = 25;
	/** Milliseconds a frame, as initWorld sets it (40, at 25 frames a second). */
	int tickDelay;
	/** Where the play field starts on the left. */
	int originX = 0;
	/** The most bars the gauge shows. */
	int speedLimit = 15;
	Audio audio = new Audio();

	Level() {
	}

	Level(GameScreen screen, boolean continueSaved) {
		this.screen = screen;
	}

	void addSprite(Sprite sprite) {
		sprites.addElement(sprite);
	}

	void drawLevel(Graphics g) {
		for (int i = 0; i < sprites.size(); i++) {
			Sprite sprite = (Sprite) sprites.elementAt(i);
			sprite.draw(g, sprite.getBounds().left, sprite.getBounds().top);
		}
	}

	/** True where the car can't go: off the road, or into a roadside block. */
	boolean isBlocked(int x, int y) {
		if (x < ROAD_LEFT || x > ROAD_RIGHT) {
			return true;
		}
		for (int i = 0; i < sprites.size(); i++) {
			Sprite sprite = (Sprite) sprites.elementAt(i);
			if (sprite.depth == 123 && sprite.containsPoint(x, y)) {
				return true;
			}
		}
		return false;
	}

	void showMessage(String message) {
		System.out.println(message);
		GameMIDlet.instance.display.setCurrent(new Alert("Error", message, null, AlertType.ERROR), screen);
	}

	/** Plays the MIDI resource; loops -1 repeats without end. Volume 0 plays nothing. */
	void playMusic(String name, int loops, int volume) {
		audio.setChannel(0);
		try {
			Audio.player = Manager.createPlayer(getClass().getResourceAsStream("/" + name), "audio/midi");
			Audio.player.realize();
			Audio.player.setLoopCount(loops);
			setVolume(volume);
			if (volume > 0) {
				Audio.player.start();
			}
		} catch (Throwable t) {
			System.out.println("no tune " + name + ": " + t);
		}
	}

	/** Stops the tune; the volume stays as it is. */
	void stopMusic(int volume) {
		audio.setChannel(0);
	}

	/** 0..100; 0 stops the tune. */
	void setVolume(int volume) {
		try {
			((VolumeControl) Audio.player.getControl("VolumeControl")).setLevel(volume);
			if (volume == 0) {
				Audio.player.stop();
			}
		} catch (Throwable t) {
		}
	}

	/** One frame: the road moves on, the sprites move and meet, the level or the game may end. */
	void tick() {
		if (RaceGame.gameOver) {
			new Thread(GameScreen.gameState).start();
			screen.endGame(2000);
			return;
		}
		int distance = RaceGame.pendingTicks;
		RaceGame.pendingTicks = 0;
		Sprite player = RaceGame.player;
		for (int i = sprites.size() - 1; i >= 0; i--) {
			Sprite sprite = (Sprite) sprites.elementAt(i);
			if (sprite != player) {
				sprite.setPosition(sprite.getBounds().left, sprite.getBounds().top + distance);
			}
			if (sprite.update() == 1002) {
				sprites.removeElementAt(i);
			}
		}
		RaceGame.shared.scroll(distance);

		Rect bounds = player.getBounds();
		int middle = bounds.top + player.getHeight() / 2;
		boolean blocked = isBlocked(bounds.left, middle) || isBlocked(bounds.right, middle);
		for (int i = sprites.size() - 1; i >= 0; i--) {
			Sprite other = (Sprite) sprites.elementAt(i);
			if (other == player || other.depth == 124 || !player.collidesWith(other)) {
				continue;
			}
			if (other.depth == 125) {
				SpriteSheet.collectItem(other);
			} else if (other.depth == 123) {
				blocked = true;
			} else if (Math.min(bounds.right, other.getBounds().right)
					- Math.max(bounds.left, other.getBounds().left) <= 6) {
				// Brushing the car's side.
				SpriteSheet.updateTurn(player, other);
			} else {
				SpriteSheet.updateStop(player);
			}
		}
		if (blocked) {
			SpriteSheet.updateApproach(player);
		}

		if ((2000 - RaceGame.shared.scrollY / 32) / RaceGame.distanceScale >= 100) {
			SpriteSheet.nextLevel();
		}
	}

	/** What the tunes play through: the phone plays one tune at a time, on channel 0. */
	static final class Audio {
		static Player player;

		/** Frees the channel for the next tune: what plays there stops. */
		void setChannel(int channel) {
			try {
				player.close();
			} catch (Throwable t) {
			}
			player = null;
		}
	}
}
