/*
 * Hosts one ShopkeeperHomeFragment inside a container layout and keeps a single root view across
 * view recreations. onCreateView inflates that view once, and on later calls detaches it from its
 * old parent and clears isFirstLoad. bindView checks login, then puts a new home fragment into the
 * container only when needed. onVisibilityChanged passes visibility on to that child.
 */
package com.allania.star.shopkeeper.module.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quanoto.base.service.ServiceLocator
import com.quanoto.base.service.login.LoginService
import com.quanoto.modules.brick.base.ui.BaseCompatFragment
import com.bradelor.refresh.SmartRefreshLayout
import com.allania.star.shopkeeper.R

class ShopkeeperContainerFragment : BaseCompatFragment() {

    companion object {
        const val show_apply = 0
        const val show_owner = 1
    }

    /**
     * Becomes true after the first replace, so a reused view that already holds a child skips
     * another transaction.
     */
    private var mShopMarker = false
    private var isFirstLoad = true
    override public fun inflateLayoutId(): Int {
        return R.layout.shopkeeper_fragment_container
    }

    override public fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.shopkeeper_fragment_container, container, false)
            // A freshly inflated view has no child fragment yet, so bindView must place one.
            isFirstLoad = true
        } else {
            // Reused root view: detach it from its previous parent first
            val parent = mRootView?.parent
            if (parent is ViewGroup) {
                parent.removeView(mRootView)
            }
            isFirstLoad = false
        }

        return mRootView
    }

    override fun bindView() {
        super.bindView()
        val loginService = ServiceLocator.getService(LoginService::class.java)//实例化登录服务
        loginService.checkLogin()
        // Example: a reused view (isFirstLoad false) after an earlier replace (mShopMarker true)
        // gives false, so the existing child stays.
        if (isFirstLoad || !mShopMarker) {
            // Goes through the child fragment manager, so the container id is resolved in this
            // fragment's view; commitAllowingStateLoss does not throw after state is saved.
            childFragmentManager.beginTransaction()?.
                    replace(R.id.fl_fragment_container, ShopkeeperHomeFragment.newInstance())?.
                    commitAllowingStateLoss()
            mShopMarker = true
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Whatever fragment now fills the container; null or any other type is ignored.
        var fragment = childFragmentManager.findFragmentById(R.id.fl_fragment_container)
        if (fragment is ShopkeeperHomeFragment) {
            fragment.isVisible(visible)
        }
    }

    override fun bindRefreshView(): SmartRefreshLayout? {
        return null
    }

    fun updateFragmentData(fragmentToShow: Int){
        if (activity != null) {
        }
    }


}
