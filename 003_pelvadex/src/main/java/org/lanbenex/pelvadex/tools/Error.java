/*
 * Describes one validation error: the field it concerns, the rejected value if one was given, and
 * a default message.
 */
package org.lanbenex.pelvadex.tools;

public class Error<Field>{
	
	private Field field;
	private Object rejectedValue;
	private String defaultMessage;
	
	public Error(Field field, String defaultMessage){
		this.field = field;
		this.defaultMessage = defaultMessage;
	}

	public Error(Field field, Object rejectedValue, String defaultMessage){
		this(field, defaultMessage);
		this.rejectedValue = rejectedValue;
	}

	public String getDefaultMessage(){
		return defaultMessage;
	}
	
	public Field getField(){
		return field;
	}
	
	public Object getRejectedValue(){
		return rejectedValue;
	}
	
	/**
	 * Needs a non-null field; with the two-argument constructor the rejected value prints as
	 * [null].
	 */
	public String toString(){
		return ("Field error' on '" + field.toString() +
				"': rejected value [" + rejectedValue + "]; " +
				this.getDefaultMessage());
	}

}
