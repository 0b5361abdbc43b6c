package unnamed;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 *
 * Clase que representa una hoja de sprites (spritesheet).
 * Soporta múltiples secuencias de animación, con duración y número de frames.
 * Permite dibujar frames individuales, extraer subimágenes y manejar colas de dibujo.
 */
public class SpriteSheet {

    /** Número de animaciones almacenadas */
    int count;  // numero of animation sequences
    /** Frames de las animaciones */
    Image[][] frames;
    /** Duración de cada animación */
    int[] delays;
    /** Anchura de cada animación */
    int[] widths;
    /** Altura de cada animación */
    int[] heights;

    /** Constructor por defecto */
    public SpriteSheet() {
    }

    /**
     * Añade un dibujo a la cola de renderizado compartida.
     *
     * @param b Imagen a dibujar
     * @param x Coordenada X
     * @param y Coordenada Y
     */
    public static void enqueueDraw(Image b, int x, int y) {
        // The two vectors are parallel. They must always be appended together so that index i
        // refers to the same draw in both.
        SharedData.drawImages.addElement(b);
        SharedData.drawPositions.addElement(new Point(x, y));

    }

    /**
     * Dibuja todas las imágenes en cola en el Graphics proporcionado.
     *
     * @param g Graphics donde se dibuja
     */
    public static void flushDraws(Graphics g) {
        // Queued images are drawn in enqueue order. Both queues are then emptied, so each queued
        // image is drawn once.
        for (int i = 0; i < SharedData.drawImages.size(); i++) {
            Image b = (Image) SharedData.drawImages.elementAt(i);
            Point p = (Point) SharedData.drawPositions.elementAt(i);
            drawImage(g, b, p.x, p.y);
        }
        SharedData.drawImages.removeAllElements();
        SharedData.drawPositions.removeAllElements();
    }

    /**
     * Crea un efecto como Sprite según su tipo y lo añade al mundo.
     *
     * @param image Imagen de origen
     * @param cas   Tipo de efecto
     * @param x1    Coordenada X
     * @param y1    Coordenada Y
     */
    public static void spawnFx(Image image, int cas, int x1, int y1) {
        // An unlisted cas adds no sprite. Cases 126 to 129, 131 and 132 create a sprite of type
        // 121 rather than cas. Widths of 41 or 82 px start at x1. Case 133 is bounded to the 48 px
        // ending at x1, and case 134 to the 48 px starting there. Every case except 123 starts 20
        // px above y1.
        Sprite fx = null;
        if (cas == 121 || cas == 122) {
            fx = new Sprite(image, new Rect(0, -30, 240, 385), 3, cas);
            fx.setPosition(x1, y1 - 20);
            fx.setVelocityXY(0, -6);
            RaceGame.world.addSprite(fx);
        } else if (cas == 123) {
            fx = new Sprite(image, new Rect(0, -30, 240, 385), 3, cas);
            fx.setPosition(x1, y1);
            fx.setVelocityXY(0, 0);
            RaceGame.world.addSprite(fx);
        } else if (cas == 126) {
            fx = new Sprite(image, new Rect(x1, -30, 41 + x1, 385), 5, 121);
            fx.setPosition(x1, y1 - 20);
            fx.setVelocityXY(-1, -6);
            RaceGame.world.addSprite(fx);
        } else if (cas == 127) {
            fx = new Sprite(image, new Rect(x1, -30, 41 + x1, 385), 5, 121);
            fx.setPosition(x1, y1 - 20);
            fx.setVelocityXY(-2, -7);
            RaceGame.world.addSprite(fx);
        } else if (cas == 131) {
            fx = new Sprite(image, new Rect(x1, -30, 82 + x1, 385), 5, 121);
            fx.setPosition(x1, y1 - 20);
            fx.setVelocityXY(-1, -6);
            RaceGame.world.addSprite(fx);
        } else if (cas == 132) {
            fx = new Sprite(image, new Rect(x1, -30, 82 + x1, 385), 5, 121);
            fx.setPosition(x1, y1 - 20);
            fx.setVelocityXY(-2, -7);
            RaceGame.world.addSprite(fx);
        } else if (cas == 128) {
            fx = new Sprite(image, new Rect(0, -30, 240, 385), 3, 121);
            fx.setPosition(x1, y1 - 20);
            fx.setVelocityXY(0, -8);
            RaceGame.world.addSprite(fx);
        } else if (cas == 129) {
            fx = new Sprite(image, new Rect(0, -30, 240, 385), 3, 121);
            fx.setPosition(x1, y1 - 20);
            fx.setVelocityXY(0, -9);
            RaceGame.world.addSprite(fx);
        } else if (cas == 130) {
            fx = new Sprite(image, new Rect(0, -30, 240, 385), 3, 130);
            fx.setPosition(x1, y1 - 20);
            fx.setVelocityXY(0, -6);
            RaceGame.world.addSprite(fx);
        } else if (cas == 133) {
            fx = new Sprite(image, new Rect(x1 - 48, -30, x1, 385), 5, cas);
            fx.setPosition(x1, y1 - 20);
            fx.setVelocityXY(0, -8);
            RaceGame.world.addSprite(fx);
        } else if (cas == 134) {
            fx = new Sprite(image, new Rect(x1, -30, x1 + 48, 385), 5, cas);
            fx.setPosition(x1, y1 - 20);
            fx.setVelocityXY(0, -8);
            RaceGame.world.addSprite(fx);
        } else if (cas == 124) {
            fx = new Sprite(image, new Rect(0, -30, 240, 385), 3, cas);
            fx.setPosition(x1, y1 - 20);
            fx.setVelocityXY(0, 0);
            RaceGame.world.addSprite(fx);
        } else if (cas == 125) {
            fx = new Sprite(image, new Rect(0, -30, 240, 385), 3, cas);
            fx.setPosition(x1, y1 - 20);
            fx.setVelocityXY(0, 0);
            RaceGame.world.addSprite(fx);
        }

    }

    /**
     * Desplaza el sprite según el valor de la aguja y, a partir de 170,
     * inicia la animación 3 y marca el juego como ocupado.
     *
     * @param sprite Sprite a evaluar
     * @return false siempre
     */
    public static boolean updateApproach(Sprite sprite) {
        // While busy nothing changes, including velocity and the turn flags.
        if (RaceGame.busy) {
            return false;
        }
        sprite.setVelocityXY(0, 0);
        RaceGame.goRight = false;
        RaceGame.goLeft = false;

        // There are three bands of needle. Below 30, x moves 2 px: left if above 70, otherwise
        // right. From 30 to 169 it moves 6 px and clears both steering flags. At 170 or more it
        // moves 2 px around 95, starts animation 3, sets busy and resets needle. For example, x 80
        // with needle 100 becomes 74.
        if (RaceGame.needle < 30) {
            if (sprite.getBounds().left > 70) {
                sprite.setPosition(sprite.getBounds().left - 2, sprite.getBounds().top);
            } else {
                sprite.setPosition(sprite.getBounds().left + 2, sprite.getBounds().top);

            }
            sprite.animation = 0;

            return false;

        }
        if (RaceGame.needle < 170) {
            if (sprite.getBounds().left > 70) {
                sprite.setPosition(sprite.getBounds().left - 6, sprite.getBounds().top);
            } else {
                sprite.setPosition(sprite.getBounds().left + 6, sprite.getBounds().top);
            }
            sprite.animation = 0;
            RaceGame.steerRight = false;
            RaceGame.steerLeft = false;
            return false;

        }

        if (sprite.getBounds().left > 95) {
            sprite.setPosition(sprite.getBounds().left - 2, sprite.getBounds().top);
        } else {
            sprite.setPosition(sprite.getBounds().left + 2, sprite.getBounds().top);
        }


        sprite.setAnimation(3, false, 1);
        RaceGame.busy = true;
        RaceGame.needle = 0;


        return false;
    }

    /**
     * Detiene el sprite con animación correspondiente.
     *
     * @param sprite Sprite a evaluar
     * @return false siempre
     */
    public static boolean updateStop(Sprite sprite) {
        // Animations 3 and 4 count as already stopping. Repeated calls then change nothing and do
        // not restart animation 3.
        if (sprite.animation == 3 || sprite.animation == 4) {
            return false;
        }
        sprite.setVelocityXY(0, 0);
        sprite.setAnimation(3, false, 1);
        RaceGame.busy = true;
        RaceGame.needle = 0;


        return false;
    }

    /**
     * Gira el sprite hacia la izquierda o derecha según la posición del objetivo.
     *
     * @param sprite Sprite a girar
     * @param target Sprite objetivo
     * @return false
     */
    public static boolean updateTurn(Sprite sprite, Sprite target) {

        if (sprite.animation == 3 || sprite.animation == 4) {
            return false;
        }

        // An equal x steers left. The sprite shifts 5 px at once and the opposite direction is
        // disabled. FlagTask re-enables both directions 500 ms later if the sprite is still
        // turning. Each call creates a Timer, which FlagTask ends when it runs.
        if (sprite.getBounds().left <= target.getBounds().left) {
            sprite.setVelocityXY(-1, 0);
            RaceGame.goRight = false;
            RaceGame.goLeft = true;
            sprite.setAnimation(2, false, -1);
            sprite.setPosition(sprite.getBounds().left - 5, sprite.getBounds().top);

        } else {

            sprite.setVelocityXY(1, 0);
            RaceGame.goRight = true;
            RaceGame.goLeft = false;
            sprite.setAnimation(1, false, -1);
            sprite.setPosition(sprite.getBounds().left + 5, sprite.getBounds().top);
        }
        long time = 500L;
        Timer timer = new Timer();
        timer.schedule(new FlagTask(sprite, timer), time);

        return false;
    }

    /**
     * Inicia el siguiente nivel, resetea estado y carga nuevo mapa/música.
     *
     * @return false
     */
    public static boolean nextLevel() {
        RaceGame gameState = GameScreen.gameState;
        // The music is switched before the level-complete screen.
        RaceGame.world.stopMusic(GameMIDlet.volume);
        RaceGame.world.playMusic("4.mid", 1, GameMIDlet.volume);
        int previousLevel = RaceGame.level;
        Sprite current = RaceGame.player;

        // The player is returned to the start position that initGame uses.
        current.setPosition(70, RaceGame.world.height - 50);

        // The bonus uses the level just finished. For example, fuel 40 on level 2 adds 3 * 40 * 2
        // = 240.
        RaceGame.score += 3 * RaceGame.fuel * RaceGame.level;
        RaceGame.needle = 0;
        try {
            // Both sleeps block the calling thread for 2 s each.
            Thread.sleep(2000L);
        } catch (Exception exception) {
        }
        try {
            RaceGame.gameScreen.showLevelComplete(RaceGame.level);
            RaceGame.gameScreen.countdownPending = true;
            // After maxLevel, play wraps back to level 1.
            if (RaceGame.level >= RaceGame.maxLevel) {
                RaceGame.level = 1;
            } else {
                RaceGame.level++;
            }
            // setCountry runs before showSplash so that the info shows the new country and
            // scale.
            RaceGame.setCountry(RaceGame.level);

            Level currentWorld = RaceGame.world;
            currentWorld.screen.showSplash(RaceGame.distanceScale * 100, RaceGame.level, RaceGame.countryName, 2000);
            // busy stays true while images and the map are reloaded. It is cleared after the
            // background loads.
            RaceGame.gameScreen.busy = true;
            // Old images are dropped before loadImages, so the two sets are not held at once.
            RaceGame.clearImages();
            try {
                // The report uses previousLevel, the completed level. Any nonzero result quits the
                // MIDlet.
                if (StatusReporter.instance.submitScore(previousLevel * 100 / RaceGame.maxLevel, RaceGame.score, previousLevel) != 0) {

                    gameState.midlet.quit();

                }
            } catch (Exception e) {
            }
            RaceGame.loadImages();
            try {
                Thread.sleep(2000L);
            } catch (Exception exception) {
            }

            // Quita del mundo los sprites que no están en la capa del jugador
            Level levelWorld = RaceGame.world;
            Sprite playerSprite = RaceGame.player;
            Level cleanupWorld = levelWorld;
            // Removing an element shifts the later ones down, so i-- revisits the same index. Only
            // sprites at the player's depth remain, the player included.
            for (int i = 0; i < cleanupWorld.sprites.size(); i++) {
                Sprite other;
                if ((other = (Sprite) cleanupWorld.sprites.elementAt(i)).depth != playerSprite.depth) {
                    cleanupWorld.sprites.removeElementAt(i);
                    i--;
                }
            }

            // Scroll and row state restart at zero before the new map loads.
            RaceGame.shared.scrollX = 0;
            RaceGame.shared.scrollY = 0;
            RaceGame.shared.rowOffset = 0;
            RaceGame.shared.tick = 0;

            // A level outside 1 to 9 loads no map.
            switch (RaceGame.level) {
                case 1: {
                    if (!RaceGame.shared.loadMap("map01.dat")) {
                        RaceGame.world.showMessage("Can not read map01.dat");
                    }
                    break;
                }
                case 2: {
                    if (!RaceGame.shared.loadMap("map02.dat")) {
                        RaceGame.world.showMessage("Can not read map02.dat");
                    }
                    break;
                }
                case 3: {
                    if (!RaceGame.shared.loadMap("map03.dat")) {
                        RaceGame.world.showMessage("Can not read map03.dat");
                    }
                    break;
                }
                case 4: {
                    if (!RaceGame.shared.loadMap("map04.dat")) {
                        RaceGame.world.showMessage("Can not read map04.dat");
                    }
                    break;
                }
                case 5: {
                    if (!RaceGame.shared.loadMap("map05.dat")) {
                        RaceGame.world.showMessage("Can not read map05.dat");
                    }
                    break;
                }
                case 6: {
                    if (!RaceGame.shared.loadMap("map06.dat")) {
                        RaceGame.world.showMessage("Can not read map06.dat");
                    }
                    break;
                }
                case 7: {
                    if (!RaceGame.shared.loadMap("map07.dat")) {
                        RaceGame.world.showMessage("Can not read map07.dat");
                    }
                    RaceGame.distanceScale = 10;
                    RaceGame.countryName = "USA";
                    break;
                }
                case 8: {
                    if (!RaceGame.shared.loadMap("map08.dat")) {
                        RaceGame.world.showMessage("Can not read map08.dat");
                    }
                    RaceGame.distanceScale = 10;
                    RaceGame.countryName = "USA";
                    break;
                }
                case 9: {
                    if (!RaceGame.shared.loadMap("map09.dat")) {
                        RaceGame.world.showMessage("Can not read map09.dat");
                    }
                    RaceGame.distanceScale = 10;
                    RaceGame.countryName = "USA";
                    break;
                }

            }

            // The background follows the bgIndex set by setCountry, replacing the /bg1 image from
            // loadImages.
            RaceGame.background = loadImage("/bg" + RaceGame.bgIndex);
            RaceGame.gameScreen.busy = false;
        } catch (Exception exception) {
            System.out.println("Error:320d98" + exception);
        }
        return false;
    }

    /**
     * Recolecta un item, incrementa combustible y lo elimina del mundo.
     *
     * @param item Sprite a eliminar
     * @return false
     */
    public static boolean collectItem(Sprite item) {
        new Random();

        // A pickup adds 10 fuel, capped at 100, so 95 becomes 100. A starting value above 100,
        // such as level 5's 120, drops to 100 on the first pickup.
        RaceGame.fuel += 10;
        if (RaceGame.fuel > 100) {
            RaceGame.fuel = 100;
        }

        Level currentWorld = RaceGame.world;

        Sprite collected = item;
        currentWorld.sprites.removeElement(collected);

        return false;
    }

    // ----------------- Métodos de instancia -----------------
    /** Constructor con espacio inicial para cuatro secuencias */
    public SpriteSheet(int i) {
        // The argument is ignored. There are always four initial slots.
        delays = new int[4];
        widths = new int[4];
        heights = new int[4];
        frames = new Image[4][];

    }

    /**
     * Agrega una secuencia de frames a la hoja de sprites.
     *
     * @param gArray      Array de frames
     * @param visibleTime Tiempo visible de la animación
     */
    public void addFrames(Image[] gArray, int visibleTime) {
        int k;
        // count is incremented before the check. Each add beyond capacity grows all four arrays by
        // one slot, keeping them the same length.
        if ((k = count++) >= frames.length) {
            delays = SharedData.growArray(delays, 1);
            widths = SharedData.growArray(widths, 1);
            heights = SharedData.growArray(heights, 1);
            Image[][] grown = frames;
            Image[][] buffer = grown;
            grown = new Image[grown.length + 1][];
            System.arraycopy(buffer, 0, grown, 0, buffer.length);
            frames = grown;
        }
        delays[k] = visibleTime;
        // Width and height come from the first frame, so gArray must not be empty.
        widths[k] = gArray[0].getWidth();
        heights[k] = gArray[0].getHeight();
        frames[k] = gArray;
    }

    /** Devuelve el número de frames de una secuencia */
    public int frameCount(int animIndex) {
        return frames[animIndex].length;
    }

    /** Devuelve el delay de la animación */
    public int getDelay(int animIndex) {
        return delays[animIndex];
    }

    /** Devuelve la duración de un frame individual */
    public int getFrameDuration(int animIndex) {
        // This uses integer division. For example, 1000 over 7 frames gives 142 per frame.
        return delays[animIndex] / frames[animIndex].length;
    }

    /** Dibuja un frame específico en coordenadas x, y */
    public void drawFrame(Graphics g, int animIndex, int frameNum, int x, int y) {
        if (frames[animIndex][frameNum] != null) {
            // Anchor 20 is Graphics.TOP | Graphics.LEFT, so x, y is the top-left corner.
            g.drawImage(frames[animIndex][frameNum], x, y, 20);
        }
    }

    // ----------------- Métodos auxiliares -----------------
    /** Dibuja una imagen en coordenadas x, y */
    public static void drawImage(Graphics g, Image img, int x, int y) {
        g.drawImage(img, x, y, 20);
    }

    /** Corta una subimagen a partir de coordenadas y tamaño */
    public static Image cropImage(Image src, int posX, int posY, int imWidth, int imHeight) {
        int[] c = new int[imWidth * imHeight];
        // A scan length of imWidth packs the pixels row after row with no gaps. The result keeps
        // alpha.
        src.getRGB(c, 0, imWidth, posX, posY, imWidth, imHeight);
        if (posX + imWidth > src.getWidth() || posY + imHeight > src.getHeight()) {
            System.out.println("Warning: attempting extract using (" + posX + "," + posY + "," + imWidth + "," + imHeight + ") when image is " + "(" + src.getWidth() + "," + src.getHeight() + ")");
        }
        return Image.createRGBImage(c, imWidth, imHeight, true);
    }

    /** Divide una imagen en varios frames según tamaño de frame */
    public static Image[] sliceImages(Image original, int startX, int startY, int cols, int rows, int frameWidth, int frameHeight) {
        // Frames are stored row-major: index = row * cols + col.
        Image[] imgs = new Image[cols * rows];
        int index = 0;

        for (int j = 0; j < rows; j++) {
            for (int i = 0; i < cols; i++) {
                imgs[index++] = cropImage(original, startX + (i * frameWidth), startY + (j * frameHeight), frameWidth, frameHeight);
            }
        }

        return imgs;
    }

    /** Carga una imagen desde recursos */
    public static Image loadImage(String p) {
        try {
            return Image.createImage(p);
        } catch (Exception exception) {
            System.out.println("Error 44843:" + exception);
        }
        // On failure null is returned, and callers receive that null.
        return null;
    }
}
