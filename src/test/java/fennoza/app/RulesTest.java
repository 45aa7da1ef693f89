/*
 * Checks the game's rules one at a time against static state shared through MyGameCanvas,
 * Achievement, Menu, HeroARPG and Utils. GameCase supplies the running activity, frame stepping
 * and helpers such as clearRecord, startRun and clearTraffic. Most tests set static fields
 * directly, call one method and compare the result, so statics left by an earlier test can matter.
 * The hit test first starts a run and clears traffic, so only the cars it builds can collide.
 */
package fennoza.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.RectF;
import com.belbezo.shougame.action.Imp.AchieveData;
import com.belbezo.shougame.action.Imp.Achievement;
import com.belbezo.shougame.action.Imp.HeroARPG;
import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.action.Imp.Menu;
import com.belbezo.shougame.action.Imp.NpcARPG;
import com.belbezo.shougame.tools.Utils;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

/** The rules that the game rests on, part by part. */
public class RulesTest extends GameCase {

    @Test
    public void savedRecordGivesBackEveryFieldAndAShortRecordIsIgnored() {
        // Each field gets its own value, so a save or load that swaps two fields changes the
        // record string and fails the comparison.
        Achievement.Speed300 = 1;
        Achievement.Speed400 = 2;
        Achievement.Speed500 = 3;
        Achievement.Travel25 = 4;
        Achievement.Travel100 = 5;
        Achievement.Travel1000 = 6;
        Achievement.CounterRun = 7;
        Achievement.TwoMinutes = 8;
        Achievement.CarNub = 3;
        Achievement.TextTime = 42;
        Achievement.ph_Nub1 = new int[] {1, 2, 3};
        Achievement.ph_Nub2 = new int[] {4, 5, 6};
        Achievement.ph_Nub3 = new int[] {7, 8, 9};
        String record = MyGameCanvas.am.toString();
        AchieveData.writeData(game);
        clearRecord();
        // After clearRecord the record is all zeros except the ninth field, 1, and the tenth, 42,
        // so only the reload can bring the other values back.
        assertEquals("0|0|0|0|0|0|0|0|1|42|0|0|0|0|0|0|0|0|0|", MyGameCanvas.am.toString());
        AchieveData.readData(game);
        assertEquals(record, MyGameCanvas.am.toString());
        // Loading also copies values out of Achievement: CarNub 3 appears as Menu.Unlock 3 and
        // TextTime 42 as MyGameCanvas.TextTime.
        assertEquals(3, Menu.Unlock);
        assertEquals(42, MyGameCanvas.TextTime);

        // A record of 13 fields, where a full save writes 19, must leave every value as it was
        // when read.
        game.getSharedPreferences("Car", Context.MODE_PRIVATE).edit().putString("Date", "0|0|0|0|0|0|0|0|1|0|9|9|9|").commit();
        AchieveData.readData(game);
        assertEquals(record, MyGameCanvas.am.toString());
    }

    @Test
    public void topThreeTableRanksByDistanceAndShiftsTheRestDown() {
        int[][] runs = {{1, 0, 0}, {3, 0, 0}, {2, 0, 0}, {2, 0, 0}, {0, 5, 0}, {2, 5, 0}, {0, 4, 0}};
        // These are the rows expected after each run in turn, with distances read hundreds first,
        // so {2,5,0} is 250. The second 200, the 50 and the 40 leave the table as it is, so a tie
        // does not push out a stored run. 250 goes in between 300 and 200, which moves 200 to
        // third and drops 100.
        int[][][] tables = {
            {{1, 0, 0}, {0, 0, 0}, {0, 0, 0}},
            {{3, 0, 0}, {1, 0, 0}, {0, 0, 0}},
            {{3, 0, 0}, {2, 0, 0}, {1, 0, 0}},
            {{3, 0, 0}, {2, 0, 0}, {1, 0, 0}},
            {{3, 0, 0}, {2, 0, 0}, {1, 0, 0}},
            {{3, 0, 0}, {2, 5, 0}, {2, 0, 0}},
            {{3, 0, 0}, {2, 5, 0}, {2, 0, 0}},
        };
        for (int i = 0; i < runs.length; i++) {
            Achievement.dataph(runs[i]);
            assertArrayEquals(tables[i][0], Achievement.ph_Nub1);
            assertArrayEquals(tables[i][1], Achievement.ph_Nub2);
            assertArrayEquals(tables[i][2], Achievement.ph_Nub3);
        }
    }

    @Test
    public void eachCarHasItsTopSpeed() {
        // The caps are 350, 400 and 500 for cars 1 to 3; the rows in below are 349, 399 and 499,
        // each one under its cap.
        int[][] caps = {{3, 5, 0}, {4, 0, 0}, {5, 0, 0}};
        int[][] below = {{3, 4, 9}, {3, 9, 9}, {4, 9, 9}};
        for (int car = 1; car <= 3; car++) {
            Menu.Box_choose = car;
            MyGameCanvas.map.Nub_speed = caps[car - 1];
            assertTrue(MyGameCanvas.map.speedMax());
            MyGameCanvas.map.Nub_speed = below[car - 1];
            assertFalse(MyGameCanvas.map.speedMax());
        }
    }

    @Test
    public void distanceCarriesEverySixtyTicksAndStopsAt999() throws Exception {
        Map map = MyGameCanvas.map;
        HeroARPG.isDeath = false;
        map.Nub_route = new int[] {0, 9, 9};
        // 59 ticks leave 099 as it is; the 60th adds one and carries through both nines to make
        // 100.
        for (int i = 0; i < 59; i++) {
            map.dealNubRoute();
        }
        assertArrayEquals(new int[] {0, 9, 9}, map.Nub_route);
        map.dealNubRoute();
        assertArrayEquals(new int[] {1, 0, 0}, map.Nub_route);
        map.Nub_route = new int[] {9, 9, 9};
        // 200 ticks would be three increments past 999, yet the value must stay at 999.
        for (int i = 0; i < 200; i++) {
            map.dealNubRoute();
        }
        assertArrayEquals(new int[] {9, 9, 9}, map.Nub_route);
    }

    @Test
    public void laneFindingMapsEveryXToItsLane() {
        HeroARPG hero = MyGameCanvas.sv == null ? new HeroARPG() : MyGameCanvas.sv.arpg;
        float[] lanes = {Utils.ROAD1, Utils.ROAD2, Utils.ROAD3, Utils.ROAD4, Utils.ROAD5, Utils.ROAD6,
            Utils.ROAD7, Utils.ROAD8, Utils.ROAD9, Utils.ROAD10, Utils.ROAD11, Utils.ROAD12};
        for (int k = 0; k < lanes.length; k++) {
            // Three points in each lane must map to that lane: just right of its start plus PE1,
            // the midpoint to the next lane, and half a pixel before the next lane's start minus
            // PE1.
            HeroARPG.hero_x = lanes[k] + Utils.PE1;
            assertEquals(k + 1, hero.Road());
            if (k < 11) {
                HeroARPG.hero_x = (lanes[k] + lanes[k + 1]) / 2;
                assertEquals(k + 1, hero.Road());
                HeroARPG.hero_x = lanes[k + 1] - Utils.PE1 - 0.5f;
                assertEquals(k + 1, hero.Road());
            }
        }
        // More than PE1 left of ROAD1 gives no lane, 0, while x 470 at the far right still gives
        // lane 12.
        HeroARPG.hero_x = Utils.ROAD1 - Utils.PE1 - 1;
        assertEquals(0, hero.Road());
        HeroARPG.hero_x = 470;
        assertEquals(12, hero.Road());
    }

    @Test
    public void randomPickersLeaveOutWhatTheyMust() {
        Map map = MyGameCanvas.map;
        Set<Integer> cars = new HashSet<>();
        Set<Integer> cars11 = new HashSet<>();
        Set<Float> roads = new HashSet<>();
        for (int i = 0; i < 2000; i++) {
            cars.add(map.CarRandom());
            cars11.add(map.CarRandom11());
            roads.add(map.RoadRandom());
        }
        // Over 2000 draws, CarRandom never gives 4 or 5, CarRandom11 gives only 4, 5, 10 and 13,
        // and RoadRandom gives only the three leftmost lanes.
        assertEquals(Set.of(0, 1, 2, 3, 6, 7, 8, 9, 10, 11, 12, 13, 14), cars);
        assertEquals(Set.of(4, 5, 10, 13), cars11);
        assertEquals(Set.of(Utils.ROAD1, Utils.ROAD2, Utils.ROAD3), roads);
    }

    /**
     * Builds a car of the given kind at x, y, marks it able to hit and steps it once, so a later
     * dealHit sees a car that has already been updated.
     */
    private NpcARPG car(int kind, float x, float y) {
        NpcARPG car = new NpcARPG(game, kind, 0f, x, y, false);
        car.isHit = true;
        car.dealUpdate();
        return car;
    }

    @Test
    public void hitsCountBySideAndSparksGoWhereTheCarsMeet() throws Exception {
        startRun();
        clearTraffic();
        HeroARPG.Nub_hit = 0;
        float x = HeroARPG.hero_x;
        float y = HeroARPG.hero_y;

        // A car 20 px right of the hero overlaps it from the side: each update and dealHit pair
        // adds one to Nub_hit, six in all, and sets Position to 2.
        NpcARPG side = car(0, x + 20, y);
        for (int i = 1; i <= 6; i++) {
            side.dealUpdate();
            side.dealHit();
            assertEquals(i, HeroARPG.Nub_hit);
        }
        assertEquals(2, get(side, "Position"));
        // One frame turns the pending side hits into lost HP, leaving 4, and resets Nub_hit to 0.
        frames(1);
        assertEquals(4, MyGameCanvas.map.Nub_Hp);
        assertEquals(0, HeroARPG.Nub_hit);

        // A car 20 px left of the hero and near its bottom counts from the other side, with
        // Position 4 and one hit. Moved 300 px down, it no longer touches and Position falls to 0.
        NpcARPG right = car(0, x - 20, y + HeroARPG.hero_h - 10);
        right.dealHit();
        assertEquals(4, get(right, "Position"));
        assertEquals(1, HeroARPG.Nub_hit);
        right.npc_y = y + 300;
        right.dealUpdate();
        right.dealHit();
        assertEquals(0, get(right, "Position"));

        // A car with isHit false counts nothing. An NPC17 bike leaves Nub_hit at 1 but takes one
        // HP at once, 4 to 3.
        NpcARPG off = car(0, x, y);
        off.isHit = false;
        off.dealHit();
        assertEquals(1, HeroARPG.Nub_hit);
        NpcARPG bike = car(NpcARPG.NPC17, x, y);
        bike.dealHit();
        assertEquals(1, HeroARPG.Nub_hit);
        assertEquals(3, MyGameCanvas.map.Nub_Hp);
        // A centred car takes Nub_hit straight from 1 to 6, yet right of the solid line this does
        // not kill.
        car(0, x, y).dealHit();
        assertEquals(6, HeroARPG.Nub_hit);
        assertFalse(HeroARPG.isDeath);

        // The solid line: a hit kills once the hero's right edge is left of ROAD4.
        HeroARPG.hero_x = Utils.ROAD4 - HeroARPG.hero_w;
        // A frame runs after each move and before the crash. At exactly ROAD4 minus hero_w the
        // hero lives; one pixel further left, the hit kills.
        frames(1);
        car(0, HeroARPG.hero_x, y).dealHit();
        assertFalse(HeroARPG.isDeath);
        HeroARPG.hero_x -= 1;
        frames(1);
        car(0, HeroARPG.hero_x, y).dealHit();
        assertTrue(HeroARPG.isDeath);
    }

    @Test
    public void digitHelpersSplitNumbers() {
        // getPoint pads to five digits with the highest digit first, so 45 gives 0,0,0,4,5.
        // getPoints adds no padding and puts the ones digit first, so 345 gives 5,4,3.
        int[] values = {7, 45, 345, 1234, 12345, 99999};
        int[][] padded = {{0, 0, 0, 0, 7}, {0, 0, 0, 4, 5}, {0, 0, 3, 4, 5}, {0, 1, 2, 3, 4}, {1, 2, 3, 4, 5}, {9, 9, 9, 9, 9}};
        int[][] reversed = {{7}, {5, 4}, {5, 4, 3}, {4, 3, 2, 1}, {5, 4, 3, 2, 1}, {9, 9, 9, 9, 9}};
        for (int i = 0; i < values.length; i++) {
            assertArrayEquals(padded[i], Utils.getPoint(values[i]));
            assertArrayEquals(reversed[i], Utils.getPoints(values[i]));
        }
    }

    @Test
    public void rectanglesOverlapOnlyWhenTheyShareArea() {
        RectF a = new RectF(0, 0, 10, 10);
        assertTrue(Utils.isRect(a, new RectF(5, 5, 15, 15)));
        assertTrue(Utils.isRect(a, new RectF(2, 2, 4, 4)));
        // Rectangles that only share an edge, at x 10 or y 10 here, do not count as overlapping.
        assertFalse(Utils.isRect(a, new RectF(10, 0, 20, 10)));
        assertFalse(Utils.isRect(a, new RectF(0, 10, 10, 20)));
        assertFalse(Utils.isRect(a, new RectF(30, 30, 40, 40)));
    }
}
