package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the outside ad/status SDK ("IASDK") that the game reports its start, progress,
 * score and exit to; the real SDK can't be had. It shows no ad and answers 0 (go on) to every
 * call, so it never ends the application.
 */
final class StatusReporter {
	static final StatusReporter instance = new StatusReporter();

	/** At start; 1 would end the application. */
	byte a(MIDlet midlet) {
		System.out.println("IASDK start: " + midlet.getClass().getName());
		return 0;
	}

	/** At exit. */
	void b() {
		System.out.println("IASDK exit");
	}

	/** Progress in percent, score and level while playing; nonzero would quit. */
	byte updateStatus(int progress, int score, int level) {
		System.out.println("IASDK status " + progress + "% " + score + " level " + level);
		return 0;
	}

	/** The score at a level's or the game's end; nonzero would quit. */
	byte submitScore(int progress, int score, int level) {
		System.out.println("IASDK score " + progress + "% " + score + " level " + level);
		return 0;
	}
}
