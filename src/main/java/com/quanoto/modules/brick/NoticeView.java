/*
 * Notice banner that inflates one layout into itself and shows one of three exclusive modes: a
 * text notice, an image notice, or a name-auth row with a button. Each setter first hides all
 * three through allDisable and then reveals only the part it fills, so the last setter called
 * decides what shows. Clicks go to the single NoticeListener. The action URL passed in is never
 * forwarded; it only decides whether a click is passed on.
 */
package com.quanoto.modules.brick;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.image.QuanotoImageView;

import ui.image.ImageLoadConfig;
import app.image3.ImageLoader;
import app.share.ErrorLogger;
import app.util.StringUtils;

public class NoticeView extends LinearLayout {

    public interface NoticeListener {
        void onNoticeClick();
    }

    private NoticeListener noticeViewListener;
    private QuanotoImageView ivImportNotice;
    // 普通状态
    private TextView tvNormalNotice;
    private RelativeLayout mNameAuthRl;
    private TextView mNameAuthTv;
    private TextView mNameAuthBtn;

    private Context mContext;

    /**
     * mContext is assigned before initView because the inflater reads that field, not the method's
     * parameter.
     */
    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    /**
     * Hides all three display parts; each mode setter calls this first so an earlier mode never
     * stays visible.
     */
    private void allDisable() {
        ivImportNotice.setVisibility(GONE);
        tvNormalNotice.setVisibility(GONE);
        mNameAuthRl.setVisibility(GONE);
    }

    public void initView(Context mContext) {
        // Inflating with this as root attaches the layout and returns this view, so
        // view.findViewById and plain findViewById search the same tree.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.import_notice_layout, this);
        ivImportNotice = (QuanotoImageView) view.findViewById(R.id.iv_import_notice);
        tvNormalNotice = (TextView) view.findViewById(R.id.tv_nomal_notice);
        mNameAuthRl = (RelativeLayout) findViewById(R.id.name_auth_rl);
        mNameAuthTv = (TextView) findViewById(R.id.name_auth_tv);
        mNameAuthBtn = (TextView) findViewById(R.id.name_auth_btn);
    }

    /**
     * The click listener is always installed here, but it reaches the NoticeListener only when
     * actionUrl passes StringUtils.isValid and a listener is set.
     */
    public void setNameAuthStyle(String str, String btnStr, final String actionUrl) {
        allDisable();
        mNameAuthRl.setVisibility(VISIBLE);
        mNameAuthBtn.setText(btnStr);
        mNameAuthTv.setText(str);
        mNameAuthRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isValid(actionUrl) && noticeViewListener != null) {
                    noticeViewListener.onNoticeClick();
                }
            }
        });

    }

    /**
     * Type 1 shows text and type 2 shows an image; any other type leaves everything hidden.
     * imageUrl is used only for type 2, and text and bgColor only for type 1.
     */
    public void setType(int type, String imageUrl, String text, String bgColor, final String actionUrl) {
        allDisable();
        switch (type) {
            case 1:
                if (StringUtils.isValid(text)) {
                    tvNormalNotice.setVisibility(VISIBLE);
                    // Turns each literal backslash-n pair into a line break, so the characters a,
                    // backslash, n, b show as a on one line and b on the next.
                    tvNormalNotice.setText(text.replace("\\n", "\n"));
                    if (StringUtils.isValid(actionUrl)) {
                        tvNormalNotice.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (noticeViewListener != null) {
                                    noticeViewListener.onNoticeClick();
                                }
                            }
                        });
                    } else {
                        // Clears a listener left by an earlier call, so a notice without actionUrl
                        // no longer forwards clicks.
                        tvNormalNotice.setOnClickListener(null);
                    }
                } else {
                    tvNormalNotice.setVisibility(GONE);
                }

                // When bgColor is not valid nothing is set, and the background from an earlier
                // call stays.
                if (StringUtils.isValid(bgColor)) {
                    try {
                        // Opaque white is the fallback when parseColor rejects the string; the
                        // error is reported and white is still applied.
                        int colorValue = 0xffffffff;
                        if (!TextUtils.isEmpty(bgColor)) {
                            try {
                                colorValue = Color.parseColor(bgColor);
                            } catch (Exception e) {
                                ErrorLogger.report(e);
                            }
                        }
                        tvNormalNotice.setBackgroundColor(colorValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 2:
                if (StringUtils.isValid(imageUrl)) {
                    ivImportNotice.setVisibility(VISIBLE);
                    // The ratio is computed from the URL string by StringUtils.getAspectRatio and
                    // set on the view before the load starts.
                    float h_w = StringUtils.getAspectRatio(imageUrl);
                    ivImportNotice.setAspectRatio(h_w);
                    ImageLoadConfig imageLoadConfig = new ImageLoadConfig();
                    imageLoadConfig.imageUrl = imageUrl;
                    imageLoadConfig.view = ivImportNotice;
                    imageLoadConfig.placeholderRes = R.drawable.default_icon_960_195;
                    ImageLoader.displayImage(imageLoadConfig);
                    if (StringUtils.isValid(actionUrl)) {
                        ivImportNotice.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (noticeViewListener != null) {
                                    noticeViewListener.onNoticeClick();
                                }
                            }
                        });
                    } else {
                        ivImportNotice.setOnClickListener(null);
                    }
                } else {
                    ivImportNotice.setVisibility(GONE);
                }
                break;
            default:
                allDisable();
                break;
        }
    }

    public void setNoticeViewListener(NoticeListener noticeViewListener) {
        this.noticeViewListener = noticeViewListener;
    }
}
