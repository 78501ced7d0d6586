package handlers;

import net.nightwhistler.htmlspanner.style.Style;
import net.nightwhistler.htmlspanner.style.StyleValue;

/**
 * A heading: a bold block of the given relative size, with the given bottom margin in ems.
 */
public class HeadingHandler extends StyledHandler {

    public HeadingHandler(float size, float margin) {
        super(new Style().d(Style.DisplayStyle.BLOCK).h(Style.FontWeight.BOLD)
                .f(new StyleValue(size, StyleValue.Unit.EM)).i(new StyleValue(margin, StyleValue.Unit.EM)));
    }
}
