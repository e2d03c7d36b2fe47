/*
 * Base for the dock objects. It holds the package and dock names every request is addressed with,
 * and defines the shared error codes, port names, status values and request codes that the dock,
 * port and Ethernet classes pass to Interactor. Its one operation, getDockStatus, asks the dock
 * for its connection state and writes it into the caller's buffer.
 */
package com.landicorp.android.eptapi.dock;

import android.os.Parcel;

import com.landicorp.android.eptapi.log.Logger;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.utils.IntegerBuffer;
import com.landicorp.android.eptapi.utils.Precondition;

/**
 * 基座接口
 */
public abstract class Docker {
	
	/**
	 * Protected so subclasses can address Interactor requests and build cache keys with them.
	 */
	protected String packageName;
	protected String dockerName;
	
	/**
	 * 没有这个服务
	 */
	public static final int ERROR_SERVER_NOT_EXIST = 0xA5;//#接口不支持
	/**
	 * 状态错误，操作失败
	 */
	public static final int ERROR_STATUS_ERROR = 0xA7;

	/**
	 * 通信错误（未连接基座）
	 */
	public static final int ERROR_COMM_ERROR = 0xA6;

	/**
	 * 串口数据
	 */
	public static final String BASECOM0 = "BASECOM0";
	/**
	 * 基座USB串口1
	 */
	public static final String BASEUSBCOM1 = "BASEUSBCOM1";
	/**
	 * 基座USB串口2
	 */
	public static final String BASEUSBCOM2 = "BASEUSBCOM2";
	/**
	 * 基座USB模式
	 */
	public static final String BASEUSBD = "BASEUSBD";
	/**
	 * 以太网
	 */
	public static final String ETH = "ETH";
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
	 * 重连超时
	 */
	public static final int ERROR_RECONNECT_TIMEOUT = 168;
	
	static final int DOCKER_ETH_OPEN = 512;
	static final int DOCKER_ETH_CLOSE = 513;
	/**
	 * The Ethernet set and get codes are offsets from the open code: 512 + 0x04 = 516 and 512 +
	 * 0x05 = 517.
	 */
	private static final int DOCKER_ETH_OFFSET = DOCKER_ETH_OPEN;
	static final int DOCKER_ETH_SET_NETWORK_INFO = DOCKER_ETH_OFFSET + 0x04;
	static final int DOCKER_ETH_GET_NETWORK_INFO = DOCKER_ETH_OFFSET + 0x05;
	/**
	 * Dock names, sent as the dock name with each request and also used inside the cache keys.
	 */
	static final String DOCKER_WIFI = "WIFI";
	static final String DOCKER_BT = "BT";
	/**
	 * Serial-port request codes run consecutively from 256 (open) to 262 (update config).
	 */
	static final int DOCKER_VSP_OPEN = 256;
	static final int DOCKER_VSP_CLOSE = 257;
	static final int DOCKER_VSP_WRITE = 258;
	static final int DOCKER_VSP_READ = 259;
	static final int DOCKER_VSP_IS_BUFFER_EMPTY = 260;
	static final int DOCKER_VSP_CLEAR_BUFFER = 261;
	static final int DOCKER_VSP_UPDATE_CONFIG = 262;
	private static final int DOCKER_GET_ALL_DOCKER_INFOS = 1;
	private static final int DOCKER_GET_DOCKER_STATUS = 2;

	private static final int DOCKER_VSP_OFFSET = DOCKER_VSP_OPEN;

	/**
	 * Status values count up from 0xA0 (160): not opened 161, unpaired 162, paired 163, connected
	 * 164.
	 */
	public static final int STATUS_OTHER = 0xA0;
	/**
	 * 未连接
	 */
	public static final int STATUS_CHANNEL_NOT_OPENED = STATUS_OTHER+1;
	/**
	 * 未配对
	 */
	public static final int STATUS_UNPAIRED = STATUS_OTHER+2;
	/**
	 * 已配对
	 */
	public static final int STATUS_PAIRED = STATUS_OTHER+3;
	/**
	 * 已连接
	 */
	public static final int STATUS_CHANNEL_CONNECTED = STATUS_OTHER+4;

	private MasterController mMCtrl = MasterController.getInstance();
	
	private static final Logger logger = Logger.getLogger(Docker.class);
	
	/**
	 * Package-private, so only classes in this package can subclass Docker.
	 */
	Docker(String packageName, String dockerName) {
		this.packageName = packageName;
		this.dockerName = dockerName;
	}

	/**
	 * 获取基座连接状态
	 *
	 * @param status 连接状态
	 * @return 错误码 {@link #ERROR_FAIL}, {@link #ERROR_NONE}, {@link #ERROR_DEVICE_USED},
	 * {@link #ERROR_TIMEOUT}, {@link #ERROR_PARAM}, {@link #ERROR_DEVICE_DISABLE},
	 * {@link #ERROR_SERVER_NOT_EXIST}, {@link #ERROR_STATUS_ERROR},
	 * {@link #ERROR_COMM_ERROR}
	 *
	 * @see #STATUS_CHANNEL_NOT_OPENED
	 * @see #STATUS_UNPAIRED
	 * @see #STATUS_PAIRED
	 * @see #STATUS_CHANNEL_CONNECTED
	 */
	public int getDockStatus(final IntegerBuffer status) {
		// status must not be null. It keeps its previous value when the reply carries no data, so
		// a caller should check the returned code before reading it.
		Precondition.checkNotNull(status);
		
		return new Interactor(packageName, dockerName) {
			@Override
			void onResponse(Parcel reply) {
				if (reply.dataAvail() > 0) {
					status.setData(reply.readInt());
				}
			}
		}.interact(DOCKER_GET_DOCKER_STATUS);
	}


}
