/*
 * Stores evenly spaced numeric samples, each period minutes apart from startDate, and answers
 * size, minimum and maximum queries over them. deriveCurve resamples them onto a coarser grid. It
 * pads with zeros for aggregated slots before the curve starts, skips samples before the requested
 * date, then averages each full group of aggregation samples. The result has at most length
 * values, and its period is multiplied by aggregation.
 */
package biz.pelvadex.web.taglib.graphics;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.lanbenex.pelvadex.calendar.PelvadexCalendar;

/**
 * Imlpementazione base per l'interfaccia <i>Curve</i>
 * 
 */
public class BasicCurve implements Curve {

    /**
     * The list passed to the constructor is kept as is, so add appends to the caller's list.
     */
    List<Number> values;

    private final Date startDate;

    private final int period;

    private final String name;

    /**
     * @param name nome della curva
     * @param values valori della curva
     * @param startDate data iniziale
     * @param period periodo (in minuti)
     */
    public BasicCurve(String name, final List<Number> values, Date startDate, int period) {
        this.name = name;
        this.values = values;
        this.startDate = startDate;
        this.period = period;
    }

    @Deprecated
    public void add(double value) {
        values.add(Double.valueOf(value));
    }

    @Override
    public Iterator<Number> iterator() {
        return values.iterator();
    }

    @Override
    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public double getMinValue() {
        // An empty curve yields Double.MAX_VALUE here; getMaxValue likewise yields
        // -Double.MAX_VALUE.
        double minValue = Double.MAX_VALUE;
        for (Number v : values) {
            minValue = Math.min(minValue, v.doubleValue());
        }
        return minValue;
    }

    @Override
    public double getMaxValue() {
        double maxValue = -Double.MAX_VALUE;
        for (Number v : values) {
            maxValue = Math.max(maxValue, v.doubleValue());
        }
        return maxValue;
    }

    @Override
    public BasicCurve deriveCurve(Date startDate0, int aggregation, int length) {
        BasicCurve curve;
        if (!values.isEmpty()) {
            List<Number> newValues = new ArrayList<>();
            PelvadexCalendar calendar = new PelvadexCalendar(startDate0);
            Date currDate;
            // riempie con zeri i periodi precedenti l'inizio della curva
            while ((currDate = calendar.getDate()).before(startDate)
                    && newValues.size() < length) {
                newValues.add(0.0);
                // Each zero stands for one aggregated slot, so the date advances by aggregation
                // times period minutes.
                calendar.addMinuti(aggregation * period);
            }

            // salta i valori precedenti la data richiesta
            calendar.setDate(startDate);
            int index = 0;
            // Counts whole periods from startDate until reaching startDate0; index ends at the
            // first sample kept.
            while ((currDate = calendar.getDate()).before(startDate0)) {
                calendar.addMinuti(period);
                index++;
            }

            int count = 0;
            double sum = 0.0;
            double n = aggregation;
            for (int i = index; i < values.size(); i++) {
                Number value = values.get(i);
                count++;
                // Dividing each sample by aggregation makes the group sum its mean; for example,
                // with aggregation 4, samples 1, 2, 3, 4 give 2.5. A trailing group shorter than
                // aggregation is never added.
                sum += value.doubleValue() / n;
                if (count % aggregation == 0) {
                    if (newValues.size() >= length) {
                        break;
                    }
                    newValues.add(sum);
                    sum = 0.0;

                }
            }

            curve = new BasicCurve(name, newValues, startDate0,
                    period * aggregation);
        } else {
            // With no samples, the curve itself is returned unchanged.
            curve = this;
        }
        return curve;

    }

    @Override
    public Date getStartDate() {
        return startDate;
    }

    @Override
    public int getPeriod() {
        return period;
    }

    @Override
    public String getName() {
        return name;
    }

}
