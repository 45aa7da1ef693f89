/*
 * Plays whole runs frame by frame through GameCase's helpers. Taps and holds go to the view,
 * frames(n) steps the game, and get/set reach private Map and NpcARPG fields such as count_speed,
 * Bridge_y and plainStart. Each test after the first calls startRun, and most then clear traffic.
 * They then place cars or values directly and check positions, state, sounds, music and drawn
 * pixel colours.
 */
package fennoza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belbezo.shougame.action.Imp.Car_Help;
import com.belbezo.shougame.action.Imp.HeroARPG;
import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.action.Imp.Menu;
import com.belbezo.shougame.action.Imp.NpcARPG;
import com.belbezo.shougame.tools.PoolActivity;
import com.belbezo.shougame.tools.Utils;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A run, from its start through driving, traffic, the train and the plane. */
public class RunTest extends GameCase {

    /**
     * speed() and route() turn Map's three-digit arrays, hundreds first, into one number, so
     * {4,9,9} gives 499.
     */
    private static int speed() {
        int[] n = MyGameCanvas.map.Nub_speed;
        return n[0] * 100 + n[1] * 10 + n[2];
    }

    private static int route() {
        int[] n = MyGameCanvas.map.Nub_route;
        return n[0] * 100 + n[1] * 10 + n[2];
    }

    @Test
    public void startEntersPlayAfterTenFramesWithTheChosenCar() throws Exception {
        Menu.Unlock = 3;
        frames(20);
        // After 20 frames of menu, the first tap picks the car that is checked below as car 3 by
        // its hit box and sprite; the second tap starts the run.
        tap(382, 290);
        sounds().clearPlayed();
        tap(240, 460);
        assertTrue(sounds().wasResourcePlayed(R.raw.start));
        // The state stays GS_MAIN through nine frames and changes to GS_PLAY on the tenth.
        frames(9);
        assertEquals(GameState.GS_MAIN, MyGameCanvas.gameState);
        frames(1);
        assertEquals(GameState.GS_PLAY, MyGameCanvas.gameState);
        clearTraffic();
        assertEquals(Car_Help.hero[2].getHeight(), HeroARPG.hero_h, 0);
        assertEquals(Utils.ROAD12, HeroARPG.hero_x, 0);
        frames(1);
        assertEquals(55, HeroARPG.R_hit.height(), 0.01);   // car 3's hit box
        assertEquals(0xFFB300, pixel(428, 530));           // car 3's sprite
        // Car 3 tops out at 500.
        MyGameCanvas.map.Nub_speed = new int[] {4, 9, 9};
        set(MyGameCanvas.map, "count_speed", 0);
        // With count_speed reset to zero, 60 frames take 499 to 500, and 120 more cannot go past
        // the cap.
        frames(60);
        assertEquals(500, speed());
        frames(120);
        assertEquals(500, speed());
    }

    @Test
    public void drivingSteersByHoldOrByLaneStopsAtTheEdgeAndCountsUp() throws Exception {
        startRun();
        clearTraffic();
        await(() -> PoolActivity.music2 != null);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(PoolActivity.music2).getState());

        int speed = speed();
        int route = route();
        // Holding at x 100 steers left 2 px a frame, 20 px over ten frames. Letting go sets
        // Direction back to UP and leaves x where it is.
        down(100, 600);
        frames(10);
        assertEquals(HeroARPG.LEFT, HeroARPG.Direction);
        assertEquals(Utils.ROAD12 - 20, HeroARPG.hero_x, 0.01);
        up(100, 600);
        frames(10);
        assertEquals(HeroARPG.UP, HeroARPG.Direction);
        assertEquals(Utils.ROAD12 - 20, HeroARPG.hero_x, 0.01);

        // From x 2, five frames of holding left stop at 0 instead of going below it, and Direction
        // is UP again while the hold lasts.
        HeroARPG.hero_x = 2;
        down(100, 600);
        frames(5);
        assertEquals(0, HeroARPG.hero_x, 0.01);
        assertEquals(HeroARPG.UP, HeroARPG.Direction);
        up(100, 600);

        // In automatic mode one tap moves the car a whole lane, from ROAD12 to within PE1 of
        // ROAD11, over 30 frames, and it ends facing UP.
        Menu.isAutomatic = true;
        HeroARPG.hero_x = Utils.ROAD12;
        tap(100, 600);
        frames(30);
        assertEquals(Utils.ROAD11, HeroARPG.hero_x, Utils.PE1);
        assertEquals(HeroARPG.UP, HeroARPG.Direction);

        // 60 frames have run since speed and route were read (10+10+5+30+5). That adds 60 to
        // speed, one per frame, and 1 to distance, which carries every 60 ticks.
        frames(5);
        assertEquals(speed + 60, speed());
        assertEquals(route + 1, route());
    }

    @Test
    public void trafficRespawnsCrashesCostHpBikesFlyTheSolidLineKillsAndTheWreckDrifts() throws Exception {
        startRun();
        Map map = MyGameCanvas.map;
        NpcARPG[][] roads = {map.Road4Npc, map.Road5Npc, map.Road6Npc, map.Road7Npc, map.Road8Npc,
            map.Road9Npc, map.Road10Npc, map.Road11Npc, map.Road12Npc};
        float[] lanes = {Utils.ROAD4, Utils.ROAD5, Utils.ROAD6, Utils.ROAD7, Utils.ROAD8, Utils.ROAD9,
            Utils.ROAD10, Utils.ROAD11, Utils.ROAD12};
        // After the start, each lane array holds cars only at its own lane's x. Oncoming cars sit
        // only on or left of ROAD3 and are marked retrograde.
        for (int i = 0; i < roads.length; i++) {
            for (NpcARPG car : roads[i]) {
                assertEquals(lanes[i], car.npc_x, 0);
            }
        }
        for (NpcARPG car : map.antiNpc) {
            assertTrue(car.npc_x <= Utils.ROAD3 && (boolean) get(car, "isRetrograde"));
        }
        NpcARPG gone = map.Road10Npc[0];
        // A car sent 2000 px down and marked dead comes back alive at y -400.
        gone.npc_y = 2000;
        gone.isDeath = true;
        await(() -> !gone.isDeath);
        assertEquals(-400, gone.npc_y, 0);
        clearTraffic();

        // A centred crash costs one HP at once.
        map.Road7Npc = new NpcARPG[] {new NpcARPG(game, 0, 3.5f, HeroARPG.hero_x, HeroARPG.hero_y, false)};
        map.Road7Npc[0].isHit = true;
        frames(1);
        assertEquals(4, map.Nub_Hp);

        // A bike costs one HP and flies off.
        NpcARPG bike = new NpcARPG(game, NpcARPG.NPC16, 1f, HeroARPG.hero_x, HeroARPG.hero_y, false);
        bike.isHit = true;
        map.Road7Npc = null;
        map.Road12Npc = new NpcARPG[] {bike};
        frames(1);
        assertEquals(3, map.Nub_Hp);
        // The hit bike moves sideways 5 px a frame, 15 over three frames, and its image changes to
        // Car_Help.npc[18].
        float x = bike.npc_x;
        frames(3);
        assertEquals(x + 15, bike.npc_x, 0.01);
        assertEquals(Car_Help.npc[18], get(bike, "Npc"));
        map.Road12Npc = null;

        // Any crash left of the solid line kills.
        HeroARPG.hero_x = Utils.ROAD2;
        frames(1);
        map.antiNpc = new NpcARPG[] {new NpcARPG(game, 0, 10f, Utils.ROAD2 + 20, HeroARPG.hero_y, true)};
        map.antiNpc[0].isHit = true;
        frames(1);
        assertTrue(HeroARPG.isDeath);
        float y = HeroARPG.hero_y;
        // After the fatal crash, 200 frames carry the hero more than 300 px down and end with
        // isBomOver set.
        frames(200);
        assertTrue(HeroARPG.hero_y > y + 300);
        assertTrue(HeroARPG.isBomOver);
    }

    @Test
    public void aCrashShowsSparks() throws Exception {
        startRun();
        clearTraffic();
        NpcARPG car = new NpcARPG(game, 0, 2.5f, HeroARPG.hero_x + 20, HeroARPG.hero_y, false);
        car.isHit = true;
        MyGameCanvas.map.Road7Npc = new NpcARPG[] {car};
        frames(2);
        // Sparks are 30x30 images drawn with the 320x480 layout's scale, 1.5 by 1.67 here.
        float x = car.npc_x + (float) get(car, "Spark_PEx") + 22;
        float y = car.npc_y + (float) get(car, "Spark_PEy") + 25;
        frames(1);
        assertEquals(0xFFEB3B, pixel((int) x, (int) y));
    }

    @Test
    public void theBridgeScrollsByAndItsTrainCrossesLeftOrRight() throws Exception {
        startRun();
        clearTraffic();
        Map map = MyGameCanvas.map;
        float[] bridge = (float[]) get(map, "Bridge_y");
        // The bridge starts seven screen heights up. Set to 0, it scrolls down, and the train at x
        // 300 moves 3.4 px left in one frame.
        assertEquals(-MyGameCanvas.SCREEN_HEIGHT * 7, bridge[1], 10);
        bridge[1] = 0;
        set(map, "car_x", 300f);
        set(map, "car_y", 114f);
        frames(1);
        assertTrue(bridge[1] > 0);
        assertEquals(300 - 3.4f, (float) get(map, "car_x"), 0.01);
        frames(1);
        assertColor(0x827717, 240, (int) bridge[1] + 100);
        assertColor(0x6D4C41, (int) (float) get(map, "car_x") + 100, (int) (float) get(map, "car_y") + 25);

        Set<Float> starts = new HashSet<>();
        for (int i = 0; i < 40; i++) {
            // Once the bridge passes 1000, it jumps back to 15 screen heights up. The train then
            // restarts at 300 or -465, as isChangeTrain says, and 40 restarts must show both.
            bridge[1] = 1000;
            frames(1);
            assertEquals(-MyGameCanvas.SCREEN_HEIGHT * 15, bridge[1], 0);
            float carX = (float) get(map, "car_x");
            assertEquals((boolean) get(map, "isChangeTrain") ? 300 : -465, carX, 0);
            starts.add(carX);
        }
        assertEquals(2, starts.size());
    }

    @Test
    public void aPlaneComesAtATargetSpeedAndShakesBringItDown() throws Exception {
        startRun();
        clearTraffic();
        Map map = MyGameCanvas.map;
        // Setting the speed digits to plainStart[0] brings the plane on the next frame.
        int target = ((int[]) get(map, "plainStart"))[0];
        map.Nub_speed = new int[] {target / 100, target / 10 % 10, target % 10};
        set(map, "count_speed", 0);
        frames(1);
        assertTrue((boolean) get(map, "isDrawPlain"));
        await(() -> PoolActivity.music3 != null);
        frames(1);
        assertEquals(0x1565C0, pixel(240, 715));   // the hint, on the first plane
        frames(30);
        assertTrue(Map.isInducing);

        // Seven readings that alternate 0 and 20, 120 ms apart in real time, take count_Hp down to
        // 0.
        for (int i = 0; i <= 6; i++) {
            Thread.sleep(120);
            Phone.accelerate(i % 2 * 20);
        }
        assertEquals(0, Map.count_Hp);
        // The next frame plays the crash sound and stops the plane music. After 45 more frames,
        // count_Hp is back at 6 and isInducing is cleared.
        sounds().clearPlayed();
        frames(1);
        assertTrue(sounds().wasResourcePlayed(R.raw.feijibaoza));
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(PoolActivity.music3).getState());
        frames(45);
        assertEquals(6, Map.count_Hp);
        assertFalse(Map.isInducing);
    }
}
