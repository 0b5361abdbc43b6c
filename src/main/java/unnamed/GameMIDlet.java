/*
 * Starts the application and sets up its display, saved settings, menu and music, and ends it on
 * request or on error. startApp first asks StatusReporter for a reply and ends at once if it is 1.
 * Otherwise it reads four numbers from record store "s_extreme", writing fresh defaults if that
 * read fails, and then shows SoundPromptScreen. startGame, once called, drops the splash screen
 * and shows MenuCanvas with music at the current volume. quit, run and showError are the exit
 * paths, and each ends with destroyApp and notifyDestroyed.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class GameMIDlet extends MIDlet implements Runnable {
	/**
	 * Set in the constructor and static, so other classes can reach the midlet and its engine.
	 */
	static GameMIDlet instance;
	Level engine = new Level();
	Display display;
	static GameScreen state;
	private SoundPromptScreen splashScreen;
	OptionsScreen optionsScreen;
	static MenuCanvas menuCanvas;

	static AboutScreen aboutScreen;
	static HelpScreen helpScreen;
	private boolean paused;
	/**
	 * Its target is this midlet, so starting it runs run(), which ends the application.
	 */
	static Thread gameThread;
	/**
	 * Passed to every playMusic and stopMusic call here. It starts at 100, is replaced by record 1
	 * when that loads, and becomes 0 after startGame(false).
	 */
	static int volume;
	private RecordStore recordStore;
	int highScore;
	/**
	 * The default 1 is what the fallback writes as record 3 when no valid store exists.
	 */
	int savedLevel = 1;
	int savedScore;

	boolean loadSaved;

	private String contentName;

	private String loadImageString;

	public GameMIDlet() {
		savedScore = 0;
		loadSaved = false;
		highScore = 0;
		volume = 100;
		instance = this;
		gameThread = new Thread(this);
		contentName = this.getAppProperty("IA-X-contentName");
		System.out.println("contentName = "+contentName);
		loadImageString=  this.getAppProperty("loadImageStr");
		System.out.println("contentName = "+contentName+" loadImageStr = "+loadImageString);

		paused = false;
		display = Display.getDisplay(instance);
	}

	public void startApp() {
		
		try {
			// A reply of 1 ends the application before the record store or any screen is touched.
			byte retVal = StatusReporter.instance.a(instance);
			System.out.println("retVal = "+retVal);
			if(retVal ==1 ) {
				
				destroyApp(true);
				notifyDestroyed();
				return;
				
			}
			// Load the four saved values; if that fails, store the current ones as records 1-4
			try {
				byte[] savedGame = new byte[100];
				// Record order is fixed: 1 volume, 2 highScore, 3 savedLevel, 4 savedScore. The
				// fallback writes in the same order.
				recordStore = RecordStore.openRecordStore("s_extreme", true);
				// getRecord copies the bytes into the 100-byte buffer and returns their count,
				// which bounds the string. A record holding "75" gives 75. A missing record or a
				// non-numeric one throws and sends control to the fallback.
				int gameLength = recordStore.getRecord(1, savedGame, 0);
				String gameString = new String(savedGame, 0, gameLength);
				volume = Integer.parseInt(gameString);
				gameLength = recordStore.getRecord(2, savedGame, 0);
				gameString = new String(savedGame, 0, gameLength);
				highScore = Integer.parseInt(gameString);
				gameLength = recordStore.getRecord(3, savedGame, 0);
				gameString = new String(savedGame, 0, gameLength);
				savedLevel = Integer.parseInt(gameString);
				gameLength = recordStore.getRecord(4, savedGame, 0);
				gameString = new String(savedGame, 0, gameLength);
				savedScore = Integer.parseInt(gameString);
				recordStore.closeRecordStore();
			} catch (Exception ex) {
				// The store is made anew, so that addRecord gives these the ids 1-4.
				recordStore.closeRecordStore();
				RecordStore.deleteRecordStore("s_extreme");
				RecordStore store = RecordStore.openRecordStore("s_extreme", true);
				String gameString = new Integer(volume).toString();
				byte[] gameByte = gameString.getBytes();
				store.addRecord(gameByte, 0, gameByte.length);
				gameString = new Integer(highScore).toString();
				gameByte = gameString.getBytes();
				store.addRecord(gameByte, 0, gameByte.length);
				gameString = new Integer(savedLevel).toString();
				gameByte = gameString.getBytes();
				store.addRecord(gameByte, 0, gameByte.length);
				gameString = new Integer(savedScore).toString();
				gameByte = gameString.getBytes();
				store.addRecord(gameByte, 0, gameByte.length);
				store.closeRecordStore();
			}
			// The instance is not kept.
			new DigitRenderer();
			 
			splashScreen = new SoundPromptScreen(instance);
			// An exception anywhere above this line skips it, and no splash screen is shown.
			display.setCurrent(splashScreen);
			 
			 
		} catch (Throwable t) {
			System.out.println("Exception startapp of midlet:ads"+t);
		}
	}

 

	/**
	 * Music stops before the exit, and any exception during shutdown is ignored.
	 */
	public final void quit() {
		try {
			engine.stopMusic(volume);
			instance.destroyApp(true);
			instance.notifyDestroyed();
		} catch (Exception exception) {
		}
	}

	/**
	 * Runs only on gameThread. StatusReporter.instance.b() is called between destroyApp and
	 * notifyDestroyed.
	 */
	public void run() {
		try {
			 
			instance.destroyApp(true);
			StatusReporter.instance.b();
			instance.notifyDestroyed();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public final void startGame(boolean value) {
		try {
			// The splash references are cleared before gc so their images can be reclaimed before
			// the menu loads.
			splashScreen.companyImage =null;
			splashScreen.midlet=null;
			splashScreen = null;
			Runtime.getRuntime().gc();
			// false zeroes the volume for the rest of the session.
			if (!value)
				volume = 0;
			showMenu();
			engine.playMusic("music-wav.mid", -1, volume);
		} catch (Exception e) {
			System.out.println("Error:93jc8"+e);
		}
	}

	public final void showMenu() {
		try {
			// Any playing tune is stopped before the menu starts it again with the same arguments
			// that startGame uses.
			engine.stopMusic(volume);
			menuCanvas = new MenuCanvas(instance);
			display.setCurrent(menuCanvas);
			engine.playMusic("music-wav.mid", -1, volume);
		} catch (Exception exception) {
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean flag) {
	}

	public final void showError(String errorString) {
		engine.stopMusic(volume);
		AlertType.ERROR.playSound(display);
		System.out.println("ErrorQuit:"+errorString);
		// state.running is set false so the game screen stops, and the 4000 ms sleep lets the
		// error sound play before the app ends.
		state.running = false;
		try {
			Thread.sleep(4000);
		} catch (Exception exception1) {
		}
		destroyApp(true);
		try {
			StatusReporter.instance.b();
		} catch (Exception exception2) {
		}
		notifyDestroyed();
	}
}
