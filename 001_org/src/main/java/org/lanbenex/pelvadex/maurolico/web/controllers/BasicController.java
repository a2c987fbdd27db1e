package org.lanbenex.pelvadex.maurolico.web.controllers;

import java.io.Serializable;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.lanbenex.pelvadex.maurolico.dao.EdizioneNazionaleDao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ui.ModelMap;

/**
 * Base of the site's controllers: the edition's dao and the language of the contents, chosen by
 * the request parameter "lang" (Italian when absent).
 */
public abstract class BasicController implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private static final String LANGUAGE = "lang";

	@Autowired
	protected EdizioneNazionaleDao edizioneDao;

	/**
	 * Contents loaded afterwards are read in the language of the request.
	 */
	protected void updateLocale(HttpServletRequest request) {
		String language = request.getParameter(LANGUAGE);
		Locale locale = language == null ? Locale.ITALIAN : new Locale(language);
		edizioneDao.setLocale(locale);
	}

	/**
	 * Keeps the language of the request in the model, so the view shows it and a redirect
	 * carries it on; returns the action unchanged.
	 */
	protected String getViewSezione(HttpServletRequest request, ModelMap model, String action) {
		String language = request.getParameter(LANGUAGE);
		if (language != null) {
			model.addAttribute(LANGUAGE, language);
		}
		return action;
	}

}
