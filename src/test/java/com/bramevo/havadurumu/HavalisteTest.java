/*
 * Robolectric tests of the forecast screen (havaliste), reached either by a tap on the province
 * list or by an Intent built here. Before any test, the NtvHava stub is started and the JVM's HTTP
 * proxy properties are pointed at it, so the app's page downloads get the stub's pages; afterwards
 * both are undone. Each test builds the screen with a "deneme" extra, then reads the header text
 * and the adapter's rows. The AsyncTask executor is made to run at once, so the download is done
 * by the time setup() returns.
 */
package com.bramevo.havadurumu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.ServerSocket;

import ntvhava.NtvHava;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HavalisteTest {

	/**
	 * Shared by every test in the class; started once before them and stopped once after them.
	 */
	private static HttpServer sunucu;

	@BeforeClass
	public static void sunucuyuBaslat() throws IOException {
		// Port 0 lets the system pick a free port; the port actually used is read back from the
		// server's address on the next lines.
		sunucu = NtvHava.baslat(0);
		// Plain http requests made through the JVM's networking then go to the stub as their
		// proxy; https would use other properties.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(sunucu.getAddress().getPort()));
	}

	@AfterClass
	public static void sunucuyuDurdur() {
		// stop(0) does not wait for open exchanges; the properties are cleared so later test
		// classes in the same JVM don't go to a closed port.
		sunucu.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Before
	public void gorevleriSiraylaCalistir() {
		// MyTask's download runs at execute(); its result still reaches the screen through the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void ileDokununcaTahminiGosterilir() {
		MainActivity ana = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Position 6 is Ankara in the sorted list, as MainActivityTest also checks.
		shadowOf((ListView) ana.findViewById(R.id.list_view)).performItemClick(6);
		// getNextStartedActivity gives the Intent MainActivity passed to startActivity, so the
		// screen is built with the same "deneme" extra.
		havaliste hava = Robolectric.buildActivity(havaliste.class, shadowOf(ana).getNextStartedActivity()).setup().get();
		assertEquals("Ankara Hava Durumu", baslik(hava));
		ListView gunler = (ListView) hava.findViewById(android.R.id.list);
		assertEquals(3, gunler.getCount());
		gunuDogrula(gunler, 0, "11 Aralık Cuma", "Güneşli", R.drawable.gunesli, "8 °C / -2 °C");
		gunuDogrula(gunler, 1, "12 Aralık Cumartesi", "Parçalı Bulutlu", R.drawable.bulutlu, "6 °C / -1 °C");
	}

	@Test
	public void turkceHarfliIlTahminiGelir() {
		// The extra is the province name plus a digit: a list tap sends 0, and a saved province is
		// opened with 1 (see ilKaydedilirVeSilinir). A dotless ı here checks that the name reaches
		// the stub and comes back correctly.
		havaliste hava = ac("Adıyaman0");
		assertEquals("Adıyaman Hava Durumu", baslik(hava));
		ListView gunler = (ListView) hava.findViewById(android.R.id.list);
		assertEquals(2, gunler.getCount());
		gunuDogrula(gunler, 0, "11 Aralık Cuma", "Çok Bulutlu", R.drawable.bulutlu, "12 °C / 4 °C");
	}

	@Test
	public void yenileTusuYukleniyorGosterirSonraTahmini() {
		havaliste hava = ac("Ankara0");
		// Because the result is posted to the main looper, the header shows the loading text until
		// the looper is idled.
		hava.findViewById(R.id.button2).performClick();
		assertEquals(hava.getString(R.string.loading), baslik(hava));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Ankara Hava Durumu", baslik(hava));
		assertEquals(3, ((ListView) hava.findViewById(android.R.id.list)).getCount());
	}

	@Test
	public void sayfasiOlmayanIlVeKapaliSiteHataGosterir() throws IOException {
		// The stub serves no page for Van, so it answers 404 and the screen shows its error
		// header.
		assertEquals("Hata Oluştu, Sayfayı Yenileyin...", baslik(ac("Van0")));
		String port = System.getProperty("http.proxyPort");
		// Binding port 0 finds a free port; closing the socket at the end of this block leaves
		// nothing listening there, so the download's connection fails.
		try (ServerSocket bos = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(bos.getLocalPort()));
		}
		try {
			assertEquals("Hata Oluştu, Sayfayı Yenileyin...", baslik(ac("Ankara0")));
		} finally {
			// Restores the stub's port even if the assertion fails, so later tests still reach it.
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void ilKaydedilirVeSilinir() {
		havaliste hava = ac("Ankara0");
		Button buton1 = (Button) hava.findViewById(R.id.button1);
		assertEquals(hava.getString(R.string.add_city), buton1.getText().toString());
		buton1.performClick();
		assertEquals(hava.getString(R.string.delete_city), buton1.getText().toString());

		// With Ankara saved, a new MainActivity starts havaliste by itself with the extra
		// "Ankara1".
		MainActivity ana = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent acilan = shadowOf(ana).getNextStartedActivity();
		assertEquals("Ankara1", acilan.getStringExtra("deneme"));
		hava = Robolectric.buildActivity(havaliste.class, acilan).setup().get();
		buton1 = (Button) hava.findViewById(R.id.button1);
		assertEquals(hava.getString(R.string.delete_city), buton1.getText().toString());
		buton1.performClick();
		assertEquals(hava.getString(R.string.add_city), buton1.getText().toString());

		ana = Robolectric.buildActivity(MainActivity.class).setup().get();
		// After the delete, a new MainActivity starts nothing.
		assertNull(shadowOf(ana).getNextStartedActivity());
	}

	private havaliste ac(String deneme) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), havaliste.class).putExtra("deneme", deneme);
		return Robolectric.buildActivity(havaliste.class, intent).setup().get();
	}

	private String baslik(havaliste hava) {
		return ((TextView) hava.findViewById(R.id.textView1)).getText().toString();
	}

	private void gunuDogrula(ListView gunler, int sira, String tarih, String yazi, int resim, String durum) {
		// A null convertView makes the adapter inflate a fresh row, so the row can be checked
		// without laying out the list.
		View satir = gunler.getAdapter().getView(sira, null, gunler);
		assertEquals(tarih, metin(satir, R.id.tarih));
		assertEquals(yazi, metin(satir, R.id.yazi));
		// Drawables can't be compared directly, so the resource id the shadow recorded at creation
		// is compared instead.
		assertEquals(resim, shadowOf(((ImageView) satir.findViewById(R.id.hava)).getDrawable()).getCreatedFromResId());
		assertEquals(durum, metin(satir, R.id.durum));
	}

	// jsoup's printer and havaliste's own padding leave extra white space, which a row shows as is
	private String metin(View satir, int id) {
		return ((TextView) satir.findViewById(id)).getText().toString().trim().replaceAll("\\s+", " ");
	}
}
