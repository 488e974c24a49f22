package com.lannoren.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import java.math.BigDecimal;
import java.util.List;

/**
 * 这个类是流量相关的类
 */
public class DataRateUtils {
    private static DataRateUtils sInstance;
    private int packageUid;                         //  应用分配唯一的一个uid
    private Context mContext;

    /**
     * 单例初始化的方法
     *
     * @param context
     * @return
     */
    public static DataRateUtils getInstance(Context context) {
        // Created lazily on the first call; the context passed on later calls is ignored.
        if (sInstance == null) {
            sInstance = new DataRateUtils(context);
        }
        return sInstance;
    }

    /**
     * 构造方法
     *
     * @param context
     */
    private DataRateUtils(Context context) {
        this.mContext = context;
        /**
         * 获取现在已经安装的应用，作用---> 得到当前应用的uid值
         */
        PackageManager pm = mContext.getPackageManager();
        List<ApplicationInfo> applications = pm.getInstalledApplications(0);

        for (int i = 0; i < applications.size(); i++) {
            ApplicationInfo info = applications.get(i);
            int uid = info.uid;
            // The uid is set only when this app's package name is found; otherwise packageUid
            // keeps its default 0.
            if (info.packageName.equals(mContext.getPackageName())) {
                packageUid = uid;
            }
        }
    }

    /**
     * 程序当前的使用流量总数
     *
     * @return
     */
    public long getData() {
        /**
         * 下载流量统计
         */
        long rxd = TrafficStats.getUidRxBytes(packageUid);
        /**
         * 上载流量统计
         */
        long txd = TrafficStats.getUidTxBytes(packageUid);
        // Bytes received plus bytes sent by this uid, as counted by the system since boot rather
        // than since the app started.
        return rxd + txd;
    }

    /**
     * 增加的流量总数
     *
     * @param raw 原有的流量数
     * @return 增加的流量数
     */
    public long getDataRateIncreaSize(long raw) {
        /**
         * 下载流量统计
         */
        long rxd = TrafficStats.getUidRxBytes(packageUid);
        /**
         * 上载流量统计
         */
        long txd = TrafficStats.getUidTxBytes(packageUid);
        // Example: raw 1,000,000 and a current total of 1,500,000 give 500,000 bytes.
        return rxd + txd - raw;
    }


    /**
     * 字节转换为M
     *
     * @param size
     * @return
     */
    private static BigDecimal byteToM(long size) {
        // Two divisions by 1024, so 2,097,152 bytes give 2 MB. Building from the string takes the
        // long value exactly.
        BigDecimal rawSize = new BigDecimal(Long.toString(size));
        return rawSize.divide(new BigDecimal("1024.0")).divide(new BigDecimal("1024.0"));
    }

}
