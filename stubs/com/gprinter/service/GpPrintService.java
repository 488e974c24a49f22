// Stand-in for the Gprinter print service (bound with the action "com.gprinter.aidl.GpPrintService"). There is no
// printer device here: it keeps the ports the app opens (their state goes out as the broadcast "action.connect.status") and records every command it receives (received()), so a run
// or a test can see what the printer was sent. The printer's mode (receipt or label) is a setting (setCommandType).
package com.gprinter.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;
import com.gprinter.io.PortParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GpPrintService extends Service {
    public static final int ESC = 0, TSC = 1;
    private static final String TAG = "GpPrintService";
    private final SparseArray<String> openPorts = new SparseArray<>();
    private static final List<Job> received = Collections.synchronizedList(new ArrayList<Job>());
    private static volatile int commandType = ESC;

    /** One command batch as the service got it. */
    public static final class Job {
        public final int printerId, type;
        public final byte[] data;

        Job(int printerId, int type, byte[] data) {
            this.printerId = printerId;
            this.type = type;
            this.data = data;
        }
    }

    public static List<Job> received() { return received; }

    /** The mode of the (absent) printer: ESC for receipts, TSC for labels. */
    public static void setCommandType(int type) { commandType = type; }

    private static int code(GpCom.ERROR_CODE c) { return c.ordinal(); }

    private final GpService.Stub binder = new GpService.Stub() {
        @Override
        public int openPort(int printerId, int portType, String address, int port) {
            synchronized (openPorts) {
                if (portType != PortParameters.BLUETOOTH) return code(GpCom.ERROR_CODE.INVALID_DEVICE_PARAMETERS);
                if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) return code(GpCom.ERROR_CODE.INVALID_BLUETOOTH_ADDRESS);
                if (openPorts.get(printerId) != null) return code(GpCom.ERROR_CODE.DEVICE_ALREADY_OPEN);
                openPorts.put(printerId, address);
                Log.i(TAG, "port " + printerId + " opened for " + address + ": no printer device here, commands are recorded only");
            }
            connectStatus(printerId, 2);
            new Thread(new Runnable() { // as a device's service: the link is up a moment after the call has returned
                @Override
                public void run() {
                    try { Thread.sleep(1000); } catch (InterruptedException e) { return; }
                    connectStatus(printerId, 5);
                }
            }).start();
            return code(GpCom.ERROR_CODE.SUCCESS);
        }

        @Override
        public void closePort(int printerId) {
            boolean was;
            synchronized (openPorts) {
                was = openPorts.get(printerId) != null;
                openPorts.remove(printerId);
            }
            if (was) connectStatus(printerId, 0);
        }

        @Override
        public int getPrinterCommandType(int printerId) {
            synchronized (openPorts) { return openPorts.get(printerId) != null ? commandType : -1; }
        }

        @Override
        public int queryPrinterStatus(int printerId, int timeoutMillis) {
            synchronized (openPorts) { return openPorts.get(printerId) != null ? 0 : 1; }
        }

        @Override
        public int sendEscCommand(int printerId, String base64) { return send(printerId, ESC, base64); }

        @Override
        public int sendTscCommand(int printerId, String base64) { return send(printerId, TSC, base64); }

        private int send(int printerId, int type, String base64) {
            synchronized (openPorts) {
                if (openPorts.get(printerId) == null) return code(GpCom.ERROR_CODE.PORT_IS_NOT_OPEN);
            }
            try {
                received.add(new Job(printerId, type, Base64.decode(base64, Base64.DEFAULT)));
            } catch (IllegalArgumentException e) {
                return code(GpCom.ERROR_CODE.INVALID_DEVICE_PARAMETERS);
            }
            return code(GpCom.ERROR_CODE.SUCCESS);
        }
    };

    /** The port state as the print service broadcasts it: 0 closed, 2 connecting, 5 connected. */
    private void connectStatus(int printerId, int status) {
        sendBroadcast(new Intent("action.connect.status").putExtra("connect.status", status).putExtra("printer.id", printerId));
    }

    @Override
    public IBinder onBind(Intent intent) { return binder; }
}
