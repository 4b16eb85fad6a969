// Stand-in for the native game: a Robolectric shadow of AndroidNDKHelper's native method that
// keeps each JSON string native code was sent.
package com.QuanoRex.PregnantWeddingDressup;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidNDKHelper.class)
public class ShadowAndroidNDKHelper {
	public static final List<String> sent = new ArrayList<String>();

	@Implementation
	protected static void CPPNativeCallHandler(String json) {
		sent.add(json);
	}
}
