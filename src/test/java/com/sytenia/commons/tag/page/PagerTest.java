/*
 * Drives Pager and Paginator through the same page turns and checks that the current page and
 * start row never go past the first or last page.
 */
package com.sytenia.commons.tag.page;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PagerTest {

    @Test
    public void pagerTurnsPagesWithinBounds() {
        // Page 2 of size 10 starts at row (2-1)*10 = 10, and 35 records round up to 4 pages.
        Pager pager = new Pager(2, 10, 35);
        assertEquals(10, pager.getStartRow());
        assertEquals(4, pager.getTotalPage());
        pager.next();
        assertEquals(20, pager.getStartRow());
        pager.last();
        // next on the last page stays on 4 with start row 30; previous on the first page stays on
        // 1 with start row 0.
        pager.next();
        assertEquals(4, pager.getCurrentPage());
        assertEquals(30, pager.getStartRow());
        pager.previous();
        assertEquals(3, pager.getCurrentPage());
        pager.first();
        pager.previous();
        assertEquals(1, pager.getCurrentPage());
        assertEquals(0, pager.getStartRow());
        // refresh(9) clamps the requested page to the last page, 4, and lowering the total to 5
        // leaves a single page.
        pager.refresh(9);
        assertEquals(4, pager.getCurrentPage());
        pager.setTotalRecord(5);
        assertEquals(1, pager.getTotalPage());
    }

    @Test
    public void paginatorTurnsPagesWithinBounds() {
        // 40 records divide evenly into 4 pages, which covers the case without a remainder.
        Paginator paginator = new Paginator(2, 10, 40);
        assertEquals(10, paginator.getStartRow());
        assertEquals(4, paginator.getTotalPage());
        paginator.next();
        assertEquals(20, paginator.getStartRow());
        paginator.last();
        paginator.next();
        assertEquals(4, paginator.getCurrentPage());
        assertEquals(30, paginator.getStartRow());
        paginator.previous();
        assertEquals(3, paginator.getCurrentPage());
        paginator.first();
        paginator.previous();
        assertEquals(1, paginator.getCurrentPage());
        assertEquals(0, paginator.getStartRow());
        paginator.refresh(9);
        assertEquals(4, paginator.getCurrentPage());
        paginator.setTotalRecord(5);
        assertEquals(1, paginator.getTotalPage());
    }
}
