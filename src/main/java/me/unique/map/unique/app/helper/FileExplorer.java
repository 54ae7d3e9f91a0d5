/*
 * Sets up the app's private storage under a WAY folder in the app's files directory, and manages
 * saved routes kept there as JSON files. Constructing it copies the bundled assets into place: the
 * way_db.sqlite database, two cache .dat files and six PDF documents. Any target that already
 * exists is skipped. Every path getter goes through getWayDir, and the folder getters go through
 * ensureDir, so asking for a path creates its folder on demand. The route methods map a route name
 * to routes/<name>.json, then read, write, list, rename or delete that file.
 */
package me.unique.map.unique.app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class FileExplorer {

    /**
     * Bare file names. The getPATH_DOCS_* methods prefix them with the docs folder, and the same
     * names are expected under docs/ in the assets.
     */
    private static final String PATH_DOCS_SAVE = "doc_save_route.pdf";
    private static final String PATH_DOCS_CROOKI = "doc_crooki.pdf";
    private static final String PATH_DOCS_NEAR =  "doc_near.pdf";
    private static final String PATH_DOCS_GROUP = "doc_waygroup.pdf";
    private static final String PATH_DOCS_OFFLINE = "doc_offline_map.pdf";
    private static final String PATH_DOCS_ALL = "doc_all.pdf";

    public FileExplorer(Activity activity) {

        try {
            // Runs first because getLOG_ERROR_FILE_PATH calls getWayDir, which creates the WAY
            // folder, so createNewFile has a parent to write into. An existing log file is left
            // untouched.
            new File(getLOG_ERROR_FILE_PATH(activity)).createNewFile();
        } catch (IOException err) {
            err.printStackTrace();
        }

        String catchePath = getDIR_CACHE(activity);

        // getDIR_CACHE returns a path without a trailing slash, hence the added separator.
        String cachePath1 = catchePath + "/65861520DB676BC312BAEAAAE9707A339EB7E978.dat";
        String cachePath2 = catchePath + "/7BD430445A6DD9F87DC902E544F6D69392E85FEA.dat";


        // Copied only when absent, so a database already on disk is kept rather than overwritten
        // on every construction.
        if (!new File(getWayDbPath(activity)).exists()) {
            copyAsset(activity, "way_db.sqlite", getWayDbPath(activity));
        }

        G.log("exist :" + isExist(getWayDir(activity) + "way_db.sqlite"));

        if (!new File(cachePath1).exists()) {
            copyAsset(activity, "65861520DB676BC312BAEAAAE9707A339EB7E978.dat", cachePath1);
        }

        if (!new File(cachePath2).exists()) {
            copyAsset(activity, "7BD430445A6DD9F87DC902E544F6D69392E85FEA.dat", cachePath2);
        }

        copyDocsFromAssets(activity);

    }


    /**
     * Resolves to <filesDir>/WAY/way_db.sqlite, creating the WAY folder if needed, and logs the
     * path on each call.
     */
    static String getWayDbPath(Context context) {
        String res = getWayDir(context) + "way_db.sqlite";
        G.log("path :" + res);
        return res;
    }

    
    /**
     * The asset name is the target path with the WAY prefix stripped. For example,
     * <filesDir>/WAY/docs/doc_all.pdf becomes docs/doc_all.pdf, so the assets must mirror the
     * docs/ layout.
     */
    private void copyDocsFromAssets (Context activity) {

        if (!new File(getPATH_DOCS_ALL(activity)).exists()) {
            copyAsset(activity, getPATH_DOCS_ALL(activity).replace(getWayDir(activity), ""), getPATH_DOCS_ALL(activity));
        }
        if (!new File(getPATH_DOCS_CROOKI(activity)).exists()) {
            copyAsset(activity, getPATH_DOCS_CROOKI(activity).replace(getWayDir(activity), ""), getPATH_DOCS_CROOKI(activity));
        }
        if (!new File(getPATH_DOCS_GROUP(activity)).exists()) {
            copyAsset(activity, getPATH_DOCS_GROUP(activity).replace(getWayDir(activity), ""), getPATH_DOCS_GROUP(activity));
        }
        if (!new File(getPATH_DOCS_NEAR(activity)).exists()) {
            copyAsset(activity, getPATH_DOCS_NEAR(activity).replace(getWayDir(activity), ""), getPATH_DOCS_NEAR(activity));
        }
        if (!new File(getPATH_DOCS_OFFLINE(activity)).exists()) {
            copyAsset(activity, getPATH_DOCS_OFFLINE(activity).replace(getWayDir(activity), ""), getPATH_DOCS_OFFLINE(activity));
        }
        if (!new File(getPATH_DOCS_SAVE(activity)).exists()) {
            copyAsset(activity, getPATH_DOCS_SAVE(activity).replace(getWayDir(activity), ""), getPATH_DOCS_SAVE(activity));
        }
    }

    private static String getDocsDir(Context context) {
        return ensureDir(getWayDir(context) + "docs/");
    }

    private static String getWayDir(Context context) {
        // The trailing slash lets callers append plain file or folder names directly.
        return ensureDir(context.getFilesDir() + "/WAY/");
    }

    /**
     * Creates the folder and any missing parents. The path is returned unchanged whether or not
     * mkdirs succeeded, so a failure shows up only in the log.
     */
    private static String ensureDir(String path) {
        if (!new File(path).exists()) {
            boolean result = new File(path).mkdirs();
            G.log("create path:" + path + " : " + result);
        }

        return path;
    }

    /**
     * Copies a single file or a whole tree recursively, overwriting existing target files. A
     * needed directory that cannot be created raises IOException.
     */
    public void copyDirectory(File sourceLocation, File targetLocation)
            throws IOException {

        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists() && !targetLocation.mkdirs()) {
                throw new IOException("Cannot create dir " + targetLocation.getAbsolutePath());
            }

            String[] children = sourceLocation.list();
            // Each child is copied under the same name, recursing into subfolders.
            for (int i = 0; i < children.length; i++) {
                copyDirectory(new File(sourceLocation, children[i]),
                        new File(targetLocation, children[i]));
            }
        } else {

            // make sure the parent directory of the target exists
            File directory = targetLocation.getParentFile();
            if (directory != null && !directory.exists() && !directory.mkdirs()) {
                throw new IOException("Cannot create dir " + directory.getAbsolutePath());
            }

            try (InputStream in = new FileInputStream(sourceLocation);
                 OutputStream out = new FileOutputStream(targetLocation)) {

                // Copy the bits from input stream to output stream
                byte[] buf = new byte[1024];
                int len;
                // Copies in 1 KB chunks until read reports the end of the stream.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }


    /**
     * Streams one asset into a file path, printing failures rather than throwing them. The
     * target's parent folder must already exist, which the path getters used by the callers
     * ensure.
     */
    private void copyAsset(Context activity, String from, String to) {
        AssetManager assetManager = G.context.getAssets();

        InputStream in = null;
        OutputStream out = null;

        try {
            in = assetManager.open(from);
            out = new FileOutputStream(to);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.close();
            out.flush();
            in.close();
            in = null;
            out = null;

        } catch (IOException e) {
            e.printStackTrace();
            // Removes a partial copy, so the constructor's next existence check sees the file as
            // missing and copies it again.
            new File(to).delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.flush();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns route names, meaning the file names with .json removed, ordered newest first.
     */
    public static ArrayList<String> getListRoutes(Context context) {
        File[] files = new File(getRoutesDir(context)).listFiles();

        // The comparator puts the more recently modified file first. For a file at 200 and t1 at
        // 100, j=100 is less than j2=200, so it returns -1.
        Arrays.sort(files, (file, t1) -> {
            long j = t1.lastModified();
            long j2 = file.lastModified();

            if (j < j2) {
                return -1;
            } else if (j == j2) {
                return 0;
            } else {
                return 1;
            }
        });
        ArrayList<String> res = new ArrayList<>();
        for (File f : files) {
            res.add(f.getName().replace(".json", ""));
        }
        return res;
    }

    private static String getRoutesDir(Context context) {
        return ensureDir(getWayDir(context) + "routes/");
    }

    /**
     * Serialises the JSON to routes/<name>.json, replacing earlier content because FileWriter
     * truncates the file. Errors are printed, not thrown.
     */
    public static void writeObjectAsFile(Context context, JSONObject json, String name) {
        Writer buff = null;
        try {
            File f_name = new File(getRoutePath(context, name));
            f_name.createNewFile();
            buff  = new BufferedWriter( new FileWriter(
                    f_name));
            buff.write(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                buff.flush();
                buff.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private static String getRoutePath(Context context, String name) {
        return getRoutesDir(context) + name + ".json";
    }

    /**
     * Lines are joined without separators because readLine drops line breaks. A missing or
     * unreadable file yields an empty string.
     */
    public static String readRouteString(Context context, String name) {
        String ret = "";
        try (InputStream inputStream = new FileInputStream(getRoutePath(context, name))) {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String receiveString;
            StringBuilder stringBuilder = new StringBuilder();
            while ( (receiveString = bufferedReader.readLine()) != null ) {
                stringBuilder.append(receiveString);
            }
            inputStream.close();
            ret = stringBuilder.toString();
        }
        catch (FileNotFoundException err) {
            err.printStackTrace();
            Log.i("tag", "File not found: " + err.toString());
        }
        catch (IOException e) {
            e.printStackTrace();
            Log.i("tag", "Can not read file: " + e.toString());
        }

        return ret;
    }

    /**
     * Deletes routes/<name>.json. File.delete does nothing if the file is absent.
     */
    public static void deleteRoate(Context context, String name) {
        G.log(name);
        File f = new File(getRoutePath(context, name));
        f.delete();
    }

    /**
     * Moves routes/<oldName>.json to routes/<newName>.json within the same routes folder.
     */
    public static void renameRoute(Context contex, String oldName, String newName) {
        File from    = new File(getRoutePath(contex, oldName));
        File to      = new File(getRoutePath(contex, newName));
        from.renameTo(to);
    }

    public static boolean isExits(String filePath) {
        File f = new File(filePath);
        return f.exists();
    }

    public static File[] getFileList(String dirPath) {
        File f = new File(dirPath);
        return f.listFiles();
    }

    /**
     * Performs the same existence test as isExits.
     */
    public static boolean isExist(String name) {
        File f = new File(name);
        return f.exists();
    }

    public static void createNewFile(String path) {
        try {
            new File(path).createNewFile();
        } catch (IOException err) {
            err.printStackTrace();
        }
    }

    public static String getLOG_ERROR_FILE_PATH(Context context) {
        return getWayDir(context) + "log_error.txt";
    }

    public static String getDIR_METRO_IMAGES(Context context) {
        return ensureDir(getWayDir(context) + "metro_images/");
    }

    public static String getDIR_OFFLINE_MAP(Context context) {
        return ensureDir(getWayDir(context) + "maps/");
    }

    public static String getDIR_CRASH(Context context) {
        return ensureDir(getWayDir(context) + "crash/");
    }

    /**
     * Unlike the docs, routes and maps folders, this path and the next two lack a trailing slash,
     * so callers must add a separator before file names.
     */
    public static String getDIR_PLACES(Context context) {
        return ensureDir(getWayDir(context) + "places");
    }

    public static String getDIR_CACHE(Context context) {
        return ensureDir(getWayDir(context) + "catche");
    }

    public static String getDIR_TILES(Context context) {
        return ensureDir(getWayDir(context) + "tiles");
    }

    /**
     * Each docs getter also creates the docs folder through getDocsDir.
     */
    public static String getPATH_DOCS_ALL(Context context) {
        return getDocsDir(context) + PATH_DOCS_ALL;
    }

    public static String getPATH_DOCS_CROOKI(Context context) {
        return getDocsDir(context) + PATH_DOCS_CROOKI;
    }

    public static String getPATH_DOCS_GROUP(Context context) {
        return getDocsDir(context) + PATH_DOCS_GROUP;
    }

    public static String getPATH_DOCS_NEAR(Context context) {
        return getDocsDir(context) + PATH_DOCS_NEAR;
    }

    public static String getPATH_DOCS_OFFLINE(Context context) {
        return getDocsDir(context) + PATH_DOCS_OFFLINE;
    }

    public static String getPATH_DOCS_SAVE(Context context) {
        return getDocsDir(context) + PATH_DOCS_SAVE;
    }
}
