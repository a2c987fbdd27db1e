package org.lanbenex.pelvadex.scriptorium.gui;

import junit.framework.TestCase;

/**
 * This class provides tests for the ScriptoriumStub class.
 */
public class ScriptoriumStubTest
extends TestCase
{
    private ScriptoriumStub stub;

    /**
     * Prepares fixtures for subsequent tests.
     */
    @Override
    protected void setUp()
    {
        // With no arguments the stub falls back to its default code base.
        String[] args = new String[0];
        this.stub = new ScriptoriumStub(new IDE(), args);
        assertNotNull(this.stub);
    }

    /**
     * Tests getCodeBase() method.
     */
    public void testGetCodeBase()
    {
        assertEquals("file", this.stub.getCodeBase().getProtocol());
        // By default the code base is the working directory as a file URL, with a trailing slash
        // added.
        assertEquals(System.getProperty("user.dir")+"/", 
            this.stub.getCodeBase().getPath() );
    }

    /**
     * Tests getCodeBase() when some parameters are passed from
     * command line.
     */
    public void testGetCodeBaseFromCommandLineArguments()
    {
        // A path= argument replaces the working directory, and the path is returned exactly as
        // given, with no slash appended.
        String[] args = {"path=/my/path"};
        ScriptoriumStub new_stub = new ScriptoriumStub(new IDE(), args);
        assertEquals("file", new_stub.getCodeBase().getProtocol());
        assertEquals("/my/path", 
                     new_stub.getCodeBase().getPath());
    }
}
