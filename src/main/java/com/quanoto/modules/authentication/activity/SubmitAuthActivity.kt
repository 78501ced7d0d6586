/*
 * Confirmation screen shown after an authentication submission. Every way out sets RESULT_OK
 * before finishing: the back key, the back button and the title action. The caller therefore gets
 * the same result however the user leaves.
 */
package com.quanoto.modules.authentication.activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.util.ActivityStack
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.base.ui.BaseCompatActivity

class SubmitAuthActivity : BaseCompatActivity(), View.OnClickListener {
    override fun inflateLayoutId(): Int = R.layout.activity_submit_auth
    override fun bindView() {
        super.bindView()
        mTitleLayout = findViewById(R.id.withdrawal_auth_title)

        val mBackBtn = findViewById<TextView>(R.id.submit_auth_back_btn)
        mBackBtn?.setOnClickListener(this)
    }
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        finish()
    }


    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.submit_auth_back_btn -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    /**
     * This only finishes while ActivityStack still reports this activity as alive, so a title
     * action that arrives late does nothing.
     */
    override fun onTitleAction(actionId: Int) {
        if (ActivityStack.isActivityAlive(this)) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
