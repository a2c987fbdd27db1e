/*
 * Renders a nested ul tree of sections, starting from the volumes or from the children of the
 * section at a given path. Each section is written as a linked li, followed by its subsections. A
 * TreeViewExtractor supplies the class, link and title for each node. The writer is kept in a
 * field so the recursive printSection can reach it.
 */
package org.lanbenex.pelvadex.maurolico.web.taglib;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;

import org.lanbenex.pelvadex.maurolico.dao.EdizioneNazionaleDao;
import org.lanbenex.pelvadex.maurolico.dao.SectionNotFoundException;
import org.lanbenex.pelvadex.maurolico.domain.composite.Sezione;
import org.springframework.web.servlet.tags.form.TagWriter;

public class TreeViewTag extends BrowseTag {
    private static final long serialVersionUID = 1L;
    private TreeViewExtractor extractor;
    private TagWriter writer;
    private String path;
    private String treeId;

    public TreeViewTag() {
    }

    public void setPath(final String attribute) {
        this.path = attribute;
    }

    public void setTreeId(final String attribute) {
        this.treeId = attribute;
    }

    @Override
    protected int writeTagContent(final TagWriter tagWriter)
        throws JspException {
        this.writer = tagWriter;
        extractor = new TreeViewExtractor();
        EdizioneNazionaleDao edizioneNazionaleDao = getEdizioneNazionaleDao();
        List<Sezione> sezioni;
        // Without a path the tree starts at the volumes. An unknown path is printed to stderr and
        // gives an empty list, so nothing is written.
        if (path == null) {
            sezioni = edizioneNazionaleDao.getVolumi();
        } else {
            try {
                Sezione sezione = edizioneNazionaleDao.getSezione(path);
                sezioni = sezione.getSezioni();
            } catch (SectionNotFoundException e) {
                e.printStackTrace();
                sezioni = new ArrayList<Sezione>();
            }
        }
        try {
            printSection(sezioni, true);
        } catch (IOException e) {
            // Wraps the IO failure to fit the JspException contract of this method.
            throw new JspException(e);
        }
        return SKIP_BODY;
    }

    /**
     * @param firstSection is true when we are at the first level.
     */
    private void printSection(final List<Sezione> sezioni, final boolean firstSection) throws JspException, IOException {
        // An empty list writes nothing, so leaf sections get no empty nested ul.
        if (sezioni.size() > 0) {
            writer.startTag("ul");
            // Only the outermost ul carries treeId.
            if (firstSection) {
                writer.writeAttribute("id", treeId);
            }
            // The ul's class comes from its first child alone; for example, it is section intro
            // when that child's id starts with 0.
            Sezione sezione = sezioni.get(0);
            extractor.visit(sezione);
            String cssClass = extractor.getCssClass();
            writer.writeAttribute("class", cssClass);
            for (Sezione sz : sezioni) {
                writer.startTag("li");
                // Title, class and link are read before the recursion below, because visiting the
                // children overwrites the extractor's fields.
                extractor.visit(sz);
                String title = extractor.getTitle();
                writer.startTag("a");
                writer.writeAttribute("class", extractor.getCssClass());
                String link = extractor.getLink();
                writer.writeAttribute("href", link);
                writer.appendValue(title);
                writer.endTag();
                List<Sezione> l = sz.getSezioni();
                printSection(l, false);
                writer.endTag();
                writer.appendValue("\n");
            }
            writer.appendValue("\n");
            writer.endTag();
        }
    }
}
