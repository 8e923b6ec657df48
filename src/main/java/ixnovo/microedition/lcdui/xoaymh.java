package ixnovo.microedition.lcdui;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * xoaymh is a Canvas that draws into an offscreen image and copies it to
 * the screen with a fixed transform (rotation and/or mirroring).
 *
 * To set the transform, add the following text file as a resource:<br>
 * <ul>
 * <li>Name: gocvn.txt</li>
 * <li>Content: a single digit between 0 and 7 (a <tt>Sprite</tt> transform
 * constant)</li>
 * </ul>
 * Without the file, or when it cannot be read, no transform is applied.
 *
 * @see Canvas
 */
public abstract class xoaymh extends Canvas {
    private static final String WEBSITE = "http://maker.example";

    private static final int TRANSFORM = getTransform();
    /**
     * Must stay below TRANSFORM because static fields initialise in textual order; otherwise FLIP
     * would read 0 and never swap axes.
     */
    private static final boolean FLIP = getFlip(TRANSFORM);

    /**
     * Returns the drawing width, which is the screen height when the
     * transform swaps the axes.
     */
    public int getWidth() {
        return FLIP? super.getHeight(): super.getWidth();
    }

    /**
     * Returns the drawing height, which is the screen width when the
     * transform swaps the axes.
     */
    public int getHeight() {
        return FLIP? super.getWidth(): super.getHeight();
    }

    /**
     * Draws the content into an offscreen image via {@link #draw(Graphics)}
     * and copies it to the screen with the configured transform.
     *
     * @param g The <tt>Graphics</tt> object available for the call by the 
     * implementation system
     */
    protected void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();

        // Sized in drawing coordinates; once transformed, anchor 0 (top-left) at 0,0 places it
        // over the screen.
        Image offscreen = Image.createImage(w, h);
        draw(offscreen.getGraphics());
        g.drawRegion(offscreen, 0, 0, w, h, TRANSFORM, 0, 0, 0);
    }
    
    /**
     * Draw all views and controls in this method.
     * This method is called from paint() method automatically.
     *
     * @param g The <tt>Graphics</tt> object of the offscreen image
     */
    protected abstract void draw(Graphics g);

    /**
     * Reads the transform from the first character of the resource
     * "/gocvn.txt"; returns no transform when it is missing or unreadable.
     */
    private final static int getTransform() {
        // The leading slash resolves the name from the root of the jar.
        InputStream is = "".getClass().getResourceAsStream("/gocvn.txt");

        if (is == null)
            return Sprite.TRANS_NONE;

        char c;
        try {
            // Only the first byte counts, so "12" yields 1. An empty file returns -1, which casts
            // to a non-digit char and falls back to no transform.
            c = (char)is.read();
        }
        catch (IOException e) {
            return Sprite.TRANS_NONE;
        }
        finally {
            try {
                is.close();
            }
            catch (IOException e) {
                // The byte already read stands even if closing fails.
            }
        }

        try {
            return Integer.parseInt(String.valueOf(c));
        }
        catch (NumberFormatException e) {
            return Sprite.TRANS_NONE;
        }
    }

    /**
     * Whether the transform swaps width and height.
     */
    private final static boolean getFlip(int trans) {
        // Sprite constants 4 to 7 are the transforms with a 90 or 270 degree rotation, which turn
        // a w by h region into h by w.
        switch (trans) {
            case Sprite.TRANS_MIRROR_ROT270:
            case Sprite.TRANS_ROT90:
            case Sprite.TRANS_ROT270:
            case Sprite.TRANS_MIRROR_ROT90:
                return true;
            default:
                return false;
        }
    }
}
