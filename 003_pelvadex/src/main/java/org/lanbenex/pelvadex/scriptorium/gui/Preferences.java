package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.InvalidPropertiesFormatException;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.lanbenex.pelvadex.scriptorium.gui.drawings.styles.DefaultStroke;
import org.lanbenex.pelvadex.ui.UIConstants;

/**
 * Singleton preference table built in layers: defaults, then the general user file, then an
 * optional unit file. Values are stored as strings, and the typed getters return a fallback when
 * parsing fails.
 */
public class Preferences extends Properties
{
	/**
	 * Serialisation identifier 
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Resolved relative to the context URL passed to the constructor.
	 */
	private static final String DEFAULTS_FILE_NAME =
		"scriptorium.defaults";
	/**
	 * Relative name: the general file lives in the working directory, and the unit file in the
	 * unit folder passed to reload.
	 */
	private static final String PREFERENCES_FILE_NAME = 
		"scriptorium.preferences";
	private static final String PREFERENCES_COMMENT = 
		"Scriptorium preferences";
	private static final String PREFERENCES_ENCODING = "UTF-8";
	/**
	 * These key strings are what the XML files contain; renaming one orphans values already saved
	 * under the old key.
	 */
	public static final String TEXT_FIELDS_PROTECTED_BG_COLOR =
		"text_fields_protected_bg_color";
	public static final String TEXT_FIELDS_EDITABLE_BG_COLOR =
		"text_fields_editable_bg_color";
	public static final String TEXT_FIELDS_FONT_SIZE =
		"text_fields_font_size";
	public static final String LISTS_BG_COLOR =
		"lists_bg_color";
	public static final String BNODE_URL_NAME =
		"bnode_url";
	public static final String LOCALE = 
		"locale";
	public static final String COLLECTION_ID = 
		"collection_id";
	public static final String METADATA_SUMMARY =
		"metadata_summary";
	public static final String NAME_COLOR =
		"name_color";
	public static final String DATE_TOKEN_COLOR =
		"date_token_color";
	public static final String MATHCONCEPT_COLOR =
		"math_concept_color";
	public static final String EXPUNCTIO_COLOR =
		"expunctio_color";
	public static final String CRUX_COLOR =
		"crux_color";
	public static final String ENUNCIATIO_COLOR =
		"enunciatio_color";
	public static final String FORMULA_COLOR =
		"formula_color";
	public static final String VARIANT_COLOR =
		"variant_color";
	public static final String READING_COLOR =
		"reading_color";
	public static final String CITATION_COLOR =
		"citation_color";
	public static final String POINTS_UNSELECTED_COLOR =
		"points_unselected_color";
	public static final String POINTS_REFERENCE_SELECTED_COLOR = 
			"points_reference_selected_color";
	public static final String POINTS_SELECTED_COLOR =
		"points_selected_color";
	public static final String POINTS_PREVIEW_COLOR =
		"points_preview_color";
	public static final String POINTS_HIDDEN_COLOR =
		"points_hidden_color";
	public static final String LINES_UNSELECTED_COLOR =
		"lines_unselected_color";
	public static final String LINES_SELECTED_COLOR =
		"lines_selected_color";
	public static final String BORDER_SHAPE_COLOR =
		"border_shape_color";
	public static final String FREEHAND_SHAPE_COLOR =
		"freehand_shape_color";
	public static final String LINES_HIDDEN_COLOR =
		"lines_hidden_color";
	public static final String DRAG_PREVIEW_COLOR = 
		"drag_preview_color";
	public static final String POINTS_SIZE = 
		"points_size";
	public static final String POINT_SELECTION_DISTANCE = 
		"point_selection_distance";
	public static final String LINE_SELECTION_DISTANCE = 
		"line_selection_distance";
	public static final String DRAG_SHORTEST_DISTANCE =
		"drag_shortest_distance";
	public static final String DRAG_SHORTEST_TIME =
		"drag_shortest_time";
	public static final String LINES_WIDTH = 
		"lines_width";
	public static final String FONT_SIZE = 
		"font_size"; 
	public static final String LABEL_COLOR = 
		"label_color";
	public static final String LABEL_FONT_SIZE =
		"label_font_size";
	public static final String DRAWING_WIDTH =
		"drawing_width";
	public static final String DRAWING_HEIGHT =
		"drawing_height";
	public static final String SHAPE_ATTRIBUTE_PREFIX =
		"shape_attribute";
	public static final String NAME_SUFFIX = "_name_";
	public static final String LABEL_SUFFIX = "_label_";
	public static final String LINES_NAME_COLOR = 
		"lines_name_color";
	public static final String LINES_COMPLETE_COLOR = 
		"lines_complete_color";
	public static final String LINES_UNCOMPLETE_COLOR = 
		"lines_uncomplete_color";
	public static final String LINES_UNCOMPLETE_BGCOLOR = 
		"lines_uncomplete_bgcolor";
	public static final String DESCRIPTIONS_COLOR = 
		"descriptions_color";
	public static final String STROKE_ATTRIBUTE_PREFIX = 
		"stroke_";
	public static final String GRID_SIZE = 
		"grid_size";
	public static final String THICK_LINE = 
		"thick_line";
	public static final String FONT_NAME = "font";
	/**
	 * The stored key differs from the constant name, as it does for FONT_NAME and TRANSPARENCY.
	 */
	public static final String MAGNETIC = "snap_to_grid";
	public static final String SHOW_GRID = "show_grid";
	public static final String SHOW_INVISIBLES = "show_invisibles";
	public static final String SHOW_LABELS = "show_labels";
	public static final String SHOW_BACKGROUND_IMAGE =
		"show_background_image";
	public static final String TRANSPARENCY = "shadows";
	public static final String SHADING = "shading";
	public static final String AREA_LINE_WIDTH = "area_line_width";
	public static final String AREA_LINE_STROKE = "area_line_stroke";
	public static final String AREA_LINE_COLOR = "area_line_color";
	public static final String VALIDATE = "validate";
	public static final String LABEL_ANCHOR_DIAGONAL =
		"label_anchor_diagonal";
	public static final String PLACE_COLOR = "place_color";
	public static final String WORK_COLOR = "work_color";
	public static final String NAMES_ONTOLOGY = "names_ontology";
	public static final String CONSPECTUS_PREFIX = "conspectus_";
	/**
	 * The URL of the <code>scriptorium.defaults</code> file
	 */
	private URL defaultsURL;
	private static Preferences instance;
	/**
	 * Class constructor
	 * Initializes the hash table
	 */
	protected Preferences(URL context_url)
	{
		// The locale is set before any file is loaded, so a LOCALE entry in a file overrides the
		// system default.
		Locale defaultLocale = Locale.getDefault();
		setProperty(LOCALE, defaultLocale.toString());
		try
		{
		defaultsURL = 
				new URL(context_url, DEFAULTS_FILE_NAME);
		}
		catch(MalformedURLException exc)
		{
			// A malformed defaults URL cannot be recovered from here, so construction fails with
			// an unchecked exception.
			throw new RuntimeException(exc);
		}
		// No unit folder exists at construction, so only the defaults and the general user file
		// are loaded.
		reload(null);
	}
	/**
	 * Reloads the preferences
	 * The following are loaded:
	 * <ul>
	 * <li>the default preferences</li>
	 * <li>the general user preferences</li>
	 * <li>the unit user preferences, if the unit folder has been specified (i.e.
	 * different from <code>null</code>)</li>
	 * </ul>
	 * Note that the general user preferences overried the default preferences, 
	 * while the unit preferences override the user and default preferences
	 * @param unit_folder File defining the unit folder
	 */
	public void reload(File unit_folder)
	{
		try
		{
			// Loading adds or overwrites entries and never clears the table, so a key removed from
			// a file keeps the value it had before.
			URLConnection defaults_connection = defaultsURL.openConnection();
			InputStream defaults_input_stream =
				defaults_connection.getInputStream();
			// The order matters because later loads overwrite earlier ones: unit beats user, and
			// user beats defaults.
			loadProperties(defaults_input_stream);
			File standard_prefs_file =
					new File(PREFERENCES_FILE_NAME);
			loadProperties(standard_prefs_file);
			if(unit_folder != null)
			{
				File specific_prefs_file =
					new File(unit_folder, PREFERENCES_FILE_NAME);
				loadProperties(specific_prefs_file);
			}
		}
		catch(IOException exc)
		{
			// An IOException stops the remaining loads. If the defaults cannot be read, the user
			// and unit files are skipped, while entries loaded earlier stay.
			UIConstants uiConstants = UIConstants.getInstance();
			JOptionPane.showMessageDialog
			(
				null, 
				uiConstants.ioErrorString + ": " + exc.getMessage(),
				uiConstants.errorString, 
				JOptionPane.ERROR_MESSAGE
			);
		}
	}
	public void loadProperties(File file)
		throws IOException
	{
		// A missing file is skipped silently; only an unreadable or malformed one produces a
		// dialog.
		if(file.exists())
		{
			InputStream inputStream = new FileInputStream(file);
			loadProperties(inputStream);
		}
	}
	private void loadProperties(InputStream inputStream)
		throws IOException
	{
		try
		{
			// This expects the Properties XML format. A malformed file shows a dialog and returns
			// normally, so later layers still load.
			loadFromXML(inputStream);
		}
		catch(InvalidPropertiesFormatException exc)
		{
			UIConstants uiConstants  = UIConstants.getInstance();
			JOptionPane.showMessageDialog
			(
				null,
				uiConstants.invalidFormatString,
				uiConstants.errorString, 
				JOptionPane.ERROR_MESSAGE
			);
		}
	}
	/**
	 * Accessor to the singleton object
	 * @return The singleton object of the class
	 */
	public static synchronized Preferences getInstance()
	{
		// Returns null until newInstance has been called.
		return instance;
	}
	public static synchronized Preferences newInstance(URL contex_url)
	{
		// Each call replaces the singleton; code holding the earlier instance keeps the old table.
		instance = new Preferences(contex_url);
		return instance;
	}
	/**
	 * Updates the preferences file for future uses
	 */
	public void save()
	{
		File preferences_file = 
			new File(PREFERENCES_FILE_NAME);
		try
		{
			// This has no effect if the file exists, and the stream below truncates it. The whole
			// table is written, including values loaded from the defaults and the unit file.
			preferences_file.createNewFile();
			try(OutputStream preferences_output_stream = 
				new FileOutputStream(preferences_file))
			{
				storeToXML
				(
					preferences_output_stream, 
					PREFERENCES_COMMENT, 
					PREFERENCES_ENCODING
				);
			}
		}
		catch(Exception exc)
		{
			JOptionPane.showMessageDialog
			(
				null, 
				exc.getMessage(), 
				UIConstants.getInstance().errorString, 
				JOptionPane.ERROR_MESSAGE
			);
		}
	}
	/**
	 * Retrieves a file from the preference table based on the key 
	 * @param name
	 * @return Return value
	 */
	public File getFile(String name)
	{
		String pathName = getProperty(name);
		// A missing key makes getProperty return null, and the File constructor then throws
		// NullPointerException.
		File file = new File(pathName);
		return file;
	}
	/**
	 * Retrieves a String from the preference table based on the key 
	 * @param name
	 * @return Return value
	 */
	public String getString(String name)
	{
		return getProperty(name);
	}
	/**
	 * Retrieves a boolean value from the table based on the key
	 * @param name
	 * @return The value if it can be parsed as a boolean, <code>false</code> 
	 * otherwise 
	 */
	public boolean getBoolean(String name)
	{
		String string_value = getProperty(name);
		boolean value;
		try
		{
			// Only "true", in any letter case, gives true; any other text or a missing key gives
			// false.
			value = Boolean.parseBoolean(string_value);
		}
		catch(NumberFormatException exc)
		{
			value = false;
		}
		return value;
	}
	/**
	 * Retrieves an integer from the preference table based on the key
	 * @param name
	 * @return The value if it can be parsed as an integer, <code>0</code> 
	 * otherwise 
	 */
	public int getInteger(String name)
	{
		int value = 0;
		String string_value = getProperty(name);
		try
		{
			// For example "12" gives 12, while "12.5", "abc" or a missing key give 0.
			value = Integer.parseInt(string_value);
		}
		catch(NumberFormatException exc)
		{
			value = 0;
		}
		return value;
	}
	/**
	 * Retrieves a double floating point value from the preference table 
	 * based on the key
	 * @param name
	 * @return The value if it can be parsed as a double, <code>0.0</code> 
	 * otherwise 
	 */
	public double getDouble(String name)
	{
		double value = 0.0;
		String string_value = getProperty(name);
		try
		{
			// Unparsable text such as "abc" yields 0.0.
			value = Double.parseDouble(string_value);
		}
		catch(NumberFormatException | NullPointerException exc)
		{
			value = 0.0;
		}
		return value;
	}
	/**
	 * Retrieves a floating point value from the preference table based on the key
	 * @param name
	 * @return The value if it can be parsed as a float, <code>0.0F</code> 
	 * otherwise 
	 */
	public float getFloat(String name)
	{
		float value = 0.0F;
		String string_value = getProperty(name);
		try
		{
			// Catching every exception means a missing key also yields 0.0F.
			value = Float.parseFloat(string_value);
		}
		catch(Exception exc)
		{
			value = 0.0F;
		}
		return value;
	}
	/**
	 * Acessor to the class parameters 
	 * This method is used to construct colors definid in the preferences
	 * @param color_name Color name
	 * @return The resulting color 
	 */
	public Color getColor(String color_name)
	{
		Color color = Color.BLACK;
		String color_string = getProperty(color_name);
		if(color_string != null)
		{
			try
			{
				// Format is decimal "R:G:B"; for example "255:128:0" gives Color(255, 128, 0).
				// With limit 3, "1:2:3:4" leaves "3:4" as blue, which fails to parse, and fewer
				// than three parts fail on the index; both cases keep black. Spaces also fail to
				// parse. Each component must lie in 0–255, because Color rejects other values with
				// IllegalArgumentException.
				String[] color_components = color_string.split(":", 3);
				int red = Integer.parseInt(color_components[0]);
				int green = Integer.parseInt(color_components[1]);
				int blue = Integer.parseInt(color_components[2]);
				color = new Color(red, green, blue);
			}
			catch(NumberFormatException | ArrayIndexOutOfBoundsException ignore)
			{}
		}
		return color;
	}
	public DefaultStroke getStroke(String name)
	{
		// A missing key gives a null stroke, so callers must handle null.
		String pattern = getString(name);
		DefaultStroke stroke;
		if(pattern == null)
		{
			stroke = null;
		}
		else
		{
			stroke = new DefaultStroke(pattern);
		}
		return stroke;
	}
}
