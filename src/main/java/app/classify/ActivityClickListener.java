/*
 * Click handler for an activity tile in the horizontal category row. It keeps the view holder and
 * item captured at bind time. On click it routes the item's activity URL through AppRouter.
 */
package app.classify;

import android.content.Context;
import android.view.View;

import com.allania.star.classify.model.recycler.ClassifyRecyclerActivityItem;

import app.crop.task.AppRouter;

public final class ActivityClickListener implements View.OnClickListener {
    public final ClassifyRecyclerAdapter.ActivityViewHolder holder;
    public final ClassifyRecyclerActivityItem activityItem;

    public  ActivityClickListener(ClassifyRecyclerAdapter.ActivityViewHolder holder,ClassifyRecyclerActivityItem activityItem){
        this.holder = holder;
        this.activityItem = activityItem;
    }
    @Override
    public final void onClick(View v) {
        ClassifyRecyclerAdapter.ActivityViewHolder viewHolder = holder;
        ClassifyRecyclerActivityItem item = activityItem;
        // The context comes from the adapter that created the holder, not from the clicked view.
        Context context = viewHolder.getAdapterContext();
        new AppRouter(context).route(item.getActivityUrl()).start();

    }
}
