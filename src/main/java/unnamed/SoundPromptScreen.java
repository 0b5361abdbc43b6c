/*
 * Shows a centred image from the /company resource, with an "activate sound?" prompt and yes/no
 * labels along the bottom drawn as glyph images. The key pressed decides how the owner starts the
 * game. Number key 5 or key codes -5, -6 and -10 pass true and print that sound is enabled. Number
 * key 1 or -7 pass false. Every other key is ignored.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SoundPromptScreen extends Canvas {
   GameMIDlet midlet;
   Image companyImage;

   SoundPromptScreen(GameMIDlet owner) {
      this.midlet = owner;

      try {
         Font.getDefaultFont();
         this.companyImage = Image.createImage(this.getClass().getResourceAsStream("/company"));
      } catch (Exception e) {
      }

      this.setFullScreenMode(true);
   }

   public final void paint(Graphics graphics) {
      graphics.setColor(255, 255, 255);
      graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
      graphics.drawImage(this.companyImage, this.getWidth() / 2 - this.companyImage.getWidth() / 2 - 7, this.getHeight() / 2 - this.companyImage.getHeight() / 2, 0);
      Image[] glyphs = DigitRenderer.renderText("activate sound?");
      // Width is estimated at 6 pixels per character, but glyphs are stepped 7 apart, so centring
      // is approximate. For example, the 15-character prompt gives 90, so its first glyph sits at
      // width/2 - 45 - 5.
      int promptWidth = "activate sound?".length() * 6;

      for(int index = 0; index < glyphs.length; ++index) {
         graphics.drawImage(glyphs[index], this.getWidth() / 2 - promptWidth / 2 - 5 + index * 7, this.getHeight() - 30, 20);
      }

      glyphs = DigitRenderer.renderText("yes");

      for(int index = 0; index < glyphs.length; ++index) {
         graphics.drawImage(glyphs[index], 2 + index * 7, this.getHeight() - 12, 20);
      }

      glyphs = DigitRenderer.renderText("no");
      int noWidth = "no".length() * 6;

      for(int index = 0; index < glyphs.length; ++index) {
         graphics.drawImage(glyphs[index], this.getWidth() - noWidth - 2 + index * 7, this.getHeight() - 12, 20);
      }

   }

   protected final void keyPressed(int keyCode) {
      this.getKeyName(keyCode);
      if(keyCode != 53 && keyCode != -5 && keyCode != -6 && keyCode != -10) {
         if(keyCode == -7 || keyCode == 49) {
            this.midlet.startGame(false);
            System.out.println("sound disabled");
         }

      } else {
         this.midlet.startGame(true);
         System.out.println("sound enabled");
      }
   }
}
