import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import ixnovo.microedition.lcdui.xoaymh;

/**
 * Example MIDlet: an xoaymh canvas with a red bar along its top and its
 * drawing size written below it, so the transform from gocvn.txt shows.
 */
public class Example extends MIDlet {
    protected void startApp() {
        Display.getDisplay(this).setCurrent(new xoaymh() {
            {
                // The whole screen is taller than wide, so the swap of the size shows.
                setFullScreenMode(true);
            }

            protected void draw(Graphics g) {
                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(0xFF0000);
                g.fillRect(0, 0, getWidth(), 12);
                g.setColor(0x000000);
                g.drawString(getWidth() + " x " + getHeight(), 4, 16, Graphics.TOP | Graphics.LEFT);
            }
        });
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
