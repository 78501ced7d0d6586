/*
 * Serves as one click listener for two kinds of view holder, chosen by which constructor built it.
 * Each constructor records a kind, 0 or 1, and stores its objects in target and extra; onClick
 * switches on that kind, casts the fields back and forwards them with the clicked view to the
 * matching static handler.
 */
package ui.click;

import android.view.View;

import adapter.holder.ActionSender;

import com.quanoto.modules.main.dialog.model.MemberFunctionModel;
import com.quanoto.modules.main.dialog.viewholder.AliMemberViewHolder;
import com.allania.star.messagecenter.module.home.holder.MsgActivityHolder;
import com.allania.star.messagecenter.module.home.model.rsp.MsgList;

/**
 * 接收holder区域点击事件
 */
public final class HolderClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final ActionSender handler;
    public final int position;
    public final Object extra;

    public HolderClickListener(AliMemberViewHolder holder, ActionSender handler, int position, MemberFunctionModel data) {

        this.kind = 0;
        this.target = holder;
        this.handler = handler;
        this.position = position;
        this.extra = data;
    }

    /**
     * Here target holds the message and extra the holder, the reverse of the first constructor;
     * the casts in onClick depend on this layout.
     */
    public HolderClickListener(MsgList msg, MsgActivityHolder target, ActionSender handler, int position) {

        this.kind = 1;
        this.target = msg;
        this.extra = target;
        this.handler = handler;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AliMemberViewHolder.onButtonClick((AliMemberViewHolder) this.target, this.handler, this.position, (MemberFunctionModel) this.extra, view);
                break;
            case 1:
                MsgActivityHolder.onContainerClick((MsgList) target, (MsgActivityHolder) extra, handler, position, view);
                break;
        }
    }
}
