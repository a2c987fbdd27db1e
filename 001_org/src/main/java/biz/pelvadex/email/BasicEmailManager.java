/*
 * Builds and sends MIME email through JavaMail, taking the sender address and Session settings
 * from the EmailConfiguration given at construction. The public overloads resolve the sender and
 * Session, then hand off to private static builders. A builder makes either a plain-text body or
 * an HTML part with optional attachments. It reads each attachment fully into memory, gives each
 * recipient a TO, BCC or caller-chosen type, and ends with Transport.send. Recipients go through
 * handleRecipient, which turns a MessagingException into an EmailManagerException. Only
 * sendEmailHtml checks isEnabled itself, and it sends through EmailHelper rather than the private
 * builders.
 */
package biz.pelvadex.email;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import org.lanbenex.pelvadex.email.EmailConfiguration;
import org.lanbenex.pelvadex.email.EmailContent;
import org.lanbenex.pelvadex.email.EmailDisabledException;
import org.lanbenex.pelvadex.email.EmailHandler;
import org.lanbenex.pelvadex.email.EmailHelper;
import org.lanbenex.pelvadex.email.HtmlEmailContent;

public class BasicEmailManager {

	/**
	 * Source of the enabled flag, the sender string and the Session settings; it is read afresh on
	 * every public call.
	 */
	private final EmailConfiguration dao;

	public BasicEmailManager(EmailConfiguration dao) {
		this.dao = dao;
	}

	public void sendEmailHtml(String subject, String text, InternetAddress receiver, InternetAddress sender,
			EmailHandler handler) throws MessagingException, EmailManagerException, EmailDisabledException {
		// When disabled, no Session is built and the exception carries the receiver's address, so
		// receiver must be non-null on that path.
		if (dao.isEnabled()) {
			Session session = EmailHelper.getSession(dao);
			EmailContent content = new HtmlEmailContent(subject, text);
			EmailHelper.send(session, receiver, sender, content, handler);
		} else {
			String email = receiver.getAddress();
			throw new EmailManagerException("email.disabled", email);
		}
	}

	/**
	 * Plain-text send with the type of the extra recipients fixed to CC.
	 */
	public void send(EmailUser to, Set<EmailUser> recipients, AttachmentFile attachment, String subject, String text)
			throws MessagingException, IOException, EmailManagerException, EmailDisabledException {
		send(to, recipients, RecipientType.CC, attachment, subject, text);
	}

	public void send(EmailUser to, Set<EmailUser> ccs, RecipientType ccType, AttachmentFile attachment, String subject,
			String text) throws MessagingException, IOException, EmailManagerException, EmailDisabledException {

		// A malformed sender string makes the InternetAddress constructor throw AddressException,
		// a MessagingException, before any Session is obtained.
		String sender = dao.getSender();
		InternetAddress senderAddress = new InternetAddress(sender);
		Session session = EmailHelper.getSession(dao);
		send(session, to, ccs, ccType, senderAddress, subject, text, attachment);
	}

	/**
	 * Set-based variant; which members of to and ccs become TO is decided by the private set
	 * overload.
	 */
	public void send(Set<EmailUser> to, Set<EmailUser> ccs, RecipientType ccType, AttachmentFile attachment,
			String subject, String text) throws MessagingException, IOException, EmailManagerException,
			EmailDisabledException {
		String sender = dao.getSender();
		InternetAddress senderAddress = new InternetAddress(sender);
		Session session = EmailHelper.getSession(dao);
		send(session, to, ccs, ccType, senderAddress, subject, text, attachment);

	}

	/**
	 * A null attachment becomes an empty list, so the message then carries only the HTML part.
	 */
	public void sendHtml(EmailUser to, Set<EmailUser> ccs, AttachmentFile attachment, String subject, String text)
			throws MessagingException, IOException, EmailManagerException, EmailDisabledException {
		List<AttachmentFile> attachments = new LinkedList<AttachmentFile>();
		if (attachment != null) {
			attachments.add(attachment);
		}
		sendHtml(to, ccs, attachments, subject, text);
	}

	public void sendHtml(EmailUser to, Set<EmailUser> ccs, List<AttachmentFile> attachments, String subject, String text)
			throws MessagingException, IOException, EmailManagerException, EmailDisabledException {
		sendHtml(to, ccs, RecipientType.CC, attachments, subject, text);
	}

	public void sendHtml(EmailUser to, Set<EmailUser> ccs, RecipientType ccType, List<AttachmentFile> attachments,
			String subject, String text) throws MessagingException, IOException, EmailManagerException,
			EmailDisabledException {
		String sender = dao.getSender();
		InternetAddress senderAddress = new InternetAddress(sender);
		Session session = EmailHelper.getSession(dao);
		sendHtml(session, to, ccs, ccType, senderAddress, subject, text, attachments);

	}

	/**
	 * toCn names one user of ccs who is sent as BCC instead of ccType; it plays no part when ccs
	 * is null.
	 */
	public void sendHtml(EmailUser to, EmailUser toCn, Set<EmailUser> ccs, RecipientType ccType, AttachmentFile attachment,
			String subject, String text) throws MessagingException, IOException, EmailManagerException,
			EmailDisabledException {
		String sender = dao.getSender();
		InternetAddress senderAddress = new InternetAddress(sender);
		Session session = EmailHelper.getSession(dao);
		sendHtml(session, to, toCn, ccs, ccType, senderAddress, subject, text, attachment);
	}

	/**
	 * With ccs non-null, only users in ccs are addressed and to is just compared against them: for
	 * to=A, ccs={A,B} and ccType CC, A goes as TO and B as CC, while ccs={B} leaves A off the
	 * message. With ccs null, to alone is added as TO.
	 */
	private static void send(Session session, EmailUser to, Set<EmailUser> ccs, RecipientType ccType,
			InternetAddress senderAddress, String subject, String text, AttachmentFile attachment)
			throws MessagingException, IOException, EmailManagerException {
		MimeMessage message = new MimeMessage(session);
		message.setSender(senderAddress);
		message.setFrom(senderAddress);
		message.setSubject(subject);

		// Without an attachment the body is one plain-text part; with one it becomes a multipart
		// of the text followed by the file.
		if (attachment == null) {
			message.setText(text);
		} else {
			Multipart multipart = new MimeMultipart();
			String fileName = attachment.getOriginalFilename();

			BodyPart messageBodyPart = new MimeBodyPart();
			messageBodyPart.setText(text);
			multipart.addBodyPart(messageBodyPart);
			try (FileInputStream fileInputStream = attachment.getInputStream()) {
				// ByteArrayDataSource reads the whole stream into memory here, which is why the
				// stream can be closed by try-with-resources before Transport.send runs.
				DataSource source = new ByteArrayDataSource(fileInputStream, attachment.getContentType());

				messageBodyPart = new MimeBodyPart();
				messageBodyPart.setDataHandler(new DataHandler(source));
				messageBodyPart.setFileName(fileName);
				multipart.addBodyPart(messageBodyPart);

				message.setContent(multipart);
			}

		}
		/* cc */
		if (ccs != null) {
			for (EmailUser cc : ccs) {
				RecipientType type = to.equals(cc) ? RecipientType.TO : ccType;
				handleRecipient(message, cc, type);
			}
		} else {
			handleRecipient(message, to, RecipientType.TO);
		}

		// Transport.send uses the message's own Session; delivery failures surface as
		// MessagingException.
		Transport.send(message);
	}

	/**
	 * With ccs given, a user of the to set is addressed as TO only if it is also in ccs; without
	 * ccs, every address in the to set is added under ccType rather than TO.
	 */
	private static void send(Session session, Set<EmailUser> to, Set<EmailUser> ccs, RecipientType ccType,
			InternetAddress senderAddress, String subject, String text, AttachmentFile attachment)
			throws MessagingException, IOException, EmailManagerException {
		MimeMessage message = new MimeMessage(session);
		message.setSender(senderAddress);
		message.setFrom(senderAddress);
		message.setSubject(subject);

		if (attachment == null) {
			message.setText(text);
		} else {
			Multipart multipart = new MimeMultipart();
			String fileName = attachment.getOriginalFilename();

			BodyPart messageBodyPart = new MimeBodyPart();
			messageBodyPart.setText(text);
			multipart.addBodyPart(messageBodyPart);
			try (FileInputStream fileInputStream = attachment.getInputStream()) {
				DataSource source = new ByteArrayDataSource(fileInputStream, attachment.getContentType());

				messageBodyPart = new MimeBodyPart();
				messageBodyPart.setDataHandler(new DataHandler(source));
				messageBodyPart.setFileName(fileName);
				multipart.addBodyPart(messageBodyPart);

				message.setContent(multipart);
			}

		}
		/* cc */
		if (ccs != null) {
			for (EmailUser cc : ccs) {
				// For BasicEmailUser, which does not override equals, this match is by object
				// identity, so a separate instance with the same fields counts as a different user
				// and gets ccType.
				RecipientType type = to.contains(cc) ? RecipientType.TO : ccType;
				handleRecipient(message, cc, type);
			}
		} else {
			for (EmailUser cc : to) {
				handleRecipient(message, cc, ccType);
			}
		}
		Transport.send(message);
	}

	private static void sendHtml(Session session, EmailUser to, Set<EmailUser> ccs, RecipientType ccType,
			InternetAddress senderAddress, String subject, String text, List<AttachmentFile> attachments)
			throws MessagingException, IOException, EmailManagerException {
		MimeMessage message = new MimeMessage(session);
		message.setSender(senderAddress);
		message.setFrom(senderAddress);
		message.setSubject(subject);

		// The HTML part always comes first, followed by one part per attachment in list order.
		Multipart multipart = new MimeMultipart();

		MimeBodyPart htmlPart = new MimeBodyPart();
		htmlPart.setContent(text, "text/html;charset=utf-8");
		// Sets the transfer encoding header explicitly on the HTML part.
		htmlPart.setHeader("Content-Transfer-Encoding", "quoted-printable");

		multipart.addBodyPart(htmlPart);

		// Null and empty lists both give a message holding only the HTML part; list elements must
		// be non-null because getOriginalFilename is called on each.
		if (attachments != null && !attachments.isEmpty()) {
			for (AttachmentFile attachment : attachments) {
				String fileName = attachment.getOriginalFilename();
				// Each file is read fully and its stream closed before the next is opened; a
				// FileNotFoundException from any file aborts the call before Transport.send, so
				// nothing is delivered.
				try (FileInputStream fileInputStream = attachment.getInputStream()) {
					DataSource source = new ByteArrayDataSource(fileInputStream, attachment.getContentType());
					BodyPart messageBodyPart = new MimeBodyPart();

					messageBodyPart.setDataHandler(new DataHandler(source));
					messageBodyPart.setFileName(fileName);
					multipart.addBodyPart(messageBodyPart);
				}
			}

		}

		message.setContent(multipart);
		// cc
		if (ccs != null) {
			// Same role rule as the plain-text single-recipient send: to is addressed only when it
			// also appears in ccs.
			for (EmailUser cc : ccs) {
				RecipientType type = to.equals(cc) ? RecipientType.TO : ccType;
				handleRecipient(message, cc, type);
			}
		} else {
			handleRecipient(message, to, RecipientType.TO);
		}

		Transport.send(message);
	}

	private static void sendHtml(Session session, EmailUser to, EmailUser toCn, Set<EmailUser> ccs, RecipientType ccType,
			InternetAddress senderAddress, String subject, String text, AttachmentFile attachment)
			throws MessagingException, IOException, EmailManagerException {
		MimeMessage message = new MimeMessage(session);
		message.setSender(senderAddress);
		message.setFrom(senderAddress);
		message.setSubject(subject);

		Multipart multipart = new MimeMultipart();

		MimeBodyPart htmlPart = new MimeBodyPart();
		htmlPart.setContent(text, "text/html;charset=utf-8");
		htmlPart.setHeader("Content-Transfer-Encoding", "quoted-printable");

		multipart.addBodyPart(htmlPart);

		if (attachment != null) {
			String fileName = attachment.getOriginalFilename();
			try (FileInputStream fileInputStream = attachment.getInputStream()) {
				DataSource source = new ByteArrayDataSource(fileInputStream, attachment.getContentType());
				BodyPart messageBodyPart = new MimeBodyPart();

				messageBodyPart.setDataHandler(new DataHandler(source));
				messageBodyPart.setFileName(fileName);
				multipart.addBodyPart(messageBodyPart);
			}

		}

		message.setContent(multipart);
		// cc
		if (ccs != null) {
			for (EmailUser cc : ccs) {
				RecipientType type = ccType;
				// to is tested before toCn, so a user equal to both is sent as TO; toCn must be
				// non-null whenever ccs holds a user not equal to to, since equals is called on
				// it.
				if (to.equals(cc)) {
					type = RecipientType.TO;
				} else if (toCn.equals(cc)) {
					type = RecipientType.BCC;
				}
				handleRecipient(message, cc, type);
			}
		} else {
			// With ccs null, toCn is not added at all, not even as BCC.
			handleRecipient(message, to, RecipientType.TO);
		}

		Transport.send(message);
	}

	/**
	 * Adds one recipient with its display name; a name that cannot be encoded propagates as
	 * UnsupportedEncodingException, while a MessagingException from addRecipient is rethrown as
	 * EmailManagerException with its message and the email.
	 */
	private static void handleRecipient(MimeMessage message, EmailUser cc, RecipientType type)
			throws UnsupportedEncodingException, EmailManagerException {
		String name = cc.getName();
		String email = cc.getEmail();
		try {
			Address address = new InternetAddress(email, name);
			message.addRecipient(type, address);
		} catch (MessagingException exc) {
			String excMessage = exc.getMessage();
			throw new EmailManagerException(excMessage, email);
		}
	}

}
