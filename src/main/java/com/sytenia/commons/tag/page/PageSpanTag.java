/*
 * Renders a pagination bar as HTML through a JSP custom tag. Attribute setters store the page
 * size, current page, total record count text and a link pattern. doStartTag resets the buffer and
 * labels and lets the tag body render. doEndTag then builds the markup through
 * setHtmlIntoStringBuffer and setPagination and writes it to the page output. Each page link comes
 * from getReplacedHref, which either fills a PAGENUM token in href or appends a currentPage
 * parameter. Nothing is written unless totalRecord is all digits, pageSize is positive, there are
 * at least two pages and the current page is not past the last.
 */
package com.sytenia.commons.tag.page;

import java.io.IOException;
import java.util.regex.Pattern;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 分页的标签类
 * 
 */
public class PageSpanTag extends TagSupport {
	
	private static final long serialVersionUID = 3174234039143531070L;
	/**
	 * Holds the markup for one use of the tag; initTag replaces it at every start tag.
	 */
	private StringBuffer buffer = new StringBuffer(0);
	
	/**
	 * 'previous page' Chinese language Description
	 */
	private static final String Previous_Page_Cn = "&lt;";
	
	/**
	 * 'Turn to the previous page' Chinese language Description
	 */
	private static final String Previous_Page_Title_Cn = "翻至上一页";
	
	/**
	 * 'next page' Chinese language Description
	 */
	private static final String Next_Page_Cn = "&gt;";
	
	/**
	 * 'Turn to the next page' Chinese language Description
	 */
	private static final String Next_Page_Title_Cn = "翻至下一页";

	/**
	 * 'First' Chinese language Description
	 */
	private static final String First_Cn = "首页";

	/**
	 * 'Last' Chinese language Description
	 */
	private static final String Last_Cn = "尾页";

	/**
	 * These starting values are overwritten by initTag with the Chinese constants, so rendering
	 * after doStartTag always uses those.
	 */
	private String Previous_Page_Title = "";
	private String Next_Page_Title = " ";
	/**
	 * 'previous page'
	 */
	private String Previous_Page = "<<";
	/**
	 * 'next page'
	 */
	private String Next_Page = ">>";

	/**
	 * 'First' Chinese language Description
	 */
	private String First = First_Cn;

	/**
	 * 'Last' Chinese language Description
	 */
	private String Last = Last_Cn;

	/**
	 * Token that getReplacedHref replaces with the page number inside href or firstPageUrl.
	 */
	private static final String PAGENUM = "PAGENUM";

	/**
	 * Must match the whole string, so empty text, a sign or a decimal point makes isNum false.
	 */
	private static final Pattern NUMBER = Pattern.compile("[0-9]+");

	private int pageSize = 10;
	
	private int currentPage = 1;
	
	private String totalRecord = "";
	
	private String href = "";
	
	/**
	 * Public with no setter here. "" or "left" puts the total page count before the links, "right"
	 * puts the total record count after them, and any other value shows neither.
	 */
	public String sumInfo = "";
	
	/**
	 * Width of the window of numbered links, fixed at 10 here.
	 */
	private int spanSize = 10;
	
	/**
	 * Only consulted for page 1, and only when href contains PAGENUM.
	 */
	private String firstPageUrl = "";
	
	/**
	 * 初始化缓存字符 <br>
	 * 
	 * @throws Exception
	 *             初始化语言环境出错
	 */
	public void initTag() throws Exception {
		// A fresh buffer keeps a reused handler instance from writing the previous use's markup
		// again.
		buffer = new StringBuffer(0);
		Previous_Page = Previous_Page_Cn;
		Previous_Page_Title = Previous_Page_Title_Cn;
		Next_Page = Next_Page_Cn;
		Next_Page_Title = Next_Page_Title_Cn;
		First = First_Cn;
		Last = Last_Cn;
	}

	/**
	 * 初始化参数和html代码 <br>
	 * 
	 * @return Tag.EVAL_BODY_INCLUDE
	 */
	public int doStartTag() throws JspException {
		// Any exception from initTag is discarded and the tag still proceeds.
		try {
			initTag();
		} catch (Exception e) {
		}
		// The body renders first; the pagination markup follows at the end tag.
		return TagSupport.EVAL_BODY_INCLUDE;
	}

	/**
	 * 标签结束时去写出分页html代码 <br>
	 * 
	 * @return super.doEndTag()
	 */
	@Override
	public int doEndTag() throws JspException {
		setHtmlIntoStringBuffer();
		write(buffer.toString(), pageContext.getOut());
		return super.doEndTag();
	}

	/**
	 * 利用StringBuffer生成html代码 <br>
	 */
	public void setHtmlIntoStringBuffer() {
		// For empty or non-digit totalRecord nothing is appended, so doEndTag writes an empty
		// string.
		if (isNum(this.totalRecord)) {
			setPagination();
		}
	}

	/**
	 * 分页栏目html代码生成<br>
	 * 
	 */
	private void setPagination() {
		boolean needPrevious = false, needNext = false, needFirst = false, needLast = false;
		int iNext = 0, iPrevious = 0, iPageStart = 0, iPageEnd = 0;
		int iPageSize = this.pageSize;
		int iCurrent = this.currentPage;
		// Digits beyond int range make parseInt throw NumberFormatException out of doEndTag.
		int iTotalRecord = Integer.parseInt(this.totalRecord);
		if(iPageSize <= 0) return ;
		// Ceiling division: 95 records at 10 per page gives (95+9)/10 = 10 pages, and 0 records
		// gives 0.
		int iTotal = (iTotalRecord + iPageSize - 1) / iPageSize;
		if (iTotal > 1 && this.currentPage <= iTotal) {
			// Aligns the window to multiples of spanSize. For example, current page 13 gives
			// (12/10)*10+1 = 11, and the end is 20, or iTotal if that is smaller.
			iPageStart = (iCurrent - 1) / spanSize * spanSize + 1;
			iPageEnd = (iPageStart + spanSize - 1 > iTotal) ? iTotal : iPageStart + spanSize - 1;
			if (iCurrent > 1)
				needFirst = true;
			if (iCurrent < iTotal)
				needLast = true;
			// iPrevious clamps at 1 and iNext at iTotal, so the previous and next links are always
			// emitted and point at the current page on the edges.
			if (iCurrent > 1) {
				needPrevious = true;
				iPrevious = iCurrent - 1;
			} else {
				iPrevious = 1;
			}
			if (iCurrent < iTotal) {
				needNext = true;
				iNext = iCurrent + 1;
			} else {
				iNext = iTotal;
			}

			this.buffer.append("<div class=\"pagerNum\">");
			if (this.sumInfo.equals("") || this.sumInfo.equals("left")) {
				this.buffer.append("<span class=\"sumP\">共<strong>").append(iTotal).append("</strong>页&nbsp;&nbsp;</span>");
			}
			// The first and last links are written whatever the current page is.
			this.buffer.append("<a href=\"").append(getReplacedHref("1")).append("\"><span>").append(this.First).append("</span></a>");

			this.buffer.append("<a href=\"").append(getReplacedHref(String.valueOf(iPrevious))).append("\" class=\"ppre\"><span title=\"")
					.append(this.Previous_Page_Title).append("\">").append(this.Previous_Page).append("</span></a>");
			for (int i = iPageStart; i <= iPageEnd; i++) {
				// The current page is shown as plain text, not a link.
				if (iCurrent == i) {
					this.buffer.append("<span class=\"curP\">").append(i).append("</span>&nbsp;");
				} else {
					this.buffer.append("<a href=\"").append(getReplacedHref(String.valueOf(i))).append("\">").append(i).append("</a>&nbsp;");
				}
			}
			this.buffer.append("<a href=\"").append(getReplacedHref(String.valueOf(iNext))).append("\" class=\"pnext\"><span title=\"")
			.append(this.Next_Page_Title).append("\">").append(this.Next_Page).append("</span></a>");
			
			this.buffer.append("<a href=\"").append(getReplacedHref(String.valueOf(iTotal))).append("\"><span>").append(this.Last)
					.append("</span></a>");
			if (this.sumInfo.equals("right")) {
				this.buffer.append("<span class=\"sumP\">共<strong>").append(iTotalRecord).append("</strong>条记录</span>");
			}
			this.buffer.append("</div>");
		}
	}

	/**
	 * 标签流写到PageContext的out中 <br>
	 * 
	 * @param string 要输出的字符
	 * @param out JspWriter
	 */
	public void write(String string, JspWriter out) {
		if (string == null)
			return;
		try {
			out.write(string);
		} catch (IOException ioe) {
		}
	}

	private boolean isNum(String str) {
		return NUMBER.matcher(str).matches();
	}

	private String getReplacedHref(String num) {
		// A null href yields an empty link target.
		if(null == this.href){
			return "";
		}
		// indexOf > 0 only finds a token that starts after the first character.
		if (this.href.indexOf(PAGENUM) > 0) {
			
			// 第一页优先使用单独设置的“第一页地址”
			if(null != this.firstPageUrl && !"".equals(this.firstPageUrl) && "1".equals(num)){
				return this.firstPageUrl.replaceAll(PAGENUM, num);
			}
			return this.href.replaceAll(PAGENUM, num);
		} else {
			// Uses & when href already has a '?' after position 0, otherwise starts the query
			// string with ?.
			if (this.href.indexOf("?") > 0) {
				return this.href + "&currentPage=" + num;
			} else {
				return this.href + "?currentPage=" + num;
			}
		}
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setTotalRecord(String totalRecord) {
		this.totalRecord = totalRecord;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public void setFirstPageUrl(String firstPageUrl) {
		this.firstPageUrl = firstPageUrl;
	}

	

}
