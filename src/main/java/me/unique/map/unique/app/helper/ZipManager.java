/*
 * Unpacks a zip archive into a directory on a background thread, and packs a list of files into a
 * new archive. unzip creates the target first; a worker thread then walks the entries, skips any
 * that resolve outside the target, and creates directories and copies file bytes. It deletes the
 * archive afterwards if asked to. zip writes each input file as an entry named by its last path
 * segment. In both methods errors are printed and swallowed, and the streams are closed quietly at
 * the end.
 */
package me.unique.map.unique.app.helper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipManager {

    /**
     * Buffer size in bytes (32 KiB) for reading input files in zip.
     */
    static final int BUFFER = 32768;

    static void ensureDirectory(String directory) {
        createDirIfAbsent(directory);
    }

    /**
     * Returns as soon as the thread starts, so the extracted files may not exist yet when the
     * caller continues. No completion or failure is reported back.
     */
    public static void unzip(final String fileName, final String target_dir, final boolean isDeleteRequired) {
        createDirIfAbsent(target_dir);
         new Thread(new Runnable() {
            @Override
            public void run() {
                FileInputStream in = null;
                ZipInputStream zin = null;
                FileOutputStream out = null;
                try {
                    in = new FileInputStream(fileName);
                    zin = new ZipInputStream(in);
                    ZipEntry e;
                    while ((e = zin.getNextEntry()) != null) {
                        // Names are appended directly, so target_dir should end in a separator.
                        // "/maps/" plus "a/b.png" gives "/maps/a/b.png", while "/maps" would give
                        // "/mapsa/b.png", which fails the containment check and is skipped.
                        String entryPath = target_dir + e.getName();
                        // Entries such as "../x" resolve outside the target and are dropped
                        // without being written.
                        if (!isInsideDirectory(target_dir, entryPath)) {
                            zin.closeEntry();
                            continue;
                        }
                        if (e.isDirectory()) {
                            ensureDirectory(entryPath);
                        } else {
                            // Creates the parent folders here because an archive may list a file
                            // without a separate entry for its directory.
                            File parent = new File(entryPath).getParentFile();
                            if (parent != null) parent.mkdirs();
                            out = new FileOutputStream(entryPath);
                            BufferedOutputStream bufout = new BufferedOutputStream(out);
                            byte[] b = new byte[1024];
                            int count;
                            while ((count = zin.read(b)) != -1) bufout.write(b, 0, count);
                            bufout.close();
                            zin.closeEntry();
                            out.close();
                        }
                    }
                    zin.close();
                    // Reached only when every entry was handled without an exception, so a failed
                    // extraction keeps the archive.
                    if (isDeleteRequired) {
                        File old_file=new File(fileName);
                        old_file.delete();
                    }
                } catch (Exception e) {
                    System.out.println(e);
                } finally {
                    closeQuietly(out);
                    closeQuietly(zin);
                    closeQuietly(in);
                }
            }
        }).start();
    }

    /**
     * Compares canonical paths, which resolves ".." and symbolic links. Adding the separator to
     * the base stops a sibling like "/data/maps2/f" from passing as inside "/data/maps".
     */
    private static boolean isInsideDirectory(String directory, String path) throws IOException {
        String base = new File(directory).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    private static void createDirIfAbsent(String directoryName) {
        File file = new File(directoryName);
        if (!file.exists()) {
            new File(directoryName).mkdirs();
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }


    public static void zip(String[] _files, String zipFileName) {
        BufferedInputStream origin = null;
        FileOutputStream dest = null;
        ZipOutputStream out = null;
        try {

            dest = new FileOutputStream(zipFileName);

            out = new ZipOutputStream(new BufferedOutputStream(
                    dest));

            byte data[] = new byte[BUFFER];

            for (int i = 0; i < _files.length; i++) {
                G.log( "Compress , Adding: " + _files[i]);
                FileInputStream fi = new FileInputStream(_files[i]);
                origin = new BufferedInputStream(fi, BUFFER);
                // Keeps only the text after the last "/", so "/sdcard/track/log.txt" becomes
                // "log.txt". Two inputs with the same file name give a duplicate entry, which
                // ZipOutputStream rejects with an exception, leaving the archive only partly
                // written.
                ZipEntry entry = new ZipEntry(_files[i].substring(_files[i].lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;
                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            }
            // Closing the zip stream writes the archive's central directory; without it the file
            // is not a readable zip.
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(origin);
            closeQuietly(out);
            closeQuietly(dest);
        }

    }
}
