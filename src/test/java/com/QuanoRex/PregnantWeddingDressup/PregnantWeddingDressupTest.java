package com.QuanoRex.PregnantWeddingDressup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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

	@Test
	@Config(qualifiers = "w360dp") // room beside the 320dp banner for its close button
	public void bannerSendsItsHeightOnceAndCloseHidesItFor30Seconds() throws Exception {
		fromNative("loadAdMobBanner", "{}");
		ViewGroup content = activity.findViewById(android.R.id.content);
		ViewGroup banner = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		View close = banner.getChildAt(1);
		assertTrue(close.getWidth() > 0 && close.getHeight() > 0);
		((AdView) banner.getChildAt(0)).loadAd(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("50", toNative("returnFromBanner").getString(AppsConsts.BUNDLE_ID));

		close.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertEquals(View.INVISIBLE, close.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(View.VISIBLE, close.getVisibility());
	}

	@Test
	public void showADShowsInterstitialOnlyForLoadAdmobInter() {
		fromNative("showAD", "{\"bundleid\":\"loadADMob\"}");
		assertNull(ShadowDialog.getLatestDialog());
		fromNative("showAD", "{\"bundleid\":\"loadAdmobInter\"}");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
