/*
 * Runs a feeding game with two pigs: each pig shows a thought bubble with one of five foods, the
 * player scrolls a column of ten foods on the right, drags the food in view onto a pig, and every
 * right food lights one sweet in that pig's row. The constructor builds the foods, sweets, clouds
 * and balls. present calls update to advance the timers and then draws the whole scene. The touch
 * callbacks only set flags (up, down, choose, eatBack, animationEat0/1, no0/1, voice0/1) that
 * update's helpers then run frame by frame. When a pig has eaten its two or three foods it falls
 * asleep, and when both sleep the balls are shown for five seconds before the menu returns.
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
 * Registers itself as an input processor so touches drive the game directly; every callback
 * returns false, so the back button added after it in the multiplexer still receives each event.
 */
public class Pig extends Scene implements InputProcessor {
    private GameManager gr;
    private Resources res;

    private SpriteBatch batch;

    private AnimatedFrame mAnimTail0;
    private AnimatedFrame mAnimTail1;
    /**
     * mAnimEyes1 is blinked and put to sleep with pig 0 and mAnimEyes0 with pig 1, so the digit in
     * these names does not match the pig index used by the other fields.
     */
    private AnimatedFrame mAnimEyes0;
    private AnimatedFrame mAnimEyes1;

    private Sun sun;
    private ArrayList<Cloud> cloudList;
    private ArrayList<Ball> ballList;
    private ArrayList<Eat> eatList;
    private ArrayList<Sweet> sweetList0;
    private ArrayList<Sweet> sweetList1;

    private ButtonScale butBack;

    /**
     * True while a pig's 0.4 s oink runs; while set, its mouth is drawn open and a new tap on it
     * is ignored.
     */
    private boolean voice0;
    private boolean voice1;

    /**
     * Runs the shrinking of a pig's thought bubble after a meal; scaleDownEat marks its second
     * phase.
     */
    private boolean scaleBackPastEat0;
    private boolean scaleBackPastEat1;

    /**
     * Marks that the wish icon has passed 0.4 and must keep shrinking on later frames until it
     * rests at 0.3.
     */
    private boolean scaleBack0;
    private boolean scaleBack1;

    private boolean scaleDownEat0;
    private boolean scaleDownEat1;

    /**
     * Shared idle clock: the tail phase runs in its fifth second and the ear twitch from the
     * sixth, after which the clock restarts at 0.
     */
    private float timeEar;
    private float angleEar;

    /**
     * Breathing clock and body scale of pig 1, advanced in present rather than in update.
     */
    private float timeB;
    private float upB = 1;

    private float timevoice0;
    private float timevoice1;

    /**
     * Vertical nose offset during an oink, peaking at 2 after 0.2 s.
     */
    private float deltaYNose0;
    private float deltaYNose1;

    private float timeEat0;
    private float timeEat1;

    private float scaleMouth0 = 1;
    private float scaleMouth1 = 1;

    /**
     * Direction of mouth scaling while eating: 2 shrinks and -2 grows, because the step subtracts
     * drScM*dt.
     */
    private int drScM0 = 2;
    private int drScM1 = 2;

    /**
     * Draw scale of the wished food icon; it is drawn only above 0.1 and rests at 0.3 while a wish
     * waits.
     */
    private float scaleRandomEat0;
    private float scaleRandomEat1;

    /**
     * Thought bubble scale; drawn only above 0.3 and held at 1 while a wish waits.
     */
    private float scaleRandomThink0;
    private float scaleRandomThink1;

    /**
     * Scroll direction of the food column; at most one is set, and while either is set no food can
     * be picked.
     */
    private boolean down;
    private boolean up;
    /**
     * startY is the scroll offset where the current 300-unit step began.
     */
    private int startY;
    /**
     * Offset from the finger to the held food, set in touchDown so the grip point stays under the
     * finger.
     */
    private int deltaY;
    private int deltaX;
    /**
     * Scroll offset given to every food; when no step is running it is a multiple of 300 between 0
     * and -(countEat-1)*300.
     */
    private int y;
    /**
     * The column holds countEat (10) foods; only the first countEatEat (5) ids are ever wished
     * for.
     */
    private int countEat = 10;
    private int countEatEat = 5;
    /**
     * Index of the food being dragged, eaten or sent back; it matches the food's id because foods
     * are added in id order.
     */
    private int id;
    private boolean choose;
    private int touchDownX, touchDownY;
    private float timePresent;

    private boolean animationEat0;
    private boolean animationEat1;
    /**
     * Right edge of the column; foods rest at (startX, 150) and cannot be dragged further right.
     */
    private int startX = 724;
    /**
     * Set on release and on a drag against the running scroll, so the scroll stops at the end of
     * its current step instead of chaining another.
     */
    private boolean touchUp;
    private boolean eatBack;
    /**
     * Float position of a returning food and the point it started from, used by eatBack.
     */
    private float backEatX, backEatY;
    private int startXEat;
    private int startYEat;

    /**
     * Slot cursor used only while building the column.
     */
    private int randomEat;
    /**
     * True while a pig's wish sequence runs; both start true so each pig begins its first wish as
     * the scene opens.
     */
    private boolean boolrandomEat1 = true;
    private boolean boolrandomEat0 = true;
    /**
     * Wish clocks; each is reset to 0 only when the wish icon has settled, and touchUp accepts
     * food for a pig only while its clock reads exactly 0.
     */
    private float timeToRandomEat0;
    private float timeToRandomEat1;

    private int drEar = 1;

    /**
     * Foods eaten against foods needed (2 or 3); when they match the pig stops wishing and falls
     * asleep.
     */
    private int nowCountEat0;
    private int nowCountEat1;
    private int needCountEat0;
    private int needCountEat1;
    /**
     * Id of the food each pig wishes for, always below countEatEat.
     */
    private int randomEat0;
    private int randomEat1;
    /**
     * Refusal face of each pig, shown for 2 s after a wrong drop.
     */
    private boolean no0;
    private boolean no1;
    private float no0Time;
    private float no1Time;
    /**
     * Set when a pig is full; two seconds later its eyes switch to a looping sleep animation, and
     * a sleeping pig ignores taps and food.
     */
    private boolean sleep0, sleep1;
    private float timeBeforeSleep0, timeBeforeSleep1;

    /**
     * Tail phase of the idle cycle: 0 rising, 1 falling, 2 done until the ear step resets it.
     */
    private int tail;
    private float angleTail;

    public Pig(final GameManager gr) {

        this.gr = gr;

        res = gr.getResources();

        // Textures must be loaded before the res fields below are read; dispose unloads them
        // again.
        res.loadTexturesPig();

        batch = new SpriteBatch();
        batch.setProjectionMatrix(this.gr.getCamera().combined);

        // setInputProcessor replaces any earlier processor, so only this scene and its back button
        // get input from now on.
        InputMultiplexer mInputMultiplexer = new InputMultiplexer();
        mInputMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(mInputMultiplexer);

        // The button sits at the left edge with its top at y 600 and, when released, returns to
        // the menu.
        butBack = new ButtonScale(res.texBack, SoundManager.SOUND_BALLON, -1, 0, 600 - res.texBack.getRegionHeight(), 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouchUp() {
                setScene(0);
            }
            @Override
            public void offState() {

            }
            @Override
            public void onTouchDown() {

            }
            @Override
            public void onTouchMoved() {

            }
        });

        mInputMultiplexer.addProcessor(butBack);

        mAnimEyes0 = new AnimatedFrame(res.texEyes0);
        mAnimEyes1 = new AnimatedFrame(res.texEyes1);

        mAnimTail0 = new AnimatedFrame(res.texTail0);
        mAnimTail1 = new AnimatedFrame(res.texTail1);

        // Each pig needs 2 or 3 foods; these counts also size the sweet rows below.
        needCountEat0 = (int)(Math.random() * 2) + 2;
        needCountEat1 = (int)(Math.random() * 2) + 2;

        sun = new Sun(this.gr, 330, 425);

        cloudList = new ArrayList<Cloud>();
        ballList = new ArrayList<Ball>();

        // 40 balls cycle through 8 kinds (i % 8); they are hit-tested on every touch but drawn
        // only once both pigs sleep.
        for (int i = 0; i < 40; i++) {

            ballList.add(new Ball(this.gr, i % 8));
        }

        // 3 to 5 clouds with speed 10..39, y 420..569 and each scale 0.5..1.9 in 0.1 steps; the
        // last argument spreads them evenly over 1024, e.g. 0, 256, 512 and 768 for 4 clouds.
        int maxCloud = (int) (Math.random() * 3) + 3;

        for (int i = 0; i < maxCloud; i++) {

            int speed = (int) (Math.random() * 30) + 10;
            int y = (int) (Math.random() * 150) + 420;

            float scaleX = (int) (Math.random() * 15) + 5;
            float scaleY = (int) (Math.random() * 15) + 5;
            scaleX *= 0.1f;
            scaleY *= 0.1f;

            cloudList.add(new Cloud(this.gr, -res.texCloud.getRegionWidth() * scaleX, 1024, speed, y, scaleX, scaleY, i * 1024.0f / maxCloud));
        }

        sweetList0 = new ArrayList<>();

        // One sweet per needed food, 60 apart: pig 0's row starts at x 10 and pig 1's at 510.
        for (int i = 0; i < needCountEat0; i++) {
            sweetList0.add(new Sweet(this.gr, 10 + i * 60));
        }

        sweetList1 = new ArrayList<>();

        for (int i = 0; i < needCountEat1; i++) {
            sweetList1.add(new Sweet(this.gr, 510 + i * 60));
        }

        eatList = new ArrayList<Eat>();
        // randomEat is a slot 0..9; slot k sits at y 150 + k*300 before scrolling. Calling nextEatSlot
        // between adds gives every food its own slot.
        randomEat = (int) (Math.random() * countEat);

        // A coin flip picks one of two sets of five foods for ids 0..4, the only ids a pig can
        // wish for.
        if ((int) (Math.random() * 2) == 0) {
            eatList.add(new Eat(res.texApple, 150 + randomEat * 300, 0));
            nextEatSlot();
            eatList.add(new Eat(res.texMelon, 150 + randomEat * 300, 1));
            nextEatSlot();
            eatList.add(new Eat(res.texBeet, 150 + randomEat * 300, 2));
            nextEatSlot();
            eatList.add(new Eat(res.texCabbage, 150 + randomEat * 300, 3));
            nextEatSlot();
            eatList.add(new Eat(res.texMaize, 150 + randomEat * 300, 4));
        }
        else {
            eatList.add(new Eat(res.texCarrot, 150 + randomEat * 300, 0));
            nextEatSlot();
            eatList.add(new Eat(res.texCorn, 150 + randomEat * 300, 1));
            nextEatSlot();
            eatList.add(new Eat(res.texRepka, 150 + randomEat * 300, 2));
            nextEatSlot();
            eatList.add(new Eat(res.texPotatoes, 150 + randomEat * 300, 3));
            nextEatSlot();
            eatList.add(new Eat(res.texGrass, 150 + randomEat * 300, 4));
        }

        // randomEatNow starts in 1..8 and steps by 3 modulo 13, so the five remaining ids get five
        // different foods from the 13 cases; e.g. a start of 8 gives 8, 11, 1, 4 and 7.
        int randomEatNow = (int) (Math.random() * (13 - countEatEat)) + 1;

        for (int i = 0; i < countEat - countEatEat; i++) {
            switch (randomEatNow) {
                case 1:
                    nextEatSlot();
                    eatList.add(new Eat(res.texMilk, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 2:
                    nextEatSlot();
                    eatList.add(new Eat(res.texFish, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 3:
                    nextEatSlot();
                    eatList.add(new Eat(res.texBone, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 4:
                    nextEatSlot();
                    eatList.add(new Eat(res.texSausage, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 5:
                    nextEatSlot();
                    eatList.add(new Eat(res.texHay, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 6:
                    nextEatSlot();
                    eatList.add(new Eat(res.texCherry, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 7:
                    nextEatSlot();
                    eatList.add(new Eat(res.texInsect, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 8:
                    nextEatSlot();
                    eatList.add(new Eat(res.texAlga, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 9:
                    nextEatSlot();
                    eatList.add(new Eat(res.texStrawberry, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 10:
                    nextEatSlot();
                    eatList.add(new Eat(res.texLeg, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 11:
                    nextEatSlot();
                    eatList.add(new Eat(res.texBanana, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 12:
                    nextEatSlot();
                    eatList.add(new Eat(res.texWorm, 150 + randomEat * 300, countEatEat + i));
                    break;
                case 13:
                    nextEatSlot();
                    eatList.add(new Eat(res.texFlower, 150 + randomEat * 300, countEatEat + i));
                    break;
            }

            randomEatNow += 3;

            if (randomEatNow > 13) {
                randomEatNow -= 13;
            }
        }
    }

    @Override
    public void update(float dt) {
        if (up || down) {
            upORdown(dt);
        }
        if(animationEat1){
            animationEat1(dt);
        }
        if(animationEat0){
            animationEat0(dt);
        }
        if (eatBack) {
            eatBack(dt);
        }
        if(boolrandomEat0){
            boolrandomEat0(dt);
        }
        if(boolrandomEat1){
            boolrandomEat1(dt);
        }
        if (scaleBackPastEat0) {
            scaleBackPastEat0(dt);
        }
        if (scaleBackPastEat1) {
            scaleBackPastEat1(dt);
        }
        if(no0){
            no0(dt);
        }
        if(no1){
            no1(dt);
        }
        // timeBeforeSleep0 counts to 2 s, then the value 3 marks the sleep animation as set so it
        // is not restarted each frame.
        if(sleep0 && timeBeforeSleep0!=3){
            if(timeBeforeSleep0<2){
                timeBeforeSleep0+=dt;
            }
            else{
                mAnimEyes1.setAnimation(3, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
                timeBeforeSleep0 =3;
            }
        }
        if(sleep1 && timeBeforeSleep1!=3){
            if(timeBeforeSleep1<2){
                timeBeforeSleep1+=dt;
            }
            else{
                timeBeforeSleep1 =3;
                mAnimEyes0.setAnimation(6, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
            }
        }
        // The ear angle rises at 50 a second past 15 in about 0.3 s and falls to -7 in about 0.44
        // s; timeEar then jumps to 20 so the next branch lets it climb back to 0 in 0.14 s, blinks
        // each pig still hungry and restarts the clock, a cycle of about 5.9 s.
        timeEar+=dt;
        if(timeEar>=5){
            angleEar+=drEar*50*dt;
            if(angleEar>15){
                drEar=-1;
            }
            if(angleEar<=-7) {
                drEar = 1;
                timeEar = 20;
            }
            if(timeEar>=20){
                drEar=1;
                if(angleEar>=0){
                    if(nowCountEat1!=needCountEat1) {
                        mAnimEyes0.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 2, 0, null);
                    }
                    if(nowCountEat0!=needCountEat0) {
                        mAnimEyes1.setAnimation(4, AnimatedFrame.AnimationMode.PINGPONG, 4, 0, null);
                    }
                    angleEar=0;
                    timeEar=0;
                    tail=0;
                }
            }
        }
        else if(timeEar>=4){
            if(tail<2){
                angleTail+=dt*140;
                if(angleTail>30 || tail==1){
                    tail=1;
                    angleTail-=dt*280;
                    if(angleTail<0){
                        angleTail=0;
                        tail=2;
                        mAnimTail0.setAnimation(10, AnimatedFrame.AnimationMode.PINGPONG, 4, 0, null);
                    }
                }
            }
        }
        // The nose rises 10 units a second for 0.2 s and then falls back, e.g. 1 at both 0.1 s and
        // 0.3 s; after 0.4 s the oink ends and a new tap can start another.
        if (voice0) {
            timevoice0 += dt;

            if(timevoice0 > 0.2f){
                deltaYNose0 = 10 * (0.4f - timevoice0);
            }
            else{
                deltaYNose0 = 10 * timevoice0;
            }

            if (timevoice0 > 0.4f) {
                timevoice0 = 0;
                deltaYNose0 = 0;
                voice0 = false;
            }
        }

        if (voice1) {
            timevoice1 += dt;

            if(timevoice1 > 0.2f){
                deltaYNose1 = 10 * (0.4f - timevoice1);
            }
            else{
                deltaYNose1 = 10 * timevoice1;
            }

            if (timevoice1 > 0.4f) {
                timevoice1 = 0;
                deltaYNose1 = 0;
                voice1 = false;
            }
        }
    }

    @Override
    public void present(float dt) {
        update(dt);

        batch.begin();

        batch.draw(res.texSky, 0, 575 - res.texSky.getRegionHeight(), 1024, res.texSky.getRegionHeight() + 25);

        sun.present(batch, dt);

        for (int i = 0; i < cloudList.size(); i++) {
            cloudList.get(i).present(batch, dt);
        }

        batch.draw(res.texBgGame, 0, 0, 1024, res.texBgGame.getRegionHeight());

        batch.draw(mAnimTail1.getKeyFrame(), mAnimTail1.getOffsetX(), mAnimTail1.getOffsetY());

        // Both ears use one region pivoted at its right edge; the second is mirrored with scaleX
        // -1 and the negated angle, so the pair twitches symmetrically.
        batch.draw(res.texEar[0], res.texEar[0].offsetX, res.texEar[0].offsetY, res.texEar[0].getRegionWidth(),
                0, res.texEar[0].getRegionWidth(),res.texEar[0].getRegionHeight(), 1, 1, angleEar);
        batch.draw(res.texEar[0], res.texEar[0].offsetX+40, res.texEar[0].offsetY+10, res.texEar[0].getRegionWidth(),
                0, res.texEar[0].getRegionWidth(),res.texEar[0].getRegionHeight(), -1, 1, -angleEar);

        batch.draw(res.texBody[1], res.texBody[1].offsetX, res.texBody[1].offsetY);

        // Pig 0's mouth is open at 0.8 during an oink, a smile when idle, scaled by scaleMouth0
        // while eating and texSmile[2] while refusing.
        if (voice0) {
            batch.draw(res.texMouth, 201, 202, res.texMouth.getRegionWidth() * 0.5f, res.texMouth.getRegionHeight() * 0.5f,
                    res.texMouth.getRegionWidth(), res.texMouth.getRegionHeight(), 0.8f, 0.8f, 0);
        }
        else if(!no0 && !animationEat0) {
            batch.draw(res.texSmile[1], res.texSmile[1].offsetX, res.texSmile[1].offsetY);
        }
        else {
            if(animationEat0){
                batch.draw(res.texMouth, 201, 202, res.texMouth.getRegionWidth() * 0.5f, res.texMouth.getRegionHeight() * 0.5f,
                        res.texMouth.getRegionWidth(), res.texMouth.getRegionHeight(), scaleMouth0, scaleMouth0, 0);
            }
            else{
                batch.draw(res.texSmile[2], res.texSmile[2].offsetX, res.texSmile[2].offsetY);
            }
        }

        batch.draw(mAnimEyes1.getKeyFrame(), mAnimEyes1.getOffsetX(), mAnimEyes1.getOffsetY());

        batch.draw(res.texPigNose[1], res.texPigNose[1].offsetX, res.texPigNose[1].offsetY + deltaYNose0);


        batch.draw(mAnimTail0.getKeyFrame(), mAnimTail0.getOffsetX() - 90, mAnimTail0.getOffsetY());

        batch.draw(res.texFoot0[0], res.texFoot0[0].offsetX - 90, res.texFoot0[0].offsetY);
        batch.draw(res.texFoot0[0], res.texFoot0[0].offsetX - 120, res.texFoot0[0].offsetY + 10);
        batch.draw(res.texFoot0[0], res.texFoot0[0].offsetX - 190, res.texFoot0[0].offsetY - 2);
        batch.draw(res.texFoot0[0], res.texFoot0[0].offsetX - 220, res.texFoot0[0].offsetY + 4);

        // upB grows 0.02 a second for 1.5 s, to about 1.03, then shrinks for 1.5 s and is reset to
        // 1 every 3 s.
        timeB += dt;

        if (timeB < 1.5f) {
            upB += 0.02 * dt;
        }
        else if(timeB < 3){
            upB -= 0.02 * dt;
        }
        else{
            timeB = 0;
            upB = 1;
        }

        batch.draw(res.texBody[0], res.texBody[0].offsetX - 90, res.texBody[0].offsetY, res.texBody[0].getRegionWidth() * 0.5f,
                res.texBody[0].getRegionHeight() * 0.5f, res.texBody[0].getRegionWidth(), res.texBody[0].getRegionHeight(), upB, upB, 0);

        batch.draw(res.texHead0[0], res.texHead0[0].offsetX - 90, res.texHead0[0].offsetY, res.texHead0[0].getRegionWidth() * 0.5f, res.texHead0[0].getRegionHeight() * 0.5f,
                res.texHead0[0].getRegionWidth(), res.texHead0[0].getRegionHeight(), 1, 1, 0);

        // Pig 1 shows a vertically flipped smile (scaleY -1) while refusing.
        if (voice1){
            batch.draw(res.texMouth, 510, 100, res.texMouth.getRegionWidth() * 0.5f, res.texMouth.getRegionHeight() * 0.5f,
                    res.texMouth.getRegionWidth(), res.texMouth.getRegionHeight(), 1.5f, 1.5f, 0);
        }
        else if(!no1 && !animationEat1) {
            batch.draw(res.texSmile[0], res.texSmile[0].offsetX - 90, res.texSmile[0].offsetY);
        }
        else {
            if(animationEat1){
                batch.draw(res.texMouth, 510, 100, res.texMouth.getRegionWidth() * 0.5f, res.texMouth.getRegionHeight() * 0.5f,
                        res.texMouth.getRegionWidth(), res.texMouth.getRegionHeight(), scaleMouth1, scaleMouth1, 0);
            }
            else{
                batch.draw(res.texSmile[0], res.texSmile[0].offsetX - 90, res.texSmile[0].offsetY, res.texSmile[0].getRegionWidth() * 0.5f, res.texSmile[0].getRegionHeight() * 0.5f,
                        res.texSmile[0].getRegionWidth(), res.texSmile[0].getRegionHeight(), 1, -1, 0);
            }
        }

        batch.draw(mAnimEyes0.getKeyFrame(), mAnimEyes0.getOffsetX() - 90, mAnimEyes0.getOffsetY());

        batch.draw(res.texPigNose[0], res.texPigNose[0].offsetX - 90, res.texPigNose[0].offsetY + deltaYNose1);

        // The thresholds hide bubble and icon at rest, so a settled wish (bubble 1, icon 0.3)
        // stays visible until scaleBackPastEat shrinks both to 0.
        if(!sleep0) {
            if (scaleRandomThink0 > 0.3f) {
                batch.draw(res.texThink, 200, 300, 0, 0, res.texThink.getRegionWidth(), res.texThink.getRegionHeight(), scaleRandomThink0, scaleRandomThink0, 0);
            }
            if (scaleRandomEat0 > 0.1f) {
                eatList.get(randomEat0).presentRandomEat(batch, scaleRandomEat0, 165, 260);
            }
        }
        if(!sleep1) {
            if (scaleRandomThink1 > 0.3f) {
                batch.draw(res.texThink, 575, 270, 0, 0, res.texThink.getRegionWidth(), res.texThink.getRegionHeight(), scaleRandomThink1, scaleRandomThink1, 0);
            }
            if (scaleRandomEat1 > 0.1f) {
                eatList.get(randomEat1).presentRandomEat(batch, scaleRandomEat1, 540, 230);
            }
        }
        batch.draw(res.texScroll, 750, 175, 250, 250);

        // Only foods with y in [-300, 600) are drawn; with the 300 spacing that is at most three
        // at rest, at -150, 150 and 450.
        for (int i = 0; i < eatList.size(); i++) {
            if(!(eatList.get(i).getY()>=600 || eatList.get(i).getY()<-300)) {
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

        // both pigs are fed: show the balls, then go back to the menu
        if(sleep0 && sleep1) {
            timePresent += dt;
            // timePresent runs only here, so the menu comes five seconds after the second pig
            // falls asleep.
            if (timePresent > 5) {
                timePresent = 0;
                setScene(0);
            }
            for (int i = 0; i < ballList.size(); i++) {
                ballList.get(i).present(batch, dt);
            }
        }

        batch.end();
    }

    @Override
    public Scene setScene(int state) {
        Menu menu = new Menu(gr);
        gr.setScene(menu);
        return menu;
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
    public boolean keyDown(int keycode) {
        // The Android back key and Q both leave to the menu.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.Q) {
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
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        touchDownX = GameManager.getScreenX(screenX);
        touchDownY = GameManager.getScreenY(screenY);

        // Stops at the first ball that reports a hit, so one touch affects at most one ball.
        for (int i = 0; i < ballList.size(); i++) {

            if (ballList.get(i).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) {
                break;
            }
        }

        sun.sun(touchDownX, touchDownY);

        if(touchDownX <350 && touchDownY < 370 && !voice0 && !sleep0 && !animationEat0){
            voice0 = true;
            SoundManager.SoundFile.play(SoundManager.SOUND_PIG1);
        }else if(touchDownX > 450 && touchDownX < 700 && touchDownY < 280 && !voice1 && !sleep1 && !animationEat1){
            voice1 = true;
            SoundManager.SoundFile.play(SoundManager.SOUND_PIG0);
        }else if(touchDownX > startX && touchDownY > 150 && touchDownY < 450 && !up && !down && !animationEat0 && !animationEat1 && !eatBack) {
            for (int i = 0; i < eatList.size(); i++) {
                // The food at y 150 is the one in the window, and its id is also its index in
                // eatList; if none is at 150, id keeps its last value.
                if (eatList.get(i).getY()==150) {
                    id = eatList.get(i).getId();
                    break;
                }
            }
            choose = true;
            eatList.get(id).setChose(true);

            // E.g. a food at x 724 touched at x 760 gives deltaX -36.
            deltaX = (int)eatList.get(id).getX() - touchDownX;
            deltaY = (int)eatList.get(id).getY() - touchDownY;
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {

        for (int i = 0; i < ballList.size(); i++) {

            if (ballList.get(i).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY))) {
                break;
            }
        }

        if(choose){
            int x = GameManager.getScreenX(screenX);
            int y = GameManager.getScreenY(screenY);

            if(x+deltaX > startX){
                eatList.get(id).setPosition(startX, y + deltaY);
            }
            else {
                eatList.get(id).setPosition(x + deltaX, y + deltaY);
            }
        }

        // A drag counts as a scroll when the finger has not moved 20 or more to the left but more
        // than 20 vertically; a held food is then put back at (startX, 150).
        if(touchDownX - GameManager.getScreenX(screenX) <20 && touchDownX > 600) {
            // A rise of more than 20 in y starts an up scroll, which moves y toward 0; a fall
            // starts a down scroll.
            if (GameManager.getScreenY(screenY) - touchDownY > 20) {
                touchUp = false;
                if (!choose && !up && !down && !animationEat0 && !animationEat1 && !eatBack) {
                    up = true;
                    startY = y;
                }

                // A drag against the running scroll sets touchUp so that scroll ends at its
                // current step.
                if (down) {
                    touchUp = true;
                }
                if (choose) eatList.get(id).setPosition(startX, 150);
                choose = false;
                eatList.get(id).setChose(false);

            } else if (GameManager.getScreenY(screenY) - touchDownY < -20) {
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
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        touchUp = true;

        if(choose){
            int x = GameManager.getScreenX(screenX);
            choose = false;

            // Pig 0's side is a food x (finger x plus deltaX) of at most 190; pig 1's needs the
            // food right of 190 and the finger left of startX.
            if(eatList.get(id).getId()==randomEat0 && x+deltaX <=190 && !sleep0 && timeToRandomEat0 == 0 && nowCountEat0 != needCountEat0){
                animationEat0 = true;
                // The mouth starts at its widest, 0.9, and begins by shrinking.
                scaleMouth0 = 0.9f;
                drScM0 = 2;
                no0 = false;
                nowCountEat0++;
                SoundManager.SoundFile.play(SoundManager.SOUND_EATING);
            }
            else if(eatList.get(id).getId()==randomEat1 && x < startX && x+deltaX>190 && !sleep1 && timeToRandomEat1 ==0 && nowCountEat1 != needCountEat1) {
                animationEat1 = true;
                scaleMouth1 = 1.5f;
                drScM1 = 2;
                no1 = false;
                nowCountEat1++;
                SoundManager.SoundFile.play(SoundManager.SOUND_EATING);
            }
            else{
                // A drop with the finger at or right of startX and the food right of 190 makes
                // neither pig refuse; the food still returns.
                if(x+deltaX <=190 && !sleep0){
                    no0 = true;
                    no0Time =0;
                }
                else if(x+deltaX>190 && x < startX && !sleep1){
                    no1 = true;
                    no1Time =0;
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

    @Override
    public void dispose() {
        // Releases the textures loaded in the constructor.
        res.unloadPig();
        // A scene may be left in the middle of its frame, so its batch goes once that frame is drawn.
        Gdx.app.postRunnable(batch::dispose);
    }

    /**
     * A new wish always differs from the last: a repeat is bumped by one, and past the last id it
     * goes down two, e.g. a repeated 4 becomes 5 and then 3, a repeated 2 becomes 3.
     */
    private void randomEat0(){
        int newRandom = (int)(Math.random()*countEatEat);
        if(randomEat0==newRandom){
            randomEat0++;
            if(randomEat0==countEatEat){
                randomEat0 -=2;
            }
        }
        else {
            randomEat0 = newRandom;
        }
    }

    /**
     * Same rule as randomEat0 for pig 1's wish.
     */
    private void randomEat1(){
        int newRandom = (int)(Math.random()*countEatEat);
        if(randomEat1==newRandom){
            randomEat1++;
            if(randomEat1==countEatEat){
                randomEat1 -=2;
            }
        }
        else {
            randomEat1 = newRandom;
        }
    }

    // steps the slot by two; past the end it wraps to the first slot of the other parity
    private void nextEatSlot(){
        // The slots form one cycle 0, 2, 4, 6, 8, 1, 3, 5, 7, 9 and back to 0: from 8 the sum 10
        // is even so the cursor goes to 1, from 9 the sum 11 is odd so it goes to 0.
        if(randomEat+2>countEat-1){
            if((randomEat+2)%2==0){
                randomEat = 1;
            }
            else {
                randomEat = 0;
            }
        }
        else {
            randomEat+=2;
        }
    }

    /**
     * Moves the food in a straight line to (startX, 150) at 1.5 times its start distance a second,
     * so every return takes about 0.67 s; e.g. from x 100 it gains 936 a second. Clamping each
     * axis onto the target lets the exact equality test end the return.
     */
    private void eatBack(float dt){
        backEatX += (startX-startXEat)*dt*1.5f;
        backEatY += (150-startYEat)*dt*1.5f;
        if(backEatX>startX){
            backEatX = startX;
        }

        // Y may move either way, so its clamp depends on which side of 150 the food started.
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

        eatList.get(id).setPosition((int)backEatX, (int)backEatY);
    }

    private void animationEat0(float dt){
        // The mouth scale bounces between about 0.4 and 0.9 at 2 a second; the food shows eat
        // frame 1 for 0.7 s, then frame 2, and the meal ends after 1.5 s.
        timeEat0+=dt;
        scaleMouth0 -= drScM0*dt;
        if(scaleMouth0<0.4f){
            drScM0 = -2;
        }
        else if(scaleMouth0>0.9f){
            drScM0 = 2;
        }
        if(timeEat0<0.7f) {
            eatList.get(id).setIdEat(1);
        }
        else {
            eatList.get(id).setIdEat(2);
        }

        // nowCountEat0 was already raised in touchUp, so nowCountEat0-1 is this meal's sweet; the
        // food goes back to the window, the bubble shrink starts and a hungry pig begins a new
        // wish.
        if(timeEat0>1.5f){
            sweetList0.get(nowCountEat0-1).sweet();
            SoundManager.SoundFile.play(SoundManager.SOUND_SWEET);
            scaleBackPastEat0 = true;
            eatList.get(id).setIdEat(0);
            timeEat0 =0;
            animationEat0 = false;
            eatList.get(id).setChose(false);
            eatList.get(id).setPosition(startX, 150);
            if(nowCountEat0!=needCountEat0) {
                boolrandomEat0 = true;
            }
        }
    }

    private void animationEat1(float dt){
        timeEat1+=dt;
        scaleMouth1 -= drScM1*dt;
        // Pig 1's mouth bounces between 1 and 1.5 instead.
        if(scaleMouth1<1f){
            drScM1 = -2;
        }
        else if(scaleMouth1>1.5f){
            drScM1 = 2;
        }
        if(timeEat1<0.7f) {
            eatList.get(id).setIdEat(1);
        }
        else {
            eatList.get(id).setIdEat(2);
        }

        if(timeEat1>1.5f){
            sweetList1.get(nowCountEat1-1).sweet();
            SoundManager.SoundFile.play(SoundManager.SOUND_SWEET);
            scaleBackPastEat1 = true;
            eatList.get(id).setIdEat(0);
            timeEat1 =0;
            animationEat1 = false;
            eatList.get(id).setChose(false);
            eatList.get(id).setPosition(startX, 150);
            if(nowCountEat1!=needCountEat1) {
                boolrandomEat1 = true;
            }
        }
    }

    /**
     * Moves y 400 units a second; each step ends after exactly 300 (about 0.75 s), one slot, then
     * stops if the finger is up or starts another. y stays between 0 and -(countEat-1)*300, -2700
     * for 10 foods, so scrolling halts at either end.
     */
    private void upORdown(float dt) {
        if (up) {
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
        } else if (down) {
            y = (int) (y - dt * 400);
            if (startY - y > 300) {
                y = startY - 300;
                if (touchUp) {
                    down = false;
                } else {
                    startY = y;
                }
            }
            if (y < (-(countEat - 1) * 300)) {
                y = -(countEat - 1) * 300;
                down = false;
            }
        }
        // Every food gets the same y, which keeps their 300 spacing.
        for (int i = 0; i < eatList.size(); i++) {
            eatList.get(i).setYPosition(y);
        }
    }

    /**
     * Nothing happens for 2 s; then a new wish is picked and the clock jumps to 3, the bubble
     * grows at 3 a second to 1 and the clock jumps to 4; after a 0.5 s pause the icon grows at 2 a
     * second past 0.4, then shrinks at a net 2 a second to 0.3, where the clock returns to 0 and
     * the sequence ends.
     */
    private void boolrandomEat0(float dt){
        timeToRandomEat0+=dt;
        if(timeToRandomEat0>2 && timeToRandomEat0 <3){
            randomEat0();
            timeToRandomEat0 = 3;
        }
        else if(timeToRandomEat0>3 && timeToRandomEat0 <4){
            scaleRandomThink0+=3*dt;
            if(scaleRandomThink0>1){
                scaleRandomThink0=1;
                timeToRandomEat0 =4;
            }
        }
        else if(timeToRandomEat0>4.5f){
            scaleRandomEat0+=2*dt;
            if(scaleRandomEat0>0.4f || scaleBack0){
                scaleBack0 = true;
                scaleRandomEat0-=4*dt;
                if(scaleRandomEat0<0.3f){
                    scaleRandomEat0=0.3f;
                    scaleBack0 = false;
                    timeToRandomEat0=0;
                    boolrandomEat0=false;
                }
            }
        }
    }

    /**
     * Same sequence as boolrandomEat0 for pig 1.
     */
    private void boolrandomEat1(float dt){
        timeToRandomEat1+=dt;
        if(timeToRandomEat1>2 && timeToRandomEat1 <3){
            randomEat1();
            timeToRandomEat1 = 3;
        }
        else if(timeToRandomEat1>3 && timeToRandomEat1 <4){
            scaleRandomThink1+=3*dt;
            if(scaleRandomThink1>1){
                scaleRandomThink1=1;
                timeToRandomEat1 =4;
            }
        }
        else if(timeToRandomEat1>4.5f){
            scaleRandomEat1+=2*dt;
            if(scaleRandomEat1>0.4f || scaleBack1){
                scaleBack1 = true;
                scaleRandomEat1-=4*dt;
                if(scaleRandomEat1<0.3f){
                    scaleRandomEat1=0.3f;
                    scaleBack1 = false;
                    timeToRandomEat1=0;
                    boolrandomEat1=false;
                }
            }
        }
    }

    /**
     * The icon swells from 0.3 to 0.4 in 0.1 s, shrinks at 1 a second to below 0.1 and is set to
     * 0, then the bubble shrinks at 3 a second below 0.3 and is set to 0; at usual frame steps
     * this 0.6 s ends before the wish started with it acts at 2 s, and a full pig falls asleep
     * here.
     */
    private void scaleBackPastEat0(float dt){
        if(!scaleDownEat0){
            scaleRandomEat0+=dt;
            if(scaleRandomEat0>0.4f){
                scaleRandomEat0=0.4f;
                scaleDownEat0 = true;
            }
        }
        else{
            // The exact 0 set below is what the != 0 test needs to switch to the bubble phase.
            if(scaleRandomEat0!=0){
                scaleRandomEat0-=dt;
                if(scaleRandomEat0<0.1f){
                    scaleRandomEat0=0;
                }
            }
            else {
                scaleRandomThink0 -= 3 * dt;
                if (scaleRandomThink0 < 0.3f) {
                    scaleRandomThink0 = 0;
                    scaleBackPastEat0 = false;
                    scaleDownEat0 = false;
                    if (nowCountEat0 == needCountEat0) {
                        sleep0 = true;
                    }
                }
            }
        }
    }

    /**
     * Same as scaleBackPastEat0 for pig 1.
     */
    private void scaleBackPastEat1(float dt){
        if(!scaleDownEat1){
            scaleRandomEat1+=dt;
            if(scaleRandomEat1>0.4f){
                scaleRandomEat1=0.4f;
                scaleDownEat1 = true;
            }
        }
        else{
            if(scaleRandomEat1!=0) {
                scaleRandomEat1 -= dt;
                if(scaleRandomEat1<0.1f){
                    scaleRandomEat1=0;
                }
            }
            else {
                scaleRandomThink1 -= 3 * dt;
                if (scaleRandomThink1 < 0.3f) {
                    scaleRandomThink1 = 0;
                    scaleBackPastEat1 = false;
                    scaleDownEat1 = false;
                    if (nowCountEat1 == needCountEat1) {
                        sleep1 = true;
                    }
                }
            }
        }
    }

    /**
     * Ends the refusal face 2 s after touchUp reset no0Time.
     */
    private void no0(float dt){
        no0Time+=dt;
        if(no0Time>2){
            no0 = false;
        }
    }

    /**
     * Same for pig 1's refusal face.
     */
    private void no1(float dt){
        no1Time+=dt;
        if(no1Time>2){
            no1 = false;
        }
    }
}
