/*
 * Holds the race's state in static fields that the screen, level and sprite helpers read and
 * write, such as busy, the steering flags, needle, fuel, level and score. initWorld must run
 * first, because it builds the Level whose size initGame then uses to place the player. initGame
 * also loads every shared image, reads the level count from map.dat and loads the current level's
 * map. drawHud paints the background, a progress marker, the fuel and score digits and a needle
 * line. run reports progress to StatusReporter and quits the MIDlet when the reply asks for it.
 * setCountry sets the values each level needs.
 */
package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class RaceGame implements Runnable {

    // ----------------- Clases principales del juego -----------------
    static GameScreen gameScreen;
    static Level world;

    GameMIDlet midlet;

    /** Graphics para dibujado */
    Graphics graphics;

    static SharedData shared;
    static Image background;
    static Sprite player;

    // ----------------- Variables estáticas principales -----------------
    /** Estado de inicio del juego */
    static boolean started;

    /** Indica si el juego ha terminado */
    static boolean gameOver;

    static boolean steerLeft;
    static boolean steerRight;

    /** Bloquea la lógica de giro y frenado mientras está activo */
    static boolean busy;

    static boolean locked;

    /** Movimiento lateral permitido */
    static boolean goRight;
    static boolean goLeft;

    static int pendingTicks;

    /** Valor mostrado por la aguja del indicador */
    static int needle;

    static int laneCount;
    static int gaugeMax;
    static int maxLevel;
    static int level;
    static int fuel;
    static int gaugeY;
    /**
     * Picks the /bgN background; setCountry changes it only for levels 1 to 5.
     */
    static int bgIndex = 1;

    /** Posición inicial del jugador */
    static Point startPoint;

    static int distanceScale;
    static int stage;
    static String countryName;
    static int score;

    RaceGame() {
    }

    RaceGame(GameMIDlet midlet) {
        this.midlet = midlet;
    }

    /** Inicializa el mundo de juego */
    final boolean initWorld(GameScreen loader, boolean s, Graphics g) {
        // Any exception while building the Level returns false; on success the world's tickDelay
        // is 40 and its music is stopped.
        try {
            graphics = g;

            gameScreen = loader;
            world = new Level(loader, s);
            if (world == null) {
                return false;
            }

            world.tickDelay = 40;
            world.stopMusic(GameMIDlet.volume);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    // ----------------- Métodos de inicialización -----------------
    /** Inicializa las variables y estado del juego */
    final void initGame() {

        try {
            // Clears busy and the goLeft and goRight flags that FlagTask and the sprite helpers
            // set, so a new game does not inherit a turn or stop from the last one.
            started = true;
            gameOver = false;
            busy = false;
            locked = false;
            goLeft = false;
            goRight = false;
            pendingTicks = 0;
            needle = 0;
            gaugeY = 0;
            startPoint = new Point(68, 0);
            laneCount = 1;
            gaugeMax = 308;
            stage = 1;

            loadImages();
            try {
                // The sheet reserves four sequences, so the fifth addFrames call grows its arrays
                // by one. Index 0 is one 19x32 car frame, which drawHud uses as the progress
                // marker. Indexes 1 and 2 are single 26x33 player frames. Index 3 holds seven
                // frames from x 52 to 208 with a delay of 1000, so getFrameDuration gives 1000 / 7
                // = 142. Index 4 is the frame at x 234.
                SpriteSheet anim = new SpriteSheet(4);

                anim.addFrames(SpriteSheet.sliceImages(Image.createImage("/cars"), 38, 0, 1, 1, 19, 32), 0);

                anim.addFrames(SpriteSheet.sliceImages(Image.createImage("/player"), 0, 0, 1, 1, 26, 33), 0);
                anim.addFrames(SpriteSheet.sliceImages(Image.createImage("/player"), 26, 0, 1, 1, 26, 33), 0);
                anim.addFrames(SpriteSheet.sliceImages(Image.createImage("/player"), 52, 0, 7, 1, 26, 33), 1000);
                anim.addFrames(SpriteSheet.sliceImages(Image.createImage("/player"), 234, 0, 1, 1, 26, 33), 100);
                // The player starts at rest at x 70, with y set to world.height - 50.
                player = new Sprite(anim, 0, 0, new Rect(0, -200, world.width, world.height + 200), 0, 99);
                player.setPosition(70, world.height - 50);
                player.setVelocityXY(0, 0);
                world.addSprite(player);
            } catch (Exception exception) {
                System.out.println("errror:" + exception);
            }
            // Replaces the /bg1 that loadImages set with /bg + bgIndex, so after setCountry(2)
            // this loads /bg2.
            background = SpriteSheet.loadImage("/bg" + bgIndex);

            shared = new SharedData(world);
            // El primer carácter de map.dat indica el número de niveles
            try {
                InputStream input = (getClass().getResourceAsStream("map.dat"));
                InputStreamReader reader;
                reader = new InputStreamReader(input);

                // Only the first character is read, so the count is a single digit; '5' gives 5
                // levels.
                maxLevel = reader.read() - '0';
                reader.close();

            } catch (Exception e) {
                System.out.println("cannot read map.dat");
                world.showMessage("can not read map.dat");
            }

            // The file name is map0 + level, so level 3 reads map03.dat. level must already be
            // set, because initGame does not set it.
            shared.loadMap("map0" + level + ".dat");
        } catch (Exception e) {
        }

    }

    final void drawHud() {
        SpriteSheet.drawImage(this.graphics, RaceGame.background, 0, 0);
        // The marker's height comes from scroll progress. With scrollY 32000 and distanceScale 10,
        // k = (2000 - 1000) / 10 = 100 and gaugeY = 100 * 158 / 100 = 158, so the marker is drawn
        // at y 0. distanceScale must not be zero, so setCountry has to run before the first draw.
        int k = (2000 - RaceGame.shared.scrollY / 32);
        k = k / distanceScale;
        gaugeY = k * 158 / 100;
        SpriteSheet.drawImage(this.graphics, player.animationSet.frames[0][0], 205, 158 - gaugeY);
        Image img[];

        // Digits step 7 px: fuel starts at x 214 and y 268, score at x 185 and y 247.
        img = DigitRenderer.renderText("" + fuel);
        for (int i = 0; i < img.length; i++) {
            SpriteSheet.drawImage(this.graphics, img[i], 214 + i * 7, 268);
        }

        img = DigitRenderer.renderText("" + score);
        for (int i = 0; i < img.length; i++) {
            SpriteSheet.drawImage(this.graphics, img[i], 185 + i * 7, 247);
        }
        graphics.setColor(255, 98, 98);

        // La aguja se dibuja según el tramo en que esté needle
        if (needle > 0 || needle > 20) {
            // Here needle is above 0. Each band from 21 to 310 draws one line from the pivot (206,
            // 316) and returns; for example, needle 100 falls in 91 to 120 and the line ends at
            // (199, 300). Values up to 20 or above 310 reach the fallback line below.
            if (needle >= 21 && needle <= 60) {

                graphics.drawLine(206, 316, 185, 311);

                return;
            } else if (needle >= 61 && needle <= 90) {

                graphics.drawLine(206, 316, 191, 305);

                return;
            } else if (needle >= 91 && needle <= 120) {

                graphics.drawLine(206, 316, 199, 300);
                return;
            } else if (needle >= 121 && needle <= 150) {

                graphics.drawLine(206, 316, 206, 297);
                return;
            } else if (needle >= 151 && needle <= 180) {

                graphics.drawLine(206, 316, 210, 299);
                return;
            } else if (needle >= 181 && needle <= 210) {

                graphics.drawLine(206, 316, 214, 300);
                return;
            } else if (needle >= 211 && needle <= 240) {

                graphics.drawLine(206, 316, 217, 303);
                return;
            } else if (needle >= 241 && needle <= 270) {

                graphics.drawLine(206, 316, 219, 306);
                return;
            } else if (needle >= 271 && needle <= 310) {

                graphics.drawLine(206, 316, 222, 308);
                return;
            }

        }

        graphics.drawLine(206, 315, 185, 316);


    }

    /** Limpia imágenes temporales */
    static void clearImages() {
        // Drops the shared image arrays so that nextLevel can let them be reclaimed before
        // loadImages reloads them.
        background = null;
        SharedData.carImages = null;
        SharedData.bigCarImages = null;
        SharedData.longVehicleImages = null;
        SharedData.stripImage = null;
        SharedData.blockImages = null;
        SharedData.fuelImages = null;
    }

    /** Carga imágenes necesarias para el juego */
    static void loadImages() {
        try {
            background = SpriteSheet.loadImage("/bg1");
            // Row 0 of /cars gives 14 car frames of 19x32. The row at y 32 gives two 20x44 cars,
            // and the crops at x 40 and 64 give the two long vehicles.
            SharedData.carImages = SpriteSheet.sliceImages(Image.createImage("/cars"), 0 * 19, 0, 7 * 2, 1, 19, 32);
            SharedData.bigCarImages = SpriteSheet.sliceImages(Image.createImage("/cars"), 0, 32, 2, 1, 20, 44);
            SharedData.longVehicleImages = new Image[2];
            SharedData.longVehicleImages[0] = SpriteSheet.cropImage(Image.createImage("/cars"), 40, 32, 24, 77);

            SharedData.longVehicleImages[1] = SpriteSheet.cropImage(Image.createImage("/cars"), 64, 32, 21, 61);
            SharedData.stripImage = SpriteSheet.cropImage(Image.createImage("/strip"), 0, 0, 3, 30);
            // Slot 25 of the 26 block frames is replaced by an 8 px wide crop at x 228, which is
            // 12 frames of 19 px in.
            SharedData.blockImages = SpriteSheet.sliceImages(Image.createImage("/blocks"), 0, 0, 26, 1, 19, 32);
            SharedData.blockImages[25] = SpriteSheet.cropImage(Image.createImage("/blocks"), 228, 0, 8, 32);
            SharedData.fuelImages = SpriteSheet.sliceImages(Image.createImage("/sss"), 0, 0, 8, 1, 19, 32);
        } catch (Exception exception) {
            // A failure stops the loading at that step, so the later fields keep their earlier
            // values, which are null after clearImages.
            System.out.println("Error:844nd:" + exception);
        }
    }

    public void run() {

        // Informa del progreso al SDK y cierra el MIDlet si la respuesta no es 0
        try {
            System.out.println("IASDK.updateStatus");
            byte retVal = 0;
            // The first argument is the percentage of levels done, so level 2 of 5 gives 40, and
            // any non-zero reply quits the MIDlet. A maxLevel of 0 throws, and the catch only runs
            // the garbage collector.
            if ((retVal = (StatusReporter.instance.updateStatus((level * 100 / maxLevel), 1000, level + 1))) != 0) {
                System.out.println("retVal=" + retVal);
                midlet.quit();
            }

        } catch (Exception e) {
            Runtime.getRuntime().gc();
        }

        if (gameOver) {
            try {
                System.out.println("IASDK.gameOver");
                byte retVal = 0;

                // At game over, the score report quits only when it returns exactly 1.
                if ((retVal = (StatusReporter.instance.submitScore((level * 100 / maxLevel), 2000, level))) == 1) {
                    midlet.quit();
                }

            } catch (Exception e) {
            }
        }

    }

    /** Ajusta país, escala de distancia, combustible y fondo según el nivel */
    public static void setCountry(int ic) {
        // Levels 6 to 9 keep the previous bgIndex, and any other value leaves every field
        // unchanged. Level 2 is the only one with fuel 70.
        switch (ic) {
            case 1:
                distanceScale = 10;
                countryName = "USA";
                fuel = 100;
                bgIndex = 1;
                break;
            case 2:
                distanceScale = 9;
                countryName = "ITALY";
                fuel = 70;
                bgIndex = 2;
                break;
            case 3:
                distanceScale = 10;
                countryName = "JAPAN";
                fuel = 100;
                bgIndex = 1;
                break;
            case 4:
                distanceScale = 11;
                countryName = "RUSSIA";
                fuel = 100;
                bgIndex = 1;
                break;
            case 5:
                distanceScale = 12;
                countryName = "INDIA";
                fuel = 120;
                bgIndex = 2;
                break;
            case 6:
                distanceScale = 10;
                countryName = "CHINA";
                fuel = 100;
                break;
            case 7:
                distanceScale = 10;
                countryName = "USA";
                fuel = 100;
                break;
            case 8:
                distanceScale = 10;
                countryName = "USA";
                fuel = 100;
                break;
            case 9:
                distanceScale = 10;
                countryName = "USA";
                fuel = 100;
                break;

        }
    }
}
