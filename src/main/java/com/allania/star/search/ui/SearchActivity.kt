/*
 * Hosts a GoodsSearchFragment in content_layout and feeds it search keywords. Starting extras (key
 * and frontCategoryId) go both to the fragment's arguments and to the title search box. Tapping
 * the box, which is made non-focusable, opens SearchKeyActivity for a result. A non-empty returned
 * key replaces the current one and is pushed into the fragment through SearchKeyReceiver as a
 * Bundle. onCreate must run bindView before initData, because the fragment and mKeyView are
 * created there. finish reports RESULT_OK unless backToHome was cleared, then plays a fade-out.
 */
package com.allania.star.search.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.component.BaseActivity
import app.crop.task.AppRouter
import app.crop.task.RouterRequestBuilder
import app.util.ScreenUtils

/**
 *搜索页面
 */
class SearchActivity : BaseActivity() {
    companion object {
        /**
         * These keys name both the incoming Intent extras and the Bundle entries sent to the
         * fragment.
         */
        const val SEARCH_KEY = "key"
        const val SEARCH_CATEGORY_ID = "frontCategoryId"

        /**
         * The search box: opens SearchKeyActivity for a new keyword and shows its result here.
         */
        @JvmStatic
        fun onSearchBoxClick(activity: SearchActivity, keyView: EditText, view: View?) {
            val router = AppRouter(activity)
            val builder = router.routeActivity(SearchKeyActivity::class.java)
            builder.putExtra<RouterRequestBuilder>("search_key", activity.mSearchKey)
            builder.putExtra<RouterRequestBuilder>("search_for_key", true)
            builder.startForResult { _: Int, _: Int, data: Intent? ->
                if (data != null) {
                    // The category is dropped on any returned Intent, even when its key turns out
                    // empty, so a keyword search never carries the old category.
                    activity.mCategoryId = null
                    val searchKey = data.getStringExtra(SEARCH_KEY)
                    if (!TextUtils.isEmpty(searchKey)) {
                        activity.mSearchKey = searchKey
                        keyView.setText(searchKey)
                        val bundle = Bundle()
                        bundle.putString(SEARCH_KEY, searchKey)
                        bundle.putString(SEARCH_CATEGORY_ID, activity.mCategoryId)
                        // If the fragment was not created yet, the new key is only stored and
                        // shown in the box.
                        activity.fragment?.setSearchKey(bundle)
                    }
                }
            }
        }
    }

    private var mKeyView: EditText? = null

    private fun bindView() {
        mTitleLayout = findViewById(R.id.key_search_title)
        mTitleLayout.setOnTitleActionListener(this)
        mKeyView = mTitleLayout.searchView as? EditText
        mKeyView?.let {
            it.setPadding(
                ScreenUtils.dp2px(10F), it.paddingTop, it.paddingRight,
                it.paddingBottom
            )
            it.compoundDrawablePadding = ScreenUtils.dp2px(4F)
            // Without focus, a tap fires the click listener instead of raising the keyboard, which
            // is what routes to SearchKeyActivity.
            it.isFocusable = false
            it.setOnClickListener { view ->
                onSearchBoxClick(this, it, view)
            }
        }
        initFragment()
    }

    private var mSearchKey: String? = null

    private var mCategoryId: String? = null

    private var backToHome = true

    private fun initData() {
        mSearchKey = intent?.getStringExtra(SEARCH_KEY)
        mCategoryId = intent?.getStringExtra(SEARCH_CATEGORY_ID)
        if (!TextUtils.isEmpty(mSearchKey)) {
            mKeyView?.let {
                it.setText(mSearchKey)
            }
        }
    }

    private var fragment: SearchKeyReceiver? = null

    private fun initFragment() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val goodsFragment = GoodsSearchFragment()
        fragment = goodsFragment
        // The fragment sees every starting extra, including key and frontCategoryId, as its
        // arguments.
        goodsFragment.getFragment().arguments = intent?.extras
        transaction.add(R.id.content_layout, goodsFragment)
        transaction.commitAllowingStateLoss()
    }

    override fun getStatisticPageType(): String {
        return "searchPage"
    }

    override fun finish() {
        // RESULT_OK is the default; only the title action without a category id switches it to
        // RESULT_CANCELED.
        setResult(if (backToHome) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        super.finish()
        // The exit animation is set after super.finish so it applies to this closing transition.
        overridePendingTransition(R.anim.base_alpha_stay_200, R.anim.alpha_out_200)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter fade is requested before the window is created.
        overridePendingTransition(R.anim.base_alpha_in_200, R.anim.base_alpha_stay_200)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_activity_search)
        bindView()
        initData()
    }

    // 标题栏按钮事件
    override fun onTitleAction(actionId: Int) {
        when (actionId) {
            16 -> finish()
            4194320 -> {
                // With a category id, e.g. "12", SearchKeyActivity opens and this page closes with
                // RESULT_OK; with none, it closes with RESULT_CANCELED.
                if (!TextUtils.isEmpty(mCategoryId)) {
                    val router = AppRouter(this)
                    router.routeActivity(SearchKeyActivity::class.java).start()
                } else {
                    backToHome = false
                }
                finish()
            }
        }
    }
}
