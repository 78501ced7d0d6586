/*
 * Shows a draggable badge with the depth of the current activity's view tree; tapping it opens a
 * guide overlay that lists the views from the window root down to one of the deepest views. After
 * every global layout it walks the tree level by level from the decor view and writes the level
 * count as its text. On release, touch handling docks the badge half past any edge it crossed and
 * stores the position in its margins. A tap becomes performClick, which reaches onGuideClick
 * through showGuide.
 */
package com.bradelor.hierarchy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradelor.shape.ShapeTextView;

import util.CollectionUtils;

import app.guide.GuideLayoutListener;
import app.guide.GuideManager;
import app.guide.HighlightTarget;

import java.util.ArrayList;
import java.util.LinkedList;

public class HierarchyView extends ShapeTextView {

    private int mTouchSlop;
    /**
     * The down position relative to this view anchors drag deltas; the raw pair is in screen
     * coordinates and detects taps, because it does not shift as the view moves.
     */
    private float mX;
    private float mY;
    private float mRawX;
    private float mRawY;

    public HierarchyView(Context context) {
        super(context);
        init();
    }

    public HierarchyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HierarchyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Runs after every layout pass, so the count follows hierarchy changes; the casts require
        // margin-capable layout params and an Activity context.
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // With empty text the badge is placed with its left edge 30 dp in from the right edge
            // and its top 30 dp above mid-height.
            if (CollectionUtils.isEmpty(getText().toString())) {
                android.view.ViewGroup.MarginLayoutParams marginLayoutParams = (android.view.ViewGroup.MarginLayoutParams) getLayoutParams();
                marginLayoutParams.leftMargin = CollectionUtils.getScreenWidth() - CollectionUtils.dpToPx(30);
                marginLayoutParams.topMargin = CollectionUtils.getScreenHeight() / 2 - CollectionUtils.dpToPx(30);
                setLayoutParams(marginLayoutParams);
            }
            Activity activity = (Activity) getContext();
            LinkedList<View> linkedList = new LinkedList<>();
            linkedList.add(activity.getWindow().getDecorView());
            // Each outer pass drains exactly one level and enqueues the next, so level counts the
            // levels including the root: a decor view whose only child has no children gives 2.
            int level = 0;
            while (!linkedList.isEmpty()) {
                int s = linkedList.size();
                for (int l1 = 0; l1 < s; l1++) {
                    View poll = linkedList.poll();
                    if (poll instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup) poll;
                        if (group.getChildCount() > 0) {
                            for (int l2 = 0; l2 < group.getChildCount(); l2++) {
                                linkedList.add(group.getChildAt(l2));
                            }
                        }
                    }
                }
                level++;
            }
            setText(String.valueOf(level));
        });

        setOnClickListener(view -> showGuide(this, view));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dragging needs margins to keep its position, so without margin params the default touch
        // handling runs.
        if (!(getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mX = event.getX();
                mY = event.getY();
                mRawX = event.getRawX();
                mRawY = event.getRawY();
                // Consuming the down event keeps move and up events coming; super never sees this
                // down, so taps are detected here by hand.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move is refused on both axes once the view is more than half past an edge and
                // the finger keeps heading outward, e.g. width 100, left -60 and a leftward delta.
                boolean outOfLeft = getLeft() < -(getWidth() / 2) && event.getX() - mX < 0;
                boolean outOfTop = getTop() < -(getHeight() / 2) && event.getY() - mY < 0;
                boolean outOfRight = getRight() - CollectionUtils.getScreenWidth() > getWidth() / 2 && event.getX() - mX > 0;
                boolean outOfBottom = getBottom() - CollectionUtils.getScreenHeight() > getHeight() / 2 && event.getY() - mY > 0;
                if (!outOfLeft && !outOfTop && !outOfRight && !outOfBottom) {
                    // Event coordinates are relative to this view, so shifting by the delta keeps
                    // the same point under the finger.
                    offsetLeftAndRight((int) (event.getX() - mX));
                    offsetTopAndBottom((int) (event.getY() - mY));
                }
                break;
            case MotionEvent.ACTION_UP:
                // Each crossed edge docks with exactly half the view outside: width 100 and left
                // -30 shifts by -20 to -50, left -70 shifts by 20 to -50; right and bottom mirror
                // this.
                if (getLeft() < 0) {
                    offsetLeftAndRight(-(getWidth() / 2 + getLeft()));
                }
                if (getTop() < 0) {
                    offsetTopAndBottom(-(getHeight() / 2 + getTop()));
                }
                if (getRight() > CollectionUtils.getScreenWidth()) {
                    offsetLeftAndRight(getWidth() / 2 - (getRight() - CollectionUtils.getScreenWidth()));
                }
                if (getBottom() > CollectionUtils.getScreenHeight()) {
                    offsetTopAndBottom(getHeight() / 2 - (getBottom() - CollectionUtils.getScreenHeight()));
                }
                // Offsets last only until the next layout, so left and top are written into the
                // margins to keep the dropped position.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                marginLayoutParams.leftMargin = getLeft();
                marginLayoutParams.topMargin = getTop();
                // Movement under the slop in screen coordinates counts as a tap.
                if (Math.abs(event.getRawX() - mRawX) < mTouchSlop && Math.abs(event.getRawY() - mRawY) < mTouchSlop) {
                    performClick();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public static void showGuide(HierarchyView w, View v) {
        w.onGuideClick(v);
    }

    /**
     * When true, taps do nothing further; onGuideClick only reads it.
     */
    public boolean mIsShowGuide;

    /**
     * The guide callback: GuideManager marks its owner while the guide is showing.
     */
    public static final class GuideListener implements GuideManager.GuideCallback {
        public final HierarchyView owner;

        public GuideListener(HierarchyView owner) {
            this.owner = owner;
        }
    }

    private FrameLayout mFrameLayout;

    /**
     * Builds the ancestor chain text, adds it to a new GuideManager overlay, registers this view
     * as the highlight target, then shows the guide or waits for layout.
     */
    private void onGuideClick(View v) {
        if (mFrameLayout == null) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.addView(new View(getContext()));
            ((ViewGroup) getParent()).addView(frameLayout);
            mFrameLayout = frameLayout;
        }
        // GuideManager sets mIsShowGuide through GuideListener while the guide shows.
        if (mIsShowGuide) {
            return;
        }
        TextView t = new TextView(getContext());
        t.setTextColor(Color.WHITE);
        t.setTextSize(12);
        t.setLineSpacing(CollectionUtils.dpToPx(5), 1.0f);
        Activity activity = (Activity) getContext();
        LinkedList<View> linkedList = new LinkedList<>();
        linkedList.add(activity.getWindow().getDecorView());
        View decorView = null;
        // The full breadth-first walk leaves decorView on the last view dequeued, which lies on
        // the deepest level.
        while (!linkedList.isEmpty()) {
            decorView = linkedList.poll();
            if (decorView instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) decorView;
                if (group.getChildCount() > 0) {
                    for (int l = 0; l < group.getChildCount(); l++) {
                        linkedList.add(group.getChildAt(l));
                    }
                }
            }
        }
        ArrayList<String> tree = new ArrayList<>();
        tree.add(decorView.getClass().getSimpleName());
        // Climbs to the root, one entry per ancestor, stopping when the parent is missing or not a
        // View.
        while (true) {
            if (decorView.getParent() == null || !(decorView.getParent() instanceof View)) {
                break;
            }
            decorView = (View) decorView.getParent();
            StringBuilder builder = new StringBuilder(decorView.getClass().getSimpleName());
            // A view without an id makes getResourceName throw and keeps only its class name;
            // pkg:id/content becomes @+id/content.
            try {
                String resourceId = activity.getResources().getResourceName(decorView.getId());
                builder.append(" @+").append(resourceId.substring(resourceId.indexOf("id/"), resourceId.length()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            tree.add(String.valueOf(builder));
        }
        StringBuilder builder = new StringBuilder();
        StringBuilder indentation = new StringBuilder();
        // Entries were gathered leaf first, so iterating backwards prints the root first with one
        // more dash per line: DecorView, -LinearLayout, --FrameLayout @+id/content.
        for (int i = tree.size() - 1; i >= 0; i--) {
            builder.append(indentation).append(tree.get(i)).append("\n");
            indentation.append("-");
        }
        t.setText(String.valueOf(builder));
        GuideManager guideManager = new GuideManager((Activity) getContext());
        ViewGroup guideLayout = guideManager.guideView;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 50;
        params.topMargin = 100;
        guideLayout.addView(t, params);
        HighlightTarget target = new HighlightTarget(this);
        guideManager.guides.add(target);
        guideManager.callback = new GuideListener(this);
        if (CollectionUtils.isEmptyList(guideManager.guides)) {
            guideManager.show();
            return;
        }
        ArrayList targets = guideManager.guides;
        HighlightTarget lastTarget = (HighlightTarget) targets.get(targets.size() - 1);
        // Wait for the target to be laid out before showing the guide
        if (lastTarget.getBounds().isEmpty()) {
            // With a target view, showing waits for its next layout; with none, the guide shows
            // despite empty bounds.
            View targetView = lastTarget.view;
            if (targetView != null) {
                targetView.getViewTreeObserver().addOnGlobalLayoutListener(new GuideLayoutListener(guideManager, lastTarget));
                return;
            }
        }
        guideManager.show();
    }

}
