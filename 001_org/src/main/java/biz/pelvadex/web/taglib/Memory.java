package biz.pelvadex.web.taglib;

import java.util.logging.Logger;

import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.lanbenex.pelvadex.tools.MemoryTools;

/**
 * Tag di produzione di informazioni sullo stato delle memoria
 * 
 */
public class Memory extends SimpleTagSupport {

    @Override
    public void doTag() {
        // This writes only to the "memory" logger and adds nothing to the page.
        Logger log = Logger.getLogger("memory");
        MemoryTools.logMemory(log, "memory");
    }
}
