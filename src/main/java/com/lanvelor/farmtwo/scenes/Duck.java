/*
 * Runs a feeding mini-game with two ducks. Each duck wants two or three treats and shows one of
 * five good foods in a thought bubble. The player scrolls a strip of ten foods at the right edge,
 * drags one onto a duck and lets go. A correct drop plays an eating animation and lights one of
 * that duck's sweets, while a wrong one makes the duck refuse and sends the food flying back to
 * the strip. present() calls update() once per frame; update() advances float timers and boolean
 * stage flags that the touch handlers only set, and then everything is drawn back to front. A full
 * duck moves aside and sleeps, and once both sleep, balls appear and the scene returns to the menu
 * after nine seconds.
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
 * The scene is its own InputProcessor, and every handler returns false, so each event also reaches
 * the back button added after it in the multiplexer.
 */
public class Duck extends Scene implements InputProcessor{
    private Resources res;
    private GameManager gr;

    private SpriteBatch batch;
    private ButtonScale butBack;

    /**
     * Index 0 is the left duck and 1 the right one, here and in most paired fields below; only the
     * left duck has a foot animation.
     */
    private AnimatedFrame mAnimEyes0, mAnimEyes1, mAnimHead0, mAnimHead1, mAnimFoot0;
    private AnimatedFrame mAnimCaterpillar;

    private Sun sun;
    private ArrayList<Cloud> cloudList;
    private ArrayList<Ball> ballList;
    private ArrayList<Sweet> sweetList0, sweetList1;
    private ArrayList<Eat> eatList;

    /**
     * Timers are in seconds; timeBeforeSleep0/1 and timeToRandomEat0/1 also serve as stage markers
     * by being set to fixed values such as 3 or 4.
     */
    private float timeAnimBody, timeBeforeSleep0, timeBeforeSleep1, timePresent, timeEat0, timeEat1, scaleRandomThink0, scaleRandomThink1,
            timeToRandomEat0, timeToRandomEat1, scaleRandomEat0, scaleRandomEat1, timeCaterpillarEyes, timevoice0, timevoice1;
    /**
     * no0Time and no1Time time the two-second refusal; backEatX and backEatY hold the float
     * position of a rejected food flying back to the strip.
     */
    private float no0Time, no1Time, backEatX, backEatY;
    /**
     * Offsets and angles added to draw positions: the sleep offsets slide the ducks aside,
     * deltaYBigDuck lowers the left duck, the caterpillar offsets move it, and the lily values bob
     * the waves, the right duck and the lily pad.
     */
    private float angleWing0, angleWing1, angleLily, deltaXLily, deltaYLily, deltaXSleep0, deltaXSleep1, deltaYBigDuck, deltaXcaterpillarGo,
            deltaXCaterpillar, deltaXCaterpillarEyes;

    /**
     * countEat is the number of strip slots and countEatEat the number of good foods (ids 0 to 4);
     * startX is the strip's x column and the rightmost x a dragged food may take; y is the shared
     * strip scroll offset, from 0 down to -(countEat - 1) * 300.
     */
    private int countEat = 10, countEatEat = 5, randomEat, startYEat, startXEat, touchDownX, startX = 724,
            touchDownY, y, startY, id, deltaY, deltaX, needCountEat0, needCountEat1, nowCountEat0, nowCountEat1, randomEat0,
            randomEat1;
    /**
     * Direction multipliers flipped when an oscillation hits its limit; drCaterpillar also serves
     * as the caterpillar's x scale, so flipping it mirrors the sprite.
     */
    private int drWing0 = 1, drWing1 = 1, drCaterpillar = 1, drLily = 2, drdeltaXLily = 4;

    /**
     * Stage flags that tell update() which step methods run this frame; boolrandomEat0/1 start
     * true so both ducks show a wish as soon as the scene opens.
     */
    private boolean sleep0, sleep1, choose, voice0, voice1, boolForBodyMove, up, down, touchUp, wing0, wing1,
            no0, no1, animationEat0, animationEat1, eatBack, scaleBack0, scaleBack1, scaleBackPastEat0, scaleBackPastEat1,
            scaleDownEat0, scaleDownEat1, boolrandomEat0 = true, boolrandomEat1 = true, caterpillarGo, caterpillarGoBack, stopCaterpillar = true;

    /**
     * Counts idle crawls from 0 to 2; after every third one the caterpillar turns around.
     */
    private int caterpillar;

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * The random needs, cloud layout and food order are all fixed here for the lifetime of this
     * scene.
     */
    public Duck(GameManager gr) {
        this.gr = gr;
        res = gr.getResources();
        res.loadTexturesDuck();

        batch = new SpriteBatch();
        batch.setProjectionMatrix(this.gr.getCamera().combined);

        // Added before the back button, so the scene sees each event first.
        InputMultiplexer inpMultiplexer = new InputMultiplexer();
        inpMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(inpMultiplexer);

        // The y of 600 minus the texture height puts the button at the top-left of the 600-high
        // area that the sky and background fill.
        butBack = new ButtonScale(res.texBack, SoundManager.SOUND_BALLON, -1, 0f, 600 - res.texBack.getRegionHeight(), 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouchUp() {
                setScene(0);
            }

            @Override
            public void onTouchMoved() {}

            @Override
            public void offState() {}

            @Override
            public void onTouchDown() {}
        });
        inpMultiplexer.addProcessor(butBack);

        mAnimEyes0 = new AnimatedFrame(res.texEyes0);
        mAnimEyes1 = new AnimatedFrame(res.texEyes1);
        mAnimHead0 = new AnimatedFrame(res.texEat0);
        mAnimHead1 = new AnimatedFrame(res.texEat1);
        mAnimFoot0 = new AnimatedFrame(res.texFoot0);
        // These counts set how many sweets each duck gets below and when it falls asleep.
        needCountEat0 = (int)(Math.random()*2) + 2; //на выходе - одно из чисел: 2 или 3.
        needCountEat1 = (int)(Math.random()*2) + 2; //на выходе - одно из чисел: 2 или 3.

        mAnimCaterpillar = new AnimatedFrame(res.texDuckCaterpillar);

        sun = new Sun(gr, 600, 400);

        cloudList = new ArrayList<>();
        ballList = new ArrayList<>();
        // Forty balls with a second argument cycling 0 to 7; they are drawn only once both ducks
        // sleep, but touches test them at all times.
        for(int i = 0; i < 40; i++){
            ballList.add(new Ball(gr, i % 8));
        }

        int counrForCloud = (int)(Math.random()*3) + 3; //от 3 до 5
        for(int i = 0; i < counrForCloud; i++){

            // Speed is 10 to 39, and the x and y scales are independently 0.5 to 1.9 in steps of
            // 0.1; the last argument spaces the clouds evenly, so four clouds start at 0, 256, 512
            // and 768.
            int speedCloud = (int)((Math.random()*30) + 10);
            int startYCloud = (int)(Math.random()*150) + (600 - 180); //от 420 до 569
            float scale = ((int)(Math.random()*15) + 5)* 0.1f;
            float scaleY = ((int)(Math.random()*15) + 5)* 0.1f;

            //распределим облака по заднику изначально
            cloudList.add(new Cloud(gr, -res.texCloud.getRegionWidth()*scale, 1024, speedCloud,
                    startYCloud, scale, scaleY, i*1024f/counrForCloud));
        }

        // One sweet per wanted treat, 60 px apart: the left duck's row starts at x 10, the right
        // duck's at x 510.
        sweetList0 = new ArrayList<>();
        for(int i = 0; i < needCountEat0; i++){
            sweetList0.add(new Sweet(gr, 10 + i * 60));
        }
        sweetList1 = new ArrayList<>();
        for(int i = 0; i <  needCountEat1; i++){
            sweetList1.add(new Sweet(gr, 510 + i * 60));
        }

        eatList = new ArrayList<>();
        // randomEat is the strip slot of the next food; each Eat receives 150 + slot * 300, so
        // slots are 300 apart, which matches the 300 px scroll step in upORdown().
        randomEat = (int)(Math.random()*countEat); //на выходе - одно из чисел: 0,1,2,3,4,5,6,7,8,9.

        // A coin flip picks one of two sets of five good foods with ids 0 to 4, the values a duck
        // can wish for; each one sits at the list index equal to its id.
        if ((int)(Math.random()*2) == 0){
            eatList.add(new Eat(res.texPeas, 150 + randomEat * 300, 0));
            nextEatSlot();
            eatList.add(new Eat(res.texBread, 150 + randomEat * 300, 1));
            nextEatSlot();
            eatList.add(new Eat(res.texBeet, 150 + randomEat * 300, 2));
            nextEatSlot();
            eatList.add(new Eat(res.texCabbage, 150 + randomEat * 300, 3));
            nextEatSlot();
            eatList.add(new Eat(res.texMelon, 150 + randomEat * 300, 4));
        }else {
            eatList.add(new Eat(res.texWorm, 150 + randomEat * 300, 0));
            nextEatSlot();
            eatList.add(new Eat(res.texCorn, 150 + randomEat * 300, 1));
            nextEatSlot();
            eatList.add(new Eat(res.texAlga, 150 + randomEat * 300, 2));
            nextEatSlot();
            eatList.add(new Eat(res.texGrass, 150 + randomEat * 300, 3));
            nextEatSlot();
            eatList.add(new Eat(res.texFlower, 150 + randomEat * 300, 4));
        }

        //остальное заполняем плохой едой пока из 6 видов еды;
        int rand = (int)(Math.random()*6) + 1; //на выходе - одно из чисел: 1,2,3,4,5,6

        // Fills ids countEatEat to countEat - 1 (5 to 9) with foods that no wish can name, still
        // keeping list index equal to id.
        for(int i = countEatEat; i < countEat; i++){

            switch (rand) {
                case 1:
                    nextEatSlot();
                    eatList.add(new Eat(res.texMilk, 150 + randomEat * 300, i));
                    break;
                case 2:
                    nextEatSlot();
                    eatList.add(new Eat(res.texLeg, 150 + randomEat * 300, i));
                    break;
                case 3:
                    nextEatSlot();
                    eatList.add(new Eat(res.texBone, 150 + randomEat * 300, i));
                    break;
                case 4:
                    nextEatSlot();
                    eatList.add(new Eat(res.texSausage, 150 + randomEat * 300, i));
                    break;
                case 5:
                    nextEatSlot();
                    eatList.add(new Eat(res.texBanana, 150 + randomEat * 300, i));
                    break;
                case 6:
                    nextEatSlot();
                    eatList.add(new Eat(res.texCherry, 150 + randomEat * 300, i));
                    break;
            }
            // rand steps by two and wraps past 6, so only three kinds of one parity fill the five
            // bad slots; a start of 2 gives 2, 4, 6, 2, 4.
            rand += 2;
            if(rand > 6)
                rand -= 6;
        }
    }

    /**
     * The flag checks are independent, so scrolling, both ducks' stages and a returning food can
     * all advance in the same frame.
     */
    @Override
    public void update(float deltaTime) {

        if(up || down) //двухстадийный процесс - description в методе;
            upORdown(deltaTime);

        if(animationEat1)
            animationEat1(deltaTime);
        if(animationEat0)
            animationEat0(deltaTime);
        if(eatBack)
            eatBack(deltaTime);

        if(boolrandomEat0)
            boolrandomEat0(deltaTime);

        if(boolrandomEat1)
            boolrandomEat1(deltaTime);

        if(scaleBackPastEat0) // "размер" вкусняшки
            scaleBackPastEat0(deltaTime);

        if(scaleBackPastEat1) // "размер" вкусняшки
            scaleBackPastEat1(deltaTime);

        if(no0)
            no0(deltaTime); //анимация утки при несъедобной еде

        if(no1)
            no1(deltaTime); //анимация утки при несъедобной еде

        // 3 marks the sleep sequence as finished; while waiting, the timer stops growing once it
        // passes 2.
        if(sleep0 && timeBeforeSleep0 != 3){

            if(timeBeforeSleep0 < 2)
                timeBeforeSleep0 += deltaTime;

            else {

                // The foot animation starts on the first moving frame and is set again with 0 in
                // place of -1 when the slide ends.
                if(deltaXSleep0 == 0)
                    mAnimFoot0.setAnimation(8, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null); //без id;

                // Slides right at 60 px/s, about 3.3 s for 200 px, then clamps to exactly 200 so
                // the equality checks below can match.
                if(deltaXSleep0 < 200)
                    deltaXSleep0 += (60 * deltaTime);
                else{
                    deltaXSleep0 = 200;
                    mAnimFoot0.setAnimation(8, AnimatedFrame.AnimationMode.PINGPONG, 0, 0, null); //без id;

                }

                // Once in place, the body sinks 40 px at 30 px/s (about 1.3 s), and then the
                // sequence is marked done and the eyes animation is switched.
                if(deltaXSleep0 == 200 && deltaYBigDuck < 40)
                    deltaYBigDuck += 30 * deltaTime;
                else if(deltaXSleep0 ==200 && deltaYBigDuck > 40){
                    deltaYBigDuck = 40;
                    timeBeforeSleep0 = 3;
                    mAnimEyes0.setAnimation(2, AnimatedFrame.AnimationMode.LOOP, 1, 0, null); //без id;

                }
            }
        }

        // The right duck slides 230 px left at 60 px/s (about 3.8 s) without sinking, and its eyes
        // animation starts with the slide instead of a foot animation.
        if(sleep1 && timeBeforeSleep1 != 3){

            if(timeBeforeSleep1 < 2)
                timeBeforeSleep1 += deltaTime;
            else {

                if(deltaXSleep1 == 0)
                    mAnimEyes1.setAnimation(9, AnimatedFrame.AnimationMode.PINGPONG, 4, 0, null); //без id;

                deltaXSleep1 += (60 * deltaTime);

                if(deltaXSleep1 > 230){
                    deltaXSleep1 = 230;
                    timeBeforeSleep1 = 3; //хватит действий!
                    mAnimEyes1.setAnimation(2, AnimatedFrame.AnimationMode.LOOP, 1, 0, null); //без id;
                }
            }
        }

        // A 6.2 s cycle staggers idle gestures of ducks that still want food: right eyes after 3.5
        // s, right wing after 4.5 s, left eyes after 5.5 s, left wing at the wrap; boolForBodyMove
        // alternates so each stage fires once per cycle.
        timeAnimBody += deltaTime;
        if(timeAnimBody > 6.2){
            timeAnimBody = 0;
            boolForBodyMove = false;

            if(nowCountEat0 != needCountEat0)
                wing0 = true;
        }else if(timeAnimBody > 5.5f && !boolForBodyMove){
            if(nowCountEat0 != needCountEat0){
                // rand * 2 passes 2 or 4 as the animation's count argument.
                int rand = (int) (Math.random() * 2) + 1; //1,2
                mAnimEyes0.setAnimation(8, AnimatedFrame.AnimationMode.PINGPONG, rand * 2, 0, null); //без id;
            }
            boolForBodyMove = true;
        }else if(timeAnimBody < 5.5f && timeAnimBody > 4.5f && boolForBodyMove){
            if(nowCountEat1 != needCountEat1)
                wing1 = true;
            boolForBodyMove = false;
        }else if(timeAnimBody < 4.5f && timeAnimBody > 3.5f && !boolForBodyMove){
            boolForBodyMove = true;
            if(nowCountEat1 != needCountEat1){
                int rand = (int) (Math.random() * 2) + 1; //1,2
                mAnimEyes1.setAnimation(9, AnimatedFrame.AnimationMode.PINGPONG, rand * 2, 0, null); //без id 0
            }
        }

        // The wing climbs at 40 degrees per second to 10 and falls back below 0, about half a
        // second in all, then resets for the next trigger.
        if(wing0){
            angleWing0 += (deltaTime * 40) * drWing0;
            if(angleWing0 >= 10)
                drWing0 = -1;
            if(angleWing0 < 0){
                angleWing0 = 0;
                drWing0 = 1;
                wing0 = false;
            }
        }

        if(wing1){
            angleWing1 += (deltaTime * 40) * drWing1;
            if(angleWing1 >= 10)
                drWing1 = -1;

            if(angleWing1 < 0){
                angleWing1 = 0;
                drWing1 = 1;
                wing1 = false;
            }
        }

        // The quack head shows for half a second, and touchDown() won't start another quack on
        // this duck until the flag clears.
        if(voice0){
            timevoice0 += deltaTime;

            if(timevoice0 > 0.5f){
                timevoice0 = 0;
                voice0 = false;
            }
        }

        if(voice1){
            timevoice1 += deltaTime;

            if(timevoice1 > 0.5f){
                timevoice1 = 0;
                voice1 = false;
            }
        }

        // Idle caterpillar: every 8 s it plays a crawl and creeps at 45 px/s while it lasts; the
        // listener counts crawls and, after the third, flips direction and moves the eye overlay
        // by 72 px to fit the mirrored sprite.
        if(!caterpillarGo){
            timeCaterpillarEyes += deltaTime;

            if(timeCaterpillarEyes > 8){
                stopCaterpillar = false;
                timeCaterpillarEyes = 0;
                mAnimCaterpillar.setAnimation(8, AnimatedFrame.AnimationMode.PINGPONG, 12, 0, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        stopCaterpillar = true;
                        if(caterpillar < 2)
                            caterpillar++;
                        else{
                            caterpillar = 0;
                            drCaterpillar *= -1;

                            if(deltaXCaterpillarEyes == 0)
                                deltaXCaterpillarEyes = 72;
                            else
                                deltaXCaterpillarEyes = 0;

                        }
                    }
                });
            }
        }else {
            // Holding the eye timer at 0 keeps the eye overlay hidden during the run, because the
            // eyes show only in two windows of that timer.
            timeCaterpillarEyes = 0;

            // On a tapped run, the fast animation starts on the first frame, and the caterpillar
            // then moves at 200 px/s in its current direction.
            if(deltaXcaterpillarGo == 0)
                mAnimCaterpillar.setAnimation(16, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null); //без id;

            deltaXcaterpillarGo += (200 * deltaTime * drCaterpillar);

            // After more than 1200 px (6 s) it turns back; the return ends when the offset crosses
            // 0 in the new direction, which resets it to 0, sets the animation count to 1 and
            // restores the first direction.
            if(!caterpillarGoBack){
                if(Math.abs(deltaXcaterpillarGo) > 1200){
                    caterpillarGoBack = true;
                    drCaterpillar *= -1;
                }
            }else {
                if((drCaterpillar > 0 && deltaXcaterpillarGo > 0) || (drCaterpillar < 0 && deltaXcaterpillarGo < 0)){
                    deltaXcaterpillarGo = 0;
                    caterpillarGoBack = false;
                    caterpillarGo = false;
                    mAnimCaterpillar.setAnimation(16, AnimatedFrame.AnimationMode.PINGPONG, 1, 0, null); //без id;
                    drCaterpillar *= -1;
                }
            }
        }

        if(!stopCaterpillar)
            deltaXCaterpillar += (45 * deltaTime * drCaterpillar);

        // deltaXLily swings between 0 and 8 at 4 px/s, and angleLily rocks between -4 and 4
        // degrees at 2 degrees per second; deltaYLily shifts by the same steps, so the pad rises
        // and falls with its tilt.
        deltaXLily += (drdeltaXLily * deltaTime);

        if(deltaXLily > 8)
            drdeltaXLily = -4;
        else if(deltaXLily < 0)
            drdeltaXLily = 4;

        angleLily += (drLily * deltaTime);
        deltaYLily += (drLily * deltaTime);

        if(angleLily > 4)
            drLily = -2;
        else if(angleLily < -4)
            drLily = 2;
    }

    /**
     * Steps the logic first and then draws in one batch, back to front: sky, sun, clouds,
     * background, waves, caterpillar, left duck, right duck, lily, thought bubbles, strip, sweets,
     * back button and finally the balls.
     */
    @Override
    public void present(float deltaTime) {
        update(deltaTime);
        batch.begin();

        batch.draw(res.texSky, 0, 600 - res.texSky.getRegionHeight(), 1024, res.texSky.getRegionHeight() + 3);
        sun.present(batch, deltaTime);

        for(int i = 0; i < cloudList.size(); i++)
            cloudList.get(i).present(batch, deltaTime);

        batch.draw(res.texBgGame, 0, 0, 1024, res.texBgGame.getRegionHeight());

        batch.draw(res.texWave, 340, 15 - deltaXLily);
        batch.draw(res.texWave, 400, 60 + deltaXLily);
        batch.draw(res.texWave, 760, 160 - deltaXLily);
        batch.draw(res.texWave, 880, 110 - deltaXLily);
        batch.draw(res.texWave, 810, 30 + deltaXLily);

        // Shadow and caterpillar both subtract the idle and run offsets, so a positive
        // drCaterpillar moves them left, and that same value as x scale mirrors the sprite about
        // its centre.
        batch.draw(res.texShadow, 435 - deltaXCaterpillar - deltaXcaterpillarGo, 215,
                res.texShadow.getRegionWidth() * 0.5f, res.texShadow.getRegionHeight() * 0.5f,
                res.texShadow.getRegionWidth(), res.texShadow.getRegionHeight(), 0.5f, 0.7f, 0);

        batch.draw(mAnimCaterpillar.getKeyFrame(), 20 + mAnimCaterpillar.getOffsetX() - deltaXCaterpillar - deltaXcaterpillarGo,
                10 + mAnimCaterpillar.getOffsetY(),
             res.texDuckCaterpillar[0].getRegionWidth() * 0.5f, res.texDuckCaterpillar[0].getRegionHeight() * 0.5f,
                res.texDuckCaterpillar[0].getRegionWidth(), res.texDuckCaterpillar[0].getRegionHeight(),
                drCaterpillar, 1, 0);

        // The eyes show in two 0.3 s windows of the 8 s idle cycle.
        if((timeCaterpillarEyes > 2.7f && timeCaterpillarEyes < 3f) || (timeCaterpillarEyes > 6.1f && timeCaterpillarEyes < 6.4f))
            batch.draw(res.texDuckCaterpillarEyes, 20 + res.texDuckCaterpillarEyes.offsetX - deltaXCaterpillar - deltaXcaterpillarGo +
                    deltaXCaterpillarEyes, 10 + res.texDuckCaterpillarEyes.offsetY,
                    res.texDuckCaterpillarEyes.getRegionWidth() * 0.5f, res.texDuckCaterpillarEyes.getRegionHeight() * 0.5f,
                    res.texDuckCaterpillarEyes.getRegionWidth(), res.texDuckCaterpillarEyes.getRegionHeight(),
                    drCaterpillar, 1, 0);

        // Every left-duck part shifts by deltaXSleep0, and all but the shadow and feet are lowered
        // by deltaYBigDuck as it settles to sleep.
        batch.draw(res.texShadow, deltaXSleep0 + 80, 100,
                res.texShadow.getRegionWidth() * 0.5f, res.texShadow.getRegionHeight() * 0.5f,
                res.texShadow.getRegionWidth(), res.texShadow.getRegionHeight(), 1.5f, 1, 0);

        batch.draw(mAnimFoot0.getKeyFrame(), mAnimFoot0.getOffsetX() - 50 + deltaXSleep0, mAnimFoot0.getOffsetY() - 10);

        batch.draw(res.texBody[0], res.texBody[0].offsetX - 50 + deltaXSleep0, res.texBody[0].offsetY - deltaYBigDuck - 10);

        // The wing rotates by angleWing0 about its right-middle point (origin at full width and
        // half height).
        batch.draw(res.texDuckWing[0], res.texDuckWing[0].offsetX - 50 + deltaXSleep0, res.texDuckWing[0].offsetY - deltaYBigDuck - 10,
                res.texDuckWing[0].getRegionWidth(), res.texDuckWing[0].getRegionHeight() * 0.5f,
                res.texDuckWing[0].getRegionWidth(), res.texDuckWing[0].getRegionHeight(),
                1, 1, angleWing0);

        // The head is chosen by priority: quack frame, then the fixed refusal frame, then the
        // eating animation, else the idle head.
        if(voice0)
            batch.draw(res.texEat0[0], res.texEat0[0].offsetX - 50 + deltaXSleep0, res.texEat0[0].offsetY - deltaYBigDuck - 10);
        else if(no0 || animationEat0)
            if(no0)
                batch.draw(res.texEat0[2], res.texEat0[2].offsetX - 50 + deltaXSleep0, res.texEat0[2].offsetY - deltaYBigDuck - 10);
            else
                batch.draw(mAnimHead0.getKeyFrame(), mAnimHead0.getOffsetX() - 50 + deltaXSleep0,
                        mAnimHead0.getOffsetY() - deltaYBigDuck - 10);
        else
            batch.draw(res.texEat0[1], res.texEat0[1].offsetX - 50 + deltaXSleep0, res.texEat0[1].offsetY - deltaYBigDuck - 10);

        batch.draw(mAnimEyes0.getKeyFrame(), mAnimEyes0.getOffsetX() - 50 + deltaXSleep0, mAnimEyes0.getOffsetY() - deltaYBigDuck - 10);

        batch.draw(res.texShadow, 573 - deltaXSleep1, 5 + deltaXLily,
                res.texShadow.getRegionWidth() * 0.5f, res.texShadow.getRegionHeight() * 0.5f,
                res.texShadow.getRegionWidth(), res.texShadow.getRegionHeight(), 0.8f, 1, 0);

        // The right duck bobs with the waves at 0.8 of deltaXLily and slides left by deltaXSleep1;
        // its wing pivots on its left-middle point.
        batch.draw(res.texBody[1], res.texBody[1].offsetX - deltaXSleep1 - 50, res.texBody[1].offsetY + deltaXLily*0.8f); //ход

        batch.draw(res.texDuckWing[1], res.texDuckWing[1].offsetX - 50 - deltaXSleep1, res.texDuckWing[1].offsetY + deltaXLily*0.8f,
                0, res.texDuckWing[1].getRegionHeight() * 0.5f,
                res.texDuckWing[1].getRegionWidth(), res.texDuckWing[1].getRegionHeight(), 1, 1, angleWing1);

        // Unlike the left duck, refusal and eating both draw the animated head here.
        if(voice1)
            batch.draw(res.texEat1[2], res.texEat1[2].offsetX - deltaXSleep1 - 50, res.texEat1[2].offsetY + deltaXLily*0.8f);
        else if(no1 || animationEat1)
            batch.draw(mAnimHead1.getKeyFrame(), mAnimHead1.getOffsetX() - 50 - deltaXSleep1,
                    mAnimHead1.getOffsetY() + deltaXLily*0.8f);
        else
            batch.draw(res.texEat1[1], res.texEat1[1].offsetX - deltaXSleep1 - 50, res.texEat1[1].offsetY + deltaXLily*0.8f);

        batch.draw(mAnimEyes1.getKeyFrame(), mAnimEyes1.getOffsetX() - 50 - deltaXSleep1, mAnimEyes1.getOffsetY() + deltaXLily*0.8f);

        batch.draw(res.texDuckLily, res.texDuckLily.offsetX + 50, res.texDuckLily.offsetY + deltaYLily + deltaXLily*0.8f,
                res.texDuckLily.getRegionWidth() * 0.5f, res.texDuckLily.getRegionHeight() * 0.5f,
                res.texDuckLily.getRegionWidth(), res.texDuckLily.getRegionHeight(), 1, 1, angleLily);

        // The bubble shows only above scale 0.3 and the food only above 0.1, so the wished food
        // stays visible at the 0.3 it settles on, and both vanish once scaleBackPastEat0() zeroes
        // them.
        if(!sleep0){
            if(scaleRandomThink0 > 0.3f)
                batch.draw(res.texThink, 305,  360,
                        0, 0,
                        res.texThink.getRegionWidth(), res.texThink.getRegionHeight(), scaleRandomThink0, scaleRandomThink0, 0);
            if(scaleRandomEat0 > 0.1f){
                eatList.get(randomEat0).presentRandomEat(batch, scaleRandomEat0, 270, 320);
            }
        }

        if(!sleep1){
            if(scaleRandomThink1 > 0.3f){
                // The negative x scale mirrors the bubble toward the right duck.
                batch.draw(res.texThink, 615,  265 + deltaXLily * 0.8f, 0, 0,
                        res.texThink.getRegionWidth(), res.texThink.getRegionHeight(), -scaleRandomThink1, scaleRandomThink1, 0);
            }
            if(scaleRandomEat1 > 0.1f){
                eatList.get(randomEat1).presentRandomEat(batch, scaleRandomEat1, 362, 225);
            }
        }

        batch.draw(res.texScroll, 750, 175, 250, 250);

        // Only items between y -300 and just under 600 are drawn, which is the visible range plus
        // one slot below it.
        for(int i = 0; i < eatList.size(); i++){
            if(eatList.get(i).getY() < 600 && eatList.get(i).getY() >= -300)
                eatList.get(i).present(batch);
        }

        for(int i = 0; i < sweetList0.size(); i++)
            sweetList0.get(i).present(batch, deltaTime);

        for(int i = 0; i < sweetList1.size(); i++)
            sweetList1.get(i).present(batch, deltaTime);

        butBack.present(batch);

        // When both ducks sleep, the balls show and a 9 s timer returns to the menu.
        if(sleep0 && sleep1){
            timePresent += deltaTime;

            if(timePresent > 9) {
                timePresent = 0;
                setScene(0);
            }

            for(int i = 0; i < ballList.size(); i++)
                ballList.get(i).present(batch, deltaTime);
        }
        batch.end();
    }

    /**
     * After the sun and the first ball hit react, at most one zone is handled, first match wins:
     * quack the left duck, quack the right duck, send the caterpillar running, or pick the strip's
     * current food.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        touchDownX = GameManager.getScreenX(screenX);
        touchDownY = GameManager.getScreenY(screenY);

        sun.sun(touchDownX, touchDownY);

        for(int i = 0; i < ballList.size(); i++)
            if(ballList.get(i).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)))
                break;

        if(touchDownX < 310 && touchDownY < 500 && !voice0 && !sleep0 && !animationEat0){ //зон начала улькания;
            voice0 = true;
            SoundManager.SoundFile.play(SoundManager.SOUND_DUCK0);
            return false;
        }else if(touchDownX > 530 && touchDownX < 710 && touchDownY < 270 && !voice1 && !sleep1 && !animationEat1){ //зона начала улькания;
            voice1 = true;
            SoundManager.SoundFile.play(SoundManager.SOUND_DUCK1);
            return false;
        }else if(touchDownX > 310 && touchDownX < 600 && touchDownY > 170 && touchDownY < 350 && !caterpillarGo && stopCaterpillar){
            caterpillarGo = true;
            return false;
        }else if(touchDownX > startX && touchDownY > 150 && touchDownY < 450 && !up && !down && !animationEat0 && !animationEat1 && !eatBack){
            for(int i= 0; i < eatList.size(); i++){
                if(eatList.get(i).getY() == 150){
                    id = eatList.get(i).getId();
                    break;
                }
            }

            choose = true;
            eatList.get(id).setChose(true);
            deltaX = (int)eatList.get(id).getX() - touchDownX;
            deltaY = (int)eatList.get(id).getY() - touchDownY;

            return false;
        }else return false;
    }

    /**
     * The drop x, deltaX plus the finger's x, decides the target: 280 or less is the left duck,
     * more than 280 with the finger left of startX is the right one.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        touchUp = true;
        if(choose){
            screenX = GameManager.getScreenX(screenX);
            choose = false;

            // Eating needs the wished food, an awake duck that is not yet full, and
            // timeToRandomEat0 at 0, the value boolrandomEat0() leaves after it has shown the
            // wish.
            if(eatList.get(id).getId() == randomEat0 && deltaX + screenX <= 280 && !sleep0 && timeToRandomEat0 == 0 && nowCountEat0 != needCountEat0){ //к левой утке и при условии,
                //что она еще не наелась;
                animationEat0 = true;
                no0 = false;
                // Counted here, so animationEat0() lights sweet nowCountEat0 - 1, index 0 for the
                // first treat.
                nowCountEat0++;
                SoundManager.SoundFile.play(SoundManager.SOUND_EATING);
            }else if(eatList.get(id).getId() == randomEat1 && screenX < startX && deltaX + screenX > 280 && !sleep1 && timeToRandomEat1 == 0 && nowCountEat1 != needCountEat1){ //к правой утке;
                animationEat1 = true;
                no1 = false;
                nowCountEat1++;
                SoundManager.SoundFile.play(SoundManager.SOUND_EATING);
            }else{
                // Any other drop: an awake duck at the drop point refuses for 2 s and flaps, and
                // the food flies back from where it was released.
                if(deltaX + screenX <= 280 && !sleep0){
                    no0 = true;
                    no0Time = 0;
                    wing0 = true;
                } else if(deltaX + screenX > 280 && screenX < startX && !sleep1) {
                    no1 = true;
                    no1Time = 0;
                    wing1 = true;
                }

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
     * Ends the refusal pose after 2 s; touchUp() resets the timer when a new refusal starts.
     */
    private void no0(float deltaTime){
        no0Time += deltaTime;

        if(no0Time > 2)
            no0 = false;
    }

    private void no1(float deltaTime){
        no1Time += deltaTime;

        if(no1Time > 2)
            no1 = false;
    }

    /**
     * Moves the food at 1.5 times the start-to-target distance per second, so each return lasts
     * about 0.67 s; from x 300 it moves (724 - 300) * 1.5 = 636 px/s.
     */
    private void eatBack(float deltaTime){

        backEatX += (startX - startXEat) * deltaTime * 1.5f;
        backEatY += (150 - startYEat) * deltaTime * 1.5f;

        // A single bound is enough for x, because drags keep items at x no greater than startX, so
        // the return only moves right.
        if(backEatX > startX)
            backEatX = startX;

        // y may approach 150 from either side, so the clamp depends on the side the food started
        // on.
        if(backEatY > 150 && startYEat <= 150)
            backEatY = 150;
        else if(backEatY < 150 && startYEat > 150)
            backEatY = 150;

        // Exact equality works because both coordinates are clamped onto their targets.
        if(backEatX == startX && backEatY == 150){
            eatList.get(id).setChose(false);
            eatBack = false;
        }

        eatList.get(id).setPosition((int)backEatX, (int)backEatY);
    }

    /**
     * Runs the 1.5 s meal on the dropped item: eat state 1 for 0.7 s, then 2, then it lights a
     * sweet, starts the post-meal shrink, puts the item back at (startX, 150) and queues the next
     * wish if the duck still wants more; timeEat0 at 0 marks the first frame.
     */
    private void animationEat0(float deltaTime){

        if(timeEat0 == 0)
            mAnimHead0.setAnimation(9, AnimatedFrame.AnimationMode.PINGPONG, 6, 0, null); //без id;

        timeEat0 += deltaTime;

        if(timeEat0 < 0.7f)
            eatList.get(id).setIdEat(1);
        else
            eatList.get(id).setIdEat(2);

        if(timeEat0 > 1.5f){
            sweetList0.get(nowCountEat0 - 1).sweet();
            SoundManager.SoundFile.play(SoundManager.SOUND_SWEET);
            scaleBackPastEat0 = true;
            eatList.get(id).setIdEat(0);
            timeEat0 = 0;
            animationEat0 = false;
            eatList.get(id).setChose(false);
            eatList.get(id).setPosition(startX, 150);

            if(nowCountEat0 != needCountEat0)
                boolrandomEat0 = true;
        }
    }

    /**
     * Same meal sequence for the right duck, with its own timer, head and sweets.
     */
    private void animationEat1(float deltaTime){

        if(timeEat1 == 0)
            mAnimHead1.setAnimation(9, AnimatedFrame.AnimationMode.PINGPONG, 6, 0, null); //без id;

        timeEat1 += deltaTime;

        if(timeEat1 < 0.7f)
            eatList.get(id).setIdEat(1);
        else
            eatList.get(id).setIdEat(2);

        if(timeEat1 > 1.5f){
            sweetList1.get(nowCountEat1 - 1).sweet();
            SoundManager.SoundFile.play(SoundManager.SOUND_SWEET);
            scaleBackPastEat1 = true;
            eatList.get(id).setIdEat(0);
            timeEat1 = 0;
            animationEat1 = false;
            eatList.get(id).setChose(false);
            eatList.get(id).setPosition(startX, 150);

            if(nowCountEat1 != needCountEat1)
                boolrandomEat1 = true;
        }
    }

    /**
     * Scrolls one 300 px slot at 400 px/s (0.75 s); at each slot boundary it stops if touchUp is
     * set, else starts another slot from there, and it never passes 0 or -(countEat - 1) * 300 =
     * -2700.
     */
    private void upORdown(float deltaTime){
        //двухстадийная логика;

        if(up){

            y += deltaTime * 400; //постепенно
            if(startY - y < -300){
                y = startY + 300;
                if(touchUp)
                    up = false;
                else //если не отпустили;
                    startY = y;
            }

            if(y > 0){
                y = 0;
                up = false;
            }
            //---------------------------------------down-
        }else if(down){

            y -= deltaTime * 400;
            if(startY - y > 300){
                y = startY - 300;

                if(touchUp)
                    down = false;
                else //если не отпустили;
                    startY = y;
            }

            if(y < -(countEat - 1) * 300){
                y = -(countEat - 1) * 300;
                down = false;
            }
        }

        // All items take the same offset, so the strip moves as one.
        for(int i = 0; i < eatList.size(); i++)
            eatList.get(i).setYPosition(y);
    }

    /**
     * The Back key or Q leaves for the menu.
     */
    @Override
    public boolean keyDown(int keycode) {
        if(keycode == Input.Keys.BACK || keycode == Input.Keys.Q)
            setScene(0);
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    /**
     * Moves the held food with the finger and, on the strip side, turns a vertical swipe into a
     * scroll.
     */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {

        for(int i = 0; i < ballList.size(); i++)
            if(ballList.get(i).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)))
                break;

        if(choose){
            int x = GameManager.getScreenX(screenX);
            int y = GameManager.getScreenY(screenY);
            // The item can't be dragged right of the strip column.
            if(x + deltaX > startX)
                eatList.get(id).setPosition(startX, y + deltaY);
            else
                eatList.get(id).setPosition(x + deltaX, y + deltaY);
        }

        // A swipe counts only if it started right of x 600, has not moved more than 20 px left,
        // and has moved over 20 px vertically; a rising y starts up, a falling one starts down.
        if(touchDownX - GameManager.getScreenX(screenX) < 20){
            if(touchDownX > 600){
                if(GameManager.getScreenY(screenY) - touchDownY > 20){

                    // touchUp false keeps the scroll going slot after slot while held, and a swipe
                    // against a running scroll sets it true so that scroll stops at its next slot.
                    touchUp = false;
                    if(!choose)
                        if(!up && !down && !animationEat0 && !animationEat1 && !eatBack){
                            up = true;
                            startY = y; //точка остановки;
                        }

                    if(down)
                        touchUp = true;
                    // A held food snaps back to the pick position, so a swipe cancels a drag.
                    if (choose) eatList.get(id).setPosition(startX, 150);
                    choose = false;
                    eatList.get(id).setChose(false);
                }else if(GameManager.getScreenY(screenY) - touchDownY < -20){
                    touchUp = false;
                    if(!choose)
                        if(!up && !down && !animationEat0 && !animationEat1 && !eatBack){
                            down = true;
                            startY = y; //точка остановки;
                        }

                    if(up)
                        touchUp = true;
                    if (choose) eatList.get(id).setPosition(startX, 150);
                    choose = false;
                    eatList.get(id).setChose(false);
                }
            }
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
    public void dispose() {
        res.unloadDuck();
        // A scene may be left in the middle of its frame, so its batch goes once that frame is drawn.
        Gdx.app.postRunnable(batch::dispose);
    }

    /**
     * The id is ignored, so every exit goes to a new Menu.
     */
    @Override
    public Scene setScene(int id) {
        Menu menu = new Menu(gr);
        gr.setScene(menu);
        return menu;
    }

    /**
     * Picks the next wish among foods 0 to 4 without repeating the current one: a repeat is bumped
     * up by one, and 5 wraps to 3, so current 4 with rand 4 gives 3, and current 2 with rand 2
     * gives 3.
     */
    private void randomEat0(){
        int rand = (int)(Math.random()*countEatEat); //на выходе - одно из чисел: 0,1,2,3,4;
        if(randomEat0 == rand){
            randomEat0++; //не должно быть двух одинаковых подряд;
            if(randomEat0 == countEatEat) //если вышли за предел, сдвигаемся назад;
                randomEat0 -= 2;
        }else
            randomEat0 = rand; //оставляем rand;
    }

    private void randomEat1(){
        int rand = (int)(Math.random()*countEatEat); //на выходе - одно из чисел: 0,1,2,3,4;
        if(randomEat1 == rand){
            randomEat1++; //не должно быть двух одинаковых подряд;
            if(randomEat1 == countEatEat) //если вышли за предел, сдвигаемся назад;
                randomEat1 -= 2;
        }else
            randomEat1 = rand; //оставляем rand;
    }

    /**
     * Steps the slot by 2 and, past 9, restarts on the other parity, so a start plus nine steps
     * covers all ten slots once; from 4: 4, 6, 8, 1, 3, 5, 7, 9, 0, 2.
     */
    private void nextEatSlot(){
        randomEat += 2;
        if(randomEat > countEat - 1){
            if(randomEat % 2 == 0) //четная позиция - переходим на нечетные
                randomEat = 1;
            else
                randomEat = 0;
        }
    }

    /**
     * Shows a wish in timed stages: idle until 2 s, pick a food and jump to 3, grow the bubble at
     * 3 per second to 1 and jump to 4, wait until 4.5, pulse the food icon past 0.4 and down to
     * 0.3, then reset the timer to 0 and stop.
     */
    private void boolrandomEat0(float deltaTime){
        timeToRandomEat0 += deltaTime;
        if(timeToRandomEat0 > 2 && timeToRandomEat0 < 3)
        {
            randomEat0();
            timeToRandomEat0 = 3;
        }
        else if(timeToRandomEat0 > 3 && timeToRandomEat0 < 4) //анимация мыслей
        {
            if((scaleRandomThink0 += deltaTime * 3) > 1) //фиксация размера
            {
                scaleRandomThink0 = 1;
                timeToRandomEat0 = 4;
            }
        }
        //        -------------------------------------------------------         еда увеличивается
        else if(timeToRandomEat0 > 4.5f)
        {
            // The += always runs first, so while scaleBack0 is set, each frame nets +2 and -4
            // times deltaTime, a shrink of 2 per second.
            if((scaleRandomEat0 += deltaTime * 2) > 0.4f || scaleBack0) //значит ешка увеличилась, теперь пора уменьшить
            {
                scaleBack0 = true;
                if((scaleRandomEat0 -= deltaTime * 4) < 0.3f)
                {
                    scaleRandomEat0 = 0.3f;
                    scaleBack0 = false;
                    timeToRandomEat0 = 0;
                    boolrandomEat0 = false;
                }
            }
        }
    }

    /**
     * Same staged wish as boolrandomEat0() for the right duck.
     */
    private void boolrandomEat1(float deltaTime){
        timeToRandomEat1 += deltaTime;
        if(timeToRandomEat1 > 2 && timeToRandomEat1 < 3)
        {
            randomEat1();
            timeToRandomEat1 = 3;
        }
        else if(timeToRandomEat1 > 3 && timeToRandomEat1 < 4)
        {
            if((scaleRandomThink1 += deltaTime * 3) > 1)
            {
                scaleRandomThink1 = 1;
                timeToRandomEat1 = 4;
            }
        }
        //-------------------------------------------------------
        else if(timeToRandomEat1 > 4.5f)
        {
            if((scaleRandomEat1 += deltaTime * 2) > 0.4f || scaleBack1)
            {
                scaleBack1 = true;
                if((scaleRandomEat1 -= deltaTime * 4) < 0.3f)
                {
                    scaleRandomEat1 = 0.3f;
                    scaleBack1 = false;
                    timeToRandomEat1 = 0;
                    boolrandomEat1 = false;
                }
            }
        }
    }

    /**
     * After a meal: grow the icon at 1 per second to 0.4, shrink it at 1 per second to 0, then
     * shrink the bubble at 3 per second to 0, and a full duck falls asleep; starting from 0.3 that
     * is about 0.1 + 0.3 + 0.23 s, inside the 2 s before boolrandomEat0() changes these scales
     * again.
     */
    private void scaleBackPastEat0(float deltaTime){
        if(!scaleDownEat0) {
            if((scaleRandomEat0 += deltaTime) > 0.4f){
                scaleRandomEat0 = 0.4f;
                scaleDownEat0 = true;
            }
        }else if(scaleRandomEat0 != 0) {
            if((scaleRandomEat0 -= deltaTime) < 0.1f)
                scaleRandomEat0 = 0;
        }else if((scaleRandomThink0 -= deltaTime * 3) < 0.3f){ //для уменьшения мысли;
            scaleRandomThink0 = 0;
            scaleBackPastEat0 = false;
            scaleDownEat0 = false;

            if(nowCountEat0 == needCountEat0)
                sleep0 = true;
        }
    }

    /**
     * Same post-meal shrink for the right duck, ending in sleep1 once it is full.
     */
    private void scaleBackPastEat1(float deltaTime){
        if(!scaleDownEat1) {
            if((scaleRandomEat1 += deltaTime) > 0.4f){
                scaleRandomEat1 = 0.4f;
                scaleDownEat1 = true;
            }
        }else if(scaleRandomEat1 != 0) {
            if((scaleRandomEat1 -= deltaTime) < 0.1f)
                scaleRandomEat1 = 0;
        }else if((scaleRandomThink1 -= deltaTime * 3) < 0.3f){
            scaleRandomThink1 = 0;
            scaleBackPastEat1 = false;
            scaleDownEat1 = false;

            if(nowCountEat1 == needCountEat1)
                sleep1 = true;
        }
    }
}
