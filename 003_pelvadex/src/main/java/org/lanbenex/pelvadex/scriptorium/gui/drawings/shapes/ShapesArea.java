/*
 * List panel for a drawing's shapes, built on ListArea with an up/down control for reordering.
 * setup binds it to a drawing director's shapes model and point set, and must come before any
 * action. The add and edit actions share one lazily created ShapeFrame. Setup and closing dispose
 * that frame. Removal and selection handling go to the director.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import java.util.List;

import javax.swing.JOptionPane;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DefaultDrawingDirector;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.UpDownArea;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.panel.ListArea;
import org.lanbenex.pelvadex.ui.UIConstants;
import org.lanbenex.pelvadex.ui.UITools;

public class ShapesArea extends ListArea<ScriptoriumShape> {

  private static final long serialVersionUID = 1L;

  private DefaultDrawingDirector director;
  private GenericSelectionModel<ScriptoriumShape> shapes;
  private ShapeFrame shapeFrame;
  private UpDownArea upDownArea;

  /**
   * Message shown when editing is requested with a selection other than a single shape.
   */
  private String severalShapesString;

  public ShapesArea() {
        super(true, true, true);
        initLocale();
        upDownArea = new UpDownArea(this);
        UITools.addComponent(this, upDownArea, 0, 1, 1, 3, 1, 100, 3, 2);
  }

  private void initLocale() {
    MessageCatalog catalog = new MessageCatalog();
    String locale = Preferences.getInstance().getProperty("locale");
    catalog.loadCatalog(ShapesArea.class.getName(), locale);
    severalShapesString = catalog.translate("severalShapes");
  }

  public void setup(DefaultDrawingDirector drawingDirector) {
    director = drawingDirector;
    shapes = director.getShapesModel();
    // The director's shapes model becomes the list model; the director is also registered as its
    // selection listener below.
    super.setup(shapes, null);

    EditionNodeRenderer renderer =
	new EditionNodeRenderer(OntologyInitialiser.NULL);
    Iterable<ScriptoriumPoint> points = director.getPoints();
    renderer.setDrawingPoints(points);
    setCellRenderer(renderer);
    // Any frame left from an earlier director is disposed and dropped, so the next open builds one
    // from the current director's shape GUIs.
    if (shapeFrame != null) {
      shapeFrame.dispose();
    }
    shapeFrame = null;
    shapes.addSelectionListener(director);
    upDownArea.setup(shapes);
  }

  private void openShapeFrame(int index) {
    // Created on first use only; later calls reuse the frame and just set it up again with the new
    // index.
    if (shapeFrame == null) {
      List<ShapeGUI> shapeGUIs = director.getShapeGUIs();
      shapeFrame = new ShapeFrame(shapeGUIs);
    }
    shapeFrame.setup(director, index);
  }

  @Override
  public void addAction() {
    // Index -1 is passed when no existing shape is being edited.
    openShapeFrame(-1);
  }

  @Override
  public void remAction(int index, ScriptoriumShape edition) {
    // Delegates to the director, whatever index and edition the list passes.
    director.removeShapes();
  }

  private List<ScriptoriumShape> getSelectedShapes() {
    List<ScriptoriumShape> selectedShapes = director.getSelectedShapes();
    return selectedShapes;
  }

  @Override
  public void editAction(int index, ScriptoriumShape edition) {
    List<ScriptoriumShape> selectedShapes = getSelectedShapes();
    int size = selectedShapes.size();
    // Only an exact single selection opens the editor; zero or several shapes show the error
    // dialog.
    if (size == 1) {
      openShapeFrame(index);
    } else {
      JOptionPane.showMessageDialog(null, severalShapesString,
	  UIConstants.getInstance().errorString, JOptionPane.ERROR_MESSAGE);
    }
  }

  @Override
  public boolean closing() {
    if (shapeFrame != null) {
      shapeFrame.dispose();
    }
    return super.closing();
  }

  @Override
  public void valueChanged(boolean notify) {
      // The up/down control refreshes before the list's own handling runs.
      upDownArea.valueChanged();
      super.valueChanged(notify);
  }

}
