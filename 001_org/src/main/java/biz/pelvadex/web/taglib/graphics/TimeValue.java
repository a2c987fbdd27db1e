package biz.pelvadex.web.taglib.graphics;

import java.util.Date;

/**
 * Coppia tempo-valore: un valore misurato in un istante
 * 
 */
public class TimeValue {

    private final Date time;

    private final Number value;

    /**
     * @param time istante della misura
     * @param value valore misurato
     */
    public TimeValue(Date time, Number value) {
        this.time = time;
        this.value = value;
    }

    /**
     * @return istante della misura
     */
    public Date getTime() {
        return time;
    }

    /**
     * @return valore misurato
     */
    public Number getValue() {
        return value;
    }

}
