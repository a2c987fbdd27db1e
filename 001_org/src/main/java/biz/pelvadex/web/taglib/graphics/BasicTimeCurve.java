package biz.pelvadex.web.taglib.graphics;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Curva costituita da valori con una data (appartenenti da una stringa di
 * date).
 * 
 */
public class BasicTimeCurve extends BasicCurve {

    /**
     * Costruttore a partire dalle informazioni di base della curva
     * 
     * @param name nome della curva
     * @param values valori in coppia tempo-valore
     * @param startDate data iniziale
     * @param period periodo (in minuti)
     */
    public BasicTimeCurve(String name, List<TimeValue> values, Date startDate,
            int period) {
        // extractValues is static because it runs before the superclass is built.
        super(name, extractValues(values, startDate, period), startDate, period);
    }

    /**
     * Estrae i valori dalla coppia tempo-valore
     * 
     * @param values valori da convertire
     * @param startDate data iniziale
     * @param period periodo (in minuti)
     * @return i numeri corrispondenti ai valori
     */
    private static List<Number> extractValues(List<TimeValue> values,
            Date startDate, int period) {
        // Samples, given in time order, are averaged into consecutive buckets of period minutes
        // starting at startDate. Samples before startDate join the first bucket. Example with
        // period 15: values 1, 3, 8 at 0, 5 and 20 minutes give 2.0 and 8.0.
        List<Number> numbers = new ArrayList<>();
        long startTime = startDate.getTime();
        long endTime = startTime + period * 60L * 1000L;
        double totale = 0.0;
        int number = 0;
        Iterator<TimeValue> iterator = values.iterator();
        if (iterator.hasNext()) {
            TimeValue timeValue = iterator.next();
            long curr = timeValue.getTime().getTime();
            while (true) {
                if (curr < endTime) {
                    totale += timeValue.getValue().doubleValue();
                    number++;
                    if (iterator.hasNext()) {
                        timeValue = iterator.next();
                        curr = timeValue.getTime().getTime();
                    } else {
                        numbers.add(Double.valueOf(totale / number));
                        break;
                    }
                } else {
                    // A bucket with no samples adds 0/0, which is NaN. Empty input gives an empty
                    // list.
                    numbers.add(Double.valueOf(totale / number));
                    endTime += period * 60L * 1000L;
                    totale = 0.0;
                    number = 0;
                }
            }
        }
        return numbers;
    }
}
