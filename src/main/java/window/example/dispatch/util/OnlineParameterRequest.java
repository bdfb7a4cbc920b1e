/*
 * Fetches one encrypted settings record by HTTP POST, decrypts it, and keeps its package name,
 * detail text, create time and channel names, mostly in static fields. initRequest must run before
 * the query methods: isDialog checks that something was decrypted, and isOpenDialog checks whether
 * the channel set through setUmChannel appears in the fetched channel list. Any failure in
 * decrypting or parsing is caught and logged, leaving fields with whatever values they already
 * had.
 */
package window.example.dispatch.util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import window.example.dispatch.net.HttpRequest;

public class OnlineParameterRequest {
    private String json;
    public static String detial;
    private List<String> channels;
    public static String UM_CHANNEL;
    private static String channelName;
    private static String appPackage;
    private static String createTime;
    private static String response;

    public OnlineParameterRequest() {
        // Clears the shared static response whenever a new instance is made.
        response = null;
    }

    public static void setUmChannel(String umChannel) {
        UM_CHANNEL = umChannel;
    }

    public void initRequest() {
        response = HttpRequest.sendPost("http://api.dispatch.example/android/commentwindow/", "");
        try {
            json = EncryptionAES.Decrypt(response);
            JSONArray jsonArray = new JSONArray(json);
            // Only the first element of the decrypted array is used.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            appPackage = jsonObject.optString("PackageName");
            detial = jsonObject.optString("Detail");
            createTime = jsonObject.optString("Createtime");
            channels = new ArrayList<String>();
            JSONArray channelList = jsonObject.optJSONArray("ChannelList");
            for (int i = 0; i < channelList.length(); i++) {
                JSONObject channelObject = channelList.getJSONObject(i);
                // channelName ends up holding the last name read; isOpenDialog uses it only as a
                // sign that at least one channel was parsed.
                channelName = channelObject.getString("ChannelName");
                channels.add(channelName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isOpenDialog() {
        boolean flag = false;
        if (channelName != null && !channelName.equals("")) {
            for (int i = 0; i < channels.size(); i++) {
                // The loop does not stop at a match; the result is true if any entry equals
                // UM_CHANNEL exactly, case included.
                if (UM_CHANNEL.equals(channels.get(i)) == true) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    public boolean isDialog() {
        boolean flag = false;
        if (json != null && !json.equals("")) {
            if (createTime != null && !detial.equals(""))
                flag = true;
        }
        return flag;
    }

    public static void setAppPackage(String appPackage) {
        OnlineParameterRequest.appPackage = appPackage;
    }

    public static String getDetial() {
        return detial;
    }

    public static String getAppPackage() {
        return appPackage;
    }

    public static String getCreateTime() {
        return createTime;
    }
}
