/*
 * Wraps the server calls for groups, group and private messages, member positions, invitations,
 * version checks and registration. Most methods fill a list of name/value pairs and hand it to a
 * ModuleWebservice builder, with the cache directory, a URL from ServerSetting.url and the
 * caller's ListenerModule, so results arrive through that listener and not as return values.
 * Instance methods send the group's own id as groupId; static ones take it as an argument. Group
 * creation and editing instead post an entity through WebServise on a background thread and parse
 * a status/data JSON reply.
 */
package me.unique.map.unique.app.model;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.FileExplorer;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.ModuleWebservice;
import me.unique.map.unique.app.helper.PusheHelper;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.helper.WebServise;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Group implements Serializable {

    /**
     * Counts sendMyPosition calls for the whole process, across all groups, and decides which
     * reports carry the battery charge.
     */
    private static int positionSendCount;
    /**
     * id is sent as groupId by every instance method. photo holds a full URL once setPhoto has
     * run.
     */
    public String id, name, photo;
    /**
     * Member count that getCount formats for display.
     */
    public int count;
    public boolean isHidden;

    public Group(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public Group() {

    }

    /**
     * Returns at once. MakeGroupTask does the request off the calling thread and reports through
     * structSendChannel's listener.
     */
    public static void makeNewGroup(StructSendChannel structSendChannel) {
        new MakeGroupTask().execute(structSendChannel);
    }

    /**
     * Caching is off, so each call reaches the server. str_adminMobile is sent alongside the new
     * member's mobile.
     */
    public static void addMember(final Context activity, String mobile, String str_adminMobile, String str_groupId, ListenerModule listenerModule) {
        final ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("mobile", mobile));
        postParams.add(new BasicNameValuePair("adminMobile", str_adminMobile));
        postParams.add(new BasicNameValuePair("groupId", str_groupId));
        new ModuleWebservice()
                .cacheDir(FileExplorer.getDIR_CACHE(activity))
                .cacheExpireTime(3600)
                .inputArguments(postParams)
                .url(app.api.ServerSetting.url("http://api.example/service/addMemberToGroup"))
                .listener(listenerModule)
                .enableCache(false)
                .read(activity);
    }

    /**
     * strAccuracy is truncated, not rounded, so 12.9 is sent as "12".
     */
    public static void sendMyPosition(final Context activity, String strLat, String strLng, String groupId, float strAccuracy, int charge, String mobile, ListenerModule listenerModule) {

        // The counter advances before the zero check, so skipped reports still move the charge
        // schedule: calls 1, 11 and 21 attach the charge whether or not earlier calls were sent.
        positionSendCount++;
        // Only the exact text "0.0" is rejected; in that case nothing is sent and the listener is
        // never called.
        if (strLat.equals("0.0")) {
            G.log("lat 0.0");
            return;
        }
        ArrayList<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("groupId", groupId));
        postParams.add(new BasicNameValuePair("myLat", strLat));
        postParams.add(new BasicNameValuePair("myLong", strLng));
        postParams.add(new BasicNameValuePair("mobile", mobile));
        postParams.add(new BasicNameValuePair("accuracy", "" + (int) strAccuracy));
        // the battery charge goes along only with every tenth report
        if (positionSendCount % 10 == 1) {
            postParams.add(new BasicNameValuePair("charge", "" + charge));
        }
        Common.logPairs(postParams);
        new ModuleWebservice()
                .cacheDir(FileExplorer.getDIR_CACHE(activity))
                .cacheExpireTime(3600)
                .inputArguments(postParams)
                .url(app.api.ServerSetting.url("http://api.example/service/sendMyPosition"))
                .listener(listenerModule)
                .enableCache(false)
                .logEnable(true)
                .read(activity);

    }

    /**
     * Sends only the point, with the group id under the key "id", to a separate host. It leaves
     * positionSendCount untouched.
     */
    public static void simulateSendMyPosition(final Context activity, String strLat, String strLng, String groupId, ListenerModule listenerModule) {


        ArrayList<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("id", groupId));
        postParams.add(new BasicNameValuePair("myLat", strLat));
        postParams.add(new BasicNameValuePair("myLong", strLng));
        new ModuleWebservice()
                .cacheDir(FileExplorer.getDIR_CACHE(activity))
                .cacheExpireTime(3600)
                .inputArguments(postParams)
                .url(app.api.ServerSetting.url("http://school.api.example/school/sendPosition"))
                .listener(listenerModule)
                .enableCache(false)
                .logEnable(true)
                .read(activity);

    }

    /**
     * type is sent as its decimal text. Caching and readFromCache are turned on here, as in the
     * other reading calls.
     */
    public static void getPositions(final Context activity, String groupId, final int type, ListenerModule listenerModule) {
        ArrayList<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("type", "" + type));
        postParams.add(new BasicNameValuePair("groupId", groupId));
        postParams.add(new BasicNameValuePair("mobile", G.getUserMobile()));
        new ModuleWebservice()
                .cacheDir(FileExplorer.getDIR_CACHE(activity))
                .cacheExpireTime(3600)
                .inputArguments(postParams)
                .url(app.api.ServerSetting.url("http://api.example/service/getPositions"))
                .listener(listenerModule)
                .enableCache(true)
                .logEnable(true)
                .readFromCache(true)
                .read(activity);

    }

    /**
     * Joins the strings with "**" and then deletes the trailing separator. The log line prints the
     * list itself, not the joined text.
     */
    protected static String getMessages(ArrayList<String> messages) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < messages.size(); i++) {
            sb.append(messages.get(i));
            sb.append("**");
        }
        // Example: ["a","b"] builds "a**b**", which is cut to "a**b". An empty list skips the
        // delete and gives "".
        String result = sb.length() == 0 ? "" : sb.delete(sb.length() - 2, sb.length()).toString();
        G.log("messages : " + messages);
        return result;
    }

    /**
     * Lists the groups of the given mobile, with caching enabled.
     */
    public static void getGroupList(final Context activity, String strMobile, ListenerModule listenerModule) {

        ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("mobile", strMobile));
        new ModuleWebservice()
                .cacheDir(FileExplorer.getDIR_CACHE(activity))
                .cacheExpireTime(3600)
                .inputArguments(postParams)
                .enableCache(true)
                .url(app.api.ServerSetting.url("http://api.example/service/myGroups"))
                .listener(listenerModule)
                .logEnable(true)
                .readFromCache(true)
                .read(activity);

    }

    /**
     * Sends this group's id; the pairs are logged through Common before the request.
     */
    public void getMemberList(final Context activity, ListenerModule listenerModule) {
        ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("groupId", id));
        Common.logPairs(postParams);

        new ModuleWebservice()
                .cacheDir(FileExplorer.getDIR_CACHE(activity))
                .cacheExpireTime(3600)
                .inputArguments(postParams)
                .enableCache(true)
                .url(app.api.ServerSetting.url("http://api.example/service/getGroupMembers"))
                .listener(listenerModule)
                .logEnable(true)
                .readFromCache(true)
                .read(activity);
    }

    /**
     * Differs from getPvMessages only in taking the sender from getUserMobileNotNull. Both use the
     * same endpoint and keys, with te passed as the last message id.
     */
    public static void getPvMessagesNew(final Context activity, String te, final String receiverId, ListenerModule listenerModule) {

        ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("senderMobile", G.getUserMobileNotNull()));
        postParams.add(new BasicNameValuePair("recieverMobile", receiverId));
        postParams.add(new BasicNameValuePair("lastId", "" + te));
        new ModuleWebservice()
                .cacheDir(FileExplorer.getDIR_CACHE(activity))
                .cacheExpireTime(3600)
                .inputArguments(postParams)
                .url(app.api.ServerSetting.url("http://api.example/service/getAllNewPrivateMessagesViaMobile"))
                .listener(listenerModule)
                .enableCache(true)
                .logEnable(true)
                .readFromCache(true)
                .read(activity);
    }


    public static void getPvMessages(final Context activity, String te, final String receiverId, ListenerModule listenerModule) {
        ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("senderMobile", G.getUserMobile()));
        postParams.add(new BasicNameValuePair("recieverMobile", receiverId));
        postParams.add(new BasicNameValuePair("lastId", "" + te));
        new ModuleWebservice()
                .cacheDir(FileExplorer.getDIR_CACHE(activity))
                .cacheExpireTime(3600)
                .inputArguments(postParams)
                .enableCache(true)
                .url(app.api.ServerSetting.url("http://api.example/service/getAllNewPrivateMessagesViaMobile"))
                .listener(listenerModule)
                .logEnable(true)
                .readFromCache(true)
                .read(activity);

    }

    /**
     * Overload that fetches a group's public messages after messageId; it is unrelated to the
     * string joiner of the same name.
     */
    public static void getMessages(final Context activity, final ListenerModule listenerModule, String groupId, String messageId) {
        ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("groupId", groupId));
        postParams.add(new BasicNameValuePair("lastId", "" + messageId));

        new ModuleWebservice()
                .cacheDir(FileExplorer.getDIR_CACHE(activity))
                .cacheExpireTime(3600)
                .inputArguments(postParams)
                .enableCache(true)
                .url(app.api.ServerSetting.url("http://api.example/service/getAllNewPublicMessages"))
                .listener(listenerModule)
                .logEnable(true)
                .readFromCache(true)
                .read(activity);

    }

    /**
     * Caching is off here, as in each call that sends or changes data. Only the six reading calls
     * enable it.
     */
    public static void sendMessage(final Context activity, ListenerModule listenerModule, String strMessage, String strMobile, String groupId) {
        ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("mobile", strMobile));
        postParams.add(new BasicNameValuePair("groupId", groupId));
        postParams.add(new BasicNameValuePair("message", strMessage));

        new ModuleWebservice()
                .cacheDir(FileExplorer.getDIR_CACHE(activity))
                .cacheExpireTime(3600)
                .inputArguments(postParams)
                .enableCache(false)
                .url(app.api.ServerSetting.url("http://api.example/service/sendPublicMsg"))
                .listener(listenerModule)
                .read(activity);
    }

    /**
     * The sender is the current user and the receiver is pv.mobile; the text travels in the posted
     * pairs.
     */
    public static void sendPvMessageNew(final Context activity, String strMessage, UserForChat pv, ListenerModule listenerModule) {
        ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("mobileS", G.getUserMobile()));
        postParams.add(new BasicNameValuePair("mobileR", pv.mobile));
        postParams.add(new BasicNameValuePair("message", strMessage));
        new ModuleWebservice()
                .cacheDir(FileExplorer.getDIR_CACHE(activity))
                .cacheExpireTime(3600)
                .inputArguments(postParams)
                .enableCache(false)
                .url(app.api.ServerSetting.url("http://api.example/service/sendPrivateMsg"))
                .listener(listenerModule)
                .logEnable(true)
                .read(activity);


    }

    /**
     * Unlike sendPvMessageNew, this appends the UTF-encoded text to the URL's message query
     * parameter and leaves it out of the posted pairs.
     */
    public static void sendPvMessage(final Context activity, String strMobileTo, String strMessage, ListenerModule listenerModule) {
        ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("mobileS", G.getUserMobile()));
        postParams.add(new BasicNameValuePair("mobileR", strMobileTo));
        new ModuleWebservice()
                .cacheDir(FileExplorer.getDIR_CACHE(activity))
                .cacheExpireTime(3600)
                .inputArguments(postParams)
                .enableCache(false)
                .url(app.api.ServerSetting.url("http://api.example/service/sendPrivateMsg?message=") + Common.encodeUtf(strMessage))
                .listener(listenerModule)
                .read(activity);
    }

    /**
     * Coordinates become text by plain double concatenation, so 35.7 is sent as "35.7". The
     * current user is sent as admin.
     */
    public void sendTarget(final Context activity, ListenerModule listenerModule, LatLng position) {
        final ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("lat", "" + position.latitude));
        postParams.add(new BasicNameValuePair("long", "" + position.longitude));
        postParams.add(new BasicNameValuePair("groupId", id));
        postParams.add(new BasicNameValuePair("adminMobile", G.getUserMobile()));


        new ModuleWebservice()
                .cacheDir(FileExplorer.getDIR_CACHE(activity))
                .cacheExpireTime(3600)
                .inputArguments(postParams)
                .enableCache(false)
                .url(app.api.ServerSetting.url("http://api.example/service/setTargetPoint"))
                .listener(listenerModule)
                .read(activity);
    }


    /**
     * Turns a relative photo path from the server into a full URL by prefixing the API base.
     */
    public void setPhoto(String photo) {
        this.photo = app.api.ServerSetting.url("http://api.example/") + photo;
    }

    /**
     * The flag is inverted for the server: visibility true sends isHidden "0", and false sends
     * "1".
     */
    public void setVisiblity(final Context activity, boolean visibility, ListenerModule listenerModule) {
        String str_visibility = "";
        if (visibility == true) {
            str_visibility = "0";
        } else str_visibility = "1";
        ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("mobile", G.getUserMobile()));
        postParams.add(new BasicNameValuePair("isHidden", str_visibility));
        postParams.add(new BasicNameValuePair("groupId", id));

        new ModuleWebservice()
                .cacheDir(FileExplorer.getDIR_CACHE(activity))
                .cacheExpireTime(3600)
                .inputArguments(postParams)
                .enableCache(false)
                .url(app.api.ServerSetting.url("http://api.example/service/changeVisibility"))
                .listener(listenerModule)
                .read(activity);

    }

    /**
     * Removes the current user from this group.
     */
    public void leave(final Context activity, ListenerModule listenerModule) {
        ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("mobile", G.getUserMobile()));
        postParams.add(new BasicNameValuePair("groupId", id));

        new ModuleWebservice()
                .cacheDir(FileExplorer.getDIR_CACHE(activity))
                .cacheExpireTime(3600)
                .inputArguments(postParams)
                .enableCache(false)
                .url(app.api.ServerSetting.url("http://api.example/service/leftFromGroup"))
                .listener(listenerModule)
                .read(activity);
    }

    /**
     * Appends a fixed label after the number, so a count of 5 gives "5 " followed by that label.
     */
    public String getCount() {
        return "" + count + " نفر";
    }

    /**
     * Asks the server for an invitation code for this group; the code arrives through the
     * listener.
     */
    public void getInviteCode(final Context activity, ListenerModule listenerModule) {
        final ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();

        postParams.add(new BasicNameValuePair("mobile", G.getUserMobile()));
        postParams.add(new BasicNameValuePair("groupId", id));

        new ModuleWebservice()
                .cacheDir(FileExplorer.getDIR_CACHE(activity))
                .cacheExpireTime(3600)
                .inputArguments(postParams)
                .enableCache(false)
                .url(app.api.ServerSetting.url("http://api.example/service/makeInvitationCode"))
                .listener(listenerModule)
                .read(activity);


    }

    /**
     * Joins the current user to whichever group the code belongs to.
     */
    public static void cheakInviteCode(final Context activity, String code, ListenerModule listenerModule) {
        ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("mobile", G.getUserMobile()));
        postParams.add(new BasicNameValuePair("code", code));
        new ModuleWebservice()
                .cacheDir(FileExplorer.getDIR_CACHE(activity))
                .cacheExpireTime(3600)
                .inputArguments(postParams)
                .enableCache(false)
                .url(app.api.ServerSetting.url("http://api.example/service/joinByInvitationCode"))
                .listener(listenerModule)
                .logEnable(true)
                .read(activity);

    }

    /**
     * Sends the current user as admin, and mobile names the member to remove.
     */
    public void removeUser(final Context activity, String mobile, ListenerModule listenerModule) {
        ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("adminMobile", G.getUserMobile()));
        postParams.add(new BasicNameValuePair("groupId", id));
        postParams.add(new BasicNameValuePair("mobile", mobile));

        new ModuleWebservice()
                .cacheDir(FileExplorer.getDIR_CACHE(activity))
                .cacheExpireTime(3600)
                .inputArguments(postParams)
                .enableCache(false)
                .url(app.api.ServerSetting.url("http://api.example/service/removeMemberFromGroup"))
                .listener(listenerModule)
                .logEnable(true)
                .read(activity);

    }

    /**
     * Follows the same flow as MakeGroupTask, but on a plain Thread and with this group's id added
     * to the query. Listener callbacks run on that worker thread, so UI work must be posted back
     * to the main thread.
     */
    public void editGroup(final StructSendChannel structSendChannel) {
        new Thread(() -> {
            try {
                // Only the name is UTF-encoded; in mobileAdmin only spaces become %20, and id goes
                // in as is.
                String res = WebServise.readUrlByEntity(app.api.ServerSetting.url("http://api.example/service/editGroup?name=") + Common.encodeUtf(structSendChannel.groupName) + "&mobile=" + structSendChannel.mobileAdmin.replace(" ", "%20") + "&groupId=" + id, structSendChannel.entity);
                // A null reply, a status other than "ok" and unparseable JSON all end in
                // onFail(0); only an "ok" reply passes its data object to onOK.
                if (res == null) {
                    structSendChannel.listener.onFail(0);
                    return;
                }
                JSONObject jsonObject = new JSONObject(res);
                String status = jsonObject.getString("status");
                if (status.equals("ok")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    structSendChannel.listener.onOK(data);
                } else {
                    structSendChannel.listener.onFail(0);
                }
            } catch (InternetDisconnectException e) {
                e.printStackTrace();
                structSendChannel.listener.onDisconnect();
            } catch (JSONException e) {
                e.printStackTrace();
                structSendChannel.listener.onFail(0);
            }

        }).start();
    }

    /**
     * Looking up the app's own version code can throw, hence the declared Exception. That lookup
     * and the parameter gathering run on the calling thread before the request thread starts.
     */
    public static void checkVersion(final Context activity, final ListenerModule module) throws Exception {
        int versionCode = G.context.getPackageManager()
                .getPackageInfo(G.context.getPackageName(), 0).versionCode;


        String mob = G.getUserMobile();
        // A missing mobile is sent as empty text, whereas a null track or push id would be sent as
        // "null" through string concatenation.
        if (mob == null) mob = "";
        G.log(versionCode);
        String track = SharedPref.readTrackStr(activity);
        final ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("pushId", "" + PusheHelper.getPusheId(activity)));
        postParams.add(new BasicNameValuePair("version", "" + versionCode));
        postParams.add(new BasicNameValuePair("mobile", "" + mob));
        postParams.add(new BasicNameValuePair("track", "" + track));

        // Only a parsed reply reaches module.onOK. Disconnection, protocol, I/O and JSON errors
        // are printed, and the listener hears nothing.
        new Thread(() -> {
            String res;
            try {
                res = WebServise.readUrl(app.api.ServerSetting.url("http://api.example/service/checkVersion"), postParams);
                G.log("version : " + res);
                JSONObject object = new JSONObject(res);
                module.onOK(object);
            } catch (InternetDisconnectException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();


    }

    /**
     * Sends the registration twice over: as posted pairs and as a query string built from the same
     * pairs.
     */
    public static void registerSchool(Context activity, String name, String familyname, String mobile,
                                      String city, String skills, String description,
                                      String coorperation_type, ListenerModule listenerModule) {

        final ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("name", name));
        postParams.add(new BasicNameValuePair("family", familyname));
        postParams.add(new BasicNameValuePair("mobile", mobile));
        postParams.add(new BasicNameValuePair("state", city));
        postParams.add(new BasicNameValuePair("skill", skills));
        postParams.add(new BasicNameValuePair("description", description));
        postParams.add(new BasicNameValuePair("cooperationType", coorperation_type));
        String url = app.api.ServerSetting.url("http://api.example/service/regDonator");


        StringBuilder sb = new StringBuilder(url);
        // The first pair gets "?" and the rest get "&", with each value UTF-encoded. Example: name
        // A and family B give url?name=A&family=B and so on.
        for (int i = 0; i < postParams.size(); i++) {

            if (i == 0) {
                sb.append("?");
                sb.append(postParams.get(i).getName());
                sb.append("=");
                sb.append(Common.encodeUtf(postParams.get(i).getValue()));
            } else {
                sb.append("&");
                sb.append(postParams.get(i).getName());
                sb.append("=");
                sb.append(Common.encodeUtf(postParams.get(i).getValue()));
            }

        }
        G.log(sb.toString());

        // Any spaces left in the assembled URL are replaced with %20 before sending.
        new ModuleWebservice()
                .cacheDir(FileExplorer.getDIR_CACHE(activity))
                .cacheExpireTime(3600)
                .inputArguments(postParams)
                .enableCache(false)
                .url(sb.toString().replace(" ", "%20"))
                .listener(listenerModule)
                .logEnable(true)
                .enableCache(false)
                .read(activity);
    }

    /**
     * Only params[0] is used. The private constructor limits creation to code inside Group, which
     * here is makeNewGroup.
     */
    static class MakeGroupTask extends AsyncTask<StructSendChannel, Void, Void> {

        private MakeGroupTask() {
        }

        /**
         * Runs off the UI thread and always returns null. With no onPostExecute, the listener
         * callbacks also run on the background thread.
         */
        @Override
        protected Void doInBackground(StructSendChannel... params) {
            try {
                // The group name is UTF-encoded and only spaces in the admin mobile are escaped;
                // the entity carries the rest of the request.
                String res = WebServise.readUrlByEntity(app.api.ServerSetting.url("http://api.example/service/makeGroup?name=") + Common.encodeUtf(params[0].groupName) + "&mobile=" + params[0].mobileAdmin.replace(" ", "%20"), params[0].entity);
                // A null reply, a non-"ok" status and bad JSON all map to onFail(0); onOK gets the
                // reply's data object.
                if (res == null) {
                    params[0].listener.onFail(0);
                    return null;
                }
                G.log("make group : " + res);
                JSONObject jsonObject = new JSONObject(res);

                String status = jsonObject.getString("status");
                if (status.equals("ok")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    params[0].listener.onOK(data);
                } else {
                    params[0].listener.onFail(0);
                }
            } catch (InternetDisconnectException e) {
                e.printStackTrace();
                params[0].listener.onDisconnect();
            } catch (JSONException e) {
                e.printStackTrace();
                params[0].listener.onFail(0);
            }

            return null;
        }
    }


}
