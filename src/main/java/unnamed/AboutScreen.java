/*
 * Shows a full-screen credits page: white background, orange text, an image from the /aboutstr
 * resource drawn at the top-left over that text, and a Back label in the bottom-right corner.
 * Pressing number key 1 or key code -7 clears the shared GameMIDlet.aboutScreen reference and its
 * fields, requests garbage collection and returns to the owner's menu.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class AboutScreen extends Canvas {
   GameMIDlet midlet;
   Image aboutImage;
   Font font;

   AboutScreen(GameMIDlet owner) {
      this.midlet = owner;

      try {
         // A missing or undecodable resource is swallowed and aboutImage stays null, which paint
         // checks before drawing it.
         this.aboutImage = Image.createImage(this.getClass().getResourceAsStream("/aboutstr"));
      } catch (Exception e) {
      }

      this.font = Font.getDefaultFont();
      this.setFullScreenMode(true);
   }

   public final void paint(Graphics graphics) {
      graphics.setColor(255, 255, 255);
      graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
      graphics.setColor(255, 162, 1);
      graphics.drawString("Developed by", 5, 5, 0);
      graphics.drawString("Jordan Vale", 5, this.font.getHeight() + 7, 0);
      if(this.aboutImage != null) {
         graphics.drawImage(this.aboutImage, 0, 0, 0);
      }

      graphics.drawString("Back", this.getWidth() - this.font.stringWidth("Back"), this.getHeight() - this.font.getHeight(), 0);
   }

   protected final void keyPressed(int keyCode) {
      this.getKeyName(keyCode);
      if(keyCode == -7 || keyCode == 49) {
         // The owner is kept in a local because the cleanup below nulls the midlet field of
         // GameMIDlet.aboutScreen, and showMenu is still needed afterwards.
         GameMIDlet owner = this.midlet;

         // drop references to this screen so it can be garbage collected
         try {
            GameMIDlet.aboutScreen.midlet = null;
            GameMIDlet.aboutScreen.font = null;
            GameMIDlet.aboutScreen.aboutImage = null;
            GameMIDlet.aboutScreen = null;
         } catch (Exception e) {
         }

         Runtime.getRuntime().gc();
         owner.showMenu();
      }
   }
}
