/*
 * Runs the scrolling farm menu. Five 1024-wide background panels are shifted by the static offset
 * x, which drags and quick swipes keep between 0 and -4096, while the sky and sun move at slower
 * parallax rates. Each frame, present calls update to advance the blink timers and swipe inertia,
 * then draws the sky, sun, clouds, the visible panels with their blinking eyes and spinning
 * propellers and, once a choice is made, the balls. A short tap whose touch-down y is below 300
 * picks one of ten 512-wide hit rectangles, plays that animal's sound and freezes scrolling. Three
 * seconds later it opens the matching animal scene through setScene.
 */
package com.lanvelor.farmtwo.scenes;

import com.lanvelor.farmtwo.Data;
import com.lanvelor.farmtwo.GameManager;
import com.lanvelor.farmtwo.Resources;
import com.lanvelor.farmtwo.Scene;
import com.lanvelor.farmtwo.SoundManager;
import com.lanvelor.farmtwo.objects.Ball;
import com.lanvelor.farmtwo.objects.Cloud;
import com.lanvelor.farmtwo.objects.Sun;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Menu extends Scene implements InputProcessor {
	private GameManager gr;
	private Resources res;
	
	/**
	 * Index of the chosen animal scene. -1 means none is chosen yet, and only then do drags and
	 * touch-ups move the menu or pick a scene.
	 */
	private int numScene = -1;
	private SpriteBatch batch;
	
	private float touchDownX;
	private float touchDownY;
	
	private float startX;
	
	/**
	 * Inertia step set on touch-up. A positive value moves the panorama left.
	 */
	private float speedX;
	/**
	 * timeDragged measures how long the finger has been dragging, and timeDragged2 how far the
	 * scroll is into the one-second inertia decay. Both restart at each touch-down.
	 */
	private float timeDragged;
	private float timeDragged2;
	private boolean startTimeDragged;
	private boolean scroll;
	
	private Sun sun;
	
	private ArrayList<Ball> ballList;
	/**
	 * Set by a tap. From then on the balls are drawn and ballTime counts toward the three-second
	 * scene switch.
	 */
	private boolean ball;
	private float ballTime;
	
	private ArrayList<Cloud> cloudList;
	
	/**
	 * Each eye set has a timer, a blink start in whole seconds and the frame index drawn. Frame 1
	 * is shown for a short window after the start.
	 */
	private float eyesTime1;
	private int randomEyes1;
	private int indexEyes1;
	private float eyesTime2;
	private int randomEyes2;
	private int indexEyes2;
	private float eyesTime3;
	private int randomEyes3;
	private int indexEyes3;
	
	/**
	 * Propeller rotation angles in degrees, kept below 360 by the modulo in present.
	 */
	private float angleProp1;
	private float angleProp2;
	private float angleProp3;
	
	/**
	 * Horizontal panorama offset, kept between -4096 and 0. Because it is static, it survives
	 * rebuilding the menu, so a new Menu opens where the last one was scrolled.
	 */
	public static float x;
	
	private float touchUpX;
	private float touchUpY;
	
	// Tap areas, one per animal scene
	private ArrayList<Rectangle> rectList;
	
	public Menu(GameManager gr) {
		this.gr = gr;
		
		res = gr.getResources();
		res.loadTexturesMenu();
		res.loadTexturesNowhite();
		
		batch = new SpriteBatch();
		batch.setProjectionMatrix(this.gr.getCamera().combined);
		
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(multiplexer);
		
		sun = new Sun(gr, 830, 440);
		
		// Each of the forty balls is built with a value 0 to 7 from i % 8, so each value is used
		// five times.
		ballList = new ArrayList<Ball>();
		for(int i = 0; i < 40; i++) {
			ballList.add(new Ball(gr, i % 8));
		}
		
		cloudList = new ArrayList<Cloud>();
		// Between 6 and 9 clouds are made, each with speed 10 to 39, height 420 to 569 and scale
		// factors 0.5 to 1.9. With 8 clouds the last argument gives starts of 0, 640, 1280 and so
		// on.
		int quantity = (int) (Math.random() * 4) + 6;
		for(int i = 0; i < quantity; i++) {
			int speed = (int) (Math.random() * 30) + 10;
			int y = (int) (Math.random() * 150) + 420;
			float scaleX = (((int) (Math.random() * 15)) + 5) * 0.1f;
			float scaleY = (((int) (Math.random() * 15)) + 5) * 0.1f;
			// Clouds are spread evenly over the whole five-screen panorama
			cloudList.add(new Cloud(gr, -res.texCloud.getRegionWidth() * scaleX, 1024.0f, 
				speed, y, scaleX, scaleY, i * 5120.0f / quantity));
		}
		
		// The first blinks of sets 1 and 2 come after 1-2 and 1-3 seconds. randomEyes3 starts at
		// 0, so the third set's first blink window opens straight away.
		randomEyes1 = (int) (Math.random() * 2) + 1;
		randomEyes2 = (int) (Math.random() * 3) + 1;
		
		rectList = new ArrayList<Rectangle>();
		// Ten rectangles, 512 wide and 600 tall, tile the 5120-wide panorama. They are placed from
		// the current x so they line up with a position kept from an earlier menu.
		for(int i = 0; i < 10; i++) {
			rectList.add(new Rectangle(x + i * 512, 0, 512, 600));
		}
		
		// When Data.ads is set, an interstitial ad is requested each time the menu is created.
		if (Data.ads) gr.adsResolver.showInterstitialAd();
	}
	
	@Override
	public void update(float deltaTime) {
		eyesTime1 += deltaTime;
		eyesTime2 += deltaTime;
		eyesTime3 += deltaTime;
		// Frame 1 is shown while the timer is inside its window. For example, with randomEyes1 = 2
		// it shows from 2.0 to 2.3 seconds.
		if (eyesTime1 > randomEyes1 && eyesTime1 < randomEyes1 + 0.3f) {
			indexEyes1 = 1;
		} else {
			indexEyes1 = 0;
		}
		if (eyesTime2 > randomEyes2 && eyesTime2 < randomEyes2 + 0.4f) {
			indexEyes2 = 1;
		} else {
			indexEyes2 = 0;
		}
		if (eyesTime3 > randomEyes3 && eyesTime3 < randomEyes3 + 0.35f) {
			indexEyes3 = 1;
		} else {
			indexEyes3 = 0;
		}
		// Past the window, the timer resets and the next start is drawn from 2-3 seconds for set
		// 1, or 2-4 seconds for sets 2 and 3.
		if (eyesTime1 > randomEyes1 + 0.3f) {
			randomEyes1 = (int) (Math.random() * 2) + 2;
			eyesTime1 = 0;
		}
		if (eyesTime2 > randomEyes2 + 0.4f) {
			randomEyes2 = (int) (Math.random() * 3) + 2;
			eyesTime2 = 0;
		}
		if (eyesTime3 > randomEyes3 + 0.35f) {
			randomEyes3 = (int) (Math.random() * 3) + 2;
			eyesTime3 = 0;
		}
		// The drag clock runs only from the first touchDragged until a swipe touch-up.
		if (startTimeDragged) {
			timeDragged += deltaTime;
		}
		// Inertial scrolling after a quick swipe, slowing down over one second
		if (scroll && timeDragged < 0.3f && timeDragged2 < 1) {
			// Each frame moves x by speedX scaled by the part of the second that remains. For
			// example, speedX = 8 moves 8 units on the first frame and about 4 at half a second,
			// and reaching either end clamps x and stops the scroll.
			timeDragged2 += deltaTime;
			x -= speedX * (1 - timeDragged2);
			if (x > 0) {
				x = 0;
				scroll = false;
			} else if (x < -4096) {
				x = -4096;
				scroll = false;
			}
			// The hit rectangles follow x, so a tap still maps to the panel under the finger.
			for(int i = 0; i < rectList.size(); i++) {
				rectList.get(i).setPosition(i * 512 + x, 0);
			}
		}
	}
	
	@Override
	public void present(float deltaTime) {
		update(deltaTime);
		
		batch.begin();

		// Sky tiles scroll at 0.35 of the panorama speed. At x = -4096 the sky shifts by about
		// -1434, and the three 1024-wide tiles still cover the screen.
		batch.draw(res.texSky, x * 0.35f, 600 - res.texSky.getRegionHeight(), 
				1024, res.texSky.getRegionHeight());
		batch.draw(res.texSky, x * 0.35f + 1024, 600 - res.texSky.getRegionHeight(), 
				1024, res.texSky.getRegionHeight());
		batch.draw(res.texSky, x * 0.35f + 2048, 600 - res.texSky.getRegionHeight(), 
				1024, res.texSky.getRegionHeight());
		
		// The sun moves at 0.21 of the panorama speed.
		sun.presentMenu(batch, deltaTime, x * 0.21f);
		
		for(int i = 0; i < cloudList.size(); i++) {
			cloudList.get(i).presentMenu(batch, deltaTime);
		}
		
		// Only panels overlapping the screen are drawn. Panel i sits at x + i * 1024, so at x =
		// -1500 only panels 1 and 2 pass the test.
		for(int i = 0; i < 5; i++) {
			if (x + i * 1024 > -1024 && 
					x + i * 1024 < 1024) {
				
				batch.draw(res.texBgFarm[i], x + i * 1024, 0, 1024,
						res.texBgFarm[i].getRegionHeight());
				
				// Eye overlays sit at fixed panorama positions plus x. They are limited to the x
				// ranges where their panel can be on screen, and each uses the frame from one of
				// the three blink timers.
				if (x > -2048) {
					if (x > -1024) {
						batch.draw(res.texDuckEyesSmall[indexEyes1], x + 136, 260);
						batch.draw(res.texDuckEyesSmall1[indexEyes3], x + 270, 58);
						if (indexEyes3 == 1) {
							batch.draw(res.texCaterpillar, x + 457, 110);
						}
						
						batch.draw(res.texHenEyesSmall[indexEyes1], x + 674, 216);
						batch.draw(res.texHenEyesSmall1[indexEyes2], x + 872, 114);
					}
					batch.draw(res.texRabbitEyesSmall[indexEyes1], x + 1095, 175);
					batch.draw(res.texRabbitEyesSmall1[indexEyes3], x + 1423, 109);
					batch.draw(res.texCowEyesSmall1[indexEyes1], x + 1668 + res.texCowEyesSmall1[indexEyes1].offsetX, 
							93 + res.texCowEyesSmall1[indexEyes1].offsetY);
					batch.draw(res.texCowEyesSmall[indexEyes3], x + 1843 + res.texCowEyesSmall[indexEyes3].offsetX, 
							176 + res.texCowEyesSmall[indexEyes3].offsetY);
				} else if (x < -3072) {
					if (indexEyes1 == 1) {
						batch.draw(res.texDogEyesSmall1, x + 4549, 104);
					}
					
					batch.draw(res.texDogEyesSmall[indexEyes3], x + 4258, 279);
					batch.draw(res.texPigEyesSmall1[indexEyes2], x + 4698, 169);
					batch.draw(res.texPigEyesSmall[indexEyes3], x + 4816 + res.texPigEyesSmall[indexEyes3].offsetX, 
							147 + res.texPigEyesSmall[indexEyes3].offsetY);
				}
				
				if (x < -1024 && x > -4096) {
					batch.draw(res.texHorseEyesSmall1[indexEyes1], x + 2175, 147);
					batch.draw(res.texHorseEyesSmall[indexEyes2], x + 2310, 278);
					batch.draw(res.texGoatEyesSmall[indexEyes3], x + 2726 + res.texGoatEyesSmall[indexEyes3].offsetX, 170);
					batch.draw(res.texGoatEyesSmall1[indexEyes1], x + 2881, 119);
					if (indexEyes1 == 1) {
						batch.draw(res.texHedgehogEyesMenu, x + 3003, 200);
					}
							
					batch.draw(res.texCatEyesSmall[indexEyes2], x + 3162, 239);
					batch.draw(res.texCatEyesSmall1[indexEyes3], x + 3536, 209);
					batch.draw(res.texSheepEyesSmall1[indexEyes2], x + 3742 + res.texSheepEyesSmall1[indexEyes2].offsetX, 
							146 + res.texSheepEyesSmall1[indexEyes2].offsetY);
					batch.draw(res.texSheepEyesSmall[indexEyes3], x + 3878 , 275);
				}
				
				// Three propellers spin about their centres at 50, 80 and 40 degrees per second,
				// but only while this stretch of the farm is near the screen.
				if (x > -3850 && x < -2450) {
					angleProp1 += 50 * deltaTime;
					angleProp1 = angleProp1 % 360;
					angleProp2 += 80 * deltaTime;
					angleProp2 = angleProp2 % 360;
					angleProp3 += 40 * deltaTime;
					angleProp3 = angleProp3 % 360;
					batch.draw(res.texProp3, x + 3522, 394, res.texProp3.getRegionWidth() * 0.5f, res.texProp3.getRegionHeight() * 0.5f, 
							res.texProp3.getRegionWidth(), res.texProp3.getRegionHeight(), 1, 1, angleProp1);
					batch.draw(res.texProp3, x + 3601, 350, res.texProp3.getRegionWidth() * 0.5f, res.texProp3.getRegionHeight() * 0.5f, 
							res.texProp3.getRegionWidth(), res.texProp3.getRegionHeight(), 1, 1, angleProp2);
					batch.draw(res.texProp3, x + 3689, 384, res.texProp3.getRegionWidth() * 0.5f, res.texProp3.getRegionHeight() * 0.5f, 
							res.texProp3.getRegionWidth(), res.texProp3.getRegionHeight(), 1, 1, angleProp3);
				}
				
				// texProp4 shares angleProp3, which gains an extra 20 degrees per second while x
				// is between -1530 and -300.
				if (x > -1530 && x < -300) {
					angleProp3 += 20 * deltaTime;
					angleProp3 = angleProp3 % 360;
				}
				batch.draw(res.texProp4, x + 1353, 366, res.texProp4.getRegionWidth() * 0.5f, res.texProp4.getRegionHeight() * 0.5f, 
						res.texProp4.getRegionWidth(), res.texProp4.getRegionHeight(), 1, 1, angleProp3);
			}
		}
						
		// After a tap, the balls animate for three seconds, and then setScene opens the scene
		// chosen in numScene.
		if (ball) {
			ballTime += deltaTime;
			if (ballTime > 3) {
				setScene(numScene);
			}
			for(int i = 0; i < ballList.size(); i++) {
				ballList.get(i).present(batch, deltaTime);
			}
		}
		
		batch.end();
	}
	
	@Override
	public void dispose() {
		// Releases the menu and nowhite textures loaded in the constructor.
		res.unloadMenu();
		res.unloadNowhite();
		// A scene may be left in the middle of its frame, so its batch goes once that frame is drawn.
		Gdx.app.postRunnable(batch::dispose);
	}
	
	@Override
	public Scene setScene(int index) {
		Scene newScene = null;
		
		// Indices 0-9 match the hit rectangles from left to right, and 10 quits the app. Any other
		// value returns null without changing the scene.
		switch (index) {
		case 0: newScene = new Duck(gr); break;
		case 1: newScene = new Hen(gr); break;
		case 2: newScene = new Rabbit(gr); break;
		case 3: newScene = new Cow(gr); break;
		case 4: newScene = new Horse(gr); break;
		case 5: newScene = new Goat(gr); break;
		case 6: newScene = new Cat(gr); break;
		case 7: newScene = new Sheep(gr); break;
		case 8: newScene = new Dog(gr); break;
		case 9: newScene = new Pig(gr); break;
		case 10: Gdx.app.exit(); break;
		}
		
		if (newScene != null) {
			gr.setScene(newScene);
		}
		
		return newScene;
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back or Q quits through setScene(10). The event is not marked as handled.
		if(keycode == Keys.BACK || keycode == Keys.Q) {
			setScene(10);
		}
		return false;
	}
	
	@Override
	public boolean touchDown(int xX, int yY, int pointer, int button) {
		// A new touch cancels any inertia and restarts both drag clocks. startX keeps the
		// touch-down point for the swipe-or-tap decision on touch-up.
		scroll = false;
		timeDragged = 0;
		timeDragged2 = 0;
		touchDownX = GameManager.getScreenX(xX);
		touchDownY = GameManager.getScreenY(yY);
		startX = touchDownX;
		
		// The loop stops at the first ball whose check returns true for this point.
		for(int i = 0; i < ballList.size(); i++) {
			if (ballList.get(i).ball(touchDownX, touchDownY)) {
				break;
			}
		}
		
		// The touch is passed to the sun with 0.2 of x subtracted, undoing most of its parallax
		// shift.
		sun.sun(startX - x * 0.2f, touchDownY);
		
		return false;
	}
	
	@Override
	public boolean touchDragged(int xX, int yY, int pointer) {
		float screenX = GameManager.getScreenX(xX);
		for(int i = 0; i < ballList.size(); i++) {
			if (ballList.get(i).ball(screenX, GameManager.getScreenY(yY))) {
				break;
			}
		}
		
		// A drag moves x by the finger's movement since the last event, then clamps it to [-4096,
		// 0]. For example, x = -100 dragged 150 to the right gives 50, which is clamped to 0.
		if (numScene == -1) {
			x += screenX - touchDownX;
			touchDownX = screenX;
			startTimeDragged = true;
			if (x > 0) {
				x = 0;
			} else if (x < -4096) {
				x = -4096;
			}
			for(int i = 0; i < rectList.size(); i++) {
				rectList.get(i).setPosition(i * 512 + x, 0);
			}
		}
		return false;
	}
	
	@Override
	public boolean touchUp(int xX, int yY, int pointer, int button) {
		touchUpX = GameManager.getScreenX(xX);
		touchUpY = GameManager.getScreenY(yY);
		if (numScene == -1) {
			// A total movement of more than 40 units counts as a swipe: a 200-unit swipe to the
			// left gives speedX = 8. Inertia applies only if the drag lasted under 0.3 seconds. A
			// shorter movement is a tap, but only when the touch-down y is below 300.
			if (Math.abs(startX - touchUpX) > 40) {
				speedX = (startX - touchUpX) * 0.04f;
				scroll = true;
				startTimeDragged = false;
			} else {
				if (touchDownY < 300) {
					ball = true;
					chosenNewScene();
				}
			}
		}
		
		return false;
	}
	
	private void chosenNewScene() {
		// Picks the first rectangle that contains the touch-up point and plays that animal's
		// sound. For example, at x = -1024 a tap at 300 falls in rectangle 2 (0 to 512) and plays
		// the rabbit sound. Setting numScene also locks scrolling.
		for(int i = 0; i < rectList.size(); i++) {
			if (rectList.get(i).contains(touchUpX, touchUpY)) {
				numScene = i;
				switch(numScene) {
				case 0: SoundManager.SoundFile.play(SoundManager.SOUND_DUCK0); break;
				case 1: SoundManager.SoundFile.play(SoundManager.SOUND_HEN1); break;
				case 2: SoundManager.SoundFile.play(SoundManager.SOUND_RABBIT1); break;
				case 3: SoundManager.SoundFile.play(SoundManager.SOUND_COW0); break;
				case 4: SoundManager.SoundFile.play(SoundManager.SOUND_HORSE0); break;
				case 5: SoundManager.SoundFile.play(SoundManager.SOUND_GOAT0); break;
				case 6: SoundManager.SoundFile.play(SoundManager.SOUND_CAT1); break;
				case 7: SoundManager.SoundFile.play(SoundManager.SOUND_SHEEP0); break;
				case 8: SoundManager.SoundFile.play(SoundManager.SOUND_DOG1); break;
				case 9: SoundManager.SoundFile.play(SoundManager.SOUND_PIG0); break;
				case 10: Gdx.app.exit(); break;
				}
				break;
			}
		}
	}
	
	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
