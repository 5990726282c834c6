/*
 * Empty default callbacks, so subclasses override only the ad events they need.
 */
package pp66.com.utils;

public abstract class AppListener {
	
	public void onPlaqueNoData() {
		
	}
	
	public void onBannerNoData() {
	}
	
	public void onPlaqueClose() {
		
	}

}
