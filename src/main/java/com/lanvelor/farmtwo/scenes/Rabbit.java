/*
 * Runs a feeding game for two rabbits. Each rabbit shows a thought bubble with one of the first
 * five foods. The player scrolls a ten-item food column at the tray, drags an item onto a rabbit
 * and lets go. The constructor builds the foods, clouds, balls and progress sweets. present calls
 * update once a frame and then draws. touchDown, touchDragged and touchUp set flags (choose, up,
 * down, eatBack, animationEat0/1, no0/1), and update's helper methods advance them over time. A
 * matching drop marks a progress sweet and, until the rabbit's quota of two or three is met,
 * starts a new wish. A rabbit whose quota is met sleeps. Once both sleep, balls appear, and five
 * seconds later the menu replaces the scene. The picked index id is shared by the drag, return and
 * eating steps.
 */
package com.lanvelor.farmtwo.scenes;

import com.lanvelor.farmtwo.AnimatedFrame;
import com.lanvelor.farmtwo.GameManager;
import com.lanvelor.farmtwo.Resources;
import com.lanvelor.farmtwo.Scene;
import com.lanvelor.farmtwo.SoundManager;
import com.lanvelor.farmtwo.interfaces.IButton;
import com.lanvelor.farmtwo.objects.Ball;
import com.lanvelor.farmtwo.objects.ButtonScale;
import com.lanvelor.farmtwo.objects.Cloud;
import com.lanvelor.farmtwo.objects.Eat;
import com.lanvelor.farmtwo.objects.Sun;
import com.lanvelor.farmtwo.objects.Sweet;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Rabbit extends Scene implements InputProcessor {
	private Resources res;
	
	private GameManager gr;
	private SpriteBatch batch;
	private ButtonScale butBack;
	/**
	 * startY is the scroll offset where the current 300-unit page began. y is the live scroll
	 * offset, from 0 down to -(countEat - 1) * 300 = -2700, and is pushed to every food item.
	 */
	private int startY, y;
	/**
	 * up and down mark a running scroll. touchUp records that the finger was lifted, so a scroll
	 * stops at the next page boundary instead of paging on.
	 */
	private boolean down, up, touchUp;
	private boolean choose;
	private int countEat = 10;
	/**
	 * Only ids below this (apple, cabbage, carrot, grass, hay) can be wished for by a rabbit; ids
	 * 5 to 9 are the extra foods.
	 */
	private int countEatEat = 5;
	private ArrayList<Eat> eatList;
	private ArrayList<Cloud> cloudList;
	private ArrayList<Sweet> sweetList0;
	private ArrayList<Sweet> sweetList1;
	private ArrayList<Ball> ballList;
	/**
	 * Offset from the touch point to the item's position, kept so the item keeps its place under
	 * the finger while dragged.
	 */
	private int deltaX, deltaY;
	private boolean eatBack;
	private int startXEat, startYEat;
	/**
	 * Tray column x: items rest here, are picked only right of it, and a drag never moves them
	 * further right.
	 */
	private int startX = 724;
	private boolean animationEat0, animationEat1;
	private float timeEat0, timeEat1;
	private boolean earNo0, earNo1, earEat0, earEat1;
	private float no0Time, no1Time;
	private boolean no0, no1;
	/**
	 * Index (equal to the item's id) of the last picked item; the drag, the glide back and eating
	 * all keep using it until the next pick.
	 */
	private int id;
	private float angleProp1;
	private float angleTail;
	private float timeBody;
	private float angleEar0, angleEar1;
	/**
	 * Sign in the ear updates: the angle changes by -dr times the speed, so 1 swings the ear into
	 * negative angles and -1 into positive ones.
	 */
	private int drEar0 = 1, drEar1 = 1;
	private float angleNose0, angleNose1;
	private int drNose0 = 1;
	private float angleFootHandNose;
	private boolean scaleBackPastEat0, scaleBackPastEat1, scaleDownEat0, scaleDownEat1;
	private Sun sun;
	/**
	 * Speed of the prop4 rotation in degrees per second. It rests at 20, each tap adds 150 up to
	 * 900, and update brings it back down.
	 */
	private int drGrinder = 20;
	
	/**
	 * Loads the rabbit textures first, because the food items and the button below take regions
	 * from res.
	 */
	public Rabbit(GameManager gr) {
		this.gr = gr;
		res = gr.getResources();
		res.loadTexturesRabbit();
		batch = new SpriteBatch();
		batch.setProjectionMatrix(this.gr.getCamera().combined);
		// This scene's handlers return false, and an InputMultiplexer passes an event on when a
		// processor returns false, so the back button also gets touches this scene handles.
		InputMultiplexer inp = new InputMultiplexer();
		inp.addProcessor(this);
		Gdx.input.setInputProcessor(inp);
		
		// Back button at x 0 with its top edge at y 600; only a release reacts, and it switches to
		// the menu.
		butBack = new ButtonScale(res.texBack,
				SoundManager.SOUND_BALLON, -1, 0, 600 - res.texBack.getRegionHeight(), 0, 0, 0, 0,
				new IButton() {
					@Override
					public void onTouchDown() {
					}

					@Override
					public void onTouchUp() {
						setScene(0);	
					}

					@Override
					public void onTouchMoved() {
					}

					@Override
					public void offState() {
					}
				});
		inp.addProcessor(butBack);

		mAnimEyes0 = new AnimatedFrame(res.texEyes0);
		mAnimEyes1 = new AnimatedFrame(res.texEyes1);
		mAnimHead0 = new AnimatedFrame(res.texHead0);
		mAnimHead1 = new AnimatedFrame(res.texHead1);
		
		// Each rabbit needs 2 or 3 matching feeds, because random() * 2 truncates to 0 or 1.
		needCountEat0 = (int)(Math.random() * 2) + 2;
		needCountEat1 = (int)(Math.random() * 2) + 2;
		
		sun = new Sun(this.gr, 550, 390);
		eatList = new ArrayList<Eat>();
		cloudList = new ArrayList<Cloud>();
		ballList = new ArrayList<Ball>();
		// 40 balls, with the second argument cycling 0..7 so each value appears five times; they
		// are drawn only while both rabbits sleep.
		for(int i = 0; i < 40; i++) {
			ballList.add(new Ball(this.gr, i % 8));
		}
		// 3 to 5 clouds, with scales from 0.5 to 1.9 in steps of 0.1. The last argument steps by
		// 1024 / countCloud, for example 0, 256, 512, 768 for four clouds.
		int countCloud = (int)(Math.random() * 3) + 3;
		for(int i = 0; i < countCloud; i++) {
			int deltaYCloud = (int)(Math.random() * 30) + 10;
			int ofsetY = (int)(Math.random() * 150) + 420;
			float scaleCx = ((int)(Math.random() * 15) + 5) * 0.1f;
			float scaleCy = ((int)(Math.random() * 15) + 5) * 0.1f;
			cloudList.add(new Cloud(this.gr, 
					- res.texCloud.getRegionWidth() * scaleCx, 1024, 
					deltaYCloud, ofsetY, 
					scaleCx, scaleCy, i * 1024f / countCloud));
		}
		// One progress sweet per needed feed, spaced 60 apart from x 10 for rabbit 0 and from x
		// 510 for rabbit 1. animationEat0/1 marks the one at nowCount - 1.
		sweetList0 = new ArrayList<Sweet>();
		for(int i = 0; i < needCountEat0; i++) {
			sweetList0.add(new Sweet(this.gr, 10 + i * 60));
		}
		sweetList1 = new ArrayList<Sweet>();
		for(int i = 0; i < needCountEat1; i++) {
			sweetList1.add(new Sweet(this.gr, 510 + i * 60));
		}
		// Both wish cycles start at once: each bubble grows from 3 s and the wished food appears
		// after 4.5 s.
		boolrandomEat0 = true;
		boolrandomEat1 = true;
		
		int r;
		// The eatList index must equal each Eat's id (0..9 in insertion order), because callers
		// look items up with get(id). Slot index randomEat sets y = 150 + slot * 300. The start
		// slot plus nine nextEatSlot() steps visit all ten slots once: from 4 they go 4, 6, 8, 1, 3, 5,
		// 7, 9, 0, 2.
		randomEat = (int)(Math.random() * countEat);
			eatList.add(new Eat(res.texApple, 150 + randomEat * 300, 0));
		nextEatSlot();
			eatList.add(new Eat(res.texCabbage, 150 + randomEat * 300, 1));
		nextEatSlot();
			eatList.add(new Eat(res.texCarrot, 150 + randomEat * 300, 2));
		nextEatSlot();
			eatList.add(new Eat(res.texGrass, 150 + randomEat * 300, 3));
		nextEatSlot();
			eatList.add(new Eat(res.texHay, 150 + randomEat * 300, 4));
		// Picks five of the eighteen extra foods. r starts in 1..13 and steps by 4 modulo 18,
		// which keeps its parity over a cycle of nine values, so the five differ. From r = 1 they
		// are cases 1, 5, 9, 13, 17; from 13 they are 13, 17, 3, 7, 11. The chosen foods get ids 5
		// to 9.
		r = (int)(Math.random() * (18 - countEatEat)) + 1;
		for(int i = 0; i < countEat - countEatEat; i++) {
			// Every case advances the slot before adding, which continues the ten-slot walk begun
			// above.
			switch(r) {
			case 1: nextEatSlot(); eatList.add(new Eat(res.texMilk, 
					150 + randomEat * 300, countEatEat + i));
				break;
			case 2: nextEatSlot(); eatList.add(new Eat(res.texFish, 
					150 + randomEat * 300, countEatEat + i));
				break;
			case 3: nextEatSlot(); eatList.add(new Eat(res.texBone, 
					150 + randomEat * 300, countEatEat + i));
				break;
			case 4: nextEatSlot(); eatList.add(new Eat(res.texSausage, 
					150 + randomEat * 300, countEatEat + i));
				break;
			case 5: nextEatSlot(); eatList.add(new Eat(res.texBread, 
					150 + randomEat * 300, countEatEat + i));
				break;
			case 6: nextEatSlot(); eatList.add(new Eat(res.texCherry, 
					150 + randomEat * 300, countEatEat + i));
				break;
			case 7: nextEatSlot(); eatList.add(new Eat(res.texInsect, 
					150 + randomEat * 300, countEatEat + i));
				break;
			case 8: nextEatSlot(); eatList.add(new Eat(res.texAlga, 
					150 + randomEat * 300, countEatEat + i));
				break;
			case 9: nextEatSlot(); eatList.add(new Eat(res.texStrawberry, 
					150 + randomEat * 300, countEatEat + i));
				break;
			case 10: nextEatSlot(); eatList.add(new Eat(res.texLeg, 
					150 + randomEat * 300, countEatEat + i));
				break;
			case 11: nextEatSlot(); eatList.add(new Eat(res.texBanana, 
					150 + randomEat * 300, countEatEat + i));
				break;
			case 12: nextEatSlot(); eatList.add(new Eat(res.texWorm, 
					150 + randomEat * 300, countEatEat + i));
				break;
			case 13: nextEatSlot(); eatList.add(new Eat(res.texMelon, 
					150 + randomEat * 300, countEatEat + i));
				break;
			case 14: nextEatSlot(); eatList.add(new Eat(res.texMaize, 
					150 + randomEat * 300, countEatEat + i));
				break;
			case 15: nextEatSlot(); eatList.add(new Eat(res.texPeas, 
					150 + randomEat * 300, countEatEat + i));
				break;
			case 16: nextEatSlot(); eatList.add(new Eat(res.texPotatoes, 
					150 + randomEat * 300, countEatEat + i));
				break;
			case 17: nextEatSlot(); eatList.add(new Eat(res.texCorn, 
					150 + randomEat * 300, countEatEat + i));
				break;
			case 18: nextEatSlot(); eatList.add(new Eat(res.texRepka, 
					150 + randomEat * 300, countEatEat + i));
				break;
			}
			r += 4;
			if(r > 18) {
				r -= 18;
			}
		}
	}
	
	/**
	 * Advances each running animation by delta; the input handlers only set flags and this method
	 * carries them on. Eating ends by setting scaleBackPastEat0/1, which then starts later in the
	 * same call.
	 */
	@Override
	public void update(float delta) {
		if(up || down) {
			upORdown(delta);
		}
		if(animationEat1) {
			animationEat1(delta);
		}
		if(animationEat0) {
			animationEat0(delta);
		}
		if(eatBack) {
			eatBack(delta);
		}
		if(boolrandomEat0) {
			boolrandomEat0(delta);
		}
		if(boolrandomEat1) {
			boolrandomEat1(delta);
		}
		if(scaleBackPastEat0) {
			scaleBackPastEat0(delta);
		}
		if(scaleBackPastEat1) {
			scaleBackPastEat1(delta);
		}
		if(no0) {
			no0(delta);
		}
		if(no1) {
			no1(delta);
		}
		// 3 marks the sleep delay as done. The eyes wait 2 s after sleep starts, then switch once
		// to looping animation 4 rather than being reset every frame.
		if(sleep0 && timeBeforeSleep0 != 3) {
			if(timeBeforeSleep0 < 2) {
				timeBeforeSleep0 += delta;
			} else {
				timeBeforeSleep0 = 3;
				mAnimEyes0.setAnimation(4, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
			}
		}
		if(sleep1 && timeBeforeSleep1 != 3) {
			if(timeBeforeSleep1 < 2) {
				timeBeforeSleep1 += delta;
			} else {
				timeBeforeSleep1 = 3;
				mAnimEyes1.setAnimation(4, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
			}
		}
		
		// A 5-second idle clock. When it wraps, it clears the tail and eyes1 flags and plays eyes
		// animation 8 on rabbit 0. Between 4 and 4.2 s it starts rabbit 0's tail swing, and
		// between 3 and 3.4 s rabbit 1 plays eyes animation 8 once, with eyes1 blocking a repeat.
		// A rabbit whose quota is met skips these moves.
		timeBody += delta;
		if(timeBody > 5) {
			timeBody = 0;
			tail = 0;
			eyes1 = false;
			if(nowCountEat0 != needCountEat0) {
				mAnimEyes0.setAnimation(8, AnimatedFrame.AnimationMode.PINGPONG, 4, 0, null);
			}
		} else if(timeBody < 4.2f && timeBody > 4 && tail == 0) {
			if(nowCountEat0 != needCountEat0) {
				tail0 = true;
			}
		} else if(timeBody < 3.4f && timeBody > 3 && !eyes1) {
			if(nowCountEat1 != needCountEat1) {
				eyes1 = true;
				mAnimEyes1.setAnimation(8, AnimatedFrame.AnimationMode.PINGPONG, 4, 0, null);
			}
		}
		
		// The tail rises at 100°/s. Past 30°, tail becomes 1, and each frame then adds 100δ and
		// removes 200δ, a net fall of 100°/s, so each way takes about 0.3 s. tail 2 stops the
		// 4–4.2 s window from restarting it before the 5 s reset.
		if(tail0) {
			angleTail += delta * 100;
			if(angleTail > 30 || tail == 1) {
				tail = 1;
				angleTail -= delta * 200;
				if(angleTail < 0) {
					angleTail = 0;
					tail = 2;
					tail0 = false;
				}
			}
		}
		// One nose swing for rabbit 0: 0 to 6° and back at 30°/s, 0.4 s in all. angleNose0 also
		// turns rabbit 0's hind feet by twice as much, and its head.
		if(voice0) {
			angleNose0 += delta * 30 * drNose0;
			if(angleNose0 > 6) {
				angleNose0 = 6;
				drNose0 = -1;
			} else if(angleNose0 < 0) {
				angleNose0 = 0;
				drNose0 = 1;
				voice0 = false;
			}
		}
		// Rabbit 1's voice swings its feet to 10° and back at 15°/s and then restores eyes
		// animation 6; otherwise nuh1 moves only the nose, to 10° at 40°/s. Both share
		// drFootHandNose. touchDown never starts one while the other runs, and each end resets it
		// to 1.
		if(voice1) {
			angleFootHandNose += delta * 15 * drFootHandNose;
			if(angleFootHandNose > 10) {
				drFootHandNose = - 1;
				angleFootHandNose = 10;
			} else if(angleFootHandNose < 0) {
				angleFootHandNose = 0;
				drFootHandNose = 1;
				voice1 = false;
				mAnimEyes1.setAnimation(6, AnimatedFrame.AnimationMode.PINGPONG, 2, 2, null);
			}
		} else {
			if(nuh1) {
				angleNose1 += delta * 40 * drFootHandNose;
				if(angleNose1 > 10) {
					angleNose1 = 10;
					drFootHandNose = -1;
				} else if(angleNose1 < 0) {
					angleNose1 = 0;
					drFootHandNose = 1;
					nuh1 = false;
				}
			}
		}
		// drGrinder is an int, so the compound subtraction narrows the float result back to a
		// whole number each frame. The floor of 20 keeps prop4 turning slowly.
		if(drGrinder > 20) {
			drGrinder -= delta * 80;
			if(drGrinder < 20) {
				drGrinder = 20;
			}
		}
		angleProp1 += drGrinder * delta;
		angleProp1 %= 360;

		// When fed, rabbit 0's ear goes to -50° at 70°/s. After 1.3 s of eating drEar0 flips to -1
		// and the ear returns, ending at 0. A refusal, started with drEar0 = -1, raises it to 75°
		// at 150°/s, and from 1.5 s lowers it back. Feeding wins when both flags are set.
		if(earEat0) {
			angleEar0 -= drEar0 * delta * 70;
			if(angleEar0 < -50) {
				angleEar0 = -50;
			} else if(angleEar0 > 0){
				angleEar0 = 0;
				earEat0 = false;
			}
			if(timeEat0 > 1.3f) {
				drEar0 = -1;
			}
		} else if(earNo0) {
			angleEar0 -= drEar0 * delta * 150;
			if(angleEar0 > 75) {
				angleEar0 = 75;
			} else if(angleEar0 < 0){
				angleEar0 = 0;
				earNo0 = false;
			}
			if(no0Time > 1.5f) {
				drEar0 = 1;
			}
		}
		// Same steps for rabbit 1 with its own limits: -70° at 90°/s when eating, 40° at 80°/s
		// when refusing.
		if(earEat1) {
			angleEar1 -= delta * drEar1 * 90;
			if(angleEar1 < -70) {
				angleEar1 = -70;
			} else if(angleEar1 > 0) {
				angleEar1 = 0;
				earEat1 = false;
			}
			if(timeEat1 > 1.3f) {
				drEar1 = -1;
			}
		} else if(earNo1) {
			angleEar1 -= delta * drEar1 * 80;
			if(angleEar1 > 40) {
				angleEar1 = 40;
			} else if(angleEar1 < 0) {
				angleEar1 = 0;
				earNo1 = false;
			}
			if(no1Time > 1.5f) {
				drEar1 = 1;
			}
		}
	}
	
	/**
	 * Updates first so the frame shows the state after this delta, then draws back to front inside
	 * one batch.
	 */
	@Override
	public void present(float delta) {	
		update(delta);
		
		batch.begin();
		
		batch.draw(res.texSky, 0, 600 - 100 - res.texSky.getRegionHeight() - 3, 1024,
				res.texSky.getRegionHeight() + 110);
		sun.present(batch, delta);
		
		for(int i = 0; i < cloudList.size(); i++) {
			cloudList.get(i).present(batch, delta);
		}
		
		// The background covers the sky band. prop4 and rabbit 0's pieces follow, each 30 above
		// its atlas offset. The rotated pieces use the draw overload with origin, size, scale and
		// rotation in degrees.
		batch.draw(res.texBgGame, 0, 0, 1024, res.texBgGame.getRegionHeight());
		
		//prop4
		batch.draw(res.texProp4, 
				347, 365, 
				res.texProp4.getRegionWidth() * 0.5f, res.texProp4.getRegionHeight() * 0.5f, 
				res.texProp4.getRegionWidth(), res.texProp4.getRegionHeight(), 1, 1, angleProp1);
		
		//заднее правое
		batch.draw(res.texFoot1[0], 
				res.texFoot1[0].offsetX, res.texFoot1[0].offsetY + 30, 
				res.texFoot1[0].getRegionWidth(), res.texFoot1[0].getRegionHeight() * 0.5f, 
				res.texFoot1[0].getRegionWidth(), res.texFoot1[0].getRegionHeight(), 1, 1, 
				-2 * angleNose0);
		//заднее левое
		batch.draw(res.texFoot1[1], 
				res.texFoot1[1].offsetX, res.texFoot1[1].offsetY + 30, 
				0, res.texFoot1[1].getRegionHeight() * 0.5f, 
				res.texFoot1[1].getRegionWidth(), res.texFoot1[1].getRegionHeight(), 1, 1, 
				2 * angleNose0);
		//tail
		batch.draw(res.texTail1[0], 
				res.texTail1[0].offsetX, res.texTail1[0].offsetY + 30, 
				res.texTail1[0].getRegionWidth(), res.texTail1[0].getRegionHeight() * 0.3f, 
				res.texTail1[0].getRegionWidth(), res.texTail1[0].getRegionHeight(), 1, 1, 
				angleTail);
		//ear left
		batch.draw(res.texEar[0], 
				res.texEar[0].offsetX, res.texEar[0].offsetY + 30, 
				res.texEar[0].getRegionWidth(), 0, 
				res.texEar[0].getRegionWidth(), res.texEar[0].getRegionHeight(), 1, 1, 
				angleEar0);
		//ear right
		batch.draw(res.texEar[0], 
				res.texEar[0].offsetX + 50, res.texEar[0].offsetY + 30, 
				res.texEar[0].getRegionWidth(), 0, 
				res.texEar[0].getRegionWidth(), res.texEar[0].getRegionHeight(), -1, 1, 
				-angleEar0+ 10);
		//body
		batch.draw(res.texBody[0], 
				res.texBody[0].offsetX, res.texBody[0].offsetY + 30, 
				res.texBody[0].getRegionWidth() * 0.5f, res.texBody[0].getRegionHeight() * 0.5f, 
				res.texBody[0].getRegionWidth(), res.texBody[0].getRegionHeight(), 1, 1, 
				0);
		//eyes
		batch.draw(mAnimEyes0.getKeyFrame(), 
				mAnimEyes0.getOffsetX(), mAnimEyes0.getOffsetY() + 30);
		
		//nose
		batch.draw(res.texRabbitNose[0], 
				res.texRabbitNose[0].offsetX, res.texRabbitNose[0].offsetY + 30, 
				res.texRabbitNose[0].getRegionWidth() * 0.5f, res.texRabbitNose[0].getRegionHeight() * 0.5f, 
				res.texRabbitNose[0].getRegionWidth(), res.texRabbitNose[0].getRegionHeight(), 1, 1, 
				-angleNose0);
		
		// Rabbit 0's head: texHead0[0] while refusing, the animated head while eating, otherwise
		// texHead0[3]. The two still regions tilt with the nose.
		if(animationEat0 || no0) {
			if(no0) {
				//нет
				batch.draw(res.texHead0[0],
						res.texHead0[0].offsetX , res.texHead0[0].offsetY + 30,
						res.texHead0[0].getRegionWidth() * 0.5f , res.texHead0[0].getRegionHeight() * 0.5f,
						res.texHead0[0].getRegionWidth(), res.texHead0[0].getRegionHeight(), 1, 1,
						-angleNose0);
			} else {
				//да
				batch.draw(mAnimHead0.getKeyFrame(),
						mAnimHead0.getOffsetX(), mAnimHead0.getOffsetY() + 30);
			}
		} else {
			//idle head
			batch.draw(res.texHead0[3], 
					res.texHead0[3].offsetX , res.texHead0[3].offsetY + 30,
					res.texHead0[3].getRegionWidth() * 0.5f , res.texHead0[3].getRegionHeight() * 0.5f, 
					res.texHead0[3].getRegionWidth(), res.texHead0[3].getRegionHeight(), 1, 1,
					-angleNose0);
		}
		//передняя левая
		batch.draw(res.texFoot1[2],
				res.texFoot1[2].offsetX, res.texFoot1[2].offsetY,
				res.texFoot1[2].getRegionWidth(), res.texFoot1[2].getRegionHeight() * 0.5f, 
				res.texFoot1[2].getRegionWidth(), res.texFoot1[2].getRegionHeight(), 1, 1,
				-angleFootHandNose);
		//передняя правая
		batch.draw(res.texFoot1[2],
				res.texFoot1[2].offsetX + 55, res.texFoot1[2].offsetY,
				res.texFoot1[2].getRegionWidth(), res.texFoot1[2].getRegionHeight() * 0.5f, 
				res.texFoot1[2].getRegionWidth(), res.texFoot1[2].getRegionHeight(), -1, 1,
				angleFootHandNose);
		//ear left
		batch.draw(res.texEar[1],
				res.texEar[1].offsetX, res.texEar[1].offsetY,
				res.texEar[1].getRegionWidth(), res.texEar[1].getRegionHeight() * 0.6f, 
				res.texEar[1].getRegionWidth(), res.texEar[1].getRegionHeight(), 1, 1,
				angleEar1);
		//ear right
		batch.draw(res.texEar[1],
				res.texEar[1].offsetX + 40, res.texEar[1].offsetY,
				res.texEar[1].getRegionWidth(), res.texEar[1].getRegionHeight() * 0.6f, 
				res.texEar[1].getRegionWidth(), res.texEar[1].getRegionHeight(), -1, 1,
				- angleEar1 + 10);
		//body
		batch.draw(res.texBody[1],
				res.texBody[1].offsetX, res.texBody[1].offsetY,
				res.texBody[1].getRegionWidth() * 0.5f, res.texBody[1].getRegionHeight() * 0.5f, 
				res.texBody[1].getRegionWidth(), res.texBody[1].getRegionHeight(), 1, 1,
				0);

		//задняя правая
		batch.draw(res.texFoot1[3],
				res.texFoot1[3].offsetX, res.texFoot1[3].offsetY,
				res.texFoot1[3].getRegionWidth() * 0.5f, res.texFoot1[3].getRegionHeight() * 0.5f, 
				res.texFoot1[3].getRegionWidth(), res.texFoot1[3].getRegionHeight(), 1, 1,
				angleFootHandNose);
		// Mirrored copy of the hind foot, 130 to the left, turning the opposite way.
		batch.draw(res.texFoot1[3],
				res.texFoot1[3].offsetX - 130, res.texFoot1[3].offsetY,
				res.texFoot1[3].getRegionWidth() * 0.5f, res.texFoot1[3].getRegionHeight() * 0.5f, 
				res.texFoot1[3].getRegionWidth(), res.texFoot1[3].getRegionHeight(), -1, 1,
				-angleFootHandNose);
		//eyes	
		batch.draw(mAnimEyes1.getKeyFrame(), 
				mAnimEyes1.getOffsetX(), mAnimEyes1.getOffsetY());
		
		//nose
		batch.draw(res.texRabbitNose[1],
				res.texRabbitNose[1].offsetX, res.texRabbitNose[1].offsetY,
				res.texRabbitNose[1].getRegionWidth() * 0.5f, res.texRabbitNose[1].getRegionHeight() * 0.5f, 
				res.texRabbitNose[1].getRegionWidth(), res.texRabbitNose[1].getRegionHeight(), 1, 1,
				-angleNose1);
		// Rabbit 1's mouth follows the same priority: refusal first, then eating, then texSmile[0]
		// nudged by 1 unit.
		if(no1) {
			batch.draw(res.texSmile[1],
					res.texSmile[1].offsetX, res.texSmile[1].offsetY);
		} else if(animationEat1) {
			batch.draw(mAnimHead1.getKeyFrame(),
					mAnimHead1.getOffsetX() + 1, mAnimHead1.getOffsetY() - 2);
		} else {
			batch.draw(res.texSmile[0],	res.texSmile[0].offsetX - 1, res.texSmile[0].offsetY + 1);
		}
		
		//thinking cloud
		if(!sleep0) {
			// The bubble and food icon draw only above small scales, so the shrink steps that snap
			// to 0 hide them just before. randomEat0 indexes eatList directly, which works because
			// index equals id.
			if(scaleRandomThink0 > 0.3f) {
				batch.draw(res.texThink, 85, 350, 0, 0, 
						res.texThink.getRegionWidth(), res.texThink.getRegionHeight(), 
						scaleRandomThink0, scaleRandomThink0, 0);
			}
			if(scaleRandomEat0 > 0.1f) {
				eatList.get(randomEat0).presentRandomEat(batch, scaleRandomEat0, 50, 310);
			}
		}
		if(!sleep1) {
			if(scaleRandomThink1 > 0.3f) {
				// A negative x scale mirrors rabbit 1's bubble horizontally.
				batch.draw(res.texThink, 645, 260, 0, 0, 
					res.texThink.getRegionWidth(), res.texThink.getRegionHeight(), 
					-scaleRandomThink1, scaleRandomThink1, 0);
			}
			if(scaleRandomEat1 > 0.1f) {
				eatList.get(randomEat1).presentRandomEat(batch, scaleRandomEat1, 392, 220);
			}
		}
		
		//tray	
		batch.draw(res.texScroll, 750, 175, 250, 250);
		// Only items with y in [-300, 600) are drawn; with 300-unit slots that half-open band
		// holds three items.
		for(int i = 0; i < eatList.size(); i++) {
			if(eatList.get(i).getY() < 600 && eatList.get(i).getY() >= -300) {
				eatList.get(i).present(batch);
			}
		}
		for(int i = 0; i < sweetList0.size(); i++) {
			sweetList0.get(i).present(batch, delta);
		}
		for(int i = 0; i < sweetList1.size(); i++) {
			sweetList1.get(i).present(batch, delta);
		}
		butBack.present(batch);
		
		// While both rabbits sleep, the balls are drawn, and after 5 s the menu replaces this
		// scene.
		if(sleep0 && sleep1) {
			timePresent += delta;
			if(timePresent > 5) {
				timePresent = 0;
				setScene(0);
			}
			for(int i = 0; i < ballList.size(); i++) {
				ballList.get(i).present(batch, delta);
			}
		}
		
		batch.end();
	}
	
	/**
	 * Converts the touch to world coordinates and lets the sun and the first ball hit react. It
	 * then tries rabbit 0, rabbit 1, prop4 and the tray in that order and handles at most one.
	 * Every path returns false, so the back button still gets the event.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		touchDownX = GameManager.getScreenX(screenX);
		touchDownY = GameManager.getScreenY(screenY);
		sun.sun(touchDownX, touchDownY);
		for(int i = 0; i < ballList.size(); i++) {
			if(ballList.get(i).ball(
					GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) {
				break;
			}
		}
		if(touchDownX < 350 && touchDownY < 400 && !voice0 && !sleep0 && !animationEat0) {
			voice0 = true;
			SoundManager.SoundFile.play(SoundManager.SOUND_RABBIT0);
			return false;
		}
		if(touchDownX > 480 && touchDownX < 710 && touchDownY < 250 && !voice1 && !sleep1 && !animationEat1 && !nuh1) {
			// Successive taps on rabbit 1 switch between its voice and nuh1 through smehOrNuh.
			if(!smehOrNuh) {
				eyes1 = true;
				voice1 = true;
				mAnimEyes1.setAnimation(6, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
				SoundManager.SoundFile.play(SoundManager.SOUND_RABBIT1);
				smehOrNuh = true;
			} else {
				smehOrNuh = false;
				nuh1 = true;
				SoundManager.SoundFile.play(SoundManager.SOUND_RABBIT0);
			}
			return false;
		}
		if(touchDownX > 350 && touchDownX < 480 && touchDownY > 250) {
			drGrinder += 150;
			if(drGrinder > 900) {
				drGrinder = 900;
			}
			return false;
		}

		// The tray picks only while nothing scrolls, eats or glides back, because those steps keep
		// using id. The item taken is the one resting at y 150, whatever part of the 150–450 band
		// was touched.
		if(touchDownX > startX && touchDownY > 150 && touchDownY < 450 && !up && !down && !animationEat0 && !animationEat1 && !eatBack) {
			for(int i = 0; i < eatList.size(); i++) {
				if(eatList.get(i).getY() == 150) {
					id = eatList.get(i).getId();
					break;
				}
			}
			choose = true;
			eatList.get(id).setChose(true);
			deltaX = (int)eatList.get(id).getX() - touchDownX;
			deltaY = (int)eatList.get(id).getY() - touchDownY;
		}
		return false;
	}

	/**
	 * Moves a chosen item with the finger, with x kept at or below startX, then looks for a
	 * vertical swipe.
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		for(int i = 0; i < ballList.size(); i++) {
			if(ballList.get(i).ball(
					GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) {
				break;
			}
		}
		
		if(choose) {
			int x = GameManager.getScreenX(screenX);
			int y = GameManager.getScreenY(screenY);
			if(x + deltaX > startX) {
				eatList.get(id).setPosition(startX, y + deltaY);
			} else {
				eatList.get(id).setPosition(x + deltaX, y + deltaY);
			}
		}
		// A swipe must start right of x 600 and move less than 20 left. A vertical move over 20
		// cancels any drag, snaps the item back to its slot and, if nothing else runs, starts a
		// scroll from the current offset. This y is the scroll field, since the local y above
		// belongs to its block.
		if(touchDownX - GameManager.getScreenX(screenX) < 20 && touchDownX > 600) {
			if(GameManager.getScreenY(screenY) - touchDownY > 20) {
				touchUp = false;
				if(!choose && !up && !down && !animationEat0 && !animationEat1 && !eatBack) {
					up = true;
					startY = y;
				}
				// A swipe against a running scroll sets touchUp, so that scroll stops at its next
				// page instead of paging on.
				if(down)
					touchUp = true;
				if (choose) eatList.get(id).setPosition(startX, 150);
				choose = false;
				eatList.get(id).setChose(false);
			} else if(GameManager.getScreenY(screenY) - touchDownY < -20) {
				touchUp = false;
				if(!choose && !up && !down && !animationEat0 && !animationEat1 && !eatBack) {
					down = true;
					startY = y;
				}
				if(up)
					touchUp = true;
				if (choose) eatList.get(id).setPosition(startX, 150);
				choose = false;
				eatList.get(id).setChose(false);
			}
		}
		return false;
	}
	
	/**
	 * Marks the finger as lifted for upORdown, then resolves a drop. The side is judged by the
	 * item's left edge, deltaX + x: up to 250 is rabbit 0; beyond 250 and left of startX is rabbit
	 * 1. A feed needs four things: the item's id equals that rabbit's wish, the rabbit is awake,
	 * its wish timer is back at 0, and its quota is not met. Otherwise an awake rabbit on that
	 * side refuses, and the item glides back.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		touchUp = true;
		if(choose) {
			int x = GameManager.getScreenX(screenX);
			choose = false;
			if(eatList.get(id).getId() == randomEat0 && 
					deltaX + x <= 250 && !sleep0 && timeToRandomEat0 == 0 && nowCountEat0 != needCountEat0) {
				//покормить правого кролика
				animationEat0 = true;
				if(!earNo0) {
					earEat0 = true;
					drEar0 = 1;
				}
				// A feed cancels a running refusal. The item stays where it was dropped until
				// animationEat0 returns it.
				no0 = false;
				nowCountEat0++;
				SoundManager.SoundFile.play(SoundManager.SOUND_EATING);
				return false;
			} else if(eatList.get(id).getId() == randomEat1 && 
					x < startX && deltaX + x > 250 && !sleep1 && timeToRandomEat1 == 0 && nowCountEat1 != needCountEat1) {
				//покормить левого кролика
				animationEat1 = true;
				if(!earNo1) {
					earEat1 = true;
					drEar1 = 1;
				}
				no1 = false;
				nowCountEat1++;
				SoundManager.SoundFile.play(SoundManager.SOUND_EATING);
				return false;
			} else {
				if(deltaX + x <= 250 && !sleep0) {
					//правый кролик
					no0 = true;
					no0Time = 0;
					if(!earEat0) {
						earNo0 = true;
						drEar0 = -1;
					}
				} else if(deltaX + x > 250 && x < startX && !sleep1) {
					//левый кролик
					no1 = true;
					no1Time = 0;
					if(!earEat1) {
						earNo1 = true;
						drEar1 = -1;
					}
				}
				// The drop point becomes the start of a straight glide back to (startX, 150).
				eatBack = true;
				startXEat = (int)eatList.get(id).getX();
				startYEat = (int)eatList.get(id).getY();
				backEatX = startXEat;
				backEatY = startYEat;
			}
		}
		return false;
	}

	/**
	 * A refusal lasts 2 s. no0Time keeps its value afterwards, and touchUp resets it to 0 for the
	 * next one.
	 */
	private void no0(float delta) {
		no0Time += delta;
		if(no0Time > 2) {
			no0 = false;
		}
	}
	private void no1(float delta) {
		no1Time += delta;
		if(no1Time > 2) {
			no1 = false;
		}
	}

	/**
	 * Covers 1.5 times the start-to-slot distance per second, so each glide takes about 0.67 s.
	 * For example, from (300, 400) x climbs 636 per second and y falls 375. The clamps land each
	 * coordinate exactly on the slot, which the equality test needs. x needs only an upper bound
	 * because drags keep it at or below startX.
	 */
	private void eatBack(float delta) {
		backEatX += (startX - startXEat) * delta * 1.5f; 
		backEatY += (150 - startYEat) * delta * 1.5f;
		if(backEatX > startX) {
			backEatX = startX;
		}
		if(backEatY > 150 && startYEat <= 150) {
			backEatY = 150;
		} else if(backEatY < 150 && startYEat > 150) {
			backEatY = 150;
		}
		if(backEatX == startX && backEatY == 150) {
			eatList.get(id).setChose(false);
			eatBack = false;
		}
		eatList.get(id).setPosition((int)backEatX, (int)backEatY);
	}

	/**
	 * Starts the head animation on the first frame, while timeEat0 is still 0, and sets the item's
	 * eat state to 1, then to 2 from 0.7 s. After 1.5 s it marks sweet nowCountEat0 - 1 (touchUp
	 * already counted this feed), returns the item to its slot with state 0 and starts the bubble
	 * shrink. If feeds remain, a new wish cycle starts; its 2 s wait outlasts the shrink of about
	 * 0.65 s.
	 */
	private void animationEat0(float delta) {
		if(timeEat0 == 0) {
			mAnimHead0.setAnimation(12, AnimatedFrame.AnimationMode.PINGPONG, 6, 0, null);
		}
		timeEat0 += delta;
		if(timeEat0 < 0.7f) {
			eatList.get(id).setIdEat(1);
		} else {
			eatList.get(id).setIdEat(2);
		}
		if(timeEat0 > 1.5f) {
			sweetList0.get(nowCountEat0 - 1).sweet();
			SoundManager.SoundFile.play(SoundManager.SOUND_SWEET);
			scaleBackPastEat0 = true;
			eatList.get(id).setIdEat(0);
			timeEat0 = 0;
			animationEat0 = false;
			eatList.get(id).setChose(false);
			eatList.get(id).setPosition(startX, 150);
			if(nowCountEat0 != needCountEat0) {
				boolrandomEat0 = true;
			}
		}
	}
	
	/**
	 * Same sequence for rabbit 1, with its own head animation parameters.
	 */
	private void animationEat1(float delta) {
		if(timeEat1 == 0) {
			mAnimHead1.setAnimation(12, AnimatedFrame.AnimationMode.PINGPONG, 7, 3, null);
		}
		timeEat1 += delta;
		if(timeEat1 < 0.7f) {
			eatList.get(id).setIdEat(1);
		} else {
			eatList.get(id).setIdEat(2);
		}
		if(timeEat1 > 1.5f) {
			sweetList1.get(nowCountEat1 - 1).sweet();
			SoundManager.SoundFile.play(SoundManager.SOUND_SWEET);
			scaleBackPastEat1 = true;
			eatList.get(id).setIdEat(0);
			timeEat1 = 0;
			animationEat1 = false;
			eatList.get(id).setChose(false);
			eatList.get(id).setPosition(startX, 150);
			if(nowCountEat1 != needCountEat1) {
				boolrandomEat1 = true;
			}
		}
	}

	/**
	 * Scrolls 400 units per second, one 300-unit page at a time. On reaching startY ± 300 it snaps
	 * there, then stops if the finger is up or else starts the next page; from 0 downward the
	 * first page ends at -300 after about 0.75 s. The offset stays within [-2700, 0], and y being
	 * an int truncates each step to whole units.
	 */
	private void upORdown(float delta) {
		if(up) {
			y += delta * 400;
			if(startY - y < -300) {
				y = startY + 300;
				if(touchUp) {
					up = false;
				} else {
					startY = y;
				}
			}
			if(y > 0) {
				y = 0;
				up = false;
			}
		} else if(down){
			y -= delta * 400;
			if(startY - y > 300) {
				y = startY - 300;
				if(touchUp) {
					down = false;
				} else {
					startY = y;
				}
			}
			if(y < -(countEat - 1) * 300) {
				y = -(countEat - 1) * 300;
				down = false;
			}
		}
		for(int i = 0; i < eatList.size(); i++) {
			eatList.get(i).setYPosition(y);
		}
	}
	
	@Override
	public boolean keyDown(int keycode) {
		if(keycode == Keys.BACK || keycode == Keys.Q)
			setScene(0);
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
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

	@Override
	public void dispose() {
		res.unloadRabbit();
		// A scene may be left in the middle of its frame, so its batch goes once that frame is drawn.
		Gdx.app.postRunnable(batch::dispose);
	}

	/**
	 * Ignores i and always replaces this scene with a new Menu.
	 */
	@Override
	public Scene setScene(int i) {
		Scene scene = new Menu(gr);
		gr.setScene(scene);
		return scene;
	}
	
	private AnimatedFrame mAnimEyes0, mAnimEyes1, mAnimHead0, mAnimHead1;
	/**
	 * randomEat0/1 hold each rabbit's wished id; needCountEat is the quota and nowCountEat the
	 * feeds so far.
	 */
	private int touchDownX, touchDownY, randomEat0, randomEat1, 
			needCountEat0, needCountEat1, nowCountEat0, nowCountEat1;
	private boolean voice0, voice1, sleep0, sleep1, scaleBack0, scaleBack1,
			tail0, eyes1, boolrandomEat0, boolrandomEat1;
	/**
	 * Tail state: 0 ready, 1 swinging back, 2 done for this 5 s cycle.
	 */
	private int tail = 0;
	/**
	 * Wish-cycle clocks; touchUp feeds only while one is exactly 0, which holds after a cycle
	 * ends.
	 */
	private float timeToRandomEat0, timeToRandomEat1;
	private float scaleRandomEat0, scaleRandomEat1, scaleRandomThink0, scaleRandomThink1;
	private float timeBeforeSleep0, timeBeforeSleep1;
	private float timePresent;
	/**
	 * randomEat is the current slot in the constructor's slot walk.
	 */
	private int randomEat, drFootHandNose = 1;
	private float backEatX, backEatY;
	private boolean smehOrNuh, nuh1;
	
	/**
	 * Picks a wish among ids 0..4 that differs from the current one. A repeat is bumped up by one,
	 * and 5 wraps to 3: current 4 with r 4 gives 3, current 2 with r 2 gives 3. Since randomEat0
	 * starts at 0, the first wish is never 0.
	 */
	private void randomEat0() {
		int r = (int)(Math.random() * countEatEat);
		if(randomEat0 == r) {
			randomEat0++;
			if(randomEat0 == countEatEat) {
				randomEat0 -= 2;
			}
		} else {
			randomEat0 = r;
		}
	}
	/**
	 * Same rule for rabbit 1.
	 */
	private void randomEat1() {
		int r = (int)(Math.random() * countEatEat);
		if(randomEat1 == r) {
			randomEat1++;
			if(randomEat1 == countEatEat) {
				randomEat1 -= 2;
			}
		} else {
			randomEat1 = r;
		}
	}

	/**
	 * Steps two slots. Past 9, an even overflow (10) restarts at 1 and an odd one (11) at 0,
	 * switching parity.
	 */
	private void nextEatSlot(){
		randomEat+=2;
		if(randomEat > countEat - 1) {
			if(randomEat % 2 == 0) {
				randomEat = 1;
			} else {
				randomEat = 0;
			}
		}
	}
	/**
	 * For 0–2 s nothing happens. The first frame past 2 picks the wish and jumps to 3. From 3 the
	 * bubble grows at 3 per second until it reaches 1, which jumps the clock to 4. Nothing happens
	 * from 4 to 4.5 s. After 4.5 the icon grows at 2 per second past 0.4; scaleBack0 then makes
	 * each frame net -2 per second down to 0.3. There the clock returns to 0 and the cycle ends,
	 * which allows a feed.
	 */
	private void boolrandomEat0(float delta){
		timeToRandomEat0 += delta;
		if(timeToRandomEat0 > 2 && timeToRandomEat0 < 3) {
			randomEat0();
			timeToRandomEat0 = 3;
		} else if(timeToRandomEat0 > 3 && timeToRandomEat0 < 4) {
			scaleRandomThink0 += delta * 3;
			if(scaleRandomThink0 > 1) {
				scaleRandomThink0 = 1;
				timeToRandomEat0 = 4;
			}
		} else if(timeToRandomEat0 > 4.5f){
			scaleRandomEat0 += delta * 2;
			if(scaleRandomEat0 > 0.4f || scaleBack0) {
				scaleBack0 = true;
				scaleRandomEat0 -= delta * 4;
				if(scaleRandomEat0 < 0.3f) {
					scaleRandomEat0 = 0.3f;
					scaleBack0 = false;
					timeToRandomEat0 = 0;
					boolrandomEat0 = false;
				}
			}
		}
	}
	/**
	 * Same cycle for rabbit 1.
	 */
	private void boolrandomEat1(float delta){
		timeToRandomEat1 += delta;
		if(timeToRandomEat1 > 2 && timeToRandomEat1 < 3) {
			randomEat1();
			timeToRandomEat1 = 3;
		} else if(timeToRandomEat1 > 3 && timeToRandomEat1 < 4) {
			scaleRandomThink1 += delta * 3;
			if(scaleRandomThink1 > 1) {
				scaleRandomThink1 = 1;
				timeToRandomEat1 = 4;
			}
		} else if(timeToRandomEat1 > 4.5f){
			scaleRandomEat1 += delta * 2;
			if(scaleRandomEat1 > 0.4f || scaleBack1) {
				scaleBack1 = true;
				scaleRandomEat1 -= delta * 4;
				if(scaleRandomEat1 < 0.3f) {
					scaleRandomEat1 = 0.3f;
					scaleBack1 = false;
					timeToRandomEat1 = 0;
					boolrandomEat1 = false;
				}
			}
		}
	}

	/**
	 * After a feed, the icon grows from 0.3 to 0.4 at 1 per second (0.1 s). It then shrinks at 1
	 * per second and snaps to 0 below 0.1 (0.3 s). Last, the bubble shrinks at 3 per second and
	 * snaps to 0 below 0.3 (about 0.23 s from 1). The middle branch tests for that exact 0. A
	 * rabbit whose quota is met falls asleep here.
	 */
	private void scaleBackPastEat0(float delta) {
		if(!scaleDownEat0) {
			scaleRandomEat0 += delta;
			if(scaleRandomEat0 > 0.4f) {
				scaleRandomEat0 = 0.4f;
				scaleDownEat0 = true;
			}
		} else if(scaleRandomEat0 != 0) {
			scaleRandomEat0 -= delta;
			if(scaleRandomEat0 < 0.1f) {
				scaleRandomEat0 = 0;
			}
		} else {
			scaleRandomThink0 -= delta * 3;
			if(scaleRandomThink0 < 0.3f) {
				scaleRandomThink0 = 0;
				scaleBackPastEat0 = false;
				scaleDownEat0 = false;
				if(nowCountEat0 == needCountEat0) {
					sleep0 = true;
				}
			}
		}
	}
	/**
	 * Same steps for rabbit 1.
	 */
	private void scaleBackPastEat1(float delta) {
		if(!scaleDownEat1) {
			scaleRandomEat1 += delta;
			if(scaleRandomEat1 > 0.4f) {
				scaleRandomEat1 = 0.4f;
				scaleDownEat1 = true;
			}
		} else if(scaleRandomEat1 != 0) {
			scaleRandomEat1 -= delta;
			if(scaleRandomEat1 < 0.1f) {
				scaleRandomEat1 = 0;
			}
		} else {
			scaleRandomThink1 -= delta * 3;
			if(scaleRandomThink1 < 0.3f) {
				scaleRandomThink1 = 0;
				scaleBackPastEat1 = false;
				scaleDownEat1 = false;
				if(nowCountEat1 == needCountEat1) {
					sleep1 = true;
				}
			}
		}
	}
}
