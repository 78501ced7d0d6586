/*
 * A text view that puts tags drawn as images in front of its content. The public setters clear
 * earlier tags and queue the new ones through addTag. setTagAndContent then joins the tag texts
 * and the content into one string, records each tag's character range on its TagBuilder, and
 * covers every range with an ImageSpan holding an off-screen rendering of that tag.
 */
package com.bradelor.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import text.span.AddressIconSpan;

public class TagTextView extends AppCompatTextView {

    private Context mContext;

    private List<TagBuilder> mHeadTags = new ArrayList<>();
    private List<TagBuilder> mTailTags = new ArrayList<>();


    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * 设置单标签的标签内容
     */
    public void setContentWithSingleTag(String content, @NonNull TagBuilder tag) {
        // Null or empty content returns at once, leaving the previous text and tags in place.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mHeadTags.clear();
        mTailTags.clear();
        addTag(tag);
        setTagAndContent(content);
    }

    /**
     * 设置复数标签的标签内容
     */
    public void setContentWithMultiTags(String content, @NonNull List<TagBuilder> tags) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mHeadTags.clear();
        mTailTags.clear();
        // Tags appear in list order; a null element fails in addTag after the earlier ones were
        // already queued, before any text is set.
        for (TagBuilder tag : tags) {
            addTag(tag);
        }
        setTagAndContent(content);

    }

    /**
     * 添加标签
     */
    private void addTag(TagBuilder tag) {
        Objects.requireNonNull(tag);
        mHeadTags.add(tag);
    }

    /**
     * 设置标签和内容
     */
    private void setTagAndContent(String content) {
        StringBuilder sb = new StringBuilder();

        Iterator<TagBuilder> headIterator = mHeadTags.iterator();
        while (headIterator.hasNext()) {
            TagBuilder tag = headIterator.next();
            // Offsets are written onto the TagBuilder itself; with tags "Hot" and "New" before
            // content "Shoe", the text is "HotNewShoe" and the ranges are 0 to 3 and 3 to 6.
            tag.head = sb.length();
            sb.append(tag.tag);
            tag.tail = sb.length();
        }

        sb.append(content);

        // The content end, used as the start offset for the first tail tag.
        int index = sb.length();

        // Each later tail tag starts where the previous one ended, because index is advanced to
        // the new length.
        Iterator<TagBuilder> tailIterator = mTailTags.iterator();
        while (tailIterator.hasNext()) {
            TagBuilder tag = tailIterator.next();
            tag.head = index;
            sb.append(tag.tag);
            tag.tail = index = sb.length();
        }

        SpannableString spannableString = new SpannableString(sb);
        for (TagBuilder tag : mHeadTags) {
            // Each span covers exactly the tag's characters, so those characters are drawn as the
            // tag bitmap in place of plain text.
            spannableString.setSpan(getTagSpan(tag), tag.head, tag.tail, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        for (TagBuilder tag : mTailTags) {
            spannableString.setSpan(getTagSpan(tag), tag.head, tag.tail, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        setText(spannableString);

        setGravity(Gravity.CENTER_VERTICAL);
    }

    private ImageSpan getTagSpan(TagBuilder tag) {
        // This TextView is never attached to a window, so convertViewToBitmap has to measure and
        // lay it out by hand.
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));//默认LayoutParams，确保TextView的大小随TextSize变化
        Objects.requireNonNull(tag);

        textView.setText(tag.tag);

        // Both the horizontal padding and the span's extraWidth are derived from size, which is 0.
        float size = 0;
        // The one-argument setTextSize takes scaled pixels, so tagTextSize is read as sp.
        textView.setTextSize(tag.tagTextSize);
        textView.setPadding(CollectionUtils.toPixels(size), 0, CollectionUtils.toPixels(size), 0);

        //tag text color
        textView.setTextColor(tag.tagTextColor);
        //tag background
        textView.setBackgroundResource(tag.tagBackground);
        // All styling has to be applied before this call, since the bitmap is a snapshot of the
        // view as it stands now.
        Bitmap mBitmap = convertViewToBitmap(textView);
        AddressIconSpan faceIcon = new AddressIconSpan(mContext, mBitmap);
        //tag margin
        faceIcon.extraWidth = CollectionUtils.toPixels(size);
        return faceIcon;
    }

    /**
     * Convert a view to bitmap
     */
    private static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED specs let the view take its natural size from text, padding and background;
        // layout then gives it those bounds, which the drawing cache uses for its bitmap size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

}
