/*
 * Upload request that adds a list of HttpUploadFile entries to the target URL and charset kept by
 * HttpRequest.
 */
package com.galvedor.gateway.client.http;

import java.util.List;

public class UploadHttpRequest extends HttpRequest {

	private final List<HttpUploadFile> files;
	
	public UploadHttpRequest(String targetUrl, String charset, List<HttpUploadFile> files) {
		super(targetUrl, charset);
		this.files = files;
	}
	
	public List<HttpUploadFile> getFiles() {
		return files;
	}

}
