/*
 * Tears down a finished game on its own max-priority thread, which the constructor starts at once.
 * It stops the game screen, drops RaceGame images and the world's references, and reports the
 * level percentage, score and level to StatusReporter.submitScore. A nonzero reply quits the
 * application. Zero clears the shared GameScreen fields and returns to the menu.
 */
package unnamed;

final class GameOverRunner implements Runnable {
	private Thread thread;
	private GameMIDlet midlet;
	private GameScreen state;
	private RaceGame game;

	GameOverRunner(GameMIDlet midlet, GameScreen state, RaceGame game) {
		this.game = game;
		this.state = state;
		this.midlet = midlet;
		thread = new Thread(this);
		// The thread starts as soon as the object is built.
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
	}

	public final void run() {
		try {
			state.running = false;
			RaceGame.clearImages();
			 
			Level hi = RaceGame.world;
			hi.screen = null;
									hi.audio = null;
									for (int m = 0; m < hi.sprites.size(); m++) {
										hi.sprites.elementAt(m);
									}

									hi.sprites = null;
			 
			 
			 
			System.gc();
			System.out.println("IASDK.gameOver------->");
			// The percentage uses integer division, so level 5 of maxLevel 12 gives 500/12 = 41.
			byte retVal = StatusReporter.instance.submitScore(RaceGame.level*100/RaceGame.maxLevel,RaceGame.score, RaceGame.level);
			System.out.println("retVal="+retVal);
			// A nonzero reply ends the application; no menu follows.
			if(retVal !=0 ) {
				 
				midlet.quit();
				return;
			}
			if (midlet != null) {
				GameMIDlet midlet = this.midlet;
				try {
					// Errors while clearing these shared fields are ignored, so the menu still
					// appears.
					RaceGame.player = null;
				 
					 
					GameMIDlet.state.leftLabel = null;
					GameMIDlet.state.rightLabel = null;
					GameScreen.offscreenGraphics = null;
					GameScreen.midlet = null;
					GameScreen.offscreenImage = null;
					GameMIDlet.state.thread = null;
					GameMIDlet.state.font = null;
					GameMIDlet.state.menuBackdrop = null;
					GameMIDlet.state.menuCursorImage = null;
					GameMIDlet.state = null;
				} catch (Exception exception) {
				}
				System.gc();
				midlet.showMenu();
			}
		} catch (Exception exception1) {
			// Any other failure ends the application through showError after its 4-second wait.
			midlet.showError("Error:389km"+exception1);
		}
	}
}
