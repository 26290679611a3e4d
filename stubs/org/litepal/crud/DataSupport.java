// Stand-in for LitePal (org.litepal, served by no registry): entities stored as rows of one SQLite table per class.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.annotation.Column;
import org.litepal.annotation.Encrypt;
import org.litepal.util.cipher.CipherUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DataSupport {
    /**
     * Fields of other types, such as other entities and lists, are never stored in this stub,
     * unlike LitePal, which saves associations and generic collections.
     */
    private static final List<Class<?>> TYPES = Arrays.asList(String.class, int.class, Integer.class, long.class,
            Long.class, boolean.class, Boolean.class, double.class, Double.class, float.class, Float.class,
            short.class, Short.class, Date.class, byte[].class);
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final Set<String> checkedTables = new HashSet<>();
    private static SQLiteDatabase checkedDb;

    /** Row id once saved or loaded, 0 before. */
    private long baseObjId;

    /** Inserts the row, or updates it when this object was saved or loaded before. False when it failed. */
    public boolean save() {
        try {
            store();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void store() {
        SQLiteDatabase db = db(getClass());
        String table = table(getClass());
        try {
            ContentValues values = values();
            if (baseObjId <= 0 || db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) == 0) {
                setId(this, db.insertOrThrow(table, null, values));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Updates every row that matches the conditions with this object's values, or saves it when none matches. */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) return save();
        List<? extends DataSupport> rows = where(conditions).find(getClass());
        if (rows.isEmpty()) return save();
        for (DataSupport row : rows) {
            baseObjId = row.baseObjId;
            if (!save()) return false;
        }
        return true;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, "id asc", null);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> rows = query(modelClass, null, "id asc", "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Deletes the rows that match the conditions (all rows without conditions); returns how many. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        boolean all = conditions == null || conditions.length == 0;
        return db(modelClass).delete(table(modelClass), all ? null : conditions[0], all ? null : args(conditions));
    }

    /**
     * Saves every object in one transaction. The transaction holds the database's one connection, so it runs under the
     * same lock as db(): a thread in db() waiting for the connection can't hold the lock that the transaction needs.
     */
    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) return;
        SQLiteDatabase db = db(collection.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (DataSupport item : collection) item.store();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String order, String limit) {
        boolean all = conditions == null || conditions.length == 0;
        List<T> rows = new ArrayList<>();
        try (Cursor c = db(modelClass).query(table(modelClass), null, all ? null : conditions[0],
                all ? null : args(conditions), null, null, order, limit)) {
            while (c.moveToNext()) {
                T row = newInstance(modelClass);
                for (Field f : fields(modelClass)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !(c.isNull(i) && f.getType().isPrimitive())) f.set(row, read(c, i, f));
                }
                setId((DataSupport) row, c.getLong(c.getColumnIndexOrThrow("id")));
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private static String[] args(String[] conditions) {
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static boolean isId(Field f) {
        return f.getName().equalsIgnoreCase("id") || f.getName().equalsIgnoreCase("_id");
    }

    private static boolean isEncrypted(Field f) {
        Encrypt e = f.getAnnotation(Encrypt.class);
        return e != null && "AES".equalsIgnoreCase(e.algorithm()) && f.getType() == String.class;
    }

    /** Stored fields of the class and its entity superclasses; a field named id is the row id. */
    private static List<Field> fields(Class<?> modelClass) {
        return FIELDS.computeIfAbsent(modelClass, k -> {
            List<Field> list = new ArrayList<>();
            for (Class<?> c = k; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Of @Column only ignore counts in this stub; LitePal also applies nullable,
                    // unique and defaultValue to the column.
                    Column col = f.getAnnotation(Column.class);
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                            || (col != null && col.ignore()) || !TYPES.contains(f.getType())) continue;
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            return list;
        });
    }

    /** The database, with this class's table created or given the columns it lacks. */
    private static synchronized SQLiteDatabase db(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != checkedDb) {
            checkedDb = db;
            checkedTables.clear();
        }
        String table = table(modelClass);
        if (checkedTables.add(table)) {
            Set<String> existing = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
                while (c.moveToNext()) existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
            }
            if (existing.isEmpty()) {
                db.execSQL("CREATE TABLE \"" + table + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            }
            for (Field f : fields(modelClass)) {
                if (!isId(f) && !existing.contains(f.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + f.getName() + "\" " + sqlType(f.getType()));
                }
            }
        }
        return db;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == byte[].class) return "BLOB";
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) return "REAL";
        return "INTEGER";
    }

    private ContentValues values() throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : fields(getClass())) {
            if (isId(f)) continue;
            String key = "\"" + f.getName() + "\"";
            Object v = f.get(this);
            if (v == null) values.putNull(key);
            else if (v instanceof String) values.put(key, isEncrypted(f) ? CipherUtil.aesEncrypt((String) v) : (String) v);
            else if (v instanceof Date) values.put(key, ((Date) v).getTime());
            else if (v instanceof Boolean) values.put(key, (Boolean) v ? 1 : 0);
            else if (v instanceof byte[]) values.put(key, (byte[]) v);
            else if (v instanceof Double || v instanceof Float) values.put(key, ((Number) v).doubleValue());
            else values.put(key, ((Number) v).longValue());
        }
        return values;
    }

    private static Object read(Cursor c, int i, Field f) {
        Class<?> t = f.getType();
        if (c.isNull(i)) return null;
        if (t == String.class) return isEncrypted(f) ? CipherUtil.aesDecrypt(c.getString(i)) : c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == Date.class) return new Date(c.getLong(i));
        return c.getBlob(i);
    }

    /** Sets baseObjId, and a numeric field named id, to the row id. */
    private static void setId(DataSupport obj, long id) throws IllegalAccessException {
        obj.baseObjId = id;
        for (Field f : fields(obj.getClass())) {
            Class<?> t = f.getType();
            if (!isId(f)) continue;
            if (t == long.class || t == Long.class) f.set(obj, id);
            else if (t == int.class || t == Integer.class) f.set(obj, (int) id);
        }
    }

    /** Like LitePal: the constructor with the fewest parameters, given empty values (objects built the same way). */
    private static <T> T newInstance(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?> ctor = Arrays.stream(modelClass.getDeclaredConstructors()).filter(c -> !c.isSynthetic())
                .min(Comparator.comparingInt(Constructor::getParameterCount)).orElseThrow(IllegalStateException::new);
        ctor.setAccessible(true);
        Class<?>[] types = ctor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) args[i] = emptyValue(types[i], modelClass);
        return modelClass.cast(ctor.newInstance(args));
    }

    private static Object emptyValue(Class<?> t, Class<?> modelClass) throws ReflectiveOperationException {
        if (t == String.class) return "";
        if (t == boolean.class || t == Boolean.class) return false;
        if (t == int.class || t == Integer.class) return 0;
        if (t == long.class || t == Long.class) return 0L;
        if (t == short.class || t == Short.class) return (short) 0;
        if (t == double.class || t == Double.class) return 0d;
        if (t == float.class || t == Float.class) return 0f;
        if (t == byte.class || t == Byte.class) return (byte) 0;
        if (t == char.class || t == Character.class) return ' ';
        if (t == modelClass || t.isInterface() || Modifier.isAbstract(t.getModifiers())) return null;
        return newInstance(t);
    }
}
