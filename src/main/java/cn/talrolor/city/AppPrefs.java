package cn.talrolor.city;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galvovex.wuzhou.core.cache.ACacheList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's key-value store: each key is one file in a folder of the app's files dir, holding
 * a string, a serialized object, a PNG image or raw bytes. A value may carry a lifetime in
 * seconds; once it is over, reading the key answers null and the file is removed.
 */
public class AppPrefs {

    private static final Map<String, AppPrefs> instances = new HashMap<>();
    /** Header before a value with a lifetime: "&lt;saved ms&gt;-&lt;seconds&gt; ". */
    private static final char SEPARATOR = ' ';

    private final File dir;

    protected AppPrefs(File dir) {
        this.dir = dir;
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static AppPrefs getInstance(Context context) {
        return of(context, "ACache");
    }

    public static AppPrefs get(Context context) {
        return getInstance(context);
    }

    public static AppPrefs create(Context context) {
        return getInstance(context);
    }

    static synchronized AppPrefs of(Context context, String name) {
        File dir = new File(context.getApplicationContext().getFilesDir(), name);
        AppPrefs prefs = instances.get(dir.getAbsolutePath());
        if (prefs == null) {
            prefs = "ACache".equals(name) ? new AppPrefs(dir) : new CacheStore(dir);
            instances.put(dir.getAbsolutePath(), prefs);
        }
        return prefs;
    }

    /** The file that holds the key (the key's hash, so any key makes a valid name). */
    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    // ---- strings ----

    public void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        putBinary(key, value.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String key, String value, int saveTime) {
        byte[] data = value.getBytes(StandardCharsets.UTF_8);
        putBinary(key, saveTime > 0 ? withLifetime(saveTime, data) : data);
    }

    public String getAsString(String key) {
        byte[] data = getAsBinary(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public String getString(String key) {
        return getAsString(key);
    }

    // ---- objects ----

    /** Keeps a Serializable object; a List that isn't one is kept in an {@link ACacheList}. */
    public void put(String key, Object value) {
        put(key, value, -1);
    }

    public void put(String key, Object value, int saveTime) {
        if (value == null) {
            remove(key);
            return;
        }
        if (value instanceof String) {
            put(key, (String) value, saveTime);
            return;
        }
        if (value instanceof List && !(value instanceof Serializable)) {
            ACacheList<Object> holder = new ACacheList<>();
            holder.list = new ArrayList<Object>((List<?>) value);
            value = holder;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            byte[] data = bytes.toByteArray();
            putBinary(key, saveTime > 0 ? withLifetime(saveTime, data) : data);
        } catch (IOException e) {
            e.printStackTrace();
            remove(key);
        }
    }

    public Object getAsObject(String key) {
        byte[] data = getAsBinary(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            Object value = in.readObject();
            return value instanceof ACacheList ? ((ACacheList<?>) value).list : value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void putObject(String key, Object value) {
        put(key, value);
    }

    public Object getObject(String key) {
        return getAsObject(key);
    }

    /** A list kept with {@link #put(String, Object)}, or null. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key) {
        Object value = getAsObject(key);
        return value instanceof List ? (List<T>) value : null;
    }

    /** Keeps a column list (see {@link #getList(String)}). */
    public void putColumns(String key, List<?> columns) {
        put(key, columns);
    }

    // ---- bitmaps ----

    public void putBitmap(String key, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        putBinary(key, bytes.toByteArray());
    }

    public Bitmap getBitmap(String key) {
        byte[] data = getAsBinary(key);
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    // ---- bytes ----

    public synchronized void putBinary(String key, byte[] value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The stored bytes, or null when the key is absent or its lifetime is over. */
    public synchronized byte[] getAsBinary(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        byte[] data;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            data = bytes.toByteArray();
        } catch (IOException e) {
            return null;
        }
        int header = lifetimeHeaderEnd(data);
        if (header < 0) {
            return data;
        }
        String[] parts = new String(data, 1, header - 1, StandardCharsets.US_ASCII).split("-");
        long due = Long.parseLong(parts[0]) + Long.parseLong(parts[1]) * 1000L;
        if (System.currentTimeMillis() > due) {
            file.delete();
            return null;
        }
        byte[] value = new byte[data.length - header - 1];
        System.arraycopy(data, header + 1, value, 0, value.length);
        return value;
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private static byte[] withLifetime(int saveTime, byte[] data) {
        byte[] header = ("\u0000" + System.currentTimeMillis() + "-" + saveTime + SEPARATOR)
                .getBytes(StandardCharsets.US_ASCII);
        byte[] all = new byte[header.length + data.length];
        System.arraycopy(header, 0, all, 0, header.length);
        System.arraycopy(data, 0, all, header.length, data.length);
        return all;
    }

    /** Index of the separator after a lifetime header, or -1 when the value has none. */
    private static int lifetimeHeaderEnd(byte[] data) {
        if (data.length < 2 || data[0] != 0) {
            return -1;
        }
        for (int i = 1; i < data.length && i < 40; i++) {
            if (data[i] == SEPARATOR) {
                return i;
            }
        }
        return -1;
    }
}
