/*
 * Collects a shopkeeper's real name, ID card number and photos of both sides of the card, then
 * posts them to /api/user/shopkeeper. Existing data can arrive as JSON in an intent extra; it
 * prefills the form and shows the ID number masked. Picking a photo goes through MediaPicker and
 * then onActivityResult, which hands the file to the matching UploadImageView. That view's
 * callbacks store the uploaded URLs, and the save click reads them later. The save click checks
 * the fields in a fixed order, encrypts a plain ID number and, once the request succeeds, finishes
 * with RESULT_OK.
 */
package com.quanoto.modules.authentication.activity

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import com.quanoto.modules.dialog.DialogFactory
import app.jsbridge.BridgeHelper
import app.json2.JsonParser
import com.quanoto.modules.authentication.presenter.WithdrawalAuthPresenter
import app.media.picker.MediaPicker
import mvp.PresenterBinding
import mvp.PresenterHolder
import com.quanoto.base.util.UrlUtils
import io.reactivex.ObservableOnSubscribe
import app.shopkeeper.ShopKeeperInfo
import app.support2.AesHelper
import image.ImageUploader
import app.util.StringUtils
import com.quanoto.base.util.ToastUtils
import com.zalmefen.yiupin.R
import com.quanoto.base.ui.edittext.ClearEditText
import com.quanoto.modules.authentication.AuthContract.IWithdrawalAuthView
import com.quanoto.modules.authentication.model.ShopKeeperAuthInfo
import com.quanoto.modules.authentication.model.api.WithdrawalAuthParam.AuthInfoSave
import com.quanoto.modules.brick.base.ui.BaseCompatActivity
import com.quanoto.modules.brick.image.UploadImageView
import com.quanoto.modules.media.MediaOptions
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.internal.operators.observable.ObservableDoFinally
import login2.UserSession

@PresenterBinding(presenterClz = WithdrawalAuthPresenter::class)
class WithdrawalAuthActivity : BaseCompatActivity(),
        IWithdrawalAuthView, PresenterHolder<WithdrawalAuthPresenter> {

    /**
     * The picker returns this request code to onActivityResult, which uses it to tell which card
     * side the picked image belongs to.
     */
    private val REQUEST_CARD_FRONT = 0x01
    private val REQUEST_CARD_BACK = 0x02
    /**
     * Account id taken from the user session in initData and sent with the save request.
     */
    private var mShopkeeperAccount: String? = null
    /**
     * Set when an upload succeeds and cleared when the image is deleted. The save click will not
     * submit while either card URL is empty.
     */
    private var mFrontImageUrl: String? = null
    private var mBackImageUrl: String? = null
    private var mFrontImagePath: String? = null
    private var mBackImagePath: String? = null
    private var mProgressDialog: ProgressDialog? = null
    private var mCheckDialog: Dialog? = null
    private lateinit var mPresenter: WithdrawalAuthPresenter

    private var frontUploadImageView: UploadImageView? = null
    private var backUploadImageView: UploadImageView? = null
    private var saveButton: Button? = null
    private var scrollView: ScrollView? = null
    /**
     * A hidden view that takes focus so that the edit texts lose it. It is lateinit, so bindView
     * must set it before any callback, updateAuthInfo or onScrollTouch reads it.
     */
    private lateinit var focusView: View
    private var realNameEditText: ClearEditText? = null
    private var idEditText: ClearEditText? = null
    private var mAuthInfo: ShopKeeperAuthInfo? = null
    /**
     * The plain ID number from the prefilled data. The field shows its masked form, and the save
     * click compares the field against that mask to tell whether the user changed it.
     */
    private var mIdNumWithoutEncrypt: String? = null

    override fun getContext(): Context = this
    override fun inflateLayoutId(): Int = R.layout.activity_withdrawal_auth

    override fun bindView() {
        super.bindView()
        mTitleLayout = findViewById(R.id.withdrawal_auth_title)
        mLoadingView = findViewById(R.id.withdrawal_auth_loading)
        frontUploadImageView = findViewById(R.id.withdrawal_auth_uiv_id_card_front)
        backUploadImageView = findViewById(R.id.withdrawal_auth_uiv_id_card_back)
        saveButton = findViewById(R.id.withdrawal_auth_save_btn)
        scrollView = findViewById(R.id.withdrawal_auth_sv_root_layout)
        focusView = findViewById(R.id.withdrawal_auth_et_focus)
        realNameEditText = findViewById(R.id.withdrawal_auth_et_real_name)
        idEditText = findViewById(R.id.withdrawal_auth_et_id_num)

        frontUploadImageView?.initNameAuthUpload(true)
        backUploadImageView?.initNameAuthUpload(false)
        saveButton?.let { bindClickEvent(it) }

        initUploadViewListener()

        // Giving focus to the scroll view on start keeps any edit text from holding focus when the
        // form opens.
        scrollView?.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }
    }

    /**
     * The two card views get callbacks of the same shape; they differ only in request code and in
     * which URL field they write. Every outcome re-enables the save button and closes the progress
     * dialog.
     */
    private fun initUploadViewListener() {
        frontUploadImageView?.setUploadImageViewCallBack(object : UploadImageView.UploadCallback {
            override fun onEmptyImageClick() {
                startSelectPhotoActivity(true, REQUEST_CARD_FRONT)
                // Moving focus to the hidden view takes focus away from the edit texts when the
                // picker opens.
                if (!focusView.hasFocus()) {
                    focusView.requestFocus()
                }
            }

            override fun onDelete() {
                enableButton()
                mFrontImageUrl = null
            }

            override fun onUploadSuccess(imageUrl: String?) {
                enableButton()
                mFrontImageUrl = imageUrl
            }

            override fun onNetworkError() {
                enableButton()
            }
        })

        backUploadImageView?.setUploadImageViewCallBack(object : UploadImageView.UploadCallback {
            override fun onEmptyImageClick() {
                startSelectPhotoActivity(false, REQUEST_CARD_BACK)
                if (!focusView.hasFocus()) {
                    focusView.requestFocus()
                }
            }

            override fun onDelete() {
                enableButton()
                mBackImageUrl = null
            }

            override fun onUploadSuccess(imageUrl: String?) {
                enableButton()
                mBackImageUrl = imageUrl
            }

            override fun onNetworkError() {
                enableButton()
            }
        })

        scrollView?.setOnTouchListener(AuthTouchListener(this, 0))
    }

    /**
     * The extra field marks the card side, 1 for front and 2 for back. The request code comes back
     * in onActivityResult to route the picked image.
     */
    private fun startSelectPhotoActivity(isFront: Boolean, requestCode: Int) {
        val options = MediaOptions()
        options.trigger = 1
        options.extra = if (isFront) 1 else 2
        MediaOptions()
        MediaPicker.launchImagePicker(this, options, requestCode)
    }

    private fun enableButton() {
        dismissProgressDialog()
        saveButton?.isEnabled = true
    }

    /**
     * A null URI means nothing usable was picked, so only the progress dialog is closed. Otherwise
     * the view uploads the file at the URI's path to ImageUploader.uploadEndpoint and reports the
     * outcome through its callback.
     */
    private fun uploadCardID(view: UploadImageView, result: Uri?) {
        if (result == null) {
            dismissProgressDialog()
            return
        }
        view.selectPhoto(ImageUploader.uploadEndpoint, result.path, true)
    }

    /**
     * Cancelled results and results without an Intent are ignored. If the Intent carries no URI,
     * uploadCardID only closes the progress dialog, and the stored path becomes null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK != resultCode) {
            return
        }
        if (data == null) {
            return
        }
        val url = data.data
        if (requestCode == REQUEST_CARD_FRONT) {
            frontUploadImageView?.let {
                uploadCardID(it, url)
                mFrontImagePath = url?.path
            }
        } else if (requestCode == REQUEST_CARD_BACK) {
            backUploadImageView?.let {
                uploadCardID(it, url)
                mBackImagePath = url?.path
            }
        }
    }

    /**
     * Only a dialog that exists and is still showing is dismissed; BridgeHelper.dismissSafely does
     * the dismissal.
     */
    override fun dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog?.isShowing == true) {
            BridgeHelper.dismissSafely(mProgressDialog)
        }
    }

    /**
     * Shows an indeterminate loading dialog and replaces the stored reference with the new one.
     */
    override fun showProgressDialog() {
        mProgressDialog = ProgressDialog.show(this, "",
            getString(R.string.load_label), true)
    }

    /**
     * Reads the account id, then prefills the form from the JSON extra when it is present; with no
     * extra the form stays empty. updateAuthInfo writes to the views and reads focusView, so
     * bindView must already have run.
     */
    override fun initData() {
        super.initData()
        mShopkeeperAccount = UserSession.getInstance().accountId
        val str = intent?.getStringExtra("shop_keeper_auth_info")
        str?.let {
            val authInfo = JsonParser.parseObject(it, ShopKeeperInfo::class.java)
            updateAuthInfo(authInfo)
        }
    }

    /**
     * A null message is shown as empty text. The dialog is kept so that onStop can dismiss it.
     */
    override fun displayErrorDialog(errorMessage: String?) {
        mCheckDialog = DialogFactory.createDialog(this, errorMessage
                ?: "", "", null)
        BridgeHelper.showSafely(mCheckDialog)
    }

    private fun dismissErrorDialog() {
        if (mCheckDialog != null && mCheckDialog?.isShowing == true) {
            mCheckDialog?.dismiss()
        }
    }

    /**
     * The checks run in this order: real name, ID number present, ID length 15 or 18, front URL,
     * back URL. The first failure shows a toast or an error dialog and stops. For example, name
     * "A" with a 16-character ID shows the format error, and nothing is sent.
     */
    override fun onSingleClick(v: View) {
        when (v.id) {
            R.id.withdrawal_auth_save_btn -> {
                val shopkeeperAccount = mShopkeeperAccount
                val realName = realNameEditText?.text.toString()

                // Keep the stored number when the field still shows its masked form
                val idCardNo = if (mIdNumWithoutEncrypt != null) {
                    val idCardMask = AesHelper.maskSensitive(mIdNumWithoutEncrypt)
                    if (idCardMask == idEditText?.text.toString()) {
                        mIdNumWithoutEncrypt as String
                    } else {
                        // The user typed over the masked text, so the typed text is used.
                        idEditText?.text.toString()
                    }
                } else {
                    idEditText?.text.toString()
                }

                val shopKeeperAuthInfo = ShopKeeperAuthInfo(
                        shopkeeperAccount = shopkeeperAccount, realName = realName,
                        idCardNum = idCardNo, idCardFrontUrl = mFrontImageUrl,
                        idCardOppositeUrl = mBackImageUrl)
                mAuthInfo = shopKeeperAuthInfo

                val presenter = mPresenter
                if (TextUtils.isEmpty(shopKeeperAuthInfo.realName)) {
                    ToastUtils.show(presenter.mContext?.getString(R.string.certification_enter_real_name), 0)
                } else {
                    // The length check below counts the text that will be sent. An unchanged
                    // masked value of 15 or 18 characters therefore passes as well.
                    val idCardNum = shopKeeperAuthInfo.idCardNum
                    if (TextUtils.isEmpty(idCardNum)) {
                        ToastUtils.show(presenter.mContext?.getString(R.string.certification_enter_id_card_num), 0)
                    } else if (idCardNum?.length != 15 && idCardNum?.length != 18) {
                        presenter.mView.displayErrorDialog(
                                presenter.mContext?.getString(R.string.auth_warn_id_card_num_format_error))
                    } else {
                        // A number containing '*' is still masked and is sent as it is
                        if (!idCardNum!!.contains("*")) {
                            try {
                                // If encryption throws, the number is sent unencrypted.
                                shopKeeperAuthInfo.idCardNum = AesHelper.encrypt(idCardNum, AesHelper.aesKey)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        val isFrontEmpty = TextUtils.isEmpty(shopKeeperAuthInfo.idCardFrontUrl)
                        val isBackEmpty = TextUtils.isEmpty(shopKeeperAuthInfo.idCardOppositeUrl)
                        if (isFrontEmpty) {
                            ToastUtils.show(presenter.mContext?.getString(R.string.certification_upload_id_card_front), 0)
                        } else if (isBackEmpty) {
                            ToastUtils.show(presenter.mContext?.getString(R.string.certification_upload_id_card_back), 0)
                        } else if (!isFrontEmpty && !isBackEmpty) {
                            // The name, the ID number and both URLs were checked non-empty above;
                            // their values are copied into the request body.
                            val save = AuthInfoSave(shopKeeperAuthInfo.shopkeeperAccount!!,
                                    shopKeeperAuthInfo.realName!!, shopKeeperAuthInfo.idCardNum!!,
                                    shopKeeperAuthInfo.idCardFrontUrl!!, shopKeeperAuthInfo.idCardOppositeUrl!!)
                            // The post only starts when the observable is subscribed, and it
                            // reports its outcome to the emitter it is given.
                            val request = ObservableOnSubscribe<Any> { UrlUtils.postRequestSubscribe("/api/user/shopkeeper", save, Any::class.java, it) }
                            val create = ObservableCreate(request)
                            // doFinally closes the progress dialog after success, after an error,
                            // or when the subscription is disposed.
                            val observable = ObservableDoFinally(create) { presenter.mView.dismissProgressDialog() }
                            // On success, submitAuthSuccess finishes the screen with RESULT_OK. An
                            // error shows its message in the error dialog.
                            observable.compose(presenter.mView.bindToLifecycle<Any>())
                                    .subscribe({ presenter.mView.submitAuthSuccess() },
                                            { presenter.mView.displayErrorDialog(it.message) },
                                            Functions.EMPTY_ACTION)
                        }
                    }
                }
            }
        }
    }

    override fun submitAuthSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * An empty name or number leaves the matching field unchanged. A number that passes
     * StringUtils.isIdCard is taken as plain text. Any other number is treated as encrypted and
     * decrypted with the app key; if decryption throws, the stored text is kept as it is.
     */
    fun updateAuthInfo(shopKeeperInfo: ShopKeeperInfo) {
        if (!TextUtils.isEmpty(shopKeeperInfo.name)) {
            realNameEditText?.setText(shopKeeperInfo.name)
        }

        if (!TextUtils.isEmpty(shopKeeperInfo.identityCardNo)) {
            if (StringUtils.isIdCard(shopKeeperInfo.identityCardNo)) {
                mIdNumWithoutEncrypt = shopKeeperInfo.identityCardNo
            } else {
                var id = shopKeeperInfo.identityCardNo
                try {
                    id = AesHelper.decrypt(id, AesHelper.aesKey)
                } catch (ignore: Exception) {
                }
                mIdNumWithoutEncrypt = id
            }
            // The field shows the masked form of the plain number.
            val idCardParam = AesHelper.maskSensitive(mIdNumWithoutEncrypt)
            idEditText?.setText(idCardParam)
        }

        if (!focusView.hasFocus()) {
            focusView.requestFocus()
        }

    }

    /**
     * Dismissing the error dialog here keeps it from staying open once the activity is no longer
     * visible.
     */
    override fun onStop() {
        super.onStop()
        dismissErrorDialog()
    }

    /**
     * mPresenter is lateinit, so the save click fails if this has not run first.
     */
    override fun initPresenter(p: WithdrawalAuthPresenter) {
        mPresenter = p
    }

    companion object {
        /**
         * A touch on the scroll view moves the focus to the hidden focus view, so an edit text
         * loses it. Returning false leaves the touch to the scroll view, so scrolling still works.
         */
        @JvmStatic
        fun onScrollTouch(activity: WithdrawalAuthActivity, view: View?, event: MotionEvent?): Boolean {
            if (!activity.focusView.hasFocus()) {
                activity.focusView.requestFocus()
            }
            return false
        }
    }
}
