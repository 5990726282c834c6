/*
 * Turns server text into a web page by running it through BiaoaiStoryDetailActivity.formatContent
 * and then wrapHtml, in that order.
 */
package net.quabeno.biaoai.util;

import net.quabeno.biaoai.activity.BiaoaiStoryDetailActivity;

/**
 * 服务器返回的文本整理成网页（即表爱故事详情的formatContent、wrapHtml）
 */
public class HtmlFormatter {

	public static String format(String content) {
		return BiaoaiStoryDetailActivity.wrapHtml(BiaoaiStoryDetailActivity.formatContent(content));
	}
}
