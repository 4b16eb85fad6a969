package com.QuanoRex.PregnantWeddingDressup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PregnantWeddingDressupTest {

	PregnantWeddingDressup activity;

	@Before
	public void start() {
		ShadowAndroidNDKHelper.sent.clear();
		activity = Robolectric.setupActivity(PregnantWeddingDressup.class);
	}

	/** Sends a message as native code does and lets the UI thread run it. */
	static void fromNative(String method, String params) {
		AndroidNDKHelper.RecieveCppMessage("{\"calling_method_name\":\"" + method + "\",\"calling_method_params\":" + params + "}");
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The parameters of the only message native code was sent, which must be named method. */
	static JSONObject toNative(String method) throws Exception {
		assertEquals(1, ShadowAndroidNDKHelper.sent.size());
		JSONObject obj = new JSONObject(ShadowAndroidNDKHelper.sent.get(0));
		assertEquals(method, obj.getString("calling_method_name"));
		return obj.optJSONObject("calling_method_params");
	}

	@Test
	public void nativeMessageReachesNamedHandlerAndUnknownNameIsDropped() {
		fromNative("noSuchHandler", "{}");
		fromNative("loadPolicy", "{}");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.studio.example/privacy/", intent.getDataString());
	}

	@Test
	public void sendInAppMsgToCppSendsTextUnderBundleId() throws Exception {
		NDKReciever.sendInAppMsgToCpp("unlock", "kochi");
		assertEquals("kochi", toNative("unlock").getString(AppsConsts.BUNDLE_ID));
	}
}
