/*
 * Builds a mail message from an Email bean's server, sender, recipient, subject and body, and
 * sends it over SMTP with the bean's user and password, reporting success as a boolean. The main
 * method fills one sample bean and sends it once.
 */
package com.comm.util.mail;

import java.util.Date;
import java.util.Properties;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class EmailProcess
{
	/**
	 * Sends one sample message through a fixed SMTP host; the result of sendMail is not checked.
	 */
	public static void main(String[] args)
	{
		Email mail = new Email();
		mail.setMailserver("smtp.163.com");
		mail.setFrom("sender@mail.example");
		mail.setTo("receiver@mail.example");
		mail.setUser("sampleuser");
		mail.setPassword("PASSWORD_PLACEHOLDER");
		mail.setTitle("報修系統 - 報修案件通知!!");
		mail.setContent("<a href=''>連結到報修Detail頁</a>");
		mail.setValidate(true);
		mail.setIsMime(true);
		
		EmailProcess process = new EmailProcess();
		process.sendMail(mail);
	}
	
	/**
	 * Sends the mail through the SMTP server given in the mail object.
	 * 
	 * @param mail
	 * @return true if the mail was sent
	 */
	public static boolean sendMail(Email mail)
	{
		// The auth flag only tells the session whether to authenticate; the credentials themselves
		// are passed to connect below.
		Properties prop = new Properties();
		boolean bool = false;
		prop.put("mail.smtp.host", mail.getMailserver());
		prop.put("mail.smtp.auth", mail.isValidate().toString());

		Session session = Session.getInstance(prop);
		Message message = null;

		try
		{			
			message = new MimeMessage(session);
			InternetAddress from = new InternetAddress(mail.getFrom());
			message.setFrom(from);
			message.setRecipient(Message.RecipientType.TO,
					new InternetAddress(mail.getTo()));
			message.setSubject(mail.getTitle());
			message.setSentDate(new Date());
			// A non-MIME mail gets its content as a plain-text body. A MIME mail gets its content
			// as a single HTML part in UTF-8 inside a multipart.
			if(!mail.getIsMime())
		    {
		      message.setText(mail.getContent());
		    }
		    else
		    {	
					Multipart multipart=new MimeMultipart();
					BodyPart bodypart=new MimeBodyPart();
					bodypart.setContent(mail.getContent(),"text/html;charset=UTF-8");
					multipart.addBodyPart(bodypart);
					message.setContent(multipart);
		    }
		    
			
			// Updates the message headers from the content set above before it is handed to the
			// transport.
			message.saveChanges();

			Transport transport = session.getTransport("smtp");
			transport.connect(mail.getMailserver(), mail.getUser(), mail
					.getPassword());
			// The connection is closed even when sending fails, and the exception still reaches
			// the outer catch.
			try {
				transport.sendMessage(message, message.getAllRecipients());
			} finally {
				transport.close();
			}
			
			// Reached only after connect and send both succeed. Any exception on the way is
			// printed and leaves the result false.
			bool = true;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return bool;
	}
}
