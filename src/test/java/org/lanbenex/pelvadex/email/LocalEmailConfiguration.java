/*
 * Fixed EmailConfiguration for tests. The host is the loopback address, and the port, user name
 * and enabled flag come from the constructor; the HELO name, password and sender never change. A
 * blank user name is how EmailHelperTest asks for a session without login.
 */
package org.lanbenex.pelvadex.email;

/**
 * Test configuration for a GreenMail server on this machine.
 */
public class LocalEmailConfiguration implements EmailConfiguration {

    private final boolean enabled;
    private final int port;
    private final String username;

    public LocalEmailConfiguration(boolean enabled, int port, String username) {
	this.enabled = enabled;
	this.port = port;
	this.username = username;
    }

    @Override
    public boolean isEnabled() {
	return enabled;
    }

    @Override
    public String getHost() {
	return "127.0.0.1";
    }

    @Override
    public String getPort() {
	return String.valueOf(port);
    }

    @Override
    public String getHelo() {
	return "localhost";
    }

    @Override
    public String getUsername() {
	return username;
    }

    @Override
    public String getPassword() {
	return "secret";
    }

    @Override
    public String getSender() {
	return "Sender <sender@local.example>";
    }
}
