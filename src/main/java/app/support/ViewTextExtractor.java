/*
 * Derives display text and labels for arbitrary Android views, and helper data for page-view
 * statistics. getViewText first looks for a "text=" segment in the content description or the
 * aes_tag_view_data tag. It then falls back to type-specific reads, reflection into support and
 * material tab and navigation classes, and the recursive collectText walk, which joins visible
 * leaf texts from getSimpleText with "-". getViewLabel works the same way with "feature="
 * segments. Other helpers find a view's Activity or fragment instance, turn cached page stats into
 * per-item percentages, and check the overlay permission.
 */
package app.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Binder;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmefen.yiupin.R;

import app.check.CommonUtils;
import com.alibaba.aes.autolog.bean.AutologCommonBean;
import com.alibaba.aes.autolog.util.FragmentCacheUtil;
import com.alibaba.aes.autolog.util.ViewUtil;
import app.lifecycle.ActivityLifecycleTracker;
import app.autolog.overlay.PageViewStats;
import app.aes.page.AesPageTracker;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public final class ViewTextExtractor {

    /**
     * Unwraps ContextWrapper layers until an Activity is found. Returns null for a context that is
     * not a wrapper, when the chain ends without an Activity, or on any exception.
     */
    public static Activity findActivity(Context context) {
        try {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (context instanceof ContextWrapper) {
                Context baseContext = context;
                while (!(baseContext instanceof Activity) && (baseContext instanceof ContextWrapper)) {
                    baseContext = ((ContextWrapper) baseContext).getBaseContext();
                }
                if (baseContext instanceof Activity) {
                    return (Activity) baseContext;
                }
                return null;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calls getTextOn or getTextOff by reflection on the runtime class, depending on the checked
     * state. Returns "UNKNOWN" if the view is not a CompoundButton or the lookup or call fails.
     */
    public static String getToggleText(View view) {
        String text;
        try {
            CompoundButton cb = (CompoundButton) view;
            if (cb.isChecked()) {
                text = ((String) view.getClass().getMethod("getTextOn", new Class[0]).invoke(view, new Object[0]));
            } else {
                text = ((String) view.getClass().getMethod("getTextOff", new Class[0]).invoke(view, new Object[0]));
            }
            return text;
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }

    /**
     * Finds a fragment class name tagged on the view. If the view has none and the window's decor
     * root carries such a tag, it takes the name from the nearest tagged ancestor. An instance of
     * that class is returned from a weak cache keyed by class name, or created through the
     * no-argument constructor when the entry is missing or already collected. Returns null when no
     * name is found or creation fails.
     */
    public static Object createFragment(View view, Activity activity) {
        String fragmentName;
        Object fragment = null;
        try {
            fragmentName = (String) view.getTag(R.id.aes_tag_view_fragment_name);
            if (TextUtils.isEmpty(fragmentName)) {
                Activity mActivity = activity;
                if (activity == null) {
                    mActivity = findActivity(view.getContext());
                }
                if (mActivity != null) {
                    Window adamWindow = mActivity.getWindow();
                    // The ancestor walk runs only for an active window whose decor root view
                    // itself carries a fragment name tag.
                    if (adamWindow != null && adamWindow.isActive() && adamWindow.getDecorView().getRootView().getTag(R.id.aes_tag_view_fragment_name) != null) {
                        try {
                            // walk up the parents until one carries a fragment name
                            ViewParent mView = view.getParent();
                            fragmentName = null;
                            // Stops at the first non-empty name or when the parent is no longer a
                            // View, such as the view root.
                            while (TextUtils.isEmpty(fragmentName) && (mView instanceof View)) {
                                fragmentName = (String) ((View) mView).getTag(R.id.aes_tag_view_fragment_name);
                                mView = mView.getParent();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            fragmentName = "";
                        }
                    }
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            return null;
        }
        try {
            if (!TextUtils.isEmpty(fragmentName)) {
                WeakReference<Object> reference = FragmentCacheUtil.sFragmentLruCache.get(fragmentName);
                Object instance;
                if (reference == null || (instance = reference.get()) == null) {
                    // Needs an accessible no-argument constructor. Any failure is swallowed and
                    // null is returned.
                    instance = Class.forName(fragmentName).newInstance();
                    FragmentCacheUtil.sFragmentLruCache.put(fragmentName, new WeakReference<>(instance));
                }
                fragment = instance;
            }
        } catch (Exception e2) {
        }
        return fragment;
    }

    /**
     * Never returns null: an empty result is "". isExposure only matters for EditText on the
     * fallback path.
     */
    public static String getViewText(View view, boolean isExposure) {
        CharSequence text1;
        CharSequence text2;
        // Priority order: a "text=" segment in the content description, then one in the
        // aes_tag_view_data tag. The type dispatch below runs only when both yield nothing.
        // Example: description "id=5|text= Buy " gives "Buy", returned as is even for an EditText.
        if (!TextUtils.isEmpty(view.getContentDescription())) {
            text1 = parseText(String.valueOf(view.getContentDescription()));
        } else {
            text1 = null;
        }
        String text3 = (String) view.getTag(R.id.aes_tag_view_data);
        if (TextUtils.isEmpty(text1) && !TextUtils.isEmpty(text3)) {
            text2 = parseText(text3);
        } else {
            text2 = text1;
        }
        if (TextUtils.isEmpty(text2)) {
            // Subclasses are tested before their parents, such as CheckBox and RadioButton before
            // CompoundButton and Button, and CheckedTextView before TextView. This way each view
            // reaches its most specific branch.
            if (view instanceof CheckBox) {
                text2 = ((CheckBox) view).getText();
            } else if (view instanceof RadioButton) {
                text2 = ((RadioButton) view).getText();
            } else if (view instanceof ToggleButton) {
                text2 = getToggleText(view);
            } else if (view instanceof CompoundButton) {
                // Any other CompoundButton, such as a Switch, reports its on or off text like a
                // ToggleButton.
                text2 = getToggleText(view);
            } else if (view instanceof Button) {
                text2 = ((Button) view).getText();
            } else if (view instanceof CheckedTextView) {
                text2 = ((CheckedTextView) view).getText();
            } else if (view instanceof TextView) {
                text2 = ((TextView) view).getText();
            } else if (view instanceof ImageView) {
                ImageView image = (ImageView) view;
                if (!TextUtils.isEmpty(image.getContentDescription())) {
                    text2 = image.getContentDescription().toString();
                }
            } else if (view instanceof RatingBar) {
                text2 = String.valueOf(((RatingBar) view).getRating());
            } else if (view instanceof SeekBar) {
                text2 = String.valueOf(((SeekBar) view).getProgress());
            } else if (view instanceof Spinner) {
                try {
                    // A Spinner is a ViewGroup, so the texts of its visible children are joined
                    // and the trailing "-" is removed. Example: "Red-" gives "Red".
                    String texts = collectText(new StringBuilder(), (ViewGroup) view);
                    if (!TextUtils.isEmpty(texts)) {
                        text2 = texts.substring(0, texts.length() - 1);
                    } else {
                        text2 = texts;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Object tab;
                try {
                    // Tab views are recognised by class name in either the support or the material
                    // package. Their Tab object is read from the field mTab or tab.
                    Class<?> tabCls = CommonUtils.loadFirstClass(new String[]{"android.support.design.widget.TabLayout$TabView", "com.google.android.material.tabs.TabLayout$TabView"});
                    if (tabCls != null && tabCls.isAssignableFrom(view.getClass())) {
                        tab = CommonUtils.getFieldValue(tabCls, view, "mTab", "tab");
                    } else {
                        tab = null;
                    }
                } catch (Exception e2) {
                    tab = null;
                }
                if (tab == null) {
                    // For bottom navigation and navigation menu items, the title is read from the
                    // mTitle field of the item data through MenuItemImpl. Any reflection failure
                    // leaves text2 empty for the later fallbacks.
                    if (CommonUtils.isViewOfAnyClass(view, "com.google.android.material.bottomnavigation.BottomNavigationItemView", "android.support.design.internal.NavigationMenuItemView")) {
                        Object itemData = null;
                        try {
                            itemData = view.getClass().getMethod("getItemData", new Class[0]).invoke(view, new Object[0]);
                        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e7) {
                        }
                        if (itemData != null) {
                            try {
                                Class<?> elementCls = CommonUtils.loadFirstClass(new String[]{"androidx.appcompat.view.menu.MenuItemImpl", "android.support.v7.view.menu.MenuItemImpl"});
                                if (elementCls != null) {
                                    String title = (String) CommonUtils.getFieldValue(elementCls, itemData, "mTitle");
                                    if (!TextUtils.isEmpty(title)) {
                                        text2 = title;
                                    }
                                }
                            } catch (Exception e10) {
                            }
                        }
                    } else if (CommonUtils.isViewOfAnyClass(view, "android.support.design.widget.NavigationView", "com.google.android.material.navigation.NavigationView")) {
                        // A NavigationView reports its drawer state as "Open" or "Close" instead
                        // of any text.
                        if (ViewNodeFactory.isDrawerOpen(view)) {
                            text2 = "Open";
                        } else {
                            text2 = "Close";
                        }
                    } else if (view instanceof ViewGroup) {
                        text2 = view.getContentDescription();
                        if (TextUtils.isEmpty(text2)) {
                            try {
                                String texts4 = collectText(new StringBuilder(), (ViewGroup) view);
                                if (!TextUtils.isEmpty(texts4)) {
                                    text2 = texts4.substring(0, texts4.length() - 1);
                                } else {
                                    text2 = texts4;
                                }
                            } catch (Exception e6) {
                            }
                        }
                    }
                } else {
                    // The tab's text comes from Tab.getText(), but a custom view, when present,
                    // replaces it. That is either its leaf texts joined with "-" or getSimpleText
                    // for a single view.
                    String tabText = null;
                    try {
                        Class<?> tabclazz = CommonUtils.loadFirstClass(new String[]{"android.support.design.widget.TabLayout$Tab", "com.google.android.material.tabs.TabLayout$Tab"});
                        if (tabclazz != null) {
                            Object[] args = new Object[0];
                            Class<?>[] clsArr = new Class[0];
                            Class<?> cls = tab.getClass();
                            Method getText = null;
                            try {
                                getText = cls.getMethod("getText", clsArr);
                            } catch (NoSuchMethodException e3) {
                            }
                            Object value;
                            if (getText != null) {
                                try {
                                    value = getText.invoke(tab, args);
                                } catch (Exception e4) {
                                    value = null;
                                }
                            } else {
                                value = null;
                            }
                            if (value != null) {
                                tabText = value.toString();
                            }
                            // Read from mCustomView or customView to cover both field names across
                            // library variants.
                            View customView = (View) CommonUtils.getFieldValue(tabclazz, tab, "mCustomView", "customView");
                            if (customView != null) {
                                StringBuilder texts2 = new StringBuilder();
                                if (customView instanceof ViewGroup) {
                                    tabText = collectText(texts2, (ViewGroup) customView);
                                    if (!TextUtils.isEmpty(tabText)) {
                                        tabText = tabText.substring(0, tabText.length() - 1);
                                    }
                                } else {
                                    tabText = getSimpleText(customView);
                                }
                            }
                        }
                    } catch (Exception e5) {
                    }
                    text2 = tabText;
                }
            }
            // Last fallbacks: a TextView's hint, then the view's content description.
            if (TextUtils.isEmpty(text2) && (view instanceof TextView)) {
                text2 = ((TextView) view).getHint();
            }
            if (TextUtils.isEmpty(text2)) {
                text2 = view.getContentDescription();
            }
            // The contents of an EditText that is not a password field are reported only for
            // exposure. Otherwise they are blanked, even when a hint or description was found.
            if (view instanceof EditText) {
                if (isExposure && !isPasswordInput((EditText) view)) {
                    text2 = ((EditText) view).getText();
                } else {
                    text2 = "";
                }
            }
            // Turns null into "" so the toString below cannot fail.
            if (TextUtils.isEmpty(text2)) {
                text2 = "";
            }
        }
        return text2.toString();
    }

    /**
     * True for a password transformation or any of the four password input variations. Masking
     * with both the class and variation masks stops extra flags, such as
     * TYPE_TEXT_FLAG_NO_SUGGESTIONS, from breaking the equality checks.
     */
    private static boolean isPasswordInput(EditText editText) {
        if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
            return true;
        }
        int type = editText.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return type == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || type == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || type == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                || type == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    /**
     * Returns the AutologCommonBean list from the "data" array of the JSON cached for this activity's
     * page name. Returns null when there is no page name, no cached entry, or the JSON fails to
     * parse.
     */
    /** A pv or uv count as read from the stats JSON; anything that is not a number counts as 0. */
    public static long metricValue(Object value) {
        try {
            // Example: "42" gives 42, while "4.2" or "abc" give 0.
            return value == null ? 0 : Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static List<AutologCommonBean> parseItems(Activity act) {
        // The stats JSON is looked up by the page name resolved for this activity in the
        // PageViewStats cache.
        String pageName = AesPageTracker.resolvePageName(act);
        PageViewStats pageViewStats = PageViewStats.getInstance();
        String markedPageData = null;
        if (!TextUtils.isEmpty(pageName)) {
            markedPageData = pageViewStats.cache.get(pageName);
        }
        if (TextUtils.isEmpty(markedPageData)) {
            return null;
        }
        try {
            JSONObject data = JSON.parseObject(markedPageData);
            List<AutologCommonBean> exposureFilters = JSON.parseArray(data.getJSONArray("data").toJSONString(), AutologCommonBean.class);
            // Each item's share of the chosen metric's total, in tenths of a percent (37 is 3.7%).
            boolean pv = TextUtils.equals("PV", PageViewStats.getInstance().metric);
            long total = 0;
            for (AutologCommonBean exposureFilter : exposureFilters) {
                total += metricValue(pv ? exposureFilter.autolog_pv : exposureFilter.autolog_uv);
            }
            for (AutologCommonBean exposureFilter2 : exposureFilters) {
                long value = metricValue(pv ? exposureFilter2.autolog_pv : exposureFilter2.autolog_uv);
                // Example: pv values 30, 50 and 20 give total 100 and percentages 300, 500 and
                // 200. A zero total gives 0 for each item instead of dividing by zero.
                exposureFilter2.percentage = total == 0 ? 0 : (int) (value * 1000 / total);
            }
            return exposureFilters;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Splits on "|" and keeps the trimmed text after "feature=" in the last segment that has it,
     * or null if none does. Example: "a=1|feature= home |feature=cart" gives "cart". A null
     * argument becomes the string "null", which has no marker, so null is returned.
     */
    public static String parseFeature(String text) {
        String[] datas = String.valueOf(text).split("\\|");
        String feature = null;
        for (String str : datas) {
            if (str.contains("feature=")) {
                String[] parts = str.split("feature=");
                if (parts.length > 1) {
                    feature = parts[1].trim();
                }
            }
        }
        return feature;
    }

    /**
     * Same rule as parseFeature with "text=". Null or empty input returns null without splitting.
     */
    public static String parseText(String text) {
        String viewText = null;
        if (!TextUtils.isEmpty(text)) {
            for (String str : text.split("\\|")) {
                if (str.contains("text=")) {
                    String[] parts = str.split("text=");
                    if (parts.length > 1) {
                        viewText = parts[1].trim();
                    }
                }
            }
        }
        return viewText;
    }

    @SuppressLint({"NewApi"})
    public static boolean canDrawOverlay() {
        boolean result = false;
        Activity activity = ActivityLifecycleTracker.getInstance().getActivity();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        try {
            return Settings.canDrawOverlays(activity);
        } catch (NoSuchMethodError e) {
            try {
                // 24 is the app op for drawing over other apps (OP_SYSTEM_ALERT_WINDOW)
                if (((Integer) AppOpsManager.class.getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class).invoke((AppOpsManager) activity.getSystemService("appops"), 24, Integer.valueOf(Binder.getCallingUid()), activity.getApplicationContext().getPackageName())).intValue() == 0) {
                    result = true;
                }
                return result;
            } catch (Exception e2) {
                return false;
            }
        }
    }

    /**
     * Text of a single view, used by collectText and for tab custom views. An EditText always
     * gives "", so typed input is never collected. SwitchCompat is looked up by name, support
     * package first and then androidx, and reads its on or off text by reflection. Unlike
     * getViewText, any unmatched view falls back to its content description, and failures return
     * "".
     */
    public static String getSimpleText(View view) {
        if (view instanceof EditText) {
            return "";
        }
        CharSequence text = null;
        Class<?> switchCompatClass = null;
        try {
            switchCompatClass = Class.forName("android.support.v7.widget.SwitchCompat");
        } catch (Exception e) {
        }
        if (switchCompatClass == null) {
            try {
                switchCompatClass = Class.forName("androidx.appcompat.widget.SwitchCompat");
            } catch (Exception e2) {
            }
        }
        try {
            if (view instanceof CheckBox) {
                text = ((CheckBox) view).getText();
            } else if (switchCompatClass != null && switchCompatClass.isInstance(view)) {
                Method getText;
                if (((CompoundButton) view).isChecked()) {
                    getText = view.getClass().getMethod("getTextOn", new Class[0]);
                } else {
                    getText = view.getClass().getMethod("getTextOff", new Class[0]);
                }
                text = (String) getText.invoke(view, new Object[0]);
            } else if (view instanceof RadioButton) {
                text = ((RadioButton) view).getText();
            } else if (view instanceof ToggleButton) {
                ToggleButton btn = (ToggleButton) view;
                if (btn.isChecked()) {
                    text = btn.getTextOn();
                } else {
                    text = btn.getTextOff();
                }
            } else if (view instanceof Button) {
                text = ((Button) view).getText();
            } else if (view instanceof CheckedTextView) {
                text = ((CheckedTextView) view).getText();
            } else if (view instanceof TextView) {
                text = ((TextView) view).getText();
            } else if (view instanceof ImageView) {
                ImageView image = (ImageView) view;
                if (!TextUtils.isEmpty(image.getContentDescription())) {
                    text = image.getContentDescription().toString();
                }
            } else {
                text = view.getContentDescription();
            }
            // A TextView with no text or description falls back to its hint.
            if (TextUtils.isEmpty(text) && (view instanceof TextView)) {
                text = ((TextView) view).getHint();
            }
            if (text != null && !TextUtils.isEmpty(text)) {
                return text.toString();
            }
        } catch (Exception e3) {
        }
        return "";
    }

    /**
     * Uses a "feature=" segment from the content description, then from the aes_tag_view_data tag.
     * Without either, it uses the class's canonical name from ViewUtil.
     */
    public static String getViewLabel(View view) {
        String text = null;
        if (!TextUtils.isEmpty(view.getContentDescription())) {
            text = parseFeature(String.valueOf(view.getContentDescription()));
        }
        String aesTag = (String) view.getTag(R.id.aes_tag_view_data);
        if (TextUtils.isEmpty(text) && (!TextUtils.isEmpty(aesTag))) {
            text = parseFeature(aesTag);
        }
        return TextUtils.isEmpty(text) ? ViewUtil.getCanonicalName(view.getClass()) : text;
    }

    /**
     * Walks visible children depth-first (visibility 0 is View.VISIBLE) and appends each non-empty
     * leaf text plus "-" to the shared builder. The result therefore ends in "-" whenever anything
     * was found, and callers strip that last character. Example: children "OK", a hidden "X" and a
     * group holding "Cancel" give "OK-Cancel-". Descriptions of nested groups are not read, and
     * any error returns what was gathered so far.
     */
    public static String collectText(StringBuilder texts, ViewGroup parent) {
        try {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                if (view != null && view.getVisibility() == 0) {
                    if (view instanceof ViewGroup) {
                        collectText(texts, (ViewGroup) view);
                    } else {
                        String text2 = getSimpleText(view);
                        if (!TextUtils.isEmpty(text2)) {
                            texts.append(text2);
                            texts.append("-");
                        }
                    }
                }
            }
            return texts.toString();
        } catch (Throwable th) {
            return texts.toString();
        }
    }
}
