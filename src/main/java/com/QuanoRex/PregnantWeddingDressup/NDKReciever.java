/*
 * Handles requests passed in as JSON objects: saving the rendered image to external storage,
 * setting it as wallpaper, opening store and privacy pages, showing a replay dialog and loading
 * AdMob banner and interstitial ads. Replies go out through sendInAppMsgToCpp, which wraps one
 * string under the BUNDLE_ID key and hands it to AndroidNDKHelper. Several handlers take a
 * JSONObject they never read. The constructor must run first, since it records whether external
 * storage is mounted and creates the folder that savePhoto writes into.
 */
package com.QuanoRex.PregnantWeddingDressup;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class NDKReciever {

	/**
	 * Set once in the constructor; savePhoto relies on it, and it is not refreshed if storage is
	 * later mounted or removed.
	 */
	private boolean isSdCardAvailable;
	ImageView adCrossButtonAdMob;	
	LinearLayout adLayout;
	AdView adMobAdView;
	Handler delayHandler;
	PregnantWeddingDressup context;
	/**
	 * Banner height in pixels as measured when the first ad loads; stays 0 until then.
	 */
	int height = 0;
	/**
	 * Guards the banner report so only the first onAdLoaded sends the height; later ad refreshes
	 * do not send it again.
	 */
	boolean loaded = false;
	/**
	 * Folder named after PROJECT_NAME on external storage; stays null when storage was not mounted
	 * at construction.
	 */
	private String FilePathTemp;
	float y;
	JSONObject myObj;
	private String toastString;

	public NDKReciever(PregnantWeddingDressup mainActivityRef) {
		context = mainActivityRef;
        // mkdirs result is ignored, so an already existing folder is fine.
        isSdCardAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isSdCardAvailable){
	        FilePathTemp = "/mnt/sdcard/" + AppsConsts.PROJECT_NAME;
	        Log.d("Paths", "Folder Path: " + FilePathTemp);
	        File folderTemp = new File(FilePathTemp);
	        folderTemp.mkdirs();
        }
	}

	/**
	 * Re-encodes the PNG from the app's private files folder as a JPEG at quality 90 into the
	 * external folder, replacing any earlier copy of the same name. Only failures show a toast;
	 * success is silent.
	 */
	public void savePhoto(JSONObject prms) {
        if (isSdCardAvailable){
            // setWallpaper reads this same PNG path, so both must change together.
            String FILE_PATH = "/data/data/" + context.getPackageName() + "/files/GalleryImageName.png";
            Log.d("Paths", "File Path1: " + FILE_PATH);
            // decodeFile returns null if the PNG is missing. The compress call then throws, and
            // the catch below tells the player the photo was not saved.
            Bitmap imageBitmap = BitmapFactory.decodeFile(FILE_PATH);
    		String fname = "GalleryImageName.jpg";    		
    		File file = new File (FilePathTemp, fname);
    		 // check if the sdcard folder has this file name before, if so, delete it
    		 	if (file.exists ()) file.delete (); 
    		 	// try-with-resources closes the stream even when compress throws, before the catch
    		 	// shows its toast.
    		 	try (FileOutputStream out  = new FileOutputStream(file)) {
    		            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    		            out.flush();
    		            
    		      } catch (Exception e) {
    		            e.printStackTrace();
    		            toastString = "Photo not saved.";
    		            showToast();
    		      }
        }else {

    		toastString = "SD Card not found.";
    		showToast();
    	}
        
	}
	
	private void showToast() {
		Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Any exception while decoding or applying the PNG ends in a toast; success gives no feedback.
	 */
	public void setWallpaper(JSONObject prms){
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        try {
        	String FILE_PATH = "/data/data/" + context.getPackageName() + "/files/GalleryImageName.png";
            Log.d("Paths", "File Path2: " + FILE_PATH);
            Bitmap imageBitmap = BitmapFactory.decodeFile(FILE_PATH);
            wallpaperManager.setBitmap(imageBitmap); 
        } catch (Exception e) {
			e.printStackTrace();
			toastString = "Wallpaper not set.";
			showToast();
		} 		
       
	}
	
	public void loadMoreApp(JSONObject prms) {
		Log.e("Adsssssssss1", "Adsssssssss1");
		String params = null;
		Log.e("Adsssssssss2", "Adsssssssss2");
		// A missing BUNDLE_ID key is only printed, so params stays null and is still handed to
		// Uri.parse below.
		try {
			params = prms.getString(AppsConsts.BUNDLE_ID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Log.e("Adsssssssss3", "Adsssssssss3");
		Uri uri = Uri.parse(params);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
		Log.e("Adsssssssss4", "Adsssssssss4");
	 }
	
	public void loadPolicy(JSONObject objParams) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example/privacy/"));
		    context.startActivity(browserIntent);
		}
	
	/**
	 * Builds a layout holding a smart banner and a close button and adds it over the activity
	 * content. Each call adds a new layout, and since loaded stays true, only the first banner's
	 * height is ever reported. Any exception is printed and no banner appears.
	 */
	public void loadAdMob() {
		try{
		Log.e("AdMob", "Inside Admob");
		adLayout = new LinearLayout(context);
		delayHandler = new Handler();
		// Full display width, and a height of 90 units on a 960-unit design scale; on a
		// 1920-pixel-high display getY(90) gives 180 pixels.
		FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(context.getWindowManager().getDefaultDisplay().getWidth(), (int) getY(90));
		adCrossButtonAdMob = new ImageView(context);
		adCrossButtonAdMob.setImageResource(R.drawable.ad_close);

	    adCrossButtonAdMob.setVisibility(View.INVISIBLE);
	    adCrossButtonAdMob.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		// hide the banner for 30 seconds, then show it again
	    		adCrossButtonAdMob.setVisibility(View.INVISIBLE);	
	    		adLayout.setVisibility(View.INVISIBLE);
	    		// Hides button and banner for 30000 ms, then shows both again.
	    		delayHandler.postDelayed(new Runnable(){
					public void run(){
						adCrossButtonAdMob.setVisibility(View.VISIBLE);	
						adLayout.setVisibility(View.VISIBLE);
			      }
			   }, 30000);
	    	}
		});
		adParams.gravity = Gravity.TOP;
		adMobAdView = new AdView(context);
		adMobAdView.setAdSize(AdSize.SMART_BANNER);
		adMobAdView.setAdUnitId(AppsConsts.AD_MOB_BANNER_ID);
		adCrossButtonAdMob.setVisibility(View.VISIBLE);
		
		// The emulator and the one listed hashed device receive test ads instead of live ones.
		AdRequest adReq = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
	    .build();
		
		adMobAdView.setAdListener(new AdListener(){
			
	        @Override
	        public void onAdLoaded(){
	                        
	                        height = adMobAdView.getHeight();
	                        Log.e("ADebugTag", "Value: " + Integer.toString(height));
	                        if (loaded == false){
	                                loaded = true;
	                                sendBannerStatus();
	                        }
	        }

		});
		adMobAdView.loadAd(adReq);		
		adLayout.addView(adMobAdView);
		adLayout.addView(adCrossButtonAdMob);
		context.addContentView(adLayout, adParams);
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
	}
	public void sendBannerStatus(){
		Log.e("this thing", "calls CPP");
		// Sends the height as a decimal string, e.g. 150 becomes "150", under the message name
		// returnFromBanner.
		sendInAppMsgToCpp("returnFromBanner", Integer.toString(height));
	}
	
	/**
	 * Turns a value on the 960-unit design height into pixels: first a percentage, then that share
	 * of the display height. For 90 on a 1280-pixel display, 90/960*100 = 9.375, and 9.375% of
	 * 1280 = 120.
	 */
	public float getY(float value) {
		y=(value/960f)*100f;
		return ((y/100f)*context.getWindowManager().getDefaultDisplay().getHeight());
	}
		
	/**
	 * Yes sends restartAlertCallBack with null parameters, then closes the dialog; No only closes
	 * it. Because the dialog is cancelable, Back dismisses it without the callback.
	 */
	public void restartAlert(JSONObject prms) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Replay");
		builder.setMessage("Are you sure? You want to replay");
		builder.setCancelable(true);
		builder.setPositiveButton("Yes",
			    new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {
			            AndroidNDKHelper.SendMessageWithParameters("restartAlertCallBack", null);
			            dialog.cancel();
				}
			    });

			builder.setNegativeButton("No",
			    new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
				}
			    });

     AlertDialog alert = builder.create();
			alert.show();
	}
	
	/**
	 * Static, so replies can be sent without an instance; a JSONException while building the
	 * object is only printed and the message is still sent.
	 */
	public static void sendInAppMsgToCpp(String methodName, String paramsToCpp) {
        JSONObject params = new JSONObject();
        try {
			params.accumulate(AppsConsts.BUNDLE_ID, paramsToCpp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        AndroidNDKHelper.SendMessageWithParameters(methodName, params);
}
	
	public void loadAdMobBanner(JSONObject objParams) {
		
		loadAdMob();
	}
	
	public void loadAdMobInterstitial(JSONObject objParams) {		
		context.AdMobInterstitial();
	}
		
	public void showAD (JSONObject objParams) {
		
		String params = null;
			try {
				params = objParams.getString(AppsConsts.BUNDLE_ID);
			} catch (JSONException e) {
				e.printStackTrace();
			}		
		
		if (AppsConsts.ENABLE_LOG)
		      Log.d(AppsConsts.PROJECT_NAME, "showADCalled--:" + params);
		
		// The constant is on the left, so a null params matches neither branch. LOAD_ADMOB only
		// logs, and any other value does nothing.
		if (AppsConsts.LOAD_ADMOB.equalsIgnoreCase(params)) {
			Log.e("Adsssssssss", "Adsssssssss");
		} else if (AppsConsts.LOAD_ADMOB_INTER.equalsIgnoreCase(params)) {
			context.AdMobInterstitial();
		} 
	}
	
	/**
	 * Checks every network the ConnectivityManager lists and returns true on the first CONNECTED
	 * one; a null service, a null list or no connected network gives false.
	 */
	public static boolean isConnectingToInternet(Context appContext){
        ConnectivityManager connectivity = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
          if (connectivity != null)
          {
              NetworkInfo[] info = connectivity.getAllNetworkInfo();
              if (info != null)
                  for (int i = 0; i < info.length; i++)
                      if (info[i].getState() == NetworkInfo.State.CONNECTED)
                      {
                          return true;
                      }
          }
          return false;
    }
}
