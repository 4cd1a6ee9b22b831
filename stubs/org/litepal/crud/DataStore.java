// Stand-in for LitePal's storage engine (not available); this file is written here from the app's calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One SQLite database "litepal.db" in the
 * app's databases dir, one table per bean class named by its simple name, an id column and one
 * column per declared non-static field (int, long, short, boolean, float, double, String and
 * their boxes). A declared field named id is the id column itself. Values go in as parameters.
 */
public final class DataStore {
    private static final String ID = "id";
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> ready = new HashSet<>();

    private DataStore() {
    }

    /** Opens the app's store, closing one opened before (for an earlier Application). */
    public static synchronized void init(Context context) {
        if (helper != null) {
            helper.close();
        }
        ready.clear();
        // The file name litepal.db and version 1 are fixed here, unlike LitePal, which takes the
        // database name and version from assets/litepal.xml. onUpgrade does nothing, so no
        // migration ever runs.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized <T extends LitePalSupport> List<T> findAll(Class<T> type) {
        List<T> result = new ArrayList<>();
        List<Field> columns = columns(type);
        Field idField = idField(type);
        try (Cursor c = db(type).query(table(type), null, null, null, null, null, ID)) {
            while (c.moveToNext()) {
                T bean = newInstance(type);
                for (Field f : columns) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) {
                        f.set(bean, read(c, i, f.getType()));
                    }
                }
                setId(bean, idField, c.getLong(c.getColumnIndexOrThrow(ID)));
                result.add(bean);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    public static synchronized int count(Class<?> type) {
        return (int) DatabaseUtils.queryNumEntries(db(type), table(type));
    }

    public static synchronized boolean save(LitePalSupport bean) {
        Class<?> type = bean.getClass();
        SQLiteDatabase db = db(type);
        ContentValues values = values(bean, false);
        if (bean.baseObjId > 0 && db.update(table(type), values, ID + " = ?",
                new String[]{String.valueOf(bean.baseObjId)}) > 0) {
            return true;
        }
        Field idField = idField(type);
        long givenId = bean.baseObjId > 0 ? bean.baseObjId : idField == null ? 0 : ((Number) get(idField, bean)).longValue();
        if (givenId > 0) {
            values.put(ID, givenId);
        }
        long id = db.insert(table(type), null, values);
        if (id == -1) {
            return false;
        }
        setId(bean, idField, id);
        return true;
    }

    public static synchronized boolean saveAll(Collection<? extends LitePalSupport> beans) {
        if (beans.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = db(beans.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (LitePalSupport bean : beans) {
                if (!save(bean)) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized int updateAll(LitePalSupport bean, String... conditions) {
        Class<?> type = bean.getClass();
        ContentValues values = values(bean, true);
        if (values.size() == 0) {
            return 0;
        }
        String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
        String[] args = where != null && conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return db(type).update(table(type), values, where, args);
    }

    private static SQLiteDatabase db(Class<?> type) {
        if (helper == null) {
            throw new IllegalStateException("LitePal store not open: the Application must extend LitePalApplication");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // Tables are made on first use of each class with CREATE TABLE IF NOT EXISTS. A field
        // added to a bean whose table already exists gets no column, unlike LitePal, which adds
        // new columns when the version rises.
        if (!ready.contains(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type))
                    .append(" (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(type)) {
                sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            }
            db.execSQL(sql.append(')').toString());
            ready.add(type);
        }
        return db;
    }

    private static String table(Class<?> type) {
        return '"' + type.getSimpleName() + '"';
    }

    /** The declared fields stored as columns, from the bean class up to LitePalSupport. */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> k = type; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || f.getName().equalsIgnoreCase(ID) || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /** The bean's own numeric field named id, if it declares one. */
    private static Field idField(Class<?> type) {
        for (Class<?> k = type; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                Class<?> t = f.getType();
                if (!Modifier.isStatic(f.getModifiers()) && f.getName().equalsIgnoreCase(ID)
                        && (t == int.class || t == long.class || t == Integer.class || t == Long.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * A field of any other type gets null here and is left out of the table by columns(). LitePal
     * also stores java.util.Date fields.
     */
    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == short.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == float.class || t == Double.class || t == Float.class) {
            return "REAL";
        }
        return t == String.class ? "TEXT" : null;
    }

    /** The bean's columns; with onlySet, just those holding other than 0 / false / null. */
    private static ContentValues values(LitePalSupport bean, boolean onlySet) {
        ContentValues values = new ContentValues();
        for (Field f : columns(bean.getClass())) {
            Object v = get(f, bean);
            boolean unset = v == null || Boolean.FALSE.equals(v)
                    || (v instanceof Number && ((Number) v).doubleValue() == 0);
            if (onlySet && unset) {
                continue;
            }
            String name = f.getName();
            if (v == null) {
                values.putNull(name);
            } else if (v instanceof Boolean) {
                values.put(name, (Boolean) v ? 1 : 0);
            } else if (v instanceof Double || v instanceof Float) {
                values.put(name, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(name, ((Number) v).longValue());
            } else {
                values.put(name, (String) v);
            }
        }
        return values;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return c.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return c.getShort(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        } else if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        } else if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        }
        return c.getString(i);
    }

    private static Object get(Field f, Object bean) {
        try {
            return f.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setId(LitePalSupport bean, Field idField, long id) {
        bean.baseObjId = id;
        try {
            if (idField == null) {
                return;
            }
            if (idField.getType() == int.class || idField.getType() == Integer.class) {
                idField.set(bean, (int) id);
            } else {
                idField.set(bean, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LitePal needs a no-argument constructor in " + type.getName(), e);
        }
    }
}
