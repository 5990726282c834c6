package net.quabeno.biaoai.widget;

/**
 * 滚轮滑动的回调函数
 */
public interface WheelScrollListener {

    /**
     * 开始滚动
     * @param wheel 正在滚动的滚轮
     */
    public void onScrollingStarted(WheelView wheel);

    /**
     * 结束滚动
     * @param wheel 正在滚动的滚轮
     */
    public void onScrollingFinished(WheelView wheel);
}
