/*
 * Abstract Observable base, generic over a View type and a data type, declaring no members of its
 * own.
 */
package com.allania.base.widget.marquee;

import android.view.View;

import java.util.Observable;

public abstract class MarqueeFactory<T extends View, E> extends Observable {

}
