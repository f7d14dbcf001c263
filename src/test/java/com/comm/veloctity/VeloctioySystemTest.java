/*
 * Tests VeloctioySystem over a SortProperties set. getEnter exposes dotted keys so a Velocity
 * template can reach both package and package.test, and store writes the properties to a file
 * sorted by key.
 */
package com.comm.veloctity;

import static org.junit.Assert.assertEquals;

import com.comm.util.SortProperties;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VeloctioySystemTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void resolvesDottedKeysInTemplates() throws Exception {
        SortProperties properties = new SortProperties();
        properties.setProperty("package", "test");
        properties.setProperty("package.test", "testEnter");
        VeloctioySystem sys = VeloctioySystem.getInstance(properties);
        // Velocity.init must run before evaluate.
        Velocity.init();
        VelocityContext context = new VelocityContext();
        context.put("package", sys.getEnter("package"));
        StringWriter w = new StringWriter();
        // The same name renders as text in ${package} and acts as a parent in ${package.test}; an
        // unknown child stays as the literal reference.
        Velocity.evaluate(context, w, "t", "${package.test} ${package} ${package.none}");
        assertEquals("testEnter test ${package.none}", w.toString());
    }

    @Test
    public void storesPropertiesInKeyOrder() throws Exception {
        SortProperties properties = new SortProperties();
        String[] keys = {"m", "b.x", "z", "a", "b"};
        for (int i = 0; i < keys.length; i++) {
            properties.setProperty(keys[i], "v" + i);
        }
        File file = new File(tmp.getRoot(), "out.properties");
        VeloctioySystem.getInstance(properties).store(file, "head");

        List written = new ArrayList();
        for (String line : Files.readAllLines(file.toPath())) {
            // Header lines start with #; each other line is cut at '=' to keep only the key.
            if (!line.startsWith("#")) {
                written.add(line.substring(0, line.indexOf('=')));
            }
        }
        // Insertion order m, b.x, z, a, b comes out sorted, with b before b.x.
        assertEquals(java.util.Arrays.asList("a", "b", "b.x", "m", "z"), written);
    }
}
