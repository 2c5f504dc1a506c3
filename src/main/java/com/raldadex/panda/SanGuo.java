/*
 * Bridges the Cocos2d-x game and the SMS payment flow: the static pay records the item code and
 * hands the order to payactivity.pay with the Activity and payhandle set up in onCreate, and
 * results return through getPayResult to native code. pay relies on onCreate having run, since
 * instance and mPayHandler stay null until then.
 */
package com.raldadex.panda;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SanGuo extends Cocos2dxActivity{
	
	public static native void getPayResultNative(String strItemCode, String result);

	private static payhandle mPayHandler = null;
	private static Activity instance;
	private static SanGuo mSanGuo;
	public static Handler mHandler;
	public  static String itemCode = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		
		mSanGuo = new SanGuo();
		instance = this;
		mPayHandler = new payhandle();
		mPayHandler.setSanGuo(mSanGuo);
		mHandler = new Handler();

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
	}	
	
	public static void pay(String payName,String strItemCode,String strItemAmount,String strItemAmountDes)
	{
		// itemCode is shared static state that result reporting reads, so a second pay before the
		// first result arrives changes the code reported for the first.
		itemCode = strItemCode;
			payactivity.pay(instance, mPayHandler,
					"sms", "YOUR_MERCHANT_PASSWD", "YOUR_MERCHANT_ID", "YOUR_APP_ID",
					strItemCode, "1", strItemAmount, "300024", "16_zhiyifu_", "1",
					"创意休闲", "功夫熊猫之大侠归来");

	}
	
	public static void getPayResult(String strItemCode,String result)
	{
		getPayResultNative(strItemCode, result);
	}
	
	static {
        // Runs when the class loads, so getPayResultNative is bound before any call.
        System.loadLibrary("SanGuo");
    }
}
