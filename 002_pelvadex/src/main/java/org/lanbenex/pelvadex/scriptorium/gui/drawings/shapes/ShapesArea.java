/*
 * Lists a drawing's shapes with add, edit and remove buttons, plus an up/down area for reordering.
 * setup must be called with a DrawingDirector before any action. It takes the director's shape
 * model, installs a renderer that resolves shape points, and replaces the ShapeFrame. It also
 * registers the director as a selection listener. Add and single-shape edit open the frame, remove
 * goes through the director, and closing disposes the frame.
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
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.UpDownArea;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UIConstants;
import org.lanbenex.pelvadex.ui.UITools;
import org.lanbenex.pelvadex.ui.panel.ListArea;

public class ShapesArea extends ListArea<ScriptoriumShape> {

    private static final long serialVersionUID = 1L;
    private DrawingDirector director;
    private GenericSelectionModel<ScriptoriumShape> shapes;
    private ShapeFrame shapeFrame;
    private UpDownArea upDownArea;
    private String severalShapesString;

    public ShapesArea() {
        // All three buttons are shown by default.
        this(true, true, true);
    }

    public ShapesArea(final boolean showAddButton, final boolean showEditButton,
            final boolean showRemButton) {
        super(showAddButton, showEditButton, showRemButton);
        initLocale();
        upDownArea = new UpDownArea(this);
        UITools.addComponent(this, upDownArea, 0, 1, 1, 3,
                1, 100, 3,
                2);
    }

    private void initLocale() {
        MessageCatalog catalog = new MessageCatalog();
        // Labels follow the locale stored in Preferences, not the JVM default.
        String locale = Preferences.getInstance().getProperty("locale");
        catalog.loadCatalog(ShapesArea.class.getName(), locale);
        severalShapesString = catalog.translate("severalShapes");
    }

    public void setup(final DrawingDirector drawingDirector) {
        this.director = drawingDirector;
        shapes = director.getShapesModel();
        // From here on, the list shows the director's shape model.
        super.setup(shapes, null);
        EditionNodeRenderer renderer = new EditionNodeRenderer(
                OntologyInitialiser.NULL);
        Iterable<ScriptoriumPoint> points = drawingDirector.getPoints();
        renderer.setDrawingPoints(points);
        setCellRenderer(renderer);
        List<ShapeGUI> shapeGUIs = DefaultDrawingDirector.getShapeGUIs();
        // A frame from an earlier setup is disposed before it is replaced.
        if (shapeFrame != null) {
            shapeFrame.dispose();
        }
        shapeFrame = new ShapeFrame(shapeGUIs);
        // The director is notified of every selection change in the shape list.
        shapes.addSelectionListener(drawingDirector);
        upDownArea.setup(shapes);
    }

    private void openShapeFrame(final int index) {
        shapeFrame.setup(director, index);
    }

    @Override
    public void addAction() {
        // -1 is not a list position; it is passed to ShapeFrame.setup in place of an existing
        // shape's index.
        openShapeFrame(-1);
    }

    @Override
    public void remAction(int index, ScriptoriumShape shape) {
        // The index and shape arguments are ignored; every shape selected in the director is
        // removed.
        director.removeSelectedShapes();
    }

    private List<ScriptoriumShape> getSelectedShapes() {
        List<ScriptoriumShape> selectedShapes = director
                .getSelectedShapes();
        return selectedShapes;
    }

    @Override
    public void editAction(final int index, final ScriptoriumShape shape) {
        // Uses the director's selection rather than the clicked shape alone. Zero or several
        // selected shapes both bring up the several-shapes error dialog.
        List<ScriptoriumShape> selectedShapes = getSelectedShapes();
        int size = selectedShapes.size();
        if (size == 1) {
            openShapeFrame(index);
        } else {
            JOptionPane.showMessageDialog(
                    null,
                    severalShapesString,
                    UIConstants.getInstance().errorString,
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public boolean closing() {
        // shapeFrame is still null if setup was never called.
        if (shapeFrame != null) {
            shapeFrame.dispose();
        }
        return super.closing();
    }

    @Override
    public void valueChanged(final boolean notify) {
        // The up/down area is refreshed before the superclass handles the change.
        upDownArea.valueChanged();
        super.valueChanged(notify);
    }
}
