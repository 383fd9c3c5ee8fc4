package cn.drarito.weather.api.bata;

import java.io.Serializable;

/**
 * 推送消息
 */
public class MsgInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id = null;
	private String cityId = null;
	private String title = null;
	private String content = null;
	private String extension = null;
	private long releaseTime = 0; // 发布时间
	private boolean validate = false; // 是否仍有效

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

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

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public long getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(long releaseTime) {
		this.releaseTime = releaseTime;
	}

	public boolean isValidate() {
		return validate;
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}
}
