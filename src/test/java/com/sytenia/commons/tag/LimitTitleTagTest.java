/*
 * Runs LimitTitleTag on body content and checks its output. Text is shortened by bytes or
 * characters with an ellipsis and a title holding the full text, and markup is stripped or kept.
 * Bodies are left as they are when the limit is negative or not a number. Every attribute in the
 * tag library descriptor must match a writable bean property.
 */
package com.sytenia.commons.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dom4j.Element;
import org.junit.Test;
import org.springframework.mock.web.MockBodyContent;

import com.sytenia.commons.file.XmlParseUtils;

public class LimitTitleTagTest {

    /**
     * limitBy is set only when given, so null exercises the default. doAfterBody must return
     * SKIP_BODY, so the body is processed once.
     */
    private static String limit(String body, String maxLength, String limitBy) throws Exception {
        StringWriter out = new StringWriter();
        LimitTitleTag tag = new LimitTitleTag();
        tag.setMaxLength(maxLength);
        if (null != limitBy) {
            tag.setLimitBy(limitBy);
        }
        tag.setBodyContent(new MockBodyContent(body, out));
        assertEquals(LimitTitleTag.SKIP_BODY, tag.doAfterBody());
        return out.toString();
    }

    @Test
    public void shortensByBytesOrChars() throws Exception {
        // Without limitBy, a length of 4 keeps two of these characters, which matches each
        // counting as two. With Chars and 3, three are kept. A body within the limit gets no title
        // or ellipsis.
        assertEquals("<i  title=\"一二三四五\" >一二...</i>", limit("一二三四五", "4", null));
        assertEquals("<i  title=\"一二三四五\" >一二三...</i>", limit("一二三四五", "3", "Chars"));
        assertEquals("<i >一二三</i>", limit("一二三", "3", "Chars"));
    }

    @Test
    public void stripsTagsAndKeepsUnlimitedBody() throws Exception {
        // Tags and the comment are removed, leaving hello world, of which the first five
        // characters are kept.
        assertEquals("<i  title=\"hello world\" >hello...</i>", limit("<p>hello <b>world</b></p><!-- note -->", "5", null));
        assertEquals("<i  ><p>hello</p></i>", limit("<p>hello</p>", "-1", null));
        // A non-numeric limit behaves like -1 and keeps the body with its tags. Comments are still
        // removed, even across a line break, as the next case shows.
        assertEquals("<i  ><p>hello</p></i>", limit("<p>hello</p>", "abc", null));
        assertEquals("<i  >abc</i>", limit("a<!--x\n-->b<!--y-->c", "-1", null));
    }

    @Test
    public void keepsTagsAndEscapedTextWhenCuttingWithTags() throws Exception {
        StringWriter out = new StringWriter();
        LimitTitleTag tag = new LimitTitleTag();
        tag.setMaxLength("8");
        tag.setWithOutTag("false");
        tag.setTitleFlag("false");
        // The visible text is <b> big world, and each entity counts as one. So <b>, space, big and
        // space make 8, and the cut falls before world, with the closing </a> still after the
        // ellipsis.
        tag.setBodyContent(new MockBodyContent("<a href=\"x.jsp\">&lt;b&gt; <b>big</b> world</a>", out));
        tag.doAfterBody();
        assertEquals("<i ><a href=\"x.jsp\">&lt;b&gt; <b>big</b> ...</a></i>", out.toString());
    }

    @Test
    public void tldDeclaresSettableAttributes() throws Exception {
        // Reads the descriptor from the class path and expects four tags. Bean introspection then
        // requires a setter on the tag class for each declared attribute.
        Element taglib = XmlParseUtils.parseXmlInputStream(
                getClass().getResourceAsStream("/META-INF/sytenia-commons.tld")).getRootElement();
        List<Element> tags = taglib.elements("tag");
        assertEquals(4, tags.size());
        for (Element tag : tags) {
            Set<String> writable = new HashSet<String>();
            for (PropertyDescriptor property : Introspector.getBeanInfo(Class.forName(tag.elementText("tag-class"))).getPropertyDescriptors()) {
                if (null != property.getWriteMethod()) {
                    writable.add(property.getName());
                }
            }
            for (Element attribute : tag.elements("attribute")) {
                assertTrue(attribute.elementText("name"), writable.contains(attribute.elementText("name")));
            }
        }
    }
}
