/*
 * A centered text view that steps through a sort direction on each click and shows a right-hand
 * drawable and a text color supplied by subclasses. A click calls setSelected(true), which
 * advances the sort type and applies the selected color and drawable. Only after that is the new
 * type reported to the listener. setSelected(false), also reached through reset, returns the type
 * to SORT_DEFAULT and restores the normal color and default drawable. isUpFirst decides which
 * direction a fresh selection starts in.
 */
package com.allania.star.search.ui.widget.searchtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 搜索排序的text
 */
public abstract class SearchSortTextView extends AppCompatTextView {

    // 没有排序
    public static final int SORT_DEFAULT = 0;
    // 升序
    public static final int SORT_ASC = 1;
    // 降序
    public static final int SORT_DESC = 2;

    // 排序的点击事件监听
    private SortClickListener mListener;

    /**
     * Holds one of the three SORT_ constants and is changed only by setSelected and initSortType.
     */
    private int mSortType;

    public SearchSortTextView(Context context){
        this(context, null);
    }


    public SearchSortTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchSortTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // Gap between the text and the drawable, in pixels.
        setCompoundDrawablePadding(9);
        mSortType = SORT_DEFAULT;

        setOnClickListener(this::onClick);
    }

    /**
     * Selection is applied even when the view is already selected, so repeated clicks keep
     * toggling: with isUpFirst true the type goes DEFAULT, ASC, DESC, ASC.
     */
    private void onClick(View v){
        setSelected(true);
        if(mListener != null){
            mListener.onSortClick(v, mSortType);
        }
    }

    public abstract int getNormalTextColor();

    public abstract int getSelectTextColor();

    public abstract int getDefaultDrawableResId();

    /**
     * return 选中，降序的资源Id
     * @return id
     */
    public abstract int getSelectDownDrawableResId();

    /**
     * return 选中，升序的资源Id
     * @return id
     */
    public abstract int getSelectUpDrawableResId();

    /**
     * With up-first, every type except DESC, including DEFAULT, gets the up icon; otherwise every
     * type except ASC gets the down icon.
     */
    private int getSelectDrawableResId(){
        if(isUpFirst()){ // 1. 首先升序
            if(mSortType == SORT_DESC) {
                return getSelectDownDrawableResId();
            }
            else {
                return getSelectUpDrawableResId();
            }
        }
        else { // 2.  首先降序
            if(mSortType == SORT_ASC){
                return getSelectUpDrawableResId();
            }
            else {
                return getSelectDownDrawableResId();
            }
        }
    }

    public void setListener(SortClickListener listener) {
        mListener = listener;
    }

    public void reset(){
       setSelected(false);
    }

    public boolean isUpFirst(){
        return true;
    }

    /**
     * A cleared state is treated as the opposite of the first direction, so the first toggle after
     * a reset lands on ASC when up-first and on DESC otherwise.
     */
    private void initSortType(){
        if(isUpFirst()){
            if(mSortType == SORT_ASC){
                mSortType = SORT_DESC;
            }
            else {
                mSortType = SORT_ASC;
            }
        }
        else {
            if(mSortType == SORT_DESC){
                mSortType = SORT_ASC;
            }
            else {
                mSortType = SORT_DESC;
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        if(selected){
            // When neither select drawable id is positive the type is left unchanged, so such a
            // tab still reports SORT_DEFAULT after a reset.
            if(getSelectUpDrawableResId() > 0 || getSelectDownDrawableResId() > 0){
                initSortType();
            }

            // The color getters must return color resource ids, because they are resolved here
            // through getColor.
            setTextColor(getResources().getColor(getSelectTextColor()));

            setCompoundDrawablesWithIntrinsicBounds(0, 0, getSelectDrawableResId(), 0);
        }
        else {
            mSortType = SORT_DEFAULT;
            setTextColor(getResources().getColor(getNormalTextColor()));
            setCompoundDrawablesWithIntrinsicBounds(0, 0, getDefaultDrawableResId(), 0);
        }

        super.setSelected(selected);
    }

    /**
     * 排序的监听
     */
    public interface SortClickListener{

        /**
         * 排序回调
         * @param view
         * @param type SORT_DESC, SORT_ASC, SORT_DEFAULT
         */
        void onSortClick(View view, int type);
    }
}
