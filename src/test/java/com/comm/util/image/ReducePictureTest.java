/*
 * Writes 100×50 images into a temporary folder and checks that ReducePicture copies them, scaled,
 * under the same names into a target folder, and returns false when it cannot.
 */
package com.comm.util.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReducePictureTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String picture(String name, String format) throws Exception {
        File file = new File(tmp.getRoot(), "photos/" + name);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB), format, file);
        return file.getPath();
    }

    private BufferedImage read(String path) throws Exception {
        return ImageIO.read(new File(tmp.getRoot(), path));
    }

    @Test
    public void scalesOnePictureDown() throws Exception {
        String small = new File(tmp.getRoot(), "photos/small").getPath();
        // Factor 5 with mode 0 divides: 100/5 = 20 wide and 50/5 = 10 high; mode 1 below
        // multiplies, giving 100×2 = 200 and 50×2 = 100.
        assertTrue(ReducePicture.processPicture(picture("p.jpg", "jpg"), small, 5, 0));
        assertEquals(20, read("photos/small/p.jpg").getWidth());
        assertEquals(10, read("photos/small/p.jpg").getHeight());
        // A file without an extension is refused even though it holds a valid PNG.
        assertFalse(ReducePicture.processPicture(picture("q", "png"), small, 5, 0));
        // An empty target folder returns false and leaves the source at its full width of 100.
        assertFalse(ReducePicture.processPicture(new File(tmp.getRoot(), "photos/p.jpg").getPath(), "", 5, 0));
        assertEquals(100, read("photos/p.jpg").getWidth());
    }

    @Test
    public void scalesManyPicturesUp() throws Exception {
        String big = new File(tmp.getRoot(), "big").getPath();
        assertTrue(ReducePicture.processPicture(new String[] {picture("a.gif", "gif"), picture("b.jpg", "jpg")}, big, 2, 1));
        assertEquals(200, read("big/a.gif").getWidth());
        assertEquals(100, read("big/b.jpg").getHeight());
    }
}
