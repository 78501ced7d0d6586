/*
 * Click handler for the "more" row of the category list. It keeps the owning ClassifyListAdapter
 * and the row's URL, and on click routes that URL through AppRouter with the adapter's context.
 */
package app.classify;

import android.content.Context;
import android.view.View;

import app.crop.task.AppRouter;

public final class UrlClickListener implements View.OnClickListener {
    public final ClassifyListAdapter owner;
    public final String url;

    public  UrlClickListener(ClassifyListAdapter owner,String url){
        this.owner = owner;
        this.url = url;
    }
    @Override
    public final void onClick(View v) {
        ClassifyListAdapter adapter = owner;
        String target = url;
        Context context = adapter.context;
        new AppRouter(context).route(target).start();
    }
}
