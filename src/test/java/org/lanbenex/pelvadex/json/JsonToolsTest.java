/*
 * Checks that JsonTools.toJson writes a map in insertion order, with strings quoted, numbers and
 * lists as JSON values, and the entry with a null value left out.
 */
package org.lanbenex.pelvadex.json;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class JsonToolsTest {

    @Test
    public void aMessageMapBecomesJson() {
	Map<String, Object> message = new LinkedHashMap<>();
	message.put("esito", "ok");
	message.put("righe", 2);
	message.put("nomi", Arrays.asList("a", "b"));
	message.put("nullo", null);
	assertEquals("{\"esito\":\"ok\",\"righe\":2,\"nomi\":[\"a\",\"b\"]}", JsonTools.toJson(message));
    }
}
