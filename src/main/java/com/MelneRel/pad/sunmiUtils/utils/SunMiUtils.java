/*
 * Static helpers that drive a customer-facing second display through DSKernel, and a small LCD and
 * cash drawer through the bound IWoyouService. init must run first: it creates the kernel, whose
 * connection callback sets isReady, and starts binding the woyou service. The image-sending
 * methods act only while isReady is true. They read files by name from one folder on external
 * storage and send them to the display app. They then send a command that points at the task or
 * file id the send returned. imgMap keeps the id per file name, so showImg can reuse a copy the
 * display already holds, while the LCD and drawer methods forward to WoyouServiceUtils, which
 * ignores calls until its bind completes.
 */
package com.MelneRel.pad.sunmiUtils.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;

import com.MelneRel.pad.application.MyApplication;
import com.MelneRel.pad.sunmiUtils.summi.DataModel;
import com.MelneRel.pad.sunmiUtils.summi.UPacketFactory;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sunmi.ds.DSKernel;
import sunmi.ds.callback.ICheckFileCallback;
import sunmi.ds.callback.IConnectionCallback;
import sunmi.ds.callback.IReceiveCallback;
import sunmi.ds.callback.ISendCallback;
import sunmi.ds.callback.ISendFilesCallback;
import sunmi.ds.data.DSData;
import sunmi.ds.data.DSFile;
import sunmi.ds.data.DSFiles;
import sunmi.ds.data.DataPacket;

import woyou.aidlservice.jiuiv5.IWoyouService;

public class SunMiUtils {

    /**
     * Created in init and shared by every send method below.
     */
    private static DSKernel mDSKernel;
    private static WoyouServiceUtils woyouServiceUtils;
    /**
     * Folder that every file name is resolved against; names are appended directly after the
     * trailing slash, so they must not start with one.
     */
    private static final String summi_filePath_base = Environment.getExternalStorageDirectory() + "/MelneRel/summi/";
    /**
     * 是否和副屏建立连接
     */
    private static boolean isReady = false; // 是否和副屏建立连接
    /**
     * Maps a file name to the id returned when it was last sent to the display, so showImg can ask
     * whether the display still has it instead of sending it again.
     */
    private static Map<String, Long> imgMap = new HashMap<>();

    /**
     * 判断本地是否有  filename 图片
     *
     * @param filename 不带/的文件名
     */
    public static boolean checkFile(String filename) {
        return FileUtils.isFileExists(summi_filePath_base + filename);
    }

    /**
     * 删除本地  filename 图片
     *
     * @param filename 不带/的文件名
     */
    public static boolean deleteFile(String filename) {
        // Dropping the cached id means a later showImg for a new file under this name sends it
        // afresh instead of showing the copy the display may still hold.
        imgMap.remove(filename);
        return FileUtils.deleteFile(summi_filePath_base + filename);
    }

    /**
     * 初始化 副屏
     */
    public static void init(Context context) {
        // Any exception during setup is caught and dropped, so the LCD and drawer methods check
        // woyouServiceUtils for null before use.
        try {
            // 建立连接
            mDSKernel = DSKernel.newInstance();
            mDSKernel.init(context, new IConnectionCallback() {
                @Override
                public void onDisConnect() {
                    // A disconnect blocks all image sends until the display app connects again.
                    isReady = false;
                }
                // 连接成功
                @Override
                public void onConnected(ConnState state) {
                    switch (state) {
                        // Only this state marks the link usable; every other connection state
                        // leaves isReady as it was.
                        case VICE_APP_CONN:
                            /*
                             * 发送文件的操作请在当前状态之后执行
                             * */
                            isReady = true;
                            break;
                        default:
                            break;
                    }
                }
            });

            // Receive callbacks are registered, but incoming data, files and commands are all
            // ignored.
            mDSKernel.addReceiveCallback(new IReceiveCallback() {
                @Override
                public void onReceiveData(DSData data) {

                }

                @Override
                public void onReceiveFile(DSFile file) {
                }

                @Override
                public void onReceiveFiles(DSFiles files) {
                }

                @Override
                public void onReceiveCMD(DSData cmd) {

                }
            });

            // Constructing the wrapper starts and binds the woyou service; the binding completes
            // later, through its ServiceConnection.
            woyouServiceUtils = new WoyouServiceUtils();
        } catch (Exception ignored) {
        }
    }

    /**
     * 在副屏上展示  filename 图片
     *
     * @param filename 不带/的文件名
     */
    public static void showImg(final String filename) {
        // Nothing happens while the link is down. With a cached id the display is asked whether
        // the file still exists: if it does, only the show command is sent; otherwise the file is
        // sent again. Without a cached id the file is sent at once.
        if (isReady) {
            if (imgMap.containsKey(filename)) {
                // 检测filId文件是否存在
                mDSKernel.checkFileExist(imgMap.get(filename), new ICheckFileCallback() {
                    @Override
                    public void onCheckFail() { // 链接异常
                    }

                    @Override
                    public void onResult(boolean exist) {
                        if (exist) {
                            showImg(imgMap.get(filename));
                        } else {
                            sendFileImg(filename);
                        }
                    }
                });
            } else {
                sendFileImg(filename);
            }
        }
    }

    /**
     * 发送图片文件
     *
     * @param filename 不带/的文件名
     */
    private static void sendFileImg(final String filename) {
        // Returns without a message when the link has dropped or the file is missing locally.
        if (isReady && checkFile(filename)) {
            String filePath = summi_filePath_base + filename;
            // 发送文件
            mDSKernel.sendFile(DSKernel.getDSDPackageName(), filePath, new ISendCallback() {
                @Override
                public void onSendSuccess(long taskId) {
                    // The id is cached before the show command goes out, so the next showImg for
                    // this name can reuse the copy on the display.
                    imgMap.put(filename, taskId);
                    showImg(taskId);
                }

                @Override
                public void onSendFail(int errorId, String errorInfo) {
                    ToastUtils.showShort("onSendFail");
                }

                @Override
                public void onSendProcess(long totle, long sended) {

                }
            });
        }
    }

    /**
     * 发送显示已传文件图片的命令
     *
     * @param taskId 已发送文件的id
     */
    private static void showImg(long taskId) {
        // The command carries SHOW_IMG_WELCOME with a fixed second argument; taskId tells the
        // display which received file to show.
        String json = UPacketFactory.createJson(DataModel.SHOW_IMG_WELCOME, "def");
        mDSKernel.sendCMD(DSKernel.getDSDPackageName(), json, taskId, null);
    }

    /**
     * 显示  副屏 的文字
     *
     * @param title   标题
     * @param content 文字
     */
    public static void showText(String title, String content) {
        // Builds a title/content JSON string and sends it as a show-text packet; the send callback
        // ignores success, failure and progress alike.
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = json.toString();
        DataPacket packet = UPacketFactory.buildShowText(DSKernel.getDSDPackageName(), jsonStr, new ISendCallback() {
            @Override
            public void onSendSuccess(long taskId) {

            }

            @Override
            public void onSendFail(int errorId, String errorInfo) {

            }

            @Override
            public void onSendProcess(long totle, long sended) {

            }
        });
        mDSKernel.sendData(packet);
    }

    /**
     * 带摇二维码
     *
     * @param title    标题
     * @param content  文本信息
     * @param filename 图片
     */
    public static void showImgText(String title, String content, String filename) {
        // The title/content JSON travels with the image in a single transfer; no check is done for
        // a link drop or a missing file beyond this guard.
        if (isReady && checkFile(filename)) {
            JSONObject json = new JSONObject();
            try {
                json.put("title", title);
                json.put("content", content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String titleContentJsonStr = json.toString();
            String filePath = summi_filePath_base + filename;
            mDSKernel.sendFile(DSKernel.getDSDPackageName(), titleContentJsonStr, filePath, new ISendCallback() {

                @Override
                public void onSendSuccess(long fileId) {
                    // On success a QRCODE command naming the returned file id tells the display to
                    // show the sent image and text together; failures are ignored.
                    String json = UPacketFactory.createJson(DataModel.QRCODE, "");
                    mDSKernel.sendCMD(DSKernel.getDSDPackageName(), json, fileId, null);
                }

                @Override
                public void onSendFail(int errorId, String errorInfo) {
                }

                @Override
                public void onSendProcess(long totle, long sended) {
                }
            });
        }
    }

    /**
     * 发送多张图片
     *
     * @param filenames    不带/的多张图片名
     * @param rotationTime 轮播时间
     */
    public static void showImgList(List<String> filenames, final int rotationTime) {
        // Missing files are skipped with a toast, and nothing is sent if none remain. For example,
        // ["a.jpg", "b.jpg"] with only a.jpg present sends one path and shows a toast for b.jpg.
        if (isReady) {
            List<String> imgsPath = new ArrayList<>();
            for (String filename : filenames) {
                if (checkFile(filename)) {
                    imgsPath.add(summi_filePath_base + filename);
                } else {
                    ToastUtils.showShort(filename + " 图片不存在！");
                }
            }
            if (!EmptyUtils.isEmpty(imgsPath)) {
                JSONObject json = new JSONObject();
                try {
                    // rotationTime goes into the batch's JSON payload unchanged.
                    json.put("rotation_time", rotationTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mDSKernel.sendFiles(DSKernel.getDSDPackageName(), json.toString(), imgsPath, new ISendFilesCallback() {

                    @Override
                    public void onSendSuccess(String fileName, long fileId) {
                    }

                    @Override
                    public void onSendFaile(int errorId, String errorInfo) {

                    }

                    @Override
                    public void onSendFileFaile(String fileName, int errorId, String errorInfo) {

                    }

                    @Override
                    public void onSendProcess(String dataFileName, long totle, long sended) {

                    }

                    @Override
                    public void onAllSendSuccess(long fileId) {
                        // The IMAGES command is sent only after the whole batch has arrived and
                        // points at the batch's id; the per-file callbacks above do nothing.
                        String json = UPacketFactory.createJson(DataModel.IMAGES, "");
                        mDSKernel.sendCMD(DSKernel.getDSDPackageName(), json, fileId, null);
                    }
                });

            }
        }
    }
    /**
     * 把 Bitmap 保存到本地，保存为 filename 图片
     *
     * @param filename 不带/的文件名
     */
    public static void bitmap2File(Bitmap bm, String filename) {
        // Overwrites any file with this name and does not touch imgMap; deleteFile is what clears
        // a cached id.
        String filePath = summi_filePath_base+  filename; // filepath 文件输出保存路径
        // Always JPEG-encoded, whatever extension the file name has.
        byte[] bytes = ImageUtils.bitmap2Bytes(bm, Bitmap.CompressFormat.JPEG);
        FileIOUtils.writeFileFromBytesByStream(filePath, bytes);
    }

    /**
     * 显示  副屏 上默认图片
     */
    public static void showDefault() {
        // Shows default.jpg from the folder only when it exists locally; showImg then applies its
        // own isReady check.
        if (checkFile("default.jpg")) {
            showImg("default.jpg");
        }
    }

    /**
     * 打开钱箱
     */
    public static void openCashBox() {
        // The null check covers only a failed init; openCashBox itself does nothing if the service
        // has not bound yet or has disconnected.
        if (woyouServiceUtils != null) {
            // The null check covers only a failed init; openCashBox itself does nothing if the
            // service has not bound yet or has disconnected.
            woyouServiceUtils.openCashBox();
        }
    }

    public static void initLCD() {
        if (woyouServiceUtils != null) {
            // Order is init, then wake, then clear, so the LCD starts awake and blank.
            woyouServiceUtils.sendLCDInitCommand();
            woyouServiceUtils.sendLCDWakeupCommand();
            woyouServiceUtils.sendLCDClearCommand();
        }
    }

    public static void sleepLCD() {
        if (woyouServiceUtils != null) {
            // Init and clear come before sleep, so the LCD is blank when it goes to sleep.
            woyouServiceUtils.sendLCDInitCommand();
            woyouServiceUtils.sendLCDClearCommand();
            woyouServiceUtils.sendLCDSleepCommand();
        }
    }

    public static void showString2LCD(String str) {
        if (woyouServiceUtils != null) {
            // Ignored until the woyou service binding has completed.
            woyouServiceUtils.sendLCDString(str);
        }
    }

    public static void showBitmap2LCD(Bitmap bm){
        if (woyouServiceUtils != null) {
            // Ignored until the woyou service binding has completed.
            woyouServiceUtils.sendLCDBitmap(bm);
        }
    }


    /**
     * Wraps the bound IWoyouService; woyouService stays null until the bind completes, and all the
     * calls below do nothing while it is null.
     */
    static class WoyouServiceUtils {

        private IWoyouService woyouService = null;

        /**
         * Its callbacks run on the main thread, and they are the only place woyouService is
         * assigned.
         */
        private ServiceConnection connService = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Reset on disconnect, so calls made after this point do nothing until the service
                // connects again.
                woyouService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Wraps the raw binder in the AIDL proxy that the calls below use.
                woyouService = IWoyouService.Stub.asInterface(service);
            }
        };

        public WoyouServiceUtils() {
            Intent intent = new Intent();
            // Setting the package makes the intent explicit, which newer Android releases require
            // for starting and binding services.
            intent.setPackage("woyou.aidlservice.jiuiv5");
            intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
            // Starting the service as well as binding it keeps it running apart from this
            // binding's lifetime.
            MyApplication.getInstance().startService(intent);
            MyApplication.getInstance().bindService(intent, connService, Context.BIND_AUTO_CREATE);
        }

        public void openCashBox() {
            if (woyouService == null) return;
            try {
                // With a null callback, the result of opening the drawer is not reported back.
                woyouService.openDrawer(null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public void sendLCDInitCommand() {
            if (woyouService == null) return;
            try {
                // 1: 初始化
                woyouService.sendLCDCommand(1);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public void sendLCDWakeupCommand() {
            if (woyouService == null) return;
            try {
                // 2: 唤醒
                woyouService.sendLCDCommand(2);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public void sendLCDSleepCommand() {
            if (woyouService == null) return;
            try {
                // 3: 休眠
                woyouService.sendLCDCommand(3);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public void sendLCDClearCommand() {
            if (woyouService == null) return;
            try {
                // 4: 清屏
                woyouService.sendLCDCommand(4);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public void sendLCDString(String str) {
            if (woyouService == null) return;
            try {
                // With a null callback, whether the text was shown is not reported back.
                woyouService.sendLCDString(str, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public void sendLCDBitmap(Bitmap bm) {
            if (woyouService == null) return;
            try {
                // With a null callback, whether the bitmap was shown is not reported back.
                woyouService.sendLCDBitmap(bm, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
