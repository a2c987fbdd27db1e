package org.lanbenex.pelvadex.tools;

public interface Validator<Bean>{
	/**
	* Validate the supplied bean.
	* @return true or false depending on if the bean is valid
	*/
	boolean validate(Bean bean, Errors<?> errors);
}
