/*
 * Tests how EditionManager turns a BackgroundImage URI into a file, in three cases. The first two
 * set a file URI built from the relative path dir/image.jpg and expect it to resolve under the
 * working directory. The third sets the edition's file and expects the bare URI "image.jpg" to
 * resolve inside an "images" folder beside that file.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;

public class BackgroundImageTest extends EditionComponentsCommonTestCase {

	private BackgroundImage image;
	private static final String DIR_NAME = "dir";
	private static final String IMG_NAME = "image.jpg";

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		String name = ComponentType.BACKGROUNDIMAGE.getName();
		element = document.createElement(name);
		image = new BackgroundImage(element);
		assertNotNull(image);
	}

	public void testUri() throws URISyntaxException, IOException {
		// The absolute path of an empty-named file is the working directory, which is the expected
		// parent of the dir folder.
		File currentDir = new File("");
		File imageFile = new File(DIR_NAME, IMG_NAME);
		// toURI makes the relative path absolute against the working directory, so the URI already
		// names a full location.
		URI imageUri = imageFile.toURI();
		image.setUri(imageUri);
		imageUri = image.getUri();
		EditionManager manager = EditionManager.getInstance();
		Edition edition = new Edition();
		imageFile = manager.getImageFile(imageUri, edition);
		assertEquals(IMG_NAME, imageFile.getName());
		String imgPath = new File(new File(DIR_NAME), IMG_NAME)
				.getAbsolutePath();
		assertEquals(imgPath, imageFile.getPath());
		File parentFile = imageFile.getParentFile();
		assertEquals(DIR_NAME, parentFile.getName());
		assertEquals(currentDir.getAbsolutePath(), parentFile.getParent());

		image.setUri(new File(DIR_NAME, IMG_NAME).toURI());
		imageUri = image.getUri();
		imageFile = manager.getImageFile(imageUri, edition);
		assertEquals(IMG_NAME, imageFile.getName());
		parentFile = imageFile.getParentFile();
		assertEquals(DIR_NAME, parentFile.getName());
		assertEquals(currentDir.getAbsolutePath(), parentFile.getParent());

		// The created file's folder gets an images subfolder holding an empty image.jpg. The
		// scheme-less URI below must resolve to that file once the edition points at the created
		// file.
		File editionFile = File.createTempFile("edition", "test");
		File imagesFolder = new File(editionFile.getParentFile(), "images");
		imagesFolder.mkdirs();
		imageFile = new File(imagesFolder, IMG_NAME);
		imageFile.createNewFile();
		imgPath = imageFile.getAbsolutePath();
		edition.setFile(editionFile);
		imageUri = new URI(IMG_NAME);
		imageFile = manager.getImageFile(imageUri, edition);
		assertEquals(IMG_NAME, imageFile.getName());
		assertEquals(imgPath, imageFile.getPath());
	}
}
