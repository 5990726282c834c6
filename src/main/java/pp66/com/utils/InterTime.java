/*
 * Callback contract with a single method, getTime, that takes no arguments.
 */
package pp66.com.utils;

public interface InterTime {
	
	public void getTime();

}
