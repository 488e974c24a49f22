// Stand-in for Luban (top.zibin.luban.Luban): compresses images with the platform Bitmap: each image is decoded scaled
// down (longest side at most 1280 px) and re-encoded as JPEG into the app's cache folder.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Luban {
    private static final int MAX_SIDE = 1280, QUALITY = 60;

    private Luban() { }

    public static Builder with(Context context) { return new Builder(context); }

    public static final class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private OnCompressListener listener;

        Builder(Context context) { this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context; }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        public Builder load(List<String> paths) {
            for (String p : paths) files.add(new File(p));
            return this;
        }

        public Builder setCompressListener(OnCompressListener l) {
            listener = l;
            return this;
        }

        /** Compresses on a worker thread; the listener hears of each file on the main thread. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            if (listener != null) listener.onStart();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (final File f : files) {
                        try {
                            final File out = compress(f);
                            main.post(new Runnable() {
                                @Override
                                public void run() { if (listener != null) listener.onSuccess(out); }
                            });
                        } catch (final IOException e) {
                            main.post(new Runnable() {
                                @Override
                                public void run() { if (listener != null) listener.onError(e); }
                            });
                        }
                    }
                }
            }, "luban").start();
        }

        /** Compresses every file on the calling thread. */
        public List<File> get() throws IOException {
            List<File> out = new ArrayList<>();
            for (File f : files) out.add(compress(f));
            return out;
        }

        /**
         * Every file is re-encoded here, however small, whereas the library by default leaves
         * images under 100 KB as they are.
         */
        private File compress(File src) throws IOException {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(src.getPath(), opts);
            if (opts.outWidth <= 0 || opts.outHeight <= 0) throw new IOException("not an image: " + src);
            int sample = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) sample *= 2;
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            // EXIF orientation is not applied, so a rotated photo stays sideways, whereas the
            // library turns JPEGs by their orientation tag.
            Bitmap bmp = BitmapFactory.decodeFile(src.getPath(), opts);
            if (bmp == null) throw new IOException("cannot decode " + src);
            File dir = new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            FileOutputStream fos = new FileOutputStream(out);
            try {
                if (!bmp.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos)) throw new IOException("cannot encode " + src);
            } finally {
                fos.close();
                bmp.recycle();
            }
            return out;
        }
    }
}
