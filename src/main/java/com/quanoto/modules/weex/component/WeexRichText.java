/*
 * Renders HTML markup into a plain TextView for Weex, parsing the html attribute with
 * Html.fromHtml. Several style keys (lines, fontSize, lineHeight, textAlign, textOverflow) are
 * caught in setProperty and applied straight to the TextView, not passed to the base class.
 */
package com.quanoto.modules.weex.component;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

public class WeexRichText extends WXComponent<TextView> {
	public WeexRichText(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
		super(instance, parent, basicComponentData);
	}

	@Override
	public TextView initComponentHostView(@NonNull Context context) {
		return new TextView(context);
	}

	@Override
	public boolean setProperty(String key, Object param) {

		switch (key) {

			case "lines":
				Integer lines = WXUtils.getInteger(param, null);
				if (lines != null) {
					setMaxLines(lines);
				}
				// Returns true even when the value cannot be read as a number, so the base class
				// never sees these keys.
				return true;
			case "fontSize":
				Integer fontSize = WXUtils.getInteger(param, null);
				if (fontSize != null) {
					setFontSize(fontSize);
				}
				return true;
			case "lineHeight":
				Integer lineHeight = WXUtils.getInteger(param, null);
				if (lineHeight != null) {
					setLineHeight(lineHeight);
				}
				return true;

			case "textAlign":
				String gravity = WXUtils.getString(param, "");
				// Only "center" changes the gravity; any other value leaves the current gravity as
				// it is.
				switch (gravity) {
					case "center":
						getHostView().setGravity(Gravity.CENTER);
						break;

				}

				return true;
			case "textOverflow":
				String textOverflow = WXUtils.getString(param, "");
				if (textOverflow != null) {
					setTextOverFlow(textOverflow);
				}
				return true;
			default:
				return super.setProperty(key, param);
		}
	}

	@WXComponentProp(name = "html")
	public void setHtml(String html) {
		getHostView().setText(Html.fromHtml(html));
	}


	@WXComponentProp(name = "lineHeight")
	public void setLineHeight(int value) {
		TextView textView = getHostView();
		if (textView != null && value > 0) {
			// The value is added as extra pixels between lines with a multiplier of 1, so 10 adds
			// 10 pixels to each line's normal height; zero or a negative value leaves the spacing
			// unchanged.
			textView.setLineSpacing(value, 1.0f);
		}
	}

	public void setMaxLines(Integer value) {
		TextView textView = getHostView();
		if (textView != null && value > 0) {
			textView.setMaxLines(value);
		}
	}


	@WXComponentProp(name = "fontSize")
	public void setFontSize(int value) {
		TextView textView = getHostView();
		if (textView == null) {
			return;
		}
		// Sizes are in sp, the TextView default; zero or a negative value falls back to 32 sp
		// instead of being ignored.
		if (value <= 0) {
			textView.setTextSize(32);
			return;
		}
		textView.setTextSize(value);
	}

	public void setTextOverFlow(String textOverFlow) {
		TextView textView = getHostView();
		if (textView != null && textOverFlow != null && !textOverFlow.equals("")) {
			// Only "ellipsis" changes anything, cutting the text off at its end; any other value
			// keeps the current ellipsize setting.
			switch (textOverFlow) {
				case "ellipsis":
					textView.setEllipsize(TextUtils.TruncateAt.END);
					break;
				default:
					break;
			}
		}
	}

}
