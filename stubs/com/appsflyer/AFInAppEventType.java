// Stand-in for the AppsFlyer SDK's event names (see AppsFlyerLib): only those MainActivity uses.
package com.appsflyer;

public class AFInAppEventType {
	public static final String INITIATED_CHECKOUT = "initiated_checkout";
	public static final String LEVEL_ACHIEVED = "level_achieved";
}
