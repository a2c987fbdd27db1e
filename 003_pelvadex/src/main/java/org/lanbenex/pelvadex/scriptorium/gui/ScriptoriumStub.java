package org.lanbenex.pelvadex.scriptorium.gui;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Gives the Scriptorium its code base, the folder that the greeting, the style sheets, the
 * ontologies and the icons are read from: the working directory, or the folder passed on the
 * command line as <code>path=...</code>.
 */
public class ScriptoriumStub
{
    private static final String PATH_ARGUMENT = "path=";

    private URL codeBase;

    /**
     * @param scriptorium the editor this stub serves.
     * @param args the command line arguments; a <code>path=</code> argument is taken as it is,
     * so a folder should end with "/".
     */
    public ScriptoriumStub(IDE scriptorium, String[] args)
    {
        String path = System.getProperty("user.dir") + "/";
        for (String arg : args)
        {
            if (arg.startsWith(PATH_ARGUMENT))
            {
                path = arg.substring(PATH_ARGUMENT.length());
            }
        }
        try
        {
            this.codeBase = new URL("file", "", path);
        }
        catch (MalformedURLException exc)
        {
            throw new IllegalArgumentException(exc);
        }
    }

    public URL getCodeBase()
    {
        return this.codeBase;
    }
}
