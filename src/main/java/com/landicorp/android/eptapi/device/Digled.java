/*
 * Sends seven-segment display and indicator-light requests to MasterController, tagged with a
 * package name, using one request code per operation. A shared map caches one instance per package
 * name. Each public method builds an anonymous RemoteInvoker that writes its arguments into a
 * request Parcel and, for queries, reads the values that follow the status code in the reply.
 * invoke returns true only when the reply begins with EM_SUCCESS. The four queries share request
 * code 3592 and pick their property with a leading item selector; they return -1 or null when
 * invoke fails.
 */
package com.landicorp.android.eptapi.device;

import android.os.Parcel;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.log.Logger;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.service.RequestCode;
import com.landicorp.android.eptapi.utils.IntegerBuffer;
import com.landicorp.android.eptapi.utils.Precondition;
import com.landicorp.android.eptapi.utils.StringUtil;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Digled {

    /** 左对齐*/
    public static final int ALIGN_LEFT = 0x31;
    /** 右对齐*/
    public static final int ALIGN_RIGHT = 0x32;
    /** 左对齐(POSITIVE)*/
    public static final int ALIGN_LEFT_POSITIVE = 0xB1;
    /** 右对齐(POSITIVE)*/
    public static final int ALIGN_RIGHT_POSITIVE = 0xB2;
    /** 灯灭*/
    public static final int LIGHT_OFF = 0;
    /** 灯亮*/
    public static final int LIGHT_ON = 1;

    public static final int LIGHT_AMOUT = 1;
    public static final int LIGHT_BALANCE = 2;

    /** 成功*/
    public static final int EM_SUCCESS = 0x00;
    /** 失败*/
    public static final int EM_ERROR = 0x01;
    /** 参数错误*/
    public static final int EM_ERRPARAM = 0x8B;
    /** 无设备*/
    public static final int EM_digled_NO_DEVICE = 0x10;
    /** 数码管溢出*/
    public static final int EM_digled_OVERFLOW = 0x11;
    /** 数据错误*/
    public static final int EM_digled_ERRDATA = 0x12;
    /** 设备禁用*/
    public static final int EM_DEVICE_DISABLE = 0x8D;

    /**
     * 数码管打开模式(缺省).
     */
    public static final int OPEN_MODE_DEFAULT = 0;

    static final Logger logger = Logger.getLogger(Digled.class);

    /**
     * Holds one Digled per package name and is shared by every caller in the process.
     */
    private static Map<String, Digled> sInstances = new ConcurrentHashMap<String, Digled>();
    private MasterController mMCtl;
    private String packageName;

    /**
     * 获得 Digled 实例
     *
     * @return 实例
     */
    public static Digled getInstance() {
        return getInstance(MasterController.getInstance().getDefaultAppName());
    }

    /**
     * 获得 Digled 实例
     *
     * @param packageName
     *            应用包名
     * @return 实例
     */
    public static Digled getInstance(String packageName) {
        // A null or empty package name is rejected before the lookup.
        Precondition.checkNotEmpty(packageName);
        // Locking the map makes the containsKey-then-put sequence atomic. Without the lock, two
        // threads could each create an instance for the same package.
        synchronized (sInstances) {
            Digled instance;
            if (sInstances.containsKey(packageName)) {
                instance = sInstances.get(packageName);
            } else {
                instance = new Digled();
                instance.packageName = packageName;
                sInstances.put(packageName, instance);
            }
            return instance;
        }
    }

    /**
     * 移除Digled实例
     *
     * @param packageName
     *            应用包名
     */
    private static void removeInstance(String packageName) {
        Precondition.checkNotEmpty(packageName);
        synchronized (sInstances) {
            if (sInstances.containsKey(packageName)) {
                sInstances.remove(packageName);
            }
        }
    }

	private Digled() {
		mMCtl = MasterController.getInstance();
	}

	/**
	 * 清除数码管某一行的内容
	 *
	 * @param lineNum
	 *            行号
	 * @return true 操作成功
	 */
	public boolean clearLine(final int lineNum) {
		// Line numbers start at 1; zero or negative values fail the precondition.
		Precondition.checkArgument(lineNum >= 1);
		RemoteInvoker invoker = new RemoteInvoker() {
			@Override
			protected void onRequest(Parcel data) {
				data.writeInt(lineNum);
			}
		};
		return invoker.invoke(3589);
	}

	/**
	 * 数码管显示
	 *
	 * @param lineNum
	 *            行号
	 * @param align
	 *            显示对齐方式
	 * @param format
	 *            输出格式串
	 * @param number
	 *            为输出显示的数据
	 * @return true 操作成功
	 */
	public boolean dispaly(final int lineNum, final int align, final String format, final float number) {
		Precondition.checkArgument(lineNum >= 1);
		Precondition.checkNotEmpty(format);
		RemoteInvoker invoker = new RemoteInvoker() {
			@Override
			protected void onRequest(Parcel data) {
				data.writeInt(lineNum);
				data.writeInt(align);
				// The format string is sent as GBK bytes. The receiver reads the fields in this
				// order: line, align, format bytes, number.
				data.writeByteArray(StringUtil.getGBK(format));
				data.writeFloat(number);
			}
		};
		return invoker.invoke(3587);
	}

    /**
     * 数码管显示
     *
     * @param lineNum     行号
     * @param align       显示对齐方式
     * @param seg         使用7段值直接显示
     * @return true 操作成功
     */
    public boolean displaySeg(final int lineNum, final int align, final int[] seg) {
		Precondition.checkArgument(lineNum >= 1);
        // A null or empty segment array is rejected before anything is sent.
        Precondition.checkArgument((seg != null) && (seg.length > 0));
        RemoteInvoker invoker = new RemoteInvoker() {
			@Override
            protected void onRequest(Parcel data) {
                data.writeInt(lineNum);
				data.writeInt(align);

				int len = seg.length;
				// The count goes ahead of the values so the receiver knows how many ints follow;
				// for example, seg {0x3F, 0x06} writes 2, 0x3F, 0x06.
				data.writeInt(seg.length);
                for (int i = 0; i < len; i++) {
                    data.writeInt(seg[i]);
                }
            }
        };
		return invoker.invoke(3588);
	}

	/**
	 * 返回数码管总行数
	 *
	 * @return >0 行数 ,
	 *         -1 读取行号失败
	 */
	public int getLineNumber() {
		final IntegerBuffer lineNum = new IntegerBuffer();
		RemoteInvoker invoker = new RemoteInvoker() {
			@Override
			protected void onRequest(Parcel data) {
				// Query request layout for code 3592: item selector, index, and how many values
				// are wanted. The index is 0 for whole-display items; getLineMax passes a line
				// number here.
				data.writeInt(ITEM_LINE_NUMBER);
				data.writeInt(0);
				data.writeInt(1);
			}

			@Override
			protected void onResponse(Parcel reply) {
				// The int after the status code is a value count, which getLightType reads as
				// retLen. Only one value was asked for, so the count is skipped here.
				reply.readInt();
				int num = reply.readInt();
				lineNum.setData(num);
			}
		};

		boolean isInvoked = invoker.invoke(3592);
		// -1 is returned when invoke reports failure, covering an empty reply, a non-success code,
		// and a RequestException.
		return isInvoked ? lineNum.getData() : -1;
	}

	/**
	 * 数码管总灯数
	 *
	 *
	 * @return >0 灯数 ,
	 *         -1 读取灯数失败
	 *
	 */
	public int getLightNumber() {
		final IntegerBuffer lightNum = new IntegerBuffer();
		RemoteInvoker invoker = new RemoteInvoker() {
			@Override
			protected void onRequest(Parcel data) {
				data.writeInt(ITEM_LIGHT_NUMBER);
				data.writeInt(0);
				data.writeInt(1);
			}

			@Override
			protected void onResponse(Parcel reply) {
				reply.readInt();
				int num = reply.readInt();
				lightNum.setData(num);
			}
		};

		boolean isInvoked = invoker.invoke(3592);
		return isInvoked ? lightNum.getData() : -1;
	}

	/**
	 * 数码管每行位数
	 *
	 * @param lineNum
	 *            行号
	 * @return 每行位数 ,
	 *         -1 获取行最大位数失败
	 */
	public int getLineMax(final int lineNum) {
		Precondition.checkArgument(lineNum >= 1);
		final IntegerBuffer lineMax = new IntegerBuffer();
		RemoteInvoker invoker = new RemoteInvoker() {
			@Override
			protected void onRequest(Parcel data) {
				data.writeInt(ITEM_LINE_MAX);
				data.writeInt(lineNum);
				data.writeInt(1);
			}

			@Override
			protected void onResponse(Parcel reply) {
				reply.readInt();
				int num = reply.readInt();
				lineMax.setData(num);
			}
		};

		boolean isInvoked = invoker.invoke(3592);
		return isInvoked ? lineMax.getData() : -1;
	}

	/**
	 * 数码管灯类型
	 *
	 * @return 各灯类型(LIGHT_AMOUT or LIGHT_BALANCE), 失败返回 null
	 */
    public int[] getLightType() {
		int[] result = null;
        // The light count is fetched with its own request first, because it sets how many type
        // entries to ask for.
        final int length = getLightNumber();
        if (length <= 0) {
            logger.error("light number must > 0");
        } else {
            // Reply entries are read into a 32-slot buffer and then trimmed to the count the reply
            // reports.
            final int[] value = new int[32];
            final IntegerBuffer typeNum = new IntegerBuffer();
            RemoteInvoker invoker = new RemoteInvoker() {
                @Override
                protected void onRequest(Parcel data) {
                    data.writeInt(ITEM_LIGHT_TYPE);
                    data.writeInt(0);
                    data.writeInt(length);
                }

                @Override
                protected void onResponse(Parcel reply) {
                    int retLen = reply.readInt();
                    typeNum.setData(retLen);
                    for (int i = 0; i < retLen; i++) {
						value[i] = reply.readInt();
					}
				}
			};

			boolean isInvoked = invoker.invoke(3592);
			if (isInvoked) {
				// For example, a retLen of 3 yields a 3-element array of LIGHT_AMOUT/LIGHT_BALANCE
				// values.
				result = Arrays.copyOf(value, typeNum.getData());
			}
		}

		// null results either when the light count is zero or below, or when the type request
		// failed.
		return result;
	}

	/**
	 * 获取指定灯状态:开灯或关灯.
	 *
	 * @param lightName
	 *            灯名字
	 * @return LIGHT_ON or LIGHT_OFF, 失败返回 -1
	 */
	public int getLightStatus(final int lightName) {
		final IntegerBuffer status = new IntegerBuffer();
		RemoteInvoker invoker = new RemoteInvoker() {
			@Override
			protected void onRequest(Parcel data) {
				data.writeInt(lightName);
			}

			@Override
			protected void onResponse(Parcel reply) {
				int result = reply.readInt();
				status.setData(result);
			}
		};

		boolean isInvoked = invoker.invoke(3591);
		return isInvoked ? status.getData() : -1;
	}

	/**
	 * 设置指定灯状态:开灯或关灯.
	 *
	 * @param lightName    灯名字
	 * @param status       灯状态LIGHT_ON or LIGHT_OFF
	 * @return true 设置成功
	 */
	public boolean setLightStatus(final int lightName, final int status) {
		RemoteInvoker invoker = new RemoteInvoker() {
			@Override
			protected void onRequest(Parcel data) {
				data.writeInt(lightName);
				data.writeInt(status);
			}
		};
		return invoker.invoke(3590);
	}

	/**
	 * Template for one remote call. Subclasses override onRequest to fill the request and
	 * onResponse to read the reply after the status int. It is an inner class because invoke uses
	 * the enclosing instance's mMCtl and packageName.
	 */
	private abstract class RemoteInvoker {
		protected void onRequest(Parcel data) {

		}

		protected void onResponse(Parcel reply) {

		}

		final boolean invoke(int requestCode) {
			boolean isSuccess = false;
			// Both parcels come from the pool and are recycled in finally on every exit path,
			// including the early returns and exceptions.
			Parcel request = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				onRequest(request);
				mMCtl.request(packageName, requestCode, request, reply);
				// An empty reply counts as failure before any int is read, so readInt never runs
				// on an empty parcel.
				if (reply.dataAvail() == 0) {
					logger.error("# RemoteInvoker | invoke[" + RequestCode.getDescription(requestCode) + "]| reply data error!");
					return isSuccess;
				}
				int code = reply.readInt();
				if (code != EM_SUCCESS) {
					logger.warn("invoke[" + RequestCode.getDescription(requestCode) + "] | error: " + code);
					return isSuccess;
				}
				// onResponse runs only when data remains after the status int. If a success reply
				// has no payload, the caller's buffer is left unset.
				if (reply.dataAvail() > 0) {
					onResponse(reply);
				}
				isSuccess = code == EM_SUCCESS;
			} catch (RequestException e) {
				e.printStackTrace();
			} finally {
				request.recycle();
				reply.recycle();
            }
			return isSuccess;
		}
	}

	/**
	 * Item selectors written as the first int of a 3592 request; each picks which property the
	 * query returns.
	 */
	private final int ITEM_LINE_NUMBER = 1;
    private final int ITEM_LIGHT_NUMBER = 2;
	private final int ITEM_LINE_MAX = 3;
	private final int ITEM_LIGHT_TYPE = 4;

}
