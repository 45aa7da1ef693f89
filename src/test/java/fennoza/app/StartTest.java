/*
 * Starts the activity with a saved record already stored, then checks the full-screen flag, the
 * loaded art, the values read from the record, the menu state, the toast left by the interstitial
 * request and the menu music.
 */
package fennoza.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.WindowManager;
import com.belbezo.shougame.action.Imp.Achievement;
import com.belbezo.shougame.action.Imp.Car_Help;
import com.belbezo.shougame.action.Imp.Menu;
import com.belbezo.shougame.tools.PoolActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The activity starts the game, loads its art, reads the record and reaches the menu. */
public class StartTest extends GameCase {
    @Override
    @Before
    public void startGame() throws Exception {
        // The record is stored before super.startGame so that startup reads it. The checks below
        // expect its ninth field as Menu.Unlock 2, its fourth as Travel25 1 and fields 11 to 13 as
        // the first table row.
        RuntimeEnvironment.getApplication().getSharedPreferences("Car", Context.MODE_PRIVATE).edit()
                .putString("Date", "1|0|0|1|0|0|0|0|2|0|3|4|5|0|0|0|0|0|0|").commit();
        super.startGame();
    }

    @Test
    public void startLoadsTheGameReadsTheRecordReachesTheMenuAndPlaysItsMusic() throws Exception {
        assertNotEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        for (Bitmap car : Car_Help.npc) {
            assertNotNull(car);
        }
        assertNotNull(Car_Help.Train);
        assertEquals(2, Menu.Unlock);
        assertEquals(1, Achievement.Travel25);
        assertArrayEquals(new int[] {3, 4, 5}, Achievement.ph_Nub1);
        assertEquals(GameState.GS_MAIN, MyGameCanvas.gameState);
        // The ad stand-in answered the start's interstitial request through the activity's delegate.
        assertEquals("Interstitial Load Failed", ShadowToast.getTextOfLatestToast());

        // One frame after the menu is reached, its music player exists and plays.
        frames(1);
        await(() -> PoolActivity.music1 != null);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(PoolActivity.music1).getState());
    }
}
