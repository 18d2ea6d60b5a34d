package com.bramevo.havadurumu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The app's start: MainActivity launched as the launcher would, printing the rows of its list.
// With -Dil=<province> it then taps that province and prints its forecast screen.
// Not part of the test suite (no Test in its name): run it with mvn -q test -Dtest=Baslat
@RunWith(RobolectricTestRunner.class)
public class Baslat {
	@Test
	public void baslat() throws InterruptedException {
		// setup() runs create, start and resume, so the list is filled before its rows are
		// counted.
		MainActivity ana = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView liste = (ListView) ana.findViewById(R.id.list_view);
		for (int i = 0; i < liste.getCount(); i++) {
			System.out.println(liste.getItemAtPosition(i));
		}
		String il = System.getProperty("il");
		// Without -Dil the loop never runs and only the list is printed. The value must match a
		// row exactly as shown, for example Ankara.
		for (int i = 0; il != null && i < liste.getCount(); i++) {
			if (il.equals(liste.getItemAtPosition(i))) {
				shadowOf(liste).performItemClick(i);
				// Under Robolectric the tap only records the Intent, so the forecast screen is
				// built here from that Intent.
				havaliste hava = Robolectric.buildActivity(havaliste.class, shadowOf(ana).getNextStartedActivity()).setup().get();
				TextView baslik = (TextView) hava.findViewById(R.id.textView1);
				// The title waits up to 150 × 100 ms = 15 s to leave the loading text. After that,
				// whatever it shows is printed.
				for (int bekle = 0; bekle < 150 && baslik.getText().toString().equals(hava.getString(R.string.loading)); bekle++) {
					Thread.sleep(100);
					shadowOf(Looper.getMainLooper()).idle();
				}
				System.out.println("\n" + baslik.getText());
				ListView gunler = (ListView) hava.findViewById(android.R.id.list);
				// The adapter stays null when no forecast arrived, so no rows are printed.
				for (int gun = 0; gunler.getAdapter() != null && gun < gunler.getCount(); gun++) {
					View satir = gunler.getAdapter().getView(gun, null, gunler);
					System.out.println(((TextView) satir.findViewById(R.id.tarih)).getText().toString().replace('\n', ' ')
							+ " | " + ((TextView) satir.findViewById(R.id.yazi)).getText()
							+ " | " + ((TextView) satir.findViewById(R.id.durum)).getText().toString().trim());
				}
			}
		}
	}
}
