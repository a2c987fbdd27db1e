/*
 * Base for the JSP tags that render navigation. It gives subclasses the DAO that reads the
 * edition, either one passed to the setter or, failing that, one fetched from the Spring web
 * application context and kept.
 */
package org.lanbenex.pelvadex.maurolico.web.taglib;

import org.lanbenex.pelvadex.maurolico.dao.EdizioneNazionaleDao;
import org.springframework.context.ApplicationContext;
import org.springframework.web.servlet.support.RequestContext;
import org.springframework.web.servlet.tags.form.AbstractFormTag;

/**
 *  Base class for tags used in the tree navigation.
 */
public abstract class BrowseTag extends AbstractFormTag {
    private static final long serialVersionUID = 1L;

    private EdizioneNazionaleDao dao;

    /**
     * Reached through the request context of the page being rendered, so it works only during a
     * request.
     */
    protected ApplicationContext getApplicationContext() {
        RequestContext requestContext = getRequestContext();
        return requestContext.getWebApplicationContext();
    }

    public void setEdizioneNazionaleDao(final EdizioneNazionaleDao dao) {
        this.dao = dao;
    }

    public EdizioneNazionaleDao getEdizioneNazionaleDao() {
        // The lookup of the edizioneDao bean runs only while no DAO is held, so a DAO passed to
        // the setter skips it.
        if (dao == null) {
            ApplicationContext applicationContext = getApplicationContext();
            dao = (EdizioneNazionaleDao) applicationContext.getBean("edizioneDao");
        }
        return dao;
    }
}
