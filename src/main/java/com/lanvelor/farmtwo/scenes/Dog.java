/*
 * Runs a feeding mini-game for two dogs: each dog shows a thought bubble with one of the first
 * five items of a ten-item food column on the right, and the player scrolls that column with
 * vertical swipes and drags the item at height 150 onto a dog. present calls update once per frame
 * and then draws, while the touch callbacks only set flags and targets (the held item's index id,
 * the scroll offset y, the eat, glide-back and refusal flags) that update's helpers advance over
 * time. The requested item dropped on an awake dog whose bubble has finished showing plays a meal,
 * lights the next of that dog's sweets and restarts its request; any other drop shows a refusal
 * face while the item glides back. Each dog needs two or three meals, and when both are full they
 * fall asleep, balls are drawn, and five seconds later the menu replaces the scene.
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
 * Overrides Scene's present, update, dispose and setScene, and is itself the first input processor
 * of the scene.
 */
public class Dog extends Scene implements InputProcessor {

    private GameManager gr;
    private Resources res;
    private SpriteBatch batch;

    /**
     * Offset from the touch point to the held item's position, kept during a drag so the item does
     * not jump under the finger.
     */
    private int deltaX, deltaY;
    /**
     * Seconds into the current 3 s tail and blink cycle run by update.
     */
    private float timeB;
    /**
     * Slot cursor used only while the constructor lays out eatList; nextEatSlot steps it through 0
     * to 9.
     */
    private int randomEat;
    /**
     * Scroll offset of the food column, passed to every item by upORdown; it moves in steps of 300
     * and is held between 0 and -(countEat-1)*300, that is -2700.
     */
    private int y;

    /**
     * Items are added with ids 0 to 9 in list order, so an id doubles as an index into this list;
     * ids 0 to 4 are the only ones a dog asks for, and 5 to 9 are distractors.
     */
    private ArrayList<Eat> eatList;
    private ButtonScale butBack;
    private AnimatedFrame mAnimEyes0, mAnimEyes1, mAnimHead0, mAnimHead1;
    /**
     * countEat is the total number of items in the column; id is the index of the item being
     * dragged, gliding back or eaten, shared by the touch handlers and the animation helpers.
     */
    private int countEat =10, id;
    /**
     * True while a finger holds an item; touchDragged moves it and touchUp decides where it went.
     */
    private boolean choose;
    private Sun sun;

    //SKY
    private ArrayList<Cloud> cloudList;
    private ArrayList <Ball> ballList;
    private int touchDownX, touchDownY;
    /**
     * Taps on an awake, idle dog alternate: a bark sets gav, and the next tap breathes instead and
     * clears it.
     */
    private boolean gav0 = false, gav1 = false; //последний раз гавкала?
    private boolean tail0 = false,tail1 = false; // хвост машет?
    private boolean wagged1 = false; // dog 1 has wagged in this cycle
    private boolean sleep0 = false, sleep1 = false; //наелась и уснула?
    /**
     * countEatEat is how many ids (0 to 4) a dog can request; needCountEat is a dog's random quota
     * of 2 or 3 meals, and nowCountEat is the meals eaten so far, which also picks the sweet that
     * lights up.
     */
    private int countEatEat =5, needCountEat0,nowCountEat0, needCountEat1,nowCountEat1;
    private ArrayList<Sweet> sweetList0;
    private ArrayList<Sweet> sweetList1;

    /**
     * Tail rotation in degrees and its speed in degrees per second; the sign of the speed gives
     * the swing direction.
     */
    private float angleTail0, angleTail1;
    private int drAngleTail0 = 20, drAngleTail1 = 20;

    //ANIMATION
    private int startX = 724,
            startY,
            startYEat,
            startXEat;
    /**
     * up and down drive upORdown, eatBack drives the glide back, touchUp tells upORdown to stop at
     * the end of its current 300-unit step, animationEat runs a meal and no shows a dog's refusal
     * face.
     */
    private boolean  up,
            down,
            eatBack,
            touchUp,
            animationEat0 = false, animationEat1 = false, no1 = false, no0 = false;
    /**
     * backEat is the gliding item's position; the other values are seconds elapsed in a bark, a
     * meal or a refusal.
     */
    private float backEatX, backEatY, timevoice0, timevoice1, timeEat1, timeEat0, no0Time, no1Time;
    /**
     * Rate in scale units per second subtracted from a dog's mouth scale while eating;
     * animationEat flips its sign to bounce the scale.
     */
    private int drScM1=2;
    private int drScM0=2;

    private float scaleMouth0 = 1.0f, scaleMouth1 = 1.0f;
    /**
     * True while the food picture inside a bubble shrinks back after its pop in boolrandomEat0 and
     * boolrandomEat1.
     */
    private boolean scaleBack0, scaleBack1;

    private int drMouth0 = 1;
    private int drMouth1 = 1;

    //RANDOM_EAT
    private float timeToRandomEat1, scaleRandomThink1, scaleRandomEat1, timeToRandomEat0, scaleRandomThink0, scaleRandomEat0;
    /**
     * boolrandomEat starts true, so each dog's first request begins as the scene opens;
     * scaleBackPastEat runs the bubble closing after a meal.
     */
    private boolean boolrandomEat0 = true, scaleBackPastEat0, scaleBackPastEat1, boolrandomEat1 = true;
    /**
     * Ids each dog currently wants; both start at 0, and since every pick differs from the current
     * id, the first request is never id 0.
     */
    private int randomEat0, randomEat1; //id
    /**
     * Phase flag of scaleBackPastEat: false while the bubble food grows to 0.4, true while it and
     * then the bubble shrink.
     */
    private boolean scaleDownEat0, scaleDownEat1;

    /**
     * timeBeforeSleep counts a dog's first 2 s asleep and is then set to 3.0, so the sleeping eye
     * loop is started only once; timePresent counts time with both dogs asleep.
     */
    private float timeBeforeSleep0, timeBeforeSleep1, timePresent;

    /**
     * voice marks a bark in progress, which swaps the head for the animated mouth and blocks new
     * taps on that dog.
     */
    private boolean voice0, voice1;
    // 0 - не дышит, от 1 до 2.7 - идёт дыхание
    private float breath0, breath1;

    public Dog(GameManager gr) {
        this.gr = gr;
        res = gr.getResources();
        res.loadTexturesDog();

        batch = new SpriteBatch();
        // Drawing uses the game camera's combined matrix, so present works in the same 1024-wide
        // coordinates as the layout numbers in this class.
        batch.setProjectionMatrix(this.gr.getCamera().combined);

        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(this);
        // The scene is added first; all its input callbacks return false, so the multiplexer also
        // passes each event on to butBack.
        Gdx.input.setInputProcessor(multiplexer);

        //BUTTON
        butBack = new ButtonScale(res.texBack, SoundManager.SOUND_BALLON, -1, 0, 600 - res.texBack.getRegionHeight(), 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchUp() {
                    // Releasing the back button goes to the menu; setScene ignores its argument.
                    setScene(0);
            }

            @Override
            public void offState() {

            }

            @Override
            public void onTouchMoved() {

            }
        });
        multiplexer.addProcessor(butBack);

        //EYES
        mAnimEyes0  = new AnimatedFrame(res.texEyes0);
        mAnimEyes1  = new AnimatedFrame(res.texEyes1);

        //HEAD
        mAnimHead0 = new AnimatedFrame(res.texHead0);
        mAnimHead1 = new AnimatedFrame (res.texHead1);

        //NEED COUNT
        needCountEat0 = (int)(Math.random() * 2)+2;
        // Math.random()*2 truncates to 0 or 1, so each dog needs 2 or 3 meals, and one sweet per
        // meal is made below.
        needCountEat1 = (int)(Math.random() * 2)+2;

        sun = new Sun(gr, 120, 420);

        //ARRAY LIST
        eatList = new ArrayList<>();
        cloudList = new ArrayList<>();
        ballList = new ArrayList<>();

        //BALLS
        for (int i = 0; i < 40; i++){
            // Forty balls whose second argument cycles 0 to 7, each value five times.
            ballList.add(new Ball(gr,(i%8) ));
        }

        //CLOUDS
        int num = (int) (Math.random() * 3) + 3;
        // Three to five clouds, each with speed 10 to 39, start height 420 to 569 and scales 0.5
        // to 1.9 in steps of 0.1, starting just left of the stage; the last argument spreads them
        // by i*1024/num, e.g. 0, 256, 512 and 768 for four clouds.
        for (int i=0;i<num;i++) {
            int speedCloud = (int) (Math.random() * 30) + 10;
            int startY = (int) (Math.random() * 150) + 420;
            float scl = ((int) (Math.random() * 15) + 5) * 0.1f;
            float scly = ((int) (Math.random() * 15) + 5) * 0.1f;
            float startX = -res.texCloud.getRegionWidth() * scl;
            cloudList.add(new Cloud(gr, startX, 1024, speedCloud, startY, scl, scly, i * 1024f / num));
        }

        //SWEETS
        sweetList0 = new ArrayList<>();
        // Dog 0's sweets sit at x 10, 70, 130 and dog 1's at 510, 570, 630; animationEat lights
        // the one at index nowCountEat-1.
        for (int i = 0; i < needCountEat0; i++){
            sweetList0.add(new Sweet(gr, 10+i*60));
        }
        sweetList1 = new ArrayList<>();
        for (int i = 0; i < needCountEat1; i++){
            sweetList1.add(new Sweet(gr, 510+i*60));
        }

        //ПОРЯДОК КАРТИНОК
        randomEat = (int) (Math.random() * (countEat));
        // An item's y is 150 + slot*300. Nine nextEatSlot calls between the ten additions give each
        // item its own slot.
        eatList.add(new Eat(res.texMilk, 150+randomEat*300, 0));nextEatSlot();
        eatList.add(new Eat(res.texBread, 150+randomEat*300,1));nextEatSlot();
        eatList.add(new Eat(res.texBone, 150+randomEat*300,2));nextEatSlot();
        eatList.add(new Eat(res.texSausage, 150+randomEat*300,3));nextEatSlot();
        eatList.add(new Eat(res.texLeg, 150+randomEat*300,4));

        //РАНДОМ ПОРЯДОК ОБЬЕКТОВ
        int raniNah = (int)(Math.random()*20)+1;
        // Adds the five distractor ids 5 to 9. raniNah starts at 1 to 20 and steps by 3 with
        // wrap-around, so the five cases hit are distinct: starting at 19 they are 19, 2, 5, 8 and
        // 11. Each case takes the next slot before adding, continuing the permutation begun by the
        // first five items.
        for (int i = 0; i < (countEat-countEatEat); i++){
            switch (raniNah){
                case 1:
                    nextEatSlot();
                    eatList.add(new Eat(res.texApple, 150+randomEat*300, countEatEat+i));
                    raniNah+=3;
                    break;
                case 2:
                    nextEatSlot();
                    eatList.add(new Eat(res.texBeet, 150+randomEat*300, countEatEat+i));
                    raniNah+=3;
                    break;
                case 3:
                    nextEatSlot();
                    eatList.add(new Eat(res.texFish, 150+randomEat*300, countEatEat+i));
                    raniNah+=3;
                    break;
                case 4:
                    nextEatSlot();
                    eatList.add(new Eat(res.texCabbage, 150+randomEat*300, countEatEat+i));
                    raniNah+=3;
                    break;
                case 5:
                    nextEatSlot();
                    eatList.add(new Eat(res.texCarrot, 150+randomEat*300, countEatEat+i));
                    raniNah+=3;
                    break;
                case 6:
                    nextEatSlot();
                    eatList.add(new Eat(res.texCherry, 150+randomEat*300, countEatEat+i));
                    raniNah+=3;
                    break;
                case 7:
                    nextEatSlot();
                    eatList.add(new Eat(res.texCorn, 150+randomEat*300, countEatEat+i));
                    raniNah+=3;
                    break;
                case 8:
                    nextEatSlot();
                    eatList.add(new Eat(res.texAlga, 150+randomEat*300, countEatEat+i));
                    raniNah+=3;
                    break;
                case 9:
                    nextEatSlot();
                    eatList.add(new Eat(res.texRepka, 150+randomEat*300, countEatEat+i));
                    raniNah+=3;
                    break;
                case 10:
                    nextEatSlot();
                    eatList.add(new Eat(res.texHay, 150+randomEat*300, countEatEat+i));
                    raniNah+=3;
                    break;
                case 11:
                    nextEatSlot();
                    eatList.add(new Eat(res.texBanana, 150+randomEat*300, countEatEat+i));
                    raniNah+=3;
                    break;
                case 12:
                    nextEatSlot();
                    eatList.add(new Eat(res.texPotatoes, 150+randomEat*300, countEatEat+i));
                    raniNah+=3;
                    break;
                case 13:
                    nextEatSlot();
                    eatList.add(new Eat(res.texFlower, 150+randomEat*300, countEatEat+i));
                    raniNah+=3;
                    break;
                case 14:
                    nextEatSlot();
                    eatList.add(new Eat(res.texGrass, 150+randomEat*300, countEatEat+i));
                    raniNah+=3;
                    break;
                case 15:
                    nextEatSlot();
                    eatList.add(new Eat(res.texInsect, 150+randomEat*300, countEatEat+i));
                    raniNah+=3;
                    break;
                case 16:
                    nextEatSlot();
                    eatList.add(new Eat(res.texStrawberry, 150+randomEat*300, countEatEat+i));
                    raniNah+=3;
                    break;
                case 17:
                    nextEatSlot();
                    eatList.add(new Eat(res.texWorm, 150+randomEat*300, countEatEat+i));
                    raniNah+=3;
                    break;
                case 18:
                    nextEatSlot();
                    eatList.add(new Eat(res.texPeas, 150+randomEat*300, countEatEat+i));
                    raniNah+=3;
                    break;
                case 19:
                    nextEatSlot();
                    eatList.add(new Eat(res.texMaize, 150+randomEat*300, countEatEat+i));
                    raniNah+=3;
                    break;
                case 20:
                    nextEatSlot();
                    eatList.add(new Eat(res.texMelon, 150+randomEat*300, countEatEat+i));
                    raniNah+=3;
                    break;
            }
            // Keeps raniNah within 1 to 20 so every iteration matches a case: 22 becomes 2 and 23
            // becomes 3.
            if(raniNah>20) raniNah-=20;
        }

    }

    @Override
    public void present(float delta) {
        // Advances the state first, so this frame is drawn with the positions and flags just
        // computed.
        update(delta);

        batch.begin();

        // The sky is stretched to its height plus 130, which puts its top edge at 600 whatever its
        // texture height; the sun and clouds go over it before the ground image covers the lower
        // part.
        batch.draw(res.texSky, 0, 470-res.texSky.getRegionHeight(), 1024, res.texSky.getRegionHeight()+130);
        sun.present(batch, delta);
        for (int i = 0; i < cloudList.size(); i++){
            cloudList.get(i).present(batch, delta);
        }


        batch.draw(res.texBgGame, 0, 0, 1024, res.texBgGame.getRegionHeight() );
        //DOG 0
        batch.draw(res.texTail1[0], res.texTail1[0].offsetX, res.texTail1[0].offsetY, 0, 0, res.texTail1[0].getRegionWidth(), res.texTail1[0].getRegionHeight(), 1, 1, angleTail0);
        batch.draw(res.texBody[0], res.texBody[0].offsetX, res.texBody[0].offsetY );
        // Each dog's head has three states: idle head with blinking eyes, the refusal face with
        // one eye and a smile while no is set, and the scaled mouth while barking or eating, which
        // wins over refusal.
        if(!no0 && !animationEat0 && !voice0) {
            //Глаза
            batch.draw(mAnimEyes0.getKeyFrame(), mAnimEyes0.getOffsetX(), mAnimEyes0.getOffsetY());
            //Голова
            batch.draw(mAnimHead0.getKeyFrame(), mAnimHead0.getOffsetX(), mAnimHead0.getOffsetY());
        }
        else if(!voice0 && !animationEat0) {
            //Открыт 1 глаз
            batch.draw(res.texEyes0[1], res.texEyes0[1].offsetX, res.texEyes0[1].offsetY);
            //Улыбка
            batch.draw(res.texSmile[0], 165,260, res.texSmile[0].getRegionWidth()*0.5f, res.texSmile[0].getRegionHeight()*0.5f, res.texSmile[0].getRegionWidth(), res.texSmile[0].getRegionHeight(), 1.4f, 1.3f, 30);
        }
        else{
            batch.draw(mAnimEyes0.getKeyFrame(), mAnimEyes0.getOffsetX(), mAnimEyes0.getOffsetY());
            // scaleMouth0 is driven by update during a bark and by animationEat0 during a meal,
            // and the mouth scales about its centre.
            batch.draw(res.texMouth, 165,260, res.texMouth.getRegionWidth()*0.5f, res.texMouth.getRegionHeight()*0.5f, res.texMouth.getRegionWidth(), res.texMouth.getRegionHeight(), scaleMouth0, scaleMouth0, 0);
        }

        //DOG 1
        batch.draw(res.texTail1[1], res.texTail1[1].offsetX, res.texTail1[1].offsetY, 0, 0, res.texTail1[1].getRegionWidth(), res.texTail1[1].getRegionHeight(), 1, 1, angleTail1);
        batch.draw(res.texBody[1], res.texBody[1].offsetX, res.texBody[1].offsetY);
        if(!no1 && !animationEat1 && !voice1) {
            //Глаза
            batch.draw(mAnimEyes1.getKeyFrame(), mAnimEyes1.getOffsetX(), mAnimEyes1.getOffsetY());
            //Голова
            batch.draw(mAnimHead1.getKeyFrame(), mAnimHead1.getOffsetX(), mAnimHead1.getOffsetY());
        }
        else if(!animationEat1 && !voice1) {
            //Открыт 1 глаз
            batch.draw(res.texEyes1[1], res.texEyes1[1].offsetX, res.texEyes1[1].offsetY);
            //Улыбка
            batch.draw(res.texSmile[0],res.texSmile[0].offsetX, res.texSmile[0].offsetY);
        }
        else{
            batch.draw(mAnimEyes1.getKeyFrame(), mAnimEyes1.getOffsetX(), mAnimEyes1.getOffsetY());
            //Рот анимированный -30 градусов
            batch.draw(res.texMouth, 588,122, res.texMouth.getRegionWidth()*0.5f, res.texMouth.getRegionHeight()*0.5f, res.texMouth.getRegionWidth(), res.texMouth.getRegionHeight(), scaleMouth1, scaleMouth1, -30);
        }

        //RANDOM_EAT
        if(!sleep0) {
            // The bubble shows only above scale 0.3 and its food above 0.1, the thresholds at
            // which scaleBackPastEat0 snaps them to 0; the food rests at 0.3 between phases, so it
            // stays visible while the dog waits.
            if (scaleRandomThink0 > 0.3f) {
                batch.draw(res.texThink, 295, 360, 0, 0, res.texThink.getRegionWidth(), res.texThink.getRegionHeight(), scaleRandomThink0, scaleRandomThink0, 0);
            }
            if (scaleRandomEat0 > 0.1f) {
                // randomEat0 is used as a list index, which works because ids equal indices.
                eatList.get(randomEat0).presentRandomEat(batch, scaleRandomEat0, 260, 320);
            }
        }
        if(!sleep1) {
            if(scaleRandomThink1 > 0.3f) {
                // Dog 1's bubble is mirrored by its negative x scale.
                batch.draw(res.texThink, 605, 240, 0, 0, res.texThink.getRegionWidth(), res.texThink.getRegionHeight(), -scaleRandomThink1, scaleRandomThink1, 0);
            }
            if(scaleRandomEat1 > 0.1f) {
                eatList.get(randomEat1).presentRandomEat(batch, scaleRandomEat1,352, 200);
            }
        }
        batch.draw(res.texScroll, 750, 175, 250, 250);

        //EATS
        for (int i = 0; i < eatList.size(); i++) {
            // Only items whose y lies in -300 to 599 are drawn; the rest of the column is off the
            // stage.
            if(eatList.get(i).getY() < 600 && eatList.get(i).getY() >= -300)
                eatList.get(i).present(batch);
        }


        for (int i = 0; i < sweetList0.size(); i++){
            sweetList0.get(i).present(batch, delta);
        }
        for (int i = 0; i < sweetList1.size(); i++){
            sweetList1.get(i).present(batch, delta);
        }

        butBack.present(batch);

        // Once both dogs sleep, the balls are shown and after 5 s the menu replaces the scene.
        if(sleep0 && sleep1){
            if ((timePresent += delta) > 5.0f){
                timePresent = 0.0f;
                setScene(0);
            }
            for (int i = 0; i < ballList.size(); i++){
                ballList.get(i).present(batch, delta);
            }
        }
        batch.end();
    }

    @Override
    public void update(float delta) {
        // The touch handlers only raise these flags; each helper below advances its animation by
        // delta and clears its own flag when done.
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
        if (boolrandomEat0){
            boolrandomEat0(delta);
        }
        if (boolrandomEat1){
            boolrandomEat1(delta);
        }
        if (scaleBackPastEat0){
            scaleBackPastEat0(delta);
        }
        if (scaleBackPastEat1){
            scaleBackPastEat1(delta);
        }
        if(no0){
            no0(delta);
        }
        if(no1){
            no1(delta);
        }
        if (sleep0){
          // 3.0 marks the switch as done: for the first 2 s asleep the timer counts, then the eyes
          // get their sleeping loop once.
          if ((timeBeforeSleep0) != 3.0f) {
              if ((timeBeforeSleep0) < 2.0f) timeBeforeSleep0 += delta;
              else {
                  timeBeforeSleep0 = 3.0f;
                  mAnimEyes0.setAnimation(4f, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
              }
          }
        }
        if (sleep1){
            if ((timeBeforeSleep1) != 3.0f) {
                if ((timeBeforeSleep1) < 2.0f) timeBeforeSleep1 += delta;
                else {
                    timeBeforeSleep1 = 3.0f;
                    mAnimEyes1.setAnimation(2f, AnimatedFrame.AnimationMode.LOOP, 1, 0, null);
                }
            }
        }
        // A 3 s cycle: dog 1 wags at 2 s, once thanks to the wagged1 guard, and dog 0 at 3 s, when
        // the timer restarts. Eyes blink only while a dog is still hungry.
        timeB += delta;

        if(timeB > 3){
            timeB = 0;
            wagged1 = false;
            tail0 = true;
            if(nowCountEat0 != needCountEat0) {
                mAnimEyes0.setAnimation(9f, AnimatedFrame.AnimationMode.PINGPONG, 4, 0, null);
            }
        }
        else if(timeB > 2){
            if(wagged1 == false) {
                wagged1 = true;
                tail1 = true;
                if (nowCountEat1 != needCountEat1) {
                    mAnimEyes1.setAnimation(7f, AnimatedFrame.AnimationMode.PINGPONG, 4, 0, null);
                }
            }
        }
        if (tail0){
            // One wag: the angle rises at 20 degrees/s past 5 (about 0.25 s), then falls back
            // below 0, where it is reset to 0 and the speed is restored for the next wag.
            angleTail0 += drAngleTail0 * delta;

            if(angleTail0 > 5){
                drAngleTail0 = -20;
            }
            else if(angleTail0 < 0){
                drAngleTail0 = 20;
                tail0 = false;
                angleTail0 = 0;
            }
        }
        if (tail1){
            angleTail1 += drAngleTail1 * delta;

            if(angleTail1 > 5){
                drAngleTail1 = -20;
            }
            else if(angleTail1 < 0){
                drAngleTail1 = 20;
                tail1 = false;
                angleTail1 = 0;
            }
        }
        // A bark lasts 0.55 s while the mouth scale bounces between about 0.6 and 1.3 at 5 units
        // per second, reaching 1.3 from 1.0 in 0.06 s.
        if (voice0){
            timevoice0+=delta;
            if(timevoice0>0.55f){
                voice0 = false;
                timevoice0 = 0;
            }
            scaleMouth0 += drMouth0 * delta * 5;
            if (scaleMouth0 > 1.3f) {
                drMouth0 = -1;
            }

            if (scaleMouth0 < 0.6f) {
                drMouth0 = 1;
            }
        } else{
            // A tap sets breath to 1; it then counts up to 2.7, that is 1.7 s, and its return to 0
            // lets taps on this dog work again.
            if (breath0 >= 1){
                breath0 += delta;
                if (breath0 > 2.7f){
                    breath0 = 0;
                }
            }
        }

        if (voice1){
            timevoice1+=delta;
            if(timevoice1>0.55f){
                voice1 = false;
                timevoice1 = 0;
            }
            scaleMouth1 += drMouth1 * delta * 5;
            if (scaleMouth1 > 1.3f) {
                drMouth1 = -1;
            }

            if (scaleMouth1 < 0.6f) {
                drMouth1 = 1;
            }
        } else{
            if (breath1 >= 1){
                breath1 += delta;
                if (breath1 > 2.7f){
                    breath1 = 0;
                }
            }

        }
    }

    /**
     * Keeps the refusal face for 2 s after touchUp set no0 and cleared no0Time.
     */
    private void no0(float delta) {
        no0Time+=delta;
        if (no0Time>2f){
            no0 = false;
        }
    }
    private void no1(float delta) {
        no1Time+=delta;
        if (no1Time>2f){
            no1 = false;
        }
    }
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Touches are converted to game coordinates; the sun and the balls are tested first, then
        // at most one of the dog taps or the item grab runs.
        touchDownX = GameManager.getScreenX(screenX);
        touchDownY = GameManager.getScreenY(screenY);
        sun.sun(touchDownX, touchDownY);
        // The loop stops after the first ball whose ball method reports a hit.
        for (int i = 0; i < ballList.size(); i++){
            if(ballList.get(i).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)));
            else continue;
            break;
        }
        // Dog 0's tap area is x below 330 and y below 430, and a tap counts only while the dog is
        // awake and not barking, eating or breathing. Taps alternate: first a 0.55 s bark, then a
        // breath that plays the head animation and clears gav0, so the third tap barks again.
        if(touchDownX < 330 && touchDownY < 430 && voice0==false && sleep0 == false && !animationEat0 && breath0 == 0){
            if (gav0 == false){
                gav0 = true;
                voice0 = true;
                SoundManager.SoundFile.play(SoundManager.SOUND_DOG0);
            }
            else {
                breath0 = 1;
                mAnimHead0.setAnimation(12, AnimatedFrame.AnimationMode.PINGPONG, 14, 0, null);
                SoundManager.SoundFile.play(SoundManager.SOUND_DOG_BREATH);
                gav0 = false;
            }
        }
        else if(touchDownX > 470 && touchDownX < 710 && touchDownY < 300 && voice1 == false && sleep1 == false && !animationEat1 && breath1 == 0){
            // Dog 1's tap area is x 471 to 709 and y below 300, with the same conditions and the
            // same bark and breath alternation.
            if (gav1 == false){
                gav1 = true;
                voice1 = true;
                SoundManager.SoundFile.play(SoundManager.SOUND_DOG1);
            }
            else {
                breath1 = 1;
                mAnimHead1.setAnimation(12, AnimatedFrame.AnimationMode.PINGPONG, 14, 0, null);
                SoundManager.SoundFile.play(SoundManager.SOUND_DOG_BREATH);
                gav1 = false;
            }
        }
        else if(touchDownX > startX) {
            // A touch right of the column's x startX (724) with y in 151 to 449 picks up the item
            // sitting at y 150, but only while no scroll, meal or glide back is running.
            if(touchDownY > 150 && touchDownY < 450  &&  !up && !down && !animationEat0 && !animationEat1 && !eatBack) {
                for (int i = 0; i < eatList.size(); i++) {
                    if(eatList.get(i).getY() == 150) {
                        id = eatList.get(i).getId();
                        break;
                    }
                }
                choose = true;
                eatList.get(id).setChose(true);
                // deltaX and deltaY keep the grab offset, so touchDragged places the item at the
                // finger plus this offset.
                deltaX = (int)eatList.get(id).getX() - touchDownX;
                deltaY = (int)eatList.get(id).getY() - touchDownY;
            }
        }
        // Returning false lets the multiplexer hand the touch to butBack too.
        return false;
    }


    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        touchUp = true;
        if(choose) {
            screenX = GameManager.getScreenX(screenX);
            choose = false;
            // Only x matters on release: the item's x, screenX+deltaX, at or left of 280 counts as
            // dog 0, and right of 280 with the finger left of startX as dog 1. A drop is eaten
            // only if it is the dog's requested id, the dog is awake, its request timeline is idle
            // (timer 0, reached once the bubble has finished popping) and its quota is not yet
            // met.
            if(eatList.get(id).getId()==randomEat0 && screenX+deltaX <= 280 && !sleep0 && timeToRandomEat0==0&&nowCountEat0!=needCountEat0){
                animationEat0 = true;
                // Dog 0's meal starts with the mouth at 1.7 and dog 1's at 1.0, inside the
                // different bounce ranges of animationEat0 and animationEat1.
                scaleMouth0 = 1.7f;
                drScM0=2;
                no0 = false;
                // The count rises on release, before the meal ends, so further drops on this dog
                // are refused as soon as its quota is reached.
                nowCountEat0++;
                SoundManager.SoundFile.play(SoundManager.SOUND_EATING);
            }
            else if (eatList.get(id).getId()==randomEat1 && screenX<startX && screenX+deltaX > 280 && !sleep1 && timeToRandomEat1 == 0 && nowCountEat1 != needCountEat1){
                animationEat1 = true;
                scaleMouth1 = 1.0f;
                drScM1=2;
                no1 = false;
                nowCountEat1++;
                SoundManager.SoundFile.play(SoundManager.SOUND_EATING);
            }
            else {
                // A wrong drop over an awake dog shows its refusal face for 2 s; a drop with the
                // finger at or right of startX shows none. In every rejected case the item glides
                // back from where it was let go.
                if (screenX + deltaX <= 280 && !sleep0) {
                    no0 = true;
                    no0Time = 0;
                }
                else if (screenX + deltaX > 280 && screenX<startX && !sleep1){
                    no1 = true;
                    no1Time = 0;
                }
                // Start of the glide; eatBack moves the item from here to the slot at (startX,
                // 150).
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
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Dragging tests the balls like a touch, stopping at the first hit.
        for (int i = 0; i < ballList.size(); i++){
            if(ballList.get(i).ball(GameManager.getScreenX(screenX), GameManager.getScreenY(screenY)));
            else continue;
            break;
        }
        if(choose) {
            int touchX = GameManager.getScreenX(screenX);
            int touchY = GameManager.getScreenY(screenY);
            // The held item may not go right of the column's x startX; there only its y follows
            // the finger.
            if(touchX+deltaX>startX){
                eatList.get(id).setPosition(startX,  touchY+deltaY);
            }
            else eatList.get(id).setPosition(touchX + deltaX, touchY + deltaY);
        }
        // A vertical swipe that began right of x 600 scrolls the column: it counts if the finger
        // has not moved 20 or more to the left and has moved more than 20 up or down in game y. It
        // also drops any held item back into the slot at (startX, 150).
        if (touchDownX - GameManager.getScreenX(screenX) < 20 && touchDownX > 600) {
            if (GameManager.getScreenY(screenY)-touchDownY > 20) {
                // touchUp false keeps upORdown stepping 300 units after 300 units while the finger
                // stays down; a scroll starts only when nothing else is animating, from the
                // current y.
                touchUp = false;
                if (!choose) {
                    if (!up && !down && !animationEat0 && !animationEat1 && !eatBack) {
                        up = true;
                        startY = y;
                    }
                }
                // Swiping up against a scroll already moving down lets that scroll end at its
                // current step.
                if (down) touchUp = true;
                if (choose) eatList.get(id).setPosition(startX, 150);
                choose = false;
                eatList.get(id).setChose(false);
            } else if (GameManager.getScreenY(screenY)-touchDownY < -20) {
                touchUp = false;
                if(!choose) {
                    if (!up && !down && !animationEat0 && !animationEat1 && !eatBack) {
                        down = true;
                        startY = y;
                    }
                }
                if (up) touchUp = true;
                if (choose) eatList.get(id).setPosition(startX, 150);
                choose = false;
                eatList.get(id).setChose(false);
            }
        }
        return false;
    }

    private void eatBack( float delta) {
        // Each axis covers its whole distance in 1/1.5 s, about 0.67 s, so both arrive together:
        // from a release at (300, 400), x moves right at 636 units/s and y down at 375 units/s.
        backEatX += (startX - startXEat) * delta * 1.5f;
        backEatY += (150 - startYEat) * delta * 1.5f;
        // Overshoot is clamped to exactly startX and 150, which the equality test below relies on;
        // y is clamped from whichever side it came.
        if(backEatX > startX)
            backEatX = startX;
        if(backEatY > 150 && startYEat <=150 )
            backEatY = 150;
        else if(backEatY < 150 && startYEat > 150)
            backEatY = 150;

        if(backEatX==startX && backEatY == 150) {
            eatList.get(id).setChose(false);
            eatBack = false;
        }
        // The position is set even on the finishing frame, so the item lands exactly in the slot.
        eatList.get(id).setPosition((int)backEatX, (int)backEatY);
    }

    /**
     * A meal lasts 1.5 s. The mouth scale falls from 1.7 at 2 units/s and then bounces between 1
     * and 1.5, and the item is given 1 by setIdEat for the first 0.7 s, 2 after that and 0 when
     * the meal ends.
     */
    private void animationEat0(float deltaTime) {
        timeEat0 += deltaTime;

        scaleMouth0 -= deltaTime * drScM0;
        if(scaleMouth0 < 1){
            drScM0 = -2;
        }
        else if(scaleMouth0 > 1.5f){
            drScM0 = 2;
        }

        if (timeEat0<0.7f){
            eatList.get(id).setIdEat(1);
        }else{
            eatList.get(id).setIdEat(2);
        }
        // At the end the next sweet lights, the bubble starts closing through scaleBackPastEat0,
        // the item returns to its slot and, if the dog is still hungry, a new request timeline
        // starts from 0.
        if (timeEat0>1.5f) {
            sweetList0.get(nowCountEat0-1).sweet();
            SoundManager.SoundFile.play(SoundManager.SOUND_SWEET);
            scaleBackPastEat0 = true;
            eatList.get(id).setIdEat(0);
            timeEat0 = 0;
            animationEat0 = false;
            eatList.get(id).setChose(false);
            eatList.get(id).setPosition(startX,150);
            if(nowCountEat0 != needCountEat0){
                boolrandomEat0 = true;
            }
        }
    }

    /**
     * Same as animationEat0 for dog 1, with the mouth scale bouncing between 0.5 and 1 from its
     * start of 1.0.
     */
    private void animationEat1(float deltaTime) {
        timeEat1 += deltaTime;

        scaleMouth1 -= deltaTime * drScM1;
        if(scaleMouth1 < 0.5f){
            drScM1 = -2;
        }
        else if(scaleMouth1 > 1){
            drScM1 = 2;
        }

        if (timeEat1<0.7f){
            eatList.get(id).setIdEat(1);
        }else{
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
            eatList.get(id).setPosition(startX,150);
            if(nowCountEat1 != needCountEat1){
                boolrandomEat1 = true;
            }
        }
    }

    /**
     * Moves y at 400 units/s in steps of 300: when a step completes, y snaps to startY plus or
     * minus 300, and the scroll stops if the finger was lifted or a reverse swipe came, otherwise
     * the next step begins there. Scrolling down from 0 reaches -300 in 0.75 s.
     */
    private void upORdown(float deltaTime){
        if(up){
            y += deltaTime*400;
            if (startY-y < -300){
                y = startY + 300;
                if (touchUp){
                    up = false;
                }
                else{
                    startY = y;
                }
            }
            // The top end clamps y to 0, and the bottom end below clamps it to -2700 for ten
            // items, each stopping the scroll.
            if (y>0){
                y = 0;
                up = false;
            }
        }
        else if (down) {
            y -= deltaTime * 400;
            if ((startY - y > 300)) {
                y = startY - 300;
                if (touchUp) {
                    down = false;
                } else
                    startY = y;
            }
            if (y<-(countEat-1)*300) {
                y = -(countEat-1)*300;
                down = false;
            }
        }
        // Every item gets the new offset on each frame the scroll runs.
        for (int i = 0; i < eatList.size(); i++) {
            eatList.get(i).setYPosition(y);
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        // The back key or Q leaves to the menu.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.Q) {
            setScene(0);
        }
        return false;
    }

    @Override
    public boolean keyUp(int keyCode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }


    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public void dispose() {
        // Releases the textures loaded by loadTexturesDog in the constructor.
        res.unloadDog();
        // A scene may be left in the middle of its frame, so its batch goes once that frame is drawn.
        Gdx.app.postRunnable(batch::dispose);
    }

    @Override
    public Scene setScene(int id) {
        // Ignores id and always builds a new Menu, which becomes the game's current scene.
        Scene scene = new Menu(gr);
        gr.setScene(scene);
        return scene;
    }

    /**
     * Picks a request from ids 0 to 4 that differs from the current one: a repeated draw moves on
     * to the next id, and 5 wraps to 3, so 4 followed by a draw of 4 gives 3.
     */
    private void randomEat0(){
        int ne = (int)(Math.random()*countEatEat);
        if (randomEat0 != ne){
            randomEat0 = ne;
        }
        else {
            randomEat0++;
            if (randomEat0 == countEatEat)
                randomEat0 -= 2;

        }
    }
    /**
     * Same rule for dog 1.
     */
    private void randomEat1(){
        int ne = (int)(Math.random()*countEatEat);
        if (randomEat1 != ne){
            randomEat1 = ne;
        }
        else {
            randomEat1++;
            if (randomEat1 == countEatEat)
                randomEat1 -= 2;

        }
    }
    /**
     * Steps the slot by 2, wrapping an even overflow to 1 and an odd one to 0, so the slots run 0,
     * 2, 4, 6, 8, 1, 3, 5, 7, 9 and back to 0. From 7, for example, they run 7, 9, 0, 2, 4, 6, 8,
     * 1, 3, 5.
     */
    private void nextEatSlot(){
        randomEat+=2;
        if(randomEat>countEat-1){
            if (randomEat%2 == 0) randomEat = 1;
            else randomEat = 0;
        }
    }
    /**
     * Request timeline on timeToRandomEat0: after 2 s a new id is chosen and the timer jumps to 3;
     * the bubble then grows at 3/s to 1 (about 0.33 s) and the timer jumps to 4; after a 0.5 s
     * pause the food pops up to just over 0.4 and shrinks back to 0.3. The timeline then ends with
     * the timer at 0, the state touchUp requires before a drop can be eaten.
     */
    private void boolrandomEat0(float deltaTime){
        timeToRandomEat0 += deltaTime;
        if (timeToRandomEat0>2f && timeToRandomEat0<3){
            randomEat0();
            timeToRandomEat0 = 3f;
        }
        else if (timeToRandomEat0>3f && timeToRandomEat0<4){
            scaleRandomThink0 += deltaTime*3;
            if(scaleRandomThink0 > 1f){
                scaleRandomThink0 = 1f;
                timeToRandomEat0 = 4f;
            }
        }
        else if (timeToRandomEat0>4.5f){
            // Once the pop starts, scaleBack0 keeps the net change at -2 units/s until the scale
            // reaches 0.3.
            scaleRandomEat0 += deltaTime*2;
            if (scaleRandomEat0 > 0.4f || scaleBack0) {
                scaleBack0 = true;
                scaleRandomEat0 -= deltaTime*4;
                if (scaleRandomEat0 < 0.3f) {
                    scaleRandomEat0 = 0.3f;
                    scaleBack0 = false;
                    timeToRandomEat0 = 0;
                    boolrandomEat0 = false;
                }
            }
        }

    }
    /**
     * Same timeline for dog 1.
     */
    private void boolrandomEat1(float deltaTime){
        timeToRandomEat1 += deltaTime;
        if (timeToRandomEat1>2f && timeToRandomEat1<3){
            randomEat1();
            timeToRandomEat1 = 3f;
        }
        else if (timeToRandomEat1>3f && timeToRandomEat1<4){
            scaleRandomThink1 += deltaTime*3;
            if(scaleRandomThink1 > 1f){
                scaleRandomThink1 = 1f;
                timeToRandomEat1 = 4f;
            }
        }
        else if (timeToRandomEat1>4.5f){
            scaleRandomEat1 += deltaTime*2;
            if (scaleRandomEat1 > 0.4f || scaleBack1) {
                scaleBack1 = true;
                scaleRandomEat1 -= deltaTime*4;
                if (scaleRandomEat1 < 0.3f) {
                    scaleRandomEat1 = 0.3f;
                    scaleBack1 = false;
                    timeToRandomEat1 = 0;
                    boolrandomEat1 = false;
                }
            }
        }

    }

    /**
     * After a meal the bubble food grows at 1 unit/s to 0.4 and shrinks to 0, then the bubble
     * shrinks at 3 units/s until below 0.3. From the rest value 0.3 this takes about 0.1 + 0.3 +
     * 0.23 s, less than the 2 s before the restarted request timeline changes the scales.
     */
    private void scaleBackPastEat0(float deltaTime){
        if(!scaleDownEat0) {
            scaleRandomEat0 += deltaTime;
            if (scaleRandomEat0 > 0.4f) {
                scaleRandomEat0 = 0.4f;
                scaleDownEat0 = true;
            }
        }
        else{
            if (scaleRandomEat0!=0) {
                scaleRandomEat0 -= deltaTime;
                if (scaleRandomEat0 < 0.1f){
                    scaleRandomEat0 = 0;
                }
            }
            else {
                scaleRandomThink0 -= deltaTime * 3f;
                if (scaleRandomThink0 < 0.3f) {
                    scaleRandomThink0 = 0;
                    scaleBackPastEat0 = false;
                    scaleDownEat0 = false;
                    // A dog falls asleep only here, after its last bubble has closed; sleep hides
                    // its bubble and blocks its taps and drops.
                    if (nowCountEat0 == needCountEat0) sleep0 = true;
                }
            }
        }
    }
    /**
     * Same closing for dog 1.
     */
    private void scaleBackPastEat1(float deltaTime){
        if(!scaleDownEat1) {
            scaleRandomEat1 += deltaTime;
            if (scaleRandomEat1 > 0.4f) {
                scaleRandomEat1 = 0.4f;
                scaleDownEat1 = true;
            }
        }
        else{
            if (scaleRandomEat1!=0) {
                scaleRandomEat1 -= deltaTime;
                if (scaleRandomEat1 < 0.1f){
                    scaleRandomEat1 = 0;
                }
            }
            else {
                scaleRandomThink1 -= deltaTime * 3f;
                if (scaleRandomThink1 < 0.3f) {
                    scaleRandomThink1 = 0;
                    scaleBackPastEat1 = false;
                    scaleDownEat1 = false;
                    if (nowCountEat1 == needCountEat1) sleep1 = true;
                }
            }
        }
    }
}
