/*
 * Runs a feeding scene with two hens. Each hen, in turn, asks in a thought bubble for one of five
 * wanted foods. The player scrolls a column of ten foods on the right and drags one onto a hen,
 * which either eats it or refuses it and sends it flying back. Every frame, present calls update,
 * which advances each timer-driven animation whose boolean flag is set, and then draws all layers
 * from back to front. Touch handlers mostly set these flags, while update and the private step
 * methods advance them over time. Once a hen has eaten its 2 or 3 foods it falls asleep, and with
 * both asleep balls appear and the scene returns to the menu after 5 s.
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
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

/**
 * Acts as its own InputProcessor, so touches and keys reach the handlers below as well as the back
 * button.
 */
public class Hen extends Scene implements InputProcessor {
    /**
     * id is the eatList index of the grabbed or eating item; items are added with ids 0 to 9 in
     * order, so an item's index always equals its getId(). startXEat and startYEat hold the point
     * where a refused item was released.
     */
    private int id, startXEat, startYEat;
    private float backEatX, backEatY;
	/**
	 * Each hen needs 2 or 3 foods. startX is the x of the food column: food cannot be dragged
	 * right of it, and every item returns there.
	 */
	private int needCountEat0, needCountEat1, startX = 724;
	private AnimatedFrame mAnimEyes0, mAnimEyes1, mAnimHead0, mAnimHead1, mAnimMouse;
	/**
	 * Offset from the finger to the grabbed item, kept so the item does not jump under the finger
	 * while it is dragged.
	 */
	private int deltaX, deltaY;
	private int touchDownX, touchDownY;
	private boolean choose, up, down, touchUp;
	/**
	 * y is the shared scroll offset of the food column, kept between 0 and -(countEat - 1) * 300
	 * with one 300 px slot per item. Of the countEat items, only the first countEatEat can ever be
	 * requested.
	 */
	private int nowCountEat0, nowCountEat1, y, startY, countEat = 10, countEatEat = 5, deltaXDrMouse;
	private float deltaXMouse;
	/**
	 * Per-hen flags, with suffix 0 for the left hen and 1 for the right; a touch or a timer sets
	 * each one and its step method in update clears it.
	 */
	private boolean animationEat0, animationEat1, eatBack, wing0, wing1, no0, no1, voice0, voice1;
	private boolean sleep0, sleep1;
	/**
	 * time0 and time1 run the eating animation; no0Time and no1Time run the 2 s refusal pose.
	 */
	private float time0, no0Time, time1, no1Time;
    private float angleWing0, angleWing1, timevoice0, timevoice1, timeBeforeSleep0, timeBeforeSleep1; // Эффект взмаха крыльями
    /**
     * Direction multipliers of +1 or -1; drMouse also mirrors the mouse sprite when it is drawn.
     */
    private int drWing0 = 1, drWing1 = 1, drMouse = 1;
	private GameManager gr;
	private Resources res;
	private SpriteBatch batch;
	private Sun sun;
	private ButtonScale butBack;	
	private ArrayList<Eat> eatList;
	private ArrayList<Cloud> cloudList;
	private ArrayList<Ball> ballList;
	private ArrayList<Sweet> sweetList0, sweetList1;

	/**
	 * randomEat is the slot cursor used only while the constructor lays out the foods; randomEat0
	 * and randomEat1 are the ids each hen currently asks for, always from 0 to countEatEat - 1.
	 */
	private int randomEat,randomEat0, randomEat1;
	private boolean boolrandomEat0 = true, boolrandomEat1 = true, scaleBack0, scaleBack1;
	/**
	 * Request-cycle timer and requested-food icon scale for each hen; the icon is drawn only above
	 * 0.1.
	 */
	private float timeToRandomEat0, timeToRandomEat1, scaleRandomEat0, scaleRandomEat1;
	/**
	 * Thought bubble scales are drawn only above 0.3. eyesMouseTime loops every 2.8 s, and the
	 * mouse eyes show in its last 0.3 s.
	 */
	private float scaleRandomThink0, scaleRandomThink1, eyesMouseTime;
	private boolean scaleBackPastEat0, scaleBackPastEat1, scaleDownEat0, scaleDownEat1;
	/**
	 * Schedules the mouse in update: it rests below 5 s, runs right between 5 and 20 s, rests
	 * until 25 s and runs left after that.
	 */
	private float mouseTime;
    /**
     * Drives the 6.2 s idle cycle of blinks and wing flaps; boolForBodyMove alternates so that
     * each stage fires once per cycle.
     */
    private float timeAnimBody;
    private boolean boolForBodyMove;
    /**
     * Counts time only while both hens sleep.
     */
    private float timePresent;


    /**
     * Loads the hen textures, wires input, then builds the sky, balls, clouds, sweets and the ten
     * food items.
     */
    public Hen(final GameManager g){
		gr = g;			// Получить доступ к игре
		res = gr.getResources();	// Получить доступ к менеджеру ресурсов
		res.loadTexturesHen();		// Загрузить ресурсы

		batch = new SpriteBatch();
		batch.setProjectionMatrix(gr.getCamera().combined);
		
		// Мультиплексор обработки касаний
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		// This scene is added before the back button, so it sees every event first; all its
		// handlers return false, which lets the multiplexer pass the same event on to the button.
		inputMultiplexer.addProcessor(this);
		
		Gdx.input.setInputProcessor(inputMultiplexer);

		// On release the back button leaves for the menu; its other callbacks do nothing.
		butBack = new ButtonScale(res.texBack, SoundManager.SOUND_BALLON, -1, 0, 600-res.texBack.getRegionHeight(), 0, 0, 0, 0, new IButton() {
			
			@Override
			public void onTouchUp() {
				
				setScene(0);
			}
			
			@Override
			public void onTouchDown() {
				
				
			}
			
			@Override
			public void onTouchMoved() {
				
				
			}
			
			@Override
			public void offState() {
				
				
			}
		});

		inputMultiplexer.addProcessor(butBack);
		
		mAnimEyes0 = new AnimatedFrame(res.texEyes0);
		mAnimEyes1 = new AnimatedFrame(res.texEyes1);
		mAnimHead0 = new AnimatedFrame(res.texEat0);
		mAnimHead1 = new AnimatedFrame(res.texEat1);
		// (int)(random * 2) + 2 gives 2 or 3 foods per hen, and this count also sizes each sweet
		// list below.
		needCountEat0 = (int)(Math.random() * 2) + 2;
		needCountEat1 = (int)(Math.random() * 2) + 2;
		mAnimMouse = new AnimatedFrame(res.texHenMouse);
		
		sun = new Sun(gr, 160, 380);

		eatList = new ArrayList<Eat>();
		cloudList = new ArrayList<Cloud>();	
		ballList = new ArrayList<Ball>();

		// Forty balls share 8 variants through i % 8; they are drawn only once both hens sleep.
		for (int i = 0; i < 40; i++) {
		    ballList.add(new Ball(gr, (i % 8)));
        }

		// Creates 3, 4 or 5 clouds. Size and speed are whole tenths from 0.5 to 1.9, each cloud
		// starts left of the screen by its own scaled width, and the last argument is i * 1024 /
		// countCloud, for example 0, 256, 512, 768 with four clouds.
		int countCloud = (int) (Math.random() * 3 + 3);

		for (int i = 0; i < countCloud; i++) {
			int delayT = (int) (Math.random() * 30 + 10); // Время на паузу
			int y = (int) (Math.random() * 150 + 420);
			float size = (int) (Math.random() * 15 + 5) * 0.1f;
			float speed = (int) (Math.random() * 15 + 5) * 0.1f;
			float x = -1.0f * res.texCloud.getRegionWidth() * size; // Начальная позиция по оси Х
			cloudList.add(new Cloud(gr, x, 1024, delayT, y, size, speed, i * 1024.0f / countCloud));
		}

		sweetList0 = new ArrayList<Sweet>();

        // Adds one sweet per needed food, 60 px apart, starting at 10 for the left hen and 510 for
        // the right.
        for (int i = 0; i < needCountEat0; i++) {
		    sweetList0.add(new Sweet(gr, i * 60 + 10));
        }

        sweetList1 = new ArrayList<Sweet>();

        for (int i = 0; i < needCountEat1; i++) {
            sweetList1.add(new Sweet(gr, i * 60 + 510));
        }
		
		// Picks a starting slot from 0 to 9. Each nextEatSlot call then steps by two and switches
		// parity past 9, so the ten items take ten distinct slots; for example, start 4 puts the
		// first group on 4, 6, 8, 1, 3 and the second on 5, 7, 9, 0, 2.
		randomEat = (int)(Math.random() * countEat);

        // A coin flip chooses which five foods get ids 0 to 4, the only ids a hen can ask for.
        if ((int)(Math.random() * 2) == 0) {
        
	        eatList.add(new Eat(res.texApple, (300 * randomEat) + 150, 0));
	        nextEatSlot();
            eatList.add(new Eat(res.texMelon, (300 * randomEat) + 150, 1));
            nextEatSlot();
			eatList.add(new Eat(res.texCabbage, (300 * randomEat) + 150, 2));
			nextEatSlot();
			eatList.add(new Eat(res.texMaize, (300 * randomEat) + 150, 3));
			nextEatSlot();
			eatList.add(new Eat(res.texCorn, (300 * randomEat) + 150, 4));
		}
        else {
        	
	        eatList.add(new Eat(res.texPeas, (300 * randomEat) + 150, 0));
	        nextEatSlot();
			eatList.add(new Eat(res.texFlower, (300 * randomEat) + 150, 1));
	        nextEatSlot();
			eatList.add(new Eat(res.texInsect, (300 * randomEat) + 150, 2));
	        nextEatSlot();
			eatList.add(new Eat(res.texWorm, (300 * randomEat) + 150, 3));
	        nextEatSlot();
			eatList.add(new Eat(res.texPotatoes, (300 * randomEat) + 150, 4));	
		}

        // random starts at 1, 2 or 3 and steps by 3 modulo 8, so the five extra foods are five
        // distinct ones of the eight; for example, start 2 gives 2, 5, 8, 3, 6.
        int random = (int) (Math.random() * (8 - countEatEat) + 1);

        // These items get ids countEatEat + i, that is 5 to 9, which are never requested.
        for (int i = 0; i < countEat - countEatEat; i++) {

			switch (random) {

				case 1:

					nextEatSlot();
					eatList.add(new Eat(res.texHay, (300 * randomEat) + 150, countEatEat + i));

					break;

				case 2:

					nextEatSlot();
					eatList.add(new Eat(res.texBanana, (300 * randomEat) + 150, countEatEat + i));

					break;

				case 3:

					nextEatSlot();
					eatList.add(new Eat(res.texBone, (300 * randomEat) + 150, countEatEat + i));

					break;

				case 4:

					nextEatSlot();
					eatList.add(new Eat(res.texAlga, (300 * randomEat) + 150, countEatEat + i));

					break;

				case 5:

					nextEatSlot();
					eatList.add(new Eat(res.texLeg, (300 * randomEat) + 150, countEatEat + i));

					break;

				case 6:

					nextEatSlot();
					eatList.add(new Eat(res.texSausage, (300 * randomEat) + 150, countEatEat + i));

					break;

				case 7:

					nextEatSlot();
					eatList.add(new Eat(res.texFish, (300 * randomEat) + 150, countEatEat + i));

					break;

				case 8:

					nextEatSlot();
					eatList.add(new Eat(res.texMilk, (300 * randomEat) + 150, countEatEat + i));

					break;
			}

			random += 3;

			if (random > 8) random -= 8;
		}
	}

	/**
	 * Advances the slot cursor by two. Past countEat - 1, an even overshoot (10) wraps to 1 and an
	 * odd one (11) to 0, so the walk covers one parity and then the other.
	 */
	private void nextEatSlot() {

        randomEat += 2;

        if (randomEat > countEat - 1) {

            if (randomEat % 2 == 0) randomEat = 1;
            else randomEat = 0;
        }
    }

    /**
     * Steps each flagged animation once, then the sleep timers, the idle cycle, the wing angles,
     * the voice timers and the mouse; present calls it at the start of every frame.
     */
    @Override
	public void update(float dt) {

		if (up || down) upORdown(dt);

		if (animationEat1) animationEat1(dt);

		if (animationEat0) animationEat0(dt);

		if (eatBack) eatBack(dt);

		if (boolrandomEat0) boolrandomEat0(dt);

		if (boolrandomEat1) boolrandomEat1(dt);

		if (scaleBackPastEat0) scaleBackPastEat0(dt);

		if (scaleBackPastEat1) scaleBackPastEat1(dt);

		if (no0) no0(dt);

		if (no1) no1(dt);

		// Two seconds after a hen falls asleep its eyes switch to a looping animation; the value 3
		// marks this as done, so setAnimation runs only once.
		if (sleep0) if (timeBeforeSleep0 != 3) {

		    if (timeBeforeSleep0 < 2) timeBeforeSleep0 += dt;
		    else {

		        timeBeforeSleep0 = 3;
                mAnimEyes0.setAnimation(2, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
            }
        }

		if (sleep1) if (timeBeforeSleep1 != 3) {

		    if (timeBeforeSleep1 < 2) timeBeforeSleep1 += dt;
		    else {

		        timeBeforeSleep1 = 3;
		        mAnimEyes1.setAnimation(4, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
		    }
        }

		// Глазки
		if ((timeAnimBody += dt) > 6.2) {

		    timeAnimBody = 0;

		    if (nowCountEat0 != needCountEat0) wing0 = true;

		    boolForBodyMove = false;
        }
		else if (timeAnimBody > 5.5f && !boolForBodyMove) {

		    if (nowCountEat0 != needCountEat0) {

                // Gives either 2 or 4, which is passed on to the eye animation.
                int random = (int) (Math.random() * 2 + 1) * 2;

                mAnimEyes0.setAnimation(8f, AnimatedFrame.AnimationMode.PINGPONG, random, 0, null);
            }

			boolForBodyMove = true;
        }
		else if (timeAnimBody < 5.5f && timeAnimBody > 4.5f && boolForBodyMove) {

            if (nowCountEat1 != needCountEat1) wing1 = true;

            boolForBodyMove = false;
        }
		else if (timeAnimBody < 4.5f && timeAnimBody > 3.5f && !boolForBodyMove) {

            if (nowCountEat1 != needCountEat1) {

                int random = (int) (Math.random() * 2 + 1) * 2;

                mAnimEyes1.setAnimation(9f, AnimatedFrame.AnimationMode.PINGPONG, random, 0, null);
            }

            boolForBodyMove = true;
        }

		// работаем с крыльями
        if (wing0) {

		    // The angle is in degrees for SpriteBatch; it rises at 30 per second to 13 and falls
		    // back, and the flap ends at 0 after about 0.87 s.
		    angleWing0 += 30 * dt * drWing0;

		    if (angleWing0 >= 13) drWing0 = -1;

		    if (angleWing0 < 0) {

		        angleWing0 = 0;
		        drWing0 = 1;
		        wing0 = false;
            }
        }

		if (wing1) {

		    // The right hen flaps faster and lower: 40 per second up to 10, about 0.5 s in all.
		    angleWing1 += 40 * dt * drWing1;

		    if (angleWing1 >= 10) drWing1 = -1;

		    if (angleWing1 < 0) {

		        angleWing1 = 0;
		        drWing1 = 1;
		        wing1 = false;
            }
        }

        // Звуки
		if (voice0) if ((timevoice0 += dt) > 0.5f) {

		    timevoice0 = 0;
		    voice0 = false;
        }

		if (voice1) if ((timevoice1 += dt) > 0.5f) {

            timevoice1 = 0;
            voice1 = false;
        }

        // Глаза мышки
		if ((eyesMouseTime += dt) > 2.8f) eyesMouseTime = 0;

		// Мышка бегает туда и обратно
		if ((mouseTime += dt) > 25) {

		    if (deltaXMouse == 0) mAnimMouse.setAnimation(24, AnimatedFrame.AnimationMode.PINGPONG, 96, 0, null);

		    deltaXMouse += dt * drMouse * 400;

		    if (deltaXMouse < -900) {

		    	deltaXMouse = -900;
		    	drMouse *= -1;
		    	// deltaXDrMouse is 40 while drMouse is -1 and 0 while it is 1, which shifts the
		    	// eye overlay of the mirrored sprite.
		    	deltaXDrMouse = 0;
			}
		    else if (deltaXMouse > 0) {

		    	deltaXMouse = 0;
		    	mouseTime = 0;
		    	mAnimMouse.setAnimation(2, AnimatedFrame.AnimationMode.PINGPONG, 0, 0, null);
			}
			
        }
		else if (mouseTime > 5 && mouseTime < 20) {

            if (deltaXMouse == 0) mAnimMouse.setAnimation(24, AnimatedFrame.AnimationMode.PINGPONG, 96, 0, null);

            deltaXMouse += dt * drMouse * 400;

            if (deltaXMouse > 800) {

            	deltaXMouse = 800;
            	drMouse *= -1;
            	deltaXDrMouse = 40;
			}
            else if (deltaXMouse < 0) {

            	deltaXMouse = 0;
            	mouseTime = 20;
            	mAnimMouse.setAnimation(2, AnimatedFrame.AnimationMode.PINGPONG, 0, 0, null);
			}
        }
	}

	/**
	 * Updates first, then draws from back to front: sky, sun, clouds, ground, mouse, both hens,
	 * thought bubbles, scroll, food, sweets, back button, and the balls while both hens sleep.
	 */
	@Override
	public void present(float dt) {
		
		update(dt);
		
		batch.begin();

		batch.draw(res.texSky, 0, 500 - res.texSky.getRegionHeight(), 1024, res.texSky.getRegionHeight() + 100);

		sun.present(batch, dt);

		for (int i = 0; i < cloudList.size(); i++) {

			cloudList.get(i).present(batch, dt);
		}

		batch.draw(res.texBgGame, 0, 0, 1024, res.texBgGame.getRegionHeight());

		batch.draw(mAnimMouse.getKeyFrame(), mAnimMouse.getOffsetX() + 471 + deltaXMouse, mAnimMouse.getOffsetY() + 181, mAnimMouse.getFrameWidth() * 0.5f, mAnimMouse.getFrameHeight() * 0.5f, mAnimMouse.getFrameWidth(), mAnimMouse.getFrameHeight(), drMouse, 1, 0); // Мышка
		if (eyesMouseTime > 2.5f) batch.draw(res.texHenMouseEyes, res.texHenMouseEyes.offsetX + deltaXMouse - 2 + deltaXDrMouse, res.texHenMouseEyes.offsetY - 6, res.texHenMouseEyes.getRegionWidth() * 0.5f, res.texHenMouseEyes.getRegionHeight() * 0.5f, res.texHenMouseEyes.getRegionWidth(), res.texHenMouseEyes.getRegionHeight(), drMouse, 1, 0); // Глаза мышки

		// Both left-hen wings turn about their left middle point; the second is mirrored by x
		// scale -1 and rotated the other way with 5 degrees added.
		batch.draw(res.texTail1[0], res.texTail1[0].offsetX, res.texTail1[0].offsetY, 0, res.texTail1[0].getRegionHeight() * 0.5f, res.texTail1[0].getRegionWidth(), res.texTail1[0].getRegionHeight(), 1, 1, angleWing0); // Крылья первой курицы
		batch.draw(res.texTail1[0], res.texTail1[0].offsetX - 130, res.texTail1[0].offsetY - 10, 0, res.texTail1[0].getRegionHeight() * 0.5f, res.texTail1[0].getRegionWidth(), res.texTail1[0].getRegionHeight(), -1, 1, -angleWing0 + 5);
		batch.draw(res.texBody[0], res.texBody[0].offsetX, res.texBody[0].offsetY); // Тело первой курицы
		
		// Chooses the head: voice takes priority; refusal, eating or sleep show the eating
		// animation while eating and frame 0 otherwise; in every other case frame 1 shows.
		if (voice0) batch.draw(res.texEat0[2], res.texEat0[2].offsetX, res.texEat0[2].offsetY); // Голова первой курицы
		else if (no0 || animationEat0 || sleep0) {

        	if (animationEat0) batch.draw(mAnimHead0.getKeyFrame(), mAnimHead0.getOffsetX(), mAnimHead0.getOffsetY());
        	else batch.draw(res.texEat0[0], res.texEat0[0].offsetX, res.texEat0[0].offsetY);
		}
		else batch.draw(res.texEat0[1], res.texEat0[1].offsetX, res.texEat0[1].offsetY);



		batch.draw(mAnimEyes0.getKeyFrame(), mAnimEyes0.getOffsetX() , mAnimEyes0.getOffsetY() ); // Глаза первой курицы
		
		// The right hen reuses its texture offsets shifted 40 px left, with its wings turning
		// about their right middle point.
		batch.draw(res.texTail1[1], res.texTail1[1].offsetX - 40, res.texTail1[1].offsetY, res.texTail1[1].getRegionWidth(), res.texTail1[1].getRegionHeight() * 0.5f, res.texTail1[1].getRegionWidth(), res.texTail1[1].getRegionHeight(), 1, 1, angleWing1); // Крылья второй курицы
		batch.draw(res.texTail1[1], res.texTail1[1].offsetX + 5, res.texTail1[1].offsetY, res.texTail1[1].getRegionWidth(), res.texTail1[1].getRegionHeight() * 0.5f, res.texTail1[1].getRegionWidth(), res.texTail1[1].getRegionHeight(), -1, 1, -angleWing1);
		batch.draw(res.texBody[1], res.texBody[1].offsetX - 40, res.texBody[1].offsetY); 
		
		if (voice1) batch.draw(res.texEat1[2], res.texEat1[2].offsetX - 40, res.texEat1[2].offsetY); // Голова второй курицы
		else if (!no1 && !animationEat1 && !sleep1) batch.draw(res.texEat1[1], res.texEat1[1].offsetX - 40, res.texEat1[1].offsetY);
		else {

            if (animationEat1) batch.draw(mAnimHead1.getKeyFrame(), mAnimHead1.getOffsetX() - 40, mAnimHead1.getOffsetY());
            else batch.draw(res.texEat1[0], res.texEat1[0].offsetX - 40, res.texEat1[0].offsetY);
        }


		batch.draw(mAnimEyes1.getKeyFrame(), mAnimEyes1.getOffsetX() - 40, mAnimEyes1.getOffsetY()); // Глаза второй курицы


		// A sleeping hen shows no bubble and no request icon.
		if (!sleep0) {

		    if (scaleRandomThink0 > 0.3f) {

		        // The negative x scale mirrors the bubble about its left edge.
		        batch.draw(res.texThink, 185, 340, 0, 0, res.texThink.getRegionWidth(), res.texThink.getRegionHeight(), -scaleRandomThink0, scaleRandomThink0, 0);
		    }

		    // The requested food is drawn through its own item at the icon scale.
		    if (scaleRandomEat0 > 0.1f) eatList.get(randomEat0).presentRandomEat(batch, scaleRandomEat0, -68, 300);
        }

        if (!sleep1) {

            if (scaleRandomThink1 > 0.3f) {

                batch.draw(res.texThink, 657, 247, 0, 0, res.texThink.getRegionWidth(), res.texThink.getRegionHeight(), -scaleRandomThink1, scaleRandomThink1, 0);
            }

            if (scaleRandomEat1 > 0.1f) eatList.get(randomEat1).presentRandomEat(batch, scaleRandomEat1, 402, 207);
        }

		batch.draw(res.texScroll, 750, 175, 250, 250);
		
		// Еда
		for (int i = 0; i < eatList.size(); i++) {
			
			// Only items with y in [-300, 600) are drawn.
			if (eatList.get(i).getY() < 600 && eatList.get(i).getY() >= -300) eatList.get(i).present(batch);
		}
		
        for (int i = 0; i < sweetList0.size(); i++) {

            sweetList0.get(i).present(batch, dt);
        }

        for (int i = 0; i < sweetList1.size(); i++) {

            sweetList1.get(i).present(batch, dt);
        }

		butBack.present(batch); // Кнопка назад
		
		// With both hens asleep the balls show, and after 5 s of this the menu is set; batch.end
		// below still runs in this frame.
		if (sleep0 && sleep1) {

		    if ((timePresent += dt) > 5) {

		        timePresent = 0;
		        setScene(0);
            }
            for(int i=0; i<ballList.size(); i++) {
		        ballList.get(i).present(batch, dt);
            }
        }

		batch.end();
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {

		// Marks the finger as lifted, which makes a running scroll stop at its next slot.
		touchUp = true;
		
		if (choose) { // Если палец убрали и при этом еда была выбрана

            x = GameManager.getScreenX(x);

            choose = false;
			
			// x + deltaX is the item's x: at or left of 310 means the left hen, and above 310 with
			// the finger left of startX means the right hen. timeToRandomEat0 == 0 holds only
			// after the request cycle has finished, so food offered while the bubble is still
			// appearing, or to a hen that is already full, is refused.
			if (eatList.get(id).getId() == randomEat0 && x + deltaX <= 310 && !sleep0 && timeToRandomEat0 == 0 && nowCountEat0 != needCountEat0) { // А еда съедена

				animationEat0 = true;  // Сьесть еду
				no0 = false; // Запрет на то что не хочет
				nowCountEat0++;
                SoundManager.SoundFile.play(SoundManager.SOUND_EATING); // ням!
            }
			else if (eatList.get(id).getId() == randomEat1 && x < startX && x + deltaX > 310 && !sleep1 && timeToRandomEat1 == 0 && nowCountEat1 != needCountEat1) { // Б еда съедена

				animationEat1 = true;  // Съесть еду
				no1 = false; // Запрет на то что не хочет
				nowCountEat1++;
                SoundManager.SoundFile.play(SoundManager.SOUND_EATING); // ням!
            }
			else { // Если плохая еда

                // A wrong item dropped over an awake hen makes it refuse for 2 s and flap; a drop
                // right of startX or over a sleeping hen only sends the item back.
                if (x + deltaX <= 310 && !sleep0) { // Если его еда не съедена

                	no0 = true; // Не хочет
                	no0Time = 0;

                	wing0 = true;
                }
                else if (x + deltaX > 310 && x < startX && !sleep1) {

                	no1 = true; // Не хочет
                	no1Time = 0;

                	wing1 = true;
                }

                // The return animation starts from the point where the item was released.
                eatBack = true;

                startXEat = (int) eatList.get(id).getX(); // Начальная позиция по оси х
                startYEat = (int) eatList.get(id).getY(); // Начальная позиция по оси у
                backEatX = startXEat;
                backEatY = startYEat;
            }
		}

		return false;
	}

	/**
	 * Ends the refusal pose 2 s after touchUp reset no0Time.
	 */
	private void no0(float dt) {

	    if ((no0Time += dt) > 2) no0 = false; // запрет на то что не хочет
    }

    private void no1(float dt) {

	    if ((no1Time += dt) > 2) no1 = false; // запрет на то что не хочет
    }

	/**
	 * Moves a refused item to the rest point (startX, 150) at a rate proportional to its distance,
	 * so both axes arrive together after about 0.67 s; for example, from (300, 400) x grows by 636
	 * px/s and y falls by 375 px/s. Each axis is clamped at its target so it stops there rather
	 * than overshooting.
	 */
	private void eatBack(float dt) {

	        backEatX += (startX - startXEat) * dt * 1.5f; // Анимация неудачной заброски еды назад
            backEatY += (150 - startYEat) * dt * 1.5f;

            if (backEatX > startX) backEatX = startX;

            // The y clamp depends on the side the item started from, because it may come from
            // above or below 150.
            if (backEatY > 150 && startYEat <= 150) backEatY = 150;
            else if (backEatY < 150 && startYEat > 150) backEatY = 150;

            // The item is released and the animation stopped only when both axes sit on target;
            // until then it is repositioned each frame.
            if (backEatX == startX && backEatY == 150) {

                eatList.get(id).setChose(false);
                eatBack = false;
            }

            eatList.get(id).setPosition((int) backEatX, (int) backEatY);
    }

    /**
     * Plays the left hen's eating. The head animation starts on the first call, the item shows
     * stage 1 for 0.7 s and then stage 2, and at 1.5 s the next sweet lights, the bubble starts
     * collapsing and the item returns to (startX, 150) at stage 0. touchUp has already incremented
     * nowCountEat0, so nowCountEat0 - 1 is this food's sweet and stays below needCountEat0.
     */
    private void animationEat0(float dt) {

        if (time0 == 0) mAnimHead0.setAnimation(9, AnimatedFrame.AnimationMode.PINGPONG, 6, 0, null);

        if ((time0 += dt) < 0.7f) eatList.get(id).setIdEat(1); // Еда откусана
        else eatList.get(id).setIdEat(2); // Еда съедена

        if (time0 > 1.5f) {

            sweetList0.get(nowCountEat0 - 1).sweet();
            SoundManager.SoundFile.play(SoundManager.SOUND_SWEET);

            scaleBackPastEat0 = true;

            eatList.get(id).setIdEat(0); // Обнуление
            time0 = 0;
            animationEat0 = false;
            eatList.get(id).setChose(false);
            eatList.get(id).setPosition(startX, 150);

            // A hen that still needs food starts its next request at once; the 2 s wait in
            // boolrandomEat0 outlasts the roughly 0.6 s collapse started above.
            if (nowCountEat0 != needCountEat0) boolrandomEat0 = true;
        }
    }

    /**
     * Works like animationEat0 but for the right hen and its sweets.
     */
    private void animationEat1(float dt) {

        if (time1 == 0) mAnimHead1.setAnimation(9, AnimatedFrame.AnimationMode.PINGPONG, 6, 0, null);

        if ((time1 += dt) < 0.7f) eatList.get(id).setIdEat(1); // Еда откусана
        else eatList.get(id).setIdEat(2); // Еда съедена

        if (time1 > 1.5f) {

            sweetList1.get(nowCountEat1 - 1).sweet();
            SoundManager.SoundFile.play(SoundManager.SOUND_SWEET);

            scaleBackPastEat1 = true;

            eatList.get(id).setIdEat(0); // Обнуление
            time1 = 0;
            animationEat1 = false;
            eatList.get(id).setChose(false);
            eatList.get(id).setPosition(startX, 150);

            if (nowCountEat1 != needCountEat1) boolrandomEat1 = true;
        }
    }

    /**
     * Scrolls at 400 px/s, one 300 px slot at a time. On reaching startY ± 300 it stops if the
     * finger was lifted; otherwise that slot becomes the new startY and scrolling goes on. The
     * ends 0 and -(countEat - 1) * 300, here -2700, always stop it; for example, going up from
     * -600 with the finger lifted, y stops at -300.
     */
    private void upORdown(float dt) {

	    if (up) {

	        y += dt * 400;

            if (startY - y < -300) {

	            y = startY + 300;

	            if (touchUp) up = false;
	            else startY = y;
            }

	        if (y > 0) {

                y = 0;
                up = false;
            }
        }
	    else if (down) {

            y -= dt * 400;

            if (startY - y > 300) {

                y = startY - 300;

                if (touchUp) down = false;
                else startY = y;
            }

            if (y < -(countEat  - 1) * 300) {

                y = -(countEat - 1) * 300;
                down = false;
            }
        }

        // Every item gets the same offset, so the whole column moves together.
        for (int i = 0; i < eatList.size(); i++) {

            eatList.get(i).setYPosition(y);
        }
    }

	/**
	 * Routes a press by screen area: balls and the sun always see it; a press on the resting mouse
	 * sends it running and ends handling; otherwise the left hen, right hen or food column areas
	 * react.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {

		touchDownX = GameManager.getScreenX(x); // Получить Х
		touchDownY = GameManager.getScreenY(y); // Получить У

        for (int i = 0; i < ballList.size(); i++) {

			// Only the first ball that reports a hit takes the press.
			if (ballList.get(i).ball(GameManager.getScreenX(x), GameManager.getScreenY(y))) break;
        }

		sun.sun(touchDownX, touchDownY);

		if (touchDownX > 350 && touchDownX < 550) {

            if (touchDownY > 180 && touchDownY < 400) {

                // Skips the rest: 5.1 starts the right run and 25.1 the left run on the next
                // update.
                if (mouseTime < 5 || (mouseTime < 25 && (mouseTime > 20))) {

                    if (mouseTime < 5) mouseTime = 5.1f;
                    else mouseTime = 25.1f;

                    return false;
                }
            }
        }

		if (touchDownX < 350 && touchDownY < 400) { // Если в области первой курицы

			if (!voice0 && !sleep0 && !animationEat0) { // Звуки еще не доиграли и можно прикоснуться и не спит

                voice0 = true; // Играть звуки
                SoundManager.SoundFile.play(SoundManager.SOUND_CHICKEN0); // Звук плохо когда его трогают
            }
		}
		else if (touchDownX > 550 && touchDownX < 710) { // Если в области второй курицы

			if (touchDownY < 270) {

                if (!voice1 && !sleep1 && !animationEat1) { // Звуки еще не доиграли и можно прикоснуться и не спит

                    voice1 = true; // Играть звуки
                    SoundManager.SoundFile.play(SoundManager.SOUND_HEN1); // Звук плохо когда его трогают
                }
            }
        }
        else if (touchDownX > startX) { // Если вход в область еды

			if (touchDownY > 150 && touchDownY < 450) {

				// Food can be grabbed only while nothing scrolls, eats or flies back; the item
				// taken is the one whose y is exactly 150.
				if (!up && !down && !animationEat0 && !animationEat1 && !eatBack) { // Если нет анимации

					for (int i = 0; i < eatList.size(); i++) { // Поиск полностью появившейся еды

						if (eatList.get(i).getY() == 150) {

							id = eatList.get(i).getId();
							break;
						}
					}

                    choose = true; // Можно взять еду
                    eatList.get(id).setChose(true);	// Выбираем еду
                    // Stores the offset from the finger to the item for touchDragged.
                    deltaX = (int) eatList.get(id).getX() - touchDownX; // Получить дельту х
                    deltaY = (int) eatList.get(id).getY() - touchDownY; // Получить дельту у
				}
			}
		}

		return false;
	}

	/**
	 * Moves a grabbed item with the finger and turns a mostly vertical swipe in the column into a
	 * scroll.
	 */
	@Override
	public boolean touchDragged(int x, int y, int pointer) {

	    for (int i = 0; i < ballList.size(); i++) {

            if (ballList.get(i).ball(GameManager.getScreenX(x), GameManager.getScreenY(y))) break;
        }

		if (choose) { // Если взяли еду

            int screenX = GameManager.getScreenX(x); // Получаем Х
            int screenY = GameManager.getScreenY(y); // Получаем У

			// Food cannot be dragged right of its column.
			if (screenX + deltaX > startX) eatList.get(id).setPosition(startX, screenY + deltaY); // Установить позицию по x
			else eatList.get(id).setPosition(screenX + deltaX, screenY + deltaY); // Установить позицию по у
		}

		// A swipe counts only if it started right of 600 and the finger has not moved 20 px or
		// more to the left; more than 20 px of vertical travel picks its direction. A new scroll
		// starts only when nothing else runs, and startY anchors its first slot.
		if (touchDownX - GameManager.getScreenX(x) < 20 && touchDownX > 600) {

		    if (GameManager.getScreenY(y) - touchDownY > 20) {

		        // Keeping touchUp false lets the scroll pass more than one slot while the finger
		        // stays down.
		        touchUp = false;

                if (!choose && !up && !down && !animationEat0 && !animationEat1 && !eatBack) {

                    up = true;

                    startY = this.y;
                }

                // Swiping against a running scroll makes it stop at its next slot.
                if (down) touchUp = true;

                // Any swipe cancels a grab and puts the item back at the rest point.
                if (choose) eatList.get(id).setPosition(startX, 150);
                choose = false;
                eatList.get(id).setChose(false);
            }
		    else if (GameManager.getScreenY(y) - touchDownY < -20) {

		        touchUp = false;

                if (!choose && !up && !down && !animationEat0 && !animationEat1 && !eatBack) {

                    down = true;

                    startY = this.y;
                }

                if (up) touchUp = true;

                if (choose) eatList.get(id).setPosition(startX, 150);
                choose = false;
                eatList.get(id).setChose(false);
            }
        }
		return false;
	}

	@Override
	public void dispose() {

		// Releases the hen textures at once.
		res.unloadHen();
		// A scene may be left in the middle of its frame, so its batch goes once that frame is drawn.
		Gdx.app.postRunnable(batch::dispose);
	}
	
	@Override
	public boolean keyDown(int keycode) {

        // Either of these two key codes returns to the menu.
        if (keycode == 4 || keycode == 45) {
        	
        	setScene(0);
		}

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
	public boolean mouseMoved(int screenX, int screenY) {


		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		
		
		return false;
	}

	@Override
	public Scene setScene(int sceneId) {

		Menu scene;
		scene = new Menu(gr);
		gr.setScene(scene);
		return scene;

	}

    /**
     * Picks the left hen's next request from 0 to countEatEat - 1, never repeating the previous
     * one: a repeat moves up by one, and since 4 would become 5, that case becomes 3.
     */
    private void randomEat0() {

	    int random = (int) (Math.random() * countEatEat);

	    if (randomEat0 == random) {

	        randomEat0 += 1;

	        if (randomEat0 == countEatEat) randomEat0 -= 2;
        }
	    else randomEat0 = random;
    }

    /**
     * Applies the same rule for the right hen.
     */
    private void randomEat1() {

        int random = (int) (Math.random() * countEatEat);

        if (randomEat1 == random) {

            randomEat1 += 1;

            if (randomEat1 == countEatEat) randomEat1 -= 2;
        }
        else randomEat1 = random;
    }

    /**
     * Runs the left hen's request cycle in timer stages: wait 2 s; pick a request and jump to 3;
     * grow the bubble at 3 per second to 1 and jump to 4; wait until 4.5; then pop the icon past
     * 0.4 at 2 per second and shrink it at 4 per second to 0.3. The timer grows by dt on every
     * call, since the += sits in the first test. Finishing resets it to 0, which touchUp reads as
     * ready to eat.
     */
    private void boolrandomEat0(float dt) {

	    if ((timeToRandomEat0 += dt) > 2 && timeToRandomEat0 < 3) {

	        randomEat0();

	        timeToRandomEat0 = 3;
        }
        else if (timeToRandomEat0 > 3 && timeToRandomEat0 < 4) {

	        if ((scaleRandomThink0 += dt * 3) > 1) {

	            scaleRandomThink0 = 1;

	            timeToRandomEat0 = 4;
            }
        }
        else if (timeToRandomEat0 > 4.5f) {

	        // scaleBack0 keeps the shrink going once the scale has dropped back below 0.4.
	        if ((scaleRandomEat0 += dt * 2) > 0.4f || scaleBack0) {

	            scaleBack0 = true;

	            if ((scaleRandomEat0 -= dt * 4) < 0.3f) {

	                scaleRandomEat0 = 0.3f;
	                scaleBack0 = false;
	                timeToRandomEat0 = 0;
	                boolrandomEat0 = false;
                }
            }
        }
    }

    /**
     * Runs the same cycle for the right hen.
     */
    private void boolrandomEat1(float dt) {

        if ((timeToRandomEat1 += dt) > 2 && timeToRandomEat1 < 3) {

            randomEat1();

            timeToRandomEat1 = 3;
        }
        else if (timeToRandomEat1 > 3 && timeToRandomEat1 < 4) {

            if ((scaleRandomThink1 += dt * 3) > 1) {

                scaleRandomThink1 = 1;

                timeToRandomEat1 = 4;
            }
        }
        else if (timeToRandomEat1 > 4.5f) {

            if ((scaleRandomEat1 += dt * 2) > 0.4f || scaleBack1) {

                scaleBack1 = true;

                if ((scaleRandomEat1 -= dt * 4) < 0.3f) {

                    scaleRandomEat1 = 0.3f;
                    scaleBack1 = false;
                    timeToRandomEat1 = 0;
                    boolrandomEat1 = false;
                }
            }
        }
    }

    /**
     * After a feeding, the icon grows by dt to 0.4, shrinks by dt until below 0.1 and is set to 0;
     * then the bubble shrinks at 3 per second until below 0.3 and is set to 0. A hen that has had
     * all it needs then falls asleep.
     */
    private void scaleBackPastEat0(float dt) {

        if (!scaleDownEat0) {

            if ((scaleRandomEat0 += dt) > 0.4f) {

                scaleRandomEat0 = 0.4f;
                scaleDownEat0 = true;
            }
        }
        else {

            if (scaleRandomEat0 != 0) {

                if ((scaleRandomEat0 -= dt) < 0.1f) {

                    scaleRandomEat0 = 0;
                }
            }
            else {

                if ((scaleRandomThink0 -= dt * 3) < 0.3f) {

                    scaleRandomThink0 = 0;
                    scaleBackPastEat0 = false;
                    scaleDownEat0 = false;
                    if (nowCountEat0 == needCountEat0) sleep0 = true;
                }
            }
        }
    }

    /**
     * Runs the same collapse for the right hen.
     */
    private void scaleBackPastEat1(float dt) {

        if (!scaleDownEat1) {

            if ((scaleRandomEat1 += dt) > 0.4f) {

                scaleRandomEat1 = 0.4f;
                scaleDownEat1 = true;
            }
        }
        else {

            if (scaleRandomEat1 != 0) {

                if ((scaleRandomEat1 -= dt) < 0.1f) {

                    scaleRandomEat1 = 0;
                }
            }
            else {

                if ((scaleRandomThink1 -= dt * 3) < 0.3f) {

                    scaleRandomThink1 = 0;
                    scaleBackPastEat1 = false;
                    scaleDownEat1 = false;
                    if (nowCountEat1 == needCountEat1) sleep1 = true;
                }
            }
        }
    }
}
