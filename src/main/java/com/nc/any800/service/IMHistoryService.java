/*
 * Binds to NCService, then on a background thread reads the saved group dialogues of the current
 * openfire account and asks the service to rejoin each room, unbinding when done. The singleton
 * holds no state, and each process call makes its own binding and thread, so two calls in a row
 * rejoin the rooms twice.
 */
package com.nc.any800.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lannoren.android.core.App;
import com.lannoren.android.core.NDBApplication;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.utils.L;

import java.util.List;

/**
 * 登录聊天服务器后重新进入本账号已有的群聊房间，让群消息（含离线期间的）继续送达。
 */
public class IMHistoryService {
    private static IMHistoryService sInstance;

    public static synchronized IMHistoryService getInstance() {
        if (sInstance == null) {
            sInstance = new IMHistoryService();
        }
        return sInstance;
    }

    public void process() {
        final Context context = NDBApplication.getApplication();
        // BIND_AUTO_CREATE makes the call work whether or not NCService is already running.
        context.bindService(new Intent(context, NCService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                final NCService ncService = ((NCService.NCBinder) service).getService();
                final ServiceConnection connection = this;
                // onServiceConnected is delivered on the main thread, so the database query and
                // rejoin calls move to a worker thread.
                new Thread("rejoinRooms") {
                    @Override
                    public void run() {
                        List<NCDialogue> groups = NCDialogue.findGroupChat(App.openfireName);
                        for (NCDialogue d : groups) {
                            if (d.getRoom() != null) {
                                L.d(IMHistoryService.class, "rejoin " + d.getRoom());
                                ncService.reJoinRoom(d.getRoom());
                            }
                        }
                        // Unbinding only after the loop keeps the service bound until every rejoin
                        // has been sent.
                        context.unbindService(connection);
                    }
                }.start();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
