package net.quabeno.biaoai.adapter;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter implements WheelAdapter {
	
	/** The default max value */
	public static final int DEFAULT_MAX_VALUE = 9;

	/** The default min value */
	private static final int DEFAULT_MIN_VALUE = 0;
	
	// Values
	private int minValue;
	private int maxValue;
	private String format;
	
	
	/**
	 * Default constructor
	 */
	public NumericWheelAdapter() {
		this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}

	/**
	 * Constructor
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 */
	public NumericWheelAdapter(int minValue, int maxValue) {		
		this(minValue, maxValue, null);
	}

	/**
	 * Constructor
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 * @param format the format string
	 */
	public NumericWheelAdapter(int minValue, int maxValue, String format){
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public String getItem(int index) {

		if (index >= 0 && index < getItemsCount()) {
			// Index 0 maps to minValue, e.g. min 1 and max 12 give items "1" to "12".
			int value = minValue + index;
			// The format is applied to the int, e.g. "%02d" turns 5 into "05".
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;

	}

	@Override
	public int getItemsCount() {

		// The count includes both ends. If maxValue is below minValue, the count is zero or
		// negative.
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaxLength() {

		// Counts the digits of the larger magnitude, plus one for a minus sign. E.g. min -5 and
		// max 12 give 2 + 1 = 3. Any extra width from the format string is not counted.
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		if (minValue < 0) {
			maxLen++;
		}
		return maxLen;
	}
}
