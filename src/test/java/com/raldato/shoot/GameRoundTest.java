/*
 * Plays real rounds. A level is picked through the menu and the level page, and GameActivity is
 * built from the Intent that was started. The round is then driven by calling onTouch with
 * synthetic events while the test renders frames into the bitmap by hand. Rendering the first
 * frame starts level loading, so load() polls loaded before any touch is sent. Offers sent to
 * billing are read and cleared through PaymentManager's private pendingRequest. Each screen that
 * follows is built from the Intent the code started.
 */
package com.raldato.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.payment.PaymentManager;
import com.payment.PaymentManager.PaymentRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Rounds started from the menu, drawn into an 800x480 bitmap and played through GameActivity.onTouch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRoundTest {
    /**
     * Each frame is drawn into this bitmap, and the end-of-round checks read its pixels.
     */
    private final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
    private final Canvas canvas = new Canvas(screen);
    /**
     * Default preferences the game reads and writes: EXP, MAX_LVL, LEVEL, SUB_LEVEL, stars and
     * item counters.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private GameActivity activity;
    private GameView view;
    private GameScreen game;
    /**
     * Used only through renderFrame, so the test decides exactly when each frame is drawn.
     */
    private RenderThread render;

    /**
     * Level 1-1 has three targets and 18 rounds. A head hit of 400, a centre hit of 300 and an
     * outer hit of 50 make 750, which becomes the reward and is added to EXP once the end screen
     * is built.
     */
    @Test
    public void roundOnLevel11IsWonAndTheEndScreenStoresIt() throws Exception {
        startRound(0, R.id.level_0);
        long exp = prefs.getLong("EXP", 0);
        assertEquals(3, game.targets.size());
        assertEquals(18, game.player.ammo);
        touch(400, 240); // the first touch only starts the round
        assertTrue(game.started);
        assertEquals(18, game.player.ammo);

        // The moving target first: the first frame after the start moves it by one step only.
        shoot(0.32f, 0.18f, 22, 15); // head: 400
        assertEquals(17, game.player.ammo);
        assertEquals(400, game.score);
        shoot(0.2f, 0.12f, 24, 60); // centre: 300
        game.player.ammo = 1; // the last round hits the last target: a win, not a loss
        shoot(0.52f, 0.24f, 5, 50); // outer zone: 50
        assertEquals(0, game.targetsRemaining);
        assertFalse(GameScreen.lost);
        // A win offers nothing during the round. The ITEMS[9] offer comes only from the end
        // screen.
        assertNull(offered());
        // The list object is kept as well as a copy, because releasing the round empties the list
        // itself.
        List<BitmapSprite> markers = game.targetSprites.entries;
        List<BitmapSprite> held = new ArrayList<>(markers);

        Intent end = finishRound();
        // releasing the round recycles every hit marker and leaves none to draw
        assertTrue(markers.isEmpty());
        // Read by reflection to show that each marker's bitmap was recycled and not only dropped
        // from the list.
        Field bitmap = BitmapSprite.class.getDeclaredField("bitmap");
        bitmap.setAccessible(true);
        for (BitmapSprite marker : held) {
            assertTrue(((Bitmap) bitmap.get(marker)).isRecycled());
        }
        // The last frame of a finished round is black at both the centre and the bottom-right
        // corner.
        assertEquals(Color.BLACK, screen.getPixel(400, 240));
        assertEquals(Color.BLACK, screen.getPixel(799, 479));
        assertTrue(end.getBooleanExtra("WIN", false));
        assertEquals(750, end.getIntExtra("EXP", 0));
        assertEquals("3/3", end.getStringExtra("TOTAL"));
        // Head, centre and outer hits give one headshot, one perfect, no fine and one good.
        assertEquals("1/3", end.getStringExtra("HEADSHOTS"));
        assertEquals("1/3", end.getStringExtra("PERFECT"));
        assertEquals("0/3", end.getStringExtra("FINE"));
        assertEquals("1/3", end.getStringExtra("GOOD"));
        // back as the won round hands over: no crash and no exit dialog
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(next(activity));

        EndActivity endScreen = Robolectric.buildActivity(EndActivity.class, end).setup().get();
        assertEquals(exp + 750, prefs.getLong("EXP", 0));
        // Winning the furthest level moves MAX_LVL from 0 to 1 and stores three stars for it.
        assertEquals(1, prefs.getInt("MAX_LVL", 0));
        assertEquals(3, prefs.getInt("LEVEL_0_STARS", 0));
        assertEquals("Level 1-1 complete", text(endScreen, R.id.end_title));
        assertEquals("My EXP: " + exp, text(endScreen, R.id.my_exp));
        assertEquals("Reward EXP: 750", text(endScreen, R.id.reward_exp));
        assertEquals("Headshots: 1/3", text(endScreen, R.id.end_hs));
        assertEquals("Total hits: 3/3", text(endScreen, R.id.end_total_hits));
        assertTrue(endScreen.findViewById(R.id.level_next).isEnabled());
        // Building the end screen of a won round sends the ITEMS[9] offer.
        assertEquals(9, (int) offered());
    }

    /**
     * A centre hit of 300 and then a miss with the last round leave targets standing, which marks
     * the round lost and offers ITEMS[11]. Left unpaid, the round ends: the 300 earned is still
     * added to EXP, MAX_LVL stays 0 and the next level is disabled.
     */
    @Test
    public void roundOnLevel11IsLostWhenTheAmmoRunsOutAndTheOfferIsNotPaid() throws Exception {
        startRound(0, R.id.level_0);
        long exp = prefs.getLong("EXP", 0);
        touch(400, 240);
        shoot(0.32f, 0.18f, 24, 60); // centre: 300
        game.player.ammo = 1; // instead of 17 misses at 0.8 s each
        shoot(0.9f, 0.8f, 0, 0); // a miss empties the magazine
        assertTrue(GameScreen.lost);
        assertEquals(11, (int) offered());

        touch(790, 470); // fire with no ammo does nothing
        assertFalse(game.player.shotPending);
        assertEquals(0, game.player.ammo);
        render.renderFrame(canvas);
        // Two shots in all, the hit and the miss. The dry fire is not counted.
        assertEquals(2, game.shotsFired);

        shadowOf(Looper.getMainLooper()).idle(); // the billing stand-in answers unpaid
        Intent end = finishRound();
        assertFalse(end.getBooleanExtra("WIN", true));
        // One hit out of the two shots fired.
        assertEquals("1/2", end.getStringExtra("TOTAL"));

        EndActivity endScreen = Robolectric.buildActivity(EndActivity.class, end).setup().get();
        assertEquals(exp + 300, prefs.getLong("EXP", 0));
        assertEquals(0, prefs.getInt("MAX_LVL", 0));
        assertEquals("Level 1-1 failed", text(endScreen, R.id.end_title));
        assertFalse(endScreen.findViewById(R.id.level_next).isEnabled());
        endScreen.findViewById(R.id.back).performClick();
        // Back from a failed 1-1 returns to level page 0.
        assertEquals(Levels_0_Activity.class.getName(), next(endScreen).getComponent().getClassName());
    }

    /**
     * Each pointer keeps its role by id. The finger pressed on fire fires once and is not counted
     * again while it is held, and a second finger drags the gun by exactly its own movement.
     */
    @Test
    public void twoFingersHoldFireAndDragTheGunEachByItsOwnPointer() throws Exception {
        startRound(0, R.id.level_0);
        touch(400, 240);
        ShootScene scene = game.player;
        fingers(MotionEvent.ACTION_DOWN, 0, 790, 470); // finger 0 fires
        assertEquals(17, scene.ammo);
        // The 900 ms wait lets the gun become ready before the next frame is rendered.
        Thread.sleep(900);
        render.renderFrame(canvas); // the gun is ready again
        int gunX = scene.gunX;
        int gunY = scene.gunY;
        // POINTER_DOWN with index 1 in the action's index bits. Finger 0 is still listed, held on
        // the fire button.
        fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 790, 470, 1, 400, 240);
        assertEquals(17, scene.ammo); // the held fire finger is not pressed again
        // Finger 1 moves by (50, 20), so the gun moves by the same amount from its current place.
        fingers(MotionEvent.ACTION_MOVE, 0, 790, 470, 1, 450, 260);
        assertEquals(gunX + 50, scene.gunX);
        assertEquals(gunY + 20, scene.gunY);

        // finger 0 lifts; a new finger, id 2 at index 1, fires
        fingers(MotionEvent.ACTION_POINTER_UP, 0, 790, 470, 1, 450, 260);
        fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 1, 450, 260, 2, 790, 470);
        // The new finger at the fire spot is a fresh press, so ammo drops to 16.
        assertEquals(16, scene.ammo);
    }

    /**
     * The still frame is the one where frameX and frameY are both 0. After speedUp a 150 ms sleep
     * is enough to leave it once, but not the next time.
     */
    @Test
    public void aShotQuickensTheNextStillBeatOnly() throws Exception {
        Bitmap dot = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // One 10x10 bitmap serves each image argument, since only timing is checked.
        HeartBeat beat = new HeartBeat(dot, dot, dot, null);
        beat.draw(canvas);
        stillBeat(beat);
        beat.speedUp();
        Thread.sleep(150);
        beat.draw(canvas);
        assertEquals(-1, beat.frameY); // left the still frame after 100 ms, not 500
        stillBeat(beat);
        Thread.sleep(150);
        beat.draw(canvas);
        assertEquals(0, beat.frameX + beat.frameY); // the next still frame waits 500 ms again
    }

    /**
     * Draws every 10 ms until the beat is back on its still frame, so each timing check starts
     * just after that frame begins.
     */
    private void stillBeat(HeartBeat beat) throws Exception {
        while (beat.frameX != 0 || beat.frameY != 0) {
            Thread.sleep(10);
            beat.draw(canvas);
        }
    }

    /**
     * Level 3-1 uses the side items at y 150, 220 and 290. Each use stores its counter as 0, and a
     * bomb used at 0 offers ITEMS[10]. The duck adds one round, and the bird makes only the next
     * shot ignore the wind.
     */
    @Test
    public void bonusItemsCountDownStoreTheirCountersAndOfferMoreAtZero() throws Exception {
        startRound(6, R.id.level_6); // 3-1: 10 rounds and a wind that moves the shots
        int wind = game.windFlag.speed;
        assertNotEquals(0, wind);
        touch(400, 240);
        assertNull(offered());

        touch(30, 150); // bomb
        assertEquals(0, prefs.getInt("ITEM_1_COUNTER", -1));
        touch(30, 150); // bomb at 0
        assertEquals(10, (int) offered());

        touch(30, 220); // duck adds a round
        // Ten rounds plus the duck's one.
        assertEquals(11, game.player.ammo);
        assertEquals(0, prefs.getInt("ITEM_0_COUNTER", -1));

        touch(30, 290); // bird: the next shot flies raw, without the wind
        assertEquals(0, prefs.getInt("ITEM_2_COUNTER", -1));
        // Aimed at the target with no wind correction. It hits because the bird took the wind away
        // for this shot.
        shoot(0.2f, 0.12f, 24, 60);
        assertEquals(1, game.shotsHit);
        // the shot after it is moved by the wind again, so it must be aimed against the wind
        int y = (int) (0.24f * 480) + 60;
        shoot(0.52f, 0.24f, 24 - (int) ((480 - y) * 0.08f * wind), 60);
        assertEquals(2, game.shotsHit);
        // Eleven rounds minus the two shots.
        assertEquals(9, game.player.ammo);
        // offered() was cleared after the bomb offer, and nothing since has made another.
        assertNull(offered());
    }

    /**
     * Back before the first touch does nothing. After it, back dims the scene and asks with exit
     * type 1. Cancel undims the scene and closes the question. OK finishes the round and opens
     * level page 1, the page that holds 4-1.
     */
    @Test
    public void backInARoundDimsAndAsksThenLeavesForTheLevelPage() throws Exception {
        startRound(9, R.id.level_9); // 4-1, on the second level page
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(shadowOf(activity).peekNextStartedActivity()); // not before the start
        touch(400, 240);

        ExitActivity exit = pressBack();
        assertTrue(game.player.dimmed);
        assertNotNull(withText(exit.getWindow().getDecorView(), exit.getString(R.string.exit_game_title)));
        // Cancel sends its result back to the game, which clears the dim.
        click(exit, R.string.cancel);
        assertTrue(exit.isFinishing());
        assertFalse(game.player.dimmed);

        click(pressBack(), R.string.ok);
        assertTrue(activity.isFinishing());
        assertEquals(Levels_1_Activity.class.getName(), next(activity).getComponent().getClassName());
    }

    /**
     * Levels run from 0 to 23 as LEVEL × 3 + SUB_LEVEL; for example, 7 gives LEVEL 2 and SUB_LEVEL
     * 1. Each must load more than one target, no more targets than rounds, and a wind flag. Each
     * screen is released before the next is made.
     */
    @Test
    public void everyLevelFileLoadsTargetsAndAFlag() throws Exception {
        for (int level = 0; level < 24; level++) {
            prefs.edit().putInt("LEVEL", level / 3).putInt("SUB_LEVEL", level % 3).commit();
            game = new GameScreen(RuntimeEnvironment.getApplication());
            load();
            String name = "level " + level;
            assertTrue(name, game.targets.size() > 1 && game.targets.size() <= game.player.ammo);
            assertNotNull(name, game.windFlag);
            game.release();
        }
    }

    /**
     * Zones score 4 for the head, 3 for the centre, then 2 and 1 further out. In a 100-pixel
     * frame, x 90 is still the outer zone and x 91 misses. A target that has been hit returns 0
     * from then on.
     */
    @Test
    public void movingTargetScoresByZoneAndOnlyOnce() {
        assertEquals(4, target().hitTest(48, 13)); // head
        assertEquals(3, target().hitTest(49, 50)); // centre
        assertEquals(2, target().hitTest(30, 40));
        MovingTarget target = target();
        assertEquals(0, target.hitTest(91, 30)); // a miss leaves it standing
        assertEquals(1, target.hitTest(90, 30)); // outer zone, right edge
        assertEquals(0, target.hitTest(49, 50)); // hit once, it scores no more
    }

    /**
     * Builds a fresh target on each call from five blank 100x100 frames, so earlier hits never
     * carry over.
     */
    private static MovingTarget target() {
        Bitmap[] frames = new Bitmap[5];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        }
        return new MovingTarget(frames, 0, 0, null, 0, false);
    }

    /**
     * MAX_LVL enables the wanted button, and turning off TUTORIAL_ON lets the level click open the
     * game directly. The first offered() drops any earlier offer. The menu's start opens the level
     * page for MAX_LVL, and open() builds each started screen in turn.
     */
    private void startRound(int maxLevel, int levelButton) throws Exception {
        prefs.edit().putInt("MAX_LVL", maxLevel).putBoolean("TUTORIAL_ON", false).commit();
        offered();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.start).performClick();
        Activity page = open(menu);
        page.findViewById(levelButton).performClick();
        activity = (GameActivity) open(page);
        view = activity.findViewById(R.id.gameFrame);
        game = view.game;
        load();
    }

    /**
     * Renders one frame to start loading, then polls loaded for up to 500 × 20 ms, which is 10 s.
     */
    private void load() throws Exception {
        render = new RenderThread(null, game);
        render.renderFrame(canvas); // starts LevelLoader
        for (int i = 0; i < 500 && !game.loaded; i++) {
            Thread.sleep(20);
        }
        assertTrue(game.loaded);
    }

    /** Fires from the fire button, aims at a point of a target placed at (fx, fy) and waits for the gun. */
    private void shoot(float fx, float fy, int dx, int dy) throws Exception {
        touch(790, 470);
        // The aim is set directly in screen pixels as the target fraction times 800x480 plus the
        // offset. For example, 0.2 × 800 + 24 = 184.
        game.player.aimX = (int) (fx * 800) + dx;
        game.player.aimY = (int) (fy * 480) + dy;
        // The frame before the wait handles the fire press. The frame after 900 ms lets the gun
        // become ready again.
        render.renderFrame(canvas);
        Thread.sleep(900);
        render.renderFrame(canvas);
    }

    /**
     * Renders up to 40 frames until finishHandler is cleared, then idles the looper so the posted
     * start of the end screen runs.
     */
    private Intent finishRound() {
        for (int i = 0; i < 40 && game.finishHandler != null; i++) {
            render.renderFrame(canvas);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent end = next(activity);
        assertEquals(EndActivity.class.getName(), end.getComponent().getClassName());
        return end;
    }

    /**
     * Back in a started round must request the exit screen with type 1, and that screen is built
     * from the same Intent.
     */
    private ExitActivity pressBack() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent asked = next(activity);
        assertEquals(1, asked.getIntExtra("type", 0));
        return Robolectric.buildActivity(ExitActivity.class, asked).setup().get();
    }

    /**
     * Clicks the button with that label, then passes the exit screen's result code back to the
     * game through receiveResult, as onActivityResult would receive it.
     */
    private void click(ExitActivity exit, int button) {
        withText(exit.getWindow().getDecorView(), exit.getString(button)).performClick();
        shadowOf(activity).receiveResult(new Intent(activity, ExitActivity.class), shadowOf(exit).getResultCode(), null);
    }

    /**
     * A tap made of a DOWN and an UP at one point.
     */
    private void touch(int x, int y) {
        activity.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A touch whose pointers are given as id, x, y; the action may carry a pointer index. */
    private void fingers(int action, int... pointers) {
        // Three ints per pointer. With (0, 790, 470, 1, 400, 240) the count is 2: id 0 at (790,
        // 470) and id 1 at (400, 240). Leftover ints past a multiple of three are ignored.
        int count = pointers.length / 3;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = pointers[3 * i];
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = pointers[3 * i + 1];
            at[i].y = pointers[3 * i + 2];
        }
        activity.onTouch(view, MotionEvent.obtain(0, 0, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** The item of the last offer sent to billing, cleared once read. */
    private static Integer offered() throws Exception {
        // Reflection reaches the private static. A null result means no offer was sent since the
        // last read.
        Field pending = PaymentManager.class.getDeclaredField("pendingRequest");
        pending.setAccessible(true);
        PaymentRequest request = (PaymentRequest) pending.get(null);
        pending.set(null, null);
        return request == null ? null : request.code;
    }

    /**
     * Shared with GameScreensTest. getNextStartedActivity removes the Intent it returns, so each
     * started screen is seen once.
     */
    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Builds the next started activity from its component class name, so callers need not know
     * which level page they reach.
     */
    static Activity open(Activity from) throws Exception {
        Intent intent = next(from);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first TextView whose text equals the string. Returns null when
     * none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
