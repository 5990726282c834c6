package pp66.com.utils;

import android.util.Log;

/**
 * 日志输出类
 */
public  class Logger {
	
	//提供两个等级的日志处理：error，info
	/**
	 * 表示日志的等级
	 */
	static int level = 2 ;

	/**
	 * 打印错误
	 * @param tag
	 * @param msg
	 */
	public static void e(String tag,String msg){
		// With level 2, both e and i print. Level 1 keeps only i, and level 0 silences both. A
		// null message becomes "" because Log throws on a null message.
		if(level > 1)
			Log.e(tag, msg == null ? "" : msg);
	}
	
	
	/**
	 * 打印消息
	 * @param tag
	 * @param msg
	 */
	public static void i(String tag,String msg){
		if(level > 0)
			Log.i(tag, msg == null ? "" : msg);
	}
}
