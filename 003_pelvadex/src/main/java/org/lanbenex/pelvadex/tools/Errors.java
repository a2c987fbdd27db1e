/*
 * List of Error entries with helpers that check for emptiness and read the first message.
 */
package org.lanbenex.pelvadex.tools;

import java.util.ArrayList;

public class Errors<Field> extends ArrayList<Error<Field>>{

	private static final long serialVersionUID = 1L;
	
	public boolean hasErrors(){
		if (size() > 0){
			return true;
		}
		return false;
	}

	public String getFirstMessage(){
		// An empty string is returned when there are no errors.
		String message = "";
		if (hasErrors()){
			message = (String) get(0).getDefaultMessage();
		}
		return message;
	}

}
