/*
 * Downloads a URL into a file on a background thread. exists sends a HEAD request, and only a 200
 * reply lets a download go on; the body is then streamed in 32 KB chunks into the target file. The
 * listener variant reports status messages, percent progress, completion and failure, and lets the
 * listener cancel by returning true from publishPercent. On any IOException it deletes the partial
 * file. Both download methods return at once, and callbacks run on the worker thread.
 */
package me.unique.map.unique.app.helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadUrl {

    public static boolean exists(String URLName) {
        try {
            // setFollowRedirects is static, so this turns off redirect following for every
            // HttpURLConnection created later in the process; a redirect reply counts as not
            // found.
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection con =
                    (HttpURLConnection) new URL(URLName).openConnection();
            con.setRequestMethod("HEAD");
            // Any status other than 200, such as 404 or a 3xx, gives false, and so does any
            // exception.
            return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Fire and forget: no result or error reaches the caller, and a file already at fileName is
     * overwritten.
     */
    public static void download(final String url, final String fileName) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The existence check costs a separate HEAD request before the GET.
                    if (!exists(url)) return;
                    URL u = new URL(url);
                    HttpURLConnection c = (HttpURLConnection) u.openConnection();
                    c.setRequestMethod("GET");
                    c.setDoOutput(false);
                    c.connect();
                    File file = new File(fileName);
                    if (!file.exists())
                        file.createNewFile();
                    FileOutputStream f = new FileOutputStream(fileName);
                    try {
                        InputStream in = c.getInputStream();
                        c.getContentLength();
                        byte[] buffer = new byte[32 * 1024];
                        int len1 = 0;
                        while ((len1 = in.read(buffer)) > 0) {
                            f.write(buffer, 0, len1);
                        }
                    } finally {
                        f.close();
                        c.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    /**
     * Every listener method is called on the new thread, so a listener that touches views must
     * hand that work to the UI thread itself.
     */
    public static void download(final String url, final String fileName, final DownloadListener downloadListener) {
        Thread t = new Thread(new Runnable() {
            private FileOutputStream f;
            private HttpURLConnection c;

            @Override
            public void run() {
                try {
                    // The status strings are only passed to the listener's message method.
                    downloadListener.message("\u062f\u0631\u062d\u0627\u0644 \u0628\u0631\u0631\u0633\u06cc \u0648\u062c\u0648\u062f \u0641\u0627\u06cc\u0644");
                    if (!exists(url)) {
                        downloadListener.downloadFailed();
                        return;
                    }
                    downloadListener.message("\u062f\u0631\u062d\u0627\u0644 \u0628\u0631\u0631\u0633\u06cc \u0633\u0627\u0644\u0645 \u0628\u0648\u062f\u0646 \u0641\u0627\u06cc\u0644...\u0627\u0646\u062f\u06a9\u06cc \u0635\u0628\u0631 \u0628\u0627\u06cc\u062f");
                    URL u = new URL(url);
                    c = (HttpURLConnection) u.openConnection();
                    c.setRequestMethod("GET");
                    c.setDoOutput(false);
                    c.connect();

                    File file = new File(fileName);
                    // Creates missing parent directories so the output stream can open.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    if (!file.exists())
                        file.createNewFile();
                    f = new FileOutputStream(fileName);
                    InputStream in = c.getInputStream();
                    // getContentLength returns -1 when the server sends no length; percent then
                    // comes out negative and never reaches 100.
                    float total_file_length = c.getContentLength();
                    byte[] buffer = new byte[32 * 1024];
                    int len1 = 0;
                    int download_length = 0;
                    downloadListener.message("\u062f\u0631\u062d\u0627\u0644 \u062f\u0627\u0646\u0644\u0648\u062f");
                    while ((len1 = in.read(buffer)) > 0) {
                        f.write(buffer, 0, len1);
                        download_length += len1;
                        // Percent of the advertised length: 1,048,576 bytes read of 4,194,304
                        // gives 25. The cast truncates, so 100 appears only once all advertised
                        // bytes have arrived.
                        int percent = (int) (download_length / total_file_length * 100f);
                        G.log("percent : " + percent);
                        // the listener asks to cancel the download
                        if (downloadListener.publishPercent(percent))
                            throw new IOException();
                        // downloadComplete fires from inside the loop, before the streams are
                        // closed.
                        if (percent == 100)
                            downloadListener.downloadComplete();
                    }
                    in.close();
                    f.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The thrown cancel exception also lands here, so cancellation and network
                    // errors look the same to the listener, and both delete the file.
                    downloadListener.downloadFailed();
                    File file = new File(fileName);
                    if (file.exists())
                        file.delete();
                    if (f != null)
                        try {
                            f.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                } finally {
                    // Runs on both success and failure, after the catch.
                    if (c != null)
                        c.disconnect();
                }
            }
        });
        t.start();
    }

    public interface DownloadListener {
        boolean publishPercent(int percent);

        void downloadComplete();

        void downloadFailed();

        void message(String message);
    }
}
