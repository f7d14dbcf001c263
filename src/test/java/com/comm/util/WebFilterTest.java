/*
 * Checks that WebFilter accepts .jpg and .gif files in any letter case and in any folder, and
 * refuses other extensions and a bare name jpg without a dot.
 */
package com.comm.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class WebFilterTest {

    @Test
    public void acceptsJpgAndGifImagesOnly() {
        WebFilter filter = new WebFilter();
        assertTrue(filter.accept(new File("photos/a.JPG")));
        assertTrue(filter.accept(new File("b.gif")));
        assertFalse(filter.accept(new File("c.png")));
        assertFalse(filter.accept(new File("jpg")));
    }
}
