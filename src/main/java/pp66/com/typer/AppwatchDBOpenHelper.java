/*
 * Creates and upgrades the "applock.db" SQLite database, currently at version 2, which holds the
 * single "lock" table used by AppWatchDao.
 */
package pp66.com.typer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppwatchDBOpenHelper extends SQLiteOpenHelper {

	public final static String CREATE_TABLE = "create table lock(_id integer primary key autoincrement, packname varchar(20),adid varchar(20),score varchar(10),type integer)";

	public final static String UPDATE_COLUMN = "alter table lock add column type integer";

	public AppwatchDBOpenHelper(Context context) {
		super(context, "applock.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}

	/**
	 * Only databases older than version 2 get the type column added. New installs already have it,
	 * because only onCreate runs for them and CREATE_TABLE includes it.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < 2) {
			db.execSQL(UPDATE_COLUMN);
		}
	}
}
