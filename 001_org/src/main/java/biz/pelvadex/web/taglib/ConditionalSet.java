package biz.pelvadex.web.taglib;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * Imposta una variabile di pagina a seconda del risultato di un test
 * 
 */
public class ConditionalSet extends SimpleTagSupport {

    private String var;

    private boolean test;

    private String trueValue;

    private String falseValue;

    /**
     * @param var - il nome della variabile di pagina
     */
    public void setVar(String var) {
        this.var = var;
    }

    /**
     * @param test - il test di valore booleano
     */
    public void setTest(boolean test) {
        this.test = test;
    }

    /**
     * @param trueValue - il valore da impostare in caso di test "true"
     */
    public void setTrueValue(String trueValue) {
        this.trueValue = trueValue;
    }

    /**
     * @param falseValue - il valore da impostare in caso di test "false"
     */
    public void setFalseValue(String falseValue) {
        this.falseValue = falseValue;
    }

    @Override
    public void doTag() {
        JspContext context = getJspContext();
        // The variable is set in page scope only. An unset test counts as false. If the chosen
        // value is null, the attribute is removed instead of set.
        context.setAttribute(var, test ? trueValue : falseValue);
    }
}
