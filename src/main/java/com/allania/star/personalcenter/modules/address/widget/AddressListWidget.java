/*
 * Fetches the logged-in account's addresses and lists them as one-line rows. It highlights the row
 * whose id equals mDefaultId and scrolls it into view. Attaching to a window starts the fetch, and
 * the response fills mContactList. The inner adapter reads that field directly, so the widget and
 * adapter share it. A row tap stores the tapped id and reports the contact. The title's add
 * action, the bottom button and every no-data case reach the caller only through
 * OnContactSelectListener, which is read at each event, so events before setListener are dropped.
 */
package com.allania.star.personalcenter.modules.address.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.address.model.AddressList;
import com.quanoto.modules.address.model.Contact;
import com.bradelor.title.TitleLayout;

import app.account.AccountService;
import app.address.AddressApi;
import app.ui.callback.Callbacks;
import app.util.ScreenUtils;
import app.util.StringUtils;
import service.ServiceRouter;

import java.util.List;

import org.json.JSONObject;

/**
 * Shows the account's addresses as one-line rows and marks the row whose id matches mDefaultId.
 * Results go to OnContactSelectListener: an empty list, a failed request or a logged-out user all end
 * in onNoAddress.
 */
public class AddressListWidget extends RelativeLayout implements TitleLayout.TitleActionListener {
    private List<Contact> mContactList;
    private AddressListAdapter mAdapter;
    private ListView mListView;
    private Drawable mRedIcon;
    private Drawable mBlackIcon;
    private Drawable mSelectIcon;
    private OnContactSelectListener mListener;
    private long mDefaultId;
    /**
     * Computed once when the class loads as 85% of the screen width, truncated; e.g. a 1080 px
     * screen gives 918. Rows are this width minus 30 dp.
     */
    public static final int FILTER_WINDOW_WIDTH = (int) (ScreenUtils.getScreenWidth() * 0.85);
    /**
     * One params object shared by every row TextView, giving each row a height of 60 dp.
     */
    private android.widget.AbsListView.LayoutParams mAbsLayoutParams;

    public AddressListWidget(Context context) {
        super(context);
        init();
    }

    public AddressListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddressListWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mAbsLayoutParams = new android.widget.AbsListView.LayoutParams(FILTER_WINDOW_WIDTH - ScreenUtils.dpToPxTruncated(30), ScreenUtils.dpToPxTruncated(60));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the layout to the widget, so rootView is the widget
        // itself and later lookups can use findViewById directly.
        View rootView = inflater.inflate(R.layout.address_list_widget, this);
        setBackgroundResource(R.color.white);
        mListView = (ListView) rootView.findViewById(R.id.address_list_widget_list_view);
        rootView.findViewById(R.id.address_list_widget_bt).setOnClickListener(mOnClickListener);

        TitleLayout titleLayout = findViewById(R.id.address_list_title);
        titleLayout.setOnTitleActionListener(this);
        // The title's action view is tagged with 1048576
        TextView add = (TextView) titleLayout.findViewWithTag(1048576);
        // The cast assumes the action view's parent is a FrameLayout; any other parent type throws
        // ClassCastException here.
        if (add.getLayoutParams() != null) {
            ((FrameLayout.LayoutParams) add.getLayoutParams()).rightMargin = ScreenUtils.dpToPxTruncated(30);
        }

        // Bounds must be set because rows use setCompoundDrawables, which draws each drawable with
        // its existing bounds; without them the icons would have zero size.
        mRedIcon = getResources().getDrawable(R.drawable.position_red);
        mRedIcon.setBounds(0, 0, mRedIcon.getMinimumWidth(), mRedIcon.getMinimumHeight());
        mBlackIcon = getResources().getDrawable(R.drawable.position_black);
        mBlackIcon.setBounds(0, 0, mBlackIcon.getMinimumWidth(), mBlackIcon.getMinimumHeight());
        mSelectIcon = getResources().getDrawable(R.drawable.red_selected);
        mSelectIcon.setBounds(0, 0, mSelectIcon.getMinimumWidth(), mSelectIcon.getMinimumHeight());

        mAdapter = new AddressListAdapter();
        mListView.setAdapter(mAdapter);
    }

    /**
     * The bottom button reports onNoAddress rather than a selection, so the caller gets the same
     * signal as when there are no addresses.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.address_list_widget_bt) {
                if (mListener != null)
                    mListener.onNoAddress();
            }
        }
    };

    /**
     * All three outcomes refresh the adapter before notifying the listener, so the rows already
     * match mContactList when onNoAddress fires or the scroll is posted.
     */
    private void getAddressList() {
        AddressApi.fetchAddressList(new Callbacks.JsonCallback() {
            @Override
            public void onSuccess(final Object data) {
                // The response data must be an AddressList; anything else throws
                // ClassCastException inside the callback.
                AddressList list = (AddressList) data;
                mContactList = list.contactList;
                mAdapter.notifyDataSetChanged();

                if (mContactList == null || mContactList.size() == 0) {
                    hasNoAddress();
                } else
                    setSelectItem();
            }

            @Override
            public void onFail(final int code, final String msg) {
                // A failure clears the list, so rows from an earlier fetch disappear.
                mContactList = null;
                mAdapter.notifyDataSetChanged();
                hasNoAddress();
            }

            @Override
            public void onFailJson(int code, String msg, JSONObject data) {
                // Handled the same way as onFail; the JSON payload is not used.
                mContactList = null;
                mAdapter.notifyDataSetChanged();
                hasNoAddress();
            }
        });
    }

    /**
     * Does nothing unless the default id is positive and the list is non-empty. The scroll always
     * runs on the main thread: through the view's handler when attached, otherwise through a
     * main-looper handler.
     */
    private void setSelectItem() {
        if (mDefaultId > 0 && mContactList != null && mContactList.size() > 0) {
            Handler handler = getHandler();
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Ids are compared as strings, so an mDefaultId of 42 matches "42" but not
                    // "042". With no match, the list scrolls to row 0. mContactList is read when
                    // the runnable runs, not when it is posted.
                    int selection = 0;
                    int len = mContactList.size();
                    for (int i = 0; i < len; i++) {
                        Contact contact = mContactList.get(i);
                        if (StringUtils.isNotBlank(contact.getId()) && contact.getId().equals(String.valueOf(mDefaultId))) {
                            selection = i;
                            break;
                        }
                    }
                    mListView.setSelection(selection);
                }
            }, 100);
        }
    }

    /**
     * Only repaints the highlight. It does not scroll, because setSelectItem runs only after a
     * successful fetch.
     */
    public void setDefaultId(long id) {
        mDefaultId = id;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AccountService service = ServiceRouter.getService(AccountService.class);
        if (service.isLoggedIn()) {
            getAddressList();
        } else {
            if (mListener != null) {
                mListener.onNoAddress();
            }
        }
    }

    /**
     * A logged-out user also gets onNoAddress at once here, so a listener set after attach still
     * hears it. A listener set before attach can hear it twice.
     */
    public void setListener(OnContactSelectListener listener) {
        mListener = listener;
        AccountService service = ServiceRouter.getService(AccountService.class);
        if (!service.isLoggedIn()) {
            hasNoAddress();
        }
    }

    @Override
    public void onTitleAction(int tag) {
        // 16 is the title's add action
        switch (tag) {
            case 16:
                if (mListener != null)
                    mListener.onAddClick();
                break;
        }
    }

    private void hasNoAddress() {
        if (mListener != null)
            mListener.onNoAddress();
    }

    public interface OnContactSelectListener {
        void onAddClick();

        void onNoAddress();

        void onContactSelect(Contact contact);
    }

    /**
     * Reads the widget's mContactList. getCount treats null as empty, which the failure paths rely
     * on after clearing the list.
     */
    public final class AddressListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mContactList == null ? 0 : mContactList.size();
        }

        @Override
        public Object getItem(final int position) {
            return mContactList.get(position);
        }

        @Override
        public long getItemId(final int position) {
            // Positions serve as ids, so an id names a different contact after a refetch reorders
            // the list.
            return position;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            // A recycled view keeps the styling and layout params from its first creation. Only
            // text, colour, drawables and the click listener are set on every bind.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                textView.setLayoutParams(mAbsLayoutParams);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setCompoundDrawablePadding(ScreenUtils.dpToPxTruncated(10));
                textView.setMaxLines(2);
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }

            Contact contact = mContactList.get(position);
            textView.setText(contact.getWholeAddress());
            // Both branches set the text colour and all compound drawables, so a recycled row
            // never keeps the red check mark from another contact.
            if (StringUtils.isNotBlank(contact.getId()) && contact.getId().equals(String.valueOf(mDefaultId))) {
                textView.setTextColor(getResources().getColor(R.color.red));
                textView.setCompoundDrawables(mRedIcon, null, mSelectIcon, null);
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_color_black));
                textView.setCompoundDrawables(mBlackIcon, null, null, null);
            }
            textView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View v) {
                    try {
                        // A non-numeric id throws here and leaves mDefaultId unchanged, but the
                        // contact is still reported. The adapter is not notified, so rows show the
                        // new highlight only when they are next bound.
                        mDefaultId = Long.parseLong(contact.getId());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (mListener != null) {
                        mListener.onContactSelect(contact);
                    }
                }
            });

            return textView;
        }
    }
}
