/*
 * Builds JavaMail sessions and sends messages to a single recipient over SMTP. A caller first
 * obtains a Session, either from an EmailConfiguration or from explicit host, port and HELO
 * values. It then passes that session, with sender and receiver addresses, to one of the send
 * methods. Each send path builds a MimeMessage, lets an EmailHandler adjust it and hands it to
 * Transport.send, while the deprecated overloads convert their arguments and delegate to the newer
 * ones.
 */
package org.lanbenex.pelvadex.email;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

public class EmailHelper {

	/**
	 * Sends one plain test message, taking host and port from system properties; the default port
	 * 465 matches the implicit-SSL session built by the five-argument getSession.
	 */
	public static void main(String[] args) throws UnsupportedEncodingException,
			MessagingException {
		// The settings email.host and email.port send the test message to another server.
		String host = System.getProperty("email.host", "mail.example");
		String port = System.getProperty("email.port", "465");
		Session session = EmailHelper.getSession(host, port, "mailhost",
				"user", "PASSWORD_PLACEHOLDER");
		InternetAddress receiverAddress = EmailHelper.getInternetAddress("receiver",
				"user@mail.example");
		InternetAddress senderAddress = EmailHelper.getInternetAddress("sender",
				"test@mail.example");
		EmailContent content = new PlainEmailContent("prova", "ciao");
		EmailHelper.send(session, receiverAddress, senderAddress, content);
	}

	private EmailHelper() {
	}

	/**
	 * Chooses the session type from the configuration. A null, empty or whitespace-only username
	 * gives an unauthenticated session and the password is ignored; any other username gives an
	 * authenticated SSL session. A disabled configuration raises EmailDisabledException before any
	 * setting is read.
	 */
	public static Session getSession(EmailConfiguration configuration)
			throws EmailDisabledException {
		if (configuration.isEnabled()) {
			String host = configuration.getHost();
			String port = configuration.getPort();
			String helo = configuration.getHelo();
			String username = configuration.getUsername();
			String password = configuration.getPassword();
			Session session = username == null || username.trim().isEmpty() ? EmailHelper
					.getSession(host, port, helo) : EmailHelper.getSession(host, port,
					helo, username, password);
			return session;
		} else {
			throw new EmailDisabledException();
		}
	}

	/**
	 * Creates a new Session with SMTP authentication off and no SSL. Properties.setProperty
	 * rejects null values, so host, port and helo must all be non-null; helo becomes the name sent
	 * in the HELO/EHLO greeting.
	 */
	public static Session getSession(final String host, String port, String helo) {
		Properties configuration = new Properties();
		configuration.setProperty("mail.transport.protocol", "smtp");
		configuration.setProperty("mail.smtp.host", host);
		configuration.setProperty("mail.smtp.port", port);
		configuration.setProperty("mail.smtp.localhost", helo);
		configuration.setProperty("mail.smtp.auth", "false");
		return Session.getInstance(configuration);
	}

	/**
	 * Uses the same settings as the three-argument overload, but turns authentication on and
	 * enables SSL from the start of the connection, limited to TLSv1.2. The authenticator supplies
	 * the username and password when the server asks for them.
	 */
	public static Session getSession(final String host, String port, String helo,
			final String username, final String password) {
		Properties configuration = new Properties();
		configuration.setProperty("mail.transport.protocol", "smtp");
		configuration.setProperty("mail.smtp.host", host);
		configuration.setProperty("mail.smtp.port", port);
		configuration.setProperty("mail.smtp.localhost", helo);
		configuration.setProperty("mail.smtp.auth", "true");
		configuration.setProperty("mail.smtp.ssl.enable", "true");
		configuration.setProperty("mail.smtp.ssl.protocols", "TLSv1.2");
		Authenticator authenticator = new PasswordAuthenticator(username, password);
		return Session.getInstance(configuration, authenticator);
	}

	@Deprecated
	public static void send(Session session, EmailAddress receiver,
			EmailAddress sender, String subject, String text, EmailHandler handler)
			throws MessagingException, UnsupportedEncodingException {

		InternetAddress receiverAddress = getInternetAddress(receiver);
		InternetAddress senderAddress = getInternetAddress(sender);
		EmailContent content = new PlainEmailContent(subject, text);
		send(session, receiverAddress, senderAddress, content, handler);
	}

	/**
	 * Parses the address strictly, so malformed syntax raises AddressException. The display name
	 * is attached only when it is non-null and non-empty; otherwise the address has no personal
	 * part.
	 */
	@Deprecated
	public static InternetAddress getInternetAddress(EmailAddress receiver)
			throws AddressException, UnsupportedEncodingException {
		String email = receiver.getEmail();
		InternetAddress toAddress = new InternetAddress(email, true);
		String name = receiver.getName();
		if (name != null && !name.isEmpty()) {
			toAddress.setPersonal(name);
		}
		return toAddress;
	}

	/**
	 * Unlike the EmailAddress overload, this sets the personal name without any emptiness check.
	 */
	public static InternetAddress getInternetAddress(String personal, String email)
			throws AddressException, UnsupportedEncodingException {
		InternetAddress toAddress = new InternetAddress(email, true);
		toAddress.setPersonal(personal);
		return toAddress;
	}

	@Deprecated
	public static void sendPlain(Session session, InternetAddress receiverAddress,
			InternetAddress senderAddress, String subject, String text)
			throws MessagingException {
		EmailContent content = new PlainEmailContent(subject, text);
		send(session, receiverAddress, senderAddress, content, new NullEmailHandler());
	}

	@Deprecated
	public static void sendHtml(Session session, InternetAddress receiverAddress,
			InternetAddress senderAddress, String subject, String text)
			throws MessagingException {
		EmailContent content = new HtmlEmailContent(subject, text);
		EmailHelper.send(session, receiverAddress, senderAddress, content);
	}

	/**
	 * Supplies a NullEmailHandler so that callers without a handler share the same send path.
	 */
	public static void send(Session session, InternetAddress receiverAddress,
			InternetAddress senderAddress, EmailContent content)
			throws MessagingException {
		NullEmailHandler handler = new NullEmailHandler();
		EmailHelper.send(session, receiverAddress, senderAddress, content, handler);
	}

	/**
	 * Sender and From both take the sender address, and the body is set as text/<subtype> in UTF-8
	 * using the content's subtype. The handler sees the finished message just before
	 * Transport.send, so recipients or headers it adds are sent.
	 */
	public static void send(Session session, InternetAddress receiverAddress,
			InternetAddress senderAddress, EmailContent content, EmailHandler handler)
			throws MessagingException {
		MimeMessage message = new MimeMessage(session);
		message.setSender(senderAddress);
		message.setFrom(senderAddress);
		String subject = content.getSubject();
		message.setSubject(subject);
		String text = content.getText();
		String subtype = content.getSubtype();
		message.setText(text, "UTF-8", subtype);
		// A null receiver adds no TO recipient; unless the handler adds one, Transport.send then
		// fails because the message has no recipients.
		if (receiverAddress != null) {
			message.addRecipient(Message.RecipientType.TO, receiverAddress);
		}
		handler.handle(message);
		Transport.send(message);
	}

	/**
	 * Builds a two-part message: a plain text part followed by the attachment. The handler runs
	 * before setContent, so any body it sets is replaced by the multipart, while headers it sets
	 * are kept.
	 */
	public static void sendMultipart(Session session, InternetAddress toAddress,
			InternetAddress fromAddress, InternetAddress replyToAddress, String subject,
			String text, EmailAttachment attachment, EmailHandler handler)
			throws MessagingException, IOException {
		MimeMessage message = new MimeMessage(session);
		message.setSender(fromAddress);
		// Only the bare address is parsed again for Reply-To, so the reply-to display name is
		// dropped.
		message.setReplyTo(InternetAddress.parse(replyToAddress.getAddress()));
		message.setFrom(fromAddress);
		message.setSubject(subject);
		message.addRecipient(Message.RecipientType.TO, toAddress);
		handler.handle(message);
		// Create the message part
		BodyPart messageBodyPart = new MimeBodyPart();

		// Now set the actual message
		messageBodyPart.setText(text);

		// Create a multipart message
		Multipart multipart = new MimeMultipart();

		// Set text message part
		multipart.addBodyPart(messageBodyPart);

		// Part two is attachment
		messageBodyPart = new MimeBodyPart();
		// ByteArrayDataSource reads the whole attachment stream into memory when it is built, so
		// closing the stream at the end of this block does not affect the send.
		try (InputStream inputStream = attachment.getInputStream()) {
			String mimeType = attachment.getMimeType();
			DataSource dataSource = new ByteArrayDataSource(inputStream, mimeType);
			DataHandler dataHandler = new DataHandler(dataSource);
			messageBodyPart.setDataHandler(dataHandler);
			String filename = attachment.getName();
			messageBodyPart.setFileName(filename);
			multipart.addBodyPart(messageBodyPart);
			// Set the complete message parts
			message.setContent(multipart);
			// Send message
			Transport.send(message);
		}
	}

	/**
	 * Follows the same structure as sendMultipart, except that the first part is HTML with an
	 * explicit UTF-8 charset.
	 */
	public static void sendHtml(Session session, InternetAddress toAddress,
			InternetAddress senderAddress, InternetAddress replyToAddress, String subject,
			String text, EmailAttachment attachment, EmailHandler handler)
			throws MessagingException, UnsupportedEncodingException, IOException {
		MimeMessage message = new MimeMessage(session);
		message.setSender(senderAddress);
		message.setReplyTo(InternetAddress.parse(replyToAddress.getAddress()));
		message.setFrom(senderAddress);
		message.setSubject(subject);
		message.addRecipient(Message.RecipientType.TO, toAddress);
		handler.handle(message);
		Multipart multipart = new MimeMultipart();
		MimeBodyPart htmlBodyPart = new MimeBodyPart();
		htmlBodyPart.setContent(text, "text/html;charset=utf-8");
		// Sets quoted-printable as the transfer encoding of the HTML part rather than leaving the
		// choice to JavaMail.
		htmlBodyPart.setHeader("Content-Transfer-Encoding", "quoted-printable"); //$NON-NLS-1$ //$NON-NLS-2$
		multipart.addBodyPart(htmlBodyPart);
		// Part two is attachment
		htmlBodyPart = new MimeBodyPart();
		try (InputStream inputStream = attachment.getInputStream()) {
			String mimeType = attachment.getMimeType();
			DataSource dataSource = new ByteArrayDataSource(inputStream, mimeType);
			DataHandler dataHandler = new DataHandler(dataSource);
			htmlBodyPart.setDataHandler(dataHandler);
			String filename = attachment.getName();
			htmlBodyPart.setFileName(filename);
			multipart.addBodyPart(htmlBodyPart);
			// Set the complete message parts
			message.setContent(multipart);
			// Send message
			Transport.send(message);
		}
	}
}
