/*
 * Lists the bonded Bluetooth devices of the default adapter and, on a tap, asks the print service
 * to connect to the chosen device, then closes. Device objects and displayed names are filled in
 * the same order, so a list position indexes mDevices directly. The print service binder arrives
 * asynchronously through mConnection and is kept in mGpService, which the click handler passes on.
 * The binding is released in onDestroy only if it was made.
 */
package com.lannoren.android.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gprinter.aidl.GpService;
import com.gprinter.io.PortParameters;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已配对的蓝牙设备列表：选中后连接该打印机（连接结果由打印服务的状态广播通知）并返回RESULT_OK.
 */
public class BlueToothListActivity extends BasicActivity {
    /**
     * Parallel to the adapter's name list: row n in the ListView is mDevices.get(n).
     */
    private final List<BluetoothDevice> mDevices = new ArrayList<BluetoothDevice>();
    private GpService mGpService;
    private ServiceConnection mConnection;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_bluetooth_list;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout titleBarLayout) {
        configNavigationMenu("选择打印机");
    }

    @Override
    protected void onViewInitialized() {
        List<String> names = new ArrayList<String>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter; in that case the list stays empty and
        // the empty text shows.
        if (adapter != null && adapter.getBondedDevices() != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                mDevices.add(device);
                // Each row shows the device name and address on two lines.
                names.add(device.getName() + "\n" + device.getAddress());
            }
        }
        findViewById(R.id.bluetooth_empty_text).setVisibility(mDevices.isEmpty() ? View.VISIBLE : View.GONE);
        ListView listView = (ListView) findViewById(R.id.bluetooth_device_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PortParameters portParam = new PortParameters();
                // The device is addressed by the address string of the bonded device at the tapped
                // position.
                portParam.setBluetoothAddr(mDevices.get(position).getAddress());
                portParam.setPortType(PortParameters.BLUETOOTH);
                BlueToothTools.connectOrDisConnectToDevice(BlueToothListActivity.this, mGpService, portParam, 0, true);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void performDataRequest() {
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Stays null until the service connects; a tap before then passes null on to
                // BlueToothTools.
                mGpService = GpService.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mGpService = null;
            }
        };
        Intent intent = new Intent();
        intent.setAction("com.gprinter.aidl.GpPrintService");
        // Binding is attempted only when some installed service answers the action; if none does
        // or bindService returns false, mConnection is cleared so onDestroy does not unbind a
        // connection that was never made.
        if (getPackageManager().queryIntentServices(intent, 0).isEmpty()
                || !bindService(BlueToothTools.getExplicitIntent(this, intent), mConnection, Context.BIND_AUTO_CREATE)) {
            mConnection = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (mConnection != null) {
            unbindService(mConnection);
        }
        super.onDestroy();
    }
}
