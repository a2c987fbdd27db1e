/*
 * Shared base for edition tests: before each test, setUp loads samples/try_me.xml, a path relative
 * to the working directory, through an EditionStreamer into the edition field.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.File;

import junit.framework.TestCase;

public abstract class EditionCommonsTestCase extends TestCase {

	protected Edition edition;
	protected File sample;
	protected EditionStreamer streamer;
	
	@Override
	protected void setUp() throws Exception {
		final String sampleName = "try_me.xml";
		streamer = new EditionStreamer("number");
		sample = new File("samples/" + sampleName);
		edition = streamer.load(sample); 
		assertNotNull(sample);
		assertNotNull(edition);
	}

}
