/*
 * Parses payment results posted to this handler: the key=value&key=value text in msg.obj becomes a
 * map, and SanGuo.getPayResult gets SanGuo.itemCode with "1" for pay_status 102, or "-1" for
 * pay_status 101 or any msg_code other than 100.
 */
package com.raldadex.panda;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * This handler implements {@link Handler#handleMessage(Message)} for the
 * results that SkyPayServer sends after init is called with it.
 * </p>
 * 
 */
public class payhandle extends Handler
{

	public static final String STRING_MSG_CODE = "msg_code";

	public static final String STRING_CHARGE_STATUS = "3rdpay_status";

	public static final String STRING_ERROR_CODE = "error_code";

	public static final String STRING_PAY_PRICE = "pay_price";

	public static final String STRING_PAY_STATUS = "pay_status";
	
	private static SanGuo mSanGuo = null;
	
	public void setSanGuo(SanGuo _sanGuo){
		mSanGuo = _sanGuo;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		/**
		 * 通过比较Message的标识符what来判断消息类型，1000为支付结果消息.
		 */
		if (msg.what == 1000)
		{
		
			/**
			 * 返回信息内容以字符串形式放在msg.obj中。
			 */
			String retInfo = (String) msg.obj;

			// 消息字符串转换规则: key=value&key=value.
			Map<String, String> map = new HashMap<String, String>();
			// Splitting on both separators alternates keys and values:
			// "msg_code=100&pay_status=102" gives msg_code, 100, pay_status, 102.
			String[] split = retInfo.split("&|=");
			for (int i = 0; i < split.length; i += 2)
			{
				// An odd number of pieces, such as a value holding & or =, makes split[i + 1]
				// throw.
				map.put(split[i], split[i + 1]);
			}

			// A missing msg_code makes parseInt throw NumberFormatException.
			int msgCode = Integer.parseInt(map.get(STRING_MSG_CODE));
			// 返回正常情况下
			if (msgCode == 100)
			{
				// Without pay_status, a msg_code of 100 reports nothing.
				if (map.get(STRING_PAY_STATUS) != null)
				{
					int payStatus = Integer.parseInt(map.get(STRING_PAY_STATUS));
					int payPrice = Integer.parseInt(map.get(STRING_PAY_PRICE));
					if (map.get(STRING_ERROR_CODE) != null)
					{
						int error_code = Integer.parseInt(map.get(STRING_ERROR_CODE));
					}

					// 判断支付结果
					switch (payStatus)
					{
					case 101:
						SanGuo.getPayResult(SanGuo.itemCode,"-1");
						break;
					// Status values other than 101 and 102 report nothing.
					case 102:
						SanGuo.getPayResult(SanGuo.itemCode,"1");
						break;
					}

				}
			}
			else
			{
				// If error_code is absent this throws before the "-1" is reported.
				int error_code = Integer.parseInt(map.get(STRING_ERROR_CODE));
				SanGuo.getPayResult(SanGuo.itemCode,"-1");
			}

		}
	}
}
