/*
 * SQLiteOpenHelper that creates the app_keyword and sdk_keyword tables and applies the version-2
 * change adding a type column to sdk_keyword. It is shared as one process-wide instance.
 */
package com.sdk.searchsdk.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class KeywordDatabaseHelper extends SQLiteOpenHelper {
	
	private static volatile KeywordDatabaseHelper instance;

    private Context context;

	private int version;

    /**
     * Double-checked locking on the volatile field creates the helper once; later calls ignore
     * their arguments, so the first caller fixes the context, name and version.
     */
    public static KeywordDatabaseHelper getInstance(Context context,String name, int version) {
        if (null == instance) {
            synchronized (KeywordDatabaseHelper.class){
                if (null == instance) {
                    instance = new KeywordDatabaseHelper(context,name,null,version);
                }
            }
        }
        return instance;
    }
	
	public KeywordDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context = context;
		this.version = version;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists app_keyword (id integer primary key autoincrement,keyword text,url text,icon text,pr INTEGER DEFAULT 0,type INTEGER DEFAULT 0)");
		db.execSQL("create table if not exists sdk_keyword (id integer primary key autoincrement,keyword text)");
		// the base schema is version 1; apply the upgrades up to the current version
		onUpgrade(db, 1, version);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only an upgrade from exactly 1 to exactly 2 changes the schema, and any other pair of
		// versions does nothing. Fresh databases also reach this through onCreate with oldVersion
		// 1.
		switch (oldVersion) {
			case 1:
				if (newVersion == 2) {
					db.execSQL("alter table sdk_keyword add type INTEGER DEFAULT 0");
				}
				break;
		}
	}
}
