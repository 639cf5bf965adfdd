/*
 * Interface for a remote service, extending IInterface. Its calls bind sessions, open channels
 * between object handles, query results, fetch items with a callback and load images. Each call
 * declares RemoteException for failures across the process boundary.
 */
package app.proto;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.HashMap;

public interface ServiceInterface extends IInterface {
    remote.SessionHandle bindSession(String str, String str2, remote.SessionOptions options) throws RemoteException;

    remote.ChannelHandle openChannel(handles.ObjectHandle handle, handles.ObjectToken token, handles.ObjectToken token2) throws RemoteException;

    remote.QueryHandle queryResults(handles.ObjectHandle handle, remote.ItemInfo info, RequestOptions options, HashMap hashMap) throws RemoteException;

    remote.ItemHandle fetchItem(remote.ItemInfo info, handles.ObjectToken token, remote.ItemCallback callback) throws RemoteException;

    imaging.ImageHandle loadImage(handles.ObjectHandle context, imaging.ImageOptions info, int i, int i2) throws RemoteException;
}
