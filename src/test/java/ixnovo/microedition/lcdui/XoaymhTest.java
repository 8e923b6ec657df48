package ixnovo.microedition.lcdui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.microemu.Injected;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;
import org.microemu.app.util.MIDletResourceLoader;

/**
 * Tests xoaymh as a MIDlet uses it, with MicroEmulator standing in for the phone.
 */
public class XoaymhTest {
    /**
     * A MIDlet's canvas: white, with a red mark at its top-left corner.
     */
    public static class Marked extends xoaymh {
        public Marked() {
            // Full screen is the whole 176x220 display, so a swap of the axes shows.
            setFullScreenMode(true);
        }

        protected void draw(Graphics g) {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0xFF0000);
            g.fillRect(0, 0, 10, 10);
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startEmulator() {
        // Sets up the default device, which Image and Canvas need.
        Headless.main(new String[0]);
    }

    /**
     * Job 1: without gocvn.txt the drawing lands unchanged, at the screen's size.
     */
    @Test
    public void showsDrawingUnchangedWithoutFile() throws Exception {
        assertShown(null, 176, 220, 0, 0);
    }

    /**
     * Job 2: gocvn.txt rotates or mirrors the screen, swapping the size for 4-7
     * only; an empty or non-digit file means no transform.
     */
    @Test
    public void transformsAsFileSays() throws Exception {
        assertShown("6", 220, 176, 0, 219);
        assertShown("2", 176, 220, 175, 0);
        assertShown("", 176, 220, 0, 0);
        assertShown("x", 176, 220, 0, 0);
    }

    /**
     * Loads Marked afresh as the emulator loads a MIDlet, with gocvn.txt holding
     * the text (none when null), then checks its size and where paint puts its mark.
     */
    private void assertShown(String gocvn, int width, int height, int markX, int markY) throws Exception {
        File jar = tmp.newFolder();
        if (gocvn != null)
            Files.write(new File(jar, "gocvn.txt").toPath(), gocvn.getBytes());
        MIDletClassLoader loader = new MIDletClassLoader(getClass().getClassLoader());
        loader.addURL(jar.toURI().toURL());
        loader.addClassURL(Marked.class.getName());
        loader.addClassURL(xoaymh.class.getName());
        loader.disableClassPreporcessing(Injected.class);
        MIDletResourceLoader.classLoader = loader;
        Canvas canvas = (Canvas)loader.loadClass(Marked.class.getName()).newInstance();

        assertEquals(width, canvas.getWidth());
        assertEquals(height, canvas.getHeight());

        Image screen = Image.createImage(176, 220);
        Method paint = Canvas.class.getDeclaredMethod("paint", Graphics.class);
        paint.setAccessible(true);
        paint.invoke(canvas, screen.getGraphics());
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, markX, markY, 1, 1);
        assertEquals(0xFF0000, rgb[0] & 0xFFFFFF);
    }
}
