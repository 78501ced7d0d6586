/*
 * Renders and edits the invoice section of an order inside a vertical LinearLayout. setData takes
 * the AppOrderInvoicePreview from the Order, changeState picks the visible sections from its
 * invoice type, and toggleInvoiceState enables the inputs and rebuilds the title-type buttons,
 * category list and invoice-type label from the on/off switch. User edits go straight back into
 * that same preview object: the title watcher, the radio buttons and the type dialog update its
 * titles and checked flags. submitInvoice validates through checkInfo after a short delay and
 * passes the preview to the InvoiceCallback. setData must run before the switch, the tax label or
 * the type controls are used, since their handlers read mOrderInvoiceBean directly.
 */
package com.quanoto.modules.pay.widget;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.button.SwitchButton;
import com.quanoto.base.ui.edittext.ClearEditText;
import com.quanoto.base.ui.layout.FlowLayout;
import com.quanoto.base.util.DialogUtil;
import com.quanoto.base.util.KeyboardUtils;
import com.quanoto.base.util.LogUtil;
import com.quanoto.base.util.ObjectUtil;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.base.util.ViewUtils;
import com.quanoto.core.center.router.Router;
import com.quanoto.modules.dialog.AlertDialog;
import com.quanoto.modules.pay.adapter.InvoiceCategoryAdapter;
import com.quanoto.modules.pay.adapter.InvoiceTypeAdapter;
import com.quanoto.modules.pay.model.AppOrderInvoicePreview;
import com.quanoto.modules.pay.model.InvoiceCategorysBean;
import com.quanoto.modules.pay.model.InvoiceTypesBean;
import com.quanoto.modules.pay.model.Order;
import com.quanoto.modules.pay.model.TitleType;
import com.quanoto.modules.track.ResponseAction;
import app.track.TrackDispatcher;
import com.allania.base.dialog.AlertDialogs;
import com.allania.base.widget.FullyGridLayoutManager;
import com.allania.star.personalcenter.modules.address.widget.AuthReasonDialog;

import java.util.Iterator;
import java.util.List;

public class InvoiceView extends LinearLayout {
    /**
     * Values passed to changeState: 0 hides the switch and shows the warning text, while 1 and 2
     * both show the title, details and category sections.
     */
    public static final int STATE_A = 0;
    public static final int STATE_B = 1;
    public static final int STATE_C = 2;
    /**
     * Passed unchanged as the index argument of every onInvoiceSubmit call.
     */
    private static final int INDEX = 5;
    /**
     * Index of the checked invoice type, recomputed by buildInvoiceType and handed to the type
     * dialog's adapter as its initial selection.
     */
    public int lastPos = 0;
    /**
     * Index into the preview's title types of the selected title type; the title watcher,
     * addInvoiceHint and checkInfo all index the list with it.
     */
    public int typeLastPos = 0;
    private Button mSureBtn;
    private TextView mDescTv;       // 发票说明
    private TextView mTitleTv;      // 发票抬头label

    private TextView mPhoneTv;      // 接收发票短信通知的手机号label

    private TextView mDetailsTv;    // 发票明细label

    private TextView mTaxNumTv;     // 纳税人识别号label


    private TextView mInvoiceTypeTv;// 发票类型
    private TextView mCategoryTv;   // 发票内容

    private TextView mWarnTv;

    private TextView mJumpTv;

    private LinearLayout mTitleLl;      // 发票抬头layout

    private LinearLayout mPhoneLl;      // 接收发票短信通知的手机号layout

    private LinearLayout mDetailsLl;    // 发票明细layout

    private RelativeLayout mCategoryLl;

    private LinearLayout mFeeLl;

    private LinearLayout mTaxNumEdtLl;

    private ClearEditText mTaxNumEt;

    private RecyclerView mCategoryRv;

    private ClearEditText mInvoiceInfoEt; // 发票抬头
    private ClearEditText mInvoicePhoneEt; // 接收发票手机号码

    private InvoiceCategoryAdapter mInvoiceCategoryAdapter;

    private FlowLayout mInvoiceTypeFl;
    private ImageView mExchangeSbtn;    // 更换发票类型
    private InvoiceCallback invoiceViewCallBack;
    private AppOrderInvoicePreview mOrderInvoiceBean;
    private SwitchButton mInvoiceSb;    // 发票开关
    private Context mContext;           // ctx
    private LayoutInflater inflater;
    /**
     * Becomes true once the phone field receives a change shorter than its whole content, i.e. a
     * user edit; after that setData keeps the typed text instead of showing the masked server
     * number again.
     */
    private boolean isEdit = false;
    /**
     * Opens the type dialog only when more than one invoice type exists; picking one writes its
     * typeId into the preview, updates the label and shows the phone row only for typeId 2.
     */
    private View.OnClickListener mExchangeListener = v -> {
        if (ObjectUtil.isNotEmpty(mOrderInvoiceBean)) {
            List<InvoiceTypesBean> invoiceTypes = mOrderInvoiceBean.getInvoiceTypes();
            if (ObjectUtil.isNotEmpty(invoiceTypes)
                && invoiceTypes.size() > 1) {
                InvoiceTypeDialog dialog = new InvoiceTypeDialog(mContext);
                InvoiceTypeAdapter typeAdapter = new InvoiceTypeAdapter(mContext, invoiceTypes, lastPos);
                dialog.selectListener = new InvoiceTypeAdapter.SelectListener() {
                    @Override
                    public void changePos(final int pos, final String text) {
                        mOrderInvoiceBean.setInvoiceTypeId(invoiceTypes.get(pos).getTypeId());
                        mInvoiceTypeTv.setText(text);
                        //切换至普票则隐藏
                        if (invoiceTypes.get(pos).getTypeId() != 2) {
                            mPhoneLl.setVisibility(View.GONE);
                        } else {
                            mPhoneLl.setVisibility(View.VISIBLE);
                        }
                        //更新选中的发票类型
                        for (int i = 0; i < invoiceTypes.size(); i++) {
                            invoiceTypes.get(i).setChecked(0);
                        }
                        invoiceTypes.get(pos).setChecked(1);
                    }
                };
                if (ObjectUtil.isNotEmpty(typeAdapter)) {
                    dialog.typeAdapter = typeAdapter;
                    dialog.mListView.addHeaderView(new ViewStub(dialog.mContext));
                    dialog.mListView.setAdapter(dialog.typeAdapter);
                    dialog.mListView.addFooterView(new ViewStub(dialog.mContext));
                }
                DialogUtil.show(dialog);
                // Records a tracking event each time the type dialog is shown.
                TrackDispatcher.track(InvoiceView.this.getContext(),
                        new ResponseAction().startBuild().buildCurrentPage("submitPage")
                                .buildActionType("发票类型弹窗出现")
                                .buildZone("发票类型弹窗").commit());
            }
        }
    };
    /**
     * Keeps the title field and the model in step: each edit is stored, with spaces removed, on
     * the title type at typeLastPos, so each title type remembers its own title.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any exception, for example from a typeLastPos outside the list, is swallowed and
            // that edit is simply not stored.
            try {
                if (mOrderInvoiceBean != null
                        && ObjectUtil.isNotEmpty(mOrderInvoiceBean.getTitleTypes())) {
                    if (s != null) {
                        mOrderInvoiceBean.getTitleTypes().get(typeLastPos).setInvoiceTitle(s.toString().replace(" ", ""));
                    }

                }

            } catch (Throwable e) {

            }
        }
    };

    /**
     * Every constructor stores the context before initView, because initView inflates through
     * mContext.
     */
    public InvoiceView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public InvoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public InvoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * @param invoiceViewCallBack 回调
     */
    public void setInvoiceViewCallBack(InvoiceCallback invoiceViewCallBack) {
        this.invoiceViewCallBack = invoiceViewCallBack;
    }

    /**
     * Inflates the layout into this view, binds every child, sets the switch drawables, gives the
     * category list a one-column grid with its adapter, then wires all listeners through
     * initAction.
     */
    private void initView() {
        inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.py, this);
        setLayoutParams(
                new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        mInvoiceInfoEt = (ClearEditText) view.findViewById(R.id.ai6);
        mInvoicePhoneEt = (ClearEditText) view.findViewById(R.id.aqn);
        mTaxNumEt = (ClearEditText) view.findViewById(R.id.aqj);
        mSureBtn = (Button) view.findViewById(R.id.aqs);

        mDescTv = (TextView) view.findViewById(R.id.wf);
        mTitleTv = (TextView) view.findViewById(R.id.aqe);
        mPhoneTv = (TextView) view.findViewById(R.id.aql);
        mDetailsTv = (TextView) view.findViewById(R.id.aqp);
        mTaxNumTv = (TextView) view.findViewById(R.id.aqh);
        mTaxNumEdtLl = (LinearLayout) view.findViewById(R.id.aqi);

        mInvoiceTypeTv = (TextView) view.findViewById(R.id.aqc);
        mCategoryTv = (TextView) view.findViewById(R.id.aqa);
        mWarnTv = (TextView) view.findViewById(R.id.aq9);
        mJumpTv = (TextView) view.findViewById(R.id.aqr);


        mTitleLl = (LinearLayout) view.findViewById(R.id.aqd);
        mPhoneLl = (LinearLayout) view.findViewById(R.id.aqk);
        mDetailsLl = (LinearLayout) view.findViewById(R.id.aqo);
        mCategoryLl = (RelativeLayout) view.findViewById(R.id.aq_);
        mFeeLl = (LinearLayout) view.findViewById(R.id.aqg);
        mCategoryRv = (RecyclerView) view.findViewById(R.id.aqq);
        mExchangeSbtn = (ImageView) view.findViewById(R.id.aqb);
        mInvoiceSb = (SwitchButton) view.findViewById(R.id.aq8);
        mInvoiceTypeFl = (FlowLayout) view.findViewById(R.id.aqf);

        mInvoiceSb.setThumbDrawableRes(R.drawable.a7_);
        mInvoiceSb.setBackDrawableRes(R.drawable.ld);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 1);
        mCategoryRv.setLayoutManager(manager);
        mInvoiceCategoryAdapter = new InvoiceCategoryAdapter();
        mCategoryRv.setAdapter(mInvoiceCategoryAdapter);
        mInvoiceTypeFl.setIsHorizontalCenter(false);
        // 3 is InputType.TYPE_CLASS_PHONE, so the phone field opens a phone keypad.
        mInvoicePhoneEt.setInputType(3);
        initAction();

    }

    /**
     * 设置订单中的发票信息
     */
    public void setData(final Order order) {
        boolean isOpenType;
        try {
            mOrderInvoiceBean = order.getOrderInvoicePreview();
            if (ObjectUtil.isNotEmpty(mOrderInvoiceBean)) {
                // The invoice counts as open only when the flag equals 1; this value drives both
                // the enabled state and the switch.
                isOpenType = mOrderInvoiceBean.getIsOpenInvoice() == 1;
                mDescTv.setText(mOrderInvoiceBean.getInvoiceNote());
                // Sections are laid out before any data is filled in; an invoice type of 0 stops
                // here with only the warning visible.
                changeState(mOrderInvoiceBean.getInvoiceType());
                if (mOrderInvoiceBean.getInvoiceType() != 0) {
                    if (mOrderInvoiceBean != null) {
                        mTaxNumEt.setText(mOrderInvoiceBean.getTaxPayerNo());
                        // Points typeLastPos at the checked title type; when none is checked
                        // getTitleType returns null and indexOf yields -1.
                        typeLastPos = mOrderInvoiceBean.getTitleTypes().indexOf(getTitleType());
                        mInvoiceInfoEt.setText(mOrderInvoiceBean.getInvoiceTitle());
                    }
                    // The phone watcher and checkInfo treat any text containing "*" as the
                    // unedited server number, so the masked form is only replaced once the user
                    // has edited it.
                    mInvoicePhoneEt.setText(isEdit ? mInvoicePhoneEt.getText() : StringUtils.maskPhone(mOrderInvoiceBean.getNotifyPhoneNo()));
                    if (ObjectUtil.isNotEmpty(mInvoiceCategoryAdapter)) {
                        mInvoiceCategoryAdapter.setData(true, mOrderInvoiceBean.getInvoiceCategorys());
                    }
                    buildInvoiceType();
                    // Rebuilds the title buttons, categories and type label with the enabled state
                    // matching the switch.
                    toggleInvoiceState(isOpenType);
                }
                mInvoiceSb.setCheckedNoEvent(isOpenType);
            } else {
                changeState(0);
            }

        } catch (Throwable e) {
            LogUtil.e("invoice", e);
        }
    }

    /**
     * Loads the stored title of the checked title type into the field and puts the cursor at its
     * end; setting the text fires mWatcher, which writes it back to the type at typeLastPos.
     */
    private void setTaxAndInvoiceTitle() {
        TitleType type = getTitleType();
        if (type != null) {
            mInvoiceInfoEt.setText(type.getInvoiceTitle());
            if (type.getInvoiceTitle() != null) {
                mInvoiceInfoEt.setSelection(type.getInvoiceTitle().length());
            }
        }
    }

    /**
     * Rebuilds one RadioButton per title type; each button's tag is its index, and the flow
     * layout's tag holds the index of the selected button.
     */
    public void buildTitleTypes(final List<TitleType> mTypes, boolean isEngieable) {
        if (ObjectUtil.isNotEmpty(mTypes)) {
            mInvoiceTypeFl.removeAllViews();
            for (int i = 0; i < mTypes.size(); i++) {
                final TitleType type = mTypes.get(i);
                final RadioButton button = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.js, null);
                mInvoiceTypeFl.addView(button);
                button.setTag(i);
                button.setText(type.getTypeDesc());
                button.setChecked(type.getChecked() == 1);
                if (type.getChecked() == 1) {
                    typeLastPos = i;
                }
                // Clicking the selected button keeps it checked; clicking another unchecks the
                // previous button and its model, checks this one and moves both tags and
                // typeLastPos. Example: with [type 1 checked, type 2], clicking index 1 sets the
                // flags to 0 and 1, typeLastPos to 1, switches the hint and reveals the tax row.
                button.setOnClickListener(v -> {
                    // Tags are boxed Integers compared by reference; boxing reuses cached
                    // instances for values -128 to 127, so equal small indices compare equal.
                    if (button.getTag() == mInvoiceTypeFl.getTag()) {
                        button.setChecked(true);
                        mTypes.get((int) mInvoiceTypeFl.getTag()).setChecked(1);
                    } else {
                        RadioButton lastBtn = (RadioButton) mInvoiceTypeFl.getChildAt((int) mInvoiceTypeFl.getTag());
                        lastBtn.setChecked(false);
                        mTypes.get((int) mInvoiceTypeFl.getTag()).setChecked(0);
                        button.setChecked(true);
                        mInvoiceTypeFl.setTag(button.getTag());
                        typeLastPos = (int) button.getTag();
                        mTypes.get(typeLastPos).setChecked(1);
                    }
                    // After a change, the hint and the title text both follow the newly selected
                    // type.
                    addInvoiceHint(mTypes);
                    setTaxAndInvoiceTitle();
                });
                // Only a type 2 title controls the tax-number row: it starts visible when that
                // type is checked and then follows the button's checked state.
                if (type.getType() == 2) {
                    mTaxNumTv.setVisibility(type.getChecked() == 1 ? View.VISIBLE : View.GONE);
                    mTaxNumEt.setVisibility(type.getChecked() == 1 ? View.VISIBLE : View.GONE);
                    mTaxNumEdtLl.setVisibility(type.getChecked() == 1 ? View.VISIBLE : View.GONE);
                    button.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        mTaxNumTv.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        mTaxNumEt.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        mTaxNumEdtLl.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    });
                }
                addInvoiceHint(mTypes);
                // Runs on every loop pass, so after the last button the layout's tag holds the
                // final typeLastPos.
                mInvoiceTypeFl.setTag(typeLastPos);
                // Buttons accept clicks only while the invoice switch is on.
                button.setEnabled(isEngieable);
            }
        }
    }

    /**
     * A type 1 title gets an example hint suggesting an individual's name; every other type gets a
     * hint saying the name is required.
     */
    private void addInvoiceHint(List<TitleType> mTypes) {
        if (ObjectUtil.isNotEmpty(mTypes)
                && mTypes.get(typeLastPos).getType() == 1) {
            mInvoiceInfoEt.setHint("请输入发票抬头，如：个人");
        } else {
            mInvoiceInfoEt.setHint(" 请输入发票抬头名称（必填）");
        }
    }

    /**
     * lastPos counts up from -1 to the index of the first checked type and stops there; e.g.
     * [unchecked, checked] gives 1, and with nothing checked it ends at size minus one and the
     * label is left unchanged.
     */
    final void buildInvoiceType() {
        lastPos = -1;
        if (ObjectUtil.isNotEmpty(mOrderInvoiceBean.getInvoiceTypes())
                && ObjectUtil.isNotEmpty(mOrderInvoiceBean.getInvoiceTypes())) {
            // The exchange icon appears only when there is more than one type to choose from.
            mExchangeSbtn.setVisibility(mOrderInvoiceBean.getInvoiceTypes().size() > 1 ? View.VISIBLE : View.GONE);
            for (InvoiceTypesBean typesBean : mOrderInvoiceBean.getInvoiceTypes()) {
                lastPos++;
                if (typesBean.getChecked() == 1) {
                    mInvoiceTypeTv.setText(typesBean.getTypeName());
                    if (typesBean.getTypeId() != 2) {
                        mPhoneLl.setVisibility(View.GONE);
                    } else {
                        mPhoneLl.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        }
    }

    private void initAction() {
        // Writes 1 or 0 into the preview, re-applies the enabled state, and hides the keyboard
        // when invoicing is turned off.
        mInvoiceSb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mOrderInvoiceBean.setIsOpenInvoice(isChecked ? 1 : 0);
            toggleInvoiceState(isChecked);
            if (!isChecked) {
                KeyboardUtils.hideKeyboard(mInvoiceInfoEt, mContext);
            }
        });
        mSureBtn.setOnClickListener(v -> {
            submitInvoice();
        });
        // Title edits are mirrored into the model through mWatcher.
        mInvoiceInfoEt.addTextChangedListener(mWatcher);
        mInvoicePhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If the field still shows a masked number and the user changes only part of it,
                // the whole field is cleared so the number is retyped. Example: deleting one
                // character of an 11-character masked value gives count 0, which is less than 10,
                // so the field is cleared.
                if (mInvoicePhoneEt.getText().toString().contains("*")
                        && count < mInvoicePhoneEt.getText().toString().length()) {
                    mInvoicePhoneEt.setText("");
                }
                if (count < mInvoicePhoneEt.getText().toString().length()) {
                    isEdit = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Formats unmasked input as groups of 3, 4 and 4 digits: "13812345678" becomes
                // "138 1234 5678", and "1381234" becomes "138 1234" after the trailing space is
                // dropped. Inputs shorter than 4 characters are left as typed.
                if (ObjectUtil.isNotEmpty(mOrderInvoiceBean)
                        && !s.toString().contains("*")) {
                    String phone = s.toString().trim().replace(" ", "");
                    String strFin = "";
                    if (phone.length() >= 4) {
                        // The watcher is detached while its own setText runs, so reformatting does
                        // not re-enter this method; it is then re-attached and the cursor is moved
                        // to the end.
                        mInvoicePhoneEt.removeTextChangedListener(this);
                        for (int i = 0; i < phone.length(); i++) {
                            strFin += phone.charAt(i);
                            if (i == 2 || i == 6)
                                strFin += " ";
                        }
                        // 当最后一位是空格时，就去掉
                        if (strFin.endsWith(" ")) {
                            strFin = strFin.substring(0, strFin.length() - 1);
                        }
                        mInvoicePhoneEt.setText(strFin);
                        mInvoicePhoneEt.addTextChangedListener(this);
                        mInvoicePhoneEt.setSelection(mInvoicePhoneEt.getText().toString().length());
                    }
                }
            }
        });
        // The help link opens the preview's more-info URL through the Router, and only once a
        // preview has been set.
        SpannableStringBuilder builder2 = ViewUtils.buildIconText(getContext(), " 了解更多发票相关问题 ●", "");
        mJumpTv.setText(builder2);
        mJumpTv.setOnClickListener(v -> {
            if (ObjectUtil.isNotEmpty(mOrderInvoiceBean)) {
                Router.with(mContext)
                        .url(mOrderInvoiceBean.getInvoiceMoreInfoUrl())
                        .start();
            }
        });
        // The exchange icon and the type label share one listener, so both open the same dialog.
        mExchangeSbtn.setOnClickListener(mExchangeListener);

        mInvoiceTypeTv.setOnClickListener(mExchangeListener);

        // Tapping the tax-number label shows a dialog explaining the tax number, using text from
        // the preview; it can be closed by touching outside.
        SpannableStringBuilder builder3 = ViewUtils.buildIconText(getContext(), " 纳税人识别号 ●", "");
        mTaxNumTv.setText(builder3);
        mTaxNumTv.setOnClickListener(v -> {
            AuthReasonDialog mRefusedDialog = new AuthReasonDialog(getContext());
            mRefusedDialog.setMessage(mOrderInvoiceBean.getTaxPayerNoDesc())
                    .setTitle(new SpannableString("什么是纳税人识别号？"));
            mRefusedDialog.setTouchOutsideCancel(true);
            DialogUtil.show(mRefusedDialog);
        });

    }

    /**
     * Hides the keyboard, then 100 ms later reads the switch: when it is on, the callback runs
     * only if checkInfo passes; when it is off, the callback runs without validation. Nothing is
     * sent if no callback is set.
     */
    public void submitInvoice() {
        KeyboardUtils.hideKeyboard(mInvoiceInfoEt, mContext);
        mSureBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInvoiceSb.isChecked() && invoiceViewCallBack != null) {
                    if (checkInfo()) {
                        invoiceViewCallBack.onInvoiceSubmit(mOrderInvoiceBean, mInvoiceSb.isChecked(), INDEX);
                    }
                } else {
                    if (!mInvoiceSb.isChecked() && invoiceViewCallBack != null) {
                        invoiceViewCallBack.onInvoiceSubmit(mOrderInvoiceBean, mInvoiceSb.isChecked(), INDEX);
                    }
                }
            }
        }, 100);
    }

    /**
     * Moves focus onto the switch and away from the text fields, sets every input and label to the
     * given enabled state, then rebuilds the title buttons, categories and type label to match;
     * mOrderInvoiceBean must already be set.
     */
    private void toggleInvoiceState(boolean isOpenType) {
        mInvoiceSb.setFocusable(true);
        mInvoiceSb.setFocusableInTouchMode(true);
        mInvoiceSb.requestFocus();
        mInvoiceInfoEt.setEnabled(isOpenType);
        mInvoicePhoneEt.setEnabled(isOpenType);
        mTaxNumEt.setEnabled(isOpenType);
        mTitleTv.setEnabled(isOpenType);
        mInvoiceTypeTv.setEnabled(isOpenType);
        mPhoneTv.setEnabled(isOpenType);
        mTaxNumEt.setEnabled(isOpenType);
        mExchangeSbtn.setEnabled(isOpenType);
        mInvoiceTypeTv.setEnabled(isOpenType);
        mDetailsTv.setEnabled(isOpenType);
        mTaxNumTv.setEnabled(isOpenType);
        mCategoryTv.setEnabled(isOpenType);

        mInvoiceInfoEt.setEnabled(isOpenType);
        mInvoicePhoneEt.setEnabled(isOpenType);
        buildTitleTypes(mOrderInvoiceBean.getTitleTypes(), isOpenType);
        mInvoiceCategoryAdapter.setData(isOpenType, mOrderInvoiceBean.getInvoiceCategorys());
        buildInvoiceType();
    }

    /**
     * First resets to a base layout (all sections hidden, switch shown, warning hidden) and then
     * reveals sections for the state; any value other than 1 or 2 behaves like 0.
     */
    public void changeState(int orderInvoiceState) {
        mTitleLl.setVisibility(GONE);
        mPhoneLl.setVisibility(GONE);
        mDetailsLl.setVisibility(GONE);
        mCategoryLl.setVisibility(GONE);
        mInvoiceSb.setVisibility(VISIBLE);
        mWarnTv.setVisibility(GONE);
        switch (orderInvoiceState) {
            case STATE_A:
                mInvoiceSb.setVisibility(GONE);
                mWarnTv.setVisibility(VISIBLE);
                break;
            case STATE_B:
                mCategoryLl.setVisibility(VISIBLE);
                mDetailsLl.setVisibility(VISIBLE);
                mTitleLl.setVisibility(VISIBLE);
                break;
            case STATE_C:
                mCategoryLl.setVisibility(VISIBLE);
                mDetailsLl.setVisibility(VISIBLE);
                mTitleLl.setVisibility(VISIBLE);
                break;
            default:
                mInvoiceSb.setVisibility(GONE);
                mWarnTv.setVisibility(VISIBLE);
                break;

        }

    }

    /**
     * Returns true at once when the invoice type is 0 or the switch is off; otherwise it checks
     * the visible inputs, showing a message and returning false on the first failure.
     */
    public boolean checkInfo() {
        if (mOrderInvoiceBean != null
            && mOrderInvoiceBean.getInvoiceType() == 0) {
            return true;
        }
        if (mInvoiceSb != null && !mInvoiceSb.isChecked()) {
            return true;
        }
        String tempFullTitle = mInvoiceInfoEt.getText().toString();
        String tempTitle = tempFullTitle;
        String phone = getPhoneTx();
        String tempTaxNum = mTaxNumEt.getText().toString();
        if (ObjectUtil.isEmpty(mOrderInvoiceBean)) {
            return false;
        }
        // A masked number in the field is replaced by the preview's full number, so masked text is
        // never saved.
        if (phone.contains("*")) {
            phone = mOrderInvoiceBean.getNotifyPhoneNo();
        }

        // Title and tax checks run only while mFeeLl is visible; this class never changes that
        // row's visibility.
        if (mFeeLl.getVisibility() == VISIBLE) {
            // An empty title is rejected for a type 2 title and accepted as empty for a type 1
            // title.
            if (ObjectUtil.isEmpty(tempFullTitle)
                && mOrderInvoiceBean.getTitleTypes().get(typeLastPos).getType() == 2) {
                ToastUtils.show(getContext().getString(R.string.kx));
                return false;
            } else if (ObjectUtil.isEmpty(tempFullTitle)
                       && mOrderInvoiceBean.getTitleTypes().get(typeLastPos).getType() == 1) {
                tempTitle = "";
                mOrderInvoiceBean.setInvoiceTitle(tempTitle);
            } else {
                tempTitle = tempFullTitle;
            }
            // Titles longer than 50, as measured by StringUtils.getTextLength, are rejected.
            if (StringUtils.getTextLength(tempTitle) > 50) {
                ToastUtils.show(getContext().getString(R.string.kw));
                return false;
            }
            if (mTaxNumEt.getVisibility() == VISIBLE && ObjectUtil.isEmpty(tempTaxNum)) {
                ToastUtils.show(getContext().getString(R.string.oq));
                return false;
            }
            int len = tempTaxNum.length();
            // While the tax field is visible, only lengths 15, 17, 18 or 20 are accepted; e.g. a
            // 16-character number fails.
            if (len != 15 && len != 17 && len != 18 && len != 20 && mTaxNumEt.getVisibility() == VISIBLE) {
                ToastUtils.show("");
                return false;
            }
        }
        // At least one checked entry with a non-zero typeId must exist across all categories;
        // otherwise a non-cancelable alert is shown and validation fails.
        if (mCategoryLl.getVisibility() == VISIBLE) { // 发票内容

            if (ObjectUtil.isNotEmpty(mOrderInvoiceBean.getInvoiceCategorys())) {
                boolean isCanSubmit = false;
                for (InvoiceCategorysBean categorysBean : mOrderInvoiceBean.getInvoiceCategorys()) {
                    for (InvoiceTypesBean invoiceTypesBean : categorysBean.getInvoiceTypes()) {
                        if (invoiceTypesBean.getChecked() == 1 && invoiceTypesBean.getTypeId() != 0) {
                            isCanSubmit = true;
                        }
                    }
                }
                if (!isCanSubmit) {
                    AlertDialog dialog = AlertDialogs.buildAlertDialog(mContext, getContext().getString(R.string.kv), "", null);
                    dialog.setCancelable(false);
                    dialog.show();
                    return false;
                }
            }

        }
        // Only after every check passes are the title, the tax number (when the fee row is
        // visible) and the phone (when its field is visible) written into the preview.
        mOrderInvoiceBean.setInvoiceTitle(tempTitle);
        if (mFeeLl.getVisibility() == VISIBLE) {
            mOrderInvoiceBean.setTaxPayerNo(tempTaxNum);
        }
        if (mInvoicePhoneEt.getVisibility() == VISIBLE) {
            mOrderInvoiceBean.setNotifyPhoneNo(phone);
        }
        return true;
    }

    /**
     * Puts focus on the title field and opens the keyboard.
     */
    public void addTitleFocuse() {
        if (ObjectUtil.isNotEmpty(mInvoiceInfoEt)) {
            mInvoiceInfoEt.setFocusable(true);
            mInvoiceInfoEt.setFocusableInTouchMode(true);
            mInvoiceInfoEt.requestFocus();
            KeyboardUtils.showKeyboard(mInvoiceInfoEt, mContext);
        }
    }

    private String getPhoneTx() {
        return mInvoicePhoneEt.getText().toString().trim().replaceAll(" ", "");
    }

    /**
     * Returns the first title type whose checked flag is 1, or null when there is no preview, no
     * title types or no checked one.
     */
    public TitleType getTitleType() {
        if (mOrderInvoiceBean != null) {
            List<TitleType> types = mOrderInvoiceBean.getTitleTypes();
            if (ObjectUtil.isNotEmpty(types)) {
                for (TitleType type1 : types) {
                    if (type1.getChecked() == 1) {
                        return type1;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 发票回调接口
     */
    public interface InvoiceCallback {
        /**
         * Receives the same preview object this view has been changing, the switch state and
         * INDEX.
         */
        void onInvoiceSubmit(AppOrderInvoicePreview invoiceType, boolean isOpenInvoice, int index);//发票相关逻辑
    }


}
