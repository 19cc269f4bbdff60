/*
 * Checks that SendMarked delivers the subject and body built by MailContentCreator to an
 * in-process GreenMail SMTP server. It also checks that SendMarked reports failure once that
 * server has stopped.
 */
package dk.quadarix.loppemarkeder;

import static org.junit.Assert.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

import dk.quadarix.loppemarkeder.model.MyApp;
import dk.quadarix.loppemarkeder.util.Constants;
import dk.quadarix.loppemarkeder.util.MailContentCreator;
import dk.quadarix.loppemarkeder.util.SendMarked;

public class BookingMailTest extends JobTestBase {
	/**
	 * SendMarked is an AsyncTask. finishTasks runs its queued background work and onPostExecute
	 * before successfull is read.
	 */
	private boolean sendMail(String subject, String body) {
		SendMarked task = new SendMarked();
		task.execute(subject, body);
		finishTasks();
		return task.successfull;
	}

	@Test
	public void sendsSubjectAndBodyOverSmtp() throws Exception {
		// Port 0 lets the server take a free port, which is then copied into Constants.MAIL_PORT
		// so the app connects to it.
		GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		try {
			smtp.setUser("bookings@markets.example", "hemmeligt");
			// The server's account and the app's password must agree, or the authenticated session
			// is refused.
			Constants.MAIL_PASSWORD = "hemmeligt";
			Constants.MAIL_HOST = "127.0.0.1";
			Constants.MAIL_PORT = smtp.getSmtp().getPort();
			MyApp app = fillApp(false);
			MailContentCreator mail = new MailContentCreator(app.markedItem, app.markedOrganizer);
			assertTrue(sendMail(mail.createSubject(), mail.createBody()));

			MimeMessage received = smtp.getReceivedMessages()[0];
			assertEquals("Ærø Ø-marked på Åen - Ole Olesen", received.getSubject());
			// The body arrives over SMTP with CRLF line endings, so they are normalised before it
			// is compared with the created body.
			assertEquals(mail.createBody().trim(), received.getContent().toString().replace("\r\n", "\n").trim());
		} finally {
			smtp.stop();
		}
		// After stop nothing listens on that port, so sending fails and the task reports false.
		assertFalse(sendMail("Ingen server", "-"));
	}
}
