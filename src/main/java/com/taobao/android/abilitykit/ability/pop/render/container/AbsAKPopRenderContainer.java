/*
 * Base for a pop layer laid out as a FrameLayout, whose content renderer is supplied by subclasses
 * through providePopRender. show stores the config and creates the vertical gesture helper.
 * onSizeChanged records the measured size, then wraps the stored content view in an
 * AKPopRoundCornerFrameLayout, once, when size, view and config are all known. Touch interception
 * feeds the down position, drag delta and a VelocityTracker into the gesture helper. Detaching
 * notifies the renderer and cancels the background fade, and dismiss only runs the registered
 * callback.
 */
package com.taobao.android.abilitykit.ability.pop.render.container;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.abilitykit.AKAbilityError;
import com.taobao.android.abilitykit.AKUIAbilityRuntimeContext;
import com.taobao.android.abilitykit.ability.pop.animation.IAKPopAnimationCallback;
import com.taobao.android.abilitykit.ability.pop.model.AKPopConfig;
import com.taobao.android.abilitykit.ability.pop.render.IAKPopRender;
import com.taobao.android.abilitykit.ability.pop.render.IAKPopRenderCallback;
import com.taobao.android.abilitykit.ability.pop.render.container.util.AKPopRenderContainerGestureAnimation;
import com.taobao.android.abilitykit.ability.pop.render.container.util.AKPopRenderContainerVerticalGesture;
import com.taobao.android.abilitykit.ability.pop.render.container.util.AKPopRoundCornerFrameLayout;

public abstract class AbsAKPopRenderContainer extends FrameLayout {
    /**
     * Set by doInit. While it is null, updateGestureConfig and addContentViewToWrapperLayout do
     * nothing.
     */
    @Nullable
    public AKPopConfig mConfig; // 弹层配置
    /**
     * Filled once in the constructor. doRender reports error 10000 instead of rendering if it is
     * null.
     */
    @Nullable
    public IAKPopRender mPopRender; // 容器内容渲染方式
    /**
     * Created on the first doInit and reused afterwards. Touch tracking is skipped while it is
     * null.
     */
    @Nullable
    public AKPopRenderContainerVerticalGesture mGestureUtil; // 处理垂直滑动手势
    /**
     * Stays null until the content view is first attached, so any reader must check it.
     */
    public AKPopRoundCornerFrameLayout mContentWrapperLayout; // 业务内容外层的圆角布局
    /**
     * A later setOnDismissListener call replaces this. While it is null, dismiss does nothing.
     */
    @Nullable
    public Runnable mOnDismissCallback; // 关闭时回调
    /**
     * At most one is held: animationBackgroundColor cancels a running one before replacing it.
     */
    @Nullable
    public ValueAnimator mBackgroundAnimator; // 半透明背景色的渐变动画
    @Nullable
    public View mContentView;
    /**
     * Both stay 0 until the first layout pass, which holds back gesture config and content
     * attachment.
     */
    public int mWidth;
    public int mHeight;
    /**
     * getBackgroundColor falls back to this when the type isn't "color" or the string is empty or
     * unparseable.
     */
    public final String DEFAULT_BACKGROUND_COLOR = "#4D000000";
    public final int mDefaultPopCornerRadiusInDp = 27;
    /**
     * Computed once from the dp value and the display density; at density 3.0 it is 27 × 3 = 81
     * px.
     */
    public final int mDefaultPopCornerRadiusInPx;
    /**
     * Set before attaching, so later size changes never add the content view a second time.
     */
    public boolean mHasContentViewAttached = false;

    /**
     * providePopRender runs here, before the subclass's own field initializers, so an override
     * must not rely on those fields.
     */
    public AbsAKPopRenderContainer(@NonNull Context context) {
        super(context);
        mPopRender = providePopRender();
        mDefaultPopCornerRadiusInPx = dip2px(context, mDefaultPopCornerRadiusInDp);
    }

    /**
     * Subclasses that override this must call it, since it stores the config and builds the
     * gesture helper.
     */
    @CallSuper
    public void show(@NonNull final AKUIAbilityRuntimeContext runtimeContext, @NonNull AKPopConfig config, @Nullable View contentView, @NonNull IAKPopRenderCallback callback) {
        doInit(config);
        throw null;
    }

    public void setOnDismissListener(@Nullable Runnable callback) {
        mOnDismissCallback = callback;
    }

    /**
     * Goes through realDismiss, which only runs the dismiss callback and neither removes nor
     * animates this view.
     */
    public void dismiss() {
        realDismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mPopRender != null) {
            mPopRender.onRenderDetached();
        }
        // Cancelling stops update callbacks from setting a color on a detached view, and clearing
        // the field lets the next fade start fresh.
        if(mBackgroundAnimator != null) {
            mBackgroundAnimator.cancel();
            mBackgroundAnimator = null;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(mGestureUtil != null) {
            // 记录按下位置与滑动距离，并交给速度追踪
            float y = ev.getY();
            // -1 means no start point is recorded, so this event's Y becomes the start.
            if (-1.0F == mGestureUtil.mDownTouchY) {
                mGestureUtil.mDownTouchY = y;
            }
            // View Y grows downward, so the value is positive when the finger is below the start.
            mGestureUtil.mTouchDeltaY = y - mGestureUtil.mDownTouchY;
            // Obtained from the pool lazily and kept on the gesture helper for the following
            // events.
            if (mGestureUtil.mVelocityTracker == null) {
                mGestureUtil.mVelocityTracker = VelocityTracker.obtain();
            }
            mGestureUtil.mVelocityTracker.addMovement(ev);
            if (mContentWrapperLayout != null) {
                throw null;
            }
            mGestureUtil.mDownTouchY = -1.0F;
        }
        // Whether to intercept is left to FrameLayout's default; the code above only records
        // state.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is stored first because both calls below depend on the width and height being
        // known.
        mWidth = w;
        mHeight = h;

        // gesture-config
        updateGestureConfig(w, h, mConfig);

        // view
        addContentViewToWrapperLayout(mContentView, mConfig);

    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        if (mGestureUtil != null) {
            if (disallowIntercept) {
                throw null;
            }
        }
    }

    // -- private --

    private void doInit(@NonNull AKPopConfig config) {
        // Stored before initGestureUtil so that later onSizeChanged calls can read it.
        mConfig = config;
        // init container
        initGestureUtil(config);
        initClickListener(config);

    }

    /**
     * Wraps the caller's callback so that renderer failures pass through unchanged.
     */
    private void doRender(@NonNull final AKUIAbilityRuntimeContext runtimeContext, @NonNull AKPopConfig config, @Nullable View contentView, @NonNull IAKPopRenderCallback callback) {
        if(mPopRender == null) {
            callback.onRenderFailed(
                    new AKAbilityError(10000, "render is null")
            );
            return;
        }
        mPopRender.render(runtimeContext, config, contentView, new IAKPopRenderCallback() {
            @Override
            public void onRenderFailed(@NonNull AKAbilityError error) {
                callback.onRenderFailed(error);
            }
        });
    }

    private void initGestureUtil(@NonNull AKPopConfig config) {
        // Returning early makes repeat show calls reuse the existing helper.
        if(mGestureUtil != null) {
            return;
        }
        mGestureUtil = new AKPopRenderContainerVerticalGesture(
                new AKPopRenderContainerVerticalGesture.Callback() {

                },
                new AKPopRenderContainerGestureAnimation()
        );

        // Applies the config now if the size is known; otherwise onSizeChanged applies it later.
        updateGestureConfig(mWidth, mHeight, config);
    }

    private void initClickListener(@NonNull AKPopConfig config) {
        throw null;
    }

    private void realDismiss() {
        if(mOnDismissCallback != null) {
            mOnDismissCallback.run();
        }
    }

    private void updateGestureConfig(int width, int height, @Nullable AKPopConfig config) {
        // Returning quietly lets both initGestureUtil and onSizeChanged call this in either order.
        if (width <= 0 || height <= 0 || config == null || mGestureUtil == null) {
            return;
        }
        throw null;
    }

    private void addContentViewToWrapperLayout(@Nullable View view, @Nullable AKPopConfig config) {
        // The flag is set before anything else, so the attach runs at most once per container.
        if (!mHasContentViewAttached && mWidth > 0 && mHeight > 0 && view != null && config != null) {
            mHasContentViewAttached = true;
            // 添加事件拦截，防止回落到父容器
            view.setClickable(true);
            // contentWrapperLayout-config
            setupContentWrapper(config);
            mContentWrapperLayout.addView(view);
        }
    }

    private void doAnimation(boolean show, @NonNull View view, @NonNull AKPopConfig config, @Nullable IAKPopAnimationCallback callback) {
        throw null;
    }

    /**
     * 顶部对齐的内容布局参数，内容底部贴合容器底部。
     */
    @NonNull
    private FrameLayout.LayoutParams generateVerticalContentWrapperLayoutParams(int visibleHeight, int height) {
        // The wrapper is laid out from the top edge of this container. With mHeight 2000 and
        // visibleHeight 800, topMargin is 1200. If height is also 800, the wrapper's bottom lands
        // on 2000. mHeight must already be set by onSizeChanged.
        FrameLayout.LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                height
        );
        params.gravity = Gravity.TOP;
        params.topMargin = mHeight - visibleHeight;
        return params;
    }

    private void setupContentWrapper(@NonNull AKPopConfig config) {
        // Called only from the one-time attach, so a single wrapper is created per container.
        mContentWrapperLayout = createContentWrapperLayout();
        throw null;
    }

    @NonNull
    private AKPopRoundCornerFrameLayout createContentWrapperLayout() {
        AKPopRoundCornerFrameLayout layout = new AKPopRoundCornerFrameLayout(getContext());
        layout.setRadius(mDefaultPopCornerRadiusInPx, mDefaultPopCornerRadiusInPx, 0, 0);
        return layout;
    }

    private void animationBackgroundColor(int endColor, boolean isShowing) {
        final int animationDuration = 300;
        // Cancelling first keeps two animators from writing the background at the same time.
        if (mBackgroundAnimator != null && mBackgroundAnimator.isStarted()) {
            mBackgroundAnimator.cancel();
        }
        mBackgroundAnimator = null;

        // The RGB channels are captured once, so each frame rebuilds the color from the animated
        // alpha alone.
        final int red = Color.red(endColor);
        final int green = Color.green(endColor);
        final int blue = Color.blue(endColor);

        // Only alpha changes over 300 ms. With an end alpha of 200, showing runs 0 to 200 and
        // hiding runs 200 to 0.
        if (isShowing) {
            mBackgroundAnimator = ValueAnimator.ofInt(0, Color.alpha(endColor));
        } else {
            mBackgroundAnimator = ValueAnimator.ofInt(Color.alpha(endColor), 0);
        }

        mBackgroundAnimator.setDuration(animationDuration);
        mBackgroundAnimator.addUpdateListener(animation -> {
            Object value = animation.getAnimatedValue();
            // ofInt produces Integer values, and this check guards the cast.
            if (value instanceof Integer) {
                int alpha = (int) value;
                setBackgroundColor(Color.argb(alpha, red, green, blue));
            }
        });
        mBackgroundAnimator.start();
    }

    private int dip2px(@NonNull Context context, float dpValue) {
        // Rounds to the nearest pixel: 27 dp at density 2.75 is 74.25, which gives 74.
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }

    private int getBackgroundColor(String type, String backgroundColor) {
        // Only the exact type "color" keeps the caller's string; TextUtils.isEmpty also treats
        // null as empty.
        if (!"color".equals(type)) {
            backgroundColor = DEFAULT_BACKGROUND_COLOR;
        }
        if (TextUtils.isEmpty(backgroundColor)) {
            backgroundColor = DEFAULT_BACKGROUND_COLOR;
        }

        int color;
        try {
            // Color.parseColor throws IllegalArgumentException on an unknown format, and that case
            // falls back to the default.
            color = Color.parseColor(backgroundColor);
        } catch (Exception e) {
            color = Color.parseColor(DEFAULT_BACKGROUND_COLOR);
        }
        return color;
    }

    // -- abstract

    @NonNull
    public abstract IAKPopRender providePopRender();

}
