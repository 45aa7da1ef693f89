package fennoza.app;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import com.belbezo.shougame.action.Imp.Achievement;
import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.tools.PoolActivity;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Starts the game as the start does, waits for the menu, then stops the game's two loops so that
 * each test draws its frames itself, through the same MyGameCanvas.draw the draw thread calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN, shadows = Phone.Screen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameCase {
    protected ActivityController<GameViewActivity> controller;
    protected GameViewActivity game;
    protected MyGameCanvas canvas;

    @Before
    public void startGame() throws Exception {
        // App statics outlive a test within one sandbox.
        clearRecord();
        PoolActivity.music1 = PoolActivity.music2 = PoolActivity.music3 = null;
        PoolActivity.sound_Nub1 = PoolActivity.sound_Nub2 = 0.8f;
        launch();
    }

    protected static void clearRecord() {
        Achievement.Speed300 = Achievement.Speed400 = Achievement.Speed500 = 0;
        Achievement.Travel25 = Achievement.Travel100 = Achievement.Travel1000 = 0;
        Achievement.CounterRun = Achievement.TwoMinutes = 0;
        Achievement.CarNub = 1;
        Achievement.ph_Nub1 = new int[3];
        Achievement.ph_Nub2 = new int[3];
        Achievement.ph_Nub3 = new int[3];
    }

    /** Starts the activity, waits for the menu and stops the loops. */
    protected void launch() throws Exception {
        controller = Phone.start();
        game = controller.get();
        canvas = Phone.canvas(game);
        await(() -> MyGameCanvas.gameState == GameState.GS_MAIN);
        stopLoops();
    }

    protected void stopLoops() throws Exception {
        set(canvas, "isRunning", false);
        MyGameCanvas.thread.join(2000);
        ((Thread) get(canvas, "thDeal")).join(2000);
    }

    /** Empties the roads; Map's respawn thread then ends on the missing arrays. */
    protected void clearTraffic() throws InterruptedException {
        Map map = MyGameCanvas.map;
        map.antiNpc = map.Road12Npc = map.Road11Npc = map.Road10Npc = map.Road9Npc = null;
        map.Road8Npc = map.Road7Npc = map.Road6Npc = map.Road5Npc = map.Road4Npc = null;
        Thread.sleep(50);
    }

    @After
    public void stopGame() throws Exception {
        set(canvas, "isRunning", false);
        clearTraffic();
    }

    protected void frames(int count) {
        for (int i = 0; i < count; i++) {
            canvas.draw();
        }
    }

    protected void tap(float x, float y) {
        Phone.tap(game, x, y);
    }

    protected void down(float x, float y) {
        Phone.touch(game, MotionEvent.ACTION_DOWN, x, y);
    }

    protected void up(float x, float y) {
        Phone.touch(game, MotionEvent.ACTION_UP, x, y);
    }

    /** From the main menu: waits for the buttons to slide in, taps Start and plays a first frame. */
    protected void startRun() {
        frames(20);
        tap(240, 460);
        frames(10);
        assertTrue(MyGameCanvas.gameState == GameState.GS_PLAY);
        frames(1);
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Phone.run(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static ShadowSoundPool sounds() throws Exception {
        return Shadow.extract(get(PoolActivity.class, "soundPool"));
    }

    /** The screen's colour at x,y, without alpha. */
    protected static int pixel(int x, int y) {
        return Phone.frame.getPixel(x, y) & 0xFFFFFF;
    }

    /** The screen shows the colour at x,y; opaque images are decoded to RGB 565, hence the margin. */
    protected static void assertColor(int expected, int x, int y) {
        int actual = pixel(x, y);
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) <= 8);
        }
    }

    /** A field of the game, private or not; target is the object, or the class for a static. */
    protected static Object get(Object target, String name) throws Exception {
        return field(target, name).get(target instanceof Class ? null : target);
    }

    protected static void set(Object target, String name, Object value) throws Exception {
        field(target, name).set(target instanceof Class ? null : target, value);
    }

    private static Field field(Object target, String name) throws NoSuchFieldException {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
                if (type == null) {
                    throw e;
                }
            }
        }
    }
}
