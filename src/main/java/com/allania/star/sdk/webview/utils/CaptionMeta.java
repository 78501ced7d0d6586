/*
 * Serializable holder for caption or share settings, built from a JSON string by parse through
 * JsonParser.parseObject and then read or changed through plain getters and setters. The only
 * logic is in parse, which swallows every parsing exception.
 */
package com.allania.star.sdk.webview.utils;

import java.io.Serializable;
import java.util.List;

import app.json2.JsonParser;

public class CaptionMeta implements Serializable
{

    /**
     * Fixed so that Java serialization treats instances written and read by different builds of
     * this class as the same version.
     */
    private static final long serialVersionUID = -2310450513534444064L;

    private int displayWidth;

    private String html;

    private String link;

    private String share_channel;

    private List<String> share_channels;

    private List<String> share_textlist;

    /**
     * Left at Java's default of 0 until something sets it.
     */
    private int share_type;

    /**
     * Returns null instead of throwing when the JSON cannot be parsed, after printing the stack
     * trace, so callers must check for null. Every exception is caught, not only syntax errors.
     */
    public static CaptionMeta parse(String json)
    {
        try
        {
            return JsonParser.parseObject(json, CaptionMeta.class);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public int getDisplayWidth()
    {
        return displayWidth;
    }

    public String getHtml()
    {
        return html;
    }

    public String getLink()
    {
        return link;
    }

    public String getShare_channel()
    {
        return share_channel;
    }

    public List<String> getShare_channels()
    {
        return share_channels;
    }

    public List<String> getShare_textlist()
    {
        return share_textlist;
    }

    public int getShare_type()
    {
        return share_type;
    }

    public void setDisplayWidth(int displayWidth)
    {
        this.displayWidth = displayWidth;
    }

    public void setHtml(String html)
    {
        this.html = html;
    }

    public void setLink(String link)
    {
        this.link = link;
    }

    public void setShare_channel(String share_channel)
    {
        this.share_channel = share_channel;
    }

    public void setShare_channels(List<String> share_channels)
    {
        this.share_channels = share_channels;
    }

    public void setShare_textlist(List<String> share_textlist)
    {
        this.share_textlist = share_textlist;
    }

    public void setShare_type(int share_type)
    {
        this.share_type = share_type;
    }
}
