/*
 * Swing action that runs the MTeX export, either over edition files the user picks or over the
 * edition open in the director, and reports any failure in an error dialog. setDirector must be
 * called before the action fires.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JOptionPane;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;

public class MTeXExportManager implements ScriptoriumExportManager
{
    private ScriptoriumDirector director;

    public void setDirector ( ScriptoriumDirector director )
    {
        this.director = director;
    }

    /**
     * With no open edition, the user chooses the source files and the export target, and all files
     * go through one processor. With an open edition, the output is written next to its file with
     * a .tex extension.
     */
    public void actionPerformed ( ActionEvent e )
    {
        try
        {
            MTeXExportProcessor processor = new MTeXExportProcessor ();
            Edition edition = director.getEdition ();
            EditionManager manager = EditionManager.getInstance ();
            if ( edition == null) //export from files
            {
                File[] files =
                    manager.chooseEditionFiles ();
                File exportFile = manager.chooseExportFile ();
                processor.startProcess ( exportFile );
                manager.processFiles ( files, processor, false );
                processor.endProcess ();
            }
            else //export from director
            {
                File editionFile = edition.getFile ();
                // An edition that has never been saved has no file, so no output path can be
                // derived and only a message is shown.
                if ( editionFile == null )
                {
                    String message =
                        "impossibile exportare un documento non registrato";
                    JOptionPane.showMessageDialog ( null, message, "error", JOptionPane.ERROR_MESSAGE );
                }
                else
                {
                    File exportFile = manager.forceTexExtension ( editionFile );
                    processor.startProcess ( exportFile );
                    processor.processEdition ( edition );
                    processor.endProcess ();
                }
            }
        }
        catch ( Exception exc )
        {
            // Any exception from choosing, processing or writing ends the export and is shown with
            // its message.
            String message = exc.getMessage ();
            JOptionPane.showMessageDialog ( null, message, "error", JOptionPane.ERROR_MESSAGE );
        }
    }
}
