/*
 * Runs a farm mini-game in which two sheep each think of a food from a scrollable column. The
 * player drags the matching food to each sheep until it has eaten its quota; once both have, they
 * fall asleep and the game returns to the menu. Touch handlers only set flags, positions and
 * counters, and update, called at the start of every present, advances whichever animations are
 * flagged. The left sheep (index 0) and right sheep (index 1) keep mirrored state. An accepted
 * drop runs through touchUp, an eating animation, scaleBackPastEat and a new thought cycle before
 * the next drop can be accepted.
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
 * Serves as its own InputProcessor, and every handler returns false, so each event also reaches
 * the back button added after it in the multiplexer.
 */
public class Sheep extends Scene implements InputProcessor{
    private GameManager gr;
    private Resources res;
    private  SpriteBatch batch;

    /**
     * Index into eatList of the item being dragged, returned or eaten; list index equals item id
     * because items are added in id order. It is set only in touchDown and keeps its value after
     * release, so eatBack and the eating animations still address the same item.
     */
    private int id;
    /**
     * Touch-down point in game coordinates; touchDragged measures swipe distances from it.
     */
    private int touchDownX,touchDownY;
    /**
     * Offset from the finger to the dragged item, so the item moves with the finger instead of
     * jumping to it; deltaX+x is the item's x, which touchUp compares with 180.
     */
    private int deltaX,deltaY;
    private boolean choose;
    /**
     * Column scroll direction; a new scroll is only started when neither flag is set, so at most
     * one is true.
     */
    private boolean up,down;
    /**
     * Current scroll offset of the food column, kept between 0 and -(countEat-1)*300, which is
     * -2700 with ten items.
     */
    private int y;
    private int countEat=10;   // количество еды
    private int countEatEat=5; //количество направлений (яблоко, картфшка...)

    //координаты еды при обратном движении
    private boolean eatBack;
    /**
     * Float position of the returning item; setPosition gets truncated ints each frame, so these
     * floats keep the sub-unit progress between frames.
     */
    private float backEatX,backEatY;
    /**
     * startX is the x where every food item rests in the column; drags are clamped to it, and
     * returned items travel back to it at y 150.
     */
    private int startXEat,startYEat,
            startX=724;
    /**
     * True once the finger is lifted or a swipe against the running scroll is seen; upORdown then
     * stops at the end of the current 300-unit step instead of continuing.
     */
    private boolean touchUp;
    /**
     * Scroll offset at which the current 300-unit step began.
     */
    private int startY;

    /**
     * While either eating animation runs, new drags and new scrolls are refused.
     */
    private boolean animationEat0,animationEat1;

    /**
     * Mouth scales while chewing: the left one swings between 0.5 and 1, the right one between 1.2
     * and 1.7.
     */
    private float            scaleMouth0=1,
            timeEat0,timeEat1,
            scaleMouth1=1;
    //для покачивания уха
    private float angleEar,timeEar;
    /**
     * Ear swing direction, +1 or -1.
     */
    private int drEar=1;
    //покачивание хвоста
    private int tail; // 0 в обычном положении .1- дергаем, 2- убираем назад
    /**
     * Tail rotation in degrees; it is drawn as angleTail-90.
     */
    private float angleTail;

    //вращение винтов
    private float angleProp3,angleProp1,angleProp2,timeB=0; //таймер для дыхания

    /**
     * Shared breathing scale applied to both bodies.
     */
    private float upB=1;
    /**
     * Set once the thought picture has grown past 0.4 and is shrinking back to 0.3.
     */
    private boolean scaleBack0,scaleBack1;

    /**
     * Direction of the mouth-scale change; a positive value makes the scale shrink, because it is
     * subtracted.
     */
    private int drScM1=2,drScM0=2;
    private ButtonScale butBack;//     кнопка назад в главное меню
    private AnimatedFrame mAnimEyes0,//анимированное умное лицо овцы
            mAnimEyes1;
    //для проверки количества съеденного для каждой овцы
    private int needCountEat0,needCountEat1,nowCountEat0,nowCountEat1;

    /**
     * Set once a sheep's quota is met and its thought bubble has faded; it starts the lying-down
     * animation, hides the bubble and makes touchDown ignore taps on that sheep.
     */
    private boolean sleep0,sleep1;
    /**
     * Counts the 2 s delay before lying down; the value 3 marks the finished animation and stops
     * the sleep block in update.
     */
    private float timeBeforeSleep0,timeBeforeSleep1;

    private Sun sun;
    private ArrayList<Eat> eatList;
    private ArrayList<Cloud> cloudList;
    private ArrayList<Ball> ballList;
    private ArrayList<Sweet> sweetList0,sweetList1;
    /**
     * randomEat is a slot cursor used only while building the column; randomEat0 and randomEat1
     * are the ids each sheep currently wants, always between 0 and countEatEat-1.
     */
    private int randomEat,randomEat0,randomEat1;

    /**
     * Refusal face flags; each lasts 2 s after a wrong drop on that sheep.
     */
    private boolean no0,no1;
    private float no0Time,no1Time;

    /**
     * Time since both sheep fell asleep; after 9 s the menu opens.
     */
    private float timePresent;
    /**
     * How far each body has sunk while lying down, up to 30 on the left and 40 on the right.
     */
    private float ySleep0,ySleep1;
    /**
     * Sideways slide of each sheep while falling asleep (up to 85), and the bobbing offsets of its
     * two leg pairs (between -5 and 5).
     */
    private float deltaXSleep0,deltaXSleep1,deltaYSleep00,deltaYSleep01,deltaYSleep10,deltaYSleep11;

    //направление покачивания лапок при засыпании
    private int drdeltaYSleep00=1,drdeltaYSleep01=1,drdeltaYSleep10=1,drdeltaYSleep11=1;

    /**
     * Thought-cycle timer; it is reset to zero when a cycle ends, and touchUp accepts food only
     * while it is zero.
     */
    private float timeToRandomEat0,timeToRandomEat1;
    /**
     * Marks that the eaten food's picture has finished swelling and is now shrinking.
     */
    private boolean scaleDownEat0,scaleDownEat1;
    private boolean scaleBackPastEat0,scaleBackPastEat1;
    /**
     * Draw scales of each thought bubble and of the food picture inside it; both are read by
     * present.
     */
    private float scaleRandomThink0,scaleRandomThink1,scaleRandomEat0,scaleRandomEat1;
    /**
     * Start as true so that each sheep begins with a thought cycle.
     */
    private boolean boolrandomEat0=true,boolrandomEat1=true;

    /**
     * Bleat flags, shown as an open mouth for about 0.6 s.
     */
    private boolean voice0,voice1;
    private float timevoice0,timevoice1;

    /**
     * Loads this scene's textures, wires input, and builds the random layout: each sheep's quota,
     * the clouds, the balls, the reward sweets and the ten-item food column.
     */
    public Sheep(GameManager gr) {
        this.gr=gr;
        res=gr.getResources();
        res.loadTexturesSheep();
        res.loadTexturesNowhite();

        // The batch uses the camera's combined matrix, so every draw coordinate below is in camera
        // units rather than screen pixels.
        batch=new SpriteBatch();
        batch.setProjectionMatrix(gr.getCamera().combined);
        InputMultiplexer multiplexer=new InputMultiplexer();
        multiplexer.addProcessor(this);
        // Installing the multiplexer replaces whatever input processor was active before.
        Gdx.input.setInputProcessor(multiplexer);
        // The back button sits in the top-left corner, at 600 minus its height; releasing it calls
        // setScene, which ignores its argument and opens the menu.
        butBack=new ButtonScale(res.texBack,SoundManager.SOUND_BALLON,-1,0,600-res.texBack.getRegionHeight(),0,0,0,0, new IButton() {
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
        multiplexer.addProcessor(butBack);
        mAnimEyes0=new AnimatedFrame(res.texEyes0);
        mAnimEyes1=new AnimatedFrame(res.texEyes1);

        //сколько съест каждая овечка
        needCountEat0= (int) (Math.random()*2)+2;
        // Each quota is 2 or 3, because Math.random()*2 truncates to 0 or 1.
        needCountEat1= (int) (Math.random()*2)+2;

        //солнце
        sun=new Sun(gr,50,400);

        eatList=new ArrayList<Eat>();
        cloudList=new ArrayList<Cloud>();
        ballList=new ArrayList<Ball>();

        int p=0;
        // Forty balls cycle through eight kinds (i%8); present draws them only after both sheep
        // sleep, but touch handlers test them on every touch.
        for(int i=0;i<40;i++)
            ballList.add(new Ball(gr,i%8));

        int y1;
        float size1,size2;
        // Makes three to five clouds, each with a random p of 10..39, a height of 420..569 and two
        // scales from 0.5 to 1.9 in 0.1 steps. The last argument spreads them evenly over 1024:
        // with 4 clouds, 0, 256, 512 and 768.
        int cloudCount=(int)(Math.random()*3)+3;
        for(int i=0;i<cloudCount;i++){
            p=(int)(Math.random()*30)+10;
            y1= (int) (Math.random() * 150) + 420;
            size1=((int) (Math.random() * 15) + 5)*0.1f;
            size2=((int) (Math.random() * 15) + 5)*0.1f;
            cloudList.add(new Cloud(gr,-res.texCloud.getRegionWidth()*size1,1024,p,y1,size1,size2,i*1024f/cloudCount));
        }
        sweetList0=new ArrayList<Sweet>();
        // One sweet per required food, 60 apart, starting at x 10 for the left sheep and 510 for
        // the right; the eating animations light them in order.
        for(int i=0;i<needCountEat0;i++)
            sweetList0.add(new Sweet(gr,10+i*60));

        sweetList1=new ArrayList<Sweet>();
        for(int i=0;i<needCountEat1;i++)
            sweetList1.add(new Sweet(gr,510+i*60));

        //рандомная еда
        randomEat= (int) (Math.random()*countEat);
        // Each item's position is its slot times 300 plus 150. nextEatSlot walks the slots two at
        // a time, so the ten items fill all ten slots once; starting at slot 4, the order is 4, 6,
        // 8, 1, 3, 5, 7, 9, 0, 2.
        eatList.add(new Eat(res.texApple,randomEat*300+150,0));
        nextEatSlot();
        eatList.add(new Eat(res.texMelon,randomEat*300+150,1));
        nextEatSlot();
        eatList.add(new Eat(res.texBeet,randomEat*300+150,2));
        nextEatSlot();
        eatList.add(new Eat(res.texCabbage,randomEat*300+150,3));
        nextEatSlot();
        eatList.add(new Eat(res.texCorn,randomEat*300+150,4));

        // Adds five decoy foods taken from the eighteen textures in the switch. The start is 1..13
        // and each step adds 3, wrapping past 18; a start of 13 gives cases 13, 16, 1, 4, 7, all
        // different. Their ids 5..9 are never wanted, because the sheep only pick ids below
        // countEatEat.
        int next=(int)(Math.random()*(18-countEatEat)+1);
        for(int i=0;i<countEat-countEatEat;i++){
            switch (next){
                case 1:nextEatSlot();eatList.add(new Eat(res.texMilk,randomEat*300+150,i+countEatEat));break;
                case 2:nextEatSlot();eatList.add(new Eat(res.texFish,randomEat*300+150,i+countEatEat));break;
                case 3:nextEatSlot();eatList.add(new Eat(res.texBone,randomEat*300+150,i+countEatEat));break;
                case 4:nextEatSlot();eatList.add(new Eat(res.texSausage,randomEat*300+150,i+countEatEat));break;
                case 5:nextEatSlot();eatList.add(new Eat(res.texPeas,randomEat*300+150,i+countEatEat));break;
                case 6:nextEatSlot();eatList.add(new Eat(res.texCherry,randomEat*300+150,i+countEatEat));break;
                case 7:nextEatSlot();eatList.add(new Eat(res.texInsect,randomEat*300+150,i+countEatEat));break;
                case 8:nextEatSlot();eatList.add(new Eat(res.texAlga,randomEat*300+150,i+countEatEat));break;// водоросли
                case 9:nextEatSlot();eatList.add(new Eat(res.texStrawberry,randomEat*300+150,i+countEatEat));break;// клубника
                case 10:nextEatSlot();eatList.add(new Eat(res.texLeg,randomEat*300+150,i+countEatEat));break;
                case 11:nextEatSlot();eatList.add(new Eat(res.texBanana,randomEat*300+150,i+countEatEat));break;
                case 12:nextEatSlot();eatList.add(new Eat(res.texWorm,randomEat*300+150,i+countEatEat));break;
                case 13:nextEatSlot();eatList.add(new Eat(res.texFlower,randomEat*300+150,i+countEatEat));break;// цветочки
                case 14:nextEatSlot();eatList.add(new Eat(res.texHay,randomEat*300+150,i+countEatEat));break;// сено
                case 15:nextEatSlot();eatList.add(new Eat(res.texBread,randomEat*300+150,i+countEatEat));break;
                case 16:nextEatSlot();eatList.add(new Eat(res.texPotatoes,randomEat*300+150,i+countEatEat));break;
                case 17:nextEatSlot();eatList.add(new Eat(res.texRepka,randomEat*300+150,i+countEatEat));break;
                case 18:nextEatSlot();eatList.add(new Eat(res.texGrass,randomEat*300+150,i+countEatEat));break;// трава
            }
            next+=3;
            if(next>18){
                next-=18;
            }
        }
    }

    @Override
    public void update(float dt) {
        if(up||down){
            upORdown(dt);
        }

        if(animationEat1){
            animationEat1(dt);
        }
        if(animationEat0){
            animationEat0(dt);
        }
        if(eatBack){
            eatBack(dt);
        }

        if(boolrandomEat0){
            boolrandomEat0(dt);
        }
        if(boolrandomEat1){
            boolrandomEat1(dt);
        }
        if(scaleBackPastEat0){
            scaleBackPastEat0(dt);
        }
        if(scaleBackPastEat1){
            scaleBackPastEat1(dt);
        }
        if(no0){no0(dt);}
        if(no1){no1(dt);}

        //логика сна 0
        if(sleep0&&timeBeforeSleep0!=3){
            // For 2 s nothing moves. Then the left sheep slides right at 30 units/s up to 85,
            // about 2.8 s, while its legs bob between -5 and 5, and it sinks at 30 units/s until
            // ySleep0 passes 30.
            if(timeBeforeSleep0<2) timeBeforeSleep0+=dt;
            else{
                // The left sheep's face is drawn with mAnimEyes1, so its eyes animation is set
                // here; deltaXSleep0 is 0 only on the first sliding frame.
                if(deltaXSleep0==0){mAnimEyes1.setAnimation( 4, AnimatedFrame.AnimationMode.PINGPONG,4,0,null);}
                if(deltaXSleep0<85){
                    deltaXSleep0+=dt*30;
                    deltaYSleep00-=drdeltaYSleep00*dt*30;
                    deltaYSleep01+=drdeltaYSleep01*dt*30;
                    if(deltaYSleep00>5){deltaYSleep00=5;drdeltaYSleep00*=-1;}
                    else if(deltaYSleep00<-5){deltaYSleep00=-5;drdeltaYSleep00*=-1;}
                    if(deltaYSleep01>5){deltaYSleep01=5;drdeltaYSleep01*=-1;}
                    else if(deltaYSleep01<-5){deltaYSleep01=-5;drdeltaYSleep01*=-1;}
                }
                else deltaXSleep0=85;
                if(deltaXSleep0==85&&ySleep0<30){
                    ySleep0+=30*dt;
                }
                else if(deltaXSleep0==85&&ySleep0>30){
                    // Storing 3 ends this block for good, because the delay counter otherwise
                    // stops just past 2.
                    timeBeforeSleep0=3f;mAnimEyes1.setAnimation( 2, AnimatedFrame.AnimationMode.LOOP,1,0,null);
                    ySleep0=30;
                }
            }
        }

        //логика сна 1
        if(sleep1&&timeBeforeSleep1!=3){
            // Same sequence for the right sheep, which slides left, sinks to 40 and uses
            // mAnimEyes0 for its face.
            if(timeBeforeSleep1<2) timeBeforeSleep1+=dt;
            else{
                if(deltaXSleep1==0){mAnimEyes0.setAnimation( 12, AnimatedFrame.AnimationMode.PINGPONG,4,0,null);}
                if(deltaXSleep1<85){
                    deltaXSleep1+=dt*30;
                    deltaYSleep10-=drdeltaYSleep10*dt*30;
                    deltaYSleep11+=drdeltaYSleep11*dt*30;
                    if(deltaYSleep10>5){deltaYSleep10=5;drdeltaYSleep10*=-1;}
                    else if(deltaYSleep10<-5){
                        deltaYSleep10=-5;drdeltaYSleep10*=-1;
                    }
                    if(deltaYSleep11>5){deltaYSleep11=5;drdeltaYSleep11*=-1;}
                    else if(deltaYSleep11<-5){deltaYSleep11=-5;drdeltaYSleep11*=-1;}
                }
                else deltaXSleep1=85;
                if(deltaXSleep1==85&&ySleep1<40){
                    ySleep1+=30*dt;
                }
                else if(deltaXSleep1==85&&ySleep1>40){
                    timeBeforeSleep1=3f;mAnimEyes0.setAnimation( 2, AnimatedFrame.AnimationMode.LOOP,1,0,null);
                    ySleep1=40;
                }
            }
        }

        //покачивание уха
        timeEar+=dt;
        // Ear cycle: it waits until 5 s, swings at 50 degrees/s up past 15, back down to -7, then
        // up to 0, and then restarts. Jumping timeEar to 20 marks the return leg, so the reset
        // below only happens on the way back up.
        if(timeEar>=5){
            angleEar+=dt*75/1.5f*drEar;
            if(angleEar>15) drEar=-1;
            if(angleEar<=-7){timeEar=20;drEar=1;}
            if(timeEar>=20){
                drEar=1;
                //ухо вернулось на место - моргаем и начинаем цикл заново
                if(angleEar>=0){
                    // Only a sheep still short of its quota blinks, so a sleeping sheep's
                    // closed-eye animation set above is left in place.
                    if(nowCountEat0!=needCountEat0){mAnimEyes1.setAnimation( 4, AnimatedFrame.AnimationMode.PINGPONG,4,0,null);}
                    if(nowCountEat1!=needCountEat1){mAnimEyes0.setAnimation( 12, AnimatedFrame.AnimationMode.PINGPONG,4,0,null);}
                    angleEar=0;
                    timeEar=0;
                    tail=0;
                }
            }
        }
        else if(timeEar>=4&&tail<2){
            if(nowCountEat0!=needCountEat0){
                if((angleTail+=140*dt)>30||tail==1){
                    tail=1;
                    if((angleTail+=140*dt*-2)<0){
                        angleTail=0;
                        tail=2;
                    }
                }
            }

        }
        timeB+=dt;
        // The body scale rises by 0.03 over 1.5 s and falls back over the next 1.5 s, then resets
        // to exactly 1, so rounding error cannot build up over many breaths.
        if(timeB<1.5f) upB+=0.02 * dt;
        else if(timeB<3f) upB-=0.02 * dt;
        else {timeB=0;upB=1;}
        // During the 0.6 s bleat, touchDown ignores further taps on that sheep.
        if(voice0){
            timevoice0+=dt;
            if(timevoice0>0.6f){
                timevoice0=0;
                voice0=false;
            }
        }
        if(voice1){
            timevoice1+=dt;
            if(timevoice1>0.6f){
                timevoice1=0;
                voice1=false;
            }
        }
    }

    @Override
    public void present(float dt) {
        update(dt);

        batch.begin();
                /*-------------небо и солнце------------*/
        batch.draw(res.texSky,0,450-res.texSky.getRegionHeight(),1024, res.texSky.getRegionHeight()+150);
        sun.present(batch,dt);

                /*-------------облака------------*/
        for(int i=0;i< cloudList.size();i++){
            cloudList.get(i).present(batch,dt);
        }

        /*-------зеленая поляна-------------*/
        batch.draw(res.texBgGame,0,0,1024,res.texBgGame.getRegionHeight());

        // Propeller angles grow at 50, 80 and 40 degrees/s and are wrapped to 0..360, so the float
        // never grows large.
        angleProp1+=50*dt;
        angleProp1=angleProp1%360;

        angleProp2+=80*dt;
        angleProp2=angleProp2%360;

        angleProp3+=40*dt;
        angleProp3=angleProp3%360;

        // All three propellers use one texture rotated about its own centre.
        batch.draw(res.texProp3,640,321,res.texProp3.getRegionWidth()*0.5f,res.texProp3.getRegionHeight()*0.5f,res.texProp3.getRegionWidth(),res.texProp3.getRegionHeight(),1,1,angleProp3);
        batch.draw(res.texProp3,548,301,res.texProp3.getRegionWidth()*0.5f,res.texProp3.getRegionHeight()*0.5f,res.texProp3.getRegionWidth(),res.texProp3.getRegionHeight(),1,1,angleProp1);
        batch.draw(res.texProp3,602,273,res.texProp3.getRegionWidth()*0.5f,res.texProp3.getRegionHeight()*0.5f,res.texProp3.getRegionWidth(),res.texProp3.getRegionHeight(),1,1,angleProp2);

                /*------------овечка----------------*/

        batch.draw(res.texShadow, 45+deltaXSleep0, 50, res.texShadow.getRegionWidth()*0.5f, res.texShadow.getRegionHeight()*0.5f, res.texShadow.getRegionWidth(), res.texShadow.getRegionHeight(), 1,1,0);

        //задние ноги
        batch.draw(res.texFoot1[1], 80+res.texFoot1[1].offsetX+deltaXSleep0, 80+res.texFoot1[1].offsetY+deltaYSleep00);
        // The two leg offsets swing in opposite directions, giving a stepping motion. Legs add
        // deltaXSleep0 like the rest of the sheep but do not subtract ySleep0, so they stay on the
        // ground while the body sinks.
        batch.draw(res.texFoot1[1], 110+res.texFoot1[1].offsetX+deltaXSleep0, 90+res.texFoot1[1].offsetY+deltaYSleep01);
        //передние ноги
        batch.draw(res.texFoot1[1], 170+res.texFoot1[1].offsetX+deltaXSleep0, 80+res.texFoot1[1].offsetY+deltaYSleep00);
        batch.draw(res.texFoot1[1], 190+res.texFoot1[1].offsetX+deltaXSleep0, 90+res.texFoot1[1].offsetY+deltaYSleep01);


        //хвост
        batch.draw(res.texTail1[0],-18+res.texTail1[0].offsetX+deltaXSleep0,22+res.texTail1[0].offsetY-ySleep0,res.texTail1[0].getRegionWidth(),
                res.texTail1[0].getRegionHeight()*0.5f,res.texTail1[0].getRegionWidth(),res.texTail1[0].getRegionHeight(),1,1,
                angleTail-90);
        //туловище
        batch.draw(res.texBody[1],res.texBody[1].offsetX+deltaXSleep0,res.texBody[1].offsetY-ySleep0,0.5f*res.texBody[1].getRegionWidth(),
                0.5f*res.texBody[1].getRegionHeight(),res.texBody[1].getRegionWidth(),res.texBody[1].getRegionHeight(),upB,upB,0);
        //ухо
        batch.draw(res.texEar[1], res.texEar[1].offsetX+deltaXSleep0, 3+res.texEar[1].offsetY-ySleep0, res.texEar[1].getRegionWidth(), res.texEar[1].getRegionHeight(),
                res.texEar[1].getRegionWidth(), res.texEar[1].getRegionHeight(), 1, 1, angleEar);
        //ушко с другой стороны
        batch.draw(res.texEar[1], 115+res.texEar[1].offsetX+deltaXSleep0, 27+res.texEar[1].offsetY-ySleep0, 0,res.texEar[1].getRegionHeight(),
                res.texEar[1].getRegionWidth(), res.texEar[1].getRegionHeight(), -1, 1, 15);
        /*----------------ешка--------------------*/
        batch.draw(res.texEat0[1],res.texEat0[1].offsetX+deltaXSleep0, res.texEat0[1].offsetY-ySleep0);
        /*----------------рот--------------------*/
        if(voice0){  //левая
            // Mouth choice, in priority order: the bleat, then the smile when the sheep is neither
            // refusing nor chewing, then the chewing mouth scaled by scaleMouth0; the last branch
            // is the refusal face.
            batch.draw(res.texMouth,212+deltaXSleep0,193,  0.5f*res.texMouth.getRegionWidth(), 0.5f*res.texMouth.getRegionHeight(),
                    res.texMouth.getRegionWidth(), res.texMouth.getRegionHeight(), 0.8f,0.8f, 12);
        }else if (!no0&&!animationEat0) batch.draw(res.texSmile[1], res.texSmile[1].offsetX+deltaXSleep0, res.texSmile[1].offsetY-ySleep0);
        else if(animationEat0){
            batch.draw(res.texMouth,212+deltaXSleep0,192,  0.5f*res.texMouth.getRegionWidth(), 0.5f*res.texMouth.getRegionHeight(),
                    res.texMouth.getRegionWidth(), res.texMouth.getRegionHeight(), scaleMouth0,scaleMouth0, 11);
        }
        else batch.draw(res.texSmile[2], 212+deltaXSleep0, 190-ySleep0);
        /*--------умное лицо------------------*/
        batch.draw(mAnimEyes1.getKeyFrame(),mAnimEyes1.getOffsetX()+deltaXSleep0, mAnimEyes1.getOffsetY()-ySleep0);

                /*------------овечка лежит----------------*/

        batch.draw(res.texShadow, 500-deltaXSleep1, 40, res.texShadow.getRegionWidth()*0.5f, res.texShadow.getRegionHeight()*0.5f,
                    res.texShadow.getRegionWidth(), res.texShadow.getRegionHeight(), 1.3f, 1, 0);

            /*----------------лапки------------*/

        batch.draw(res.texFoot1[0], res.texFoot1[0].offsetX-deltaXSleep1, res.texFoot1[0].offsetY+deltaYSleep11);
        // Right-sheep parts subtract deltaXSleep1, so it slides left while falling asleep.
        batch.draw(res.texFoot1[0], res.texFoot1[0].offsetX-deltaXSleep1+50, -20+res.texFoot1[0].offsetY+deltaYSleep10);

        batch.draw(res.texFoot1[0], res.texFoot1[0].offsetX-deltaXSleep1+110, 10+res.texFoot1[0].offsetY+deltaYSleep11);
        batch.draw(res.texFoot1[0], res.texFoot1[0].offsetX-deltaXSleep1+150, -10+res.texFoot1[0].offsetY+deltaYSleep10);
            /*----------------тело---------------*/
        batch.draw(res.texBody[0],res.texBody[0].offsetX-deltaXSleep1,res.texBody[0].offsetY-ySleep1,0.5f*res.texBody[0].getRegionWidth(),
                0.5f*res.texBody[0].getRegionHeight(),res.texBody[0].getRegionWidth(),res.texBody[0].getRegionHeight(),upB,upB,0);

            /*----------------еда--------------*/
        batch.draw(res.texEat0[0], res.texEat0[0].offsetX-deltaXSleep1, res.texEat0[0].offsetY-ySleep1);

        /*----------------ушко--------------*/
        batch.draw(res.texEar[0], res.texEar[0].offsetX-deltaXSleep1, res.texEar[0].offsetY-ySleep1,res.texEar[0].getRegionWidth()*0.5f,
                res.texEar[0].getRegionHeight(),res.texEar[0].getRegionWidth(),res.texEar[0].getRegionHeight(),1,1,angleEar);

        //рот
        if(voice1){
            batch.draw(res.texMouth,443-deltaXSleep1,219-ySleep1,0.5f*res.texMouth.getRegionWidth() ,0.5f*res.texMouth.getRegionHeight(),
                    res.texMouth.getRegionWidth(),res.texMouth.getRegionHeight(),1.5f,1.5f,0);
            // The right sheep's eyes are drawn inside each mouth branch rather than once
            // afterwards.
            batch.draw(mAnimEyes0.getKeyFrame(),mAnimEyes0.getOffsetX()-deltaXSleep1, mAnimEyes0.getOffsetY()-ySleep1);
        }
        else if (!no1&&!animationEat1){
            batch.draw(res.texSmile[0], res.texSmile[0].offsetX-deltaXSleep1, res.texSmile[0].offsetY-ySleep1);
            batch.draw(mAnimEyes0.getKeyFrame(),mAnimEyes0.getOffsetX()-deltaXSleep1, mAnimEyes0.getOffsetY()-ySleep1);
        }
        else if(animationEat1){
            batch.draw(res.texMouth,445-deltaXSleep1,218-ySleep1,
                    0.5f*res.texMouth.getRegionWidth() ,0.5f*res.texMouth.getRegionHeight(),
                    res.texMouth.getRegionWidth(),res.texMouth.getRegionHeight(),scaleMouth1,scaleMouth1,0);
            batch.draw(mAnimEyes0.getKeyFrame(),mAnimEyes0.getOffsetX()-deltaXSleep1, mAnimEyes0.getOffsetY());
        }
        else {
            // The refusal face is the smile flipped upside down (y scale -1) at 80% size, with a
            // fixed frame of texEyes0 in place of the animated eyes.
            batch.draw(res.texSmile[0], 10+res.texSmile[0].offsetX-deltaXSleep1, res.texSmile[0].offsetY-ySleep1,0.5f*res.texSmile[0].getRegionWidth(),
                    0.5f*res.texSmile[0].getRegionHeight(),0.8f*res.texSmile[0].getRegionWidth(),0.8f*res.texSmile[0].getRegionHeight(),1,-1,0);
            batch.draw(res.texEyes0[1], res.texEyes0[1].offsetX-deltaXSleep1, res.texEyes0[1].offsetY-ySleep1);
        }

        //Рандомная еда 1 овечки
        if(!sleep0){
            // Bubbles are hidden while a sheep sleeps. A bubble shows only above scale 0.3 and the
            // food only above 0.1; a thought cycle leaves them at 1 and 0.3, both visible, and
            // scaleBackPastEat drives both to 0.
            if(scaleRandomThink0>0.3f)batch.draw(res.texThink,185,310,0,0, res.texThink.getRegionWidth(), res.texThink.getRegionHeight(), scaleRandomThink0,scaleRandomThink0, 0);
            if(scaleRandomEat0>0.1f){
                eatList.get(randomEat0).presentRandomEat(batch,scaleRandomEat0,150,270);
            }
        }
        if(!sleep1){
            if(scaleRandomThink1>0.3f)batch.draw(res.texThink,480,410,0,0,res.texThink.getRegionWidth(), res.texThink.getRegionHeight(), scaleRandomThink1,scaleRandomThink1, 0);
            if(scaleRandomEat1>0.1f){
                eatList.get(randomEat1).presentRandomEat(batch,scaleRandomEat1,445,370);
            }
        }

        batch.draw(res.texSheepPaling,0,0);
        batch.draw(res.texScroll,750,175,250,250);

        for(int i=0;i<eatList.size();i++){
            // Items with y outside -300 to 600 are skipped.
            if(eatList.get(i).getY()<600&&eatList.get(i).getY()>=-300)
                eatList.get(i).present(batch);
        }
        for(int i=0;i<sweetList0.size();i++){
            sweetList0.get(i).present(batch,dt);
        }
        for(int i=0;i<sweetList1.size();i++){
            sweetList1.get(i).present(batch,dt);
        }
        butBack.present(batch);

        if(sleep0&&sleep1){
            // Once both sheep sleep, 9 s of balls play, then the menu opens.
            if((timePresent+=dt)>9) {
                timePresent=0;
                setScene(0);
            }

                /*шарики*/
            for(int i=0;i<ballList.size();i++){
                ballList.get(i).present(batch,dt);
            }

        }
        batch.end();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        touchDownX=GameManager.getScreenX(screenX);
        touchDownY=GameManager.getScreenY(screenY);
        for(int i=0;i<ballList.size();i++){
            if(ballList.get(i).ball(GameManager.getScreenX(screenX),GameManager.getScreenY(screenY)))
                break;
        }
        sun.sun(touchDownX,touchDownY);

        // Tapping an awake sheep that is not already bleating starts a bleat, unless that sheep is
        // chewing.
        if(touchDownX<350&&touchDownY<370&&!voice0&&!sleep0){
            if(!animationEat0){
                voice0=true;
                SoundManager.SoundFile.play(SoundManager.SOUND_SHEEP1);
            }
        }
        else if(touchDownX>400&&touchDownX<710&&touchDownY<400&&!voice1&&!sleep1) {
            if(!animationEat1){
                voice1=true;
                SoundManager.SoundFile.play(SoundManager.SOUND_SHEEP0);
            }
        }
        else if(touchDownX>startX&&touchDownY>150&&touchDownY<450&&!up&&!down&&!animationEat0&&!animationEat1&&!eatBack){

            // The item whose y is exactly 150 is the one resting in the column's pick slot. A drag
            // may start only while no scroll, eating or return animation runs, because those also
            // move items.
            for (int i=0;i<eatList.size();i++){
                if(eatList.get(i).getY()==150){
                    id=eatList.get(i).getId();
                    break;
                }
            }
            choose=true;
            eatList.get(id).setChose(true);
            // Both offsets are kept for the whole drag, and touchUp also reads deltaX.
            deltaX=(int)eatList.get(id).getX()-touchDownX;
            deltaY=(int)eatList.get(id).getY()-touchDownY;
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        for(int i=0;i<ballList.size();i++){
            if(ballList.get(i).ball(GameManager.getScreenX(screenX),GameManager.getScreenY(screenY)))
                break;
        }
        if(choose){
            int x=GameManager.getScreenX(screenX),y=GameManager.getScreenY(screenY);
            // The item cannot be dragged right of startX; it is pinned there.
            if(deltaX+x>startX)
                eatList.get(id).setPosition(startX,y+deltaY);
            else eatList.get(id).setPosition(x+deltaX,y+deltaY);
        }
        // A vertical swipe of more than 20 in the column scrolls it, provided it began right of
        // 600 and moved no more than 20 to the left. Any drag in progress is cancelled, and its
        // item goes back to (startX, 150).
        if(touchDownX-GameManager.getScreenX(screenX)<20&&touchDownX>600){
            if(GameManager.getScreenY(screenY)-touchDownY>20){
                touchUp=false;
                // A new scroll starts only when nothing else moves items. If the opposite scroll
                // is already running, touchUp is set, so that scroll halts at the end of its
                // current step.
                if(!choose&&!up&&!down&&!animationEat0&&!animationEat1&&!eatBack) {up=true;startY=y;}
                if(down) touchUp=true;
                if(choose) eatList.get(id).setPosition(startX,150);
                choose=false;
                eatList.get(id).setChose(false);

            }
            else if(GameManager.getScreenY(screenY)-touchDownY<-20) {
                touchUp=false;
                if(!choose&&!up&&!down&&!animationEat0&&!animationEat1&&!eatBack) {down=true;startY=y;}
                if(up)touchUp=true;
                if(choose) eatList.get(id).setPosition(startX,150);
                choose=false;
                eatList.get(id).setChose(false);

            }
        }
        return false;
    }


    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        touchUp=true;
        if(choose){
            int x=GameManager.getScreenX(screenX);
            choose=false;
            if(eatList.get(id).getId()==randomEat0&&deltaX+x<=180&&!sleep0&&timeToRandomEat0==0&&nowCountEat0!=needCountEat0){
                animationEat0=true;
                // The count goes up here at the drop, so animationEat0 lights sweet
                // nowCountEat0-1, which is sweet 0 for the first food.
                scaleMouth0=1.0f;
                drScM0=2;
                no0=false;
                nowCountEat0++;
                SoundManager.SoundFile.play(SoundManager.SOUND_EATING);
            }
            else if(eatList.get(id).getId()==randomEat1&&x<startX&&deltaX+x>180&&!sleep1&&timeToRandomEat1==0&&nowCountEat1!=needCountEat1){
                animationEat1=true;
                // The right mouth starts at 1.7, the top of its 1.2 to 1.7 range.
                scaleMouth1=1.7f;
                drScM1=2;
                no1=false;
                nowCountEat1++;
                SoundManager.SoundFile.play(SoundManager.SOUND_EATING);
            }
            else{
                // Any other drop sends the item back; if it lands on an awake sheep, that sheep
                // also shows the refusal face.
                if(deltaX+x<=180&&!sleep0){
                    no0=true;
                    no0Time=0;
                }
                else if(deltaX+x>180&&x<startX&&!sleep1){
                    no1=true;
                    no1Time=0;
                }
                eatBack=true;
                // The return starts from wherever the item was released.
                startXEat=(int)eatList.get(id).getX();
                startYEat=(int)eatList.get(id).getY();
                backEatX=startXEat;
                backEatY=startYEat;
            }
        }
        return false;
    }

    /**
     * Refusal timer; a new wrong drop restarts it, because touchUp zeroes no0Time.
     */
    private void no0 (float dt){
        if((no0Time+=dt)>2) no0=false;
    }
    private void no1 (float dt){
        if((no1Time+=dt)>2) no1=false;
    }

    /**
     * Moves the item back at 1.5 times its starting distance per second, so a return takes about
     * 2/3 s from anywhere; from (300, 400) it moves 636 units/s right and 375 down. Each axis
     * clamps on reaching its target, and the drag flag clears only when both coordinates equal
     * startX and 150.
     */
    private void eatBack(float dt){
        backEatX+=1.5f*(startX-startXEat)*dt;
        backEatY+=1.5f*(150-startYEat)*dt;

        // X needs clamping only from the left, since drags never pass startX.
        if(backEatX>startX)backEatX=startX;

        if(backEatY>150&&startYEat<=150)backEatY=150;
        else if(backEatY<150&&startYEat>150)backEatY=150;

        if(backEatX==startX&&backEatY==150){
            eatList.get(id).setChose(false);
            eatBack=false;
        }
        eatList.get(id).setPosition((int)backEatX,(int)backEatY);
    }

    /**
     * Chews for 1.5 s. The mouth swings between 0.5 and 1 at 2 per second; the item shows frame 1
     * for the first 0.7 s and frame 2 after. At the end it lights the next sweet, returns the item
     * to frame 0 in its column slot and starts fading the old thought; a new thought cycle starts
     * only if the quota is not met.
     */
    private void animationEat0(float dt){
        timeEat0+=dt;
        scaleMouth0-=dt*drScM0;
        if(scaleMouth0<0.5f){
            drScM0=-2;
        }
        else if(scaleMouth0>1){
            drScM0=2;
        }
        if(timeEat0<0.7f){
            eatList.get(id).setIdEat(1);
        }
        else eatList.get(id).setIdEat(2);
        if(timeEat0>1.5f){
            sweetList0.get(nowCountEat0-1).sweet();
            SoundManager.SoundFile.play(SoundManager.SOUND_SWEET);
            scaleBackPastEat0=true;
            eatList.get(id).setIdEat(0);
            timeEat0=0;
            animationEat0=false;
            eatList.get(id).setChose(false);
            eatList.get(id).setPosition(startX,150);
            if(nowCountEat0!=needCountEat0) boolrandomEat0=true;
        }
    }
    /**
     * Same as animationEat0, but for the right sheep, with the mouth between 1.2 and 1.7.
     */
    private void animationEat1(float dt){

        timeEat1+=dt;
        scaleMouth1-=dt*drScM1;
        if(scaleMouth1<1.2f){
            drScM1=-2;
        }
        else if(scaleMouth1>1.7f){
            drScM1=2;
        }
        if(timeEat1<0.7f){
            eatList.get(id).setIdEat(1);
        }
        else eatList.get(id).setIdEat(2);
        if(timeEat1>1.5f){
            sweetList1.get(nowCountEat1-1).sweet();
            SoundManager.SoundFile.play(SoundManager.SOUND_SWEET);//конфетка
            scaleBackPastEat1=true;
            eatList.get(id).setIdEat(0);
            timeEat1=0;
            animationEat1=false;
            eatList.get(id).setChose(false);
            eatList.get(id).setPosition(startX,150);
            if(nowCountEat1!=needCountEat1) boolrandomEat1=true;
        }
    }

    /**
     * Scrolls the column at 400 units/s in 300-unit steps, one per food slot. At each step's end
     * the offset snaps to exactly startY plus or minus 300; a lifted finger stops the scroll,
     * otherwise the next step begins there. Reaching 0 at the top or -2700 at the bottom also ends
     * it, and every item gets the new offset.
     */
    private void upORdown(float dt){
        if(up){
            y+=dt*400;
            if(startY-y<-300){
                y=startY+300;
                if(touchUp) up=false;
                else startY=y;
            }
            if(y>0){y=0;up=false;}
        }
        else if(down){
            y-=dt*400;
            if(startY-y>300){
                y=startY-300;
                if(touchUp) down=false;
                else startY=y;
            }
            if(y<-(countEat-1)*300){y=-((countEat-1))*300;down=false;}
        }
        for(int i=0;i<eatList.size();i++){
            eatList.get(i).setYPosition(y);
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        switch (keycode){
            case Input.Keys.BACK:
            case Input.Keys.Q:
                setScene(0);
                break;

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
    public void dispose() {
        res.unloadSheep();
        res.unloadNowhite();
        // A scene may be left in the middle of its frame, so its batch goes once that frame is drawn.
        Gdx.app.postRunnable(batch::dispose);
    }

    @Override
    public Scene setScene(int id) {
        Menu menu=new Menu(gr);
        gr.setScene(menu);
        return menu;
    }

    /**
     * Picks a food id from 0..4 that differs from the current one: a repeated roll moves one up,
     * and 5 wraps to 3. Current 4 with a roll of 4 gives 3; current 1 with a roll of 1 gives 2.
     */
    private void randomEat0(){
        int s=(int)(Math.random()*countEatEat);
        if(randomEat0==s){
            randomEat0++;
            if(randomEat0==countEatEat)randomEat0-=2;
        }else randomEat0=s;
    }
    /**
     * Same choice for the right sheep.
     */
    private void randomEat1(){
        int s=(int)(Math.random()*countEatEat);
        if(randomEat1==s){
            randomEat1++;
            if(randomEat1==countEatEat)randomEat1-=2;
        }else randomEat1=s;
    }

    /**
     * Advances the slot cursor by 2. Past 9 it restarts at 1 after running through the even slots
     * and at 0 after the odd ones, so with ten slots each one is used exactly once; 8 becomes 10,
     * which is even, so it becomes 1.
     */
    private void nextEatSlot(){
        randomEat+=2;
        if(randomEat>countEat-1) {
            if (randomEat % 2 == 0) randomEat = 1;
            else randomEat = 0;
        }
    }

    /**
     * Thought cycle timed by timeToRandomEat0. At 2 s a new food is chosen and the timer jumps to
     * 3; from 3 the bubble grows at 3/s to 1 and the timer jumps to 4. After a 0.5 s pause the
     * food picture grows past 0.4 and shrinks to 0.3, where the cycle ends with the timer at 0;
     * the jumps keep each stage from running twice.
     */
    private void boolrandomEat0(float dt){//мысли
        timeToRandomEat0+=dt;
        if(timeToRandomEat0>2&&timeToRandomEat0<3){
            randomEat0();
            timeToRandomEat0=3;
        }
        else if(timeToRandomEat0>3&&timeToRandomEat0<4){
            if((scaleRandomThink0+=3*dt)>1){
                scaleRandomThink0=1;
                timeToRandomEat0=4;
            }
        }
        else if(timeToRandomEat0>4.5f){
            // The increment always runs, so once scaleBack0 is set the picture shrinks at a net 2
            // per second.
            if((scaleRandomEat0+=2*dt)>0.4f||scaleBack0){
                scaleBack0=true;
                if((scaleRandomEat0-=4*dt)<0.3f){
                    scaleRandomEat0=0.3f;
                    scaleBack0=false;
                    timeToRandomEat0=0;
                    boolrandomEat0=false;
                }
            }
        }
    }
    /**
     * Same thought cycle for the right sheep.
     */
    private void boolrandomEat1(float dt) {//мысли
        timeToRandomEat1 += dt;
        if (timeToRandomEat1 > 2 && timeToRandomEat1 < 3) {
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
    /**
     * After eating, the food picture swells from 0.3 to 0.4 at 1/s, shrinks to 0, and then the
     * bubble shrinks at 3/s to 0. This takes about 0.65 s, well before the new thought cycle acts
     * at its 2 s mark; only then does a sheep with its full quota fall asleep.
     */
    private void scaleBackPastEat0(float dt){
        if(!scaleDownEat0){
            if((scaleRandomEat0+=dt)>0.4f){
                scaleRandomEat0=0.4f;
                scaleDownEat0=true;
            }
        }
        else if(scaleRandomEat0!=0){
            if((scaleRandomEat0-=dt)<0.1f){
                scaleRandomEat0=0f;
            }
        }
        else if((scaleRandomThink0-=dt*3)<0.3f){
            scaleRandomThink0=0;
            scaleBackPastEat0=false;
            scaleDownEat0=false;
            if(nowCountEat0==needCountEat0) sleep0=true;
        }
    }
    /**
     * Same fade for the right sheep, which falls asleep when its own quota is met.
     */
    private void scaleBackPastEat1(float dt){
        if(!scaleDownEat1){
            if((scaleRandomEat1+=dt)>0.4f){
                scaleRandomEat1=0.4f;
                scaleDownEat1=true;
            }
        }
        else if(scaleRandomEat1!=0){
            if((scaleRandomEat1-=dt)<0.1f){
                scaleRandomEat1=0f;
            }
        }
        else if((scaleRandomThink1-=dt*3)<0.3f) {
            scaleRandomThink1 = 0;
            scaleBackPastEat1 = false;
            scaleDownEat1 = false;
            if(nowCountEat1==needCountEat1) sleep1=true;
        }
    }
}
