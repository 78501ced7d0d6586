/*
 * Builds a cart address picker in which the given addresses fill a RecyclerView through
 * NewAddressSelectAdapter. The entry whose id equals the passed contact's id is shown as selected.
 * Tapping any entry sends it to the AddressLoadCallback through onComplete. The same callback is
 * handed to an AddressSelectView, which selectOtherViewIn and selectOtherViewOut slide in from and
 * out to the right. The constructor stores the list, contact and callback before calling init,
 * which reads all three.
 */
package com.allania.star.personalcenter.modules.address.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.address.model.Contact;
import com.allania.star.personalcenter.modules.address.adapter.NewAddressSelectAdapter;

import address.AddressQuery;
import app.action.DeferredAction;
import app.address2.ShowAddressable;

import java.util.List;

public class AddressSelect4Cart extends RelativeLayout {
    
    private List<ShowAddressable> mAddressList;
    private RecyclerView mRecyclerView;
    private NewAddressSelectAdapter mAddressSelectAdapter;
    
    private Contact mSelected;
    /**
     * Index of the entry that matched mSelected at construction, or -1 when none matched. It is
     * set only in init, so later taps do not move the highlight.
     */
    private int selectPos = -1;
    
    private AddressSelectView mSelectView;
    private TextView mAddressSelectOther;
    
    public AddressSelect4Cart(Context context, List<ShowAddressable> contactList, Contact contact, AddressQuery.AddressLoadCallback selectListener) {
        super(context);
        
        this.mAddressList = contactList;
        this.mSelected = contact;
        this.mAddressSelectListener = selectListener;
        init(context);
    }
    
    private AddressQuery.AddressLoadCallback mAddressSelectListener;
    
    private void init(Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.address_cart_dialog_view, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.address_list);
        mSelectView = (AddressSelectView) findViewById(R.id.address_select_view);
        mAddressSelectOther = (TextView) findViewById(R.id.address_select_other);
        
        // Every entry is cast to Contact, so the list must be non-null and hold only Contact
        // objects. The loop has no break, so with duplicate ids the last match wins.
        for (int i = 0; i < mAddressList.size(); i++) {
            if (mSelected != null && TextUtils.equals(mSelected.getId(), ((Contact) mAddressList.get(i)).getId())) {
                selectPos = i;
            }
        }
    
        mAddressSelectAdapter = new NewAddressSelectAdapter(context, mAddressList, new NewAddressSelectAdapter.OnAddressSelectListener() {
            @Override
            public void onItemClick(ShowAddressable showAddressable) {
                mSelected = (Contact) showAddressable;
                if (null != mAddressSelectListener) {
                    mAddressSelectListener.onComplete(mSelected);
                }
            }
    
            @Override
            public boolean isItemSelected(int currentPosition, ShowAddressable showAddressable) {
                return currentPosition == selectPos;
            }
        });
        
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAddressSelectAdapter);
        postDelayed(new DeferredAction(this, 2), 500);
        mSelectView.setSelectListener(mAddressSelectListener);
    }
    
    public void selectOtherViewIn() {
        mSelectView.setVisibility(View.VISIBLE);
        // X moves from one own-width to the right (1.0) to 0, giving a right-to-left slide over
        // 500 ms; Y stays fixed.
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
        anim.setDuration(500);
        mSelectView.setAnimation(anim);
        anim.start();
    }
    
    public void selectOtherViewOut() {
        // Cancels any slide still running before the slide-out starts.
        mSelectView.clearAnimation();
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
        anim.setDuration(500);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                // The view stays visible during the slide and is hidden only once it ends. The
                // list then scrolls back to selectPos.
                mSelectView.setVisibility(View.GONE);
                mRecyclerView.scrollToPosition(selectPos);
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                
            }
        });
        mSelectView.setAnimation(anim);
        anim.start();
    }
    
    /**
     * Static entry point to the private scroll, for code that holds only the instance.
     */
    public static void scrollToSelectedPos(AddressSelect4Cart dialog) {
        dialog.scrollToSelected();
    }
    
    private void scrollToSelected() {
        mRecyclerView.scrollToPosition(selectPos);
    }
    
    public void setOnOtherClickListener(OnClickListener onOtherClickListener) {
        mAddressSelectOther.setOnClickListener(onOtherClickListener);
    }
}
