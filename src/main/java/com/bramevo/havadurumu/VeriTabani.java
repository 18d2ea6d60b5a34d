/*
 * Creates and versions the SQLite database "liste", whose only table TBLIL stores one non-null
 * text IL_ADI per row.
 */
package com.bramevo.havadurumu;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VeriTabani extends SQLiteOpenHelper{
	private static final int SURUM=1;
	private static final String VERITABANI_ADI="liste";
	public VeriTabani(Context c){
		super(c,VERITABANI_ADI,null,SURUM);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		String createtblIl="CREATE  TABLE TBLIL (IL_ADI TEXT NOT NULL);";
		db.execSQL(createtblIl);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising SURUM above 1 runs this on existing installs, discarding every stored TBLIL row
		// before the table is recreated empty.
		db.execSQL("DROP TABLE IF EXISTS TBLIL");
		onCreate(db); 
	}
	
}
