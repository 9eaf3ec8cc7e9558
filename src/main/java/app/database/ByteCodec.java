/*
 * Converts column values to and from byte arrays for BLOB storage: bitmaps as PNG, Serializable
 * objects through Java object streams, and Parcelable objects through an Android Parcel. The
 * package-level methods other than encodeBitmap return null when given null. Decoding a Parcelable
 * needs its concrete class. That class's public static CREATOR is found by reflection once and
 * kept in a shared cache guarded by its own lock.
 */
package app.database;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 类型解析
 */
final class ByteCodec {
    /**
     * Maps each Parcelable class to its CREATOR so the reflection runs once per class. It is a
     * plain HashMap, so every access goes through synchronized(creatorCache) in getCreator.
     */
    private static final Map<Class, Parcelable.Creator> creatorCache = new HashMap<>();

    static Bitmap decodeBitmap(byte[] data) {
        if (data == null) {
            return null;
        }
        // BitmapFactory returns null when the bytes are not a decodable image, so callers get null
        // both for a null column and for unreadable data.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * PNG is lossless, so the quality value does not change the output. The bitmap is not
     * recycled and stays usable by the caller.
     */
    static byte[] encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        return bytes;
    }

    /**
     * Counterpart of readParcelable. The bytes are the raw Parcel contents with no class tag, so
     * reading them back needs the class supplied separately.
     */
    static byte[] toBytes(Parcelable object) {
        if (object != null) {
            return marshall(object);
        }
        return null;
    }

    /**
     * Returns null for null input; when writing fails it throws DaoException, so the save fails
     * instead of storing null.
     */
    static byte[] serialize(Serializable obj) {
        if (obj != null) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            ObjectOutputStream objectOutputStream = null;
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(obj);
                byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.flush();
                return byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                throw new DaoException("serialize obj:" + obj, e);
            } finally {
                // Closing a ByteArrayOutputStream has no effect, and toByteArray has already
                // copied the bytes out, so the close order here does not change the result.
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (objectOutputStream != null) {
                    try {
                        objectOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * tClass must be the concrete Parcelable type that wrote the bytes. getCreator throws
     * DaoException if that class lacks a public static non-null CREATOR, and the created object is
     * cast to T unchecked.
     */
    static <T extends Parcelable> T readParcelable(byte[] bytes, Class tClass) {
        if (bytes != null) {
            Parcelable.Creator<?> creator = getCreator(tClass);
            //noinspection unchecked
            return (T) createFromBytes(bytes, creator);
        }
        return null;
    }

    /**
     * Unlike serialize, this method does not throw on failure. Any exception, such as a corrupt
     * stream or a ClassNotFoundException for a class that no longer exists, is printed and null is
     * returned, so a bad value reads the same as a missing one.
     */
    static <T extends Serializable> T deserialize(byte[] serialized) {
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;
        if (serialized != null) {
            try {
                byteArrayInputStream = new ByteArrayInputStream(serialized);
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                //noinspection unchecked
                return (T) objectInputStream.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (byteArrayInputStream != null) {
                    try {
                        byteArrayInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    private static byte[] marshall(Parcelable object) {
        Parcel parcel = Parcel.obtain();
        // Flags 0 means no PARCELABLE_WRITE_RETURN_VALUE. The parcel is recycled only after
        // marshall has copied its bytes out.
        object.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    private static Parcel unmarshallParcel(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data. Without rewinding to 0,
        // createFromParcel would start reading past the written values.
        parcel.setDataPosition(0);
        return parcel;
    }

    private static <T> T createFromBytes(byte[] bytes, Parcelable.Creator<T> creator) {
        Parcel parcel = unmarshallParcel(bytes);
        T parcelable = creator.createFromParcel(parcel);
        // Recycled as soon as createFromParcel returns, so the creator must have read everything
        // it needs by then.
        parcel.recycle();
        return parcelable;
    }

    /**
     * Holds the cache lock for the whole lookup, so two threads asking for the same class resolve
     * it only once. getField finds only public fields, including inherited ones. A missing or
     * non-public CREATOR raises NoSuchFieldException, which the generic catch turns into a
     * DaoException without the cause.
     */
    private static Parcelable.Creator<?> getCreator(Class clazz) {
        synchronized (creatorCache) {
            Parcelable.Creator<?> creator = creatorCache.get(clazz);
            if (creator == null) {
                try {
                    if (Parcelable.class.isAssignableFrom(clazz)) {
                        Field field = clazz.getField("CREATOR");
                        if ((field.getModifiers() & Modifier.STATIC) == 0) {
                            throw new DaoException("Parcelable protocol requires the CREATOR object to be " +
                                    "static on class " + clazz.getSimpleName());
                        }
                        Class type = field.getType();
                        if (Parcelable.Creator.class.isAssignableFrom(type)) {
                            creator = (Parcelable.Creator<?>) field.get(null);
                        } else {
                            throw new DaoException("Parcelable protocol requires a " +
                                    "Parcelable.Creator object called " +
                                    "CREATOR on class " + clazz.getSimpleName());
                        }
                    } else {
                        throw new DaoException("Parcelable protocol requires that the " +
                                "class implements Parcelable");
                    }
                } catch (DaoException e) {
                    // Rethrown unchanged so the specific messages above are not replaced by the
                    // generic one below.
                    throw e;
                } catch (Exception e) {
                    throw new DaoException("Parcelable protocol requires a " +
                            "Parcelable.Creator object called " +
                            "CREATOR on class " + clazz.getSimpleName());
                }
                // A null static CREATOR is rejected here and never cached, so the next call
                // repeats the lookup.
                if (creator == null) {
                    throw new DaoException("Parcelable protocol requires a " +
                            "non-null Parcelable.Creator object called " +
                            "CREATOR on class " + clazz.getSimpleName());
                }
                creatorCache.put(clazz, creator);
            }
            return creator;
        }
    }
}
