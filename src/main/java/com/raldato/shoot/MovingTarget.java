package com.raldato.shoot;

import android.graphics.Bitmap;
import android.graphics.Canvas;

// Represents a moving target in the game
public class MovingTarget {
    // State constants indicate idle (0), animating (1), or dead (2)
    private final static int STATE_IDLE = 0;
    private final static int STATE_ANIMATING = 1;
    private final static int STATE_DEAD = 2;

    // Frame bitmaps for the animation
    private Bitmap[] frames;
    // Current frame index
    private int frameIndex;
    // Current position of target
    private int x, y;
    // Dimensions of a frame
    private int frameWidth, frameHeight;
    // Flag for whether the target moves horizontally
    private boolean moving = false;

    // Timing info for animation and movement
    private long lastFrameTime;
    private long lastMoveTime;
    private int moveStep;
    private int minX, maxX;
    private boolean movingRight;

    // Hit zones around the target for scoring
    private int zone1Left, zone1Right, zone1Top, zone1Bottom;
    private int zone2Left, zone2Right, zone2Top, zone2Bottom;
    private int zone3Left, zone3Right, zone3Top, zone3Bottom;
    private int zone4Left, zone4Right, zone4Top, zone4Bottom;

    // Current state (idle, animating, dead)
    private int state;
    // Sound manager for target hit effects
    SoundManager sound;


    /**
     * Constructs a moving target with animation frames, starting coordinates, sound,
     * and optional horizontal movement range.
     *
     * @param frames Array of bitmaps representing animation frames.
     * @param x Initial X coordinate.
     * @param y Initial Y coordinate.
     * @param sound SoundManager for playing hit sounds.
     * @param moveRange Horizontal distance to move (positive or negative).
     * @param isFastMode If true, movement is faster.
     */
    public MovingTarget(Bitmap[] frames, int x, int y, SoundManager sound,
                        int moveRange, boolean isFastMode) {
        this.frames = frames;
        this.x = x;
        this.y = y;
        this.sound = sound;
        // Store frame dimensions
        this.frameHeight = frames[frameIndex].getHeight();
        this.frameWidth = frames[frameIndex].getWidth();
        // Compute hit zones for different scoring areas
        computeHitZones();

        // Configure horizontal movement if requested
        if (moveRange != 0) {
            moving = true;
            // Calculate step based on frame width and speed mode
            moveStep = (int) (0.1f * frameWidth);
            if (isFastMode) {
                moveStep = (int) (1.5 * moveStep);
            }
            // Determine min and max X positions
            minX = x + moveRange;
            maxX = x;
            if (moveRange > 0) {
                minX = x;
                maxX = x + moveRange - frameWidth;
                movingRight = true;
            }
        }
    }

    /**
     * Computes the rectangular zones on the target for different scoring levels.
     */
    private void computeHitZones() {
        // The zones nest from zone 1, the widest, to zone 3, the centre. Zone 4 is a separate
        // strip near the top of the frame.
        zone1Left = x + (int) (0.08 * frameWidth);
        zone1Right = zone1Left + (int) (0.82 * frameWidth);
        zone1Top = y + (int) (0.25 * frameHeight);
        zone1Bottom = zone1Top + (int) (0.52 * frameHeight);

        zone2Left = x + (int) (0.24 * frameWidth);
        zone2Right = zone2Left + (int) (0.5 * frameWidth);
        zone2Top = y + (int) (frameHeight * 0.33);
        zone2Bottom = zone2Top + (int) (0.35 * frameHeight);

        zone3Left = x + (int) (0.38 * frameWidth);
        zone3Right = zone3Left + (int) (0.22 * frameWidth);
        zone3Top = y + (int) (0.43 * frameHeight);
        zone3Bottom = zone3Top + (int) (0.14 * frameHeight);

        zone4Left = x + (int) (frameWidth * 0.33);
        zone4Right = zone4Left + (int) (0.3 * frameWidth);
        zone4Top = y + (int) (0.03 * frameHeight);
        zone4Bottom = zone4Top + (int) (0.2 * frameHeight);
    }

    /**
     * Advances to next animation frame if enough time has passed.
     *
     * @param currentTime Current system time in milliseconds.
     */
    private void advanceFrame(long currentTime) {
        // Advance every 50ms
        if (currentTime - lastFrameTime >= 50) {
            lastFrameTime = currentTime;
            // Move to next frame
            if (frameIndex + 1 < frames.length) {
                frameIndex++;
            } else {
                // Mark as dead when animation finishes
                state = STATE_DEAD;
            }
        }
    }

    /**
     * Handles horizontal movement of the target if configured.
     *
     * @param currentTime Current system time in milliseconds.
     */
    private void moveTarget(long currentTime) {
        // Move every 50ms
        if (currentTime - lastMoveTime >= 50) {
            lastMoveTime = currentTime;
            if (!movingRight) {
                x -= moveStep;
                if (x < minX) {
                    // Direction flips only after the step has been applied, so the target can pass
                    // minX or maxX by up to one step.
                    movingRight = !movingRight;
                }
            } else {
                x += moveStep;
                if (x > maxX) {
                    movingRight = !movingRight;
                }
            }
            // Recalculate hit zones after position change
            computeHitZones();
        }
    }

    /**
     * Cleans up frames and releases sound manager.
     */
    public void release() {
        if (frames != null) {
            for (Bitmap frame : frames) {
                // The bitmaps are unusable after this. draw() must not be called again because
                // frames is null.
                frame.recycle();
            }
            frames = null;
        }

        if (sound != null) {
            sound.release();
            sound = null;
        }
    }

    /**
     * Draws the target animation and updates movement if needed.
     *
     * @param canvas Canvas to draw onto.
     */
    public void draw(Canvas canvas) {
        // Skip drawing if dead
        if (state == STATE_DEAD) {
            return;
        }

        long now = System.currentTimeMillis();
        // Animating advances one frame every 50 ms and then marks the target dead, so a hit
        // animation of 5 frames takes about 200 ms.
        if (state == STATE_ANIMATING) {
            // Advance animation frame
            advanceFrame(now);
        }
        if (moving) {
            // Move target horizontally
            moveTarget(now);
        }
        // Draw current frame at current position
        canvas.drawBitmap(frames[frameIndex], x, y, null);
    }

    /**
     * Checks if the given coordinates hit any target zone.
     *
     * @param hitX X coordinate of the tap.
     * @param hitY Y coordinate of the tap.
     * @return Zone number hit (1-4) or 0 if none.
     */
    public int hitTest(int hitX, int hitY) {
        // Only test if target is idle
        if (state != STATE_IDLE) {
            // A target scores only once. After the first hit it is animating or dead and returns
            // 0.
            return 0;
        }

        // Check zones from highest to lowest score
        if (hitX >= zone4Left && hitX <= zone4Right
                && hitY >= zone4Top && hitY <= zone4Bottom) {
            state = STATE_ANIMATING;
            if (sound != null) sound.play(4);
            return 4;
        }
        if (hitX >= zone3Left && hitX <= zone3Right
                && hitY >= zone3Top && hitY <= zone3Bottom) {
            state = STATE_ANIMATING;
            if (sound != null) sound.play(4);
            return 3;
        }
        if (hitX >= zone2Left && hitX <= zone2Right
                && hitY >= zone2Top && hitY <= zone2Bottom) {
            state = STATE_ANIMATING;
            if (sound != null) sound.play(4);
            return 2;
        }
        if (hitX >= zone1Left && hitX <= zone1Right
                && hitY >= zone1Top && hitY <= zone1Bottom) {
            state = STATE_ANIMATING;
            if (sound != null) sound.play(4);
            return 1;
        }
        return 0;
    }
}
