package androidx.cardview;

/**
 * Class containing all of the CardView's R fields.
 */
public final class R {
  private R() {
  }

  /**
   * CardView attributes.
   */
  public static final class attr {
    private attr() {
    }

    public static final int cardBackgroundColor = 0x7f040085;
    public static final int cardCornerRadius = 0x7f040086;
    public static final int cardElevation = 0x7f040087;
    public static final int cardMaxElevation = 0x7f040088;
    public static final int cardPreventCornerOverlap = 0x7f040089;
    public static final int cardUseCompatPadding = 0x7f04008a;
    public static final int contentPadding = 0x7f0400ef;
    public static final int contentPaddingBottom = 0x7f0400f0;
    public static final int contentPaddingLeft = 0x7f0400f1;
    public static final int contentPaddingRight = 0x7f0400f2;
    public static final int contentPaddingTop = 0x7f0400f3;
    public static final int cardViewStyle = 0x7f04008b;
  }

  /**
   * CardView colors.
   */
  public static final class color {
    private color() {
    }

    public static final int cardview_dark_background = 0x7f060040;
    public static final int cardview_light_background = 0x7f060041;
    public static final int cardview_shadow_end_color = 0x7f060042;
    public static final int cardview_shadow_start_color = 0x7f060043;
  }

  /**
   * CardView dimensions.
   */
  public static final class dimen {
    private dimen() {
    }

    public static final int cardview_default_elevation = 0x7f070057;
    public static final int cardview_default_radius = 0x7f070058;
    public static final int cardview_compat_inset_shadow = 0x7f070056;
  }

  /**
   * CardView styles.
   */
  public static final class style {
    private style() {
    }

    public static final int CardView = 0x7f1100cb;
    public static final int Base_CardView = 0x7f11000f;
    public static final int CardView_Dark = 0x7f1100cc;
    public static final int CardView_Light = 0x7f1100cd;
  }

  /**
   * {@link android.content.res.TypedArray} style descriptors for CardView.
   */
  public static final class styleable {
    private styleable() {
    }

    public static final int[] CardView = {
          0x0101013f, 0x01010140, 0x7f040085, 0x7f040086, 0x7f040087, 0x7f040088,
          0x7f040089, 0x7f04008a, 0x7f0400ef, 0x7f0400f0, 0x7f0400f1, 0x7f0400f2,
          0x7f0400f3
    };
    public static final int CardView_android_minWidth = 0;
    public static final int CardView_android_minHeight = 1;
    public static final int CardView_cardBackgroundColor = 2;
    public static final int CardView_cardCornerRadius = 3;
    public static final int CardView_cardElevation = 4;
    public static final int CardView_cardMaxElevation = 5;
    public static final int CardView_cardPreventCornerOverlap = 6;
    public static final int CardView_cardUseCompatPadding = 7;
    public static final int CardView_contentPadding = 8;
    public static final int CardView_contentPaddingBottom = 9;
    public static final int CardView_contentPaddingLeft = 10;
    public static final int CardView_contentPaddingRight = 11;
    public static final int CardView_contentPaddingTop = 12;
  }
}
