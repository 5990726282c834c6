package net.quabeno.biaoai.widget;

/**
 * 日期变动监听
 */
public interface DateChangeListener {

    /**
     * 日期变动
     */
    public void onDateChanged(int year, int month ,int day, int dayOfWeek);

}
