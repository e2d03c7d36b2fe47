/*
 * Keeps one reader per package-name and device-name pair in a static map, and forwards card reader
 * commands to a remote service through MasterController. Synchronous calls go through
 * RemoteInvoker: it writes the device name as GBK bytes, lets each call add its own arguments,
 * sends a numeric request code, and returns the status int that the reply begins with. The
 * asynchronous felicaCommand registers an OnCommandListener with ServiceVariable and
 * MasterController and returns at once. The listener's onListened later parses the service event,
 * unregisters itself through stopLocal where the code calls it, and reports through onSuccess or
 * onError. While a registered command listener is still present, a new asynchronous command is not
 * sent.
 */
package com.landicorp.android.eptapi.device;

import android.os.Parcel;
import android.text.TextUtils;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.listener.RemoteListener;
import com.landicorp.android.eptapi.log.Logger;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.service.ServiceVariable;
import com.landicorp.android.eptapi.utils.BytesBuffer;
import com.landicorp.android.eptapi.utils.DeviceKeys;
import com.landicorp.android.eptapi.utils.PausableHandler;
import com.landicorp.android.eptapi.utils.Precondition;
import com.landicorp.android.eptapi.utils.StringUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * FeliCa卡读写器
 */
public class FelicaReader {

	static final Logger logger = Logger.getLogger(FelicaReader.class);
	/**
	 * Keys come from DeviceKeys.createKey(packageName, deviceName); every access also locks the
	 * map, so the lookup-then-insert in getInstance cannot create two readers for one key.
	 */
	private static Map<String, FelicaReader> sInstances = new ConcurrentHashMap<String, FelicaReader>();

	/**
	 * Set by getInstance right after construction; it identifies the caller to MasterController
	 * and scopes the ServiceVariable listener registry.
	 */
	private String packageName;
	private String deviceName = "USERCARD";
	/**
	 * ID returned by ServiceVariable.saveListener for the latest asynchronous command, 0 before
	 * the first one; used both to detect a pending command and to unregister it.
	 */
	private int mCommandListenerID = 0;
	private MasterController mMCtl = MasterController.getInstance();

	private FelicaReader(String deviceName) {
		this.deviceName = deviceName;
	}

	private FelicaReader() {
		this("USERCARD");
	}

	/**
	 * 获取当前调用程序的实例
	 * 
	 * @return 实例对象
	 */
	public static FelicaReader getInstance() {
		String clientPackageName = MasterController.getInstance()
				.getDefaultAppName();
		return getInstance(clientPackageName);
	}

	/**
	 * 获取当前调用程序指定程序包名的实例
	 * 
	 * @param packageName
	 *            程序包名
	 * @return 实例对象
	 */
	public static FelicaReader getInstance(String packageName) {
		return getInstance(packageName, "USERCARD");
	}

	/**
	 * 获取当前调用程序指定程序包名和设备名称的实例
	 * 
	 * @param packageName
	 *            程序包名
	 * @param deviceName
	 *            设备名称
	 * @return 实例对象
	 */
	public static FelicaReader getInstance(String packageName, String deviceName) {
		// Both names must be non-empty; a repeated pair returns the cached object, so every caller
		// using the same package and device shares one reader and its pending-command state.
		Precondition.checkNotEmpty(packageName);
		Precondition.checkNotEmpty(deviceName);
		synchronized (sInstances) {
			String key = DeviceKeys.createKey(packageName, deviceName);
			if (sInstances.containsKey(key)) {
				return sInstances.get(key);
			}
			FelicaReader reader = new FelicaReader(deviceName);
			reader.packageName = packageName;
			sInstances.put(key, reader);
			return reader;
		}
	}

	/**
	 * Drops every cached reader whose key matches the package and, if its command listener is
	 * still registered, uninstalls it from MasterController too.
	 */
	private static void removeInstance(String packageName) {
		synchronized (sInstances) {
			for (String key : sInstances.keySet()) {
				if (DeviceKeys.matchPackageName(key, packageName)) {
					FelicaReader reader = sInstances.remove(key);
					if (null != reader) {
						Integer listenerID = ServiceVariable.removeListener(
								reader.packageName, reader.mCommandListenerID);
						if (null != listenerID) {
							MasterController.getInstance().uninstallListener(
									reader.packageName, listenerID);
						}
					}
				}
			}
		}
	}

	/**
	 * 模式：A-0,B-8,F-16
	 */
	public static final int OM_MIFS_TYPEA = 0x00000000;
	public static final int OM_MIFS_TYPEB = 0x00000008;
	public static final int OM_MIFS_TYPEF = 0x00000010;

	/**
	 * 打开设备
	 */
	public int openDevice(final int mode) {
		// The mode int goes after the device name; the returned value is the service's status, or
		// ERROR_FAIL when the request fails.
		return new RemoteInvoker() {
			@Override
			protected void onRequest(Parcel data) {
				data.writeInt(mode);
			}
		}.invoke(4353);
	}

	/**
	 * 关闭设备
	 */
	public int closeDevice() {
		return simpleRequest(4354);
	}

	/**
	 * FeliCa命令交互接口
	 * 
	 * @param waitTime
	 *            等待时间，以ms为单位
	 * @param sendData
	 *            发送的数据
	 * @param respData
	 *            回送应答数据
	 * @return 操作结果，0表示成功，非0表示失败
	 */
	public int felicaCommand(final int waitTime, final byte[] sendData,
			final BytesBuffer respData) {
		// respData is required; when the reply carries data, its contents are replaced by the byte
		// array that follows the status int.
		Precondition.checkNotNull(respData);
		return new RemoteInvoker() {
			@Override
			protected void onRequest(Parcel data) {
				data.writeInt(waitTime);
				data.writeByteArray(sendData);
			}

			@Override
			protected void onResponse(Parcel data) {
				if (null != respData) {
					respData.setData(data.createByteArray());
				}
			}
		}.invoke(4359);
	}

	/**
	 * FelicaCommand的异步调用接口
	 * 
	 * @param waitTime
	 *            等待时间，以ms为单位
	 * @param sendData
	 *            发送的数据
	 * @param listener
	 *            回调监听器
	 * @throws RequestException
	 */
	public synchronized void felicaCommand(final int waitTime,
			final byte[] sendData, final OnCommandListener listener)
			throws RequestException {
		Precondition.checkNotNull(sendData);
		Precondition.checkNotNull(listener);
		// A listener still registered under mCommandListenerID means the previous command has not
		// finished; this call then only logs and returns, sending nothing and never calling the
		// new listener.
		if (null != ServiceVariable.getListener(packageName,
				mCommandListenerID)) {
			logger.error("### felicaCommand has not finished! ###");
			return;
		} else {
			synchronized (listener) {
				// A listener still running for a different reader is rejected, while reusing it
				// with this same reader is allowed.
				if (listener.isStarted() && listener.getReader() != this) {
					throw new IllegalArgumentException(
							"one listener cannot be used to listen two devices!");
				}
				listener.setReader(FelicaReader.this);
				listener.setStarted(true);
				listener.setDeviceName(deviceName);
				listener.setPackageName(packageName);
			}
			// The listener is saved before the request is sent, and its ID is kept so onListened
			// and stopLocal can remove it.
			mCommandListenerID = ServiceVariable.saveListener(packageName,
					listener);

			// This parcel is built by hand instead of through RemoteInvoker, because the result
			// arrives later through the listener rather than in a reply parcel.
			Parcel data = Parcel.obtain();
			data.writeByteArray(StringUtil.getGBK(deviceName));
			data.writeInt(waitTime);
			data.writeByteArray(sendData);
			try {
				mMCtl.installListener(packageName, listener);
				mMCtl.setTaskID(packageName, -1);
				mMCtl.request(packageName,
						4360, data, listener);
			} catch (RequestException e) {
				// Undoing the registration on failure keeps the pending-command check from
				// blocking the next felicaCommand.
				listener.stopLocal(mCommandListenerID);
				throw e;
			} finally {
				data.recycle();
			}

		}
	}

	public static abstract class OnCommandListener extends BaseRemoteListener {
		public final static int ID = 2563;

		@Override
		public final int getEventId() {
			return ID;

		}

		public OnCommandListener() {
		}

		public OnCommandListener(PausableHandler handler) {
			super(handler);
		}

		@Override
		protected final void onListened(Parcel data) {
			// The event holds a status int, then the response bytes, then an optional device name
			// string, read in that order.
			int errorCode = data.readInt();
			logger.debug("# onListened | dataSize: " + data.dataSize()
					+ ", error: " + errorCode);
			if (errorCode != ERROR_NONE) {
				// The listener is unregistered before onError runs, so onError may start a new
				// command on the same reader.
				stopLocal(reader.mCommandListenerID);
				onError(errorCode);
				return;
			}
			byte[] respData = data.createByteArray();
			// A missing or empty response is reported as ERROR_FAIL even though the status said
			// success.
			if (null == respData || respData.length == 0) {
				stopLocal(reader.mCommandListenerID);
				onError(ERROR_FAIL);
				return;
			}
			logger.debug("# onListened | responseSize: " + respData.length);
			// The device name is checked only when the event still has unread data; an empty name
			// is accepted as a match.
			if (data.dataAvail() > 0) {
				String deviceName = data.readString();
				logger.debug("# onListened | this.deviceName: " + this.deviceName
						+ ", deviceName: " + deviceName);
				// 应答来自其他设备时按失败处理
				if (!TextUtils.isEmpty(deviceName)
						&& !deviceName.equals(this.deviceName)) {
					onError(ERROR_FAIL);
					return;
				}
			}
			stopLocal(reader.mCommandListenerID);
			// Called only with a non-empty response, after the listener has been unregistered.
			onSuccess(respData);
		}

		public abstract void onSuccess(byte[] data);

		public abstract void onError(int error);
	}

	/**
	 * 错误值定义
	 */
	public static final int ERROR_NONE = 0;
	public static final int ERROR_FAIL = 1;
	public static final int ERROR_ERRPARAM = 139;
	public static final int ERROR_DEVICE_DISABLE = 141;
	public static final int ERROR_DEVICE_USED = 137;

	public static final int ERROR_NOCARD = 0x000000A5;
	public static final int ERROR_MULTIERR = 0x000000A4;
	public static final int ERROR_PROTERR = 0x000000A3;
	public static final int ERROR_TRANSERR = 0x000000A2;
	public static final int ERROR_CARDEXIST = 0x000000A6;
	public static final int ERROR_TIMEOUT = 0x000000A7;
	public static final int ERROR_ABNORMAL = 0x000000B4;
	public static final int ERROR_CARDNOACT = 0x000000B3;

	public static final int ERROR_AUTHERR = 0x00000004;
	public static final int ERROR_NOTAUTHERR = 0x00000008;
	public static final int ERROR_CRCERR = 0x00000003;
	public static final int ERROR_NOTAGERR = 0x00000002;
	public static final int ERROR_PARITYERR = 0x00000005;
	public static final int ERROR_BITCOUNTERR = 0x00000009;
	public static final int ERROR_BYTECOUNTERR = 0x0000000A;
	public static final int ERROR_FRAMINGERR = 0x00000012;
	public static final int ERROR_SERNRERR = 0x00000007;
	public static final int ERROR_OVFLERR = 0x00000011;
	public static final int ERROR_CODEERR = 0x00000006;

	public static final int PARAM_MIFS_TYPEBCONFIG = 12;
	public static final int PARAM_MIFS_SETCARDTYPE = 13;
	/**
	 * 设置EMVCO标准选项
	 */
	public static final int PARAM_MIFS_EMVCONFIG = 14;
	/**
	 * 设置FWT等待时间扩展值（FSDI）
	 */
	public static final int PARAM_MIFS_SETFSC = 15;
	/**
	 * 设置另外一个GAIN,即Gain_a
	 */
	public static final int PARAM_MIFS_GAINA = 16;
	/**
	 * 设置另外一个GAIN,即Gain_b
	 */
	public static final int PARAM_MIFS_GAINB = 17;
	public static final int PARAM_MIFS_CIDSUPPORT = 18;
	public static final int PARAM_MIFS_CARRIER_SET = 19;

	/**
	 * 设置参数
	 * 
	 * @param name
	 *            参数索引(PARAM_MIFS_*)
	 * @param value
	 *            参数值
	 * @return 操作结果，0表示成功，非0表示失败
	 */
	public int setParamConfig(final int name, final int value) {
		// The parameter index is written before its value, both after the device name.
		return new RemoteInvoker() {
			@Override
			protected void onRequest(Parcel data) {
				data.writeInt(name);
				data.writeInt(value);
			}
		}.invoke(4361);
	}

	public static final int CARD_MIFS_S50 = 0;
	public static final int CARD_MIFS_S70 = 1;
	public static final int CARD_MIFS_PRO = 2;
	public static final int CARD_MIFS_PROS50 = 3;
	public static final int CARD_MIFS_PROS70 = 4;
	public static final int CARD_MIFS_TYPEB = 5;

	/**
	 * 简单请求
	 * 
	 * @param requestCode
	 *            请求代码
	 * @return 操作结果，0表示成功，非0表示失败
	 */
	private int simpleRequest(int requestCode) {
		// Sends only the device name; the result is the service's status int.
		return new RemoteInvoker() {

		}.invoke(requestCode);
	}

	/**
	 * 远端服务请求调用器
	 */
	private abstract class RemoteInvoker {
		/**
		 * The order is fixed: device name first, then the subclass's arguments; the status int is
		 * read before onResponse, so onResponse reads whatever follows it. Both parcels are
		 * recycled on every path.
		 */
		public final int invoke(int requestCode) {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeByteArray(StringUtil.getGBK(deviceName));
				onRequest(data);
				mMCtl.request(packageName, requestCode, data, reply);
				// An empty reply returns ERROR_FAIL without calling onResponse.
				if (reply.dataAvail() == 0) {
					logger.error("RemoteInvoker | reply data error!");
					return ERROR_FAIL;
				}
				final int result = reply.readInt();
				onResponse(reply);
				return result;
			} catch (RequestException e) {
				// A RequestException also becomes ERROR_FAIL, so callers cannot tell a failed
				// request from a device that returned ERROR_FAIL.
				e.printStackTrace();
				return ERROR_FAIL;
			} finally {
				data.recycle();
				reply.recycle();
			}
		}

		protected void onRequest(Parcel data) {
		}

		protected void onResponse(Parcel replay) {
		}
	}

	/**
	 * Carries the reader, device name and started flag that felicaCommand sets and that onListened
	 * and stopLocal read.
	 */
	private static abstract class BaseRemoteListener extends RemoteListener {
		protected FelicaReader reader;
		protected String deviceName;

		public void setDeviceName(String deviceName) {
			this.deviceName = deviceName;
		}

		public BaseRemoteListener() {
			super();
		}

		public BaseRemoteListener(PausableHandler handler) {
			super(handler);
		}

		public FelicaReader getReader() {
			return reader;
		}

		void setReader(FelicaReader reader) {
			this.reader = reader;
		}

		/**
		 * Set true by felicaCommand and cleared by stopLocal or onDetached; each of those writes
		 * happens while holding the listener's monitor.
		 */
		protected boolean isStarted;

		public void setStarted(boolean started) {
			this.isStarted = started;
		}

		public boolean isStarted() {
			return isStarted;
		}

		protected void stopLocal(int listenerID) {
			// Depends on setReader having been called, which felicaCommand does before sending a
			// command.
			FelicaReader reader = this.reader;
			synchronized (this) {
				this.setStarted(false);
			}
			// The listener is uninstalled from MasterController only when ServiceVariable still
			// held it, so a second call with the same ID does nothing more.
			final Integer removedListener = ServiceVariable.removeListener(
					reader.packageName, listenerID);
			if (null != removedListener) {
				MasterController.getInstance().uninstallListener(
						reader.packageName, removedListener);
			}
		}

		@Override
		public void onDetached() {
			// Only clears the started flag; the ServiceVariable and MasterController registrations
			// are left as they are.
			synchronized (this) {
				this.setStarted(false);
			}
		}
	}
}
