/*
 * Wraps a binder to the remote member face-ID service and forwards each call to it, converting
 * between the caller's callback interfaces and the AIDL listener stubs the service expects. The
 * two pre-registration calls and the tag query report asynchronously: each builds a listener stub
 * whose onSuccess and onError relay straight to the caller's callback, and a RemoteException
 * thrown while dispatching is turned into onError with a NewlandError of code 256. The two tag
 * setters are synchronous and return the service's boolean, falling back to false on a
 * RemoteException. Instances come only from newInstance, because the constructor is private.
 */
package com.newland.pospp.openapi.manager;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.CameraType;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.merchant.MemberTagInfo;
import com.newland.pospp.openapi.services.INewlandMemberFaceIDRegisterListener;
import com.newland.pospp.openapi.services.INewlandMemberFaceIDService;
import com.newland.pospp.openapi.services.INewlandMemberFaceIDTagInfoListener;

import java.util.List;

/**
 * 会员人脸识别服务
 */
public final class NewlandMemberFaceIDManager extends AbstractServiceManager implements INewlandMemberFaceIDManager {
    /**
     * Holds the fully qualified name of the AIDL service interface this manager talks to.
     */
    public static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandMemberFaceIDService";

    /**
     * Binder proxy, or the local implementation when the service lives in the same process, as
     * returned by asInterface; every call in this class goes through it.
     */
    private final INewlandMemberFaceIDService service;

    private NewlandMemberFaceIDManager(IBinder service) {
        this.service = INewlandMemberFaceIDService.Stub.asInterface(service);
    }

    public static NewlandMemberFaceIDManager newInstance(IBinder binder) {
        return new NewlandMemberFaceIDManager(binder);
    }

    /**
     * 从图片中获取人脸进行会员预注册
     *
     * @param cardBitmap 图片
     * @param callback   注册回调
     */
    @Override
    public void preRegisteredMemberByBitmap(final Bitmap cardBitmap,
                                            final INewlandMemberFaceIDRegisterCallback callback) {
        // With a null callback the service is never called, so no pre-registration takes place and
        // nothing is reported back.
        if (callback != null)
            try {
                // The anonymous stub is what the remote side calls later; its methods only pass
                // the result or error through unchanged.
                service.preRegisteredMemberByBitmap(cardBitmap, new INewlandMemberFaceIDRegisterListener.Stub() {
                    @Override
                    public void onSuccess(String userID) throws RemoteException {
                        callback.onSuccess(userID);
                    }

                    @Override
                    public void onError(NewlandError error) throws RemoteException {
                        callback.onError(error);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
                // Only failures of the dispatch itself land here, and they are reported
                // synchronously on the caller's thread; errors the service finds later arrive
                // through the stub's onError instead.
                callback.onError(new NewlandError(256));
            }
    }

    /**
     * 从自定义摄像头识别人脸进行会员注册
     *
     * @param cameraType 自定义摄像头启动对象
     * @param callback   注册回调
     */
    @Override
    public void preRegisteredMemberByCamera(final CameraType cameraType, final INewlandMemberFaceIDRegisterCallback callback) {
        if (callback != null)
            try {
                // Same flow as the bitmap variant, except the cameraType is passed through
                // unchecked.
                service.preRegisteredMemberByCamera(cameraType, new INewlandMemberFaceIDRegisterListener.Stub() {
                    @Override
                    public void onSuccess(String userID) throws RemoteException {
                        callback.onSuccess(userID);
                    }

                    @Override
                    public void onError(NewlandError error) throws RemoteException {
                        callback.onError(error);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
                callback.onError(new NewlandError(256));
            }
    }

    /**
     * 保存会员信息
     * @param ID 登陆poy账号后获取到的会员ID
     * @param key 保存的数据的KEY
     * @param value 保存的数据的值
     * @return 成功: true, 失败: false
     */
    @Override
    public boolean setMemberTagInfo(String ID, String key, String value) {
        // Stays false when the remote call throws, so a caller cannot tell a transport failure
        // from the service refusing the write.
        boolean success = false;
        try {
            success = service.setMemberTagInfo(ID, key, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * 保存会员信息
     * @param ID 登陆poy账号后获取到的会员ID
     * @param key 会员信息标签
     * @param value 需要保存的数据值列表
     * @return 成功: true, 失败: false
     */
    @Override
    public boolean setMemberTagInfos(String ID, String key, List<String> value) {
        boolean success = false;
        try {
            // The whole list is handed over in one remote call; a null or empty list is not
            // checked here.
            success = service.setMemberTagInfos(ID, key, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * 查询会员信息
     * @param ID 登陆poy账号后获取到的会员ID
     * @param key 查询的数据的KEY
     * @param start 起始位置
     * @param count 数量
     * @param taglistener 获取数据回调
     */
    @Override
    public void queryMemberInfo(String ID, String key, int start, int count, INewlandMemberFaceIDTagInfoCallback taglistener) {
        // A null taglistener skips the query entirely; start and count are passed through without
        // any range check here.
        if (taglistener != null) {
            try {
                service.queryMemberInfo(ID, key, start, count, new INewlandMemberFaceIDTagInfoListener.Stub() {
                    @Override
                    public void onSuccess(List<MemberTagInfo> events) throws RemoteException {
                        taglistener.onSuccess(events);
                    }

                    @Override
                    public void onError(NewlandError error) throws RemoteException {
                        taglistener.onError(error);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
                // Mirrors the pre-registration error path: a failed dispatch becomes onError with
                // code 256.
                taglistener.onError(new NewlandError(256));
            }
        }
    }

    @Override
    public ServiceManagerType type() {
        return ServiceManagerType.MEMBER_FACE_ID;
    }
}
