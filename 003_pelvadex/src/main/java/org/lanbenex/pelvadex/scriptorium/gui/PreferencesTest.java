/*
 * Checks that Preferences, loaded through a context URL for bin/, gives the expected colors and
 * integers for a fixed set of keys. Under JUnit 3, setUp runs before each test method, so each
 * test reads from a fresh instance made by Preferences.newInstance instead of a shared one. The
 * expected numbers pin the preference data found from that context, so changing a default value
 * there means changing the matching assertion here.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Color;
import java.net.URL;

import junit.framework.TestCase;

public class PreferencesTest
extends TestCase
{
    /**
     * Rebuilt by setUp before every test, and both tests only read from it.
     */
    protected Preferences preferences;

    @Override
    protected void setUp()
    throws Exception
    {
	// A file URL with a relative path, so the data loaded depends on what newInstance finds from
	// this context.
	URL context_url = new URL("file:bin/");
	this.preferences = Preferences.newInstance(context_url);
    }

    public void testGetColor()
    {
	// Each color is checked one channel at a time and alpha is never asserted, so only red, green
	// and blue are pinned; citation_color, for example, must come back as 30, 144, 255.
	Color citation_color = this.preferences.getColor("citation_color");
	assertEquals(30, citation_color.getRed());
	assertEquals(144, citation_color.getGreen());
	assertEquals(255, citation_color.getBlue());
	Color crux_color = this.preferences.getColor("crux_color");
	assertEquals(50, crux_color.getRed());
	assertEquals(205, crux_color.getGreen());
	assertEquals(50, crux_color.getBlue());
	Color date_color = this.preferences.getColor("date_token_color");
	assertEquals(139, date_color.getRed());
	assertEquals(105, date_color.getGreen());
	assertEquals(20, date_color.getBlue());
	Color enunciatio_color = this.preferences.getColor("enunciatio_color");
	assertEquals(220, enunciatio_color.getRed());
	assertEquals(50, enunciatio_color.getGreen());
	assertEquals(220, enunciatio_color.getBlue());
	Color expunctio_color = this.preferences.getColor("expunctio_color");
	assertEquals(255, expunctio_color.getRed());
	assertEquals(20, expunctio_color.getGreen());
	assertEquals(20, expunctio_color.getBlue());
	Color formula_color = this.preferences.getColor("formula_color");
	assertEquals(34, formula_color.getRed());
	assertEquals(139, formula_color.getGreen());
	assertEquals(34, formula_color.getBlue());
	Color math_concept_color = this.preferences.getColor("math_concept_color");
	assertEquals(255, math_concept_color.getRed());
	assertEquals(0, math_concept_color.getGreen());
	assertEquals(255, math_concept_color.getBlue());
	Color name_color = this.preferences.getColor("name_color");
	assertEquals(255, name_color.getRed());
	assertEquals(140, name_color.getGreen());
	assertEquals(0, name_color.getBlue());
	Color reading_color = this.preferences.getColor("reading_color");
	assertEquals(0, reading_color.getRed());
	assertEquals(0, reading_color.getGreen());
	assertEquals(255, reading_color.getBlue());

	// The points and lines pairs share two values: unselected is pure blue (0, 0, 255) and
	// selected is pure red (255, 0, 0).
	Color points_unselected_color =
	    this.preferences.getColor("points_unselected_color");
	assertEquals(0, points_unselected_color.getRed());
	assertEquals(0, points_unselected_color.getGreen());
	assertEquals(255, points_unselected_color.getBlue());

	Color points_selected_color =
	    this.preferences.getColor("points_selected_color");
	assertEquals(255, points_selected_color.getRed());
	assertEquals(0, points_selected_color.getGreen());
	assertEquals(0, points_selected_color.getBlue());

	Color lines_unselected_color =
	    this.preferences.getColor("lines_unselected_color");
	assertEquals(0, lines_unselected_color.getRed());
	assertEquals(0, lines_unselected_color.getGreen());
	assertEquals(255, lines_unselected_color.getBlue());

	Color lines_selected_color =
	    this.preferences.getColor("lines_selected_color");
	assertEquals(255, lines_selected_color.getRed());
	assertEquals(0, lines_selected_color.getGreen());
	assertEquals(0, lines_selected_color.getBlue());
    }

    public void testGetInteger()
    {
	// The integer keys mix sizes, distances and one time; drag_shortest_time is expected as 1000,
	// in whatever unit the code reading that key uses.
	int points_size = this.preferences.getInteger("points_size");
	assertEquals(8, points_size);

	int selection_distance =
	    this.preferences.getInteger("point_selection_distance");
	assertEquals(16, selection_distance);

	int drag_shortest_distance =
	    this.preferences.getInteger("drag_shortest_distance");
	assertEquals(10, drag_shortest_distance);

	int drag_shortest_time =
	    this.preferences.getInteger("drag_shortest_time");
	assertEquals(1000, drag_shortest_time);

	int lines_width = this.preferences.getInteger("lines_width");
	assertEquals(2, lines_width);

	int font_size = this.preferences.getInteger("font_size");
	assertEquals(18, font_size);

	// The local name differs from the key, and the value asserted is the one stored under
	// label_font_size.
	int name_font_size = this.preferences.getInteger("label_font_size");
	assertEquals(12, name_font_size);

	int drawing_width = this.preferences.getInteger("drawing_width");
	assertEquals(600, drawing_width);

	int drawing_height = this.preferences.getInteger("drawing_height");
	assertEquals(500, drawing_height);
	// Reading the same key through getString must give the text "500", so one stored entry serves
	// both the string and the integer accessor.
	assertEquals(
	    "500", this.preferences.getString("drawing_height"));
    }
}
