/*
 * Reads and writes rows of the "lock" table in the database opened by AppwatchDBOpenHelper, each
 * keyed by package name with an ad id, an optional score and a type. Every method opens the
 * database, runs one statement and closes it, so no connection is held between calls. The table
 * does not require packname to be unique, so adding the same package twice creates two rows.
 * delete removes all matching rows, while the single-value lookups return whichever matching row
 * the cursor yields first.
 */
package pp66.com.typer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 数据的增,删,查
 */
public class AppWatchDao {

	private AppwatchDBOpenHelper helper;
	private Context context;

	public AppWatchDao(Context context) {
		helper = new AppwatchDBOpenHelper(context);
		this.context = context;
	}

	/**
	 * 添加一个锁定的应用
	 * 
	 * @param packname
	 *            锁定应用的包名
	 */
	public void add(String packname, String adid, int type) {

		// The score column is not set here, so it stays NULL, and findScoreByName returns null for
		// this row rather than "".
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("packname", packname);
		values.put("adid", adid);
		values.put("type", type);
		db.insert("lock", null, values);
		db.close();
	}

	public void add(String packname, String adid, String score, int type) {

		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("packname", packname);
		values.put("adid", adid);
		values.put("score", score);
		values.put("type", type);
		db.insert("lock", null, values);
		db.close();
	}

	/*
	 * 删除一条记录
	 */
	public void delete(String packname) {

		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("lock", "packname=?", new String[] { packname });
		db.close();
	}

	/**
	 * This is the only lookup that catches exceptions; when one occurs, it returns false.
	 */
	public boolean find(String packname) {
		boolean result = false;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor = db.query("lock", null, "packname=?", new String[] { packname }, null, null, null);
			if (cursor.moveToNext()) {
				result = true;
			} else {
				result = false;
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns a raw List of packname strings, one per row, so a package added twice appears twice.
	 */
	public List findAll() {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("lock", new String[] { "packname" }, null, null, null, null, null);
		List lockedApps = new ArrayList();
		while (cursor.moveToNext()) {
			lockedApps.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return lockedApps;
	}

	public String findScoreByName(String packname) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("lock", new String[] { "score" }, "packname=?", new String[] { packname }, null, null, null);
		// "" means no row matched; a matching row whose score is NULL gives null instead.
		String score = "";
		if (cursor.moveToFirst()) {
			score = cursor.getString(0);
		}
		cursor.close();
		db.close();
		return score;
	}

	public int findTypeByName(String packname) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("lock", new String[] { "type" }, "packname=?", new String[] { packname }, null, null, null);
		// -1 marks that no row matched the package name.
		int type = -1;
		if (cursor.moveToFirst()) {
			type = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return type;
	}

	public String findadid(String packname) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("lock", new String[] { "adid" }, "packname=?", new String[] { packname }, null, null, null);
		// "" means no row matched the package name.
		String adid = "";
		if (cursor.moveToFirst()) {
			adid = cursor.getString(0);
		}
		cursor.close();
		db.close();
		return adid;
	}
}
