// Stand-in for the Gprinter SDK (com.gprinter.aidl.GpService): the interface of the printer service that the app binds
// with the action "com.gprinter.aidl.GpPrintService". Int results are GpCom.ERROR_CODE ordinals unless said otherwise.
package com.gprinter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface GpService extends IInterface {
    int openPort(int printerId, int portType, String address, int port) throws RemoteException;

    void closePort(int printerId) throws RemoteException;

    /** 0 = receipt (ESC/POS) mode, 1 = label (TSPL) mode, -1 = no printer on that port. */
    int getPrinterCommandType(int printerId) throws RemoteException;

    /** 0 = ready; else bits of what is wrong (1 = offline). */
    int queryPrinterStatus(int printerId, int timeoutMillis) throws RemoteException;

    int sendEscCommand(int printerId, String base64) throws RemoteException;

    int sendTscCommand(int printerId, String base64) throws RemoteException;

    /** The binder of a service in this process (the printer service runs in the app's process). */
    abstract class Stub extends Binder implements GpService {
        private static final String DESCRIPTOR = "com.gprinter.aidl.GpService";

        public Stub() { attachInterface(this, DESCRIPTOR); }

        public static GpService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof GpService) return (GpService) local;
            throw new IllegalArgumentException("the printer service must run in this process");
        }

        @Override
        public IBinder asBinder() { return this; }
    }
}
