/*
 * Sends registration and profile requests as GET query URLs built from name-value pairs, parses
 * the JSON reply's status field and reports to a ListenerModule through onOK, onFail or
 * onDisconnect. cheakRegister and update run AsyncTasks whose onPostExecute reads the shared
 * listener field, so a newer call replaces the listener for any task still running. editProfile
 * uses a plain Thread instead, so its listener is called on that background thread.
 */
package me.unique.map.unique.app.helper;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

import me.unique.map.unique.app.model.InternetDisconnectException;
import me.unique.map.unique.app.model.ListenerModule;
import me.unique.map.unique.app.model.RequestItems;
import me.unique.map.unique.app.model.StructSendChannel;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class Register {
	/**
	 * Reported when the reply is not valid JSON or lacks the status or data keys.
	 */
	public static final int FAIL_CONNECT = -2;
	/**
	 * Reported when the status equals KEY_FAIL.
	 */
	public static final int REPEATIVE_USERNAME = -1;
    public static final String KEY_OK = "ok";
	public static final String KEY_FAIL = "error";
    public static final int STATUS_OK = 1;
    /**
     * Set before each task is executed because both AsyncTask inner classes read it in
     * onPostExecute.
     */
    private ListenerModule listener;

	public Register() {
		
	}
	public void cheakRegister(final StructSendChannel channel, ArrayList<NameValuePair> params, ListenerModule listener) {
		RequestItems items = new RequestItems(params, app.api.ServerSetting.url("http://api.example/service/reg"),listener);
		// The channel's entity travels with the request so cheakAsync can send it through
		// readUrlByEntity.
		items.entity = channel.entity;

		cheakAsync _async = new cheakAsync();
		this.listener = listener;
		_async.execute(items);
	}
	public void update(ArrayList<NameValuePair> params,ListenerModule listener) {
		RequestItems items = new RequestItems(params, app.api.ServerSetting.url("http://api.example/service/reg"),listener);

		updateAsync asyncGetJSON = new updateAsync();
		this.listener = listener;
		asyncGetJSON.execute(items);
	}
	private static String encode(String value) {
		// Any '+' produced by Common.encodeUtf becomes "%20"; a null value stays null and then
		// appears as the text "null" once concatenated into the URL.
		return value == null ? null : Common.encodeUtf(value).replace("+", "%20");
	}
	public void editProfile(final StructSendChannel channel , ArrayList<NameValuePair> params , ListenerModule listener){
		StringBuilder url = new StringBuilder();
		// params must hold at least one pair, since get(0) throws IndexOutOfBoundsException on an
		// empty list; pairs [name, age] give "...?name=<enc>&age=<enc>".
		url.append(app.api.ServerSetting.url("http://api.example/service/editProfile") + "?" + params.get(0).getName()+ "=" + encode(params.get(0).getValue()));
		for (int i = 1; i < params.size(); i++) {
			url.append("&" + params.get(i).getName() + "=" + encode(params.get(i).getValue()));
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Spaces left after joining are replaced with "%20"; on success the whole JSON
					// object goes to onOK, not its data member.
					String res = WebServise.readUrlByEntity(url.toString().replace(" ", "%20"), channel.entity);
					G.log("res : "+res);
					JSONObject jsonUser = new JSONObject(res);
					if (jsonUser.getString("status").equals(KEY_OK)) {
						listener.onOK(jsonUser);
					}else {
						// Any non-ok status is reported as 0, unlike the tasks below which map
						// "error" to REPEATIVE_USERNAME.
						listener.onFail(0);
					}
				} catch (InternetDisconnectException e) {
					e.printStackTrace();
					listener.onDisconnect();
				} catch (JSONException e) {
					e.printStackTrace();
					listener.onFail(0);
				}
			}
		}).start();
	}
	/**
	 * Same query-building as cheakAsync, but the request is sent with a null entity and IO errors
	 * are caught here.
	 */
	public class updateAsync extends AsyncTask<RequestItems, Void, String> {
		@Override
		protected String doInBackground(RequestItems... params) {
			StringBuilder param = new StringBuilder();
            ArrayList<NameValuePair> pairs = params[0].pairs;
			param.append(params[0].url + "?" + pairs.get(0).getName()
					+ "=" + encode(pairs.get(0).getValue()));
			for (int i = 1; i < pairs.size(); i++) {
				param.append("&" + pairs.get(i).getName() + "=" + encode(pairs.get(i).getValue()));
			}
			String res = null;
			try {
				res = WebServise.readUrl(param.toString().replace(" ", "%20"), null);
			} catch (InternetDisconnectException e) {
				e.printStackTrace();
				// A sentinel string is returned because the listener is called later from
				// onPostExecute on the main thread.
				return "disconnect";
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Stays null after a protocol or IO error, which onPostExecute reports as onFail(0).
			return res;
		}

		@Override
		protected void onPostExecute(String res) {
            if (res == null) {
                listener.onFail(0);
                return;
            }
			G.log(res);
			if (res.equals("disconnect")) {
				listener.onDisconnect();
				return;
			}
			try {
				JSONObject jsonUser = new JSONObject(res);
				String status = jsonUser.getString("status");
				// A status other than "ok" or "error" leads to no listener call at all.
				if (status.equals(KEY_OK)) {
					listener.onOK(jsonUser.getJSONObject("data"));
				}else if (status.equals(KEY_FAIL)) {
					listener.onFail(REPEATIVE_USERNAME);
				}
			} catch (JSONException e) {
				listener.onFail(FAIL_CONNECT);
			}
		}
	}
	public class cheakAsync extends AsyncTask<RequestItems, Void, String> {
		@Override
		protected String doInBackground(RequestItems... params) {
			StringBuilder param = new StringBuilder();
            ArrayList<NameValuePair> pairs = params[0].pairs;
			param.append(params[0].url + "?" + pairs.get(0).getName()
					+ "=" + encode(pairs.get(0).getValue()));
			for (int i = 1; i < pairs.size(); i++) {
				param.append("&" + pairs.get(i).getName() + "=" + encode(pairs.get(i).getValue()));
			}

			String res = null;
			try {
				G.log(param.toString());
				// Only InternetDisconnectException is caught here, so readUrlByEntity must not
				// throw checked IO exceptions.
				res = WebServise.readUrlByEntity(param.toString().replace(" ", "%20"), params[0].entity);
			} catch (InternetDisconnectException e) {
				e.printStackTrace();
				return "disconnect";
			}
			if (res == null) return null;
			return res;
		}

		@Override
		protected void onPostExecute(String res) {
            if (res == null) {
                listener.onFail(0);
                return;
            }
			G.log(res);
			if (res.equals("disconnect")) {
				listener.onDisconnect();
				return;
			}
			try {
				JSONObject jsonUser = new JSONObject(res);

				String status = jsonUser.getString("status");
				if (status.equals(KEY_OK)) {
					listener.onOK(jsonUser.getJSONObject("data"));
				}else if (status.equals(KEY_FAIL)) {
					listener.onFail(REPEATIVE_USERNAME);
				}
			} catch (JSONException e) {
				listener.onFail(FAIL_CONNECT);
			}
		}
	}
}
