/*
 * Runs a two-cow feeding scene. Each cow in turn wishes for one of the first five foods, and the
 * player drags a food from a vertically scrolling column on the right onto that cow. A matching
 * drop plays a chewing animation and lights one marker; a wrong drop slides the food back.
 * present() first calls update(), which steps every flag-driven animation by dt, and then draws
 * the scene in one batch; the InputProcessor callbacks only set the flags, drag and scroll state
 * those two read. Fields ending in 0 belong to the left cow, drawn with the animators and textures
 * ending in 1, and fields ending in 1 belong to the right cow, drawn with those ending in 0. A cow
 * that has eaten its needed count falls asleep; once both sleep, balls appear and after five
 * seconds the scene returns to the menu.
 */
package com.lanvelor.farmtwo.scenes;

import static com.lanvelor.farmtwo.AnimatedFrame.AnimationMode.LOOP;
import static com.lanvelor.farmtwo.AnimatedFrame.AnimationMode.PINGPONG;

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

/**
 * Acts as its own input processor. The constructor registers it ahead of the back button in one
 * multiplexer, and every handler here returns false, so each event also reaches the button.
 */
public class Cow extends Scene implements InputProcessor {
	
	private GameManager gr;
	private Resources res;
	private SpriteBatch batch;

	/**
	 * X of the food column. The pick slot sits at (startX, 150), dragged food can't pass right of
	 * it, and touches right of it can start a pick.
	 */
	private int startX;
	
	private ButtonScale butBack;
	
	private AnimatedFrame mAnimEyes0;
	private AnimatedFrame mAnimEyes1;
	
	private AnimatedFrame mAnimTail0;
	private AnimatedFrame mAnimTail1;
	
	private AnimatedFrame mAnimHead0;
	private AnimatedFrame mAnimHead1;
	
	private AnimatedFrame mAnimFoot1;

	/**
	 * Touch-down point in virtual coordinates, kept so touchDragged can measure the swipe distance
	 * from it.
	 */
	private int touchDownX, touchDownY;
	private float timeTail, deltaXSleep0;
	/**
	 * countEat foods fill the column, but only ids below countEatEat (the first five) can be
	 * wished for; the rest can only be refused.
	 */
	private int countEat = 10, countEatEat = 5;
	
	/**
	 * y is the column's scroll offset, from 0 down to -(countEat-1)*300 = -2700; startY is where
	 * the current one-slot scroll began.
	 */
	private int startY, y;
	/**
	 * id is the picked food, used both as an Eat id and as a list index. The two agree because
	 * foods are added in id order 0 to 9. randomEat is the slot cursor while building the column,
	 * and randomEat0/1 are the ids each cow wants.
	 */
	private int id, deltaX, deltaY, startXEat, startYEat, randomEat, randomEat0, randomEat1;
	
	private boolean up, scaleBackPastEat0, scaleBackPastEat1, scaleBack0, scaleBack1, scaleDownEat0, scaleDownEat1, boolrandomEat0 = true, boolrandomEat1 = true, down, touchUp, choose, boolForBodyMove, eatBack, 
			bell0, bell1, bellORmu0, bellORmu1, animationEat0, animationEat1, mu0, mu1, no0, no1, sleep0, sleep1;
	
	/**
	 * Scales of each cow's think bubble and wished-food icon; present draws the bubble above 0.3
	 * and the icon above 0.1.
	 */
	private float angleBell0, angleBell1, scaleRandomEat0, scaleRandomEat1, scaleRandomThink0, scaleRandomThink1, backEatX, backEatY, timePresent;
	
	private float timeEat0, timeEat1, no0Time, no1Time, timeMu0, timeMu1, timeBeforeSleep0, timeBeforeSleep1, timeToRandomEat0, timeToRandomEat1;
	/**
	 * Swing direction of each bell, +1 or -1; it is always +1 when a swing ends.
	 */
	private int drBell0 = 1, drBell1 = 1;
	
	/**
	 * Foods each cow needs (2 or 3) and has eaten so far; nowCount is only raised while it still
	 * differs from needCount.
	 */
	private int needCountEat0, needCountEat1, nowCountEat0, nowCountEat1;
	
	private Sun sun;
	private ArrayList<Eat> eatList;
	private ArrayList<Cloud> cloudList;
	private ArrayList<Ball> ballList;
	
	/**
	 * One marker per needed food, lit in order as the cow eats.
	 */
	private ArrayList<Sweet> sweetList0, sweetList1;

	public Cow (GameManager gr){	
		this.gr = gr;
		res = gr.getResources();
		
		// Cow textures must be loaded before any res.tex field below is read; dispose unloads
		// them.
		res.loadTexturesCow();
		
		batch = new SpriteBatch();	 
		// Draws in the camera's virtual space, so every coordinate in this class is in virtual
		// pixels, with the sky spanning 1024 by 600.
		batch.setProjectionMatrix(this.gr.getCamera().combined);
		
		InputMultiplexer multiplexer = new InputMultiplexer();
	    multiplexer.addProcessor(this); 
	    Gdx.input.setInputProcessor(multiplexer); 
		
		startX = 724;
		
		 // Back button at the top-left; lifting a finger on it returns to the menu.
		 butBack = new ButtonScale(res.texBack, SoundManager.SOUND_BALLON, -1, 0f, 600 - res.texBack.getRegionHeight(), 0f, 0f, 0f, 0f, new IButton() {
			
			@Override
			public void onTouchUp() {
				setScene(0);
			}
			
			@Override
			public void onTouchMoved() {
			}
			
			@Override
			public void onTouchDown() {
			}
			
			@Override
			public void offState() {
			}
		});
			
		multiplexer.addProcessor(butBack);
		
		mAnimEyes0 = new AnimatedFrame(res.texEyes0);
		mAnimEyes1 = new AnimatedFrame(res.texEyes1);
		 
		 
		mAnimTail0= new AnimatedFrame(res.texTail0); 
		mAnimTail1 = new AnimatedFrame(res.texTail1); 
		
		mAnimHead0 = new AnimatedFrame(res.texEat0); 
		mAnimHead1 = new AnimatedFrame(res.texEat1); 
		
		mAnimFoot1 = new AnimatedFrame(res.texFoot1); 
		
		// Random value in [0,2) floored, plus 2, so each cow needs 2 or 3 foods.
		needCountEat0 = (int) (Math.random()*2) + 2;
		needCountEat1 = (int) (Math.random()*2) + 2;
		
		
		sun = new Sun(this.gr, 320, 380);
		eatList = new ArrayList<Eat>();
		cloudList = new ArrayList<Cloud>();
		ballList = new ArrayList<Ball>();
		
		// 40 balls over 8 kinds (i%8). They are only drawn once both cows sleep, but touches reach
		// them at any time.
		for (int i = 0; i < 40; i++) {
			ballList.add(new Ball(this.gr, i%8));
		}
		
		// 3 to 5 clouds, with scale and speed each 0.5 to 1.9 in steps of 0.1. The last argument
		// spreads them across the 1024-wide sky, e.g. 0, about 341 and about 683 for three.
		int cloudCount = (int) (Math.random()*3 + 3);
		
		for (int i = 0; i < cloudCount; i++) {
			int texScroll = (int) (Math.random()*30) + 10;
			int y = (int) (Math.random()*150 + 420);
			float scale = (int) (Math.random()*15 + 5)*0.1f;
			float speed = (int) (Math.random()*15 + 5)*0.1f;
			cloudList.add(new Cloud(this.gr , -res.texCloud.getRegionWidth()*scale, 1024f, texScroll, y, scale, speed, i*1024f/cloudCount));
		}
		
		sweetList0 = new ArrayList<Sweet>();
		for (int i = 0; i < needCountEat0; i++) {
			// The left cow's markers start at x 10 and the right cow's at 510, 60 px apart.
			sweetList0.add(new Sweet(this.gr , 10 + i*60));
		}
		
		sweetList1 = new ArrayList<Sweet>();
		for (int i = 0; i < needCountEat1; i++) {
			sweetList1.add(new Sweet(this.gr , 510 + i*60));
		}
		
		// Random starting slot. Each food gets 150 + slot*300, so the foods lie one 300-px slot
		// apart and slot 0 lands on the pick height 150.
		randomEat = (int) (Math.random()*countEat);
		
		// Coin flip between two sets of five wishable foods, ids 0 to 4. The nextEatSlot calls in
		// between visit every slot 0 to 9 once from any start; from 7 the slots run 7, 9, 0, 2, 4,
		// 6, 8, 1, 3, 5.
		if ((int) (Math.random()*2) == 0) {
			eatList.add(new Eat(res.texApple, 150 + randomEat*300, 0));
			nextEatSlot();
			eatList.add(new Eat(res.texGrass, 150 + randomEat*300, 1));
			nextEatSlot();
			eatList.add(new Eat(res.texMelon, 150 + randomEat*300, 2));
			nextEatSlot();
			eatList.add(new Eat(res.texBeet, 150 + randomEat*300, 3));
			nextEatSlot();
			eatList.add(new Eat(res.texHay, 150 + randomEat*300, 4));
		} else {
			eatList.add(new Eat(res.texCorn, 150 + randomEat*300, 0));
			nextEatSlot();
			eatList.add(new Eat(res.texCabbage, 150 + randomEat*300, 1));
			nextEatSlot();
			eatList.add(new Eat(res.texRepka, 150 + randomEat*300, 2));
			nextEatSlot();
			eatList.add(new Eat(res.texMaize, 150 + randomEat*300, 3));
			nextEatSlot();
			eatList.add(new Eat(res.texFlower, 150 + randomEat*300, 4));
		}
			
		
		// r in 1..12 picks the first extra food. Stepping by 2 and wrapping past 12 gives five
		// different foods of one parity, e.g. 11, 1, 3, 5, 7, so the default case is never
		// reached.
		int r = (int) (Math.random()*12) + 1;
			
		for (int i = 0; i < countEat - countEatEat; i++) {
			switch (r) {
			case 1:
				nextEatSlot();
				eatList.add(new Eat(res.texSausage, 150 + randomEat*300, countEatEat + i));
				break;
			case 2:
				nextEatSlot();
				eatList.add(new Eat(res.texMilk, 150 + randomEat*300, countEatEat + i));
				break;
			case 3:
				nextEatSlot();
				eatList.add(new Eat(res.texBone, 150 + randomEat*300, countEatEat + i));
				break;
			case 4:
				nextEatSlot();
				eatList.add(new Eat(res.texFish, 150 + randomEat*300, countEatEat + i));
				break;
			case 5:
				nextEatSlot();
				eatList.add(new Eat(res.texWorm, 150 + randomEat*300, countEatEat + i));
				break;
			case 6:
				nextEatSlot();
				eatList.add(new Eat(res.texCherry, 150 + randomEat*300, countEatEat + i));
				break;
			case 7:
				nextEatSlot();
				eatList.add(new Eat(res.texAlga, 150 + randomEat*300, countEatEat + i));
				break;
			case 8:
				nextEatSlot();
				eatList.add(new Eat(res.texLeg, 150 + randomEat*300, countEatEat + i));
				break;
				
			case 9:
				nextEatSlot();
				eatList.add(new Eat(res.texBanana, 150 + randomEat*300, countEatEat + i));
				break;
			case 10:
				nextEatSlot();
				eatList.add(new Eat(res.texPotatoes, 150 + randomEat*300, countEatEat + i));
				break;
			case 11:
				nextEatSlot();
				eatList.add(new Eat(res.texInsect, 150 + randomEat*300, countEatEat + i));
				break;
			case 12:
				nextEatSlot();
				eatList.add(new Eat(res.texStrawberry, 150 + randomEat*300, countEatEat + i));
				break;

			default:
				break;
			}
			r+=2;
			if (r>12) {r-=12;}
		}
	}
	
	
	@Override
	public void update(float dt) {
		
		
		if (up || down) {
			upORdown(dt);
		}
		
		if (animationEat1) {
			animationEat1(dt);
		}
		
		if (animationEat0) {
			animationEat0(dt);
		}
		
		if (eatBack) {
			eatBack(dt);
		}
		
		if (boolrandomEat0) {
			boolrandomEat0(dt);
		}
		
		if (boolrandomEat1) {
			boolrandomEat1(dt);
		}
		
		if (scaleBackPastEat0) {
			scaleBackPastEat0(dt);
		}
		
		if (scaleBackPastEat1) {
			scaleBackPastEat1(dt);
		}
		
		if (no0) {
			no0(dt);
		}
		
		if (no1) { 
			no1(dt);
		}
		
		// Left cow falling asleep: wait 2 s, then walk it right at 60 px/s until deltaXSleep0 hits
		// 230 (about 3.8 s). The foot and eye animations start on the first walking frame, and
		// timeBeforeSleep0 set to exactly 3 marks the sequence done.
		if (sleep0) {
			if (timeBeforeSleep0!=3f) {
				if (timeBeforeSleep0<2f) {
					timeBeforeSleep0+=dt;
				} else {
					if (deltaXSleep0==0) {
						mAnimFoot1.setAnimation(8f, PINGPONG, -1, 0, null);
						mAnimEyes1.setAnimation(6, PINGPONG, 4, 0, null);
					}
					deltaXSleep0+=60f*dt;
					if (deltaXSleep0>230) {
						deltaXSleep0=230;
						timeBeforeSleep0 = 3f;
						mAnimEyes1.setAnimation(2, LOOP, 1, 0, null);
						mAnimFoot1.setAnimation(8f, PINGPONG, 0, 0, null);
					}
				}
			}
		}
		
		// The right cow doesn't move: after 2 s it switches its eyes once, and 3 again marks it
		// done.
		if (sleep1) {
			if (timeBeforeSleep1!=3f) {
				if (timeBeforeSleep1<2f) {
					timeBeforeSleep1+=dt;
				} else {
					timeBeforeSleep1 = 3f;
					mAnimEyes0.setAnimation(5, LOOP, 1, 0, null);
				}
			}
		}
		
		
		
		// A 6 s idle cycle: the left cow blinks between 3.5 and 4.5 s and wags between 4.5 and 5.5
		// s; the right cow blinks after 5.5 s and wags at the reset. boolForBodyMove flips in each
		// window, so each animation starts once per cycle, and a full cow is skipped.
		timeTail+=dt;
		if (timeTail>6f) {
			timeTail=0f;
			boolForBodyMove = false;
			if (nowCountEat1!=needCountEat1)
				mAnimTail0.setAnimation(6, PINGPONG, 2, 0, null);
		} else if (timeTail>5.5f&&!boolForBodyMove) {
			if (nowCountEat1!=needCountEat1)
				mAnimEyes0.setAnimation(10, PINGPONG, 4, 0, null);
			boolForBodyMove = true;
		} else if (timeTail<5.5f&&timeTail>4.5f&&boolForBodyMove) {
			if (nowCountEat0!=needCountEat0)
				mAnimTail1.setAnimation(6, PINGPONG, 4, 0, null);
			boolForBodyMove = false;
		}  else if (timeTail<4.5f&&timeTail>3.5f&&!boolForBodyMove) {
			if (nowCountEat0!=needCountEat0)
				mAnimEyes1.setAnimation(6, PINGPONG, 4, 0, null);
			boolForBodyMove = true;
		} 
		
		// The bell swings at 100 degrees per second and turns back beyond ±15 (right cow) or ±11
		// (left cow). It stops on its way up through (-2, 0), after one full swing; with dt 0.016
		// a step is 1.6 degrees, inside that 2-degree window. The right bell resets to 0, while
		// the left one keeps its stopping angle.
		if (bell1){
			angleBell1+=dt*100*drBell1;
			if (angleBell1>15) {
				drBell1 = -1;
			}
			if (angleBell1 < -15) {
				drBell1 = 1;
			}
			if (angleBell1 > -2 && angleBell1 < 0 && drBell1 == 1) {
				bell1 = false;
				angleBell1 = 0;
			}
		} else if (mu1) {
			timeMu1+=dt;
			if (timeMu1>1.5f) {
				timeMu1=0;
				mu1=false;
			}
		}
			
		if (bell0){
			angleBell0+=dt*100*drBell0;
			if (angleBell0>11) {
				drBell0 = -1;
			}
			if (angleBell0 < -11) {
				drBell0 = 1;
			}
			if (angleBell0 > -2 && angleBell0 < 0 && drBell0 == 1) {
				bell0 = false;
			}
		} else if (mu0) {
			timeMu0+=dt;
			if (timeMu0>1.5f) {
				timeMu0=0;
				mu0=false;
			}
			
		}
		
	}

	

	@Override
    public void present(float dt) {
		// State advances before drawing, so each frame shows its own update.
		update(dt);
		
		batch.begin();
		
		// Draw order is back to front: sky, sun, clouds, ground, left cow, right cow, bells,
		// bubbles, column, markers, button, balls.
		batch.draw(res.texSky, 0, 260, 1024, 340);
		
		sun.present(batch, dt);
		
		for (int i = 0; i < cloudList.size(); i++) {
			cloudList.get(i).present(batch, dt);
		}
		
		batch.draw(res.texBgGame, 0, 0, 1024, res.texBgGame.getRegionHeight());
		// Every part of the left cow adds deltaXSleep0, so the whole cow walks right while falling
		// asleep.
		batch.draw(res.texShadow, deltaXSleep0+25, 5, res.texShadow.getRegionWidth()*.5f, res.texShadow.getRegionHeight()*.5f, res.texShadow.getRegionWidth(), res.texShadow.getRegionHeight(), 1f, 1f, 0.0f);
		
		batch.draw(mAnimTail1.getKeyFrame(), mAnimTail1.getOffsetX()-110+deltaXSleep0, mAnimTail1.getOffsetY());
		// Static foot before the walk starts and after it ends (0 or 230); the animated foot shows
		// only while walking.
		if (!sleep0 || deltaXSleep0 == 230 || deltaXSleep0==0) {
			batch.draw(res.texFoot1[1], res.texFoot1[1].offsetX-110+deltaXSleep0, res.texFoot1[1].offsetY);
		} else {
			batch.draw(mAnimFoot1.getKeyFrame(), mAnimFoot1.getOffsetX()-110+deltaXSleep0, mAnimFoot1.getOffsetY());
		}
		batch.draw(res.texBody[1], res.texBody[1].offsetX-110+deltaXSleep0, res.texBody[1].offsetY);
		
		// While mooing, the head shows a fixed frame instead of the chewing animator.
		if (!mu0) {
			batch.draw(mAnimHead1.getKeyFrame(), mAnimHead1.getOffsetX()-110+deltaXSleep0, mAnimHead1.getOffsetY());
		} else {
			batch.draw(res.texEat1[1], res.texEat1[1].offsetX-110+deltaXSleep0, res.texEat1[1].offsetY);
		}
		
		
		// The refusal face replaces the smile and animated eyes; the smile is also hidden while
		// eating or mooing.
		if (!no0){
			if (!animationEat0 && !mu0){
				batch.draw(res.texSmile[1], res.texSmile[1].offsetX-115+deltaXSleep0, res.texSmile[1].offsetY+25);
			}
			batch.draw(mAnimEyes1.getKeyFrame(), mAnimEyes1.getOffsetX()-110+deltaXSleep0, mAnimEyes1.getOffsetY());
		} else {
			if (!mu0)
				batch.draw(res.texSmile[3], res.texSmile[3].offsetX-110+deltaXSleep0, res.texSmile[3].offsetY);
			batch.draw(res.texEyes1[1], res.texEyes1[1].offsetX-110+deltaXSleep0, res.texEyes1[1].offsetY);
		}
		
		
		batch.draw(mAnimTail0.getKeyFrame(), mAnimTail0.getOffsetX(), mAnimTail0.getOffsetY());
		batch.draw(res.texBody[0], res.texBody[0].offsetX, res.texBody[0].offsetY);
		
		if (!mu1) {
			batch.draw(mAnimHead0.getKeyFrame(), mAnimHead0.getOffsetX(), mAnimHead0.getOffsetY());
		} else {
			batch.draw(res.texEat0[1], res.texEat0[1].offsetX, res.texEat0[1].offsetY);
		}
		
		if (!no1){
			if (!animationEat1 && !mu1){
				batch.draw(res.texSmile[0], res.texSmile[0].offsetX, res.texSmile[0].offsetY);
			}
			batch.draw(mAnimEyes0.getKeyFrame(), mAnimEyes0.getOffsetX(), mAnimEyes0.getOffsetY());
		} else {
			if (!mu1)
				batch.draw(res.texSmile[2], res.texSmile[2].offsetX, res.texSmile[2].offsetY);
			batch.draw(res.texEyes0[1], res.texEyes0[1].offsetX, res.texEyes0[1].offsetY);
		}
		
		// Draw overload with origin, scale and rotation. The origin lies 20 px above the bell's
		// top, so it swings from above. The left cow's bell is drawn at 0.6 scale and follows its
		// walk.
		batch.draw(res.texCowBell, res.texCowBell.offsetX - 10, res.texCowBell.offsetY+2, res.texCowBell.getRegionWidth()*.5f, res.texCowBell.getRegionHeight() + 20, res.texCowBell.getRegionWidth(), res.texCowBell.getRegionHeight(), 1f, 1f, angleBell1-10);
		
		batch.draw(res.texCowBell, res.texCowBell.offsetX - 334 + deltaXSleep0, res.texCowBell.offsetY-26, res.texCowBell.getRegionWidth()*.5f, res.texCowBell.getRegionHeight() + 20, res.texCowBell.getRegionWidth(), res.texCowBell.getRegionHeight(), 0.6f, 0.6f, angleBell0-7);
		
		
		// The bubble and wished food disappear once the cow sleeps.
		if (!sleep0) {
			if (scaleRandomThink0>0.3f) {
				batch.draw(res.texThink, 215, 260, 0, 0, res.texThink.getRegionWidth(), res.texThink.getRegionHeight(), scaleRandomThink0, scaleRandomThink0, 0.0f);
			}
			if (scaleRandomEat0>0.1f) {
				eatList.get(randomEat0).presentRandomEat(batch, scaleRandomEat0, 180, 220);
			}
		}
		
		if (!sleep1) {
			if (scaleRandomThink1>0.3f) {
				batch.draw(res.texThink, 545, 440, 0, 0, res.texThink.getRegionWidth(), res.texThink.getRegionHeight(), scaleRandomThink1, scaleRandomThink1, 0.0f);
			}
			if (scaleRandomEat1>0.1f) {
				eatList.get(randomEat1).presentRandomEat(batch, scaleRandomEat1, 510, 400);
			}
		}
		
		batch.draw(res.texScroll, 750, 175, 250, 250);
		for (int i = 0; i < eatList.size(); i++) {
			// Only foods with y in [-300, 600) can overlap the screen, so only those are drawn.
			if (eatList.get(i).getY() < 600 && eatList.get(i).getY() >= -300) {
				eatList.get(i).present(batch);
			}
		}  
		
		
		for (int i = 0; i < sweetList0.size(); i++) {
			sweetList0.get(i).present(batch, dt);
		}
		
		for (int i = 0; i < sweetList1.size(); i++) {
			sweetList1.get(i).present(batch, dt);
		}
		 
		butBack.present(batch);
				
				// Ending: with both cows asleep, balls are drawn, and after 5 s setScene runs,
				// still before batch.end() of this frame.
				if (sleep0 && sleep1) {
					timePresent+=dt;
					if (timePresent>5) {
						timePresent=0;
						setScene(0);
					}
					for (int i = 0; i < ballList.size(); i++) {
						ballList.get(i).present(batch, dt);
					}
				}
		batch.end();
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// Back or Q go to the menu; returning false still passes the key on to the button.
		if (keycode == Keys.BACK || keycode == Keys.Q) {
	    	setScene(0);
		}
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
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		
		// Touches are converted to virtual coordinates before any hit test.
		touchDownX = GameManager.getScreenX(screenX);
		touchDownY = GameManager.getScreenY(screenY);
		
		// The first ball whose ball() reports a hit stops the loop, so one touch reaches at most
		// one ball.
		for (int i = 0; i < ballList.size(); i++) {
			if (ballList.get(i).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) {
				break;
			}
		}
		
		sun.sun(touchDownX, touchDownY);
		
		// Left cow's tap area (x < 300, y < 250), ignored while it eats, rings, moos or sleeps.
		// bellORmu0 makes taps alternate between ringing and mooing.
		if (!animationEat0 && touchDownX < 300 && touchDownY < 250 && !bell0 && !mu0 && !sleep0) {
			
			
			if (!bellORmu0) {
				bellORmu0 = true;
				bell0 = true;
				SoundManager.SoundFile.play(SoundManager.SOUND_BELL);
			} else {
				bellORmu0 = false;
				mu0 = true;
				SoundManager.SoundFile.play(SoundManager.SOUND_COW1);
			}
		} else if (!animationEat1 && touchDownX > 400 && touchDownX < 710 && touchDownY < 430 && !bell1 && !mu1 && !sleep1) {
			if (!bellORmu1) {
				bellORmu1 = true;
				bell1 = true;
				SoundManager.SoundFile.play(SoundManager.SOUND_BELL);
			} else {
				bellORmu1 = false;
				mu1 = true;
				SoundManager.SoundFile.play(SoundManager.SOUND_COW0);
			}
		} else if (touchDownX>startX && touchDownY>150 && touchDownY<450 && !up && !down && !animationEat0 && !animationEat1 && !eatBack) {
			for (int i = 0; i < eatList.size(); i++) {
				if (eatList.get(i).getY()==150) {
					id = eatList.get(i).getId();
					break;
				}
			}
			
			choose = true;
			eatList.get(id).setChose(true);
			deltaX = (int) eatList.get(id).getX() - touchDownX;
			deltaY = (int) eatList.get(id).getY() - touchDownY;
		}
		
	
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Tells upORdown to end its scroll at the next slot.
		touchUp = true;
		int x = GameManager.getScreenX(screenX);
		
		if (choose) {
			choose = false;
			// Accepted when the dropped food's left edge (x + deltaX) is at most 200, it is the
			// wished id, the cow is awake, its think cycle has ended (timer back at 0) and it
			// still needs food.
			if (eatList.get(id).getId() == randomEat0 && x + deltaX <= 200 && !sleep0 && timeToRandomEat0 == 0 && nowCountEat0 != needCountEat0) {
				animationEat0 = true;
				no0 = false;
				nowCountEat0++;
				SoundManager.SoundFile.play(SoundManager.SOUND_EATING);
			} else if (eatList.get(id).getId() == randomEat1 && x < startX && x + deltaX > 200 && !sleep1 && timeToRandomEat1 == 0 && nowCountEat1 != needCountEat1) {
				animationEat1 = true;
				no1 = false;
				nowCountEat1++;
				SoundManager.SoundFile.play(SoundManager.SOUND_EATING);
			} else {
				if (x + deltaX <= 200 && !sleep0) {
					no0 = true;
					no0Time=0;
				} else if (x + deltaX > 200 && x < startX && !sleep1) {
					no1 = true;
					no1Time=0;
				}
				eatBack = true;
				startXEat = (int) eatList.get(id).getX();
				startYEat = (int) eatList.get(id).getY();
				backEatX = startXEat;
				backEatY = startYEat;
			}
		}
		
		return false;
	}
	
	/**
	 * The refusal face times out after 2 s; touchUp resets no0Time for each new refusal.
	 */
	private void no0(float dt) {
		no0Time+=dt;
		if (no0Time>2) {
			no0 = false;
		}
	}
	
	private void no1(float dt) {
		no1Time+=dt;
		if (no1Time>2) {
			no1 = false;
		}
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		for (int i = 0; i < ballList.size(); i++) {
			if (ballList.get(i).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) {
				break;
			}
		}
		if (choose) {
			int x = GameManager.getScreenX(screenX);
			int y = GameManager.getScreenY(screenY);
			
			// The food follows the finger with its grab offset but is held at x startX when the
			// finger goes further right.
			if (x + deltaX > startX) {
				eatList.get(id).setPosition(startX, y + deltaY);
			} else {
				eatList.get(id).setPosition(x + deltaX, y + deltaY);
			}
			
		}
		// Swipe on the right side (touch began at x > 600 and the finger hasn't moved over 20 px
		// left): a 20-px vertical move starts a scroll and drops any picked food back to the pick
		// slot. A food must therefore be pulled left before it is moved vertically.
		if (touchDownX - GameManager.getScreenX(screenX) < 20 && touchDownX > 600) {
			if (GameManager.getScreenY(screenY) - touchDownY > 20) {
				touchUp = false;
				// startY takes the field y, the scroll offset, because the local y above is out of
				// scope here. touchUp false lets the scroll go on slot after slot while the finger
				// stays down.
				if (!choose && !up && !down && !animationEat0 && !animationEat1 && !eatBack) {
					up = true;
					startY = y;
				}
				// Swiping the other way during a down scroll sets touchUp, so that scroll stops at
				// its next slot.
				if (down) {
					touchUp = true;
				}
				if (choose) eatList.get(id).setPosition(startX, 150);
				choose = false;
				eatList.get(id).setChose(false);
			} else if (GameManager.getScreenY(screenY) - touchDownY <-20) {
				touchUp = false;
				if (!choose && !up && !down && !animationEat0 && !animationEat1 && !eatBack) {
					down = true;
					startY = y;
				}
				if (up) {
					touchUp = true;
				}
				if (choose) eatList.get(id).setPosition(startX, 150);
				choose = false;
				eatList.get(id).setChose(false);
			}
		}
		return false;
	}
	
	@Override
	public void dispose() {
		// Releases the textures loaded by loadTexturesCow in the constructor.
		res.unloadCow();
		// A scene may be left in the middle of its frame, so its batch goes once that frame is drawn.
		Gdx.app.postRunnable(batch::dispose);
		
	}
	
	private void eatBack(float dt) {
		// Each second moves 1.5 times the full offset, so every return takes about 0.67 s; from x
		// 124 that is 600*1.5 = 900 px/s to reach 724. X only needs clamping above startX since
		// dragging keeps food at or left of it, while y is clamped on whichever side it started.
		backEatX = backEatX + (startX - startXEat)*dt*1.5f;
		backEatY = backEatY + (150 - startYEat)*dt*1.5f;
		if (backEatX > startX) {
			backEatX=startX;
		}
		if (backEatY > 150 && startYEat <=150) {
			backEatY=150;
		} else if (backEatY < 150 && startYEat >150) {
			backEatY=150;
		}
		
		// Both clamps make exact equality reachable, so the food is released only once it rests at
		// home.
		if (backEatX == startX && backEatY == 150) {
			eatList.get(id).setChose(false);
			eatBack = false;				
		}

		eatList.get(id).setPosition((int) backEatX,(int) backEatY);
	}
	
	private void animationEat0(float dt) {
		// timeEat0 is 0 only on the first frame, so the chewing animation starts once per meal.
		if (timeEat0 == 0) {
			mAnimHead1.setAnimation(9, PINGPONG, 6, 0, null);
		}
		timeEat0+=dt;
		// The food shows eat stage 1 for 0.7 s, then stage 2.
		if (timeEat0<0.7f) {
			eatList.get(id).setIdEat(1);
		} else {
			eatList.get(id).setIdEat(2);
		}
		// After 1.5 s: light marker nowCountEat0-1 (the count rose on drop), put the food back in
		// the pick slot, start fading the wish and, if the cow is still hungry, start the next
		// think cycle.
		if (timeEat0>1.5f) {
			sweetList0.get(nowCountEat0-1).sweet();
			SoundManager.SoundFile.play(SoundManager.SOUND_SWEET);
			scaleBackPastEat0 = true;
			eatList.get(id).setIdEat(0);
			timeEat0 = 0;		
			animationEat0 = false;
			eatList.get(id).setChose(false);
			eatList.get(id).setPosition(startX, 150);
			if (nowCountEat0!=needCountEat0)
				 boolrandomEat0 = true;
		}
	}
	
	/**
	 * Same meal sequence for the right cow, with its own timer, markers and head animator.
	 */
	private void animationEat1(float dt) {
		if (timeEat1 == 0) {
			mAnimHead0.setAnimation(9, PINGPONG, 6, 0, null);
		}
		timeEat1+=dt;
		if (timeEat1<0.7f) {
			eatList.get(id).setIdEat(1);
		} else {
			eatList.get(id).setIdEat(2);
		}
		if (timeEat1>1.5f) {
			sweetList1.get(nowCountEat1-1).sweet();
			SoundManager.SoundFile.play(SoundManager.SOUND_SWEET);
			scaleBackPastEat1 = true;
			eatList.get(id).setIdEat(0);
			timeEat1 = 0;		
			animationEat1 = false;
			eatList.get(id).setChose(false);
			eatList.get(id).setPosition(startX, 150);
			if (nowCountEat1!=needCountEat1)
				 boolrandomEat1 = true;
		}
	}
	
	
	// Scrolls the food list one slot (300 px) per swipe, or keeps going while the finger stays down
	private void upORdown(float dt) {
		// At 400 px/s a 300-px slot takes 0.75 s. On arrival y snaps to exactly startY ± 300, then
		// stops (finger lifted) or rebases startY for another slot. The ends clamp at 0 and
		// -(countEat-1)*300 = -2700.
		if (up) {
			y += 400 * dt;
			if (startY-y < -300) { 
				y = startY + 300;
				if (touchUp) {
					up = false;	
				} else {
					startY = y;
				}
			}
			if (y>0) {
				y=0;
				up = false;
			}
		} else if (down) {
			y -= 400 * dt;
			if (startY-y > 300) { 
				y = startY - 300;
				if (touchUp) {
					down = false;	
				} else {
					startY = y;
				}
					
			}
			if (y<-(countEat-1)*300) {
				y=-(countEat-1)*300;
				down = false;
			}
		}
		// Every food gets the same offset, so the column moves as one.
		for (int i = 0; i < eatList.size(); i++) {
			eatList.get(i).setYPosition(y);;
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


	/**
	 * The id is ignored; every call builds a new Menu.
	 */
	@Override
	public Scene setScene(int id) {
		Scene scene = new Menu(gr);
		gr.setScene(scene);
		return scene;
	}
	
	/**
	 * Picks the next wish in [0, countEatEat), never the same as the last. A repeat is bumped by
	 * one and 5 becomes 3, e.g. last 4, roll 4, then 5, then 3; last 1, roll 1, then 2.
	 */
	private void randomEat0() {
		int newRand = (int) (Math.random()*countEatEat);
		if (randomEat0 == newRand) {
			randomEat0++;
			if (randomEat0 == countEatEat) {
				randomEat0-=2;
			}
		} else {
			randomEat0 = newRand;
		}
	}
	
	/**
	 * Same rule for the right cow.
	 */
	private void randomEat1() {
		int newRand = (int) (Math.random()*countEatEat);
		if (randomEat1 == newRand) {
			randomEat1++;
			if (randomEat1 == countEatEat) {
				randomEat1-=2;
			}
		} else {
			randomEat1 = newRand;
		}
	}
	
	// Steps the slot index by two, wrapping around to the slots of the other parity
	private void nextEatSlot() {
		// With countEat 10, overflowing to 10 continues at 1 and to 11 at 0, so ten positions from
		// any start all differ.
		randomEat += 2;
		if (randomEat > countEat - 1) {
			if (randomEat%2 == 0) {
				randomEat = 1;
			} else {
				randomEat = 0;
			}
		}
	}
	
	private void boolrandomEat0(float dt) {
		// Think cycle: wait 2 s, pick the wish on the first frame in (2, 3) and jump to 3; grow
		// the bubble at 3 per s to 1 and jump to 4; pause until 4.5. Then the icon grows at 2 per
		// s past 0.4, after which scaleBack0 shrinks it by a net 2 per s to 0.3. The timer ends at
		// 0, which touchUp reads as ready to eat.
		timeToRandomEat0+=dt;
		
		if (timeToRandomEat0>2&&timeToRandomEat0<3) {
			randomEat0();
			timeToRandomEat0 = 3f;
		} else if (timeToRandomEat0>3&&timeToRandomEat0<4) {
			scaleRandomThink0+=dt*3f;
			if (scaleRandomThink0>1f) {
				scaleRandomThink0 = 1f;
				timeToRandomEat0 = 4f;
			}
		} else if (timeToRandomEat0>4.5f) {
			scaleRandomEat0+=dt*2f;
			if (scaleRandomEat0>0.4f || scaleBack0) {
				scaleBack0 = true;
				scaleRandomEat0-=dt*4f;
				if (scaleRandomEat0<0.3f) {
					scaleRandomEat0 = 0.3f;
					scaleBack0 = false;
					timeToRandomEat0 = 0f;
					boolrandomEat0 = false;
				}
			}
		}	
	}
	
	private void boolrandomEat1(float dt) {
		// Same timeline for the right cow.
		timeToRandomEat1+=dt;
		
		if (timeToRandomEat1>2&&timeToRandomEat1<3) {
			randomEat1();
			timeToRandomEat1 = 3f;
		} else if (timeToRandomEat1>3&&timeToRandomEat1<4) {
			scaleRandomThink1+=dt*3f;
			if (scaleRandomThink1>1f) {
				scaleRandomThink1 = 1f;
				timeToRandomEat1 = 4f;
			}
		} else if (timeToRandomEat1>4.5f) {
			scaleRandomEat1+=dt*2f;
			if (scaleRandomEat1>0.4f || scaleBack1) {
				scaleBack1 = true;
				scaleRandomEat1-=dt*4f;
				if (scaleRandomEat1<0.3f) {
					scaleRandomEat1 = 0.3f;
					scaleBack1 = false;
					timeToRandomEat1 = 0f;
					boolrandomEat1 = false;
				}
			}
		}	
	}
	
	private void scaleBackPastEat0(float dt) {
		// After a meal the icon grows at 1 per s to 0.4, shrinks at 1 per s and is zeroed below
		// 0.1. Then the bubble shrinks at 3 per s and is zeroed below 0.3, and a full cow falls
		// asleep here.
		if (!scaleDownEat0) {
			scaleRandomEat0+=dt;
			if (scaleRandomEat0>0.4f) {
				scaleRandomEat0=0.4f;
				scaleDownEat0 = true;
			}
		} else {
			if (scaleRandomEat0!=0) {
				scaleRandomEat0-=dt;
				if (scaleRandomEat0<0.1f) {
					scaleRandomEat0 = 0f;
				}
			} else {
				scaleRandomThink0-=dt*3f;
				if (scaleRandomThink0<0.3f) {
					scaleRandomThink0 = 0f;
					scaleBackPastEat0 = false;
					scaleDownEat0 = false;
					if (nowCountEat0==needCountEat0) {
						sleep0 = true;
					}
				}
			}
		}
	}
	
	private void scaleBackPastEat1(float dt) {
		// Same fade for the right cow, setting sleep1 when full.
		if (!scaleDownEat1) {
			scaleRandomEat1+=dt;
			if (scaleRandomEat1>0.4f) {
				scaleRandomEat1=0.4f;
				scaleDownEat1 = true;
			}
		} else {
			if (scaleRandomEat1!=0) {
				scaleRandomEat1-=dt;
				if (scaleRandomEat1<0.1f) {
					scaleRandomEat1 = 0f;
				}
			} else {
				scaleRandomThink1-=dt*3f;
				if (scaleRandomThink1<0.3f) {
					scaleRandomThink1 = 0f;
					scaleBackPastEat1 = false;
					scaleDownEat1 = false;
					if (nowCountEat1==needCountEat1) {
						sleep1 = true;
					}
				}
			}
		}
	}
	
}
