/*
 * Builds identifiers for on-screen views so that tracked events can be tied back to them.
 * getViewPathAndPosition collects a view and its ancestors, then walks back down from the top,
 * calling getViewNode for each level to get a path segment plus a list index, type and text.
 * Indexes from adapter-backed containers (AdapterView, ExpandableListView, ViewPager,
 * RecyclerView) replace plain child indexes, and the last index is kept per parent in a static
 * cache so descendants inherit it. RecyclerView support is found by class name, or by reflection
 * on a class whose name contains "RecyclerView", and is kept in shared static fields. getHotView
 * and isViewSelfVisible build a heat-map overlay and test visibility, and both share the per-view
 * cache in ViewCache.
 */
package com.alibaba.aes.autolog.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import ch.qos.logback.core.util.OptionHelper;

import com.alibaba.aes.R;
import com.alibaba.aes.autolog.ViewNode;
import com.alibaba.aes.autolog.bean.AutologCommonBean;
import com.alibaba.aes.autolog.cache.ViewCache;
import com.alibaba.aes.autolog.visual.TrackerPluginAdata;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

/**
 * view util
 */
public class ViewUtil {

    /**
     * Maps a parent view's hashCode to the last index string recorded for its children; created
     * lazily and read in getViewNode to pass a list position down to nested views.
     */
    public static SparseArray sViewCache;
    /**
     * Canonical names per class, created lazily with room for 100 entries in getCanonicalName.
     */
    public static LruCache<Class, String> sClassNameCache;

    /**
     * Set by the static block below; when false, checkCustomRecyclerView may look for a
     * RecyclerView-like class.
     */
    public static boolean sHaveRecyclerView = false;
    /**
     * Becomes true once checkCustomRecyclerView has matched a class; after that no further class
     * is checked.
     */
    public static boolean sHaveCustomRecyclerView = false;
    /**
     * Shared and overwritten by findRecyclerInSuper and by the RecyclerView branch of
     * getViewPathAndPosition, so it holds whichever lookup ran last.
     */
    public static Method sRecyclerViewGetChildAdapterPositionMethod;
    public static Class sRecyclerViewClass;

    static {
        // The RecyclerView class is probed by name, so the flag reflects whether it can be loaded
        // at runtime.
        try {
            Class.forName("androidx.recyclerview.widget.RecyclerView");
            sHaveRecyclerView = true;
        } catch (ClassNotFoundException e) {
            try {
                Class.forName("androidx.recyclerview.widget.RecyclerView");
                sHaveRecyclerView = true;
            } catch (ClassNotFoundException ex) {
                sHaveRecyclerView = false;
            }
        }
    }

    /**
     * Runs only while neither the library RecyclerView nor a custom one is known, so the first
     * matching class wins. It records the class that was checked, not the superclass that declared
     * the method, and any reflection failure is ignored.
     */
    public static void checkCustomRecyclerView(final Class<?> clazz, String canonicalName) {
        if (!sHaveRecyclerView && !sHaveCustomRecyclerView) {
            if (canonicalName != null && canonicalName.contains("RecyclerView")) {
                try {
                    Class<?> recyclerViewClass = findRecyclerInSuper(clazz);
                    if (recyclerViewClass != null
                            && null != sRecyclerViewGetChildAdapterPositionMethod) {
                        sRecyclerViewClass = clazz;
                        sHaveCustomRecyclerView = true;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Climbs the hierarchy, stopping before ViewGroup, and at each level looks for
     * getChildAdapterPosition(View) and then getChildPosition(View). getDeclaredMethod sees only
     * methods declared on that exact class, so for MyList extends BaseList where only BaseList
     * declares the method, MyList is skipped and BaseList is returned. The found method is left in
     * the static field as a side effect.
     */
    public static Class<?> findRecyclerInSuper(Class<?> clazz) {
        while (clazz != null && !clazz.equals(ViewGroup.class)) {
            try {
                sRecyclerViewGetChildAdapterPositionMethod = clazz.getDeclaredMethod("getChildAdapterPosition", View.class);
            } catch (NoSuchMethodException e) {

            }
            //try again
            if (sRecyclerViewGetChildAdapterPositionMethod == null) {
                try {
                    sRecyclerViewGetChildAdapterPositionMethod = clazz.getDeclaredMethod("getChildPosition", View.class);
                } catch (NoSuchMethodException e) {

                }
            }
            if (sRecyclerViewGetChildAdapterPositionMethod != null) {
                return clazz;
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    /**
     * Cached lookup of a class's canonical name. Classes whose getCanonicalName is null, such as
     * anonymous ones, map to "Anonymous".
     */
    public static String getCanonicalName(Class clazz) {
        if (sClassNameCache == null) {
            sClassNameCache = new LruCache<>(100);
        }
        String name = sClassNameCache.get(clazz);
        // isEmpty also covers a cache miss, since LruCache.get returns null for an absent key.
        if (TextUtils.isEmpty(name)) {
            name = clazz.getCanonicalName();
            if (TextUtils.isEmpty(name)) {
                name = "Anonymous";
            }
            // Only the put is synchronized; the lazy creation and the get above run without the
            // lock.
            synchronized (ViewUtil.class) {
                sClassNameCache.put(clazz, name);
            }
            //每次去获取className都去检查下是否存在RecyclerView
            checkCustomRecyclerView(clazz, name);
        }
        return name;
    }

    /**
     * Makes an overlay TextView the size of v, placed at v's screen position. It shows a
     * percentage, PV or UV depending on TrackerPluginAdata settings and is tinted by the raw
     * percentage value.
     */
    public static TextView getHotView(Activity activity, View v, AutologCommonBean bean, int top) {
        TextView textView = new TextView(activity);
        int pc = bean.percentage;
        // When dataHandle equals this constant, percentage is shown as tenths of a percent: pc 123
        // becomes 123/10 = 12.30 at scale 2 with half-up rounding, shown as "12.3%". Otherwise
        // "PV" in dataIndicators selects the PV count, and any other value selects UV.
        if (TextUtils.equals("\u767e\u5206\u6bd4", TrackerPluginAdata.getInstance().dataHandle)) {
            textView.setText(new BigDecimal(pc).divide(new BigDecimal(10), 2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
        } else if (TextUtils.equals("PV", TrackerPluginAdata.getInstance().dataIndicators)) {
            textView.setText(bean.autolog_pv + "");
        } else {
            textView.setText(bean.autolog_uv + "");
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setWidth(v.getWidth());
        textView.setHeight(v.getHeight());
        // The bands compare the raw stored value, so pc 123 falls in the <= 250 band. Every band
        // uses alpha 120, so the view underneath stays visible.
        if (pc <= 5) {
            textView.setBackgroundColor(Color.argb(120, 255, 200, 173));
        } else if (pc <= 10) {
            textView.setBackgroundColor(Color.argb(120, 255, 182, 188));
        } else if (pc <= 25) {
            textView.setBackgroundColor(Color.argb(120, 255, 139, 77));
        } else if (pc <= 50) {
            textView.setBackgroundColor(Color.argb(120, 255, 123, 100));
        } else if (pc <= 100) {
            textView.setBackgroundColor(Color.argb(120, 229, 95, 36));
        } else if (pc <= 250) {
            textView.setBackgroundColor(Color.argb(120, 174, 49, 0));
        } else if (pc <= 500) {
            textView.setBackgroundColor(Color.argb(120, 144, 16, 0));
        } else {
            textView.setBackgroundColor(Color.argb(120, 100, 0, 0));
        }
        textView.setTextColor(Color.argb(255, 255, 0, 0));
        // Tags the overlay with the source view's hashCode so it can be matched to that view.
        textView.setTag(R.id.aes_tag_view_visual_name, v.hashCode());
        //位置相关
        int[] location2 = new int[2];
        // Screen coordinates are absolute, so the caller's top offset is subtracted: a view at
        // screen y 300 with top 75 gets translationY 225.
        v.getLocationOnScreen(location2);
        textView.setTranslationX(location2[0]);
        textView.setTranslationY(location2[1] - top);
        return textView;
    }

    /**
     * Returns a ViewNode for v whose path joins one segment per level from just below the top
     * ancestor down to v. Position and content come from the deepest level that produced a node.
     * The result is null only when v has no parent chain and is not a ViewGroup.
     */
    public static ViewNode getViewPathAndPosition(View v, boolean isHot) {

        ArrayList<View> viewReverseList = new ArrayList<>(8);
        viewReverseList.add(v);

        ViewParent parent = v.getParent();
        while (parent instanceof ViewGroup) {
            viewReverseList.add((ViewGroup) parent);
            parent = parent.getParent();
        }

        ViewNode viewNode = null;
        // listSize is the top ancestor's slot; the loop below starts at its direct child and ends
        // at v, which sits at slot 0.
        int listSize = viewReverseList.size() - 1;
        View topView = viewReverseList.get(listSize);

        int index = -1;
        ViewGroup topParent;
        StringBuilder builder = new StringBuilder();
        if (topView instanceof ViewGroup) {
            topParent = (ViewGroup) topView;

            String position = null;
            String viewContent = null;
            for (int i = listSize - 1; i >= 0; i--) {
                View view = viewReverseList.get(i);
                // topParent is the element handled in the previous iteration, so this is the plain
                // child index before any adapter adjustment.
                index = topParent.indexOfChild(view);
                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                    ViewGroup parentViewGroup = (ViewGroup) view.getParent();
                    // Every child of a ViewPager gets the pager's current item via reflection
                    // instead of its child index, and -1 if the call fails.
                    if (OptionHelper.isInstance(parentViewGroup, "androidx.viewpager.widget.ViewPager") ||
                            OptionHelper.isInstance(parentViewGroup, "androidx.viewpager.widget.ViewPager")) {
                        try {
                            Object object = parentViewGroup.getClass().getMethod("getCurrentItem").invoke(parentViewGroup);
                            index = object != null ? (int) object : -1;
                        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ignore) {
                            index = -1;
                        }
                    } else if (parentViewGroup instanceof AdapterView) {
                        AdapterView adapterView = (AdapterView) parentViewGroup;
                        // AdapterView reuses its children, so child index plus first visible
                        // position gives the adapter position: child 2 with first visible 40 gives
                        // 42.
                        index += adapterView.getFirstVisiblePosition();
                    } else if (instanceOfRecyclerView(parentViewGroup)) {
                        int rvIndex = -1;
                        if (instanceOfRecyclerView(parentViewGroup)) {
                            try {
                                sRecyclerViewGetChildAdapterPositionMethod = parentViewGroup.getClass().getDeclaredMethod("getChildAdapterPosition", View.class);
                            } catch (NoSuchMethodException ignore) {
                            }
                            //try again
                            if (sRecyclerViewGetChildAdapterPositionMethod == null) {
                                try {
                                    sRecyclerViewGetChildAdapterPositionMethod = parentViewGroup.getClass().getDeclaredMethod("getChildPosition", View.class);
                                } catch (NoSuchMethodException ignore) {
                                }
                            }
                            try {
                                Object object;
                                if (null != sRecyclerViewGetChildAdapterPositionMethod &&
                                        (object = sRecyclerViewGetChildAdapterPositionMethod.invoke(parentViewGroup, view)) != null) {
                                    rvIndex = (int) object;
                                }
                            } catch (IllegalAccessException | InvocationTargetException ignore) {
                            }
                        } else if (sHaveCustomRecyclerView) {
                            try {
                                // In this branch the stored method is used only when the parent's
                                // class is exactly the recorded custom class.
                                if (parentViewGroup.getClass() == sRecyclerViewClass) {
                                    rvIndex = (int) sRecyclerViewGetChildAdapterPositionMethod.invoke(parentViewGroup, view);
                                } else {
                                    rvIndex = -1;
                                }
                            } catch (IllegalAccessException | InvocationTargetException ignore) {
                            }
                        } else {
                            rvIndex = -1;
                        }
                        // A negative result, such as -1 for a child with no adapter position,
                        // keeps the child index found above.
                        if (rvIndex >= 0) {
                            index = rvIndex;
                        }
                    }
                }
                // A parent that is missing or not a View, such as the top of a window, produces no
                // node and adds no path segment.
                ViewParent viewParentTop = view.getParent();
                if (viewParentTop == null) {
                    viewNode = null;
                } else if (WindowHelper.isDecorView(view.getClass())) {
                    if (viewParentTop instanceof View) {
                        viewNode = getViewNode(isHot, index, view, viewParentTop);
                    } else {
                        viewNode = null;
                    }
                } else {
                    if (viewParentTop instanceof View) {
                        viewNode = getViewNode(isHot, index, view, viewParentTop);
                    } else {
                        viewNode = null;
                    }
                }

                // Each later node overwrites position and content, so the values left come from
                // the deepest level with a node.
                if (viewNode != null) {
                    builder.append(viewNode.getViewOriginalPath());
                    position = viewNode.getViewPosition();
                    viewContent = viewNode.getViewContent();
                }

                // v is last in the list, so the walk ends at v anyway; a non-ViewGroup can have no
                // further children to index.
                if (!(view instanceof ViewGroup)) {
                    break;
                }
                // The next iteration's indexOfChild is taken relative to this view.
                topParent = (ViewGroup) view;
            }
            // The node is built even when no level produced a segment, in which case the path is
            // empty.
            viewNode = new ViewNode(v, position, builder.toString(), viewContent);
        }
        return viewNode;
    }


    /**
     * Builds the path segment for view inside its parent, choosing the format by parent type.
     * Expandable lists use group, child, header or footer markers, list-like containers use the
     * index, SwipeRefreshLayout uses 0, a fragment root uses the fragment class name, and other
     * parents use the view's rank among same-class siblings. The chosen index is stored for the
     * parent's descendants, and type and text are read from or written to ViewCache.
     */
    private static ViewNode getViewNode(boolean isHot, int index, View view, ViewParent viewParentTop) {
        ViewNode viewNode;
        View viewParent = (View) viewParentTop;

        StringBuilder buffer = new StringBuilder();
        String canonicalName = ViewCache.getInstance().getCanonicalName(view);
        if (canonicalName != null) {
            checkCustomRecyclerView(view.getClass(), canonicalName);
        }
        boolean needUseIndex = false;
        ViewParent parent = viewParent.getParent();
        String lastIndex = null;
        // The grandparent's stored index becomes the default, so nested views inherit a list
        // position. For an item at position 5 of a ListView, the item's call stores "5" under the
        // ListView. Its child then reads "5" through the grandparent and stores it under the item,
        // and so on down.
        if (parent instanceof View) {
            View pParent = (View) parent;
            if (sViewCache == null) {
                sViewCache = new SparseArray();
            }
            lastIndex = (String) sViewCache.get(pParent.hashCode());
            if (TextUtils.isEmpty(lastIndex)) {
                lastIndex = null;
            }
        }

        if (viewParent instanceof android.widget.ExpandableListView) {
            ExpandableListView listView = (ExpandableListView) viewParent;
            // Converts the flat position into a packed one; type 2 is ExpandableListView's null
            // type, used for header and footer rows.
            long pox = listView.getExpandableListPosition(index);
            int flatType = ExpandableListView.getPackedPositionType(pox);
            //only support group or child
            if (flatType != 2) {
                int groupPos = ExpandableListView.getPackedPositionGroup(pox);
                int childPos = ExpandableListView.getPackedPositionChild(pox);
                // childPos -1 marks a group row. Group 2, child 3 gives lastIndex "2:3" and the
                // segment "/ELVG[2]/ELVC[3]/Name[0]".
                if (childPos != -1) {
                    lastIndex = String.format(Locale.CHINA, "%d:%d", groupPos, childPos);
                    buffer.append("/ELVG[").append(groupPos).append("]/")
                            .append("ELVC[").append(childPos).append("]/")
                            .append(canonicalName).append("[").append(0).append("]");
                } else {
                    lastIndex = String.format(Locale.CHINA, "%d", groupPos);
                    buffer.append("/ELVG[").append(groupPos).append("]/")
                            .append(canonicalName).append("[").append(0).append("]");
                }

                needUseIndex = true;
            } else {
                // Headers come first in the flat list. Footer numbering counts from the first
                // footer: count 20, two footers and index 19 give 19 - 18 = 1.
                if (index < listView.getHeaderViewsCount()) {
                    buffer.append("/ELH[").append(index).append("]/")
                            .append(canonicalName).append("[").append(0).append("]");
                } else {
                    int footer = index - (listView.getCount() - listView.getFooterViewsCount());
                    buffer.append("/ELF[").append(footer).append("]/")
                            .append(canonicalName).append("[").append(0).append("]");
                }
            }
        } else if (viewParent instanceof AdapterView
                || instanceOfRecyclerView(viewParent) || OptionHelper.isInstance(viewParent, "androidx.viewpager.widget.ViewPager")
                || OptionHelper.isInstance(viewParent, "androidx.viewpager.widget.ViewPager")) {
            // List-like parents put the adapter index in the segment, for example
            // "/LinearLayout[42]", and mark the node to use that index.
            needUseIndex = true;
            lastIndex = String.format(Locale.CHINA, "%d", index);
            buffer.append("/").append(canonicalName).append("[")
                    .append(lastIndex).append("]");
        } else if (OptionHelper.isInstance(viewParent,
                "androidx.swiperefreshlayout.widget.SwipeRefreshLayout",
                "androidx.swiperefreshlayout.widget.SwipeRefreshLayout")) {
            buffer.append("/").append(canonicalName).append("[")
                    .append(0).append("]");
        } else {
            // When the view yields a fragment and its parent does not, the view is taken as the
            // fragment's root and the segment names the fragment class.
            Object frag = OptionHelper.getFragmentFromView(viewParent, null);
            Object fragment = OptionHelper.getFragmentFromView(view, null);

            if (fragment != null && frag == null) {
                String fragmentName = getCanonicalName(fragment.getClass());
                buffer.append("/").append(fragmentName).append("[")
                        .append(0).append("]");
            } else {
                // position among siblings of the same class
                int vIndex = -1;
                try {
                    if (viewParent instanceof ViewGroup) {
                        ViewGroup parentViewGroup = (ViewGroup) viewParent;
                        String targetClassName = ViewCache.getInstance().getCanonicalName(view);
                        int sameClassCount = 0;
                        for (int i = 0; i < parentViewGroup.getChildCount(); i++) {
                            View child = parentViewGroup.getChildAt(i);
                            boolean isSameClass = false;
                            Class temp = child.getClass();
                            // Climbing stops on a match, at Object, or at a class with no
                            // canonical name.
                            while (true) {
                                if (temp.getCanonicalName() != null && temp.getCanonicalName().equals(targetClassName)) {
                                    isSameClass = true;
                                    break;
                                } else if (temp.getCanonicalName() == null || temp == Object.class) {
                                    break;
                                } else {
                                    temp = temp.getSuperclass();
                                }
                            }
                            if (isSameClass) {
                                if (child == view) {
                                    vIndex = sameClassCount;
                                    break;
                                } else {
                                    sameClassCount++;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                buffer.append("/").append(canonicalName).append("[")
                        .append(vIndex).append("]");
            }
        }
        // Under a decor view the leading "/" is dropped, so the path begins without a separator.
        if ((WindowHelper.isDecorView(viewParent.getClass())) && buffer.length() > 0) {
            buffer.deleteCharAt(0);
        }
        // Stored under the parent's hashCode so that this view's descendants can inherit it at the
        // grandparent read above.
        if (!TextUtils.isEmpty(lastIndex)) {
            if (sViewCache == null) {
                sViewCache = new SparseArray();
            }
            sViewCache.put(viewParent.hashCode(), lastIndex);
        }
        // Type and text live in the same per-view entry, keyed by the view's hashCode as a string.
        String viewType = null;
        ViewCache.ViewTempInfo typeInfo = ViewCache.getInstance().mLruViewInfo.get("" + view.hashCode());
        if (typeInfo != null) {
            viewType = typeInfo.viewType;
        }
        CharSequence viewText = null;
        ViewCache.ViewTempInfo textInfo = ViewCache.getInstance().mLruViewInfo.get("" + view.hashCode());
        if (textInfo != null) {
            viewText = textInfo.viewText;
        }

        // If either value is missing, both are recomputed and written back into the same entry,
        // which is created when absent.
        if (viewType == null || viewText == null) {
            viewType = OptionHelper.getViewFeature(view);
            viewText = OptionHelper.getTotalViewText(view, isHot);

            if (viewType != null) {
                String typeKey = "" + view.hashCode();
                ViewCache.ViewTempInfo info = ViewCache.getInstance().mLruViewInfo.get(typeKey);
                if (info == null) {
                    info = new ViewCache.ViewTempInfo();
                }
                info.viewType = viewType;
                ViewCache.getInstance().mLruViewInfo.put(typeKey, info);
            }
            String text = viewText.toString();
            if (text != null) {
                String textKey = "" + view.hashCode();
                ViewCache.ViewTempInfo info = ViewCache.getInstance().mLruViewInfo.get(textKey);
                if (info == null) {
                    info = new ViewCache.ViewTempInfo();
                }
                info.viewText = text;
                ViewCache.getInstance().mLruViewInfo.put(textKey, info);
            }
        }
        // This first node only carries content and type into the full constructor on the next
        // line.
        viewNode = new ViewNode(viewText.toString(), viewType);
        viewNode = new ViewNode(view, lastIndex, buffer.toString(),
                viewNode.getViewContent(), viewNode.getViewType(), needUseIndex);

        return viewNode;
    }

    /**
     * True for the library RecyclerView by class name. Otherwise it is true only when a custom
     * class has been detected and the object's class is that class or a subclass; null gives
     * false.
     */
    public static boolean instanceOfRecyclerView(Object object) {
        if (!OptionHelper.isInstance(object, "androidx.recyclerview.widget.RecyclerView", "androidx.recyclerview.widget.RecyclerView")) {
            // fall back to a custom RecyclerView class detected by name
            if (!sHaveCustomRecyclerView || object == null || null == sRecyclerViewClass || !sRecyclerViewClass.isAssignableFrom(object.getClass())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the tab object held by a Material TabLayout tab view, read from field "mTab" or
     * "tab". It returns null when the class cannot be resolved, the view is not a tab view, or any
     * exception occurs.
     */
    public static Object instanceOfTabView(View object) {
        try {
            Class tabViewClass = OptionHelper.getCurrentClass(new String[]{"com.google.android.material.tabs.TabLayout$TabView",
                    "com.google.android.material.tabs.TabLayout$TabView"});
            if (tabViewClass != null && tabViewClass.isAssignableFrom(object.getClass())) {
                return OptionHelper.findField(tabViewClass, object, "mTab", "tab");
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * A view counts as visible when its window is not GONE and it has a positive size, alpha above
     * zero and a visible local rect. It must also be VISIBLE, or non-visible with an animation
     * that keeps its end state. Decor views always pass.
     */
    public static boolean isViewSelfVisible(View view) {
        if (view == null || view.getWindowVisibility() == View.GONE) {
            return false;
        }

        if (WindowHelper.isDecorView(view.getClass())) {
            return true;
        }

        Boolean globalVisibleRect = null;
        ViewCache.ViewTempInfo info = ViewCache.getInstance().mLruViewInfo.get("" + view.hashCode());
        if (info != null) {
            globalVisibleRect = info.localVisibleRect;
        }
        // The local-visible-rect result is cached per view hashCode in ViewCache, so later calls
        // reuse it instead of measuring again.
        if (globalVisibleRect == null) {
            globalVisibleRect = view.getLocalVisibleRect(new Rect());
            ViewCache.getInstance().setLocalVisibleRect(view, globalVisibleRect);
        }

        boolean selfVisible = view.getWidth() > 0
                && view.getHeight() > 0
                && !(view.getAlpha() <= 0)
                && globalVisibleRect;
        if (selfVisible) {
            // A hidden view whose animation has fillAfter set still counts as visible, since the
            // animation keeps it drawn in its end state.
            return (view.getVisibility() != View.VISIBLE && view.getAnimation() != null
                    && view.getAnimation().getFillAfter())
                    || view.getVisibility() == View.VISIBLE;
        }
        return false;
    }

}
