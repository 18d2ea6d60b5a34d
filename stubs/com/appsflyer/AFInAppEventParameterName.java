// Stand-in for the AppsFlyer SDK's event parameter names (see AppsFlyerLib): only the one MainActivity uses.
package com.appsflyer;

public class AFInAppEventParameterName {
	public static final String LEVEL = "level";
}
