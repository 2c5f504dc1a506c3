/*
 * Starts SanGuo under Robolectric from its launcher intent, and records through a shadow what
 * reaches getPayResultNative. SanGuo.pay hands the order to SkyPayServer, whose answer arrives as
 * a message on the main looper, so most tests idle that looper before they check. The last test
 * feeds hand-built messages to the handler directly.
 */
package com.raldadex.panda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.mellario.pay.sdk.SkyPayServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The game's pay code as the engine drives it: SanGuo starts from its launcher intent, the engine
 * calls SanGuo.pay, and the result reaches the engine's getPayResultNative.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SanGuoPayTest.ShadowSanGuo.class)
public class SanGuoPayTest {

	/** Stands in for the engine's side of getPayResultNative and records what reaches it. */
	@Implements(SanGuo.class)
	public static class ShadowSanGuo extends ShadowActivity {
		static final List<List<String>> results = new ArrayList<List<String>>();

		@Implementation
		protected static void getPayResultNative(String strItemCode, String result) {
			results.add(Arrays.asList(strItemCode, result));
		}
	}

	@Before
	public void startFromLauncher() {
		ShadowSanGuo.results.clear();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.raldadex.panda");
		// Confirms that the manifest makes SanGuo the launcher activity, before the activity is
		// set up with that intent.
		assertEquals(SanGuo.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(SanGuo.class, intent).setup();
	}

	@After
	public void answerUnpaidAgain() {
		// The answer switch is static, so without this reset a paid answer would carry into the
		// next test.
		SkyPayServer.setAnswerPaid(false);
	}

	private static List<List<String>> engineReceived(String... itemCodeAndResult) {
		return Arrays.asList(Arrays.asList(itemCodeAndResult));
	}

	@Test
	public void unpaidOrderReportsMinusOne() {
		SanGuo.pay("sms", "item7", "600", "6元");
		// SkyPayServer posts pay_status 101 to the handler, and nothing arrives until the main
		// looper runs that message.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(engineReceived("item7", "-1"), ShadowSanGuo.results);
	}

	@Test
	public void paidOrderReportsOne() {
		// Switches the answer to pay_status 102, which is reported as 1.
		SkyPayServer.setAnswerPaid(true);
		SanGuo.pay("sms", "item7", "600", "6元");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(engineReceived("item7", "1"), ShadowSanGuo.results);
	}

	@Test
	public void payThatCannotStartReportsMinusOneAtOnce() {
		// With an empty price, startActivityAndPay returns -1 without posting, so -1 is reported
		// at once and no idling is needed.
		SanGuo.pay("sms", "item7", "", "");
		assertEquals(engineReceived("item7", "-1"), ShadowSanGuo.results);
	}

	@Test
	public void otherResultsOfTheSdk() {
		// The handler reports under SanGuo.itemCode, which is set here because no pay call ran.
		SanGuo.itemCode = "item7";
		payhandle handler = new payhandle();
		// Status 103 under msg_code 100 reports nothing, while msg_code 106 reports -1.
		handler.handleMessage(Message.obtain(handler, 1000, "msg_code=100&pay_status=103&pay_price=600"));
		assertEquals(new ArrayList<List<String>>(), ShadowSanGuo.results);
		handler.handleMessage(Message.obtain(handler, 1000, "msg_code=106&error_code=2"));
		assertEquals(engineReceived("item7", "-1"), ShadowSanGuo.results);
	}
}
