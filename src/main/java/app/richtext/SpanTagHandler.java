/*
 * Html.TagHandler that turns four custom tags into spans over the text between the opening and
 * closing tag. An opening tag pushes the output's current length onto startOffsets and pushes its
 * attribute values onto attrStack. The closing tag pops them and applies a span from that offset
 * to the current end. Both stacks are LIFO and live across calls, so nested tags must close in
 * reverse order, and one handler instance should serve one parse.
 */
package app.richtext;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;

import com.taobao.weex.utils.WXResourceUtils;
import com.taobao.weex.utils.WXViewUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.xml.sax.XMLReader;

/**
 * Java 处理 Html，无法处理的 TAG 标签，有一些：
 * 1、size➡用【AbsoluteSizeSpan】代替。定字体大小绝对值
 * 2、del➡用【StrikethroughSpan】代替。删除线
 * 3、underline➡用【UnderlineSpan】代替。下划线
 * 4、android-span➡用【AbsoluteSizeSpan】代替。字体大小、【ForegroundColorSpan】代替。字体颜色
 */
public final class SpanTagHandler implements Html.TagHandler {
    /**
     * One entry per open tag of the four handled kinds, holding the output length when the tag
     * opened.
     */
    public Stack<Integer> startOffsets = new Stack<>();
    /**
     * The size tag pushes one entry and android-span pushes three. The del and underline tags push
     * none.
     */
    public Stack<String> attrStack = new Stack<>();

    @Override
    public final void handleTag(boolean opening, String tag, Editable output,
                                XMLReader xmlReader) {
        if (opening) {
            // 遇到 TAG 的开始标签

            if (tag.equalsIgnoreCase("size")) {
                // 1、 size 标签是自定义标签
                // 记录标签开始的位置、记录 TAG 中的属性值
                startOffsets.push(output.length());
                // This is null when the tag has no value attribute or the attribute read fails.
                attrStack.push(getAttribute(xmlReader, "value"));
            } else if (tag.equalsIgnoreCase("del")) {
                // 2、 记录标签开始的位置
                startOffsets.push(output.length());
            } else if (tag.equalsIgnoreCase("underline")) {
                // 3、 记录标签开始的位置
                startOffsets.push(output.length());
            } else if (tag.equalsIgnoreCase("android-span")) {
                // 4、 记录标签开始的位置、记录 TAG 中的属性值
                startOffsets.push(output.length());

                String styles = getAttribute(xmlReader, "style");
                Map<String, String> styleMap = new HashMap<>();

                if (styles != null) {
                    // For example, "color:red; font-size:28px" becomes {color=red, font-size=28px}
                    // after trimming.
                    String[] styleArray = styles.split(";");
                    if (styleArray != null) {
                        for (String singleStyle : styleArray) {
                            if (singleStyle != null) {
                                int keyValueSplitIndex = singleStyle.indexOf(':');

                                // Requiring an index above 0 skips pieces with no colon or an
                                // empty key. The value is everything after the first colon, so
                                // "a:b:c" maps a to "b:c".
                                if (keyValueSplitIndex > 0) {
                                    String key = singleStyle.substring(0, keyValueSplitIndex).trim();
                                    String value = singleStyle.substring(keyValueSplitIndex + 1, singleStyle.length()).trim();
                                    styleMap.put(key, value);
                                }
                            }
                        }
                    }
                }

                // Pushed in this order so the closing tag pops text-decoration first, then
                // font-size, then color. A missing property pushes null, which keeps the count at
                // three.
                attrStack.push(styleMap.get("color")); // index 2
                attrStack.push(styleMap.get("font-size")); // index 1
                attrStack.push(styleMap.get("text-decoration")); // index 0
            }
        } else {
            // 遇到 TAG 的结束标签
            if (tag.equalsIgnoreCase("size")) {
                // 1、 size 标签是自定义标签
                if (attrStack != null && !attrStack.isEmpty()) {
                    // 添加字体大小 Span
                    try {
                        // Both pops happen before parseInt. If the value is null or not a number,
                        // the exception is caught after the offset and attribute are already gone.
                        int start = startOffsets.pop();
                        int value = Integer.parseInt(attrStack.pop());
                        output.setSpan(new AbsoluteSizeSpan(value), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (tag.equalsIgnoreCase("del")) {
                // 2、 添加中线 Span
                try {
                    // A closing tag with no matching opening tag makes pop throw
                    // EmptyStackException, which is caught and printed.
                    output.setSpan(new StrikethroughSpan(), startOffsets.pop(), output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tag.equalsIgnoreCase("underline")) {
                // 3、 添加下划线 Span
                try {
                    output.setSpan(new UnderlineSpan(), startOffsets.pop(), output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tag.equalsIgnoreCase("android-span")) {
                // 4、 添加文本修饰、字体大小、字体颜色 Span
                if (attrStack != null && !attrStack.isEmpty()) {
                    // 添加 文本修饰 Span
                    try {
                        String textDecoration = attrStack.pop();
                        int start = startOffsets.pop();
                        // Null is mapped to "" because a string switch on null throws
                        // NullPointerException.
                        switch (textDecoration == null ? "" : textDecoration) {
                            case "line-through":
                                output.setSpan(new StrikethroughSpan(), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                break;
                            case "underline":
                                output.setSpan(new UnderlineSpan(), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                break;
                            default:
                                break;
                        }

                        // 添加字体大小 Span
                        String fontSize = attrStack.pop();
                        if (fontSize != null) {
                            // Keeps only the leading digits. For example, "28px" becomes "28",
                            // "14.5px" becomes "14", and "px" becomes "", which adds no size span.
                            int separatorIndex = fontSize.length();
                            for (int i = 0; i < fontSize.length(); i++) {
                                char c = fontSize.charAt(i);
                                if (c < '0' || c > '9') {
                                    separatorIndex = i;
                                    break;
                                }
                            }
                            fontSize = fontSize.substring(0, separatorIndex);
                        } else {
                            fontSize = "";
                        }
                        // 没有可用的字体大小时不添加字体大小 Span
                        int value = fontSize.isEmpty() ? 0 : Integer.parseInt(fontSize);
                        if (value > 0) {
                            // Weex's helper converts a size given on a 750-unit-wide design scale
                            // into real pixels for this screen.
                            value = (int) WXViewUtils.getRealPxByWidth(value, 750);
                            output.setSpan(new AbsoluteSizeSpan(value), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // 添加字体颜色 Span
                        String color = attrStack.pop();
                        if (color != null && color.length() > 0) {
                            // Weex parses the CSS colour string into an int colour.
                            int colorValue = WXResourceUtils.getColor(color);
                            output.setSpan(new ForegroundColorSpan(colorValue), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reads a named attribute of the element being parsed by reflecting on fields of the XMLReader
     * implementation, since Html.TagHandler receives no attributes. It returns null when the
     * attribute is absent or any reflective step fails, and that failure is also printed.
     */
    public final String getAttribute(XMLReader xmlReader, String name) {
        try {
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
            int len = (Integer) lengthField.get(atts);

            /**
             * data 输出结构：
             * ➡每个属性占五个元素：1、uri(String) 2、localName(String) 3、qName(String) 4、type(String) 5、value(String)
             * ➡所以 key 在每组下标 1 的位置拿到；对应 value 则在下标 4 的位置。
             *
             * data = {
             *      "", "color", "color", "CDATA", "red",
             *      "", "weight", "weight", "CDATA", "lighter"
             * }
             */
            for (int i = 0; i < len; i++) {
                // Compares against the local name at offset 1 of each five-slot group,
                // case-sensitively. The first match wins and its value is at offset 4.
                if (name.equals(data[i * 5 + 1])) {
                    return data[i * 5 + 4];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
