/*
 * Renders a pager as HTML for a JSP page from the total record count, page size, current page and
 * link template set as tag attributes. doStartTag resets the output buffer and loads the fixed
 * labels, then doEndTag builds the markup and writes it to the page. setPagination adds a bar of
 * numbered page links with first, previous, next and last links. setSpan then adds a second bar of
 * page ranges of spanSize pages each, showing at most showSpanNum ranges around the current one.
 * Both bars append to the one shared buffer, and getReplacedHref builds every link.
 */
package com.sytenia.commons.tag.page;

import java.io.IOException;
import java.util.regex.Pattern;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class PageSpanTagTopic extends TagSupport {
	private static final long serialVersionUID = 5979549104527858982L;

	// 字符串缓冲
	private StringBuffer buffer = new StringBuffer(0);
	// 配置本地化信息
	// 翻页图标显示
	private static final String Previous_Page_Cn = "&lt;";
	private static final String Previous_Page_Title_Cn = "翻至上一页";
	private static final String Next_Page_Cn = "&gt;";
	private static final String Next_Page_Title_Cn = "翻至下一页";
	// 首尾页
	private static final String First_Cn = "首页";
	private static final String Last_Cn = "尾页";
	// 内容
	private String Previous_Page = "";
	private String Next_Page = "";
	private String Previous_Page_Title = "";
	private String Next_Page_Title = "";
	private String First = "";
	private String Last = "";
	// 常量
	private static final String PAGENUM = "PAGENUM";
	// 参数
	private static final Pattern NUMBER = Pattern.compile("[0-9]+");
	/**
	 * The public fields below are the tag attributes; href may contain the PAGENUM placeholder,
	 * which getReplacedHref swaps for a page number.
	 */
	public String href = "";
	public int currentPage = 1;
	public String totalRecord = "";
	public int pageSize = 10;
	public String sumInfo = "";
	// firstPageUrl,第一页url,需要优化搜索时有用
	public String firstPageUrl = "";
	/**
	 * spanSize is the number of pages per range, used both to choose the numbered pages shown and
	 * to build the range bar; showSpanNum caps how many ranges that bar lists.
	 */
	public int spanSize = 10;
	public int showSpanNum = 5;
	
	@Override
	public int doStartTag() throws JspException {
		try {
			// Any exception from initTag is ignored, and the tag body is still included.
			initTag();
		} catch (Exception e) {
		}
		return EVAL_BODY_INCLUDE;
	}

	@Override
	public int doEndTag() throws JspException {
		// The buffer is replaced with a new one in initTag, so a reused tag instance does not
		// repeat the previous render's markup.
		setHtmlIntoStringBuffer();
		write(buffer);
		return super.doEndTag();
	}

	public void initTag() throws Exception {
		buffer = new StringBuffer(0);
		Previous_Page = Previous_Page_Cn;
		Previous_Page_Title = Previous_Page_Title_Cn;
		Next_Page = Next_Page_Cn;
		Next_Page_Title = Next_Page_Title_Cn;
		First = First_Cn;
		Last = Last_Cn;
	}

	/**
	 * Only a totalRecord made entirely of digits produces output, so "", "-5" or "1,000" leave the
	 * buffer empty; a digit string beyond int range makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public void setHtmlIntoStringBuffer() {
		// 验证totalRecord是否为数字
		if (isNum(totalRecord)) {
			setPagination();
			setSpan();
		}
	}

	/**
	 * Page count is the ceiling of records over page size, so 95 records at 10 per page give (95 +
	 * 9) / 10 = 10 pages. Nothing is added for a single page or when currentPage is past the last
	 * page.
	 */
	private void setPagination() {
		// 上一页、下一页、第一页、最后一页是否允许显示
		boolean needPrevious = false;
		boolean needNext = false;
		boolean needFirst = false;
		boolean needLast = false;
		// 上一页、下一页、页数、页面开始、页面结束的初始化
		int iPrevious = 0;
		int iNext = 0;
		int iTotal = 0;
		int iPageStart = 0;
		int iPageEnd = 0;
		// 传入参数
		int iPageSize = pageSize;
		int iCurrent = currentPage;
		int iTotalRecord = Integer.parseInt(totalRecord);
		// 如果每页记录数小于等于0则直接返回，不创建内容
		if (iPageSize <= 0) {
			return;
		}
		// 计算出总页数
		iTotal = (iTotalRecord + iPageSize - 1) / iPageSize;
		// 当总页数大于1且当前页小于等于总页数时开始
		if (iTotal > 1 && currentPage <= iTotal) {
			// 计算出当前页面的起始位置
			iPageStart = (iCurrent - 1) / spanSize * spanSize + 1;
			// The numbered pages are the whole spanSize block holding the current page, cut off at
			// the last page: page 13 with spanSize 10 gives (12 / 10) * 10 + 1 = 11, so pages 11
			// to 20, or 11 to 15 if there are only 15 pages.
			iPageEnd = iPageStart + spanSize - 1 > iTotal ? iTotal : iPageStart + spanSize - 1;
			// 当前的页面大于1则显示第一页
			if (iCurrent > 1)
				needFirst = true;
			// 当前的页面小于最后页则显示最后页
			if (iCurrent < iTotal)
				needLast = true;
			// 当前的页面大于1，则用户可以看到上一页按钮控件
			if (iCurrent > 1) {
				needPrevious = true;
				iPrevious = iCurrent - 1;
			}
			// 当前的页面小于最后页，则用户可以看到下一页按钮控件
			if (iCurrent < iTotal) {
				needNext = true;
				iNext = iCurrent + 1;
			}

			// 当前显示页的HTML拼装
			buffer.append("<div class=\"pagerNum\">");

			// 输出总记录数
			if (sumInfo.equals("") || sumInfo.equals("left")) {
				// sumInfo "" or "left" puts the record count before the links, "right" puts it
				// after them, and any other value leaves it out.
				buffer.append("<span class=\"sumP\">共<strong>").append(iTotalRecord).append("</strong>条记录</span>");
			}
			
			if (needFirst) {
				// The first page link never carries rel="nofollow", while the previous, next and
				// last links do when the flag is set.
				buffer.append("<a href=\"").append(getReplacedHref("1")).append("\"><span>").append(First).append("</span></a>");
			}

			// 输出上一页
			if (needPrevious) {
				if ("nofollow".equals(nofollowFlag)) {
					buffer.append("<a rel=\"nofollow\" href=\"").append(getReplacedHref(String.valueOf(iPrevious))).append("\" class=\"ppre\"><span title=\"").append(Previous_Page_Title).append("\">").append(Previous_Page).append("</span></a>");
				} else {
					buffer.append("<a href=\"").append(getReplacedHref(String.valueOf(iPrevious))).append("\" class=\"ppre\"><span title=\"").append(Previous_Page_Title).append("\">").append(Previous_Page).append("</span></a>");
				}
			}

			// 输出页面部分
			for (int i = iPageStart; i <= iPageEnd; i++) {
				// The current page links to "#" with class "on"; with the flag set, every page
				// link except page 1 gets rel="nofollow".
				if (iCurrent == i) {
					// 当前页
					if ("nofollow".equals(nofollowFlag) && 1 != i) {
						buffer.append("<a rel=\"nofollow\" href=\"#\" class=\"on\">").append(i).append("</a>");
					} else {
						buffer.append("<a href=\"#\" class=\"on\">").append(i).append("</a>");
					}
				} else {
					// 待显示页面
					if ("nofollow".equals(nofollowFlag) && 1 != i) {
						buffer.append("<a rel=\"nofollow\" href=\"").append(getReplacedHref(String.valueOf(i))).append("\">").append(i).append("</a>");
					} else {
						buffer.append("<a href=\"").append(getReplacedHref(String.valueOf(i))).append("\">").append(i).append("</a>");
					}
				}
			}
			
			// 输出下一页
			if (needNext) {
				if ("nofollow".equals(nofollowFlag)) {
					buffer.append("<a rel=\"nofollow\" href=\"").append(getReplacedHref(String.valueOf(iNext))).append("\" class=\"pnext\"><span title=\"").append(Next_Page_Title).append("\">").append(Next_Page).append("</span></a>");
				} else {
					buffer.append("<a href=\"").append(getReplacedHref(String.valueOf(iNext))).append("\" class=\"pnext\"><span title=\"").append(Next_Page_Title).append("\">").append(Next_Page).append("</span></a>");
				}
			}
			
			if (needLast) {
				if ("nofollow".equals(nofollowFlag)) {
					buffer.append("<a rel=\"nofollow\" href=\"").append(getReplacedHref(String.valueOf(iTotal))).append("\"><span>").append(Last).append("</span></a>");
				} else {
					buffer.append("<a href=\"").append(getReplacedHref(String.valueOf(iTotal))).append("\"><span>").append(Last).append("</span></a>");
				}
			}

			// 输出总记录数
			if (sumInfo.equals("right")) {
				buffer.append("<span class=\"sumP\">共<strong>").append(iTotalRecord).append("</strong>条记录</span>");
			}
			buffer.append("</div>");
		} else {
			return;
		}
	}

	/**
	 * Splits the pages into ranges of spanSize pages. With 95 pages and spanSize 10 there are (95
	 * + 9) / 10 = 10 ranges, and page 43 is in range (43 + 9) / 10 = 5.
	 */
	private void setSpan() {
		// 页数、页面开始、页面结束、展示分数量、当前分数量、当前页的初始化
		int iTotal = 0;
		int iSpanStart = 0;
		int iSpanEnd = 0;
		int iSpanTimes = 0;
		int iSpanCurrent = 0;
		int iCurrent = currentPage;
		
		// 传入参数
		int iTotalRecord = Integer.parseInt(totalRecord);
		int iPageSize = pageSize;
		// 如果每页记录数小于等于0则直接返回，不创建内容
		if (iPageSize <= 0) {
			return;
		}
		// 计算出总页数
		iTotal = (iTotalRecord + iPageSize - 1) / iPageSize;
		// 当总页数大于1且当前页小于等于总页数时开始
		if (iTotal > 1 && iCurrent <= iTotal) {
			// 计算出展示分数量
			iSpanTimes = (iTotal + spanSize - 1) / spanSize;
			// 计算出当前分数量
			iSpanCurrent = (iCurrent + spanSize - 1) / spanSize;

			// For 10 ranges, current range 5 and showSpanNum 5 this gives ranges 3 to 7.
			int[] arr = getSpanArray(iSpanTimes, iSpanCurrent, showSpanNum);
			
			// 当前显示页的HTML拼装
			buffer.append("<div class=\"pagerGroup\">");
			buffer.append("<div>");
			
			// "..." marks ranges hidden before the first one shown, here ranges 1 and 2.
			if (arr[0]  > 1) {
				buffer.append("<span class=\"moreP\">...</span>");
			}
			
			// 输出分页
			int j = arr.length;
			for (int i=0;i<j;i++) {
				iSpanStart = (arr[i] - 1) * spanSize + 1;
				// A range ends spanSize pages after its start or at the last page: range 10 of 95
				// pages starts at 91, and 91 + 10 > 95, so it ends at 95 and is shown as "91-95";
				// a one-page range shows just its number.
				iSpanEnd = ((((arr[i] - 1) * spanSize) + 1) + spanSize > iTotal) ? iTotal : ((arr[i] - 1) * spanSize + spanSize);
				// 当前显示的页面
				if (iCurrent >= iSpanStart && iCurrent <= iSpanEnd) {
					buffer.append("<span class=\"curP\">");
					if (iSpanStart < iSpanEnd) {
						buffer.append(iSpanStart).append("-").append(iSpanEnd);
					} else if (iSpanStart == iSpanEnd) {
						buffer.append(iSpanStart);
					}
					buffer.append("</span>");
				} else {
					// 待显示页面
					if ("nofollow".equals(nofollowFlag)) {
						buffer.append("<a rel=\"nofollow\" href=\"").append(getReplacedHref(String.valueOf(iSpanStart))).append("\">");
					} else {
						buffer.append("<a href=\"").append(getReplacedHref(String.valueOf(iSpanStart))).append("\">");
					}
					if (iSpanStart < iSpanEnd) {
						buffer.append(iSpanStart).append("-").append(iSpanEnd);
					} else if (iSpanStart == iSpanEnd) {
						buffer.append(iSpanStart);
					}
					buffer.append("</a>");
				}
			}
			
			// A second "..." marks ranges hidden after the last one shown.
			if (arr[arr.length-1]  < iSpanTimes) {
				buffer.append("<span class=\"moreP\">...</span>");
			}
			
			buffer.append("</div>");
			buffer.append("</div>");
		} else {
			return;
		}
	}
	
	// 根据集合总数和展示数生成所需展示的集合，参数不合法时返回只含一个0元素的数组
	private int[] getSpanArray(int spanNum, int currSpan, int showSpanNum) {

		// For these inputs the method returns an array holding a single 0.
		if (currSpan > spanNum || spanNum < 1 || currSpan < 1
				|| showSpanNum < 1) {
			return new int[1];
		}

		int[] arr = new int[showSpanNum];

		// 分数中间的数
		int k = showSpanNum / 2;

		// 给每一个数组里的元素赋值
		for (int j = 0; j < showSpanNum; j++) {
			// Centers the window on the current range: with showSpanNum 5, k is 2, so range 5
			// gives 3, 4, 5, 6, 7.
			arr[j] = currSpan - k + j;
		}

		// 前边不够的情况
		while (arr[0] < 1) {
			// Slides the window right until it starts at 1, so range 1 of 10 moves from -1..3 to
			// 1..5.
			eachArr(arr, 1);
		}

		// 后边不够的情况
		while (arr[showSpanNum - 1] > spanNum) {
			// Then slides it left until it ends at the last range.
			eachArr(arr, -1);
		}

		// 数组整理
		int m = 0;
		// Keeps only ranges in 1..spanNum, since a window wider than the range count can still
		// overhang: 3 ranges, current 2 and showSpanNum 5 end as -1..3 after both loops, and only
		// 1, 2, 3 are kept.
		for (int j = 0; j < showSpanNum; j++) {
			if (arr[j] > 0 && arr[j] <= spanNum) {
				m++;
			}
		}

		int[] copy = new int[m];

		// 拷贝到新的数组上
		int k1 = 0;
		for (int j = 0; j < showSpanNum; j++) {
			if (arr[j] > 0 && arr[j] <= spanNum) {
				copy[k1++] = arr[j];
			}
		}
		return copy;
	}
	
	// 分数数值处理
	private void eachArr(int[] arr, int num) {
		// Shifts every element by num in place; the caller's array is changed.
		int j = arr.length;
		for (int i=0;i< j;i++) {
			arr[i] += num;
		}
	}

	public void setTotalRecord(String string) {
		this.totalRecord = string;
	}

	public void write(String string) {
		write(string, this.pageContext.getOut());
	}

	/**
	 * A null string writes nothing, and an IOException from the writer is ignored.
	 */
	public void write(String string, JspWriter out) {
		if (string == null)
			return;
		try {
			out.write(string);
		} catch (IOException e) {
		}
		return;
	}

	public void write(StringBuffer buffer) {
		write(buffer.toString());
	}

	/**
	 * A null href gives an empty link. A PAGENUM placeholder after position 0 is replaced with the
	 * page number; otherwise currentPage is appended as a query parameter, joined with "&" when a
	 * "?" appears after position 0, so "/list?type=a" becomes "/list?type=a&currentPage=3".
	 */
	private String getReplacedHref(String num) {
		if (null == href) {
			return "";
		}

		// 链接中有PAGENUM占位符时替换页码，第一页优先使用firstPageUrl
		if (0 < href.indexOf(PAGENUM)) {
			// Page 1 uses firstPageUrl instead of href when it is set, and that URL gets the same
			// placeholder replacement.
			if (null != firstPageUrl 
					&& !"".equals(firstPageUrl)
					&& "1".equals(num)) {
				return firstPageUrl.replaceAll(PAGENUM, num);
			} else {
				return href.replaceAll(PAGENUM, num);
			}
		} else {
			// 没有占位符时，以currentPage参数追加页码
			if (0 < href.indexOf("?")) {
				return href + "&currentPage=" + num;
			} else {
				return href + "?currentPage=" + num;
			}
		}
	}

	private boolean isNum(String str) {
		// The pattern must match the whole string, so digits mixed with any other character fail.
		return NUMBER.matcher(str).matches();
	}

	public StringBuffer getBuffer() {
		return buffer;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public String getFirstPageUrl() {
		return firstPageUrl;
	}

	public String getHref() {
		return href;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getSumInfo() {
		return sumInfo;
	}

	public void setSumInfo(String sumInfo) {
		this.sumInfo = sumInfo;
	}

	public String getTotalRecord() {
		return totalRecord;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	public int getSpanSize() {
		return spanSize;
	}

	public void setSpanSize(int spanSize) {
		this.spanSize = spanSize;
	}

	public void setBuffer(StringBuffer buffer) {
		this.buffer = buffer;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setFirstPageUrl(String string) {
		this.firstPageUrl = string;
	}

	public void setHref(String string) {
		this.href = string;
	}

	public int getShowSpanNum() {
		return showSpanNum;
	}

	public void setShowSpanNum(int showSpanNum) {
		this.showSpanNum = showSpanNum;
	}

	public String getNofollowFlag() {
		return nofollowFlag;
	}

	public void setNofollowFlag(String nofollowFlag) {
		this.nofollowFlag = nofollowFlag;
	}

	/**
	 * Only the exact value "nofollow" adds rel="nofollow" to links; any other value leaves them
	 * plain.
	 */
	public String nofollowFlag = "";
}
