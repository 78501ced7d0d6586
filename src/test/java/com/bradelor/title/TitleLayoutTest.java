/*
 * Opens the agreement page under Robolectric and drives its title bar through the integer tags it
 * puts on its views. openAgreement builds the page from a blank-page intent, and each test then
 * finds the bar by id and its elements by tag. The tests expect an element and its badge to be
 * tagged as a pair, the badge one above its owner (0x10 and 0x11), and check that setHint creates,
 * reuses and removes that single badge view. Badge visibility is only read after a measure and
 * layout pass.
 */
package com.bradelor.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.allania.star.sdk.webview.PrivacyAgreementActivity;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Title bar widget: the agreement page's bar is built from its layout's flag (back icon, title, hint badges). */
@RunWith(RobolectricTestRunner.class)
public class TitleLayoutTest {

    /**
     * Builds the page by class name, as a link would, with about:blank as its address so the
     * WebView has no real page to load.
     */
    private PrivacyAgreementActivity openAgreement() {
        // The intent the privacy dialog's links build (DispatchAdapter.onLinkClick).
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.allania.star.sdk.webview.PrivacyAgreementActivity");
        intent.putExtra("web_activity_url", "about:blank");
        // setup() runs create, start and resume, so the title bar and its elements exist before
        // any lookup.
        return Robolectric.buildActivity(PrivacyAgreementActivity.class, intent).setup().get();
    }

    @Test
    public void backIconFinishesAndPageTitleShows() {
        PrivacyAgreementActivity page = openAgreement();
        TitleLayout title = page.findViewById(R.id.web_activity_title);
        WebView web = page.findViewById(R.id.webView);
        // Delivers a title through the chrome client the page installed on its WebView, as a
        // loaded page would report one.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Privacy policy");
        assertEquals("Privacy policy", ((TextView) title.findViewWithTag(0x100000)).getText().toString());

        // Clicking the element tagged 0x10 must finish the page.
        title.findViewWithTag(0x10).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void hintBadgeFollowsLabelAndOwner() {
        TitleLayout title = openAgreement().findViewById(R.id.web_activity_title);
        View back = title.findViewWithTag(0x10);
        title.setHint(0x10, true, "12");
        TextView badge = title.findViewWithTag(0x11);
        assertEquals("12", badge.getText().toString());
        // -2 is WRAP_CONTENT, so the label "12" sizes to its text; once the label becomes "3" the
        // test expects a fixed positive width instead.
        assertEquals(-2, badge.getLayoutParams().width);
        title.setHint(0x10, true, "3");
        // The second setHint for the same owner must update the existing badge, not add a second
        // view.
        assertEquals("one view per owner", badge, title.findViewWithTag(0x11));
        assertTrue(badge.getLayoutParams().width > 0);

        back.setVisibility(View.GONE);
        // A measure spec of 0 is UNSPECIFIED, so the bar takes its natural size; the test reads
        // the badge's visibility only after this measure and the layout that follows.
        title.measure(0, 0);
        title.layout(0, 0, title.getMeasuredWidth(), title.getMeasuredHeight());
        assertEquals(View.GONE, badge.getVisibility());

        title.setHint(0x100000, true, "x");
        assertNull("center elements take no badge", title.findViewWithTag(0x100001));
        title.setHint(0x10, false, null);
        assertNull(title.findViewWithTag(0x11));
    }

    @Test
    public void hintOfAnAbsentElementStaysHidden() {
        TitleLayout title = openAgreement().findViewById(R.id.web_activity_title);
        // The element tagged 0x80000 is absent on this page, yet a badge is still requested for
        // it.
        title.setHint(0x80000, true, "1");
        title.measure(0, 0);
        title.layout(0, 0, title.getMeasuredWidth(), title.getMeasuredHeight());
        assertEquals(View.GONE, title.findViewWithTag(0x80001).getVisibility());
    }
}
