/*
 * Runs the race on a canvas with its own thread. The thread sets up the shared RaceGame state and
 * shows a level splash. It then loops, drawing each frame into a static 240x320 offscreen image
 * that paint copies to the screen. RaceGame's static fields carry the steering flags, throttle
 * lock, needle speed and started/gameOver flags, and both the game thread and the key callbacks
 * read and write them. A pause menu, a 3-2-1-Go countdown, game-over text and a level-complete
 * card are drawn on top. The high score and saved level and score go to the RMS store s_extreme.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

final class GameScreen extends Canvas implements Runnable {
   String leftLabel;
   String rightLabel;
   Image menuBackdrop;
   /**
    * Starts on the top row at 78 and moves in 12-pixel steps between 78 and 102, wrapping at both
    * ends. keyPressed maps this value to a menu choice.
    */
   private int menuCursorY = 78;
   Image menuCursorImage;
   private boolean menuOpen;
   private boolean gameOver = false;
   boolean levelComplete = false;
   Image levelCompleteBanner;
   /**
    * Set from the constructor's continueSaved argument and passed to RaceGame.initWorld when run
    * starts.
    */
   private boolean continueGame;
   Font font;
   /**
    * The game thread draws the frame into this buffer through offscreenGraphics, and paint copies
    * it to the screen. Its size is fixed at 240x320, whatever the canvas size.
    */
   public static Image offscreenImage;
   static Graphics offscreenGraphics;
   static GameMIDlet midlet;
   Thread thread;
   static RaceGame gameState;
   boolean running;
   boolean countdownPending;
   /**
    * While true, every key callback returns at once. It starts true and is cleared in run only
    * after initGame, so input is ignored during setup and the splash.
    */
   boolean busy = true;

   GameScreen(GameMIDlet owner, boolean continueSaved) {
      try {
         this.menuBackdrop = Image.createImage("/op");
         // The cursor is a 2x2 crop from the top-left corner of the same /op image that serves as
         // the menu backdrop.
         this.menuCursorImage = SpriteSheet.cropImage(Image.createImage("/op"), 0, 0, 2, 2);
         this.leftLabel = "Pause";
         this.rightLabel = "Quit";
         this.continueGame = continueSaved;
         this.font = Font.getDefaultFont();
         offscreenImage = Image.createImage(240, 320);
         offscreenGraphics = offscreenImage.getGraphics();
         gameState = new RaceGame(owner);
         this.running = true;
         // midlet is assigned before the thread starts because run reads midlet.loadSaved first
         // thing. Any exception in this block is swallowed, so the thread may never be started.
         midlet = owner;
         this.setFullScreenMode(true);
         this.thread = new Thread(this);
         this.thread.start();
      } catch (Exception e) {
      }
   }

   public final void paint(Graphics graphics) {
      try {
         // Three exclusive views: the level-complete card, the running game, or a paused or
         // stopped game that may also show the pause menu or the game-over text.
         if(this.levelComplete) {
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, 0, 240, 320);
            Image[] glyphs = DigitRenderer.renderText("level " + RaceGame.level + " complete");

            for(int index = 0; index < glyphs.length; ++index) {
               graphics.drawImage(glyphs[index], 63 + index * 7, 30, 20);
            }

            glyphs = DigitRenderer.renderText("Score  " + RaceGame.score);
            // Width is estimated at 6 pixels per character, but glyphs are stepped 7 apart, so
            // centring on x=120 is approximate. For example, "Score  120" has 10 characters,
            // giving 60 and a first glyph at x=90.
            int scoreWidth = ("Score  " + RaceGame.score).length() * 6;

            for(int index = 0; index < glyphs.length; ++index) {
               graphics.drawImage(glyphs[index], 120 - scoreWidth / 2 + index * 7, 50, 20);
            }

            graphics.drawImage(this.levelCompleteBanner, 40, 98, 0);
         } else if(RaceGame.started) {
            graphics.drawImage(offscreenImage, 0, 0, 20);
            graphics.setColor(255, 162, 1);
         } else {
            graphics.drawImage(offscreenImage, 0, 0, 20);
            graphics.setColor(255, 162, 1);
            if(this.menuOpen) {
               // The backdrop is centred on (88, 104) in buffer coordinates, and the cursor is
               // drawn at x=57 on its current row.
               graphics.drawImage(this.menuBackdrop, 88 - this.menuBackdrop.getWidth() / 2, 104 - this.menuBackdrop.getHeight() / 2, 0);
               graphics.drawImage(this.menuCursorImage, 57, this.menuCursorY, 0);
               graphics.drawString(this.rightLabel, offscreenImage.getWidth() - this.font.stringWidth(this.rightLabel), offscreenImage.getHeight() - this.font.getHeight(), 0);
               graphics.drawString(this.leftLabel, 0, offscreenImage.getHeight() - this.font.getHeight(), 0);
            } else if(this.gameOver) {
               Image[] glyphs = DigitRenderer.renderText("game over");
               int left = offscreenImage.getWidth() / 2 - "game over".length() * 6 / 2;

               for(int index = 0; index < glyphs.length; ++index) {
                  graphics.drawImage(glyphs[index], left + index * 7, 30, 20);
               }

               graphics.drawString("continue", 0, offscreenImage.getHeight() - this.font.getHeight(), 0);
            }
         }
      } catch (Exception e) {
         // Any exception while drawing is printed, and the rest of this paint is skipped.
         System.out.println("---");
      }

   }

   public final void run() {
      // Set before setup so the countdown plays on the first pass through the loop once the race
      // has started.
      this.countdownPending = true;

      try {
         int startLevel = 1;
         int startScore = 0;
         // The saved level and score from the midlet are used only when loadSaved is set.
         // Otherwise the game starts at level 1 with score 0.
         if(midlet.loadSaved) {
            startLevel = midlet.savedLevel;
            startScore = midlet.savedScore;
         }

         try {
            gameState.initWorld(this, this.continueGame, offscreenGraphics);
            RaceGame.setCountry(startLevel);
            // showSplash blocks this thread for 2000 ms and clears busy when done. busy is then
            // set again and held for one more second before the level is initialised. For example,
            // a distanceScale of 3 shows a distance of 300.
            this.showSplash(RaceGame.distanceScale * 100, startLevel, RaceGame.countryName, 2000);
            this.busy = true;

            try {
               Thread.sleep(1000L);
            } catch (Exception e) {
            }

            RaceGame.level = startLevel;
            RaceGame.score = startScore;
            gameState.initGame();
            this.busy = false;
         } catch (Exception e) {
         }
      } catch (Exception e) {
         System.out.println("MyCanvas: Error 22309:" + e);
      }

      // frameMillis is used as a frame rate here: 1000 divided by it is the per-frame budget in
      // ms. For example, 25 gives 40 ms.
      int frameDelay = 1000 / RaceGame.world.frameMillis;

      // One pass per frame until endGame clears running.
      while(this.running) {
         long frameStart = System.currentTimeMillis();
         this.setFullScreenMode(true);
         RaceGame game = gameState;
         // Once fuel has gone below zero, it is clamped to 0 and one final frame is drawn.
         // RaceGame.gameOver is then set, the high score is saved, and 3.mid is started on audio
         // channel 0.
         if(RaceGame.fuel < 0) {
            RaceGame.fuel = 0;
            game.drawHud();
            RaceGame.shared.drawIcon(181, RaceGame.world.originX, game.graphics);
            RaceGame.world.drawLevel(game.graphics);
            SpriteSheet.flushDraws(game.graphics);
            RaceGame.gameOver = true;
            saveHighScore();
            RaceGame.world.audio.setChannel(0);
            RaceGame.world.playMusic("3.mid", 1, GameMIDlet.volume);
         }

         // Each frame advances the world, then draws the HUD, the shared icon and the level into
         // the offscreen graphics. flushDraws comes last in each such sequence.
         RaceGame.world.tick();
         game.drawHud();
         RaceGame.shared.drawIcon(181, RaceGame.world.originX, game.graphics);
         RaceGame.world.drawLevel(game.graphics);
         SpriteSheet.flushDraws(game.graphics);
         // RaceGame.busy, which gates steering and throttle below, is cleared once the player's
         // animation reaches 0.
         if(RaceGame.player.getAnimation() == 0) {
            RaceGame.busy = false;
         }

         // stage counts frames and costs one unit of fuel each time it wraps. Starting from 1, it
         // reaches 31 after 30 frames, and the 31st frame resets it to 1 and takes the fuel.
         if(RaceGame.stage > 30) {
            RaceGame.stage = 1;
            --RaceGame.fuel;
         } else {
            ++RaceGame.stage;
         }

         try {
            // While the race is paused or not yet started, the thread blocks here, polling every
            // millisecond, so the world does not advance. The pause menu is redrawn only by
            // repaints from the key callbacks.
            while(!RaceGame.started) {
               Thread.sleep(1L);
            }
         } catch (Exception e) {
         }

         this.repaint();
         // Each countdown step redraws the scene and stamps 3, 2, 1 or Go at (84, 90) on the
         // buffer. The steps then wait 1000, 1000, 1200 and 800 ms in turn. The flag is cleared
         // afterwards, so this runs only once per GameScreen.
         if(this.countdownPending) {
            try {
               gameState.drawHud();
               RaceGame.shared.drawIcon(181, RaceGame.world.originX, gameState.graphics);
               RaceGame.world.drawLevel(gameState.graphics);
               SpriteSheet.flushDraws(gameState.graphics);
               Image[] glyphs = DigitRenderer.renderText("3");

               for(int index = 0; index < glyphs.length; ++index) {
                  offscreenGraphics.drawImage(glyphs[index], 84 + index * 7, 90, 20);
               }

               this.repaint();

               try {
                  Thread.sleep(1000L);
               } catch (Exception e) {
                  System.out.println("thread sleep error");
               }

               gameState.drawHud();
               RaceGame.shared.drawIcon(181, RaceGame.world.originX, gameState.graphics);
               RaceGame.world.drawLevel(gameState.graphics);
               SpriteSheet.flushDraws(gameState.graphics);
               glyphs = DigitRenderer.renderText("2");

               for(int index = 0; index < glyphs.length; ++index) {
                  offscreenGraphics.drawImage(glyphs[index], 84 + index * 7, 90, 20);
               }

               this.repaint();

               try {
                  Thread.sleep(1000L);
               } catch (Exception e) {
                  System.out.println("thread sleep error");
               }

               gameState.drawHud();
               RaceGame.shared.drawIcon(181, RaceGame.world.originX, gameState.graphics);
               RaceGame.world.drawLevel(gameState.graphics);
               SpriteSheet.flushDraws(gameState.graphics);
               glyphs = DigitRenderer.renderText("1");

               for(int index = 0; index < glyphs.length; ++index) {
                  offscreenGraphics.drawImage(glyphs[index], 84 + index * 7, 90, 20);
               }

               this.repaint();

               try {
                  Thread.sleep(1200L);
               } catch (Exception e) {
                  System.out.println("thread sleep error");
               }

               gameState.drawHud();
               RaceGame.shared.drawIcon(181, RaceGame.world.originX, gameState.graphics);
               RaceGame.world.drawLevel(gameState.graphics);
               SpriteSheet.flushDraws(gameState.graphics);
               glyphs = DigitRenderer.renderText("Go");

               for(int index = 0; index < glyphs.length; ++index) {
                  offscreenGraphics.drawImage(glyphs[index], 84 + index * 7, 90, 20);
               }

               this.repaint();

               try {
                  Thread.sleep(800L);
               } catch (Exception e) {
                  System.out.println("thread sleep error");
               }
            } catch (Exception e) {
               System.out.println("2lk3");
            }

            this.countdownPending = false;
            // The looping race music is skipped if RaceGame.gameOver is already set at this point.
            if(!RaceGame.gameOver) {
               RaceGame.world.setVolume(GameMIDlet.volume);
               RaceGame.world.playMusic("music-wav.mid", -1, GameMIDlet.volume);
            }
         }

         String releasedKey = "undefined";

         try {
            // Steering moves the player 2 units per frame, but only while the race runs and the
            // opposite go flag is clear.
            if(!RaceGame.busy) {
               if(RaceGame.steerLeft && RaceGame.started && !RaceGame.goRight) {
                  Sprite.moveLeft(2);
               }

               if(RaceGame.steerRight && RaceGame.started && !RaceGame.goLeft) {
                  Sprite.moveRight(2);
               }

               // With the throttle locked, the needle rises by laneCount per frame until it
               // reaches gaugeMax. Unlocked, it falls by 5 times laneCount while above 0. Either
               // way, needle/10 is added to pendingTicks and needle/20 goes to the gauge. For
               // example, a needle of 45 adds 4 ticks and shows 2.
               if(RaceGame.locked && RaceGame.started) {
                  if(RaceGame.needle < RaceGame.gaugeMax) {
                     RaceGame.needle += RaceGame.laneCount;
                  }

                  RaceGame.pendingTicks += RaceGame.needle / 10;
                  RaceGame.shared.drawGauge(3, RaceGame.needle / 20, RaceGame.world.speedLimit, RaceGame.world.originX);
               }

               if(!RaceGame.locked && RaceGame.started) {
                  if(RaceGame.needle > 0) {
                     RaceGame.needle -= 5 * RaceGame.laneCount;
                  }

                  RaceGame.pendingTicks += RaceGame.needle / 10;
                  RaceGame.shared.drawGauge(3, RaceGame.needle / 20, RaceGame.world.speedLimit, RaceGame.world.originX);
               }

               if(releasedKey.equals("left_release")) {
                  RaceGame.steerLeft = false;
               } else if(releasedKey.equals("right_release")) {
                  RaceGame.steerRight = false;
               }
            }
         } catch (Exception e) {
         }

         // Sleeps for whatever remains of the frame budget, and never less than 5 ms, even after
         // an overrun. For example, a 40 ms budget with 32 ms of work sleeps 8 ms.
         long delay = frameDelay - (System.currentTimeMillis() - frameStart);
         if(delay <= 0L) {
            delay = 5L;
         }

         try {
            Thread.sleep(delay);
         } catch (Exception e) {
            System.out.println("thread sleep error");
         }
      }

   }

   /**
    * Writes only when the score beats midlet.highScore. The score is stored as decimal text in record
    * 2 of "s_extreme". setRecord throws if that record does not exist, and the catch swallows it.
    */
   public static void saveHighScore() {
      if(midlet.highScore < RaceGame.score) {
         int newScore = RaceGame.score;

         try {
            midlet.highScore = newScore;
            String text = (new Integer(newScore)).toString();
            byte[] bytes = text.getBytes();
            RecordStore store = RecordStore.openRecordStore("s_extreme", true);
            try {
               store.setRecord(2, bytes, 0, bytes.length);
            } finally {
               // The finally closes the store even when setRecord throws.
               store.closeRecordStore();
            }
         } catch (Exception e) {
            System.out.println("rmsExcp");
         }

      }
   }

   protected final void keyPressed(int keyCode) {
      try {
         if(this.busy) {
            return;
         }

         // action is the MIDP game action for the key: 1 is UP, 2 is LEFT, 5 is RIGHT and 6 is
         // DOWN.
         int action = this.getGameAction(keyCode);
         this.getKeyName(keyCode);
         menu: {
            // Key codes -5, -6 and -10 act as select. They pick the highlighted pause-menu row,
            // open the menu while racing, or hand off to the game-over runner. Other keys move the
            // cursor when the menu is open, or toggle the menu with -7.
            if(keyCode != -5 && keyCode != -6 && keyCode != -10) {
               // UP or number key 2 moves the cursor up 12 pixels, wrapping from the top row 78 to
               // the bottom row 102. DOWN or 8 does the reverse.
               if(this.menuOpen && (action == 1 || keyCode == 50)) {
                  if(this.menuCursorY == 78) {
                     this.menuCursorY = 102;
                  } else {
                     this.menuCursorY -= 12;
                  }

                  this.repaint();
               } else if(this.menuOpen && (action == 6 || keyCode == 56)) {
                  if(this.menuCursorY == 102) {
                     this.menuCursorY = 78;
                  } else {
                     this.menuCursorY += 12;
                  }

                  this.repaint();
               } else if(!this.gameOver && keyCode == -7) {
                  if(this.menuOpen) {
                     RaceGame.started = true;
                     this.leftLabel = "Pause";
                     this.repaint();
                     this.menuOpen = false;
                  } else if(!this.menuOpen) {
                     RaceGame.started = false;
                     this.leftLabel = "select";
                     this.rightLabel = "cancel";
                     this.repaint();
                     this.menuOpen = true;
                  }

                  this.repaint();
               }
            } else if(this.menuOpen) {
               // cursor rows: 78 resume, 90 save and quit, 102 quit
               switch(this.menuCursorY == 78?0:(this.menuCursorY == 90?1:(this.menuCursorY == 102?2:-1))) {
               // Resume leaves through break menu, skipping the quit ending below.
               case 0:
                  RaceGame.started = true;
                  this.leftLabel = "Pause";
                  this.repaint();
                  this.menuOpen = false;
                  break menu;
               // Save and quit stores level and score in the midlet and as decimal text in records
               // 3 and 4. It then continues to the same ending as quit.
               case 1:
                  try {
                     midlet.savedLevel = RaceGame.level;
                     midlet.savedScore = RaceGame.score;
                     String text = (new Integer(RaceGame.level)).toString();
                     byte[] bytes = text.getBytes();
                     RecordStore store = RecordStore.openRecordStore("s_extreme", true);
                     try {
                        store.setRecord(3, bytes, 0, bytes.length);
                        text = (new Integer(RaceGame.score)).toString();
                        bytes = text.getBytes();
                        store.setRecord(4, bytes, 0, bytes.length);
                     } finally {
                        store.closeRecordStore();
                     }
                  } catch (Exception e) {
                     System.out.println("rmsExcp");
                  }
                  break;
               case 2:
                  break;
               default:
                  break menu;
               }

               // Both quit paths save the high score, mark the game over and hand off to a new
               // GameOverRunner given the midlet, this screen and the game state.
               saveHighScore();
               RaceGame.world.setVolume(GameMIDlet.volume);
               RaceGame.gameOver = true;
               new GameOverRunner(midlet, this, gameState);
            } else if(RaceGame.started) {
               RaceGame.started = false;
               this.leftLabel = "select";
               this.rightLabel = "cancel";
               this.repaint();
               this.menuOpen = true;
            } else if(this.gameOver) {
               RaceGame.gameOver = true;
               new GameOverRunner(midlet, this, gameState);
            }
         }

         // These checks run for every key that reaches this point, including ones the menu block
         // handled, so one key can act twice. For example, DOWN with the menu open moves the
         // cursor and also clears locked. RIGHT or number key 6 steers right.
         if(action == 5 || keyCode == 54) {
            // Setting one steering flag clears the other.
            RaceGame.steerRight = true;
            RaceGame.steerLeft = false;
            return;
         }

         if(action == 2 || keyCode == 52) {
            RaceGame.steerLeft = true;
            RaceGame.steerRight = false;
            return;
         }

         // Number 5, 8 or UP locks the throttle and raises the needle to at least 20 at once.
         // Number 7, 9 or DOWN unlock it.
         if(keyCode == 53 || keyCode == 56 || action == 1) {
            if(RaceGame.needle < 20) {
               RaceGame.needle = 20;
            }

            RaceGame.locked = true;
            return;
         }

         if(keyCode == 55 || keyCode == 57 || action == 6) {
            RaceGame.locked = false;
            return;
         }

         this.keyRepeated(keyCode);
      } catch (Exception e) {
      }

   }

   /**
    * Holding 5 or 8 keeps the throttle locked and raises the needle to at least 20. Holding 7 or 9
    * keeps it unlocked. Game actions are not checked here.
    */
   protected final void keyRepeated(int keyCode) {
      try {
         if(this.busy) {
            return;
         }

         if(keyCode == 53 || keyCode == 56) {
            if(RaceGame.needle < 20) {
               RaceGame.needle = 20;
            }

            RaceGame.locked = true;
            return;
         }

         if(keyCode == 55 || keyCode == 57) {
            RaceGame.locked = false;
         }
      } catch (Exception e) {
      }

   }

   /**
    * Releasing RIGHT, 3 or 6 stops right steering, and releasing LEFT, 1 or 4 stops left steering.
    * The throttle lock is left as it is.
    */
   protected final void keyReleased(int keyCode) {
      try {
         if(this.busy) {
            return;
         }

         int action = this.getGameAction(keyCode);
         if(action == 5 || keyCode == 51 || keyCode == 54) {
            RaceGame.steerRight = false;
            return;
         }

         if(action == 2 || keyCode == 49 || keyCode == 52) {
            RaceGame.steerLeft = false;
         }
      } catch (Exception e) {
      }

   }

   /**
    * Draws the /splash image into the buffer with three glyph rows at x=150: the level at y 32,
    * the title at y 48 and the distance at y 65. It then repaints and blocks the calling thread
    * for durationMillis. busy is cleared only if no exception occurs.
    */
   public final void showSplash(int distance, int levelNumber, String title, int durationMillis) {
      try {
         this.busy = true;
         offscreenGraphics.setColor(255, 255, 255);
         // The fill uses the canvas size, not the 240x320 buffer size, and drawing past the buffer
         // edge is clipped.
         offscreenGraphics.fillRect(0, 0, this.getWidth(), this.getHeight());
         String distanceText = (new Integer(distance)).toString();
         String levelText = (new Integer(levelNumber)).toString();
         Image splash = Image.createImage("/splash");
         offscreenGraphics.drawImage(splash, 0, 0, 20);
         offscreenGraphics.setColor(255, 255, 255);
         Image[] glyphs = DigitRenderer.renderText(title);

         for(int index = 0; index < glyphs.length; ++index) {
            offscreenGraphics.drawImage(glyphs[index], 150 + index * 7, 48, 20);
         }

         glyphs = DigitRenderer.renderText(distanceText);

         for(int index = 0; index < glyphs.length; ++index) {
            offscreenGraphics.drawImage(glyphs[index], 150 + index * 7, 65, 20);
         }

         glyphs = DigitRenderer.renderText(levelText);

         for(int index = 0; index < glyphs.length; ++index) {
            offscreenGraphics.drawImage(glyphs[index], 150 + index * 7, 32, 20);
         }

         this.repaint();
         Thread.sleep(durationMillis);
         this.busy = false;
      } catch (Exception e) {
         System.out.println("here" + e);
      }

   }

   /**
    * Stops the race, shows the game-over text with a Continue label and waits delayMillis on the
    * caller's thread. It then clears running, so the game loop exits after its current frame, and
    * returns the shared midlet.
    */
   public final GameMIDlet endGame(int delayMillis) {
      try {
         RaceGame.started = false;
         RaceGame.world.setVolume(GameMIDlet.volume);
         this.leftLabel = "Continue";
         this.rightLabel = "";
         this.gameOver = true;
         this.repaint();
         Thread.sleep(delayMillis);
      } catch (Exception e) {
         System.out.println("here" + e);
      }

      this.running = false;
      return midlet;
   }

   /**
    * Crops the top 25*rank rows of /win.png, 161 pixels wide, as the banner and shows the
    * level-complete card for 3 seconds on the calling thread. For example, rank 2 gives a 161x50
    * strip.
    */
   public final void showLevelComplete(int rank) {
      try {
         this.levelCompleteBanner = SpriteSheet.cropImage(Image.createImage("/win.png"), 0, 0, 161, 25 * rank);
         this.levelComplete = true;
         this.repaint();
         Thread.sleep(3000L);
         this.levelComplete = false;
      } catch (Exception e) {
         System.out.println("code:293n" + e);
      }

   }
}
