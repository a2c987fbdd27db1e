/*
 * Renders a breadcrumb menu as a ul. For a given section it writes one link per ancestor, then a
 * hover box with every level when the section has a level, then links to its introduction and text
 * PDFs when they exist. With no section it writes a single Home link. A MenuTagExtractor supplies
 * each link and title; each visit overwrites them, so they are read right after each visit call.
 */
package org.lanbenex.pelvadex.maurolico.web.taglib;

import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;

import org.lanbenex.pelvadex.maurolico.dao.FileSystemEdizioneNazionaleDao;
import org.lanbenex.pelvadex.maurolico.domain.composite.Sezione;
import org.lanbenex.pelvadex.maurolico.web.MaurolicoPreferences;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.tags.form.TagWriter;

public class MenuTag extends BrowseTag {
    private static final long serialVersionUID = 1L;

    private MenuTagExtractor extractor;
    /**
     * When null, the output switches to the single Home entry.
     */
    private Sezione sezione;

    @Autowired
    FileSystemEdizioneNazionaleDao dao;

    public MenuTag () {
    }

    public void setSezione(final Sezione sezione) {
        this.sezione = sezione;
    }

    @Override
    protected int writeTagContent(final TagWriter tagWriter)
        throws JspException {
        // Created on each rendering, and writeLinkPdf uses this field, so it must be set before
        // that helper runs.
        extractor = new MenuTagExtractor();
        tagWriter.startTag("ul");
        tagWriter.writeAttribute("id", id);
        if (sezione != null) {
            List<Sezione> ancestors = sezione.getAncestors();
            for (Sezione item : ancestors) {
                tagWriter.startTag("li");
                tagWriter.startTag("a");
                extractor.visit(item);
                String link = extractor.getLink();
                tagWriter.writeAttribute("href", link);
                String title = extractor.getTitle();
                tagWriter.appendValue(title);
                tagWriter.endTag();
                // This is an identity comparison, so the two-dot separator follows every entry
                // except one that is the very same object as sezione.
                if (item != sezione) {
                    tagWriter.appendValue(" &middot;&middot;");
                }
                tagWriter.endTag();
            }
            String level = sezione.getLevel();
            if (level != null) {
                tagWriter.startTag("li");
                tagWriter.startTag("span");
                tagWriter.writeAttribute("id", "level");
                tagWriter.writeAttribute("onmouseover", "toggleLevels();");
                tagWriter.writeAttribute("onmouseout", "toggleLevels();");
                tagWriter.appendValue(new StringBuilder(" - livello: ").append(level).toString());
                // Each map entry becomes a div reading key - value; for example, key 2 and value x
                // give "2 - x". The inner span with id levels is the target of the toggleLevels
                // handlers set above.
                Map<String, String> levels = sezione.getLevels();
                tagWriter.startTag("span");
                tagWriter.writeAttribute("class", "levels");
                tagWriter.writeAttribute("id", "levels");
                for (String key : levels.keySet()) {
                    String value = levels.get(key);
                    tagWriter.startTag("div");
                    tagWriter.appendValue(new StringBuilder(String.valueOf(key)).append(" - ").append(value).
                                          toString());
                    tagWriter.endTag();
                }
                // These close the inner span, the outer span and the li, in that order.
                tagWriter.endTag();
                tagWriter.endTag();
                tagWriter.endTag();
            }

            boolean introduzione = sezione.hasIntroduzionePdf();
            boolean testo = sezione.hasTestoPdf();
            // When both PDFs exist, the introduction link comes before the text link.
            if (introduzione) {
                String contenuto = "introduzione";
                writeLinkPdf(tagWriter, contenuto);
            }
            if (testo) {
                String contenuto = "testo";
                writeLinkPdf(tagWriter, contenuto);
            }
        } else {
            tagWriter.startTag("li");
            tagWriter.startTag("a");
            String applicationRoot = MaurolicoPreferences.getApplicationRoot();
            tagWriter.writeAttribute("href", new StringBuilder(String.valueOf(applicationRoot)).append("/index.html").toString());
            tagWriter.appendValue("Home");
            tagWriter.endTag();
            tagWriter.endTag();
        }
        tagWriter.endTag();
        return SKIP_BODY;
    }

    private void writeLinkPdf(final TagWriter tagWriter, final String contenuto) throws JspException {
        tagWriter.startTag("li");
        tagWriter.startTag("a");
        extractor.pdfVisit(contenuto, sezione);
        String link = extractor.getLink();
        tagWriter.writeAttribute("href", link);
        // Any contenuto other than introduzione gets the text tooltip.
        String tooltip = contenuto.equals("introduzione") ?
                "scarica la versione PDF dell'introduzione" :
                "scarica la versione PDF del testo";
        tagWriter.writeAttribute("title", tooltip);
        // The image markup goes in as value text ahead of the label word, such as testo.
        tagWriter.appendValue(new StringBuilder("<img width=20 alt=\"Icon_pdf_file\" style = \"margin: 0px 6px 0px 4px\" src=\"images/pdf-icon.png\">").append(contenuto).toString());
        tagWriter.endTag();
        tagWriter.endTag();
    }
}
