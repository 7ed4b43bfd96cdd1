/*
 * Acts as the central hub of an Android game. It holds one instance of each screen object and a
 * byte `scene` that chooses which of them receives touch, back-key, update and draw calls. onTouch
 * rescales raw touch points to a 480x800 layout and routes them by scene and action, while
 * onBackKey feeds the same screens a fixed tap point. update advances two bouncing fade counters
 * and the active scene, and while scene is 0 it counts introTimer down, loading images, audio and
 * saved data at set counts. playEventSound reads the static audioManager and soundPool, so with
 * sound enabled it needs the introTimer-5 load step to have run first.
 */
package com.obmevik.sieuhang;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.obmevik.graphics.GameSettings;
import com.obmevik.graphics.ImageLoader;
import com.obmevik.graphics.ImageRegion;
import com.obmevik.graphics.Renderer;

import java.util.Random;

public final class GameManager {
	/**
	 * Shared generator used by playEventSound for its chance-based sounds; the constructor
	 * replaces it with a new instance.
	 */
	public static Random random = new Random();
	
	/**
	 * All five players are created at introTimer 5. Menu, game and boss music loop, while win and
	 * lost music play once.
	 */
	public static MediaPlayer menuMusic, gameMusic, bossMusic, winMusic, lostMusic;
	public static AudioManager audioManager;
	public static Paint paint;
	public static SoundPool soundPool;
	/**
	 * Gates playEventSound, playSound and whether menu music starts at introTimer 2.
	 */
	public static boolean soundEnabled = true;
	/**
	 * Set to 1 at introTimer 2 even when soundEnabled is false and no music was started.
	 */
	public static int musicStarted = 0;
	
	/**
	 * Thirteen SoundPool ids filled at introTimer 5 and indexed by playSound. playEventSound maps
	 * event types 0 to 11 onto these slots, with type 0 choosing between slots 0 and 1.
	 */
	public static int[] soundIds = new int[13];
	
	// Screen Shake Effect
	public static boolean shaking = false;
	/**
	 * Counts down by one on each update while shaking is false, alternating the render offset
	 * between -2 and +2 until it reaches 0.
	 */
	public static int shakeTimer = 0;
	/**
	 * Cycles 0 to 3 while shaking is set, giving two updates at +5 then two at -5. It keeps its
	 * value when shaking stops, so the next shake resumes mid-cycle.
	 */
	int shakeIndex = 0;
	
	/**
	 * Pulses between 100 and 255 by alphaStep on each update. It goes into the low byte of the
	 * splash logo colour in scene 0.
	 */
	public static int alpha = 255;
	public static int alphaStep = 15;
	
	// Scenes
	MainMenu menuScene;
	HangarScreen hangarScreen;
	HeroWheel heroWheel;
	ShopMenu shopMenu;
	Player gameScreen;
	MenuScreen menuScreen;
	TitleScene titleScene;
	TitleScreen titleScreen;
	ResultScreen2 highScoreScreen;
	ResultScreen resultScreen;
	ModeSelectScene modeSelectScene;
	DialogScene dialogScene;
	MenuView menuView;
	public Badge badge;
	
	/**
	 * Configures GameSettings, builds every screen with a back reference to this manager, then
	 * loads only the three splash images. Everything else is loaded later, during the scene-0
	 * countdown in update.
	 */
	public GameManager() {
		random = new Random();
		GameSettings.setLowFrameRate();
		GameSettings.pause();
		GameSettings.resetClearColor();
		
		menuScene = new MainMenu(this);
		hangarScreen = new HangarScreen(this);
		heroWheel = new HeroWheel(this);
		shopMenu = new ShopMenu(this);
		gameScreen = new Player(this);
		menuScreen = new MenuScreen(this);
		titleScene = new TitleScene(this);
		titleScreen = new TitleScreen(this);
		highScoreScreen = new ResultScreen2(this);
		resultScreen = new ResultScreen(this);
		modeSelectScene = new ModeSelectScene(this);
		dialogScene = new DialogScene(this);
		menuView = new MenuView(this);
		badge = new Badge(this);
		
		bgImage = ImageLoader.loadImage("qh42.jpg");
		logoImage = ImageLoader.loadImage("ozydb.png");
		titleImage = ImageLoader.loadImage("tonghop/wjrj.png");
		
		overlayAlpha = 255;
		overlayStep = 20;
		// Starting at scene 0 with introTimer 20 means update reaches the load steps at counts 8,
		// 5, 3 and 2. Taps and the logo only become active once the count reaches 0.
		scene = 0;
		introTimer = 20;
	}
	
	/**
	 * Turns a game event type into a sound slot. Types with no case, such as 12 or -1, play
	 * nothing. For example, type 9 plays slot 10 only when nextFloat is below 0.4, so on about
	 * four calls in ten.
	 */
	public static void playEventSound(int eventType) {
		if(soundEnabled) {
			switch(eventType) {
			case 0:
				// An even random choice between slots 0 and 1, so repeated events of this type
				// vary.
				if(random.nextFloat() < 0.5) {
					playSound(0);
				} else {
					playSound(1);
				}
				
				break;
			case 1:
				playSound(2);
				break;
			case 2:
				playSound(3);
				break;
			case 3:
				playSound(4);
				break;
			case 4:
				playSound(5);
				break;
			case 5:
				playSound(6);
				break;
			case 6:
				playSound(7);
				break;
			case 7:
				playSound(8);
				break;
			case 8:
				// Types 8, 9 and 10 sound only some of the time: about 50%, 40% and 20% of calls.
				if(random.nextFloat() < 0.5) {
					playSound(9);
				}
				break;
			case 9:
				if(random.nextFloat() < 0.4) {
					playSound(10);
				}
				break;
			case 10:
				if(random.nextFloat() < 0.2) {
					playSound(11);
				}
				break;
			case 11:
				playSound(12);
				break;
			}
		}
	}
	
	/**
	 * Ignores indices outside 0 to 12. It passes the current STREAM_MUSIC volume index from
	 * AudioManager as both left and right volume, with priority 1, no loop and normal rate.
	 */
	private static void playSound(int soundIndex) {
		if(soundEnabled && soundIndex >= 0 && soundIndex < soundIds.length) {
			int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			soundPool.play(soundIds[soundIndex], volume, volume, 1, 0, 1.0F);
		}
	}
	
	Resources resources;
	
	/**
	 * Selects the active screen. The values handled by the switches are 0, 5, 9 to 17, 20, 25, 30,
	 * 31 and 35. Overlay scenes 5 and 11 remember the scene to draw beneath them in badge.kindCode
	 * and dialogScene.resultCode.
	 */
	public byte scene = 0;
	/**
	 * Both entries are loaded at introTimer 8.
	 */
	ImageRegion[] textures = new ImageRegion[2];
	int counter = 0;
	
	ImageRegion bgImage;
	ImageRegion logoImage;
	ImageRegion titleImage;
	
	/**
	 * Bounces between 0 and 255, moving by overlayStep (20 from the constructor) on each update.
	 */
	int overlayAlpha;
	int overlayStep;
	/**
	 * Splash countdown. Load steps run at 8, 5, 3 and 2, and scene 0 ignores taps and hides the
	 * logo until it is 0 or below.
	 */
	int introTimer;
	
	/**
	 * When GameSave.isBuy is set, moves progress past already-unlocked planes, opens dialog type
	 * 20 + progress over the current scene, then advances progress, wrapping above 3 to 0, and
	 * saves. Example: progress 1, with planeUnlocked[1] true and [2] false, gives progress 2 and
	 * dialog 22; progress then becomes 3 and is saved. Without isBuy it opens dialog 30 and leaves
	 * progress alone.
	 */
	public final void advanceSlide() {
		if(GameSave.isBuy) {
			if(GameSave.progress < 3) {
				// The loop stops once progress reaches 3, so planeUnlocked is only read at indices
				// 0 to 2. If progress is already 3, the loop is skipped and dialog 23 opens.
				while(HangarScreen.planeUnlocked[GameSave.progress]) {
					GameSave.progress++;
					if(GameSave.progress >= 3) {
						break;
					}
				}
			}
			
			// Dialog types 20 to 23 are the ones that onTouch's scene-11 branch handles with the
			// box-shaped hit areas.
			dialogScene.open(20 + GameSave.progress, scene);
			GameSave.progress++;
			if(GameSave.progress > 3) {
				GameSave.progress = 0;
			}
			// Saves right after progress changes, so the new value is kept even if the dialog is
			// left some other way.
			GameSave.save();
		} else {
			dialogScene.open(30, scene);
		}
	}
	
	/**
	 * Always returns true, so every touch counts as consumed whatever the scene or action.
	 */
	public final boolean onTouch(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		
		int w = MID.screenWidth;
		int h = MID.screenHeight;

		// Scale touch coordinates to the 480x800 design resolution
		if(480 != w || 800 != h) {
			// Example: on a 720x1280 screen, a touch at (360, 640) becomes (240, 400). All hit
			// boxes below are in these 480x800 units.
			x = x * 480.0F / w;
			y = y * 800.0F / h;
		}
		
		// Most scenes react only to the press. Release and move events are routed only to scenes
		// 15, 16 and 20, which track drags.
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			switch(scene) {
			case 0:
				// Taps on the splash are ignored until the countdown has finished.
				if(introTimer <= 0) {
					menuScene.reset();
				}
				break;
			case 15:
				hangarScreen.onTouchDown(x, y);
				break;
			case 16:
				heroWheel.onTouch(x, y);
				break;
			case 17:
				shopMenu.onTouch(x, y);
				break;
			case 20:
				gameScreen.onTouch(x, y);
				break;
			case 25:
				menuScreen.onTouch(x, y);
				break;
			case 14:
				titleScene.onTouch(x, y);
				break;
			case 30:
				titleScreen.onTouch(x, y);
				break;
			case 35:
				highScoreScreen.onTouch(x, y);
				break;
			case 31:
				resultScreen.handleTouch(x, y);
				break;
			case 13:
				modeSelectScene.onTouch(x, y);
				break;
			case 11:
				// The dialog takes input only in state 1. Closing sets timer 5 and state 10, which
				// drawScene treats as a fade-out. Types 0, 30, 40, 41 and 42 close on any tap,
				// while type 10 closes only from the corner where x > 400 and y < 80.
				if(dialogScene.state == 1) {
					switch(dialogScene.dialogType) {
					case 0:
					case 30:
					case 40:
					case 41:
					case 42:
						dialogScene.timer = 5;
						dialogScene.state = 10;
						playEventSound(1);
						break;
					case 10:
						if(x > 400.0F && y < 80.0F) {
							dialogScene.timer = 5;
							dialogScene.state = 10;
							playEventSound(1);
						} else if(x > 300.0F && y > 720.0F) {
							// A tap in the lower-right area only plays the click sound and leaves
							// the dialog open.
							playEventSound(1);
						}
						break;
					case 20:
					case 21:
					case 22:
					case 23:
						// For dialog types 20 to 23, only the box from x 320 to 420 and y 180 to
						// 260 closes the dialog. The lower box from x 140 to 340 and y 520 to 680
						// just clicks.
						if(x > 320.0F && y > 180.0F && x < 420.0F && y < 260.0F) {
							dialogScene.timer = 5;
							dialogScene.state = 10;
							playEventSound(1);
						} else if(x > 140.0F && y > 520.0F && x < 340.0F && y < 680.0F) {
							playEventSound(1);
						}
						break;
					}
					
				}
				break;
			case 10:
				menuScene.onTouch(x, y);
				break;
			case 5:
				// Badges follow the same pattern as the dialog: input only in state 1, and a hit
				// stores the tap point in spawnX and spawnY, then starts the fade-out with timer 5
				// and state 10. Each kind has its own hit area.
				if(badge.state == 1) {
					switch(badge.kind) {
					case 0:
						if(x > 60.0F && x < 420.0F && y > 170.0F && y < 230.0F) {
							badge.spawnX = x;
							badge.spawnY = y;
							badge.timer = 5;
							badge.state = 10;
						}
						break;
					case 1:
						if(x > 60.0F && x < 420.0F && y > 405.0F && y < 465.0F) {
							badge.spawnX = x;
							badge.spawnY = y;
							badge.timer = 5;
							badge.state = 10;
						}
						break;
					case 3:
						// Kinds 3 and 4 place their hit area by TitleScene.buttonsOnRight: right edge (x
						// > 360) when on, left edge (x < 120) when off.
						if((TitleScene.buttonsOnRight && x > 360.0F && y > 635.0F && y < 745.0F) || (!TitleScene.buttonsOnRight && x < 120.0F && y > 635.0F && y < 745.0F)) {
							badge.spawnX = x;
							badge.spawnY = y;
							badge.timer = 5;
							badge.state = 10;
						}
						break;
					case 4:
						if((TitleScene.buttonsOnRight && x > 360.0F && y > 530.0F && y < 640.0F) || (!TitleScene.buttonsOnRight && x < 120.0F && y > 530.0F && y < 640.0F)) {
							badge.spawnX = x;
							badge.spawnY = y;
							badge.timer = 5;
							badge.state = 10;
						}
						break;
					case 2:
						if(y > 600.0F && y < 690.0F && x > 90.0F && x < 390.0F) {
							badge.spawnX = x;
							badge.spawnY = y;
							badge.timer = 5;
							badge.state = 10;
						}
						break;
					}
				}
				break;
				// Only taps in the band from y 200 to 600 count. The left half (x < 240) finishes
				// the activity and the right half returns to scene 10.
				case 9:
					if(y > 200.0F && y < 600.0F) {
						if(x < 240.0F) {
							MID.instance.finish();
						} else {
							scene = 10;
						}
					}
					break;
				case 12:
					menuView.onTouch(x, y);
					break;
			}
		} else if(event.getAction() == MotionEvent.ACTION_UP) {
			switch(scene) {
			case 15:
				hangarScreen.onTouchUp();
				break;
			case 16:
				heroWheel.releaseDrag();
				break;
			case 20:
				gameScreen.onTouchUp();
				break;
			}
		} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
			switch(scene) {
			case 15:
				hangarScreen.onDrag(x);
				break;
			case 16:
				heroWheel.setDragTarget(x);
				break;
			case 20:
				gameScreen.onDrag(x, y);
				break;
			}
		}

		return true;
	}
	
	/**
	 * Turns the back key into a synthetic tap at a fixed 480x800 point, so each screen handles
	 * back the same way as a tap on its own control. It returns true for the back key in every
	 * scene, even 5 and 11, which have no case and do nothing, and returns false for any other
	 * key.
	 */
	public final boolean onBackKey(int keyCode) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			switch(scene) {
			case 0:
				if(introTimer <= 0) {
					menuScene.reset();
				}
				break;
			case 15:
				// (100, 750) is the bottom-left point used by most scenes.
				hangarScreen.onTouchDown(100, 750);
				break;
			case 16:
				heroWheel.onTouch(100, 750);
				break;
			case 17:
				shopMenu.onTouch(100, 750);
				break;
			case 20:
				gameScreen.onTouch(470, 100);
				break;
			case 25:
				menuScreen.onTouch(240, 417);
				break;
			case 14:
				titleScene.onTouch(100, 750);
				break;
			case 30:
				titleScreen.onTouch(400, 200);
				break;
			case 35:
				highScoreScreen.onTouch(100, 750);
				break;
			case 31:
				resultScreen.handleTouch(100, 750);
				break;
			case 13:
				modeSelectScene.onTouch(100, 750);
				break;
			case 9:
				// Unlike onTouch, scene 9 here hands its point straight to menuScene rather than
				// to the band check that can finish the activity.
				menuScene.onTouch(100, 400);
				break;
			case 10:
				menuScene.onTouch(100, 750);
				break;
				case 12:
					menuView.onTouch(100, 750);
					break;
				}

			return true;
		}
		return false;
	}
	
	/**
	 * Draws the given scene. Overlay scenes 5 and 11 first call themselves for the stored
	 * underlying scene, then draw a full-screen rectangle and the overlay. During fades (states 0
	 * and 10) the rectangle uses timer*30 and the content timer*50. For example, timer 5 gives 150
	 * and 250, close to the steady state-1 values of 150 and 255.
	 */
	private void drawScene(int sceneId) {
		switch(sceneId) {
		case 5:
			drawScene(badge.kindCode);
			
			switch(badge.state) {
			default:
				break;
			case 0:
			case 10:
				Renderer.getInstance().drawRect(0.0F, 0.0F, 480.0F, 800.0F, badge.timer * 30);
				badge.draw(badge.timer * 50);
				break;
			case 1:
				Renderer.getInstance().drawRect(0.0F, 0.0F, 480.0F, 800.0F, 150);
				badge.draw(255);
				break;
			}
			return;
		case 9:
			menuScene.draw();
			Renderer.getInstance().drawRect(0.0F, 0.0F, 480.0F, 800.0F, 150);
			SpriteUtil.drawSprite(titleImage, 80.0F, 200.0F, -1);
			return;
		case 13:
			menuScene.drawFaded(255);
			menuScene.drawGrid(255);
			
			switch(modeSelectScene.state) {
			case 0:
			case 10:
				// 5 + timer*25 runs from 5 at timer 0 to 255 at timer 10.
				modeSelectScene.draw(5 + modeSelectScene.timer * 25);
				break;
			case 1:
				modeSelectScene.draw(255);
				break;
			}
			
			SpriteUtil.drawSprite(MainMenu.backgroundImage, 0.0F, 0.0F, -1);
			return;
		default:
			break;
		case 10:
			menuScene.draw();
			return;
		case 11:
			drawScene(dialogScene.resultCode);
			
			switch(dialogScene.state) {
			default:
				break;
			case 0:
			case 10:
				Renderer.getInstance().drawRect(0.0F, 0.0F, 480.0F, 800.0F, dialogScene.timer * 30);
				dialogScene.draw(dialogScene.timer * 50);
				break;
			case 1:
				Renderer.getInstance().drawRect(0.0F, 0.0F, 480.0F, 800.0F, 150);
				dialogScene.draw(255);
				break;
			}
			return;
		case 12:
			menuScene.drawFaded(255);
			menuScene.drawGrid(255);
			
			switch(menuView.state) {
			case 0:
			case 10:
				menuView.draw(5 + menuView.stateTimer * 25);
				break;
			case 1:
				menuView.draw(255);
				break;
			}
			
			SpriteUtil.drawSprite(MainMenu.backgroundImage, 0.0F, 0.0F, -1);
			return;
		case 15:
			hangarScreen.draw();
			return;
		case 14:
			titleScene.draw();
			return;
		case 16:
			heroWheel.render();
			return;
		case 17:
			shopMenu.render();
			return;
		case 20:
			gameScreen.render();
			return;
		// The game stays drawn under the pause screen. In states 0 and 10, the menu layer's value
		// is timer*18, the content's is timer*25 + 5, and backgroundImage slides from y -80 at
		// timer 0 to y 0 at timer 10.
		case 25:
			gameScreen.render();
			
			switch(menuScreen.state) {
			default:
				break;
			case 20:
			case 30:
				// In states 20 and 30 the content runs the other way: (10 - timer)*25 + 5 is 5 at
				// timer 10 and 255 at timer 0, while the menu layer goes from 185 up to 255.
				menuScene.drawFaded(185 + menuScreen.stateTimer * 7);
				menuScene.drawGrid(185 + menuScreen.stateTimer * 7);
				menuScreen.draw((10 - menuScreen.stateTimer) * 25 + 5);
				SpriteUtil.drawSprite(MainMenu.backgroundImage, 0.0F, 0.0F, -1);
				break;
			case 0:
			case 10:
				menuScene.drawFaded(menuScreen.stateTimer * 18);
				menuScene.drawGrid(menuScreen.stateTimer * 18);
				menuScreen.draw(menuScreen.stateTimer * 25 + 5);
				SpriteUtil.drawSprite(MainMenu.backgroundImage, 0.0F, menuScreen.stateTimer * 8 - 80, -1);
				break;
			case 1:
				menuScene.drawFaded(180);
				menuScene.drawGrid(180);
				menuScreen.draw(255);
				SpriteUtil.drawSprite(MainMenu.backgroundImage, 0.0F, 0.0F, -1);
				break;
			}
			return;
		case 30:
			titleScreen.render();
			return;
		case 31:
			// The result screen draws only in the states listed. backgroundImage is drawn last
			// whatever the state.
			switch(resultScreen.state) {
			default:
				break;
			case 0:
			case 10:
				menuScene.drawFaded(255);
				menuScene.drawGrid(255);
				resultScreen.render(5 + resultScreen.timer * 25);
				break;
			case 1:
				menuScene.drawFaded(255);
				menuScene.drawGrid(255);
				resultScreen.render(255);
				
				// On a win, all three star slots are drawn, with earned slots (below starCount)
				// using starSprite and the rest emptyStarSprite, plus spareSprite at a fixed spot.
				if(resultScreen.isWin) {
				    for (int i = 0; i < 3; ++i) {
                        if (i < resultScreen.starCount) {
                            SpriteUtil.drawSpriteBlend(resultScreen.starSprite, resultScreen.starX[i], resultScreen.starY[i], 64.0F, 64.0F, resultScreen.starScale[i], resultScreen.starScale[i], -1);
                        } else {
                            SpriteUtil.drawSpriteBlend(resultScreen.emptyStarSprite, resultScreen.starX[i], resultScreen.starY[i], 64.0F, 64.0F, resultScreen.starScale[i], resultScreen.starScale[i], -1);
                        }
                    }

                    SpriteUtil.drawSprite(resultScreen.spareSprite, 161.0F, 210.0F, -1);
				}
				
				break;
			case 20:
				gameScreen.render();
				menuScene.drawFaded(5 + resultScreen.timer * 25);
				menuScene.drawGrid(5 + resultScreen.timer * 25);
				resultScreen.render(5 + resultScreen.timer * 25);
				break;
			case 21:
				menuScene.drawFaded(255);
				menuScene.drawGrid(255);
				resultScreen.render(255);
				
				// Stars are revealed one at a time: slots below subState are drawn settled and
				// slot subState animates. Earned slots (below starCount) use starSprite, the
				// rest emptyStarSprite.
				for(int i = 0; i < resultScreen.subState; i++) {
					if(i < resultScreen.starCount) {
						SpriteUtil.drawSpriteBlend(resultScreen.starSprite, resultScreen.starX[i], resultScreen.starY[i], 64.0F, 64.0F, resultScreen.starScale[i], resultScreen.starScale[i], -1);
					} else {
						SpriteUtil.drawSpriteBlend(resultScreen.emptyStarSprite, resultScreen.starX[i], resultScreen.starY[i], 64.0F, 64.0F, resultScreen.starScale[i], resultScreen.starScale[i], -1);
					}
				}
				
				if(resultScreen.subState < resultScreen.starCount) {
					// The star being revealed is drawn larger as the timer falls: the multiplier 1
					// + (10 - timer)/3 is 1 at timer 10 and 4 at timer 1. Addition binds before |,
					// so 5 + timer*25 fills the low byte and the mask sets every bit above it.
					SpriteUtil.drawSpriteBlend(resultScreen.starSprite, resultScreen.starX[resultScreen.subState], resultScreen.starY[resultScreen.subState], 64.0F, 64.0F, resultScreen.starScale[resultScreen.subState] * (1 + (10 - resultScreen.timer) / 3.0F), resultScreen.starScale[resultScreen.subState] * (1 + (10 - resultScreen.timer) / 3.0F), 5 + resultScreen.timer * 25 | 0xFFFFFF00);
				} else {
					// An unearned star shrinks with timer/10. starX, starY and
					// starScale are read at index subState, so subState must be a valid index
					// there.
					SpriteUtil.drawSpriteFull(resultScreen.emptyStarSprite, resultScreen.starX[resultScreen.subState], resultScreen.starY[resultScreen.subState], 64.0F, 64.0F, resultScreen.starScale[resultScreen.subState] * resultScreen.timer / 10.0F, resultScreen.starScale[resultScreen.subState] * resultScreen.timer / 10.0F, 100 - resultScreen.timer * 10, 5 + resultScreen.timer * 25 | 0xFFFFFF00);
				}
				
				break;
			case 22:
				menuScene.drawFaded(255);
				menuScene.drawGrid(255);
				resultScreen.render(255);
				
				for (int i = 0; i < 3; ++i) {
                    if (i < resultScreen.starCount) {
                        SpriteUtil.drawSpriteBlend(resultScreen.starSprite, resultScreen.starX[i], resultScreen.starY[i], 64.0F, 64.0F, resultScreen.starScale[i], resultScreen.starScale[i], -1);
                    } else {
                        SpriteUtil.drawSpriteBlend(resultScreen.emptyStarSprite, resultScreen.starX[i], resultScreen.starY[i], 64.0F, 64.0F, resultScreen.starScale[i], resultScreen.starScale[i], -1);
                    }
                }

				// spareSprite stretches as the timer falls. The x scale is 3 - timer/2.5 and the y
				// scale is timer/5, so timer 5 gives 1.0 by 1.0 and timer 0 gives 3.0 by 0.
				SpriteUtil.drawSpriteBlend(resultScreen.spareSprite, 240.0F, 248.0F, 79.0F, 38.0F, 3.0F - resultScreen.timer / 2.5F, resultScreen.timer / 5.0F, 5 + resultScreen.timer * 50 | 0xFFFFFF00);
				break;
			}
			
			SpriteUtil.drawSprite(MainMenu.backgroundImage, 0.0F, 0.0F, -1);
			return;
		case 35:
			highScoreScreen.render();
			return;
		case 0:
			// Splash: the fill and background come first, and the logo appears only once the
			// countdown is over, its colour's low byte following the pulsing alpha.
			Renderer.getInstance().drawRect(0.0F, 0.0F, 480.0F, 800.0F, -1);
			SpriteUtil.drawSprite(bgImage, 0.0F, 0.0F, -1);
			
			if(introTimer <= 0) {
				SpriteUtil.drawSprite(logoImage, 95.0F, 640.0F, 0xFFFFFF00 | alpha);
			}
			return;
		}
	}
	
	public final void draw() {
		drawScene(scene);
	}
	
    /**
     * Does nothing at all while MID.running is false, so fade counters, scene logic and the shake
     * offset all freeze.
     */
    public final void update() {
	    if(!MID.running) return;

        // Example: alpha 250 plus step 15 gives 265, which clamps to 255 and turns the step to
        // -15. On the way down, 105 minus 15 gives 90, which clamps to 100 and turns the step back
        // to +15.
        if((alpha += alphaStep) > 255) {
            alpha = 255;
            alphaStep = -Math.abs(alphaStep);
        } else if(alpha < 100) {
            alpha = 100;
            alphaStep = Math.abs(alphaStep);
        }

        overlayAlpha += overlayStep;

        if(overlayAlpha > 255) {
            overlayAlpha = 255;
            overlayStep = -Math.abs(overlayStep);
        } else if(overlayAlpha < 0) {
            overlayAlpha = 0;
            overlayStep = Math.abs(overlayStep);
        }

        switch(scene) {
            case 0:
                // Resources are loaded step by step while the splash countdown runs
                if(introTimer > 0) {
                    introTimer--;
                    // This test comes before the introTimer-8 test in the code, but the count
                    // reaches 8 first, so images load before audio.
                    if(introTimer == 5) {
                        audioManager = (AudioManager) MID.instance.getSystemService(Context.AUDIO_SERVICE);
                        menuMusic = MediaPlayer.create(MID.instance, R.raw.menu_mp);
                        menuMusic.setLooping(true);
                        gameMusic = MediaPlayer.create(MID.instance, R.raw.game_mp);
                        gameMusic.setLooping(true);
                        bossMusic = MediaPlayer.create(MID.instance, R.raw.boss_mp);
                        bossMusic.setLooping(true);
                        winMusic = MediaPlayer.create(MID.instance, R.raw.mp_win);
                        winMusic.setLooping(false);
                        lostMusic = MediaPlayer.create(MID.instance, R.raw.mp_lost);
                        lostMusic.setLooping(false);
                        // Up to 8 streams at once, on the music stream that playSound reads its
                        // volume from.
                        soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 100);
                        soundIds[0] = soundPool.load(MID.instance, R.raw.s_b1, 1);
                        soundIds[1] = soundPool.load(MID.instance, R.raw.s_b2, 1);
                        soundIds[2] = soundPool.load(MID.instance, R.raw.s_an, 1);
                        soundIds[3] = soundPool.load(MID.instance, R.raw.s_dj, 1);
                        soundIds[4] = soundPool.load(MID.instance, R.raw.s_jb, 1);
                        soundIds[5] = soundPool.load(MID.instance, R.raw.s_s, 1);
                        soundIds[6] = soundPool.load(MID.instance, R.raw.s_bs, 1);
                        soundIds[7] = soundPool.load(MID.instance, R.raw.s_xing, 1);
                        soundIds[8] = soundPool.load(MID.instance, R.raw.s_zd1, 2);
                        soundIds[9] = soundPool.load(MID.instance, R.raw.s_zd2, 2);
                        soundIds[10] = soundPool.load(MID.instance, R.raw.s_jg, 3);
                        soundIds[11] = soundPool.load(MID.instance, R.raw.s_huo, 3);
                        soundIds[12] = soundPool.load(MID.instance, R.raw.s_boss, 1);
                        break;
                    }
                    if(introTimer == 8) {
                        menuScene.cornerImage = ImageLoader.loadImage("an0jtrd.png");
                        menuScene.buttonImages[0] = ImageLoader.loadImage("sxyknqh8c.png");
                        menuScene.buttonImages[1] = ImageLoader.loadImage("zysfmnrcy.png");
                        menuScene.buttonImages[2] = ImageLoader.loadImage("tyvtzctba.png");
                        menuScene.buttonImages[3] = ImageLoader.loadImage("pkvxszeds.png");
                        menuScene.buttonImages[4] = ImageLoader.loadImage("dcyxf4ple.png");
                        menuScene.buttonImages[5] = ImageLoader.loadImage("pouhzeofj.png");
                        menuScene.buttonImages[6] = ImageLoader.loadImage("de8o8e8sd.png");
                        menuScene.buttonImages[7] = ImageLoader.loadImage("eh5jirgk2.png");
                        menuScene.buttonImages[8] = ImageLoader.loadImage("3zbg62fcd.png");
                        menuScene.buttonImages[9] = ImageLoader.loadImage("nak4bniuj.png");
                        menuScene.buttonImages[10] = ImageLoader.loadImage("yqqdhfg6d.png");
                        menuScene.buttonImages[11] = ImageLoader.loadImage("i2xlwne6x.png");
                        menuScene.buttonImages[12] = ImageLoader.loadImage("wdondkqrl.png");
                        menuScene.buttonImages[13] = ImageLoader.loadImage("iosxdiasv.png");
                        gameScreen.loadPlaneTextures();
                        hangarScreen.loadHangar();
                        heroWheel.loadImages();
                        shopMenu.loadImages();
                        menuScreen.loadImages();
                        titleScene.loadImages();
                        titleScreen.loadTitleImage();
                        highScoreScreen.loadImages();
                        resultScreen.panelSprite = ImageLoader.loadImage("tonghop/lymyp.png");
                        resultScreen.digitSprite = ImageLoader.loadImage("ukfy.png");
                        resultScreen.spareSprite = ImageLoader.loadImage("tonghop/dgiaud.png");
                        resultScreen.titleSprite = ImageLoader.loadImage("tonghop/q5poxy.png");
                        resultScreen.zeroSprite = ImageLoader.loadImage("tonghop/rzpofr.png");
                        resultScreen.starSprite = ImageLoader.loadImage("tonghop/iozzjgl4.png");
                        resultScreen.emptyStarSprite = ImageLoader.loadImage("tonghop/frslycxe.png");
                        resultScreen.buttonSprites[0] = ImageLoader.loadImage("tonghop/ynuqgtp.png");
                        resultScreen.buttonSprites[1] = ImageLoader.loadImage("tonghop/2qyrln3.png");
                        resultScreen.buttonSprites[2] = ImageLoader.loadImage("tonghop/qrpg.png");
                        resultScreen.buttonSprites[3] = ImageLoader.loadImage("tonghop/vufp.png");
                        resultScreen.buttonSprites[4] = ImageLoader.loadImage("tonghop/mrvw.png");
                        resultScreen.buttonSprites[5] = ImageLoader.loadImage("tonghop/bhiw.png");
                        modeSelectScene.frameImage = ImageLoader.loadImage("tonghop/zimzw.png");
                        modeSelectScene.headerImage = ImageLoader.loadImage("tonghop/uigvmn3h.png");
                        modeSelectScene.countImage = ImageLoader.loadImage("mzly.png");
                        modeSelectScene.panelImage = ImageLoader.loadImage("tonghop/cytgug.png");
                        modeSelectScene.rightImage = ImageLoader.loadImage("tonghop/ibjzytxxn.png");
                        modeSelectScene.spareImage = ImageLoader.loadImage("tonghop/t6iatpjii.png");
                        modeSelectScene.buttonImages[0] = ImageLoader.loadImage("tonghop/ynuqgtp.png");
                        modeSelectScene.buttonImages[1] = ImageLoader.loadImage("tonghop/gnxv.png");
                        modeSelectScene.buttonImages[2] = ImageLoader.loadImage("tonghop/2qyrln3.png");
                        modeSelectScene.buttonImages[3] = ImageLoader.loadImage("tonghop/oafi.png");
                        modeSelectScene.optionImages[0] = ImageLoader.loadImage("tonghop/qfesvupy.png");
                        modeSelectScene.optionImages[1] = ImageLoader.loadImage("tonghop/wuu4bo85.png");
                        modeSelectScene.optionImages[2] = ImageLoader.loadImage("tonghop/udlrnam1.png");
                        modeSelectScene.extraImage = ImageLoader.loadImage("tonghop/9hegopdo.png");
                        modeSelectScene.highlightImage = ImageLoader.loadImage("tonghop/tt4kghdj.png");
                        menuView.panelImage = ImageLoader.loadImage("tonghop/zimzw.png");
                        menuView.markImage = ImageLoader.loadImage("tonghop/uigvmn3h.png");
                        menuView.badgeImage = ImageLoader.loadImage("ib6ps.png");
                        menuView.iconImages[0] = ImageLoader.loadImage("tonghop/ynuqgtp.png");
                        menuView.iconImages[1] = ImageLoader.loadImage("tonghop/gnxv.png");
                        menuView.iconImages[2] = ImageLoader.loadImage("tonghop/2qyrln3.png");
                        menuView.iconImages[3] = ImageLoader.loadImage("tonghop/oafi.png");
                        menuView.dimImage = ImageLoader.loadImage("zpowx.png");
                        menuView.brightImage = ImageLoader.loadImage("uza3c.png");
                        badge.icon = ImageLoader.loadImage("tonghop/xa9ru.png");
                        textures[0] = ImageLoader.loadImage("tonghop/djf.png");
                        textures[1] = ImageLoader.loadImage("tonghop/arj.png");
                        break;
                    }
                    if(introTimer == 3) {
                        GameSave.load();
                        break;
                    }
                    if(introTimer == 2) {
                        if(soundEnabled) {
                            // menuMusic already exists here because the introTimer-5 step ran
                            // three updates earlier.
                            menuMusic.start();
                        }
                        musicStarted = 1;
                        break;
                    }
                    if(introTimer == 1) {}
                }
                break;
            case 15:
                hangarScreen.update();
                break;
        case 5:
            badge.update();
            break;
            case 14:
                titleScene.update();
                break;
            case 30:
                titleScreen.update();
                break;
            case 35:
                highScoreScreen.update();
                break;
            case 31:
                resultScreen.update();
                break;
            case 13:
                modeSelectScene.update();
                break;
            case 11:
                dialogScene.update();
                break;
                case 12:
                    this.menuView.update();
                    break;
            case 16:
                heroWheel.update();
                break;
            case 17:
                shopMenu.update();
                break;
            case 20:
                // Game updates pause while gameScreen.touched is set.
                if(!gameScreen.touched) {
                    gameScreen.update();
                }
                break;
            case 25:
                menuScreen.update();
                break;
            case 10:
                menuScene.update();
                break;
            	}

        // While shaking is set, the offset follows +5, +5, -5, -5 and repeats. Otherwise
        // shakeTimer is decremented before the parity test: 3 gives 2 and -2, then 1 and +2, then
        // 0 and -2, and the next update resets the offset to 0.
        if(shaking) {
            switch(shakeIndex) {
                case 0:
                    Renderer.offsetX = 5.0F;
                    break;
                case 1:
                    Renderer.offsetX = 5.0F;
                    break;
                case 2:
                    Renderer.offsetX = -5.0F;
                    break;
                case 3:
                    Renderer.offsetX = -5.0F;
                    break;
            }

            if(++shakeIndex > 3) {
                shakeIndex = 0;
            }
        } else if(shakeTimer > 0) {
            switch(--shakeTimer % 2) {
                case 0:
                    Renderer.offsetX = -2.0F;
                    break;
                case 1:
                    Renderer.offsetX = 2.0F;
                    break;
            }
        } else {
            // Clears any leftover offset once neither kind of shake is active.
            Renderer.offsetX = 0.0F;
        }
    }
}
