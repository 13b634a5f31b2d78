package com.melvabex.pidou.base;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferFactory;
import com.facebook.common.memory.PooledByteBufferOutputStream;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.soloader.SoLoader;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.utils.photo.FrescoHelper;
import com.liulishuo.filedownloader.services.FileDownloadService;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

import server.PidouServer;

/**
 * Robolectric uses this in place of BaseApplication (its Test* lookup). The host's part only: SoLoader
 * finds no native library directory under Robolectric, and Fresco's byte buffers live on the Java
 * heap, as the host has no native memory library for them; the app is pointed at the replacement
 * server (stubs/server) on a free local port before anything talks to it; bindService reaches the
 * download library's service as on a device. The app's own
 * initialisation then runs unchanged.
 */
public class TestBaseApplication extends BaseApplication {

    /** The download library's service (a device merges its manifest entry and binds it), made once. */
    private static IBinder downloads;

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        // The app's pipeline config is made once and kept; its pool factory makes the buffer factory on first use.
        PoolFactory pools = FrescoHelper.getPipelineConfig(this, (ActivityManager) getSystemService(ACTIVITY_SERVICE)).getPoolFactory();
        try {
            Field made = PoolFactory.class.getDeclaredField("mPooledByteBufferFactory");
            made.setAccessible(true);
            if (made.get(pools) == null) {
                made.set(pools, new HeapBuffers());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            System.setProperty("pidou.server", PidouServer.start(0));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Robolectric binds no service by itself: FileDownloader's bindService gets the service's binder.
        Intent intent = new Intent(this, FileDownloadService.SeparateProcessService.class);
        if (downloads == null) {
            downloads = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get().onBind(intent);
        }
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), downloads);
        super.onCreate();
        // A request of the previous test may still be in flight: let its answer land now, not in this test.
        okhttp3.OkHttpClient http = (okhttp3.OkHttpClient) ApiClient.getInstance().getRetrofit().callFactory();
        long end = System.currentTimeMillis() + 5000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 100 && System.currentTimeMillis() < end) {
            if (http.dispatcher().runningCallsCount() > 0) {
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        Shadows.shadowOf(getMainLooper()).idle();
        // ButterKnife takes one click until its posted re-enable runs; a test that ended before that
        // post ran (the looper is cleared between tests) would leave every later click dropped.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // FileProvider keeps its roots from the first test; each test has other storage directories.
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fresco's pooled byte buffers on byte arrays in place of native memory. */
    static class HeapBuffers implements PooledByteBufferFactory {
        public PooledByteBuffer newByteBuffer(int size) { return buffer(new byte[size], size); }
        public PooledByteBuffer newByteBuffer(InputStream in) throws IOException { return newByteBuffer(in, 0); }
        public PooledByteBuffer newByteBuffer(byte[] bytes) { return buffer(bytes.clone(), bytes.length); }
        public PooledByteBuffer newByteBuffer(InputStream in, int size) throws IOException {
            PooledByteBufferOutputStream out = newOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) >= 0; ) out.write(chunk, 0, n);
            return out.toByteBuffer();
        }
        public PooledByteBufferOutputStream newOutputStream(int size) { return newOutputStream(); }
        public PooledByteBufferOutputStream newOutputStream() {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            return new PooledByteBufferOutputStream() {
                public void write(int b) { bytes.write(b); }
                public void write(byte[] b, int off, int len) { bytes.write(b, off, len); }
                public int size() { return bytes.size(); }
                public PooledByteBuffer toByteBuffer() { return buffer(bytes.toByteArray(), bytes.size()); }
            };
        }

        static PooledByteBuffer buffer(final byte[] data, final int size) {
            return new PooledByteBuffer() {
                boolean closed;
                public int size() { return size; }
                public byte read(int offset) { return data[offset]; }
                public void read(int offset, byte[] buf, int bufOffset, int length) { System.arraycopy(data, offset, buf, bufOffset, length); }
                public long getNativePtr() { throw new UnsupportedOperationException(); }
                public void close() { closed = true; }
                public boolean isClosed() { return closed; }
            };
        }
    }
}
