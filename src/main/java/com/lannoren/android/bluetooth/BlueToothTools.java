/*
 * Builds ESC and TSC printer command streams for product labels, order labels and order receipts,
 * and manages the Bluetooth port of a GpService printer service. Each print method lays out text,
 * bars or a barcode in a command object, turns its byte vector into a Base64 string and sends it
 * to a printer index through the service, showing a Toast when the returned code is not SUCCESS.
 * The connect path checks the port parameters, closes and reopens the port, and on success saves
 * the Bluetooth address in shared preferences and the parameters on the App instance.
 * autoCollect2Device replays a connect from that saved address, so one successful connect must
 * happen before automatic reconnects can do anything.
 */
package com.lannoren.android.bluetooth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;
import android.util.Base64;
import android.widget.Toast;

import com.gprinter.aidl.GpService;
import com.gprinter.command.EscCommand;
import com.gprinter.command.GpCom;
import com.gprinter.command.TscCommand;
import com.gprinter.io.PortParameters;
import com.lannoren.android.bean.ext.order.DTOPrescriptionOrderGoodsInfo;
import com.lannoren.android.bean.orderprint.PrescriptionRetailDetail;
import com.lannoren.android.bean.orderprint.PrintOrderGood;
import com.lannoren.android.bean.orderprint.PrintOrderInfo;
import com.lannoren.android.core.App;
import com.lannoren.ndb.android.R;
import com.nc.any800.model.GoodsInfo;
import com.nc.any800.utils.L;
import com.nc.any800.utils.SharedPreferenceTools;
import com.nc.any800.utils.T;
import com.nc.any800.utils.ZxingUtil;

import java.util.List;
import java.util.Vector;

import org.apache.commons.lang.ArrayUtils;

/**
 * Every method is static and the only field is a constant preferences key, so callers pass in the
 * Context, the bound service and the printer index or id on each call.
 */
public class BlueToothTools {
    /**
     * Shared-preferences key under which connectOrDisConnectToDevice saves the address after a
     * successful open, and from which autoCollect2Device reads it back.
     */
    private static final String BLUETOOTHADDRESS = "blueToothAddress";

    /**
     * 打印商品标签
     */
    public static void sendGoodLabel(Context context, GpService mGpService, int mPrinterIndex, GoodsInfo goodsInfo) {
        // A null product only logs; nothing is sent and the user sees no message.
        if (goodsInfo == null) {
            L.d("sendLabel print error");
        } else {
            L.d("sendGoodLabel:" + goodsInfo.getGoodsBrand() + " " + goodsInfo.getGoodsName() + " " + goodsInfo.getGoodsSpeci() + " " + goodsInfo.getQrcodeNumber());
            /* Get the command */
            TscCommand tsc = new TscCommand();
            tsc.addSize(50, 30); // 设置标签尺寸，按照实际尺寸设置
            tsc.addGap(2); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
            tsc.addDirection(TscCommand.DIRECTION.BACKWARD, TscCommand.MIRROR.NORMAL);// 设置打印方向
            tsc.addReference(0, 0);// 设置原点坐标
            tsc.addTear(EscCommand.ENABLE.OFF); // 撕纸模式关闭
            tsc.addCls();// 清除打印缓冲区
            // Text positions are printer dots from the origin set above; the title line uses MUL_2
            // for one of its two multipliers, so it prints larger than the spec line placed 50
            // dots below it.
            tsc.addText(70, 20, TscCommand.FONTTYPE.SIMPLIFIED_CHINESE, TscCommand.ROTATION.ROTATION_0, TscCommand.FONTMUL.MUL_1, TscCommand.FONTMUL.MUL_2, "[" + goodsInfo.getGoodsBrand() + "]" + goodsInfo.getGoodsName());
            tsc.addText(70, 70, TscCommand.FONTTYPE.SIMPLIFIED_CHINESE, TscCommand.ROTATION.ROTATION_0, TscCommand.FONTMUL.MUL_1, TscCommand.FONTMUL.MUL_1, " " + goodsInfo.getGoodsSpeci());
            // The CODE128 barcode encodes the getQrcodeNumber value with a bar height of 100 and
            // readable text, starting at x 140 under the two text lines.
            tsc.add1DBarcode(140, 110, TscCommand.BARCODETYPE.CODE128, 100, TscCommand.READABEL.EANBEL, TscCommand.ROTATION.ROTATION_0, goodsInfo.getQrcodeNumber());
            tsc.addPrint(1, 1); // 打印标签
            tsc.addSound(2, 100); // 打印标签后 蜂鸣器响

            Vector<Byte> datas = tsc.getCommand(); // 发送数据
            // The library returns boxed Bytes, so they are copied to an array that
            // ArrayUtils.toPrimitive can unbox into the byte[] that Base64.encodeToString needs,
            // because the service takes the command as a Base64 string.
            Byte[] Bytes = datas.toArray(new Byte[datas.size()]);
            String str = Base64.encodeToString(ArrayUtils.toPrimitive(Bytes), Base64.DEFAULT);
            try {
                int rel = mGpService.sendTscCommand(mPrinterIndex, str);
                // The service returns an int that is used as an ordinal into GpCom.ERROR_CODE; any
                // value other than SUCCESS is turned into its error text and shown as a short
                // Toast.
                GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
                if (r != GpCom.ERROR_CODE.SUCCESS) {
                    Toast.makeText(context, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
                }
            } catch (RemoteException e) {
                // A RemoteException from the service call is only printed; the caller gets no
                // signal that the label was not sent.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends one separate TSC job per order, in list order, through the single-order overload; a
     * null or empty list sends nothing, and a service error on one order shows its Toast while the
     * loop goes on.
     */
    public static void sendLabel(Context context, GpService mGpService, int mPrinterIndex, List<PrintOrderInfo> mPrintOrderInfos) {
        if (mPrintOrderInfos != null && mPrintOrderInfos.size() > 0) {
            for (int i = 0; i < mPrintOrderInfos.size(); i++) {
                sendLabel(context, mGpService, mPrinterIndex, mPrintOrderInfos.get(i));
            }
        }
    }

    /**
     * Works like the label batch, but each order becomes its own ESC receipt job through the
     * single-order sendReceipt.
     */
    public static void sendReceipt(Context context, GpService mGpService, int mPrinterIndex, List<PrintOrderInfo> mPrintOrderInfos) {
        if (mPrintOrderInfos != null && mPrintOrderInfos.size() > 0) {
            for (int i = 0; i < mPrintOrderInfos.size(); i++) {
                sendReceipt(context, mGpService, mPrinterIndex, mPrintOrderInfos.get(i));
            }
        }
    }

    /**
     * Prints one order as an ESC receipt with prescription rows, each followed by its component
     * goods, and then plain goods rows. mPrintOrderInfo and its getRetail() must be non-null,
     * since both are dereferenced for logging and layout.
     */
    public static void sendReceipt(Context context, GpService mGpService, int mPrinterIndex, PrintOrderInfo mPrintOrderInfo) {
        // Three guards run in turn: both lists null, the same check on the fetched lists, then
        // both summed quantities zero or less; each one only logs and sends nothing.
        if (mPrintOrderInfo.getDetails() == null && mPrintOrderInfo.getPrescriptionRetailDetail() == null) {
            L.d("sendReceipt print error:" + mPrintOrderInfo.getRetail().getRetail_no());
        } else {
            List<PrescriptionRetailDetail> preDetails = mPrintOrderInfo.getPrescriptionRetailDetail();
            List<PrintOrderGood> details = mPrintOrderInfo.getDetails();
            if (preDetails == null && details == null) {
                L.d("sendReceipt print error2:" + mPrintOrderInfo.getRetail().getRetail_no());
            } else {
                // Both sizes are summed quantities, not row counts: goods delivering 2 and 3 give
                // goodSize 5, and together the two sums decide whether anything prints and what
                // the total line says.
                int goodSize = getGoodsSize(details);
                int preGoodSize = getPreGoodsSize(preDetails);
                if (goodSize <= 0 && preGoodSize <= 0) {
                    L.d("sendReceipt print error3:size 0");
                } else {
                    EscCommand esc = new EscCommand();
                    esc.addPrintAndFeedLines((byte) 3);
                    esc.addSetLeftMargin((short) 1);
                    esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                    // The title line gets a print-mode flag that the next addSelectPrintModes call
                    // switches off again, so only the shop name line is styled; justification is
                    // also reset to LEFT for the body.
                    esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand
                            .ENABLE
                            .OFF, EscCommand.ENABLE.OFF);
                    //判断是商户还是供应商
                    if (ZxingUtil.isBigB()) {
                        // When ZxingUtil.isBigB() is true the header shows the retail's wholesale
                        // name; otherwise it shows the store name.
                        esc.addText(" " + mPrintOrderInfo.getRetail().getWholesale_nme() + "\n");
                    } else {
                        esc.addText(" " + mPrintOrderInfo.getRetail().getStore_name() + "\n");
                    }
                    esc.addText("------------------------\n");
                    esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE
                            .OFF, EscCommand.ENABLE.OFF);
                    esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                    esc.addText("订单号：" + mPrintOrderInfo.getRetail().getRetail_no() + "\n");
                    esc.addText("下单时间：" + mPrintOrderInfo.getRetail().getInsert_time() + "\n");
                    esc.addText("会员：" + mPrintOrderInfo.getRetail().getCustomer_nme() + "\n");
                    esc.addText("联系电话：" + mPrintOrderInfo.getRetail().getCustomer_phone() + "\n");
                    esc.addText("地址：" + mPrintOrderInfo.getRetail().getDeliver_address() + "\n");

                    esc.addText("------------------------\n");
                    // Columns are separated by runs of spaces, not fixed widths, so a long name
                    // pushes the other columns right on its row.
                    esc.addText("登记名称    规格    数量\n");
                    esc.addText("------------------------\n");

                    // Each prescription prints its own row with its number, a separator, its
                    // component goods indented by three spaces with their actual retail numbers,
                    // and a closing separator.
                    if (preGoodSize > 0) {
                        for (int i = 0; i < preDetails.size(); i++) {
                            esc.addText(preDetails.get(i).getPrescriptionName() + "    " + preDetails.get(i)
                                    .getPrescriptionSpecName
                                            () + "    " +
                                    preDetails.get(i).getNumber() + "\n");
                            esc.addText("------------------------\n");
                            List<DTOPrescriptionOrderGoodsInfo> preDetailGoods = preDetails.get(i).getDetail();
                            // A prescription with no component goods still prints its row between
                            // two separators.
                            if (preDetailGoods != null && preDetailGoods.size() > 0) {
                                for (int j = 0; j < preDetailGoods.size(); j++) {
                                    esc.addText("   " + preDetailGoods.get(j).getGoodsName() + "    " + preDetailGoods.get(j)
                                            .getGoodsSpeci()
                                            + "    " +
                                            preDetailGoods.get(j).getActRetailNum() + "\n");
                                }
                            }
                            esc.addText("------------------------\n");
                        }
                    }
                    // Plain goods print only when their deliver numbers sum above zero; a list
                    // whose quantities total zero is skipped, its separator included.
                    if (goodSize > 0) {
                        for (int i = 0; i < details.size(); i++) {
                            esc.addText(mPrintOrderInfo.getDetails().get(i).getGoodsName() + "    " + mPrintOrderInfo
                                    .getDetails()
                                    .get
                                            (i).getGoodsSpec() + "    " +
                                    mPrintOrderInfo.getDetails().get(i).getDeliverNum() + "\n");
                        }
                        esc.addText("------------------------\n");
                    }

                    // The total adds both summed quantities: goods delivering 2 and 3 plus
                    // prescription goods retailing 1 and 4 print 10.
                    esc.addText("商品共：" + (goodSize + preGoodSize) + "件\n");
                    esc.addText("优惠：" + mPrintOrderInfo.getRetail().getDiscont_amount() + "元\n");
                    esc.addText("应收金额：" + mPrintOrderInfo.getRetail().getFinal_amount() + "元\n");

                    // Cash on delivery wins over credit: a credit amount above zero picks the
                    // credit text only when isDeliverPay() is false, and otherwise the
                    // full-payment text is printed.
                    if (mPrintOrderInfo.getRetail().isDeliverPay()) {
                        esc.addText("结算方式：货到付款");
                    } else {
                        if (mPrintOrderInfo.getRetail().getCredit_amount() > 0) {
                            esc.addText("结算方式：赊欠");
                        } else {
                            esc.addText("结算方式：全款");
                        }
                    }
                    // The settlement text has no trailing newline, so this feed prints it and ends
                    // its line before the signature line.
                    esc.addPrintAndLineFeed();
                    esc.addText("签名：\n");
                    esc.addPrintAndLineFeed();

                    Vector<Byte> datas = esc.getCommand(); // 发送数据
                    Byte[] Bytes = datas.toArray(new Byte[datas.size()]);
                    String str = Base64.encodeToString(ArrayUtils.toPrimitive(Bytes), Base64.DEFAULT);
                    try {
                        // Receipts go through sendEscCommand, unlike labels, with the same
                        // ordinal-to-ERROR_CODE handling and Toast on failure.
                        int rel = mGpService.sendEscCommand(mPrinterIndex, str);
                        GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
                        if (r != GpCom.ERROR_CODE.SUCCESS) {
                            Toast.makeText(context, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Sums getDeliverNum over all goods and returns 0 for a null list; deliver numbers 2, 3 and 0
     * give 5.
     */
    private static int getGoodsSize(List<PrintOrderGood> details) {
        int count = 0;
        if (details == null) {
            return count;
        }
        for (int i = 0; i < details.size(); i++) {
            PrintOrderGood detail = details.get(i);
            int size = detail.getDeliverNum();
            count += size;
        }
        return count;
    }

    /**
     * Sums the actual retail numbers of the component goods inside every prescription and ignores
     * each prescription's own number; a null outer or inner list counts as 0. Prescriptions
     * holding goods of 1 and 4, and of 2, give 7.
     */
    private static int getPreGoodsSize(List<PrescriptionRetailDetail> preDetails) {
        int count = 0;
        if (preDetails == null) {
            return count;
        }
        for (int i = 0; i < preDetails.size(); i++) {
            PrescriptionRetailDetail detail = preDetails.get(i);
            int size = detail.getDetail() == null ? 0 : detail.getDetail().size();
            if (size > 0) {
                for (int j = 0; j < size; j++) {
                    count += detail.getDetail().get(j).getActRetailNum();
                }
            }
        }
        return count;
    }

    /**
     * 打印标签信息
     */
    public static void sendLabel(Context context, GpService mGpService, int mPrinterIndex, PrintOrderInfo mPrintOrderInfo) {
        // Prints one order on a 60 by 80 tear-off label from plain goods only; prescription
        // details are not printed, and a null details list stops here even when prescriptions
        // exist.
        if (mPrintOrderInfo.getDetails() == null) {
            L.d("sendLabel print error:" + mPrintOrderInfo.getRetail().getRetail_no());
        } else {
            // Unlike the receipt, goodSize here is the number of goods rows, so the label's total
            // line shows the row count and not the summed deliver numbers: rows delivering 2 and 3
            // print 2.
            int goodSize = mPrintOrderInfo.getDetails().size();
            if (goodSize <= 0) {
                L.d("sendLabel print error:size 0");
            } else {

                /* Get the command */
                TscCommand tsc = new TscCommand();
                tsc.addSize(60, 80); // 设置标签尺寸，按照实际尺寸设置
                tsc.addGap(0); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                tsc.addDirection(TscCommand.DIRECTION.BACKWARD, TscCommand.MIRROR.NORMAL);// 设置打印方向
                tsc.addReference(0, 0);// 设置原点坐标
                tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
                tsc.addCls();// 清除打印缓冲区

                tsc.addText(20, 20, TscCommand.FONTTYPE.SIMPLIFIED_CHINESE, TscCommand.ROTATION.ROTATION_0, TscCommand.FONTMUL.MUL_1, TscCommand.FONTMUL.MUL_2, "商家名称：" + mPrintOrderInfo.getRetail().getStore_name());
                // Each bar is a rule 300 dots wide and 1 dot high, and the bars split the label
                // into header, item table and footer.
                tsc.addBar(20, 80, 300, 1);
                tsc.addText(20, 110, TscCommand.FONTTYPE.SIMPLIFIED_CHINESE, TscCommand.ROTATION.ROTATION_0, TscCommand.FONTMUL.MUL_1, TscCommand.FONTMUL.MUL_1, "订单号：" + mPrintOrderInfo.getRetail().getRetail_no());
                tsc.addText(20, 140, TscCommand.FONTTYPE.SIMPLIFIED_CHINESE, TscCommand.ROTATION.ROTATION_0, TscCommand.FONTMUL.MUL_1, TscCommand.FONTMUL.MUL_1, "下单时间：" + mPrintOrderInfo.getRetail().getInsert_time());
                tsc.addText(20, 170, TscCommand.FONTTYPE.SIMPLIFIED_CHINESE, TscCommand.ROTATION.ROTATION_0, TscCommand.FONTMUL.MUL_1, TscCommand.FONTMUL.MUL_1, "会员：" + mPrintOrderInfo.getRetail().getCustomer_nme());
                tsc.addText(20, 200, TscCommand.FONTTYPE.SIMPLIFIED_CHINESE, TscCommand.ROTATION.ROTATION_0, TscCommand.FONTMUL.MUL_1, TscCommand.FONTMUL.MUL_1, "联系电话：" + mPrintOrderInfo.getRetail().getCustomer_phone());
                tsc.addText(20, 230, TscCommand.FONTTYPE.SIMPLIFIED_CHINESE, TscCommand.ROTATION.ROTATION_0, TscCommand.FONTMUL.MUL_1, TscCommand.FONTMUL.MUL_1, "地址：" + mPrintOrderInfo.getRetail().getDeliver_address());

                tsc.addBar(20, 260, 300, 1);
                tsc.addText(20, 300, TscCommand.FONTTYPE.SIMPLIFIED_CHINESE, TscCommand.ROTATION.ROTATION_0, TscCommand.FONTMUL.MUL_1, TscCommand.FONTMUL.MUL_1, "登记名称      规格      数量");

                // Each goods row gets its own text command 40 dots below the one before it, so the
                // printed content grows by 40 dots for every row.
                for (int i = 0; i < mPrintOrderInfo.getDetails().size(); i++) {
                    tsc.addText(20, 330 + i * 40, TscCommand.FONTTYPE.SIMPLIFIED_CHINESE, TscCommand.ROTATION.ROTATION_0, TscCommand.FONTMUL.MUL_1, TscCommand.FONTMUL.MUL_1, mPrintOrderInfo.getDetails().get(i).getGoodsName() + "      " + mPrintOrderInfo
                            .getDetails()
                            .get(i).getGoodsSpec() + "      " + mPrintOrderInfo.getDetails().get(i).getDeliverNum());
                }

                // Rows are 40 dots apart: the header sits at 300 and item i at 330 + i*40, so this
                // bar lands 30 dots under the last item's top. With 3 items, rows are at 330, 370
                // and 410, this bar is at 440, and the lines below follow at 450, 480, 510, a bar
                // at 550, then 580 and 610.
                tsc.addBar(20, 320 + goodSize * 40, 300, 1);
                tsc.addText(20, 300 + goodSize * 40 + 30, TscCommand.FONTTYPE.SIMPLIFIED_CHINESE, TscCommand.ROTATION
                        .ROTATION_0,
                        TscCommand.FONTMUL.MUL_1, TscCommand.FONTMUL.MUL_1, "商品共：" + goodSize + "件");
                // Discount and final amount are printed as their getters return them, with the
                // currency suffix added; no formatting or rounding happens here.
                tsc.addText(20, 300 + goodSize * 40 + 60, TscCommand.FONTTYPE.SIMPLIFIED_CHINESE, TscCommand.ROTATION
                        .ROTATION_0,
                        TscCommand.FONTMUL.MUL_1, TscCommand.FONTMUL.MUL_1, "优惠金额：" + mPrintOrderInfo.getRetail()
                                .getDiscont_amount
                                        () + "元");
                tsc.addText(20, 300 + goodSize * 40 + 90, TscCommand.FONTTYPE.SIMPLIFIED_CHINESE, TscCommand.ROTATION
                        .ROTATION_0,
                        TscCommand.FONTMUL.MUL_1, TscCommand.FONTMUL.MUL_1, "结算金额：" + mPrintOrderInfo.getRetail()
                                .getFinal_amount() +
                                "元");
                tsc.addBar(20, 300 + goodSize * 40 + 90 + 40, 300, 1);
                tsc.addText(20, 300 + goodSize * 40 + 90 + 40 + 30, TscCommand.FONTTYPE.SIMPLIFIED_CHINESE, TscCommand
                        .ROTATION.ROTATION_0,
                        TscCommand.FONTMUL.MUL_1, TscCommand.FONTMUL.MUL_1, "Example Trading");
                tsc.addText(20, 300 + goodSize * 40 + 90 + 40 + 60, TscCommand.FONTTYPE.SIMPLIFIED_CHINESE, TscCommand
                        .ROTATION.ROTATION_0,
                        TscCommand.FONTMUL.MUL_1, TscCommand.FONTMUL.MUL_1, "www.shop.example");

                tsc.addPrint(1, 1); // 打印标签
                tsc.addSound(2, 100); // 打印标签后 蜂鸣器响

                Vector<Byte> datas = tsc.getCommand(); // 发送数据
                Byte[] Bytes = datas.toArray(new Byte[datas.size()]);
                String str = Base64.encodeToString(ArrayUtils.toPrimitive(Bytes), Base64.DEFAULT);
                try {
                    // Labels go to the given printer index through sendTscCommand, with the same
                    // result handling as the other print methods.
                    int rel = mGpService.sendTscCommand(mPrinterIndex, str);
                    GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
                    if (r != GpCom.ERROR_CODE.SUCCESS) {
                        Toast.makeText(context, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns an implicit service intent into an explicit one by resolving it with PackageManager
     * and taking the first matching service, because recent Android releases reject implicit
     * intents when binding services. If no service matches, get(0) throws
     * IndexOutOfBoundsException.
     */
    public static Intent getExplicitIntent(Context context, Intent implicitIntent) {
        // Retrieve all services that can match the given intent

        PackageManager pm = context.getPackageManager();

        // Flags of 0 ask for no extra match data; when several services match, the order of this
        // list decides which one is chosen.
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);

        // Get component info and create ComponentName

        ResolveInfo serviceInfo = resolveInfo.get(0);

        String packageName = serviceInfo.serviceInfo.packageName;

        String className = serviceInfo.serviceInfo.name;

        L.d("getExplicitIntent:" + packageName + " " + className);

        ComponentName component = new ComponentName(packageName, className);

        // Create a new intent. Use the old one for extras and such reuse

        Intent explicitIntent = new Intent(implicitIntent);

        // Set the component to be explicit

        explicitIntent.setComponent(component);

        return explicitIntent;
    }

    /**
     * 蓝牙连接 / 断开带出口UI功能
     */
    public static void connectOrDisConnectToDevice(Context context, GpService mGpService, PortParameters portParam, int
            mPrinterId, boolean isNeedShow) {
        // rel is read only after openPort has set it; each path that skips openPort returns first.
        int rel = 0;
        // Invalid parameters, meaning anything other than a Bluetooth port with a non-empty
        // address, skip all port work and always show the string resource message, whatever
        // isNeedShow is.
        if (CheckPortParamters(portParam)) {
            if (mGpService != null) {
                try {
                    // Any port already open for this printer id is closed first, so the call works
                    // as a reconnect; a failed close is only printed and the open is still tried.
                    mGpService.closePort(mPrinterId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            try {
                if (mGpService == null) {
                    // A missing service returns without opening, and its message is shown only
                    // when isNeedShow is true.
                    if (!isNeedShow) {
                        return;
                    }
                    T.showShort(context, "打印服务未绑定");
                    return;
                } else {
                    rel = mGpService.openPort(mPrinterId, portParam.getPortType(), portParam.getBluetoothAddr(), 0);
                }
            } catch (RemoteException e) {
                // A RemoteException from openPort shows the failure Toast even when isNeedShow is
                // false.
                e.printStackTrace();
                T.showShort(context, "连接失败");
                return;
            }

            // A RemoteException from openPort has already returned above.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];

            // DEVICE_ALREADY_OPEN counts as connected: it marks portParam open and stays quiet
            // unless isNeedShow is set. Any other error shows its error text, or the generic
            // failure text when that text is null or empty, whatever isNeedShow is.
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                if (r == GpCom.ERROR_CODE.DEVICE_ALREADY_OPEN) {
                    portParam.setPortOpenState(true);
                    if (isNeedShow) {
                        T.showShort(context, "设备已连接");
                    }
                } else {
                    T.showShort(context, (GpCom.getErrorText(r) != null && !"".equalsIgnoreCase(GpCom.getErrorText
                            (r))) ? GpCom.getErrorText(r) : "连接失败");
                }
            } else {
                // Only SUCCESS saves the address for autoCollect2Device and sets portParam on the
                // App instance; this branch does not call setPortOpenState, and its message says
                // the connection is still in progress.
                SharedPreferenceTools.saveString(context, BLUETOOTHADDRESS, portParam.getBluetoothAddr());
                App.getAppInstance().setPortParams(portParam);
                if (isNeedShow) {
                    T.showShort(context, "正在连接到打印机：" + portParam.getBluetoothAddr());
                }
            }
        } else {
            T.showShort(context, context.getString(R.string.port_parameters_wrong));
        }
    }

    /**
     * 检查蓝牙连接参数
     */
    public static Boolean CheckPortParamters(PortParameters param) {
        // Returns true only for PortParameters.BLUETOOTH with an address other than the empty
        // string; every other port type falls through the switch and gives false, and a null
        // address throws on equals.
        boolean rel = false;
        switch (param.getPortType()) {
            case PortParameters.BLUETOOTH:
                if (!param.getBluetoothAddr().equals(""))
                    rel = true;
                break;
        }
        return rel;
    }

    /**
     * 自动连接
     */
    public static boolean autoCollect2Device(Context context, GpService mGpService, int mPrinterId) {
        // Reads the address saved by a successful connect; with nothing saved the default is
        // returned and no connection is tried.
        String address = SharedPreferenceTools.getString(context, BLUETOOTHADDRESS, "");
        if (address != null && address.length() > 0) {
            PortParameters portParam = new PortParameters();
            portParam.setBluetoothAddr(address);
            portParam.setPortType(PortParameters.BLUETOOTH);
            // Connects quietly by passing isNeedShow false, though the error Toasts from the
            // connect still appear.
            connectOrDisConnectToDevice(context, mGpService, portParam, mPrinterId, false);
        }
        // Returns false on every path, so the result does not tell whether a connection was tried
        // or succeeded.
        return false;
    }

    public static void disconnectBt(GpService mGpService) {
        if (mGpService != null) {
            try {
                // Closes printer id 0 whatever id was used to open, then clears the open flag on
                // the parameters held by App; if closePort throws, that flag is left as it was.
                mGpService.closePort(0);
                if (App.getAppInstance().getPortParams() != null) {
                    App.getAppInstance().getPortParams().setPortOpenState(false);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
