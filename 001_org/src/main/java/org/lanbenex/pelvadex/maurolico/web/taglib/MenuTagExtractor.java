/*
 * Builds the href and visible title for menu entries that point at a section, an edition or a
 * section's PDF page. It keeps them in fields that the caller reads through the getters after each
 * visit.
 */
package org.lanbenex.pelvadex.maurolico.web.taglib;

import org.lanbenex.pelvadex.maurolico.domain.composite.Sezione;
import org.lanbenex.pelvadex.maurolico.web.MaurolicoPreferences;

class MenuTagExtractor {
    private String link;
    private String title;

    public String getTitle() {
        return title;
    }

    /**
     * Produces root/tipo.html?path=path; for example, root /app, tipo testo and path a/b give
     * /app/testo.html?path=a/b. The title is left unchanged.
     */
    public void pdfVisit(final String tipo, final Sezione sezione) {
        link = MaurolicoPreferences.getApplicationRoot();
        String path = sezione.getPath();
        link = new StringBuilder(String.valueOf(link)).append("/")
            .append(tipo)
            .append(".html").toString();
        link = new StringBuilder(link)
            .append("?path=")
            .append(path).toString();
    }

    public void levelVisit() {
        link = MaurolicoPreferences.getApplicationRoot();
        link = new StringBuilder(String.valueOf(link)).append("/livelli.html").toString();
    }

    public String getLink() {
        return link;
    }

    /**
     * Editions link to opera.html with the bare title. Other sections link to sezione.html, and
     * unless their id starts with 0 they get the id and a dot prefixed with no space, so id 3 and
     * titolo Intro give 3.Intro.
     */
    public void visit(final Sezione sezione) {
        link = MaurolicoPreferences.getApplicationRoot();
        String path = sezione.getPath();
        String titolo = sezione.getTitolo();
        if (sezione.isEdition()) {
            link = new StringBuilder(String.valueOf(link)).append("/opera.html").toString();
            link = new StringBuilder(link)
                .append("?path=")
                .append(path).toString();
            title = titolo;
        } else {
            String id = sezione.getId();
            link = new StringBuilder(String.valueOf(link)).append("/sezione.html").toString();
            link = new StringBuilder(link)
                .append("?path=")
                .append(path).toString();
            title = new StringBuilder(id.startsWith("0") ? "" : new StringBuilder(id).append(".").
                                      toString()).append(titolo).toString();
        }
    }
}
