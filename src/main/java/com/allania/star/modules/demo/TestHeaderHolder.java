/*
 * Binds a HeaderPayload to a list row by writing its header text into the tv_test view. The
 * annotation maps that payload type to this holder, and the nested LayoutId supplies the row
 * layout.
 */
package com.allania.star.modules.demo;

import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;

import payload.HeaderPayload;

import adapter.holder.ActionSender;
import adapter.holder.ViewHolderBinding;

@ViewHolderBinding(model = HeaderPayload.class)
public class TestHeaderHolder extends BaseViewHolder<HeaderPayload> {

    @Override
    public void bindVM(HeaderPayload vm, int position, ActionSender actionSender) {
        TextView tvTest = (TextView) getView(R.id.tv_test);
        tvTest.setText(vm.header);
    }


    /**
     * Returns item_test, the same layout TestHolder uses, so header and test rows share one view
     * structure.
     */
    public static class LayoutId implements LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.item_test;
        }
    }

    public TestHeaderHolder(View view) {
        super(view);
    }
}
