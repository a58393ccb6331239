/*
 * Checks the JSON helpers against exact expected strings: beans, lists and key/value arrays are
 * written to text, and a small object is read back into a bean. The expected text fixes key order,
 * date pattern, null handling and escaping.
 */
package com.sytenia.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class JsonUtilsTest {

    public static class Order {
        private String name;
        private Date created;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Date getCreated() {
            return created;
        }

        public void setCreated(Date created) {
            this.created = created;
        }
    }

    @Test
    public void writesBeansAndListsWithFormattedDates() throws Exception {
        // Parsed with the same pattern the expected JSON shows, so this also pins the helper's
        // date format.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-10 08:30:05");
        Order order = new Order();
        order.setName("book");
        order.setCreated(date);
        assertEquals("{\"created\":\"2026-12-10 08:30:05\",\"name\":\"book\"}", JsonUtils.json(order));
        // The empty bean shows the expected null handling: a null date is written as null, but a
        // null name is written as an empty string.
        assertEquals("[{\"created\":\"2026-12-10 08:30:05\",\"name\":\"book\"},{\"created\":null,\"name\":\"\"}]",
                JsonUtils.json(Arrays.asList(order, new Order())));
        assertEquals("[\"2026-12-10 08:30:05\"]", JsonUtils.json(Arrays.asList(date)));
    }

    @Test
    public void writesKeysAndValuesAndReadsBean() {
        assertEquals("{\"id\":7,\"name\":\"book\"}", JsonUtils.json(new String[]{"id", "name"}, new Object[]{7, "book"}));
        // The quote in the key and the backslash and newline in the value must come out escaped,
        // and the null value must come out as a bare null.
        assertEquals("{\"say \\\"hi\\\"\":\"a\\\\b\\n\",\"none\":null}",
                JsonUtils.json(new String[]{"say \"hi\"", "none"}, new Object[]{"a\\b\n", null}));
        // A null key array yields null, not an empty object.
        assertNull(JsonUtils.json(null, new Object[0]));
        assertEquals("book", ((Order) JsonUtils.toBean("{\"name\":\"book\"}", Order.class)).getName());
    }
}
