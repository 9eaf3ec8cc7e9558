/*
 * Binder client for a remote service with one call, deliver, which sends a Bundle and returns an
 * int. asInterface returns the in-process implementation when the binder is local, and otherwise
 * wraps the binder in a proxy that marshals each call into parcels.
 */
package app.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {

    int deliver(Bundle bundle) throws RemoteException;

    abstract class ReceiverStub extends Binder implements ReceiverService {

        public static ReceiverService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            // The local lookup finds an implementation only when the service lives in the same
            // process, so those calls skip parcel marshalling.
            IInterface localInterface = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            if (localInterface != null && localInterface instanceof ReceiverService) return ((ReceiverService) localInterface);
            return new ReceiverProxy(binder);
        }

        private static class ReceiverProxy implements ReceiverService {
            private IBinder binder;

            ReceiverProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public int deliver(Bundle bundle) throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;

                try {
                    data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    ParcelUtil.writeParcelable(data, bundle, 0);
                    binder.transact(1, data, reply, 0);
                    // readException rethrows any exception reported by the remote side before the
                    // int result is read.
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

        }

    }

    class ParcelUtil {

        /**
         * Writes 1 followed by the object's contents, or only 0 for null, so the receiving side
         * can tell the two cases apart.
         */
        private static <T extends Parcelable> void writeParcelable(Parcel parcel, T t, int flags) {
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }

    }

}
