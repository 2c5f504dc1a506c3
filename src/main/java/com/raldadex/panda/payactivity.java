package com.raldadex.panda;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.mellario.pay.sdk.SkyPayServer;
import com.mellario.pay.sdk.SkyPaySignerInfo;

/**
 * <p>
 * 
 * This is the class that provides pay functions to CP. It communicates with
 * SkyPayServer and integrate SkyPayServer into the CP app process.
 * </p>
 * 
 */
public class payactivity
{
	// orderInfo
	private static final String ORDER_INFO_PAY_METHOD = "payMethod";

	private static final String ORDER_INFO_SYSTEM_ID = "systemId";

	private static final String ORDER_INFO_CHANNEL_ID = "channelId";

	private static final String ORDER_INFO_PAY_POINT_NUM = "payPointNum";

	private static final String ORDER_INFO_GAME_TYPE = "gameType";

	private static final String ORDER_INFO_ORDER_DESC = "orderDesc";

	private static final String ORDER_INFO_PRODUCT_NAME = "productName";

	private static PackageManager packageManager = null;

	private static PackageInfo packInfo = null;

	private static String mOrderInfo = null;

	private static SkyPayServer mSkyPayServer = null;

	/**
	 * <p>
	 * CP uses this method to start the SDK system.
	 * </p>
	 * 
	 * @param ACTIVITY
	 *            ACTIVITY that initiates payment request, such as which user
	 *            buys a goods.
	 * @param mPayHandler
	 *            CP Handler.
	 */
	public static void pay(Activity ACTIVITY, payhandle mPayHandler, String PAYMETHOD,
			String MERCHANTPASSWD, String MERCHANTID,
			String APPID, String PAYPOINTNUM, String VERSION, String PRICE,
			String SYSTEMID, String CHANNELID, String PAYTYPE,
			String GAMETYPE, String APPNAME)
	{
		// 通过SkyPayServer.getInstance()获取支付object
		mSkyPayServer = SkyPayServer.getInstance();
		// 支付初始化，参数sdk服务器返回结果所用handler
		mSkyPayServer.init(mPayHandler);
		/**
		 * 1. 支付方式，在本调用中，支持支付方式:"sms"
		 * 2. 商户id
		 * 3. 商户密钥
		 */
		// 1.支付方式
		final String payMethod = PAYMETHOD; 
		// 2.商户id
		final String merchantId = MERCHANTID;
		// 3.商户密钥
		final String merchantPasswd = MERCHANTPASSWD;

		// 校验商户id和商户key
		if (merchantId == null || merchantPasswd == null)
		{
			// 非法的商户id和密钥
			return;
		}
		else
		{
			/**
			 * 获取对象SkyPaySignerInfo实现签名接口： 1. appId 应用id. 2. orderId
			 * 订单id，由cp方每次生成。 3. appName 应用名。 4. appVersion 应用版本。 5. payType
			 * 支付类型. 6. price 价格 .
			 */
			String appId = APPID;

			// Milliseconds since boot. The count restarts on reboot, so order ids can repeat
			// across boots and match for two calls in the same millisecond.
			String orderId = String.valueOf(SystemClock
					.elapsedRealtime());

			String appName = APPNAME;

			String appVersion = VERSION;

			String systemId = SYSTEMID;

			String price = PRICE;

			String channelId = CHANNELID;

			String payType = PAYTYPE;

			// 5.实例化SkyPaySignerInfo，实现签名接口，生成签名字符串.
			SkyPaySignerInfo skyPaySignerInfo = new SkyPaySignerInfo();
			skyPaySignerInfo.setMerchantPasswd(merchantPasswd);
			skyPaySignerInfo.setMerchantId(merchantId);
			skyPaySignerInfo.setAppId(appId);
			skyPaySignerInfo.setAppName(appName);
			skyPaySignerInfo.setAppVersion(appVersion);
			skyPaySignerInfo.setPayType(payType);
			skyPaySignerInfo.setPrice(price);
			skyPaySignerInfo.setOrderId(orderId);

			/**
			 * 拼接下单字符串: 支付方式、系统id、渠道id、计费点、游戏类型、订单描述，最后是签名字符串。
			 */
			String payPointNum = PAYPOINTNUM;
			String gameType = GAMETYPE;

			String orderDesc = "流畅的操作体验，劲爆的超控性能，无与伦比的超级必杀，化身斩妖除魔的英雄，开启你不平凡的游戏人生！！需花费N.NN元。";

			// Only the fields set on skyPaySignerInfo above are passed in to build this signed
			// string.
			String signOrderInfo = mSkyPayServer
					.getSignOrderString(skyPaySignerInfo);

			// 6.拼接mOrderInfo
			mOrderInfo = ORDER_INFO_PAY_METHOD + "=" + payMethod + "&"
					+ ORDER_INFO_SYSTEM_ID + "=" + systemId + "&"
					+ ORDER_INFO_CHANNEL_ID + "=" + channelId + "&"
					+ ORDER_INFO_PAY_POINT_NUM + "=" + payPointNum + "&"
					+ ORDER_INFO_GAME_TYPE + "=" + gameType + "&"
					+ ORDER_INFO_ORDER_DESC + "=" + orderDesc + "&"
					+ signOrderInfo;

			// 7.调用启动所有支付方式的统一入口接口startActivityAndPay(orderInfo)，启动SDK
			System.out.println("开始调用付费接口，付费点:" + payPointNum + "付费价格:"
					+ price);

			// Zero means the SDK started the payment, and the result comes later through
			// mPayHandler. Any other value is reported to the game at once as "-1" for
			// SanGuo.itemCode.
			int payRet = mSkyPayServer.startActivityAndPay(ACTIVITY, mOrderInfo);
			if (payRet == 0)
			{
				System.out.println("初始化成功");// 初始化成功，更新UI或提示用户支付发起成功。
			}
			else
			{
				System.out.println("未初始化");
				SanGuo.getPayResult(SanGuo.itemCode,"-1");
				// 如果返回值为该值，表明sdk初始化没有成功，请检查传递的参数是否正确（如下单字符串）。
			}
		}
	}
}
