/*
 * Builds a fixed-height title bar from bit flags: each bit of the element flag selects one element
 * (left items in 0x7f0, right items in 0xff800, center items in 0xf00000), and the same bit
 * becomes that view's tag. The constructor reads styled attributes into a TitleConfig for the set
 * bits, then assembleTitle creates and adds the views. onMeasure records each side element's start
 * offset in mOffsetMap and sums the side widths. onLayout and onDrawOver use those numbers to
 * shift side views, pad the center view and place hint badges and dots. Clicks report the tapped
 * view's tag to a TitleActionListener.
 */
package com.bradelor.title;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

import com.zalmefen.yiupin.R;
import com.bradelor.tab.SmartTabLayout;

import util.CollectionUtils;
import ui.shape.RoundCornerDrawable;
import styleable.StyleableAttrs;

public class TitleLayout extends FrameLayout implements OnClickListener {

  private static final boolean SUPPORT_STROKE_COLOR = false;

  /**
   * Height given to the bar and to every element's layout params; in immersive mode onMeasure adds
   * the status bar height on top of it.
   */
  public static final int DEFAULT_HEIGHT = CollectionUtils.dp(50 + 4);

  /**
   * Horizontal padding of built icons and text views, also used to pull hint badges and dots
   * inside an element's trailing edge.
   */
  private static final int PADDING = CollectionUtils.dp(10);

  private Paint mPaint;

  /**
   * Element tag to start offset from that element's own side edge, written by onMeasure and read
   * by onLayout and onDrawOver.
   */
  private SparseIntArray mOffsetMap = new SparseIntArray();

  /**
   * Total extent of the visible left and right elements after the last measure pass, used to pad
   * the center view.
   */
  public int mLeftOffset, mRightOffset;

  public TitleConfig mTitleConfig;

  private TitleActionListener mOnTitleActionListener;

  private TextChangedListener mOnTextChangedListener;

  /**
   * Stays null until setHint or setHintColor first needs it; onDrawOver skips dots while it is
   * null.
   */
  private TitleStyle mTitleHint;

  public TitleLayout(Context context) {
    this(context, null);
  }

  public TitleLayout(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.title);
  }

  /**
   * init must run first because the attribute readers write into mTitleConfig; the element flag is
   * read before the set*Config calls because each branch on its bits, and views are built only
   * after all config is loaded.
   */
  public TitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    init();

    TypedArray a =
        context.obtainStyledAttributes(
            attrs, StyleableAttrs.titleLayout, defStyleAttr, 0);

    mTitleConfig.mElementFlag =
        a.getInt(6, mTitleConfig.mElementFlag);

    changeElementFlag();

    setCenterConfig(a);
    setLeftConfig(a);
    setRightConfig(a);

    a.recycle();

    assembleTitle();
  }

  /**
   * setWillNotDraw(false) is needed so draw runs for this layout and the bottom line and dots get
   * painted.
   */
  private void init() {
    this.mTitleConfig = new TitleConfig();
    this.mPaint = new Paint();
    this.mPaint.setAntiAlias(true);
    setWillNotDraw(false);
  }

  public void changeElementFlag() {
  }

  /**
   * Loads at most one center kind, by priority title, search, tab, then custom group; the group id
   * is read only when none of the other three bits is set. Reads that pass a default keep the
   * current config value when the attribute is absent.
   */
  private void setCenterConfig(TypedArray a) {
    if ((mTitleConfig.mElementFlag & 0x100000) != 0) {
      mTitleConfig.titleText =
          a.getString(39);
      mTitleConfig.titleTextColor =
          a.getColorStateList(41);
      mTitleConfig.titleTextSize =
          a.getDimensionPixelSize(
              42, mTitleConfig.titleTextSize);
      mTitleConfig.titleTextAppearance =
          a.getResourceId(40, mTitleConfig.titleTextAppearance);
    } else if ((mTitleConfig.mElementFlag & 0x400000) != 0) {
      mTitleConfig.searchText =
          a.getString(31);
      mTitleConfig.searchHint =
          a.getString(28);
      mTitleConfig.searchTextColor =
          a.getColorStateList(33);
      mTitleConfig.searchHintColor =
          a.getColorStateList(29);
      mTitleConfig.searchTextAppearance =
          a.getResourceId(32, mTitleConfig.searchTextAppearance);
      mTitleConfig.searchBackground =
          a.getDrawable(24);
      mTitleConfig.searchEditable =
          a.getBoolean(27, mTitleConfig.searchEditable);
      mTitleConfig.searchTextSize =
          a.getDimensionPixelSize(
              34, mTitleConfig.searchTextSize);
      mTitleConfig.searchIcon =
          a.getDrawable(26);
      mTitleConfig.searchBarClearIcon =
          a.getDrawable(25);
    } else if ((mTitleConfig.mElementFlag & 0x200000) != 0) {
      // The tab layout falls back to the bundled title_smart_tab_layout when no layout attribute
      // is given.
      mTitleConfig.tabLayout =
          a.getResourceId(38, R.layout.title_smart_tab_layout);
    } else if ((mTitleConfig.mElementFlag & 0x800000) != 0) {
      mTitleConfig.centerViewGroupId =
          a.getResourceId(3, 0);
    }

    // These four options are read whatever center element is chosen.
    mTitleConfig.isImmersive =
        a.getBoolean(7, mTitleConfig.isImmersive);
    mTitleConfig.showBottomLine =
        a.getBoolean(37, mTitleConfig.showBottomLine);
    mTitleConfig.centerAbsolutely =
        a.getBoolean(1, mTitleConfig.centerAbsolutely);
    mTitleConfig.centerAutoPadding =
        a.getBoolean(2, mTitleConfig.centerAutoPadding);
  }

  /**
   * Each of the three groups loads at most one element; the first set bit in the group wins.
   */
  private void setLeftConfig(TypedArray a) {
    if ((mTitleConfig.mElementFlag & 0x10) != 0) {
      mTitleConfig.leftImage =
          a.getDrawable(0);
    } else if ((mTitleConfig.mElementFlag & 0x20) != 0) {
      mTitleConfig.backIcon =
          a.getDrawable(23);
    } else if ((mTitleConfig.mElementFlag & 0x40) != 0) {
      mTitleConfig.leftReturnIcon =
          a.getDrawable(35);
    }

    if ((mTitleConfig.mElementFlag & 0x80) != 0) {
      mTitleConfig.leftCustomIcon =
          a.getDrawable(4);
    } else if ((mTitleConfig.mElementFlag & 0x100) != 0) {
      mTitleConfig.leftSecondaryIcon =
          a.getDrawable(8);
    } else if ((mTitleConfig.mElementFlag & 0x200) != 0) {
      mTitleConfig.leftViewGroupId =
          a.getResourceId(13, 0);
    }

    if ((mTitleConfig.mElementFlag & 0x400) != 0) {
      mTitleConfig.leftText =
          a.getString(9);
      mTitleConfig.leftTextColor =
          a.getColorStateList(11);
      mTitleConfig.leftTextSize =
          a.getDimensionPixelSize(
              12, mTitleConfig.leftTextSize);
      mTitleConfig.leftTextAppearance =
          a.getResourceId(10, mTitleConfig.leftTextAppearance);
    }
  }

  /**
   * The right side has several independent slots, plus two pairs where the first set bit wins.
   */
  private void setRightConfig(TypedArray a) {
    if ((mTitleConfig.mElementFlag & 0x800) != 0) {
      mTitleConfig.rightImage =
          a.getDrawable(14);
    }

    if ((mTitleConfig.mElementFlag & 0x1000) != 0) {
      mTitleConfig.rightHelpIcon =
          a.getDrawable(36);
    } else if ((mTitleConfig.mElementFlag & 0x4000) != 0) {
      mTitleConfig.rightSecondaryIcon =
          a.getDrawable(15);
    }

    if ((mTitleConfig.mElementFlag & 0x2000) != 0) {
      mTitleConfig.messageIcon =
          a.getDrawable(5);
    }

    if ((mTitleConfig.mElementFlag & 0x40000) != 0) {
      mTitleConfig.rightViewGroupId =
          a.getResourceId(22, 0);
    } else if ((mTitleConfig.mElementFlag & 0x20000) != 0) {
      mTitleConfig.rightCustomIcon =
          a.getDrawable(17);
    }

    if ((mTitleConfig.mElementFlag & 0x8000) != 0) {
      mTitleConfig.rightOtherIcon =
          a.getDrawable(30);
    }

    if ((mTitleConfig.mElementFlag & 0x10000) != 0) {
      mTitleConfig.checkBoxIcon =
          a.getDrawable(16);
    }

    if ((mTitleConfig.mElementFlag & 0x80000) != 0) {
      mTitleConfig.rightText =
          a.getString(18);
      mTitleConfig.rightTextColor =
          a.getColorStateList(20);
      mTitleConfig.rightTextSize =
          a.getDimensionPixelSize(
              21, mTitleConfig.rightTextSize);
      mTitleConfig.rightTextAppearance =
          a.getResourceId(19, mTitleConfig.rightTextAppearance);
    }
  }

  /**
   * Child sizes come from measureChild; the bar itself always takes the screen width, whatever
   * spec it is given.
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Both sides start with a CollectionUtils.dp(5) inset before any element widths are added.
    mLeftOffset = CollectionUtils.dp(5);
    mRightOffset = CollectionUtils.dp(5);

    final int count = getChildCount();
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);

      measureChild(child, widthMeasureSpec, heightMeasureSpec);

      // Children without a numeric tag keep tag 0, so they match no side mask and get no offset.
      int tag = 0;
      try {
        tag = Integer.parseInt(child.getTag().toString());
      } catch (Exception e) {
        // if there is no tag,there is no offset
      }

      // mark view
      if ((tag & 1) != 0) {
        // Hint views (tag with bit 1) take no space, so they must not push the elements after
        // them.
        continue;
      }

      // Offsets follow child order: with a first left child of width 40 and a second of width 60,
      // starting from inset s, they get offsets s and s+40 and mLeftOffset ends at s+100; right
      // children count from the right edge in the same way.
      if (child.getVisibility() != View.GONE) {
        if ((tag & 0x7f0) != 0) {
          mOffsetMap.put(tag, mLeftOffset);
          mLeftOffset += child.getMeasuredWidth();
        } else if ((tag & 0xff800) != 0) {
          mOffsetMap.put(tag, mRightOffset);
          mRightOffset += child.getMeasuredWidth();
        }
      }
    }

    // Immersive mode extends the bar under the status bar; elements keep bottom gravity, so they
    // stay in the lower DEFAULT_HEIGHT band.
    if (mTitleConfig.isImmersive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      final int width = CollectionUtils.screenWidth();
      int startHeight = DEFAULT_HEIGHT;
      final Context context = getContext();
      if (null != context) {
        int resourceId =
            Resources.getSystem()
                .getIdentifier("status_bar_height", "dimen", "android");
        // If the system has no status_bar_height resource, the identifier is 0 and nothing is
        // added.
        startHeight += (resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0);
      }
      setMeasuredDimension(width, startHeight);
    } else {
      setMeasuredDimension(CollectionUtils.screenWidth(), DEFAULT_HEIGHT);
    }
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right,
                          int bottom) {
    // super.onLayout places every child by its gravity first, so the offsets below start from a
    // fresh position on each pass instead of adding up.
    super.onLayout(changed, left, top, right, bottom);

    final int count = getChildCount();
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);

      int tag = 0;
      try {
        tag = Integer.parseInt(child.getTag().toString());
      } catch (Exception e) {
        // if there is no tag,there is no offset
      }

      // mark view
      if ((tag & 1) != 0) {
        // hint view takes the visibility of the view it marks
        tag ^= 1;
        // Flipping bit 1 back gives the owner element's tag; a hint whose owner was never added is
        // hidden.
        View owner = findViewWithTag(tag);
        child.setVisibility(owner != null ? owner.getVisibility() : View.GONE);
        if (child.getVisibility() != View.VISIBLE) {
          continue;
        }

        // A left badge is laid out at the left edge; this shift puts its center PADDING inside the
        // owner's right edge, at owner offset plus owner width minus PADDING.
        if ((tag & 0x7f0) != 0) {
          View adaptView = findViewWithTag(tag);
          int adaptWidth = 0;
          if (adaptView != null) {
            adaptWidth = adaptView.getMeasuredWidth();
          }
          // mark view should be centered to the edge
          child.offsetLeftAndRight(adaptWidth
              + mOffsetMap.get(tag) - PADDING
              - child.getMeasuredWidth() / 2);
        } else if ((tag & 0xff800) != 0) {
          // mark view should be centered to the edge
          child.offsetLeftAndRight(-mOffsetMap.get(tag) - PADDING + child.getMeasuredWidth() / 2);
        }
      } else {
        if ((tag & 0x7f0) != 0) {
          // SparseIntArray.get returns 0 for a missing tag, so an element without a recorded
          // offset stays at its gravity position.
          child.offsetLeftAndRight(mOffsetMap.get(tag));
        } else if ((tag & 0xff800) != 0) {
          child.offsetLeftAndRight(-mOffsetMap.get(tag));
        } else if ((tag & 0xf00000) != 0 && mTitleConfig.centerAutoPadding
                || 0x400000 == tag) {
          // Using the larger side on both ends keeps the content centered on the screen: with
          // offsets 100 and 40 both paddings become 100 instead of 100 and 40.
          if (mTitleConfig.centerAbsolutely) {
            int max = Math.max(mLeftOffset, mRightOffset);
            child.setPadding(max, child.getPaddingTop(), max,
                    child.getPaddingBottom());
          } else {
            child.setPadding(mLeftOffset,
                    child.getPaddingTop(),
                    mRightOffset, child.getPaddingBottom());
          }
        }
      }
    }
  }

  private ImageView buildImageView(Drawable drawable) {
    ImageView imageView = new ImageView(getContext());
    imageView.setImageDrawable(drawable);
    imageView.setPadding(PADDING, 0, PADDING, 0);
    return imageView;
  }

  private CheckBox buildCheckBox(Drawable drawable) {
    CheckBox checkBox = new CheckBox(getContext());
    // The transparent drawable hides the default check box button so only the left compound icon
    // shows.
    checkBox.setButtonDrawable(new ColorDrawable(0x00ffffff));
    checkBox.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
        null);
    checkBox.setPadding(PADDING, CollectionUtils.dp(2), PADDING, 0);
    return checkBox;
  }

  /**
   * Size is taken in pixels, as the config stores pixel sizes from getDimensionPixelSize; the text
   * appearance is applied last, so it can override the size and color set here.
   */
  private TextView buildTextView(String text, float size, ColorStateList color, @StyleRes int style) {
    TextView textView = new TextView(getContext());
    textView.setText(text);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    textView.setSingleLine();
    textView.setEllipsize(TextUtils.TruncateAt.END);
    textView.setGravity(Gravity.CENTER);
    // A null color falls back to mid gray.
    textView.setTextColor(color == null ? ColorStateList.valueOf(0xff666666) : color);
    textView.setPadding(PADDING, 0, PADDING, 0);
    if (style != 0) {
      textView.setTextAppearance(getContext(), style);
    }
    return textView;
  }

  private SmartTabLayout buildTabLayout(@LayoutRes int layoutRes) {
    return (SmartTabLayout) View.inflate(getContext(), layoutRes, null);
  }


  /**
   * Layout id 0 means no custom layout, so an empty FrameLayout is returned; the padding check
   * tests the full element flag, so it applies to any empty group built while the center-group bit
   * and centerAutoPadding are both set.
   */
  private View buildViewGroupLayout(@LayoutRes int layoutRes, int flag) {
    View viewGroup;
    if (0 == layoutRes) {
      viewGroup = new FrameLayout(getContext());
      if ((flag & 0x800000) != 0 && mTitleConfig.centerAutoPadding) {
        viewGroup.setPadding(PADDING, 0, PADDING, 0);
      }
    } else {
      viewGroup = View.inflate(getContext(), layoutRes, null);
    }
    return viewGroup;
  }

  /**
   * The tag set here is what onMeasure, onLayout, onClick and findViewWithTag all use, so it must
   * be the element's single flag bit.
   */
  private void addElements(View view, int tag) {
    view.setTag(tag);
    view.setOnClickListener(this);
    LayoutParams params = new LayoutParams(
        LayoutParams.WRAP_CONTENT, DEFAULT_HEIGHT);
    // Bottom gravity with the fixed height keeps elements below any status bar area added in
    // immersive mode; left elements get no horizontal gravity and so sit at the start edge.
    params.gravity = Gravity.BOTTOM;
    if (((tag & 0xff800) != 0)) {
      params.gravity |= Gravity.END;
    } else if (((tag & 0xf00000) != 0)) {
      params.gravity |= Gravity.CENTER_HORIZONTAL;
      // The tab layout keeps wrap_content width so it is centered by gravity rather than filling
      // the bar.
      if ((tag & 0x200000) == 0) {
        // every center view except the tab layout fills the title width
        params.width = LayoutParams.MATCH_PARENT;
      }
    }

    // super.addView is called directly with the params built here.
    super.addView(view, params);
  }

  private FrameLayout buildSearchBar() {
    FrameLayout frameLayout = new FrameLayout(getContext());
    final EditText editText;
    final TextView textView;
    // In editable mode the EditText also serves as textView, so the shared setup below applies to
    // it and editText stays non-null for the listeners.
    if(mTitleConfig.searchEditable){
      editText = new EditText(getContext());
      textView = editText;
    } else {
      editText = null;
      textView = new TextView(getContext());
    }
    textView.setText(mTitleConfig.searchText);
    textView.setHint(mTitleConfig.searchHint);
    textView.setSingleLine();
    textView.setGravity(Gravity.CENTER_VERTICAL);
    textView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    textView.setTextColor(mTitleConfig.searchTextColor == null ? ColorStateList.valueOf(0xff333333) : mTitleConfig.searchTextColor);
    if (mTitleConfig.searchTextAppearance != 0) {
      textView.setTextAppearance(getContext(), mTitleConfig.searchTextAppearance);
    }
    textView.setHintTextColor(mTitleConfig.searchHintColor == null ? ColorStateList.valueOf(0xff999999) : mTitleConfig.searchHintColor);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleConfig.searchTextSize);
    textView.setCompoundDrawablesWithIntrinsicBounds(mTitleConfig.searchIcon, null, null, null);

    if (mTitleConfig.searchBackground != null) {
      textView.setBackground(mTitleConfig.searchBackground);
    } else {
      // Without a configured background a light gray rounded shape is used.
      final Drawable searchBg = new RoundCornerDrawable();
      ((RoundCornerDrawable) searchBg).setColor(0xffe6e6e6);
      ((RoundCornerDrawable) searchBg).setCornerRadius(CollectionUtils.dp(4));
      textView.setBackground(searchBg);
    }

    LayoutParams params = new LayoutParams(
            LayoutParams.MATCH_PARENT, CollectionUtils.dp(30));
    params.gravity = Gravity.CENTER_VERTICAL;
    // left margin only when there is no left element or just the left icon
    int margin = (mTitleConfig.mElementFlag & 0x7f0) == 0x10
            || (mTitleConfig.mElementFlag & 0x7f0) == 0 ? CollectionUtils.dp(10) : 0;
    // The right margin is kept only when no right-side bit is set.
    int rightMargin = (mTitleConfig.mElementFlag & 0xff800) == 0 ? CollectionUtils.dp(10) : 0;
    params.setMargins(margin, 0, rightMargin, 0);
    // The text field is the first child of the frame, which getSearchView relies on.
    frameLayout.addView(textView, params);

    if (!mTitleConfig.searchEditable) {
      textView.setPadding(0, 0, CollectionUtils.dp(10), 0);
    } else {
      // The wider right padding leaves room for the clear button drawn over the field's end.
      textView.setPadding(0, 0, CollectionUtils.dp(30), 0);

      LayoutParams clearParams = new LayoutParams(
              LayoutParams.WRAP_CONTENT, CollectionUtils.dp(30));
      clearParams.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
      clearParams.setMargins(0, 0, rightMargin, 0);
      final ImageView clearBtn = buildImageView(mTitleConfig.searchBarClearIcon);
      // The clear button's tag combines the search bit with 0x10, so clicks on it reach the
      // listener as 0x400010.
      clearBtn.setTag(0x400010);
      frameLayout.addView(clearBtn, clearParams);
      if (CollectionUtils.isEmpty(mTitleConfig.searchText)) {
        clearBtn.setVisibility(View.GONE);
      }
      clearBtn.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // Clearing the text also runs afterTextChanged, which notifies the text listener; the
          // click is then forwarded so the listener also gets the clear action.
          clearBtn.setVisibility(View.GONE);
          editText.setText("");
          TitleLayout.this.onClick(v);
        }
      });

      editText.addTextChangedListener(new TextWatcher() {
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        }

        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        }

        public void afterTextChanged(Editable s) {
          if (mOnTextChangedListener != null) {
            mOnTextChangedListener.notifyTextChanged();
          }
          // The clear button is shown only while the field has text.
          if (s == null || CollectionUtils.isEmpty(s.toString())) {
            clearBtn.setVisibility(View.GONE);
          } else {
            clearBtn.setVisibility(View.VISIBLE);
          }
        }
      });
    }
    return frameLayout;
  }

  /**
   * Safe to call again after changing mTitleConfig, since all children, including hint views, are
   * removed first. Add order matters: earlier side elements sit nearer their edge in onMeasure,
   * and the full-width center view is added first so side elements draw over it.
   */
  public void assembleTitle() {
    removeAllViews();

    int flag = mTitleConfig.mElementFlag;
    if ((flag & 0x800000) != 0) {
      View centerView = buildViewGroupLayout(mTitleConfig.centerViewGroupId, flag);
      addElements(centerView, 0x800000);
    }

    // Only one of title, search and tab is added; a center group may be added alongside it.
    if ((flag & 0x100000) != 0) {
      addElements(buildTextView(mTitleConfig.titleText, mTitleConfig.titleTextSize,
          mTitleConfig.titleTextColor, mTitleConfig.titleTextAppearance), 0x100000);
    } else if ((flag & 0x400000) != 0) {
      addElements(buildSearchBar(), 0x400000);
    } else if ((flag & 0x200000) != 0) {
      addElements(buildTabLayout(mTitleConfig.tabLayout), 0x200000);
    }

    // Icon slots are skipped when their drawable is null, even if the bit is set.
    if ((flag & 0x10) != 0 && mTitleConfig.leftImage != null) {
      addElements(buildImageView(mTitleConfig.leftImage),
          0x10);
    } else if ((flag & 0x40) != 0 && mTitleConfig.leftReturnIcon != null) {
      addElements(buildImageView(mTitleConfig.leftReturnIcon),
          0x40);
    } else if ((flag & 0x20) != 0 && mTitleConfig.backIcon != null) {
      addElements(buildImageView(mTitleConfig.backIcon),
          0x20);
    }

    if ((flag & 0x80) != 0 && mTitleConfig.leftCustomIcon != null) {
      addElements(buildImageView(mTitleConfig.leftCustomIcon),
              0x80);
    } else if ((flag & 0x100) != 0 && mTitleConfig.leftSecondaryIcon != null) {
      addElements(buildImageView(mTitleConfig.leftSecondaryIcon),
              0x100);
    } else if ((flag & 0x200) != 0) {
      addElements(buildViewGroupLayout(mTitleConfig.leftViewGroupId, flag), 0x200);
    }

    if ((flag & 0x400) != 0) {
        addElements(buildTextView(mTitleConfig.leftText, mTitleConfig.leftTextSize, mTitleConfig.leftTextColor, mTitleConfig.leftTextAppearance),
                0x400);
    }

    if ((flag & 0x800) != 0 && mTitleConfig.rightImage != null) {
      addElements(buildImageView(mTitleConfig.rightImage), 0x800);
    }

    if ((flag & 0x1000) != 0 && mTitleConfig.rightHelpIcon != null) {
      addElements(buildImageView(mTitleConfig.rightHelpIcon), 0x1000);
    } else if ((flag & 0x4000) != 0 && mTitleConfig.rightSecondaryIcon != null) {
        addElements(buildImageView(mTitleConfig.rightSecondaryIcon), 0x4000);
    }

    if ((flag & 0x2000) != 0 && mTitleConfig.messageIcon != null) {
      addElements(buildImageView(mTitleConfig.messageIcon), 0x2000);
    }

    if ((flag & 0x40000) != 0) {
      addElements(buildViewGroupLayout(mTitleConfig.rightViewGroupId, flag), 0x40000);
    } else if ((flag & 0x20000) != 0 && mTitleConfig.rightCustomIcon != null
    ) {
      addElements(buildImageView(mTitleConfig.rightCustomIcon),
              0x20000);
    }

    if ((flag & 0x8000) != 0 && mTitleConfig.rightOtherIcon != null
    ) {
      addElements(buildImageView(mTitleConfig.rightOtherIcon),
              0x8000);
    }

    if ((flag & 0x10000) != 0 && mTitleConfig.checkBoxIcon != null) {
        addElements(buildCheckBox(mTitleConfig.checkBoxIcon),
                0x10000);
    }

    if ((flag & 0x80000) != 0) {
        addElements(buildTextView(mTitleConfig.rightText, mTitleConfig.rightTextSize, mTitleConfig.rightTextColor, mTitleConfig.rightTextAppearance),
                0x80000);
    }
  }

  /**
   * Shows a hint with no dot offsets.
   */
  public void setHint(final int tag,
                      final boolean show, String label) {
    setHint(tag, show, label, 0, 0);
  }

  /**
   * @param tag view tag
   * @param show whether to show it
   * @param label hint text; an empty one draws a dot instead
   */
  public void setHint(final int tag,
                      final boolean show, String label, int start, int end) {
    // Hiding a hint when none was ever set needs no work, and center elements never get hints.
    if (null == mTitleHint && !show) {
      return;
    }
    if ((0xf00000 & tag) != 0) {
      return;
    }
    if (null == mTitleHint) {
      mTitleHint = new TitleStyle();
    }
    // Bit 1 is free in every element tag, so tag | 1 gives the badge's own tag, which onLayout
    // turns back into the owner's tag.
    final int viewTag = tag | 1;
    // With show false, both the dot range and any text badge for this tag are removed.
    if (!show) {
      if (mTitleHint.ranges.indexOfKey(tag) >= 0) {
        mTitleHint.ranges.remove(tag);
      }
      if (mTitleHint.titles.indexOfKey(tag) >= 0) {
        mTitleHint.titles.remove(tag);
        removeView(findViewWithTag(viewTag));
      }
    } else if (!CollectionUtils.isEmpty(label)) {
      if (mTitleHint.ranges.indexOfKey(tag) >= 0) {
        mTitleHint.ranges.remove(tag);
      }
      // A non-empty label replaces any dot with a text badge, reusing the existing badge view when
      // one exists.
      mTitleHint.titles.put(tag, label);
      TextView hintText;
      if (findViewWithTag(viewTag) != null && findViewWithTag(viewTag) instanceof TextView) {
        hintText = (TextView) findViewWithTag(viewTag);
      } else {
        Context context = getContext();

        hintText = new TextView(context);
        hintText.setSingleLine();
        hintText.setEllipsize(TextUtils.TruncateAt.END);
        hintText.setTag(viewTag);
        hintText.setGravity(Gravity.CENTER);

        final GradientDrawable gd = new GradientDrawable();
        gd.setColor(mTitleHint.defaultColor);
        // The large radius rounds the ends of the 17-unit-high badge into a pill.
        gd.setCornerRadius(100);
        gd.setShape(GradientDrawable.RECTANGLE);
        hintText.setBackground(gd);
        hintText.setTextSize(11);
        hintText.setTextColor(mTitleHint.highlightColor);
        LayoutParams params = new LayoutParams(
                CollectionUtils.dp(17),
                CollectionUtils.dp(17));

        // The bottom margin lifts the badge above the element's bottom edge; horizontal placement
        // happens in onLayout.
        params.setMargins(0, 0, 0, CollectionUtils.dp(25));
        params.gravity = Gravity.BOTTOM;
        if((tag & 0xff800) != 0) {
          params.gravity |= Gravity.END;
        }

        addView(hintText, params);
      }

      // A single character keeps a fixed square so the badge is a circle; longer labels wrap with
      // side padding.
      if (label.length() == 1) {
        hintText.getLayoutParams().width = CollectionUtils.dp(17);
        hintText.setPadding(0, 0, 0, 0);
      } else {
        hintText.setPadding(CollectionUtils.dp(5), 0, CollectionUtils.dp(5), 0);
        hintText.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
      }
      hintText.setText(label);
    } else {
      if (mTitleHint.titles.indexOfKey(tag) >= 0) {
        mTitleHint.titles.remove(tag);
        removeView(findViewWithTag(viewTag));
      }
      // With an empty label a dot is drawn instead: start shifts it horizontally and end shifts it
      // down from its default spot.
      mTitleHint.ranges.put(tag, mTitleHint.new StyleRange(start, end));
    }
    invalidate();
  }

  public void setHintColor(@ColorInt final int defaultColor) {
    setHintColor(defaultColor, getResources().getColor(R.color.white));
  }

  /**
   * Recolors existing badges at once; dots pick up the new color on the next draw. The background
   * cast holds for badges made by setHint, which always set a GradientDrawable.
   */
  public void setHintColor(@ColorInt final int defaultColor, @ColorInt final int highlightColor) {
    TitleStyle style = null != mTitleHint ? mTitleHint : new TitleStyle();
    style.defaultColor = defaultColor;
    style.highlightColor = highlightColor;
    mTitleHint = style;
    if (mTitleHint.titles.size() != 0) {
      int count = mTitleHint.titles.size();
      for (int i = 0; i < count; i++) {
        int tag = mTitleHint.titles.keyAt(i) | 1;
        if (findViewWithTag(tag) instanceof TextView) {
          TextView textView = (TextView) findViewWithTag(tag);
          ((GradientDrawable) textView.getBackground()).setColor(defaultColor);
          textView.setTextColor(highlightColor);
        }
      }
    }
    invalidate();
  }

  @Override
  public void draw(Canvas canvas) {
    // Drawing after super.draw puts the line and dots over the children.
    super.draw(canvas);
    onDrawOver(canvas);
  }

  /**
   * 绘制底部分割线和提示圆点
   */
  private void onDrawOver(Canvas canvas) {
    if (mTitleConfig.showBottomLine) {
      // draw a line at bottom
      mPaint.setStrokeWidth(2);
      mPaint.setColor(0xffdddddd);
      canvas.drawLine(0f, getHeight(), getWidth(), getHeight(),
          mPaint);
    }

    if (mTitleHint != null) {
      // Only side elements are in mOffsetMap, so dots never appear on center elements, nor on
      // elements that are gone.
      int count = mOffsetMap.size();
      for (int i = 0; i < count; i++) {
        final int tag = mOffsetMap.keyAt(i);
        if (findViewWithTag(tag) == null || findViewWithTag(tag).getVisibility() != View.VISIBLE) {
          continue;
        }

        if (mTitleHint.ranges.indexOfKey(tag) >= 0) {
          TitleStyle.StyleRange range = mTitleHint.ranges.get(tag);
          // The dot starts from the element's offset and is moved by start; cy sits
          // CollectionUtils.dp(35) above the bottom, plus end.
          int cx = mOffsetMap.valueAt(i) - range.start;
          int cy = getHeight() - CollectionUtils.dp(35)
              + range.end;

          if ((tag & 0x7f0) != 0) {
            View adaptView = findViewWithTag(tag);
            if (adaptView != null) {
              // For left elements the dot center is owner width plus offset minus start minus
              // PADDING, matching where a text badge sits when start is 0.
              cx = adaptView.getMeasuredWidth() + cx - PADDING;
            }
          } else if ((tag & 0xff800) != 0) {
            // For right elements x is mirrored from the right edge, so start moves the dot toward
            // the right edge.
            cx = getWidth() - cx - PADDING;
          }
          mPaint.setStyle(Paint.Style.FILL);
          mPaint.setColor(mTitleHint.defaultColor);
          canvas.drawCircle(cx, cy, CollectionUtils.dp(5), mPaint);
        }
      }
    }
  }

  /**
   *
   * @return 搜索栏中的输入框
   */
  public View getSearchView() {
    // Returns the first child of the search frame, the text field, or null when no search bar was
    // added.
    FrameLayout frameLayout = (FrameLayout) findViewWithTag(0x400000);
    if (null != frameLayout && null != frameLayout.getChildAt(0)) {
      View view = frameLayout.getChildAt(0);
      return view;
    }
    return null;
  }

  @Override
  public void onClick(View v) {
    // The tag must be numeric, which holds for every view addElements and buildSearchBar wire to
    // this listener.
    final int id = Integer.parseInt(v.getTag().toString());
    if (mOnTitleActionListener != null) {
      mOnTitleActionListener.onTitleAction(id);
    }
  }

  public interface TitleActionListener {
    void onTitleAction(int id);
  }

  public void setOnTitleActionListener(TitleActionListener listener) {
    this.mOnTitleActionListener = listener;
  }

  public interface TextChangedListener {
    void notifyTextChanged();
  }

  public void setonTextChangedListener(TextChangedListener listener) {
    this.mOnTextChangedListener = listener;
  }

  /**
   * Checks the configured flag bits, so it can be true for an element that was skipped because its
   * drawable was null.
   */
  public boolean isContainTag(int tag) {
    return (tag & mTitleConfig.mElementFlag) != 0;
  }

  public void setTitleText(String title) {
    // setTag(int) stores a boxed Integer and findViewWithTag compares with equals, so the lookup
    // key must be an Integer too.
    Integer integer = 0x100000;
    if(findViewWithTag(integer) != null) {
      ((TextView) findViewWithTag(integer)).setText(title);
    }
  }

  /**
   * Reflects the last measure pass; it is 0 until the view has been measured.
   */
  public int getLeftOffset() {
      return mLeftOffset;
  }

  public int getRightOffset() {
      return mRightOffset;
  }

  public TitleConfig getTitleConfig() {
      return mTitleConfig;
  }
}
