package com.bradelor.text;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import app.state2.Counter;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The view shows the content centred vertically; empty content leaves the previous text. */
@RunWith(RobolectricTestRunner.class)
public class TagTextViewTest {
    @Test
    public void showsContent() {
        TagTextView view = new TagTextView(RuntimeEnvironment.getApplication());
        view.setContentWithMultiTags("Fresh mango", Collections.emptyList());
        view.setContentWithSingleTag("", new Counter());
        assertEquals("Fresh mango", view.getText().toString());
        assertEquals(Gravity.CENTER_VERTICAL, view.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
    }

    @Test
    public void showsContentWithATag() {
        TagTextView view = new TagTextView(RuntimeEnvironment.getApplication());
        view.setContentWithSingleTag("Fresh mango", new Counter());
        assertEquals("Fresh mango", view.getText().toString());
    }
}
