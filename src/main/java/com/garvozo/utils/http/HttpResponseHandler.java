package com.garvozo.utils.http;

public interface HttpResponseHandler
{
	public void onSuccess(String route, Object object);

	void onError(int resultCode, String reason, String msg);

	public void onFailure(int resultCode, String msg);
}
