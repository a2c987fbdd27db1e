/*
 * Tests the graphics taglib. A curve is a run of values starting at a date and spaced by a period
 * in minutes. GraphicData groups curves that must agree on start date and period and be at least
 * as long as the first one; GraphicsData groups graphics that must agree with each other. The
 * Graphics tag renders the whole set as SVG in a page. Other tests cover averaging timed samples
 * into fixed buckets and deriving coarser curves by padding, skipping and averaging.
 */
package biz.pelvadex.web.taglib.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.StaticWebApplicationContext;

public class GraphicsTest {

    /**
     * Milliseconds in a minute; curve periods in these tests are counted in minutes.
     */
    private static final long MINUTE = 60L * 1000L;

    private static final Date START = new Date(1600000000000L);

    /**
     * Negative minutes give dates before START.
     */
    private static Date at(int minutes) {
        return new Date(START.getTime() + minutes * MINUTE);
    }

    /**
     * Copied into an ArrayList, so the list can be changed.
     */
    private static List<Number> values(Number... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    /**
     * Collects a curve's values in iteration order.
     */
    private static List<Number> list(Curve curve) {
        List<Number> list = new ArrayList<>();
        curve.forEach(list::add);
        return list;
    }

    private static int count(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    @Test
    public void tagWritesOneSvgPerGraphicAndOnePathPerCurve() throws Exception {
        String[] colors = {"red", "blue", "green"};
        // A one-element array lets the lambda advance a counter, so the palette hands out red,
        // blue, green and then starts over.
        int[] next = {0};
        ColorsPalette palette = () -> colors[next[0]++ % colors.length];
        GraphicData temperature = new GraphicData("temperatura", palette, "C");
        temperature.add(new BasicCurve("interna", values(3, 12, 30), START, 15));
        temperature.add(new BasicCurve("esterna", values(5, 6, 7, 8), START, 15));
        GraphicData pressure = new GraphicData("pressione", palette, null);
        pressure.add(new BasicCurve("aria", values(1000, 1010, 990), START, 15));
        // The 500 and 270 are the drawing width and height. The path below spreads three points
        // across 500 pixels at 0, 250 and 500, and uses 270 / 40 = 6.75 pixels per unit: 3 gives
        // 20.25, 12 gives 81, 30 gives 202.5.
        GraphicsData data = new GraphicsData("misure", 500, 270, 50, 30);
        data.add(temperature);
        data.add(pressure);
        data.add(new GraphicData("vuoto", palette, null));

        // Registers an empty, refreshed Spring context as the root web application context of the
        // servlet context the mock page uses.
        MockServletContext servletContext = new MockServletContext();
        StaticWebApplicationContext context = new StaticWebApplicationContext();
        context.setServletContext(servletContext);
        context.refresh();
        servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
        MockPageContext page = new MockPageContext(servletContext);
        Graphics tag = new Graphics();
        tag.setPageContext(page);
        tag.setData(data);
        tag.doStartTag();
        tag.doEndTag();
        // The page writer buffers its output, so it is flushed before the response content is
        // read.
        page.getOut().flush();
        String html = ((MockHttpServletResponse) page.getResponse()).getContentAsString();

        // The "vuoto" graphic has no curves and is expected to produce no svg. The two remaining
        // graphics hold three curves, giving three paths.
        assertEquals(2, count(html, "<svg "));
        assertEquals(3, count(html, "<path "));
        assertTrue(html, html.contains("<h3>temperatura C</h3>"));
        assertTrue(html, html.contains("id=\"grafico-pressione\""));
        // zero is shown and 30 is rounded up to 40: 3, 12, 30 are drawn over 0..40, across 500 pixels
        assertTrue(html, html.contains("d=\"M0,20.250 L250.000,81.000 L500.000,202.500\" stroke=\"red\""));
        // The third curve is expected in green, the third colour the palette hands out.
        assertTrue(html, html.contains("stroke=\"green\""));
    }

    @Test
    public void timeCurveAveragesItsSamplesIntoBuckets() {
        // With 15-minute buckets from START: 1 and 3 average to 2; 8 alone lies in minutes 15 to
        // 30; nothing lies in minutes 30 to 45, giving NaN; 4 lies in minutes 45 to 60. That makes
        // four values.
        List<TimeValue> samples = Arrays.asList(new TimeValue(at(-5), 2), new TimeValue(at(0), 1),
                new TimeValue(at(5), 3), new TimeValue(at(20), 8), new TimeValue(at(50), 4));
        BasicTimeCurve curve = new BasicTimeCurve("t", samples, START, 15);
        List<Number> averages = list(curve);
        assertEquals(4, averages.size());
        assertEquals(2.0, averages.get(0).doubleValue(), 1e-9);
        assertEquals(8.0, averages.get(1).doubleValue(), 1e-9);
        assertTrue(Double.isNaN(averages.get(2).doubleValue()));
        assertEquals(4.0, averages.get(3).doubleValue(), 1e-9);
    }

    @Test
    public void derivedCurvePadsSkipsAndAggregates() {
        // Seven values from minute 30 in 15-minute steps. Averaging in pairs leaves 14 unpaired,
        // and the expected list shows that an incomplete last group is left out.
        BasicCurve curve = new BasicCurve("c", values(2, 4, 6, 8, 10, 12, 14), at(30), 15);
        // starts two aggregated periods (60 minutes) before the curve: two zeros, then means of 2
        assertEquals(Arrays.asList(0.0, 0.0, 3.0, 7.0, 11.0), list(curve.deriveCurve(at(-30), 2, 10)));
        // Starting at minute 60 skips the first two values (minutes 30 and 45). Groups of three
        // then give (6 + 8 + 10) / 3 = 8; 12 and 14 form no full group. The new period is 3 × 15 =
        // 45.
        Curve later = curve.deriveCurve(at(60), 3, 10);
        assertEquals(Arrays.asList(8.0), list(later));
        assertEquals(45, later.getPeriod());
        assertEquals(at(60), later.getStartDate());
        // The third argument caps the length, so only the two padding zeros and the first mean 3
        // remain.
        assertEquals(Arrays.asList(0.0, 0.0, 3.0), list(curve.deriveCurve(at(-30), 2, 3)));
        BasicCurve empty = new BasicCurve("e", values(), START, 15);
        // An empty curve is returned itself, not derived.
        assertSame(empty, empty.deriveCurve(at(0), 2, 3));
    }

    @Test
    public void curvesAndGraphicsMustShareStartPeriodAndLength() throws Exception {
        ColorsPalette palette = () -> "black";
        GraphicData graphic = new GraphicData("g", palette, null, false);
        // The first curve fixes length 3, start START and period 15. The three curves added next
        // each break one of these and are refused.
        graphic.add(new BasicCurve("a", values(5, 25, 10), START, 15));
        assertThrows(InvalidSizeException.class,
                () -> graphic.add(new BasicCurve("b", values(1, 2), START, 15)));
        assertThrows(InvalidStartDateException.class,
                () -> graphic.add(new BasicCurve("b", values(1, 2, 3), at(15), 15)));
        assertThrows(InvalidPeriodException.class,
                () -> graphic.add(new BasicCurve("b", values(1, 2, 3), START, 30)));
        // A longer curve is accepted, and the graphic's length stays at the 3 set by the first
        // curve.
        graphic.add(new BasicCurve("b", values(1, 2, 3, 4), START, 15));
        assertEquals(2, graphic.getCurves().size());
        assertEquals(3, graphic.getLength());
        // Minimum and maximum are taken across all curves: 1 from the second and 25 from the
        // first.
        assertEquals(1.0, graphic.getMinValue(), 0.0);
        assertEquals(25.0, graphic.getMaxValue(), 0.0);

        GraphicsData data = new GraphicsData("d", 100, 100, 10, 10);
        data.add(graphic);
        GraphicData other = new GraphicData("h", palette, null);
        other.add(new BasicCurve("c", values(1, 2, 3), START, 30));
        // A graphic whose period differs from the one already held is refused and not added.
        assertThrows(InvalidPeriodException.class, () -> data.add(other));
        assertEquals(1, data.getGraphics().size());
    }
}
