// Stand-in for the Kochava attribution SDK, which can't be had here: only the calls that
// MainActivity makes, each logged with android.util.Log; nothing is sent anywhere.
package com.kochava.base;

import android.content.Context;
import android.util.Log;

public final class Tracker {
	public static final int LOG_LEVEL_DEBUG = 4;
	public static final int EVENT_TYPE_PURCHASE = 1;
	public static final int EVENT_TYPE_REGISTRATION_COMPLETE = 2;
	public static final String CURRENCY_USD = "USD";

	/**
	 * This stub only logs the GUID and log level; Kochava's SDK starts tracking with this
	 * configuration.
	 */
	public static void configure(Configuration ayar) {
		Log.d("Kochava", "configure " + ayar.appGuid + " log " + ayar.logLevel);
	}

	public static void sendEvent(Event olay) {
		Log.d("Kochava", "sendEvent " + olay.tur + " " + olay.ad + " " + olay.fiyat + " " + olay.paraBirimi);
	}

	public static final class Configuration {
		String appGuid;
		int logLevel;

		public Configuration(Context cont) {
		}

		public Configuration setAppGuid(String appGuid) {
			this.appGuid = appGuid;
			return this;
		}

		public Configuration setLogLevel(int logLevel) {
			this.logLevel = logLevel;
			return this;
		}
	}

	public static final class Event {
		final int tur;
		String ad;
		double fiyat;
		String paraBirimi;

		public Event(int tur) {
			this.tur = tur;
		}

		public Event setName(String ad) {
			this.ad = ad;
			return this;
		}

		public Event setPrice(double fiyat) {
			this.fiyat = fiyat;
			return this;
		}

		public Event setCurrency(String paraBirimi) {
			this.paraBirimi = paraBirimi;
			return this;
		}
	}
}
