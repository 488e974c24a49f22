/*
 * Records Wi-Fi session times and mobile-data byte counters for this app into the
 * DBAnalysisNetWorkModel table as connectivity changes. The constructor registers a receiver for
 * Wi-Fi and connectivity broadcasts, and initData seeds a first row for whichever connection is
 * active. A Wi-Fi row holds a start time, and updateWifiConnectTime later stamps the end time on
 * the newest open one. A data row holds the app's byte total and an insert time, and
 * updateDataRate later writes the current total as dataRateEnd on the newest row. networkType
 * keeps the last known connection kind, so a broadcast with no active network can still be matched
 * to the session it ends.
 */
package com.lannoren.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.lannoren.android.db.model.DBAnalysisNetWorkModel;
import com.lannoren.android.db.repostory.DBController;
import com.lannoren.android.db.repostory.DBNotInitializeException;
import com.lannoren.android.db.repostory.DbManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.sql.SQLException;

/**
 * 网络连接状态的的监听
 */
public class NetWorkUtils {
    private static final String TAG = "NetWorkUtils";
    public static NetWorkUtils sInstance;
    /**
     * Byte total (received plus sent for this app's uid, from DataRateUtils.getData) taken when a
     * data connection starts; it is static and is only copied into the new row as dataRateStart.
     */
    private static long mDataRateSize = 0;                  // 流量的初始大小
    public Context mContext;
    /**
     * Holds one of the three CURRENT_NETWORK_ constants once initData or a broadcast has set it;
     * before that it is 0, which every branch in onReceive treats like no connection.
     */
    private int networkType;                 // 当前的网络类型

    private static final int CURRENT_NETWORK_WIFI = 0x0001;     //  当前网络类型为WIFI
    private static final int CURRENT_NETWORK_DATA = 0x0002;     //  当前网络类型为数据
    private static final int CURRENT_NETWORK_NONE = 0x0003;     //  当前网络无链接

    /**
     * 单例的初始化
     *
     * @param context
     * @return
     */

    public static NetWorkUtils getInstance(Context context) {
        // The instance is created lazily and kept for the process, so the context from the first
        // call is the one used by every later call.
        if (sInstance == null) {
            sInstance = new NetWorkUtils(context);
        }
        return sInstance;
    }

    /**
     * 构造方法
     * 网络变化的监听
     *
     * @param context
     */
    private NetWorkUtils(Context context) {
        mContext = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // One receiver is registered per instance, so the singleton gives one listener per
        // process; only CONNECTIVITY_ACTION is acted on in onReceive.
        mContext.registerReceiver(new NetWorkConnectChangedReceiver(), filter);
    }

    /**
     * wifi连接和数据的连接
     */
    public void initData() {
        // Seeds state before any broadcast arrives: Wi-Fi is checked first, and when neither Wi-Fi
        // nor mobile is available nothing is written and networkType becomes NONE.
        DBAnalysisNetWorkModel model = new DBAnalysisNetWorkModel();
        if (isWifiConnect()) {
            Log.d(TAG, "初始wifi连接");
            networkType = CURRENT_NETWORK_WIFI;
            model.setWifiConnectStartTime(System.currentTimeMillis());
            Log.d(TAG, "current time == " + System.currentTimeMillis());
            /**
             * 更新数据
             */
            insertEventModel2DB(model);

        } else if (isDataConnect()) {
            Log.d(TAG, "初始数据连接");
            networkType = CURRENT_NETWORK_DATA;
            // Takes the app's current byte total; a later updateDataRate on the same row turns the
            // pair into a start/end range.
            mDataRateSize = DataRateUtils.getInstance(mContext).getData();
            model.setDataRateStart(mDataRateSize);
            model.setDataRateInsertTime(System.currentTimeMillis());
            /**
             * 更新数据
             */
            insertEventModel2DB(model);
        } else {
            networkType = CURRENT_NETWORK_NONE;
        }
    }

    /**
     * 将计算的网络wifi连接实时情况以及流量使用情况存入数据库中
     *
     * @param model
     */
    private void insertEventModel2DB(DBAnalysisNetWorkModel model) {
        try {
            // A SQLException is printed and swallowed, so a failed write loses only that row and
            // the caller carries on.
            DbManager.getDbManager(DBAnalysisNetWorkModel.class).newOrUpdate(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新网络数据
     */
    public void updateWifiConnectTime() {
        // Selects the newest Wi-Fi session still open, meaning its end time is still 0.
        String selectSql = "select wifiConnectStartTime from " + DBAnalysisNetWorkModel.class.getSimpleName() + " where wifiConnectEndTime = 0 order by wifiConnectStartTime desc limit 1";
        Cursor cursor = null;
        long wifiConnectTime = 0;
        try {
            cursor = DBController.getDB().getReadableDatabase().rawQuery(selectSql, null);
            if (cursor != null && cursor.getCount() != 0) {
                // With limit 1 the loop runs at most once; with no matching row wifiConnectTime
                // stays 0 and the update below is skipped.
                while (cursor.moveToNext()) {
                    wifiConnectTime = cursor.getLong(0);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            if (wifiConnectTime > 0) {
                // Rows are matched by exact start time; e.g. start 1,000 and now 5,000 gives
                // wifiConnectEndTime 5,000, a session of 4,000 ms.
                String sql = "update " + DBAnalysisNetWorkModel.class.getSimpleName() + " set wifiConnectEndTime = " + System.currentTimeMillis() + " where wifiConnectStartTime = " + wifiConnectTime;
                DBController.getDB().getWritableDatabase().execSQL(sql);
                Log.d(TAG, "success update" + System.currentTimeMillis());
            }
        } catch (DBNotInitializeException e) {
            e.printStackTrace();
        } catch (Exception e){

            // Any other failure is sent to the Bugly crash reporter and otherwise swallowed, so
            // the broadcast handling continues.
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 更新流量使用情况
     */
    public void updateDataRate() {
        // Takes the newest data row whether or not its dataRateEnd was already set, so a repeat
        // call overwrites the end value with a newer total.
        String selectSql = "select dataRateInsertTime from " + DBAnalysisNetWorkModel.class.getSimpleName() + " order by dataRateInsertTime desc limit 1";
        Cursor cursor = null;
        long dataRateTime = 0;
        try {
            cursor = DBController.getDB().getReadableDatabase().rawQuery(selectSql, null);
            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    dataRateTime = cursor.getLong(0);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            if (dataRateTime > 0) {
                // E.g. dataRateStart 2,000,000 and a current total of 2,500,000 leaves a row whose
                // end minus start is 500,000 bytes.
                String sql = "update " + DBAnalysisNetWorkModel.class.getSimpleName() + " set dataRateEnd = " + DataRateUtils.getInstance(mContext).getData() + " where dataRateInsertTime = " + dataRateTime;
                DBController.getDB().getWritableDatabase().execSQL(sql);
            }
        } catch (DBNotInitializeException e) {
            e.printStackTrace();
        }

    }

    /**
     * 内置类
     * 实现网络情况的监听
     */
    class NetWorkConnectChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Wi-Fi state and network state broadcasts also reach this receiver but match no
            // branch and are ignored.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

                if (activeNetInfo != null) {

                    if (NetworkInfo.State.CONNECTED == activeNetInfo.getState() && activeNetInfo.isAvailable()) {
                        // A Wi-Fi connection always starts a new row with only its start time set.
                        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            networkType = CURRENT_NETWORK_WIFI;
                            Log.d(TAG, "wifi 连接可用");
                            /**
                             * 更新数据
                             */
                            DBAnalysisNetWorkModel model = new DBAnalysisNetWorkModel();
                            model.setWifiConnectStartTime(System.currentTimeMillis());
                            /**
                             * 更新数据
                             */
                            insertEventModel2DB(model);
                        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            Log.d(TAG, "数据 连接可用");
                            // When the last state was Wi-Fi, the open Wi-Fi row is closed first so
                            // that switching to mobile ends that session.
                            if (networkType == CURRENT_NETWORK_WIFI) {
                                updateWifiConnectTime();
                            }
                            networkType = CURRENT_NETWORK_DATA;
                            DBAnalysisNetWorkModel model = new DBAnalysisNetWorkModel();
                            mDataRateSize = DataRateUtils.getInstance(mContext).getData();
                            model.setDataRateStart(mDataRateSize);
                            model.setDataRateInsertTime(System.currentTimeMillis());
                            /**
                             *  更新数据
                             */
                            insertEventModel2DB(model);
                        } else {
                            // Connected types other than Wi-Fi and mobile are recorded as no
                            // connection and write nothing.
                            networkType = CURRENT_NETWORK_NONE;
                        }
                    } else {
                        // An active but not connected network ends the session of its own type,
                        // whatever networkType held before.
                        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            Log.d(TAG, "wifi 连接断开");
                            networkType = CURRENT_NETWORK_NONE;
                            updateWifiConnectTime();
                        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            Log.d(TAG, "数据 连接断开");
                            networkType = CURRENT_NETWORK_NONE;
                            updateDataRate();
                        }
                    }
                } else {
                    // With no active network, the stored networkType decides which session to
                    // close; the update runs before the type is reset.
                    if (networkType == CURRENT_NETWORK_WIFI) {
                        Log.d(TAG, "wifi 连接断开");
                        updateWifiConnectTime();
                        networkType = CURRENT_NETWORK_NONE;
                    } else if (networkType == CURRENT_NETWORK_DATA) {
                        Log.d(TAG, "数据 连接断开");
                        updateDataRate();
                        networkType = CURRENT_NETWORK_NONE;
                    } else {
                        networkType = CURRENT_NETWORK_NONE;
                    }
                }
            }
        }

        /**
         * 当前连接的类型
         *
         * @return
         */
        private String getConnectionType(int type) {
            // Any type other than mobile or Wi-Fi yields an empty string.
            String connType = "";
            if (type == ConnectivityManager.TYPE_MOBILE) {
                connType = "3G网络数据";
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                connType = "WIFI网络";
            }
            return connType;
        }
    }

    /**
     * wifi是否连接
     *
     * @return
     */
    public boolean isWifiConnect() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Tests availability and type only, not the CONNECTED state that onReceive requires.
        if (networkInfo != null && networkInfo.isAvailable()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 数据是否连接
     *
     * @return
     */
    public boolean isDataConnect() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Same test as isWifiConnect but for the mobile type, so at most one of the two returns
        // true for a given active network.
        if (networkInfo != null && networkInfo.isAvailable()
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 网络变化的广播
     */
    private void netChangeListener() {

    }

}
