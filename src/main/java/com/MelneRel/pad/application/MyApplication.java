/*
 * Application object that, on start, sets up HTTP, analytics, fragment navigation and the local
 * database, and binds to printer, scale and cash drawer services chosen by device model and
 * AppConfig flags. Each ServiceConnection defined here stores the interface it receives in a field
 * that other code reads later, and these fields stay null until the connect callback arrives,
 * because binding is asynchronous. Lifecycle callbacks keep a list of created activities and the
 * most recently resumed one. updateContents shows a MenusPresentation on a second display when one
 * exists.
 */
package com.MelneRel.pad.application;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import cn.jaltevex.aidl.CashboxService;
import cn.jaltevex.aidl.ScaleService;
import cn.jaltevex.aidl.JaltevexManagerService;

import com.MelneRel.pad.common.AppConfig;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.menu.MenusPresentation;
import com.MelneRel.pad.utils.SyhaoUtils;
import com.MelneRel.pad.utils.USBPrinter;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.Utils;
import com.gprinter.aidl.GpService;
import com.gprinter.service.GpPrintService;
import com.vellerel.print.service.VellerelPrinter;
import com.vellerel.print.service.PrintBinder;
import com.landicorp.financekit.cashbox.CashBoxBinder;
import com.landicorp.financekit.cashbox.ICashBox;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.drabelia.command.EscCommand;
import com.drabelia.connection.CashDrawerConnection;
import com.sunmi.payment.PaymentService;
import com.sunmi.scalelibrary.ScaleManager;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import me.yokeyword.fragmentation.Fragmentation;

import okhttp3.OkHttpClient;

import org.litepal.LitePal;

public class MyApplication extends Application {

    @Deprecated
    public MyApplication() {
    }

    /**
     * Assigned in onCreate, so getInstance returns null before then.
     */
    private static MyApplication mInstance;

    public static MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Holds activities from onActivityCreated until onActivityDestroyed, maintained by the
     * callbacks registered in initActList.
     */
    private List<Activity> actList;
    public GpService mGpService;
    private PrinterServiceConnection printerServiceConnection;
    /**
     * The last activity to resume; it is not cleared when that activity pauses or is destroyed.
     */
    private Activity nowAct;
    public static CashboxService cashboxService;


    public static int NET_STATUS = 0;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here rather than in onCreate so classes in secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this);
    }

    public static CashDrawerConnection drawerConnection;

    // 打开钱箱
    public void openCash() {
        // drawerConnection is assigned only in init when AppConfig.isYBX is true.
        EscCommand escCommand = EscCommand.getInstance();
        escCommand.openCashDrawer(drawerConnection, 1);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so initUmeng, which passes mInstance, and any getInstance caller during
        // startup see this object.
        mInstance = this;
        // The list must exist before initActList registers the callbacks that add to it.
        actList = new ArrayList<>();
        Utils.init(this);
        initActList();
        initOkGo();
        initUmeng();
        initFragmentation();
        // Binds the bundled GpPrintService; the interface lands in mGpService when
        // PrinterServiceConnection connects.
        connection();
        init();

        PaymentService.getInstance().init(this);
        // Any exception from the USB printer probe is printed, and startup still reaches
        // LitePal.initialize.
        try {
            USBPrinter.getInstance().isHavePrinter(this, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LitePal.initialize(this);
    }

    public DisplayManager mDisplayManager;
    public MenusPresentation myPresentation;
    public static ScaleService scaleService;
    public ScaleManager scaleManager;
    public VellerelPrinter printer;


    public void init() {
        // Manufacturer and model are cached in AppRunCache, and the branches below choose bindings
        // from the model.
        AppRunCache.deviceManufacturer = DeviceUtils.getManufacturer();
        AppRunCache.deviceModel = DeviceUtils.getModel();
        // The hardware paths below depend on the model string read just above. An "AECR" model
        // matches two branches and binds both the Vellerel printer and the cash box.
        if ("S2".equals(AppRunCache.deviceModel)) {
            scaleManager = ScaleManager.getInstance(this);
            // Both callbacks are empty, so code uses the ScaleManager held in scaleManager.
            scaleManager.connectService(new ScaleManager.ScaleServiceConnection() {
                @Override
                public void onServiceConnected() {
                }

                @Override
                public void onServiceDisconnect() {

                }
            });
        }

        // 绑定联迪打印服务
        if (SyhaoUtils.isAppInstallen(this, AppConfig.VellerelPackage) || AppRunCache.deviceModel.startsWith("AECR")) {
            // Runs when the Vellerel package is installed or the model starts with "AECR";
            // connectService stores the result in printer.
            PrintBinder.bindVellerelPrintService(this, new Intent(), connectService, Context.BIND_AUTO_CREATE);
        }
        // 初始化磅秤
        if (AppRunCache.deviceModel.startsWith("JALTEVEX")) {
            Intent intent = new Intent();
            intent.setAction("cn.jaltevex.SERVICE");
            // An explicit package is needed because bindService rejects implicit service intents
            // on Android 5.0 and later.
            intent.setPackage("cn.jaltevex.sdk");
            this.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        if (AppRunCache.deviceModel.startsWith("AECR")) {
            // 绑定钱箱
            Intent intent = new Intent();
            CashBoxBinder.bindService(this, intent, mConn, Context.BIND_AUTO_CREATE);
        }

        //判断是否易零售
        if (AppConfig.isYBX) {
            //易零售钱箱
            Intent intent = new Intent("com.android.settings.EasyService");
            intent.setPackage("com.android.settings");
            // The connection object is kept in the static field before binding, so openCash uses
            // this same instance.
            drawerConnection = new CashDrawerConnection();
            bindService(intent, drawerConnection, Context.BIND_AUTO_CREATE);
        }
        if (AppConfig.isQDL) {
            //腾讯X5
            HashMap<String, Object> map = new HashMap();
            // Settings go in before initX5Environment so that they apply to that initialization.
            map.put("use_dexloader_service", false);
            QbSdk.initTbsSettings(map);
            QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean b) {
                    Log.e("@@", "加载内核是否成功:" + b);
                }

                @Override
                public void onCoreInitFinished() {
                }
            });
        }
    }

    private ServiceConnection connectService = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // printer stays null until this runs, so callers must check it before printing.
            printer = VellerelPrinter.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            printer = null;
        }
    };

    public static ICashBox mCashBoxService;

    private final ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mCashBoxService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mCashBoxService = ICashBox.Stub.asInterface(service);
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The manager binder hands out the scale and cash box binders, and each is wrapped in
            // its own interface.
            JALTEVEX = JaltevexManagerService.Stub.asInterface(service);
            try {
                // If getScaleService throws, cashboxService is not set either, because both calls
                // share one try block.
                scaleService = ScaleService.Stub.asInterface(JALTEVEX.getScaleService());
                cashboxService = CashboxService.Stub.asInterface(JALTEVEX.getCashboxService());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only JALTEVEX is cleared on disconnect; scaleService and cashboxService keep their
            // last values.
            JALTEVEX = null;

        }
    };
    private JaltevexManagerService JALTEVEX;

    private void connection() {
        try {
            printerServiceConnection = new PrinterServiceConnection();
            Intent intent = new Intent(this, GpPrintService.class);
            // Explicit intent to a service class in this app; any exception from creating or
            // binding it is caught and startup continues.
            bindService(intent, printerServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
        }
    }

    private void initFragmentation() {
        // Installed once at startup, with debug mode following AppConfig.isDebug.
        Fragmentation.builder()
                .stackViewMode(Fragmentation.BUBBLE)
                // 栈视图模式: BUBBLE(默认) /SHAKE/NONE
                .debug(AppConfig.isDebug)
                .install();
    }

    private void initActList() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                nowAct = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                actList.remove(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                actList.add(activity);
            }
        });
    }

    private void initUmeng() {
        //初始化UM
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(mInstance, "YOUR_UMENG_APPKEY", "test");
        // The analytics session starts with this config before the debug flag is set from
        // AppConfig.isDebug.
        MobclickAgent.startWithConfigure(config);
        MobclickAgent.setDebugMode(AppConfig.isDebug);
    }

    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // Full request and response bodies are logged only in debug builds; otherwise nothing is
        // logged.
        loggingInterceptor.setPrintLevel(AppConfig.isDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);                               //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);                                 //添加OkGo默认debug日志

        // Read, write and connect each allow 15000 ms, that is 15 seconds.
        builder.readTimeout(15000L, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(15000L, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);   //全局的连接超时时间

        // Cookies are kept in a database-backed store, so they survive app restarts.
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));

        HttpHeaders headers = new HttpHeaders();
        HttpParams params = new HttpParams();
        // The client built above becomes OkGo's shared client. FIRST_CACHE_THEN_REQUEST serves a
        // cached response first and then the network result, and the headers and params added here
        // are empty.
        OkGo.getInstance().init(this)                       //必须调用初始化
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)        //全局统一缓存模式
                .setCacheTime(-1L)                              //全局统一缓存时间，永不过期
                .setRetryCount(3)                               //全局统一超时重连次数
                .addCommonHeaders(headers)                      //全局公共头
                .addCommonParams(params);                       //全局公共参数
    }

    public Activity getNowAct() {
        return nowAct;
    }

    class PrinterServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mGpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mGpService = GpService.Stub.asInterface((IBinder) service);
        }
    }

    public void restartApp() {
        // Starts the launch activity with FLAG_ACTIVITY_CLEAR_TASK added to the flags IntentUtils
        // already set.
        startActivity(IntentUtils.getLaunchAppIntent(getPackageName()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    //双屏
    public void updateContents() throws Exception {
        mDisplayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);
        Display[] displays = mDisplayManager.getDisplays();
        // The display count is stored even when only one display exists. With two displays,
        // displays[1] is the secondary screen passed on below.
        AppRunCache.DisplayLength = displays.length;
        if (EmptyUtils.isNotEmpty(displays) && displays.length > 1) {
            showPresentation(displays[1]);
        }
    }

    public void showPresentation(Display display) {
        // Built with the application context rather than an activity, so it has no activity window
        // to attach to, and the window type set below provides one before Android R.
        myPresentation = new MenusPresentation(MyApplication.this, display);
        // The dismiss listener does nothing, and myPresentation keeps its reference after
        // dismissal.
        myPresentation.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // From Android O, apps use TYPE_APPLICATION_OVERLAY in place of TYPE_SYSTEM_ALERT. Both
        // require the overlay permission.
        // From Android R the presentation is built on a window context of its own type, and
        // another type set here makes show() throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            myPresentation.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            myPresentation.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // show() adds the window, which the window manager refuses when the overlay permission
        // named above has not been granted.
        myPresentation.show();
    }


}
