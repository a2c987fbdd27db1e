/*
 * Runs EmailHelper against an in-process GreenMail server. One test sends over SMTPS with login
 * and another has its password refused; a third uses plain SMTP for an HTML body, a custom handler
 * and attachments. overSmtps starts the secure server and swaps the JVM default SSL context, while
 * the body runs, for one that trusts the server's certificate. stop shuts down whatever server a
 * test left in greenMail. Delivered messages are checked afterwards through getReceivedMessages.
 */
package org.lanbenex.pelvadex.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.Arrays;

import javax.mail.AuthenticationFailedException;
import javax.mail.Message.RecipientType;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

public class EmailHelperTest {

    /**
     * Holds a zero byte, 0xff and a CR LF pair, so the equality check shows the attachment arrives
     * byte for byte.
     */
    private static final byte[] DATA = { 0, 1, (byte) 0xff, '\r', '\n', 'a' };

    /**
     * Set by each test that starts a server; stop reads it after every test.
     */
    private GreenMail greenMail;

    @After
    public void stop() {
	if (greenMail != null) {
	    greenMail.stop();
	}
    }

    /**
     * Runs the body with the default SSL context trusting GreenMail's own certificate.
     */
    private void overSmtps(ThrowingRunnable body) throws Exception {
	// A dynamic port spares the test from needing a fixed free port.
	greenMail = new GreenMail(ServerSetupTest.SMTPS.dynamicPort());
	greenMail.start();
	// Registers the only login the SMTPS server accepts.
	greenMail.setUser("user@mail.example", "user", "PASSWORD_PLACEHOLDER");
	// The keystore bundled with GreenMail holds its server certificate; loading it into a trust
	// manager lets the client complete the TLS handshake.
	KeyStore keyStore = KeyStore.getInstance("PKCS12");
	try (InputStream in = GreenMail.class.getResourceAsStream("/greenmail.p12")) {
	    keyStore.load(in, "changeit".toCharArray());
	}
	TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
	trust.init(keyStore);
	SSLContext context = SSLContext.getInstance("TLS");
	context.init(null, trust.getTrustManagers(), null);
	// The previous default is restored in finally, so later tests get the normal context even when
	// the body fails.
	SSLContext previous = SSLContext.getDefault();
	SSLContext.setDefault(context);
	try {
	    body.run();
	} finally {
	    SSLContext.setDefault(previous);
	}
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, so test bodies can call mail code
     * directly.
     */
    private interface ThrowingRunnable {
	void run() throws Exception;
    }

    @Test
    public void mainSendsOverSmtpsWithLogin() throws Exception {
	overSmtps(() -> {
	    // main reads the host and port from system properties; they are cleared in finally so
	    // later tests do not inherit them.
	    System.setProperty("email.host", "127.0.0.1");
	    System.setProperty("email.port", String.valueOf(greenMail.getSmtps().getPort()));
	    try {
		EmailHelper.main(new String[0]);
	    } finally {
		System.clearProperty("email.host");
		System.clearProperty("email.port");
	    }
	});
	// main's message is the only one this server received; its subject, body, UTF-8 plain text
	// type and named recipient are fixed by main.
	MimeMessage message = greenMail.getReceivedMessages()[0];
	assertEquals("prova", message.getSubject());
	assertEquals("ciao", message.getContent());
	assertEquals("text/plain; charset=UTF-8", message.getContentType());
	assertEquals("receiver <user@mail.example>", message.getRecipients(RecipientType.TO)[0].toString());
    }

    @Test
    public void wrongPasswordIsRefusedOverSmtps() throws Exception {
	overSmtps(() -> {
	    // LocalEmailConfiguration supplies a password that differs from the one overSmtps
	    // registered, so the server rejects the login and nothing is delivered.
	    LocalEmailConfiguration configuration = new LocalEmailConfiguration(true, greenMail.getSmtps().getPort(), "user");
	    Session session = EmailHelper.getSession(configuration);
	    try {
		EmailHelper.send(session, new InternetAddress("to@local.example"), new InternetAddress("from@local.example"),
			new PlainEmailContent("s", "t"));
		fail("sent with a wrong password");
	    } catch (AuthenticationFailedException e) {
		assertEquals(0, greenMail.getReceivedMessages().length);
	    }
	});
    }

    @Test
    public void sendsHtmlAndAttachmentsOverPlainSmtp() throws Exception {
	greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
	greenMail.start();
	// a blank user name selects the session without login
	Session session = EmailHelper.getSession(new LocalEmailConfiguration(true, greenMail.getSmtp().getPort(), " "));
	InternetAddress to = new InternetAddress("to@local.example");
	InternetAddress from = new InternetAddress("from@local.example");
	InternetAddress replyTo = EmailHelper.getInternetAddress("Reply", "reply@local.example");
	// An in-memory attachment; each getInputStream call returns a fresh stream over DATA, so it
	// can be read more than once.
	EmailAttachment attachment = new EmailAttachment() {
	    @Override
	    public String getName() {
		return "data.bin";
	    }

	    @Override
	    public String getMimeType() {
		return "application/octet-stream";
	    }

	    @Override
	    public InputStream getInputStream() {
		return new ByteArrayInputStream(DATA);
	    }
	};
	// the handler adds the only recipient
	EmailHelper.send(session, null, from, new HtmlEmailContent("html", "<p>perch\u00e9 \u03b1</p>"),
		message -> message.addRecipient(RecipientType.TO, to));
	// sendMultipart and sendHtml both put the body first and the attachment second, which the loop
	// below checks by index.
	EmailHelper.sendMultipart(session, to, from, replyTo, "multipart", "plain text", attachment, new NullEmailHandler());
	EmailHelper.sendHtml(session, to, from, replyTo, "html attached", "<b>perch\u00e9</b>", attachment, new NullEmailHandler());

	MimeMessage[] received = greenMail.getReceivedMessages();
	assertEquals(3, received.length);
	// The HTML body keeps its non-ASCII characters through the UTF-8 charset.
	assertEquals("text/html; charset=UTF-8", received[0].getContentType());
	assertEquals("<p>perch\u00e9 \u03b1</p>", received[0].getContent());
	// Messages 1 and 2 are the multipart ones; both carry the reply-to address and the attachment
	// as part 1.
	for (int i = 1; i < 3; i++) {
	    assertEquals("reply@local.example", received[i].getReplyTo()[0].toString());
	    Multipart parts = (Multipart) received[i].getContent();
	    assertEquals(2, parts.getCount());
	    assertEquals("data.bin", parts.getBodyPart(1).getFileName());
	    assertTrue(parts.getBodyPart(1).isMimeType("application/octet-stream"));
	    assertTrue(Arrays.equals(DATA, parts.getBodyPart(1).getInputStream().readAllBytes()));
	}
	assertEquals("multipart", received[1].getSubject());
	assertEquals("plain text", ((Multipart) received[1].getContent()).getBodyPart(0).getContent());
	assertEquals("html attached", received[2].getSubject());
	assertEquals("<b>perch\u00e9</b>", ((Multipart) received[2].getContent()).getBodyPart(0).getContent());
    }

    @Test
    public void disabledConfigurationGivesNoSession() {
	try {
	    // A configuration with enabled set to false makes getSession throw EmailDisabledException
	    // instead of returning a session.
	    EmailHelper.getSession(new LocalEmailConfiguration(false, 25, null));
	    fail("session of a disabled configuration");
	} catch (EmailDisabledException e) {
	    // expected
	}
    }

    @Test
    public void addressesKeepTheNameOnlyWhenGiven() throws Exception {
	// A SimpleEmailAddress gives an address with no personal name; a BasicEmailAddress puts the
	// name before the address.
	assertNull(EmailHelper.getInternetAddress(new SimpleEmailAddress("a@local.example")).getPersonal());
	assertEquals("Anna <a@local.example>",
		EmailHelper.getInternetAddress(new BasicEmailAddress("Anna", "a@local.example")).toString());
	try {
	    // A doubled @ is refused with AddressException.
	    EmailHelper.getInternetAddress(new SimpleEmailAddress("a@@local"));
	    fail("malformed address accepted");
	} catch (AddressException e) {
	    // strict parsing
	}
    }
}
