/*
 * Visitor that appends each TextView it meets to the caller's list, gathering every TextView in a
 * tree walk.
 */
package app.util;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public final class TextViewCollector implements NotificationUtils.ViewVisitor {
    public TextViewCollector(List<TextView> views) {
        this.views = views;
    }

    @Override
    public void visit(View view) {
        if (view instanceof TextView)
            views.add((TextView) view);
    }

    public final List<TextView> views;
}
