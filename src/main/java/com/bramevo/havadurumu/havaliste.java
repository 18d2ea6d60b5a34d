/*
 * Shows a forecast list for one city, scraped from a weather page, and lets the user save the city
 * or clear it. The intent extra "deneme" carries the city name followed by one flag digit.
 * onCreate reads that digit to label the button. MyTask fetches the page off the main thread and
 * packs the scraped parts into one delimited string, which onPostExecute unpacks into a list. The
 * kontrol field is shared by the start-up check and the button listener, which flips it after each
 * database write through slctler.
 */
package com.bramevo.havadurumu;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class havaliste extends Activity{

	/**
	 * Holds the last character of the extra: "1" means the city is saved and the button offers
	 * deletion, "0" means it offers adding; the listener flips it after every write.
	 */
	String kontrol;
	ArrayAdapter<String> adapter;
	/**
	 * Captured by the click listener, where this would refer to the listener rather than the
	 * activity.
	 */
	Context cont=this;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.havaliste);

		final Button buton1=(Button)findViewById(R.id.button1);
		Button btnYenile=(Button)findViewById(R.id.button2);
		
		final slctler slct=new slctler();
		// The extra must be present and at least one character long, or the substring calls throw;
		// e.g. "Ankara1" gives kontrol "1" and the city "Ankara".
		final String edtgelenilk=getIntent().getExtras().getString("deneme");
		kontrol=edtgelenilk.substring(edtgelenilk.length()-1,edtgelenilk.length());
		if(kontrol.equals("1")){
			buton1.setText(R.string.delete_city);
		}
		// Starts the first download at once; refresh builds a new MyTask because an AsyncTask
		// instance can run only once.
		new MyTask().execute();
		
		buton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(kontrol.equals("0")){
					// Saving drops the flag digit so only the name is stored; tabloilekle rebuilds
					// the table around it.
					slct.tabloilekle(cont,edtgelenilk.substring(0,edtgelenilk.length()-1));
					buton1.setText(R.string.delete_city);
					kontrol="1";
				}
				else{
					// Rebuilds the table with only the placeholder row, which removes the saved
					// city.
					slct.tablobosekle2(cont);
					buton1.setText(R.string.add_city);
					kontrol="0";
				}
			}
		});
		btnYenile.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final TextView baslik=(TextView)findViewById(R.id.textView1);
				// The loading text stays until onPostExecute replaces it with the city title or an
				// error message.
				baslik.setText(R.string.loading);
				new MyTask().execute();	
			}
		});


	}
	/**
	 * doInBackground returns one delimited string, and onPostExecute renders it on the UI thread;
	 * on failure the string is the error text, which onPostExecute cannot split and turns into its
	 * own message.
	 */
	class MyTask extends AsyncTask<Void, Void, String>
	{
		Document doc;
		String title3="";

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Rereads the extra instead of using onCreate's local, and drops the flag digit
				// before the name goes into the page path.
				String edtgelenilk=getIntent().getExtras().getString("deneme");
				String edtgelen=edtgelenilk.substring(0,edtgelenilk.length()-1);
				// Lowercases, then maps Turkish letters to ASCII so the name fits the path; e.g.
				// "Çorum" becomes "çorum", then "corum".
				edtgelen=edtgelen.toLowerCase(Locale.getDefault());
				edtgelen=edtgelen.replace("ç", "c");
				edtgelen=edtgelen.replace("ğ", "g");
				edtgelen=edtgelen.replace("ı", "i");
				edtgelen=edtgelen.replace("ö", "o");
				edtgelen=edtgelen.replace("ş", "s");
				edtgelen=edtgelen.replace("ü", "u");
				// Result format: city + "yyy" + sections joined by "ÐÐÐ", items inside a section joined by "ÇÇÇ"
				title3=edtgelenilk+"yyy";
				String il2;
				if(edtgelen.contains("fyonkarahisar")){
					il2="http://www.ntvhava.com/konum/"+edtgelen+"/15-gunluk-hava-tahmini";
				}else if(edtgelen.contains("ahramanmara")){
					il2="http://www.ntvhava.com/konum/"+edtgelen+"/15-gunluk-hava-tahmini";
				}else{
					il2="http://www.ntvhava.com/konum/"+edtgelen+"/15-gunluk-hava-tahmini";
				}
				// Blocking fetch with a 10 second timeout; failures surface as IOException and end
				// in the error string below.
				Document doc = Jsoup.connect(il2)
						.userAgent("Mozilla")
						.followRedirects(true)
						.ignoreContentType(true)
						.timeout(10000)
						.get();
				Elements birincielement=doc.select("div[class=date]");
				Elements ikincielement=doc.select("span[class=icon-size3]").select("img");
				// after inserts markup after each p and returns the same selection, so the loop
				// over it walks every p on the page.
				Elements ucuncuelement=doc.select("p").after("</figure>");
				Elements dorduncuelement=doc.select("p").after("</figure>").after("p");
				String certarihler="";
				String cerresimler="";
				String cersicakliklar1="";
				String cersicakliklar2="";
				String cerhavadurumu="";
				for (Element el: birincielement){
					certarihler+=el.html()+"ÇÇÇ";
				}
				// sic toggles so only every other image is kept: of images A, B, C, D the loop
				// keeps A and C, each as an absolute URL.
				int sic=0;
				for (Element el: ikincielement){
					if(sic==1){
						sic=0;
						continue;
					}
					cerresimler+=el.absUrl("src")+"ÇÇÇ";
					sic++;
				}
				sic=0;
				// A p with the escaped day label goes to the day temperatures and sets sic, so the
				// next p is taken as the weather text (and is still checked for labels); a p with
				// the night label goes to the night temperatures.
				for (Element el: ucuncuelement){
					if(sic==1){
						sic=0;
						cerhavadurumu+=el.html()+"ÇÇÇ";
					}
					if(el.html().contains("G&uuml;nd&uuml;z")){
						cersicakliklar1+=el.html()+"ÇÇÇ";
						sic=1;
						continue;
					}else if(el.html().contains("Gece")){
						cersicakliklar2+=el.html()+"ÇÇÇ";
					}
				}
				// All five parts must be non-empty, or the whole result becomes the error text;
				// their counts are not compared here.
				if(certarihler.length()>0 && cerresimler.length()>0 && cersicakliklar1.length()>0 && cersicakliklar2.length()>0 && cerhavadurumu.length()>0){
					title3+=certarihler+"ÐÐÐ"+cerresimler+"ÐÐÐ"+cersicakliklar1+"ÐÐÐ"+cersicakliklar2+"ÐÐÐ"+cerhavadurumu;
				}else{
					title3="hata oluştu";
				}
				
			}
			catch (IOException e) {
				e.printStackTrace();
				title3="hata oluştu";
			}
			return title3;
		}

	@Override
	protected void onPostExecute(String result) {
		final TextView baslik=(TextView)findViewById(R.id.textView1);
		try {
			// Turns the HTML entities left by html() into plain characters and adds the Celsius
			// unit after each degree sign.
			String sonucmetni=result.replace("xxxxxx", "xxx")
					.replace("<br />", " ")
					.replace("&deg;", "°C")
					.replace("&Ccedil;", "Ç")
					.replace("&ccedil;", "ç")
					.replace("&uuml;", "ü")
					.replace("&Uuml;", "Ü")
					.replace("&ouml;", "ö")
					.replace("&Ouml;", "Ö");
			// These placeholder arrays are replaced by the split results below before any of them
			// is read.
			String[] tarihler={"yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor"};
			String[] resimler={"yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor"};
			String[] cersicaklik1={"yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor"};
			String[] cersicaklik2={"yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor"};
			String[] cerhavadurumu={"yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor","yükleniyor"};
			String[] cerildeger={"il","sonuclar"};
			// The error text has no "yyy", so sonucilk has one element and sonucilk[1] throws,
			// which lands in the catch that shows the refresh message.
			String[] sonucilk=sonucmetni.split("yyy");
			Log.e("debug","sonucilk degeri : "+Integer.toString(sonucilk.length));
			String[] sonuc=sonucilk[1].split("ÐÐÐ");
			Log.e("debug","sonuc degeri : "+Integer.toString(sonuc.length));
			tarihler=sonuc[0].split("ÇÇÇ");
			resimler=sonuc[1].split("ÇÇÇ");
			cersicaklik1=sonuc[2].split("ÇÇÇ");
			cersicaklik2=sonuc[3].split("ÇÇÇ");
			cerhavadurumu=sonuc[4].split("ÇÇÇ");
			// Drops the flag digit still held in the prefix: "Ankara1" becomes "Ankara".
			cerildeger[0]=sonucilk[0].substring(0, sonucilk[0].length()-1);
			baslik.setText(cerildeger[0]+" Hava Durumu");
			List<HashMap<String, String>> listinfo = new ArrayList<HashMap<String, String>>();
			listinfo.clear();
			// The row count follows the dates; if another part has fewer entries, indexing it
			// throws and the catch shows the error text instead of a partial list.
			for ( int i = 0; i < tarihler.length; i++){
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("tarih", tarihler[i]);
				// Takes the file name between the last slash and a four-character extension (a src
				// ending in /sunny.png gives sunny) and looks it up as a drawable; getIdentifier
				// yields 0 when none matches.
				String ix=resimler[i].substring(resimler[i].lastIndexOf("/")+1, resimler[i].length()-4);
				int id = getResources().getIdentifier(ix, "drawable", getPackageName());	
				hm.put("yazi", cerhavadurumu[i]);
				hm.put("hava", String.valueOf(id));
				cersicaklik1[i]=cersicaklik1[i].replace("<sup>", " ");
				cersicaklik1[i]=cersicaklik1[i].replace("</sup>", " ");
				cersicaklik1[i]=cersicaklik1[i].replace("</span>", " ");
				// Once the tag markers are spaces, everything up to the first > is cut, which
				// removes the leading opening tag.
				cersicaklik1[i]=cersicaklik1[i].substring(cersicaklik1[i].indexOf(">")+1);
				cersicaklik2[i]=cersicaklik2[i].replace("<sup>", " ");
				cersicaklik2[i]=cersicaklik2[i].replace("</sup>", " ");
				cersicaklik2[i]=cersicaklik2[i].replace("</span>", " ");
				cersicaklik2[i]=cersicaklik2[i].substring(cersicaklik2[i].indexOf(">")+1);
				hm.put("durum", "     "+cersicaklik1[i]+" / "+cersicaklik2[i]);
				listinfo.add(hm);
			}
			// The keys map by position to the four view ids of the list_hava row layout.
			String[] from = new String[] { "tarih", "yazi", "hava","durum" };
			SimpleAdapter adapter = new SimpleAdapter(getBaseContext() , 
					listinfo, R.layout.list_hava, from, 
					new int[] { R.id.tarih, R.id.yazi , R.id.hava, R.id.durum});
			ListView mylist = (ListView)findViewById(android.R.id.list);
			mylist.setAdapter(adapter);
		} catch (Exception e) {
			Log.e("hata",e.toString());
			baslik.setText("Hata Oluştu, Sayfayı Yenileyin...");
		}
	}
}

}
