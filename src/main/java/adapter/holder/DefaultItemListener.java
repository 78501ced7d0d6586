/*
 * No-op ItemListener, so subclasses override only the events they need.
 */
package adapter.holder;

import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;

/**
 * Item相关事件监听默认实现，子类具体选择需要的事件进行重写
 *
 */
public class DefaultItemListener implements ItemListener {

    @Override
    public void onBind(BaseViewHolder viewHolder, int position, int type) {

    }

    @Override
    public void onUnbind(BaseViewHolder holder) {

    }

    /**
     * Not part of ItemListener; callers reach it only through this type.
     */
    public void onBindPayload(BaseViewHolder holder, int position, int type, Object payload) {

    }

}
