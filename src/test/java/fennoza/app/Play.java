package fennoza.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the game on Robolectric's phone and plays the words given on the command line.
 * After each word, and at the end, the screen is saved as target/play/NN.png.
 *
 * <pre>
 *   tap X,Y        a finger down and up at X,Y
 *   hold X,Y MS    a finger held down at X,Y for MS milliseconds (steering)
 *   back           the back key
 *   shake N        N shakes of the phone
 *   yes / no       answers the dialog that is showing
 *   wait MS        lets the game run for MS milliseconds
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN, shadows = Phone.Screen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
    private static final File SHOTS = new File("target/play");

    public static void main(String[] args) throws Exception {
        SHOTS.mkdirs();
        for (File old : SHOTS.listFiles()) {
            old.delete();
        }
        System.setProperty("play", String.join(" ", args));
        // The game prints a line or more every frame: its output goes to a file, the start's to
        // standard error.
        System.setOut(new PrintStream(new FileOutputStream(new File(SHOTS, "stdout.log")), true));
        Result result = new JUnitCore().run(Play.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        GameViewActivity game = Phone.start().get();
        String[] words = System.getProperty("play", "").trim().split("\\s+");
        int shot = 0;
        int toasts = 0;
        for (int i = 0; i < words.length; i++) {
            int first = i;
            switch (words[i]) {
                case "tap": {
                    String[] xy = words[++i].split(",");
                    Phone.tap(game, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                    break;
                }
                case "hold": {
                    String[] xy = words[++i].split(",");
                    Phone.touch(game, MotionEvent.ACTION_DOWN, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                    Phone.run(Long.parseLong(words[++i]));
                    Phone.touch(game, MotionEvent.ACTION_UP, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                    break;
                }
                case "back":
                    game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    break;
                case "shake":
                    shake(Integer.parseInt(words[++i]));
                    break;
                case "yes":
                    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    break;
                case "no":
                    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                    break;
                case "wait":
                    Phone.run(Long.parseLong(words[++i]));
                    break;
                case "":
                    continue;
                default:
                    throw new IllegalArgumentException("unknown word: " + words[i]);
            }
            // Gives the draw thread a frame or two to show the word's effect.
            Phone.run(100);
            save(++shot, String.join(" ", Arrays.copyOfRange(words, first, i + 1)));
            // Toasts and dialogs are windows of their own, outside the game's surface.
            if (toasts < ShadowToast.shownToastCount()) {
                toasts = ShadowToast.shownToastCount();
                System.err.println("   toast: " + ShadowToast.getTextOfLatestToast());
            }
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                System.err.println("   dialog: " + Shadows.shadowOf(dialog).getMessage());
            }
        }
        save(++shot, "end");
    }

    private static void save(int shot, String word) throws Exception {
        File png = new File(SHOTS, String.format("%02d.png", shot));
        Phone.save(png.getPath());
        System.err.println(png + " after " + word);
    }

    private static float tilt;

    /**
     * Each shake is one reading 20 apart from the last, past the activity's 100 ms window. The
     * activity counts none while no plane is in the air, and the first one after only gives it a
     * reading to compare with.
     */
    private static void shake(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            Phone.run(120);
            tilt = 20 - tilt;
            Phone.accelerate(tilt);
        }
    }
}
