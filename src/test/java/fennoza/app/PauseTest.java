/*
 * Pauses a run with the pause key and with the back key, then checks the map's pause flag, the
 * run's music, and the pause menu's continue, menu and settings buttons. Continue takes effect
 * only on the tenth frame after the tap. The settings reached from the pause menu change the same
 * switches as the main menu's settings.
 */
package fennoza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import com.belbezo.shougame.action.Imp.Menu;
import com.belbezo.shougame.tools.PoolActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** Pausing a run, and what the pause menu offers, its settings among them. */
public class PauseTest extends GameCase {

    @Test
    public void pauseStopsTheRunAndTheMusicContinueResumesAfterTenFramesAndMenuReturns() throws Exception {
        startRun();
        clearTraffic();
        await(() -> PoolActivity.music2 != null);
        tap(60, 25);
        assertTrue(MyGameCanvas.map.isOnPause);
        assertEquals(State.PAUSED, shadowOf(PoolActivity.music2).getState());
        // Copies the speed digits, so that twenty paused frames can be shown to leave them
        // unchanged.
        int[] speed = MyGameCanvas.map.Nub_speed.clone();
        frames(20);
        assertEquals(speed[2], MyGameCanvas.map.Nub_speed[2]);

        // 240,210 is Continue: the run is still paused after nine frames and running after ten.
        tap(240, 210);
        frames(9);
        assertTrue(MyGameCanvas.map.isOnPause);
        frames(1);
        assertFalse(MyGameCanvas.map.isOnPause);
        assertEquals(State.STARTED, shadowOf(PoolActivity.music2).getState());

        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(MyGameCanvas.map.isOnPause);
        assertEquals(State.PAUSED, shadowOf(PoolActivity.music2).getState());
        // 240,368 goes back to the main menu ten frames later.
        tap(240, 368);
        frames(10);
        assertEquals(GameState.GS_MAIN, MyGameCanvas.gameState);
    }

    @Test
    public void pauseSettingsOpenTheSettingsPanelAndToggleTheSameSwitches() throws Exception {
        startRun();
        clearTraffic();
        tap(60, 25);
        // 240,526 opens the settings panel from the pause menu.
        tap(240, 526);
        frames(10);
        assertColor(0x263238, 20, 300);
        tap(300, 213);
        assertFalse(Menu.isMusic1);
        assertEquals(0f, PoolActivity.sound_Nub1, 0);
        tap(300, 276);
        assertFalse(Menu.isMusic2);
        assertEquals(0f, PoolActivity.sound_Nub2, 0);
        tap(300, 345);
        frames(1);
        assertTrue(Menu.isAutomatic);
        assertColor(0x66BB6A, 270, 347);
        // The return area clears isSet on the view but leaves the run paused.
        tap(353, 630);
        frames(1);
        assertFalse((boolean) get(MyGameCanvas.sv, "isSet"));
        assertTrue(MyGameCanvas.map.isOnPause);
    }
}
