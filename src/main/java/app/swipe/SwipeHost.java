package app.swipe;

/**
 * 宿主容器协议：向 {@link SwipeLayout} 提供首个可见位置，并接收顶部位置的设置。
 *
 * <p>未实现此接口的容器同样可用——判断依据是 instanceof。</p>
 */
public interface SwipeHost {

    /**
     * 宿主可见列表的首项索引。
     */
    int getFirstVisiblePos();

    /**
     * 设置宿主的顶部位置。
     *
     * @param firstVisibleItem 要放到可见起点的位置
     */
    void setTopPosition(int firstVisibleItem);
}
