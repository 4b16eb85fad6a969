/*
 * These tests drive the app the way native code does. fromNative builds the JSON that
 * AndroidNDKHelper.RecieveCppMessage parses, then drains the main looper so the handler call
 * posted to the UI thread runs. toNative reads back what ShadowAndroidNDKHelper recorded from
 * CPPNativeCallHandler. start clears that record and creates the activity, whose onCreate
 * registers an NDKReciever, so each test begins with a registered receiver and an empty outbox;
 * removeFiles deletes both picture paths afterwards so one test's files cannot satisfy another.
 */
package com.QuanoRex.PregnantWeddingDressup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PregnantWeddingDressupTest {

	PregnantWeddingDressup activity;

	@Before
	public void start() {
		// sent is static and outlives each test, so without clearing it toNative's size check
		// would count messages from earlier tests.
		ShadowAndroidNDKHelper.sent.clear();
		activity = Robolectric.setupActivity(PregnantWeddingDressup.class);
	}

	/** Sends a message as native code does and lets the UI thread run it. */
	static void fromNative(String method, String params) {
		// params is spliced in as raw JSON, not quoted, so it must be an object literal such as
		// "{}"; only method is quoted.
		AndroidNDKHelper.RecieveCppMessage("{\"calling_method_name\":\"" + method + "\",\"calling_method_params\":" + params + "}");
		// RecieveCppMessage only posts to the main-looper Handler; idling runs that queued message
		// before this method returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The parameters of the only message native code was sent, which must be named method. */
	static JSONObject toNative(String method) throws Exception {
		// Requiring exactly one message keeps a test from passing on a stray or repeated send.
		assertEquals(1, ShadowAndroidNDKHelper.sent.size());
		JSONObject obj = new JSONObject(ShadowAndroidNDKHelper.sent.get(0));
		assertEquals(method, obj.getString("calling_method_name"));
		// optJSONObject gives null when the key is absent or not an object, which the restart test
		// relies on.
		return obj.optJSONObject("calling_method_params");
	}

	@Test
	public void nativeMessageReachesNamedHandlerAndUnknownNameIsDropped() {
		// No handler has this name, so getMethod throws inside RecieveCppMessage and nothing is
		// posted; the loadPolicy call after it shows dispatch still works.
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
		// The banner is taken as the last child added to the content frame, with the AdView at
		// index 0 and the close view at index 1.
		ViewGroup banner = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		View close = banner.getChildAt(1);
		// Worked example: a display 960 pixels tall gives a 90-pixel banner, and 1920 gives 180,
		// with integer division dropping any fraction.
		assertEquals(activity.getWindowManager().getDefaultDisplay().getHeight() * 90 / 960, banner.getHeight()); // 90 of a 960-tall design
		assertTrue(close.getWidth() > 0 && close.getHeight() > 0);
		((AdView) banner.getChildAt(0)).loadAd(null);
		// loadAd posts onAdLoaded to the view; idling runs it, and that load report is what sends
		// the height.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("50", toNative("returnFromBanner").getString(AppsConsts.BUNDLE_ID));

		close.performClick();
		// Hidden after 29 seconds but shown after one more pins the hide period to 30 seconds on
		// the looper's clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertEquals(View.INVISIBLE, close.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(View.VISIBLE, close.getVisibility());
	}

	@Test
	public void showADShowsInterstitialOnlyForLoadAdmobInter() {
		// Only the exact value loadAdmobInter leads to an interstitial; this similar value must
		// leave no dialog.
		fromNative("showAD", "{\"bundleid\":\"loadADMob\"}");
		assertNull(ShadowDialog.getLatestDialog());
		fromNative("showAD", "{\"bundleid\":\"loadAdmobInter\"}");
		// The interstitial reports its load through a posted runnable, which fromNative's idle
		// also runs, so the dialog is already showing.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	static final String PNG = "/data/data/com.QuanoRex.PregnantWeddingDressup/files/GalleryImageName.png";
	static final File JPG = new File("/mnt/sdcard/CinderellaMakeover/GalleryImageName.jpg");

	/** Writes a 4 x 3 PNG where native code writes the player's picture. */
	static void writePng() throws Exception {
		new File(PNG).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(PNG);
		// Distinct width and height let the later assertions catch a swapped or resized image.
		Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@After
	public void removeFiles() {
		new File(PNG).delete();
		JPG.delete();
	}

	@Test
	public void savePhotoWritesJpegToSdCard() throws Exception {
		// The storage state is set first and the activity created again; the no-SD-card test shows
		// that without this step savePhoto only toasts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.setupActivity(PregnantWeddingDressup.class);
		writePng();
		fromNative("savePhoto", "{}");
		byte[] jpeg = Files.readAllBytes(JPG.toPath());
		assertTrue(jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8); // JPEG's start-of-image marker
		Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		assertEquals(4, bitmap.getWidth());
		assertEquals(3, bitmap.getHeight());
	}

	@Test
	public void savePhotoWithoutSdCardShowsToast() throws Exception {
		writePng();
		fromNative("savePhoto", "{}");
		assertEquals("SD Card not found.", ShadowToast.getTextOfLatestToast());
		assertFalse(JPG.exists());
	}

	@Test
	public void setWallpaperSetsThePng() throws Exception {
		writePng();
		fromNative("setWallpaper", "{}");
		// Reads the bitmap WallpaperManager was given for the system wallpaper.
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(4, wallpaper.getWidth());
		assertEquals(3, wallpaper.getHeight());
	}

	@Test
	public void loadMoreAppOpensBundleIdAndNothingWithoutIt() {
		// With no bundleid nothing starts; with one, that exact URI is opened with ACTION_VIEW.
		fromNative("loadMoreApp", "{}");
		assertNull(shadowOf(activity).getNextStartedActivity());
		fromNative("loadMoreApp", "{\"bundleid\":\"market://details?id=x\"}");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=x", intent.getDataString());
	}

	@Test
	public void restartAlertYesTellsNativeCodeAndNoDoesNot() throws Exception {
		fromNative("restartAlert", "{}");
		clickLatestAlert(AlertDialog.BUTTON_NEGATIVE);
		// Choosing No must send nothing to native code.
		assertTrue(ShadowAndroidNDKHelper.sent.isEmpty());
		fromNative("restartAlert", "{}");
		assertEquals("Replay", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		clickLatestAlert(AlertDialog.BUTTON_POSITIVE);
		// The Yes path sends restartAlertCallBack with no parameter object, so toNative returns
		// null.
		assertNull(toNative("restartAlertCallBack"));
	}

	static void clickLatestAlert(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling runs anything the click posted before the outbox or views are checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void isConnectingToInternetFollowsNetworkState() {
		// The default network reports connected here; replacing it with a disconnected mobile
		// network must turn the result false.
		assertTrue(NDKReciever.isConnectingToInternet(activity));
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(NDKReciever.isConnectingToInternet(activity));
	}
}
