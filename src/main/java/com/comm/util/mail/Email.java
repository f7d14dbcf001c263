package com.comm.util.mail;

/**
 * The mail EmailProcess sends: server, sender, receiver, login, subject and body.
 */
public class Email
{
	private String mailserver;
	private String from;
	private String to;
	private String user;
	private String password;
	private String title;
	private String content;
	private Boolean validate = Boolean.FALSE;
	private boolean isMime;

	public String getMailserver() {
		return mailserver;
	}

	public void setMailserver(String mailserver) {
		this.mailserver = mailserver;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return whether the SMTP server asks for a login
	 */
	public Boolean isValidate() {
		return validate;
	}

	public void setValidate(Boolean validate) {
		this.validate = validate;
	}

	/**
	 * @return true to send the content as HTML, false as plain text
	 */
	public boolean getIsMime() {
		return isMime;
	}

	public void setIsMime(boolean isMime) {
		this.isMime = isMime;
	}
}
