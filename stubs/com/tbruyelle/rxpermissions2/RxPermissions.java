// Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions2.RxPermissions): asks for runtime permissions through the
// platform call (a headless fragment receives the answer) and emits true when all of them are granted.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) { this.activity = activity; }

    private boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // An empty permission list leaves all true, so true is emitted at once, whereas
                // RxPermissions 0.9 throws IllegalArgumentException for an empty list.
                boolean all = true;
                for (String p : permissions) all &= isGranted(p);
                if (all) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                FragmentManager fm = activity.getFragmentManager();
                PermissionsFragment f = (PermissionsFragment) fm.findFragmentByTag(TAG);
                if (f == null) {
                    f = new PermissionsFragment();
                    fm.beginTransaction().add(f, TAG).commitAllowingStateLoss();
                    fm.executePendingTransactions();
                }
                f.ask(permissions, emitter);
            }
        });
    }

    /** Receives the answers to the permission requests; one request code per request. */
    public static class PermissionsFragment extends Fragment {
        private final SparseArray<ObservableEmitter<Boolean>> pending = new SparseArray<>();
        private int nextCode = 42;

        void ask(String[] permissions, ObservableEmitter<Boolean> emitter) {
            int code = nextCode++ & 0xff;
            pending.put(code, emitter);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ObservableEmitter<Boolean> emitter = pending.get(requestCode);
            if (emitter == null) return;
            pending.remove(requestCode);
            boolean all = grantResults.length > 0;
            for (int r : grantResults) all &= r == PackageManager.PERMISSION_GRANTED;
            emitter.onNext(all);
            emitter.onComplete();
        }
    }
}
