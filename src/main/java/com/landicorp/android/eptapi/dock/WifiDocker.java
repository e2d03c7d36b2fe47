/*
 * Wi-Fi dock access. It keeps one WifiDocker per package name, plus one cached DockPort and one
 * cached DockEthernet per package, dock and port name, in static maps each guarded by its own
 * lock. addNetwork and callPairActivity are single synchronous requests that return an error code.
 * pair is asynchronous: it registers an OnPairResultListener, sends the request, and the listener
 * later unregisters itself through this docker's stopLocal before reporting the result.
 */
package com.landicorp.android.eptapi.dock;

import android.os.Parcel;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.listener.RemoteListener;
import com.landicorp.android.eptapi.log.Logger;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.service.ServiceVariable;
import com.landicorp.android.eptapi.utils.DeviceKeys;
import com.landicorp.android.eptapi.utils.Precondition;
import com.landicorp.android.eptapi.utils.StringUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * wifi基座接口<br>
 * 主要负责配对wifi基座以及与wifi模块的通信
 */
public class WifiDocker extends Docker {
	
	private static final Logger logger = Logger.getLogger(WifiDocker.class);
	
	/**
	 * Wi-Fi-only request codes, distinct from the status codes 1 and 2 defined in Docker.
	 */
	private static final int DOCKER_PAIR = 0x03;
	private static final int DOCKER_ADD_NETWORK = 0x04;
	private static final int DOCKER_CALL_PAIR_ACTIVITY = 0x05;
	private static Map<String, WifiDocker> DOCKERS = new ConcurrentHashMap<String, WifiDocker>();
	/**
	 * Separate from BTDocker's map, so a port obtained from the Wi-Fi dock is never the same
	 * object as one from the Bluetooth dock.
	 */
	private static Map<String, DockPort> SERIAL_PORTS = new ConcurrentHashMap<String, DockPort>();
	private static Map<String, DockEthernet> ETHERNET_PORTS = new ConcurrentHashMap<String, DockEthernet>();

	public static WifiDocker getInstance() {
		return WifiDocker.getInstance(MasterController.getInstance().getDefaultAppName());
	}

	public static WifiDocker getInstance(String packageName) {
		Precondition.checkNotEmpty(packageName);
		synchronized (DOCKERS) {
			final String key = DeviceKeys.createKey(packageName, DOCKER_WIFI);
			WifiDocker docker;
			if(DOCKERS.containsKey(key)) {
				docker = DOCKERS.get(key);
			}else {
				docker = new WifiDocker(packageName, DOCKER_WIFI);
				DOCKERS.put(key, docker);
			}
			return docker;
		}
	}

	private WifiDocker(String packageName, String dockerName) {
		super(packageName, dockerName);
	}

	/**
	 * Id of the last saved pair listener. It is read by the pending check in pair and by
	 * stopLocal.
	 */
	private int mOnPairListenerID;

	private MasterController mMCtrl = MasterController.getInstance();

	/**
	 * 添加无线网络信息
	 *
	 * @param ssid
	 *            wifi热点
	 */
	public int addNetwork(final String ssid) {

		// Only the SSID is written, as GBK bytes. The returned code is interact's result for
		// DOCKER_ADD_NETWORK (4).
		return new Interactor(packageName, dockerName) {
			@Override
			void onRequest(Parcel data) {
				data.writeByteArray(StringUtil.getGBK(ssid));
			}
		}.interact(DOCKER_ADD_NETWORK);
	}
	/**
	 * 该方法用于呼起内置的配对界面;
	 */
	public int callPairActivity(){
		// The anonymous subclass overrides nothing, so no request body is written here.
		return new Interactor(packageName, dockerName) {

		}.interact(DOCKER_CALL_PAIR_ACTIVITY);
	}
	/**
	 * 配对结果监听
	 *
	 */
	public static abstract class OnPairResultListener extends
			RemoteListener {

		/**
		 * 事件ID
		 */
		static final int ID = 0xB21;

		@Override
		public final int getEventId() {
			return ID;
		}

		private WifiDocker device;
		private boolean isStarted;

		public void setStarted(boolean isStarted) {
			this.isStarted = isStarted;
		}

		public boolean isStarted() {
			return isStarted;
		}

		@Override
		protected final void onListened(Parcel data) {
			// Unregisters first, so onPaired or onError may call pair again. An empty reply maps
			// to ERROR_FAIL. A first int of 0 calls onPaired, and any other value is passed to
			// onError.
			stopLocal();

			if (data.dataAvail() == 0) {
				WifiDocker.logger.error("# OnPairResultListener | onListened | reply data error!");
				onError(DockPort.ERROR_FAIL);
			} else {
				int retCode = data.readInt();
				if (retCode == DockPort.ERROR_NONE) {
					onPaired();
				} else {
					onError(retCode);
				}
			}
		}

		@Override
		public void onCrash() {
			// A crash of the remote side is reported to the caller as ERROR_FAIL.
			onError(Docker.ERROR_FAIL);
		}

		void setDevice(WifiDocker device) {
			this.device = device;
		}

		WifiDocker getDevice() {
			return device;
		}

		/**
		 * device is set by pair before any request is sent. Unregistering goes through the docker,
		 * which removes whatever listener is saved under mOnPairListenerID.
		 */
		private void stopLocal() {
			WifiDocker device = this.device;
			synchronized (this) {
				this.setStarted(false);
			}
			device.stopLocal();
		}

		@Override
		public void onDetached() {
			// Only clears the started flag and leaves the registration as it is.
			synchronized (this) {
				this.setStarted(false);
			}
		}

		/**
		 * @param errCode 错误码
		 * <p>
		 * DockPort.ERROR_FAIL<br>
		 * DockPort.ERROR_NONE<br>
		 * DockPort.ERROR_DEVICE_USED<br>
		 * DockPort.ERROR_TIMEOUT<br>
		 * DockPort.ERROR_PARAM<br>
		 * DockPort.ERROR_DEVICE_DISABLE<br>
		 * DockPort.ERROR_SERVER_NOT_EXIST<br>
		 * DockPort.ERROR_STATUS_ERROR<br>
		 * DockPort.ERROR_COMM<br>
		 * DockPort.ERROR_INIT
		 */
		public abstract void onError(int errCode);

		public abstract void onPaired();
	}

	/**
	 * 配对
	 *
	 * @param listener 配对结果监听器
	 * @see OnPairResultListener
	 */
	public synchronized void pair(OnPairResultListener listener) {
		Precondition.checkNotNull(listener);

		// A listener still registered under the last id means the previous pairing has not had its
		// reply, so the new caller gets ERROR_FAIL and nothing is sent.
		if (ServiceVariable.getListener(packageName, mOnPairListenerID) != null) {
			logger.error("### pair has not finished! ###");
			listener.onError(ERROR_FAIL);
			return;
		}

		synchronized (listener) {
			// A listener already started for a different WifiDocker is rejected; reusing it on
			// this same docker is allowed.
			if (listener.isStarted() && listener.getDevice() != this) {
				throw new IllegalArgumentException("one listener cannot be used to listen two devices!");
			}
			listener.setDevice(this);
			listener.setStarted(true);
			listener.setPackageName(packageName);
		}

		mOnPairListenerID = ServiceVariable.saveListener(packageName, listener);

		Parcel data = Parcel.obtain();

		try {

			// Request layout: command int 3, then the dock name as GBK bytes.
			data.writeInt(DOCKER_PAIR);
			data.writeByteArray(StringUtil.getGBK(dockerName));
			mMCtrl.installListener(packageName, listener);
			mMCtrl.request(packageName, 5120, data,
					listener);
		} catch (RequestException e) {
			e.printStackTrace();
			// On a failed request the listener is unregistered before onError, so a retry passes
			// the pending check.
			listener.stopLocal();
			listener.onError(ERROR_FAIL);
		} finally {
			data.recycle();
		}
	}

	/**
	 * Returns true only when a registered listener was removed and uninstalled. The callers of
	 * pair's cleanup ignore the result.
	 */
	private synchronized boolean stopLocal() {
		Integer listenerID = ServiceVariable.removeListener(packageName, mOnPairListenerID);
		if (listenerID == null) {
			return false;
		}
		mMCtrl.uninstallListener(packageName, listenerID.intValue());
		return true;
	}

	/**
	 * 获取串口,通过这个串口与无线基座模块进行通信
	 *
	 * @param portName WIFI基座挂载的串口
	 */
	public DockPort getDockPort(final String portName) {
		Precondition.checkNotEmpty(portName);
		synchronized (SERIAL_PORTS) {
			// The key includes the dock name, so the same port name under another dock or package
			// gets a separate DockPort.
			final String portKey = DeviceKeys.createKey(packageName, dockerName, portName);
			DockPort serialPort;
			if (SERIAL_PORTS.containsKey(portKey)) {
				serialPort = SERIAL_PORTS.get(portKey);
			} else {
				serialPort = new DockPort(packageName, dockerName, portName);
				SERIAL_PORTS.put(portKey, serialPort);
			}
			return serialPort;
		}
	}

	/**
	 * 获取一个Ethernet对应的DockEthernet
	 *
	 * @param portName 以太网端口名
     */
	public DockEthernet getDockEthernet(final String portName) {
		Precondition.checkNotEmpty(portName);
		// Same lookup-or-create as getDockPort but in ETHERNET_PORTS, so one set of names can
		// yield both a DockPort and a DockEthernet.
		synchronized (ETHERNET_PORTS) {
			final String portKey = DeviceKeys.createKey(packageName, dockerName, portName);
			DockEthernet ethernetPort;
			if (ETHERNET_PORTS.containsKey(portKey)) {
				ethernetPort = ETHERNET_PORTS.get(portKey);
			} else {
				ethernetPort = new DockEthernet(packageName, dockerName, portName);
				ETHERNET_PORTS.put(portKey, ethernetPort);
			}
			return ethernetPort;
		}

	}
}
