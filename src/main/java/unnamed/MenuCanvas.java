/*
 * Draws a full-screen main menu with an arrow cursor and the high score, and turns key presses
 * into a change of screen. The cursor steps through six rows 34 px apart, from y 97 to 267, and
 * wraps at both ends, and cursorY alone decides the choice. Selecting the last row, or pressing
 * key -7, starts GameMIDlet.gameThread. Any other row clears the static menu reference and this
 * canvas's images, runs the garbage collector and puts a new screen on the MIDlet's display.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class MenuCanvas extends Canvas {

    // ----------------- Variables de instancia  -----------------
    /** Estado del menú: 0 = Menu */
    private int state;

    private int frame = 0;

    /** Imágenes de fondo y del cursor */
    Image backgroundImage, arrowImage;

    /** Indica si el menú sigue activo */
    boolean running;

    /** Posición vertical del cursor e índice de la opción marcada */
    private int cursorY;
    /**
     * Moved together with cursorY, but the choice made in keyPressed reads only cursorY.
     */
    private int cursorIndex;

    /** MIDlet principal */
    GameMIDlet midlet;

    /** Constructor: Menú */
    public MenuCanvas(GameMIDlet instance) {
        this.state = 0;
        this.running = true;
        this.cursorIndex = 0;
        this.stage = 0;
        this.midlet = instance;
        cursorY = 0;
        try {
            arrowImage = Image.createImage("/arrow.png");
            backgroundImage = Image.createImage("/bg11");

        } catch (Exception e) {
            midlet.showError("Error3903:" + e);
        }
        // This is the first row's y, so the arrow opens on the start entry.
        cursorY = 97;
        Font.getDefaultFont();
        setFullScreenMode(true);
    }
    int stage;

    // ----------------- Métodos principales -----------------
    /** Pintado principal de la pantalla */
    public final void paint(Graphics shared) {
        // The fill shows wherever the background image does not cover the canvas.
        shared.setColor(32, 143, 255);
        shared.fillRect(0, 0, getWidth(), getHeight());
        shared.drawImage(backgroundImage, 0, 0, 0);
        // The arrow sits 6 px above cursorY, so on the first row it is drawn at y 91.
        shared.drawImage(arrowImage, 22, cursorY - 6, 0);
        Image img[];
        // The high score is drawn as digit images 7 px apart from x 122, so a score of 12 puts digits
        // at x 122 and 129.
        img = DigitRenderer.renderText("" + midlet.highScore);

        for (int i = 0; i < img.length; i++) {
            // Anchor 20 is TOP | LEFT in MIDP, so each digit's top-left corner lands at y 290.
            shared.drawImage(img[i], 122 + i * 7, 290, 20);
        }
    }

    /** Manejo de teclas */
    protected final void keyPressed(int key) {
        // --- Mapeo de teclas ---
        int mappedGameAction = getGameAction(key);
        getKeyName(key);
        if (mappedGameAction == UP) {
            // Up from the first row (97) wraps to the last (267); otherwise the cursor moves 34 px
            // up, so 165 becomes 131.
            if (cursorY == 97) {
                cursorY = 267; // volver al último
                cursorIndex = 4;
            } else {
                cursorY -= 34;
                cursorIndex--;
            }

        } else if (mappedGameAction == DOWN) {
            // Down from the last row wraps to the first; otherwise the cursor moves 34 px down, so
            // 97 becomes 131.
            if (cursorY == 267) {
                cursorY = 97; // volver al primero
                cursorIndex = 0;
            } else {
                cursorY += 34;
                cursorIndex++;
            }
        } else if (key == '5' || key == -5 || key == -6 || key == -10) {
            running = false;
            // The last row starts the game thread directly, without freeing this canvas's images.
            if (cursorY == 267) {
                midlet.engine.stopMusic(GameMIDlet.volume);
                GameMIDlet.gameThread.start();
            } else {
                // The MIDlet is kept in a local because the static menu canvas's midlet field is
                // cleared below, and the screen switch still needs its display.
                GameMIDlet owner = midlet;
                // Opción elegida según la posición del cursor
                String choice = "";
                // Each row's y maps to a name: 97 start, 131 load, 165 options, 199 help, 233
                // about.
                if (cursorY == 97) {
                    choice = "start";
                } else if (cursorY == 131) {
                    choice = "load";
                } else if (cursorY == 165) {
                    choice = "options";
                } else if (cursorY == 199) {
                    choice = "help";
                } else if (cursorY == 233) {
                    choice = "about";
                } else if (cursorY == 267) {
                    choice = "quit";
                }
                owner.engine.stopMusic(GameMIDlet.volume);
                // Libera el menú antes de cambiar de pantalla
                try {
                    // Dropping these references before gc() lets the menu images be reclaimed
                    // before the next screen loads its own. Any exception here is ignored.
                    GameMIDlet.menuCanvas.backgroundImage = null;
                    GameMIDlet.menuCanvas.arrowImage = null;
                    GameMIDlet.menuCanvas.midlet = null;
                    GameMIDlet.menuCanvas = null;
                } catch (Exception e) {
                }
                Runtime.getRuntime().gc();
                try {
                    // Start and load build a GameScreen the same way and differ only in the
                    // loadSaved flag, which is set on the MIDlet first.
                    if (choice.equals("start")) {
                        try {
                            owner.loadSaved = false;
                            GameMIDlet.state = new GameScreen(GameMIDlet.instance, false);
                            owner.display.setCurrent(GameMIDlet.state);
                        } catch (Exception e) {
                            System.out.println("Error:895095kf" + e);
                        }
                    } else if (choice.equals("load")) {
                        try {
                            owner.loadSaved = true;
                            GameMIDlet.state = new GameScreen(GameMIDlet.instance, false);
                            owner.display.setCurrent(GameMIDlet.state);
                        } catch (Exception e) {
                            System.out.println("Error:895095kf" + e);
                        }
                    } else if (choice.equals("about")) {
                        GameMIDlet.aboutScreen = new AboutScreen(GameMIDlet.instance);
                        owner.display.setCurrent(GameMIDlet.aboutScreen);
                    } else if (choice.equals("help")) {
                        GameMIDlet.helpScreen = new HelpScreen(GameMIDlet.instance);
                        owner.display.setCurrent(GameMIDlet.helpScreen);
                    } else if (choice.equals("options")) {
                        owner.optionsScreen = new OptionsScreen(GameMIDlet.instance);
                        owner.display.setCurrent(owner.optionsScreen);
                    }
                } catch (Exception e) {
                }
            }

        } else if (key == -7) {
            // Key -7 skips the row choice and starts the game thread, as the last row does.
            running = false;
            midlet.engine.stopMusic(GameMIDlet.volume);
            GameMIDlet.gameThread.start();
        }

        // Repaints after every key so that the moved arrow shows.
        repaint();
    }

}
