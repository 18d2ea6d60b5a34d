/*
 * Keeps one saved city in the SQLite table TBLIL, which has a single text column IL_ADI, alongside
 * a placeholder row "AAA". Every method opens its own VeriTabani helper and closes it before
 * returning. The write methods rebuild the table; tablooku first adds a placeholder row, then
 * reads the names grouped.
 */
package com.bramevo.havadurumu;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class slctler {
	/**
	 * Only index 0 is ever written, and tablooku returns this same array, so its value carries
	 * over between calls on one instance.
	 */
	String[] sonucistatistik={"AAA","AAA","AAA","",""};
	/**
	 * Empties the table by dropping and recreating it.
	 */
	void tablosil(Context cont){
		VeriTabani veriTabani = new VeriTabani(cont);
		SQLiteDatabase db = veriTabani.getWritableDatabase();
		db.execSQL("DROP TABLE IF EXISTS TBLIL");
		db.execSQL("CREATE  TABLE TBLIL (IL_ADI TEXT NOT NULL);");
		veriTabani.close();
	}
	/**
	 * Each call adds another "AAA" row; the GROUP BY in tablooku folds these duplicates into one.
	 */
	void tablobosekle(Context cont){
		VeriTabani veriTabani = new VeriTabani(cont);
		SQLiteDatabase db = veriTabani.getWritableDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS TBLIL (IL_ADI TEXT NOT NULL)");
		ContentValues degerler = new ContentValues();
		degerler.put("IL_ADI", "AAA");
		db.insertOrThrow("TBLIL", null, degerler);
		veriTabani.close();
	}
	void tablobosekle2(Context cont){
		VeriTabani veriTabani = new VeriTabani(cont);
		SQLiteDatabase db = veriTabani.getWritableDatabase();
		// tablosil works through a separate helper to empty the table before the placeholder is
		// inserted again here.
		tablosil(cont);
		db.execSQL("CREATE TABLE IF NOT EXISTS TBLIL (IL_ADI TEXT NOT NULL)");
		ContentValues degerler = new ContentValues();
		degerler.put("IL_ADI", "AAA");
		db.insertOrThrow("TBLIL", null, degerler);
		veriTabani.close();
	}
	void tabloilekle(Context cont,String gelenil){
		VeriTabani veriTabani = new VeriTabani(cont);
		SQLiteDatabase db = veriTabani.getWritableDatabase();
		tablosil(cont);
		db.execSQL("CREATE TABLE IF NOT EXISTS TBLIL (IL_ADI TEXT NOT NULL)");
		ContentValues degerler = new ContentValues();
		degerler.put("IL_ADI", "AAA");
		db.insertOrThrow("TBLIL", null, degerler);
		// The same ContentValues is reused; put replaces the AAA value, so the second insert
		// stores only the city.
		degerler.put("IL_ADI", gelenil);
		db.insertOrThrow("TBLIL", null, degerler);
		veriTabani.close();
	}
	String[] tablooku(Context cont){
		VeriTabani veriTabani = new VeriTabani(cont);
		SQLiteDatabase db = veriTabani.getReadableDatabase();
		tablobosekle(cont);
		Cursor okunanlar = db.query(
				"TBLIL",
				new String[] {"IL_ADI"},
				null,
				null,
				"IL_ADI",
				null,
				null
				);
		try{
			if(okunanlar != null)
			{
				// moveToFirst then moveToNext skips the first grouped row, and the value kept is
				// that of the last row after it, e.g. rows AAA then Ankara give Ankara; with one
				// row the field keeps its earlier value.
				okunanlar.moveToFirst();

				while(okunanlar.moveToNext())
				{
					sonucistatistik[0]=okunanlar.getString(okunanlar.getColumnIndex("IL_ADI"));
				}
				if(db.isOpen())
					db.close();
			}
			else
			{
				sonucistatistik[0]="AAA";
			}
		}
		catch( Exception e ) 
		{
			sonucistatistik[0]="AAA";
		}
		finally
		{
			if( okunanlar != null && okunanlar.isClosed() == false)
			{
				okunanlar.close();
			}
			if( db.isOpen())
			{
				db.close();
			}
		}


		return sonucistatistik;

	}
}
