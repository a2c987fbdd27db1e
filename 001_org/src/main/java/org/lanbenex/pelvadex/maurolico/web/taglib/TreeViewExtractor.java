/*
 * Computes, for one section of the tree, the CSS class, link and title that TreeViewTag writes.
 * Each visit overwrites all three fields.
 */
package org.lanbenex.pelvadex.maurolico.web.taglib;

import org.lanbenex.pelvadex.maurolico.domain.composite.Sezione;
import org.lanbenex.pelvadex.maurolico.web.MaurolicoPreferences;

class TreeViewExtractor {
    private String cssClass;
    private String link;
    private String title;

    public String getCssClass() {
        return cssClass;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public void visit(final Sezione sezione) {
        // A null root becomes the text null through String.valueOf.
        String applicationRoot = MaurolicoPreferences.getApplicationRoot();
        String path = sezione.getPath();
        String titolo = sezione.getTitolo();
        if (sezione.isEdition()) {
            cssClass = "opera";
            link = new StringBuilder(String.valueOf(applicationRoot))
                .append("/opera.html?path=")
                .append(path)
                .toString();
            title = titolo;
        } else {
            cssClass = "section";
            link = new StringBuilder(String.valueOf(applicationRoot))
                .append("/sezione.html?path=")
                .append(path)
                .toString();
            String id = sezione.getId();
            // An id starting with 0 keeps the bare title and adds the intro class, giving section
            // intro. Otherwise id 3 and titolo Foo give "3. Foo", with a space.
            if (id.startsWith("0")) {
                title = titolo;
                cssClass += " intro";
            } else {
                title = new StringBuilder(id).append(". ").append(titolo).toString();
            }
        }
    }
}
