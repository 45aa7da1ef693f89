/*
 * Checks the activity's lifecycle while the game's own draw and logic loops keep running. It
 * overrides launch to skip stopLoops, so state moves in real time and the tests wait with await or
 * Phone.run rather than drawing frames. A pause in the menu is checked through the road's scroll
 * offset and the sensor listener. A pause in a run is checked through the map's pause flag and the
 * run's music. The four ad entry points are checked through the two toasts each one shows.
 */
package fennoza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorManager;
import com.belbezo.shougame.action.Imp.Menu;
import com.belbezo.shougame.tools.PoolActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** The activity's lifecycle, with the game's own loops running, and its ad entry points. */
public class LifecycleTest extends GameCase {
    /**
     * Same steps as GameCase.launch but without stopLoops, so both loops keep running;
     * GameCase.stopGame still clears isRunning after each test.
     */
    @Override
    protected void launch() throws Exception {
        controller = Phone.start();
        game = controller.get();
        canvas = Phone.canvas(game);
        await(() -> MyGameCanvas.gameState == GameState.GS_MAIN);
    }

    @Test
    public void pauseStopsBothLoopsResumeRunsThemAgainAndRestartAsksForAnAd() throws Exception {
        ShadowSensorManager sensors = shadowOf((SensorManager) game.getSystemService(Context.SENSOR_SERVICE));
        // Waits until the logic loop has moved the scroll offset, so a later change shows that the
        // loop moved it again.
        await(() -> Menu.way2_y > 0);
        controller.pause();
        // Lets any step already under way finish before the offset is sampled; a further 300 ms
        // must then leave it unchanged.
        Thread.sleep(100);
        float road = Menu.way2_y;
        Thread.sleep(300);
        assertEquals(road, Menu.way2_y, 0);
        assertFalse(sensors.hasListener(game));
        controller.resume();
        await(() -> Menu.way2_y != road);
        assertTrue(sensors.hasListener(game));

        int toasts = ShadowToast.shownToastCount();
        // Going through stop and restart makes the activity ask for an interstitial: two toasts,
        // the last one the load failure.
        controller.pause().stop().restart();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("Interstitial Load Failed", ShadowToast.getTextOfLatestToast());
        // Returns the activity to the resumed state before the test ends.
        controller.start().resume();
    }

    @Test
    public void pauseInARunAlsoPausesTheRunAndItsMusic() throws Exception {
        // The buttons answer once they have slid in.
        for (int i = 0; i < 500 && !(boolean) get(MyGameCanvas.mn, "ischoose"); i++) {
            // Each step sleeps 20 ms and idles the main looper by as much, up to 500 steps; a
            // plain loop is used because get throws a checked exception that a BooleanSupplier
            // cannot.
            Phone.run(20);
        }
        // 240,460 is the Start button, as in GameCase.startRun.
        tap(240, 460);
        // music2 is cleared before each test, so waiting for it makes sure the run's music player
        // exists before the pause.
        await(() -> MyGameCanvas.gameState == GameState.GS_PLAY && PoolActivity.music2 != null);
        // Empties the roads so no traffic is left while the loops keep running.
        clearTraffic();
        controller.pause();
        assertTrue(MyGameCanvas.map.isOnPause);
        assertEquals(State.PAUSED, shadowOf(PoolActivity.music2).getState());
        controller.resume();
    }

    @Test
    public void adEntryPointsReachTheStandInAndEachShowsItsToast() {
        // Row i goes with entries[i]: the first text must be among the shown toasts and the second
        // must be the latest, so onPreloadClick, for example, shows its failure first and its
        // preloading toast last.
        String[][] calls = {{"Loading Interstitial", "Interstitial Load Failed"},
            {"Loading More Apps", "More Apps Load Failed"},
            {"Interstitial Load Failed", "Preloading Interstitial"},
            {"More Apps Load Failed", "Preloading More Apps"}};
        Runnable[] entries = {game::onLoadButtonClick, game::onMoreButtonClick, game::onPreloadClick,
            game::onPreloadMoreAppsClick};
        for (int i = 0; i < entries.length; i++) {
            // Counted from just before each call, so each entry must add exactly two toasts.
            int toasts = ShadowToast.shownToastCount();
            entries[i].run();
            assertEquals(toasts + 2, ShadowToast.shownToastCount());
            assertTrue(ShadowToast.showedToast(calls[i][0]));
            assertEquals(calls[i][1], ShadowToast.getTextOfLatestToast());
        }
    }
}
