/*
 * Renders a JSP tag body inside an <i> element, optionally cut to a length limit with the full
 * text offered as a title tooltip. doAfterBody does the work: dealComment strips comments and
 * style blocks, and the text is measured by characters or by a weighted byte count. It then either
 * truncates the tag-stripped text with substring or truncates the raw HTML with substringHtml,
 * which keeps every tag. Settings arrive as string attributes through the setters, and the markup
 * is built in buffer before being written to the enclosing writer.
 */
package com.sytenia.commons.tag;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class LimitTitleTag extends BodyTagSupport {
	private static final long serialVersionUID = -4078947573958581171L;
	private static final Pattern NUMBER = Pattern.compile("[0-9]+");
	/**
	 * Splits HTML into whole tags, whole entities such as &amp; or &#39;, or single characters, so
	 * truncation never cuts inside one.
	 */
	private static final Pattern HTML_PIECE = Pattern.compile("<[^<>]*>|&#?\\w+;|[\\s\\S]");
	private StringBuffer buffer = new StringBuffer(0);

	public String value = "";

	public String maxLength = "-1";

	public String name = "";

	public String id = "";
	
	private String className = "";
	
	//是按照byte 还是 chars
	private String limitBy = "Byte";
	
	private String ellipsis = "...";
	
	/**
	 * "true" in any case truncates tag-stripped text, and any other value truncates the raw body
	 * while keeping its tags.
	 */
	private String withOutTag = "true";
	
	//是否加titleFlag， true:需要的是title字串。false不需要加
	private String titleFlag = "true";

	
	
	
	public String getEllipsis() {
		return ellipsis;
	}

	public void setEllipsis(String ellipsis) {
		this.ellipsis = ellipsis;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public StringBuffer getBuffer() {
		return buffer;
	}

	public void setBuffer(StringBuffer buffer) {
		this.buffer = buffer;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getLimitBy() {
		return limitBy;
	}

	public void setLimitBy(String limitBy) {
		this.limitBy = limitBy;
	}

	public String getWithOutTag() {
		return withOutTag;
	}

	public void setWithOutTag(String withOutTag) {
		this.withOutTag = withOutTag;
	}

	public String getTitleFlag() {
		return titleFlag;
	}

	public void setTitleFlag(String titleFlag) {
		this.titleFlag = titleFlag;
	}

	public int doAfterBody() throws JspException {
		buffer = new StringBuffer(0);
		BodyContent bc = this.getBodyContent();
		JspWriter out = this.getPreviousOut();
		String body = bc.getString();
		body = dealComment(body);
		// Unescaping twice turns doubly escaped text such as &amp;lt; back into <, so the title
		// and the length checks work on displayed text.
		String content = StringEscapeUtils.unescapeHtml(StringEscapeUtils.unescapeHtml(body));
		String textWithOutTags = this.getTextWithOutTags(content);
		StringBuilder attr = new StringBuilder("");

		if (StringUtils.isNotBlank(id)) {
			attr.append(" id=\"").append(id).append("\"");
		}

		if (StringUtils.isNotBlank(name)) {
			attr.append(" name=\"").append(name).append("\"");
		}

		if (StringUtils.isNotBlank(className)) {
			attr.append(" class=\"").append(className).append("\"");
		}
		// "-1" or a non-numeric maxLength leaves the body uncut, and only a digit string enables
		// truncation.
		if(maxLength.equals("-1")){
			buffer.append("<i ").append(attr).append(" >").append(body).append("</i>");
		} else {
			// 如果maxLength是数字
			if (isNum(maxLength)) {
				int maxI = Integer.valueOf(maxLength);

				if ("true".equalsIgnoreCase(withOutTag)) {
					buffer.append("<i ");
					int len = 0;
					
					// limitBy is matched case-sensitively: only "Chars" counts characters, and any
					// other value uses the getLength weighting.
					if ("Chars".equals(limitBy)) {
						len = null != textWithOutTags ? textWithOutTags.length() : 0;
					} else {
						len = getLength(textWithOutTags);
					}
					if (len > maxI) {
						if ("true".equals(this.titleFlag)) {
							// The title holds the whole untruncated text, with double quotes
							// escaped so the attribute stays closed.
							buffer.append(" title=\"").append(StringUtils.replace(textWithOutTags, "\"", "&quot;")).append("\" ");
						}
						textWithOutTags = substring(textWithOutTags, maxI, this.ellipsis,limitBy);
					}
					buffer.append(attr).append(">").append(textWithOutTags).append("</i>");
				} else {
					buffer.append("<i ");
					// Chars mode measures the unescaped content including its tags, while byte
					// mode measures the tag-stripped text.
					if (("Chars".equals(limitBy)?(null != content ? content.length() : 0):getLength(textWithOutTags)) > maxI) {
						if ("true".equals(this.titleFlag)) {
							buffer.append(" title=\"").append(StringUtils.replace(content, "\"", "&quot;")).append("\" ");
						}
						// 截取时只计文字，不截断标签
						body = substringHtml(body, maxI, this.ellipsis,limitBy);
					}
					buffer.append(attr).append(">").append(body).append("</i>");
				}

			} else {
				buffer.append("<i ").append(attr).append(" >").append(body).append("</i>");
			}
		}

		try {
			out.write(this.buffer.toString());
		} catch (IOException e) {
			throw new JspException("write overridedContent occer IOException,tag name: substring",e);
		}
		return SKIP_BODY;
	}
	/**
	 * Weighted length: chars 0-255 count 1, chars 913 to 65509 count 3, and others count 1, so
	 * "a宝" gives 1 + 3 = 4. A null string counts as 0.
	 */
	public static int getLength(String s) {
		int length = 0;
		s = StringUtils.defaultString(s);
		for (int i = 0; i < s.length(); i++) {
			int ascii = s.charAt(i);
			if (ascii >= 0 && ascii <= 255) {
				length++;
			} else if (ascii >= 913 && ascii <= 65509) {
				length += 3;
			} else {
				length++;
			}
		}
		return length;
	}

	private boolean isNum(String str) {
		return NUMBER.matcher(str).matches();
	}
	/*
	 * 取不含tag标签的文字，用于title，显示该内容
	 */
	private String getTextWithOutTags(String text) {
		String result = text;
		if (StringUtils.isNotBlank(text)) {
			// Only the listed tag names are removed; any other tag survives and is escaped below,
			// so it displays as text.
			result = result.replaceAll("</?(a|p|i|font|img|div|span|br|b|table|tr|td|th|tbody|script|strong)[^<>]*>", "");
			result = result.replaceAll("<", "&lt;");
			result = result.replaceAll(">", "&gt;");
			result = result.replaceAll("\r|\n", "");
		}
		// A blank result becomes "&nbsp;", which then counts as six characters in the length
		// checks.
		return StringUtils.isNotBlank(result) ? StringUtils.trimToEmpty(result) : "&nbsp;";
	}
	/*
	 *  字段截取
	 */
	public static String substring(String str, int toCount, String more,String limitType) {
		int count = 0;
		String result = "";
		if (str == null)
			return "";
		
		char[] tempChar = str.toCharArray();
		if(limitType != null && "Chars".equals(limitType)){
			//按照字符进行截取
			for (int i = 0; i < tempChar.length && toCount > count; i++) {
				count += 1;
				result += tempChar[i];
			}
		}else{
			//按照byte进行截取
			for (int i = 0; i < tempChar.length && toCount > count; i++) {
				String s1 = String.valueOf(tempChar[i]);
				byte[] b = null;
				try {
					b = s1.getBytes("GBK");
					count = count + b.length;
				} catch (UnsupportedEncodingException e) {}
				// A char whose GBK bytes overflow the limit is dropped, and the loop ends because
				// count now exceeds toCount. For example, "ab宝c" with toCount 3 gives a→1, b→2,
				// 宝→4, leaving "ab".
				if (toCount >= count)
					result += tempChar[i];
			}
		}
		// more is added only when something was cut, so text within the limit comes back
		// unchanged.
		if (!result.equals(str)) {
			result += more;
		}
		return result;
	}
	
	
	/*
	 *  html字段截取：标签和转义字符不截断，截去的文字后仍保留标签，使其闭合
	 */
	private static String substringHtml(String html, int toCount, String more, String limitType) {
		StringBuilder result = new StringBuilder();
		Matcher m = HTML_PIECE.matcher(html);
		int count = 0;
		while (m.find()) {
			String piece = m.group();
			// Tags are kept even past the limit, so closing tags still balance the output.
			if (piece.length() > 1 && piece.startsWith("<")) {
				result.append(piece);
			} else if (count <= toCount) {
				String text = StringEscapeUtils.unescapeHtml(piece);
				count += "Chars".equals(limitType) ? text.length() : text.getBytes(Charset.forName("GBK")).length;
				result.append(count <= toCount ? piece : more);
			}
		}
		return result.toString();
	}

	/*
	 * HTML注释和style标签去掉
	 */
	private String dealComment(String content){
		String result = "";
		if(null != content){
			// (?s) lets . span line breaks, and the lazy .*? removes each comment on its own
			// rather than everything between the first and the last.
			result = content.replaceAll("(?s)<!--.*?-->", "");
			// Only style blocks whose opening tag has something after "style" and whose body has
			// no '<' are removed.
			result = result.replaceAll("<style[^>]+>[^<]*</style>", "");
		}
		return result;
	}
	
	public static void main(String[] args){
		String result = "<br/><p>test test <a href=\"http://www.site.example\">您好</a>！</p><p>不知道您&lt;宝宝&gt;出生&lt;多久/&gt;/了，《保险法》规定</p><p>，&lt;/p&gt;&lt;p&gt;</p><p>宝宝出生30天后才可以购买保险，且意外伤害身故保额最高为10万。</p><p><script>;alert(XSS)</script></p><br/><p><i>宝宝刚刚出生，朋友说最好买份保险，是不是所有的宝宝都要买保险呢？买什么好呢？</i><i>宝宝刚刚出生，朋友说最好买份保险，是不是所有的宝宝都要买保险呢？买什么好呢？</i><i>宝宝刚刚出生，朋友说最好买份保险，是不是所有的宝宝都要买保险呢？买什么好呢？</i><i>宝宝刚刚出生，朋友说最好买份保险，是不是所有的宝宝都要买保险呢？买什么好呢？</i><i>宝宝刚刚出生，朋友说最好买份保险，是不是所有的宝宝都要买保险呢？买什么好呢？</i></p>";
		result = result.replaceAll("</?(a|p|i|font|img|div|span|br|table|tr|td|th|tbody|script)[^<>]*>", "");
		String str = "<style type=\"text/css\">   .IOh708 { display:none; }       </style>";
		// The whole one-line string matches <style.*, so "1234" is printed.
		String result2 = str.replaceAll("<style.*|\\s*</style>", "1234");
		System.out.println(result2);
	}
	

}
