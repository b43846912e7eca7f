package com.lordarex.libcomm.http.requests;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * Params sent as a multipart POST; the @MultipartParam fields form the parts.
 */
public abstract class MultipartPostParams extends HttpRequestParams {

	private static final String FILE_CONTENT_TYPE = "application/octet-stream";

	public MultipartPostParams(RequestUrlProvider provider) {
		super(provider);
	}

	public MultipartEntity getMultipartEntity(String charset) {
		return HttpParamsBuilder.buildMultipartPostParams(this, FILE_CONTENT_TYPE, charset);
	}

	public MultipartEntity toHttpEntity(String charset) {
		return getMultipartEntity(charset);
	}
}
