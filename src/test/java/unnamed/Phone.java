package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * The phone for the tests: GameMIDlet in MicroEmulator's headless 240x320 device, in this JVM
 * (each test class runs in a JVM of its own), with its record store in memory.
 */
final class Phone {
	/** Starts the game as the phone does; records, where given, are in "s_extreme" first. */
	static void start(String... records) throws Exception {
		System.setProperty("java.awt.headless", "true");
		Field field = Headless.class.getDeclaredField("emulator");
		field.setAccessible(true);
		Common emulator = (Common) field.get(new Headless());
		emulator.initParams(new ArrayList<Object>(Arrays.asList("--rms", "memory", "--appclassloader", "system",
				"--resizableDevice", "240", "320", "unnamed.GameMIDlet")),
				new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
				J2SEDevice.class);
		if (records.length > 0) {
			RecordStore store = RecordStore.openRecordStore("s_extreme", true);
			for (String record : records) {
				store.addRecord(record.getBytes(), 0, record.length());
			}
			store.closeRecordStore();
		}
		// Ending the application would end this JVM too.
		field = Common.class.getDeclaredField("exitOnMIDletDestroy");
		field.setAccessible(true);
		field.setBoolean(emulator, false);
		emulator.initMIDlet(true);
		waitFor(SoundPromptScreen.class);
	}

	static Displayable current() {
		return GameMIDlet.instance.display.getCurrent();
	}

	static void waitFor(Class<?> screen) throws InterruptedException {
		for (int i = 0; i < 200 && !screen.isInstance(current()); i++) {
			Thread.sleep(50);
		}
		if (!screen.isInstance(current())) {
			throw new AssertionError("waiting for " + screen.getSimpleName() + ", showing " + current());
		}
	}

	/** Waits until the condition holds, for up to seconds. */
	static boolean waitUntil(int seconds, java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + seconds * 1000L; !condition.getAsBoolean();) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
		return true;
	}

	/** Presses a key on the current screen through the phone, then lets it be handled. */
	static void press(int key) throws InterruptedException {
		hold(key);
		release(key);
	}

	static void hold(int key) throws InterruptedException {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
		Thread.sleep(150);
	}

	static void release(int key) throws InterruptedException {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
		Thread.sleep(150);
	}

	/** The key code of a game action on this phone (Canvas.UP and so on). */
	static int action(int gameAction) {
		return ((Canvas) current()).getKeyCode(gameAction);
	}

	static String record(int id) throws Exception {
		RecordStore store = RecordStore.openRecordStore("s_extreme", false);
		try {
			return new String(store.getRecord(id));
		} finally {
			store.closeRecordStore();
		}
	}

	/** Answers the sound prompt with '5' and waits for the menu. */
	static MenuCanvas menu() throws Exception {
		press('5');
		waitFor(MenuCanvas.class);
		return (MenuCanvas) current();
	}

	/** From the menu's first row: Start, then waits out the splash and the countdown. */
	static GameScreen race() throws Exception {
		press('5');
		waitFor(GameScreen.class);
		GameScreen screen = (GameScreen) current();
		if (!waitUntil(15, () -> RaceGame.player != null && !screen.countdownPending && !screen.busy)) {
			throw new AssertionError("the race did not start");
		}
		return screen;
	}

	/** A private field of the game's, as the test reads it. */
	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** The current screen as the phone paints it. */
	static Image paint() throws Exception {
		Image image = Image.createImage(240, 320);
		current().getClass().getMethod("paint", Graphics.class).invoke(current(), image.getGraphics());
		return image;
	}

	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}
}
