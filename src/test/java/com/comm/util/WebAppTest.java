/*
 * Deploys a copy of src/main/webapp in an embedded Tomcat under /comm on a free port, once for the
 * class, so uploads land in a temporary folder rather than the source tree. A download servlet
 * added to the same context writes a small report through FileTrans and streams it back. Upload
 * tests hand-build multipart bodies, post them to the upload mapping, and check both the page the
 * request is forwarded to and the stored files.
 */
package com.comm.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.stream.Stream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The upload web application in Tomcat, and FileTrans downloads from a servlet beside it.
 */
public class WebAppTest {
    /**
     * A class rule, so the folder outlives every test and is removed after stop.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static Tomcat tomcat;
    private static File app;
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        app = tmp.newFolder("app");
        Path source = Paths.get("src/main/webapp");
        // Only files are copied, and each target's parent directories are created on demand; empty
        // directories are not reproduced.
        try (Stream<Path> files = Files.walk(source)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = app.toPath().resolve(source.relativize(p).toString());
                if (!Files.isDirectory(p)) {
                    Files.createDirectories(target.getParent());
                    Files.copy(p, target);
                }
            }
        }
        tomcat = new Tomcat();
        tomcat.setBaseDir(tmp.newFolder("tomcat").getPath());
        // Port 0 lets the system pick a free port, which is read back from the connector once the
        // server has started.
        tomcat.setPort(0);
        Context ctx = tomcat.addWebapp("/comm", app.getAbsolutePath());
        Tomcat.addServlet(ctx, "download", new HttpServlet() {
            protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                try {
                    FileTrans ft = new FileTrans();
                    // The save directory is a reports folder inside the deployed copy; saveDir and
                    // desFileName then locate the file both to write and to send.
                    ft.initUpload(new File(app, "reports").getPath(), "r.txt");
                    Files.write(new File(ft.getSaveDir(), ft.getDesFileName()).toPath(), "report".getBytes("UTF-8"));
                    ft.initDownload(resp);
                    ft.downloadFile(new File(ft.getSaveDir(), ft.getDesFileName()).getPath(), "text/plain", "报告.txt");
                } catch (Exception e) {
                    // doGet may only throw IOException or ServletException, so other failures are
                    // wrapped.
                    throw new IOException(e);
                }
            }
        });
        ctx.addServletMappingDecoded("/download", "download");
        // Creates the default connector, which Tomcat starts only if it exists beforehand.
        tomcat.getConnector();
        tomcat.start();
        base = "http://localhost:" + tomcat.getConnector().getLocalPort() + "/comm/";
    }

    @AfterClass
    public static void stop() throws Exception {
        tomcat.stop();
        tomcat.destroy();
    }

    /**
     * Writes one part under boundary XyZ, which must match the Content-Type header set in post; a
     * file name turns the part into a file field.
     */
    private static void part(StringBuilder body, String name, String fileName, String content) {
        body.append("--XyZ\r\nContent-Disposition: form-data; name=\"").append(name).append('"');
        if (fileName != null) {
            body.append("; filename=\"").append(fileName).append("\"\r\nContent-Type: application/octet-stream");
        }
        body.append("\r\n\r\n").append(content).append("\r\n");
    }

    private static String post(StringBuilder body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "upload").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        try (OutputStream out = c.getOutputStream()) {
            // The closing boundary is appended to the caller's builder, so each body should be
            // posted once.
            out.write(body.append("--XyZ--\r\n").toString().getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void storesUploadsUnderNewNamesAndForwardsToTheAction() throws Exception {
        StringBuilder body = new StringBuilder();
        // _path names the storage folder under the application, files here, and _actionPath names
        // the page the request is forwarded to.
        part(body, "_path", null, "files");
        part(body, "_actionPath", null, "uploaded.jsp");
        part(body, "file1", "my photo&1.jpg", "hello");
        // A Windows-style path is expected to be cut to its last segment, notes.
        part(body, "file2", "C:\\docs\\notes", "some notes");
        String page = post(body);
        assertTrue(page, page.contains("<td>file1_size</td><td>5</td>"));
        assertTrue(page, page.contains("<td>file1_real_name</td><td>my photo&amp;1.jpg</td>"));
        assertTrue(page, page.contains("<td>file2_real_name</td><td>notes</td>"));

        File[] stored = new File(app, "files").listFiles();
        // Sorting on !endsWith with false before true puts the .jpg file first and the file
        // without an extension second.
        Arrays.sort(stored, (a, b) -> Boolean.compare(!a.getName().endsWith(".jpg"), !b.getName().endsWith(".jpg")));
        assertEquals(2, stored.length);
        assertTrue(page.contains("<td>file1</td><td>" + stored[0].getPath() + "</td>"));
        // The stored file keeps the .jpg extension but gets a new name.
        assertTrue(stored[0].getName().endsWith(".jpg") && !stored[0].getName().equals("my photo&1.jpg"));
        assertEquals("some notes", new String(Files.readAllBytes(stored[1].toPath()), "UTF-8"));
    }

    @Test
    public void showsTheErrorPageForAFileWithoutName() throws Exception {
        StringBuilder body = new StringBuilder();
        part(body, "_actionPath", null, "uploaded.jsp");
        part(body, "file1", "", "x");
        assertTrue(post(body).contains("upload_servlet_size_error"));
    }

    @Test
    public void downloadsAFileAsAnAttachment() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "download").openConnection();
        // The Chinese file name is expected in the attachment header, percent-encoded from its
        // UTF-8 bytes.
        assertEquals("attachment;fileName=\"%E6%8A%A5%E5%91%8A.txt\"", c.getHeaderField("Content-Disposition"));
        assertEquals("text/plain", c.getContentType());
        assertArrayEquals("report".getBytes("UTF-8"), c.getInputStream().readAllBytes());
    }
}
