/*
 * Extends android.text.Html parsing with four custom tags, size, del, underline and android-span,
 * and turns each into spans over the text written between its opening and closing tag. On an
 * opening tag handleTag records output.length() on startIndex and, for size and android-span,
 * pushes attribute values onto propertyValue. On the closing tag it pops them back and sets spans
 * from that start to the current end. getProperty supplies the attribute values by reading the
 * reader's private fields. Both stacks are shared by all tags, so nested tags match last-opened,
 * first-closed.
 */
package com.quanoto.modules.weex.component.richtext;

import android.content.Context;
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

/** 自定义标签解析器,用于解析未知的标签:
 *  某个字体大小，某个颜色的字体
 *  带删除线的字体
 *  带下划线的字体
 */
public class CustomTagHandler implements Html.TagHandler {

    /**
     * Holds attribute values from opening tags: one for each size tag and three for each
     * android-span tag (color, font-size, text-decoration, in push order), so closing tags pop
     * them in reverse.
     */
    public Stack<String> propertyValue = new Stack<>();
    /**
     * Holds the text offset where each open tag began; every handled opening tag pushes one, and
     * its closing tag pops it as the span start.
     */
    public Stack<Integer> startIndex = new Stack<>();


    public CustomTagHandler(Context context){
    }

    /**
     * 获取属性值
     */
    public final String getProperty(XMLReader xmlReader,String name){

        String result = null;

        try{

            // Walks the reader's private current element, then its attribute list, by field name;
            // if the parser class lacks any of these fields, getDeclaredField throws and the
            // method returns null.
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
            int len = (Integer)lengthField.get(atts);

            // Each attribute takes five consecutive strings in data, as in SAX AttributesImpl:
            // slot 1 is the local name and slot 4 the value. For the second attribute (i = 1), the
            // name is data[6] and the value data[9].
            for(int i=0;i< len;i++) {
                // 属性名
                if(name.equals(data[i*5+1])){
                    return data[i*5+4];
                }
            }


        }catch(Exception e){
            e.printStackTrace();
        }

        return result;

    }


    /**
     * 处理自定义标签
     */
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        if (opening) {

            if (tag.equalsIgnoreCase("size")) {
                // 定一个开始标签，记录标签开始位置
                startIndex.push(output.length()); // 开始位置
                // A missing value attribute pushes null, which the closing branch's parseInt
                // rejects, so no span is added.
                propertyValue.push(getProperty(xmlReader,"value"));
            }else if(tag.equalsIgnoreCase("del")){

                // 定一个开始标签，记录标签开始位置
                startIndex.push(output.length()); // 开始位置

            }else if(tag.equalsIgnoreCase("underline")){
                // 定一个开始标签，记录标签开始位置
                startIndex.push(output.length()); // 开始位置

            }else if(tag.equalsIgnoreCase("android-span")){

                // 定一个开始标签，记录标签开始位置
                startIndex.push(output.length()); // 开始位置

                String style = getProperty(xmlReader,"style");
                Map<String,String> attributes = new HashMap<>();

                if(style != null){
                    // Splits text such as "color:#ff0000; font-size:28px" into declarations. A
                    // declaration with no ':' or with ':' first is skipped, keys and values are
                    // trimmed, and a repeated key keeps its last value.
                    String[] kv = style.split(";");
                    if(kv != null){
                        for(String item : kv){
                            if(item != null){
                                int index = item.indexOf(':');
                                if(index >0){
                                    attributes.put(item.substring(0,index).trim(),item.substring(index+1,item.length()).trim());
                                }
                            }
                        }

                    }
                }
                // Missing keys push null, so every android-span pushes exactly three entries and
                // the closing pops stay aligned.
                propertyValue.push(attributes.get("color"));
                propertyValue.push(attributes.get("font-size"));
                propertyValue.push(attributes.get("text-decoration"));


            }

        } else {

            // 结束标签,处理字体的样式

            if (tag.equalsIgnoreCase("size")) {

                if (propertyValue.isEmpty()) {
                    return;
                }

                try {

                    int start = startIndex.pop();
                    // Both stacks are popped before parsing, so a null or non-numeric value still
                    // uses up its entries; the exception is caught and no span is set. This
                    // AbsoluteSizeSpan constructor takes pixels.
                    int size =  Integer.parseInt(propertyValue.pop());
                    // 调用系统的Span类型
                    output.setSpan(new AbsoluteSizeSpan(size), start, output.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }catch (Exception e){
                    e.printStackTrace();
                }

            }else if(tag.equalsIgnoreCase("del")){
                // 如果是删除标签
                try {

                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside
                    // the span.
                    output.setSpan(new StrikethroughSpan(), startIndex.pop(), output.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }catch (Exception e){
                    e.printStackTrace();
                }

            }else if(tag.equalsIgnoreCase("underline")){

                try {

                    output.setSpan(new UnderlineSpan(), startIndex.pop(), output.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }catch (Exception e){
                    e.printStackTrace();
                }

            }else if(tag.equalsIgnoreCase("android-span")){

                // 检查属性值是否为空
                if (propertyValue == null || propertyValue.isEmpty()) {
                    return;
                }


                try {

                    // 文本装饰
                    String textDeoration = propertyValue.pop();
                    int start = startIndex.pop();
                    // A switch on a null String throws NullPointerException, so a missing
                    // text-decoration becomes "", which matches no case.
                    switch(textDeoration == null ? "" : textDeoration){
                        case "line-through":
                            // 删除线
                            output.setSpan(new StrikethroughSpan(), start, output.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case "underline":
                            // 下划线
                            output.setSpan(new UnderlineSpan(), start, output.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                    }

                    // 字体大小
                    String fontSizeStr = propertyValue.pop();
                    if(fontSizeStr !=null){
                        int index = 0;
                        // Counts the leading digits; "28px" stops at index 2 and keeps "28", and
                        // "28" stays whole.
                        for(index=0;index < fontSizeStr.length();index++){
                            char ch = fontSizeStr.charAt(index);
                            if(ch<'0' || ch > '9'){
                                break;
                            }
                        }
                        fontSizeStr = fontSizeStr.substring(0,index);
                    }else{
                        fontSizeStr = "";

                    }

                    // No usable size adds no size span.
                    int fontSize = fontSizeStr.isEmpty() ? 0 : Integer.parseInt(fontSizeStr);
                    if(fontSize > 0) {
                        // Scales the number through WXViewUtils against a 750-wide viewport, so
                        // the 28 from "28px" is converted rather than used raw.
                        fontSize = (int) WXViewUtils.getRealPxByWidth(fontSize, 750);
                        output.setSpan(new AbsoluteSizeSpan(fontSize), start, output.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }

                    // 字体颜色
                    String color = propertyValue.pop();

                    // A null or empty color adds no span; otherwise WXResourceUtils.getColor
                    // parses the string into an int color.
                    if(color !=null && color.length()>0){
                        int outColor = WXResourceUtils.getColor(color);
                        output.setSpan(new ForegroundColorSpan(outColor),start,output.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }catch (Exception e){
                    // A failure, such as a digit run too long for int, stops processing at that
                    // step, and spans already set stay.
                    e.printStackTrace();
                }

            }
        }






    }
}
