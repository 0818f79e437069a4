package com.garvozo.utils.http;

import com.lidroid.xutils.http.RequestParams;

import java.io.File;

/**
 * 上传参数
 */
public class ApiMothed {

	/** The multipart body of an image upload: the file as the form field "file". */
	public static RequestParams uploadRequest2(File file) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", file);
		return params;
	}
}
