/*
 * Persists login details, a serial number, the last Bluetooth device address, the menu picture
 * list and a set of print, display and sound options. Every accessor calls getSPUtils() anew and
 * touches exactly one key, so the values are independent and can be read or written in any order.
 * Only the menu picture list is stored as a JSON string through Gson; every other value is stored
 * as a plain string, int or boolean.
 */
package com.MelneRel.pad.utils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Typed getters and setters over the "MelneRel" SharedPreferences file; each key has a
 * fixed constant name.
 */
public class SharedPrefsUtils {

    /**
     * Every accessor goes through this lookup by file name, so changing the name leaves all
     * previously stored settings unread.
     */
    private static SPUtils getSPUtils() {
        return SPUtils.getInstance("MelneRel");
    }

    /**
     * These strings are the stored keys. Changing one makes values saved under the old key
     * unreachable, and two equal keys would overwrite each other's setting.
     */
    private static final String USER_NAME = "userName";
    private static final String USER_PWD = "userPwd";
    private static final String SN = "sn";
    private static final String LAST_BLUETOOTH_ADDRESS = "lastBluetoothAddress";
    private static final String PRINT_NUMBER = "printNumber";
    private static final String MENU_PIC = "menuPic";
    private static final String TAB_PRINT = "tabPrint";
    private static final String TAB_SIZE = "tabSize";
    private static final String USB_PRINT = "usbPrint";
    private static final String USB_SIZE = "usbSize";
    private static final String CUSTOM_SHOW = "customShow";
    private static final String PRINT_AUTO = "printAuto";
    private static final String PRINT_JUNK = "printJunk";
    private static final String PRINT_EXCHANGE = "printExchange";
    private static final String PAY_SHOW = "payShow";
    private static final String AUTO_BOX = "autoBox";
    /**
     * Keeps its capitalised spelling; keys are case-sensitive, so it must stay "SoundClose" to
     * read values already stored.
     */
    private static final String SOUND_CLOSE = "SoundClose";
    private static final String SCALE_JIN = "scaleJin";

    /**
     * A key that was never written reads as an empty string.
     */
    public static String getUserName() {
        return getSPUtils().getString(USER_NAME,"");
    }

    public static void setUserName(String username) {
        getSPUtils().put(USER_NAME,username);
    }

    public static String getUserPwd() {
        return getSPUtils().getString(USER_PWD,"");
    }

    public static void setUserPwd(String userpwd) {
        getSPUtils().put(USER_PWD,userpwd);
    }

    public static String getSN() {
        return getSPUtils().getString(SN,"");
    }

    public static void setSN(String sn) {
        getSPUtils().put(SN,sn);
    }


    public static String getLastConnBTDeviceAddress() {
        return getSPUtils().getString(LAST_BLUETOOTH_ADDRESS,"");
    }

    public static void setLastConnBTDeviceAddress(String deviceAddress) {
        getSPUtils().put(LAST_BLUETOOTH_ADDRESS,deviceAddress);
    }
    /**
     * Uses SPUtils' one-argument getInt, so an unset count returns that library's default rather
     * than the explicit 0 used by getTabSize and getUsbSize.
     */
    public static int getPrintNum(){
        return getSPUtils().getInt(PRINT_NUMBER);
    }

    public static void setPrintNum(int number){
        getSPUtils().put(PRINT_NUMBER,number);
    }
    /**
     * Returns null when nothing has been stored: the empty default passes the null check, and Gson
     * returns null for empty input. A stored value that is not a JSON array of strings makes
     * fromJson throw.
     */
    public static List<String> getMenuPic(){
        List<String> lists = null;
        String str =  getSPUtils().getString(MENU_PIC,"") ;
        if(str!=null){
            Gson gson = new Gson();
            lists = gson.fromJson(str, new TypeToken<List<String>>(){}.getType());
        }
        return lists;
    }

    /**
     * A null list is written as the JSON text null, which getMenuPic reads back as null.
     */
    public static void setMenuPic(List<String> list){
        getSPUtils().put(MENU_PIC,new Gson().toJson(list));
    }

    public static String getTabPrint(){
        return  getSPUtils().getString(TAB_PRINT,"") ;
    }

    public  static void setTabPrint(String tabname){
         getSPUtils().put(TAB_PRINT,tabname);
    }

    public static int getTabSize(){
        return  getSPUtils().getInt(TAB_SIZE,0) ;
    }

    public  static void setTabSize(int tabname){
        getSPUtils().put(TAB_SIZE,tabname);
    }

    public static String getUsbPrint(){
        return  getSPUtils().getString(USB_PRINT,"") ;
    }

    public  static void setUsbPrint(String tabname){
        getSPUtils().put(USB_PRINT,tabname);
    }

    public static int getUsbSize(){
        return  getSPUtils().getInt(USB_SIZE,0) ;
    }

    public  static void setUsbSize(int tabname){
        getSPUtils().put(USB_SIZE,tabname);
    }

    /**
     * This flag and every boolean after it use the one-argument getBoolean, so a flag that was
     * never set returns SPUtils' default.
     */
    public static boolean getCustommesage(){
        return getSPUtils().getBoolean(CUSTOM_SHOW);
    }

    public static void setCustommesage(boolean isshow){
        getSPUtils().put(CUSTOM_SHOW,isshow);
    }

    public static boolean getPrintAuto(){
        return getSPUtils().getBoolean(PRINT_AUTO);
    }

    public static void setPrintAuto(boolean is){
        getSPUtils().put(PRINT_AUTO,is);
    }

    public static boolean getPrintJunk(){
        return getSPUtils().getBoolean(PRINT_JUNK);
    }

    public static void setPrintJunk(boolean is){
        getSPUtils().put(PRINT_JUNK,is);
    }

    public static boolean getPrintExchange(){
        return getSPUtils().getBoolean(PRINT_EXCHANGE);
    }

    public static void setPrintExchange(boolean is){
        getSPUtils().put(PRINT_EXCHANGE,is);
    }

    public static boolean getPayShow(){
        return getSPUtils().getBoolean(PAY_SHOW);
    }

    public static void setPayShow(boolean is){
        getSPUtils().put(PAY_SHOW,is);
    }

    public static boolean getAutoBox(){
        return getSPUtils().getBoolean(AUTO_BOX);
    }

    public static void setAutoBox(boolean is){
        getSPUtils().put(AUTO_BOX,is);
    }

    public static boolean getSoundClose(){
        return getSPUtils().getBoolean(SOUND_CLOSE);
    }

    public static void setSoundClose(boolean is){
        getSPUtils().put(SOUND_CLOSE,is);
    }

    public static boolean getScaleJin(){
        return getSPUtils().getBoolean(SCALE_JIN);
    }

    public static void setScaleJin(boolean is){
        getSPUtils().put(SCALE_JIN,is);
    }
}
