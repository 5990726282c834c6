package net.quabeno.biaoai.widget;

/**
 * 滚轮滑动变更监听器
 */
public interface WheelChangeListener {

    /**
     * 滚轮选择变动
     * @param wheel 变更的滚轮
     * @param oldValue 原来选择项
     * @param newValue 最新选择项
     */
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
