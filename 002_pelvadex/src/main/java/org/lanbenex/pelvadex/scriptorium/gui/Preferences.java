/*
 * Holds the Scriptorium settings as one shared string table, loaded as XML properties in layers
 * and read through typed getters. The defaults resource on the class path is loaded first. Next
 * comes a preferences file in the working directory, then, when reload is given a folder, the same
 * file name in that folder; each later layer overwrites the keys it defines. The single instance
 * exists only after newInstance has run, and getInstance returns null before that, so startup code
 * must call newInstance before any panel asks for preferences. Missing or unparsable values fall
 * back to 0, false or black rather than throwing.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.InvalidPropertiesFormatException;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.lanbenex.pelvadex.scriptorium.gui.drawings.styles.DefaultStroke;
import org.lanbenex.pelvadex.ui.UIConstants;

public class Preferences extends Properties {
	private static final long serialVersionUID = 1L;
	/**
	 * Looked up as a class path resource, not on disk, so it is found inside the packaged
	 * application.
	 */
	private final static String DEFAULTS_FILE_NAME = "scriptorium.defaults";
	/**
	 * Relative name, so it resolves against the process working directory in both reload and save,
	 * and against the given folder in reload.
	 */
	private final static String PREFERENCES_FILE_NAME = "scriptorium.preferences";
	private final static String PREFERENCES_COMMENT = "Scriptorium preferences";
	private final static String PREFERENCES_ENCODING = "UTF-8";
	public final static String TEXT_FIELDS_PROTECTED_BG_COLOR = "text_fields_protected_bg_color";
	public final static String TEXT_FIELDS_EDITABLE_BG_COLOR = "text_fields_editable_bg_color";
	public final static String TEXT_FIELDS_FONT_SIZE = "text_fields_font_size";
	public final static String LISTS_BG_COLOR = "lists_bg_color";
	public final static String BNODE_URL_NAME = "bnode_url";
	public final static String LOCALE = "locale";
	public final static String COLLECTION_ID = "collection_id";
	public final static String METADATA_SUMMARY = "metadata_summary";
	
	public final static String NAME_COLOR = "name_color";
	public final static String DATE_TOKEN_COLOR = "date_token_color";
	public final static String MATHCONCEPT_COLOR = "math_concept_color";
	public final static String EXPUNCTIO_COLOR = "expunctio_color";
	public final static String CRUX_COLOR = "crux_color";
	public final static String ENUNCIATIO_COLOR = "enunciatio_color";
	public final static String FORMULA_COLOR = "formula_color";
	public final static String VARIANT_COLOR = "variant_color";
	public final static String READING_COLOR = "reading_color";
	public final static String CITATION_COLOR = "citation_color";
	
	public final static String POINTS_UNSELECTED_COLOR = "points_unselected_color";
	public final static String POINTS_REFERENCE_SELECTED_COLOR = "points_reference_selected_color";
	public final static String POINTS_SELECTED_COLOR = "points_selected_color";
	public final static String POINTS_PREVIEW_COLOR = "points_preview_color";
	public final static String POINTS_HIDDEN_COLOR = "points_hidden_color";
	public final static String LINES_UNSELECTED_COLOR = "lines_unselected_color";
	public final static String LINES_SELECTED_COLOR = "lines_selected_color";
	public final static String BORDER_SHAPE_COLOR = "border_shape_color";
	public final static String FREEHAND_SHAPE_COLOR = "freehand_shape_color";
	public final static String LINES_HIDDEN_COLOR = "lines_hidden_color";
	public final static String LINES_COMPUTED_COLOR = "lines_computed_color";
	public final static String DRAG_PREVIEW_COLOR = "drag_preview_color";
	public final static String POINTS_SIZE = "points_size";
	public final static String POINT_SELECTION_DISTANCE = "point_selection_distance";
	public final static String LINE_SELECTION_DISTANCE = "line_selection_distance";
	public final static String DRAG_SHORTEST_DISTANCE = "drag_shortest_distance";
	public final static String DRAG_SHORTEST_TIME = "drag_shortest_time";
	public final static String LINES_WIDTH = "lines_width";
	public final static String FONT_SIZE = "font_size";
	public final static String LABEL_COLOR = "label_color";
	public final static String LABEL_FONT_SIZE = "label_font_size";
	public final static String DRAWING_WIDTH = "drawing_width";
	public final static String DRAWING_HEIGHT = "drawing_height";
	/**
	 * Prefix and suffix pieces are meant to be joined with other text to build keys; no such
	 * concatenation happens in this class.
	 */
	public final static String SHAPE_ATTRIBUTE_PREFIX = "shape_attribute";
	public final static String NAME_SUFFIX = "_name_";
	public final static String LABEL_SUFFIX = "_label_";
	public final static String LINES_NAME_COLOR = "lines_name_color";
	public final static String LINES_COMPLETE_COLOR = "lines_complete_color";
	public final static String LINES_UNCOMPLETE_COLOR = "lines_uncomplete_color";
	public final static String LINES_UNCOMPLETE_BGCOLOR = "lines_uncomplete_bgcolor";
	public final static String DESCRIPTIONS_COLOR = "descriptions_color";
	public final static String STROKE_ATTRIBUTE_PREFIX = "stroke_";
	public final static String GRID_SIZE = "grid_size";
	public final static String THICK_LINE = "thick_line";
	public final static String FONT_NAME = "font";
	public final static String MAGNETIC = "snap_to_grid";
	public final static String SHOW_GRID = "show_grid";
	public final static String SHOW_INVISIBLES = "show_invisibles";
	public final static String SHOW_LABELS = "show_labels";
	public final static String SHOW_BACKGROUND_IMAGE = "show_background_image";
	public final static String TRANSPARENCY = "shadows";
	public final static String SHADING = "shading";
	public final static String AREA_LINE_WIDTH = "area_line_width";
	public final static String AREA_LINE_STROKE = "area_line_stroke";
	public final static String AREA_LINE_COLOR = "area_line_color";
	public final static String VALIDATE = "validate";
	public final static String LABEL_ANCHOR_DIAGONAL = "label_anchor_diagonal";
	public final static String PLACE_COLOR = "place_color";
	public final static String WORK_COLOR = "work_color";
	public final static String NAMES_ONTOLOGY = "names_ontology";
	public final static String CONSPECTUS_PREFIX = "conspectus_";
	
	/**
	 * Resolved once in the constructor and reopened on every reload, so the defaults are read
	 * again each time.
	 */
	private URL defaultsURL;
	
	private static Preferences instance;
	
	/**
	 * The system locale is stored before the files are read, so any file that defines the locale
	 * key replaces it; the properties are never cleared, so this value stays when no file sets the
	 * key.
	 */
	protected Preferences() {
		Locale defaultLocale = Locale.getDefault();
		this.setProperty(LOCALE, defaultLocale.toString());
		defaultsURL = getClass().getClassLoader().getResource(DEFAULTS_FILE_NAME);
		reload(null);
	}
	
	/**
	 * Layers are applied in order: defaults, working directory file, then the folder file when
	 * currentFolder is non-null. Keys absent from every layer keep whatever value they had before
	 * the call. Any IOException stops the remaining layers and is shown in an error dialog instead
	 * of being thrown.
	 */
	public void reload(File currentFolder) {
		try {
			URLConnection defaultsConnection = defaultsURL.openConnection();
			try (
				InputStream defaultsInputStream = defaultsConnection.getInputStream()
			) {
				loadProperties(defaultsInputStream);
				File stdPrefFile = new File(PREFERENCES_FILE_NAME);
				loadProperties(stdPrefFile);
				if (currentFolder != null) {
					File specPrefFile = new File(currentFolder, PREFERENCES_FILE_NAME);
					loadProperties(specPrefFile);
				}
			}
		} catch (IOException exc) {
			UIConstants uiConstants = UIConstants.getInstance();
			String message = exc.getMessage();
			String errorMessage = new StringBuilder(String.valueOf(uiConstants.ioErrorString)).
					append(": ").
					append(message).
					toString();
			JOptionPane.showMessageDialog(null, errorMessage, uiConstants.errorString, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * A file that does not exist is skipped silently, which lets both optional preference files be
	 * absent.
	 */
	public void loadProperties(File file) throws IOException {
		if (file.exists()) {
			try (
				InputStream inputStream = new FileInputStream(file);
			) {
				loadProperties(inputStream);
			}
		}
	}
	
	/**
	 * A malformed XML document gets its own dialog and is otherwise ignored, so one bad file does
	 * not stop the layers loaded after it; other IOExceptions pass up to reload.
	 */
	private void loadProperties(InputStream inputStream) throws IOException {
		try {
			loadFromXML(inputStream);
		} catch (InvalidPropertiesFormatException exc) {
			UIConstants uiConstants = UIConstants.getInstance();
			JOptionPane.showMessageDialog(null, uiConstants.invalidFormatString, uiConstants.errorString, JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Never creates the instance and returns null until newInstance has been called once.
	 */
	public synchronized static Preferences getInstance() {
		return instance;
	}
	
	/**
	 * Synchronized with getInstance on the class, so concurrent first calls build only one
	 * Preferences.
	 */
	public synchronized static Preferences newInstance() {
		if (instance == null) {
			instance = new Preferences();
		}
		return instance;
	}
	
	/**
	 * The defaults are read from the class path, so the context URL of the installation is not
	 * needed to find them.
	 */
	public synchronized static Preferences newInstance(URL context_url) {
		return newInstance();
	}
	
	/**
	 * Writes the whole merged table, including values that came from the defaults and the system
	 * locale, to the working directory file as UTF-8 XML. Any failure, including a missing
	 * directory or denied write, is reported in a dialog and not thrown.
	 */
	public void save() {
		File preferencesFile = new File(PREFERENCES_FILE_NAME);
		try {
			preferencesFile.createNewFile();
			try (
				OutputStream outputStream = new FileOutputStream(preferencesFile);
			) {
				storeToXML(outputStream, PREFERENCES_COMMENT, PREFERENCES_ENCODING);
			}
		} catch (Exception exc) {
			JOptionPane.showMessageDialog(null, exc.getMessage(), UIConstants.getInstance().errorString, JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public File getFile(String name) {
		String pathName = getProperty(name);
		return new File(pathName);
	}

	public String getString(String name) {
		return getProperty(name);
	}

	/**
	 * An absent key gives false, because parseBoolean returns false for null and for any text
	 * other than "true" in any letter case.
	 */
	public boolean getBoolean(String name) {
		boolean value;
		String stringValue = getProperty(name);
		try {
			value = Boolean.parseBoolean(stringValue);
		} catch (NumberFormatException exc) {
			value = false;
		}
		return value;
	}

	/**
	 * An absent key also gives 0, since parseInt reports null as a NumberFormatException; "12.5"
	 * gives 0 as well.
	 */
	public int getInteger(String name) {
		int value = 0;
		String stringValue = getProperty(name);
		try {
			value = Integer.parseInt(stringValue);
		} catch (NumberFormatException exc) {
			value = 0;
		}
		return value;
	}

	/**
	 * parseDouble throws NullPointerException for an absent key, which is why that exception is
	 * caught here beside the format error.
	 */
	public double getDouble(String name) {
		double value = 0.0;
		String stringValue = getProperty(name);
		try {
			value = Double.parseDouble(stringValue);
		} catch (NumberFormatException | NullPointerException exc) {
			value = 0.0;
		}
		return value;
	}

	public float getFloat(String name) {
		float value = 0.0f;
		String stringValue = getProperty(name);
		try {
			value = Float.parseFloat(stringValue);
		} catch (Exception exc) {
			value = 0.0f;
		}
		return value;
	}

	public Color getColor(String colorName) {
		return getColor(colorName, false);
	}

	/**
	 * Values are stored as "red:green:blue" decimals, for example "255:128:0" gives orange. With
	 * original set, the key with "_orig" appended is tried first and the plain key is the
	 * fallback. Black comes back when the key is absent, a part is not an integer, a component is
	 * outside 0 to 255, or fewer than three parts exist. The split limit of 3 means "1:2:3:4"
	 * leaves "3:4" as blue, which fails to parse and also gives black.
	 */
	public Color getColor(String colorName, boolean original) {
		Color color = Color.BLACK;
		String colorString = getProperty(colorName + (original? "_orig" : ""));
		if(original && colorString == null) {
			colorString = getProperty(colorName);
		}
		if(colorString != null) {
			try {
				String[]results = colorString.split(":", 3);
				int red = Integer.parseInt(results[0]);
				int green = Integer.parseInt(results[1]);
				int blue = Integer.parseInt(results[2]);
				color = new Color(red, green, blue);
			}
			catch(IllegalArgumentException|ArrayIndexOutOfBoundsException e) {
				// nothing to do
			}
		}
		return color;
	}

	/**
	 * Returns null when the key is absent, so callers must check before using the stroke;
	 * otherwise the raw pattern text is passed to DefaultStroke unchanged.
	 */
	public DefaultStroke getStroke(String name) {
		DefaultStroke stroke;
		String pattern = getString(name);
		if(pattern == null) {
			stroke = null;
		}
		else {
			stroke = new DefaultStroke(pattern);
		}
		return stroke;
	}

}
