package pp66.com.utils;

// 由本地库 lm 提供实现
public class IDIMUrils {
	static {
		// Runs once on first use of the class; a missing lm library throws UnsatisfiedLinkError.
		System.loadLibrary("lm");
	}

	public native String idStr(String str);
}
