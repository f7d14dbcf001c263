/*
 * Tests ZipTool against real files in a temporary folder. It zips a directory, a map of entry
 * names to paths, and a single file, and it unzips archives built by hand with ZipOutputStream.
 * Results are checked through ZipFile entries or the extracted files. Each failing input has its
 * expected outcome asserted, whether a false result or an exception, including an entry name that
 * climbs out of the destination.
 */
package com.comm.util.zip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipToolTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(File file, String text) throws Exception {
        // Creating parent folders first lets callers pass nested names such as sub/b.txt.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    private String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void zipsAFolderAndUnzipsIt() throws Exception {
        File dir = tmp.newFolder("docs");
        write(new File(dir, "a.txt"), "alpha");
        write(new File(dir, "sub/b.txt"), "beta");
        ZipTool tool = new ZipTool();
        // The archive is expected beside the folder and named after it, which is why the next step
        // opens docs.zip in the temporary root.
        assertTrue(tool.compressFilesInDirectory(dir.getPath() + "/"));
        File out = new File(tmp.getRoot(), "out");
        assertTrue(tool.decompressZipFile(new File(tmp.getRoot(), "docs.zip").getPath(), out.getPath()));
        assertEquals("alpha", read(new File(out, "a.txt")));
        assertEquals("beta", read(new File(out, "sub/b.txt")));
        // A folder with no files is expected to give false.
        assertFalse(tool.compressFilesInDirectory(tmp.newFolder("empty").getPath()));
    }

    @Test
    public void zipsNamedFilesAndOneFile() throws Exception {
        File a = write(tmp.newFile("a.txt"), "alpha");
        Map files = new HashMap();
        // Map keys become entry names and values are source paths, so a.txt is stored as x/a.txt.
        files.put("x/a.txt", a.getPath());
        File zip = new File(tmp.getRoot(), "set.zip");
        ZipTool tool = new ZipTool();
        assertTrue(tool.compressFiles(files, zip.getPath()));
        files.put("missing.txt", new File(tmp.getRoot(), "missing.txt").getPath());
        // One missing source makes the whole call return false; the archive read below still holds
        // x/a.txt.
        assertFalse(tool.compressFiles(files, zip.getPath()));
        ZipFile zf = new ZipFile(zip);
        assertEquals("alpha", new String(zf.getInputStream(zf.getEntry("x/a.txt")).readAllBytes(), "UTF-8"));
        zf.close();

        File one = new File(tmp.getRoot(), "one.zip");
        // With the file's own folder as the third argument, the entry is expected to be named
        // plain a.txt.
        tool.compressSingleFile(a.getPath(), one.getPath(), tmp.getRoot().getPath());
        zf = new ZipFile(one);
        assertArrayEquals("alpha".getBytes("UTF-8"), zf.getInputStream(zf.getEntry("a.txt")).readAllBytes());
        zf.close();
        try {
            tool.compressSingleFile(new File(tmp.getRoot(), "none.txt").getPath(), one.getPath(), tmp.getRoot().getPath());
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void unzipsFolderEntries() throws Exception {
        File zip = tmp.newFile("folders.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // A directory entry ahead of its file checks that extraction creates sub/ and still writes
        // sub/b.txt into it.
        out.putNextEntry(new ZipEntry("sub/"));
        out.putNextEntry(new ZipEntry("sub/b.txt"));
        out.write('b');
        out.close();
        File dest = new File(tmp.getRoot(), "d");
        assertTrue(new ZipTool().decompressZipFile(zip.getPath(), dest.getPath()));
        assertEquals("b", read(new File(dest, "sub/b.txt")));
    }

    @Test
    public void refusesEntriesOutsideTheDestination() throws Exception {
        File zip = tmp.newFile("evil.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // "../evil.txt" would resolve to the parent of the destination; the call must return false
        // and leave no file there.
        out.putNextEntry(new ZipEntry("../evil.txt"));
        out.write(1);
        out.close();
        assertFalse(new ZipTool().decompressZipFile(zip.getPath(), new File(tmp.getRoot(), "d").getPath()));
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }
}
