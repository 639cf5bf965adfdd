/*
 * Binder interface for the remote measurement service. Every call may throw RemoteException, and
 * most take a SessionParcelable that carries the calling app's settings. In
 * MeasurementServiceProxy, the void methods are sent without reading a reply, and the others
 * decode a reply holding a string, bytes, one parcelable or a typed list.
 */
package app.analytics3;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public interface MeasurementService extends IInterface {
    void sendAppInfo(SessionParcelable appParcelable) throws RemoteException;

    List<UserAttribute> getUserProperties(String fromApp, String namespace, boolean externalUser, SessionParcelable appParcelable) throws RemoteException;

    void resetData(SessionParcelable appParcelable) throws RemoteException;

    /**
     * MeasurementServiceProxy writes the long first, then the three strings in the order given.
     */
    void logEventAt(long events, String eventName, String userId, String eventLabel) throws RemoteException;

    void unregisterApp(SessionParcelable appParcelable) throws RemoteException;

    /**
     * Takes no SessionParcelable, like logEventAt, getEventBytes and getUserPropertiesRaw.
     */
    List<AppStore> getConditionalProperties(String eventName, String userId, String eventLabel) throws RemoteException;

    AppInstanceInfo getAppInstanceInfo(SessionParcelable appParcelable) throws RemoteException;

    String getAppInstanceId(SessionParcelable appParcelable) throws RemoteException;

    List<AppStore> getConditionalUserProperties(String eventName, String userId, SessionParcelable appParcelable) throws RemoteException;

    void initialize(SessionParcelable appParcelable) throws RemoteException;

    void storeEvent(Event eventBundle, SessionParcelable appParcelable) throws RemoteException;

    byte[] getEventBytes(Event eventBundle, String userId) throws RemoteException;

    void storeUserProperty(UserAttribute userAttributeParcelable, SessionParcelable appParcelable) throws RemoteException;

    void clearData(SessionParcelable appParcelable) throws RemoteException;

    void beginSession(SessionParcelable appParcelable) throws RemoteException;

    /**
     * The returned list holds UserAttribute items in MeasurementServiceProxy, though it is
     * declared here as a raw List.
     */
    List getUserPropertiesRaw(String appId, boolean isCustom, String label, String value) throws RemoteException;

    void endSession(SessionParcelable appParcelable) throws RemoteException;

    void storeConditionalProperty(AppStore appStoreParcelable, SessionParcelable appParcelable) throws RemoteException;

    /**
     * MeasurementServiceProxy writes the session before the bundle, the reverse of this parameter
     * order.
     */
    List getTriggeredEvents(Bundle bundle, SessionParcelable appParcelable) throws RemoteException;

    void setDefaultEventParams(Bundle bundle, SessionParcelable appParcelable) throws RemoteException;

    ArrayList getAllUserProperties(SessionParcelable appParcelable, boolean isCustom) throws RemoteException;
}
