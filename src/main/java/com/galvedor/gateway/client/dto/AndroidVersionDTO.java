/*
 * Serializable holder for the latest Android release reported by the server: its version string,
 * the package address and a description, with plain getters and setters.
 */
package com.galvedor.gateway.client.dto;

/**
 * 最新安卓版本应答.
 */
public class AndroidVersionDTO implements java.io.Serializable {

	private String androidVersion;
	private String url;
	private String description;

	public String getAndroidVersion() {
		return androidVersion;
	}

	public void setAndroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
