package org.lanbenex.pelvadex.maurolico.web;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.webresources.DirResourceSet;
import org.apache.catalina.webresources.StandardRoot;

/**
 * Hosts the site in an embedded Tomcat on 127.0.0.1: the webapp folder at the application root,
 * with the witnesses' images of the codex folder under "/codex".
 * Arguments: the port (8080 when absent) and the webapp folder (001_org/src/main/webapp).
 */
public class MaurolicoServer {
	
	private static final String WEBAPP_FOLDER = "001_org/src/main/webapp";
	private static final String CODEX_URL = "/codex";

	/**
	 * Port 0 takes a free port, which the connector's local port then tells.
	 */
	public static Tomcat start(int port, File webapp) throws LifecycleException {
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(new File("target", "tomcat").getAbsolutePath());
		Connector connector = tomcat.getConnector();
		connector.setProperty("address", "127.0.0.1");
		connector.setPort(port);
		String applicationRoot = MaurolicoPreferences.getApplicationRoot();
		Context context = tomcat.addWebapp(applicationRoot, webapp.getAbsolutePath());
		// The webapp finds the site's classes and libraries in the loader that started it.
		context.setParentClassLoader(MaurolicoServer.class.getClassLoader());
		WebResourceRoot resources = new StandardRoot(context);
		String codexPath = new File(MaurolicoPreferences.getCodexPath()).getAbsolutePath();
		resources.addPreResources(new DirResourceSet(resources, CODEX_URL, codexPath, "/"));
		context.setResources(resources);
		tomcat.start();
		return tomcat;
	}

	public static void main(String[] args) throws LifecycleException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File webapp = new File(args.length > 1 ? args[1] : WEBAPP_FOLDER);
		Tomcat tomcat = start(port, webapp);
		tomcat.getServer().await();
	}

}
