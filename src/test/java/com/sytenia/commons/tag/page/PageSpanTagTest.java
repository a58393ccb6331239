/*
 * Renders the pager tags the way a JSP container would and compares the HTML they write. The plain
 * pager writes first, previous, page, next and last links. The admin pager writes a record message
 * and list items, and the topic pager also groups pages in tens. Cases cover query-string and
 * PAGENUM href forms, links at the first and last page, and input that produces no output.
 */
package com.sytenia.commons.tag.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.servlet.jsp.tagext.TagSupport;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class PageSpanTagTest {

    /**
     * 像JSP容器一样执行标签，返回输出的html
     */
    static String render(TagSupport tag) throws Exception {
        // UTF-8 on the response keeps the Chinese labels intact when the written bytes are read
        // back as a string.
        MockHttpServletResponse response = new MockHttpServletResponse();
        response.setCharacterEncoding("UTF-8");
        MockPageContext pageContext = new MockPageContext(new MockServletContext(), new MockHttpServletRequest(), response);
        tag.setPageContext(pageContext);
        // Both tag phases run in container order, and the JSP writer is flushed so its content
        // reaches the response before it is read.
        assertEquals(TagSupport.EVAL_BODY_INCLUDE, tag.doStartTag());
        assertEquals(TagSupport.EVAL_PAGE, tag.doEndTag());
        pageContext.getOut().flush();
        return response.getContentAsString();
    }

    private static String pageSpan(String href, String totalRecord, int currentPage) throws Exception {
        PageSpanTag tag = new PageSpanTag();
        tag.setHref(href);
        tag.setTotalRecord(totalRecord);
        tag.setCurrentPage(currentPage);
        // index.html is used for the first-page link only with the PAGENUM form; with a .do href
        // the first link uses currentPage=1.
        tag.setFirstPageUrl("index.html");
        return render(tag);
    }

    @Test
    public void writesPagerForMiddlePage() throws Exception {
        // 35 records give 4 pages. On page 2 the previous link goes to 1, the current page is a
        // plain span and the next link goes to 3.
        String html = pageSpan("list.do", "35", 2);
        assertEquals("<div class=\"pagerNum\"><span class=\"sumP\">共<strong>4</strong>页&nbsp;&nbsp;</span>"
                + "<a href=\"list.do?currentPage=1\"><span>首页</span></a>"
                + "<a href=\"list.do?currentPage=1\" class=\"ppre\"><span title=\"翻至上一页\">&lt;</span></a>"
                + "<a href=\"list.do?currentPage=1\">1</a>&nbsp;<span class=\"curP\">2</span>&nbsp;"
                + "<a href=\"list.do?currentPage=3\">3</a>&nbsp;<a href=\"list.do?currentPage=4\">4</a>&nbsp;"
                + "<a href=\"list.do?currentPage=3\" class=\"pnext\"><span title=\"翻至下一页\">&gt;</span></a>"
                + "<a href=\"list.do?currentPage=4\"><span>尾页</span></a></div>", html);
    }

    @Test
    public void linksOnFirstAndLastPageAndHrefForms() throws Exception {
        // An href that already has a query gets currentPage appended with &. On page 1 the
        // previous link stays on page 1.
        String first = pageSpan("list.do?type=1", "35", 1);
        assertTrue(first.contains("<a href=\"list.do?type=1&currentPage=1\" class=\"ppre\">"));
        assertTrue(first.contains("<a href=\"list.do?type=1&currentPage=2\" class=\"pnext\">"));

        // PAGENUM in the href is replaced by the page number, and on the last page the next link
        // stays on 4.
        String last = pageSpan("list-PAGENUM.html", "35", 4);
        assertTrue(last.contains("<a href=\"index.html\"><span>首页</span></a>"));
        assertTrue(last.contains("<a href=\"list-3.html\" class=\"ppre\">"));
        assertTrue(last.contains("<a href=\"list-4.html\" class=\"pnext\">"));
        assertTrue(last.contains("<span class=\"curP\">4</span>"));
    }

    @Test
    public void writesNothingForOnePageOrBadInput() throws Exception {
        // Nothing is written when 10 records make one page, when page 5 lies beyond 4 pages, or
        // when the total is not a number.
        assertEquals("", pageSpan("list.do", "10", 1));
        assertEquals("", pageSpan("list.do", "35", 5));
        assertEquals("", pageSpan("list.do", "abc", 1));
    }

    @Test
    public void adminPagerWritesListItemsAndMessage() throws Exception {
        PageSpanTagByAdmin tag = new PageSpanTagByAdmin();
        tag.setHref("list.do");
        tag.setTotalRecord("25");
        tag.setCurrentPage(3);
        String message = "<div class=\"message\">共<strong>25</strong>条记录，当前显示第&nbsp;<i class=\"blue\">3&nbsp;</i>页</div>";
        // Page 3 of 25 records is the last page, so the next and last links both point at 3, while
        // the current item links nowhere.
        assertEquals(message + "<ul class=\"paginList\">"
                + "<li class=\"paginItem\"><a href=\"list.do?currentPage=1\">首页</a></li>"
                + "<li class=\"paginItem\"><a href=\"list.do?currentPage=2\" class=\"ppre\"><span title=\"翻至上一页\">&lt;</span></a></li>"
                + "<li class=\"paginItem\"><a href=\"list.do?currentPage=1\">1</a></li>"
                + "<li class=\"paginItem\"><a href=\"list.do?currentPage=2\">2</a></li>"
                + "<li class=\"paginItem current\"><a href=\"javascript:void(0)\">3</a></li>"
                + "<li class=\"paginItem\"><a href=\"list.do?currentPage=3\" class=\"pnext\"><span title=\"翻至下一页\">&gt;</span></a></li>"
                + "<li class=\"paginItem\"><a href=\"list.do?currentPage=3\">尾页</a></li></ul>", render(tag));

        // The same tag is reused with new values. With only one page, just the message is written,
        // with its count and page number changed.
        tag.setTotalRecord("5");
        tag.setCurrentPage(1);
        assertEquals(message.replace("25", "5").replace(">3&", ">1&"), render(tag));
    }

    private static String topic(int currentPage, String nofollowFlag) throws Exception {
        PageSpanTagTopic tag = new PageSpanTagTopic();
        tag.setHref("topic-PAGENUM.html");
        tag.setFirstPageUrl("topic.html");
        tag.setTotalRecord("1234");
        tag.setCurrentPage(currentPage);
        tag.setNofollowFlag(nofollowFlag);
        return render(tag);
    }

    @Test
    public void topicPagerWritesPageGroups() throws Exception {
        // With an empty nofollow flag, no rel attribute is written. Page links run 1 to 10, the
        // last link targets page 124, and the group strip shows 1-10 as current, then four more
        // groups and an ellipsis.
        String first = topic(1, "");
        assertTrue(first.startsWith("<div class=\"pagerNum\"><span class=\"sumP\">共<strong>1234</strong>条记录</span>"
                + "<a href=\"#\" class=\"on\">1</a><a href=\"topic-2.html\">2</a>"));
        assertTrue(first.endsWith("<a href=\"topic-10.html\">10</a>"
                + "<a href=\"topic-2.html\" class=\"pnext\"><span title=\"翻至下一页\">&gt;</span></a>"
                + "<a href=\"topic-124.html\"><span>尾页</span></a></div>"
                + "<div class=\"pagerGroup\"><div><span class=\"curP\">1-10</span><a href=\"topic-11.html\">11-20</a>"
                + "<a href=\"topic-21.html\">21-30</a><a href=\"topic-31.html\">31-40</a><a href=\"topic-41.html\">41-50</a>"
                + "<span class=\"moreP\">...</span></div></div>"));

        // On the last page, the previous, current and group links carry rel nofollow but the
        // first-page link does not, no last link is written, and the final group is cut to
        // 121-124.
        String last = topic(124, "nofollow");
        assertTrue(last.contains("<a href=\"topic.html\"><span>首页</span></a>"
                + "<a rel=\"nofollow\" href=\"topic-123.html\" class=\"ppre\">"));
        assertTrue(last.contains("<a rel=\"nofollow\" href=\"#\" class=\"on\">124</a></div>"));
        assertFalse(last.contains("尾页"));
        assertTrue(last.endsWith("<div class=\"pagerGroup\"><div><span class=\"moreP\">...</span>"
                + "<a rel=\"nofollow\" href=\"topic-81.html\">81-90</a><a rel=\"nofollow\" href=\"topic-91.html\">91-100</a>"
                + "<a rel=\"nofollow\" href=\"topic-101.html\">101-110</a><a rel=\"nofollow\" href=\"topic-111.html\">111-120</a>"
                + "<span class=\"curP\">121-124</span></div></div>"));
    }
}
