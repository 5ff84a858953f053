/*
 * Stand-in for the afinal library's FinalDb (not served by any registry), written from its one
 * caller (db/AutoParamDB): keeps beans in SQLite, one TEXT column per String field, in the table
 * that @Table names. The table is made on first use; values go in as parameters.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {
	private final SQLiteDatabase db;
	/** Tables this FinalDb has already made sure of. */
	private final Set<Class<?>> checked = new HashSet<Class<?>>();

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	public static FinalDb create(Context context, String dbName) {
		return new FinalDb(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	public void save(Object entity) {
		Class<?> c = entity.getClass();
		checkTable(c);
		ContentValues values = new ContentValues();
		for (Field f : columns(c)) {
			try {
				values.put(f.getName(), (String) f.get(entity));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		db.insert(tableName(c), null, values);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		checkTable(clazz);
		String sql = "SELECT * FROM " + tableName(clazz);
		if (strWhere != null && strWhere.trim().length() > 0) {
			sql += " WHERE " + strWhere;
		}
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.rawQuery(sql, null);
		try {
			List<Field> fields = columns(clazz);
			while (cursor.moveToNext()) {
				T bean = clazz.newInstance();
				for (Field f : fields) {
					int i = cursor.getColumnIndex(f.getName());
					if (i >= 0) {
						f.set(bean, cursor.getString(i));
					}
				}
				list.add(bean);
			}
		} catch (InstantiationException | IllegalAccessException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	public void deleteAll(Class<?> clazz) {
		checkTable(clazz);
		db.delete(tableName(clazz), null, null);
	}

	private void checkTable(Class<?> c) {
		if (!checked.add(c)) {
			return;
		}
		// Unlike afinal, which needs an id field on the bean and throws without one, this stub
		// adds its own _rowid key column.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(c))
				.append(" (_rowid INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field f : columns(c)) {
			sql.append(", ").append(f.getName()).append(" TEXT");
		}
		db.execSQL(sql.append(')').toString());
	}

	private static String tableName(Class<?> c) {
		Table table = c.getAnnotation(Table.class);
		return table != null ? table.name() : c.getName().replace('.', '_');
	}

	/**
	 * Only non-static String fields become columns here, while afinal also maps other basic types
	 * such as int, long, boolean and Date.
	 */
	private static List<Field> columns(Class<?> c) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : c.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}
}
