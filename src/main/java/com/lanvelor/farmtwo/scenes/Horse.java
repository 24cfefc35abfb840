/*
 * Runs a feeding scene with two horses. Each horse wishes, in a thought bubble, for one of the
 * foods with ids 0 to 4 from a vertical food scroll on the right, and the player drags that food
 * onto it. present calls update once per frame and then draws. The touch handlers only set flags
 * and positions, and update then moves them forward over time. Feeding a horse the food it wishes
 * for plays a chewing animation, lights one of its sweets and starts a new wish, until its random
 * count of two or three is met and it falls asleep. A wrong food makes the horse refuse and glides
 * the food back; once both horses sleep, balls appear and after nine seconds the scene returns to
 * the menu.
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
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

/**
 * Every handler in this scene returns false, so in the multiplexer each touch also reaches the
 * back button added after it.
 */
public class Horse extends Scene implements InputProcessor {

    private GameManager gr;
    private Resources res;

    private SpriteBatch batch;
    private ButtonScale butBack;
    private AnimatedFrame mAnimEyes0;
    private AnimatedFrame mAnimEyes1;
    private AnimatedFrame mAnimHead1;
    private AnimatedFrame mAnimFoot1;

    private Sun sun;

    /**
     * Foods are added in id order, so eatList.get(k) is the food whose id is k; randomEat0,
     * randomEat1 and id rely on this to index the list directly.
     */
    private ArrayList <Eat> eatList;
    private ArrayList <Cloud> cloudList;
    private ArrayList <Ball> ballList;
    /**
     * Each horse gets one sweet per food it must eat, and the n-th sweet lights when its n-th food
     * is eaten.
     */
    private ArrayList <Sweet> sweetList0;
    private ArrayList <Sweet> sweetList1;

   /**
    * randomEat is the scroll slot given to the next food while the scene is built; randomEat0 and
    * randomEat1 are the ids of the foods each horse currently wants, always below countEatEat.
    */
   private int randomEat, randomEat0, randomEat1;

    /**
     * timeBeforeSleep0/1 use 3 as a finished marker, timeToRandomEat0/1 jump to 3 and 4 to mark
     * wish phases, deltaXSleep0 is how far the left horse has walked right, and backEatX/Y keep
     * the returning food's fractional position.
     */
    private float timeVoice0, timeVoice1, timeEat0, timeEat1, timeBeforeSleep0,
            timeBeforeSleep1, scaleRandomEat0, scaleRandomEat1, timeTail, timePresent, deltaXSleep0,
            no0Time, no1Time, timeToRandomEat0, timeToRandomEat1, scaleRandomThink0, scaleRandomThink1,
            backEatX, backEatY, angleTail0, angleTail1;

    /**
     * Vertical scale of the chewing mouth, pulsed between about 0.6 and 1 by animationEat1 and
     * reset to 1 when a feed starts.
     */
    private float scaleMouth1 = 1.0f;

    /**
     * startX is the x of the food column: dragged food is capped there and returning food glides
     * back to it. y is the scroll offset, which rests on a multiple of 300 between 0 and -2700,
     * and startY is where the current 300 step began.
     */
    private int touchDownX, touchDownY, deltaX, deltaY, y, id, needCountEat0, needCountEat1,
            nowCountEat0, nowCountEat1, startX = 724, startY, startXEat, startYEat;

    /**
     * Input handlers set these flags and update uses them. choose means a food is held, up and
     * down mean the scroll is moving, eatBack means a dropped food is returning, and touchUp tells
     * a moving scroll to stop at its next step.
     */
    private boolean animationEat0, animationEat1, up, down, eatBack, choose, voice0, voice1,
            scaleBackPastEat1, sleep1, sleep0, scaleBackPastEat0, scaleBack0, scaleBack1,
            scaleDownEat0, scaleDownEat1, touchUp, no0, no1, tail0, tail1, boolForBodyMove, boolrandomEat0, boolrandomEat1;

    /**
     * Direction of each tail swing: +1 while the angle rises, -1 while it falls.
     */
    private int drTail0 = 1, drTail1 = 1;
    /**
     * Rate and sign for scaleMouth1: 2 shrinks it and -2 grows it, at that many units per second.
     */
    private int drScM1 = 2;
    /**
     * countEat is the number of foods and scroll slots; only ids below countEatEat can be wished
     * for, and the rest only fill the scroll.
     */
    private int countEat = 10, countEatEat = 5 ;

    /**
     * Builds the scene once: loads the horse textures, wires input, and fills the sky, balls,
     * sweets and a ten-slot food scroll with randomly ordered foods.
     */
    public Horse( GameManager gr )
    {
        this.gr = gr;
        this.res = this.gr.getResources();
        this.res.loadTexturesHorse();

        // Both wish cycles start at once: the wish is picked after 2 seconds and the food icon
        // shows after 4.5.
        this.boolrandomEat0 = true;
        this.boolrandomEat1 = true;

        batch = new SpriteBatch();
        batch.setProjectionMatrix(this.gr.getCamera().combined);

        InputMultiplexer mux = new InputMultiplexer();
        mux.addProcessor(this);
        // An InputMultiplexer passes an event on only when the earlier processor returns false,
        // which this scene always does.
        Gdx.input.setInputProcessor(mux);

        butBack = new ButtonScale( res.texBack, SoundManager.SOUND_BALLON, -1, 0, 600 - res.texBack.getRegionHeight(),
                0, 0, 0, 0, new IButton() {
            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchUp() {
                // Releasing the back button leaves for the menu.
                setScene(0);
            }

            @Override
            public void onTouchMoved() {

            }
            @Override
            public void offState() {
            }});
        mux.addProcessor(butBack);

        mAnimEyes0 = new AnimatedFrame(res.texEyes0);
        mAnimEyes1 = new AnimatedFrame(res.texEyes1);
        mAnimHead1 = new AnimatedFrame(res.texHead1);
        mAnimFoot1 = new AnimatedFrame(res.texFoot1);

        // (int)(random * 2 + 2) gives 2 or 3, the number of foods a horse must eat before
        // sleeping, which also sizes its sweet row.
        needCountEat0 = (int) (Math.random() * 2 + 2);
        needCountEat1 = (int) (Math.random() * 2 + 2);

        sun = new Sun(this.gr, 180, 435);

        eatList = new ArrayList<Eat>();
        cloudList = new ArrayList<Cloud>();

        // ball
        ballList = new ArrayList<Ball>();
        // Forty balls, five of each of the eight kinds.
        for(int i = 0; i < 40; i++)// 0,1,2,3,4,5,6,7
        {
            ballList.add(new Ball(this.gr, i % 8));
        }

        // cloud
        int cloudCount = (int) (Math.random() * 3 + 3);
        for(int i = 0; i < cloudCount; i++)
        {
            int speed = (int) (Math.random() * 30 + 10); // 10-39 скорость
            int zeroPos = (int) (Math.random() * 150 + 420); // 420 - 569 минимум для всех облаков
            float scale = (int) (Math.random()  * 15 + 5) * 0.1f; // 0.5 - 1.9
            float scale1 = (int) (Math.random()  * 15 + 5) * 0.1f; // 0.5 - 1.9
            // The last argument spreads the clouds evenly over the 1024 width; for example, four
            // clouds get 0, 256, 512 and 768.
            cloudList.add(new Cloud(this.gr,
                    -res.texCloud.getRegionWidth() * scale, // за левым краем, зависит от ширины
                    1024,
                    speed,
                    zeroPos,
                    scale,
                    scale1,
                    1024f * i / cloudCount));
        }

        // sweet
        sweetList0 = new ArrayList<Sweet>();
        for(int i = 0; i < needCountEat0; i++) {
            // Sweets sit 60 apart from x 10, for example 10, 70 and 130 for a count of three.
            sweetList0.add(new Sweet(this.gr, i * 60 + 10));
        }

        sweetList1 = new ArrayList<Sweet>();
        for(int i = 0; i < needCountEat1; i++) {
            // The right horse's row starts at x 510, giving 510, 570 and 630 for three.
            sweetList1.add(new Sweet(this.gr, i * 60 + 510));
        }

        // choose eat
        randomEat = (int) ( Math.random() * countEat);

        // Picks one of two sets of five wishable foods; either way they take ids 0 to 4.
        int randomCount =(int) (Math.random() * 2);
        if(randomCount == 0) { // 0-1

            // Each food gets slot * 300 + 150 and its id. Slot 0 sits at 150, the y that touchDown
            // treats as the food in the scroll window, and scrolling moves every food in 300
            // steps.
            eatList.add(new Eat( res.texApple, randomEat * 300 + 150, 0 )); // в рандомном месте
            nextEatSlot();
            eatList.add(new Eat( res.texBread, randomEat * 300 + 150, 1));
            nextEatSlot();
            eatList.add(new Eat( res.texBeet, randomEat * 300 + 150, 2));
            nextEatSlot();
            eatList.add(new Eat( res.texCabbage, randomEat * 300 + 150, 3));
            nextEatSlot();
            eatList.add(new Eat( res.texMelon, randomEat * 300 + 150, 4));

        } else {

            eatList.add(new Eat( res.texHay, randomEat * 300 + 150, 0 )); // в рандомном месте
            nextEatSlot();
            eatList.add(new Eat( res.texGrass, randomEat * 300 + 150, 1));
            nextEatSlot();
            eatList.add(new Eat( res.texFlower, randomEat * 300 + 150, 2));
            nextEatSlot();
            eatList.add(new Eat( res.texRepka, randomEat * 300 + 150, 3));
            nextEatSlot();
            eatList.add(new Eat( res.texCorn, randomEat * 300 + 150, 4));
        }

        // noise eat
        // нельзя на один раз добавлять одинаковые, нельзя out array
        // нужно цифру сдвинуть и проверить на превышение границ
        int startNumber = (int) (Math.random() * (8 - countEatEat) + 1);

        // Fills ids 5 to 9, continuing the slot walk after the fifth food.
        for ( int i = 0; i < countEat - countEatEat; i++ ) { // 0-4

            switch (startNumber) {

                case 1:
                    nextEatSlot();
                    eatList.add(new Eat( res.texWorm, randomEat * 300 + 150,countEatEat + i));
                    break;
                case 2:
                    nextEatSlot();
                    eatList.add(new Eat( res.texStrawberry, randomEat * 300 + 150,countEatEat + i));
                    break;
                case 3:
                    nextEatSlot();
                    eatList.add(new Eat( res.texBone, randomEat * 300 + 150,countEatEat + i));
                    break;
                case 4:
                    nextEatSlot();
                    eatList.add(new Eat( res.texInsect, randomEat * 300 + 150,countEatEat + i));
                    break;
                case 5:
                    nextEatSlot();
                    eatList.add(new Eat( res.texBanana, randomEat * 300 + 150,countEatEat + i));
                    break;
                case 6:
                    nextEatSlot();
                    eatList.add(new Eat( res.texCherry, randomEat * 300 + 150,countEatEat + i));
                    break;
                case 7:
                    nextEatSlot();
                    eatList.add(new Eat( res.texLeg, randomEat * 300 + 150,countEatEat + i));
                    break;
                case 8:
                    nextEatSlot();
                    eatList.add(new Eat( res.texAlga, randomEat * 300 + 150,countEatEat + i));
                    break;
            }
            // Moves to the next texture, wrapping past 8 back into 1..8.
            startNumber++;
            if(startNumber > 8) {
                startNumber = startNumber - 8;
            }

        }

    }

    /**
     * Called by present once per frame. Each helper runs only while its flag is set and clears
     * that flag itself when its animation ends.
     */
    @Override
    public void update(float delta)
    {
        if(up || down){
            upORdown(delta);
        }
        if(animationEat1){
            animationEat1(delta);
        }
        if(animationEat0){
            animationEat0(delta);
        }
        if(eatBack){
            eatBack(delta);
        }
        if(boolrandomEat0){
            boolrandomEat0(delta);
        }
        if(boolrandomEat1){
            boolrandomEat1(delta);
        }

        if(scaleBackPastEat0){
            scaleBackPastEat0(delta);
        }
        if(scaleBackPastEat1){
            scaleBackPastEat1(delta);
        }
        if(no0){
            no0(delta);
        }
        if(no1){
            no1(delta);
        }

        // засыпание: пауза 2 секунды, затем лошадь уходит вправо
        if(sleep0){
            // The marker 3 means the walk is done, and from then on this block does nothing.
            if(timeBeforeSleep0 != 3) {
                if (timeBeforeSleep0 < 2) {
                    timeBeforeSleep0 += delta;
                } else {
                    // deltaXSleep0 is still 0 only on the first walking frame, so the walk
                    // animations start once.
                    if (deltaXSleep0 == 0) {
                        mAnimFoot1.setAnimation(8, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);
                        mAnimEyes1.setAnimation(6, AnimatedFrame.AnimationMode.PINGPONG, 4, 0, null);
                    }
                    // At 60 units per second the 310 limit is reached after about 5.2 seconds.
                    deltaXSleep0 += 60 * delta;
                    if (deltaXSleep0 > 310) {
                        deltaXSleep0 = 310;
                        // Stops at 310, sets the finished marker and switches the eyes and feet to
                        // their resting animations.
                        timeBeforeSleep0 = 3;
                        mAnimEyes1.setAnimation(2, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
                        mAnimFoot1.setAnimation(8, AnimatedFrame.AnimationMode.PINGPONG, 0, 0, null);
                    }
                }
            }
        }
        // засыпание: пауза 2 секунды, затем глаза закрываются
        if(sleep1){
            if(timeBeforeSleep1 != 3) {
                if (timeBeforeSleep1 < 2) {
                    timeBeforeSleep1 += delta;
                } else {
                    // Runs once after the 2 seconds; the marker 3 then stops any further calls.
                    mAnimEyes0.setAnimation(4, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
                    timeBeforeSleep1 = 3;
                }
            }
        }

        // timeTail loops over 6 seconds, and boolForBodyMove alternates so that each window fires
        // once per loop. The windows are eyes1 from 3.5 to 4.5, tail0 from 4.5 to 5.5, eyes0 after
        // 5.5 and tail1 at the wrap, each only while the horse it checks still needs food.
        timeTail += delta;
        if(timeTail > 6) {
            timeTail = 0;
            if (nowCountEat1 != needCountEat1) tail1 = true;
            boolForBodyMove = false;
        } else if (timeTail > 5.5f && !boolForBodyMove) {
            if (nowCountEat1 != needCountEat1) {
                mAnimEyes0.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 4, 0, null);
            }
            boolForBodyMove = true;
        } else if (timeTail < 5.5f && timeTail > 4.5f && boolForBodyMove) {
            if (nowCountEat0 != needCountEat0) tail0 = true;
            boolForBodyMove = false;
        }  else if(timeTail < 4.5f && timeTail > 3.5f && !boolForBodyMove){
            if (nowCountEat0 != needCountEat0) {
                mAnimEyes1.setAnimation(6, AnimatedFrame.AnimationMode.PINGPONG, 4, 0, null);
            }
            boolForBodyMove = true;
        }

        // таймер голоса
        if(voice0){
            // voice0 and voice1 hold the talking head or mouth for 0.7 and 1.2 seconds and keep
            // touchDown from replaying the sound until then.
            timeVoice0 += delta;
            if(timeVoice0 > 0.7f){
                timeVoice0 = 0;
                voice0 = false;
            }
        }

        if(voice1){
            timeVoice1 += delta;
            if(timeVoice1 > 1.2f){
                timeVoice1 = 0;
                voice1 = false;
            }
        }
        // The angle rises at 20 degrees per second past 10, falls back below 0 and resets, about
        // one second in all. angleTail0 also turns ear0 and ear01 at twice the angle.
        if(tail0){
            angleTail0 += drTail0 * delta * 20;
            if(angleTail0 > 10) {
                drTail0 = -1;
            }
            else if(angleTail0 < 0){
                drTail0 = 1;
                tail0 = false;
                angleTail0 = 0;
            }
        }

        // Same swing at 30 degrees per second, up to 15.
        if(tail1){
            angleTail1 += drTail1 * delta * 30;
            if(angleTail1 > 15) {
                drTail1 = -1;
            }
            else if(angleTail1 < 0){
                drTail1 = 1;
                tail1 = false;
                angleTail1 = 0;
            }
        }

    }

    /**
     * Draws back to front, so later draws cover earlier ones; update runs first, so this frame
     * already shows the new state.
     */
    @Override
    public void present(float delta)
    {
        update(delta);
        batch.begin();

        batch.draw(res.texSky,
                0, 600 - res.texSky.getRegionHeight(),
                1024, res.texSky.getRegionHeight()+3);

        sun.present(batch, delta);
        for (int i = 0; i < cloudList.size(); i++) { cloudList.get(i).present(batch, delta); }

        // bg
        batch.draw(res.texBgGame, 0, 0, 1024, res.texBgGame.getRegionHeight());

        // shadow
        batch.draw(res.texShadow, 15 + deltaXSleep0, -5, // стартовые координаты
                res.texShadow.getRegionWidth() * 0.5f, // смещение центра вращения
                res.texShadow.getRegionHeight() * 0.5f, // смещение центра вращения
                res.texShadow.getRegionWidth(), res.texShadow.getRegionHeight(), // размер 2
                1, 1, // масштаб XY
                0); // угол


        // tail1
        batch.draw(res.texTail0[1], // куда рисуем
                res.texTail0[1].offsetX + deltaXSleep0, // начальная координата
                res.texTail0[1].offsetY,
                res.texTail0[1].getRegionWidth(), // смещение центра вращения
                res.texTail0[1].getRegionHeight() * 0.8f, // смещение центра вращения
                res.texTail0[1].getRegionWidth() , res.texTail0[1].getRegionHeight(), // размер 2
                1, 1, // масштаб XY
                angleTail0); // угол

        // foot1
        if(sleep0 && deltaXSleep0 != 310 && deltaXSleep0 != 0)
        {
            // Every part drawn with + deltaXSleep0 moves right together as the left horse walks to
            // sleep. The walking feet show only between the start and 310, and the still foot is
            // drawn before and after.
            batch.draw(mAnimFoot1.getKeyFrame(), // куда рисуем
                    mAnimFoot1.getOffsetX() + deltaXSleep0, // начальная координата
                    mAnimFoot1.getOffsetY());
        } else {
            batch.draw(res.texFoot1[2], // куда рисуем
                    res.texFoot1[2].offsetX + deltaXSleep0, // начальная координата
                    res.texFoot1[2].offsetY);
        }

        // head1 / smile
        if(voice0 || no0 || animationEat0){
            // The talking head wins over the refusal face, which wins over the chewing head; when
            // none is active the happy mouth is drawn.
            if(voice0){
                batch.draw(res.texHead1[2], // куда рисуем
                        res.texHead1[2].offsetX + deltaXSleep0, // начальная координата
                        res.texHead1[2].offsetY);
            } else { if(no0){
                batch.draw(res.texSmile[1], // куда рисуем
                        res.texSmile[1].offsetX + deltaXSleep0, // начальная координата
                        res.texSmile[1].offsetY);
            } else { // жует
                batch.draw(mAnimHead1.getKeyFrame(), // куда рисуем
                        mAnimHead1.getOffsetX() + deltaXSleep0, // начальная координата
                        mAnimHead1.getOffsetY());
            }
            }
        } else { // иначе счастливый рот
            batch.draw(res.texSmile[3], // куда рисуем
                    res.texSmile[3].offsetX + deltaXSleep0, // начальная координата
                    res.texSmile[3].offsetY);
        }

        // eyes1
        batch.draw(mAnimEyes1.getKeyFrame(), // куда рисуем
                mAnimEyes1.getOffsetX() + deltaXSleep0, // начальная координата
                mAnimEyes1.getOffsetY());

        // tail0
        batch.draw(res.texTail0[0], // куда рисуем
                res.texTail0[0].offsetX, // начальная координата
                res.texTail0[0].offsetY,
                0, // смещение центра вращения
                res.texTail0[0].getRegionHeight() *0.8f, // смещение центра вращения
                res.texTail0[0].getRegionWidth() , res.texTail0[0].getRegionHeight(), // размер 2
                1, 1, // масштаб XY
                -angleTail1); // угол

        // ear0
        batch.draw(res.texEar[0], // куда рисуем
                res.texEar[0].offsetX , // начальная координата
                res.texEar[0].offsetY ,
                res.texEar[0].getRegionWidth(), // смещение центра вращения
                res.texEar[0].getRegionHeight() * 0.2f, // смещение центра вращения
                res.texEar[0].getRegionWidth() , res.texEar[0].getRegionHeight(), // размер 2
                1, 1, // масштаб XY
                angleTail0 * 2); // угол

        // body0
        batch.draw(res.texBody[0], res.texBody[0].offsetX, // начальная координата
                res.texBody[0].offsetY);

        // ear01
        batch.draw(res.texEar[0], // куда рисуем
                res.texEar[0].offsetX + 46, // начальная координата
                res.texEar[0].offsetY ,
                res.texEar[0].getRegionWidth(), // смещение центра вращения
                0.0f, // смещение центра вращения
                res.texEar[0].getRegionWidth() , res.texEar[0].getRegionHeight(), // размер 2
                -1, 1, // масштаб XY
                -angleTail0 * 2); // угол

        // mouth0 / smile0
        if(animationEat1 || voice1 || no1) {
            // Refusal shows a fixed mouth and eye frame in place of the animated eyes.
            if (no1) {
                batch.draw(res.texSmile[0], // куда рисуем
                        res.texSmile[0].offsetX , // начальная координата
                        res.texSmile[0].offsetY);
                batch.draw(res.texEyes0[1], // куда рисуем
                        res.texEyes0[1].offsetX , // начальная координата
                        res.texEyes0[1].offsetY);
            } else {
                // The pulsing mouth's width is (1 + scaleMouth1) / 2 of its region, for example
                // 0.8 when scaleMouth1 is 0.6.
                batch.draw(res.texSmile[4], // куда рисуем
                        res.texSmile[4].offsetX, // начальная координата
                        res.texSmile[4].offsetY,
                        res.texSmile[4].getRegionWidth() * 0.5f, // смещение центра вращения
                        res.texSmile[4].getRegionHeight() * 0.5f, // смещение центра вращения
                        res.texSmile[4].getRegionWidth() , res.texSmile[4].getRegionHeight(), // размер 2
                        (1 + scaleMouth1)*0.5f, scaleMouth1, // масштаб XY
                        0); // угол

                // eyes0
                batch.draw(mAnimEyes0.getKeyFrame(), // куда рисуем
                        mAnimEyes0.getOffsetX(), // начальная координата
                        mAnimEyes0.getOffsetY());
            }
        } else {
            batch.draw(res.texSmile[2], // куда рисуем
                    res.texSmile[2].offsetX , // начальная координата
                    res.texSmile[2].offsetY);
            batch.draw(mAnimEyes0.getKeyFrame(), // куда рисуем
                    mAnimEyes0.getOffsetX() , // начальная координата
                    mAnimEyes0.getOffsetY());
        }

        // Wish bubbles hide while the horse sleeps. The bubble draws only above scale 0.3 and the
        // food icon only above 0.1, which is why the wish code settles the icon at 0.3 and clears
        // it to 0.
        if(!sleep0) {
            // thoughts0
            if (scaleRandomThink0 > 0.3f) {
                // The negative x scale mirrors this horse's bubble.
                batch.draw(res.texThink, // куда рисуем
                        195, 275, // начальные координаты
                        0, 0, // смещение центра вращения
                        res.texThink.getRegionWidth(), res.texThink.getRegionHeight(), // размер 2
                        -scaleRandomThink0, scaleRandomThink0, // масштаб XY
                        0); // угол
            }

            if (scaleRandomEat0 > 0.1f) {
                // randomEat0 serves as both the id and the list index.
                eatList.get(randomEat0).presentRandomEat(batch, scaleRandomEat0, -60, 235);
            }
        }

        if(!sleep1) {
            // thoughts1
            if (scaleRandomThink1 > 0.3f) {
                batch.draw(res.texThink, // куда рисуем
                        545, 440, // начальные координаты
                        0, 0, // смещение центра вращения
                        res.texThink.getRegionWidth(), res.texThink.getRegionHeight(), // размер 2
                        scaleRandomThink1, scaleRandomThink1, // масштаб XY
                        0); // угол
            }

            if(scaleRandomEat1 > 0.1f){
                eatList.get(randomEat1).presentRandomEat(batch, scaleRandomEat1,510, 400);
            }
        }

        // scroll master
        batch.draw(res.texScroll, 750, 175, 250, 250);

        // eat
        for (int i = 0; i < eatList.size(); i++) {
            // Foods more than one 300 slot below the screen, or above its height of 600, are not
            // drawn.
            if(eatList.get(i).getY() < 600 && eatList.get(i).getY() >= -300) {
                eatList.get(i).present(batch);
            }
        }

        // sweet0
        for (int i = 0; i < sweetList0.size(); i++) {
            sweetList0.get(i).present(batch, delta);
        }

        // sweet1
        for (int i = 0; i < sweetList1.size(); i++) {
            sweetList1.get(i).present(batch, delta);
        }

        butBack.present(batch);

        // обе лошади спят: шарики, через 9 секунд выход в меню
        if(sleep0 && sleep1){

            // When both horses are asleep, the scene returns to the menu after 9 seconds; the
            // balls are drawn only in this state.
            timePresent += delta;
            if(timePresent > 9){

                timePresent = 0;
                setScene(0);

            }

            for (int i = 0; i < ballList.size(); i++) {
                ballList.get(i).present(batch, delta);
            }
        }

        batch.end();
    }

    /**
     * Handles a press in priority order: sun and balls always, then a horse's head area, then the
     * food column. A horse hit returns early, so the food column is not checked.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button)
    {
        touchDownX = GameManager.getScreenX(x);
        touchDownY = GameManager.getScreenY(y);
        sun.sun(touchDownX, touchDownY);

        // ball
        for (int i = 0; i < ballList.size(); i++) {
            // Stops at the first ball that reports a hit, so one touch affects at most one ball.
            if(ballList.get(i).ball(GameManager.getScreenX(x), GameManager.getScreenY(y))) break;
        }

        // Left horse's area, ignored while it chews; the sound plays only when it is awake and not
        // already talking.
        if(!animationEat0 && touchDownX < 300 && touchDownY < 250){
            if(!voice0 && !sleep0) {
                voice0 = true;
                SoundManager.SoundFile.play(SoundManager.SOUND_HORSE1);
            }
            return false;
        }

        // Right horse's area, with the same rules.
        if(!animationEat1 && touchDownX > 400 && touchDownX < 710 && touchDownY < 430){
            if(!voice1 && !sleep1) {
                voice1 = true;
                SoundManager.SoundFile.play(SoundManager.SOUND_HORSE0);
            }
            return false;
        }

        // Food column: x past 724 and y between 150 and 450, taken only while nothing is
        // scrolling, chewing or returning.
        if(touchDownX > startX && touchDownY > 150 && touchDownY < 450) {
            if (!up && !down && !animationEat0 && !animationEat1 && !eatBack) {
                // берется еда, стоящая в окне скролла
                for (int j = 0; j < eatList.size(); j++) {
                    // A food at exactly 150 is the one showing in the scroll window.
                    if (eatList.get(j).getY() == 150) {
                        id = eatList.get(j).getId();
                        break;
                    }
                }
                choose = true;
                eatList.get(id).setChose(true);
                // Keeps the offset between food and finger, so dragging keeps the grab point
                // instead of jumping the food to the finger.
                deltaX = (int)eatList.get(id).getX() - touchDownX;
                deltaY = (int)eatList.get(id).getY() - touchDownY;
            }
        }

        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer)
    {
        // ball
        for (int i = 0; i < ballList.size(); i++) {
            if(ballList.get(i).ball(GameManager.getScreenX(x), GameManager.getScreenY(y))) break;
        }

        if(choose)
        {
            // координаты через дельту от точки касания
            if(GameManager.getScreenX(x) + deltaX > startX) {
                // Clamping to startX keeps the food from being dragged right of the column.
                eatList.get(id).setPosition( startX, GameManager.getScreenY(y) + deltaY );
            } else {
                eatList.get(id).setPosition( GameManager.getScreenX(x) + deltaX, GameManager.getScreenY(y) + deltaY );
            }
        }

        // A drag that started right of 600 and has not moved 20 to the left counts as a scroll
        // once it moves more than 20 vertically.
        if(touchDownX - GameManager.getScreenX(x) < 20 && touchDownX > 600) { // вертикальный свайп из зоны скролла
            if (GameManager.getScreenY(y) - touchDownY > 20) {
                // While touchUp is false the scroll keeps stepping as long as the finger stays
                // down.
                touchUp = false;
                if(!choose && !up && !down && !animationEat0 && !animationEat1 && !eatBack) {
                    // A scroll starts only when nothing else is moving, counting its first 300
                    // step from the current offset.
                    up = true;
                    // now there is a new reference point
                    startY = this.y;
                }
                // The opposite scroll then halts at its next 300 boundary instead of reversing at
                // once.
                if(down){
                    touchUp = true; // остановить прокрутку вниз
                }
                // A held food is put back at the window position, so the scroll cannot carry it
                // off.
                if (choose) eatList.get(id).setPosition(startX, 150);
                choose = false;
                eatList.get(id).setChose(false);
            } else {
                if (GameManager.getScreenY(y) - touchDownY < -20) {
                    touchUp = false;
                    if(!choose && !up && !down && !animationEat0 && !animationEat1 && !eatBack) {
                        down = true;
                        startY = this.y; // now there is a new reference point
                    }
                    if(up){
                        touchUp = true; // остановить прокрутку вверх
                    }
                    if (choose) eatList.get(id).setPosition(startX, 150);
                    choose = false;
                    eatList.get(id).setChose(false);
                }
            }
        }

        return false;
    }

    /**
     * On release, any scroll ends at its next step, and a held food is eaten by the left horse,
     * eaten by the right horse, or glided back.
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button)
    {
        touchUp = true; // останавливаю передвижение при: скроле и перетаскивании еды

        if(choose) {

            int x1 = GameManager.getScreenX(x);

            choose = false;

            // deltaX + x1 is the food's x at release, and 180 or less counts as the left horse.
            // Feeding needs the wished id, an awake horse, a fully shown wish (timer back at 0)
            // and a count not yet reached.
            if ( eatList.get( id ).getId() == randomEat0 && deltaX + x1 <= 180 && !sleep0
                    && timeToRandomEat0 == 0 && nowCountEat0 != needCountEat0 ) {
                animationEat0 = true;
                no0 = false;
                // Counted now, so animationEat0 later lights sweet nowCountEat0 - 1, the one just
                // earned.
                nowCountEat0++;
                SoundManager.SoundFile.play(SoundManager.SOUND_EATING);

                } else if ( eatList.get( id ).getId() == randomEat1 && x1 < startX &&
                    deltaX + x1 > 180 && !sleep1 && timeToRandomEat1 == 0 && nowCountEat1 != needCountEat1 ) {
                // The right horse takes drops past 180 but still left of the column, with the same
                // checks.
                animationEat1 = true;
                // Restarts the mouth pulse from full size, shrinking.
                scaleMouth1 = 1;
                drScM1 = 2;
                no1 = false;
                nowCountEat1++;
                SoundManager.SoundFile.play(SoundManager.SOUND_EATING);

                } else { // иначе еда возвращается на скролл

                    // A drop on an awake horse shows its refusal for 2 seconds; a drop anywhere
                    // else just returns.
                    if(deltaX + x1 <= 180 && !sleep0){
                        no0 = true;
                        no0Time = 0;
                    } else if (deltaX + x1 > 180 && x1 < startX && !sleep1) {
                        no1 = true;
                        no1Time = 0;
                    }

                    eatBack = true;
                    // The starting point is kept so eatBack can move at a speed set by the
                    // distance.
                    startXEat = (int)eatList.get(id).getX();
                    startYEat = (int)eatList.get(id).getY();
                    backEatX = startXEat;
                    backEatY = startYEat;
            }
        }
        return false;
    }

    /**
     * Shows the refusal face until 2 seconds pass; no0Time is reset when a refusal starts.
     */
    private void no0(float delta){
        no0Time += delta;
        if(no0Time > 2) no0 = false;
    }

    private void no1(float delta){
        no1Time += delta;
        if(no1Time > 2) no1 = false;
    }

    /**
     * Glides the food back to (724, 150) in about 2/3 second, each axis moving 1.5 times its full
     * distance per second. For example, from (124, 450) x rises 900 and y falls 450 per second,
     * and both arrive after about 0.67 s; clamping to the exact target lets the equality test end
     * it.
     */
    private void eatBack(float delta){
        // возвращает еду
        backEatX += (startX - startXEat) * delta * 1.5f;
        backEatY += (150f - startYEat) * delta * 1.5f;

        if(backEatX > startX) {
            backEatX = startX;
        }

        // The side that is clamped depends on whether the food started above or below 150.
        if(backEatY > 150f && startYEat <= 150){
            backEatY = 150;
        } else if(backEatY < 150f && startYEat > 150) {
            backEatY = 150;
        }

        if(backEatX == startX && backEatY == 150) {
            eatList.get(id).setChose(false);
            eatBack = false;
        }

        // The float copy keeps the fractions that the whole-number position would lose each frame.
        eatList.get(id).setPosition( (int)backEatX, (int)backEatY );
    }

    /**
     * Chews for 1.5 seconds, showing eat stage 1 and then stage 2 after 0.7 s. It then lights the
     * earned sweet, starts the wish fade and puts the food back at (724, 150) with stage 0.
     */
    private void animationEat0(float delta){
        // timeEat0 is 0 only on the first frame, so the head animation starts once per feed.
        if(timeEat0 == 0) mAnimHead1.setAnimation(9, AnimatedFrame.AnimationMode.PINGPONG, 6, 0, null);
        timeEat0 += delta;
        if(timeEat0 < 0.7f) {
            eatList.get(id).setIdEat(1);
        } else {
            eatList.get(id).setIdEat(2);
        }
        if(timeEat0 > 1.5f)
        {
            sweetList0.get(nowCountEat0-1).sweet();
            SoundManager.SoundFile.play(SoundManager.SOUND_SWEET);
            scaleBackPastEat0 = true;
            eatList.get(id).setIdEat(0);
            timeEat0 = 0;
            animationEat0 = false;
            eatList.get(id).setChose(false);
            eatList.get(id).setPosition( startX, 150 );

            // A new wish starts only if more food is needed; otherwise scaleBackPastEat0 ends in
            // sleep.
            if (nowCountEat0 != needCountEat0) {
                boolrandomEat0 = true;
            }
        }
    }

    /**
     * Same feed steps for the right horse, but with a mouth pulse instead of a head animation. The
     * scale falls at 2 per second below 0.6, then rises back above 1, about 0.4 s per cycle.
     */
    private void animationEat1(float delta){
        timeEat1 += delta;
        scaleMouth1 -= delta * drScM1;
        if(scaleMouth1 < 0.6f){
            drScM1 = -2;
        } else if(scaleMouth1 > 1) {
            drScM1 = 2;
        }
        if(timeEat1 < 0.7f) {
            eatList.get(id).setIdEat(1);
        } else {
            eatList.get(id).setIdEat(2);
        }
        if(timeEat1 > 1.5f)
        {
            sweetList1.get(nowCountEat1-1).sweet();
            SoundManager.SoundFile.play(SoundManager.SOUND_SWEET);
            scaleBackPastEat1 = true;
            eatList.get(id).setIdEat(0);
            timeEat1 = 0;
            animationEat1 = false;
            eatList.get(id).setChose(false);
            eatList.get(id).setPosition( startX, 150 );

            if (nowCountEat1 != needCountEat1) {
                boolrandomEat1 = true;
            }
        }
    }

    // прокрутка скролла еды шагами по 300
    private void upORdown(float delta) {

        // Moves 400 units per second; y is an int, so y += delta * 400 drops the fraction each
        // frame, for example 6.4 becomes 6. On reaching 300 past startY it snaps to that step: a
        // finger still down starts a new step from there, otherwise the scroll stops.
        if(up){
            y += delta * 400;
            if(startY - y < -300) {
                y = startY + 300;
                if(touchUp) {
                    up = false;
                } else {
                    startY = y;
                }
            }
            // Offsets stay between 0 and -(countEat - 1) * 300 = -2700, so the first and last
            // slots bound the scroll.
            if(y > 0){
                y = 0;
                up = false;
            }

        } else {
            if(down) {
                y -= delta * 400;
                if(startY - y > 300) {
                    y = startY - 300;
                    if(touchUp){
                        down = false;
                    } else {
                        startY = y;
                    }
                }
                if(y < -(countEat-1) * 300){
                    y = -(countEat-1) * 300;
                    down = false;
                }
            }
        }

        // Every food takes the same offset, so their 300 spacing stays intact.
        for (int i = 0; i < eatList.size(); i++) {
            eatList.get(i).setYPosition(y);
        }

    }

    @Override
    public boolean keyDown(int keycode)
    {
        // BACK or Q returns to the menu.
        if(keycode == Input.Keys.BACK || keycode == Input.Keys.Q)
            setScene(0);
        return false;
    }

    @Override
    public void dispose()
    {
        // Unloads the horse textures loaded in the constructor.
        res.unloadHorse();
        // A scene may be left in the middle of its frame, so its batch goes once that frame is drawn.
        Gdx.app.postRunnable(batch::dispose);
    }

    /**
     * Ignores id and always opens a new Menu through the game manager.
     */
    @Override
    public Scene setScene(int id)
    {
        Menu menu = new Menu(gr);
        gr.setScene(menu);
        return menu;
    }

    @Override
    public boolean keyTyped(char character)
    {
        return false;
    }

    @Override
    public boolean keyUp(int keycode)
    {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y)
    {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Picks a wished id from 0 to 4 that differs from the previous one. A repeat is bumped up by
     * one, and a bump past 4 steps down to 3; for example, previous 4 and roll 4 give 5 and then
     * 3, while previous 1 and roll 1 give 2.
     */
    private void randomEat0(){
        int newRand = (int)(Math.random() * countEatEat);
        if (randomEat0 == newRand) {
            randomEat0++;
            if (randomEat0 == countEatEat) {
                randomEat0 -= 2;
            }
        } else {
            randomEat0 = newRand;
        }
    }

    /**
     * Same rule for the right horse.
     */
    private void randomEat1(){
        int newRand = (int)(Math.random() * countEatEat);
        if (randomEat1== newRand) {
            randomEat1++;
            if (randomEat1 == countEatEat) {
                randomEat1 -= 2;
            }
        } else {
            randomEat1 = newRand;
        }
    }

    /**
     * Steps the slot by two, and past 9 wraps to the other parity: 1 after an even overflow, 0
     * after an odd one. The start plus the nine calls made while building the scene visit all ten
     * slots once, for example 4, 6, 8, 1, 3, 5, 7, 9, 0, 2, so no two foods share a slot.
     */
    private void nextEatSlot(){
        randomEat = randomEat + 2;
        if(randomEat > countEat-1){
            if(randomEat % 2 == 0) {
                randomEat = 1;
            } else {
                randomEat = 0;
            }
        }
    }

    /**
     * Wish cycle on one timer. It waits 2 s, picks a wish (timer jumps to 3), grows the bubble at
     * 3 per second to 1 (timer jumps to 4), waits to 4.5, then pops the food icon past 0.4 and
     * settles it at 0.3. Ending resets the timer to 0, which touchUp needs before it allows
     * feeding.
     */
    private void boolrandomEat0(float delta){
        timeToRandomEat0 += delta;
        if (timeToRandomEat0 > 2 && timeToRandomEat0 < 3) {
            randomEat0();
            timeToRandomEat0 = 3;
        } else {
            if (timeToRandomEat0 > 3 && timeToRandomEat0 < 4) {
                scaleRandomThink0 += delta * 3;
                if (scaleRandomThink0 > 1) {
                    scaleRandomThink0 = 1;
                    timeToRandomEat0 = 4;
                }
            } else {
                if (timeToRandomEat0 > 4.5f) {
                    scaleRandomEat0 += delta * 2;
                    // Once past 0.4, scaleBack0 keeps this branch on; growing by 2 and shrinking
                    // by 4 per second nets -2 per second, down to 0.3.
                    if (scaleRandomEat0 > 0.4f || scaleBack0) {
                        scaleBack0 = true;
                        scaleRandomEat0 -= delta * 4;
                        if (scaleRandomEat0 < 0.3f) {
                            scaleRandomEat0 = 0.3f;
                            scaleBack0 = false;
                            timeToRandomEat0 = 0;
                            boolrandomEat0 = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same cycle for the right horse.
     */
    private void boolrandomEat1(float delta){
        timeToRandomEat1 += delta;
        if (timeToRandomEat1 > 2 && timeToRandomEat1 < 3) {
            randomEat1();
            timeToRandomEat1 = 3;
        } else {
            if (timeToRandomEat1 > 3 && timeToRandomEat1 < 4) {
                scaleRandomThink1 += delta * 3;
                if (scaleRandomThink1 > 1) {
                    scaleRandomThink1 = 1;
                    timeToRandomEat1 = 4;
                }
            } else {
                if (timeToRandomEat1 > 4.5f) {
                    scaleRandomEat1 += delta * 2;
                    if (scaleRandomEat1 > 0.4f || scaleBack1) {
                        scaleBack1 = true;
                        scaleRandomEat1 -= delta * 4;
                        if (scaleRandomEat1 < 0.3f) {
                            scaleRandomEat1 = 0.3f;
                            scaleBack1 = false;
                            timeToRandomEat1 = 0;
                            boolrandomEat1 = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * After a feed, grows the food icon to 0.4 at 1 per second, shrinks it below 0.1 and zeroes
     * it, then shrinks the bubble at 3 per second below 0.3 and zeroes it. If the count is met the
     * horse sleeps; from 0.3 and a full bubble this takes about 0.1 + 0.3 + 0.23 s.
     */
    private void scaleBackPastEat0(float delta){
        if (!scaleDownEat0) {
            scaleRandomEat0 += delta;
            if (scaleRandomEat0 > 0.4f) {
                scaleRandomEat0 = 0.4f;
                scaleDownEat0 = true;
            }
        } else {
            // Exact zero is assigned below, so this test ends the icon shrink.
            if(scaleRandomEat0 != 0) {
                scaleRandomEat0 -= delta;
                if (scaleRandomEat0 < 0.1f) {
                    scaleRandomEat0 = 0;
                }
            } else {
                scaleRandomThink0 -= delta * 3;
                if (scaleRandomThink0 < 0.3f) {
                    scaleRandomThink0 = 0;
                    scaleBackPastEat0 = false;
                    scaleDownEat0 = false;
                    if(nowCountEat0 == needCountEat0){
                        sleep0 = true;
                    }
                }
            }
        }
    }

    /**
     * Same steps for the right horse, whose sleep only closes its eyes after 2 seconds.
     */
    private void scaleBackPastEat1(float delta){
        if (!scaleDownEat1) {
            scaleRandomEat1 += delta;
            if (scaleRandomEat1 > 0.4f) {
                scaleRandomEat1 = 0.4f;
                scaleDownEat1 = true;
            }
        } else {
            if(scaleRandomEat1 != 0) {
                scaleRandomEat1 -= delta;
                if (scaleRandomEat1 < 0.1f) {
                    scaleRandomEat1 = 0;
                }
            } else {
                scaleRandomThink1 -= delta * 3;
                if (scaleRandomThink1 < 0.3f) {
                    scaleRandomThink1 = 0;
                    scaleBackPastEat1 = false;
                    scaleDownEat1 = false;
                    if(nowCountEat1 == needCountEat1){
                        sleep1 = true;
                    }
                }
            }
        }
    }

}
