/*
 * Reads and writes cache entries as Java object streams that hold a write timestamp followed by a
 * UTF string, so callers can check both a cached file's content and its age.
 * saveObjectToCacheWithTime writes the timestamp first, and readFromFile and readWrittenTime must
 * consume it in that same order. I/O failures are printed and swallowed, and each reader falls
 * back to a default value instead of throwing.
 */
package me.unique.map.unique.data.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class FileManager {

    public boolean exists(File cacheFile) {
        return cacheFile.exists();
    }

    public String readFromFile(File cacheFile) {
        ObjectInputStream inputStream = null;
        // If reading fails after the existence check, this empty value is returned, so callers get
        // an empty string for an unreadable file but null for a missing one.
        String data = "";
        try {
            if (!cacheFile.exists())
                return null;
            inputStream = new ObjectInputStream(new FileInputStream(cacheFile));
            // Skips the timestamp that saveObjectToCacheWithTime writes before the payload;
            // without this step readUTF would start at the wrong position.
            inputStream.readLong();
            data = inputStream.readUTF();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return data;
    }

    public static void createNewFile(File file) {
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveObjectToCacheWithTime(String data, File cacheFile) {
        ObjectOutputStream outputStream = null;
        try {
            outputStream = new ObjectOutputStream(new FileOutputStream(cacheFile));
            // The timestamp goes first so readWrittenTime can read it without decoding the data.
            // writeUTF accepts at most 65535 encoded bytes and throws UTFDataFormatException
            // beyond that, which the IOException handler below catches.
            outputStream.writeLong(System.currentTimeMillis());
            outputStream.writeUTF(data);
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    // Flush has its own try block so that close still runs when the flush fails.
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public long readWrittenTime(File cacheFile) {
        ObjectInputStream inputStream = null;
        // A missing or unreadable file yields 0, which an expiry check that compares against the
        // current time treats as very old.
        long time = 0;
        try {
            if (!cacheFile.exists())
                return 0;
            inputStream = new ObjectInputStream(new FileInputStream(cacheFile));
            long writtenTime = inputStream.readLong();
            inputStream.readUTF();
            // the time only counts if the whole entry could be read
            time = writtenTime;
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return time;
    }
}
