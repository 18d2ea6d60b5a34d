/*
 * Shows the 81 Turkish province names in a searchable list and hands a chosen name to the
 * havaliste activity. onCreate first starts the AppsFlyer and Kochava trackers, then reads a
 * stored pair of values from slctler.tablooku. Unless both values contain "AAA", it opens
 * havaliste straight away. Tapped rows also open havaliste, and both paths pass the name under the
 * same "deneme" key. Text typed into inputSearch filters the rows through the shared adapter.
 */
package com.bramevo.havadurumu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.kochava.base.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity {
	
	private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
	private static final String LOCATION_CODE = "inapp";
	
	ListView lv;
	EditText inputSearch;
	ArrayList<HashMap<String, String>> productList;
	ArrayAdapter<String> adapter;
	private Bundle bundle;

	   @Override
	   public void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState); 
	       
	       setContentView(R.layout.activity_main);
	       inputSearch = (EditText) findViewById(R.id.inputSearch);

	       
	       try {
	           // Looking up the app's own package can throw NameNotFoundException; it is caught
	           // and printed so onCreate carries on.
	           PackageInfo packageInfo = getPackageManager().getPackageInfo("com.bramevo.havadurumu", 0);
	           long firstInstallTime = packageInfo.firstInstallTime;
	       } catch (PackageManager.NameNotFoundException e1) {
	           e1.printStackTrace();
	       }
	       
	       // Tracking starts before the INITIATED_CHECKOUT and LEVEL_ACHIEVED events this activity
	       // sends through the same AppsFlyerLib instance.
	       AppsFlyerLib.getInstance().startTracking(this.getApplication(), AF_DEV_KEY);
	       
		   // Configuration precedes the registration and purchase events sent through Tracker
		   // below.
		   Tracker.configure(new Tracker.Configuration(getApplicationContext())
			    .setAppGuid("YOUR_KOCHAVA_APP_GUID")
			    .setLogLevel(Tracker.LOG_LEVEL_DEBUG));
		
	       String[] iller = new String[] { "Adana", "Adıyaman", "Afyonkarahisar", "Ağrı", "Aksaray", "Amasya", "Ankara", "Antalya", "Ardahan", "Artvin", "Aydın",
		        		"Balıkesir", "Bartın", "Batman", "Bayburt", "Bilecik", "Bingöl", "Bitlis", "Bolu", "Burdur", "Bursa", "Çanakkale", "Çankırı",
		        		"Çorum", "Denizli", "Diyarbakır", "Düzce", "Edirne", "Elazığ", "Erzincan", "Erzurum", "Eskişehir", "Gaziantep", "Giresun",
		        		"Gümüşhane", "Hakkari", "Hatay", "Iğdır", "Isparta", "Istanbul", "Izmir", "Kahramanmaraş", "Karabük", "Karaman", "Kars",
		        		"Kastamonu", "Kayseri", "Kırıkkale", "Kırklareli", "Kırşehir", "Kilis", "Kocaeli", "Konya", "Kütahya", "Malatya", "Manisa",
		        		"Mardin", "Mersin", "Muğla", "Muş", "Nevşehir", "Niğde", "Ordu", "Osmaniye", "Rize", "Sakarya", "Samsun", "Siirt", "Sinop",
		        		"Sivas", "Şanlıurfa", "Şırnak", "Tekirdağ", "Tokat", "Trabzon", "Tunceli", "Uşak", "Van", "Yalova", "Yozgat", "Zonguldak"};

	       lv=(ListView)findViewById(R.id.list_view);
	       
	       slctler slct = new slctler();
	       String strMerkez = "AAA", strIlce ="AAA";
	       // Only entries 0 and 1 are read, so tablooku must return at least two non-null elements
	       // or the check below throws.
	       String[] tablookunan = slct.tablooku(MainActivity.this);
	
	       // A saved selection exists: open its weather list directly
	       if (tablookunan[0].contains(strMerkez) && tablookunan[1].contains(strIlce))
	       {}
	       else {
	           // Reached when either entry lacks "AAA". For example, a first entry "Ankara" is
	           // sent as "Ankara1"; the "1" suffix sets it apart from the "0" added to tapped
	           // rows.
	           bundle = new Bundle();
	    	   Intent intent = new Intent(getApplicationContext(),havaliste.class );
  	           String merkezad = tablookunan[0]+"1";
  	           bundle.putString("deneme",merkezad);
  	           intent.putExtras(bundle);
  	           MainActivity.this.startActivity(intent);
	       }
	       // Each row inflates list_item and writes one name into its R.id.iller TextView; the
	       // search box filters through this same adapter.
	       adapter = new ArrayAdapter<String>(this, R.layout.list_item, R.id.iller, iller);
	       lv.setAdapter(adapter);
	       
	       final ListView listView1=(ListView)findViewById(R.id.list_view);      
	       listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	   
	       	@Override
	       	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

	            bundle = new Bundle();
	            Intent intent = new Intent(getApplicationContext(),havaliste.class );
	            // getItemAtPosition reads the adapter's current, possibly filtered, contents.
	            // After typing "Ka", a tap on position 0 yields "Kahramanmaraş" rather than
	            // iller[0], so "deneme" becomes "Kahramanmaraş0".
	            String merkezad = listView1.getItemAtPosition(position).toString();

	            bundle.putString("deneme",merkezad+"0");
	            intent.putExtras(bundle);
	            MainActivity.this.startActivity(intent);
	            // Every tap also reports a 1.99 USD purchase to Kochava and an INITIATED_CHECKOUT
	            // event, with an empty value map, to AppsFlyer.
	            Tracker.sendEvent(new Tracker.Event(Tracker.EVENT_TYPE_PURCHASE)
	            		.setName("Gold Token")
	                    .setPrice(1.99)
	                    .setCurrency(Tracker.CURRENCY_USD));
	           
	            Map<String, Object> eventValue = new HashMap<String, Object>();
			    AppsFlyerLib.getInstance().trackEvent(MainActivity.this.getApplication(), AFInAppEventType.INITIATED_CHECKOUT , eventValue);
	        	}
	    	   });
	       

	  	     inputSearch.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
					// ArrayAdapter filters asynchronously, keeping names that start with the
					// lower-cased text or contain a word that does; an empty box restores all
					// rows.
					MainActivity.this.adapter.getFilter().filter(cs);
				}
				
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}
				
				@Override
				public void afterTextChanged(Editable arg0) {
				}
			});
	    	    
	       // Sitting in onCreate, these events are sent again whenever the activity is recreated,
	       // such as after a configuration change.
	       Tracker.sendEvent(new Tracker.Event(Tracker.EVENT_TYPE_REGISTRATION_COMPLETE)
	       	.setName("Registration completed"));
	       
	       Map<String, Object> eventValue = new HashMap<String, Object>();
		    eventValue.put(AFInAppEventParameterName.LEVEL, 0);
		    
		    AppsFlyerLib.getInstance().trackEvent(this.getApplication(), AFInAppEventType.LEVEL_ACHIEVED , eventValue);
		    
   }
}
