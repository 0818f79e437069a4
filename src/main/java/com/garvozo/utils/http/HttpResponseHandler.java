/*
 * Callbacks for a request's outcome, each given the request's tag.
 */
package com.garvozo.utils.http;

public interface HttpResponseHandler
{
	public void onSuccess(String tag, Object data);

	void onError(int resultCode, String tag, String msg);

	public void onFailure(int resultCode, String tag);
}
