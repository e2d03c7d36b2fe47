/*
 * Process-wide static settings: device-type flags, package names, the analytics channel label and
 * the server hosts, plus two checks that read AppRunCache. BasePath is chosen from isDebug once,
 * when the class is first loaded, so changing isDebug afterwards does not switch hosts.
 * MARKER_NAME also needs MyApplication's instance to exist by that point.
 */
package com.MelneRel.pad.common;

import com.MelneRel.pad.application.MyApplication;
import com.umeng.analytics.AnalyticsConfig;

/**
 * AppConfig
 * <p>
 * 项目的配置文件
 *
 */
public class AppConfig {
    /**
     * 为true时使用测试环境
     */
    public static boolean isDebug=false;
    public static boolean isNewLand=false; //默认不是新大陆机器
    public static boolean isSunmi=true; //默认是sunmi机器
    public static boolean isQDL=false;
    public static boolean isYBX=false;
    public static String SunMiPack="com.sunmi.payment";
    public static String VellerelPackage="com.vellerel.cashierpay";

    /**
     * 友盟统计所用,市场渠道名
     */
    public static final String MARKER_NAME = "market_"+ AnalyticsConfig.getChannel(MyApplication.getInstance());
    /**
     * url host
     */
    public static ServerHost BasePath = AppConfig.isDebug ? ServerHost.pre5 : ServerHost.api;

    /**
     * Each constant carries a display name and two base hosts. Both constants share the same
     * api_host and differ only in webapi_host.
     */
    public enum ServerHost {
        api("线上正式环境", "http://api.shop.example/","http://webapi.shop.example/"),
        pre5("pre-webapi5测试环境", "http://api.shop.example/","http://pre-webapi5.shop.example/"),
        ;

        ServerHost(String name, String api_host,String webapi_host) {
            this.name = name;
            this.api_host = api_host;
            this.webapi_host = webapi_host;
        }

        public String name, api_host,webapi_host;
    }


    //型号以D开头的机器返回false
    public static boolean isPrintMe(){
        // AppRunCache.deviceModel starts null, so it must be set before this is called or
        // startsWith throws a NullPointerException.
        return !AppRunCache.deviceModel.startsWith("D");
    }

    //31/32 条码秤采集和箱码重量的采集
    public static boolean isOpenScale(){
        // True when the feature map in AppRunCache has key "31" or "32". Each call converts the
        // whole map to JSON twice.
        return AppRunCache.containsAppu("31")||AppRunCache.containsAppu("32");
    }
}
