/*
 * Runs the aiming layer of the game: a draggable gun sight framed in black, a fire button, a
 * heartbeat watch that sways each shot, and three bonus buttons. On each frame, draw updates the
 * timers and the aim target, then paints the flash, gun, wind text, fire button, heartbeat and
 * bonus buttons in that order. onTouchEvent routes every pointer to handleTouch, which tracks one
 * pointer holding fire and one dragging the gun. fire writes a randomized impact point to
 * aimX/aimY, sets shotPending, swaps in the recoil bitmap and pauses the heartbeat until the gun
 * is ready again. The latest scene is kept in a static field so applyReward can reach it until
 * release clears it.
 */
package com.raldato.shoot;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.raldato.activity.PayActivity;
import com.raldato.pay.shop.ShopItem;

import java.util.HashMap;
import java.util.Random;

public class ShootScene {
	/**
	 * 1 while the fire button shows pressed, 0 otherwise. It returns to 0 when that pointer lifts
	 * or slides off the button, or once gunReadyDelay has passed since the press.
	 */
	private int firing;
	private long shotTime;
	/**
	 * False from a shot until gunReadyDelay has passed since recoilTime. Fire presses made in that
	 * time light the button but shoot nothing.
	 */
	private boolean ready = true;
	private Vibrator vibrator;
	public MenuButton bombSprite;
	public MenuButton duckSprite;
	public MenuButton birdSprite;
	private final Random random = new Random();
	private float heartBeatCoef;
	/**
	 * Set by each real shot and never cleared in this class.
	 */
	public boolean shotPending;
	private int soundId;
	/**
	 * Shots left. fire does nothing at zero; duck bonus clicks and the ammo reward raise it.
	 */
	public int ammo;
	/**
	 * draw refreshes targetX/targetY only while this is true.
	 */
	public boolean moving = false;
	public int targetX;
	public int targetY;
	private SoundManager soundPlayer;
	private Paint blackPaint;
	private long gunReadyDelay;
	private Bitmap gunDefault;
	private Bitmap gunShot;
	private Bitmap fireDefault;
	private Bitmap firePressed;
	private int gunHeight;
	private int gunWidth;
	private int gunShotHeight;
	private int gunShotWidth;
	private Paint windTextPaint;
	private int windTextX;
	private int windTextY;
	private int windTextXGun;
	private int windTextYGun;
	private String windText;
	private boolean showWind;
	private int halfGunWidth;
	private int halfGunHeight;
	public int aimX;
	public int aimY;
	public int gunX;
	public int gunY;
	public int gunRight;
	public int gunBottom;
	private int fireHeight;
	private int fireX;
	private int minX;
	private int minY;
	private int maxX;
	private int maxY;
	private int screenWidth;
	private int screenHeight;
	private float randOffsetCoef;
	private float distCoef;
	public boolean dimmed;
	/**
	 * 1 for 300 ms after a shot, while gunShot is shown. During that time gunRight/gunBottom use
	 * the shot bitmap's size.
	 */
	private int shotState;
	private int recoilStep;
	private long recoilTime;
	private int randRange;
	public HeartBeat heartBeat;
	private int flashOffsetX;
	private int flashOffsetY;
	private long flashTime;
	private Bitmap flashBitmap;
	private boolean flashing;
	private long lastAimTime;
	private int dragOffsetX;
	private int dragOffsetY;
	/**
	 * Ids of the pointers holding fire and dragging the gun, or -1 when there is none.
	 */
	private int firePointer=-1;
	private int dragPointer=-1;
	private static ShootScene instance=null;
	
	/**
	 * constants needs the five keys with exactly Float, Long and Boolean values, or the casts
	 * fail. The bonus sprites are not set here and must be assigned before draw or any touch.
	 */
	public ShootScene(HashMap images, SoundManager soundManager, Vibrator vibrator, int soundId, int screenHeight, int screenWidth, HashMap constants, int windState, Bitmap flashBitmap)  {
		this.heartBeatCoef=(Float)constants.get("HEART_BEAT_COEF");
		this.distCoef=(Float)constants.get("DIST_COEF");
		this.randOffsetCoef=(Float)constants.get("RAN_OFFSET_COEF");
		this.gunReadyDelay=(Long)constants.get("GUN_READY");
		this.showWind=(Boolean)constants.get("SHOW_WIND");
		this.screenWidth=screenWidth;
		this.screenHeight=screenHeight;
		this.vibrator = vibrator;
		this.soundPlayer = soundManager;
		this.soundId = soundId;
		blackPaint = new Paint();
		blackPaint.setStyle(Paint.Style.FILL);
		blackPaint.setColor(Color.BLACK);
		// gun
		gunDefault = (Bitmap) images.get("gun_default");
		gunShot = (Bitmap) images.get("gun_shot");
		fireDefault = (Bitmap) images.get("fire_default");
		firePressed = (Bitmap) images.get("fire_pressed");
		gunHeight = gunDefault.getHeight();
		gunWidth = gunDefault.getWidth();
		gunShotHeight = gunShot.getHeight();
		gunShotWidth = gunShot.getWidth();
		// wind vane
		if (showWind) {
			windTextPaint = new Paint();
			windTextPaint.setAntiAlias(true);
			windTextPaint.setStyle(Paint.Style.FILL);
			windTextPaint.setTextAlign(Paint.Align.CENTER);
			windTextPaint.setFakeBoldText(true);
			windTextPaint.setColor(Color.parseColor("#339933"));
			windTextPaint.setTextSize((int) (gunHeight * 0.08f));
			// default gun
			windTextX = (int) (gunWidth * 0.595f);
			windTextY = (int) (gunHeight * 0.215f);
			// gun shot
			windTextXGun = (int) (gunShotWidth * 0.595f);
			windTextYGun = (int) (gunShotHeight * 0.215f);
			// A windState of -1 shows "<<", 1 shows ">>", and any other value shows "no".
			windText = "no";
			if (windState == -1) {
				windText = "<<";
			} else if (windState == 1) {
				windText = ">>";
			}
		}
		// Constants
		halfGunWidth = gunWidth / 2;
		halfGunHeight = gunHeight / 2;
		// Gun position
		gunX = screenWidth / 2 - halfGunWidth;
		gunY = screenHeight / 2 - halfGunHeight;
		gunRight = gunX + gunWidth;
		gunBottom = gunY + gunHeight;
		// Fire button position
		fireHeight = fireDefault.getHeight();
		fireX = screenWidth - fireDefault.getWidth();
		// Gun movement bounds
		int dragPadding = (int) (gunWidth * 0.6);
		minX = -dragPadding;
		maxX = screenWidth + dragPadding;
		minY = -(int) (gunHeight * 0.6);
		maxY = screenHeight - halfGunHeight;
		// Recoil lifts the gun by 4% of the screen height per shot. randRange is the maximum
		// random scatter per axis.
		recoilStep = (int) (screenHeight * 0.04f);
		randRange = (int) (screenHeight * randOffsetCoef);
		// heart beat
		heartBeat = new HeartBeat((Bitmap) images.get("static_beat"), (Bitmap) images.get("dynamic_beat"), (Bitmap) images.get("watch"), soundManager);
		// bonuses flash
		if (flashBitmap != null) {
			// Centres the flash on the shot bitmap, relative to gunX/gunY.
			this.flashOffsetX = gunShotWidth / 2 - flashBitmap.getWidth() / 2;
			this.flashOffsetY = gunShotHeight / 2 - flashBitmap.getHeight() / 2;
			this.flashBitmap = flashBitmap;
		}
		instance=this;
	}

	private void drawSprites(Canvas canvas) {
		bombSprite.draw(canvas);
		duckSprite.draw(canvas);
		birdSprite.draw(canvas);
	}

	private void drawFire(Canvas canvas) {
		if (firing == 0) {
			canvas.drawBitmap(fireDefault, fireX, screenHeight - fireHeight, null);
		}else{
			canvas.drawBitmap(firePressed, fireX, screenHeight - fireHeight, null);
		}
	}

	private void drawFlash(Canvas canvas) {
		if(flashing){
			canvas.drawBitmap(flashBitmap, gunX+flashOffsetX, gunY+flashOffsetY, null);
		}
	}
	
	/**
	 * The four strips cover everything outside the gun rectangle without overlapping: a
	 * full-height left strip, a top strip, a right strip below gunY and a bottom strip under the
	 * gun. Skipped while dimmed.
	 */
	private void drawGun(Canvas canvas){
		if (!dimmed) {
			// Draw the black frame around the gun
			if (gunX > 0) {
				canvas.drawRect(0, 0, gunX, screenHeight, blackPaint);
			}
			if (gunY > 0) {
				canvas.drawRect(gunX, 0, screenWidth, gunY, blackPaint);
			}
			if (gunRight < screenWidth) {
				canvas.drawRect(gunRight, gunY, screenWidth, screenHeight, blackPaint);
			}
			if (gunBottom < screenHeight) {
				canvas.drawRect(gunX, gunBottom, gunRight, screenHeight, blackPaint);
			}
		}
		// gun
		if (this.shotState == 0) {
			canvas.drawBitmap(gunDefault, gunX, gunY, null);
		} else {
			canvas.drawBitmap(gunShot, gunX, gunY, null);
		}
	}

	private void drawWind(Canvas canvas){
		// The text offsets follow whichever gun bitmap is shown, since the two differ in size.
		canvas.drawText(windText, gunX + ((shotState == 0 ? windTextX : windTextXGun)), gunY + ((shotState == 0 ? windTextY : windTextYGun)), windTextPaint);
	}

	private boolean isFireHit(float x, float y){
		// The fire button sits in the bottom-right corner and reaches the screen edges, so only
		// lower bounds are tested.
		return(x>=fireX&&y>=screenHeight-fireHeight);
	}
	private boolean isGunHit(float x, float y){
		return (x>=gunX&&x<=gunRight&&y>=gunY&&y<=gunBottom);
	}
	
	/**
	 * A down on the fire button fires. A down on the gun starts a drag and stores the grab offset
	 * so the gun does not jump. Every down is also offered to each bonus button.
	 */
	private void handleTouch(float x, float y, int eventAction, int pointerId) {
		switch (eventAction) {
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_DOWN: {
			if(isFireHit(x, y)){
				firePointer=pointerId;
				fire(pointerId);
			}else if(isGunHit(x, y)){
				dragPointer=pointerId;
				dragOffsetX=(int)(x-gunX);
				dragOffsetY=(int)(y-gunY);
			}
			// The first bomb click slows the heartbeat and locks the button. Tapping the locked
			// button with count 0 starts a payment for item 10 when VersionConfig.soundFxEnabled
			// is set.
			if(!bombSprite.pressed){
				bombSprite.onTouch(x, y);
				if(bombSprite.clicked){
					heartBeat.slowDown();
					bombSprite.pressed=true;
				}
			}else if(bombSprite.contains(x,y)&&bombSprite.count==0){
				if (VersionConfig.soundFxEnabled) {
					PayActivity.startPayment(ShopItem.ITEMS[10]);
				}
			}
			// Each duck click adds one shot. The button locks only when its count is 0 after the
			// click.
			if(!duckSprite.pressed){
				duckSprite.onTouch(x, y);
				if(duckSprite.clicked){
					if(duckSprite.count==0){
						duckSprite.pressed=true;
					}
					ammo++;
				}
			}else if(duckSprite.contains(x,y)){
				if (VersionConfig.soundFxEnabled) {
					PayActivity.startPayment(ShopItem.ITEMS[10]);
				}
			}
			if(!birdSprite.pressed){
				birdSprite.onTouch(x, y);
				if(birdSprite.clicked){
					birdSprite.pressed=true;
				}
			}else if(birdSprite.contains(x,y)&&birdSprite.count==0){
				if (VersionConfig.soundFxEnabled) {
					PayActivity.startPayment(ShopItem.ITEMS[10]);
				}
			}
			break;
		}
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE: {
			// Releasing the fire pointer unpresses the button. Releasing the drag pointer ends the
			// drag.
			if(pointerId==firePointer){
				firePointer=-1;
				firing=0;
			}
			if(pointerId==dragPointer){
				dragPointer=-1;
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// The drag follows only while the finger stays over the gun. Each axis is clamped
			// separately: with minX -240, a drag to -300 leaves gunX at -240.
			if (pointerId == dragPointer && isGunHit(x, y)) {
				int newGunY = (int) (y - dragOffsetY);
				int newGunX = (int) (x - dragOffsetX);
				int newGunRight=newGunX+gunWidth;
				// move left or right
				if (newGunX < minX) {
					gunX = minX;
				} else if (newGunRight > maxX) {
					gunX = maxX-gunWidth;
				} else {
					gunX = newGunX;
				}
				// move top or bottom
				if (newGunY < minY) {
					gunY = minY;
				} else if (newGunY > maxY) {
					gunY = maxY;
				} else {
					gunY = newGunY;
				}
				// update bounding coordinates
				gunRight = gunX + (shotState == 0 ? gunWidth : gunShotWidth);
				gunBottom = gunY + (shotState == 0 ? gunHeight : gunShotHeight);
			}
			// Sliding off the fire button releases it without lifting the finger.
			if(pointerId==firePointer&&!isFireHit(x, y)){
				firePointer=-1;
				firing=0;
			}
			break;
		}
		}
	}

	/**
	 * Runs at most every 50 ms. The target is pushed toward the bottom by distCoef: with screen
	 * height 1000, gun centre Y 400 and distCoef 0.1, targetY is 400+60=460.
	 */
	private void updateAim(long currentTime){
		if (currentTime - lastAimTime >= 50) {
			this.lastAimTime = currentTime;
			int gunCenterY = gunY + halfGunHeight;
			int distY = screenHeight - gunCenterY;
			this.targetY = gunCenterY + (int) (distY * distCoef);
			targetX = gunX + halfGunWidth;
		}
	}

	private void updateTimers(long currentTime){
		// first part of shot animation
		if (firing==1&&currentTime - shotTime > gunReadyDelay) {
			firing = 0;
		}
		// second part of shot animation
		if (this.shotState == 1 && currentTime - recoilTime > 300) {
			this.shotState = 0;
			gunX+=(gunShotWidth - gunWidth) / 2;
			gunY += (gunShotHeight - gunHeight) / 2;
			gunRight = gunX + gunWidth;
			gunBottom = gunY + gunHeight;
		}
		// delay between shots
		if (!ready && currentTime - recoilTime > gunReadyDelay) {
			ready = true;
			this.heartBeat.paused = false;
		}
		if(flashing&&currentTime - flashTime > 200){
			flashing=false;
		}
	}
	// Cleanup image resources
	public void release() {
		if (heartBeat != null) {
			this.heartBeat.release();
			heartBeat = null;
		}
		if (soundPlayer != null) {
			soundPlayer.release();
			soundPlayer=null;
		}
		if (gunDefault != null) {
			gunDefault.recycle();
			gunDefault = null;
		}
		if (gunShot != null) {
			gunShot.recycle();
			gunShot = null;
		}
		if (fireDefault != null) {
			fireDefault.recycle();
			this.fireDefault = null;
		}
		if (firePressed != null) {
			firePressed.recycle();
			this.firePressed = null;
		}
		if (bombSprite != null) {
			bombSprite.release();
			bombSprite = null;
		}
		if (duckSprite != null) {
			duckSprite.release();
			duckSprite = null;
		}
		if (birdSprite != null) {
			birdSprite.release();
			birdSprite = null;
		}
		if(flashBitmap!=null){
			flashBitmap.recycle();
			flashBitmap=null;
		}
		instance=null;
	}

	public void draw(Canvas canvas) {
		// Initialize time vars
		final long now = System.currentTimeMillis();

		// Update countdowns
		updateTimers(now);

		// Update aim target
		if (moving) updateAim(now);
		
		// bonuses flash
		if (flashBitmap != null) {
			// The flash is painted first, so the gun bitmap and black frame are drawn over it.
			drawFlash(canvas);
		}
		// draw gun
		drawGun(canvas);
		// draw wind state
		if (showWind) {
			drawWind(canvas);
		}
		// draw fire button
		drawFire(canvas);
		// draw heart beat
		this.heartBeat.draw(canvas);
		// bombs and all other
		drawSprites(canvas);
	}

	public void fire(int activePointerId) {
		// With no ammo even the button press is ignored. When the gun is not ready, the press only
		// lights the button.
		if (ammo == 0) return;
		final long now = System.currentTimeMillis();
		firing=1;
		shotTime=now;
		// If we're ready to shoot
		if (ready) {
			// Fire!
			if(soundPlayer != null){
				soundPlayer.play(soundId);
			}
			if (vibrator != null) {
				vibrator.vibrate(80);
			}
			ammo -= 1;
			shotPending = true;
			// Start from the centre of the gun
			aimX = gunX + halfGunWidth;
			aimY = gunY + halfGunHeight;
			// Spread grows with the distance to the bottom of the screen
			int distY = screenHeight - aimY;
			int minorAxis = (int) (heartBeatCoef * distY);
			int majorAxisOffset = minorAxis>0?random.nextInt(minorAxis):0;
			int signX = random.nextInt(2);
			int minorAxisOffset = minorAxis / 2>0?random.nextInt(minorAxis / 2):0;
			if (heartBeat.frameX != 0) {
				// Heart beat shifts the shot horizontally
				aimX += ((minorAxis - minorAxisOffset)*heartBeat.frameX);
				aimY += ((signX == 1 ? -1 : 1) * majorAxisOffset);
			} else if (heartBeat.frameY != 0) {
				// Heart beat shifts the shot vertically
				aimY += ((minorAxis - minorAxisOffset)*heartBeat.frameY);
				aimX += ((signX == 1 ? -1 : 1) * majorAxisOffset);
			}
			// Shortens the heartbeat's still-frame wait to 100 ms for its next pause.
			this.heartBeat.speedUp();
			// push the aim towards the bottom of the screen
			int distY2 = (int) ((screenHeight - aimY) * distCoef);
			aimY += distY2;
			// Randomize bullet offset
			int xOffset = randRange>0?random.nextInt(randRange):0;
			int yOffset = randRange>0?random.nextInt(randRange):0;
			int signX2 = random.nextInt(2);
			int signY2 = random.nextInt(2);
			aimX += ((signX2 == 1 ? -1 : 1) * xOffset);
			aimY += ((signY2 == 1 ? -1 : 1) * yOffset);
			this.shotState=1;
			this.recoilTime=now;
			// Recoil lifts the gun but never above minY. The shot bitmap is then shifted by half
			// the size difference so it stays centred on the default one.
			if (gunY-recoilStep > minY) {
				gunY-=recoilStep;
			}else{
				gunY=minY;
			}
			// relocate by recoil
			gunX-=(gunShotWidth - gunWidth) / 2;
			gunY-= (gunShotHeight - gunHeight) / 2;
			gunRight = gunX + gunShotWidth;
			gunBottom = gunY + gunShotHeight;
			ready = false;
			// The heartbeat freezes on its current frame until updateTimers marks the gun ready.
			this.heartBeat.paused = true;
			this.flashing=true;
			this.flashTime=now;
		}
	}
	
	@TargetApi(5) 
	public void onTouchEvent(MotionEvent event) {
		int noOfPointers=event.getPointerCount();
		int eventAction=event.getAction();
		// With one pointer, the raw action is passed on and the pointer is always treated as id 0.
		if(noOfPointers>1){
			final int eventActionMasked=eventAction&MotionEvent.ACTION_MASK;
			int pointerIndex=-1;
			// The index in the action bits names the pointer that raised the event; it is
			// dispatched here under its own id.
			int id=event.getPointerId((eventAction&MotionEvent.ACTION_POINTER_ID_MASK)>>>MotionEvent.ACTION_POINTER_ID_SHIFT);
			pointerIndex=event.findPointerIndex(id);
			if(pointerIndex!=-1){
				handleTouch(event.getX(pointerIndex),event.getY(pointerIndex),eventActionMasked,id);
			}
			// every other pointer is updated too, as a move
			for(int secondaryIndex=0;secondaryIndex<noOfPointers;secondaryIndex++)if(secondaryIndex!=pointerIndex){
				int pointerId=event.getPointerId(secondaryIndex);
				handleTouch(event.getX(secondaryIndex),event.getY(secondaryIndex),MotionEvent.ACTION_MOVE,pointerId);
			}
		}else{
			handleTouch(event.getX(),event.getY(),eventAction,0);
		}
	}
	/**
	 * Adds 4 to the stored counts for indices 0 to 2 and to each bonus button, and unlocks all
	 * three buttons.
	 */
	private void addItems(){
		for(int i=0;i<3;i++){
			ProgressStore.addItemCount(i, 4);
		}
		bombSprite.count+=4;
		duckSprite.count+=4;
		birdSprite.count+=4;
		bombSprite.pressed=false;
		duckSprite.pressed=false;
		birdSprite.pressed=false;
	}
	private void addAmmo(){
		// Adds 8 shots and clears GameScreen's lost flags.
		ammo+=8;
		GameScreen.lostSoundPlayed=false;
		GameScreen.lost=false;
	}
	/**
	 * Rewards that arrive with no live scene are ignored.
	 */
	public static void applyReward(int item){
		if(instance==null){
			return;
		}
		// Item 10 adds bonus items, item 11 adds ammo, and any other item is ignored.
		switch(item){
		case 10:
			instance.addItems();
			break;
		case 11:
			instance.addAmmo();
			break;
		}
	}
	public static void onPayFailed(int item){
		// A failed ammo purchase (item 11) after the loss sound has played sets GameScreen.won.
		// This works even with no live scene.
		switch(item){
		case 11:
			if(GameScreen.lostSoundPlayed){
				GameScreen.won=true;
			}
			break;
		}
	}
}
