package com.QuanoRex.PregnantWeddingDressup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Java half of the bridge to native code. Native code calls RecieveCppMessage with a JSON
 * string naming a receiver method and its JSON parameters; the method is invoked on the UI
 * thread. SendMessageWithParameters sends a method name and parameters back the same way.
 */
public class AndroidNDKHelper {

	static final String CALLED_METHOD = "calling_method_name";
	static final String CALLED_METHOD_PARAMS = "calling_method_params";

	private static Object callHandler;
	private static Handler NDKHelperHandler;

	private static native void CPPNativeCallHandler(String json);

	public static void SetNDKReciever(Object callReciever) {
		callHandler = callReciever;
		// The handler is bound to the main looper, so receiver methods run on the UI thread
		// whichever thread native code calls from. Calling this again replaces the receiver.
		NDKHelperHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				NDKMessage message = (NDKMessage) msg.obj;
				try {
					// Exceptions thrown by the handler are printed here and go no further.
					message.methodToCall.invoke(callHandler, message.methodParams);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Called by native code. A name with no handler taking a JSONObject is dropped.
	 */
	public static void RecieveCppMessage(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			NDKMessage message = new NDKMessage();
			// getMethod finds only public methods taking exactly one JSONObject. An unknown name,
			// or a call before SetNDKReciever, throws, is caught below, and the message is
			// dropped.
			message.methodToCall = callHandler.getClass().getMethod(obj.getString(CALLED_METHOD), JSONObject.class);
			// Missing or non-object params give null, and the handler is invoked with null.
			message.methodParams = obj.optJSONObject(CALLED_METHOD_PARAMS);
			NDKHelperHandler.obtainMessage(0, message).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void SendMessageWithParameters(String methodToCall, JSONObject paramList) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(CALLED_METHOD, methodToCall);
			// org.json drops a key whose value is null, so a null paramList sends no params entry.
			obj.put(CALLED_METHOD_PARAMS, paramList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CPPNativeCallHandler(obj.toString());
	}
}
