/*
 * Ends runs by setting the map's hit points, route and speed digits directly, then checks the
 * death screen, the achievement and unlock statics, and the string saved under Date in the Car
 * preferences. saved reads that string, which must equal Achievement's toString after each change.
 * shows compares one cell of an image strip with the screen, which proves that a digit or a text
 * row is drawn. The last test restarts the game with the statics wiped, so it can check that the
 * record is read back.
 */
package fennoza.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import com.belbezo.shougame.action.Imp.Achievement;
import com.belbezo.shougame.action.Imp.HeroARPG;
import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.action.Imp.Menu;
import com.belbezo.shougame.tools.PoolActivity;
import com.belbezo.shougame.tools.Utils;
import java.util.function.IntSupplier;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The death screen, the records and unlocks it saves, and a new record. */
public class RecordTest extends GameCase {

    private static String saved() {
        // Gives an empty string while nothing has been saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Car", Context.MODE_PRIVATE).getString("Date", "");
    }

    /** Whether the screen shows cell of a strip of equal cells, at x,y. */
    private static boolean shows(Bitmap strip, int cellW, int cellH, int cellX, int cellY, int x, int y) {
        // Samples every second pixel; cellX and cellY pick the cell by column and row within the
        // strip.
        for (int i = 0; i < cellW; i += 2) {
            for (int j = 0; j < cellH; j += 2) {
                if ((strip.getPixel(cellX * cellW + i, cellY * cellH + j) & 0xFFFFFF) != pixel(x + i, y + j)) {
                    return false;
                }
            }
        }
        return true;
    }

    private void die() {
        // With no hit points left, 200 frames are enough for the death to play out, which
        // isBomOver marks.
        MyGameCanvas.map.Nub_Hp = 0;
        frames(200);
        assertTrue(HeroARPG.isBomOver);
    }

    @Test
    public void deathScreenShowsTheTableTheDistanceAndTheAchievementThenAgainOrReturn() throws Exception {
        // A best distance of 0,4,0 that the run's 0,2,5 does not beat, so ph_Nub1 must stay
        // unchanged.
        Achievement.ph_Nub1 = new int[] {0, 4, 0};
        startRun();
        clearTraffic();
        Map map = MyGameCanvas.map;
        map.Nub_route = new int[] {0, 2, 5};
        frames(1);
        // A route of 0,2,5 earns the first achievement, shown as Nub_AP 1.
        assertEquals(1, map.Nub_AP);
        await(() -> PoolActivity.music2 != null);
        // Keeps the run's player, to check that it is released after Again.
        MediaPlayer speedTrack = PoolActivity.music2;
        die();
        assertArrayEquals(new int[] {0, 4, 0}, Achievement.ph_Nub1);
        assertArrayEquals(new int[] {0, 2, 5}, Achievement.ph_Nub2);
        assertColor(0x263238, 68, 160);
        Bitmap digits = Map.Number;
        int w = digits.getWidth() / 10;
        // Cell 5 of Number must match the route's last digit, 5, drawn at x=300+2w-6 and y=309,
        // where w is a tenth of the strip's width.
        assertTrue(shows(digits, w, digits.getHeight(), 5, 0, 300 + 2 * w - 6, 309));
        assertTrue(shows(Menu.String_e, Menu.String_e.getWidth(), (int) Menu.String_h, 0, 1, 0, 430));

        sounds().clearPlayed();
        // 240,550 is Again: it plays the start sound and, ten frames later, resets hit points to 5
        // and the route to zeros.
        tap(240, 550);
        assertTrue(sounds().wasResourcePlayed(R.raw.start));
        frames(10);
        assertFalse(HeroARPG.isDeath || HeroARPG.isBomOver);
        assertEquals(5, map.Nub_Hp);
        assertArrayEquals(new int[3], map.Nub_route);
        // The run's speed track starts anew, and the last run's player is released.
        await(() -> shadowOf(speedTrack).getState() == ShadowMediaPlayer.State.END);
        die();
        // 240,680 returns to the main menu.
        tap(240, 680);
        frames(10);
        assertEquals(GameState.GS_MAIN, MyGameCanvas.gameState);
    }

    @Test
    public void achievementsAreEarnedOncePerRunAndSaved() throws Exception {
        startRun();
        clearTraffic();
        Map map = MyGameCanvas.map;
        HeroARPG hero = MyGameCanvas.sv.arpg;
        // Each row holds the route digits, the speed digits, the expected Nub_AP and the counter
        // that must become 1; a speed of 4,0,0, for example, gives Nub_AP 3 and Speed400.
        Object[][] cases = {
            {new int[] {0, 2, 5}, new int[3], 1, (IntSupplier) () -> Achievement.Travel25},
            {new int[] {1, 0, 0}, new int[3], 2, (IntSupplier) () -> Achievement.Travel100},
            {new int[] {9, 9, 9}, new int[3], 4, (IntSupplier) () -> Achievement.Travel1000},
            {new int[3], new int[] {3, 0, 0}, 0, (IntSupplier) () -> Achievement.Speed300},
            {new int[3], new int[] {4, 0, 0}, 3, (IntSupplier) () -> Achievement.Speed400},
            {new int[3], new int[] {5, 0, 0}, 7, (IntSupplier) () -> Achievement.Speed500},
        };
        for (Object[] c : cases) {
            // Clearing isShowAP lets the next achievement be earned in the same run, and every
            // earning rewrites the saved record.
            map.isShowAP = false;
            map.Nub_route = (int[]) c[0];
            map.Nub_speed = (int[]) c[1];
            frames(1);
            assertEquals(1, ((IntSupplier) c[3]).getAsInt());
            assertEquals(c[2], map.Nub_AP);
            assertEquals(MyGameCanvas.am.toString(), saved());
        }
        // While one is shown, no other is earned in the same run.
        map.Nub_speed = new int[3];
        hero.counterRun = 2500;
        HeroARPG.hero_x = Utils.ROAD3;
        // isShowAP is still set from the Speed500 row, so this frame earns nothing; once it is
        // cleared, the next frame earns CounterRun.
        frames(1);
        assertEquals(0, Achievement.CounterRun);
        map.isShowAP = false;
        frames(1);
        assertEquals(1, Achievement.CounterRun);
        assertEquals(5, map.Nub_AP);
        map.isShowAP = false;
        // Nub_NoLoss 12000 earns TwoMinutes, with Nub_AP 6.
        hero.Nub_NoLoss = 12000;
        frames(1);
        assertEquals(1, Achievement.TwoMinutes);
        assertEquals(6, map.Nub_AP);
        assertEquals(MyGameCanvas.am.toString(), saved());
    }

    @Test
    public void deathsAtSpeedUnlockTheCarsAndTheRecordIsReadBackAtTheNextStart() throws Exception {
        startRun();
        clearTraffic();
        Map map = MyGameCanvas.map;
        // With Nub_Hp at 0, each frame checks the speed digits: 3,4,9 sets Unlock to 1, 3,5,0 to 2
        // and 4,0,0 to 3.
        map.Nub_speed = new int[] {3, 4, 9};
        map.Nub_Hp = 0;
        frames(1);
        assertEquals(1, Menu.Unlock);
        map.Nub_speed = new int[] {3, 5, 0};
        frames(1);
        assertEquals(2, Menu.Unlock);
        // Field 8 of the record, split on '|', holds Unlock.
        assertEquals("2", saved().split("\\|")[8]);
        map.Nub_speed = new int[] {4, 0, 0};
        frames(1);
        assertEquals(3, Menu.Unlock);
        frames(1);
        // This is the record that the next start must load.
        String record = saved();
        assertEquals("3", record.split("\\|")[8]);

        // Stops this game, wipes the statics and launches again, so Unlock and the record can only
        // come from the saved preferences.
        stopGame();
        clearRecord();
        launch();
        assertEquals(3, Menu.Unlock);
        assertEquals(record, MyGameCanvas.am.toString());
        frames(20);
        assertColor(0xFFB300, 380, 300);   // car 3 in the picker
    }

    @Test
    public void beatingTheBestDistanceShowsFireworksAndTheRecordBanner() throws Exception {
        // A best of 0,0,5 and a route of 0,0,6 beat the record on the first frame of the run.
        Achievement.ph_Nub1 = new int[] {0, 0, 5};
        startRun();
        clearTraffic();
        MyGameCanvas.map.Nub_route = new int[] {0, 0, 6};
        frames(1);
        assertTrue((boolean) get(MyGameCanvas.map, "isFireworks"));
        frames(2);
        // Two frames later the record banner and the fireworks over the car are drawn.
        assertColor(0x00695C, 320, 245);
        assertColor(0xF06292, (int) HeroARPG.hero_x + 20, (int) HeroARPG.hero_y + 20);
        // After 63 more frames, 66 since the record, the banner is gone.
        frames(63);
        assertFalse((boolean) get(MyGameCanvas.map, "isRecord"));
    }
}
