/*
 * Exercises DESedeEncrypt round trips. init with the create flag true writes a key file, and
 * execute then encrypts with ENCRYPT and restores the original bytes with NOT_ENCRYPT through the
 * same instance. With no key file and creation off, execute is expected to return false rather
 * than throw.
 */
package com.comm.util.zip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DESedeEncryptTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void encryptsAndDecryptsAFileWithANewKey() throws Exception {
        byte[] text = "some secret text for the cipher".getBytes("UTF-8");
        File plain = tmp.newFile("plain.txt");
        Files.write(plain.toPath(), text);
        File key = new File(tmp.getRoot(), "site.enc");
        File sealed = new File(tmp.getRoot(), "sealed.bin");
        File opened = new File(tmp.getRoot(), "opened.txt");

        DESedeEncrypt des = DESedeEncrypt.getDesedeInstance();
        des.init(key.getPath(), true);
        assertTrue(key.exists());
        // For a key file named site.enc the key code is expected to be "_site".
        assertEquals("_site", des.getKeyCode());
        assertTrue(des.execute(plain.getPath(), sealed.getPath(), DESedeEncrypt.ENCRYPT));
        // Ciphertext differing from the input shows execute changed the bytes rather than copying
        // them.
        assertFalse(java.util.Arrays.equals(text, Files.readAllBytes(sealed.toPath())));
        assertTrue(des.execute(sealed.getPath(), opened.getPath(), DESedeEncrypt.NOT_ENCRYPT));
        assertArrayEquals(text, Files.readAllBytes(opened.toPath()));
    }

    @Test
    public void failsWithoutAKeyFile() throws Exception {
        DESedeEncrypt des = DESedeEncrypt.getDesedeInstance();
        des.init(new File(tmp.getRoot(), "none.enc").getPath(), false);
        assertFalse(des.execute(tmp.newFile("p.txt").getPath(), new File(tmp.getRoot(), "s").getPath(), true));
    }
}
