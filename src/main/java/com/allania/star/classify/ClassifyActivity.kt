/*
 * Shows a two-column category screen: a vertical radio list of top-level categories on the left,
 * the selected category's sub-categories on the right, and a search box in the title bar. onCreate
 * registers with the event bus and calls initView, which inflates the layout once, fills the
 * search box from a stored hot key and loads the category tree through ClassifyDataManager.
 * Building the tree checks the first button, and its change listener records the current category
 * and asks the manager for that category's contents. Both loads may answer twice, once from cache
 * and once fresh. mCacheLoadComplete and the current-category checks decide whether each answer is
 * shown, ignored or turned into the error view.
 */
package com.allania.star.classify

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import app.ui.callback.Callbacks.ResultCallback
import app.classify.ClassifyListAdapter
import app.collection.CollectionUtils
import com.zalmefen.yiupin.R
import com.quanoto.base.app.HTApplication
import com.quanoto.base.msg.QuanotoMessage
import com.quanoto.modules.brick.component.BaseActivity
import com.allania.star.classify.model.ClassifyNameData
import com.allania.star.classify.model.SearchHotKey
import com.allania.star.classify.model.list.ClassifyListBaseItem
import com.allania.star.classify.model.list.ClassifyNameItem
import app.json2.JsonParser
import app.crop.task.AppRouter
import app.util.PreferenceUtils
import app.util.ScreenUtils
import app.util.StatusBarUtils
import app.util.StringUtils
import app.util.ToastUtils

class ClassifyActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener {
    private var mIsReturn = 0
    /**
     * Width of the left column in pixels (100 dp). The category group uses it, and the adapter
     * gets the screen width minus this value as the room for the right list.
     */
    private val LEFT_ITEM_WIDTH = ScreenUtils.dpToPxTruncated(100)
    /**
     * Starts true, so the first initView loads the tree. initView clears it before loading, and a
     * QuanotoMessage with mWhat 100 sets it again.
     */
    private var mIsRefresh = true
    /**
     * When false, the next getRightContentData skips scrolling the list and sets it back to true.
     */
    private var mNeedScroll = true

    private var mManager: ClassifyDataManager? = null
    /**
     * Top-level categories in radio-button order. Button id i maps to index i in this list, and
     * onCheckedChanged relies on that.
     */
    private var mCategoryTreeMenuList: List<ClassifyNameItem>? = null
    /**
     * The category whose contents are wanted. It is null while the tree loads, and content
     * callbacks compare against it to drop late answers.
     */
    private var mCurClassifyNameItem: ClassifyNameItem? = null
    /**
     * Backing list shared with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private var mClassifyBaseList: MutableList<ClassifyListBaseItem>? = null
    private var mAdapter: ClassifyListAdapter? = null

    private var mScrollView: ScrollView? = null
    @JvmField
    var mListView: ListView? = null
    private var mBackIv: ImageView? = null
    private var mRadioGroup: RadioGroup? = null
    private var mSearchTextView: TextView? = null
    private var mSearchLink: String? = null
    private var mSearchRealKey: String? = null
    private var mSearchShowKey: String? = null
    private var mSearchKeyInBoxSource: String? = null

    private var mRootView: View? = null
    /**
     * Becomes true once a cache-sourced answer has arrived since the last reset. Failure is shown
     * only after that, so an empty fresh answer that comes before any cache answer does not raise
     * the error view.
     */
    private var mCacheLoadComplete = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity receives SearchHotKey and QuanotoMessage events through the onEventMainThread
        // methods, and it unregisters in onDestroy.
        HTApplication.getEventBus().register(this)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        HTApplication.getEventBus().unregister(this)
    }

    fun onEventMainThread(searchHotKey: SearchHotKey) {
        setHotKey(searchHotKey)
    }

    fun onEventMainThread(message: QuanotoMessage?) {
        if (message != null && message.mWhat == 100) {
            mIsRefresh = true
            // 下次切换分类时不滚动列表
            mNeedScroll = false
        }
    }

    fun initView() {
        if (mRootView == null) {
            mRootView = View.inflate(this, R.layout.classify_activity, null)
            setContentView(mRootView)
            // The root is inflated only once, so repeated initView calls reuse the same views and
            // the lookups in init run once.
            init(mRootView!!)
        }
        setHotKeyFromLocal()
        if (mIsRefresh) {
            mIsRefresh = false
            mCacheLoadComplete = false
            getLeftItemData()
        }
    }

    /**
     * init view components
     */
    private fun init(v: View) {
        // 初始化成员变量
        mTitleLayout = v.findViewById(R.id.classify_title_bar)
        mSearchTextView = mTitleLayout!!.searchView as TextView
        // 搜索框UI调整
        val bothSidePadding = ScreenUtils.dp2px(10f)
        mSearchTextView!!.setPadding(bothSidePadding, mSearchTextView!!.getPaddingTop(), mSearchTextView!!.getPaddingRight(), mSearchTextView!!.getPaddingBottom())
        mSearchTextView!!.setCompoundDrawablePadding(ScreenUtils.dp2px(4f))
        // The back button is found by tag 16, the same value onTitleAction maps to onBackPressed.
        mBackIv = mTitleLayout!!.findViewWithTag(16)
        mLoadingView = v.findViewById(R.id.classify_load_view)
        // 网络错误时重新加载当前分类或左侧分类
        mLoadingView!!.setOnNetWrongRefreshListener { reloadCategories(this) }
        mScrollView = v.findViewById(R.id.classify_name_sv)
        mListView = v.findViewById(R.id.classify_content_lv)
        // The manager and the content list are created here, so every load must come after init.
        mManager = ClassifyDataManager()
        mClassifyBaseList = ArrayList()
    }

    companion object {
        /**
         * The network-error retry: reloads the selected category if there is one, and otherwise
         * the whole tree.
         */
        @JvmStatic
        fun reloadCategories(activity: ClassifyActivity) {
            // This is null until a category is checked, because getLeftItemData clears it before
            // each tree load.
            val item = activity.mCurClassifyNameItem
            if (item == null) {
                activity.getLeftItemData()
            } else {
                activity.getRightContentData(item)
            }
        }
    }

    override fun getStatisticPageType(): String? {
        return "categoryTabPage"
    }

    override fun shouldFlowTrack(): Boolean {
        return true
    }

    fun getLeftItemData() {
        mLoadingView!!.loadingShow()
        mListView!!.setVisibility(View.GONE)
        // Cleared so that a retry during this load reloads the tree rather than a stale category.
        mCurClassifyNameItem = null
        mManager!!.loadCategoryTree(object : ResultCallback<ClassifyNameData> {
            override fun onResult(result: ClassifyNameData?, isFromCache: Boolean) {
                val nameData = result as ClassifyNameData?
                if (isAlive) {
                    checkCache(isFromCache)
                    if (nameData != null && !CollectionUtils.isEmpty(nameData.categoryTreeMenuList)) {
                        // A cached tree is used only while no tree exists. A fresh tree always
                        // rebuilds the radio group.
                        if (!isFromCache || CollectionUtils.isEmpty(mCategoryTreeMenuList)) {
                            mScrollView!!.removeAllViews()
                            mCategoryTreeMenuList = nameData.categoryTreeMenuList
                            mRadioGroup = RadioGroup(this@ClassifyActivity)
                            mRadioGroup!!.setOnCheckedChangeListener(this@ClassifyActivity)
                            mRadioGroup!!.setLayoutParams(FrameLayout.LayoutParams(LEFT_ITEM_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT))
                            mRadioGroup!!.setOrientation(LinearLayout.VERTICAL)
                            val size = mCategoryTreeMenuList!!.size
                            for (i in 0 until size) {
                                val item = mCategoryTreeMenuList!![i]
                                val button: RadioButton = View.inflate(this@ClassifyActivity, R.layout.classify_name, null) as RadioButton
                                button.setText(item.title)
                                // The index doubles as the view id, so onCheckedChanged can find
                                // the item by checkedId.
                                button.setId(i)
                                button.setCompoundDrawables(null, null, null, null)
                                button.setOnClickListener(ClassifyClickListener(this@ClassifyActivity, item, 0))
                                val radioGroupLayoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(50f))
                                mRadioGroup!!.addView(button, radioGroupLayoutParams)
                            }
                            val radioButton: RadioButton = mRadioGroup!!.getChildAt(0) as RadioButton
                            // Checking the first button fires onCheckedChanged, which sets the
                            // current category and loads its contents. The new group has not been
                            // laid out yet, so its measured height is 0 and that call does no
                            // scrolling.
                            radioButton.setChecked(true)
                            if (mScrollView!!.getChildCount() > 0) {
                                mScrollView!!.removeAllViews()
                            }
                            if (mScrollView!!.getChildCount() == 0) {
                                mScrollView!!.addView(mRadioGroup)
                            }
                            mScrollView!!.fullScroll(ScrollView.FOCUS_UP)
                        }
                    } else {
                        // With no categories, the error view appears only for a fresh answer after
                        // the cache has answered. For example, an empty cache answer followed by
                        // an empty network answer shows it, while an empty network answer with no
                        // cache answer yet does nothing.
                        if (!isFromCache && mCacheLoadComplete) {
                            setFailData(null)
                        }
                    }
                }
            }

            override fun onValue(msg: String, o: Any?, isFromCache: Boolean) {
                checkCache(isFromCache)
                // An error becomes the error view only when the cache has answered and no tree
                // exists. Otherwise a fresh error with a message is only a toast, and any cached
                // tree stays in place.
                if (mCacheLoadComplete && CollectionUtils.isEmpty(mCategoryTreeMenuList)) {
                    setFailData(msg)
                } else if (!isFromCache && !TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(msg, 0)
                }
            }
        })
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // -1 is the RadioGroup value for a cleared check, so there is no category to load.
        if (checkedId == -1) {
            return
        }
        val count = group.getChildCount()
        // 重置选中
        for (j in 0 until count) {
            val button = group.getChildAt(j)
            if (button is RadioButton) {
                if (button.getId() == checkedId) {
                    val drawable = resources.getDrawable(R.drawable.search_classify_indicator)
                    button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                } else {
                    button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }
        }
        // Centres the checked button when the group is taller than its scroll view. Example: a
        // 1000 px group, a 400 px view and 10 buttons give 100 px per item. checkedId 3 has its
        // centre at 350, and with scrollY 0 the scroll is 350 − 200 = 150 px down. The calculation
        // assumes all buttons have equal height.
        val groupHeight = mRadioGroup!!.getMeasuredHeight()
        if (groupHeight > mScrollView!!.getMeasuredHeight()) {
            val halfSHeight = mScrollView!!.getMeasuredHeight() / 2
            val itemChange = groupHeight / mRadioGroup!!.getChildCount()
            val meanItemTop = itemChange * (checkedId + 0.5)
            val positionChange = (meanItemTop - mScrollView!!.getScrollY()).toInt()
            val scrollChange = positionChange - halfSHeight
            mScrollView!!.smoothScrollBy(0, scrollChange)
        }
        // Relies on checkedId being the list index that was set as the button id.
        mCurClassifyNameItem = mCategoryTreeMenuList!![checkedId]
        getRightContentData(mCurClassifyNameItem!!)
    }

    /**
     * 根据当前点击区域(左边绑定的顶级分类数据),重新设置右侧数据
     */
    private fun getRightContentData(item: ClassifyNameItem) {
        if (mNeedScroll) {
            mListView!!.smoothScrollToPosition(mListView!!.getFirstVisiblePosition())
        } else {
            // 跳过滚动仅生效一次
            mNeedScroll = true
        }
        mLoadingView!!.loadingShow()
        mListView!!.setVisibility(View.GONE)
        // Emptied and the adapter notified before loading, so the previous category's items
        // disappear and the cache rule in setSuccessData sees an empty list.
        mClassifyBaseList!!.clear()
        if (mAdapter != null) {
            mAdapter!!.notifyDataSetChanged()
        }
        // Reset so the cache rules apply to this category's answers alone.
        mCacheLoadComplete = false
        // Only type 2 is loaded here, and the three-argument setSuccessData also requires mode 2
        // to match the current type.
        if (item.type == 2) {
            getFirstClassifyData(item)
        }
    }

    private fun getFirstClassifyData(item: ClassifyNameItem?) {
        if (item == null) {
            return
        }
        mManager!!.loadSubCategories(item, object : ResultCallback<List<ClassifyListBaseItem>> {
            override fun onResult(result: List<ClassifyListBaseItem>?, isFromCache: Boolean) {
                val list = result
                // 当前分类未改动时设置内容
                if (mCurClassifyNameItem != null && mCurClassifyNameItem!!.categoryId == item.categoryId) {
                    setSuccessData(list, isFromCache, 2)
                }
            }

            override fun onValue(msg: String, extra: Any, isFromCache: Boolean) {
                // 当前分类未改动时处理错误
                if (mCurClassifyNameItem != null && mCurClassifyNameItem!!.categoryId == item.categoryId) {
                    setFailData(isFromCache, msg)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtils.setDarkStatusBar(this)
    }

    override fun onTitleAction(operationFlag: Int) {
        super.onTitleAction(operationFlag)
        // Flag 16 is the back action. Flags other than the two listed get only the base-class
        // handling.
        when (operationFlag) {
            4194304 -> {
                AppRouter(this).routeNative("/native/youpin-search-key\\.html").start()
            }
            16 -> onBackPressed()
            else -> {
            }
        }
    }

    private fun setHotKeyFromLocal() {
        try {
            // A bad stored value either reaches setHotKey or throws, and the exception is only
            // printed, so initView continues.
            val object2 = JsonParser.parseObject(PreferenceUtils.getStringOrDefault("search_hot_key", null), SearchHotKey::class.java)
            setHotKey(object2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setHotKey(hotKey: SearchHotKey?) {
        if (mSearchTextView == null) {
            return
        }
        // A null key shows the default hint but keeps the previously stored link and keys.
        if (hotKey == null) {
            mSearchTextView!!.setText(R.string.search_default_text)
        } else {
            // The display text falls back from keyShowInBox to keyInBox, then to the default
            // string.
            if (!TextUtils.isEmpty(hotKey.keyShowInBox)) {
                mSearchTextView!!.text = hotKey.keyShowInBox
            } else if (!TextUtils.isEmpty(hotKey.keyInBox)) {
                mSearchTextView!!.text = hotKey.keyInBox
            } else {
                mSearchTextView!!.setText(R.string.search_default_text)
            }
            // All four values are stored even when empty, replacing those of the previous key.
            mSearchLink = hotKey.keyUrlInBox
            mSearchRealKey = hotKey.keyInBox
            mSearchShowKey = hotKey.keyShowInBox
            mSearchKeyInBoxSource = hotKey.keyInBoxSource
        }
    }

    /**
     * Never sets the flag back to false. Only initView and getRightContentData reset it.
     */
    private fun checkCache(isFromCache: Boolean) {
        if (!isFromCache) {
            return
        }
        mCacheLoadComplete = true
    }

    private fun setFailData(msg: String?) {
        // Guards against touching views after the activity is no longer alive.
        if (!isAlive) {
            return
        }
        if (View.GONE != mListView!!.getVisibility()) {
            mListView!!.setVisibility(View.GONE)
        }
        if (mLoadingView!!.getVisibility() != View.VISIBLE) {
            mLoadingView!!.setVisibility(View.VISIBLE)
        }
        mLoadingView!!.noNetworkShow()
        if (!StringUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg, 0)
        }
    }

    private fun setSuccessData(contents: List<ClassifyListBaseItem>?) {
        if (!isAlive) {
            return
        }
        // An empty list is treated as failure at once, with no cache check.
        if (CollectionUtils.isEmpty(contents)) {
            setFailData(null)
        } else {
            mClassifyBaseList!!.clear()
            mClassifyBaseList!!.addAll(contents!!)
            if (mAdapter == null) {
                // The adapter is created on the first success with the shared list and the width
                // left after the left column. Later successes reuse it.
                mAdapter = ClassifyListAdapter(this, this, this, mClassifyBaseList, ScreenUtils.getScreenWidth() - LEFT_ITEM_WIDTH, mCurClassifyNameItem)
                mListView!!.setAdapter(mAdapter)
            } else {
                mAdapter!!.notifyDataSetChanged()
                mAdapter!!.nameItem = mCurClassifyNameItem
                // Resets the list to the top for the new category.
                mListView!!.setSelection(0)
            }
            mLoadingView!!.setVisibility(View.GONE)
            mListView!!.setVisibility(View.VISIBLE)
        }
    }

    private fun setSuccessData(list: List<ClassifyListBaseItem>?, isFromCache: Boolean, mode: Int) {
        // Drops answers when no category is current or its type differs from mode.
        if (mCurClassifyNameItem == null || mCurClassifyNameItem!!.type != mode) {
            return
        }
        checkCache(isFromCache)
        if (CollectionUtils.isEmpty(list)) {
            if (!isFromCache && mCacheLoadComplete) {
                setFailData(null)
            }
        } else {
            // A cached list is used only while nothing is shown. A fresh list replaces whatever is
            // there.
            if (isFromCache && !CollectionUtils.isEmpty(mClassifyBaseList)) {
                // 已有内容时不使用缓存数据
            } else {
                setSuccessData(list)
            }
        }
    }

    private fun setFailData(isFromCache: Boolean, msg: String?) {
        checkCache(isFromCache)
        // Follows the same rule as the tree's onValue: the error view appears only after the cache
        // has answered and no content is shown. Otherwise a fresh message becomes a toast.
        if (mCacheLoadComplete && CollectionUtils.isEmpty(mClassifyBaseList)) {
            setFailData(msg)
        } else {
            if (!isFromCache && !TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(msg, 0)
            }
        }
    }
}
