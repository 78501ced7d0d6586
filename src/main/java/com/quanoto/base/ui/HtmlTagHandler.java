/*
 * Html.TagHandler that styles tags passed through Html parsing. overrideTags must run on the input
 * first: it renames ul, ol, li, font and div to HTML_TEXT_TAG_* names, so Html passes them to this
 * handler instead of handling them itself. code, center, s, strike, tr, th and td are handled
 * under their own names. On an opening tag, handleTag drops a zero-length SPAN_MARK_MARK marker at
 * the end of the output. On the closing tag, getLast finds that marker and end (or the font
 * branch) removes it and spans the text in between with real styling. The lists and olNextIndex
 * stacks carry nesting and numbering across calls, so each handler instance suits one parse.
 */
package com.quanoto.base.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.xml.sax.XMLReader;

/**
 * Android html标签解析
 */
public class HtmlTagHandler implements Html.TagHandler {
    /**
     * Names of the open list tags, innermost on top; its size is the nesting depth used for
     * indentation.
     */
    public Stack<String> lists = new Stack<>();
    /**
     * Used only to read a bullet's default leading margin when indenting nested items.
     */
    public static final BulletSpan bullet = new BulletSpan(10);
    /**
     * One counter per open ol. Each starts at 1 and goes up as each li opens, so at li close
     * peek() - 1 is that item's number. The first item raises it to 2 and gets "1. ".
     */
    public Stack<Integer> olNextIndex = new Stack<>();

    /**
     * Empty marker types set as zero-length spans at an opening tag and removed at its close. Tr,
     * Th and Td get no replacement styling.
     */
    public static class Ul {
    }

    public static class Ol {
    }

    public static class Code {
    }

    public static class Center {
    }

    public static class Tr {
    }

    public static class Th {
    }

    public static class Td {
    }

    public static class Strike {
    }

    /**
     * Raw color and size attribute strings from the font tag, kept until it closes; either may be
     * null.
     */
    public static class Font {
        public String color;
        public String size;

        public Font(String color, String size) {
            this.color = color;
            this.size = size;
        }
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (opening) {
            if (tag.equalsIgnoreCase("HTML_TEXT_TAG_UL")) {
                lists.push(tag);
            } else if (tag.equalsIgnoreCase("HTML_TEXT_TAG_OL")) {
                lists.push(tag);
                olNextIndex.push(1);
            } else if (tag.equalsIgnoreCase("HTML_TEXT_TAG_LI")) {
                // Each item starts on a fresh line unless the output is empty or already ends with
                // one.
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append("\n");
                }
                // An li outside any list gets no marker, and its close does nothing either.
                if (!lists.isEmpty()) {
                    String listParent = lists.peek();
                    if (listParent.equalsIgnoreCase("HTML_TEXT_TAG_OL")) {
                        int len = output.length();
                        output.setSpan(new Ol(), len, len, Spannable.SPAN_MARK_MARK);
                        olNextIndex.push(olNextIndex.pop() + 1);
                    } else if (listParent.equalsIgnoreCase("HTML_TEXT_TAG_UL")) {
                        int len = output.length();
                        output.setSpan(new Ul(), len, len, Spannable.SPAN_MARK_MARK);
                    }
                }
            } else if (tag.equalsIgnoreCase("HTML_TEXT_TAG_FONT")) {
                int len = output.length();
                Map<String, String> attrs = new HashMap<>();
                try {
                    // The TagHandler API passes no attributes, so they are read by reflection from
                    // the reader's current element. Any failure leaves attrs empty, making color
                    // and size null.
                    Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
                    elementField.setAccessible(true);
                    Object element = elementField.get(xmlReader);
                    Field attsField = element.getClass().getDeclaredField("theAtts");
                    attsField.setAccessible(true);
                    Object atts = attsField.get(element);
                    Field dataField = atts.getClass().getDeclaredField("data");
                    dataField.setAccessible(true);
                    String[] data = (String[]) dataField.get(atts);
                    Field lengthField = atts.getClass().getDeclaredField("length");
                    lengthField.setAccessible(true);
                    int length = (int) lengthField.get(atts);

                    for (int i = 0; i < length; i++) {
                        // The attribute array stores five strings per attribute, with the name at
                        // offset 1 and the value at offset 4. Attribute 1 reads data[6] and
                        // data[9].
                        attrs.put(data[i * 5 + 1], data[i * 5 + 4]);
                    }

                } catch (Exception e) {
                }
                String color = attrs.get("color");
                String size = attrs.get("size");
                output.setSpan(new Font(color, size), len, len, Spannable.SPAN_MARK_MARK);
            } else if (tag.equalsIgnoreCase("HTML_TEXT_TAG_DIV")) {
                // Called for opening and closing div alike, so div content is set off by line
                // breaks without doubling them.
                handleDiv(output);
            } else if (tag.equalsIgnoreCase("code")) {
                int len = output.length();
                output.setSpan(new Code(), len, len, Spannable.SPAN_MARK_MARK);
            } else if (tag.equalsIgnoreCase("center")) {
                int len = output.length();
                output.setSpan(new Center(), len, len, Spannable.SPAN_MARK_MARK);
            } else if (tag.equalsIgnoreCase("s") || tag.equalsIgnoreCase("strike")) {
                int len = output.length();
                output.setSpan(new Strike(), len, len, Spannable.SPAN_MARK_MARK);
            } else if (tag.equalsIgnoreCase("tr")) {
                int len = output.length();
                output.setSpan(new Tr(), len, len, Spannable.SPAN_MARK_MARK);
            } else if (tag.equalsIgnoreCase("th")) {
                int len = output.length();
                output.setSpan(new Th(), len, len, Spannable.SPAN_MARK_MARK);
            } else if (tag.equalsIgnoreCase("td")) {
                int len = output.length();
                output.setSpan(new Td(), len, len, Spannable.SPAN_MARK_MARK);
            }
        } else {
            if (tag.equalsIgnoreCase("HTML_TEXT_TAG_UL")) {
                lists.pop();
            } else if (tag.equalsIgnoreCase("HTML_TEXT_TAG_OL")) {
                lists.pop();
                olNextIndex.pop();
            } else if (tag.equalsIgnoreCase("HTML_TEXT_TAG_LI")) {
                if (!lists.isEmpty()) {
                    String lastList = lists.peek();
                    if (lastList.equalsIgnoreCase("HTML_TEXT_TAG_UL")) {
                        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                            output.append("\n");
                        }
                        // 解决二级li标签缩进问题
                        int marginLeft = 10;
                        // Depth 1 gives bullet margin 10 and indent 0. Depth 2 gives 10 minus the
                        // default bullet margin, with indent 20. Depth 3 takes off another 20,
                        // with indent 40.
                        if (lists.size() > 1) {
                            marginLeft = (10 - bullet.getLeadingMargin(true));
                            if (lists.size() > 2) {
                                // 解决多级缩进
                                marginLeft = marginLeft - (lists.size() - 2) * 20;
                            }
                        }
                        end(output, Ul.class, false, new LeadingMarginSpan.Standard(20 * (lists.size() - 1)),
                                new BulletSpan(marginLeft));
                    } else if (lastList.equalsIgnoreCase("HTML_TEXT_TAG_OL")) {
                        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                            output.append("\n");
                        }
                        // The number goes in at the marker. A SPAN_MARK_MARK span stays at its
                        // offset when text is inserted there, so "1. " falls inside the indented
                        // range.
                        Object mark = getLast(output, Ol.class);
                        output.insert(output.getSpanStart(mark), (olNextIndex.peek() - 1) + ". ");
                        end(output, Ol.class, false, new LeadingMarginSpan.Standard(20 * (lists.size() - 1)));
                    }
                }
            } else if (tag.equalsIgnoreCase("HTML_TEXT_TAG_FONT")) {
                int len = output.length();
                Font font = (Font) getLast(output, Font.class);
                int where = output.getSpanStart(font);
                output.removeSpan(font);
                // An empty font element gets no spans.
                if (where != len) {
                    String color = font.color;
                    // null stands for no color. A null or unparsable attribute leaves it null.
                    Integer c = null;
                    try {
                        // A null or malformed color throws, which is caught, leaving c null.
                        c = Color.parseColor(color);
                    } catch (Exception e) {
                    }
                    String fontSize = font.size;
                    int s = 0;
                    try {
                        String size = fontSize.replace("px", "");
                        // Half the pixel value is used as dip: "28px" gives 14, and a missing,
                        // non-numeric or non-positive size adds no size span.
                        s = Integer.parseInt(size) / 2;
                    } catch (Exception e) {
                    }
                    if (c != null) {
                        // OR-ing with 0xff000000 forces full opacity, so "#80ff0000" is drawn as
                        // opaque red.
                        output.setSpan(new ForegroundColorSpan(0xff000000 | c), where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (s > 0) {
                        output.setSpan(new AbsoluteSizeSpan(s, true), where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else if (tag.equalsIgnoreCase("HTML_TEXT_TAG_DIV")) {
                handleDiv(output);
            } else if (tag.equalsIgnoreCase("code")) {
                end(output, Code.class, false, new TypefaceSpan("monospace"));
            } else if (tag.equalsIgnoreCase("center")) {
                // Alignment is a paragraph style, so end adds a newline to close the paragraph.
                end(output, Center.class, true, new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER));
            } else if (tag.equalsIgnoreCase("s") || tag.equalsIgnoreCase("strike")) {
                end(output, Strike.class, false, new StrikethroughSpan());
            } else if (tag.equalsIgnoreCase("tr")) {
                end(output, Tr.class, false);
            } else if (tag.equalsIgnoreCase("th")) {
                end(output, Th.class, false);
            } else if (tag.equalsIgnoreCase("td")) {
                end(output, Td.class, false);
            }
        }
    }

    /**
     * Appends a newline only when the output is non-empty and does not already end in one.
     */
    public final void handleDiv(Editable output) {
        int len = output.length();
        if (len >= 1 && output.charAt(len - 1) == '\n') {
            return;
        } else if (len != 0) {
            output.append("\n");
        }
    }

    /**
     * Replaces the latest marker of kind with repl spans over the marker's start to the current
     * end. With the marker at 5 and length 12, the spans cover [5,12). If paragraph is set, a
     * newline is appended and they cover [5,13). Empty ranges get no spans.
     */
    public final void end(Editable output, Class kind, boolean paragraph, Object... repl) {
        Object obj = getLast(output, kind);
        int where = output.getSpanStart(obj);
        int len = output.length();
        output.removeSpan(obj);

        if (where != len) {
            if (paragraph) {
                output.append("\n");
                len++;
            }
            for (Object span : repl) {
                output.setSpan(span, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Scans getSpans' result from last to first and returns the first span still flagged
     * SPAN_MARK_MARK, or null if there is none. Finished spans carry other flags and are passed
     * over.
     */
    public static Object getLast(Editable text, Class kind) {
        Object[] objs = text.getSpans(0, text.length(), kind);
        if (objs.length == 0) {
            return null;
        } else {
            for (int i = objs.length; i > 0; i--) {
                if (text.getSpanFlags(objs[i - 1]) == Spannable.SPAN_MARK_MARK) {
                    return objs[i - 1];
                }
            }
            return null;
        }
    }

    /**
     * 将标签转换为自定义标签，交由本类处理
     *
     * @return 替换标签后的内容
     */
    public String overrideTags(String content) {
        // Wraps the content in html tags and renames the list, font and div tags by case-sensitive
        // prefix, so "<UL>" is left alone. "<ul><li>a</li></ul>" becomes
        // "<html><HTML_TEXT_TAG_UL><HTML_TEXT_TAG_LI>a</HTML_TEXT_TAG_LI></HTML_TEXT_TAG_UL></html>".
        if (content == null) {
            return null;
        }
        // 列表处理
        content = "<html>" + content + "</html>";
        content = content.replace("<ul", "<HTML_TEXT_TAG_UL").replace("</ul>", "</HTML_TEXT_TAG_UL>");
        content = content.replace("<ol", "<HTML_TEXT_TAG_OL").replace("</ol>", "</HTML_TEXT_TAG_OL>");
        content = content.replace("<li", "<HTML_TEXT_TAG_LI").replace("</li>", "</HTML_TEXT_TAG_LI>");
        // font属性处理
        content = content.replace("<font", "<HTML_TEXT_TAG_FONT").replace("</font>", "</HTML_TEXT_TAG_FONT>");
        // div标签处理
        content = content.replace("<div", "<HTML_TEXT_TAG_DIV").replace("</div>", "</HTML_TEXT_TAG_DIV>");
        return content;
    }
}
