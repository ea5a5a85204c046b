/*
 * Helpers shared across the app: string and number conversion that accepts null, normalizing date
 * text, dialogs and toasts, activity and broadcast shortcuts, creating cache directories, web
 * cookies, and the version check. Most conversions go through toString, which maps null to "", and
 * stringIsValid, which rejects null, "" and "null". Bad input therefore gives defaults such as 0
 * or "" rather than exceptions. checkVersion posts through Networks and compares dotted version
 * names numerically, part by part.
 */
package com.beldetor.library.util;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.entity.Account;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.Closeable;
import java.io.File;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具
 */
public class Utils {

    /**
     * An optional minus sign, digits, then an optional fraction. "1e3", "+5" and ".5" do not
     * match.
     */
    private static final Pattern NUMERIC = Pattern.compile("-?\\d+(\\.\\d+)?");
    /**
     * A date at the start of the text, with - or / as separator and one- or two-digit month and
     * day.
     */
    private static final Pattern DATE = Pattern.compile("^(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})");
    /**
     * Captures the millisecond value, negatives included, from text of the form /Date(ms)/.
     */
    private static final Pattern JSON_DATE = Pattern.compile("/Date\\((-?\\d+)");

    /**
     * 单按钮提示的回调
     */
    public interface AlertCallback {
        void afterAlert();
    }

    /**
     * 确定/取消提示的回调
     */
    public interface AlertFullCallback {
        void okAlert();

        void cancelAlert();
    }

    /* ---------------- 字符串、数字 ---------------- */

    public static String md5(String str) {
        // Returns 32 uppercase hex digits of the UTF-8 bytes; a byte of -1 masks to 255 and prints
        // as FF. If MD5 or UTF-8 were unavailable, the error would come out as an unchecked
        // exception.
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean stringIsNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 非null、非空串、非"null"
     */
    public static boolean stringIsValid(String str) {
        // " null" with a space still counts as valid, because this check does not trim.
        return !stringIsNullOrEmpty(str) && !"null".equals(str);
    }

    /**
     * 去掉首尾空格后仍是有效字符串
     */
    public static boolean stringIsFormat(String str) {
        // For example, "  null " trims to "null" and is rejected.
        return str != null && stringIsValid(str.trim());
    }

    public static boolean listIsValid(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * 每个参数都不为null且转为字符串后有效
     */
    public static boolean paramsAllIsValid(Object... params) {
        // With no arguments the result is true. 0 passes because it becomes "0", while null or the
        // text "null" fails.
        for (Object param : params) {
            if (!stringIsValid(toString(param))) {
                return false;
            }
        }
        return true;
    }

    /**
     * null 返回空串
     */
    public static String toString(Object obj) {
        return obj == null ? "" : String.valueOf(obj);
    }

    public static String isNull(Object obj) {
        return toString(obj);
    }

    public static boolean isNumeric(Object obj) {
        // Text is trimmed before matching, so " 12 " counts as numeric.
        return obj != null && NUMERIC.matcher(toString(obj).trim()).matches();
    }

    /**
     * 转为整数，不是数字时返回0
     */
    public static int toNumeric(Object obj) {
        // Number values use intValue directly, so 3.9 becomes 3, and a long outside the int range
        // keeps only its low 32 bits.
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        // Numeric text goes through BigDecimal, which truncates toward zero: "-3.9" gives -3.
        return isNumeric(obj) ? new BigDecimal(toString(obj).trim()).intValue() : 0;
    }

    public static Integer toInteger(Object obj) {
        return toNumeric(obj);
    }

    /**
     * 转为浮点数，不是数字时返回0
     */
    public static float toFloat(Object obj) {
        if (obj instanceof Number) {
            return ((Number) obj).floatValue();
        }
        // Text such as "1e3" does not match NUMERIC and gives 0.
        return isNumeric(obj) ? Float.parseFloat(toString(obj).trim()) : 0f;
    }

    public static float isNullFloat(Object obj) {
        return toFloat(obj);
    }

    /**
     * null 显示为0，其余去掉多余的小数位
     */
    public static String floatIsNull(Object obj) {
        // Rounds to at most two decimals and drops trailing zeros, so 2.50 shows as "2.5" and null
        // shows as "0".
        return new DecimalFormat("0.##").format(toFloat(obj));
    }

    /**
     * 以万为单位显示（元、公里除以10000），最多两位小数
     */
    public static String floatPrice(Object price) {
        // For example, 123456 gives 12.3456, shown as "12.35".
        return new DecimalFormat("0.##").format(toFloat(price) / 10000);
    }

    /**
     * 不用科学计数法的数字文本
     */
    public static String big(Object number) {
        try {
            // Accepts exponent forms, so "1E+5" gives "100000". Null or non-numeric text gives
            // "0".
            return new BigDecimal(toString(number).trim()).toPlainString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /* ---------------- 日期 ---------------- */

    /**
     * 今天，yyyy-MM-dd
     */
    public static String currentDate() {
        // Formatted in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static long getTime(String date) {
        return DateTimeUtils.getTime(date);
    }

    /**
     * yyyy-MM-dd 加上若干年
     */
    public static String addYear(String date, int years) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Calendar cal = Calendar.getInstance();
            // Calendar.add changes the year and keeps the day within the target month, so a leap
            // day plus one year lands on the last day of February.
            cal.setTime(format.parse(date));
            cal.add(Calendar.YEAR, years);
            return format.format(cal.getTime());
        } catch (ParseException e) {
            // Text that does not parse gives "".
            return "";
        }
    }

    /**
     * 日期时间只保留日期部分；null 返回空串，不是日期的文本原样返回
     */
    public static String formatDateString(Object date) {
        String str = toString(date).trim();
        Matcher m = DATE.matcher(str);
        // Keeps only the matched date part in its original form; month and day are not padded.
        return m.find() ? m.group() : str;
    }

    /**
     * 各种日期格式（含 /Date(毫秒)/）统一为 yyyy-MM-dd
     */
    public static String formatSeriousDateString2(Object date) {
        String str = toString(date).trim();
        Matcher json = JSON_DATE.matcher(str);
        // The /Date(ms)/ form is checked first. Its milliseconds are formatted in the device's
        // default time zone, and any offset written after the digits is ignored.
        if (json.find()) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(json.group(1))));
        }
        Matcher m = DATE.matcher(str);
        if (m.find()) {
            // Pads month and day to two digits, so a year followed by /1/5 becomes that year
            // followed by -01-05.
            return String.format(Locale.CHINA, "%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        }
        // Text with no recognizable date is returned trimmed, or "" for null.
        return str;
    }

    /* ---------------- HTML ---------------- */

    public static String delHTMLTag(String html) {
        // Removes everything between < and >, then trims; null gives "".
        return toString(html).replaceAll("<[^>]*>", "").trim();
    }

    /**
     * 已完成 / 红色的未完成
     */
    public static CharSequence formatHtmlContent(boolean completed) {
        return completed ? Html.fromHtml("已完成") : Html.fromHtml("<font color='#d32f2f'>未完成</font>");
    }

    /* ---------------- 提示与对话框 ---------------- */

    public static void toast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public static void alert(Context ctx, String msg) {
        alert(ctx, msg, null);
    }

    public static void alert(Context ctx, String msg, final AlertCallback callback) {
        // The dialog cannot be cancelled, so only the button closes it; the callback is optional.
        new AlertDialog.Builder(ctx).setTitle("提示").setMessage(msg).setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.afterAlert();
                        }
                    }
                }).show();
    }

    public static void fullAlert(Context ctx, String msg, AlertFullCallback callback) {
        fullAlert(ctx, "提示", msg, "确定", "取消", callback);
    }

    /**
     * 推送消息提示，确定后查看
     */
    public static void fullJPushMsgAlert(Context ctx, String msg, AlertFullCallback callback) {
        fullAlert(ctx, "消息提醒", msg, "查看", "取消", callback);
    }

    /**
     * Both buttons call the callback, so it must not be null.
     */
    private static void fullAlert(Context ctx, String title, String msg, String ok, String cancel,
                                  final AlertFullCallback callback) {
        new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.okAlert();
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cancelAlert();
                    }
                }).show();
    }

    public static void alertDialogCancel(Context ctx, String title, String msg,
                                         DialogInterface.OnClickListener okListener,
                                         DialogInterface.OnClickListener cancelListener) {
        // Either listener may be null, in which case that button just closes the dialog.
        new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", cancelListener).show();
    }

    /**
     * 不可取消的进度框（未显示）
     */
    public static ProgressDialog createNotCanceledDialog(Context ctx, String msg) {
        ProgressDialog dialog = createProgressDialog(ctx, msg);
        // Also blocks the back key, on top of the outside-touch setting.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 返回键可取消的进度框（未显示）
     */
    public static ProgressDialog createProgressDialog(Context ctx, String msg) {
        ProgressDialog dialog = new ProgressDialog(ctx);
        dialog.setMessage(msg);
        // Touching outside does not close the dialog, but the back key still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /* ---------------- 页面、服务、广播 ---------------- */

    public static void startActivity(Context ctx, Class<?> cls) {
        ctx.startActivity(new Intent(ctx, cls));
    }

    public static void startService(Context ctx, Class<?> cls) {
        ctx.startService(new Intent(ctx, cls));
    }

    /**
     * 当前页面是否在任务栈顶；标签页内的页面看其所在页面是否在栈顶、自己是否为当前标签页
     */
    @SuppressWarnings("deprecation")
    public static boolean activityIsTopOfTrack(Activity activity) {
        // Inside an ActivityGroup, the page counts as on top only if it is the group's current
        // page and the group is itself on top, checked upward through nested groups.
        if (activity.getParent() instanceof ActivityGroup) {
            ActivityGroup parent = (ActivityGroup) activity.getParent();
            return parent.getLocalActivityManager().getCurrentActivity() == activity && activityIsTopOfTrack(parent);
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // An empty task list gives false.
        return listIsValid(tasks) && activity.getComponentName().equals(tasks.get(0).topActivity);
    }

    /**
     * 关闭所有页面并结束进程
     */
    public static void clearTrack(Context ctx) {
        // Only an Activity context can finish the activities of its task; the process is killed in
        // either case.
        if (ctx instanceof Activity) {
            ((Activity) ctx).finishAffinity();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void registerNewReceiver(Context ctx, BroadcastReceiver receiver, String action) {
        // Registers with LocalBroadcastManager, so the receiver hears only local broadcasts from
        // this process and must be removed with unregisterReceiver.
        LocalBroadcastManager.getInstance(ctx).registerReceiver(receiver, new IntentFilter(action));
    }

    public static void unregisterReceiver(Context ctx, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(ctx).unregisterReceiver(receiver);
    }

    /* ---------------- 其它 ---------------- */

    /**
     * 创建 PathConst 中的各个目录
     */
    public static void createAllDirs() {
        String[] paths = {PathConst.databasePath, PathConst.imageCachePath, PathConst.tempCachePath,
                PathConst.jsonCachePath, PathConst.crashCachePath, PathConst.crashHistroyCachePath,
                PathConst.customerClassCachePath, PathConst.imageQRCodeCachePath};
        // mkdirs does nothing for directories that already exist, and failures are not reported.
        for (String path : paths) {
            new File(path).mkdirs();
        }
    }

    /**
     * 包名含 uat 的是测试环境客户端
     */
    public static boolean isUatApp(Context ctx) {
        // Matches any package name that contains "uat" anywhere.
        return DeviceUtils.getPackageName(ctx).contains("uat");
    }

    /**
     * Null is ignored, and errors from close are printed rather than thrown.
     */
    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void scrollTop(View scrollView) {
        scrollView.scrollTo(0, 0);
    }

    /**
     * 把当前用户的会话写入网页的cookie
     */
    public static void synCookies(Context ctx, String url, Account account) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie acceptance is turned on even when account is null, in which case no cookies are
        // written.
        cookieManager.setAcceptCookie(true);
        if (account != null) {
            // Each setCookie call sets one name=value pair for the url, and a null id is written
            // as an empty value.
            cookieManager.setCookie(url, "sessionId=" + toString(account.getSessionId()));
            cookieManager.setCookie(url, "userId=" + toString(account.getUserId()));
        }
    }

    /**
     * 检查新版本：有新版本时提示下载；showLatest 为 true 时已是最新也提示
     */
    public static void checkVersion(final Context ctx, final boolean showLatest) {
        Map<String, String> request = new HashMap<String, String>();
        request.put("platform", "Android");
        // Business errors and request failures get no handling, so only a successful result can
        // lead to a prompt.
        Networks.send(ctx, HttpMethod.POST, "api/App/GetNewVersion", request, new BussinessCallBack<JSONObject>() {
            @Override
            public void onSuccess(ResponseInfo<JSONObject> responseInfo) {
                if (responseInfo.result == null) {
                    return;
                }
                String versionName = responseInfo.result.getString("versionName");
                final String url = responseInfo.result.getString("downloadUrl");
                // Prompts only when the server's version is newer than the installed one, for
                // example "1.10" against "1.9".
                if (compareVersion(versionName, DeviceUtils.getCurrVersionName(ctx)) > 0) {
                    fullAlert(ctx, "发现新版本" + versionName + "，是否立即更新？", new AlertFullCallback() {
                        @Override
                        public void okAlert() {
                            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }

                        @Override
                        public void cancelAlert() {
                        }
                    });
                } else if (showLatest) {
                    toast(ctx, "已是最新版本");
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Compares the parts of dotted names as numbers, padding the shorter name with zeros, so "1.2"
     * equals "1.2.0". Parts that are not numbers, such as "2-beta", count as 0, and a null name
     * counts as "".
     */
    private static int compareVersion(String v1, String v2) {
        String[] a = toString(v1).split("\\.");
        String[] b = toString(v2).split("\\.");
        // Returns at the first part that differs, so later parts do not matter.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toNumeric(a[i]) : 0;
            int y = i < b.length ? toNumeric(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
