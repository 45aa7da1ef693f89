/*
 * Drives the main menu by tapping fixed screen points and drawing frames by hand, then checks the
 * menu's statics and sampled pixels of the drawn screen. The buttons need 20 frames to slide in,
 * so most tests begin with frames(20), and a panel that a button opens is drawn from the tenth
 * frame after the tap. Pixel checks compare exact RGB values without alpha. showsRow matches a row
 * of the English text strip against the screen, which tells whether the lock message is drawn.
 */
package fennoza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import com.belbezo.shougame.action.Imp.Menu;
import com.belbezo.shougame.tools.PoolActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main menu and what its buttons open. */
public class MenuTest extends GameCase {
    /**
     * Expected colours of the title, buttons, panel and switch images in each language, compared
     * as pixel returns them, without alpha.
     */
    private static final int TITLE_EN = 0x0D47A1, TITLE_ZH = 0xB71C1C, BUTTON_EN = 0x1565C0, BUTTON_ZH = 0xC62828;
    private static final int PANEL_EN = 0x263238, ON_EN = 0x66BB6A, OFF_EN = 0xBDBDBD;

    @Test
    public void menuScrollsTheRoadDropsTheTitleSlidesInTheButtonsAndShowsTheCars() {
        float tile = Menu.way2_y;
        int speed = Menu.Speed;
        float traffic = MyGameCanvas.map.Road4Npc[0].npc_y;
        frames(20);
        assertTrue(Menu.way2_y > tile);
        // Speed drops by 2 each frame: after 20 frames it is 40 below its starting value.
        assertEquals(speed - 2 * 20, Menu.Speed);
        assertNotEquals(traffic, MyGameCanvas.map.Road4Npc[0].npc_y, 0.01);
        assertEquals(TITLE_EN, pixel(240, 100));
        assertEquals(BUTTON_EN, pixel(110, 460));
        assertEquals(BUTTON_EN, pixel(110, 727));
        assertEquals(0xFDD835, pixel(100, 300));   // car 1
        assertEquals(0x37474F, pixel(236, 265));   // padlocks on cars 2 and 3
        assertEquals(0x37474F, pixel(379, 265));
    }

    @Test
    public void languageHalvesSwitchEveryImageSet() throws Exception {
        frames(20);
        // The language halves sit at the top right: x=330 picks Chinese and x=420 English.
        tap(330, 35);
        frames(1);
        assertTrue(Menu.isChinese);
        assertEquals(TITLE_ZH, pixel(240, 100));
        assertEquals(BUTTON_ZH, pixel(110, 460));
        tap(420, 35);
        frames(1);
        assertFalse(Menu.isChinese);
        assertEquals(TITLE_EN, pixel(240, 100));
        // Chinese is left on for the run, so the pause key drawn in play must use the Chinese
        // image as well.
        tap(330, 35);
        startRun();
        frames(1);
        assertEquals(BUTTON_ZH, pixel(75, 27));    // the pause key in play
    }

    @Test
    public void carChoiceMovesTheBoxAndALockedCarShowsItsMessageUntilTheNextTap() throws Exception {
        frames(20);
        // Picks the middle car, Box_choose 2, which shows a padlock, so Start with it chosen shows
        // the lock message instead of starting a run.
        tap(240, 290);
        frames(1);
        assertEquals(2, Menu.Box_choose);
        assertEquals(0xFFEB3B, pixel(200, 300));
        assertEquals(0x78909C, pixel(60, 300));
        tap(240, 460);
        // The message is absent after nine frames and shown on the tenth.
        frames(9);
        assertFalse(showsRow(8));
        frames(1);
        assertTrue(showsRow(8));
        assertEquals(GameState.GS_MAIN, MyGameCanvas.gameState);
        // Any tap hides the message, and the chosen car stays 2.
        tap(240, 200);
        frames(1);
        assertFalse(showsRow(8));
        assertEquals(2, Menu.Box_choose);

        // With car 3 chosen, the message is row 9 of the strip where car 2 gave row 8.
        tap(382, 290);
        tap(240, 460);
        frames(10);
        assertTrue(showsRow(9));
        // As the tap at 240,200 showed, a tap while the message is up only hides it, so it takes a
        // second tap to pick car 1.
        tap(98, 290);
        tap(98, 290);
        frames(1);
        assertEquals(1, Menu.Box_choose);
        assertEquals(0xFFEB3B, pixel(60, 300));
    }

    /** Whether the screen shows that row of the English text strip where the lock message goes. */
    private static boolean showsRow(int row) {
        Bitmap strip = Menu.String_e;
        int h = (int) Menu.String_h;
        // Samples every third pixel both ways; row picks a band String_h high in the strip, which
        // must match the screen from y=354 down.
        for (int x = 0; x < strip.getWidth(); x += 3) {
            for (int y = 0; y < h; y += 3) {
                if ((strip.getPixel(x, row * h + y) & 0xFFFFFF) != pixel(x, 354 + y)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void helpOpensAfterTenFramesAndItsReturnAreaGoesBack() {
        frames(20);
        // logostate becomes 4 at the tap, but the help panel is drawn only from the tenth frame.
        tap(240, 545);
        assertEquals(4, MyGameCanvas.mn.logostate);
        frames(9);
        assertNotEquals(PANEL_EN, pixel(20, 300));
        frames(1);
        assertEquals(PANEL_EN, pixel(20, 300));
        // 353,630 is the return area, which sets logostate back to 0.
        tap(353, 630);
        frames(1);
        assertEquals(0, MyGameCanvas.mn.logostate);
        assertNotEquals(PANEL_EN, pixel(20, 300));
        // The button's right end lies under the return area: the tap that opens help stays open.
        tap(350, 565);
        assertEquals(4, MyGameCanvas.mn.logostate);
    }

    @Test
    public void settingsToggleSoundMusicAndSteeringAndTheImagesFollow() throws Exception {
        frames(20);
        // Waits for music1 to exist, because its volume is checked below.
        await(() -> PoolActivity.music1 != null);
        // 240,635 is the settings button: logostate 3, with the panel drawn ten frames later.
        tap(240, 635);
        frames(10);
        assertEquals(3, MyGameCanvas.mn.logostate);
        assertEquals(ON_EN, pixel(270, 213));
        assertEquals(OFF_EN, pixel(270, 347));

        // The switches at y=213, 276 and 345 change isMusic1, isMusic2 and isAutomatic; the flag
        // changes at the tap, and its image changes at the next drawn frame.
        tap(300, 213);
        frames(1);
        assertFalse(Menu.isMusic1);
        assertEquals(0f, PoolActivity.sound_Nub1, 0);
        assertEquals(0f, shadowOf(PoolActivity.music1).getLeftVolume(), 0);
        assertEquals(OFF_EN, pixel(270, 213));
        // Switching back on restores the 0.8 volume that startGame set.
        tap(300, 213);
        assertTrue(Menu.isMusic1);
        assertEquals(0.8f, shadowOf(PoolActivity.music1).getLeftVolume(), 0);

        tap(300, 276);
        assertFalse(Menu.isMusic2);
        assertEquals(0f, PoolActivity.sound_Nub2, 0);
        tap(300, 345);
        frames(1);
        assertTrue(Menu.isAutomatic);
        assertEquals(ON_EN, pixel(270, 347));

        tap(353, 630);
        assertEquals(0, MyGameCanvas.mn.logostate);
        // From the menu the same area opens settings again, because the settings button reaches
        // under the return area.
        tap(350, 630);
        assertEquals(3, MyGameCanvas.mn.logostate);
    }

    @Test
    public void moreGamesClicksAndAsksTheAdStandInForTheMoreAppsPage() throws Exception {
        frames(20);
        // Forgets earlier sounds so that only this tap's click counts.
        sounds().clearPlayed();
        int toasts = ShadowToast.shownToastCount();
        // In the menu the top left point opens the more-apps page; in a run, the same point is the
        // pause key.
        tap(60, 25);
        assertTrue(sounds().wasResourcePlayed(R.raw.botton));
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("More Apps Load Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quitAsksFirstNoClosesAndYesEndsTheGame() throws Exception {
        frames(20);
        // 240,727 is the quit button; it raises a confirmation dialog rather than leaving at once.
        tap(240, 727);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(" Are you sure exit ? ", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main looper's pending work, so that the dismissal takes effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(GameState.GS_MAIN, MyGameCanvas.gameState);

        // The back key asks the same question, in the language set when the dialog is built.
        Menu.isChinese = true;
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您是否确定退出 ? ", shadowOf(dialog).getMessage());
        // The loops are stopped, so the logic thread does not end the test's process.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GameState.GS_EXITGAME, MyGameCanvas.gameState);
    }
}
