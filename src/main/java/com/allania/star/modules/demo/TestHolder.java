/*
 * Binds a TestPayload to a list row by writing its label into the tv_test view. The annotation
 * maps that payload type to this holder, which TestActivity registers through getHolders.
 */
package com.allania.star.modules.demo;

import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;

import payload.TestPayload;

import adapter.holder.ActionSender;
import adapter.holder.ViewHolderBinding;

@ViewHolderBinding(model = TestPayload.class)
public class TestHolder extends BaseViewHolder<TestPayload> {

    @Override
    public void bindVM(TestPayload vm, int position, ActionSender actionSender) {
        TextView tvTest = (TextView) getView(R.id.tv_test);
        tvTest.setText(vm.label);
    }


    /**
     * Supplies item_test as the row layout, the same one TestHeaderHolder returns.
     */
    public static class LayoutId implements LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.item_test;
        }
    }

    public TestHolder(View view) {
        super(view);
    }
}
