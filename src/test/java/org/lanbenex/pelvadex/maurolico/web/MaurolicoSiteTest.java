/*
 * Starts the site in an embedded Tomcat on a free port over the test edition. Pages are fetched
 * with one HttpClient whose CookieManager keeps the session cookie across requests. The helpers
 * get, page and location send a GET; page expects a 200 and location a 302. Tests match generated
 * HTML by substring and check redirects, 404s for missing targets, and binary downloads against
 * files on disk. The busy page is tested by forcing a controller counter.
 */
package org.lanbenex.pelvadex.maurolico.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.file.Files;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lanbenex.pelvadex.maurolico.web.controllers.OperaController;

/**
 * The site as the README starts it, on the test edition, asked over HTTP like a browser keeping
 * its session cookie.
 */
public class MaurolicoSiteTest {

	/**
	 * The same tree the dao tests read; the property is set before the server starts.
	 */
	static final File HOME = new File("src/test/resources/maurolico");

	private static Tomcat tomcat;
	private static HttpClient client;

	@BeforeClass
	public static void startSite() throws Exception {
		System.setProperty("maurolico.home", HOME.getAbsolutePath());
		// Port 0 asks for a free port, and the real one is read from the connector on each
		// request; the webapp folder is relative to the working directory.
		tomcat = MaurolicoServer.start(0, new File("001_org/src/main/webapp"));
		// One client serves all tests, so the session cookie also carries over from test to test.
		client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
	}

	@AfterClass
	public static void stopSite() throws Exception {
		tomcat.stop();
		tomcat.destroy();
	}

	/**
	 * Builds the URL from the connector's bound port; the handler decides whether the body is read
	 * as text or bytes.
	 */
	private static <T> HttpResponse<T> get(String path, HttpResponse.BodyHandler<T> handler) throws Exception {
		int port = tomcat.getConnector().getLocalPort();
		URI uri = URI.create("http://127.0.0.1:" + port + "/" + path);
		return client.send(HttpRequest.newBuilder(uri).build(), handler);
	}

	private static HttpResponse<String> get(String path) throws Exception {
		return get(path, BodyHandlers.ofString());
	}

	private static String page(String path) throws Exception {
		HttpResponse<String> response = get(path);
		assertEquals(path, 200, response.statusCode());
		return response.body();
	}

	/**
	 * HttpClient does not follow redirects by default, so the 302 and its Location header reach
	 * the test directly.
	 */
	private static String location(String path) throws Exception {
		HttpResponse<String> response = get(path);
		assertEquals(path, 302, response.statusCode());
		return response.headers().firstValue("Location").get();
	}

	@Test
	public void homeShowsTheTreeOfVolumesInNumericOrder() throws Exception {
		// The root redirects to index.html.
		assertTrue(location("").endsWith("index.html"));
		String body = page("index.html");
		assertTrue(body.contains("<a class=\"section\" href=\"/sezione.html?path=1\">1. Geometria</a>"));
		assertTrue(body.contains("<a class=\"section intro\" href=\"/sezione.html?path=1.0\">Introduzione</a>"));
		assertTrue(body.contains("<a class=\"opera\" href=\"/opera.html?path=1.1\">Euclides</a>"));
		// Volume 10 is listed after volume 2: numeric order, not text order.
		assertTrue(body.indexOf("path=2\"") < body.indexOf("path=10\""));
		assertTrue(body.contains("<a href=\"/index.html\">Home</a>"));
	}

	@Test
	public void operaShowsTextWitnessesIndexAndApparatus() throws Exception {
		String body = page("opera.html?path=1.1");
		assertTrue(body.contains("Elementorum liber primus, ut in Elementa &sect; 5."));
		assertTrue(body.contains("href=\"/compare.html?path=1.1&amp;witness=BNF7249\">P (BNF7249)</a>"));
		assertTrue(body.contains("<a href=\"#u1\">Propositio I</a>"));
		assertTrue(body.contains("<div class=\"varianti\"><p>Varia lectio.</p>"));
		assertTrue(body.contains("Ultima modifica: 2014-05-20"));
	}

	@Test
	public void foliumOpensTheWitnessPageOfTheEdition() throws Exception {
		page("opera.html?path=1.1");
		// P:1v names a witness abbreviation and a folium; an unknown abbreviation answers 404.
		String body = page("opera.html?folium=P:1v");
		assertTrue(body.contains("<img class=\"folium\" src=\"/codex/BNF7249/1v.jpg\" alt=\"1v\">"));
		assertTrue(body.contains("De sphaera et cylindro."));
		assertTrue(body.contains("<a href=\"/compare.html?image=1r.jpg#P:1r\">&lt;</a>"));
		assertEquals(404, get("opera.html?folium=X:1r").statusCode());
	}

	@Test
	public void compareShowsTheWitnessImageAndPagesThroughIt() throws Exception {
		String body = page("compare.html?path=1.1&witness=BNF7249");
		assertTrue(body.contains("<img class=\"folium\" src=\"/codex/BNF7249/1r.jpg\" alt=\"1r\">"));
		assertTrue(body.contains("Elementorum liber primus"));
		// On 1r the previous image is 0a and the next is 1v; each link carries the image and a
		// witness:folium anchor.
		assertTrue(body.contains("<a href=\"/compare.html?image=0a.jpg#P:0a\">&lt;</a>"));
		assertTrue(body.contains("<a href=\"/compare.html?image=1v.jpg#P:1v\">&gt;</a>"));
		HttpResponse<byte[]> image = get("codex/BNF7249/1r.jpg", BodyHandlers.ofByteArray());
		assertEquals("image/jpeg", image.headers().firstValue("Content-Type").get());
		assertArrayEquals(Files.readAllBytes(new File(HOME, "codex/BNF7249/1r.jpg").toPath()), image.body());

		// On 1v there is a previous link but no next one, so no "&gt;" link is rendered.
		body = page("compare.html?image=1v.jpg");
		assertTrue(body.contains("De sphaera et cylindro."));
		assertTrue(body.contains("<a href=\"/compare.html?image=1r.jpg#P:1r\">&lt;</a>"));
		assertTrue(!body.contains("&gt;</a>"));

		body = page("compare.html?folium=P:1r");
		assertTrue(body.contains("src=\"/codex/BNF7249/1r.jpg\""));
		// Section 2.1 has no witness BNF7249, so the compare page answers 404.
		assertEquals(404, get("compare.html?path=2.1&witness=BNF7249").statusCode());
	}

	@Test
	public void figureDownloadsOnlyFromTheFigureFolder() throws Exception {
		page("opera.html?path=1.1");
		// Served as an attachment under the file's own name.
		HttpResponse<byte[]> figure = get("figure.html?fig=f1.png", BodyHandlers.ofByteArray());
		assertEquals("attachment; filename=\"f1.png\"", figure.headers().firstValue("Content-Disposition").get());
		assertArrayEquals(Files.readAllBytes(new File(HOME, "opera/1.Geometria/figure/f1.png").toPath()), figure.body());
		// A name that leaves the figure folder gives an empty body instead of the file.
		assertEquals(0, get("figure.html?fig=../../levels.json", BodyHandlers.ofByteArray()).body().length);
	}

	@Test
	public void paragrafoRedirectsToTheSectionOrUnit() throws Exception {
		// intro and section name an introduction and a paragraph; the redirect goes to that
		// section with an #s anchor.
		String intro = location("paragrafo.html?intro=Introduzione&section=2");
		assertTrue(intro, intro.startsWith("/sezione.html?path=1.0") && intro.endsWith("#s2"));
		String unit = location("paragrafo.html?opera=Geometria&unit=u3");
		assertTrue(unit, unit.startsWith("/opera.html?path=1.2") && unit.endsWith("#u3"));
		// opera can give a volume number; unit c1 is found in the nested section 2.1.3.
		String nested = location("paragrafo.html?opera=2&unit=c1");
		assertTrue(nested, nested.startsWith("/opera.html?path=2.1.3") && nested.endsWith("#c1"));
		// An unknown unit or section answers 404.
		assertEquals(404, get("paragrafo.html?opera=Geometria&unit=u9").statusCode());
		assertEquals(404, get("paragrafo.html?intro=Introduzione&section=9").statusCode());
	}

	@Test
	public void sezioneShowsTheSectionOrGoesToTheFirstText() throws Exception {
		String body = page("sezione.html?path=1");
		assertTrue(body.contains("<div class=\"testo\"><p>Volume di geometria.</p>"));
		assertTrue(body.contains("<ul id=\"tree\" class=\"section intro\">"));
		assertTrue(body.contains("<a class=\"opera\" href=\"/opera.html?path=1.2\">Archimedes</a>"));
		// A section without its own text redirects to its first child, here 2.1.
		String target = location("sezione.html?path=2");
		assertTrue(target, target.startsWith("/sezione.html?") && target.endsWith("path=2.1"));
		// lang=en selects the English text; without it the Latin text is shown.
		body = page("sezione.html?path=2.1&lang=en");
		assertTrue(body.contains("The sphere of the world."));
		assertTrue(body.contains("<a href=\"/sezione.html?path=2.1&amp;lang=en\">en</a>"));
		assertTrue(page("sezione.html?path=2.1").contains("Sphaera mundi."));
		HttpResponse<String> missing = get("sezione.html?path=9");
		assertEquals(404, missing.statusCode());
		// The 404 page names the missing path.
		assertTrue(missing.body().contains("Non trovato: 9"));
	}

	@Test
	public void sezioneIsBusyWhileAnotherSectionLoads() throws Exception {
		// The static counter is set through reflection to stand for another section loading;
		// finally restores 0 so later tests do not get the busy page.
		Field count = OperaController.class.getDeclaredField("count");
		count.setAccessible(true);
		count.setInt(null, 1);
		try {
			assertTrue(page("sezione.html?path=1").contains("class=\"toobusy\""));
		} finally {
			count.setInt(null, 0);
		}
	}

	@Test
	public void menuShowsTrailLevelsAndPdfLinks() throws Exception {
		String body = page("opera.html?path=1.1");
		assertTrue(body.contains("<ul id=\"menu\"><li><a href=\"/sezione.html?path=1\">1.Geometria</a> &middot;&middot;</li>"
				+ "<li><a href=\"/opera.html?path=1.1\">Euclides</a></li>"));
		// The level of section 1.1 is followed by the full table of levels.
		assertTrue(body.contains(" - livello: 2<span class=\"levels\" id=\"levels\"><div>1 - 2</div><div>2 - 1</div></span>"));
		body = page("sezione.html?path=1");
		assertTrue(body.contains("<a href=\"/introduzione.html?path=1\" title=\"scarica la versione PDF dell'introduzione\">"));
		// Section 1 offers only the introduction PDF, with no text PDF link.
		assertTrue(!body.contains("/testo.html"));
		HttpResponse<byte[]> pdf = get("introduzione.html?path=1", BodyHandlers.ofByteArray());
		assertEquals("application/pdf", pdf.headers().firstValue("Content-Type").get());
		assertArrayEquals(Files.readAllBytes(new File(HOME, "opera/1.Geometria/introduzione.pdf").toPath()), pdf.body());
		// Section 2.1 has no level, so no level line is shown.
		assertTrue(!page("sezione.html?path=2.1").contains("livello"));
	}

}
