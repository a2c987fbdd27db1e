package org.lanbenex.pelvadex.maurolico.web.controllers;

import biz.pelvadex.web.attachment.Attachment;
import biz.pelvadex.web.attachment.DefaultAttachment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.lanbenex.pelvadex.maurolico.dao.FileSystemEdizioneNazionaleDao;
import org.lanbenex.pelvadex.maurolico.dao.SectionNotFoundException;
import org.lanbenex.pelvadex.maurolico.domain.Codex;
import org.lanbenex.pelvadex.maurolico.domain.Reference;
import org.lanbenex.pelvadex.maurolico.domain.Testimone;
import org.lanbenex.pelvadex.maurolico.domain.composite.Sezione;
import org.lanbenex.pelvadex.maurolico.domain.exceptions.CodexNotFound;
import org.lanbenex.pelvadex.maurolico.domain.exceptions.ImageNotFound;
import org.lanbenex.pelvadex.maurolico.domain.exceptions.PageNotFoundException;
import org.lanbenex.pelvadex.maurolico.web.FoliumDecoder;
import org.lanbenex.pelvadex.maurolico.web.MaurolicoPreferences;
import org.lanbenex.pelvadex.maurolico.web.WitnessNotFound;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.SessionAttributes;

/**
 * The Class OperaController.
 */
@Controller
@Scope("session")
@SessionAttributes({"sezione", "codex"})
public class OperaController extends BasicController {

	/** The Constant serialVersionUID. */
	private final static long serialVersionUID = 1L;
	
	// View name returned by sectionHandler while another section request is in progress.
	public static final String TOO_BUSY = "toobusy";

	/** The Constant OPERA_VIEW. */
	public static final String OPERA_VIEW = "opera";

	/** The Constant OPERA_URL. */
	public static final String OPERA_URL = "/opera.html";

	/** The Constant COMPARE_VIEW. */
	public static final String COMPARE_VIEW = "compare";

	/** The Constant COMPARE_URL. */
	public static final String COMPARE_URL = "/compare.html";

	/** The Constant FIGURE_URL. */
	private static final String FIGURE_URL = "/figure.html";

	/** The PDF URLs that the menu tag links. */
	private static final String INTRODUZIONE_PDF_URL = "/introduzione.html";
	private static final String TESTO_PDF_URL = "/testo.html";

	/** The Constant SECTION_VIEW. */
	public static final String SECTION_VIEW = "sezione";

	/** The Constant SECTION_URL. */
	public static final String SECTION_URL = "/sezione.html";

	/** The Constant LEVELS_VIEW. */
	public static final String LEVELS_VIEW = "livelli";
	
	/** The Constant LEVELS_URL. */
	public static final String LEVELS_URL = "/livelli.html";

	/** The sezione. */
	private Sezione sezione;

	// Number of sectionHandler calls in progress, shared by all sessions; sectionHandler only runs
	// its body while it is 0.
	private static int count = 0;
	
	/**
	 * Gets the codex repository.
	 *
	 * @return the codex repository
	 */
	@ModelAttribute(value = "codexRepository")
	public String getCodexRepository() {
		return MaurolicoPreferences.getCodexPath();
	}

	/** The Constant GALLERY_URL. */
	public static final String GALLERY_URL = "/paragrafo.html";
	

	/**
	 * Opera handler.
	 *
	 * @param path the path
	 * @param model the model
	 * @return the string
	 * @throws SectionNotFoundException the section not found exception
	 */
	@RequestMapping(value = OperaController.OPERA_URL, params = {"path"})
	public String operaHandler(@RequestParam("path") String path, ModelMap model) throws SectionNotFoundException {
		// Kept in the field because folium, image and figure requests later in the session depend
		// on it.
		this.sezione = edizioneDao.getSezione(path);
		model.addAttribute(OperaController.SECTION_VIEW, this.sezione);
		String dataUltimaMofica = this.sezione.getUltimaModifica();
		model.addAttribute("editdata", dataUltimaMofica);
		return OPERA_VIEW;
	}

	/**
	 * Goto folium.
	 *
	 * @param folium the folium
	 * @param model the model
	 * @return the string
	 * @throws CodexNotFound the codex not found
	 * @throws PageNotFoundException the page not found exception
	 * @throws WitnessNotFound the witness not found
	 * @throws SectionNotFoundException the section not found exception
	 */
	@RequestMapping(value = OPERA_URL, params = {"folium"})
	public String goToFolium(@RequestParam("folium") String folium, ModelMap model)
			throws CodexNotFound, PageNotFoundException, WitnessNotFound, SectionNotFoundException {
		// The witness and its codex are taken from the current section, so an earlier request must
		// have set sezione.
		Testimone testimone = FoliumDecoder.getWitness(sezione, folium);
		String codice = testimone.getCodice();
		Codex codex = sezione.getCodex(codice);	
		String image = FoliumDecoder.encodeImage(folium);
		return operaHandlerByImage(image, codex, model);
	}
	

	/**
	 * Opera handler by path.
	 *
	 * @param witness the witness
	 * @param path the path
	 * @param model the model
	 * @return the string
	 * @throws CodexNotFound the codex not found
	 * @throws ImageNotFound the image not found
	 * @throws SectionNotFoundException the section not found exception
	 */
	@RequestMapping(value = OperaController.COMPARE_URL, params = {"path", "witness"})
	public String operaHandlerByPath(@RequestParam("witness") String witness,
			@RequestParam("path") String path, ModelMap model)
					throws CodexNotFound, ImageNotFound, SectionNotFoundException {
		// The section is stored in the field so later image and folium requests in this session
		// start from it.
		this.sezione = edizioneDao.getSezione(path);
		Codex codex = sezione.getCodex(witness);
		String sectionId = sezione.getId();
		String image = codex.getImage(sectionId);
		fillModel(model, image, witness, sezione, codex);
		return OperaController.COMPARE_VIEW;
	}

	/**
	 * Opera handler by image.
	 *
	 * @param image the image
	 * @param codex the codex
	 * @param model the model
	 * @return the string
	 * @throws PageNotFoundException the page not found exception
	 * @throws SectionNotFoundException the section not found exception
	 */
	@RequestMapping(value = OperaController.COMPARE_URL, params = {"image"})
	public String operaHandlerByImage(@RequestParam("image") String image
			, @ModelAttribute("codex") Codex codex, ModelMap model) throws PageNotFoundException, SectionNotFoundException {
		// Relies on sezione having been set by an earlier request in this session; the new page is
		// a sibling under the same parent. For parent path "a.b" and page "3" the path is "a.b.3".
		Sezione padre = sezione.getPadre();
		String parentPath = padre.getPath();
		String imagePage = codex.getPage(image);
		String path = parentPath + "." + imagePage;
		// Storing the new section in the field makes later image and folium requests resolve
		// against this page.
		sezione = edizioneDao.getSezione(path);
		String witness = codex.getWitness();
		fillModel(model, image, witness, sezione, codex);
		return OperaController.COMPARE_VIEW;
	}

	/**
	 * Opera handler by folium.
	 *
	 * @param folium the folium
	 * @param model the model
	 * @return the string
	 * @throws CodexNotFound the codex not found
	 * @throws PageNotFoundException the page not found exception
	 * @throws WitnessNotFound the witness not found
	 * @throws SectionNotFoundException the section not found exception
	 */
	@RequestMapping(value = OperaController.COMPARE_URL, params = {"folium"})
	public String operaHandlerByFolium(@RequestParam("folium") String folium, ModelMap model) throws CodexNotFound 
	, PageNotFoundException, WitnessNotFound, SectionNotFoundException {
		String image = FoliumDecoder.encodeImage(folium);
		Testimone testimone = FoliumDecoder.getWitness(sezione, folium);
		String codice = testimone.getCodice();
		Codex codex = sezione.getCodex(codice);
		Sezione sectionByImage = sezione.getPadre();
		String parentPath = sectionByImage.getPath();
		String sectionPage = codex.getPage(image);
		String path = parentPath +"."+sectionPage;
		// Unlike operaHandlerByImage, the field sezione is left unchanged here; only the model
		// gets the new section.
		sectionByImage = edizioneDao.getSezione(path);
		String witness = testimone.getCodice();
		fillModel(model, image, witness, sectionByImage, codex);
		return OperaController.COMPARE_VIEW;
	}

	/**
	 * Fill model.
	 *
	 * @param model the model
	 * @param image the image
	 * @param witness the witness
	 * @param section the section
	 * @param codex the codex
	 */
	private static void fillModel(ModelMap model, String image, String witness,
			Sezione section, Codex codex) {

		// "codex" and "sezione" are listed in @SessionAttributes, so these two values are also
		// kept in the session, and operaHandlerByImage receives the codex from there.
		model.addAttribute("codex", codex);

		model.addAttribute("sezione", section);

		Testimone testimone = section.getTestimone(witness);
		model.addAttribute("testimone", testimone);

		String page = FoliumDecoder.getPageByImage(image);
		model.addAttribute("folium", page);

		model.addAttribute("image", image);

		String nextImage = codex.getNextImage(image);
		page = FoliumDecoder.getPageByImage(nextImage);
		// The anchor points at the folium label of the next image within the witness, for example
		// "#" followed by the folium.
		String anchor = "#" + FoliumDecoder.getFolium(testimone, page);
		model.addAttribute("nextImage", nextImage);
		model.addAttribute("nextAnchor", anchor);

		String prevImage = codex.getPreviousImage(image);
		page = FoliumDecoder.getPageByImage(prevImage);
		anchor = "#" + FoliumDecoder.getFolium(testimone, page);
		model.addAttribute("previousImage", prevImage);
		model.addAttribute("previousAnchor", anchor);
	}

	/**
	 * Figure handler.
	 *
	 * @param figName the fig name
	 * @param response the response
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	@RequestMapping(FIGURE_URL)
	public void figureHandler(@RequestParam("fig") String figName,
			HttpServletResponse response) throws IOException {

		File folder = this.sezione.getFigureFolder();
		File figure = FileSystemEdizioneNazionaleDao.getFigure(folder, figName);

		// Nothing is written when the figure is missing or outside the figure folder.
		if (figure.exists() && isInFolder(folder, figure)) {
			Attachment attachment = new DefaultAttachment(figure);
			setUpFileResponse(attachment, response);
		}
	}

	/**
	 * Pdf handler: sends "introduzione.pdf" or "testo.pdf" of the section, as linked by the menu
	 * tag.
	 *
	 * @param path the section path
	 * @param request the request, whose URL names the document
	 * @param response the response
	 * @throws SectionNotFoundException the section not found exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	@RequestMapping(value = {INTRODUZIONE_PDF_URL, TESTO_PDF_URL}, params = {"path"})
	public void pdfHandler(@RequestParam("path") String path, HttpServletRequest request,
			HttpServletResponse response) throws SectionNotFoundException, IOException {
		Sezione pdfSection = edizioneDao.getSezione(path);
		String pdfName = request.getServletPath().substring(1).replace(".html", ".pdf");
		File pdf = new File(pdfSection.getFolder(), pdfName);
		if (pdf.exists()) {
			Attachment attachment = new DefaultAttachment(pdf);
			setUpFileResponse(attachment, response);
		}
	}

	/**
	 * Tells whether the file lies within the folder.
	 *
	 * @param folder the folder
	 * @param file the file
	 * @return true if the file is inside the folder
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private static boolean isInFolder(File folder, File file) throws IOException {
		String base = folder.getCanonicalPath();
		// Canonical paths resolve "." and ".." segments, so a name like "../x" is judged by where
		// it really points. The trailing separator stops "/figs" from matching a sibling such as
		// "/figs2/a.png".
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Sets the up file response.
	 *
	 * @param attachment the attachment
	 * @param response the response
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private static void setUpFileResponse(Attachment attachment,
			HttpServletResponse response) throws IOException {
		File file = attachment.getFile();
		String fileName = file.getName();
		// "attachment" makes the browser save the figure instead of showing it.
		response.setHeader("Content-Disposition", "attachment; filename=\""
				+ fileName + "\"");
		int size = attachment.getSize().intValue();
		// The buffer is sized to the whole file so the content fits in it before it is sent;
		// setBufferSize has to come before any write.
		response.setBufferSize(size);
		String contentType = attachment.getContentType();
		response.setContentType(contentType);

		response.setContentLength(size);
		// get output stream of the response
		ServletOutputStream ouputStream = response.getOutputStream();
		// write bytes taken from the existing attachment
		byte[] content = attachment.getContent();
		ouputStream.write(content, 0, size);

		ouputStream.flush();
		ouputStream.close();
	}
	
	
	@RequestMapping(value = GALLERY_URL, params = {"intro", "section"})
	public String introHandler(@RequestParam("intro")
	String title, @RequestParam("section") String section) throws PageNotFoundException, SectionNotFoundException {
		String path;
		// An empty title keeps the current section; otherwise the title is looked up as a name
		// and, when unknown, used directly as a path.
		if (title.isEmpty()) {
			path = sezione.getPath();
		} else {
			path = edizioneDao.getPath(title);
			
			if (path == null) {
				path = title;
			}
			sezione = edizioneDao.getSezione(path);
		}
		String anchor = "";
		Map<String, Reference> referenceMap = sezione.getReferenceMap();
		// A section key not in the reference map is reported as a missing page.
		if (referenceMap.containsKey(section)) {
			Reference sectionReference = referenceMap.get(section);
			anchor = sectionReference.getAnchor();
		} else {
			throw new PageNotFoundException(section);
		}
		
		
		// For path "a.b" and anchor "s1" this redirects to "/sezione.html?path=a.b#s1".
		return "redirect:" + SECTION_URL + "?path=" + path + "#" + anchor;
	}

	/**
	 * Opera handler.
	 *
	 * @param title the title
	 * @param unit the unit
	 * @return the string
	 * @throws PageNotFoundException the page not found exception
	 * @throws SectionNotFoundException the section not found exception
	 */
	@RequestMapping(value = GALLERY_URL, params = {"opera", "unit"})
	public String operaHandler(@RequestParam("opera") String title,
			@RequestParam("unit") String unit)
			throws PageNotFoundException, SectionNotFoundException {
		String fullPath = getFullPath(title, unit);
		if (fullPath == null) {
			throw new PageNotFoundException(unit);
		}
		return "redirect:" + OPERA_URL + "?path=" + fullPath;
	}

	/**
	 * Gets the full path.
	 *
	 * @param title the title
	 * @param unit the unit
	 * @return the full path
	 * @throws SectionNotFoundException the section not found exception
	 */
	private String getFullPath(String title, String unit) throws SectionNotFoundException {
		String path = edizioneDao.getPath(title);
		// A title with no registered path is treated as a path itself.
		if (path == null) {
			path = title;
		}
		Sezione opera = edizioneDao.getSezione(path);
		return findPath(path, opera, unit);

	}

	/**
	 * Returns the path referred by the passed unit.
	 * 
	 * @param parent
	 *            the path of the current section
	 * @param currSez
	 *            the current section
	 * @param unitRef
	 *            the unit reference
	 * @return the path
	 */
	private String findPath(String parent, Sezione currSez, String unitRef) {
		Map<String, Reference> unitMap = currSez.getUnitMap();
		String path = null;
		if (unitMap.containsKey(unitRef)) {
			Reference unit = unitMap.get(unitRef);
			String page = unit.getPage();
			String anchor = unit.getAnchor();
			// For parent "a.b", page "3" and anchor "u2" this gives "a.b.3#u2".
			path = parent + "." + page + "#" + anchor;
		} else {
			List<Sezione> children = currSez.getSezioni();
			// Depth-first search over the children that stops at the first match; returns null
			// when no section in the subtree has the unit.
			for (Iterator<Sezione> iterator = children.iterator(); path == null
					&& iterator.hasNext();) {
				Sezione child = iterator.next();
				String childPath = child.getPath();
				path = findPath(childPath, child, unitRef);
			}
		}
		return path;
	}


	@RequestMapping(value = {SECTION_URL}, params = "path")
	public String sectionHandler(@RequestParam(value = "path") String path, ModelMap model, HttpServletRequest request, HttpServletResponse response)
			throws SectionNotFoundException, IOException {

		updateLocale(request);
		String action = null;
		// count is static, so a request from any session while another section is loading gets the
		// TOO_BUSY view instead of the section.
		boolean busy;
		synchronized (OperaController.class) {
			busy = count > 0;
			if (!busy) {
				count++;
			}
		}
		if (busy) {
			action = TOO_BUSY;
		} else {
			try {
				this.sezione = edizioneDao.getSezione(path);
				File folder = sezione.getFolder();
				
				traduzioniSezione(folder, path, model);
				
				// The target is the first section, depth-first, whose text is not empty; null when
				// none has text.
				Sezione target = getTarget(this.sezione);

				if (target == null || target == this.sezione) {
					model.addAttribute(OperaController.SECTION_VIEW, this.sezione);
					String dataUltimaMofica = this.sezione.getUltimaModifica();
					model.addAttribute("editdata", dataUltimaMofica);
					action = OperaController.SECTION_VIEW;
				} else {
					// Editions open in the opera view, other sections in the section view.
					String url = target.isEdition() ? OPERA_URL : SECTION_URL;
					// Replaces the "path" set by traduzioniSezione with the target's path.
					model.addAttribute("path", target.getPath());
					action = "redirect:" + url;
				}
			} finally {
				// Decrementing in finally keeps the counter from staying raised when loading the
				// section throws.
				synchronized (OperaController.class) {
					count--;
				}
			}
		}
		// Set for every outcome, including redirects; the TOO_BUSY view is not cached.
		if (TOO_BUSY.equals(action)) {
			response.setHeader("Cache-Control", "no-cache, no-store");
		} else {
			response.setHeader("Cache-Control", "no-transform, public, max-age=86400");
		}
		response.setHeader("Pragma", "none");
		return getViewSezione(request, model, action);
	}

	/**
	 * Adds to the model the languages available for the section, read from
	 * the "contents_xx" files in its folder, and the section path.
	 *
	 * @param folder the section folder
	 * @param path the section path
	 * @param model the model
	 */
	private static void traduzioniSezione(File folder, String path, ModelMap model) {
		String[] contenutoCartella = folder.list();
		List<String> versioniEsistenti = new ArrayList<>();
		versioniEsistenti.add("it");
		
		for (String current : contenutoCartella) {
			if (current.startsWith("contents_")) {
				// Takes the two characters after the prefix, so "contents_en.xml" yields "en".
				// Italian is always listed first and is not added twice.
				String language = current.substring("contents_".length(), "contents_".length() + 2);
				if (!language.equals("it")) {
					versioniEsistenti.add(language);
				}
			} 
		}
		model.addAttribute("languages", versioniEsistenti);
		model.addAttribute("path", path);
	}

	/**
	 * Gets the target.
	 *
	 * @param sezione the sezione
	 * @return the target
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private static Sezione getTarget(Sezione sezione) throws IOException {
		Sezione target = null;
		String testo = sezione.getTesto();
		// XXX bisogna controllare che testo non sia null
		if (testo.isEmpty()) {
			Iterator<Sezione> sezioni = sezione.getSezioni().iterator();
			target = getTarget(sezioni);
		} else {
			target = sezione;
		}
		return target;
	}

	/**
	 * Gets the target.
	 *
	 * @param sezioni the sezioni
	 * @return the target
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private static Sezione getTarget(Iterator<Sezione> sezioni) throws IOException {
		Sezione target = null;
		// Stops at the first child subtree that yields a target.
		while (target == null && sezioni.hasNext()) {
			Sezione sezione = sezioni.next();
			target = getTarget(sezione);
		}
		return target;
	}
	

}
