// Stands in for xUtils 2's com.lidroid.xutils.DbUtils: a small object store over android.database.sqlite.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A table per class (its simple name), a column per non-static, non-transient field of type
 * String/int/long/boolean/float/double (or their boxes). The field "id" (or "_id") is the key; an
 * int/long key that is 0 when saved is assigned by SQLite and written back to the object.
 */
public class DbUtils {
	private static final List<Class<?>> INTEGERS = Arrays.<Class<?>>asList(int.class, Integer.class, long.class,
			Long.class, boolean.class, Boolean.class);
	private static final List<Class<?>> REALS = Arrays.<Class<?>>asList(float.class, Float.class, double.class,
			Double.class);

	private final SQLiteDatabase db;
	private final Set<Class<?>> created = new HashSet<Class<?>>();

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static DbUtils create(Context context, String dbName) {
		return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	public void save(Object entity) throws DbException {
		insert(entity, false);
	}

	public void saveAll(List<?> entities) throws DbException {
		insertAll(entities, false);
	}

	public void replace(Object entity) throws DbException {
		insert(entity, true);
	}

	public void replaceAll(List<?> entities) throws DbException {
		insertAll(entities, true);
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return query(entityType, null, null);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		WhereBuilder w = selector.where;
		return query((Class<T>) selector.entityType, w == null ? null : w.clause, w == null ? null : w.args);
	}

	public <T> T findById(Class<T> entityType, Object id) throws DbException {
		Field key = idField(entityType);
		if (key == null) {
			throw new DbException(entityType.getSimpleName() + " has no id field");
		}
		List<T> list = query(entityType, "\"" + key.getName() + "\" = ?", new String[] { String.valueOf(id) });
		return list.isEmpty() ? null : list.get(0);
	}

	public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
		try {
			db.delete(table(entityType), where == null ? null : where.clause, where == null ? null : where.args);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	public void deleteById(Class<?> entityType, Object id) throws DbException {
		Field key = idField(entityType);
		if (key == null) {
			throw new DbException(entityType.getSimpleName() + " has no id field");
		}
		delete(entityType, WhereBuilder.b(key.getName(), "=", id));
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		delete(entityType, null);
	}

	public boolean tableIsExist(Class<?> entityType) throws DbException {
		try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
				new String[] { entityType.getSimpleName() })) {
			return c.moveToFirst();
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	// ---- mapping ----

	private static List<Field> columns(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				Class<?> t = f.getType();
				// Fields of other types, such as Date, byte[], short or char, get no column here,
				// so they are neither saved nor loaded; xUtils 2 maps those types through its
				// column converters.
				if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()
						&& (t == String.class || INTEGERS.contains(t) || REALS.contains(t))) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	private static Field idField(Class<?> type) {
		Field underscore = null;
		for (Field f : columns(type)) {
			if (f.getName().equals("id")) {
				return f;
			}
			if (f.getName().equals("_id")) {
				underscore = f;
			}
		}
		return underscore;
	}

	private static boolean isAutoId(Field f) {
		Class<?> t = f.getType();
		return t == int.class || t == Integer.class || t == long.class || t == Long.class;
	}

	// Creates the class's table on first use; gives its quoted name.
	private String table(Class<?> type) {
		String name = type.getSimpleName();
		if (created.add(type)) {
			Field key = idField(type);
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
			List<Field> cols = columns(type);
			for (int i = 0; i < cols.size(); i++) {
				Field f = cols.get(i);
				Class<?> t = f.getType();
				sql.append(i > 0 ? ", \"" : "\"").append(f.getName()).append("\" ")
						.append(t == String.class ? "TEXT" : INTEGERS.contains(t) ? "INTEGER" : "REAL");
				if (f.equals(key)) {
					sql.append(" PRIMARY KEY");
				}
			}
			db.execSQL(sql.append(")").toString());
		}
		return "\"" + name + "\"";
	}

	private void insertAll(List<?> entities, boolean replace) throws DbException {
		db.beginTransaction();
		try {
			for (Object entity : entities) {
				insert(entity, replace);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private void insert(Object entity, boolean replace) throws DbException {
		Class<?> type = entity.getClass();
		try {
			Field key = idField(type);
			boolean auto = key != null && isAutoId(key) && (key.get(entity) == null
					|| ((Number) key.get(entity)).longValue() == 0);
			ContentValues values = new ContentValues();
			for (Field f : columns(type)) {
				Object v = f.get(entity);
				String col = "\"" + f.getName() + "\""; // quoted: a field may be named like a keyword (desc)
				if (auto && f.equals(key)) {
					continue;
				} else if (v == null) {
					values.putNull(col);
				} else if (v instanceof String) {
					values.put(col, (String) v);
				} else if (v instanceof Boolean) {
					values.put(col, (Boolean) v ? 1 : 0);
				} else if (v instanceof Float || v instanceof Double) {
					values.put(col, ((Number) v).doubleValue());
				} else {
					values.put(col, ((Number) v).longValue());
				}
			}
			String table = table(type);
			long rowId = replace ? db.replaceOrThrow(table, null, values) : db.insertOrThrow(table, null, values);
			if (auto) {
				Class<?> t = key.getType();
				key.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
			}
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	private <T> List<T> query(Class<T> type, String where, String[] args) throws DbException {
		List<T> list = new ArrayList<T>();
		try (Cursor c = db.query(table(type), null, where, args, null, null, null)) {
			List<Field> cols = columns(type);
			Constructor<T> ctor = type.getDeclaredConstructor();
			ctor.setAccessible(true);
			while (c.moveToNext()) {
				T entity = ctor.newInstance();
				for (Field f : cols) {
					int i = c.getColumnIndex(f.getName());
					if (i < 0 || c.isNull(i)) {
						continue;
					}
					Class<?> t = f.getType();
					if (t == String.class) {
						f.set(entity, c.getString(i));
					} else if (t == int.class || t == Integer.class) {
						f.set(entity, c.getInt(i));
					} else if (t == long.class || t == Long.class) {
						f.set(entity, c.getLong(i));
					} else if (t == boolean.class || t == Boolean.class) {
						f.set(entity, c.getInt(i) != 0);
					} else if (t == float.class || t == Float.class) {
						f.set(entity, c.getFloat(i));
					} else {
						f.set(entity, c.getDouble(i));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
		return list;
	}
}
