/*
 * Starts a GreenMail SMTP server for each test and sends Email beans through
 * EmailProcess.sendMail. Each test checks the returned flag against what the server received:
 * subject, recipient, plain text versus HTML, and no delivery after a failed login.
 */
package com.comm.util.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EmailProcessTest {
    private GreenMail server;

    @Before
    public void start() {
        // Email carries a host but no port, so the server listens on 25, the standard SMTP port.
        server = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        server.start();
        // The account sendMail must log in as when validate is true.
        server.setUser("sender@mail.example", "sampleuser", "secret");
    }

    @After
    public void stop() {
        server.stop();
    }

    private Email mail(boolean mime) {
        Email mail = new Email();
        mail.setMailserver("localhost");
        mail.setFrom("sender@mail.example");
        mail.setTo("receiver@mail.example");
        mail.setUser("sampleuser");
        mail.setPassword("secret");
        mail.setTitle("Notice");
        mail.setContent("<a href=''>link</a>");
        mail.setValidate(Boolean.TRUE);
        mail.setIsMime(mime);
        return mail;
    }

    @Test
    public void sendsPlainAndHtmlMail() throws Exception {
        assertTrue(EmailProcess.sendMail(mail(false)));
        assertTrue(EmailProcess.sendMail(mail(true)));
        MimeMessage[] got = server.getReceivedMessages();
        assertEquals(2, got.length);
        assertEquals("Notice", got[0].getSubject());
        assertEquals("receiver@mail.example", got[0].getAllRecipients()[0].toString());
        // With isMime false, the HTML-looking content is sent unchanged as plain text.
        assertTrue(got[0].isMimeType("text/plain"));
        assertEquals("<a href=''>link</a>", GreenMailUtil.getBody(got[0]));
        // With isMime true, the content goes out as UTF-8 HTML.
        assertTrue(GreenMailUtil.getWholeMessage(got[1]).contains("text/html;charset=UTF-8"));
    }

    @Test
    public void reportsAFailedLogin() {
        Email wrong = mail(false);
        wrong.setPassword("wrong");
        // A rejected login yields false instead of an exception, and nothing is delivered.
        assertFalse(EmailProcess.sendMail(wrong));
        assertEquals(0, server.getReceivedMessages().length);
    }
}
