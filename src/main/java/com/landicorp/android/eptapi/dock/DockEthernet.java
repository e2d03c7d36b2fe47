/*
 * Drives a dock's Ethernet port. open and close each send one synchronous request carrying the
 * port name and return its error code. setEthernetInfo and getEthernetInfo are asynchronous: each
 * saves its listener with ServiceVariable, installs it on the MasterController, stores the
 * returned id in a field, and sends the request. The reply later reaches the listener, whose
 * onListened unregisters it through this object before dispatching the result. A new set or get is
 * refused with ERROR_FAIL while the listener from the previous call of the same kind is still
 * registered under the stored id.
 */
package com.landicorp.android.eptapi.dock;

import android.os.Parcel;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.listener.RemoteListener;
import com.landicorp.android.eptapi.log.Logger;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.service.ServiceVariable;
import com.landicorp.android.eptapi.utils.Precondition;
import com.landicorp.android.eptapi.utils.StringUtil;

/**
 * 基座网络设置及获取操作
 */
public class DockEthernet {
	static final Logger logger = Logger.getLogger(DockEthernet.class);

	/**
	 * 操作失败
	 */
	public static final int ERROR_FAIL = 1;
	/**
	 * 操作成功
	 */
	public static final int ERROR_NONE = 0;
	/**
	 * 设备已经被使用
	 */
	public static final int ERROR_DEVICE_USED = 137;
	/**
	 * 操作超时
	 */
	public static final int ERROR_TIMEOUT = 138;
	/**
	 * 设备未初始化
	 */
	public static final int ERROR_DEVICE_DISABLE = 141;
	/**
	 * 参数错误
	 */
	public static final int ERROR_PARAM = 139;
	/**
	 * 没有这个服务
	 */
	public static final int ERROR_SERVER_NOT_EXIST = 165;
	/**
	 * 状态错误
	 */
	public static final int ERROR_STATUS_ERROR = 167;
	/**
	 * 通信错误（接口挂起外设无响应）
	 */
	public static final int ERROR_COMM = 193;
	
	private MasterController mMCtl = MasterController.getInstance();

	/**
	 * Ids returned by ServiceVariable.saveListener for the latest set and get calls. The pending
	 * checks and the stopSetInfoLocal and stopGetInfoLocal methods look the listeners up again by
	 * these ids.
	 */
	private int mOnSetListenerId;
	private int mOnGetListenerId;

	/**
	 * 重连超时
	 */
	public static final int ERROR_RECONNECT_TIMEOUT = 194;

	private String packageName;
	private String dockerName;
	private String portName;

	/**
	 * Package-private: WifiDocker.getDockEthernet creates and caches one instance per package,
	 * dock and port name.
	 */
	DockEthernet(String packageName, String dockerName, String portName) {
		this.packageName = packageName;
		this.dockerName = dockerName;
		this.portName = portName;
	}

	/**
	 * 打开网络
	 *
	 * @return 错误码 {@link #ERROR_FAIL}, {@link #ERROR_NONE}, {@link #ERROR_DEVICE_USED},
	 *         {@link #ERROR_TIMEOUT}, {@link #ERROR_PARAM}, {@link #ERROR_DEVICE_DISABLE},
	 *         {@link #ERROR_SERVER_NOT_EXIST}, {@link #ERROR_STATUS_ERROR},
	 *         {@link #ERROR_COMM}
	 */
	public int open() {
		// The port name goes out as GBK bytes. The DOCKER_ETH_OPEN code (512) selects the
		// operation, and interact's result is returned unchanged as the error code.
		return new Interactor(packageName, dockerName) {

			@Override
			protected void onRequest(Parcel data) {
				data.writeByteArray(StringUtil.getGBK(DockEthernet.this.portName));
			}
		}.interact(Docker.DOCKER_ETH_OPEN);

	}

	/**
	 * 断开网络
	 *
	 * @return 错误码 {@link #ERROR_FAIL}, {@link #ERROR_NONE}, {@link #ERROR_DEVICE_USED},
	 *         {@link #ERROR_TIMEOUT}, {@link #ERROR_PARAM}, {@link #ERROR_DEVICE_DISABLE},
	 *         {@link #ERROR_SERVER_NOT_EXIST}, {@link #ERROR_STATUS_ERROR},
	 *         {@link #ERROR_COMM}
	 */
	public int close() {
		// Pending set and get listeners are unregistered locally before the close request, so this
		// happens even if closing fails. No onError is sent to them by this step.
		stopLocal();

		return new Interactor(packageName, dockerName) {

			@Override
			protected void onRequest(Parcel data) {
				data.writeByteArray(StringUtil.getGBK(DockEthernet.this.portName));
			}
		}.interact(Docker.DOCKER_ETH_CLOSE);

	}
	/**
	 * 设置基座网络配置
	 *
	 * @param info 网络配置
     * @param listener 结果监听器
     * @see #ERROR_FAIL
     * @see #ERROR_NONE
     * @see #ERROR_DEVICE_USED
     * @see #ERROR_TIMEOUT
     * @see #ERROR_PARAM
     * @see #ERROR_DEVICE_DISABLE
     * @see #ERROR_SERVER_NOT_EXIST
     * @see #ERROR_STATUS_ERROR
     * @see #ERROR_COMM
     */
	public void setEthernetInfo(EthernetInfo info, SetEthernetInfoListener listener) {
		Precondition.checkNotNull(info);
		Precondition.checkNotNull(listener);

		// A listener still found under the last set id means the previous set has not had its
		// reply. The new listener gets ERROR_FAIL at once and nothing is sent.
		if (ServiceVariable.getListener(packageName, mOnSetListenerId) != null) {
			logger.error("### setEthernetInfo has not finished! ###");
			listener.onError(ERROR_FAIL);
			return;
		}

		// Locked on the listener so the check and the updates happen together. A listener already
		// started for another DockEthernet is rejected with IllegalArgumentException, while
		// reusing it on this same object is allowed.
		synchronized (listener) {
			if (listener.isStarted() && listener.getDevice() != this) {
				throw new IllegalArgumentException("one listener cannot be used to listen two devices!");
			}
			listener.setDevice(this);
			listener.setStarted(true);
			listener.setPackageName(packageName);
		}

		// The id must be stored before the request, so the listener's stopLocal can find and
		// remove this registration when the reply arrives.
		mOnSetListenerId = ServiceVariable.saveListener(packageName, listener);

		Parcel data = Parcel.obtain();

		try {
			// Request layout: command int (516), dock name, port name, then the settings from
			// info.toBinary(). Each string is written as a GBK byte array.
			data.writeInt(Docker.DOCKER_ETH_SET_NETWORK_INFO);
			data.writeByteArray(StringUtil.getGBK(dockerName));
			data.writeByteArray(StringUtil.getGBK(portName));
			data.writeByteArray(info.toBinary());
			mMCtl.installListener(packageName, listener);
			mMCtl.request(packageName, 5120, data, listener);
		} catch (RequestException e) {
			e.printStackTrace();
			listener.stopLocal();
			listener.onError(ERROR_FAIL);
		} finally {
			// Runs on both success and failure, so the obtained Parcel is always recycled.
			data.recycle();
		}
	}
	/**
	 * 异步取网络参数信息
	 *
	 * @param listener 结果监听器
     * @see #ERROR_FAIL
     * @see #ERROR_NONE
     * @see #ERROR_DEVICE_USED
     * @see #ERROR_TIMEOUT
     * @see #ERROR_PARAM
     * @see #ERROR_DEVICE_DISABLE
     * @see #ERROR_SERVER_NOT_EXIST
     * @see #ERROR_STATUS_ERROR
     * @see #ERROR_COMM
     */
	public void getEthernetInfo(GetEthernetInfoListener listener) {
		Precondition.checkNotNull(listener);

		// Same pending check and listener binding as setEthernetInfo, but tracked by
		// mOnGetListenerId, so a get can be issued while a set is still pending.
		if (ServiceVariable.getListener(packageName, mOnGetListenerId) != null) {
			logger.error("### getEthernetInfo has not finished! ###");
			listener.onError(ERROR_FAIL);
			return;
		}

		synchronized (listener) {
			if (listener.isStarted() && listener.getDevice() != this) {
				throw new IllegalArgumentException("one listener cannot be used to listen two devices!");
			}
			listener.setDevice(this);
			listener.setStarted(true);
			listener.setPackageName(packageName);
		}

		mOnGetListenerId = ServiceVariable.saveListener(packageName, listener);

		Parcel data = Parcel.obtain();

		try {
			// Same layout as the set request (command 517), without the settings payload.
			data.writeInt(Docker.DOCKER_ETH_GET_NETWORK_INFO);
			data.writeByteArray(StringUtil.getGBK(dockerName));
			data.writeByteArray(StringUtil.getGBK(portName));
			mMCtl.installListener(packageName, listener);
			mMCtl.request(packageName, 5120, data, listener);
		} catch (RequestException e) {
			e.printStackTrace();
			listener.stopLocal();
			listener.onError(ERROR_FAIL);
		} finally {
			data.recycle();
		}
	}

	private void stopSetInfoLocal() {
		// If removeListener returns null, the controller uninstall is skipped.
		Integer listenerID = ServiceVariable.removeListener(packageName, mOnSetListenerId);
		if (listenerID != null) {
			mMCtl.uninstallListener(packageName, listenerID.intValue());
		}
	}

	private void stopGetInfoLocal() {
		Integer listenerID = ServiceVariable.removeListener(packageName, mOnGetListenerId);
		if (listenerID != null) {
			mMCtl.uninstallListener(packageName, listenerID.intValue());
		}
	}

	/**
	 * Clears both kinds of pending request, set first and then get.
	 */
	private void stopLocal() {
		stopSetInfoLocal();
		stopGetInfoLocal();
	}

	/**
	 * Receives setEthernetInfo replies, identified by event id 0xB01. It keeps the DockEthernet it
	 * is bound to and a started flag that setEthernetInfo checks to stop one listener serving two
	 * devices.
	 */
	public static abstract class SetEthernetInfoListener extends RemoteListener {
		/**
		 * 事件ID
		 */
		static final int ID = 0xB01;

		private DockEthernet device;
		private boolean isStarted;

		public void setStarted(boolean isStarted) {
			this.isStarted = isStarted;
		}

		public boolean isStarted() {
			return isStarted;
		}

		@Override
		public final int getEventId() {
			return ID;
		}

		@Override
		protected final void onListened(Parcel data) {
			// Unregisters before dispatching, so onSuccess or onError may start another
			// setEthernetInfo straight away. An empty reply becomes ERROR_FAIL. Otherwise the
			// first int is the result: 0 calls onSuccess, and any other value, such as 138,
			// reaches onError(138).
			stopLocal();

			if (data.dataAvail() == 0) {
				DockEthernet.logger.error("# SetEthernetInfoListener | onListened | reply data error!");
				onError(DockEthernet.ERROR_FAIL);
			} else {
				int retCode = data.readInt();
				if (retCode == DockEthernet.ERROR_NONE) {
					onSuccess();
				} else {
					onError(retCode);
				}
			}
		}

		@Override
		public void onCrash() {
			// A crash of the remote side is reported to the caller as ERROR_FAIL.
			onError(DockEthernet.ERROR_FAIL);
		}

		void setDevice(DockEthernet device) {
			this.device = device;
		}

		DockEthernet getDevice() {
			return device;
		}

		/**
		 * device is set by setEthernetInfo before any request is sent, and the flag is cleared
		 * under the same lock that setEthernetInfo uses for its check.
		 */
		private void stopLocal() {
			synchronized (this) {
				this.setStarted(false);
			}
			device.stopSetInfoLocal();
		}

		@Override
		public void onDetached() {
			synchronized (this) {
				this.setStarted(false);
			}
		}

		/**
		 * @param errCode 错误码
		 * @see #ERROR_FAIL
		 * @see #ERROR_NONE
		 * @see #ERROR_DEVICE_USED
		 * @see #ERROR_TIMEOUT
		 * @see #ERROR_PARAM
		 * @see #ERROR_DEVICE_DISABLE
		 * @see #ERROR_SERVER_NOT_EXIST
		 * @see #ERROR_STATUS_ERROR
		 * @see #ERROR_COMM
		 */
		public abstract void onError(int errCode);

		public abstract void onSuccess();
	}

	/**
	 * Receives getEthernetInfo replies, identified by event id 0xB02. It follows the same binding
	 * and unregistering rules as SetEthernetInfoListener.
	 */
	public static abstract class GetEthernetInfoListener extends RemoteListener {
		/**
		 * 事件ID
		 */
		static final int ID = 0xB02;

		private DockEthernet device;
		private boolean isStarted;

		public void setStarted(boolean isStarted) {
			this.isStarted = isStarted;
		}

		public boolean isStarted() {
			return isStarted;
		}

		@Override
		public final int getEventId() {
			return ID;
		}

		@Override
		protected final void onListened(Parcel data) {
			stopLocal();

			if (data.dataAvail() == 0) {
				DockEthernet.logger.error("# GetEthernetInfoListener | onListened | reply data error!");
				onError(DockEthernet.ERROR_FAIL);
			} else {
				int retCode = data.readInt();
				if (retCode == DockEthernet.ERROR_NONE) {
					// After a 0 result the reply carries the encoded settings. If that array is
					// null, onSuccess still gets a default-constructed EthernetInfo.
					byte[] infoData = data.createByteArray();
					EthernetInfo info = new EthernetInfo();
					if(infoData != null) {
						info.fromBinary(infoData);
					}
					onSuccess(info);
				} else {
					onError(retCode);
				}
			}
		}

		@Override
		public void onCrash() {
			onError(DockEthernet.ERROR_FAIL);
		}

		void setDevice(DockEthernet device) {
			this.device = device;
		}

		DockEthernet getDevice() {
			return device;
		}

		private void stopLocal() {
			synchronized (this) {
				this.setStarted(false);
			}
			// Removes only the get registration, so a pending set on the same device is left
			// alone.
			device.stopGetInfoLocal();
		}

		@Override
		public void onDetached() {
			synchronized (this) {
				this.setStarted(false);
			}
		}

		/**
		 * @param errCode 错误码
		 * @see #ERROR_FAIL
		 * @see #ERROR_NONE
		 * @see #ERROR_DEVICE_USED
		 * @see #ERROR_TIMEOUT
		 * @see #ERROR_PARAM
		 * @see #ERROR_DEVICE_DISABLE
		 * @see #ERROR_SERVER_NOT_EXIST
		 * @see #ERROR_STATUS_ERROR
		 * @see #ERROR_COMM
		 */
		public abstract void onError(int errCode);

		/**
		 * @param networkInfo 网络参数信息
		 */
		public abstract void onSuccess(EthernetInfo networkInfo);
	}
}
