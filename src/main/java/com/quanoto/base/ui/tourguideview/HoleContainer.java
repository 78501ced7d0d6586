/*
 * Dims a window everywhere except one rectangle. A hole view sits on that rectangle, and four
 * solid bands fill the space above, below, left and right of it. The rectangle is either given
 * directly or taken from a target view's window position and measured size, with optional margins
 * added. onMeasure sizes the hole to the rectangle, writes the hole's measured size back into it,
 * and then sizes the bands from it; onLayout places all five views from that same shared
 * rectangle. showHole attaches a container to an activity's decor view.
 */
package com.quanoto.base.ui.tourguideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 底层容器：把holeView及其上下左右四块遮罩放在单独的一层中进行定位和绘制
 */
public class HoleContainer extends FrameLayout {
	private View mHoleView;
	private ColorView mTopView;
	private ColorView mBottomView;
	private ColorView mLeftView;
	private ColorView mRightView;
	
	/**
	 * Hole position in this container's own coordinates. onMeasure overwrites its right and
	 * bottom, and DemoContainer reads it to place its tip views.
	 */
	protected Rect mTargetRect;
	
	public HoleContainer(Context context, Rect targetRect, int backgroundColor, View holeView) {
		super(context);
		
		mTargetRect = targetRect;
		if (mTargetRect == null) {//构造HoleContainer时，如果传入位置信息为null，给定一个空Rect，以防空引用
			mTargetRect = new Rect(0, 0, 0, 0);
		}
		
		mHoleView = (holeView == null) ? (new HoleView(context, backgroundColor)) : (holeView);
		mHoleView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ViewParent viewParent = mHoleView.getParent();
				// Asks this container and every ancestor not to intercept a gesture that starts on
				// the hole. Returning false lets the hole view's own onTouchEvent still run.
				viewParent.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		addView(mHoleView);
		
		mTopView = new ColorView(context, backgroundColor);
		addView(mTopView);
		
		mBottomView = new ColorView(context, backgroundColor);
		addView(mBottomView);
		
		mLeftView = new ColorView(context, backgroundColor);
		addView(mLeftView);
		
		mRightView = new ColorView(context, backgroundColor);
		addView(mRightView);
	}
	
	public HoleContainer(Context context, View targetView, int backgroundColor, View holeView) {
		this(context, targetView, null, backgroundColor, holeView);
	}
	
	public HoleContainer(Context context, View targetView, Rect marginInfo, int backgroundColor, View holeView) {
		this(context, targetView, false, marginInfo, backgroundColor, holeView);
	}
	
	/**
	 * Reached only from the margin constructor, which passes isCircle false, so the circle case of
	 * calHolePosition is never taken through it.
	 */
	private HoleContainer(Context context, View targetView, boolean isCircle, Rect margin, int backgroundColor, View holeView) {
		this(context, calHolePosition(targetView, isCircle, margin), backgroundColor, holeView);
	}
	
	/**
	 * 根据targetView与margin计算holeView的坐标
	 */
	private static Rect calHolePosition(View view, boolean isCircle, Rect margin) {
		// A null target gives a null rectangle, which the main constructor replaces with an empty
		// one at the origin.
		if (view == null) {
			return null;
		}
		
		// Uses the last measured size, so the target must already have been measured; before that
		// both values are 0 and the hole is empty.
		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();
		
		int[] loc = new int[2];
		view.getLocationInWindow(loc);
		int left = loc[0];
		int top = loc[1];
		
		if (isCircle) {
			// Grows the box to a square whose side is the diagonal, centred on the view: a 300 by
			// 400 view gives diameter 500 and radius 250, and the origin moves by -100 and -50.
			int diameter = (int) Math.sqrt(width * width + height * height);
			int radius = diameter / 2;
			
			left += width / 2 - radius;
			top += height / 2 - radius;
			
			width = height = diameter;
		}
		
		if (margin == null) {
			return new Rect(left,
					top,
					left + width,
					top + height);
		} else {
			// Each margin value is added to the matching edge, so a margin of (-10, -10, 10, 10)
			// enlarges the hole by 10 on every side.
			return new Rect(left + margin.left,
					top + margin.top,
					left + width + margin.right,
					top + height + margin.bottom);
		}
	}
	
	/**
	 * 工具方法，将HoleContainer展示在指定的Activity上
	 */
	public static void showHole(Activity activity, HoleContainer holeContainer) {
		Window window = activity.getWindow();
		View decorView = window.getDecorView();
		// If the decor view is not a ViewGroup, the container is not attached and nothing is
		// shown.
		if (decorView instanceof ViewGroup) {
			((ViewGroup)decorView).addView(holeContainer);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// FrameLayout first measures every child, including any a subclass adds, and sets this
		// container's size; the five regions are then re-measured to exact sizes.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		
		//holeView
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(mTargetRect.width(), MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(mTargetRect.height(), MeasureSpec.EXACTLY);
		mHoleView.measure(widthMeasureSpec, heightMeasureSpec);
		int holeHeightMeasureSpec = heightMeasureSpec;
		
		// Writes the hole view's measured size back into the rectangle, so the bands and onLayout
		// follow what the hole actually took.
		mTargetRect.right = mTargetRect.left + mHoleView.getMeasuredWidth();
		mTargetRect.bottom = mTargetRect.top + mHoleView.getMeasuredHeight();
		
		//topView
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		// For a 1080 by 1920 container and a hole of (100, 200, 400, 500), the bands are 1080x200
		// on top, 1080x1420 below, 100 wide on the left and 680 wide on the right.
		int topHeight = mTargetRect.top;//topHeight为mTargetRect.top
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(topHeight, MeasureSpec.EXACTLY);
		mTopView.measure(widthMeasureSpec, heightMeasureSpec);
		
		//bottomView
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int bottonHeight = height - mTargetRect.bottom;//bottonHeight为整个FrameLayout的高度height - mTargetRect.bottom
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(bottonHeight, MeasureSpec.EXACTLY);
		mBottomView.measure(widthMeasureSpec, heightMeasureSpec);
		
		//leftView
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(mTargetRect.left, MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(holeHeightMeasureSpec, MeasureSpec.EXACTLY);
		mLeftView.measure(widthMeasureSpec, heightMeasureSpec);
		
		//rightView
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(width - mTargetRect.right, MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(holeHeightMeasureSpec, MeasureSpec.EXACTLY);
		mRightView.measure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean isChanged, int l, int t, int r, int b) {
		// FrameLayout positions every child first, and then the five regions are moved. The top
		// and bottom bands span the full width, and the side bands cover only the hole's rows, so
		// the bands and the hole do not overlap.
		super.onLayout(isChanged, l, t, r, b);
		
		//holeView
		mHoleView.layout(mTargetRect.left, mTargetRect.top, mTargetRect.right, mTargetRect.bottom);
		
		//topView
		mTopView.layout(0, 0, mTopView.getMeasuredWidth(), mTopView.getMeasuredHeight());
		
		//bottomView
		mBottomView.layout(0,
				mTargetRect.bottom,
				mBottomView.getMeasuredWidth(),
				mTargetRect.bottom + mBottomView.getMeasuredHeight());
		
		//leftView
		mLeftView.layout(0, mTargetRect.top, mTargetRect.left, mTargetRect.bottom);
		
		//rightView
		mRightView.layout(mTargetRect.right,
				mTargetRect.top,
				mTargetRect.right + mRightView.getMeasuredWidth(),
				mTargetRect.bottom);
	}
	
	/**
	 * ColorView是HoleContainer的内部类，继承自View，加入HoleContainer中，作为HoleContainer4个区域的渲染容器
	 */
	final class ColorView extends View {
		/**
		 * A plain filled rectangle whose size and position come entirely from HoleContainer's
		 * measure and layout passes.
		 */
		public ColorView(Context context, int backgroundColor) {
			super(context);
			this.setBackgroundColor(backgroundColor);
		}
	}
	
	/**
	 * Demo：将DemoContainer展示在指定的Activity上
	 */
	public static void demo(Activity activity, View targetView, int backgroundColor) {
		DemoContainer holeContainer = new DemoContainer(activity, targetView, backgroundColor);
		showHole(activity, holeContainer);
	}
	
	/**
	 * HoleContainer.Demo---DemoContainer
	 * 作为HoleContainer的内部类，是使用HoleContainer的一个demo
	 * 继承自HoleContainer，在镂空区域旁边摆放提示文字、按钮和图片
	 */
	final static class DemoContainer extends HoleContainer {
		private TextView mTextView;
		private Button mButton;
		private ImageView mImageView;
		
		public DemoContainer(Context context, View targetView, int backgroundColor) {
			// Passing a null hole view selects the default oval HoleView.
			super(context, targetView, backgroundColor, null);
			
			mTextView = new TextView(context);
			mTextView.setText(com.quanoto.base.R.string.click_find_more_goods_color);
			mTextView.setTextColor(Color.WHITE);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			// Tip views are added after the five regions, so they are drawn above the mask.
			addView(mTextView, lp);
			
			mButton = new Button(context);
			mButton.setText("我知道啦");
			lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			addView(mButton, lp);
			
			mImageView = new ImageView(context);
			mImageView.setImageResource(com.quanoto.base.R.drawable.new_up_guide);
			lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			addView(mImageView, lp);
		}
		
		@Override
		protected void onLayout(boolean isChanged, int l, int t, int r, int b) {
			// The image goes just left of the hole, with its top on the hole's bottom edge. The
			// text starts half an image height lower and is shifted left by the button's width,
			// and the button sits under the text. With hole left 500, bottom 800, image 100x80,
			// button 200x60 and text 150x40, the result is image (400, 800, 500, 880), text (200,
			// 840, 350, 880) and button (200, 880, 400, 940).
			super.onLayout(isChanged, l, t, r, b);
			
			int left = mTargetRect.left - mImageView.getMeasuredWidth();
			int top = mTargetRect.bottom;
			int right = left + mImageView.getMeasuredWidth();
			int bottom = top + mImageView.getMeasuredHeight();
			mImageView.layout(left, top, right, bottom);
			
			left = left - mButton.getMeasuredWidth();
			top += mImageView.getMeasuredHeight() / 2;
			right = left + mTextView.getMeasuredWidth();
			bottom = top + mTextView.getMeasuredHeight();
			mTextView.layout(left, top, right, bottom);
			
			top += mTextView.getMeasuredHeight();
			right = left + mButton.getMeasuredWidth();
			bottom = top + mButton.getMeasuredHeight();
			mButton.layout(left, top, right, bottom);
		}
	}
}
