package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.File;
import java.net.URI;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * An abstract base class for components with external referencing.
 */
public abstract class AbstractImage<T extends EditionComponent<T>> extends
    AbstractValuedLeaf<T> implements ComponentFactory<T>
{

  /**
   * The name of the image attribute.
   */
  private static final String IMAGE_NAME = "name";

  /**
   * Creates an abstract image component. 
   * It creates an <tt>Element</tt> and sets it as the one to handle.
   */
  public AbstractImage()
  {
    super(IMAGE_NAME);
  }


  /**
   * Derives a new image component from another (parent) component. 
   * It creates an <tt>Element</tt> and appends it to the parent.
   * @param parent the parent edition component
   */
  public AbstractImage(EditionComponent<?> parent)
  {
    super(parent,IMAGE_NAME);
  }


  /**
   * Instatiates a new image component from an existing <tt>Element</tt>. 
   * Sets the image name to empty if it does not exist as the attribute.
   * @param element a concrete {@link Element} object
   */
  public AbstractImage(Element element)
  {
    // Reads the existing element. The attribute is checked afterwards so that a missing name
    // becomes an explicit empty value.
    super(element,IMAGE_NAME);
    Attr node = element.getAttributeNode(IMAGE_NAME);
    // Writing the empty value gives every image loaded from an element a name attribute before
    // getUri() or relativize() read it.
    if (node==null)
      setValue("");
  }


  /**
   * Sets the image reference. It is relative wrt the edition file location.
   * @param uri the relative (wrt the edition file location) image reference
   */
  public void setUri(URI uri)
  {
    // The URI is stored in its string form, which getUri() parses back.
    setValue(uri.toString());
  }


  /**
   * Gets the image reference.
   * @return uri the <tt>URI</tt> relative (wrt the edition file location) 
   * image reference
   */
  public URI getUri()
  {
    String imageName = getValue();
    // URI.create throws IllegalArgumentException if the stored name is not valid URI syntax, for
    // example if it contains a space.
    return URI.create(imageName);
  }


  /**
   * Modify the relative image reference passing from an old to 
   * a new directory.
   * @param oldDir the old directory path
   * @param newDir the new directory path
   */
  public void relativize(File oldDir, File newDir)
  {
    // File.toURI ends with a slash only for an existing directory. Without that slash, resolve()
    // would replace the last path segment.
    URI newURI = newDir.toURI();                               // New edition directory URI
    String imagePath = getStringAttribute(IMAGE_NAME);
    URI fileURI;                                               // Image URI (relative wrt file or abs)
    // A null oldDir means the stored path has no previous base. It is resolved against the new
    // directory, or treated as a local file path if it is not valid URI syntax.
    if (oldDir==null)
    {
      try { fileURI = newURI.resolve(imagePath); }            // Resolves the image path against the new directory
      catch (Exception exc)
      {
        File file = new File(imagePath);
        fileURI = file.toURI();
      }
    }
    else
    {
      URI oldURI = oldDir.toURI();                            // Old edition file location
      // With an old directory, the stored path is taken as relative to it. For example,
      // "img/x.png" under file:/a/b/ becomes file:/a/b/img/x.png.
      fileURI = oldURI.resolve(imagePath);                    // Actual image (relative wrt edition file)
    }
    // If the image is not under the new directory, relativize() returns it unchanged, so the
    // reference stays absolute. With the new directory file:/a/, the example above becomes
    // "b/img/x.png".
    URI relURI = newURI.relativize(fileURI);                  // It tries to relativize against the directory edition
    String imageRelativeURI = relURI.toString();
    setStringAttribute(IMAGE_NAME,imageRelativeURI);
  }

}
