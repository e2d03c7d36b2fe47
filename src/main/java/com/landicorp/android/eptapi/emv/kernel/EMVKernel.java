/*
 * Client-side front end for an EMV transaction kernel that runs behind MasterController. Each
 * public operation builds a Parcel whose first int is a REQ_ command code, sends it through
 * RemoteInvoker.invoke, and turns the reply into an int result plus optional output buffers. One
 * instance is cached per package name. A transaction begins with startEMV, which installs an
 * EMVProcessListener and sends the start signal; the kernel then pushes events that the listener
 * decodes and hands to the caller's EMVEventHandler, and the caller answers with signalInNext or
 * signalInTLV. signalId, cardDriver, eventHandler and processListener are mutable state shared
 * between these calls and the listener, whose lifetime is managed by startEMV, transferEMV,
 * updateCallback and release.
 */
package com.landicorp.android.eptapi.emv.kernel;

import android.os.Parcel;
import android.text.TextUtils;

import com.landicorp.android.eptapi.card.CpuCardDriver;
import com.landicorp.android.eptapi.card.InsertDriver;
import com.landicorp.android.eptapi.card.RFDriver;
import com.landicorp.android.eptapi.emv.EmvRequestExecutor;
import com.landicorp.android.eptapi.emv.process.data.CAPKey;
import com.landicorp.android.eptapi.emv.process.data.CVMData;
import com.landicorp.android.eptapi.emv.process.data.CandidateAIDInfo;
import com.landicorp.android.eptapi.emv.process.data.ECCLog;
import com.landicorp.android.eptapi.emv.process.data.FinalSelectData;
import com.landicorp.android.eptapi.emv.process.data.GroupParameter;
import com.landicorp.android.eptapi.emv.process.data.ICCLog;
import com.landicorp.android.eptapi.emv.process.data.RecCert;
import com.landicorp.android.eptapi.emv.process.data.RecordData;
import com.landicorp.android.eptapi.emv.process.data.SMCAPKey;
import com.landicorp.android.eptapi.emv.process.data.TransactionData;
import com.landicorp.android.eptapi.emv.process.data.VerifyOfflinePinResult;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.listener.RemoteListener;
import com.landicorp.android.eptapi.log.Logger;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.utils.BinaryData;
import com.landicorp.android.eptapi.utils.BooleanBuffer;
import com.landicorp.android.eptapi.utils.BytesBuffer;
import com.landicorp.android.eptapi.utils.BytesUtil;
import com.landicorp.android.eptapi.utils.Precondition;
import com.landicorp.android.eptapi.utils.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * EMV 内核实例类。可通过{@link #getInstance() getInstance}方法获得 EMV 内核实例，每个包名对应一个实例。通常使用完毕后，
 * 需要调用{@link #release() release}方法进行释放。
 * 
 */
public class EMVKernel {

    /**
     * Shared by every instance, by each RemoteInvoker and by the listener, which log each
     * command's result code and each incoming event type.
     */
    private static final Logger logger = Logger.getLogger(EMVKernel.class);
    /**
     * Cache of kernels keyed by package name; getInstance and removeInstance both lock on this map
     * so that a lookup and the insert or remove that follows it act as one step.
     */
    private static final Map<String, EMVKernel> EMV_KERNELS = new ConcurrentHashMap<String, EMVKernel>();

    // 请求命令集
    private static final int REQ_INITIAL = 1;
    /**
     * Command codes; RemoteInvoker.invoke writes the chosen one as the first int of every request,
     * ahead of any fields added by onRequest.
     */
    private static final int REQ_SETPARAMBASE = 2;
    private static final int REQ_SETPARAMPBOC = 3;
    private static final int REQ_SETPARAMVISA = 4;
    private static final int REQ_MANAGEAID = 5;
    private static final int REQ_UPDATECAINDEXLIST = 6;
    private static final int REQ_SETCAPUBKEY = 7;
    private static final int REQ_SETCAPUBKEY_SM = 8;
    private static final int REQ_MANAGERECCERT = 9;
    private static final int REQ_MANAGEDOL = 10;
    private static final int REQ_SIGNALIN = 11;
    private static final int REQ_GETTRANSDATA = 12;
    private static final int REQ_GETBALANCE = 13;
    private static final int REQ_GETDATAAPDU = 14;
    private static final int REQ_GETICCLOG = 15;
    private static final int REQ_GETECCLOG = 16;
    private static final int REQ_KERNELVERSION = 17;
    private static final int REQ_SETTLV = 18;
    private static final int REQ_SETTLVLIST = 19;
    private static final int REQ_GETTLV = 20;
    private static final int REQ_GETLOG = 21;
    private static final int REQ_SETCARDDRIVER = 22;
    private static final int REQ_SETVERIFYOFFLINEPINRESULT = 23;
    private static final int REQ_SIGNALINTLV = 24;
    private static final int REQ_CLEARCARDDRIVER = 25;
    private static final int REQ_SWITCHDEBUG = 26;
    /**
     * REQ_TRANSFER is the one command for which invoke treats an empty reply as failure rather
     * than success.
     */
    private static final int REQ_TRANSFER = 101;
    private static final int REQ_SETEMVOPTIMIZATION = 102;
    private static final int REQ_MANAGECAPUBKEY = 103;
    private static final int REQ_MANAGESMCAPUBKEY = 104;

    /*
     * 处理过程信号
     */
    /** 0x02，继续执行 */
    public static final int EMV_SIGNAL_NEXT = 0x00000002;
    /** 0x01，开始, 复位状态机名 */
    public static final int EMV_SIGNAL_ACT = 0x00000001;// 复位状态机名
    /** 0x11，开始, 复位状态机名GPO */
    public static final int EMV_SIGNAL_ACT_GPO = 0x00000011;// 复位状态机名GPO
    /** 0xC0，清零过程 */
    public static final int EMV_SIGNAL_CLEAN = 0x000000C0;
    /** 0xF0，结束 */
    public static final int EMV_SIGNAL_STOP = 0x000000F0;

    // Event 即{@link EMVEventHandler}将返回的事件标识
    /** 提示等待读卡器寻卡 */
    private static final int EVENT_WAIT_CARD = 1;
    /** 选择、确认应用 */
    private static final int EVENT_APP_SELECTION = 2;
    /** 最终选定应用过程中读取 IC 卡内相关参数的信息 */
    private static final int EVENT_FINAL_SELECT = 3;
    /** 读取相关卡片、终端数据的信息 */
    private static final int EVENT_READ_RECORD = 4;
    /** 持卡人验证过程相关的界面的信息 */
    private static final int EVENT_CARD_HOLDER_VERIFY = 5;
    /** 联机处理时请求联机的信息 */
    private static final int EVENT_ONLINE_PROCESS = 6;
    /** Payment过程结束的信息 */
    private static final int EVENT_END_PROCESS = 8;
    /** 发送指令数据 */
    private static final int EVENT_SEND_OUT = 9;// 发送指令数据
    /** 获取外部命令执行结果 */
    private static final int EVENT_OBTAIN = 10;// 获取外部命令执行结果
    /** 外部验证离线密码请求 */
    private static final int EVENT_VERIFY_OFFLINE_PIN = 11;// 外部验证离线密码请求
    /** 切换内核框架，在此事件触发之后，底层将切换EMV Kernel到其它Kernel执行 */
    private static final int EVENT_TRANSFER_EMV = 12;// 切换内核框架，在此事件触发之后，底层将切换EMV
                                                     // Kernel到其它Kernel执行

    /** 流程类型：接触式 */
    public static final int EMV_FLOWTYPE_EMV = 1;
    /** qPBOC */
    public static final int EMV_FLOWTYPE_QPBOC = 17;
    /** payWave */
    public static final int EMV_FLOWTYPE_QVSDC = 33;
    public static final int EMV_FLOWTYPE_WAVE2 = 34;
    /** PBOC 非接 */
    public static final int EMV_FLOWTYPE_PBOC_CTLESS = 18;
    /** MSD */
    public static final int EMV_FLOWTYPE_MSD = 19;
    /** MSD Legacy */
    public static final int EMV_FLOWTYPE_MSD_LEGACY = 20;
    /** 流程类型：ECash */
    public static final int EMV_FLOWTYPE_ECASH = 3;

    /** 磁条流程 */
    public static final int EMV_FLOWTYPE_M_STRIPE = 0x32;
    /** 芯片流程 */
    public static final int EMV_FLOWTYPE_M_CHIP = 0x31;

    /** J 卡流程 */
    public static final int EMV_FLOWTYPE_J_EMV = 0x33;
    public static final int EMV_FLOWTYPE_J_MAG = 0x34;
    public static final int EMV_FLOWTYPE_J_LEGACY = 0x35;

    /** D 卡流程 */
    public static final int EMV_FLOWTYPE_D_ZIP = 0x53;
    public static final int EMV_FLOWTYPE_D_DPAS_EMV = 0x52;
    public static final int EMV_FLOWTYPE_D_DPAS_MS = 0x51;

    /** A卡流程 */
    public static final int EMV_FLOWTYPE_A_XP2_EMV = 0x42;
    public static final int EMV_FLOWTYPE_A_XP2_MS = 0x41;
    public static final int EMV_FLOWTYPE_A_XPM_EMV = 0x44;
    public static final int EMV_FLOWTYPE_A_XPM_MS = 0x43;

    /** 内核类型 */
    public static final int EMV_KERNELID_EMVCTLess = 1;
    /**
     * EMV_KERNELID_EMV and EMV_KERNELID_UNIVERSAL share the value 0, so the remote side receives
     * the same kernel id for either name.
     */
    public static final int EMV_KERNELID_EMV = 0;
    public static final int EMV_KERNELID_MASTER = 2;
    public static final int EMV_KERNELID_VISA = 3;
    public static final int EMV_KERNELID_AMEX = 4;
    public static final int EMV_KERNELID_JCB = 5;
    public static final int EMV_KERNELID_DISCOVER = 6;
    public static final int EMV_KERNELID_PBOC = 7;
    public static final int EMV_KERNELID_NSICC = 0xda;
    public static final int EMV_KERNELID_UNIVERSAL = 0;
    public static final int EMV_KERNELID_DEFINE = 0xde;

    /** 服务类型 */
    public static final int EMV_SERVETYPE_GOOD = 0;
    public static final int EMV_SERVETYPE_CASH = 1;
    /**
     * EMV_SERVETYPE_SERVICE has the same value 0 as EMV_SERVETYPE_GOOD, so the two cannot be told
     * apart once sent.
     */
    public static final int EMV_SERVETYPE_SERVICE = 0;

    public static final int EMV_SERVETYPE_CASHBACK = 0x09;
    public static final int EMV_SERVETYPE_REFUND = 0x20;

    /** 设置/获取 DOL : DDOL */
    public static final int DOL_TYPE_DDOL = 1;
    /** 设置/获取 DOL : TDOL */
    public static final int DOL_TYPE_TDOL = 2;
    /** 设置/获取 DOL : UDOL */
    public static final int DOL_TYPE_UDOL = 3;

    /** EMV动作: 拒绝 */
    public static final int EMV_ACTION_AAC = 0x00;
    /** EMV动作: 交易完成 */
    public static final int EMV_ACTION_TC = 0x01;
    /** EMV动作: 联机授权 */
    public static final int EMV_ACTION_ARQC = 0x02;

    /** 等卡标志：正常 */
    public static final int EMV_FLAG_NORMAL = 0x00;
    /** 等卡标志：需要重新刷卡 */
    public static final int EMV_FLAG_SHOW_CARD_AGAIN = 0x01;
    /** 等卡标志：发卡行脚本更新 */
    public static final int EMV_FLAG_ISS_SCRIPT_UPDATE = 0x02;
    /** 等卡标志：执行 CDCVM */
    public static final int EMV_FLAG_EXECUTE_CDCVM = 0x03;

    /** 管理动作：清除 */
    public static final int EMV_FLAG_CLEAR = 0x03;
    /** 管理动作：添加 */
    public static final int EMV_FLAG_ADD = 0x01;
    /** 管理动作：删除 */
    public static final int EMV_FLAG_DELETE = 0x02;

    /* 执行结果 */
    /** 执行标志：正常 */
    public static final int EMV_RESULT_NORMAL = 0x00;

    /** 执行错误：系统忙，需要等待 */
    public static final int EMV_RESULT_BUSY = 0xEE01;
    /** 执行错误：所选应用无应用程序 */
    public static final int EMV_RESULT_NOAPP = 0xEE02;
    /** 执行错误：所选应用无公钥 */
    public static final int EMV_RESULT_NOPUBKEY = 0xEE03;
    /** 执行错误：卡片过期或卡片未生效 */
    public static final int EMV_RESULT_EXPIRY = 0xEE04;
    /** 执行错误：卡片是闪电卡 */
    public static final int EMV_RESULT_FLASHCARD = 0xEE06;
    /** 执行错误：终止交易 */
    public static final int EMV_RESULT_STOP = 0xEE07;
    /** 执行错误：请重刷IC卡 */
    public static final int EMV_RESULT_REPOWERICC = 0xEE08;
    /** 执行错误：拒绝服务 */
    public static final int EMV_RESULT_REFUSESERVICE = 0xEE09;

    /** 执行错误：卡片锁死 */
    public static final int EMV_RESULT_CARDLOCK = 0xEE0A;
    /** 执行错误：应用被锁死 */
    public static final int EMV_RESULT_APPLOCK = 0xEE0B;

    /** 执行错误：卡片返回错误 需重拔卡 */
    public static final int EMV_RESULT_APDU_ERROR = 0xEE0D;
    /** 执行错误：卡片返回片状态错误 */
    public static final int EMV_RESULT_APDU_STATUS_ERROR = 0xEE0E;
    /** 执行错误：超出Reader限制金额，请重新选择 */
    public static final int EMV_RESULT_EXCEED_CTLMT = 0xEE0C;
    /** 执行错误：全部为闪卡 */
    public static final int EMV_RESULT_ALL_FLASH_CARD = 0xEE0F;

    /** 事件类型：卡片数据缺失 */
    public static final int EMV_L2_ERR_ICC_DATA_MISS = 0x0001;
    /** 事件类型：卡片认证失败 */
    public static final int EMV_L2_ERR_CAM_FAILED = 0x0002;
    /** 事件类型：卡片状态错误 */
    public static final int EMV_L2_ERR_ICC_STATUS = 0x0003;
    /** 事件类型：卡片解析错误 */
    public static final int EMV_L2_ERR_PARSING = 0x0004;
    /** 事件类型：超过最大限制 */
    public static final int EMV_L2_ERR_MAX_EXCEEDED = 0x0005;

    /** 事件类型：卡片数据错误 */
    public static final int EMV_L2_ERR_ICC_DATA = 0x0006;
    /** 事件类型：终端数据错误 */
    public static final int EMV_L2_ERR_TERM_DATA = 0x000F;
    /** 事件类型：PPSE 错误 */
    public static final int EMV_L2_ERR_PPSE_FAULT = 0x0009;
    /** 无 PPSE */
    public static final int EMV_L2_ERR_NO_PPSE = 0x0008;
    /** 无候选 AID */
    public static final int EMV_L2_ERR_NO_CAND_AID = 0x000A;
    /** 不支持磁条 */
    public static final int EMV_L2_ERR_MAG_NOT_SUP = 0x0007;

    /**
     *	01h超时
     *	02h传输错误
     *	03h协议错误
     */
    /** 0x01，通讯超时 */
    public static final int EMV_L1_ERR_TIMEOUT = 0x01;
    /** 0x02，通信异常 */
    public static final int EMV_L1_ERR_TRANSMISSION = 0x02;
    /** 0x03,通信协议异常 */
    public static final int EMV_L1_ERR_PROTOCOL = 0x03;

    /**
     * 01h 超时
     * 02h 停止
     * 03h 金额错误
     */
    /** 0x01，终端交易超时 */
    public static final int EMV_L3_ERR_TIMEOUT = 0x01;
    /** 0x02，停止 */
    public static final int EMV_L3_ERR_STOP = 0x02;
    /** 0x03，金额错误 */
    public static final int EMV_L3_ERR_AMOOUNT = 0x03;

    /** 卡片校验结果：CVM是离线PIN */
    public static final int EMV_CVMFLAG_OFFLINEPIN = 0x01;
    /** 卡片校验结果：CVM是联机PIN */
    public static final int EMV_CVMFLAG_ONLINEPIN = 0x02;
    /** 卡片校验结果：CVM是签名 */
    public static final int EMV_CVMFLAG_SIGNATURE = 0x03;
    /** 卡片校验结果：CVM是离线PIN+签名 */
    public static final int EMV_CVMFLAG_OLPIN_SIGN = 0x04;
    /** 卡片校验结果：CVM是CDV */
    public static final int EMV_CVMFLAG_CDV = 0x05;
    /** 卡片校验结果：CVM是CCV */
    public static final int EMV_CVMFLAG_CCV = 0x06;
    /** 卡片校验结果：CVM是证件验证 */
    public static final int EMV_CVMFLAG_CERTIFICATE = 0x11;
    /** 卡片校验结果：CVM是电子现金密码 */
    public static final int EMV_CVMFLAG_ECASHPIN = 0x21;
    /** 卡片校验结果：CVM是NOCVM */
    public static final int EMV_CVMFLAG_NOCVM = 0x00;

    /** 禁用 PCD 射频模块 */
    public static final int EMV_INS_CLOSERF = 0xA4;
    /** 传输 Trace 数据 */
    public static final int EMV_INS_TLVDATA = 0xA3;
    /** UI指示*/
    public static final int EMV_INS_DISPLAY = 0xA2;
    /** 设置Torn */
    public static final int EMV_INS_SET_TORN = 0xA1;

    /** 设置Fail-Water */
    public static final int EMV_INS_SET_FAIL_WATER = 0xA5;
    /** 删除Fail-Water */
    public static final int EMV_INS_DEL_FAIL_WATER = 0xA6;

    /** 查询Torn */
    public static final int EMV_INS_GET_TORN = 0xB1;
    /** 删除Torn */
    public static final int EMV_INS_DEL_TORN = 0xD1;

    /** 应用选择数据 */
    public static final int EMV_INS_APPSELECT_DATA = 0xC1;
    /** 控制台：输出DBLog数据 */
    public static final int EMV_INS_DBLOG = 0xDB;

    /** 已批准 */
    public static final int EMV_MSGID_APPROVED = 0x03;
    /** 已批准签名 */
    public static final int EMV_MSGID_APPROVED_SIGN = 0x1a;
    /** 拒绝 */
    public static final int EMV_MSGID_DECLINED = 0x07;
    /** 授权中 */
    public static final int EMV_MSGID_AUTH_WAIT = 0x1B;
    /** 错误，请勿使用其他卡片 */
    public static final int EMV_MSGID_ERR_OTH_CARD = 0x1C;
    /** 请放入IC卡 */
    public static final int EMV_MSGID_INSERT_CARD = 0x1D;
    /** 清除显示 */
    public static final int EMV_MSGID_CLEAR_DISPLAY = 0x1E;
    /** 电子现金（显示PAN） */
    public static final int EMV_MSGID_ICC_ACCOUNT = 0x1F;
    /** 请查看手机 */
    public static final int EMV_MSGID_SEE_PHONE = 0x20;
    /** 请再次尝试 */
    public static final int EMV_MSGID_TRY_AGAIN = 0x21;
    /** 读卡成功 */
    public static final int EMV_MSGID_READCARD_OK = 0x17;
    
    /**
     * 扩展事件定义
     */
    /** 紧急停止对外轮询，进行夹卡检测 */
    public static final int EMV_MSGID_PCII = 0xF1;//紧急停止对外轮询，进行夹卡检测。
    /** 卡号不匹配 */
    public static final int EMV_MSGID_UNMATCH_PAN = 0xF2;

    /**
     * 读卡失败
     */
    public static final int EMV_MSGID_READ_CARD_FAIL = 0xF3;

    /**
     * 联机 ODA 结果
     */
    public static final int EMV_MSGID_ONLINE_ODA_RESULT = 0xF4;

    /**
     * 证件类型
     */
    /** 身份证 */
    public final static int CERT_TYPE_IDENTITY_CARD = 0;
    /** 军官证 */
    public final static int CERT_TYPE_MILITARY_CARD = 1;
    /** 护照 */
    public final static int CERT_TYPE_PASSPORT = 2;
    /** 通行证 */
    public final static int CERT_TYPE_ENTRY_PERMIT = 3;
    /** 临时身份证 */
    public final static int CERT_TYPE_TEMPORARY_IDCARD = 4;
    /** 其他 */
    public final static int CERT_TYPE_OTHERS = 5;
    
    /**
     * DebugModel
     */
    /* 关闭调试模式 */
    public final static int DEBUG_MODE_CLOSE = 0x00000003;
    /* 交易后调试Mode*/
    public final static int DEBUG_MODE_AFTERTRANS = 0x00000001;
    /* 交易时调试Mode*/
    public final static int DEBUG_MODE_REALTIME = 0x00000002;
    
    /**
     * 卡类型
     */
    private static final int CARD_TYPE_INSERT = 0;
    /**
     * Card type ints are written by signalInDriver and, for the start signal only, by sendSignal;
     * 9 is sent for a driver that is neither an InsertDriver nor an RFDriver, and also for a null
     * driver in sendSignal.
     */
    private static final int CARD_TYPE_RF = 1;
    private static final int CARD_TYPE_UNKNOWN = 9;

    /**
     * Used only to install and uninstall the event listener; RemoteInvoker looks up
     * MasterController on its own for each request.
     */
    private MasterController mMCtl;
    /**
     * Set by startEMV and cleared by release; every posted runnable re-reads it when it runs, so
     * events still queued at the moment release runs are dropped rather than delivered.
     */
    private EMVEventHandler eventHandler;
    /**
     * A new listener object is created on each startEMV; it stays non-null until release, and
     * transferEMV and updateCallback use it to uninstall or reinstall event delivery.
     */
    private EMVProcessListener processListener;

    /**
     * Key in EMV_KERNELS and the caller name passed with every listener call and every remote
     * request.
     */
    private String packageName;

    /**
     * Starts at -1, becomes REQ_SIGNALINTLV in startEMV and can be overwritten by an
     * EVENT_TRANSFER_EMV payload; signalInTLV refuses to run unless it equals REQ_SIGNALINTLV, so
     * calling signalInNext before startEMV throws.
     */
    private int signalId = -1;
    /**
     * Driver reported to the kernel with the start signal; set by startEMV, where null is
     * accepted, and replaced by signalInDriver.
     */
    private CpuCardDriver<?> cardDriver;

    /**
     * 获得 EMV 内核对象。
     * 
     * @return EMV 内核对象
     */
    public static EMVKernel getInstance() {
        // Uses MasterController's default app name as the key, so every caller of the no-argument
        // form shares one instance.
        return getInstance(MasterController.getInstance().getDefaultAppName());
    }

    /**
     * 获得 EMV 内核对象。
     * 
     * @param packageName 调用方包名
     * @return EMV 内核对象
     */
    public static EMVKernel getInstance(String packageName) {
        // An empty name is rejected before the cache is touched, so no instance is ever stored
        // under an empty key.
        Precondition.checkNotEmpty(packageName);

        // The map is concurrent, but containsKey followed by put is not atomic by itself; holding
        // the lock stops two threads from each creating an instance for the same package.
        synchronized (EMV_KERNELS) {
            EMVKernel kernelIns;
            if (EMV_KERNELS.containsKey(packageName)) {
                kernelIns = EMV_KERNELS.get(packageName);
            } else {
                kernelIns = new EMVKernel(packageName);
                EMV_KERNELS.put(packageName, kernelIns);
            }
            return kernelIns;
        }
    }

    /**
     * Private so instances come only from getInstance; nothing is registered with MasterController
     * until startEMV runs.
     */
    private EMVKernel(String packageName) {
        this.mMCtl = MasterController.getInstance();
        this.packageName = packageName;
    }

    /**
     * Drops the cached instance under the same lock getInstance uses, so a later getInstance for
     * that name builds a fresh object.
     */
    private static void removeInstance(String packageName) {
        synchronized (EMV_KERNELS) {
            if (EMV_KERNELS.containsKey(packageName)) {
                EMV_KERNELS.remove(packageName);
            }
        }
    }
    
    
    /**
     * 释放资源
     */
    public void release() {
        // Nothing is uninstalled if startEMV was never called, since processListener is only
        // created there. The instance stays in EMV_KERNELS and can be reused.
        if (processListener != null) {
            // Uninstalls by event id for this package, the same id startEMV registered under, so
            // the listener object itself is not needed for removal.
            mMCtl.uninstallListeners(packageName, processListener.getEventId());
        }
        // Nulling the handler makes runnables already posted by the listener skip delivery when
        // they finally run.
        this.eventHandler = null;
        this.processListener = null;
    }

    /**
     * Init EMV Index
     */
    public int initEMV() {
        // Sends REQ_INITIAL with a single int argument; the return value is the result from
        // invoke, which is 0 when the reply is empty.
        return new RemoteInvoker(packageName) {
            @Override
            public void onRequest(Parcel data) {
                data.writeInt(0x03);//固定index3
            }
        }.invoke(REQ_INITIAL);
    }

    /**
     * 启动 EMV 处理
     * 
     * @param data 起始数据
     * @param driver 卡驱动对象，见{@link InsertDriver},{@link RFDriver}
     * @param handler 处理过程事件监听器，见{@link EMVEventHandler}
     */
    public int startEMV(String data, CpuCardDriver<?> driver, EMVEventHandler handler) {
        // Only the handler is required; a null driver is accepted and makes sendSignal report card
        // type 9 with an empty driver name.
        Precondition.checkNotNull(handler);
        
        cardDriver = driver;
        eventHandler = handler;
        // getEventId returns the same constant for every listener object, so the uninstall below
        // also removes a listener left behind by an earlier start, and the install must come after
        // it or the new listener would be removed too.
        processListener = new EMVProcessListener();
        mMCtl.uninstallListeners(packageName, processListener.getEventId());//每次启动前清空事件
        mMCtl.installListener(packageName, processListener);
        // Records the start mode so that later signalInTLV and signalInNext calls are accepted.
        signalId = REQ_SIGNALINTLV;
        // Null or empty data sends no parameter array at all; otherwise the converted bytes are
        // appended after the action, card type and driver name written by sendSignal.
        return sendSignal(REQ_SIGNALINTLV, EMV_SIGNAL_ACT, TextUtils.isEmpty(data) ? null :BytesUtil.hexString2Bytes(data));
    }

    /**
     * 停止处理
     */
    public int stopEMV() {
        // Unlike signalInTLV this skips the signalId check, so a stop can be sent in any mode; the
        // request carries only the action with no parameter array.
        return sendSignal(REQ_SIGNALINTLV, EMV_SIGNAL_STOP, null);
    }

    /**
     * 新增、删除 AID。
     * 
     * @param action 动作类型：
     *            <ul>
     *            <li>{@link #EMV_FLAG_ADD 添加}</li>
     *            <li>{@link #EMV_FLAG_DELETE 删除}</li>
     *            <li>{@link #EMV_FLAG_CLEAR 清除}</li>
     *            </ul>
     * @param kernelId 内核ID
     * @param aid 应用标识，长度为 5 到 16 字节，与<i>partSelect</i>参数配合使用
     * @param partSelect 部分匹配标志：
     *            <ul>
     *            <li>{@code 0}表示完全匹配</li>
     *            <li>{@code 1}表示部分匹配</li>
     *            </ul>
     * @return 错误码
     */
    public int manageAID(final int action, final int kernelId, final String aid, final int partSelect) {
        // Fields go out as action, AID bytes, partial-match flag and then kernel id, which differs
        // from the parameter order.
        return new RemoteInvoker(packageName) {
            @Override
            public void onRequest(Parcel data) {
                data.writeInt(action);
                data.writeByteArray(BytesUtil.hexString2Bytes(aid));
                data.writeInt(partSelect);
                data.writeInt(kernelId);
            }
        }.invoke(REQ_MANAGEAID);
    }

    /**
     * 新增、删除回收证书
     * 
     * @param action 动作类型
     *            <ul>
     *            <li>{@link #EMV_FLAG_ADD 添加}</li>
     *            <li>{@link #EMV_FLAG_DELETE 删除}</li>
     *            <li>{@link #EMV_FLAG_CLEAR 清除}</li>
     *            </ul>
     * @param cert 回收证书
     * @return 错误码
     * @see RecCert
     */
    public int manageRecCert(final int action, final RecCert cert) {
        return new RemoteInvoker(packageName) {
            @Override
            public void onRequest(Parcel data) {
                data.writeInt(action);
                // A null certificate still writes a null array, so the action int is always
                // followed by an array slot in the request.
                data.writeByteArray(cert == null ? null : cert.toBinary());
            }
        }.invoke(REQ_MANAGERECCERT);
    }

    /**
     * 设置 DOL
     * 
     * @param type DOL 类型：
     *            <ul>
     *            <li>{@link #DOL_TYPE_DDOL DDOL}</li>
     *            <li>{@link #DOL_TYPE_TDOL TDOL}</li>
     *            <li>{@link #DOL_TYPE_UDOL UDOL}</li>
     *            </ul>
     * @param dol DOL 值
     * @return 错误码
     */
    public int setDOL(final int type, final String dol) {
        // Shares REQ_MANAGEDOL with getDOL; the int after the type picks the direction, 1 to set
        // here and 2 to read in getDOL.
        return new RemoteInvoker(packageName) {
            @Override
            public void onRequest(Parcel data) {
                data.writeInt(type);
                data.writeInt(1);// 1 表示设置
                data.writeByteArray(BytesUtil.hexString2Bytes(dol));
            }
        }.invoke(REQ_MANAGEDOL);
    }

    /**
     * 指定 DOL 类型，获取 DOL 的值
     * 
     * @param type DOL 类型
     * @param dol 输出参数：DOL 值
     */
    public int getDOL(final int type, final BytesBuffer dol) {
        // The buffer must exist up front because it is filled from inside the anonymous invoker.
        Precondition.checkNotNull(dol);
        return new RemoteInvoker(packageName) {
            @Override
            public void onRequest(Parcel data) {
                data.writeInt(type);
                data.writeInt(2);// 2 表示获取
            }

            @Override
            public void onResponse(Parcel resp) {
                // Reached only when invoke read a 0 result and more data remains, so on failure
                // the buffer keeps its earlier contents.
                if (resp.dataAvail() > 0) {
                    dol.setData(resp.createByteArray());
                }
            }
        }.invoke(REQ_MANAGEDOL);
    }

    /**
     * 设置 CA 公钥
     * 
     * @param key CA 密钥
     */
    public int setCAPubKey(final CAPKey key) {
        return new RemoteInvoker(packageName) {
            @Override
            public void onRequest(Parcel data) {
                // With a null key the request holds only the command code and no key array.
                if (key != null) {
                    data.writeByteArray(key.toBinary());
                }
            }
        }.invoke(REQ_SETCAPUBKEY);
    }

    /**
     * 设置 SM CA 公钥
     * 
     * @param smCapKey SM CA 密钥
     */
    public int setCAPubKeySM(final SMCAPKey smCapKey) {
        return new RemoteInvoker(packageName) {
            @Override
            public void onRequest(Parcel data) {
                // As with setCAPubKey, a null key leaves the request with just the command code.
                if (smCapKey != null) {
                    data.writeByteArray(smCapKey.toBinary());
                }
            }
        }.invoke(REQ_SETCAPUBKEY_SM);
    }

    /**
     * 更新 RID 下的 CA 公钥索引列表
     * 
     * @param ridHexString 五字节 RID
     * @param indexList 索引值列表，如果传递 null，则清空该 RID 下所有 CA 公钥
     */
    public int updateCAIndexList(final String ridHexString, final int[] indexList) {
        return new RemoteInvoker(packageName) {
            @Override
            public void onRequest(Parcel data) {
                // The RID array is always written first, followed by either the index array or a
                // null array.
                data.writeByteArray(BytesUtil.hexString2Bytes(ridHexString));
                if (indexList != null) {
                    byte[] indexs = new byte[indexList.length];
                    for (int i = 0; i < indexList.length; i++) {
                        // Each index is narrowed to its low byte: 0x92 becomes (byte) -110, and
                        // 0x1A0 becomes 0xA0, so values above 0xFF wrap rather than fail.
                        indexs[i] = (byte) indexList[i];
                    }
                    data.writeByteArray(indexs);
                } else {
                    data.writeByteArray(null);
                }
            }
        }.invoke(REQ_UPDATECAINDEXLIST);
    }

    /**
     * 设置卡片驱动。
     * @see InsertDriver
     * @see RFDriver
     */
    public int signalInDriver(final CpuCardDriver<?> driver) {
        // The driver is stored before the request is sent, so later start signals use it even if
        // this request fails.
        Precondition.checkNotNull(driver);
        cardDriver = driver;
        return new RemoteInvoker(packageName) {
            public void onRequest(Parcel data) {
                int cardType = CARD_TYPE_UNKNOWN;
                // Fallback name for drivers that are neither InsertDriver nor RFDriver; the start
                // signal in sendSignal uses an empty name instead in that case.
                String driverName = "USERCARD";
                if (driver instanceof InsertDriver) {
                    cardType = CARD_TYPE_INSERT;
                    driverName = ((InsertDriver)driver).getDeviceName();
                } else if(driver instanceof RFDriver) {
                    cardType = CARD_TYPE_RF;
                    driverName = ((RFDriver)driver).getDeviceName();
                }
                data.writeInt(cardType);
                // The name is encoded with StringUtil.getGBK and a trailing 0 int ends the
                // request.
                data.writeByteArray(StringUtil.getGBK(driverName));
                data.writeInt(0);
            }
        }.invoke(REQ_SETCARDDRIVER);
    }
    
    /**
     * 发送继续执行信号
     * 
     * @param data TLV 数据
     */
    public int signalInNext(final String data) {
        // Only a shorthand for signalInTLV with EMV_SIGNAL_NEXT, so it throws the same
        // IllegalStateException outside TLV mode.
        return signalInTLV(EMV_SIGNAL_NEXT, data);
    }

    /**
     * 发送指定信号及 TLV 数据
     * 
     * @param go 信号
     * @param data TLV 数据
     */
    public int signalInTLV(final int go, String data) {
        // Any signalId other than REQ_SIGNALINTLV (24), including the initial -1 or a value set by
        // EVENT_TRANSFER_EMV, means the kernel is not in this signaling mode.
        if (signalId != REQ_SIGNALINTLV)
            throw new IllegalStateException("doesn't match the start mode!");
        // If go equals EMV_SIGNAL_ACT, sendSignal also writes the current card type and driver
        // name before the data array.
        return sendSignal(REQ_SIGNALINTLV, go, BytesUtil.hexString2Bytes(data));
    }

    /**
     * 设置TLV
     * 
     * @param kernelID 内核ID
     * @param tag 指定的标签值
     * @param value 要设置的TLV
     * @return 错误码
     */
    public int setTLV(final int kernelID, final String tag, final String value) {
        // Only the tag is validated; the value string is converted as given and sent after it.
        Precondition.checkNotEmpty(tag);
        return new RemoteInvoker(packageName) {
            @Override
            public void onRequest(Parcel request) {
                // Fields go out as kernel id, tag bytes, then value bytes.
                request.writeInt(kernelID);
                request.writeByteArray(BytesUtil.hexString2Bytes(tag));
                request.writeByteArray(BytesUtil.hexString2Bytes(value));
            }
        }.invoke(REQ_SETTLV);
    }

    /**
     * 设置TLV集
     * 
     * @param kernelID 内核ID
     * @param tlvList 要设置的TLV集
     * @return 错误码
     */
    public int setTLVList(final int kernelID, final String tlvList) {
        // The whole list is sent as one byte array after the kernel id; its TLV structure is not
        // parsed on this side.
        Precondition.checkNotNull(tlvList);
        return new RemoteInvoker(packageName) {
            @Override
            public void onRequest(Parcel data) {
                data.writeInt(kernelID);
                data.writeByteArray(BytesUtil.hexString2Bytes(tlvList));
            }
        }.invoke(REQ_SETTLVLIST);
    }

    /**
     * Reads one tag's value from the kernel; unlike setTLV no kernel id is sent, and value
     * receives the reply array only when the result is 0 and more data follows.
     */
    public int getTLV(final String tag, final BytesBuffer value) {
        Precondition.checkNotNull(tag);
        Precondition.checkNotNull(value);
        return new RemoteInvoker(packageName) {
            @Override
            public void onRequest(Parcel data) {
                data.writeByteArray(BytesUtil.hexString2Bytes(tag));
            }
            
            @Override
            public void onResponse(Parcel resp) {
                if (value != null) {
                    value.setData(resp.createByteArray());
                }
            }
        }.invoke(REQ_GETTLV);
    }
    /**
     * 获取电子现金余额
     * 
     * @param balance 电子现金余额
     * @return 错误码
     */
    public int getBalance(final BytesBuffer balance) {
        // No request fields beyond the command code; the balance bytes are passed to the buffer
        // without parsing.
        Precondition.checkNotNull(balance);
        return new RemoteInvoker(packageName) {
            @Override
            public void onResponse(Parcel resp) {
                if (balance != null) {
                    balance.setData(resp.createByteArray());
                }
            }
        }.invoke(REQ_GETBALANCE);
    }

    /**
     * 自定义读取APDU执行的结果
     * 
     * @param p1 P1 参数
     * @param p2 P2 参数
     * @param data 输出参数：APDU执行后返回的数据
     * @return 错误码
     */
    public int getDataAPDU(final int p1, final int p2, final BytesBuffer data) {
        Precondition.checkNotNull(data);
        return new RemoteInvoker(packageName) {
            @Override
            public void onRequest(Parcel request) {
                // P1 and P2 are sent as full ints, not narrowed to bytes on this side.
                request.writeInt(p1);
                request.writeInt(p2);
            }
            
            @Override
            public void onResponse(Parcel resp) {
                if (data != null) {
                    data.setData(resp.createByteArray());
                }
            }
        }.invoke(REQ_GETDATAAPDU);
    }

    /**
     * 根据AID返回相关日志
     * 
     * @param aid 应用标识
     * @param logBeans 输出参数：交易日志数据
     */
    public int getICCLog(final String aid, final List<ICCLog> logBeans) {
        // Parsed entries are handed to EmvRequestExecutor.getList together with logBeans; this
        // method does not clear the list itself.
        Precondition.checkNotNull(aid);
        Precondition.checkNotNull(logBeans);
        return new RemoteInvoker(packageName) {
            @Override
            public void onRequest(Parcel data) {
                data.writeByteArray(BytesUtil.hexString2Bytes(aid));
            }
            
            @Override
            public void onResponse(Parcel resp) {
                if (logBeans != null) {
                    EmvRequestExecutor.getList(resp, ICCLog.class, logBeans);
                }
            }
        }.invoke(REQ_GETICCLOG);
    }

    /**
     * 根据AID返回相关日志（电子现金）
     * 
     * @param aid 应用标识
     * @param logBeans 输出参数：电子现金日志的数据
     * @return 错误码
     */
    public int getECCLog(final String aid, final List<ECCLog> logBeans) {
        // Same request and reply layout as getICCLog, but entries are parsed as ECCLog.
        Precondition.checkNotNull(aid);
        Precondition.checkNotNull(logBeans);
        return new RemoteInvoker(packageName) {
            @Override
            public void onRequest(Parcel data) {
                data.writeByteArray(BytesUtil.hexString2Bytes(aid));
            }
            
            @Override
            public void onResponse(Parcel resp) {
                if (logBeans != null) {
                    EmvRequestExecutor.getList(resp, ECCLog.class, logBeans);
                }
            }
        }.invoke(REQ_GETECCLOG);
    }

    /**
     * 配置EMV控制台LOG打印模式
     * @param debugMode 调试模式
     */
    public void switchDebug(final int debugMode) {
        // The invoke result is not returned, so a failed switch is visible only in the log.
        new RemoteInvoker(packageName) {
            @Override
            public void onRequest(Parcel data) {
                data.writeInt(debugMode);
            }
        }.invoke(REQ_SWITCHDEBUG);
    }

    /**
     * Sends REQ_TRANSFER with appName as GBK bytes and blocks until the reply; on a 0 result it
     * removes this package's listener, so events stop arriving here until updateCallback
     * reinstalls it.
     */
    public int transferEMV(final String appName) {
        Precondition.checkNotEmpty(appName);
        int result = new RemoteInvoker(packageName) {
            @Override
            public void onRequest (Parcel data) {
                data.writeByteArray(StringUtil.getGBK(appName));
            }
        }.invoke(REQ_TRANSFER);//同步阻塞
        
        // An empty reply already counts as failure for this command in invoke, so the listener is
        // kept unless the remote side explicitly returned 0; a null listener means startEMV never
        // ran or release has run.
        if (result == 0 && processListener != null) {
            mMCtl.uninstallListener(packageName, processListener.getEventId());
        }
        
        return result;
    }
    
    /**
     * EMV切换框架时，需要调用此接口更新事件监听
     * 重新安装 processListener，由内部该Id事件的触发透传到上层。
     */
    public void updateCallback() {
        // Reinstalls the same listener object, still bound to this kernel's handler and state;
        // does nothing before startEMV or after release.
        if (processListener != null) {
            mMCtl.installListener(packageName, processListener);
        }
    }
    
    /**
     * EMV流程参数优化，支持初始化参数同步，及通道信息加速
     * 
     * @param optimization 启用/关闭优化
     * @param isSupported 输出参数：终端是否支持EMV优化
     */
    public void setEMVOptimization(final boolean optimization, final BooleanBuffer isSupported) {
        new RemoteInvoker(packageName) {
            @Override
            public void onRequest(Parcel data) {
                // The flag travels as an int, 1 for enabled and 0 for disabled.
                data.writeInt(optimization ? 1 : 0);
            }

            @Override
            public void onResponse(Parcel resp) {
                // Runs only when invoke read a 0 result and more data remains, so on any failure
                // isSupported is left untouched; a following int of 1 means supported and any
                // other value false.
                if (isSupported != null) {
                    if (resp.dataAvail() == 0) {
                        isSupported.setData(false);
                    } else {
                        isSupported.setData(resp.readInt() == 1 ? true : false);
                    }
                }
            }
        }.invoke(REQ_SETEMVOPTIMIZATION);
    }
    
    /**
     * 新增、删除、清除CA公钥
     * @param action 动作
     * @param capKey CA公钥
     * @return 错误码
     * @see CAPKey
     */
    public int manageCAPubKey(final int action, final CAPKey capKey) {
        return new RemoteInvoker(packageName) {
            // A null key writes a null array, so the action int is still followed by an array
            // slot.
            protected void onRequest(Parcel data) {
                data.writeInt(action);
                data.writeByteArray(capKey == null ? null : capKey.toBinary());
            }
        }.invoke(REQ_MANAGECAPUBKEY);
    }
    
    /**
     * 新增、删除、清除 SM CA公钥
     * 
     * @param action 动作
     * @param smcapKey SM CA公钥
     * @param groupParameter 群参数
     * @return 错误码
     * @see GroupParameter
     */
    public int manageSMCAPubKey(final int action, final SMCAPKey smcapKey, final GroupParameter groupParameter) {
        return new RemoteInvoker(packageName) {
            protected void onRequest(Parcel data) {
                data.writeInt(action);
                data.writeByteArray(smcapKey == null ? null : smcapKey.toBinary());
                // The group parameter is appended after the key only when given; otherwise the
                // request ends at the key slot.
                if (groupParameter != null) {
                    groupParameter.writeToParcel(data);
                }
            }
        }.invoke(REQ_MANAGESMCAPUBKEY);
    }
    
    /**
     * Builds every signal request: action int, then for EMV_SIGNAL_ACT the card type and GBK
     * driver name read from cardDriver at send time, then the parameter array when non-null.
     * startEMV, stopEMV and signalInTLV all reach the kernel this way with REQ_SIGNALINTLV.
     */
    private int sendSignal(int requestCode, final int action, final byte[] param) {
        RemoteInvoker executor = new RemoteInvoker(packageName) {
            public void onRequest(Parcel data) {
                data.writeInt(action);
                // Only the start signal carries driver details: an RFDriver gives card type 1 plus
                // its device name, while a null cardDriver gives 9 and an empty name.
                if (action == EMV_SIGNAL_ACT) {
                    int cardType = CARD_TYPE_UNKNOWN;
                    String driverName = "";
                    if (cardDriver instanceof InsertDriver) {
                        cardType = CARD_TYPE_INSERT;
                        driverName = ((InsertDriver)cardDriver).getDeviceName();
                    } else if(cardDriver instanceof RFDriver) {
                        cardType = CARD_TYPE_RF;
                        driverName = ((RFDriver)cardDriver).getDeviceName();
                    }
                    data.writeInt(cardType);
                    data.writeByteArray(BytesUtil.toGBK(driverName));
                }

                // A null param leaves no array in the request, so for stopEMV the remote side sees
                // only the action.
                if (param != null) {
                    data.writeByteArray(param);
                }
            }
        };

        return executor.invoke(requestCode);
    }

    /**
     * Sends the caller's offline PIN verdict back to the kernel; in the code shown it is called
     * only from onVerifyOfflinePin after the handler returns.
     */
    private void setVerifyOfflinePinResult(final VerifyOfflinePinResult result) {
        Precondition.checkNotNull(result);
        new RemoteInvoker(packageName) {
            @Override
            public void onRequest(Parcel data) {
                result.writeToParcel(data);
            }
        }.invoke(REQ_SETVERIFYOFFLINEPINRESULT);
    }
    
    /**
     * Every event parcel starts with an event type int, followed by fields whose read order must
     * match the sender's layout. Decoded values are posted to the UI thread for the handler,
     * except offline PIN verification, which is answered before onListened returns.
     */
    private class EMVProcessListener extends RemoteListener {
        
        @Override
        public int getEventId() {
            // The same fixed id for every listener object, which is why startEMV and release can
            // uninstall by id without holding the old object.
            return 1538;
        }

        public EMVProcessListener() {
            // Set in the constructor, so the setting is already in place when startEMV installs
            // the listener.
            setRunOnIPCThread();
        }

        @Override
        protected void onListened(Parcel data) {
            // The first int selects the handler, and each handler then reads the rest of the
            // parcel in its own layout.
            final int eventType = data.readInt();
            logger.debug("## [EMVKernel] event  ->  " + getEventDescription(eventType) + " ##");

            switch (eventType) {
                case EVENT_WAIT_CARD:
                    onWaitCard(data);
                    break;
                case EVENT_APP_SELECTION:
                    onAppSelection(data);
                    break;
                case EVENT_FINAL_SELECT:
                    onFinalSelect(data);
                    break;
                case EVENT_READ_RECORD:
                    onReadRecord(data);
                    break;
                case EVENT_ONLINE_PROCESS:
                    onOnlineProcess(data);
                    break;
                case EVENT_CARD_HOLDER_VERIFY:
                    onCardHolderVerify(data);
                    break;
                case EVENT_END_PROCESS:
                    onEndProcess(data);
                    break;
                case EVENT_SEND_OUT:
                    onSendOut(data);
                    break;
                case EVENT_OBTAIN:
                    onObtain(data);
                    break;
                case EVENT_TRANSFER_EMV:
                    onTransferEMV(data);
                    break;
                case EVENT_VERIFY_OFFLINE_PIN:
                    onVerifyOfflinePin(data);
                    break;
                // Type 7 and any other unlisted value end up here and are only logged; the rest of
                // the parcel is ignored.
                default:
                    logger.error("unknown EMV event!");
                    break;
            }
        }

        /**
         * Produces a log label only; an unlisted type such as 26 prints as its hex form "1a".
         */
        private String getEventDescription(int eventId) {
            String desc;
            switch (eventId) {
                case EVENT_WAIT_CARD:
                    desc = "EVENT_WAIT_CARD";
                    break;
                case EVENT_APP_SELECTION:
                    desc = "EVENT_APP_SELECTION";
                    break;
                case EVENT_FINAL_SELECT:
                    desc = "EVENT_FINAL_SELECT";
                    break;
                case EVENT_READ_RECORD:
                    desc = "EVENT_READ_RECORD";
                    break;
                case EVENT_ONLINE_PROCESS:
                    desc = "EVENT_ONLINE_PROCESS";
                    break;
                case EVENT_CARD_HOLDER_VERIFY:
                    desc = "EVENT_CARD_HOLDER_VERIFY";
                    break;
                case EVENT_END_PROCESS:
                    desc = "EVENT_END_PROCESS";
                    break;
                case EVENT_SEND_OUT:
                    desc = "EVENT_SEND_OUT";
                    break;
                case EVENT_OBTAIN:
                    desc = "EVENT_OBTAIN";
                    break;
                case EVENT_TRANSFER_EMV:
                    desc = "EVENT_TRANSFER_EMV";
                    break;
                case EVENT_VERIFY_OFFLINE_PIN:
                    desc = "EVENT_VERIFY_OFFLINE_PIN";
                    break;
                default:
                    desc = Integer.toHexString(eventId);
                    break;
            }

            return desc;
        }

        private void onWaitCard(Parcel data) {
          final int flag = data.readInt();
            // The flag is read before posting, so the runnable captures a plain value and never
            // touches the parcel; the handler is checked again when the runnable runs because
            // release may have cleared it in the meantime.
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (eventHandler != null) {
                        eventHandler.onWaitCard(flag);
                    }
                }
            });
        }

        private void onAppSelection(Parcel data) {
            // Any nonzero int means reselection; the read order is flag, candidate list, then the
            // selected AID bytes, which may be null or empty.
            final boolean reselectFlag = data.readInt() != 0;
            final List<CandidateAIDInfo> candList = EmvRequestExecutor.getList(data, CandidateAIDInfo.class);
            final byte[] selectedAid = data.createByteArray();

            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (eventHandler != null) {
                        eventHandler.onAppSelection(reselectFlag, candList, selectedAid);
                    }
                }
            });
        }

        private void onFinalSelect(Parcel data) {
            // fData is null when the kernel sent an empty array (see load), and the handler
            // receives that null.
            final FinalSelectData fData = load(data, new FinalSelectData());
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (eventHandler != null) {
                        eventHandler.onFinalSelect(fData);
                    }
                }
            });
        }

        private void onReadRecord(Parcel data) {
            // Like the other data events, rData can be null for an empty payload.
            final RecordData rData = load(data, new RecordData());
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (eventHandler != null) {
                        eventHandler.onReadRecord(rData);
                    }
                }
            });
        }

        private void onCardHolderVerify(Parcel data) {
            // cData is null for an empty payload; the handler must accept that.
            final CVMData cData = load(data, new CVMData());
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (eventHandler != null) {
                        eventHandler.onCardHolderVerify(cData);
                    }
                }
            });
        }

        private void onOnlineProcess(Parcel data) {
            // tData comes from the same loader and may be null.
            final TransactionData tData = load(data, new TransactionData());
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (eventHandler != null) {
                        eventHandler.onOnlineProcess(tData);
                    }
                }
            });
        }

        private void onEndProcess(Parcel data) {
            // The result int comes before the transaction data block, which may decode to null.
            final int result = data.readInt();
            final TransactionData tData = load(data, new TransactionData());
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (eventHandler != null) {
                        eventHandler.onEndProcess(result, tData);
                    }
                }
            });
        }

        private void onSendOut(Parcel data) {
            // The instruction int comes first, then the data array, passed on exactly as read.
            final int ins = data.readInt();
            final byte[] outData = data.createByteArray();

            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (eventHandler != null) {
                        eventHandler.onSendOut(ins, outData);
                    }
                }
            });
        }

        private void onObtain(Parcel data) {
            // Same layout as onSendOut: instruction int, then the data array.
            final int ins = data.readInt();
            final byte[] inData = data.createByteArray();

            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (eventHandler != null) {
                        eventHandler.onObtain(ins, inData);
                    }
                }
            });
        }

        private void onVerifyOfflinePin(Parcel data) {
            int result;
            // Layout is flag int, random bytes, then the CAPKey data, which may decode to null.
            final int flag = data.readInt();
            final byte[] random = data.createByteArray();
            final CAPKey key = load(data, new CAPKey());
            logger.debug("## onVerifyOfflinePin | flag: " + flag + ", random: "
                    + (random == null ? "null" : BytesUtil.bytes2HexString(random)));

            // Unlike the other events this calls the handler directly on the listener's thread, so
            // the result is sent back before onListened returns.
            if (eventHandler != null) {
                logger.debug("# begin verify offline PIN #");
                VerifyOfflinePinResult verifyResult = eventHandler.onVerifyOfflinePin(flag,
                        random == null || random.length == 0 ? null : random, key);
                logger.debug("# end verify offline PIN, result: " + verifyResult.getResult() + ", sw12: "
                        + verifyResult.getSw1Sw2());

                // 0xE6、0xE7 按成功处理
                result = verifyResult.getResult() & 0x000000FF;
                if (result == 0xE6 || result == 0xE7) {
                    verifyResult.setResult(0x00);
                }
                // Goes out through a new RemoteInvoker on this same thread; the result of that
                // request is ignored.
                setVerifyOfflinePinResult(verifyResult);
            }
        }

        private void onTransferEMV(Parcel data) {
            // With no payload signalId keeps its value; otherwise the new value decides whether
            // signalInTLV is allowed, so 24 keeps TLV signaling working and any other value makes
            // it throw.
            if (data.dataAvail() > 0) {
                signalId = data.readInt();
                logger.debug("# onTransferEMV | signalId = " + signalId);
            }
        }

        @Override
        public void onCrash() {
            // Only logged; the listener stays installed and the handler is not told.
            logger.error("MC service is down!!!");
        }

        /**
         * Fills obj from the next byte array in the parcel; a zero-length array yields null
         * instead of an empty object, so every caller passes on a possibly null value.
         */
        private <T extends BinaryData> T load(Parcel data, T obj) {
            byte[] objData = data.createByteArray();
            if (objData.length == 0) {
                obj = null;
            } else {
                obj.fromBinary(objData);
            }

            return obj;
        }
    }

    /**
     * One-shot request template: subclasses add arguments in onRequest and read outputs in
     * onResponse, while invoke owns the parcels and the result rules. Each instance carries only
     * the package name and is used for a single call.
     */
    private static abstract class RemoteInvoker {
        /**
         * invoke returns ERROR_FAIL (1) for a RequestException or for a transfer with no reply;
         * any other code comes from the reply itself.
         */
        static final int ERROR_NONE = 0;
        static final int ERROR_FAIL = 1;

        private String packageName;

        public RemoteInvoker(String packageName) {
            this.packageName = packageName;
        }

        /**
         * Final so that every command shares the same framing and result handling.
         */
        public final int invoke(int command) {
            int result = ERROR_FAIL;
            // Both parcels are recycled in finally, so onRequest and onResponse must not keep
            // references to them after they return.
            Parcel request = Parcel.obtain();
            Parcel response = Parcel.obtain();

            try {
                request.writeInt(command);
                onRequest(request);
                // Every command uses the same MasterController request code; the command and its
                // arguments travel inside the request parcel.
                MasterController.getInstance().request(packageName, 0xFF0003, request, response);

                if (response.dataAvail() == 0) {
                    logger.debug("# execute[" + command + " ] | no reply data!");
                    // An empty reply counts as success for every command except REQ_TRANSFER, so
                    // setDOL with no reply returns 0 but transferEMV returns 1.
                    result = command == REQ_TRANSFER ? ERROR_FAIL : ERROR_NONE;
                } else {
                    // The first int of the reply is the result code; any remaining data reaches
                    // onResponse only when that code is 0, so output buffers are left untouched on
                    // error.
                    result = response.readInt();
                    logger.debug("# execute[" + command + " ] | ret: " + result);

                    if (result == ERROR_NONE && response.dataAvail() > 0) {
                        onResponse(response);
                    }
                }
            } catch (RequestException e) {
                // The exception is printed and turned into ERROR_FAIL, so callers get 1 instead of
                // an exception.
                result = ERROR_FAIL;
                e.printStackTrace();
            } finally {
                response.recycle();
                request.recycle();
            }

            return result;
        }

        /**
         * The default adds nothing, leaving the request with only the command code.
         */
        protected void onRequest(Parcel request) {
        }

        /**
         * The default ignores any reply data beyond the result code.
         */
        protected void onResponse(Parcel response) {
        }
    }
}
