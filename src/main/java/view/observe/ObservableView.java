package view.observe;

import android.view.View;

import java.util.Observable;

/**
 * <H3>该类用于view的直接观察：
 * <br/>
 * 通过观察者模式，观察共用的view的内容变化；
 * </H3>
 */
public abstract class ObservableView<T extends View, E> extends Observable {

}
