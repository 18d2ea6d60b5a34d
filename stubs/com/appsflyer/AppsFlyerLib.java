// Stand-in for the AppsFlyer attribution SDK, which can't be had here: only the calls that
// MainActivity makes, each logged with android.util.Log; nothing is sent anywhere.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
	private static final AppsFlyerLib ornek = new AppsFlyerLib();

	public static AppsFlyerLib getInstance() {
		return ornek;
	}

	public void startTracking(Application uygulama, String anahtar) {
		Log.d("AppsFlyer", "startTracking " + anahtar);
	}

	public void trackEvent(Context cont, String olay, Map<String, Object> degerler) {
		Log.d("AppsFlyer", "trackEvent " + olay + " " + degerler);
	}
}
