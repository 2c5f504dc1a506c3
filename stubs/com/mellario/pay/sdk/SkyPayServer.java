/*
 * Stand-in for the pay SDK's server (a billing service, not rebuilt here). It signs the order and
 * checks it as payactivity needs, then answers through the init handler: unpaid, unless a test
 * has called setAnswerPaid(true). Nothing else sets that switch.
 */
package com.mellario.pay.sdk;

import android.app.Activity;
import android.os.Handler;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class SkyPayServer {

	/** The message what that carries a pay result to the init handler. */
	private static final int MSG_PAY_RESULT = 1000;

	private static final SkyPayServer INSTANCE = new SkyPayServer();

	private static boolean sAnswerPaid = false;

	private Handler mHandler;

	public static SkyPayServer getInstance() {
		return INSTANCE;
	}

	/**
	 * Only tests call this: later answers say paid (102) instead of not paid (101).
	 */
	public static void setAnswerPaid(boolean answerPaid) {
		sAnswerPaid = answerPaid;
	}

	public void init(Handler handler) {
		mHandler = handler;
	}

	/**
	 * @return the signer's values as key=value pairs joined by '&', ending with their MD5
	 *         signature keyed by the merchant password
	 */
	public String getSignOrderString(SkyPaySignerInfo info) {
		String order = "merchantId=" + info.merchantId + "&appId=" + info.appId
				+ "&appName=" + info.appName + "&appVersion=" + info.appVersion
				+ "&payType=" + info.payType + "&price=" + info.price + "&orderId=" + info.orderId;
		return order + "&merchantSign=" + md5Hex(order + "&key=" + info.merchantPasswd);
	}

	/**
	 * @return 0 when the pay started and its result was sent to the init handler, else -1
	 */
	public int startActivityAndPay(Activity activity, String orderInfo) {
		Map<String, String> order = new HashMap<String, String>();
		for (String pair : orderInfo.split("&")) {
			String[] keyValue = pair.split("=", 2);
			order.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
		}
		String price = order.get("price");
		if (mHandler == null || isEmpty(order.get("payPointNum")) || isEmpty(price)) {
			return -1;
		}
		String result = "msg_code=100&pay_status=" + (sAnswerPaid ? 102 : 101) + "&pay_price=" + price;
		mHandler.obtainMessage(MSG_PAY_RESULT, result).sendToTarget();
		return 0;
	}

	private static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	private static String md5Hex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
