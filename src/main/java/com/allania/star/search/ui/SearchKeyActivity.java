/*
 * Runs the search entry screen: it shows recent keys, server discover keys and a shade hint, and
 * each non-empty edit of the key field sends a suggest request whose results replace the scroll
 * area with a suggestion list. Network callbacks are built around the presenter, whose view field
 * points back to this activity, and results arrive through the ISearchKeyView methods below. Every
 * chosen key, whether typed, from history, discover or a suggestion, goes through
 * toSearchActivity. That method tracks the click, records the key as recent, and then either
 * returns the key as a result or opens SearchActivity. EventBus registration spans onCreate to
 * onDestroy, so history refresh events reach the screen only while it exists.
 */
package com.allania.star.search.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.layout.FlowLayout;
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;
import com.quanoto.modules.brick.adapter.comm.MultiTypeAdapter;
import com.quanoto.modules.brick.adapter.comm.MultiTypeFactory;
import com.quanoto.modules.brick.base.ui.BaseCompatActivity;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.bradelor.title.TitleLayout;
import com.allania.star.search.SearchContract;
import com.allania.star.search.holder.SearchIntelligenceKeyHolder;
import com.allania.star.search.model.RefreshSearchHistoryEvent;
import com.allania.star.search.model.SearchIntelligenceKeyType;
import com.allania.star.search.presenter.AssociateKeyCallback;
import com.allania.star.search.presenter.SearchDiscoverCallback;
import com.allania.star.search.presenter.SearchKeyPresenter;
import com.allania.star.search.presenter.SearchShadeCallback;

import adapter.holder.DefaultItemListener;
import search.SearchKeyViewContract;
import adapter.ItemModel;
import app.ui2.ClickHandler;
import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;
import app.search.DiscoverCallback;
import app.search.DiscoverParser;
import app.search.IntelligenceCallback;
import app.search.IntelligenceKeyParser;
import app.search.SearchApi;
import spm.SpmModuleHelper;
import app.util.KeyboardUtils;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * @description: 搜索 {启动页}
 */
public class SearchKeyActivity extends BaseCompatActivity implements SearchContract.ISearchKeyView {
    //由别的页面发起，需要返回一个搜索关键词到该页面
    public static final String SEARCH_FOR_KEY = "search_for_key";
    //初始搜索关键词
    public static final String SEARCH_KEY = "search_key";
    //底纹关键词，输入框为空时点击搜索使用此关键词
    public static final String SEARCH_KEY_SHADE = "search_key_shade";

    /**
     * Sent as the searchType tracking parameter in toSearchActivity; discover clicks also report
     * HISTORY.
     */
    public enum SearchType {
        NEW_INPUT,//新输入关键词
        HISTORY,//历史搜索
        LEVEL_ONE,//主动点击大类关键词
        LEVEL_TWO;//主动点击二级词
    }

    private EditText mKeyView;
    private FlowLayout mRecentSearch;
    private View mNoHistory;
    private FlowLayout mDiscoverSearch;
    private TextView mNoDiscover;
    private View mDiscoverLayout;
    //是否服务器返回了搜索发现列表
    private boolean mHasDiscoveries;
    //是否由其他页面发起搜索关键词
    private boolean mForKey;
    /**
     * Inflated lazily on the first non-empty suggestion list; until then mAssociateKeyRecyclerView
     * stays null, and the code that touches it checks for that.
     */
    private ViewStub mAssociateKeyStub;
    //联想词、品类列表
    private RecyclerView mAssociateKeyRecyclerView;
    /**
     * Created together with mAssociateKeyRecyclerView, so it is non-null whenever that view is.
     */
    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * Declared as the contract type, but every use casts it to SearchKeyPresenter, so
     * initPresenter must keep assigning that class.
     */
    private SearchKeyViewContract mPresenter;
    //输入框默认提示文字
    private String mKeyViewHint;
    //搜索底纹关键词
    private String mSearchKeyShade;
    private ScrollView searchScrollView;
    //历史搜索词显示行数
    public static final int HISTORY_SEARCH_KEY_LINE_LIMIT = 2;

    @Override
    public int inflateLayoutId() {
        return R.layout.search_activity_search_key;
    }

    /**
     * Setting presenter.view to this is what makes the presenter.view calls in this class reach
     * this activity.
     */
    @Override
    public void initPresenter() {
        SearchKeyPresenter presenter = new SearchKeyPresenter();
        mPresenter = presenter;
        presenter.view = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The enter transition is set before super.onCreate and pairs with the fade-out applied in
        // finish.
        overridePendingTransition(R.anim.base_alpha_in_200, R.anim.base_alpha_stay_200);
        super.onCreate(savedInstanceState);
        // Needed for onEventMainThread to receive RefreshSearchHistoryEvent; it is balanced by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getStatisticPageType() {
        return "searchKeyPage";
    }

    /**
     * Every touch-down anywhere hides the keyboard first and is still dispatched normally, so taps
     * on key chips keep their clicks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideKeyboard(SearchKeyActivity.this);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Overridden so every finish path, including returning a key to the caller, uses the same
     * fade-out.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.base_alpha_stay_200, R.anim.alpha_out_200);
    }

    /**
     * Finds and configures every view field the later methods rely on, including mKeyView, the two
     * flow layouts and the suggestion stub.
     */
    @Override
    public void bindView() {
        mTitleLayout = (TitleLayout) findViewById(R.id.key_search_title);
        mTitleLayout.setOnTitleActionListener(SearchKeyActivity.this);
        mKeyView = (EditText) mTitleLayout.getSearchView();
        // Only the left padding changes to 10dp; the other sides keep their layout values.
        mKeyView.setPadding(ScreenUtils.dp2px(10), mKeyView.getPaddingTop(), mKeyView.getPaddingRight(), mKeyView.getPaddingBottom());
        mKeyView.setCompoundDrawablePadding(ScreenUtils.dp2px(4));
        mKeyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String key = mKeyView.getText().toString();
                if (!TextUtils.isEmpty(key)) {
                    // 请求联想词
                    SearchKeyPresenter presenter = (SearchKeyPresenter) mPresenter;
                    AssociateKeyCallback callback = new AssociateKeyCallback(presenter, key);
                    QuanotoRequestEngine engine = new QuanotoRequestEngine();
                    NetRequest request = new NetRequest<>();
                    request.host = NetUrls.baseUrl;
                    request.path = "/api/search/suggest";
                    HashMap<String, String> params = new HashMap<>(4);
                    params.put("key", key);
                    params.put("size", String.valueOf(8));
                    request.params = params;
                    request.parser = new IntelligenceKeyParser();
                    request.callback = new IntelligenceCallback(callback);
                    engine.get2(request);
                } else if (mAssociateKeyRecyclerView != null) {
                    searchScrollView.setVisibility(View.VISIBLE);
                    mAssociateKeyRecyclerView.setVisibility(View.GONE);
                }
            }
        });
        mKeyView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false lets other
                // actions keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });
        // The layout's hint is saved so that onSearchShadeLoad can restore it when the loaded
        // shade is empty.
        mKeyViewHint = mKeyView.getHint().toString();
        mRecentSearch = (FlowLayout) findViewById(R.id.search_recent_container);
        mRecentSearch.setIsHorizontalCenter(false);
        mNoHistory = findViewById(R.id.search_no_recently);
        mDiscoverLayout = findViewById(R.id.discover_layout);
        mDiscoverSearch = (FlowLayout) findViewById(R.id.search_discover_container);
        mDiscoverSearch.setIsHorizontalCenter(false);
        mNoDiscover = (TextView) findViewById(R.id.search_no_discover);
        searchScrollView = (ScrollView) findViewById(R.id.search_scrollView);
        mAssociateKeyStub = (ViewStub) findViewById(R.id.search_stub_associate_key);
        // The delete button is the only view routed to onSingleClick through bindClickEvent.
        bindClickEvent(findViewById(R.id.search_delete));
    }

    /**
     * Any other action id is ignored.
     */
    @Override
    public void onTitleAction(int actionId) {
        switch (actionId) {
            // 标题栏返回动作
            case 524288:
                back();
                break;
        }
    }

    /**
     * Loads history and requests discover keys first, then reads the intent extras. A shade passed
     * in the intent wins over the network shade, and cached suggestions are shown before the key
     * is written into the field.
     */
    @Override
    public void initData() {
        ((SearchKeyPresenter) mPresenter).loadSearchHistory();
        // 请求搜索发现
        SearchKeyPresenter presenter = (SearchKeyPresenter) mPresenter;
        SearchDiscoverCallback discoverCallback = new SearchDiscoverCallback(presenter);
        QuanotoRequestEngine engine = new QuanotoRequestEngine();
        NetRequest request = new NetRequest<>();
        request.host = NetUrls.baseUrl;
        request.path = "/api/search/discover";
        request.parser = new DiscoverParser();
        request.callback = new DiscoverCallback(discoverCallback);
        engine.get2(request);
        // Defaults to false when the extra is absent, which makes toSearchActivity open
        // SearchActivity instead of returning a result.
        mForKey = getIntent().getBooleanExtra(SEARCH_FOR_KEY, false);
        final String key = getIntent().getStringExtra(SEARCH_KEY);
        mSearchKeyShade = getIntent().getStringExtra(SEARCH_KEY_SHADE);
        if (!TextUtils.isEmpty(mSearchKeyShade)) {
            mKeyView.setHint(mSearchKeyShade);
        } else {
            // The shade is fetched from the network only when the caller passed none.
            SearchApi.fetchShade(new SearchShadeCallback(presenter));
        }
        if (!TextUtils.isEmpty(key)) {
            // 命中缓存时直接展示联想词
            SearchKeyPresenter.IntelligenceKeyCache cache = SearchKeyPresenter.cache;
            // The static cache is used only on an exact key match. A cache for "shoes" is shown
            // for key "shoes" but not for "shoe". The setText below still fires afterTextChanged,
            // which sends a new request anyway.
            if (cache != null && TextUtils.equals(key, cache.key)) {
                List<ItemModel> result = SearchKeyPresenter.cache.result;
                if (result != null) {
                    presenter.view.onAssociateKeyLoaded(result);
                }
            }
            mKeyView.setText(key);
        }
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.search_delete:
                SearchKeyPresenter presenter = (SearchKeyPresenter) mPresenter;
                // Clearing writes an empty string to the stored history, and the presenter's view,
                // this activity, then hides the chips.
                PreferenceUtils.putString("recently_search_key", "");
                presenter.view.onSearchKeyClear();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the keyboard before finishing so it doesn't stay up during the fade-out.
     */
    private void back() {
        KeyboardUtils.hideKeyboard(SearchKeyActivity.this);
        finish();
    }

    /**
     * Called by EventBus on the main thread because of its method-name convention; it reloads
     * history from the presenter.
     */
    public void onEventMainThread(RefreshSearchHistoryEvent event) {
        ((SearchKeyPresenter) mPresenter).loadSearchHistory();
    }

    /**
     * Trims the typed text and falls back to the shade only when the field is blank. With field "
     * " and shade "dress", it searches "dress" with module "search_shadow". With both empty, it
     * only shows a toast. Clearing the field afterwards fires afterTextChanged with empty text,
     * which brings the scroll view back.
     */
    private void startSearch() {
        if (mKeyView != null) {
            String key = mKeyView.getText().toString().trim();
            String moduleName;
            if (TextUtils.isEmpty(key) && !TextUtils.isEmpty(mSearchKeyShade)) {
                key = mSearchKeyShade.trim();
                moduleName = "search_shadow";
            } else {
                moduleName = "search";
            }
            if (!TextUtils.isEmpty(key)) {
                ((SearchKeyPresenter) mPresenter).addRecentKey(key);
                toSearchActivity(key, SearchType.NEW_INPUT, moduleName, "nil");
                mKeyView.setText("");
            } else {
                ToastUtils.showToastRes(R.string.search_no_input);
            }
        }
    }

    /**
     * Empty text returns silently, with no tracking. When mForKey is set, the key goes back to the
     * caller under "key" with RESULT_OK and the screen finishes. Otherwise SearchActivity is
     * opened with the same extra and this screen stays in the stack.
     */
    private void toSearchActivity(final String text,
                                  final SearchType searchType,
                                  String moduleName, String positionId) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        UTTrackHelper.trackClick(this, moduleName, positionId,
                SpmModuleHelper.searchKeySPM("20140741._._.kw_", text), new HashMap<String, String>() {{
                    put("forKey", String.valueOf(mForKey));
                    put("searchType", searchType.toString());
                    put("text", text);
                }});
        ((SearchKeyPresenter) mPresenter).addRecentKey(text);
        if (mForKey) {
            KeyboardUtils.hideKeyboard(this);
            final Intent intent = new Intent();
            intent.putExtra("key", text);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            RouterRequestBuilder builder = new AppRouter(this).routeActivity(SearchActivity.class);
            builder.putExtra("key", text);
            builder.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting to the view defers focusing until after pending view work; it runs on every
        // resume, so coming back also reopens the keyboard.
        mKeyView.post(new DispatchRunnable(this, 0));
    }

    public static void focusKeyViewAndShowInput(SearchKeyActivity activity) {
        activity.mKeyView.requestFocus();
        // Moves the cursor to the end of any text already in the field, such as a key set by
        // initData.
        activity.mKeyView.setSelection(activity.mKeyView.getText().length());
        KeyboardUtils.showKeyboard(activity.mKeyView);
    }

    /**
     * Gives code outside this class a path to the private onHistoryKeyClicked; the key comes from
     * the tag set in onSearchHistoryLoad.
     */
    public static void dispatchHistoryKeyClick(SearchKeyActivity activity, String position, View view) {
        activity.onHistoryKeyClicked((String) view.getTag(), position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Null or empty items show the scroll area and hide the list. Non-empty items hide the scroll
     * area and inflate the stub only once, since the null check keeps it from being inflated
     * again. The list then replaces the adapter's items and is fully redrawn.
     */
    @Override
    public void onAssociateKeyLoaded(List<ItemModel> items) {
        if (items == null || items.isEmpty()) {
            searchScrollView.setVisibility(View.VISIBLE);
            if (mAssociateKeyRecyclerView != null) {
                mAssociateKeyRecyclerView.setVisibility(View.GONE);
            }
        } else {
            searchScrollView.setVisibility(View.GONE);
            if (mAssociateKeyRecyclerView == null) {
                mAssociateKeyStub.inflate();
                mAssociateKeyRecyclerView = (RecyclerView) findViewById(R.id.search_associate_key_rv);
                mAssociateKeyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                MultiTypeFactory factory = new MultiTypeFactory();
                factory.register(SearchIntelligenceKeyHolder.class);
                mMultiTypeAdapter = new MultiTypeAdapter(factory);
                // Both callbacks forward the holder's item to onIntelligenceKeyClick, and only
                // when that item is a SearchIntelligenceKeyType.
                mMultiTypeAdapter.actionListener = new DefaultItemListener() {
                    @Override
                    public void onBind(BaseViewHolder holder, int position, int action) {
                        if (holder.getT() instanceof SearchIntelligenceKeyType) {
                            onIntelligenceKeyClick((SearchIntelligenceKeyType) holder.getT(), position, action, null);
                        }
                    }

                    @Override
                    public void onBindPayload(BaseViewHolder holder, int position, int action, Object payload) {
                        if (holder.getT() instanceof SearchIntelligenceKeyType) {
                            onIntelligenceKeyClick((SearchIntelligenceKeyType) holder.getT(), position, action, payload);
                        }
                    }
                };
                mAssociateKeyRecyclerView.setAdapter(mMultiTypeAdapter);
            } else {
                mAssociateKeyRecyclerView.setVisibility(View.VISIBLE);
            }
            mMultiTypeAdapter.items = items;
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     *
     * @param type 当前的行数据
     * @param position 当前的列数据
     * @param actionId 5：一级词；6：二级词
     * @param payload 附加数据：跳转链接或二级词下标
     */
    private void onIntelligenceKeyClick(SearchIntelligenceKeyType type, int position, int actionId, Object payload) {
        switch (actionId) {
            case 5://一级词
                final String payloadString = payload instanceof String ? payload.toString() : null;
                if (TextUtils.isEmpty(payloadString)) {
                    toSearchActivity(type.levelOneKeyWords, SearchType.LEVEL_ONE, "search", null);
                } else {//走协议跳转
                    new AppRouter(SearchKeyActivity.this).route(payloadString).start();
                }
                break;
            case 6://二级词
                if (payload instanceof Integer) {
                    int index = (Integer) payload;
                    if (type.levelTwoKeyWords != null && type.levelTwoKeyWords.size() > index) {
                        final String key;
                        if (TextUtils.isEmpty(type.levelOneKeyWords)) {
                            key = type.levelTwoKeyWords.get(index);
                        } else {
                            key = type.levelOneKeyWords + " " + type.levelTwoKeyWords.get(index);
                        }
                        toSearchActivity(key, SearchType.LEVEL_TWO, "search", null);
                    }
                }
                break;
        }
    }

    /**
     * Rebuilds every chip on each call; removeAllViews keeps reloads from piling up duplicates.
     * Positions are 1-based strings, and a null or empty list shows the no-history view instead.
     */
    @Override
    public void onSearchHistoryLoad(List<String> keys) {
        if (keys != null && keys.size() > 0) {
            mRecentSearch.setVisibility(View.VISIBLE);
            mNoHistory.setVisibility(View.GONE);
            mRecentSearch.removeAllViews();
            mRecentSearch.setLineNum(HISTORY_SEARCH_KEY_LINE_LIMIT);
            int index = 0;
            for (String key : keys) {
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.search_key_text_item, null);
                textView.setText(key);
                // Converts 24dp to pixels, rounded to nearest by adding 0.5 before truncating. At
                // density 1.33, 31.92 becomes 32.42 and then 32.
                int dp24 = (int) (ScreenUtils.dpToPxFloat(SearchKeyActivity.this, 24) + 0.5F);
                textView.setLayoutParams(new FlowLayout.ItemLayoutParams(dp24));
                textView.setTag(key);
                // The pre-increment makes the first chip's position "1".
                final String position = String.valueOf(++index);
                textView.setOnClickListener(new ClickHandler(this, position, 1));
                mRecentSearch.addView(textView);
            }
        } else {
            mNoHistory.setVisibility(View.VISIBLE);
            mRecentSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Reports module "search_history" with the chip's 1-based position.
     */
    private void onHistoryKeyClicked(final String key, String position) {
        toSearchActivity(key, SearchType.HISTORY, "search_history", position);
    }

    /**
     * Reports module "search_discovery"; position is the chip's 1-based index.
     */
    private void onDiscoverKeyClicked(final String key, String position) {
        toSearchActivity(key, SearchType.HISTORY, "search_discovery", position);
    }

    /**
     * A failed suggest request leaves whatever is currently shown unchanged.
     */
    @Override
    public void onAssociateKeyFailed(int errorCode, String errMsg) {

    }

    @Override
    public void onSearchDiscoverLoad(List<String> keys) {
        // Recomputed on every load, so a later empty result turns it back to false.
        mHasDiscoveries = keys != null && keys.size() > 0;
        if (mHasDiscoveries) {
            mDiscoverLayout.setVisibility(View.VISIBLE);
            mDiscoverSearch.setVisibility(View.VISIBLE);
            mNoDiscover.setVisibility(View.GONE);
            mDiscoverSearch.removeAllViews();
            int index = 0;
            for (String key : keys) {
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.search_key_text_item, null);
                textView.setText(key);
                int dp24 = (int) (ScreenUtils.dpToPxFloat(SearchKeyActivity.this, 24) + 0.5F);
                textView.setLayoutParams(new FlowLayout.ItemLayoutParams(dp24));
                textView.setTag(key);
                final String position = String.valueOf(++index);
                // Each listener captures its own final position string; the key is read from the
                // clicked view's tag.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDiscoverKeyClicked((String) v.getTag(), position);
                    }
                });
                mDiscoverSearch.addView(textView);
            }
        } else {
            // An empty result hides the whole discover section and shows the no-discover text.
            mDiscoverLayout.setVisibility(View.GONE);
            mNoDiscover.setVisibility(View.VISIBLE);
            mDiscoverSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Only toggles visibility; the old chips stay as children until the next onSearchHistoryLoad
     * removes them.
     */
    @Override
    public void onSearchKeyClear() {
        mRecentSearch.setVisibility(View.GONE);
        mNoHistory.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchDiscoverFailed(int errorCode, String errMsg) {
        // Only the text changes, so the message is visible only if the no-discover view is already
        // shown.
        mNoDiscover.setText(errMsg);
    }

    @Override
    public void onSearchShadeLoad(String key) {
        // Stored even when empty, so a later startSearch with a blank field shows the no-input
        // toast instead of using a shade.
        mSearchKeyShade = key;
        if (!TextUtils.isEmpty(key)) {
            mKeyView.setHint(key);
        } else {
            mKeyView.setHint(mKeyViewHint);
        }
    }
}
