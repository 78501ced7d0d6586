/*
 * Shows a two-pane category screen: a vertical radio sidebar of top-level categories, and a list
 * of the selected category's items. onCreateView keeps one root view across recreations and calls
 * loadCategories while needsReload is set. The callback of loadCategories builds the sidebar, and
 * checking its first button drives onCheckedChanged, which stores selectedItem and calls
 * selectCategory to fetch items into ClassifyItemsCallback. Both callbacks can receive cached and
 * network results, and they share errorPending, categories, items and selectedItem with this
 * fragment to decide whether to show data, keep what is shown, or show the network error.
 */
package com.allania.star.classify;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.app.HTApplication;
import com.quanoto.base.msg.QuanotoMessage;
import com.quanoto.modules.brick.component.BaseFragment;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.track.exposure.ExposureInjector;
import com.quanoto.modules.track.exposure.ExposureRegistry;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.bradelor.title.TitleLayout;
import com.allania.star.classify.model.ClassifyNameData;
import com.allania.star.classify.model.SearchHotKey;
import com.allania.star.classify.model.list.ClassifyNameItem;

import app.aes.page.AesPageTracker;
import app.classify.ClassifyListAdapter;
import app.collection.CollectionUtils;
import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;
import app.json2.JsonParser;
import app.share.ErrorLogger;
import app.session.PushUtils;
import app.ui.callback.Callbacks;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassifyFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    public TextView searchView;
    public View rootView;
    public RadioGroup nameGroup;
    public ScrollView nameScrollView;
    public ListView contentListView;
    /**
     * Backing list for adapter: ClassifyItemsCallback fills it and selectCategory empties it, and
     * it is never reassigned after onCreateView, so the adapter always sees the same instance.
     */
    public ArrayList items;
    public List<ClassifyNameItem> categories;
    public ClassifyListAdapter adapter;
    /**
     * The category whose items are wanted, null while the sidebar loads. ClassifyItemsCallback
     * drops results for any other category, and the retry listener uses it to decide what to
     * reload.
     */
    public ClassifyNameItem selectedItem;
    /**
     * Cleared before each load. While it is set, an empty network result shows the error view.
     */
    public boolean errorPending;
    /**
     * Cleared once a load starts; the event-bus handler sets it again so that the next
     * onCreateView reloads.
     */
    public boolean needsReload = true;
    /**
     * When false, the next selectCategory skips its scroll and sets this back to true.
     */
    public boolean scrollOnSelect = true;
    public LoadingView loadingView;
    public ClassifyDataManager loader;
    /**
     * The sidebar width in pixels; it is also subtracted from the screen width to get the content
     * adapter's width.
     */
    public static final int SIDEBAR_WIDTH = ScreenUtils.dpToPxTruncated(100);

    @NonNull
    @Override
    public String getStatisticPageType() {
        return "categoryTabPage";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and then reused. A reused root is first detached from its
        // old parent, because adding a view that still has a parent throws IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.classify_fragment, container, false);
            mTitleLayout = (TitleLayout) rootView.findViewById(R.id.classify_title_bar);
            searchView = (TextView) mTitleLayout.getSearchView();
            searchView.setPadding(ScreenUtils.dp2px(10.0f), searchView.getPaddingTop(), searchView.getPaddingRight(), searchView.getPaddingBottom());
            searchView.setCompoundDrawablePadding(ScreenUtils.dp2px(4.0f));
            loadingView = rootView.findViewById(R.id.classify_load_view);
            loadingView.setOnNetWrongRefreshListener(new ClassifyRetryListener(this));
            nameScrollView = rootView.findViewById(R.id.classify_name_sv);
            contentListView = rootView.findViewById(R.id.classify_content_lv);
            loader = new ClassifyDataManager();
            items = new ArrayList();
        } else {
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        // The hot key comes from a stored JSON preference. If parsing fails, the error is printed
        // and the search box keeps its current text.
        try {
            showSearchHotKey(JsonParser.parseObject(PreferenceUtils.getStringOrDefault("search_hot_key", null), SearchHotKey.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (needsReload) {
            needsReload = false;
            errorPending = false;
            loadCategories();
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than its view's, so messages that arrive
        // while the view is gone still set the reload flags.
        HTApplication.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HTApplication.getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtils.setDarkStatusBar(getActivity());
        AesPageTracker.switchPage(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AesPageTracker.sendLeave2();
    }

    @Override
    public void onTitleAction(int titleAction) {
        super.onTitleAction(titleAction);
        // Only this title action code opens native search, passing this page's spm code as an
        // extra.
        if (titleAction == 4194304) {
            Context context = getContext();
            RouterRequestBuilder builder = new AppRouter(context).routeNative("/native/youpin-search-key\\.html");
            builder.putExtra("spm", PushUtils.buildSpmCode(this));
            builder.start();
        }
    }

    public void onEventMainThread(QuanotoMessage msg) {
        // A message with mWhat 100 sets up a full reload on the next onCreateView and makes the
        // following selectCategory keep the list where it is.
        if (msg != null && msg.mWhat == 100) {
            needsReload = true;
            scrollOnSelect = false;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup reports -1 when the check is cleared, so there is no category to select.
        if (checkedId == -1) {
            return;
        }
        // Button ids are the category indices set in loadCategories, so the checked id also
        // indexes categories below.
        int children = group.getChildCount();
        for (int i = 0; i < children; i++) {
            View view = group.getChildAt(i);
            if (view instanceof RadioButton) {
                if (view.getId() == checkedId) {
                    Drawable drawable = getResources().getDrawable(R.drawable.search_classify_indicator);
                    ((RadioButton) view).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    ((RadioButton) view).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        }
        // Centering assumes all buttons have equal height. Example: a 600 px scroll view and a
        // 1500 px group of 30 buttons give 50 px each; checking id 10 at scrollY 200 puts its
        // centre at 525, so the target is 525 - 200 - 300 = 25 px down.
        int sLH = nameScrollView.getMeasuredHeight();
        if (nameGroup.getMeasuredHeight() > sLH) {
            // Scroll so that the checked entry ends up in the middle of the sidebar.
            int offset = nameScrollView.getMeasuredHeight() / 2;
            int avgHeight = nameGroup.getMeasuredHeight() / nameGroup.getChildCount();
            int target = (int) (avgHeight * (checkedId + 0.5) - nameScrollView.getScrollY()) - offset;
            nameScrollView.smoothScrollBy(0, target);
        }
        // selectedItem is assigned before selectCategory runs, so ClassifyItemsCallback accepts
        // only results for this category.
        selectCategory(selectedItem = categories.get(checkedId));
    }

    // Marks that a cached result has arrived, so a later empty network result may show the error view.
    public final void setErrorPending(boolean error) {
        if (!error) {
            return;
        }
        errorPending = true;
    }

    /**
     * Clearing selectedItem makes late item callbacks for the previous category get dropped.
     */
    public final void loadCategories() {
        loadingView.loadingShow();
        contentListView.setVisibility(View.GONE);
        selectedItem = null;
        loader.loadCategoryTree(new Callbacks.ResultCallback<ClassifyNameData>() {
            @Override
            public void onResult(ClassifyNameData resultData, boolean cached) {
                if (activityIsAlive()) {
                    setErrorPending(cached);
                    // An empty cached result is ignored; an empty network result shows the error
                    // view only while errorPending is set.
                    if (resultData == null || CollectionUtils.isEmpty(resultData.getCategoryTreeMenuList())) {
                        if (cached) {
                            return;
                        }
                        if (errorPending) {
                            showNetworkError(null);
                            return;
                        }
                        return;
                    }
                    // A cached result never replaces categories already shown, while a network
                    // result always rebuilds the sidebar.
                    if (cached && !CollectionUtils.isEmpty(categories)) {
                        return;
                    }
                    nameScrollView.removeAllViews();
                    categories = resultData.getCategoryTreeMenuList();
                    // A fresh RadioGroup replaces the old one. Its listener is set before any
                    // buttons are added, so the setChecked call below reaches onCheckedChanged.
                    nameGroup = new RadioGroup(getActivity());
                    nameGroup.setOnCheckedChangeListener(ClassifyFragment.this);
                    nameGroup.setLayoutParams(new FrameLayout.LayoutParams(SIDEBAR_WIDTH, FrameLayout.LayoutParams.MATCH_PARENT));
                    nameGroup.setOrientation(LinearLayout.VERTICAL);
                    for (int i = 0; i < categories.size(); i++) {
                        final ClassifyNameItem item = categories.get(i);
                        RadioButton radioButton = (RadioButton) View.inflate(getActivity(), R.layout.classify_name, null);
                        radioButton.setText(item.getTitle());
                        radioButton.setId(i);
                        radioButton.setCompoundDrawables(null, null, null, null);
                        radioButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap tracks the category, then detaches the exposure injectors
                                // of RecyclerViews in the content list and clears their records;
                                // any failure is reported, not thrown.
                                UTTrackHelper.trackClick(getContext(), "classify", String.valueOf(item.getCategoryId()), null, new HashMap<String, String>() {
                                    {
                                        put("title", item.getTitle());
                                    }
                                });
                                try {
                                    int count = contentListView.getChildCount();
                                    for (int j = 0; j < count; j++) {
                                        View view = contentListView.getChildAt(j);
                                        if (view instanceof RecyclerView) {
                                            RecyclerView recyclerView = (RecyclerView) view;
                                            Pair pair = ExposureRegistry.findInjectorPair(ClassifyFragment.class, recyclerView);
                                            if (pair != null) {
                                                ExposureInjector injector = (ExposureInjector) pair.second;
                                                if (injector != null) {
                                                    injector.onPauseDetach();
                                                }
                                            }
                                            Pair pair1 = ExposureRegistry.findInjectorPair(ClassifyFragment.class, recyclerView);
                                            if ((pair1 != null ? (ExposureInjector) pair1.second : null) != null) {
                                                ((ExposureInjector) pair1.second).getTracker().getRecords().clear();
                                            }
                                        }
                                    }
                                } catch (Exception e){
                                    ErrorLogger.report(e);
                                }
                            }
                        });
                        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(50.0f));
                        nameGroup.addView(radioButton, layoutParams);
                    }
                    ((RadioButton)nameGroup.getChildAt(0)).setChecked(true);
                    if (nameScrollView.getChildCount() > 0) {
                        nameScrollView.removeAllViews();
                    }
                    if (0 == nameScrollView.getChildCount()) {
                        nameScrollView.addView(nameGroup);
                    }
                    nameScrollView.fullScroll(View.FOCUS_UP);
                }
            }

            @Override
            public void onValue(String tip, Object data, boolean cached) {
                setErrorPending(cached);
                // The error view appears only while errorPending is set and no categories are
                // held; otherwise a non-empty tip from a network result is toasted.
                if (errorPending && CollectionUtils.isEmpty(categories)) {
                    showNetworkError(tip);
                } else if (!cached && !TextUtils.isEmpty(tip)) {
                    ToastUtils.showToast(tip, 0);
                }
            }
        });
    }

    public final void selectCategory(final ClassifyNameItem classifyNameItem) {
        // Scrolls the list to its current first visible position, unless the event handler asked
        // to skip this once.
        if (scrollOnSelect) {
            contentListView.smoothScrollToPosition(contentListView.getFirstVisiblePosition());
        } else {
            scrollOnSelect = true;
        }
        loadingView.loadingShow();
        contentListView.setVisibility(View.GONE);
        // The shared items are emptied and the adapter refreshed before loading, so no rows from
        // the previous category are shown.
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        errorPending = false;
        // Only type 2 categories fetch items; for any other type, the loading view stays up and
        // the list stays hidden.
        if (classifyNameItem.getType() == 2) {
            loader.loadSubCategories(classifyNameItem, new ClassifyItemsCallback(this, classifyNameItem));
        }
    }

    public final void showNetworkError(String errorMessage) {
        if (!activityIsAlive()) {
            return;
        }
        if (View.GONE != contentListView.getVisibility()) {
            contentListView.setVisibility(View.GONE);
        }
        // Forces the loading view visible so that its no-network state can be seen; a non-empty
        // message is also toasted.
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
        loadingView.noNetworkShow();
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtils.showToast(errorMessage, 0);
        }
    }

    public final void showSearchHotKey(SearchHotKey keyBean) {
        if (searchView == null) {
            return;
        }
        // The search box text falls back from the show-in-box key, to the in-box key, to the
        // default string; a null bean also gets the default.
        if (keyBean == null) {
            searchView.setText(R.string.search_default_text);
        } else {
            if (!TextUtils.isEmpty(keyBean.getKeyShowInBox())) {
                searchView.setText(keyBean.getKeyShowInBox());
            } else if (!TextUtils.isEmpty(keyBean.getKeyInBox())) {
                searchView.setText(keyBean.getKeyInBox());
            } else {
                searchView.setText(R.string.search_default_text);
            }
            keyBean.getKeyUrlInBox();
            keyBean.getKeyInBox();
            keyBean.getKeyShowInBox();
            keyBean.getKeyInBoxSource();
        }
    }

    /**
     * Before the view exists, searchView is null and this update is ignored.
     */
    public void onEventMainThread(SearchHotKey keyBean) {
        showSearchHotKey(keyBean);
    }

    @Override
    public boolean shouldFlowTrack() {
        return true;
    }

}
