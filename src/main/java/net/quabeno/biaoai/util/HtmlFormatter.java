package net.quabeno.biaoai.util;

/**
 * 服务器返回的文本整理成网页（同表爱故事详情的formatContent、wrapHtml）
 */
public class HtmlFormatter {

	public static String format(String content) {
		String html = content.replaceAll("\r\n", "\n").replaceAll("\n\n", "\n")
				.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
				.replaceAll("&amp;nbsp;", " ").replaceAll("\n \n", "\n")
				.replaceAll("<br />\r\n", "<br />")
				.replaceAll("(<br />)+", "<br />").replaceAll("%", " ");
		return new StringBuffer()
				.append("<html>")
				.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>")
				.append("<body bgcolor='#f5f5ed'>").append(html)
				.append("</body>").append("</html>").toString();
	}
}
