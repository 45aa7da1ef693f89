package fennoza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ViewGroup;
import com.belbezo.shougame.action.Imp.Achievement;
import com.belbezo.shougame.action.Imp.Car_Help;
import com.belbezo.shougame.action.Imp.Menu;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the activity starts the game, loads its art, reads the record and reaches the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private MyGameCanvas canvas;

    @Test
    public void startLoadsEverythingReadsTheRecordAndReachesTheMenu() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("Car", Context.MODE_PRIVATE).edit()
                .putString("Date", "1|0|0|1|0|0|0|0|2|0|3|4|5|0|0|0|0|0|0|").commit();
        GameViewActivity activity = Robolectric.buildActivity(GameViewActivity.class).setup().get();
        canvas = (MyGameCanvas) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        for (Object bitmap : Car_Help.npc) {
            assertNotNull(bitmap);
        }
        assertNotNull(Car_Help.Train);
        assertEquals(2, Menu.Unlock);
        assertEquals(5, Achievement.ph_Nub1[2]);
        long end = System.currentTimeMillis() + 5000;
        while (MyGameCanvas.gameState != GameState.GS_MAIN && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(GameState.GS_MAIN, MyGameCanvas.gameState);
    }

    @After
    public void stopLoops() throws Exception {
        Field running = MyGameCanvas.class.getDeclaredField("isRunning");
        running.setAccessible(true);
        running.set(canvas, false);
    }
}
