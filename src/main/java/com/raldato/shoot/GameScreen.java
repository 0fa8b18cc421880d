/*
 * Runs one shooting level on a Canvas. Each draw call either shows a loading screen (logo, black
 * bar, loading or start text) while a LevelLoader fills in bitmaps, targets and sprites, or, once
 * loaded and started, paints the scene, resolves a pending shot from the player, updates win and
 * lose state and wipes the screen black after a win. Touch input goes to the player first, and a
 * clicked bonus sprite has its counter saved to shared preferences. Shot handling scores the first
 * target hit, swaps its HUD marker for a filled one and queues a floating score label. The lost
 * and won flags are static, so the constructor resets them for each new screen.
 */
package com.raldato.shoot;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.Toast;

import com.raldato.activity.PayActivity;
import com.raldato.pay.shop.ShopItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameScreen {
    /* Screen-relative scaling factors for layout and effects */
    private static final float HUD_TEXT_PERCENT = 0.06F;
    private static final float TEXT_MARGIN_PERCENT = 0.01F;
    /**
     * Hit-marker bitmaps are sized from these two factors; on an 800x480 canvas that gives 40 by
     * 39 pixels after truncation.
     */
    static final float MARKER_WIDTH_FACTOR = 0.05F;
    static final float MARKER_HEIGHT_FACTOR = 0.083F;
    /**
     * Fraction of screen width the black wipe advances per frame after a win; at 800 px wide that
     * is 24 px, so the wipe covers the screen after 34 frames.
     */
    private static final float REVEAL_WIDTH_FACTOR = 0.03F;
    /**
     * Loading bar height as a fraction of screen height; at 480 px the bar starts at row 441.
     */
    private static final float LOADING_BAR_HEIGHT = 0.08F;

    /**
     * shotsFired counts every resolved shot, shotsHit only those that hit a target, and each hitsN
     * counts hits worth N points.
     */
    public int shotsFired;
    public int shotsHit;
    public int hits50;
    public int hits100;
    public int hits300;
    public int hits400;
    /**
     * Running sum of points from hits; each hit adds 50, 100, 300 or 400, or 0 for an unlisted hit
     * type.
     */
    public int score;
    public int crosshairOffset;
    /**
     * Counts down once per hit; reaching zero sets won on the next draw.
     */
    public int targetsRemaining;
    private int level;

    public static boolean lost = false; /* Means you have ran out of ammo */
    public static boolean lostSoundPlayed = false;

    public static boolean won = false; /* Set when you have hit all targets */
    /**
     * Each hit decrements this and then replaces the targetSprites entry at the new index, so it
     * must be between 1 and the entry count when a hit occurs.
     */
    public int activeSpriteIndex;
    public Explosion shotFlash; /* Flash where a shot lands */
    public AnimatedSprite windFlag; /* Wind flag or vane */
    public boolean loaded; /* Set to true when the level is loaded */
    public boolean started; /* Set to true when the game should run loop. Until
    then only loading image is displayed */
    public TextLayer hudText; /* HUD graphics */
    public TextLayer targetSprites;
    /**
     * Receives one empty Message once the win wipe has covered the screen, then is cleared so it
     * fires only once.
     */
    public Handler finishHandler;
    public TextLayer overlayGroup;
    public ShootScene player;
    /**
     * MovingTarget objects hit-tested in list order; only the first one a shot hits is scored.
     */
    public ArrayList targets = new ArrayList();
    public Bitmap backgroundBitmap;
    public Bitmap overlayBitmap;
    public Bitmap projectileBitmap;
    public Bitmap crosshairBitmap;
    /**
     * Set by the bird bonus; while true the aim point is not moved by wind, and it is cleared
     * after the next shot.
     */
    private boolean rawAimMode = false;
    private LevelLoader levelLoader;
    private Paint textPaint;
    private Paint hudPaint;
    private Paint blackPaint;
    /**
     * Sprites left where shots landed, drawn under the targets each frame.
     */
    private ArrayList bulletHoles = new ArrayList();
    private ArrayList popups = new ArrayList();
    private Context context;
    private int screenWidth;
    private int screenHeight;
    private int halfWidth;
    private int textX;
    private int textY;
    private int loadingBarTop;
    private int revealStep;
    /**
     * Width of the black wipe drawn from the left edge; while it is below screenWidth the scene
     * keeps being drawn.
     */
    private int revealWidth = 0;
    private int overlayX = 0;
    private int overlayY = 0;
    private Typeface font;
    private Bitmap logoBitmap;
    private SharedPreferences prefs;
    public int globalLevel;

    /**
     * Sets up paints and font and reads saved progress; screen dimensions stay zero until the
     * first draw fills them in.
     */
    public GameScreen(Context context) {
        lost = false;
        lostSoundPlayed = false;
        won = false;
        rawAimMode = false;
        this.context = context;

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(16.0F);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);

        font = Typeface.createFromAsset(context.getAssets(), "fonts/octin.ttf");

        hudPaint = new Paint();
        hudPaint.setAntiAlias(true);
        hudPaint.setStyle(Paint.Style.FILL);
        hudPaint.setColor(Color.WHITE);
        hudPaint.setTextAlign(Paint.Align.LEFT);
        hudPaint.setTypeface(font);

        blackPaint = new Paint();
        blackPaint.setStyle(Paint.Style.FILL);
        blackPaint.setColor(Color.BLACK);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        level = prefs.getInt("LEVEL", 0);
        // Three sub-levels per level step: LEVEL 2 with SUB_LEVEL 1 gives 7.
        globalLevel = level * 3 + prefs.getInt("SUB_LEVEL", 0);
    }

    /* Releases the bitmaps and child objects of this screen */
    public void release() {
        // Every owned bitmap and child is recycled and nulled here, so draw must not be called
        // afterwards.
        context = null;
        levelLoader = null;
        if (player != null) {
            player.release();
        }
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (overlayBitmap != null) {
            overlayBitmap.recycle();
            overlayBitmap = null;
        }
        releaseBulletHoles();
        releaseTargets();
        if (projectileBitmap != null) {
            projectileBitmap.recycle();
            projectileBitmap = null;
        }
        if (hudText != null) {
            hudText.recycle();
            hudText = null;
        }
        if (targetSprites != null) {
            targetSprites.releaseEntries();
            targetSprites = null;
        }
        if (overlayGroup != null) {
            overlayGroup.recycle();
            overlayGroup = null;
        }
        if (windFlag != null) {
            windFlag.recycle();
            windFlag = null;
        }
        if (shotFlash != null) {
            shotFlash.recycle();
            shotFlash = null;
        }
        if (crosshairBitmap != null) {
            crosshairBitmap.recycle();
            crosshairBitmap = null;
        }
    }

    /**
     * Releases each hole sprite before emptying the list so none stays referenced.
     */
    private void releaseBulletHoles() {
        final Iterator itholes = bulletHoles.iterator();
        while (itholes.hasNext()) {
            Sprite hole = (Sprite) itholes.next();
            hole.release();
        }
        bulletHoles.clear();
    }

    private void releaseTargets() {
        final Iterator ittargets = targets.iterator();
        while (ittargets.hasNext()) {
            final MovingTarget target = (MovingTarget) ittargets.next();
            target.release();
        }
        targets.clear();
    }

    private void drawBulletHoles(Canvas c) {
        final Iterator itholes = bulletHoles.iterator();
        while (itholes.hasNext()) {
            Sprite hole = (Sprite) itholes.next();
            hole.draw(c);
        }
    }

    private void drawTargets(Canvas c) {
        final Iterator ittargets = targets.iterator();
        while (ittargets.hasNext()) {
            final MovingTarget target = (MovingTarget) ittargets.next();
            target.draw(c);
        }
    }

    /* Handles only the first popup per frame */
    private void drawPopups(Canvas c) {
        // The iterator lets a finished popup be removed in place; the next popup becomes the head
        // on the following frame.
        final Iterator itpopups = popups.iterator();
        if (itpopups.hasNext()) {
            final FloatingText popup = (FloatingText) itpopups.next();
            if (popup.finished) {
                itpopups.remove();
            } else {
                popup.draw(c);
            }
        }
    }

    /**
     * Called once per frame. Until both loaded and started are true it draws the loading screen
     * and, on the first call, derives layout from the canvas size and starts the LevelLoader.
     */
    public void draw(Canvas c) {
        if (loaded && started) {
            /* Recycle the logo if there was one */
            if (logoBitmap != null) {
                // The logo is only needed for loading, so it is freed on the first game frame.
                logoBitmap.recycle();
                logoBitmap = null;
            }

            // Once the post-win wipe is as wide as the screen, the scene is no longer drawn and
            // the else branch notifies finishHandler instead.
            if (revealWidth < screenWidth) {
                c.drawBitmap(backgroundBitmap, 0, 0, null);

                drawBulletHoles(c);
                drawTargets(c);

                if (overlayBitmap != null) {
                    c.drawBitmap(overlayBitmap, overlayX, overlayY, null);
                }

                shotFlash.draw(c);

                // Player drawing, shot resolution and aim reads all happen while holding the
                // player's lock.
                synchronized (player) {

                    player.draw(c);

                    /* A shot is pending, handle it */
                    if (player.shotPending) {
                        int x = player.aimX;
                        int y = player.aimY;
                        // In raw aim mode the touch point is used as is; otherwise it drifts
                        // with the wind first.
                        if (!rawAimMode) {
                            // Only the x coordinate is changed by wind.
                            x = windFlag.windDrift(x, y);
                        }
                        // A hole is added for every shot, hit or miss, before hit testing.
                        bulletHoles.add(new Sprite(x, y, projectileBitmap));
                        shotFlash.start(x, y);
                        handleShot(x, y, c);
                        // Clearing the flag after handling makes each pending shot resolve exactly
                        // once.
                        player.shotPending = false;
                        shotsFired++;
                        /* Clean-up toggles */
                        if (player.ammo <= 3) {
                            // Ammo text switches to a warning colour once ammo is 3 or fewer; the
                            // duck bonus in onTouch sets it back to black when ammo is above 3.
                            hudText.fillPaint.setColor(Color.parseColor(
                                    "#FF3333"));
                        }
                        // A pressed bomb or bird bonus with stock left is un-pressed after the
                        // shot it applied to.
                        if (player.bombSprite.pressed &&
                                player.bombSprite.count > 0) {
                            player.bombSprite.pressed = false;
                        }
                        if (player.birdSprite.pressed &&
                                player.birdSprite.count > 0) {
                            player.birdSprite.pressed = false;
                        }
                        // Raw aim from the bird bonus lasts for a single shot.
                        rawAimMode = false;
                    }
                    /* Draw the crosshair, if any */
                    if (crosshairBitmap != null) {
                        int x = player.targetX;
                        int y = player.targetY;
                        if (!rawAimMode) x = windFlag.windDrift(x,
                                y);
                        // The crosshair is shifted up and left by half its size.
                        c.drawBitmap(crosshairBitmap, x - crosshairOffset, y - crosshairOffset, null);
                    }

                    hudText.drawText(c, String.valueOf(player.ammo));

                    /* Draw the wind flag */
                    windFlag.draw(c);
                    targetSprites.draw(c);

                    /*Check for victory situation, if all targets hit */
                    if (!won) {
                        // Winning is checked first, so hitting the last target with the last round
                        // counts as a win; once won, neither flag is changed here again.
                        if (targetsRemaining == 0) {
                            won = true;
                        } else if (player.ammo == 0) {
                            lost = true;
                        }
                    }
                }

                /* Popups - they must be drawn above */
                drawPopups(c);

                if (lost && !lostSoundPlayed) {
                    lostSoundPlayed = true;

                    if (VersionConfig.soundFxEnabled) {
                        PayActivity.startPayment(ShopItem.ITEMS[11]);
                    }
                }

                // Each frame after a win widens the wipe by revealStep.
                if (won) {
                    revealWidth += revealStep;
                }
            } else if (finishHandler != null) {
                // The message carries no data; it only signals that the level is over.
                final Message m = new Message();
                finishHandler.sendMessage(m);
                finishHandler = null;
            }


            /* Reveal the black, if necessary */
            if (won) c.drawRect(0, 0, revealWidth, screenHeight, blackPaint);

        } else { //Loading screen
            // Layout is computed once from the first canvas: at 800x480, loadingBarTop is 441, the
            // margin is 4 so text sits at (4, 476), HUD text size is 28.8 and revealStep is 24.
            if (screenHeight == 0) { //Not yet set
                screenWidth = c.getWidth();
                screenHeight = c.getHeight();
                halfWidth = screenWidth / 2;
                loadingBarTop = (int) (screenHeight - LOADING_BAR_HEIGHT *
                        screenHeight);

                final int margin = (int) (TEXT_MARGIN_PERCENT * screenHeight);
                textX = margin;
                textY = screenHeight - margin;

                hudPaint.setTextSize(HUD_TEXT_PERCENT * screenHeight);

                revealStep = (int) (REVEAL_WIDTH_FACTOR * screenWidth);
            }

            // The loader is created and started only once, with the measured screen size.
            if (levelLoader == null) {
                levelLoader = new LevelLoader(this, screenWidth, screenHeight,
                        context);
                levelLoader.start();
            }

            /* Load the logo shown while loading */
            if (logoBitmap == null) {
                final Resources resources = context.getResources();
                final String pkgName = context.getPackageName();

                int resourceId = resources.getIdentifier("load_logo", "drawable",
                        pkgName);
                // The logo is scaled to 70% by 37.7% of the screen and centred by the drawBitmap
                // below.
                final int preloaderWidth = (int) (0.700 * screenWidth);
                final int preloaderHeight = (int) (0.377 * screenHeight);

                logoBitmap = LevelLoader.drawableToBitmap(resources.getDrawable
                        (resourceId), preloaderWidth,
                        preloaderHeight, Bitmap.Config.RGB_565);
            }

            c.drawBitmap(logoBitmap, (screenWidth - screenWidth * 0.700F) /
                    2, (screenHeight - screenHeight * 0.377F) / 2, blackPaint);

            c.drawRect(0, loadingBarTop, screenWidth, screenHeight,
                    blackPaint);
            // The prompt switches from loading to start once loaded is set; the game itself still
            // waits for started.
            if (loaded) {
                c.drawText(context.getString(R.string.start), textX, textY, hudPaint);

            } else {
                c.drawText(context.getString(R.string.loading), textX, textY, hudPaint);
            }

        }
    }

    /**
     * Ignored after a win. Otherwise the player handles the event first, then at most one bonus
     * click is consumed, checked bomb, duck, bird in that order, and its count is saved under the
     * ITEM_n_COUNTER keys ProgressStore reads (bomb 1, duck 0, bird 2).
     */
    public void onTouch(MotionEvent e) {
        if (won) {
            /*Do nothing */
            return;
        }

        player.onTouchEvent(e);


        int msg = 0;
        if (player.bombSprite.clicked) {
            player.bombSprite.clicked = false;
            msg = R.string.bonus_1_title;

            SharedPreferences.Editor ed = prefs.edit();
            ed.putInt("ITEM_1_COUNTER", player.bombSprite.count);
            // commit writes to storage synchronously on the calling thread.
            ed.commit();
        } else if (player.duckSprite.clicked) {
            player.duckSprite.clicked = false;
            msg = R.string.bonus_2_title;

            /* Clean-up toggles */
            if (player.ammo > 3) {
                hudText.fillPaint.setColor(Color.BLACK);
            }

            SharedPreferences.Editor ed = prefs.edit();
            ed.putInt("ITEM_0_COUNTER", player.duckSprite.count);
            ed.commit();
        } else if (player.birdSprite.clicked) {
            player.birdSprite.clicked = false;
            msg = R.string.bonus_3_title;
            rawAimMode = true;

            SharedPreferences.Editor ed = prefs.edit();
            ed.putInt("ITEM_2_COUNTER", player.birdSprite.count);
            ed.commit();
        }

        // A toast names the bonus only if one was clicked.
        if (msg != 0) {
            Toast.makeText(context, context.getString(msg),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hit-tests targets in list order; a hitTest result of 0 is a miss, and 1 to 4 map to 50, 100,
     * 300 and 400 points. The loop stops at the first hit, so one shot scores at most one target.
     */
    private void handleShot(int x, int y, Canvas c) {
        int points = 0;
        /* Handle the hits and scores */
        screenWidth = c.getWidth();
        screenHeight = c.getHeight();
        final int markerWidth = (int) (MARKER_WIDTH_FACTOR * screenWidth);
        final int markerHeight = (int) (MARKER_HEIGHT_FACTOR * screenHeight);

        for (int index = 0; index < targets.size(); ++index) {
            MovingTarget target;
            final int type;

            target = (MovingTarget) targets.get(index);

            type = target.hitTest(x, y);

            if (type == 0) {
                continue;
            }

            final Resources resources = context.getResources();
            final String pkgName = context.getPackageName();

            final String label;

            if (type == 1) {
                label = "+50 " + resources.getText(R.string.gd_hits);
                hits50++;
                points = 50;
            } else if (type == 2) {
                label = "+100 " + resources.getText(R.string.fn_hits);
                hits100++;
                points = 100;
            } else if (type == 3) {
                label = "+300 " + resources.getText(R.string.pf_hits);
                hits300++;
                points = 300;
            } else if (type == 4) {
                label = "+400 " + resources.getText(R.string.hs_hits);
                hits400++;
                points = 400;
            } else {
                label = "";
            }

            /* Remove the hit sprite and replace with a filled one */
            activeSpriteIndex--;
            final List sprites = targetSprites.entries;
            final BitmapSprite s = (BitmapSprite) sprites.get(activeSpriteIndex);
            sprites.remove(activeSpriteIndex);
            Bitmap filledTarget;

            // Types 1 and 2 share one filled image, and any other non-zero type falls back to that
            // same image.
            if (type == 1 || type == 2) {
                filledTarget = LevelLoader.drawableToBitmap(resources.getDrawable(resources.getIdentifier("target_one", "drawable", pkgName)), markerWidth, markerHeight, Bitmap.Config.ARGB_8888);
            } else if (type == 3) {
                filledTarget = LevelLoader.drawableToBitmap(resources.getDrawable(resources.getIdentifier("target_two", "drawable", pkgName)), markerWidth, markerHeight, Bitmap.Config.ARGB_8888);
            } else if (type == 4) {
                filledTarget = LevelLoader.drawableToBitmap(resources.getDrawable(resources.getIdentifier("target_three", "drawable", pkgName)), markerWidth, markerHeight, Bitmap.Config.ARGB_8888);
            } else {
                filledTarget = LevelLoader.drawableToBitmap(resources.getDrawable(resources.getIdentifier("target_one", "drawable", pkgName)), markerWidth, markerHeight, Bitmap.Config.ARGB_8888);
            }

            sprites.add(new BitmapSprite(filledTarget, s.getX(), s.getY()));

            // Redraws the markers immediately so the swap shows this frame.
            targetSprites.draw(c);
            popups.add(new FloatingText(x, y, screenHeight, font, label));
            // An unrecognised non-zero type still counts as a hit and a removed target, but adds 0
            // points and an empty label.
            targetsRemaining--;

            score += points;
            shotsHit++;

            break;
        }
    }
}
