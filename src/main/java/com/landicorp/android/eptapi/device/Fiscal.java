/*
 * Wraps a device as a cached per-package, per-device-name object whose operations each become one
 * synchronous remote request through MasterController. Every operation goes through RemoteInvoker,
 * which writes the device name as GBK bytes, adds the call's own arguments, sends a numeric
 * request code, and returns the status int at the start of the reply. Calls that return data read
 * it from the reply after that status into a caller-supplied buffer. A failed request or an empty
 * reply yields ERROR_FAIL.
 */
package com.landicorp.android.eptapi.device;

import android.os.Parcel;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.log.Logger;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.utils.BytesBuffer;
import com.landicorp.android.eptapi.utils.DeviceKeys;
import com.landicorp.android.eptapi.utils.IntegerBuffer;
import com.landicorp.android.eptapi.utils.Precondition;
import com.landicorp.android.eptapi.utils.StringUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 税控设备
 */
public class Fiscal {
	static final Logger logger = Logger.getLogger(Fiscal.class);
	/**
	 * Keyed by DeviceKeys.createKey(packageName, deviceName); accesses also lock the map so
	 * getInstance cannot create duplicates for one key.
	 */
	private static Map<String, Fiscal> sInstances = new ConcurrentHashMap<String, Fiscal>();
	private static final String DEFAULT_DEVICE_NAME = "fiscal";

	private String packageName;
	private String deviceName = DEFAULT_DEVICE_NAME;
	private MasterController mMCtl = MasterController.getInstance();

	private Fiscal(String deviceName) {
		this.deviceName = deviceName;
	}

	private Fiscal() {
		this(DEFAULT_DEVICE_NAME);
	}

	/**
	 * 获取当前调用程序的实例
	 * 
	 * @return 实例对象
	 */
	public static Fiscal getInstance() {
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
	public static Fiscal getInstance(String packageName) {
		return getInstance(packageName, DEFAULT_DEVICE_NAME);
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
	public static Fiscal getInstance(String packageName, String deviceName) {
		// Both names must be non-empty; a repeated pair returns the cached instance rather than a
		// new one.
		Precondition.checkNotEmpty(packageName);
		Precondition.checkNotEmpty(deviceName);
		synchronized (sInstances) {
			String key = DeviceKeys.createKey(packageName, deviceName);
			if (sInstances.containsKey(key)) {
				return sInstances.get(key);
			}
			Fiscal fiscal = new Fiscal(deviceName);
			fiscal.packageName = packageName;
			sInstances.put(key, fiscal);
			return fiscal;
		}
	}

	/**
	 * Removes every cached instance whose key matches the package; there are no listeners to clean
	 * up here.
	 */
	private static void removeInstance(String packageName) {
		synchronized (sInstances) {
			for (String key : sInstances.keySet()) {
				if (DeviceKeys.matchPackageName(key, packageName)) {
					sInstances.remove(key);
				}
			}
		}
	}

	/**
	 * 税控打开
	 */
	public int openDevice(final int mode) {
		return new RemoteInvoker() {
			@Override
			protected void onRequest(Parcel data) {
				data.writeInt(mode);
			}
		}.invoke(4609);
	}

	/**
	 * 关闭税控
	 */
	public int closeDevice() {
		return new RemoteInvoker() {

		}.invoke(4610);
	}

	/**
	 * 税控读数据
	 * 
	 * @param readSize
	 *            需读取的数据长度
	 * @return 操作结果，0表示成功，非0表示失败
	 */
	public int readData(final int readSize, final BytesBuffer readBuffer) {
		// readBuffer is required; its data is replaced only when the reply is non-empty.
		Precondition.checkNotNull(readBuffer);
		return new RemoteInvoker() {
			@Override
			protected void onRequest(Parcel data) {
				data.writeInt(readSize);
			}

			@Override
			protected void onResponse(Parcel replay) {
				readBuffer.setData(replay.createByteArray());
			}
		}.invoke(4611);
	}

	/**
	 * 写数据
	 * 
	 * @param writeBuffer
	 *            需写入的数据
	 * @return 操作结果，0表示成功，非0表示失败
	 */
	public int writeData(final byte[] writeBuffer) {
		// The bytes are written after the device name; the result is the service's status.
		Precondition.checkNotNull(writeBuffer);
		return new RemoteInvoker() {
			@Override
			protected void onRequest(Parcel data) {
				data.writeByteArray(writeBuffer);
			}

		}.invoke(4612);
	}

	/**
	 * 写读交互
	 * 
	 * @param writeBuffer
	 *            写入数据
	 * @param readSize
	 *            需读取的数据长度
	 * @return 操作结果，0表示成功，非0表示失败
	 */
	public int writeRead(final byte[] writeBuffer, final int readSize,
			final BytesBuffer readBuffer) {
		// The write data goes before the read size, and the reply's byte array after the status
		// fills readBuffer.
		Precondition.checkNotNull(writeBuffer);
		Precondition.checkNotNull(readBuffer);
		return new RemoteInvoker() {
			@Override
			protected void onRequest(Parcel data) {
				data.writeByteArray(writeBuffer);
				data.writeInt(readSize);
			}

			@Override
			protected void onResponse(Parcel replay) {
				readBuffer.setData(replay.createByteArray());
			}
		}.invoke(4613);
	}

	/**
	 * 税控上电
	 */
	public int powerOn() {
		// powerOn and powerOff send the same request code and differ only in the int written, 1
		// here and 0 below.
		return new RemoteInvoker() {
			@Override
			protected void onRequest(Parcel data) {
				data.writeInt(1);
			}

		}.invoke(4616);
	}

	/**
	 * 税控掉电
	 */
	public int powerOff() {
		return new RemoteInvoker() {
			@Override
			protected void onRequest(Parcel data) {
				data.writeInt(0);
			}

		}.invoke(4616);
	}

	/**
	 * 错误值定义
	 */
	public static final int ERROR_NONE = 0;
	public static final int ERROR_FAIL = 1;
	public static final int ERROR_MEMORY_OUT = 12;
	public static final int ERROR_CONNECT_FAILED = 107;
	public static final int ERROR_CONNECT_TIMEOUT = 110;
	public static final int ERROR_ERRHANDLE = 140;
	public static final int ERROR_ERRPARAM = 139;
	public static final int ERROR_NOTPERMIT = 134;
	public static final int ERROR_DEVICE_DISABLE = 141;
	public static final int ERROR_POWER_FAILED = 144;
	public static final int ERROR_NO_POWER = 145;

	/**
	 * 获取税控电源状态
	 * 
	 * @param powerState
	 *            回送的电源状态
	 * @return 操作结果，0表示成功，非0表示失败
	 */
	public int getPowerState(final IntegerBuffer powerState) {
		// powerState may be null, in which case the value after the status is left unread.
		return new RemoteInvoker() {
			@Override
			protected void onResponse(Parcel reply) {
				if (null != powerState) {
					powerState.setData(reply.readInt());
				}
			}

		}.invoke(4617);
	}

	/**
	 * 远端服务请求调用器
	 */
	private abstract class RemoteInvoker {
		/**
		 * The device name is always written first, then the subclass's arguments; the status int
		 * is consumed before onResponse reads the rest, and both parcels are recycled on every
		 * path.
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
				// A RequestException is reported as ERROR_FAIL, the same value a device failure
				// returns.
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

}
