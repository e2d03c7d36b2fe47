/*
 * Drives an electronic signature pad through the remote service: each operation writes a Parcel
 * request, MasterController sends it under the instance's package name, and a leading int in the
 * reply decides success. Instances are cached per package and device name in a shared concurrent
 * map. Synchronous calls use RemoteInvoker.invoke(int), which returns true only for a zero code
 * and passes remaining reply data to onResponse. Signing is asynchronous: startSign registers an
 * OnSignListener and keeps its id, the listener clears it when a result arrives, and endSign
 * refuses to run while that registration exists, so a result, stopSign or closeDevice must come
 * first. The JBIG and printer conversion calls send no device name.
 */
package com.landicorp.android.eptapi.device;

import android.os.Parcel;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.listener.RemoteListener;
import com.landicorp.android.eptapi.log.Logger;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.service.RequestCode;
import com.landicorp.android.eptapi.service.ServiceVariable;
import com.landicorp.android.eptapi.utils.BytesBuffer;
import com.landicorp.android.eptapi.utils.DeviceKeys;
import com.landicorp.android.eptapi.utils.IntegerBuffer;
import com.landicorp.android.eptapi.utils.PausableHandler;
import com.landicorp.android.eptapi.utils.Precondition;
import com.landicorp.android.eptapi.utils.StringUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 电子签名板设备 
 */
public class SignPanel {
	static final Logger logger = Logger.getLogger(SignPanel.class);
	/** 成功 */
	public final static int EM_SUCCESS = 0;
	/** 错误 */
	public final static int EM_ERROR = 1;
	/** 被取消 */
	public final static int EM_CANCEL = 50;
	/** 签名失败 */
	public final static int EM_SIGN_COMMERR = 51;

	/** 签名作废 */
	public final static int EM_ABOLISH = 27;

	/** 分配内存错误 */
	public final static int EM_ALLOCERR = 142;

	/** 签名超时 */
	public final static int EM_TIMEOUT = 138;

	/** 参数错误 */
	public final static int EM_ERRPARAM = 139;

	/** 错误处理 */
	public final static int EM_ERRHANDLE = 140;
	/** 签名板设备不能使用 */
	public final static int EM_DEVICE_USED = 137;
	/** 打开失败，设备被禁用 */
	public final static int EM_DEVICE_DISABLE = 141;

	
	/**
	 * Values for the dataType arguments of the JBIG methods, matching the 0 and 1 codes checked
	 * there.
	 */
	public static final int DATA_TYPE_BMP = 0;
	public static final int DATA_TYPE_PBM = 1;

	public enum ESP_RES_CMD {
		START, HANDSHAKE, NUMS
	}

	/**
	 * Sent as ordinal plus one, so CHECKSIGNED is 1 and SETPENTHICK is 7; adding or reordering
	 * constants changes the codes the service receives.
	 */
	public enum SignCmd {
		CHECKSIGNED, // 查询是否签名过;有1无0
		LANGUAGE, // 选择语言 0英文 1中文
		DATAFORMAT, // 数据方式;
		DEJBIGDATAFMT, // JBIG数据处理;
		CALLBRATE, // 开始校准;
		STORAGE, // 数据存储;
		SETPENTHICK,// 笔的粗细
	}

	/** 通讯心跳反应 - 连接中断 */
	public static final int EM_DISCONNECT = 64962;

	/** 成功重连事件 */
	public static final int EM_RECONNECT = 64961;

	/**
	 * Cache keyed by DeviceKeys.createKey(packageName, deviceName); getInstance creates at most
	 * one panel per key while holding this map's lock.
	 */
	private static Map<String, SignPanel> sInstances = new ConcurrentHashMap<String, SignPanel>();
	private String packageName;

	/**
	 * Id from ServiceVariable.saveListener for the pending sign listener, zero before any sign.
	 * startSign and endSign check it to see whether a result is still pending; stopSignLocal uses
	 * it to drop the registration.
	 */
	private int mOnSignListenerID = 0;

	private MasterController mMCtl = MasterController.getInstance();

	private String deviceName;

	private SignPanel(String deviceName) {
		this.deviceName = deviceName;
	}

	/**
	 * 获取实例（采用默认包名）
	 * 
	 * @param deviceName
	 *            设备名
	 * @return 设备实例
	 */
	public static SignPanel getInstance(String deviceName) {
		String packageName = MasterController.getInstance().getDefaultAppName();
		return getInstance(packageName, deviceName);
	}

	/**
	 * 获取实例
	 * 
	 * @param packageName
	 *            包名
	 * @param deviceName
	 *            设备名
	 * @return 设备实例
	 */
	public static SignPanel getInstance(String packageName, String deviceName) {
		// Both names must be non-empty. Lookup and insert run inside the map lock so one key
		// always yields one instance; packageName is set only on creation.
		Precondition.checkNotEmpty(packageName);
		Precondition.checkNotEmpty(deviceName);
		synchronized (sInstances) {
			String instanceKey = DeviceKeys.createKey(packageName, deviceName);
			SignPanel instance = null;
			if (sInstances.containsKey(instanceKey)) {
				instance = sInstances.get(instanceKey);
			} else {
				instance = new SignPanel(deviceName);
				instance.packageName = packageName;
				sInstances.put(instanceKey, instance);
			}
			return instance;
		}
	}

	/**
	 * For every cached panel whose key matches the package, removes it and uninstalls its sign
	 * listener id if one was still registered.
	 */
	private static void removeInstance(String packageName) {
		synchronized (sInstances) {
			Iterator<String> iter = sInstances.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				if (DeviceKeys.matchPackageName(key, packageName)) {
					SignPanel instance = sInstances.remove(key);
					if (null != instance) {
						Integer iid = ServiceVariable.removeListener(
								instance.packageName,
								instance.mOnSignListenerID);
						if (iid != null) {
							MasterController.getInstance().uninstallListener(
									packageName, iid);
						}
					}
				}
			}
		}
	}

	/**
	 * 打开电子签名板
	 * 
	 * @return 是否成功
	 */
	public boolean openDevice() {
		// True only when the service replies with code 0.
		return new RemoteInvoker() {
			/** {@inheritDoc} */
			@Override
			protected void onRequest(Parcel request) {
				request.writeByteArray(StringUtil.getGBK(deviceName));
			}
		}.invoke(4097);
	}

	/**
	 * 关闭电子签名板设备
	 * 
	 * @return 是否成功
	 */
	public boolean closeDevice() {
		// Drops the local sign listener registration before the close request, which also lets a
		// later endSign pass its pending check.
		stopSignLocal();
		return new RemoteInvoker() {
			/** {@inheritDoc} */
			@Override
			protected void onRequest(Parcel request) {
				request.writeByteArray(StringUtil.getGBK(deviceName));
			}
		}.invoke(4098);
	}

	private void stopSignLocal() {
		// Uninstalls from the controller only when removeListener returns an id for
		// mOnSignListenerID.
		Integer iid = ServiceVariable.removeListener(packageName,
				mOnSignListenerID);
		if (iid != null) {
			mMCtl.uninstallListener(packageName, iid);
		}
	}

	/**
	 * 开始电子签名
	 * 
	 * @param specialCode
	 *            业务代码
	 * @param timeout
	 *            超时时长(小于0时按0处理)
	 * @param listener
	 *            监听器
	 * @throws RequestException
	 *             发送请求出错
	 */
	public void startSign(final String specialCode, final int timeout,
			OnSignListener listener) throws RequestException {
		Precondition.checkNotNull(listener);
		Precondition.checkNotNull(specialCode);
		// While a previous sign result is still pending this only logs and returns, without
		// throwing.
		if (ServiceVariable.getListener(packageName, mOnSignListenerID) != null) {
			logger.error("### startSign has not finished! ###");
			return;
		}
		// A listener started on another panel is rejected; reusing it on this panel is allowed. It
		// is bound here so onListened can check the device name and clear this panel's state.
		synchronized (listener) {
			if (listener.isStarted()) {
				if (listener.getSignPanel() != this) {
					throw new IllegalArgumentException(
							"one listener cannot be used to listen two devices!");
				}
			}
			listener.setSignPanel(this);
			listener.setStarted(true);
			listener.setPackageName(packageName);
		}
		// A failed request is rethrown: RemoteInvoker only records it, then the listener's flag
		// and this panel's registration are cleared before the RequestException reaches the
		// caller.
		mOnSignListenerID = ServiceVariable.saveListener(packageName, listener);
		RemoteInvoker invoker = new RemoteInvoker() {
			/** {@inheritDoc} */
			@Override
			protected void onRequest(Parcel request) {
				request.writeByteArray(StringUtil.getGBK(deviceName));
				request.writeByteArray(StringUtil.getGBK(specialCode));
				// Negative timeouts are sent as 0, e.g. -5 becomes 0; other values pass unchanged.
				request.writeInt(timeout < 0 ? 0 : timeout);
			}
		};
		invoker.invoke(4099, listener);
		if (invoker.requestError != null) {
			listener.stopSignLocal();
			throw invoker.requestError;
		}
	}

	@Deprecated
	public boolean stopSign() {
		// Clears the local registration, then asks the service to stop; true only on a zero code.
		stopSignLocal();
		return new RemoteInvoker() {
			/** {@inheritDoc} */
			@Override
			protected void onRequest(Parcel request) {
				request.writeByteArray(StringUtil.getGBK(deviceName));
			}
		}.invoke(4108);
	}

	/**
	 * 结束电子签名
	 */
	public void endSign() {
		// Blocked while a sign listener is still registered, that is until onListened, stopSign or
		// closeDevice has cleared it; in that case the call only logs.
		if (ServiceVariable.getListener(packageName, mOnSignListenerID) != null) {
			logger.error("### sign panel should be confirmed or canelled before end sign! ###");
			return;
		}

		// Sent without a reply parcel, so no result code is read; a RequestException is only
		// printed.
		final Parcel out = Parcel.obtain();
		out.writeByteArray(StringUtil.getGBK(deviceName));
		try {
			mMCtl.request(packageName, 4100, out);
		} catch (RequestException e) {
			e.printStackTrace();
		} finally {
			out.recycle();
		}
	}

	/**
	 * 设置电子签名板参数<br>
	 * 参数不在0到10之间时返回false
	 * 
	 * @param cmd
	 *            命令
	 * @param param
	 *            命令参数
	 * @return 是否成功
	 */
	public boolean setSignParam(final SignCmd cmd, final int param) {
		// When Precondition.checkNotInRange reports param outside 0 to 10, false is returned and
		// no request is sent.
		if (Precondition.checkNotInRange(param, 0L, 10L)) {
			return false;
		}
		return new RemoteInvoker() {
			/** {@inheritDoc} */
			@Override
			protected void onRequest(Parcel request) {
				request.writeByteArray(StringUtil.getGBK(deviceName));
				request.writeInt(cmd.ordinal() + 1);
				request.writeInt(param);
			}
		}.invoke(4101);
	}

	/**
	 * 获取电子签名板参数
	 * 
	 * @param cmd
	 *            命令
	 * @param param
	 *            命令参数
	 * @return 是否成功
	 */
	public boolean getSignParam(final SignCmd cmd, final IntegerBuffer param) {
		Precondition.checkNotNull(cmd);
		Precondition.checkNotNull(param);
		// The parameter value is the int after the result code; param is set only on a zero code
		// with data remaining.
		return new RemoteInvoker() {
			/** {@inheritDoc} */
			@Override
			protected void onRequest(Parcel request) {
				request.writeByteArray(StringUtil.getGBK(deviceName));
				request.writeInt(cmd.ordinal() + 1);
			}

			/** {@inheritDoc} */
			@Override
			protected void onResponse(Parcel reply) {
				if (param != null) {
					param.setData(reply.readInt());
				}
			}
		}.invoke(4102);
	}

	/**
	 * 获取签名数据
	 * 
	 * @param signData
	 *            签名数据
	 * @param seqNum
	 *            序列号
	 * @return 是否成功
	 */
	public boolean getSignData(final BytesBuffer signData,
			final IntegerBuffer seqNum) {
		Precondition.checkNotNull(signData);
		Precondition.checkNotNull(seqNum);
		// After the result code the reply holds the sequence number int and then the signature
		// bytes, read in that order.
		return new RemoteInvoker() {
			/** {@inheritDoc} */
			@Override
			protected void onRequest(Parcel request) {
				request.writeByteArray(StringUtil.getGBK(deviceName));
			}

			/** {@inheritDoc} */
			@Override
			protected void onResponse(Parcel reply) {
				if (seqNum != null)
					seqNum.setData(reply.readInt());
				if (signData != null)
					signData.setData(reply.createByteArray());
			}
		}.invoke(4103);
	}

	/**
	 * 跟签名板无关可以操作
	 * 
	 * @param data
	 *            原始数据
	 * @param compData
	 *            压缩数据
	 * @param dataType
	 *            原始数据类型，0:位图(BMP), 1:PBM
	 * @return 是否成功
	 */
	public final boolean jbigCompression(final byte[] data,
			final BytesBuffer compData, final IntegerBuffer dataType) {
		Precondition.checkNotNull(data);
		Precondition.checkNotNull(compData);
		Precondition.checkNotNull(dataType);
		// Only the raw bytes are sent. The reply holds a type int then the compressed bytes;
		// dataType is set only for type 0 or 1, any other value leaves it unchanged, and the bytes
		// are still read.
		return new RemoteInvoker() {

			/** {@inheritDoc} */
			@Override
			protected void onRequest(Parcel request) {
				request.writeByteArray(data);
			}

			/** {@inheritDoc} */
			@Override
			protected void onResponse(Parcel reply) {
				int jbigdataType = reply.readInt();
				if (dataType != null) {
					if (0x00 == jbigdataType) {
						dataType.setData(0);
					} else if (0x01 == jbigdataType) {
						dataType.setData(1);
					}
				}
				if (compData != null)
					compData.setData((reply.createByteArray()));

			}
		}.invoke(4104);
	}

	/**
	 * 跟签名板无关可以操作
	 * 
	 * @param data
	 *            压缩数据
	 * @param dataType
	 *            原始数据类型，0:位图(BMP), 1:PBM
	 * @param decompData
	 *            解压数据
	 * @return 是否成功
	 */
	public final boolean jbigDecompression(final byte[] data,
			final int dataType, final BytesBuffer decompData) {
		Precondition.checkNotNull(data);
		Precondition.checkNotNull(decompData);
		final int type = dataType;
		// Only 0 (BMP) and 1 (PBM) are accepted; e.g. 2 throws IllegalArgumentException before any
		// request.
		if (type != 0 && type != 1 ) {
			throw new IllegalArgumentException("dataType illegal");
		}
		return new RemoteInvoker() {
			/** {@inheritDoc} */
			@Override
			protected void onRequest(Parcel request) {
				request.writeByteArray(data);
				request.writeInt(type);
			}

			/** {@inheritDoc} */
			@Override
			protected void onResponse(Parcel reply) {
				if (decompData != null)
					decompData.setData(reply.createByteArray());
			}
		}.invoke(4105);
	}

	/**
	 * 转换为打印机数据，跟签名板无关可以操作
	 * 
	 * @param data
	 *            图片位图数据
	 * @param printData
	 *            转换后位图数据，打印机支持数据
	 * @return 是否成功
	 */
	public boolean transBitmapToPrinter(final byte[] data,
			final BytesBuffer printData) {
		Precondition.checkNotNull(data);
		Precondition.checkNotNull(printData);
		// Only the bitmap bytes are sent, with no device name; the converted bytes follow the
		// result code in the reply.
		return new RemoteInvoker() {
			/** {@inheritDoc} */
			@Override
			protected void onRequest(Parcel request) {
				request.writeByteArray(data);
			}

			/** {@inheritDoc} */
			@Override
			protected void onResponse(Parcel reply) {
				if (printData != null)
					printData.setData(reply.createByteArray());
			}
		}.invoke(4106);
	}

	/**
	 * 请求远程服务
	 */
	private abstract class RemoteInvoker {
		/** 带监听器请求时的请求异常 */
		RequestException requestError;
		/**
		 * 请求远程服务
		 * 
		 * @param requestCode
		 *            请求码
		 * @param listener
		 *            监听器
		 */
		final void invoke(int requestCode, RemoteListener listener) {
			// A RequestException is not rethrown here but kept in requestError, which startSign
			// checks after this returns; the field stays null on success, so each invoker instance
			// serves one request.
			Parcel out = Parcel.obtain();
			try {
				onRequest(out);
				mMCtl.installListener(packageName, listener);
				mMCtl.request(packageName, requestCode, out, listener);
			} catch (RequestException e) {
				e.printStackTrace();
				requestError = e;
			} finally {
				out.recycle();
			}
		}

		/**
		 * 请求远程服务
		 * 
		 * @param requestCode
		 *            请求码
		 * @return 执行结果
		 */
		final boolean invoke(int requestCode) {
			// Stays false for an empty reply, a non-zero code or a RequestException; becomes true
			// only for EM_SUCCESS after onResponse has run.
			boolean result = false;
			Parcel out = Parcel.obtain();
			Parcel in = Parcel.obtain();
			try {
				onRequest(out);
				mMCtl.request(packageName, requestCode, out, in);
				if (in.dataAvail() == 0) {
					logger.error("# RemoteInvoker | invoke["
							+ RequestCode.getDescription(requestCode)
							+ "]| reply data error!");
					return result;
				}
				int error = in.readInt();
				if (error != 0) {
					logger.warn("invoke["
							+ RequestCode.getDescription(requestCode)
							+ "] | error: " + error);
					return result;
				}
				if (in.dataAvail() > 0) {
					onResponse(in);
				}
				if (error == EM_SUCCESS)
					result = true;
			} catch (RequestException e) {
				e.printStackTrace();
				return result;
			} finally {
				out.recycle();
				in.recycle();
			}
			return result;
		}

		/**
		 * 收到客户端请求时调用
		 * 
		 * @param request
		 *            请求包
		 */
		protected void onRequest(Parcel request) {
		}

		/**
		 * 服务端已返回时调用
		 * 
		 * @param reply
		 *            回复包
		 */
		protected void onResponse(Parcel reply) {
		}
	}

	/**
	 * 签名结果监听器
	 */
	public abstract static class OnSignListener extends RemoteListener {
		/**
		 * Event id reported by getEventId for sign results.
		 */
		public static final int ID = 2305;

		/** 重连 */
		static final int RECONNECT = EM_RECONNECT;

		private SignPanel device;

		private boolean isStarted;

		public OnSignListener() {
		}

		public void setStarted(boolean isStarted) {
			this.isStarted = isStarted;
		}

		public boolean isStarted() {
			return isStarted;
		}

		public OnSignListener(PausableHandler handler) {
			super(handler);
		}

		/** {@inheritDoc} */
		@Override
		protected final void onListened(Parcel data) {
			// The sign counts as finished once any result arrives: the started flag and the
			// panel's registration are cleared first, which unblocks endSign and lets callbacks
			// call startSign again.
			stopSignLocal();
			if (data.dataAvail() == 0) {
				logger.error("# OnSignListener | onListened | reply data error!");
				onFail(EM_ERROR);
				return;
			}
			// Reply layout is an int code, the device name string, then on success an int command
			// and an int result. The name is checked before the code and must match exactly, so a
			// null or empty name also fails.
			int error = data.readInt();
			String deviceName = data.readString();
			if (!device.deviceName.equals(deviceName)) {
				logger.error("# OnSignListener | onListened | device name error: "
						+ deviceName);
				onFail(EM_ERROR);
				return;
			}
			if (error != 0) {
				onFail(error);
				return;
			}
			int cmd = data.readInt();
			int result = data.readInt();
			// Only command 1 is handled: EM_SUCCESS calls onSigned, EM_CANCEL onCancel and
			// EM_TIMEOUT onTimeout, while any other result calls no callback; any other command is
			// reported as EM_ERROR.
			switch (cmd) {
			case 1:
				if (result == EM_SUCCESS) {
					onSigned();
				} else if (result == EM_CANCEL) {
					onCancel();
				} else if (result == EM_TIMEOUT) {
					onTimeout();
				}
				break;
			default:
				logger.error("# OnSignListener | onListened | cmd error: "
						+ cmd);
				onFail(EM_ERROR);
			}
		}

		private void stopSignLocal() {
			SignPanel local = device;
			synchronized (this) {
				setStarted(false);
			}
			local.stopSignLocal();
		}

		/** {@inheritDoc} */
		@Override
		public final int getEventId() {
			return ID;
		}

		/**
		 * 返回打开设备对象
		 * 
		 * @return 设备对象
		 */
		public SignPanel getSignPanel() {
			return device;
		}

		void setSignPanel(SignPanel device) {
			this.device = device;
		}

		/**
		 * 请求失败
		 * 
		 * @param error
		 *            错误值
		 */
		public abstract void onFail(int error);

		/**
		 * 已签名
		 */
		public abstract void onSigned();

		/**
		 * 签名中，取消
		 */
		public abstract void onCancel();

		/**
		 * 签名中，超时
		 */
		public abstract void onTimeout();

		@Override
		public void onDetached() {
			// Resets only the started flag; the panel's listener registration is left untouched.
			synchronized (this) {
				setStarted(false);
			}
		}
	}

}
