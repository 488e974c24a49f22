/*
 * Robolectric tests that send one goods label through BlueToothTools.sendGoodLabel to a
 * GpPrintService bound in-process, then read the jobs that service records. One test opens a port
 * first and decodes the job to check the label commands. The other leaves the port closed and
 * expects no job and an error toast.
 */
package com.gprinter;

import android.app.Application;
import android.content.Intent;

import com.gprinter.aidl.GpService;
import com.gprinter.io.PortParameters;
import com.gprinter.service.GpPrintService;
import com.lannoren.android.bluetooth.BlueToothTools;
import com.nc.any800.model.GoodsInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods label printing (BlueToothTools.sendGoodLabel) through the printer service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LabelPrintTest {
    private GpService service;

    @Before
    public void bind() {
        // The recorded jobs are read through a static method, so they are cleared before each test
        // to keep an earlier test's jobs out of the counts.
        GpPrintService.received().clear();
        // Binds the service and wraps its binder in the AIDL interface, as a client would receive
        // it.
        service = GpService.Stub.asInterface(Robolectric.setupService(GpPrintService.class).onBind(new Intent()));
    }

    private static GoodsInfo goods() {
        GoodsInfo g = new GoodsInfo();
        g.setGoodsBrand("Stanley");
        g.setGoodsName("Urea 46%");
        g.setGoodsSpeci("50kg");
        g.setQrcodeNumber("6901234567892");
        return g;
    }

    @Test
    public void labelReachesThePrinterAsTspl() throws Exception {
        // Port 0 is opened over Bluetooth; the label below is sent to the same port index.
        service.openPort(0, PortParameters.BLUETOOTH, "AA:BB:CC:DD:EE:FF", 0);
        BlueToothTools.sendGoodLabel(RuntimeEnvironment.getApplication(), service, 0, goods());

        assertEquals(1, GpPrintService.received().size());
        GpPrintService.Job job = GpPrintService.received().get(0);
        assertEquals(GpPrintService.TSC, job.type);
        // The job bytes are decoded as GBK so the label commands can be matched as text.
        String tspl = new String(job.data, Charset.forName("GBK"));
        assertTrue(tspl, tspl.startsWith("SIZE 50 mm,30 mm\r\n"));
        assertTrue(tspl, tspl.contains("\"[Stanley]Urea 46%\""));
        // The barcode command carries the goods' QR code number as its content.
        assertTrue(tspl, tspl.contains("BARCODE 140,110,\"128\",100,1,0,2,2,\"6901234567892\""));
        assertTrue(tspl, tspl.contains("PRINT 1,1\r\n"));
    }

    @Test
    public void labelToAClosedPortIsRefusedWithTheErrorText() {
        // No openPort call here, so port 0 stays closed.
        BlueToothTools.sendGoodLabel(RuntimeEnvironment.getApplication(), service, 0, goods());

        assertEquals(0, GpPrintService.received().size());
        assertEquals("端口未打开", ShadowToast.getTextOfLatestToast());
    }
}
