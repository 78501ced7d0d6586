package adapter.holder;

import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;

/**
 * ViewHolder 的生命周期监听回调
 *
 */
public interface ItemListener {

    /**
     * 可以在此设置 View 的事件监听
     */
    void onBind(BaseViewHolder viewHolder, int position, int type);

    /**
     * viewholder 回收时回调
     *
     * @param holder viewholder
     */
    void onUnbind(BaseViewHolder holder);
}
