package net.quabeno.biaoai.model;

/**
 * 一封邮件：title=邮件id，content=已读状态s_status，tag=昵称，createTime=发送时间（秒），updateTime=标题
 */
public class ArticleInfo {
	private String title;
	private String content;
	private String tag;
	private String createTime;
	private String updateTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
