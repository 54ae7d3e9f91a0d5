/*
 * Posts form arguments to a URL with Apache HttpClient, parses the JSON reply and reports the
 * result to a ListenerModule. Replies can also be kept in a file cache. Callers set it up through
 * chained setters and then call read(), which uses the cache only when offline and otherwise calls
 * readFromNet(). The cache file name is a SHA-1 of the URL plus every argument, so each distinct
 * request maps to its own file. Replies whose "status" is "OK" or "ok" go to onOK; everything else
 * goes to onFail with one of the codes below or 0.
 */
package me.unique.map.unique.app.helper;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import me.unique.map.unique.app.model.ListenerModule;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleWebservice {
	private ListenerModule listener;
	private String requestUrl;
	private ArrayList<NameValuePair> postArguments;
	private boolean cacheEnabled;
	private boolean logEnabled;
	/**
	 * Directory that readCache uses when it builds the cache file path.
	 */
	private String cacheDir;
	private long cacheExpireTime;
	/**
	 * Negative codes passed to onFail for transport errors; 0 is used for parse failures and
	 * non-OK statuses, which keeps the two kinds apart.
	 */
	public static final int PROTOCOL_EXCEPTION = -1;
	public static final int IO_EXCEPTION = -2;
	public static final int UNKNOWN_EXCEPTION = -3;

	public GoogleWebservice() {
	}

	public GoogleWebservice url(String url) {
		this.requestUrl = url;
		return this;
	}

	public GoogleWebservice inputArguments(ArrayList<NameValuePair> postArguments) {
		this.postArguments = postArguments;
		return this;
	}

	public GoogleWebservice enableCache(boolean cacheEnable) {
		this.cacheEnabled = cacheEnable;
		return this;
	}

	public GoogleWebservice listener(ListenerModule listener) {
		this.listener = listener;
		return this;
	}

	public GoogleWebservice cacheDir(String cacheDir) {
		this.cacheDir = cacheDir;
		return this;
	}

	public GoogleWebservice cacheExpireTime(long cacheExpireTime) {
		this.cacheExpireTime = cacheExpireTime;
		return this;
	}

	/**
	 * The cache is read only when enabled and offline (as ModuleWebservice.readFromCache means it),
	 * so a poll online gets fresh answers. A null result (missing or unreadable file)
	 * falls through to the network. The listener must be set before calling read() while offline,
	 * because onDisconnect is called on it directly.
	 */
	public void read(Context context) {
		String response = null;
		// When the device is connected, the cache is skipped even if it is enabled, so a cached
		// reply is only served offline.
		if (cacheEnabled && !Connectivity.isConnected(G.context))
			response = readCache(context);

		if (response == null) {
			G.log("read from net !");
			// Connectivity is checked a second time, so a cache miss while offline leads to
			// onDisconnect and never to a network attempt.
			if (Connectivity.isConnected(G.context))
				readFromNet(context);
			else
				listener.onDisconnect();
		} else {
			G.log("read from cache");
			if (listener != null)
				handleResponse(response);
		}

	}

	/**
	 * Its callers check the listener for null first. A null response, or a reply with no "status"
	 * key (getString throws), ends in onFail(0); {"status":"ZERO_RESULTS"} also gives onFail(0).
	 */
	private void handleResponse(String response) {
		try {
			if (response == null) {
				listener.onFail(0);
				return;
			}
			JSONObject json = new JSONObject(response);
			if (json.getString("status").equals("OK") || json.getString("status").equals("ok"))
				listener.onOK(json);
			else
				listener.onFail(0);
		} catch (JSONException e) {
			e.printStackTrace();
			listener.onFail(0);
		}
	}

	/**
	 * Runs synchronously on the calling thread: it sleeps 700 ms, then posts with 3000 ms connect
	 * and socket timeouts, so a caller can block for several seconds.
	 */
	public  void readFromNet(Context context) {
		HttpClient httpClient = null;

		try {
			try {
				Thread.sleep(700);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			BasicHttpParams basicHttpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(basicHttpParams, 3000);
			HttpConnectionParams.setSoTimeout(basicHttpParams, 3000);
			httpClient = new DefaultHttpClient(basicHttpParams);
			HttpPost httpPost = new HttpPost(requestUrl);
			if (basicHttpParams != null)
				if (postArguments != null)
					httpPost.setEntity(new UrlEncodedFormEntity(postArguments));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			String responseString = readStream(httpResponse.getEntity().getContent());

			if (logEnabled)
				G.log(responseString);
			// The cache is written only for an exact "OK" status, so a reply that handleResponse
			// accepts as "ok" is delivered but not cached.
			if (cacheEnabled && isStatusOk(responseString))
				writeCache(context, System.currentTimeMillis(), responseString);

			if (listener != null)
				handleResponse(responseString);
		} catch (ClientProtocolException e1) {
			if (listener != null)
				listener.onFail(PROTOCOL_EXCEPTION);
		} catch (IOException e1) {
			if (listener != null)
				listener.onFail(IO_EXCEPTION);
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null)
				listener.onFail(UNKNOWN_EXCEPTION);
		} finally {
			// The connection manager is shut down on every outcome, including exceptions, so each
			// call creates and releases its own client.
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}

	}

	/**
	 * Stricter than handleResponse because only "OK" passes. Any other status shows a toast and
	 * logs a warning with the URL, and unparsable JSON returns false.
	 */
	private boolean isStatusOk(String responseString) {
		try {
			JSONObject jObject = new JSONObject(responseString);
			String status = jObject.getString("status");
			if (status.equals("OK"))
				return true;
			else {
				G.log_toast("یه مشکلی");
				G.log_w("یه مشکلی : " + requestUrl + "\n" + status);
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * For example, URL "u" with arguments a=1 then b=2 gives "u;a:1;b:2", which hashes to 40 hex
	 * characters plus ".dat". Argument order changes the name, so the same pairs in another order
	 * use another file.
	 */
	private String buildCacheFileName() {
		String s = requestUrl;
		if (postArguments != null) {
			for (NameValuePair nameValuePair : postArguments) {
				s += ";" + nameValuePair.getName() + ":" + nameValuePair.getValue();
			}
		}
		return sha1(s) + ".dat";
	}

	private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

	/**
	 * Each byte becomes two uppercase hex digits, high nibble first. For 0xAF, v=175, 175>>>4=10
	 * gives 'A' and 175&0x0F=15 gives 'F'. Masking with 0xFF keeps negative bytes from indexing
	 * below zero.
	 */
	private String toHex(byte[] bytes) {
		char[] chars = new char[bytes.length * 2];
		for (int j = 0; j < bytes.length; j++) {
			int v = bytes[j] & 0xFF;
			chars[j * 2] = hexDigits[v >>> 4];
			chars[j * 2 + 1] = hexDigits[v & 0x0F];
		}
		return new String(chars);
	}

	/**
	 * Returns null after printing the stack trace if SHA-1 or UTF-8 is unavailable.
	 */
	private String sha1(String s) {
		try {
			MessageDigest digest = java.security.MessageDigest.getInstance("SHA-1");
			byte[] bytes = s.getBytes("UTF-8");
			digest.update(bytes, 0, bytes.length);
			bytes = digest.digest();
			return toHex(bytes);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Every line, including the last, gets a trailing "\n". On a read error the text gathered so
	 * far is returned, and the stream is closed in all cases.
	 */
	private String readStream(InputStream is) {
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line;
		try {
			while ((line = rd.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * File layout is a long timestamp, then an int holding the character count, then the text via
	 * writeUTF. writeUTF throws for text over 65535 encoded bytes, and that exception is caught
	 * and printed like other I/O errors.
	 */
	private void writeCache(Context ctx, long timestamp, String data) {
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(new FileOutputStream(FileExplorer.getDIR_CACHE(ctx) + "/" + buildCacheFileName()));
			oos.writeLong(timestamp);
			oos.writeInt(data.length());
			oos.writeUTF(data);
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (oos != null) {
				try {
					oos.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

    /**
     * Any stream or file error returns null, so read() treats it as a miss. A missing file, or an
     * empty one whose ObjectInputStream header cannot be read, ends here.
     */
    private String readCache(Context ctx) {
        ObjectInputStream ois = null;
		String res;

		try {
			File file = new File(cacheDir + "/" + buildCacheFileName());
			file.createNewFile();
			ois = new ObjectInputStream(new FileInputStream(FileExplorer.getDIR_CACHE(ctx) + "/" + buildCacheFileName()));
			// Fields are read in the order writeCache wrote them: timestamp, then length, then
			// text.
			long mTimestamp = ois.readLong();
            mTimestamp = System.currentTimeMillis();

			byte[] buffer = new byte[ois.readInt()];
			res = ois.readUTF();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
			return null;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (ois != null)
				try {
					ois.close();
				} catch (IOException e) {
					// A failure to close notifies the listener of a disconnect, but the text
					// already read is still returned.
					listener.onDisconnect();
					e.printStackTrace();
				}
		}
		return res;
	}

	/**
	 * When true, readFromNet logs the raw reply body before handling it.
	 */
	public GoogleWebservice logEnable(boolean b) {
		this.logEnabled = b;
		return this;
	}
}
