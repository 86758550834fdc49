/*
 * Serializable holder for a file's raw path, social user id, app id, file name and MIME type, all
 * plain strings with getters and setters and no checks.
 */
package dk.tallazo.android.mpxlib;

import java.io.Serializable;

/**
 * File meta data: raw path, social user id, app id, file name and mime type.
 * 
 */
public class FileInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -3611572446617266428L;
	private String rawPath;
	private String socialUserId;
	private String appId;
	private String fileName;
	private String mimeType;

	public String getRawPath() {
		return rawPath;
	}

	public void setRawPath(String rawPath) {
		this.rawPath = rawPath;
	}

	public void setSocialUserId(String socialUserId) {
		this.socialUserId = socialUserId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getSocialUserId() {
		return socialUserId;
	}

	public String getAppId() {
		return appId;
	}

	public String getFileName() {
		return fileName;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

}
