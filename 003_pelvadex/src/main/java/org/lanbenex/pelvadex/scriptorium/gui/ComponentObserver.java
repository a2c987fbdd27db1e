/*
 * Single callback that receives a selected edition component of any type parameter.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;

public interface ComponentObserver {

    void selectComponent(EditionComponent<?> eComponent);

}
