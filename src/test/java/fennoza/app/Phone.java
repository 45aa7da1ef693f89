package fennoza.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/**
 * The two parts of a phone that Robolectric lacks, for the start and the tests: a screen that
 * SurfaceView's holder hands a canvas for, and the length of each sound for its MediaPlayer.
 * The game itself is started through Robolectric's activity lifecycle.
 */
public final class Phone {
    /** The 480x800 portrait screen that the game is laid out for. */
    public static final String SCREEN = "w480dp-h800dp-port-mdpi";

    /** The last frame that the game's draw thread posted. */
    public static Bitmap frame;

    private Phone() {
    }

    /** Tells the media player each sound's length, then creates, starts and resumes the game. */
    public static ActivityController<GameViewActivity> start() throws IOException, IllegalAccessException {
        Context context = RuntimeEnvironment.getApplication();
        for (Field sound : R.raw.class.getFields()) {
            int id = sound.getInt(null);
            try (InputStream wav = context.getResources().openRawResource(id)) {
                ByteBuffer header = ByteBuffer.wrap(wav.readNBytes(44)).order(ByteOrder.LITTLE_ENDIAN);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://fennoza.app/" + id),
                        new ShadowMediaPlayer.MediaInfo((int) (header.getInt(40) * 1000L / header.getInt(28)), 0));
            }
        }
        return Robolectric.buildActivity(GameViewActivity.class).setup();
    }

    public static MyGameCanvas canvas(GameViewActivity activity) {
        return (MyGameCanvas) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Lets the game run for ms of real time, with the main looper's clock kept in step. */
    public static void run(long ms) throws InterruptedException {
        for (long left = ms; left > 0; left -= 20) {
            Thread.sleep(Math.min(20, left));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(20, left)));
        }
    }

    /** A finger going down, moving or lifting on the game's view. */
    public static void touch(GameViewActivity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        canvas(activity).dispatchTouchEvent(event);
        event.recycle();
    }

    public static void tap(GameViewActivity activity, float x, float y) {
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
    }

    /** One accelerometer reading, to the listeners that the game registered. */
    public static void accelerate(float x) {
        ShadowSensorManager sensors = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, 0, 0}).build());
    }

    public static void save(String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            synchronized (Screen.class) {
                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** SurfaceView whose holder paints into a bitmap the size of the display. */
    @Implements(SurfaceView.class)
    public static class Screen extends ShadowSurfaceView {
        private SurfaceHolder holder;

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            if (holder == null) {
                DisplayMetrics display = realView.getResources().getDisplayMetrics();
                Bitmap back = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
                frame = back.copy(Bitmap.Config.ARGB_8888, true);
                holder = new FakeSurfaceHolder() {
                    @Override
                    public Canvas lockCanvas(Rect dirty) {
                        return new Canvas(back);
                    }

                    @Override
                    public void unlockCanvasAndPost(Canvas canvas) {
                        synchronized (Screen.class) {
                            new Canvas(frame).drawBitmap(back, 0, 0, null);
                        }
                    }
                };
            }
            return holder;
        }
    }
}
