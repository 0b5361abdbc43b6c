/*
 * Shows a full-screen help page: a black background, an image from the /helpstr resource at the
 * top-left, and a Back label at the bottom-right. Number key 1 or key code -7 clears the shared
 * GameMIDlet.helpScreen reference and its fields, requests garbage collection and returns to the
 * owner's menu.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class HelpScreen extends Canvas {
   GameMIDlet midlet;
   Font font;
   Image helpImage;

   HelpScreen(GameMIDlet owner) {
      this.midlet = owner;
      this.font = Font.getDefaultFont();

      try {
         this.helpImage = Image.createImage(this.getClass().getResourceAsStream("/helpstr"));
      } catch (Exception e) {
      }

      this.setFullScreenMode(true);
   }

   public final void paint(Graphics graphics) {
      graphics.setColor(0, 0, 0);
      graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
      graphics.setColor(255, 162, 1);
      graphics.drawImage(this.helpImage, 0, 0, 0);
      graphics.drawString("Back", this.getWidth() - this.font.stringWidth("Back"), this.getHeight() - this.font.getHeight(), 0);
   }

   protected final void keyPressed(int keyCode) {
      this.getKeyName(keyCode);
      if(keyCode == -7 || keyCode == 49) {
         // The owner is kept in a local because the cleanup below nulls the midlet field of
         // GameMIDlet.helpScreen before showMenu is called.
         GameMIDlet owner = this.midlet;

         // drop references to this screen so it can be garbage collected
         try {
            GameMIDlet.helpScreen.midlet = null;
            GameMIDlet.helpScreen.font = null;
            GameMIDlet.helpScreen.helpImage = null;
            GameMIDlet.helpScreen = null;
         } catch (Exception e) {
         }

         Runtime.getRuntime().gc();
         owner.showMenu();
      }
   }
}
