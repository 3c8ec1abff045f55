/*
 * Maps entity classes to SQLite tables through reflection. checkTable creates a table once per
 * class and caches its name, and every public method goes through it first. Rows are written with
 * putValue and read back with setValue, which must handle the same six field types listed in
 * getColumnType. The caller supplies the id separately and it is stored as text. Every public
 * method is synchronized on this instance, so the shared database handle and table cache are never
 * used by two threads at once.
 */
package com.yy.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yy.util.LogUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 简单的对象存储：每个实体类一张表，表名取类名，列取类中声明的非 static 字段
 * （String、int、long、boolean、double、float），主键列 "id" 存 saveOrUpdate 给的 id。
 * 实体类须有无参构造。方法都加锁，可在多个线程里用。
 */
public class FinalDb {
	/**
	 * 主键列；实体里同名的字段就用这一列
	 */
	private static final String ID_COLUMN = "id";

	private final File mDbFile;
	/**
	 * Replaced by deleteDb when this database's own file is deleted, so it is not final.
	 */
	private SQLiteDatabase mDb;
	/**
	 * 本库里已建好的表
	 */
	private final Set<String> mTables = new HashSet<String>();

	private FinalDb(File dbFile) {
		mDbFile = dbFile;
		mDb = open(dbFile);
	}

	/**
	 * 应用数据库目录下的 dbName
	 */
	public static FinalDb create(Context context, String dbName) {
		return new FinalDb(context.getDatabasePath(dbName));
	}

	/**
	 * isSdcard 为 true 时库放在 dbDir 目录下（如 SD 卡上），否则放在应用数据库目录下
	 */
	public static FinalDb create(Context context, String dbDir, String dbName, boolean isSdcard) {
		if (isSdcard) {
			return new FinalDb(new File(dbDir, dbName));
		}
		return create(context, dbName);
	}

	private static SQLiteDatabase open(File dbFile) {
		File dir = dbFile.getParentFile();
		// Creates missing parent directories, because openOrCreateDatabase will not. A failure is
		// only logged, and the open below then reports it.
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			LogUtils.e("FinalDb mkdirs failed " + dir);
		}
		return SQLiteDatabase.openOrCreateDatabase(dbFile, null);
	}

	public String getPath() {
		return mDbFile.getPath();
	}

	/**
	 * 以 id 为主键插入一行；已有这个 id 的行时整行替换
	 */
	public synchronized void saveOrUpdate(Object entity, Object id, Class<?> clazz) {
		String table = checkTable(clazz);
		ContentValues values = new ContentValues();
		// The id is always stored as its string form, and deleteById uses the same form so the two
		// match.
		values.put(quote(ID_COLUMN), String.valueOf(id));
		try {
			for (Field field : getColumnFields(clazz)) {
				// An entity field named id is skipped here, because the id argument fills that
				// column.
				if (ID_COLUMN.equals(field.getName())) {
					continue;
				}
				putValue(values, field, field.get(entity));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		// REPLACE deletes the old row with this id and inserts the new one, so columns are not
		// merged.
		mDb.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * 表中所有行；orderBy 为 SQL 的 ORDER BY 子句（不含关键字），可为 null
	 */
	public synchronized <T> List<T> findAll(Class<T> clazz, String orderBy) {
		String table = checkTable(clazz);
		List<T> list = new ArrayList<T>();
		List<Field> fields = getColumnFields(clazz);
		Cursor cursor = mDb.query(table, null, null, null, null, null, orderBy);
		try {
			// setAccessible lets private no-argument constructors be used.
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T entity = constructor.newInstance();
				for (Field field : fields) {
					// Looked up by field name, so an entity field called id is filled from the
					// primary key column; fields with no matching column keep their default
					// values.
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0) {
						setValue(entity, field, cursor, index);
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	public synchronized void deleteById(Class<?> clazz, Object id) {
		String table = checkTable(clazz);
		mDb.delete(table, quote(ID_COLUMN) + " = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * 删除表中所有行
	 */
	public synchronized void deleteAll(Class<?> clazz) {
		mDb.delete(checkTable(clazz), null, null);
	}

	/**
	 * 删除与本库同一目录下名为 name 的数据库文件。是本库自己时，删后重新打开一个空库
	 */
	public synchronized void deleteDb(String name) {
		if (name == null) {
			return;
		}
		File file = new File(mDbFile.getParentFile(), name);
		// Compared as file paths, so name must match exactly the file name of this database.
		if (file.equals(mDbFile)) {
			mDb.close();
			SQLiteDatabase.deleteDatabase(mDbFile);
			// Clearing the cache makes the next call recreate its table in the new empty file.
			mTables.clear();
			mDb = open(mDbFile);
		} else {
			SQLiteDatabase.deleteDatabase(file);
		}
	}

	/**
	 * 没有表时建表，返回加了引号的表名
	 */
	private String checkTable(Class<?> clazz) {
		// The fully qualified name with dots replaced, so com.a.B becomes com_a_B and classes with
		// the same simple name stay separate.
		String table = clazz.getName().replace('.', '_');
		if (!mTables.contains(table)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
			sql.append(quote(table)).append(" (").append(quote(ID_COLUMN)).append(" TEXT PRIMARY KEY");
			for (Field field : getColumnFields(clazz)) {
				if (!ID_COLUMN.equals(field.getName())) {
					sql.append(", ").append(quote(field.getName())).append(' ').append(getColumnType(field.getType()));
				}
			}
			sql.append(')');
			mDb.execSQL(sql.toString());
			mTables.add(table);
		}
		return quote(table);
	}

	/**
	 * 表名、列名加引号，字段名是 SQL 关键字时也能用
	 */
	private static String quote(String name) {
		return "\"" + name + "\"";
	}

	/**
	 * 存成列的字段：类中声明的非 static、类型可存的字段
	 */
	private static List<Field> getColumnFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : clazz.getDeclaredFields()) {
			// Synthetic fields are skipped, such as the outer-instance reference in inner classes.
			// Fields of types with no column type are dropped here.
			if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic() && getColumnType(field.getType()) != null) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	/**
	 * 字段类型对应的列类型；不能存的类型为 null
	 */
	private static String getColumnType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		if (type == int.class || type == long.class || type == boolean.class) {
			return "INTEGER";
		}
		if (type == double.class || type == float.class) {
			return "REAL";
		}
		return null;
	}

	private static void putValue(ContentValues values, Field field, Object value) {
		String column = quote(field.getName());
		Class<?> type = field.getType();
		if (type == String.class) {
			values.put(column, (String) value);
		} else if (type == int.class) {
			values.put(column, (Integer) value);
		} else if (type == long.class) {
			values.put(column, (Long) value);
		} else if (type == boolean.class) {
			// Booleans are stored as 1 or 0; setValue reads any non-zero value as true.
			values.put(column, ((Boolean) value) ? 1 : 0);
		} else if (type == double.class) {
			values.put(column, (Double) value);
		} else if (type == float.class) {
			values.put(column, (Float) value);
		}
	}

	/**
	 * Must cover the same types as putValue and getColumnType, or a field would be created as a
	 * column but never filled.
	 */
	private static void setValue(Object entity, Field field, Cursor cursor, int index) throws IllegalAccessException {
		Class<?> type = field.getType();
		if (type == String.class) {
			field.set(entity, cursor.getString(index));
		} else if (type == int.class) {
			field.setInt(entity, cursor.getInt(index));
		} else if (type == long.class) {
			field.setLong(entity, cursor.getLong(index));
		} else if (type == boolean.class) {
			field.setBoolean(entity, cursor.getInt(index) != 0);
		} else if (type == double.class) {
			field.setDouble(entity, cursor.getDouble(index));
		} else if (type == float.class) {
			field.setFloat(entity, cursor.getFloat(index));
		}
	}
}
