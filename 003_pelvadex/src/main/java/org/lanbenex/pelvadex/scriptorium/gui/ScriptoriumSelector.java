/*
 * Exposes one selected item; ScriptoriumListArea returns null when nothing is selected.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

public interface ScriptoriumSelector<T>
{
    public T getSelectedItem();
}
