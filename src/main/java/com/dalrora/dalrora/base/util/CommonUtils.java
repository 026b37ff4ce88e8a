/*
 * Static helpers used across the app. They toggle stored red-point marks and send the matching
 * laud request, turn second-based timestamps into relative-day strings, build chat message
 * previews and load avatars. They also share the app's package file over Bluetooth and read
 * screen, keyboard, network and device-id state. Most of them reach resources and system services
 * through the NYApplication singleton rather than a passed Context, so that object must exist
 * before they run. formatTimestamp and formatTime both go through formatDate, which relies on
 * toRelativeDay.
 */
package com.dalrora.dalrora.base.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.NYApplication;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.database.RedPointStore;
import com.dalrora.dalrora.base.database.UserDetailStore;
import com.dalrora.dalrora.base.message.NicknameData;
import com.dalrora.dalrora.base.model.redpoint.RedPoint;
import com.dalrora.dalrora.base.model.user.UserDetail;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class CommonUtils {

    /**
     * Looks up the red point by the id built from page, type ordinal and item id. An existing
     * record flips red_point between 0 and 1, is saved, and the new value is returned. A missing
     * record is created with 1 and saved, the laud request for its type goes to the server, and 1
     * is returned.
     */
    public static int toggleRedPoint(Context context, String page, RedPoint.emRedPointType type, String id) {
        // Stays 1 for the newly created case, which skips the reassignments below.
        int r = 1;
        String rid = RedPoint.generalId(page, type.ordinal(), id);
        RedPoint rp = RedPointStore.getRedPoint(rid);
        if (rp != null) {
            r = rp.red_point == 1 ? 0 : 1;
            rp.red_point = r;
            RedPointStore.saveRedPoint(rp);
            r = rp.red_point;
        } else {
            rp = new RedPoint();
            rp.red_point = 1;
            rp.type = type.ordinal();
            rp.page = page;
            rp.id = rid;
            RedPointStore.saveRedPoint(rp);

            // Only these four types send a server request; any other type just stores the record.
            switch (type) {
                case emTopicItem:
                    ServerApi.setTopicLaud(context, String.class, id, null);
                    break;
                case emTopicComment:
                    ServerApi.setTopicCommentLaud(context, String.class, id, null);
                    break;
                case emTimeLineItem:
                    ServerApi.setTimelineLaud(context, id, null);
                    break;
                case emTimeLineComment:
                    ServerApi.setTimelineCommentLaud(context, String.class, id, null);
                    break;
            }
        }
        return r;
    }

    /**
     * Resolves through the application's resources, so callers need no Activity.
     */
    public static String getString(int resId) {
        return NYApplication.getInstance().getResources().getString(resId);
    }

    /**
     * The timestamp is in seconds and is scaled to milliseconds. It is formatted in the default
     * time zone, so 86400 gives "1970-01-02" under UTC, and the date string is then replaced by a
     * relative word when it matches.
     */
    public static String formatDate(long timestamp) {
        return toRelativeDay(new SimpleDateFormat("yyyy-MM-dd").format(new Date(timestamp *
                1000)));
    }

    /**
     * Builds the one-line preview for a chat message. A received location returns the formatted
     * text with the sender at once. Text flagged with is_voice_call gets the voice-call label
     * before its body. Any type not listed is logged and yields "".
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        String digest = "";
        switch (message.getType()) {
            case LOCATION: // 位置消息
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    digest = String.format(getString(R.string.location_recv),
                            message.getFrom());
                    return digest;
                } else {
                    digest = getString(R.string.location_prefix);
                }
                break;
            case IMAGE: // 图片消息
                digest = getString(R.string.picture);
                break;
            case VOICE:// 语音消息
                digest = getString(R.string.voice);
                break;
            case VIDEO: // 视频消息
                digest = getString(R.string.video);
                break;
            case TXT: // 文本消息
                if (!message.getBooleanAttribute("is_voice_call", false)) {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    digest = txtBody.getMessage();
                } else {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    digest = getString(R.string.voice_call) + txtBody.getMessage();
                }
                break;
            case FILE: // 普通文件消息
                digest = getString(R.string.file);
                break;
            default:
                EMLog.e("CommonUtils", "error, unknow type");
                return "";
        }

        return digest;
    }

    /**
     * Returns the argument unchanged, so null stays null.
     */
    public static String asText(String s) {
        return s;
    }

    /**
     * The default comes first, and it is used for both null and "".
     */
    public static String defaultIfEmpty(String defaultVal, String text) {
        return TextUtils.isEmpty(text) ? defaultVal : text;
    }

    /**
     * Returns null for null input, and also when decoding throws.
     */
    public static String bytesToUtf8(byte[] bytes) {
        String s = null;
        if (bytes != null) {
            try {
                s = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            s = null;
        }
        return s;
    }

    /**
     * Only changes the window background on API 19 and later; older versions keep theirs.
     */
    public static void setWindowBackground(int resid, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setBackgroundDrawableResource(resid);
        }
    }

    /**
     * Sends the app's own package file through ACTION_SEND, aimed at an activity whose process
     * name contains "bluetooth". The result comes back to the activity's onActivityResult with
     * request code 0x1002.
     */
    public static void shareViaBluetooth(Activity activity) {
        // 分享到蓝牙中
        PackageManager pm = activity.getPackageManager();
        Intent intent = null;
        Map<String, ActivityInfo> appList = null;
        try {
            intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            String pkgPaht = activity.getApplicationContext()
                    .getPackageResourcePath();
            Logger.log("path", "path=" + pkgPaht);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(pkgPaht)));
            // The wildcard type lets queryIntentActivities match handlers for any content type.
            intent.setType("*/*");

            List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
            appList = new HashMap<String, ActivityInfo>();
            for (ResolveInfo info : resolveInfoList) {
                ActivityInfo ai = info.activityInfo;
                String pname = ai.applicationInfo.processName;
                // Matching is by substring, and the map is keyed by process name. A later activity
                // in the same process replaces an earlier one.
                if (pname.contains("bluetooth")) {
                    appList.put(pname, ai);
                }
            }
        } catch (Exception e) {
            Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
        }

        if (appList.size() == 0) {
            Toast.makeText(activity, "error 1", Toast.LENGTH_SHORT).show();
        }
        // Prefers the stock Bluetooth package, then the other named one, then whatever entry the
        // HashMap iterates first.
        ActivityInfo ai = appList.get("com.android.bluetooth");
        if (ai == null) {
            ai = appList.get("com.mediatek.bluetooth");
        }
        if (ai == null) {
            // HashMap order is unspecified, so which fallback is picked is not fixed.
            Iterator<Entry<String, ActivityInfo>> iter = appList.entrySet().iterator();
            while (iter.hasNext()) {
                Entry<String, ActivityInfo> en = iter.next();
                ai = en.getValue();
                break;
            }
        }

        if (ai != null) {
            intent.setComponent(new ComponentName(ai.packageName, ai.name));
            activity.startActivityForResult(intent, 0x1002);
        } else {
            Toast.makeText(activity, "error 2", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示键盘
     */
    public static void showKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, 0);
    }

    /**
     * 判断sdcard是否存在
     */
    public static boolean isExternalStorageMounted() {
        // Only full read-write mounting counts; MEDIA_MOUNTED_READ_ONLY gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断有无网络
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) NYApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, which gives false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null ? info.isAvailable() : false;
    }

    /**
     * Shows the placeholder first so a reused ImageView never keeps an earlier avatar. Without a
     * passed detail, the local store is tried. A miss posts a NicknameData event for the id. A
     * known non-empty avatar URL is then loaded with the app's avatar options. An empty userId
     * leaves the view untouched.
     */
    public static void loadAvatar(String userId, UserDetail userDetail, ImageView img) {
        if (!TextUtils.isEmpty(userId)) {
            img.setImageResource(R.drawable.default_avatar);
            UserDetail ud = null;

            if (userDetail == null) {
                ud = UserDetailStore.getUserDetail(userId);
                if (ud == null) {
                    EventBus.getDefault().post(new NicknameData(userId));
                } else {
                    img.setImageResource(R.drawable.default_avatar);
                }
            } else {
                img.setImageResource(R.drawable.default_avatar);
                ud = userDetail;
            }


            if (ud != null && !TextUtils.isEmpty(ud.avatar)) {
                ImageLoader.getInstance().displayImage(ud.avatar, img, NYApplication
                        .getInstance().avatarOptions);
            } else {
                img.setImageResource(R.drawable.default_avatar);
            }
        }
    }

    /**
     * dip转为PX
     */
    public static int dpToPx(int dp) {
        // The fraction is truncated, for example 110 dp at density 3.0 gives 330 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, NYApplication
                .getInstance().getResources().getDisplayMetrics());
    }

    /**
     * 格式化日期
     */
    public static String formatTimestamp(String src) {
        // Non-numeric input is returned unchanged after the stack trace is printed. Null or ""
        // returns "value is null".
        if (!TextUtils.isEmpty(src)) {
            try {
                long timestamp = Long.parseLong(src);
                src = formatDate(timestamp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            src = "value is null";
        }
        return src;
    }

    /**
     * 格式化聊天时间
     */
    public static String formatChatTime(String src) {
        // Chat times use exactly the same formatting as formatTime.
        return formatTime(src);
    }

    /**
     * 格式化时间
     */
    public static String formatTime(String src) {
        // Appends the clock time to the relative date. The leading space in the pattern separates
        // them, giving for example "今天 14:05:09". A parse failure returns "value".
        if (!TextUtils.isEmpty(src)) {
            try {
                long timestamp = Long.parseLong(src);
                SimpleDateFormat formatter = new SimpleDateFormat(" HH:mm:ss");
                src = formatDate(timestamp) + formatter.format(new Date(timestamp * 1000));
            } catch (Exception e) {
                e.printStackTrace();
                src = "value";
            }
        } else {
            src = "value is null";
        }
        return src;
    }

    /**
     * 获取屏幕宽
     */
    public static int getScreenWidth() {
        return NYApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高
     */
    public static int getScreenHeight() {
        return NYApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 格式化Grid中Item的宽度(一页3个图片)
     */
    public static int getGridItemWidth() {
        // Three items share the width left after 110 dp. A 1080 px screen at density 3.0 gives
        // (1080 - 330) / 3 = 250.
        return (CommonUtils.getScreenWidth() - CommonUtils.dpToPx(110)) / 3;
    }

    /**
     * 获取今天/昨天/前天/日期
     */
    private static String toRelativeDay(String dateStr) {
        // Compares formatted day strings, so any time on the same calendar day matches. Dates
        // older than two days are returned as given.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        long currentTime = new Date().getTime();
        String currDate = df.format(currentTime);
        String yesterday = df.format(currentTime - 1000 * 60 * 60 * 24);
        // The product is int arithmetic, and 172,800,000 stays below Integer.MAX_VALUE.
        String theDayBeforeYesterday = df.format(currentTime - 1000 * 60 * 60 * 24 * 2);
        if (currDate.equalsIgnoreCase(dateStr)) {
            dateStr = "今天";
        } else if (yesterday.equalsIgnoreCase(dateStr)) {
            dateStr = "昨天";
        } else if (theDayBeforeYesterday.equalsIgnoreCase(dateStr)) {
            dateStr = "前天";
        }
        return dateStr;
    }

    /**
     * 检查是否已登陆
     */
    public static boolean isLoggedIn() {
        // user_id must parse as a positive integer. A non-numeric id throws NumberFormatException
        // out of this method.
        if (CurrentUser.userDetail != null
                && !TextUtils.isEmpty(CurrentUser.userDetail.user_id)
                && Integer.parseInt(CurrentUser.userDetail.user_id) > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取系统唯一标志
     */
    public static String getDeviceId() {
        // Tries the IMEI, then the Wi-Fi MAC, then ANDROID_ID, and returns the first one that is
        // usable.
        TelephonyManager tm = (TelephonyManager) NYApplication.getInstance().getSystemService
                (Context.TELEPHONY_SERVICE);
        String did = null;
        try {
            did = tm.getDeviceId();
        } catch (SecurityException e) {
            // Without the phone permission there is no IMEI.
        }
        // The "imei", "mac" or "aid" prefix keeps the kinds of id from colliding.
        if (!TextUtils.isEmpty(did)) {
            return "imei" + did;
        }

        WifiManager wifiMan = (WifiManager) NYApplication.getInstance().getSystemService(Context
                .WIFI_SERVICE);
        // When the Wi-Fi service is missing, the MAC step is skipped.
        if (wifiMan != null) {
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            did = wifiInfo.getMacAddress();
            // Android 6 and later give every app this same address instead of the real one.
            if (!TextUtils.isEmpty(did) && !did.equals("02:00:00:00:00:00")) {
                return "mac" + did;
            }
        }

        // If ANDROID_ID is null, the concatenation yields "aidnull".
        return "aid" + Settings.Secure.getString(NYApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
