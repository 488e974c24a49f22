/*
 * Formats prepayment and repayment receipts as ESC commands and sends them through the gprinter
 * print service. Both public methods build a line array with the heading first and hand it to
 * print; the prepayment path wraps its callback in a CreditPrintInterface callback so one routine
 * serves both. print checks the port state and the service's presence, binds with the application
 * context, sends the bytes once connected, reports through the callback and unbinds.
 */
package com.lannoren.android.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.gprinter.aidl.GpService;
import com.gprinter.command.EscCommand;
import com.gprinter.command.GpCom;
import com.gprinter.io.PortParameters;
import com.lannoren.android.bluetooth.BlueToothTools;

import org.apache.commons.lang.ArrayUtils;

import java.util.Vector;

/**
 * 预存款与赊欠还款小票：经GPrinter打印服务发到已连接的蓝牙打印机（0号），结果通过回调通知.
 */
public class ReceiptPrinter implements PrePaymentPrintInterface, CreditPrintInterface {

    @Override
    public void performPrinter(Context ctx, PrePrintInfo info, final PrePaymentPrintInterface.PrintCallBark callBark) {
        // Each entry is one printed line; values are joined with their labels and units as given,
        // with no number formatting.
        print(ctx, new String[]{"预存款小票", "会员：" + info.getMemberName(), "本次充值：" + info.getLastRecharge() + "元",
                "预存款余额：" + info.getPrepay() + "元", "优惠余额：" + info.getBenefitPrepay() + "元",
                "时间：" + info.getUpdateTime()}, new CreditPrintInterface.PrintCallBark() {
            @Override
            public void showProgressDialog() {
                // Forwarded as-is; print itself never calls showProgressDialog.
                callBark.showProgressDialog();
            }

            @Override
            public void printerSuccess() {
                callBark.printerSuccess();
            }

            @Override
            public void printerError(String error) {
                callBark.printerError(error);
            }
        });
    }

    @Override
    public void performPrinter(Context ctx, CreditPrintInfo info, CreditPrintInterface.PrintCallBark callBark) {
        print(ctx, new String[]{"还款小票", "会员：" + info.getMemberName(), "还款金额：" + info.getRepayAmount() + "元",
                "剩余赊欠：" + info.getLeftCreditAmount() + "元", "还款时间：" + info.getRepayTime()}, callBark);
    }

    private void print(final Context ctx, final String[] lines, final CreditPrintInterface.PrintCallBark callBark) {
        PortParameters port = App.getAppInstance().getPortParams();
        // Fails fast without binding when no port parameters exist or the port is not open.
        if (port == null || !port.getPortOpenState()) {
            callBark.printerError("打印机未连接");
            return;
        }
        Intent intent = new Intent("com.gprinter.aidl.GpPrintService");
        if (ctx.getPackageManager().queryIntentServices(intent, 0).isEmpty()) {
            callBark.printerError("打印服务不可用");
            return;
        }
        // Binding through the application context lets the connection outlive the calling screen
        // until the send finishes.
        final Context app = ctx.getApplicationContext();
        app.bindService(BlueToothTools.getExplicitIntent(ctx, intent), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                EscCommand esc = new EscCommand();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addText(" " + com.lannoren.android.core.profile.UserProfileService.getStoreName() + "\n");
                // lines needs at least one entry: index 0 is the centered heading under the store
                // name, and the rest print left-aligned.
                esc.addText(lines[0] + "\n------------------------\n");
                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                for (int i = 1; i < lines.length; i++) {
                    esc.addText(lines[i] + "\n");
                }
                esc.addPrintAndFeedLines((byte) 3);
                Vector<Byte> data = esc.getCommand();
                // The command bytes go from Vector<Byte> to byte[] and then to a Base64 string,
                // the form sendEscCommand takes here.
                String str = Base64.encodeToString(ArrayUtils.toPrimitive(data.toArray(new Byte[data.size()])), Base64.DEFAULT);
                try {
                    // The int returned by the service is used as an index into the ERROR_CODE
                    // values; only SUCCESS reports success.
                    GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[GpService.Stub.asInterface(service).sendEscCommand(0, str)];
                    if (r == GpCom.ERROR_CODE.SUCCESS) {
                        callBark.printerSuccess();
                    } else {
                        callBark.printerError(GpCom.getErrorText(r));
                    }
                } catch (RemoteException e) {
                    callBark.printerError(e.getMessage());
                }
                // Unbinds after one send, whether it succeeded or threw, so each print makes a
                // fresh binding.
                app.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
