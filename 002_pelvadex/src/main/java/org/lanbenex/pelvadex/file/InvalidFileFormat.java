/*
 * Checked exception for file content that cannot be read as expected, carrying an optional
 * offending value, a line number and an agent that toString folds into its text.
 */
package org.lanbenex.pelvadex.file;

public class InvalidFileFormat extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidFileFormat(String message) {
		super(message);
	}

	public InvalidFileFormat(Exception exc) {
		super(exc);
	}

	public InvalidFileFormat(Exception exc, String value) {
		super(exc);
		setValue(value);
	}

	public InvalidFileFormat(String message, String value) {
		this(message);
		setValue(value);
	}

	public InvalidFileFormat(String message, Exception exc) {
		super(message, exc);
	}

	private String value;

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	private int lineNumber;

	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	@Override
	public String toString() {
		return getMessage() + (value == null ? "" : " (" + value + ")")
				+ " at line " + lineNumber
				+ (agent == null ? "" : " [by " + agent + "]");
	}

	private String agent;

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getAgent() {
		return agent;
	}
}
