package com.quanoto.modules.dialog.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quanoto.modules.dialog.config.DialogMode;
import com.quanoto.modules.dialog.config.DialogStyle;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Builder dialogs (CommonDialog): a self-defined dialog, with or without a close icon under it, shows the layout its builder names. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    // job: Builder dialog, self-defined mode: shows the builder's layout and hands it to the builder's inflate listener
    @Test
    public void selfDefinedShowsTheBuildersLayout() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SelfDefinedDialogBuilder builder = new SelfDefinedDialogBuilder();
        builder.context = page;
        builder.style = DialogStyle.SELF_DEFINED;
        builder.mode = DialogMode.MODE_SELF_DEFINED;
        builder.mContentViewResId = R.layout.dialog_single_text_item;
        View[] inflated = new View[1];
        builder.mOnInflateListener = (stub, view) -> inflated[0] = view;
        CommonDialog dialog = builder.build();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
        assertSame(dialog.contentView, inflated[0]);
    }

    // job: Builder dialog, close icon under an own layout: shows the builder's layout at the builder's width
    @Test
    public void bottomCloseUpperSelfDefinedShowsTheBuildersLayout() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BottomCloseUpperSelfDefineDialogBuilder builder = new BottomCloseUpperSelfDefineDialogBuilder();
        builder.context = page;
        builder.style = DialogStyle.SELF_DEFINED;
        builder.mode = DialogMode.MODE_BOTTOM_CLOSE_UPPER_SELF_DEFINED;
        builder.mLayoutResId = R.layout.dialog_single_text_item;
        builder.mDialogWidth = 600;
        View[] inflated = new View[1];
        builder.mOnInflateListener = (stub, view) -> inflated[0] = view;
        CommonDialog dialog = builder.build();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.contentView.findViewById(R.id.dialog_close_image_root);
        assertSame(root, inflated[0].getParent());
        assertEquals(600, root.getLayoutParams().width);
    }
}
