/*
 * Adapter that maps each item's class, plus a sub-type for MsgItem, to a view type through a
 * MultiTypeFactory, then builds holders from that factory and binds them through the comm
 * BaseViewHolder. Binding also feeds exposure tracking. When an exposure listener is set, it
 * records member-function exposures once per position on the owning dialog. The adapter passes
 * itself as the ActionSender, so holders reach actionListener through it.
 */
package com.quanoto.modules.brick.adapter.comm;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanoto.modules.brick.adapter.holder.LoadMoreHolder;
import com.quanoto.modules.main.dialog.model.AliMemberModel;
import com.quanoto.modules.main.dialog.model.MemberFunctionModel;
import com.quanoto.modules.statistics.track.ExposureTrack;
import com.quanoto.modules.track.exposure.ExposureFacade;
import com.quanoto.modules.track.ut.UTTrackHelper;

import java.util.ArrayList;
import java.util.List;

import app.check.CommonUtils;
import app.action.AliMemberDialog;
import app.debug.DebugActionCallback;
import app.share.ErrorLogger;

import adapter.holder.ActionSender;
import adapter.holder.HolderFactory;
import adapter.holder.ItemListener;

import adapter.ItemModel;
import itemmodel.ItemProcessor;
import item.MsgItem;

public class MultiTypeAdapter extends RecyclerView.Adapter implements ActionSender {

    public interface ItemExposureListener {

    }

    /**
     * The first constructor replaces this with the caller's list, so replaceItems then changes
     * that list in place.
     */
    public List<ItemModel> items = new ArrayList<>();

    public HolderFactory factory;

    public ItemListener actionListener;

    public ItemExposureListener listener;

    /**
     * The factory must be a MultiTypeFactory, and register throws when a key is already present,
     * so building a second adapter on the same factory throws.
     */
    public MultiTypeAdapter(List<ItemModel> items, HolderFactory factory) {
        this.items = items;
        this.factory = factory;
        ((MultiTypeFactory) factory).register(LoadMoreHolder.class);
    }

    public MultiTypeAdapter(HolderFactory factory) {
        this.factory = factory;
        ((MultiTypeFactory) factory).register(LoadMoreHolder.class);
    }

    public final <D extends ItemModel> void replaceItems(List<D> items) {
        // Only a null field skips the work, including the notify; a null argument just empties the
        // list.
        if (this.items != null) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
            notifyDataChanged();
        }
    }

    /**
     * notifyDataSetChanged throws IllegalStateException during layout or scroll. The error is
     * reported and the notification is posted to run afterwards.
     */
    public final void notifyDataChanged() {
        try {
            notifyDataSetChanged();
        } catch (IllegalStateException e) {
            ErrorLogger.reportDebug(e);
            // The retry runs on the main thread and calls this method again, so it keeps reposting
            // while the call still throws.
            new Handler(Looper.getMainLooper()).post(this::notifyDataChanged);
        }
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        ItemModel m = items.get(position);
        // prepare runs on every view-type query, before the type is resolved.
        if (m instanceof ItemProcessor)
            ((ItemProcessor) m).prepare();
        if (m instanceof MsgItem) {
            return factory.resolveViewType(items.get(position).getClass(),
                    ((MsgItem) m).type());
        } else {
            // Non-MsgItem models use sub-type -1, which must match the modelType of their
            // registered holder; an unregistered pair resolves to -1.
            return factory.resolveViewType(items.get(position).getClass(), -1);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // May return null when the factory fails to build the holder; the factory logs and reports
        // the error.
        return factory.createViewHolder(parent.getContext(), viewType, parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        ItemModel data = items.get(position);
        //曝光埋点
        ExposureFacade.onDataBind(baseViewHolder.itemView, baseViewHolder.bindExposureTrack(data, position, new ExposureTrack()));
        baseViewHolder.bindHolder(data, position, this);
        if (listener != null) {
            // A set listener must be the DebugActionCallback that AliMemberDialog sets, holding an
            // AliMemberModel and the AliMemberDialog; otherwise the cast throws.
            DebugActionCallback exposureListener = (DebugActionCallback) listener;
            AliMemberModel aliMemberModel = (AliMemberModel) exposureListener.holder;
            AliMemberDialog dialog = (AliMemberDialog) exposureListener.extra;

            CommonUtils.checkParameterNotNull(aliMemberModel, "$model");
            CommonUtils.checkParameterNotNull(dialog, "this$0");
            // Exposure is sent only when both the model's spmC and the function's spmD are
            // non-empty.
            if (data instanceof MemberFunctionModel && !TextUtils.isEmpty(aliMemberModel.getSpmC())) {
                MemberFunctionModel functionModel = (MemberFunctionModel) data;
                if (!TextUtils.isEmpty(functionModel.getSpmD())) {
                    // pendingFunctions is keyed by adapter position, so each position is tracked
                    // once for the dialog even when it is bound again after scrolling.
                    if (!dialog.pendingFunctions.contains(position)) {
                        UTTrackHelper.trackExposure(dialog.context, aliMemberModel.getSpmC(), functionModel.getSpmD(), null, null);
                        dialog.pendingFunctions.add(Integer.valueOf(position));
                    }
                }
            }

        }
    }
}
