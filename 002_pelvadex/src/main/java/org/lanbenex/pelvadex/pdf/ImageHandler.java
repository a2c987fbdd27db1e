/*
 * Places a JPEG taken from the classpath into a PDF paragraph. The template node supplies the
 * resource name, a scale percentage (default 100) and a vertical offset (default 0). The
 * paragraph's spacing before is then set to the image's scaled height.
 */
package org.lanbenex.pelvadex.pdf;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Jpeg;
import com.itextpdf.text.Paragraph;

import java.net.URL;
import java.util.Map;

import org.lanbenex.pelvadex.exceptions.InternalException;
import org.w3c.dom.Node;

/**
 * Aggiunge al paragrafo un'immagine jpeg presa dal classpath.
 *
 */
public class ImageHandler implements NodeHandler {

    @Override
    public void handle(Paragraph paragraph, Map<String, Object> valuesMap,
                    Map<String, ? extends TypedField> typesMap, Node node) {
        String src = NodeHelper.getAttribute(node, "src");
        int scale = NodeHelper.getIntAttribute(node, "scale", 100);
        int assey = NodeHelper.getIntAttribute(node, "assey", 0);
        Class<?> thisClass = getClass();
        ClassLoader classLoader = thisClass.getClassLoader();
        // The resource name is src with ".jpg" appended. For example, src "logo" looks up logo.jpg
        // through this class's loader.
        URL url = classLoader.getResource(src + ".jpg");
        try {
            Image image = new Jpeg(url);
            image.scalePercent(scale);
            float height = image.getScaledHeight();
            paragraph.setSpacingBefore(height);
            // The chunk offsets are x 0 and y assey, so the image is shifted vertically by assey
            // units against the text baseline.
            Element chunk = new Chunk(image, 0, assey);
            paragraph.add(chunk);
            paragraph.add(" ");
        }
        catch (Exception e) {
            // Any failure while loading, scaling or adding the image is rethrown as an
            // InternalException, so callers handle no checked exception here.
            throw new InternalException(e);
        }
    }

}
