/*
 * Client side of MeasurementService over a binder. Every method follows the same pattern: obtain a
 * request parcel, write the arguments in a fixed order, and send it with a numeric transaction
 * code. Void methods use sendRequest; the rest use sendRequestForReply, then decode the reply and
 * recycle it. The interface name, the codes and the write order must all match what the remote
 * service reads, because nothing in the parcel labels the values.
 */
package app.analytics3;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.measurement.internal.ParcelUtil;
import app.measurement.internal.RemoteProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现 {@link MeasurementService} 接口的代理类
 */
public final class MeasurementServiceProxy extends RemoteProxy implements MeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        // This descriptor is passed to RemoteProxy and must equal the interface name the remote
        // service expects.
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

    /**
     * 向服务端发送应用信息
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final void sendAppInfo(SessionParcelable session) throws RemoteException {
        Parcel parcel = obtainRequest();
        ParcelUtil.writeParcelable(parcel, session);
        // No reply is read, so the transaction code alone tells the service which operation to
        // run.
        sendRequest(parcel, 27);
    }

    /**
     * 获取用户属性
     * @return 用户属性列表
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final List<UserAttribute> getUserProperties(String appId, String eventName, boolean isCustom, SessionParcelable session) throws RemoteException {
        Parcel parcel = obtainRequest();
        parcel.writeString(appId);
        parcel.writeString(eventName);
        ClassLoader classLoader = ParcelUtil.CLASS_LOADER;
        // The boolean travels as an int, 1 for true and 0 for false, between the two strings and
        // the session.
        parcel.writeInt(isCustom ? 1 : 0);
        ParcelUtil.writeParcelable(parcel, session);
        // The reply is fully decoded before being recycled, so the returned list does not depend
        // on the parcel afterwards.
        Parcel parcel2 = sendRequestForReply(parcel, 14);
        // createTypedArrayList returns null when the reply encodes a length of -1, so callers can
        // get null instead of an empty list.
        ArrayList createTypedArrayList = parcel2.createTypedArrayList(UserAttribute.CREATOR);
        parcel2.recycle();
        return createTypedArrayList;
    }

    /**
     * 重置应用数据
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final void resetData(SessionParcelable session) throws RemoteException {
        Parcel parcel = obtainRequest();
        ParcelUtil.writeParcelable(parcel, session);
        sendRequest(parcel, 20);
    }

    /**
     * 记录事件并设置时间戳
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final void logEventAt(long timestamp, String appId, String eventName, String params) throws RemoteException {
        Parcel parcel = obtainRequest();
        // The order is timestamp, app id, event name, then params; swapping the strings would not
        // fail, but the service would read the wrong values.
        parcel.writeLong(timestamp);
        parcel.writeString(appId);
        parcel.writeString(eventName);
        parcel.writeString(params);
        sendRequest(parcel, 10);
    }

    /**
     * 取消注册应用
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final void unregisterApp(SessionParcelable session) throws RemoteException {
        Parcel parcel = obtainRequest();
        ParcelUtil.writeParcelable(parcel, session);
        sendRequest(parcel, 18);
    }

    /**
     * 获取条件属性列表
     * @return 条件属性列表
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final List<AppStore> getConditionalProperties(String appId, String label, String value) throws RemoteException {
        Parcel parcel = obtainRequest();
        parcel.writeString(appId);
        parcel.writeString(label);
        parcel.writeString(value);
        // Decoded like getUserProperties, but the items are AppStore objects.
        Parcel parcel2 = sendRequestForReply(parcel, 17);
        ArrayList createTypedArrayList = parcel2.createTypedArrayList(AppStore.CREATOR);
        parcel2.recycle();
        return createTypedArrayList;
    }

    /**
     * 获取应用实例信息
     * @return 应用实例信息
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final AppInstanceInfo getAppInstanceInfo(SessionParcelable session) throws RemoteException {
        Parcel parcel = obtainRequest();
        ParcelUtil.writeParcelable(parcel, session);
        Parcel parcel2 = sendRequestForReply(parcel, 21);
        AppInstanceInfo appInstanceInfo = ParcelUtil.readParcelable(parcel2, AppInstanceInfo.CREATOR);
        parcel2.recycle();
        return appInstanceInfo;
    }

    /**
     * 获取应用实例ID
     * @return 应用实例ID字符串
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final String getAppInstanceId(SessionParcelable session) throws RemoteException {
        Parcel parcel = obtainRequest();
        ParcelUtil.writeParcelable(parcel, session);
        Parcel parcel2 = sendRequestForReply(parcel, 11);
        // The reply holds only the id, and readString gives null if the service wrote a null
        // string.
        String readString = parcel2.readString();
        parcel2.recycle();
        return readString;
    }

    /**
     * 获取条件用户属性列表
     * @return 条件用户属性列表
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final List<AppStore> getConditionalUserProperties(String appId, String label, SessionParcelable session) throws RemoteException {
        Parcel parcel = obtainRequest();
        parcel.writeString(appId);
        parcel.writeString(label);
        // Strings come first, then the session, whereas getConditionalProperties sends a third
        // string in place of the session.
        ParcelUtil.writeParcelable(parcel, session);
        Parcel parcel2 = sendRequestForReply(parcel, 16);
        ArrayList createTypedArrayList = parcel2.createTypedArrayList(AppStore.CREATOR);
        parcel2.recycle();
        return createTypedArrayList;
    }

    /**
     * 初始化会话
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final void initialize(SessionParcelable session) throws RemoteException {
        Parcel parcel = obtainRequest();
        ParcelUtil.writeParcelable(parcel, session);
        sendRequest(parcel, 6);
    }

    /**
     * 存储事件
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final void storeEvent(Event event, SessionParcelable session) throws RemoteException {
        Parcel parcel = obtainRequest();
        // The event is written first and the session second, and the remote side reads them in
        // that order.
        ParcelUtil.writeParcelable(parcel, event);
        ParcelUtil.writeParcelable(parcel, session);
        sendRequest(parcel, 1);
    }

    /**
     * 获取事件字节数组
     * @return 事件字节数组
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final byte[] getEventBytes(Event event, String appId) throws RemoteException {
        Parcel parcel = obtainRequest();
        ParcelUtil.writeParcelable(parcel, event);
        // Unlike storeEvent, the second value is a plain app id string, not a session.
        parcel.writeString(appId);
        Parcel parcel2 = sendRequestForReply(parcel, 9);
        // createByteArray yields null when the reply encodes a length of -1.
        byte[] createByteArray = parcel2.createByteArray();
        parcel2.recycle();
        return createByteArray;
    }

    /**
     * 存储用户属性
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final void storeUserProperty(UserAttribute userAttribute, SessionParcelable session) throws RemoteException {
        Parcel parcel = obtainRequest();
        ParcelUtil.writeParcelable(parcel, userAttribute);
        ParcelUtil.writeParcelable(parcel, session);
        sendRequest(parcel, 2);
    }

    /**
     * 清除数据
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final void clearData(SessionParcelable session) throws RemoteException {
        Parcel parcel = obtainRequest();
        ParcelUtil.writeParcelable(parcel, session);
        sendRequest(parcel, 26);
    }

    /**
     * 开始会话
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final void beginSession(SessionParcelable session) throws RemoteException {
        Parcel parcel = obtainRequest();
        ParcelUtil.writeParcelable(parcel, session);
        sendRequest(parcel, 4);
    }

    /**
     * 获取原始用户属性列表
     * @return 原始用户属性列表
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final List getUserPropertiesRaw(String appId, boolean isCustom, String label, String value) throws RemoteException {
        Parcel parcel = obtainRequest();
        parcel.writeString(appId);
        parcel.writeString(label);
        parcel.writeString(value);
        ClassLoader classLoader = ParcelUtil.CLASS_LOADER;
        // Here the boolean comes after all three strings, whereas in getUserProperties it sits
        // just before the session.
        parcel.writeInt(isCustom ? 1 : 0);
        Parcel parcel2 = sendRequestForReply(parcel, 15);
        ArrayList createTypedArrayList = parcel2.createTypedArrayList(UserAttribute.CREATOR);
        parcel2.recycle();
        return createTypedArrayList;
    }

    /**
     * 结束会话
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final void endSession(SessionParcelable session) throws RemoteException {
        Parcel parcel = obtainRequest();
        ParcelUtil.writeParcelable(parcel, session);
        sendRequest(parcel, 25);
    }

    /**
     * 存储条件属性
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final void storeConditionalProperty(AppStore appStore, SessionParcelable session) throws RemoteException {
        Parcel parcel = obtainRequest();
        ParcelUtil.writeParcelable(parcel, appStore);
        ParcelUtil.writeParcelable(parcel, session);
        sendRequest(parcel, 12);
    }

    /**
     * 获取触发事件列表
     * @return 触发事件列表
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final List getTriggeredEvents(Bundle bundle, SessionParcelable session) throws RemoteException {
        Parcel parcel = obtainRequest();
        // The session is written before the bundle, the reverse of setDefaultEventParams.
        ParcelUtil.writeParcelable(parcel, session);
        ParcelUtil.writeParcelable(parcel, bundle);
        Parcel parcel2 = sendRequestForReply(parcel, 24);
        ArrayList createTypedArrayList = parcel2.createTypedArrayList(TriggeredEvent.CREATOR);
        parcel2.recycle();
        return createTypedArrayList;
    }

    /**
     * 获取所有用户属性
     * @return 所有用户属性列表
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final ArrayList getAllUserProperties(SessionParcelable session, boolean isCustom) throws RemoteException {
        Parcel parcel = obtainRequest();
        ParcelUtil.writeParcelable(parcel, session);
        // The boolean follows the session as an int of 1 or 0.
        parcel.writeInt(isCustom ? 1 : 0);
        Parcel parcel2 = sendRequestForReply(parcel, 7);
        // Declared as a raw ArrayList, but its items are UserAttribute objects.
        ArrayList createTypedArrayList = parcel2.createTypedArrayList(UserAttribute.CREATOR);
        parcel2.recycle();
        return createTypedArrayList;
    }

    /**
     * 设置默认事件参数
     * @throws RemoteException 远程调用异常
     */
    @Override
    public final void setDefaultEventParams(Bundle bundle, SessionParcelable session) throws RemoteException {
        Parcel parcel = obtainRequest();
        // The bundle is written before the session, the reverse of getTriggeredEvents.
        ParcelUtil.writeParcelable(parcel, bundle);
        ParcelUtil.writeParcelable(parcel, session);
        sendRequest(parcel, 19);
    }
}
