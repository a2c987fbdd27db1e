/*
 * Runs BasicEmailManager against a GreenMail SMTP server that is started on a free port before
 * each test and stopped after it. Each test then checks two things separately: what each mailbox
 * really received, counted by delivered, and what the TO, CC and BCC headers show, read by
 * addresses. Blind copies show up as a delivery with no matching header. The tests cover an HTML
 * message with an attachment, plain sends to one recipient or to a set of them, and a
 * configuration with sending switched off.
 */
package biz.pelvadex.email;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.mail.Address;
import javax.mail.Message.RecipientType;
import javax.mail.Multipart;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.lanbenex.pelvadex.email.EmailDisabledException;
import org.lanbenex.pelvadex.email.LocalEmailConfiguration;
import org.lanbenex.pelvadex.email.NullEmailHandler;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

public class BasicEmailManagerTest {

    private final EmailUser to = new BasicEmailUser("Anna", "Rossi", "anna", "anna@to.example");
    private final EmailUser toCn = new BasicEmailUser("Bruno", "Bianchi", "bruno", "bruno@cn.example");
    private final EmailUser other = new BasicEmailUser("Carla", "Verdi", "carla", "carla@cc.example");
    private GreenMail greenMail;
    private BasicEmailManager manager;

    @Before
    public void start() {
	greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
	greenMail.start();
	// The manager is built only after start, so getSmtp().getPort() returns the port the server
	// really bound. The first constructor argument is true here; disabledManagerRefuses builds one
	// with false.
	manager = new BasicEmailManager(new LocalEmailConfiguration(true, greenMail.getSmtp().getPort(), null));
    }

    @After
    public void stop() {
	greenMail.stop();
    }

    private static String addresses(MimeMessage message, RecipientType type) throws Exception {
	Address[] addresses = message.getRecipients(type);
	return addresses == null ? null : Arrays.toString(addresses);
    }

    /**
     * Messages in the mailbox of the address, whatever the headers say.
     */
    private int delivered(String email) throws Exception {
	// GreenMail has no user for an address that never received mail, so a null user counts as zero
	// messages.
	GreenMailUser user = greenMail.getUserManager().getUserByEmail(email);
	return user == null ? 0 : greenMail.getManagers().getImapHostManager().getInbox(user).getMessageCount();
    }

    @Test
    public void sendsHtmlToToCcAndBcc() throws Exception {
	File file = File.createTempFile("report", ".txt");
	file.deleteOnExit();
	// The trailing zero byte lets the last assertion check that the attachment comes back byte for
	// byte.
	Files.write(file.toPath(), new byte[] { 'r', 'e', 'p', 0 });
	AttachmentFile attachment = new AttachmentFile() {
	    @Override
	    public String getOriginalFilename() {
		return "report.txt";
	    }

	    @Override
	    public FileInputStream getInputStream() throws FileNotFoundException {
		return new FileInputStream(file);
	    }

	    @Override
	    public String getContentType() {
		return "application/octet-stream";
	    }
	};
	// to and toCn also appear among the CC users. The assertions expect each address to get
	// exactly one copy and the CC header to list only Carla.
	Set<EmailUser> ccs = new LinkedHashSet<>(Arrays.asList(other, to, toCn));
	// toCn is delivered a copy but appears in no recipient header, which is how a blind copy looks
	// on the receiving side.
	manager.sendHtml(to, toCn, ccs, RecipientType.CC, attachment, "report", "<p>pronto</p>");

	assertEquals(1, delivered("anna@to.example"));
	assertEquals(1, delivered("carla@cc.example"));
	assertEquals(1, delivered("bruno@cn.example"));
	MimeMessage message = greenMail.getReceivedMessages()[0];
	assertEquals("[Anna Rossi <anna@to.example>]", addresses(message, RecipientType.TO));
	assertEquals("[Carla Verdi <carla@cc.example>]", addresses(message, RecipientType.CC));
	assertNull(addresses(message, RecipientType.BCC));
	// No sender is passed to sendHtml, so the From address checked here is supplied inside the
	// manager.
	assertEquals("Sender <sender@local.example>", message.getFrom()[0].toString());
	// The HTML body is expected as the first body part and the attachment as the second, under the
	// name getOriginalFilename gave.
	Multipart parts = (Multipart) message.getContent();
	assertEquals("<p>pronto</p>", parts.getBodyPart(0).getContent());
	assertEquals("report.txt", parts.getBodyPart(1).getFileName());
	assertArrayEquals(new byte[] { 'r', 'e', 'p', 0 }, parts.getBodyPart(1).getInputStream().readAllBytes());
    }

    @Test
    public void toOutsideTheCcsIsNotAddressed() throws Exception {
	// to is not in the CC set and the third argument is null. The test expects Anna to receive
	// nothing and the message to carry no TO header, only Carla in CC, with a plain string body.
	manager.send(to, new LinkedHashSet<>(Arrays.asList(other)), null, "avviso", "testo");
	assertEquals(0, delivered("anna@to.example"));
	assertEquals(1, delivered("carla@cc.example"));
	MimeMessage message = greenMail.getReceivedMessages()[0];
	assertNull(addresses(message, RecipientType.TO));
	assertEquals("[Carla Verdi <carla@cc.example>]", addresses(message, RecipientType.CC));
	assertEquals("testo", message.getContent());
    }

    @Test
    public void aSetOfToWithCcsIsSent() throws Exception {
	// Anna is both the TO user and one of the CCs. She is expected to receive one copy and to
	// appear only in TO, so the CC header lists Carla alone.
	Set<EmailUser> ccs = new LinkedHashSet<>(Arrays.asList(to, other));
	manager.send(new LinkedHashSet<>(Arrays.asList(to)), ccs, RecipientType.CC, null, "avviso", "testo");
	assertEquals(1, delivered("anna@to.example"));
	assertEquals(1, delivered("carla@cc.example"));
	MimeMessage message = greenMail.getReceivedMessages()[0];
	assertEquals("[Anna Rossi <anna@to.example>]", addresses(message, RecipientType.TO));
	assertEquals("[Carla Verdi <carla@cc.example>]", addresses(message, RecipientType.CC));
    }

    @Test
    public void disabledManagerRefuses() throws Exception {
	// false in the configuration turns sending off. Both calls below must fail before anything
	// reaches the server.
	BasicEmailManager disabled = new BasicEmailManager(new LocalEmailConfiguration(false, greenMail.getSmtp().getPort(), null));
	try {
	    // sendEmailHtml reports the refusal as an EmailManagerException that carries the recipient
	    // address it was asked to send to.
	    disabled.sendEmailHtml("s", "t", new InternetAddress("anna@to.example"), new InternetAddress("x@local.example"),
		    new NullEmailHandler());
	    fail("sent while disabled");
	} catch (EmailManagerException e) {
	    assertEquals("anna@to.example", e.getEmail());
	}
	// send reports the refusal as an EmailDisabledException, and the server is expected to hold no
	// message.
	try {
	    disabled.send(to, null, null, "s", "t");
	    fail("sent while disabled");
	} catch (EmailDisabledException e) {
	    assertEquals(0, greenMail.getReceivedMessages().length);
	}
    }
}
