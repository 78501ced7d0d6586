// Stand-in for a shrunk text-view helper of the old Android support library (android.support.v4.widget.o;
// the support library is not used in this build, see README). Its one caller hands it the cart's
// tariff/discount line right after inflating; what its step d changed is not known from that call, so
// the view keeps the look its layout gives it.
package android.support.v4.widget;

import android.widget.TextView;

public final class o {
    private o() {
    }

    public static void d(TextView view) {
    }
}
