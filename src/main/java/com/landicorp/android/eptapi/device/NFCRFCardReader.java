/*
 * Drives a contactless card reader through a remote service: each operation writes a Parcel
 * request, MasterController sends it under the instance's package name, and the int at the head of
 * the reply is the result code. Instances are cached per package name and device name in a shared
 * concurrent map, so repeated getInstance calls return the same object. Synchronous calls go
 * through RemoteInvoker.invoke(int), which writes the device name as GBK bytes first, then any
 * call-specific fields, and passes reply data after a zero code to onResponse. Card polling is
 * asynchronous: startPollCard registers an OnPollCardListener in ServiceVariable and keeps its id,
 * and that registration is cleared when a result arrives or stopPollCard runs.
 */
package com.landicorp.android.eptapi.device;

import android.os.Parcel;
import android.text.TextUtils;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.listener.RemoteListener;
import com.landicorp.android.eptapi.log.Logger;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.service.RequestCode;
import com.landicorp.android.eptapi.service.ServiceVariable;
import com.landicorp.android.eptapi.utils.BytesBuffer;
import com.landicorp.android.eptapi.utils.DeviceKeys;
import com.landicorp.android.eptapi.utils.PausableHandler;
import com.landicorp.android.eptapi.utils.Precondition;
import com.landicorp.android.eptapi.utils.StringUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 非接卡设备
 */
public class NFCRFCardReader {
	public final static int ERROR_NONE = 0; // 成功
	public final static int ERROR_FAIL = 1; // 失败
	public final static int ERROR_NOTAGERR = 2; // 无效卡ID错误

	public final static int ERROR_COLLERR = 20; // 冲突错误/只支持MIFARE
	public final static int ERROR_ABOLISH = 24; // 作废
	public final static int ERROR_ERRTYPE = 25; // 类型错误

	public final static int ERROR_TRANSERR = 162; //透传指令错误
	public final static int ERROR_MULTIERR = 164; //多卡错误
	public final static int ERROR_NOCARD = 165; //无卡错误
	public final static int ERROR_CARDEXIST = 166; //卡存在错误
	public final static int ERROR_CARD_TIMEOUT = 167; //卡超时错误

	public final static int ERROR_CARDNOACT = 179; // 卡未激活
	public final static int ERROR_PARAM = 139; // 参数错误
	public final static int ERROR_DEVICE_DISABLE = 141; //非接设备在未使能状态下进行非接操作

	public enum LEDID
	{
		YELLOW, BLUE, GREEN, RED
	};

	/**
	 * Open-mode flag written right after the device name in the open request.
	 */
	private static final int OPEN_MODE = 0x08;

	static final Logger logger = Logger.getLogger(NFCRFCardReader.class);

	/**
	 * Cache keyed by DeviceKeys.createKey(packageName, deviceName); getInstance creates at most
	 * one reader per key while holding this map's lock.
	 */
	private static Map<String, NFCRFCardReader> sInstances = new ConcurrentHashMap<String, NFCRFCardReader>();

	private String deviceName = "USERCARD";

	private String packageName;

	/**
	 * Id returned by ServiceVariable.saveListener for the current poll listener, zero before any
	 * poll. startPollCard uses it to refuse a second poll while one is pending, and stopPollLocal
	 * uses it to drop the registration.
	 */
	private int mOnPollListenerID = 0;
	private MasterController mMCtl = MasterController.getInstance();

	/**
	 * Takes the controller's default app name as the package name, so the result is the cached
	 * instance for that package and device name.
	 */
	public static NFCRFCardReader getInstance(String deviceName) {
		String packName = MasterController.getInstance().getDefaultAppName();
		return getInstance(packName, deviceName);
	}

	/**
	 * Both names must be non-empty. The lookup and insert run inside the map lock, so two threads
	 * asking for the same key get one instance; packageName is set only when the instance is
	 * created.
	 */
	public static NFCRFCardReader getInstance(String packageName,
			String deviceName) {
		Precondition.checkNotEmpty(packageName);
		Precondition.checkNotEmpty(deviceName);
		synchronized (sInstances) {
			String instanceKey = DeviceKeys.createKey(packageName, deviceName);
			NFCRFCardReader instance = null;
			if (sInstances.containsKey(instanceKey)) {
				instance = sInstances.get(instanceKey);
			} else {
				instance = new NFCRFCardReader(deviceName);
				instance.packageName = packageName;
				sInstances.put(instanceKey, instance);
			}
			return instance;
		}
	}

	/**
	 * For every cached reader whose key matches the package, removes it, removes its poll listener
	 * registration and uninstalls that id from the controller if one was still saved.
	 */
	private static void removeInstance(String packageName) {
		synchronized (sInstances) {
			Iterator<String> iter = sInstances.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				if (DeviceKeys.matchPackageName(key, packageName)) {
					NFCRFCardReader instance = sInstances.remove(key);
					if (instance != null) {
						Integer iid = ServiceVariable.removeListener(
								instance.packageName,
								instance.mOnPollListenerID);
						if (iid != null) {
							MasterController.getInstance().uninstallListener(
									instance.packageName, iid);
						}
					}
				}
			}
		}
	}

	private NFCRFCardReader(String deviceName) {
		this.deviceName = deviceName;
	}

	private NFCRFCardReader() {
		this("USERCARD");
	}

	/**
	 * 打开设备
	 * 
	 * @return true成功，false失败
	 */
	public boolean openDevice()
	{
		// True only when the service replies with code 0; any other code, an empty reply or a
		// RequestException gives false.
		return new RemoteInvoker() {
			/** {@inheritDoc} */
			@Override
			protected void onRequest(Parcel data)
			{
				data.writeByteArray(StringUtil.getGBK(deviceName));
				data.writeInt(OPEN_MODE);
			}
		}.invoke(3841) == 0;
	}

	/**
	 * 关闭设备
	 */
	public void closeDevice()
	{
		// The reply code is not returned to the caller.
		new RemoteInvoker() {
			/** {@inheritDoc} */
			@Override
			protected void onRequest(Parcel data)
			{
				data.writeByteArray(StringUtil.getGBK(deviceName));
			}
		}.invoke(3842);
	}

	/**
	 * 开始搜卡
	 * 
	 * @param listener 搜卡结果监听器
	 * @throws RequestException 请求异常
	 */
	public void startPollCard(OnPollCardListener listener)
			throws RequestException
	{
		Precondition.checkNotNull(listener);
		// A listener still registered under the current id means the previous poll has not
		// delivered its result; this call then only logs and returns without throwing.
		if (ServiceVariable.getListener(packageName, mOnPollListenerID) != null) {
			logger.error("### startPollCard has not finished! ###");
			return;
		}
		// A listener already started on another reader is rejected, while reusing it on this same
		// reader is allowed. It is bound to this reader and package before registration so
		// onListened can check the device name and clear this reader's state.
		synchronized (listener) {
			if (listener.isStarted()) {
				if (listener.getReader() != this) {
					throw new IllegalArgumentException(
							"one listener cannot be used to listen two devices!");
				}
			}
			listener.setReader(this);
			listener.setStarted(true);
			listener.setPackageName(packageName);
		}
		// The new id replaces the old one. If the request fails, RemoteInvoker clears the
		// registration and the started flag and only prints the exception, so the caller gets no
		// error.
		mOnPollListenerID = ServiceVariable.saveListener(packageName, listener);
		new RemoteInvoker() {
			/** {@inheritDoc} */
			@Override
			protected void onRequest(Parcel data) {
				data.writeByteArray(StringUtil.getGBK(deviceName));
			}
		}.invoke(3844, listener);
	}

	/**
	 * 停止搜卡
	 */
	public void stopPollCard() {
		// Clears the local listener registration before asking the service to stop; the reply code
		// is ignored.
		stopPollLocal();
		new RemoteInvoker() {
			/** {@inheritDoc} */
			@Override
			protected void onRequest(Parcel data) {
				data.writeByteArray(StringUtil.getGBK(deviceName));
			}
		}.invoke(3845);
	}

	/**
	 * LED灯控操作
	 * 
	 * @param ledID 灯编号
	 * @param on true打开，false关闭
	 * @return true成功，false失败
	 */
	public boolean setLed(final LEDID ledID, final boolean on) {
		Precondition.checkNotNull(ledID);
		// The LED is sent as its enum ordinal (YELLOW 0, BLUE 1, GREEN 2, RED 3), so reordering
		// LEDID changes what the device receives.
		return 0 == new RemoteInvoker() {
			/** {@inheritDoc} */
			@Override
			protected void onRequest(Parcel data) {
				data.writeByteArray(StringUtil.getGBK(deviceName));
				data.writeInt(ledID.ordinal());
				data.writeInt(on ? 1 : 0);
			}
		}.invoke(3848);
	}

	/**
	 * 读当前上电的非接触卡的序列号
	 * 
	 * @param response 卡序列号
	 * @return 执行结果
	 */
	public int getCardUid(final BytesBuffer response) {
		Precondition.checkNotNull(response);
		// Returns the raw ERROR_* code; the UID bytes are copied into response only when the code
		// is 0 and the reply still has data, otherwise response is left as it was.
		return new RemoteInvoker() {
			/** {@inheritDoc} */
			@Override
			protected void onRequest(Parcel data) {
				data.writeByteArray(StringUtil.getGBK(deviceName));
			}

			/** {@inheritDoc} */
			@Override
			protected void onResponse(Parcel reply) {
				if (response != null) {
					response.setData(reply.createByteArray());
				}
			}
		}.invoke(3847);
	}

	/**
	 * 透传指令处理，执行透传指令
	 * 
	 * @param cmd 请求数据
	 * @param response 返回数据
	 * @return 结果值
	 * @throws RequestException
	 */
	public int transparent(final byte[] cmd, final BytesBuffer response)
			throws RequestException
	{
		Precondition.checkNotNull(cmd);
		Precondition.checkNotNull(response);

		// cmd is forwarded unchanged after the device name; response is filled only on a zero code
		// with remaining reply data.
		return new RemoteInvoker() {
			/** {@inheritDoc} */
			@Override
			protected void onRequest(Parcel data) {
				data.writeByteArray(StringUtil.getGBK(deviceName));
				data.writeByteArray(cmd);
			}

			/** {@inheritDoc} */
			@Override
			protected void onResponse(Parcel reply) {
				if (response != null) {
					response.setData(reply.createByteArray());
				}
			}
		}.invoke(3846);
	}

	/**
	 * 停止搜卡
	 */
	private void stopPollLocal() {
		// Uninstalls from the controller only when removeListener returns an id for
		// mOnPollListenerID.
		Integer iid = ServiceVariable.removeListener(packageName,
				mOnPollListenerID);
		if (iid != null) {
			mMCtl.uninstallListener(packageName, iid);
		}
	}

	/**
	 * 寻卡监听器
	 */
	public abstract static class OnPollCardListener extends RemoteListener {
		/**
		 * Event id reported by getEventId for poll results.
		 */
		public static final int ID = 2049;

		private NFCRFCardReader reader;
		private boolean isStarted;
		public OnPollCardListener() {
		}

		public void setStarted(boolean isStarted) {
			this.isStarted = isStarted;
		}

		public boolean isStarted() {
			return isStarted;
		}

		public OnPollCardListener(PausableHandler handler) {
			super(handler);
		}

		@Override
		protected final void onListened(Parcel data) {
			// The poll counts as finished as soon as any result arrives: the started flag and the
			// reader's registration are cleared before decoding, so startPollCard can be called
			// again from the callbacks.
			stopSearchLocal();
			// An empty reply is reported as ERROR_FAIL.
			if (data.dataAvail() == 0) {
				logger.error("# OnPollCardListener | onListened | reply data error!");
				onFail(ERROR_FAIL);
				return;
			}
			// Reply layout is an int code followed by the device name string; a non-zero code goes
			// straight to onFail.
			int error = data.readInt();
			if (error != 0) {
				onFail(error);
				return;
			}
			String deviceName = data.readString();
			// A null or empty name is accepted; only a name differing from the bound reader's is
			// treated as a failure.
			if (!TextUtils.isEmpty(deviceName)
					&& !reader.deviceName.equals(deviceName)) {
				logger.error("# OnPollCardListener | onListened | device name error: "
						+ deviceName);
				onFail(ERROR_FAIL);
				return;
			}
			onCardPass();
		}

		private void stopSearchLocal() {
			NFCRFCardReader local = reader;
			synchronized (this) {
				setStarted(false);
			}
			local.stopPollLocal();
		}

		/** {@inheritDoc} */
		@Override
		public final int getEventId() {
			return ID;
		}

		/**
		 * 请求失败
		 * 
		 * @param error 错误码
		 */
		public abstract void onFail(int error);

		/**
		 * 卡通过
		 */
		public abstract void onCardPass();

		public NFCRFCardReader getReader() {
			return reader;
		}

		void setReader(NFCRFCardReader reader) {
			this.reader = reader;
		}

		@Override
		public void onDetached() {
			// Resets only the started flag; the reader's listener registration is left untouched.
			synchronized (this) {
				setStarted(false);
			}
		}
	}

	private abstract class RemoteInvoker {
		/**
		 * 请求远程服务
		 * 
		 * @param requestCode 请求码
		 * @param listener 监听器
		 */
		final void invoke(int requestCode, RemoteListener listener) {
			// Subclasses write request fields in onRequest; the parcel is recycled in finally, so
			// hooks must not keep it. The listener is installed with the controller before sending
			// so the asynchronous result can reach it; on RequestException poll state is rolled
			// back and the error is only printed.
			Parcel out = Parcel.obtain();
			try {
				onRequest(out);
				mMCtl.installListener(packageName, listener);
				mMCtl.request(packageName, requestCode, out, listener);
			} catch (RequestException e) {
				e.printStackTrace();
				stopPollLocal();
				if (listener instanceof OnPollCardListener) {
					synchronized (listener) {
						((OnPollCardListener) listener).setStarted(false);
					}
				}
			} finally {
				out.recycle();
			}
		}

		/**
		 * 请求远程服务
		 * 
		 * @param requestCode 请求码
		 * @return 错误码
		 */
		public final int invoke(int requestCode) {
			// Starts as ERROR_FAIL so an empty reply or RequestException returns that code.
			// onResponse runs only when the code is 0 and bytes remain after it.
			int error = ERROR_FAIL;
			Parcel out = Parcel.obtain();
			Parcel in = Parcel.obtain();
			try {
				onRequest(out);

				mMCtl.request(packageName, requestCode, out, in);
				if (in.dataAvail() == 0) {
					logger.error("# RemoteInvoker | invoke["
							+ RequestCode.getDescription(requestCode)
							+ "]| reply data error!");
					return error;
				}
				error = in.readInt();
				if (error != 0) {
					logger.warn("invoke["
							+ RequestCode.getDescription(requestCode)
							+ "] | error: " + error);
					return error;
				}
				if (in.dataAvail() > 0) {
					onResponse(in);
				}
			} catch (RequestException e) {
				e.printStackTrace();
				return ERROR_FAIL;
			} finally {
				out.recycle();
				in.recycle();
			}
			return error;
		}

		/**
		 * 收到客户端请求时调用
		 * 
		 * @param data 保存请求数据的parcel
		 */
		protected void onRequest(Parcel data) {
		}

		/**
		 * 服务端已返回时调用
		 * 
		 * @param data 保存返回数据的parcel
		 */
		protected void onResponse(Parcel data) {
		}
	}
}
