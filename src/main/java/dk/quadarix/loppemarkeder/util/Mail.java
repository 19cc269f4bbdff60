/*
 * Sends one plain-text UTF-8 message over authenticated SMTP. A caller builds it with the login,
 * sets recipients, sender, subject and body, then calls send. send builds a JavaMail session from
 * the host and port in Constants and the stored login, then hands the message to Transport.
 */
package dk.quadarix.loppemarkeder.util;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * A plain-text mail sent over SMTP to Constants.MAIL_HOST, logging in with the user and password.
 */
public class Mail {
	private final String user;
	private final String password;
	private String[] to;
	private String from;
	private String subject;
	private String body;

	public Mail(String user, String password) {
		this.user = user;
		this.password = password;
	}

	public void setTo(String[] to) {
		this.to = to;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	// true once the server has taken the mail; an SMTP failure is thrown
	public boolean send() throws Exception {
		Properties props = new Properties();
		props.put("mail.smtp.host", Constants.MAIL_HOST);
		props.put("mail.smtp.port", String.valueOf(Constants.MAIL_PORT));
		props.put("mail.smtp.auth", "true");
		// mail.smtp.auth is on, so the session asks this authenticator for the stored user and
		// password when it logs in.
		Session session = Session.getInstance(props, new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(user, password);
			}
		});

		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(from));
		// Each recipient string becomes its own address. setTo must have been called first, since
		// reading length from a null array throws here.
		InternetAddress[] addresses = new InternetAddress[to.length];
		for (int i = 0; i < to.length; i++) {
			addresses[i] = new InternetAddress(to[i]);
		}
		message.setRecipients(Message.RecipientType.TO, addresses);
		// UTF-8 for subject and body keeps the Danish letters in market names intact.
		message.setSubject(subject, "UTF-8");
		message.setText(body, "UTF-8");
		Transport.send(message);
		return true;
	}
}
