/*
 * Serves the edition from a directory tree on disk. Each visible subfolder of the repository path
 * is a volume, and its subfolders are nested sections, named like "3.Title", where the text before
 * the first dot is the id. getVolumi builds the whole tree once through the mutually recursive
 * loadSezione and loadChildren and caches it, while getVolume and getSezione rebuild just the
 * matching volume on every call. Each DefaultSection is given this DAO, and the public load
 * methods fill it from files in its folder: HTML is read line by line through a transformer and
 * JSON is parsed with Gson. Catalogue, bibliography and iconography lists come from the
 * instrumenta path, and the constructor loads index.properties and levels.json once.
 */
package org.lanbenex.pelvadex.maurolico.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.lanbenex.pelvadex.maurolico.domain.Apparato;
import org.lanbenex.pelvadex.maurolico.domain.Bibliographica;
import org.lanbenex.pelvadex.maurolico.domain.Catalogo;
import org.lanbenex.pelvadex.maurolico.domain.Codex;
import org.lanbenex.pelvadex.maurolico.domain.DefaultCatalogo;
import org.lanbenex.pelvadex.maurolico.domain.Icona;
import org.lanbenex.pelvadex.maurolico.domain.Indice;
import org.lanbenex.pelvadex.maurolico.domain.Instrumenta;
import org.lanbenex.pelvadex.maurolico.domain.Reference;
import org.lanbenex.pelvadex.maurolico.domain.Testimone;
import org.lanbenex.pelvadex.maurolico.domain.composite.DefaultSection;
import org.lanbenex.pelvadex.maurolico.domain.composite.RootSection;
import org.lanbenex.pelvadex.maurolico.domain.composite.Sezione;
import org.lanbenex.pelvadex.maurolico.web.MaurolicoPreferences;

public class FileSystemEdizioneNazionaleDao implements EdizioneNazionaleDao {
	
	/**
	 * Only loadContent uses this transformer, so only contents text gets rewritten; one static
	 * instance serves every DAO.
	 */
	private static final ReferenceTransformer REFERENCE_TRANSFORMER = new ReferenceTransformer();
	/**
	 * Kept out of the folder listing so a figures folder is never taken for a child section, and
	 * used by getFigure to find images.
	 */
	private static final String FIGURES_FOLDER = "figure";
	
	private static final String EDITIONINDEX_FILE = "index.properties";
	private static final String TITLEPAGE_FILE = "titlepage.html";
	private static final String TEXT_FILE = "contents.html";
	/**
	 * A marker file: loadEdition checks only whether it exists, never what it contains.
	 */
	private static final String EDITION_FILE = "edition";
	private static final String VARIANTS_FILE = "variants.html";
	private static final String SOURCES_FILE = "sources.html";
	private static final String ANNOTATIONS_FILE = "annotations.html";
	private static final String INDEX_FILE = "index.json";
	private static final String REFERENCEMAP_FILE = "referencemap.json";
	private static final String UNITMAP_FILE = "unitmap.json";
	private static final String WITNESS_FILE = "witness.json";
	private static final String IMPRIMES_FILE = "imprimes.json";
	private static final String BIBLIOGRAPHICA_FILE = "bibliographica.json";
	private static final String ICONOGRAPHICA_FILE = "iconographica.json";
	private static final String INTRODUZIONE_PDF = "introduzione.pdf";
	private static final String TESTO_PDF = "testo.pdf";
	private static final String LEVEL_FILE = "level.json";
	private static final String LEVELS_FILE = "levels.json";
	private static final String VOLUME_FILE = "volume.json";
	
	/**
	 * Escaped because String.split takes a regex, where a bare "." would match every character.
	 */
	private static final String REG_EXP_SEPARATOR = "\\.";
	
	/**
	 * Passes lines through unchanged; used for the title page, the apparatus files and catalogue
	 * texts.
	 */
	private static final MauroTransformer NULL_TRANSFORMER = new NullTransformer();
	
	/**
	 * Title-to-path entries from index.properties, loaded in the constructor and read by getPath.
	 */
	private Properties editionIndex = new Properties();
	
	/**
	 * Filled on the first getVolumi call and never reset, so folders added or removed later are
	 * not seen through that method.
	 */
	private List<Sezione> volumi;
	
	/**
	 * Null when levels.json is absent or cannot be parsed, because getJsonMap returns null in both
	 * cases.
	 */
	private Map<String, String> levels;
	
	private Locale locale;
	
	/**
	 * A missing index.properties makes the constructor throw IOException, while levels.json is
	 * optional; the locale starts as Italian until setLocale is called.
	 */
	public FileSystemEdizioneNazionaleDao() throws IOException {
		String path = MaurolicoPreferences.getRepositoryPath();
		File folder = new File(path);
		File file = new File(folder, EDITIONINDEX_FILE);
		try (InputStream is = new FileInputStream(file)) {
			editionIndex.load(is);
		}
		File levelsFile = new File(folder, LEVELS_FILE);
		// The anonymous TypeToken subclass keeps the generic Map<String, String> type, which Gson
		// needs in order to build a typed map.
		Type collectionType = new TypeToken<Map<String, String>>() {}.getType();
		levels = getJsonMap(levelsFile, collectionType);
		locale = Locale.ITALIAN;
	}
	
	@Override
	public void setLocale(Locale locale) {
		this.locale = locale;
	}
	
	/**
	 * Decodes as UTF-8 and writes each transformed line followed by "\n", so CRLF input comes out
	 * with LF endings and non-empty output always ends in a newline. The finally block closes the
	 * file stream even when the transformer or the writer throws.
	 */
	private static void read(File file, Writer writer, MauroTransformer transformer) throws IOException {
		InputStream is = new FileInputStream(file);
		try {
			Reader isr = new InputStreamReader(is, "UTF-8");
			BufferedReader reader = new BufferedReader(isr);
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				line = transformer.transform(line);
				writer.write(line + "\n");
			}
			reader.close();
			isr.close(); 
		} finally {
			is.close();
		}
	}
	
	/**
	 * A missing file is not an error: it is logged at debug level and an empty writer comes back,
	 * so callers get an empty string.
	 */
	public StringWriter read(File file, MauroTransformer transformer) throws IOException {
		StringWriter writer = new StringWriter();
		if (file.exists()) {
			read(file, writer, transformer);
		} else {
			Logger logger = Logger.getLogger(this.getClass());
			logger.debug("file " + file.getName() + " non trovato");
		}
		return writer;
	}
	
	/**
	 * Converts the checked InvalidFolderException into the unchecked
	 * InvalidConfigurationException, so a repository path that cannot be listed surfaces as a
	 * configuration problem.
	 */
	private List<File> getFolders() {
		List<File> folders;
		try {
			String path = MaurolicoPreferences.getRepositoryPath();
			folders = getDirectories(path);
		} catch (InvalidFolderException exc) {
			throw new InvalidConfigurationException(exc);
		}
		return folders;		
	}
	
	/**
	 * Every volume hangs under one RootSection created for this build. The whole tree is loaded
	 * eagerly the first time and the same list is returned afterwards.
	 */
	@Override
	public List<Sezione> getVolumi() {
		if (volumi == null) {
			Sezione root = new RootSection();
			List<File> folders = getFolders();
			volumi = new ArrayList<>();
			for (File folder : folders) {
				Sezione volume = loadSezione(folder, root);
				volumi.add(volume);
			}
		}
		return volumi;
	}
	
	protected List<File> getDirectories(String path) throws InvalidFolderException {
		File parent = new File(path);
		return getDirectories(parent);
	}
	
	/**
	 * listFiles returns null when the path is not a directory or cannot be read, and that case
	 * becomes InvalidFolderException. Names starting with "." and the figures folder are skipped,
	 * and the remaining folders are sorted with TextnameComparator, which fixes the order of
	 * volumes and child sections.
	 */
	private static List<File> getDirectories(File parent) throws InvalidFolderException {
		List<File> children = new ArrayList<>();
		File[] files = parent.listFiles();
		if (files == null) {
			throw new InvalidFolderException(parent);
		}
		for (File file : files) {
			String fileName = file.getName();
			if (file.isDirectory() && !fileName.startsWith(".") && !fileName.equals(FIGURES_FOLDER)) {
				children.add(file);
			}
		}
		Collections.sort(children, new TextnameComparator());
		return children;
	}

	/**
	 * "12.Ottica" gives "12", and a name without a dot is returned whole.
	 */
	protected String getId(File container) {
		String name = container.getName();
		String idString = name.split(REG_EXP_SEPARATOR)[0];
		return idString;
	}
	
	/**
	 * The limit of 2 keeps later dots in the title, so "1.2.Tavole" gives "2.Tavole". A name with
	 * no dot yields a one-element array, and the out-of-bounds index falls back to the whole name.
	 * "12." gives an empty title.
	 */
	protected String getTitle(File container) {
		String name = container.getName();
		String title;
		try {
			title = name.split(REG_EXP_SEPARATOR, 2)[1].trim();
		} catch (ArrayIndexOutOfBoundsException e) {
			title = name;
		}
		return title; 
	}

	/**
	 * Ignores the volumi cache and rebuilds the first folder whose id matches, so each call
	 * returns a fresh tree. If no folder matches, it throws SectionNotFoundException.
	 */
	@Override
	public Sezione getVolume(String volumeId) throws SectionNotFoundException {
		Sezione volume = null;
		Sezione root = new RootSection();
		List<File> folders = getFolders();
		Iterator<File> iterator = folders.iterator();
		while (volume == null && iterator.hasNext()) {
			File folder = iterator.next();
			String currentId = getId(folder);
			if (volumeId.equals(currentId)) {
				volume = loadSezione(folder, root);
			}
		}
		if (volume == null) {
			throw new SectionNotFoundException(volumeId);
		}
		return volume;
	}
	
	/**
	 * The folder must be set before loadChildren, which reads it back from the section. Any
	 * failure in this subtree, including a checked InvalidFolderException, is rethrown as a
	 * RuntimeException.
	 */
	private DefaultSection loadSezione(File folder, Sezione padre) {
		try {
			DefaultSection sezione = new DefaultSection(padre, this);
			sezione.setFolder(folder);
			sezione.setId(getId(folder));
			sezione.setTitolo(getTitle(folder));
			loadEdition(folder, sezione);
			loadChildren(sezione);
			return sezione;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Recurses through loadSezione, so the full depth of nested folders is loaded at once, with
	 * each child's parent set to this section.
	 */
	private void loadChildren(DefaultSection sezione) throws InvalidFolderException {
		File folder = sezione.getFolder();
		List<File> children = getDirectories(folder);
		for (File child : children) {
			DefaultSection sezioneFiglio = loadSezione(child, sezione);
			sezione.addSezione(sezioneFiglio);
		}		
	}

	/**
	 * Unlike getJsonMap, this throws: a missing file becomes a RuntimeException, and on a parse
	 * failure it prints the file path to stderr and rethrows.
	 */
	private static <T> List<T> getJsonList(File file, Type collectionType) {
		FileReader reader;
		Gson gson = new Gson();
		try {
			reader = new FileReader(file);
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		}
		try {
			List<T> indice = gson.fromJson(reader, collectionType);
			return indice;
		} catch (RuntimeException e) {
			System.err.println(file.getAbsolutePath());
			throw e;
		} finally {
			closeQuietly(reader);
		}
	}

	/**
	 * Returns null for a missing file and for any parse error, after printing the stack trace for
	 * the latter, so callers must handle null.
	 */
	private static <T> Map<String, T> getJsonMap(File file, Type collectionType) {
		Map<String, T> reference;
		try {
			FileReader reader = new FileReader(file);
			try {
				Gson gson = new Gson();
				reference = gson.fromJson(reader, collectionType);
			} finally {
				closeQuietly(reader);
			}
		} catch (FileNotFoundException e) {
			reference = null;
		} catch (RuntimeException exc) {
			exc.printStackTrace();
			reference = null;
		}
		return reference;
	}

	private static void closeQuietly(Reader reader) {
		try {
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * When index.json is absent, the section gets an empty list instead of null.
	 */
	public void loadIndex(DefaultSection section) {
		File folder = section.getFolder();
		File file = new File(folder, INDEX_FILE);
		List<Indice> indice;
		if (file.exists()) {
			Type collectionType = new TypeToken<List<Indice>>() {}.getType();
			indice = getJsonList(file, collectionType);
		} else {
			indice = new ArrayList<>();
		}
		section.setIndice(indice);
	}
	
	/**
	 * An absent file gives an empty map, but a present file that fails to parse gives null, and
	 * that null is stored as is.
	 */
	public void loadReferenceMap(DefaultSection section) {
		File folder = section.getFolder();
		File file = new File(folder, REFERENCEMAP_FILE);
		Map<String, Reference> reference;
		if (file.exists()) {
			Type collectionType = new TypeToken<Map<String, Reference>>() {}.getType();
			reference = getJsonMap(file, collectionType);
		} else {
			reference = new HashMap<String, Reference>();
		}
		section.setReferenceMap(reference);
		
	}
	
	/**
	 * Same rules as loadReferenceMap, read from unitmap.json into the section's unit map.
	 */
	public void loadUnitMap(DefaultSection section) {
		File folder = section.getFolder();
		File file = new File(folder, UNITMAP_FILE);
		Map<String, Reference> reference;
		if (file.exists()) {
			Type collectionType = new TypeToken<Map<String, Reference>>() {}.getType();
			reference = getJsonMap(file, collectionType);
		} else {
			reference = new HashMap<String, Reference>();
		}
		section.setUnitMap(reference);
	}
	
	/**
	 * Without witness.json, neither the witnesses nor the codex map of the section are touched.
	 */
	public void loadWitness(DefaultSection section) {
		File folder = section.getFolder();
		File file = new File(folder, WITNESS_FILE);
		if (file.exists()) {
			Type collectionType = new TypeToken<List<Testimone>>() {}.getType();
			List<Testimone> testimoni = getJsonList(file, collectionType);
			section.setTestimoni(testimoni);
			loadCodex(folder, section);
		}
	}

	/**
	 * For a witness with abbreviation "A", the file "A-toPage.json" decides whether a Codex is
	 * built. "A-toImage.json" may be missing, which leaves its map null. Entries are keyed by the
	 * witness code, not the abbreviation, and setCodex is called only when at least one codex was
	 * found.
	 */
	private static void loadCodex(File folder, DefaultSection volume) {
		Map<String, Codex> codex = new HashMap<>();
		for (Testimone testimone : volume.getTestimoni()) {
			String abbreviation = testimone.getAbbreviation();
			File toPageFile = new File(folder, abbreviation + "-toPage.json");
			File toImageFile = new File(folder, abbreviation + "-toImage.json");
			if (toPageFile.exists()) {
				Type collectionType = new TypeToken<Map<String, String>>() {}.getType();
				Map<String, String> toPageMap, toImageMap;
				toPageMap = getJsonMap(toPageFile, collectionType);
				toImageMap = getJsonMap(toImageFile, collectionType);
				Codex codice = new Codex();
				codice.setWitness(testimone.getCodice());
				codice.setToImage(toImageMap);
				codice.setToPage(toPageMap);
				codex.put(codice.getWitness(), codice);
			}
		}
		if (codex.keySet().size() > 0) {
			volume.setCodex(codex);
		}
	}
	
	/**
	 * A missing title page yields an empty string, because the public read logs the gap and
	 * returns an empty writer.
	 */
	public void loadFrontespizio(DefaultSection section) throws IOException {
		File folder = section.getFolder();
		File file = new File(folder, TITLEPAGE_FILE);
		StringWriter writer = read(file, NULL_TRANSFORMER);
		section.setFrontespizio(writer.toString());
	}

	/**
	 * Uses the locale current at call time: English tries "contents_en.html" first and falls back
	 * to "contents.html" when that file is missing.
	 */
	public void loadContent(DefaultSection section) throws IOException {
		File folder = section.getFolder();
		String fileName = TEXT_FILE.replace(".html", "_" + locale.getLanguage() + ".html");
		File file = new File(folder, fileName);
		if (!file.exists()) {
			file = new File(folder, TEXT_FILE);
		}
		StringWriter writer = read(file, REFERENCE_TRANSFORMER);
		section.setTesto(writer.toString());
	}

	private static void loadEdition(File folder, DefaultSection volume) {
		File file = new File(folder, EDITION_FILE);
		volume.setEdition(file.exists());
	}
	
	/**
	 * The three apparatus files are read independently, and any of them that is missing becomes an
	 * empty string in the Apparato.
	 */
	public void loadApparato(DefaultSection sezione) throws IOException {
		File folder = sezione.getFolder();
		Apparato apparato = new Apparato();
		File file;
		StringWriter writer;
		file = new File(folder, VARIANTS_FILE);
		writer = read(file, NULL_TRANSFORMER);
		apparato.setVarianti(writer.toString());
		file = new File(folder, SOURCES_FILE);
		writer = read(file, NULL_TRANSFORMER);
		apparato.setFonti(writer.toString());
		file = new File(folder, ANNOTATIONS_FILE);
		writer = read(file, NULL_TRANSFORMER);
		apparato.setAnnotazioni(writer.toString());
		sezione.setApparato(apparato);
	}
	
	/**
	 * The first path element is taken as the volume id and the rest are resolved one level at a
	 * time from that volume. Because getVolume rebuilds the volume, every lookup reloads its whole
	 * subtree.
	 */
	@Override
	public Sezione getSezione(String path) throws SectionNotFoundException {
		String[] myPath = MaurolicoPreferences.splitPath(path);
		Sezione sezione = getVolume(myPath[0]);
		for (int i = 1; i < myPath.length; ++i) {
			sezione = sezione.getSezione(myPath[i]);
		}
		return sezione;
	}
	
	/**
	 * The codex path must be an existing directory, otherwise this throws
	 * InvalidConfigurationException. A missing witness subfolder only logs a warning and gives an
	 * empty list. Images are chosen by ImageFilter and ordered by WitnessPageComparator.
	 */
	@Override
	public List<File> getGallery(String witness) {
		List<File> codex = new ArrayList<>();
		String repositoryPath = MaurolicoPreferences.getCodexPath();
		File repository = new File(repositoryPath);
		if (repository.exists() && repository.isDirectory()) {
			File file = new File(repository, witness);
			File[] children = file.listFiles(new ImageFilter());
			if (children != null) {
				for (File child : children) {
					codex.add(child);
				}
			} else {
				Logger logger = Logger.getLogger(getClass());
				logger.warn("non esiste la cartella " + file);
			}
			Collections.sort(codex, new WitnessPageComparator());
			return codex;
		} else {
			InvalidFolderException exc = new InvalidFolderException(repository);
			throw new InvalidConfigurationException(exc);
		}
	}
	
	/**
	 * Entries are parsed as DefaultCatalogo, and each one's text comes from "edizioni/<id>.jspf"
	 * under the instrumenta path.
	 */
	@Override
	public List<Catalogo> getImprimes() {
		File parent = new File(MaurolicoPreferences.getInstrumentaPath());
		File file = new File(parent, IMPRIMES_FILE);
		Type collectionType = new TypeToken<List<DefaultCatalogo>>() {}.getType();
		List<Catalogo> imprimes; 
		if (file.exists()) {
			imprimes = getJsonList(file, collectionType);
		} else {
			imprimes = new ArrayList<>();
		}
		File folder = new File(parent, "edizioni");
		fillText(folder, imprimes);
		return imprimes;	}

	/**
	 * The Instrumenta gives the JSON file name and an optional subfolder under "manoscritti". With
	 * no subfolder, fillText gets null and the entries keep whatever text the JSON gave them.
	 */
	@Override
	public List<Catalogo> getManoscritti(Instrumenta instrumenta) {
		String json = instrumenta.getJson();
		String subFolderName = instrumenta.getSubFolderName();
		File parent = new File(MaurolicoPreferences.getInstrumentaPath());
		File file = new File(parent, json);
		File instrFolder = null;
		if (subFolderName != null) {
			File manoscritti = new File(parent, "manoscritti");
			instrFolder = new File(manoscritti, subFolderName);
		}
		Type collectionType = new TypeToken<List<DefaultCatalogo>>() {}.getType();
		List<Catalogo> manoscritti; 
		if (file.exists()) {
			manoscritti = getJsonList(file, collectionType);
		} else {
			manoscritti = new ArrayList<>();
		}
		fillText(instrFolder, manoscritti);
		return manoscritti;
	}
	
	/**
	 * Each catalogue entry is handled on its own: if "<id>.jspf" cannot be read, for example
	 * because it is missing, the exception message becomes that entry's text and the loop moves on
	 * to the next entry.
	 */
	private static void fillText(File folder, List<Catalogo> cataloghi) {
		if (folder != null) {
			for (Catalogo manoscritto : cataloghi) {
				try {
					String id = manoscritto.getId();
					File content = new File(folder, id + ".jspf");
					Writer writer = new StringWriter();
					read(content, writer, NULL_TRANSFORMER);
					String text = writer.toString();
					manoscritto.setText(text);
				} catch (IOException e) {
					e.printStackTrace();
					manoscritto.setText(e.getMessage());
				}
			}			
		}
	}

	/**
	 * Returns an empty list when bibliographica.json is absent.
	 */
	@Override
	public List<Bibliographica> getBibliographica() {
		File parent = new File(MaurolicoPreferences.getInstrumentaPath());
		File file = new File(parent, BIBLIOGRAPHICA_FILE);
		List<Bibliographica> fromJson; 
		if (file.exists()) {
			Type collectionType = new TypeToken<List<Bibliographica>>() {}.getType();
			fromJson = getJsonList(file, collectionType);
		} else {
			fromJson = new ArrayList<>();
		}
		return fromJson;
	}
	
	/**
	 * Returns null for a title not listed in index.properties.
	 */
	@Override
	public String getPath(String title) {
		return editionIndex.getProperty(title);
	}	
	
	/**
	 * Unlike the other instrumenta lists, there is no existence check here, so a missing
	 * iconographica.json surfaces as a RuntimeException from getJsonList.
	 */
	@Override
	public List<Icona> getIconographica() {
		File parent = new File(MaurolicoPreferences.getInstrumentaPath());
		File file = new File(parent, ICONOGRAPHICA_FILE);
		Type collectionType = new TypeToken<List<Icona>>() {}.getType();
		List<Icona> iconographica = getJsonList(file, collectionType);
		fillPath(iconographica);
		return iconographica;
	}
	
	/**
	 * Turns each icon's relative image and thumbnail names into absolute paths under the
	 * "iconographica" folder of the instrumenta path.
	 */
	private static void fillPath(List<Icona> iconographica) {
		String instrumentaPath = MaurolicoPreferences.getInstrumentaPath();
		File instrumentaFolder = new File(instrumentaPath);
		File parent = new File(instrumentaFolder, "iconographica");
		for (Icona icona : iconographica) {
			String image = icona.getImage();
			String thumb = icona.getThumb();
			File imageFile = new File(parent, image);
			File thumbFile = new File(parent, thumb);
			String imagePath = imageFile.getAbsolutePath();
			String thumbPath = thumbFile.getAbsolutePath();
			icona.setImagePath(imagePath);
			icona.setThumbPath(thumbPath);
		}
	}
	
	/**
	 * Only builds the path inside the figures folder and does not check that the file exists.
	 */
	public static File getFigure(File folder, String figName) {
		File figFolder = new File(folder, FIGURES_FOLDER);
		File figure = new File(figFolder, figName);
		return figure;
	}
	
	/**
	 * Keeps only the text before the first dot, so "tav.1.png" gives "tav", not "tav.1".
	 */
	public static String removeTrailingExtension(String name) {
		String[] split = name.split(REG_EXP_SEPARATOR);
		return split[0];
	}
	
	/**
	 * Builds the path by joining the folder and the file name with "/".
	 */
	public boolean hasIntroduzionePdf(File folder) {
		File fileIntroduzionePdf = new File(folder+"/"+INTRODUZIONE_PDF);
		return fileIntroduzionePdf.exists();
	}
	
	public boolean hasTestoPdf(File folder) {
		File fileTestoPdf = new File(folder+"/"+TESTO_PDF);
		return fileTestoPdf.exists();
	}
	
	/**
	 * Returns the "level" value from the section's level.json, or null when the file is missing,
	 * cannot be parsed, is empty or has no such key.
	 */
	public String getLevel(Sezione section) {
		Type collectionType = new TypeToken<Map<String, String>>() {}.getType();
		File folder = section.getFolder();
		File file = new File(folder, LEVEL_FILE);
		String level = null;
		if (file.exists()) {
			Map<String, String> jsonMap = getJsonMap(file, collectionType);
			if (jsonMap != null && !jsonMap.isEmpty()) {
				level = jsonMap.get("level");
			}
		}
		return level;
	}
	
	/**
	 * Works the same way as getLevel, reading the "data_ultima_modifica" key from volume.json.
	 */
	public String getUltimaModifica(Sezione section) {
		Type collectionType = new TypeToken<Map<String, String>>() {}.getType();
		File folder = section.getFolder();
		File file = new File(folder, VOLUME_FILE);
		String ultimaModifica = null;
		if (file.exists()) {
			Map<String, String> jsonMap = getJsonMap(file, collectionType);
			if (jsonMap != null && !jsonMap.isEmpty()) {
				ultimaModifica = jsonMap.get("data_ultima_modifica");
			}
		}
		return ultimaModifica;
	}

	/**
	 * Returns the map loaded once by the constructor, so it may be null.
	 */
	@Override
	public Map<String, String> getLevels() {
		return levels;
	}
	
}
