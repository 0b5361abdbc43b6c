/*
 * Draws an image from /options.png, with the current GameMIDlet.volume drawn as glyphs at (115,
 * 195) and an Ok label at the bottom-right. Left and right game actions change the volume in steps
 * of 10 and repaint. Number key 1 or key code -7 writes the value out, clears the owner's
 * optionsScreen reference and returns to the menu.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Volume screen. GameMIDlet.volume is adjusted here and saved to record 1 of "s_extreme".
 */
final class OptionsScreen extends Canvas {
   Font font;
   GameMIDlet midlet;
   Image optionsImage;

   OptionsScreen(GameMIDlet owner) {
      this.midlet = owner;
      this.font = Font.getDefaultFont();

      try {
         this.optionsImage = Image.createImage(this.getClass().getResourceAsStream("/options.png"));
      } catch (Exception e) {
      }

      this.setFullScreenMode(true);
   }

   public final void paint(Graphics graphics) {
      graphics.setColor(0, 0, 0);
      graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
      graphics.drawImage(this.optionsImage, 0, 0, 0);
      Image[] glyphs = DigitRenderer.renderText((new Integer(GameMIDlet.volume)).toString());

      for(int index = 0; index < glyphs.length; ++index) {
         graphics.drawImage(glyphs[index], 115 + index * 7, 195, 20);
      }

      graphics.setColor(255, 162, 1);
      graphics.drawString("Ok", this.getWidth() - this.font.stringWidth("Ok"), this.getHeight() - this.font.getHeight(), 0);
   }

   protected final void keyPressed(int keyCode) {
      this.getKeyName(keyCode);
      if(keyCode == -7 || keyCode == 49) {
         try {
            String text = (new Integer(GameMIDlet.volume)).toString();
            byte[] bytes = text.getBytes();
            RecordStore store = RecordStore.openRecordStore("s_extreme", true);
            // setRecord only overwrites an existing record, so the write relies on record 1
            // already being in s_extreme. Any RMS exception is printed, and the screen still
            // exits.
            store.setRecord(1, bytes, 0, bytes.length);
            store.closeRecordStore();
         } catch (Exception e) {
            System.out.println("rmsExcep:" + e);
         }

         GameMIDlet owner = this.midlet;

         // drop references to this screen so it can be garbage collected
         try {
            owner.optionsScreen.midlet = null;
            owner.optionsScreen.font = null;
            owner.optionsScreen.optionsImage = null;
            owner.optionsScreen = null;
         } catch (Exception e) {
         }

         Runtime.getRuntime().gc();
         owner.showMenu();
      }

      int action = this.getGameAction(keyCode);
      // Game action 5 is RIGHT and 2 is LEFT. The bounds are exact-equality checks, so they hold
      // the range 0 to 100 only while volume stays a multiple of 10. For example, 90 goes to 100,
      // and further presses leave it at 100.
      if(action == 5) {
         if(GameMIDlet.volume != 100) {
            GameMIDlet.volume += 10;
         }

         this.repaint();
      } else if(action == 2) {
         if(GameMIDlet.volume != 0) {
            GameMIDlet.volume -= 10;
         }

         this.repaint();
      }

   }
}
