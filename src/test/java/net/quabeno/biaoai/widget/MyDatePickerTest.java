/*
 * Sets the year through the picker's first child wheel, whose item index is the year minus 1940,
 * and sets month and day through setters.
 */
package net.quabeno.biaoai.widget;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// J4's birthday wheels (MyDatePicker on the registration): a month or year without the chosen day takes its last day.
@RunWith(RobolectricTestRunner.class)
public class MyDatePickerTest {

	@Test
	public void aShorterMonthOrYearTakesItsLastDayAndNotTheNextMonth() {
		MyDatePicker picker = new MyDatePicker(RuntimeEnvironment.getApplication(), null);
		final int[] told = new int[3];
		picker.setOnChangeListener((year, month, day, dayOfWeek) -> {
			told[0] = year;
			told[1] = month;
			told[2] = day;
		});
		((WheelView) picker.getChildAt(0)).setCurrentItem(2000 - 1940);
		picker.setMonth(1);
		picker.setDay(31);
		// April has 30 days, so the chosen 31 must come back as the 30th of month 4.
		picker.setMonth(4);
		assertArrayEquals(new int[] { 2000, 4, 30 }, told);
		picker.setMonth(2);
		// 2000 is a leap year, so 29 February holds until the year moves to 2001, which must clamp
		// it to the 28th.
		picker.setDay(29);
		((WheelView) picker.getChildAt(0)).setCurrentItem(2001 - 1940);
		assertArrayEquals(new int[] { 2001, 2, 28 }, told);
	}
}
