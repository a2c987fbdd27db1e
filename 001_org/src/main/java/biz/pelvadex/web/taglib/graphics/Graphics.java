package biz.pelvadex.web.taglib.graphics;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.jsp.JspException;

import org.lanbenex.pelvadex.calendar.PelvadexCalendar;
import org.lanbenex.pelvadex.text.Format;
import org.springframework.web.servlet.tags.form.AbstractFormTag;
import org.springframework.web.servlet.tags.form.TagWriter;

/**
 * Grafico generato come elemento "svg" di html.
 * 
 */
public class Graphics extends AbstractFormTag {

    private static final long serialVersionUID = 1L;

    /**
     * Every SVG coordinate goes through this format, so its decimal separator must stay a dot, as
     * SVG number syntax requires. Values have three decimals.
     */
    private static final DecimalFormat VALUE_FORMAT = Format.newDecimalFormat(
            Locale.UK, "0.000");

    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd-MM-yyyy");

    private static final DateFormat HOUR_FORMAT = new SimpleDateFormat("HH:mm:ss");
    
    private GraphicsData data;

    /**
     * @param data i dati del grafico
     */
    public void setData(GraphicsData data) {
        this.data = data;
    }

    @Override
    @SuppressWarnings("boxing")
    protected int writeTagContent(TagWriter writer) throws JspException {
        int width = data.getWidth();
        int height = data.getHeight();
        int hMargin = data.getHMargin();
        int vMargin = data.getVMargin();
        Date startDate = data.getStartDate();
        int period = data.getPeriod();
        int textSize = data.getTextSize();
        // Empty graphics are skipped. Every graphic is drawn with the shared start date and
        // period.
        for (GraphicData graphicData : data.getGraphics()) {
            if (!graphicData.isEmpty()) {
                printGraphic(writer, width, height,
                        hMargin, vMargin, textSize,
                        startDate, period, graphicData);
            }
        }
        // 0 is SKIP_BODY, so the tag body is never evaluated.
        return 0;
    }

    /**
     * Rappresentazione del grafico come elemento "div" contenente l'elemento "svg".
     * 
     * @param writer scrittore html
     * @param width larghezza
     * @param height altezza
     * @param hMargin margine orizzontale
     * @param vMargin margine verticale
     * @param startDate data iniziale
     * @param period periodo (in minuti)
     * @param graphicData dati del grafico
     * @throws JspException in caso di errori
     */
    private static void printGraphic(TagWriter writer, int width, int height,
            int hMargin, int vMargin, int textSize, Date startDate, int period,
            GraphicData graphicData) throws JspException {
        writer.startTag("div");
        writer.writeAttribute("class", "svggraphic");
        writer.startTag("h3");
        String nome = graphicData.getNome();
        writer.appendValue(nome);
        String um = graphicData.getUM();
        if (um != null && !um.isEmpty()) {
            writer.appendValue(" ");
            writer.appendValue(um);
        }
        writer.endTag();
        writer.startTag("svg");
        // The id is built from the name, so graphic names must differ within a page for ids to
        // stay unique.
        writer.writeAttribute("id", "grafico-" + nome);
        // The drawing area is width by height plus margins: hMargin on each side, vMargin below
        // for the time labels, and 0.2 vMargin above.
        writer.writeAttribute("width", String.valueOf(width + 2 * hMargin));
        writer.writeAttribute("height", String.valueOf(height + 1.2
                * vMargin));
        writer.writeAttribute("viewBox", -hMargin + "," + -vMargin + ","
                + (width + 2 * hMargin) + "," + (height + 1.2 * vMargin));
        writer.writeAttribute("preserveAspectRatio", "none");
        // The flip makes y grow upward, so minValue sits at the bottom. printText flips text back.
        writer.writeAttribute("transform", "scale(1,-1)");
        double minValue = graphicData.getMinValue();
        double maxValue = graphicData.getMaxValue();
        // The minimum is lowered by 10% of the range and floored. A minimum within 1e-5 of zero is
        // not lowered before flooring. Example: 5 to 25 gives delta 2 and a minimum of 3.
        double delta = (maxValue - minValue) * 0.1;
        minValue = Math.floor(minValue
                - (Math.abs(minValue) > 1.0E-5 ? delta : 0.0));
        {
            // The maximum gets 1% headroom and is rounded up to a multiple of its power of ten: 25
            // becomes 30 and 100 becomes 110. It must be positive; zero or less makes the result
            // NaN.
            double log = Math.floor(Math.log10(maxValue / 1.01));
            double d = Math.pow(10.0, log);
            maxValue = Math.ceil(maxValue / d * 1.01) * d;
        }
        // These are minutes from the first to the last point: period 15 with 97 points gives 1440.
        int time = period * (graphicData.getLength() - 1);
        printPane(writer, width, height, hMargin, vMargin, textSize, minValue, maxValue,
                startDate, time);
        printCurves(writer, width, height, minValue, maxValue, graphicData);
        writer.endTag();
        writer.endTag();
    }

    /**
     * Rappresentazione grafica del riquadro del grafico (incluse le linee per i valori)
     * 
     * @param writer scrittore html
     * @param width larghezza
     * @param height altezza
     * @param hMargin margine orizzontale
     * @param vMargin margine verticale
     * @param minValue valore minimo
     * @param maxValue valore massimo
     * @param startDate data iniziale
     * @param time differenza di tempo tra prima e ultima misura (in minuti)
     * @throws JspException in caso di errori
     */
    private static void printPane(TagWriter writer, int width, int height,
            int hMargin, int vMargin, int textSize, double minValue, double maxValue,
            Date startDate, int time) throws JspException {
        printLine(writer, 0, 0, width, 0, "black");
        printLine(writer, 0, 0, 0, height, "black");
        printLine(writer, width, 0, width, height, "black");
        printLine(writer, 0, height, width, height, "black");
        // Eleven grid lines split the time span into tenths, each labelled with its date and hour.
        for (int i = 0; i <= 10; i++) {
            printLine(writer, i * width / 10, 0, i * width / 10, height, "gray");
            PelvadexCalendar calendar = new PelvadexCalendar(startDate);
            // Minutes become seconds, and multiplying before dividing by 10 keeps precision: 1440
            // minutes at i = 1 gives 8640 seconds. The product is an int, so spans beyond about
            // 3.5 million minutes overflow.
            calendar.addSecondi(60 * time * i / 10);
            Date date = calendar.getDate();
            // data da cui si parte (asse orizzontale)
            String label;
            synchronized (DATE_FORMAT) {
                label = DATE_FORMAT.format(date);
            }
            printText(writer, i * width / 10, -4 * vMargin / 10,
                    label, "middle", textSize, "#125", "xlabel-date-" + i);
            synchronized (HOUR_FORMAT) {
                label = HOUR_FORMAT.format(date);
            }
            // ora da cui si parte (asse orizzontale)
            printText(writer, i * width / 10, -7 * vMargin / 10,
                    label, "middle", textSize, "#125", "xlabel-hour-" + i);
        }

        // Labels show three decimals below 1000 and grouped whole numbers from 1000 up.
        String pattern = Math.max(Math.abs(minValue), Math.abs(maxValue)) < 1000.0 ? "#0.000"
                : "#,##0";
        DecimalFormat labelFormat = new DecimalFormat(pattern);

        for (int i = 0; i <= 10; i++) {
            // Horizontal lines match the eleven value labels, from minValue at the bottom to
            // maxValue at the top. Labels end a tenth of hMargin left of the axis.
            printLine(writer, 0, i * height / 10, width, i * height / 10, "gray");
            String yValue = labelFormat
                    .format(minValue + i * (maxValue - minValue) / 10.0);
            // grandezza del valore (asse verticale)
            printText(writer, -hMargin / 10, i * height / 10, yValue,
                    "end", textSize, "#125", "ylabel-" + i);
        }
    }

    /**
     * Stampa le curve da rappresentare
     * 
     * @param writer scrittore html
     * @param width larghezza
     * @param height altezza
     * @param minValue valore minimo
     * @param maxValue valore massimo
     * @param graphicData dati del grafico contenenti le curve
     * @throws JspException in caso di errori
     */
    private static void printCurves(TagWriter writer, int width, int height,
            double minValue, double maxValue, GraphicData graphicData) throws JspException {
        for (Curve curve : graphicData.getCurves()) {
            Graphics.printCurve(writer, width, height, curve, minValue, maxValue,
                    graphicData);
        }
    }

    /**
     * Rappresentazione delle curve tramite "path" di html.
     * @param writer scrittore html
     * @param width larghezza
     * @param height altezza
     * @param curve curva da rappresentare
     * @param minValue valore minimo
     * @param maxValue valore massimo
     * @param graphicData dati del grafico contenente la curva
     * @throws JspException in caso di errori
     */
    private static void printCurve(TagWriter writer, int width, int height,
            Curve curve, double minValue, double maxValue,
            GraphicData graphicData) throws JspException {
        int length = graphicData.getLength();
        ColorsPalette colorsPalette = graphicData.getColorsPalette();
        StringBuilder path = new StringBuilder();
        int index = 0;
        Iterator<Number> iterator = curve.iterator();
        // The first point is a move to x = 0, and the rest are straight lines. x is the point
        // index scaled by the graph length, and y is the value scaled to the height.
        if (iterator.hasNext()) {
            double value = iterator.next().doubleValue();
            path.append("M0,");
            path.append(formatValue(value, height, minValue, maxValue));
            while (iterator.hasNext()) {
                index++;
                path.append(" L");
                path.append(Graphics.formatIndex(index, width, length));
                path.append(",");
                value = iterator.next().doubleValue();
                path.append(Graphics.formatValue(value, height, minValue,
                        maxValue));
            }
        }
        // Each curve takes the next palette color, so colors follow the order in which curves were
        // added.
        String color = colorsPalette.getNextColor();
        writer.startTag("path");
        writer.writeAttribute("d", path.toString());
        writer.writeAttribute("stroke", color);
        writer.writeAttribute("stroke-width", String.valueOf(1));
        writer.writeAttribute("fill", "none");
        writer.endTag();

    }
    
    private static String formatIndex(double x, double width, double length) {
        // Dividing the index by length - 1 spreads the points across the width: index 5 of 11 on
        // width 500 gives 250.
        synchronized (VALUE_FORMAT) {
            return VALUE_FORMAT.format((x * width) / (length - 1.0));
        }
    }

    private static String formatValue(double value, double height,
            double minValue, double maxValue) {
        // This maps minValue to 0 and maxValue to height linearly: with range 3 to 30 and height
        // 270, value 12 maps to 90.
        synchronized (VALUE_FORMAT) {
            return VALUE_FORMAT.format((value - minValue) * height
                    / (maxValue - minValue));
        }
    }
    
    /**
     * Stampa una linea specificando il colore di base
     * 
     * @param writer scrittore html
     * @param x1 ascissa del primo punto
     * @param y1 ordinata del primo punto
     * @param x2 ascissa del secondo punto
     * @param y2 ordinata del secondo punto
     * @param color colore della linea
     * @throws JspException in caso di errori
     */
    private static void printLine(TagWriter writer, int x1, int y1, int x2,
            int y2, String color) throws JspException {
        writer.startTag("line");
        writer.writeAttribute("x1", String.valueOf(x1));
        writer.writeAttribute("y1", String.valueOf(y1));
        writer.writeAttribute("x2", String.valueOf(x2));
        writer.writeAttribute("y2", String.valueOf(y2));
        writer.writeAttribute("stroke", color);
        writer.writeAttribute("stroke-width", String.valueOf(1));
        writer.endTag();
    }

    /**
     * Stampa di un testo tramite "text" di html
     * 
     * @param writer scrittore html
     * @param x ascissa
     * @param y ordinata
     * @param text il testo
     * @param anchor orientamento del testo
     * @param textSize grandezza testo
     * @param color colore del testo
     * @throws JspException in caso di errori
     */
    private static void printText(TagWriter writer, int x, int y,
            String text, String anchor, int textSize, String color, String id) throws JspException {
        writer.startTag("text");
        writer.writeAttribute("x", String.valueOf(x));
        // y is negated and the text is flipped again, so inside the flipped svg the text lands at
        // y and reads upright.
        writer.writeAttribute("y", String.valueOf(-y));
        writer.writeAttribute("text-anchor", anchor);
        writer.writeAttribute("dominant-baseline", "middle");
        writer.writeAttribute("font-size", String.valueOf(textSize));
        writer.writeAttribute("transform", "scale(1,-1)");
        writer.writeAttribute("fill", color);
        writer.writeAttribute("id", id);
        writer.appendValue(text);
        writer.endTag();
    }

}
