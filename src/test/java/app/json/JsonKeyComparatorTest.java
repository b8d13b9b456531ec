package app.json;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** The coupon lists' sort orders (J9) rest on this comparator: order 12 ascends, any other descends. */
public class JsonKeyComparatorTest {

    private static List<String> sorted(int order, String... dates) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (String date : dates) {
            list.add(date == null ? new JSONObject() : new JSONObject().put("useEtime", date));
        }
        Collections.sort(list, new JsonKeyComparator(order, 0, "useEtime"));
        List<String> out = new ArrayList<>();
        for (JSONObject json : list) {
            out.add(json.optString("useEtime", null));
        }
        return out;
    }

    @Test
    public void ascendsForOrder12AndDescendsOtherwise() throws Exception {
        assertEquals(Arrays.asList("2026/01/02", "2026/03/01", "2026/12/31"),
                sorted(12, "2026/03/01", "2026/12/31", "2026/01/02"));
        assertEquals(Arrays.asList("2026/12/31", "2026/03/01", "2026/01/02"),
                sorted(13, "2026/03/01", "2026/12/31", "2026/01/02"));
    }

    @Test
    public void missingKeyComparesEqual() throws Exception {
        assertEquals(0, new JsonKeyComparator(12, 0, "useEtime")
                .compare(new JSONObject(), new JSONObject().put("useEtime", "2026/01/01")));
    }
}
