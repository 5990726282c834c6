/*
 * Builds year, month and day wheels in its constructor and selects them from a Calendar set to
 * now. The getters read that Calendar, not the wheels. The change listeners are attached only
 * after the first selection, and setOnChangeListener reports the current date at once.
 */
package net.quabeno.biaoai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

import net.quabeno.biaoai.adapter.NumericWheelAdapter;

/**
 * 日期选择控件：年、月、日三个滚轮，初始为今天
 * 月份从1开始
 */
public class MyDatePicker extends LinearLayout {

	/** 最早可选的年份 */
	static final int START_YEAR = 1940;

	Calendar calendar = Calendar.getInstance();
	DateChangeListener dateListener;

	private WheelView yearWheel;
	private WheelView monthWheel;
	WheelView dayWheel;

	public MyDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);

		// The year wheel runs from START_YEAR to the current year, so year Y sits at index Y -
		// START_YEAR.
		yearWheel = addWheel(new NumericWheelAdapter(START_YEAR, calendar.get(Calendar.YEAR)), "年");
		monthWheel = addWheel(new NumericWheelAdapter(1, 12, "%02d"), "月");
		// The day wheel's length comes from the current month's real maximum, 28 to 31.
		dayWheel = addWheel(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DATE), "%02d"), "日");

		yearWheel.setCurrentItem(getYear() - START_YEAR);
		// Months are 1 to 12 but wheel indices are 0 to 11, hence the minus one; days are offset
		// the same way.
		monthWheel.setCurrentItem(getMonth() - 1);
		dayWheel.setCurrentItem(getDay() - 1);

		// Added after the initial setCurrentItem calls, so building the picker fires no change
		// callbacks.
		yearWheel.addChangingListener(new DatePickerYearListener(this));
		monthWheel.addChangingListener(new DatePickerMonthListener(this));
		dayWheel.addChangingListener(new DatePickerDayListener(this));
	}

	private WheelView addWheel(NumericWheelAdapter adapter, String label) {
		WheelView wheel = new WheelView(getContext(), null);
		wheel.setAdapter(adapter);
		wheel.setLabel(label);
		wheel.setVisibleItems(5);
		// Zero width with weight 1 gives the three wheels equal shares of the row.
		addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	/**
	 * 设置日期变动监听，并告知当前显示的日期
	 */
	public void setOnChangeListener(DateChangeListener listener) {
		dateListener = listener;
		// The new listener is called immediately with the date the Calendar holds now.
		dateListener.onDateChanged(getYear(), getMonth(), getDay(), getDayOfWeek());
	}

	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}

	/** 月份，1-12 */
	public int getMonth() {
		return calendar.get(Calendar.MONTH) + 1;
	}

	public int getDay() {
		return calendar.get(Calendar.DATE);
	}

	public int getDayOfWeek() {
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	/** 月份滚轮选中某月，1-12 */
	public void setMonth(int month) {
		// Goes through WheelView.setCurrentItem, which clamps the index and notifies the month
		// wheel's change listeners only if the item changes.
		monthWheel.setCurrentItem(month - 1);
	}

	/** 日滚轮选中某日 */
	public void setDay(int day) {
		dayWheel.setCurrentItem(day - 1);
	}
}
