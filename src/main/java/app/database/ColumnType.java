/*
 * Defines the supported column kinds as twelve shared constants and maps a Java field class to one
 * of them. Primitives, their boxed forms, byte[], String and Bitmap are matched by canonical name.
 * Any other class falls back to interface checks, with Serializable tried before Parcelable. The
 * private constructor keeps these constants the only instances, so kinds can be compared by
 * identity.
 */
package app.database;

import android.graphics.Bitmap;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 类型
 */
public final class ColumnType<T> {
    public static final ColumnType<Integer> INTEGER = new ColumnType<>(int.class);
    public static final ColumnType<Boolean> BOOLEAN = new ColumnType<>(boolean.class);
    public static final ColumnType<byte[]> BLOB = new ColumnType<>(byte[].class);
    public static final ColumnType<Float> FLOAT = new ColumnType<>(float.class);
    public static final ColumnType<Double> DOUBLE = new ColumnType<>(double.class);
    public static final ColumnType<Long> LONG = new ColumnType<>(long.class);
    public static final ColumnType<Short> SHORT = new ColumnType<>(short.class);
    public static final ColumnType<Character> CHARACTER = new ColumnType<>(char.class);
    public static final ColumnType<Bitmap> BITMAP = new ColumnType<>(Bitmap.class);
    public static final ColumnType<String> STRING = new ColumnType<>(String.class);
    public static final ColumnType<Serializable> SERIALIZABLE = new ColumnType<>(Serializable.class);
    public static final ColumnType<Parcelable> PARCELABLE = new ColumnType<>(Parcelable.class);
    private Class<T> type;

    private ColumnType(Class<T> type) {
        this.type = type;
    }

    /**
     * Gathers the interfaces declared directly by clazz and by each superclass below Object.
     * Interfaces inherited through other interfaces are not expanded. Example: int[] declares
     * Cloneable and Serializable and its superclass is Object, giving [Cloneable, Serializable].
     */
    private static List<Class> collectInterfaces(Class clazz) {
        List<Class> temp = new ArrayList<>(Arrays.asList(clazz.getInterfaces()));
        Class superClass;
        do {
            if (Object.class.equals(clazz.getSuperclass())) {
                break;
            }
            superClass = clazz.getSuperclass();
            if (superClass == null) {
                break;
            } else {
                clazz = superClass;
            }
            temp.addAll(Arrays.asList(clazz.getInterfaces()));
        } while (true);
        return temp;
    }

    /**
     * Primitive and boxed forms map to the same constant; both int and Integer give INTEGER.
     * Classes reaching the fallback are SERIALIZABLE when collectInterfaces lists Serializable.
     * Byte qualifies through its superclass Number, and a type implementing both interfaces stores
     * as SERIALIZABLE. Primitive byte has no interfaces and no superclass, so it throws
     * DaoException. A null class throws NullPointerException.
     */
    static ColumnType forClass(Class clazz) {
        Objects.requireNonNull(clazz, "getType class is null.");
        String name = clazz.getCanonicalName();
        ColumnType returnType;
        if ("boolean".equals(name) || "java.lang.Boolean".equals(name)) {
            returnType = BOOLEAN;
        } else if ("byte[]".equals(name)) {
            returnType = BLOB;
        } else if ("float".equals(name) || "java.lang.Float".equals(name)) {
            returnType = FLOAT;
        } else if ("double".equals(name) || "java.lang.Double".equals(name)) {
            returnType = DOUBLE;
        } else if ("int".equals(name) || "java.lang.Integer".equals(name)) {
            returnType = INTEGER;
        } else if ("long".equals(name) || "java.lang.Long".equals(name)) {
            returnType = LONG;
        } else if ("short".equals(name) || "java.lang.Short".equals(name)) {
            returnType = SHORT;
        } else if ("char".equals(name) || "java.lang.Character".equals(name)) {
            returnType = CHARACTER;
        } else if ("java.lang.String".equals(name)) {
            returnType = STRING;
        } else if ("android.graphics.Bitmap".equals(name)) {
            returnType = BITMAP;
        } else {
            if (isSerializable(clazz)) {
                returnType = SERIALIZABLE;
            } else {
                if (isParcelable(clazz)) {
                    returnType = PARCELABLE;
                } else {
                    throw new DaoException("not support type for " + clazz);
                }
            }
        }
        return returnType;
    }

    private static boolean isParcelable(Class clazz) {
        return collectInterfaces(clazz).contains(Parcelable.class);
    }

    private static boolean isSerializable(Class clazz) {
        return collectInterfaces(clazz).contains(Serializable.class);
    }

    /**
     * With T erased, nothing is checked here, so a value of the wrong type fails only where the
     * caller uses it as T.
     */
    T cast(Object value) {
        return value == null ? null : (T) value;
    }
}
