package com.garvozo.alipay;

/**
 * 功能说明：支付宝同步返回结果，形如 resultStatus={9000};memo={…};result={…}
 */
public class Result {
	/** 9000 paid, 8000 being confirmed, anything else (6001 cancelled, 4000 failed, …) not paid. */
	public String resultStatus;

	public Result(String raw) {
		if (raw == null) {
			return;
		}
		for (String field : raw.split(";")) {
			if (field.startsWith("resultStatus={") && field.endsWith("}")) {
				resultStatus = field.substring("resultStatus={".length(), field.length() - 1);
			}
		}
	}
}
