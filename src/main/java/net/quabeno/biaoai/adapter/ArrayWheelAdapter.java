package net.quabeno.biaoai.adapter;

/**
 * The simple Array wheel adapter
 */
public class ArrayWheelAdapter implements WheelAdapter {
	
	// items
    private Object items[];
    // length
    private int maxLength;
    /**
     * Constructor
     * @param items the items
     */
    public ArrayWheelAdapter(Object[] items) {  	
    	// Passes -1 as the max length, a value WheelAdapter allows getMaxLength to return.
    	this(items, -1);
    }
    /**
     * Constructor
     * @param items the items
     * @param maxLength the max items length
     */
    public ArrayWheelAdapter(Object[] items, int maxLength) {
        // The array is kept as given, not copied.
        this.items = items;
        this.maxLength = maxLength;
    }

    @Override
    public int getItemsCount() {
    	return items.length;
    }

    @Override
    public String getItem(int index) {   	
    	// An index out of range returns null instead of throwing, as WheelAdapter allows.
    	if (index >= 0 && index < items.length) {
            Object item = items[index];
            return item.toString();
        }
        return null;
    }

	@Override
	public int getMaxLength() {
		return maxLength;
	}
}
