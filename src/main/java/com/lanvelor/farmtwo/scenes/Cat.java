/*
 * Runs a two-cat feeding scene: each cat asks, in a thought bubble, for one of five foods, and the
 * player scrolls a ten-item food column at the right edge and drags the wanted item onto that cat.
 * Touch, key and back-button callbacks only set flags, positions and timers. Each frame, present
 * calls update, which steps every animation whose flag is on, then draws the scene back to front
 * and moves the fish, waves and snail. Eat ids equal eatList indexes, and the shared id field
 * names the item being dragged, eaten or sent back. A cat whose sweets row is full falls asleep;
 * once both sleep, balls appear and the scene returns to the menu five seconds later.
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
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Cat extends Scene implements InputProcessor {

    private GameManager gr;
    private Resources res;
    private SpriteBatch batch;
    private ButtonScale butBack;
    private Sun sun;

    /**
     * countEat is the number of items in the food column. Only ids below countEatEat, the first
     * five items added, can be asked for by a cat.
     */
    private int countEat = 10, countEatEat = 5;
    /**
     * Meals each cat must eat before it sleeps, 2 or 3, which is also the length of its sweets
     * row.
     */
    private int needCountEat0, needCountEat1;

    /**
     * startX is the column's x and the rightmost x a dragged item may reach. y is the column's
     * scroll offset, from 0 down to -(countEat - 1) * 300 in 300-pixel steps, and startY is where
     * the current step began.
     */
    private int startX = 724, y, startY, startYEat, touchDownX, touchDownY, startXEat;

    private ArrayList<Eat> eatList;
    private ArrayList<Cloud> cloudList;
    private ArrayList<Ball> ballList;
    private ArrayList<Sweet> sweetList0, sweetList1;
    /**
     * up and down mark a scroll in progress, and touchUp says the finger has lifted so the scroll
     * ends after its current step. choose marks a drag, and eatBack marks a rejected item gliding
     * home.
     */
    private boolean up, down, touchUp, choose, eatBack;


    private boolean animationEat0, animationEat1;
    private float timeEat0, timeEat1;
    /**
     * Meals eaten so far. Comparing these with needCountEat decides whether a cat is still hungry,
     * whether its idle tail and eye animations play, and whether it goes to sleep.
     */
    private int nowCountEat0, nowCountEat1;
    private float scaleMouth1 = 1;
    /**
     * Speed and sign of cat 1's mouth pulse while it eats; scaleMouth1 moves by -drScM1 per
     * second.
     */
    private int drScM1 = 2;
    /**
     * Offset from the finger to the dragged item's position, kept so the item does not jump under
     * the finger.
     */
    private int deltaX, deltaY;
    /**
     * eatList index of the item currently dragged, eaten or returning. touchDown sets it, and the
     * drop, eating and return steps all read it.
     */
    private int id;

    private AnimatedFrame mAnimEyes0;
    private AnimatedFrame mAnimEyes1;
    private AnimatedFrame mAnimTail1;
    private AnimatedFrame mAnimHead0;
    private AnimatedFrame mAnimHead1;
    private AnimatedFrame mAnimSnail;

    /**
     * Slot cursor used only while the constructor lays out the column.
     */
    private int randomEat;
    /**
     * Id of the food each cat currently asks for, always in 0..countEatEat - 1.
     */
    private int randomEat0;
    private int randomEat1;
    /**
     * Think-cycle timers. They read exactly 0 only between cycles, and touchUp accepts a meal only
     * then.
     */
    private float timeToRandomEat0;
    private float timeToRandomEat1;
    private boolean boolrandomEat0 = true;
    private boolean boolrandomEat1 = true;
    /**
     * Scales of the requested-food icon and of the thought bubble, grown and shrunk by the think
     * cycle and by the after-meal close.
     */
    private float scaleRandomEat0;
    private float scaleRandomEat1;
    private float scaleRandomThink0;
    private float scaleRandomThink1;

    private boolean scaleDownEat0;
    private boolean scaleDownEat1;

    /**
     * tail0 drives cat 0's tail swing. tail1 is a toggle that lets each timeTail window in update
     * fire only once per cycle.
     */
    private boolean tail0;
    private boolean tail1;
    private float timeTail;
    private int drTail0 = 50;
    private float angleTail0;


    /**
     * no0/no1 show a sad face for 2 s after a wrong drop; voice0/voice1 show a meowing face for
     * 0.5 s.
     */
    private boolean no0, no1;
    private boolean voice0, voice1;
    private float timevoice0, timevoice1;
    private float no0Time, no1Time;

    /**
     * Once a cat sleeps, timeBeforeSleep counts to 2 s and is then set to exactly 3, which marks
     * that the sleepy eye animation has been started.
     */
    private boolean sleep0, sleep1;
    private float timeBeforeSleep0, timeBeforeSleep1;

    /**
     * Set during the shrinking half of the food icon's pop in the think cycle.
     */
    private boolean scaleBack0, scaleBack1;

    /**
     * scaleBackPastEat closes the bubble after a meal. backEatX/Y hold the returning item's
     * position as floats so that small per-frame steps add up.
     */
    private boolean scaleBackPastEat0, scaleBackPastEat1;
    private float backEatX, backEatY;

    /**
     * Splash state: alphaWave fades the splash, and deltaWave is its x offset, 0 for the jump
     * splash and 205 for the landing splash. deltaXWave bobs the two fixed waves.
     */
    private float alphaWave;
    private int deltaWave = 175;
    private int drdeltaXWave = 4;
    private float deltaXWave;
    private float angleFish;

    private float deltaXFish;
    /**
     * Starts just below -70, the height under which the fish is hidden and idle.
     */
    private float deltaYFish = -71;
    private float drYFish = 1;
    private boolean alphaWaveBool;
    private float speedFish = 1;

    /**
     * drSnail is +1 or -1. It is the snail's direction and also its horizontal draw scale, so the
     * sprite faces where it crawls.
     */
    private int drSnail = 1;
    private float xSnail;
    private int angleSnail;

    /**
     * Seconds left before the fish may jump again.
     */
    private float randomTimeToFish;

    /**
     * Seconds both cats have been asleep.
     */
    private float timePresent;

    public Cat(GameManager gr) {

        this.gr = gr;
        res = gr.getResources();
        res.loadTexturesCat();
        batch = new SpriteBatch();
        batch.setProjectionMatrix(this.gr.getCamera().combined);

        // The scene is added before the back button. Its handlers always return false, so the
        // multiplexer also passes every event on to the button.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);

        // Each cat needs 2 or 3 meals.
        needCountEat0 = (int) (Math.random()*2)+2;
        needCountEat1 = (int) (Math.random()*2)+2;

        mAnimEyes0 = new AnimatedFrame(res.texEyes0);
        mAnimEyes1 = new AnimatedFrame(res.texEyes1);
        mAnimTail1 = new AnimatedFrame(res.texTail1);
        mAnimHead0 = new AnimatedFrame(res.texEat0);
        mAnimHead1 = new AnimatedFrame(res.texEat1);
        mAnimSnail = new AnimatedFrame(res.texCatSnail);
        mAnimSnail.setAnimation(4, AnimatedFrame.AnimationMode.PINGPONG, -1, 0, null);

        // Back button at the top-left corner (y is 600 minus its height); releasing it returns to
        // the menu.
        butBack = new ButtonScale(res.texBack, SoundManager.SOUND_BALLON, -1, 0, 600 - res.texBack.getRegionHeight(), 0, 0, 0, 0, new IButton() {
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

        inputMultiplexer.addProcessor(butBack);

        sun = new Sun(this.gr, 410, 440);

        eatList = new ArrayList<Eat>();
        cloudList = new ArrayList<Cloud>();
        ballList = new ArrayList<Ball>();

        // Forty balls, given arguments cycling 0..7. They are drawn, and react to touches, only
        // after both cats sleep.
        for (int i = 0; i < 40; i++) {
            ballList.add(new Ball(this.gr, i % 8));
        }

        // 3 to 5 clouds, each with speed 10..39, y 420..569 and separate x and y scales of
        // 0.5..1.9 in 0.1 steps. The last argument grows evenly with i, e.g. 0, 256, 512 and 768
        // for four clouds.
        int countCloud = (int) (Math.random() * 3) + 3;

        for (int i = 0; i < countCloud; i++) {
            int speedCl = (int) (Math.random() * 30) + 10;
            int yCl = (int) (Math.random() * 150) + 420;
            float scaleCl = 0.1f * ((int) (Math.random() * 15) + 5);
            float scaleClY = 0.1f * ((int) (Math.random() * 15) + 5);
            cloudList.add(new Cloud(this.gr, -res.texCloud.getRegionWidth() * scaleCl, 1024, speedCl, yCl, scaleCl, scaleClY, 1024 * i / (float) countCloud));
        }

        sweetList0 = new ArrayList<Sweet>();

        // Cat 0's sweets sit at x 10, 70, 130; cat 1's row starts at 510.
        for (int i = 0; i < needCountEat0; i++) {
            sweetList0.add(new Sweet(this.gr, i * 60 + 10));
        }

        sweetList1 = new ArrayList<Sweet>();

        for (int i = 0; i < needCountEat1; i++) {
            sweetList1.add(new Sweet(this.gr, i * 60 + 510));
        }

        // Each item goes to slot randomEat, at 150 + slot * 300, and nextEatSlot moves the cursor
        // between items. Starting at 3, the five fixed foods land in slots 3, 5, 7, 9, 0 and the
        // extras in 2, 4, 6, 8, 1, so every slot is filled once.
        randomEat = (int) (Math.random() * countEat);
        eatList.add(new Eat(res.texMilk, 150 + randomEat * 300, 0));
        nextEatSlot();

        eatList.add(new Eat(res.texBread, 150 + randomEat * 300, 1));
        nextEatSlot();

        eatList.add(new Eat(res.texFish, 150 + randomEat * 300, 2));
        nextEatSlot();

        eatList.add(new Eat(res.texSausage, 150 + randomEat * 300, 3));
        nextEatSlot();

        eatList.add(new Eat(res.texLeg, 150 + randomEat * 300, 4));

        // num picks the first extra texture. Stepping by 3 and wrapping past 20 gives five
        // different cases, e.g. 19, 2, 5, 8, 11. Ids countEatEat + i follow the insertion order,
        // so ids stay equal to list indexes.
        int num = (int) (Math.random() * 20) + 1;

        for (int i = 0; i < countEat - countEatEat; i++) {
            switch (num) {
                case 1:
                    nextEatSlot();
                    eatList.add(new Eat(res.texApple, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 2:
                    nextEatSlot();
                    eatList.add(new Eat(res.texBeet, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 3:
                    nextEatSlot();
                    eatList.add(new Eat(res.texBone, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 4:
                    nextEatSlot();
                    eatList.add(new Eat(res.texCabbage, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 5:
                    nextEatSlot();
                    eatList.add(new Eat(res.texCarrot, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 6:
                    nextEatSlot();
                    eatList.add(new Eat(res.texCherry, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 7:
                    nextEatSlot();
                    eatList.add(new Eat(res.texCorn, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 8:
                    nextEatSlot();
                    eatList.add(new Eat(res.texAlga, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 9:
                    nextEatSlot();
                    eatList.add(new Eat(res.texRepka, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 10:
                    nextEatSlot();
                    eatList.add(new Eat(res.texHay, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 11:
                    nextEatSlot();
                    eatList.add(new Eat(res.texBanana, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 12:
                    nextEatSlot();
                    eatList.add(new Eat(res.texPotatoes, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 13:
                    nextEatSlot();
                    eatList.add(new Eat(res.texFlower, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 14:
                    nextEatSlot();
                    eatList.add(new Eat(res.texGrass, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 15:
                    nextEatSlot();
                    eatList.add(new Eat(res.texInsect, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 16:
                    nextEatSlot();
                    eatList.add(new Eat(res.texStrawberry, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 17:
                    nextEatSlot();
                    eatList.add(new Eat(res.texWorm, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 18:
                    nextEatSlot();
                    eatList.add(new Eat(res.texPeas, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 19:
                    nextEatSlot();
                    eatList.add(new Eat(res.texMaize, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 20:
                    nextEatSlot();
                    eatList.add(new Eat(res.texMelon, 150 + randomEat * 300, countEatEat + i));
                    break;
            }


            num = num + 3;
            if (num > 20) {
                num = num - 20;
            }
        }
    }

    @Override
    public void update(float dt) {

        // Each block below runs only while its flag is set; the helper methods clear their own
        // flags when done.
        if (up == true || down == true) {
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

        // The think cycle restarts after every meal until the cat is full.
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

        // The sentinel 3 makes the sleepy eye animation start only once; a plain < 2 check would
        // restart it every frame.
        if (sleep0 == true && timeBeforeSleep0 != 3) {
            if (timeBeforeSleep0 < 2) {
                timeBeforeSleep0 += dt;
            } else {
                timeBeforeSleep0 = 3;
                mAnimEyes0.setAnimation(2, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
            }
        }

        if (sleep1 == true && timeBeforeSleep1 != 3) {
            if (timeBeforeSleep1 < 2) {
                timeBeforeSleep1 += dt;
            } else {
                timeBeforeSleep1 = 3;
                mAnimEyes1.setAnimation(4, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
            }
        }

        // timeTail repeats every 6.2 s. From 3.5 to 4.5 s cat 1 blinks, from 4.5 to 5.5 s its tail
        // moves, after 5.5 s cat 0 blinks, and at the reset cat 0's tail swings and cat 1's head
        // animates. Each window flips tail1, so it fires once, and all of these are skipped for a
        // cat that is full.
        timeTail += dt;
        if (timeTail > 6.2) {
            timeTail = 0;
            tail1 = false;
            if (nowCountEat0 != needCountEat0) {
                tail0 = true;
            }
            if (!(animationEat1)) {
                if (nowCountEat1 != needCountEat1) {
                    mAnimHead1.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
                }
            }
        } else if (timeTail > 5.5f && tail1 == false) {
            tail1 = true;
            // frame is 2 or 4.
            int frame = ((int) (Math.random() * 2)) + 1;
            frame = 2 * frame;
            if (nowCountEat0 != needCountEat0) {
                mAnimEyes0.setAnimation(4, AnimatedFrame.AnimationMode.PINGPONG, frame, 0, null);
            }
        } else if (timeTail < 5.5f && timeTail > 4.5f && tail1 == true) {
            tail1 = false;
            if (nowCountEat1 != needCountEat1) {
                mAnimTail1.setAnimation(6, AnimatedFrame.AnimationMode.PINGPONG, 4, 0, null);
            }
        } else if (timeTail < 4.5f && timeTail > 3.5f && tail1 == false) {
            tail1 = true;
            int frame = ((int) (Math.random() * 2)) + 1;
            frame = 2 * frame;
            if (nowCountEat1 != needCountEat1) {
                mAnimEyes1.setAnimation(11, AnimatedFrame.AnimationMode.PINGPONG, frame, 0, null);
            }
        }

        // The tail swings up at 50 degrees/s past 20 degrees, then back below 0, where it stops:
        // about 0.8 s in all.
        if (tail0) {
            angleTail0 = (angleTail0 + drTail0 * dt);

            if (angleTail0 > 20 && drTail0 > 0) {
                drTail0 = drTail0 * -1;
            } else if (angleTail0 < 0 && drTail0 < 0) {
                drTail0 = drTail0 * -1;
                tail0 = false;
            }
        }

        // The meow face lasts 0.5 s, and touchDown will not start another meow while it shows.
        if (voice0) {
            timevoice0 += dt;
            if (timevoice0 > 0.5f) {
                timevoice0 = 0;
                voice0 = false;
            }
        }

        if (voice1) {
            timevoice1 += dt;
            if (timevoice1 > 0.5f) {
                timevoice1 = 0;
                voice1 = false;
            }
        }
    }

    @Override
    public void present(float dt) {
        // The state is updated before drawing, so this frame shows the new state. Everything below
        // is drawn back to front.
        update(dt);
        batch.begin();

        batch.draw(res.texSky, 0, 585 - res.texSky.getRegionHeight(), 1024, res.texSky.getRegionHeight() + 15);

        sun.present(batch, dt);
        for (int i = 0; i < cloudList.size(); i++) {
            cloudList.get(i).present(batch, dt);
        }
        // The ground is drawn over the sky, sun and clouds.
        batch.draw(res.texBgGame, 0, 0, 1025, res.texBgGame.getRegionHeight());

        // Cat 0's tail rotates by angleTail0 about the bottom-right corner of its region. It is
        // drawn before the body so the body covers its base.
        batch.draw(res.texTail0[0], res.texTail0[0].offsetX, res.texTail0[0].offsetY, res.texTail0[0].getRegionWidth(), 0, res.texTail0[0].getRegionWidth(), res.texTail0[0].getRegionHeight(), 1, 1, angleTail0);

        batch.draw(res.texBody[0], res.texBody[0].offsetX, res.texBody[0].offsetY);

        // Cat 0's head: meowing frame first, else the animated head, else the sad face after a
        // wrong drop.
        if (voice0) {
            batch.draw(res.texEat0[2], res.texEat0[2].offsetX, res.texEat0[2].offsetY);
        } else if (no0 == false) {
            batch.draw(mAnimHead0.getKeyFrame(), mAnimHead0.getOffsetX(), mAnimHead0.getOffsetY());
        } else {
            batch.draw(res.texCatSad[0], res.texCatSad[0].offsetX, res.texCatSad[0].offsetY);
        }
        batch.draw(mAnimEyes0.getKeyFrame(), mAnimEyes0.getOffsetX(), mAnimEyes0.getOffsetY());

        // Every part of cat 1 is drawn 45 px left of its region offset.
        batch.draw(mAnimTail1.getKeyFrame(), mAnimTail1.getOffsetX() - 45, mAnimTail1.getOffsetY());

        batch.draw(res.texBody[1], res.texBody[1].offsetX - 45, res.texBody[1].offsetY);

        batch.draw(res.texFoot1[0], res.texFoot1[0].offsetX - 45, res.texFoot1[0].offsetY);

        // The second foot is mirrored by an x scale of -1 about its centre and drawn 35 px right
        // of the first.
        batch.draw(res.texFoot1[0], res.texFoot1[0].offsetX - 10, res.texFoot1[0].offsetY+3, res.texFoot1[0].getRegionWidth()*0.5f, res.texFoot1[0].getRegionHeight()*0.5f, res.texFoot1[0].getRegionWidth(), res.texFoot1[0].getRegionHeight(), -1, 1, 0);


        // Cat 1's face: open mouth while meowing, animated head when idle, pulsing mouth while
        // eating, otherwise the sad face.
        if (voice1) {
            batch.draw(res.texMouth, 663, 189, res.texMouth.getRegionWidth() * 0.5f, res.texMouth.getRegionHeight() * 0.5f, res.texMouth.getRegionWidth(), res.texMouth.getRegionHeight(), 0.7f, 0.7f, 0);
            batch.draw(mAnimEyes1.getKeyFrame(), mAnimEyes1.getOffsetX() - 45, mAnimEyes1.getOffsetY());
        } else if (no1 == false && animationEat1 == false) {
            batch.draw(mAnimHead1.getKeyFrame(), mAnimHead1.getOffsetX() - 45, mAnimHead1.getOffsetY());
            batch.draw(mAnimEyes1.getKeyFrame(), mAnimEyes1.getOffsetX() - 45, mAnimEyes1.getOffsetY());
        } else if (animationEat1) {
            // scaleMouth1 moves between 1.2 and 1.7, so the mouth is drawn at 0.6 to 1.1.
            batch.draw(res.texMouth, 663, 189, res.texMouth.getRegionWidth() * 0.5f, res.texMouth.getRegionHeight() * 0.5f, res.texMouth.getRegionWidth(), res.texMouth.getRegionHeight(), scaleMouth1 - 0.6f, scaleMouth1 - 0.6f, 0);
            batch.draw(mAnimEyes1.getKeyFrame(), mAnimEyes1.getOffsetX() - 45, mAnimEyes1.getOffsetY());
        } else {
            batch.draw(res.texEyes1[1], res.texEyes1[1].offsetX - 45, res.texEyes1[1].offsetY);
            batch.draw(res.texCatSad[1], res.texCatSad[1].offsetX - 45, res.texCatSad[1].offsetY);
        }

        // Sleeping cats show no bubble. The bubble shows above scale 0.3 and the icon above 0.1;
        // between cycles the icon rests at 0.3, so the request stays visible.
        if (sleep0 == false) {
            if (scaleRandomThink0 > 0.3f) {
                batch.draw(res.texThink, 260, 340, 0, 0, res.texThink.getRegionWidth(), res.texThink.getRegionHeight(), scaleRandomThink0, scaleRandomThink0, 0);
            }
            if (scaleRandomEat0 > 0.1f) {
                eatList.get(randomEat0).presentRandomEat(batch, scaleRandomEat0, 225, 300);
            }
        }

        if (sleep1 == false) {
            if (scaleRandomThink1 > 0.3f) {
                // A negative x scale mirrors cat 1's bubble so it points the other way.
                batch.draw(res.texThink, 700, 300, 0, 0, res.texThink.getRegionWidth(), res.texThink.getRegionHeight(), -scaleRandomThink1, scaleRandomThink1, 0);
            }
            if (scaleRandomEat1 > 0.1f) {
                eatList.get(randomEat1).presentRandomEat(batch, scaleRandomEat1, 445, 260);
            }
        }

        // The fish is drawn before the water so the water hides its lower part.
        if (deltaYFish > -70) {
            batch.draw(res.texCatWaveFish[2], deltaXFish + 240, deltaYFish+25, res.texCatWaveFish[2].getRegionWidth()*0.5f, res.texCatWaveFish[2].getRegionHeight()*0.5f, res.texCatWaveFish[2].getRegionWidth(), res.texCatWaveFish[2].getRegionHeight(), 1, 1, 10-angleFish);
        }
        batch.draw(res.texCatWaveFish[0], res.texCatWaveFish[0].offsetX, res.texCatWaveFish[0].offsetY);

        // As alpha fades from 1, the splash scale 2 - alphaWave grows from 1 towards 1.9.
        if (alphaWave > 0.1f) {
            Color c = batch.getColor();
            c.a = alphaWave;
            batch.setColor(c);
            batch.draw(res.texCatWaveFish[1], deltaWave + 240, 52, res.texCatWaveFish[1].getRegionWidth()*0.5f, res.texCatWaveFish[1].getRegionHeight()*0.5f, res.texCatWaveFish[1].getRegionWidth(), res.texCatWaveFish[1].getRegionHeight(), 2-alphaWave, 2-alphaWave, 0);
            c.a = 1;
            batch.setColor(c);
        }

        // randomTimeToFish starts at 0, so on the first frame it drops below 0 and the fish jumps
        // at once.
        if(randomTimeToFish>=0) {
            randomTimeToFish-=dt;
        }

        // A jump starts only when the splash is gone, the fish is hidden and the wait is over. It
        // resets the fish and puts the splash at offset 0.
        if(alphaWaveBool==false && alphaWave==0 && deltaYFish<-70 && randomTimeToFish<0){

            alphaWave = 1;
            alphaWaveBool = true;
            deltaXFish = 0;
            deltaYFish = 0;
            angleFish = 0;
            deltaWave = 0;
            drYFish = 1;
            SoundManager.SoundFile.play(SoundManager.SOUND_WATER0);

        }

        // At 0.6 per second, a splash fades from 1 to 0 in about 1.7 s.
        if(alphaWaveBool==true){
            alphaWave-=dt*0.6f;
        }

        if(alphaWave<0){
            alphaWave = 0;
            alphaWaveBool = false;
        }

        // The fish moves right up to 230 px at 110 px/s and turns up to 110 degrees at 55
        // degrees/s, both scaled by speedFish.
        if(deltaXFish<230){
            deltaXFish+=dt*110*speedFish;
        }

        if(angleFish<110){
            angleFish+=dt*55*speedFish;
        }

        if(deltaYFish>-70){
            deltaYFish+=(drYFish*dt*200)*speedFish;
        }

        // The fish slows to 0.7 above 150 and to 0.4 above 180, so it hangs near the top of its
        // arc.
        if(deltaYFish>180){
            speedFish = 0.4f;
        }
        else if(deltaYFish>150){
            speedFish = 0.7f;
        }
        else{
            speedFish = 1;
        }
        // At 200 the fish turns downward.
        if(deltaYFish>200){
            drYFish = -1;
            deltaYFish = 200;
        }

        // On the way down below 40, a second splash at offset 205 plays once; deltaWave becoming
        // 205 blocks a repeat. It also sets the next wait to 7..11 s.
        if(deltaYFish<40 && drYFish==-1){
            if(alphaWaveBool==false && deltaWave==0){
                alphaWaveBool = true;
                alphaWave = 1;
                deltaWave = 205;
                randomTimeToFish = ((int) (Math.random() * 5)+7);
                SoundManager.SoundFile.play(SoundManager.SOUND_WATER1);
            }
        }

        // The two fixed waves bob in opposite directions over 0..8 px at 4 px/s.
        deltaXWave +=drdeltaXWave*dt;
        if(deltaXWave>8){
            drdeltaXWave = -4;
        }
        else if(deltaXWave<0){
            drdeltaXWave = 4;
        }

        batch.draw(res.texWave, 180, 25-deltaXWave, res.texWave.getRegionWidth()*0.5f, res.texWave.getRegionHeight()*0.5f, res.texWave.getRegionWidth(), res.texWave.getRegionHeight(), 0.6f, 0.6f, 0);
        batch.draw(res.texWave, 400, 20+deltaXWave, res.texWave.getRegionWidth()*0.5f, res.texWave.getRegionHeight()*0.5f, res.texWave.getRegionWidth(), res.texWave.getRegionHeight(), 0.6f, 0.6f, 0);

        // The snail crawls 10 px/s, taking 25 s each way across 250 px. It rises 0.3 px per px (75
        // px at the end) and tilts 20 degrees while coming back.
        xSnail+=drSnail*dt*10;
        if(xSnail>250){

           xSnail = 250;
           drSnail = drSnail*-1;
           angleSnail = 20;

        }
        else if(xSnail<0){
            xSnail = 0;
            drSnail = drSnail*-1;
            angleSnail = 0;
        }
        batch.draw(mAnimSnail.getKeyFrame(), mAnimSnail.getOffsetX()-80+xSnail, mAnimSnail.getOffsetY()+xSnail*0.3f, mAnimSnail.getFrameWidth()*0.5f, mAnimSnail.getFrameHeight()*0.5f, mAnimSnail.getFrameWidth(), mAnimSnail.getFrameHeight(), drSnail, 1, angleSnail);

        batch.draw(res.texScroll, 750, 175, 250, 250);

        // Only items with Y in [-300, 600) are drawn.
        for (int i = 0; i < eatList.size(); i++) {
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
        // Balls appear only when both cats sleep, and after 5 s of this the scene switches to the
        // menu.
        if(sleep0==true && sleep1 ==true){

            timePresent+=dt;
            if(timePresent>5){
                timePresent = 0;
                setScene(0);
            }
            for(int i = 0; i<ballList.size();i++){
                ballList.get(i).present(batch,dt);
            }
        }

        batch.end();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // The touch point is kept for touchDragged's scroll test and for the drag offset.
        touchDownX = GameManager.getScreenX(screenX);
        touchDownY = GameManager.getScreenY(screenY);
        sun.sun(touchDownX,touchDownY);

        // The loop stops at the first ball that reports a hit, so a touch hits at most one ball.
        for(int i = 0; i<ballList.size();i++){
            if(ballList.get(i).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))==true){
                break;
            }
        }

        // A tap on cat 0 (x < 310, y < 440) or on cat 1 (550 < x < 710, y < 360) makes that cat
        // meow, unless it is asleep, eating or already meowing.
        if (touchDownX < 310 && touchDownY < 440 && voice0 == false && sleep0 == false && animationEat0==false){
            voice0 = true;
            SoundManager.SoundFile.play(SoundManager.SOUND_CAT0);
        }else if(touchDownX>550 && touchDownX<710 && touchDownY<360 && voice1==false && sleep1==false && animationEat1==false){
            voice1 = true;
            SoundManager.SoundFile.play(SoundManager.SOUND_CAT1);
        } else {
            // A touch on the column picks up an item only while nothing is scrolling, eating or
            // returning.
            if (touchDownX > startX && touchDownY > 150 && touchDownY < 450 && up == false && down == false && animationEat0 == false && animationEat1 == false && eatBack == false) {

                for (int i = 0; i < eatList.size(); i++) {
                    // The item resting at Y 150 is the one in the column's visible row. Its id is
                    // also its list index.
                    if (eatList.get(i).getY() == 150) {
                        id = eatList.get(i).getId();
                        break;
                    }
                }
                choose = true;
                eatList.get(id).setChose(true);
                deltaX = (int)eatList.get(id).getX() - touchDownX;
                deltaY = (int)eatList.get(id).getY() - touchDownY;
            }
        }

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {

        for(int i = 0; i<ballList.size();i++){
            if(ballList.get(i).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))==true){
                break;
            }
        }

        if(choose){
            int dX =GameManager.getScreenX(screenX);
            int dY =GameManager.getScreenY(screenY);
            // A drag can't carry the item's left edge right of startX; there only Y follows the
            // finger.
            if(dX+deltaX>startX){
                eatList.get(id).setPosition(startX, dY+deltaY);
            }
            else {
                eatList.get(id).setPosition(dX + deltaX, dY + deltaY);
            }
        }

        // A vertical drag counts as a scroll only if the touch began right of x 600 and has not
        // moved 20 px or more to the left.
        if(touchDownX-GameManager.getScreenX(screenX)<20 && touchDownX>600) {

            // When Y rises by more than 20 the column scrolls up, which moves y towards 0. A drag
            // in progress is dropped back into the column, so the scroll itself starts on the next
            // move. If a down scroll is running, touchUp is set so it stops after its current
            // step.
            if (GameManager.getScreenY(screenY) - touchDownY > 20) {

                touchUp = false;
                if (choose == false && up == false && down == false  && animationEat0 == false && animationEat1 == false && eatBack == false) {
                    up = true;
                    startY = y;
                }

                if(down){
                    touchUp = true;
                }
                if (choose) eatList.get(id).setPosition(startX, 150);
                choose = false;
                eatList.get(id).setChose(false);

            } else if (GameManager.getScreenY(screenY) - touchDownY < -20) {

                touchUp = false;
                if (choose == false && up == false && down == false && animationEat0 == false && animationEat1 == false && eatBack == false) {
                    down = true;
                    startY = y;
                }

                if(up){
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
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        // Lifting the finger lets upORdown stop at the end of its current 300-px step.
        touchUp = true;
        if(choose){
            int dX = GameManager.getScreenX(screenX);
            choose = false;

            // A drop feeds cat 0 only if the item is the wanted one, its left edge (dX + deltaX)
            // is at or left of 280, the cat is awake, the thought cycle has finished (timer
            // exactly 0) and it still needs food. nowCountEat0 is raised here, so animationEat0
            // lights sweet nowCountEat0 - 1.
            if(eatList.get(id).getId()==randomEat0 && dX+deltaX<=280 && sleep0 == false && timeToRandomEat0 == 0 && nowCountEat0 != needCountEat0){

                animationEat0 = true;
                no0 = false;
                nowCountEat0++;
                SoundManager.SoundFile.play(SoundManager.SOUND_EATING);

            }
            else if(eatList.get(id).getId()==randomEat1 &&dX<startX && dX+deltaX>280 && sleep1==false && timeToRandomEat1 == 0 && nowCountEat1 != needCountEat1){

                animationEat1 = true;
                no1 = false;
                nowCountEat1++;
                drScM1 = 2;
                scaleMouth1 = 1.7f;
                SoundManager.SoundFile.play(SoundManager.SOUND_EATING);

            }
            else{
                if(dX+deltaX<=280 && sleep0==false){
                    no0 = true;
                    no0Time =0;

                }
                else if(dX+deltaX>280 && dX<startX && sleep1==false) {
                    no1 = true;
                    no1Time=0;
                }
                eatBack=true;
                startXEat = (int) eatList.get(id).getX();
                startYEat = (int) eatList.get(id).getY();
                backEatX = startXEat;
                backEatY = startYEat;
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

    /**
     * The sad face ends once no0Time passes 2 s; touchUp resets the timer on each wrong drop.
     */
    private void no0(float dt) {

        no0Time+=dt;

        if(no0Time>2){
            no0 = false;
        }
    }

    private void no1(float dt) {

        no1Time+=dt;

        if(no1Time>2){
            no1 = false;
        }
    }

    /**
     * Each axis moves 1.5 times its starting distance per second, so the return takes about 0.67
     * s. E.g. from (300, 400), x rises 636 px/s and y falls 375 px/s.
     */
    private void eatBack(float dt) {
        backEatX += (startX-startXEat)*dt*1.5f;
        backEatY += (150-startYEat)*dt*1.5f;

        if(backEatX>startX){
            backEatX = startX;
        }

        // Y is clamped from whichever side it started on. Together with the x clamp, this lets the
        // exact-equality check below succeed.
        if(backEatY>150 && startYEat<=150){
            backEatY = 150;
        }
        else if(backEatY<150 && startYEat>150){
            backEatY = 150;
        }

        if(backEatX==startX && backEatY==150){
            eatList.get(id).setChose(false);
            eatBack = false;
        }

        eatList.get(id).setPosition((int)backEatX,(int)backEatY);

    }
    private void animationEat0(float dt) {

        // timeEat0 is 0 only on the first frame of a meal, because it is reset at the end, so the
        // head animation starts once.
        if(timeEat0==0){
            mAnimHead0.setAnimation(9, AnimatedFrame.AnimationMode.PINGPONG,6,0,null);
        }
        timeEat0+=dt;
        // The item shows frame 1 for 0.7 s, then frame 2, through setIdEat.
        if(timeEat0<0.7f){
            eatList.get(id).setIdEat(1);
        }
        else{
            eatList.get(id).setIdEat(2);
        }

        // nowCountEat0 was already raised in touchUp, so the first meal lights sweet 0.
        if(timeEat0>1.5f){
            sweetList0.get(nowCountEat0-1).sweet();
            SoundManager.SoundFile.play(SoundManager.SOUND_SWEET);
            scaleBackPastEat0 = true;
            eatList.get(id).setIdEat(0);
            timeEat0 = 0;
            animationEat0 = false;
            eatList.get(id).setChose(false);
            eatList.get(id).setPosition(startX, 150);
            // A full cat gets no new request; scaleBackPastEat0 then puts it to sleep.
            if(nowCountEat0 != needCountEat0) {
                boolrandomEat0 = true;
            }
        }
    }

    private void animationEat1(float dt) {

        timeEat1+=dt;
        // The mouth scale swings between 1.2 and 1.7 at 2 per second.
        scaleMouth1-=dt*drScM1;

        if(scaleMouth1<1.2f){
            drScM1 = -2;
        }
        else if(scaleMouth1>1.7f){
            drScM1 = 2;
        }

        if(timeEat1<0.7f){
            eatList.get(id).setIdEat(1);
        }
        else{
            eatList.get(id).setIdEat(2);
        }

        // Same ending as animationEat0: light the sweet, close the bubble, return the item and ask
        // again if still hungry.
        if(timeEat1>1.5f){
            sweetList1.get(nowCountEat1-1).sweet();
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

    private void upORdown(float dt) {
        if (up == true) {
            // At 400 px/s a 300-px step takes 0.75 s. The int cast drops fractions, e.g. -600 +
            // 6.67 gives -593 going up, while -600 - 6.67 gives -606 going down. When a step
            // finishes, the scroll stops if the finger has lifted; otherwise a new step starts
            // from there.
            y = (int) (y + dt * 400);
            if (startY - y < -300) {
                y = startY + 300;
                if (touchUp) {
                    up = false;
                } else {
                    startY = y;
                }
            }
            if (y > 0) {
                y = 0;
                up = false;
            }
        } else if (down == true) {
            y = (int) (y - dt * 400);
            if (startY - y > 300) {
                y = startY - 300;
                if (touchUp) {
                    down = false;
                } else {
                    startY = y;
                }
            }
            // The bottom limit is -(10 - 1) * 300 = -2700, where the last slot sits in the visible
            // row.
            if (y < -(countEat - 1) * 300) {
                y = -(countEat - 1) * 300;
                down = false;
            }
        }
        // Every item is given the same offset, so the whole column moves together.
        for (int i = 0; i < eatList.size(); i++) {
            eatList.get(i).setYPosition(y);
        }
    }

    @Override
    public boolean keyDown(int keycode) {

        // 4: back key, 45: Q
        if (keycode == 4 || keycode == 45) {
            setScene(0);
        }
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
    public void dispose() {
        res.unloadCat();
        // A scene may be left in the middle of its frame, so its batch goes once that frame is drawn.
        Gdx.app.postRunnable(batch::dispose);

    }

    /**
     * Whatever id is passed, this builds a new Menu and hands it to the manager.
     */
    @Override
    public Scene setScene(int id) {
        Scene scene;
        scene = new Menu(gr);
        gr.setScene(scene);
        return scene;
    }

    private void randomEat0() {
        // The new request always differs from the last one. E.g. if the current is 2 and the roll
        // is 2, it becomes 3; if the current is 4 and the roll is 4, it becomes 5, which wraps to
        // 3.
        int rannum = (int)(Math.random()*countEatEat);

        if (randomEat0 == rannum) {
            randomEat0++;
            if (randomEat0 == countEatEat) {
                randomEat0 = randomEat0 - 2;
            }
        } else {
            randomEat0 = rannum;
        }
    }

    private void randomEat1() {

        int rannum = (int)(Math.random()*countEatEat);

        if (randomEat1 == rannum) {
            randomEat1++;
            if (randomEat1 == countEatEat) {
                randomEat1 = randomEat1 - 2;
            }
        } else {
            randomEat1 = rannum;
        }
    }

    // Advances the slot by two; past the end it wraps to the first slot of the other parity.
    private void nextEatSlot(){

        randomEat+=2;
        // E.g. a start of 7 gives 7, 9, 0, 2, 4, 6, 8, 1, 3, 5: all ten slots, each once.
        if(randomEat>countEat-1){
            if(randomEat%2==0){
                randomEat=1;
            }
            else{randomEat=0;}
        }
    }

    /**
     * Think cycle: wait 2 s, pick a food, grow the bubble at 3/s to full, pause until 4.5 s, then
     * pop the icon up past 0.4 and back to 0.3. Resetting the timer to 0 marks the cycle finished
     * and allows a drop to count.
     */
    private void boolrandomEat0(float dt) {

        timeToRandomEat0 += dt;

        if (timeToRandomEat0 > 2 && timeToRandomEat0 < 3) {
            randomEat0();
            timeToRandomEat0 = 3;
        } else if (timeToRandomEat0 > 3 && timeToRandomEat0 < 4) {
            scaleRandomThink0 +=dt*3;
            if(scaleRandomThink0>1){
                scaleRandomThink0=1;
                timeToRandomEat0 = 4;
            }
        }else if(timeToRandomEat0 > 4.5){

            scaleRandomEat0 +=2*dt;

            // Once shrinking, the icon gains 2*dt and loses 4*dt each frame, a net -2/s, so 0.4 to
            // 0.3 takes about 0.05 s.
            if(scaleRandomEat0>0.4f || scaleBack0==true){
                scaleBack0 = true;
                scaleRandomEat0 -=dt*4;
                if(scaleRandomEat0<0.3f){
                    scaleRandomEat0 = 0.3f;
                    scaleBack0 = false;
                    timeToRandomEat0 = 0;
                    boolrandomEat0 = false;
                }
            }
        }
    }

    /**
     * Same cycle as boolrandomEat0, for cat 1.
     */
    private void boolrandomEat1(float dt) {

        timeToRandomEat1 += dt;

        if (timeToRandomEat1 > 2 && timeToRandomEat1 < 3) {
            randomEat1();
            timeToRandomEat1 = 3;
        } else if (timeToRandomEat1 > 3 && timeToRandomEat1 < 4) {
            scaleRandomThink1 +=dt*3;
            if(scaleRandomThink1>1){
                scaleRandomThink1=1;
                timeToRandomEat1 = 4;
            }
        }else if(timeToRandomEat1 > 4.5){

            scaleRandomEat1 +=2*dt;

            if(scaleRandomEat1>0.4f || scaleBack1==true){
                scaleBack1 = true;
                scaleRandomEat1 -=dt*4;
                if(scaleRandomEat1<0.3f){
                    scaleRandomEat1 = 0.3f;
                    scaleBack1 = false;
                    timeToRandomEat1 = 0;
                    boolrandomEat1 = false;
                }
            }
        }
    }

    /**
     * After a meal, the icon grows from 0.3 to 0.4 (0.1 s), shrinks to 0 (about 0.3 s), then the
     * bubble closes at 3/s (about 0.23 s). The whole close ends well before the new cycle's 2-s
     * wait, so the two never change the scales together.
     */
    private void scaleBackPastEat0(float dt) {

        if(scaleDownEat0==false){
            scaleRandomEat0+=dt;
            if(scaleRandomEat0>0.4f){
                scaleRandomEat0 = 0.4f;

                scaleDownEat0 = true;

            }
        }
        else if(scaleRandomEat0!=0){
            scaleRandomEat0-=dt;
            if(scaleRandomEat0<0.1f){
                scaleRandomEat0 = 0;
            }
        }
        else{
            scaleRandomThink0-=dt*3;
            if(scaleRandomThink0<0.3f){
                scaleRandomThink0=0;
                scaleBackPastEat0 = false;
                scaleDownEat0 = false;
                // The cat falls asleep only after its bubble has fully closed.
                if(nowCountEat0 == needCountEat0)
                    sleep0 = true;
            }
        }
    }

    /**
     * Same close as scaleBackPastEat0, for cat 1.
     */
    private void scaleBackPastEat1(float dt) {

        if(scaleDownEat1==false){
            scaleRandomEat1+=dt;
            if(scaleRandomEat1>0.4f){
                scaleRandomEat1 = 0.4f;

                scaleDownEat1 = true;

            }
        }
        else if(scaleRandomEat1!=0){
            scaleRandomEat1-=dt;
            if(scaleRandomEat1<0.1f){
                scaleRandomEat1 = 0;
            }
        }
        else{
            scaleRandomThink1-=dt*3;
            if(scaleRandomThink1<0.3f){
                scaleRandomThink1=0;
                scaleBackPastEat1 = false;
                scaleDownEat1 = false;
                if(nowCountEat1 == needCountEat1)
                    sleep1 = true;
            }
        }
    }
}
