/*
 * Static runtime state for the whole process: the logged-in user, desk config, device info,
 * display flags, a permission list and a feature map. The two getters create empty objects on
 * first access, so callers never receive null from them. The permission and feature checks read
 * the list and map that other code fills in.
 */
package com.MelneRel.pad.common;

import android.net.Uri;
import android.os.Environment;

import com.MelneRel.pad.main.login.model.Member;
import com.MelneRel.pad.main.sales.model.DeskConfigBean;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * AppRunCache
 * <p>
 * App运行缓存
 *
 */
public class AppRunCache {
    /**
     * 是否展示引导页
     */
    public static boolean isIntrodution;
    /**
     * 登录用户信息
     */
    private static Member.DataBean userCacheData;
    private static DeskConfigBean deskConfigBean;

    /**
     * 设备生产商
     */
    public static String deviceManufacturer;
    /**
     * 设备的型号
     */
    public static String deviceModel;

    /**
     * 设备是否有增值服务
     */
    public static boolean isSunmiService=false;
    public static String SunmiID="0";

    //离线销售
    public static int Sales;
    //隐藏金额
    public static boolean Saturday;
    //明细显示是否显示编码或条码
    public static int DisplayLength;

    //平安支付的appid
    public static String PinanAppid="A0000001";

    /**
     * 设备的权限
     * 默认有管理员权限
     */
    public static List<String> permissions = new ArrayList<>();
    static {
        // Seeds the list with "admin", so containsPermissions returns true for every permission
        // until other code removes that entry.
        permissions.add("admin");
    }

    /*
    * 判断 是否包含该权限
    * */
    public static boolean containsPermissions(String perm){
        // "admin" grants every permission; otherwise the exact string must be in the list.
        return permissions.contains("admin")||permissions.contains(perm);
    }

    /*
* 判断 是否包含该功能
* */
    public static Object jsonObjectAppu=new Object();

    /**
     * Only the presence of the key decides, not its value, so a key stored with a false value
     * still counts as enabled.
     */
    public static boolean containsAppu(String key){
        // The cast needs jsonObjectAppu to convert to a JSON object, such as a map or bean; a
        // collection would convert to a JSONArray and throw ClassCastException.
        JSONObject jsonObject=(JSONObject) JSONObject.toJSON(jsonObjectAppu);
        return jsonObject.containsKey(key);
    }

    /**
     * 是否显示过支付提示
     * app生命周期一次
     */
    public static boolean isShowScanPayTip=false;

    public static Member.DataBean getUserCacheData() {
        // Lazily creates an empty user, so reads before login get blank fields instead of a
        // NullPointerException.
        if (userCacheData==null){
            userCacheData=new Member.DataBean();
        }
        return userCacheData;
    }

    /**
     * Passing null makes the next getUserCacheData call create a fresh empty user.
     */
    public static void setUserCacheData(Member.DataBean userCacheData) {
        AppRunCache.userCacheData = userCacheData;
    }

    public static Uri getTakePhotoImageUri() {
        // The current time in milliseconds names the file, so every call returns a new path under
        // a MelneRel folder in external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "/MelneRel/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    public static DeskConfigBean getDeskConfigBean() {
        // Same lazy creation as the user getter; there is no setter, so the fields of this single
        // instance are what other code changes.
        if (deskConfigBean==null){
            deskConfigBean=new DeskConfigBean();
        }
        return deskConfigBean;
    }
}
