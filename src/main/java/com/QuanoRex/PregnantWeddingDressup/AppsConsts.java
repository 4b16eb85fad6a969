/*
 * Holds app-wide constants: ad unit and social IDs, purchase product codes, logging and test
 * switches, and the JSON key and command strings that NDKReciever uses to read requests and to
 * send replies.
 */
package com.QuanoRex.PregnantWeddingDressup;

public class AppsConsts 
{
	/*** Your Facebook Application ID
     * must be set before running this example
     */
    public static final String FB_ID = "YOUR_FACEBOOK_APP_ID";
	
    public static PregnantWeddingDressup contxt;
	
	/* Product code/ID All small caps and _ for separation*/
	public static final String kUnlockKochi = "beardsalon_unlock_kochi";
	public static final String kUnlockMoches = "beardsalon_unlock_moches";
	public static final String kUnlockShirts = "beardsalon_unlock_shirts";
	public static final String kUnlockBeards = "beardsalon_unlock_beards";
	public static final String kUnlockGlasses = "beardsalon_unlock_glasses";
	
	public static boolean ENABLE_LOG = true;
	
	public static boolean TEST_PURCHASE = false;
	public static final String AD_MOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
	public static final String AD_MOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
    
    public static final String PROJECT_NAME = "CinderellaMakeover";
	
	/**
	 * Built once when the class is first loaded, so PregnantWeddingDressup.app_context must
	 * already be set by then; otherwise the initializer throws and the class cannot be used.
	 */
	public static final String FB_TEXT = "Hey Folks, try out our new game Plane Wash. Wash the dirt from the plane and make it shine by using the tools available. Isn't it exciting? So what are you waiting for, download it now for free and enjoy!!Hurry Download Now https://play.google.com/store/apps/details?id=" + PregnantWeddingDressup.app_context.getPackageName();
	
	/**
	 * Key under which a single string parameter travels in JSON objects, both in requests and in
	 * replies.
	 */
	public static final String BUNDLE_ID = "bundleid";
	/**
	 * showAD compares these command values against the request parameter without regard to case.
	 */
	public static final String LOAD_ADMOB_INTER = "loadAdmobInter";
	public static final String LOAD_ADMOB = "loadADMob";
}
