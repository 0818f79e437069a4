/*
 * Stores strings, serialized objects and PNG bitmaps by key, one file per key, in a folder under
 * the app's cache directory. Each put turns the value into bytes and write replaces the key's
 * file. Each get reads the whole file back and converts it, returning null when the file is absent
 * or unreadable. clear deletes every file in the folder.
 */
package com.garvozo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small file cache in the app's cache folder: strings, serializable objects and bitmaps by key.
 */
public class ACache {
	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	public void put(String key, String value) {
		// Encodes with the platform default charset, which getAsString also uses when decoding.
		write(key, value.getBytes());
	}

	public void put(String key, Serializable value) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ObjectOutputStream oos = new ObjectOutputStream(out)) {
			oos.writeObject(value);
		} catch (IOException e) {
			e.printStackTrace();
			// A value that fails to serialize leaves any earlier file for this key as it was.
			return;
		}
		write(key, out.toByteArray());
	}

	public void put(String key, Bitmap value) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect.
		value.compress(Bitmap.CompressFormat.PNG, 100, out);
		write(key, out.toByteArray());
	}

	public String getAsString(String key) {
		byte[] data = read(key);
		return data == null ? null : new String(data);
	}

	public Object getAsObject(String key) {
		byte[] data = read(key);
		if (data == null) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
			// Any failure here, including a stored class that no longer deserializes, gives null.
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public Bitmap getAsBitmap(String key) {
		byte[] data = read(key);
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public void clear() {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	private File file(String key) {
		// The file is named by the key's hashCode, so keys with equal hashes share one file: "Aa"
		// and "BB" both hash to 2112.
		return new File(dir, String.valueOf(key.hashCode()));
	}

	private void write(String key, byte[] data) {
		try (FileOutputStream out = new FileOutputStream(file(key))) {
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private byte[] read(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		byte[] data = new byte[(int) f.length()];
		try (FileInputStream in = new FileInputStream(f)) {
			int off = 0;
			// Reads until the buffer is full or the stream ends; if the file shrank after its
			// length was taken, the tail stays zero.
			for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) {
				off += n;
			}
			return data;
		} catch (IOException e) {
			return null;
		}
	}
}
