/*
 * Robolectric tests of the province list screen. JUnit makes a new instance for each test, so the
 * field initialisers give every test a fresh MainActivity and its ListView. The tests check the 81
 * provinces in Turkish alphabetical order, filtering through the search box, and the Intent a tap
 * sends.
 */
package com.bramevo.havadurumu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity ana = Robolectric.buildActivity(MainActivity.class).setup().get();
	private ListView liste = (ListView) ana.findViewById(R.id.list_view);

	@Test
	public void illerSirasiylaListelenirVeKayitsizBaskaEkranAcilmaz() {
		assertEquals(81, liste.getCount());
		assertEquals("Adana", liste.getItemAtPosition(0));
		assertEquals("Adıyaman", liste.getItemAtPosition(1));
		assertEquals("Ağrı", liste.getItemAtPosition(3));
		assertEquals("Şırnak", liste.getItemAtPosition(71));
		assertEquals("Zonguldak", liste.getItemAtPosition(80));
		for (int i = 0; i < liste.getCount(); i++) {
			// U+FFFD is the replacement character, so this catches names decoded with the wrong
			// charset.
			assertFalse(liste.getItemAtPosition(i).toString().contains("\ufffd"));
		}
		// With no province saved, the list screen starts no other activity on launch.
		assertNull(shadowOf(ana).getNextStartedActivity());
	}

	@Test
	public void aramaListeyiSuzer() throws InterruptedException {
		EditText arama = (EditText) ana.findViewById(R.id.inputSearch);
		arama.setText("Ank");
		sayiyiBekle(1);
		assertEquals("Ankara", liste.getItemAtPosition(0));
		arama.setText("");
		sayiyiBekle(81);
	}

	@Test
	public void ileDokununcaHavalisteAcilir() {
		shadowOf(liste).performItemClick(6);
		Intent acilan = shadowOf(ana).getNextStartedActivity();
		assertEquals(havaliste.class.getName(), acilan.getComponent().getClassName());
		assertEquals("Ankara0", acilan.getStringExtra("deneme"));
	}

	// the adapter filters on its own thread and hands the result to the main looper
	private void sayiyiBekle(int sayi) throws InterruptedException {
		// Waits up to 500 × 10 ms, about 5 s, idling the looper each round so the filtered result
		// is applied; the assertion below then reports the last count.
		for (int i = 0; i < 500 && liste.getCount() != sayi; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(sayi, liste.getCount());
	}
}
