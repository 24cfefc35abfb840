/*
 * Runs a feeding mini-game scene in which two goats each wish for one of five edible foods and the
 * player drags foods from a scrolling column of ten onto them. The constructor builds the sky,
 * clouds, balls, per-goat counters and the shuffled food column; present() calls update() each
 * frame to advance timers and then draws everything back to front. Touch handlers pick up the food
 * in the pick slot, drag it, scroll the column, and on release either start a goat's eating
 * sequence or send the food back with a refusal. Per-goat state lives in parallel fields suffixed
 * 0 (left) and 1 (right), many acting as small timer-driven state machines with sentinel values.
 * Once both goats have eaten their target count they fall asleep, balls appear, and after five
 * seconds the scene switches to the menu.
 */
package com.lanvelor.farmtwo.scenes;

import com.lanvelor.farmtwo.AnimatedFrame;
import com.lanvelor.farmtwo.GameManager;
import com.lanvelor.farmtwo.Resources;
import com.lanvelor.farmtwo.Scene;
import com.lanvelor.farmtwo.SoundManager;
import com.lanvelor.farmtwo.interfaces.IAnimationEndListener;
import com.lanvelor.farmtwo.interfaces.IButton;
import com.lanvelor.farmtwo.objects.Ball;
import com.lanvelor.farmtwo.objects.ButtonScale;
import com.lanvelor.farmtwo.objects.Cloud;
import com.lanvelor.farmtwo.objects.Eat;
import com.lanvelor.farmtwo.objects.Sun;
import com.lanvelor.farmtwo.objects.Sweet;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

/**
 * Registered as the first input processor, so every event reaches these handlers before the back
 * button; the handlers shown all return false, so the button still sees each event.
 */
public class Goat extends Scene implements InputProcessor {
	private GameManager			gr;
	private Resources			res;
	private SpriteBatch			batch;
	/**
	 * Touch start in scene coordinates; drags compare against it to tell a scroll from a food
	 * drag.
	 */
	private int					touchDownX, touchDownY;
	private ButtonScale			butBack;
	/**
	 * Foods are added in id order 0–9, so this id is also the food's index in eatList.
	 */
	private int 				id;//Id выбраной еды
	/**
	 * deltaX/deltaY keep the finger's offset from the food's corner so it doesn't jump on pickup;
	 * y is the column scroll offset, kept between -2700 and 0.
	 */
	private int					deltaY, deltaX, y;
	/**
	 * touchUp tells a running scroll to stop at its next slot instead of going on; up and down
	 * mark a running scroll step.
	 */
	private boolean 			choose, touchUp, up, down;
	/**
	 * startX is the x of the food column and its pick slot; startY is the offset where the current
	 * 300-unit scroll step began.
	 */
	private int					startY, startX = 724;
	private boolean				eatBack;
	private int		 			startXEat, startYEat;
	/**
	 * Float position of a returning food, since per-frame steps are fractional.
	 */
	private float 				backEatX, backEatY;
	private AnimatedFrame		mAnimEat0;
	private boolean 			animationEat0;
	/**
	 * Seconds since the left goat started eating; 0 means the next call starts the mouth
	 * animation.
	 */
	private float 				timeEat0;
	/**
	 * Foods eaten so far; equal to needCountEat0 means the goat is full.
	 */
	private int					nowCountEat0;
	private AnimatedFrame		mAnimEat1;
	private boolean 			animationEat1;
	private float 				timeEat1;
	private int					nowCountEat1;
	private boolean				tail0, tail1;
	/**
	 * Swing direction: +1 while the tail angle grows, -1 on the way back.
	 */
	private int					drTail0 = 1, drTail1 = 1;
	private float 				angleTail0, angleTail1;
	//Счетчики еды для разных сторон
	private int					needCountEat0, needCountEat1;
	//Рандомный выбор еды(какую надо съесть козе)
	private boolean 			boolrandomEat0 = true, boolrandomEat1 = true;
	/**
	 * Wish cycle timers; 0 only when a cycle has finished, which touchUp requires before a goat
	 * may eat.
	 */
	private float				timeToRandomEat0, timeToRandomEat1;
	/**
	 * The first countEatEat foods (ids 0–4) are edible; randomEat is a slot cursor used only while
	 * building the column, and randomEat0/1 hold each goat's wished id.
	 */
	private int 				countEat = 10,
								countEatEat = 5,//съедобно
								randomEat, randomEat0, randomEat1;

	//Облака, солнце, еда, шарики, счетчики
	private ArrayList<Sweet>	sweetList0, sweetList1;
	private ArrayList<Cloud>	cloudList;
	private ArrayList<Eat>		eatList;
	private ArrayList<Ball>		ballList;
	private Sun					sun;

	//Голос козы
	private boolean				voice0, voice1;
	/**
	 * How long the bleat mouth frame shows: 1.1 s for the left goat, 0.7 s for the right.
	 */
	private float				timevoice0, timevoice1;
	//Коза отказывается от еды
	private boolean				no0, no1;
	private float				no0Time, no1Time;
	//Коза почти спит
	private float 				timeBeforeSleep0, timeBeforeSleep1;
	/**
	 * Distance a sleeping goat has walked toward the middle, at most 280.
	 */
	private float 				deltaXSleep0, deltaXSleep1;
	/**
	 * Set once a goat is full and its thought cloud has gone.
	 */
	private boolean				sleep0, sleep1;
	//Масштаб облачка мысли и загаданной еды
	private float 				scaleRandomThink0, scaleRandomEat0,
								scaleRandomThink1, scaleRandomEat1;
	/**
	 * scaleDownEat marks the shrink half of the post-meal pop; scaleBack marks the shrink half of
	 * the wish pop.
	 */
	private boolean 			scaleDownEat0, scaleBack0,
								scaleDownEat1, scaleBack1;

	private AnimatedFrame		mAnimHedgehog;//Ежик
	private AnimatedFrame		mAnimHedgehogEyes;//Глаза ежика
	private AnimatedFrame		mAnimEyes0;
	private AnimatedFrame		mAnimEyes1;
	private boolean				scaleBackPastEat0, scaleBackPastEat1;
	/**
	 * Time both goats have been asleep; past 5 s the scene returns to the menu.
	 */
	private float 				timePresent;
	private boolean				boolForBodyMove;//False - подождать движения тела
	/**
	 * Runs from 0 to 6.2 s and restarts, scheduling blinks, tail wags and the hedgehog within that
	 * cycle.
	 */
	private float				timeAnimBody;//Таймер анимации тела

	/**
	 * Loads this scene's textures first, since everything below reads them, then sets up drawing,
	 * input and the random starting layout.
	 */
	public Goat(GameManager gr) {
		this.gr = gr;
		res = gr.getResources();
		res.loadTexturesGoat();

		batch = new SpriteBatch();
		batch.setProjectionMatrix(gr.getCamera().combined);
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(multiplexer);

		// Back button at the top-left corner; releasing it goes to the menu through setScene.
		butBack = new ButtonScale(res.texBack, SoundManager.SOUND_BALLON, -1, 0, 600 - res.texBack.getRegionHeight(), 0, 0, 0, 0, new IButton() {
					@Override
					public void onTouchUp() {
						setScene(0);
					}
					@Override
					public void offState() {}
					@Override
					public void onTouchDown() {}
					@Override
					public void onTouchMoved() {}
				});
		multiplexer.addProcessor(butBack);

		mAnimEyes0 = new AnimatedFrame(res.texEyes0);
		mAnimEyes1 = new AnimatedFrame(res.texEyes1);
		mAnimEat0 = new AnimatedFrame(res.texEat0);
		mAnimFoot0 = new AnimatedFrame(res.texFoot0);
		mAnimFoot1 = new AnimatedFrame(res.texFoot1);
		mAnimEat1 = new AnimatedFrame(res.texEat1);
		// Each goat needs 2 or 3 foods; its counter list gets one entry per needed food.
		needCountEat0 = (int) (Math.random() * 2) + 2;
		needCountEat1 = (int) (Math.random() * 2) + 2;
		mAnimHedgehog = new AnimatedFrame(res.texGoatHedgehog);
		mAnimHedgehogEyes = new AnimatedFrame(res.texGoatHedgehogEyes);

		sun = new Sun(this.gr, 535, 435);

		eatList = new ArrayList<Eat>();
		cloudList = new ArrayList<Cloud>();
		//Счастливая коза и её шарики
		ballList = new ArrayList<Ball>();
		// Forty balls are made up front but drawn only once both goats sleep.
		for (int i = 0; i < 40; i++)
			ballList.add(new Ball(this.gr, i % 8));

		// 3 to 5 clouds, each with random height 420–569 and scale and speed 0.5–1.9, started
		// evenly spaced across the 1024-wide screen.
		int countCloud = (int) (Math.random() * 3) + 3;
		for (int j = 0; j < countCloud; j++) {
			int deltaX1 = (int) (Math.random() * 30) + 10;
			int deltaY1 = (int) (Math.random() * 150) + 420;
			float scaleX1 = ((int) (Math.random() * 15) + 5) * 0.1f;
			float speedX1 = ((int) (Math.random() * 15) + 5) * 0.1f;
			cloudList.add(new Cloud(this.gr, -res.texCloud.getRegionWidth()
				* scaleX1, 1024f, deltaX1, deltaY1, scaleX1,
					speedX1, j * 1024f / countCloud));
		}
		//Счетчик еды козы &0
		sweetList0 = new ArrayList<Sweet>();
		// Left counters sit 60 apart from x 10; the right ones start at 510.
		for (int i = 0; i < needCountEat0; i++)
			sweetList0.add(new Sweet(this.gr, i * 60 + 10));
		//Счетчик еды козы &1
		sweetList1 = new ArrayList<Sweet>();
		for (int i = 0; i < needCountEat1; i++)
			sweetList1.add(new Sweet(this.gr, i * 60 + 510));

		// Random starting slot 0–9; each food gets slot × 300 + 150 as its position, so the column
		// order is shuffled while ids stay in list order.
		randomEat = (int) (Math.random() * countEat);
		//Определяем еду, которую надо съесть двум козам
		if ((int) (Math.random() * 2) == 0) {
			// nextEatSlot steps by 2 and wraps, so the ten placements fill all ten slots once;
			// from 3 the order is 3, 5, 7, 9, 0, 2, 4, 6, 8, 1.
			eatList.add(new Eat(res.texApple, randomEat * 300 + 150, 0));//Яблоко
			nextEatSlot();
			eatList.add(new Eat(res.texBread, randomEat * 300 + 150, 1));//Хлеб
			nextEatSlot();
			eatList.add(new Eat(res.texBeet, randomEat * 300 + 150, 2));//Свекла
			nextEatSlot();
			eatList.add(new Eat(res.texCabbage,randomEat * 300 + 150, 3));//Капуста
			nextEatSlot();
			eatList.add(new Eat(res.texCorn, randomEat * 300 + 150, 4));//Кукуруза
		} else {
			eatList.add(new Eat(res.texRepka, randomEat * 300 + 150, 0));
			nextEatSlot();
			eatList.add(new Eat(res.texFlower, randomEat * 300 + 150, 1));
			nextEatSlot();
			eatList.add(new Eat(res.texGrass,randomEat * 300 + 150, 2));
			nextEatSlot();
			eatList.add(new Eat(res.texHay,randomEat * 300 + 150, 3));
			nextEatSlot();
			eatList.add(new Eat(res.texPeas, randomEat * 300 + 150, 4));//Горошек
		}
		//Разнообразие еды
		int k = (int) (Math.random() * (countEat - countEatEat)) + 1;
		for (int i = 0; i < countEat - countEatEat; i++) {
			switch (k) {//Несъедобная еда
				case 1:
					nextEatSlot();
					eatList.add(new Eat(res.texMilk, randomEat * 300 + 150, countEatEat + i));//Молоко
					break;
				case 2:
					nextEatSlot();
					eatList.add(new Eat(res.texFish, randomEat * 300 + 150, countEatEat + i));//Рыбка
					break;
				case 3:
					nextEatSlot();
					eatList.add(new Eat(res.texBone, randomEat * 300 + 150, countEatEat + i));//Кость
					break;
				case 4:
					nextEatSlot();
					eatList.add(new Eat(res.texSausage, randomEat * 300 + 150, countEatEat + i));//Колбаса
					break;
				case 5:
					nextEatSlot();
					eatList.add(new Eat(res.texBanana, randomEat * 300 + 150, countEatEat + i));//Бананы
					break;
				case 6:
					nextEatSlot();
					eatList.add(new Eat(res.texCherry, randomEat * 300 + 150, countEatEat + i));//Вишня
					break;
				case 7:
					nextEatSlot();
					eatList.add(new Eat(res.texWorm, randomEat * 300 + 150, countEatEat + i));//Червячок
					break;
				case 8:
					nextEatSlot();
					eatList.add(new Eat(res.texAlga, randomEat * 300 + 150, countEatEat + i));//Водоросли
					break;
				case 9:
					nextEatSlot();
					eatList.add(new Eat(res.texInsect, randomEat * 300 + 150, countEatEat + i));//Насекомое
					break;
				case 10:
					nextEatSlot();
					eatList.add(new Eat(res.texLeg, randomEat * 300 + 150, countEatEat + i));//Ножка
					break;
			}
			k += 2;
			if (k > 10)
				k -= 10;
		}
	}

	/**
	 * Leg animations, switched on while a sleeping goat walks.
	 */
	private AnimatedFrame mAnimFoot0, mAnimFoot1;
	@Override
	public void update(float dt) {
		if (up || down)
			upORdown(dt);
		if (animationEat1) animationEat1(dt);
		if (animationEat0) animationEat0(dt);
		if (eatBack) eatBack(dt);

		//Выбор загаданной еды
		if (boolrandomEat0) boolrandomEat0(dt);
		if (boolrandomEat1) boolrandomEat1(dt);

		if (scaleBackPastEat0) scaleBackPastEat0(dt);

		if (scaleBackPastEat1) scaleBackPastEat1(dt);

		if (no0) no0(dt);
		if (no1) no1(dt);

		// Counts 2 s after falling asleep, then walks; 3 is a done marker that stops this block
		// and brings back the still leg drawing.
		if (sleep0 && timeBeforeSleep0!=3) {
			if (timeBeforeSleep0 < 2)
				timeBeforeSleep0 += dt;
			else {
				// Both offsets are 0 only on the first walking frame of whichever goat walks, so
				// the walk animations start once.
				if (deltaXSleep0 == 0 && deltaXSleep1 == 0) {
					mAnimFoot0.setAnimation(8, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
					mAnimEyes0.setAnimation(8, AnimatedFrame.AnimationMode.PINGPONG, 4, 0, null);
				}

				// Walks right at 60 per second only while the other goat stays put; if the other
				// has already moved, this goat finishes in place.
				if (deltaXSleep1 == 0)
					deltaXSleep0 += 60 * dt;
				else {
					timeBeforeSleep0 = 3;
					mAnimEyes0.setAnimation(2, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
				}

				// At 60 per second the 280 cap is reached after about 4.7 s.
				if (deltaXSleep0 > 280) {
					deltaXSleep0 = 280;
					timeBeforeSleep0 = 3;
					mAnimEyes0.setAnimation(2, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
					mAnimFoot0.setAnimation(8, AnimatedFrame.AnimationMode.PINGPONG, 0, 0, null);
				}
			}
		}

		// Same sequence for the right goat, walking left; if both reach the walk point in the same
		// frame, the left block runs first and the left goat is the one that walks.
		if (sleep1 && timeBeforeSleep1 != 3) {
			if (timeBeforeSleep1 < 2)
				timeBeforeSleep1 += dt;
			else {
				if (deltaXSleep1 == 0 && deltaXSleep0 == 0) {
					mAnimFoot1.setAnimation(8, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
					mAnimEyes1.setAnimation(8, AnimatedFrame.AnimationMode.PINGPONG, 4, 0, null);
				}

				if (deltaXSleep0 == 0)
					deltaXSleep1 += 60 * dt;
				else {
					timeBeforeSleep1 = 3;
					mAnimEyes1.setAnimation(2, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
				}

				if (deltaXSleep1 > 280) {
					deltaXSleep1 = 280;
					timeBeforeSleep1 = 3;
					mAnimEyes1.setAnimation(2, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
					mAnimFoot1.setAnimation(8, AnimatedFrame.AnimationMode.PINGPONG, 0, 0, null);
				}
			}
		}

		// The windows fire one per cycle, in order, because boolForBodyMove alternates: 3.5–4.5 s
		// right blink, 4.5–5.5 s right tail, 5.5–6.2 s left blink and hedgehog, wrap left tail; a
		// full goat skips its blinks and wags.
		if ((timeAnimBody += dt) > 6.2) {
			timeAnimBody = 0;
			boolForBodyMove = false;
			if (nowCountEat0 != needCountEat0)
				tail0 = true;
		} else if (timeAnimBody > 5.5f && !boolForBodyMove) {
			if (nowCountEat0 != needCountEat0)
				mAnimEyes0.setAnimation(8, AnimatedFrame.AnimationMode.PINGPONG, ((int) (Math.random() * 2) + 1) * 2, 0, null);
			// When the hedgehog animation ends, its eyes animate in turn.
			mAnimHedgehog.setAnimation(4, AnimatedFrame.AnimationMode.PINGPONG, 8, 0, new IAnimationEndListener() {
				@Override
				public void OnEndAnimation() {
					mAnimHedgehogEyes.setAnimation(4, AnimatedFrame.AnimationMode.PINGPONG, 4, 0, null);
				}
			});
			boolForBodyMove = true;
		} else if (timeAnimBody < 5.5f && timeAnimBody > 4.5f && boolForBodyMove) {
			if (nowCountEat1 != needCountEat1)
				tail1 = true;
			boolForBodyMove = false;
		} else if (timeAnimBody < 4.5f && timeAnimBody > 3.5f && !boolForBodyMove) {
			if (nowCountEat1 != needCountEat1)
				mAnimEyes1.setAnimation(9, AnimatedFrame.AnimationMode.PINGPONG, ((int) (Math.random() * 2) + 1) * 2, 0, null);
			boolForBodyMove = true;
		}

		// Swings at 40° per second up to 15° and back; dropping below 0 resets and stops, so a wag
		// takes about 0.75 s.
		if (tail0) {
			if ((angleTail0 += 40 * dt * drTail0) >= 15)
				drTail0 = -1;
			if (angleTail0 < 0) {
				angleTail0 = 0;
				drTail0 = 1;
				tail0 = false;
			}
		}
		if (tail1) {
			// The right tail peaks at 17° instead.
			if ((angleTail1 += 40 * dt * drTail1) >= 17)
				drTail1 = -1;
			if (angleTail1 < 0) {
				angleTail1 = 0;
				drTail1 = 1;
				tail1 = false;
			}
		}

		if (voice0) {
			if ((timevoice0 += dt) > 1.1f) {
				timevoice0 = 0;
				voice0 = false;
			}
		}

		if (voice1) {
			if ((timevoice1 += dt) > 0.7f) {
				timevoice1 = 0;
				voice1 = false;
			}
		}
	}

	@Override
	public void present(float dt) {
		update(dt);
		batch.begin();

		// The sky is stretched to full width and drawn 3 units taller than its region, placed from
		// the top edge at 600 downward.
		batch.draw(res.texSky, 0, 600 - res.texSky.getRegionHeight(), 1024, res.texSky.getRegionHeight() + 3);

		sun.present(batch, dt);
		for (int i = 0; i < cloudList.size(); i++)
			cloudList.get(i).present(batch, dt);
		
		batch.draw(res.texBgGame, 0, 0, 1024, res.texBgGame.getRegionHeight());//Фон

		batch.draw(mAnimHedgehog.getKeyFrame(), mAnimHedgehog.getOffsetX(), mAnimHedgehog.getOffsetY());

		batch.draw(mAnimHedgehogEyes.getKeyFrame(), mAnimHedgehogEyes.getOffsetX(), mAnimHedgehogEyes.getOffsetY());

		//SHADOW 0
		batch.draw(res.texShadow, 45 + deltaXSleep0, 5, res.texShadow.getRegionWidth() * 0.5f, 
			res.texShadow.getRegionHeight() * 0.5f, res.texShadow.getRegionWidth(), 
			res.texShadow.getRegionHeight(), 1.3f, 1, 0);
		//FOOT 0
		if (!(timeBeforeSleep0 < 2) && timeBeforeSleep0 != 3) {
			// Animated legs only while walking (timeBeforeSleep from 2 up to the marker 3), else
			// the still frame; left goat parts shift 45 left plus its walk offset.
			batch.draw(mAnimFoot0.getKeyFrame(), mAnimFoot0.getOffsetX() - 45 + deltaXSleep0, mAnimFoot0.getOffsetY());
		} else
			batch.draw(res.texFoot0[1], res.texFoot0[1].offsetX - 45 + deltaXSleep0, res.texFoot0[1].offsetY);

		//TAIL 0
		batch.draw(res.texTail0[0], res.texTail0[0].offsetX - 45 + deltaXSleep0, res.texTail0[0].offsetY, 
		res.texTail0[0].getRegionWidth(), 0, res.texTail0[0].getRegionWidth(), res.texTail0[0].getRegionHeight(), 1, 1, angleTail0);
		//BODY 0
		batch.draw(res.texBody[0], res.texBody[0].offsetX - 45 + deltaXSleep0, res.texBody[0].offsetY);
		//HEAD 0
		batch.draw(res.texEat0[0], res.texEat0[0].offsetX - 45 + deltaXSleep0, res.texEat0[0].offsetY);

		// Mouth priority: bleat frame, then chewing animation, then the closed mouth unless
		// refusing, when no mouth frame is drawn.
		if (voice0) {
			//EAT R0
			batch.draw(res.texEat0[2], res.texEat0[2].offsetX - 45 + deltaXSleep0, res.texEat0[2].offsetY);
		} else if (animationEat0) {
			//EAT 0
			batch.draw(mAnimEat0.getKeyFrame(), mAnimEat0.getOffsetX() - 45 + deltaXSleep0, mAnimEat0.getOffsetY());
		} else if (!no0) {
			//EAT 1
			batch.draw(res.texEat0[1], res.texEat0[1].offsetX - 45 + deltaXSleep0, res.texEat0[1].offsetY);
		}

		//EYES 0
		batch.draw(mAnimEyes0.getKeyFrame(), mAnimEyes0.getOffsetX() - 45 + deltaXSleep0, mAnimEyes0.getOffsetY());

		//SHADOW 1
		batch.draw(res.texShadow, 480 - deltaXSleep1, 5, res.texShadow.getRegionWidth() * 0.5f,
			res.texShadow.getRegionHeight() * 0.5f, res.texShadow.getRegionWidth(), 
			res.texShadow.getRegionHeight(), 0.7f, 0.8f, 0);
		//FOOT 1
		if (!(timeBeforeSleep1 < 2) && timeBeforeSleep1 != 3) {
			// Right goat parts move left by its walk offset.
			batch.draw(mAnimFoot1.getKeyFrame(), mAnimFoot1.getOffsetX()
				- deltaXSleep1, mAnimFoot1.getOffsetY());
		} else
			batch.draw(res.texFoot1[1], res.texFoot1[1].offsetX
				- deltaXSleep1, res.texFoot1[1].offsetY);

		//TAIL 1
		batch.draw(res.texTail0[1], res.texTail0[1].offsetX - deltaXSleep1,
		res.texTail0[1].offsetY, res.texTail0[1].getRegionWidth() * 0.5f, 0,
		res.texTail0[1].getRegionWidth(), res.texTail0[1].getRegionHeight(), 1, 1, -angleTail1);
		//BODY 1
		batch.draw(res.texBody[1], res.texBody[1].offsetX - deltaXSleep1, res.texBody[1].offsetY);
		//HEAD 1
		batch.draw(res.texHead1[0], res.texHead1[0].offsetX - deltaXSleep1, res.texHead1[0].offsetY);

		// The right goat has no separate idle frame: outside a bleat or refusal the chewing
		// animation's current frame is drawn.
		if (voice1) {
			//EAT R1
			batch.draw(res.texEat1[1], res.texEat1[1].offsetX - deltaXSleep1, res.texEat1[1].offsetY);
		} else if (!no1) {
			//EAT 1
			batch.draw(mAnimEat1.getKeyFrame(), mAnimEat1.getOffsetX() - deltaXSleep1, mAnimEat1.getOffsetY());
		}

		//EYES 1
		batch.draw(mAnimEyes1.getKeyFrame(), mAnimEyes1.getOffsetX()
				- deltaXSleep1, mAnimEyes1.getOffsetY());

		// Thought clouds hide once a goat sleeps; scales at or below the thresholds are not drawn,
		// which is why the shrink steps snap to 0.
		if (!sleep0) {
			//THINK 0
			if (scaleRandomThink0 > 0.3f)//Облачко мысли над головой козы
				batch.draw(res.texThink, 315, 340, 0, 0,
					res.texThink.getRegionWidth(), res.texThink.getRegionHeight(), scaleRandomThink0, scaleRandomThink0, 0);
			//EAT RANDOM 0
			if (scaleRandomEat0 > 0.1f)
				eatList.get(randomEat0).presentRandomEat(batch, scaleRandomEat0, 280, 300);
		}

		if (!sleep1) {
			//THINK 1
			if (scaleRandomThink1 > 0.3f)
				batch.draw(res.texThink, 520, 240, 0, 0,
					res.texThink.getRegionWidth(), res.texThink.getRegionHeight(), scaleRandomThink1, scaleRandomThink1, 0);
			//EAT RANDOM 1
			if (scaleRandomEat1 > 0.1f)
				eatList.get(randomEat1).presentRandomEat(batch, scaleRandomEat1, 485, 200);
		}

		//SCROLL
		batch.draw(res.texScroll, 750, 175, 250, 250);

		//EAT
		for (int i = 0; i < eatList.size(); i++) {
			// Only foods in the band from -300 up to 600 are drawn.
			if (eatList.get(i).getY() < 600 && eatList.get(i).getY() >= -300)
				eatList.get(i).present(batch);
		}

		//COUNTER 0
		for (int i = 0; i < sweetList0.size(); i++)
			sweetList0.get(i).present(batch, dt);
		//COUNTER 1
		for (int i = 0; i < sweetList1.size(); i++)
			sweetList1.get(i).present(batch, dt);

		//BUTTON
		butBack.present(batch);
		
		//Обе козы спят: шарики и возврат в меню
		if (sleep0 && sleep1) {
			// Leaves for the menu after both goats have slept for 5 s.
			if ((timePresent += dt) > 5) {
				timePresent = 0;
				setScene(0);
			}
			for (int i = 0; i < ballList.size(); i++)
				ballList.get(i).present(batch, dt);
		}
		//Пока не написать следующую строчку, ничегошеньки не нарисуется
		batch.end();
	}

	//Где тыкнули (x,y)
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		//Получаем координаты клика
		touchDownX = GameManager.getScreenX(x);
		touchDownY = GameManager.getScreenY(y);

		//BALLS
		for (int k = 0; k < ballList.size(); k++)
			if (ballList.get(k).ball(GameManager.getScreenX(x),GameManager.getScreenY(y)))
				break;
		//SUN
		sun.sun(touchDownX, touchDownY);
		//VOICE COZA
		if (touchDownX < 360 && touchDownY < 360 && !voice0 && !sleep0 && !animationEat0) {
			// The zones form an else-if chain, so one touch triggers at most one: left goat, right
			// goat, hedgehog, or the food column.
			voice0 = true;
			SoundManager.SoundFile.play(SoundManager.SOUND_GOAT0);
		} else if (touchDownX > 420 && touchDownX < 650 && touchDownY < 280 && !voice1 && !sleep1 && !animationEat1) {
			voice1 = true;
			SoundManager.SoundFile.play(SoundManager.SOUND_GOAT1);
		} else if (touchDownX > 650 && touchDownX < 710 && timeAnimBody < 5.5f) {
			// Hedgehog taps are ignored from 5.5 s of the body cycle on, when update starts the
			// same animation itself.
			mAnimHedgehog.setAnimation(4, AnimatedFrame.AnimationMode.PINGPONG, 8, 0, new IAnimationEndListener() {
				@Override
				public void OnEndAnimation() {
					mAnimHedgehogEyes.setAnimation(4, AnimatedFrame.AnimationMode.PINGPONG, 4, 0, null);
				}
			});
		} else if (touchDownX > startX && touchDownY > 150 && touchDownY < 450 && !up && !down && !animationEat0 && !animationEat1 && !eatBack) {
			//Ищем еду, стоящую на месте выбора
			for (int i = 0; i < eatList.size(); i++) {
				if (eatList.get(i).getY() == 150) {
					id = eatList.get(i).getId();
					break;
				}
			}
			choose = true;
			//Отмечаем еду как выбранную
			eatList.get(id).setChose(true);
			//Находим разницу координат DOWN(.X .Y) & EAT(.X .Y)
			deltaX = (int) eatList.get(id).getX() - touchDownX;
			deltaY = (int) eatList.get(id).getY() - touchDownY;
		}
		return false;
	}

	//Перетаскивание еды и прокрутка списка
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		//BALLS
		for (int k = 0; k < ballList.size(); k++) {
			if (ballList.get(k).ball(GameManager.getScreenX(x), GameManager.getScreenY(y)))
				break;
		}
		//Еда за пальцем
		if (choose) {
			// The dragged food follows the finger but is never placed right of the column x.
			int xTouch = GameManager.getScreenX(x);
			int yTouch = GameManager.getScreenY(y);
			if (deltaX + xTouch > startX) {
				eatList.get(id).setPosition(startX, yTouch + deltaY);
			} else
				eatList.get(id).setPosition(xTouch + deltaX, yTouch + deltaY);
		}
		//Прокрутка списка еды
		if ((touchDownX - GameManager.getScreenX(x)) < 20 && touchDownX > 600) { 
			//UP
			if ((GameManager.getScreenY(y) - touchDownY) > 20) {
				// A scroll starts only when the touch began right of x 600, the finger hasn't
				// moved 20 or more leftward and has moved over 20 vertically; a vertical drag here
				// also drops a picked food back into the slot.
				touchUp = false;
				if (!choose && !up && !down && !animationEat0
					&& !animationEat1 && !eatBack) {
					up = true;
					startY = this.y;
				}
				// Dragging against a running scroll sets touchUp so that scroll stops at its next
				// slot.
				if (down)
					touchUp = true;
				if (choose) eatList.get(id).setPosition(startX, 150);
				choose = false;
				eatList.get(id).setChose(false);
			//DOWN
			} else if (GameManager.getScreenY(y) - touchDownY < -20) {
				touchUp = false;
				if (!choose && !up && !down && !animationEat0 && !animationEat1
					&& !eatBack) {
					down = true;
					startY = this.y;
				}
				if (up)
					touchUp = true;
				if (choose) eatList.get(id).setPosition(startX, 150);
				choose = false;
				eatList.get(id).setChose(false);
			}
		}
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Lets a running scroll stop at its next slot, then judges the drop: food x of 240 or less
		// is the left goat, beyond that and left of the column the right goat.
		touchUp = true;

		if (choose) {
			int xTouch = GameManager.getScreenX(x);
			choose = false;
			// Eating needs the wished id, an awake goat whose wish cycle is over (timer 0) and a
			// count not yet reached; the count is raised here, before the chewing runs.
			if (eatList.get(id).getId() == randomEat0 && deltaX + xTouch <= 240 && !sleep0 && timeToRandomEat0 == 0 && nowCountEat0 != needCountEat0) {
				animationEat0 = true;
				no0 = false;
				nowCountEat0++;
				SoundManager.SoundFile.play(SoundManager.SOUND_EATING);
			} else if (eatList.get(id).getId() == randomEat1 && xTouch < startX
				&& deltaX + xTouch > 240 && !sleep1 && timeToRandomEat1 == 0 && nowCountEat1 != needCountEat1) {
				animationEat1 = true;
				no1 = false;
				nowCountEat1++;
				SoundManager.SoundFile.play(SoundManager.SOUND_EATING);
			} else {
				// A wrong drop shows a refusal on the goat it landed on unless that goat sleeps; a
				// drop over the column shows none, and either way the food glides back.
				if (deltaX + xTouch <= 240 && !sleep0) {
					//SHOW NO
					no0 = true;
					no0Time = 0;
				} else if (deltaX + xTouch > 240 && xTouch < startX && !sleep1) {
					//SHOW NO
					no1 = true;
					no1Time = 0;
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
	 * Each wrong drop resets the timer, so the refusal lasts 2 s from the latest one.
	 */
	private void no0(float dt) {
		if ((no0Time += dt) > 2)
			no0 = false;
	}

	private void no1(float dt) {
		if ((no1Time += dt) > 2)
			no1 = false;
	}

	//Возвращаем еду на место
	private void eatBack(float dt) {
		// Moves toward (startX, 150) at 1.5 times the full distance per second, about 0.67 s in
		// all: from (124, 450) x gains 900 and y loses 450 per second.
		backEatX += (startX - startXEat) * dt * 1.5f;
		backEatY += (150 - startYEat) * dt * 1.5f;

		if (backEatX > startX) {
			backEatX = startX;
		}
		// The y clamp depends on which side the food started, so it stops at 150 from above or
		// below; x needs only an upper clamp since drags never place food right of startX.
		if (backEatY > 150 && startYEat <= 150) 
			backEatY = 150;
		else if (backEatY < 150 && startYEat > 150) 
			backEatY = 150;

		// Exact comparison works because the clamps set the target values exactly.
		if (backEatX == startX && backEatY == 150) {
			eatList.get(id).setChose(false);
			eatBack = false;
		}

		eatList.get(id).setPosition((int) backEatX, (int) backEatY);
	}

	//Кормим левую козу
	private void animationEat0(float dt) {
		if (timeEat0 == 0)
			mAnimEat0.setAnimation(5, AnimatedFrame.AnimationMode.PINGPONG2, 6, 2, null);
		// The food shows bite stage 1 for 0.7 s, then stage 2.
		if ((timeEat0 += dt) < 0.7f)
			eatList.get(id).setIdEat(1);
		else
			eatList.get(id).setIdEat(2);

		// After 1.5 s the meal ends: counter entry nowCountEat0 - 1 lights, the food returns to
		// the slot, and a new wish starts unless the goat is full.
		if (timeEat0 > 1.5f) {

			sweetList0.get(nowCountEat0 - 1).sweet();
			SoundManager.SoundFile.play(SoundManager.SOUND_SWEET);

			//Убираем облачко с загаданной едой
			scaleBackPastEat0 = true;

			eatList.get(id).setIdEat(0);
			timeEat0 = 0;
			animationEat0 = false;
			eatList.get(id).setChose(false);
			eatList.get(id).setPosition(startX, 150);
			if (nowCountEat0 != needCountEat0) 
				boolrandomEat0 = true;
		}
	}

	//Покормить
	private void animationEat1(float dt) {
		// Same sequence as the left goat, with a different mouth animation.
		if (timeEat1 == 0)
			mAnimEat1.setAnimation(6, AnimatedFrame.AnimationMode.PINGPONG, 6, 0, null);
		if ((timeEat1 += dt) < 0.7f)
			eatList.get(id).setIdEat(1);
		else
			eatList.get(id).setIdEat(2);

		if (timeEat1 > 1.5f) {
			sweetList1.get(nowCountEat1 - 1).sweet();
			SoundManager.SoundFile.play(SoundManager.SOUND_SWEET);

			scaleBackPastEat1 = true;

			eatList.get(id).setIdEat(0);
			timeEat1 = 0;
			animationEat1 = false;
			eatList.get(id).setChose(false);
			eatList.get(id).setPosition(startX, 150);
			if (nowCountEat1 != needCountEat1)
				boolrandomEat1 = true;
		}
	}

	/**
	 * Scrolls at 400 per second one 300-unit slot at a time; at each slot it stops if the finger
	 * is up, else begins another step; the offset stays between 0 and -(countEat - 1) × 300 =
	 * -2700.
	 */
	private void upORdown(float dt) {
		//UP
		if (up) {
			// y is an int, so the compound += truncates each step.
			y += (dt * 400);
			// Snaps to exactly one slot from startY, so stopped offsets stay multiples of 300.
			if (startY - y < -300) {
				y = startY + 300;
				if (touchUp)
					up = false;
				else
					startY = y;
			}
			if (y > 0) {
				y = 0;
				up = false;
			}
		//DOWN
		} else if (down) {
			y -= (dt * 400);
			if (startY - y > 300) {
				y = startY - 300;
				if (touchUp)
					down = false;
				else
					startY = y;
			}
			if (y < -(countEat - 1) * 300) {
				y = -(countEat - 1) * 300;
				down = false;
			}
		}

		// Every food gets the same offset, so the column moves as one.
		for (int i = 0; i < eatList.size(); i++)
			eatList.get(i).setYPosition(y);
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		// The back key and Q both leave for the menu.
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.Q)
			setScene(0);
		return false;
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
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public void dispose(){
		res.unloadGoat();
		// A scene may be left in the middle of its frame, so its batch goes once that frame is drawn.
		Gdx.app.postRunnable(batch::dispose);
	}

	@Override
	public Scene setScene(int k){
		// Ignores k and always switches to a new Menu scene.
		Menu mS = new Menu(gr);
		gr.setScene(mS);
		return mS;
	}

	//Новая загаданная еда, отличная от предыдущей
	private void randomEat0(){
		// The new wish always differs from the current one: a repeat moves up by one, and from 4
		// that gives 5, pulled back to 3.
		int next = (int)(Math.random() * countEatEat);
		if(randomEat0 == next){
			randomEat0++;
			if(randomEat0 == countEatEat)
				randomEat0 -= 2;
		} else
			randomEat0 = next;
	}

	private void randomEat1(){
		int next = (int)(Math.random() * countEatEat);
		if(randomEat1 == next){
			randomEat1++;
			if(randomEat1 == countEatEat)
				randomEat1 -= 2;
		} else
			randomEat1 = next;
	}

	//Следующая позиция еды в свитке
	private void nextEatSlot() {
		// Steps by 2; past 9 an even value wraps to 1 and an odd one to 0, so 8 → 1 and 9 → 0.
		if ((randomEat += 2) > (countEat - 1)) {
			if (randomEat % 2 == 0)
				randomEat = 1;
			else
				randomEat = 0;
		}
	}

	private void boolrandomEat0(float dt){
		// At 2 s a new wish is chosen and the timer jumps to 3; the cloud grows at 3 per second to
		// full size, timer 4; after a pause to 4.5 s the wished food pops past 0.4, settles at 0.3
		// and the timer returns to 0.
		if ((timeToRandomEat0 += dt) > 2 && timeToRandomEat0 < 3) {
			randomEat0();
			timeToRandomEat0 = 3;
		} else if (timeToRandomEat0 > 3 && timeToRandomEat0 < 4) {
			if ((scaleRandomThink0 += 3 * dt) > 1) {
				scaleRandomThink0 = 1;
				timeToRandomEat0 = 4;
			}
		} else if (timeToRandomEat0 > 4.5f) {
			// Once past 0.4 each frame adds 2·dt and takes 4·dt, a net shrink of 2 per second down
			// to 0.3.
			if ((scaleRandomEat0 += 2 * dt) > 0.4f || scaleBack0) {
				scaleBack0 = true;
				if ((scaleRandomEat0 -= 4 * dt) < 0.3f) {
					scaleRandomEat0 = 0.3f;
					scaleBack0 = false;
					timeToRandomEat0 = 0;
					boolrandomEat0 = false;
				}
			}
		}
	}

	private void boolrandomEat1(float dt){
		if ((timeToRandomEat1 += dt) > 2 && timeToRandomEat1 < 3) {
			randomEat1();
			timeToRandomEat1 = 3;
		} else if (timeToRandomEat1 > 3 && timeToRandomEat1 < 4) {
			if ((scaleRandomThink1 += 3 * dt) > 1) {
				scaleRandomThink1 = 1;
				timeToRandomEat1 = 4;
			}
		} else if (timeToRandomEat1 > 4.5f) {
			if ((scaleRandomEat1 += 2 * dt) > 0.4f || scaleBack1) {
				scaleBack1 = true;
				if ((scaleRandomEat1 -= 4 * dt) < 0.3f) {
					scaleRandomEat1 = 0.3f;
					scaleBack1 = false;
					timeToRandomEat1 = 0;
					boolrandomEat1 = false;
				}
			}
		}
	}

	private void scaleBackPastEat0(float dt){
		// After a meal the wished food grows to 0.4 at 1 per second, shrinks to 0 (snapping below
		// 0.1), then the cloud shrinks at 3 per second and vanishes below 0.3; a full goat falls
		// asleep then.
		if (!scaleDownEat0) {
			if ((scaleRandomEat0 += dt) > 0.4f) {
				scaleRandomEat0 = 0.4f;
				scaleDownEat0 = true;
			}
		} else if (scaleRandomEat0 != 0) {
			if ((scaleRandomEat0 -= dt) < 0.1f)
				scaleRandomEat0 = 0;
		} else {
			if ((scaleRandomThink0 -= 3 * dt) < 0.3f) {
				scaleRandomThink0 = 0;
				scaleBackPastEat0 = false;
				scaleDownEat0 = false;
				if (nowCountEat0 == needCountEat0)
					sleep0 = true;
			}
		}
	}

	/**
	 * Same steps for the right goat.
	 */
	private void scaleBackPastEat1(float dt){
		if (!scaleDownEat1) {
			if ((scaleRandomEat1 += dt) > 0.4f) {
				scaleRandomEat1 = 0.4f;
				scaleDownEat1 = true;
			}
		} else if (scaleRandomEat1 != 0) {
			if ((scaleRandomEat1 -= dt) < 0.1f)
				scaleRandomEat1 = 0;
		} else {
			if ((scaleRandomThink1 -= 3 * dt) < 0.3f) {
				scaleRandomThink1 = 0;
				scaleBackPastEat1 = false;
				scaleDownEat1 = false;
				if (nowCountEat1 == needCountEat1)
					sleep1 = true;
			}
		}
	}
}
