package com.landicorp.android.eptapi.dock;

import android.os.Parcel;

import com.landicorp.android.eptapi.log.Logger;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.utils.BytesBuffer;
import com.landicorp.android.eptapi.utils.IntegerBuffer;
import com.landicorp.android.eptapi.utils.Precondition;
import com.landicorp.android.eptapi.utils.StringUtil;

/**
 * 基座串口<br>
 * 与基座的收发数据通信
 */
public class DockPort {

	/**
	 * 没有校验
	 */
	public static final int PAR_NONE = 0x4E;
	/**
	 * 奇校验
	 */
	public static final int PAR_ODD = 0x4F;
	/**
	 * 偶校验
	 */
	public static final int PAR_EVEN = 0x45;

	/**
	 * 7位数据
	 */
	public static final int DBS_7 = 7;
	/**
	 * 8位数据
	 */
	public static final int DBS_8 = 8;

	/**
	 * 1200波特率
	 */
	public static final int BPS_1200 = 1;
	/**
	 * 2400波特率
	 */
	public static final int BPS_2400 = 2;
	/**
	 * 4800波特率
	 */
	public static final int BPS_4800 = 3;
	/**
	 * 9600波特率
	 */
	public static final int BPS_9600 = 4;
	/**
	 * 19200波特率
	 */
	public static final int BPS_19200 = 7;
	/**
	 * 57600波特率
	 */
	public static final int BPS_57600 = 8;
	/**
	 * 115200波特率
	 */
	public static final int BPS_115200 = 9;
	/**
	 * 38400波特率
	 */
	public static final int BPS_38400 = 10;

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
	public static final int ERROR_COMM = 177;
	/**
	 * 配对错误
	 */
	public static final int ERROR_INIT = ERROR_COMM - 1;

	private String packageName;
	private String dockerName;
	private String portName;
	private MasterController mMCtl = MasterController.getInstance();

	static final Logger logger = Logger.getLogger(DockPort.class);
	
	DockPort(String packageName, String dockerName, String portName) {
		this.packageName = packageName;
		this.dockerName = dockerName;
		this.portName = portName;
	}

	/**
	 * Volatile so a state change made by one thread's open or close is seen by the others; it only
	 * records whether the last open succeeded.
	 */
	private volatile boolean isOpen;

	/**
	 * 打开通信口
	 * 
	 * @param bps 波特率 1200,2400,4800,9600,19200,38400,57600,115200
	 * @param par 校验方式 DockPort.PAR_ODD, DockPort.PAR_EVEN, DockPort.PAR_NONE
	 * @param dps 数据位 取7或8
	 * @return 错误码 {@link #ERROR_FAIL}, {@link #ERROR_NONE}, {@link #ERROR_DEVICE_USED},
	 * 		   {@link #ERROR_TIMEOUT},{@link #ERROR_PARAM}, {@link #ERROR_DEVICE_DISABLE},
	 * 		   {@link #ERROR_SERVER_NOT_EXIST}, {@link #ERROR_STATUS_ERROR},
	 * 		   {@link #ERROR_COMM},{@link #ERROR_INIT}
	 * @see #PAR_NONE
	 * @see #PAR_ODD
	 * @see #PAR_EVEN
	 * @see #BPS_1200
	 * @see #BPS_2400
	 * @see #BPS_4800
	 * @see #BPS_9600
	 * @see #BPS_19200
	 * @see #BPS_57600
	 * @see #BPS_115200
	 * @see #BPS_38400
	 */
	public int open(final int bps, final int par, final int dps) {
		int ret = new Interactor(packageName, dockerName) {
			@Override
			protected void onRequest(Parcel data) {
				data.writeByteArray(StringUtil.getGBK(DockPort.this.portName));
				// bps takes a BPS_* code, not a baud rate: 9600 baud is sent as 4, 115200 as 9.
				data.writeInt(bps);
				data.writeInt(par);
				data.writeInt(dps);
			}
		}.interact(Docker.DOCKER_VSP_OPEN);

		// Any open result other than ERROR_NONE leaves the port closed, so later calls return
		// ERROR_FAIL without contacting the service.
		isOpen = (ret == ERROR_NONE);

		return ret;
	}
	/**
	 * 关闭通讯口
	 *
	 * @return 错误码 {@link #ERROR_FAIL}, {@link #ERROR_NONE}, {@link #ERROR_DEVICE_USED},
	 *         {@link #ERROR_TIMEOUT}, {@link #ERROR_PARAM}, {@link #ERROR_DEVICE_DISABLE},
	 *         {@link #ERROR_SERVER_NOT_EXIST}, {@link #ERROR_STATUS_ERROR},
	 *         {@link #ERROR_COMM}
	 */
	public int close() {
		int ret = ERROR_FAIL;
		// Closing a port that is not open returns ERROR_FAIL and sends nothing.
		if(!isOpen) {
			return ret;
		}
		ret = new Interactor(packageName, dockerName) {
			
			@Override
			protected void onRequest(Parcel data) {
				data.writeByteArray(StringUtil.getGBK(DockPort.this.portName));
			}
		}.interact(Docker.DOCKER_VSP_CLOSE);

		// If close fails the port counts as still open, so close can be retried.
		if(ret == ERROR_NONE) {		
			isOpen = false;
		}
		
		return ret;
	}

	/**
	 * 更新通信口设置
	 * 
	 * @param bps 波特率 1200,2400,4800,9600,19200,38400,57600,115200
	 * @param par 校验方式 DockPort.PAR_ODD, DockPort.PAR_EVEN, DockPort.PAR_NONE
	 * @param dps 数据位 取7或8
	 * @return 错误码 {@link #ERROR_FAIL}, {@link #ERROR_NONE}, {@link #ERROR_DEVICE_USED},
	 * 		   {@link #ERROR_TIMEOUT},{@link #ERROR_PARAM}, {@link #ERROR_DEVICE_DISABLE},
	 * 		   {@link #ERROR_SERVER_NOT_EXIST}, {@link #ERROR_STATUS_ERROR},
	 * 		   {@link #ERROR_COMM}
	 * @see #PAR_NONE
	 * @see #PAR_ODD
	 * @see #PAR_EVEN
	 * @see #BPS_1200
	 * @see #BPS_2400
	 * @see #BPS_4800
	 * @see #BPS_9600
	 * @see #BPS_19200
	 * @see #BPS_57600
	 * @see #BPS_115200
	 * @see #BPS_38400
	 */
	public int updateConfig(final int bps, final int par, final int dps) {
		if(!isOpen) {
			return ERROR_FAIL;
		}

		return new Interactor(packageName, dockerName) {
			@Override
			protected void onRequest(Parcel data) {
				data.writeByteArray(StringUtil.getGBK(DockPort.this.portName));
				data.writeInt(bps);
				data.writeInt(par);
				data.writeInt(dps);
			}
		}.interact(Docker.DOCKER_VSP_UPDATE_CONFIG);
	}
	/**
	 * 从通讯口写数据
	 *
	 * @param sendData 要发送的数据
	 * @param timeout 超时时间，单位毫秒
	 * @return 错误码
	 * 		   {@link #ERROR_FAIL}, {@link #ERROR_NONE}, {@link #ERROR_DEVICE_USED},
	 * 		   {@link #ERROR_TIMEOUT},{@link #ERROR_PARAM}, {@link #ERROR_DEVICE_DISABLE},
	 * 		   {@link #ERROR_SERVER_NOT_EXIST}, {@link #ERROR_STATUS_ERROR},
	 * 		   {@link #ERROR_COMM}
	 */
	public int write(final byte[] sendData, final int timeout) {
		Precondition.checkArgument(timeout >= 0, "timeout can't be negative!");
		if(!isOpen) {
			return ERROR_FAIL;
		}

		return new Interactor(packageName, dockerName) {
			@Override
			protected void onRequest(Parcel data) {
				data.writeByteArray(StringUtil.getGBK(DockPort.this.portName));
				// The data array is sent as given; the shown code does not check it for null or
				// emptiness.
				data.writeByteArray(sendData);
				data.writeInt(timeout);
			}
		}.interact(Docker.DOCKER_VSP_WRITE);
	}

	/**
	 * 从通讯口读数据
	 *
	 * @param expectedLen 期待读取的长度，实际可以小于期望长度
	 * @param buffer 用来保存读到的数据的缓存区
	 * @param timeout 超时时间，单位为毫秒
	 * @return 错误码
	 * 		   {@link #ERROR_FAIL}, {@link #ERROR_NONE}, {@link #ERROR_DEVICE_USED},
	 * 		   {@link #ERROR_TIMEOUT},{@link #ERROR_PARAM}, {@link #ERROR_DEVICE_DISABLE},
	 * 		   {@link #ERROR_SERVER_NOT_EXIST}, {@link #ERROR_STATUS_ERROR},
	 * 		   {@link #ERROR_COMM}
	 */
	public int read(final int expectedLen, final BytesBuffer buffer, final int timeout) {
		// A zero expectedLen or timeout passes the checks; only negative values throw.
		Precondition.checkArgument(expectedLen >= 0, "expectedLen can't be negative!");
		Precondition.checkArgument(timeout >= 0, "timeout can't be negative!");

		if(!isOpen) {
			return ERROR_FAIL;
		}

		return new Interactor(packageName, dockerName) {
			@Override
			protected void onRequest(Parcel data) {
				data.writeByteArray(StringUtil.getGBK(DockPort.this.portName));
				data.writeInt(expectedLen);
				data.writeInt(timeout);
			}

			@Override
			protected void onResponse(Parcel reply) {
				// The buffer is filled only if the reply has a payload, so with no data it keeps
				// its previous contents.
				if (buffer != null && reply.dataAvail() > 0) {
					buffer.setData(reply.createByteArray());
				}
			}
		}.interact(Docker.DOCKER_VSP_READ);
	}

	/**
	 * 判断输入缓冲区是否有数据
	 * 
	 * @return 如果缓冲区没有数据（或调用交互失败或没有open）则返回true
	 */
	public boolean isBufferEmpty() {
		if(!isOpen) {
			return true;
		}

		final IntegerBuffer baseStatus = new IntegerBuffer();

		int ret = new Interactor(packageName, dockerName) {
			@Override
			protected void onRequest(Parcel data) {
				data.writeByteArray(StringUtil.getGBK(DockPort.this.portName));
			}

			@Override
			protected void onResponse(Parcel reply) {
				baseStatus.setData(reply.readInt());
			}
		}.interact(Docker.DOCKER_VSP_IS_BUFFER_EMPTY);

		// a status of 0 reported by a successful call means data is pending
		boolean isEmpty = !((ret == ERROR_NONE) && (baseStatus.getData() == 0));
		
		return isEmpty;
	}

	/**
	 * 清除缓存区
	 * 
	 * @return 错误码 {@link #ERROR_FAIL}, {@link #ERROR_NONE}, {@link #ERROR_DEVICE_USED},
	 * 		   {@link #ERROR_TIMEOUT},{@link #ERROR_PARAM}, {@link #ERROR_DEVICE_DISABLE},
	 * 		   {@link #ERROR_SERVER_NOT_EXIST}, {@link #ERROR_STATUS_ERROR},
	 * 		   {@link #ERROR_COMM}
	 */
	public int clearBuffer() {
		if(!isOpen) {
			return ERROR_FAIL;
		}

		return new Interactor(packageName, dockerName) {
			@Override
			protected void onRequest(Parcel data) {
				data.writeByteArray(StringUtil.getGBK(DockPort.this.portName));
			}
		}.interact(Docker.DOCKER_VSP_CLEAR_BUFFER);
	
	}

}
