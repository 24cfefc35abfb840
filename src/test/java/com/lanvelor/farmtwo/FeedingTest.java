package com.lanvelor.farmtwo;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.lanvelor.farmtwo.interfaces.IButton;
import com.lanvelor.farmtwo.objects.ButtonScale;
import com.lanvelor.farmtwo.objects.Eat;
import com.lanvelor.farmtwo.objects.Sweet;
import com.lanvelor.farmtwo.scenes.Cat;
import com.lanvelor.farmtwo.scenes.Cow;
import com.lanvelor.farmtwo.scenes.Dog;
import com.lanvelor.farmtwo.scenes.Duck;
import com.lanvelor.farmtwo.scenes.Goat;
import com.lanvelor.farmtwo.scenes.Hen;
import com.lanvelor.farmtwo.scenes.Horse;
import com.lanvelor.farmtwo.scenes.Menu;
import com.lanvelor.farmtwo.scenes.Pig;
import com.lanvelor.farmtwo.scenes.Rabbit;
import com.lanvelor.farmtwo.scenes.Sheep;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 6, each scene from the Menu as a user plays it: a wrong food is refused, both animals are
 * fed until they sleep (a food dropped again right after the last meal is refused), the Menu
 * returns, and the back button leads back to it; each scene left releases its batch.
 */
public class FeedingTest extends PhoneTest {
    /** Where a dragged food is dropped: on the left animal, on the right one. */
    private static final int[] DROP_X = {100, 500};

    @Test
    public void duck() throws Exception {
        playThrough(0, Duck.class);
    }

    @Test
    public void hen() throws Exception {
        playThrough(1, Hen.class);
    }

    @Test
    public void rabbit() throws Exception {
        playThrough(2, Rabbit.class);
    }

    @Test
    public void cow() throws Exception {
        playThrough(3, Cow.class);
    }

    @Test
    public void horse() throws Exception {
        playThrough(4, Horse.class);
    }

    @Test
    public void goat() throws Exception {
        playThrough(5, Goat.class);
    }

    @Test
    public void cat() throws Exception {
        playThrough(6, Cat.class);
    }

    @Test
    public void sheep() throws Exception {
        playThrough(7, Sheep.class);
    }

    @Test
    public void dog() throws Exception {
        playThrough(8, Dog.class);
    }

    @Test
    public void pig() throws Exception {
        playThrough(9, Pig.class);
    }

    @Test
    public void theFoodColumnScrollsOneSlotASwipeAndStopsAtItsEnds() throws Exception {
        startToMenu();
        openFromMenu(0, Duck.class);
        Scene duck = scene();
        swipe(1);
        assertEquals(0, (int) field(duck, "y"));
        swipe(-1);
        assertEquals(-300, (int) field(duck, "y"));
        for (int i = 0; i < 10; i++) {
            swipe(-1);
        }
        assertEquals(-2700, (int) field(duck, "y"));
        swipe(1);
        assertEquals(-2400, (int) field(duck, "y"));
    }

    @Test
    public void aButtonWithoutAnImageIsPressedAndReleasedWithinItsMargins() throws Exception {
        startToMenu();
        boolean[] released = {false};
        ButtonScale button = new ButtonScale(null, -1, -1, 100, 100, 20, 20, 20, 20, new IButton() {
            public void onTouchDown() {
            }

            public void onTouchUp() {
                released[0] = true;
            }

            public void onTouchMoved() {
            }

            public void offState() {
            }
        });
        // Screen (110, 490) is (110, 110) in the game, inside the margins.
        assertTrue(button.touchDown(110, 490, 0, 0));
        button.touchDragged(115, 490, 0);
        assertTrue(button.touchUp(115, 490, 0, 0));
        assertTrue(released[0]);
    }

    private void playThrough(int column, Class<? extends Scene> animal) throws Exception {
        startToMenu();
        openFromMenu(column, animal);
        Scene scene = scene();

        waitUntil(10, () -> wishReady(scene, 0));
        int wrong = itemAtWindow(scene);
        if (wrong == (int) field(scene, "randomEat0")) {
            swipe(-1);
            wrong = itemAtWindow(scene);
        }
        Eat wrongFood = this.<List<Eat>>field(scene, "eatList").get(wrong);
        dragFoodTo(0, 0.5f);
        assertTrue(field(scene, "no0"));
        assertEquals(0, (int) field(scene, "nowCountEat0"));
        waitUntil(2, () -> !(boolean) field(scene, "eatBack"));
        assertEquals(724, wrongFood.getX(), 0);
        assertEquals(150, wrongFood.getY(), 0);

        boolean checkedRepeat = false;
        while (!(boolean) field(scene, "sleep0") || !(boolean) field(scene, "sleep1")) {
            waitUntil(15, () -> wishReady(scene, 0) || wishReady(scene, 1)
                    || (boolean) field(scene, "sleep0") && (boolean) field(scene, "sleep1"));
            int a = wishReady(scene, 0) ? 0 : wishReady(scene, 1) ? 1 : -1;
            if (a < 0) {
                break;
            }
            int meals = field(scene, "nowCountEat" + a);
            bringToWindow(scene, field(scene, "randomEat" + a));
            clearSounds();
            dragFoodTo(a, 0.5f);
            assertEquals(meals + 1, (int) field(scene, "nowCountEat" + a));
            assertTrue(played(SoundManager.SOUND_EATING));
            waitUntil(3, () -> !(boolean) field(scene, "animationEat" + a));
            List<Sweet> stars = field(scene, "sweetList" + a);
            assertTrue(field(stars.get(meals), "star"));
            if (meals + 1 == (int) field(scene, "needCountEat" + a) && !checkedRepeat) {
                // The animal has had its meals and is about to sleep: the same food again is refused.
                dragFoodTo(a, 0.2f);
                assertEquals(meals + 1, (int) field(scene, "nowCountEat" + a));
                checkedRepeat = true;
                waitUntil(3, () -> !(boolean) field(scene, "eatBack"));
            }
        }
        assertTrue(checkedRepeat);
        assertTrue(field(scene, "sleep0"));
        assertTrue(field(scene, "sleep1"));
        waitUntil(10, () -> scene() instanceof Menu);

        openFromMenu(column, animal);
        phone.tap(50, 30);
        assertTrue(scene() instanceof Menu);
        // Each scene left, during its frame or on a touch, has released its batch, as has each
        // Menu: the game's two batches and this Menu's stay.
        phone.frame();
        assertEquals(3, ShaderProgram.getNumManagedShaderPrograms());
    }

    /** Scrolls the Menu so that the column shows, taps it and waits for its scene. */
    private void openFromMenu(int column, Class<? extends Scene> animal) {
        int target = -column / 2 * 1024;
        while (Menu.x != target) {
            if (Menu.x > target) {
                phone.drag(900, 450, 388, 450, 1);
            } else {
                phone.drag(388, 450, 900, 450, 1);
            }
        }
        phone.tap(column % 2 * 512 + 256, 450);
        waitUntil(4, () -> animal.isInstance(scene()));
    }

    private boolean wishReady(Scene scene, int a) {
        return !(boolean) field(scene, "sleep" + a) && !(boolean) field(scene, "boolrandomEat" + a)
                && (float) field(scene, "timeToRandomEat" + a) == 0
                && (int) field(scene, "nowCountEat" + a) < (int) field(scene, "needCountEat" + a)
                && !(boolean) field(scene, "animationEat0") && !(boolean) field(scene, "animationEat1")
                && !(boolean) field(scene, "eatBack") && !(boolean) field(scene, "up") && !(boolean) field(scene, "down");
    }

    /** The id of the food resting in the column's window (y 150). */
    private int itemAtWindow(Scene scene) {
        for (Eat eat : this.<List<Eat>>field(scene, "eatList")) {
            if (eat.getY() == 150) {
                return eat.getId();
            }
        }
        throw new AssertionError("no food in the window");
    }

    /** One vertical swipe on the food column: -1 brings the next food down the column into the window. */
    private void swipe(int direction) {
        if (direction < 0) {
            phone.drag(715, 150, 715, 250, 0.1f);
        } else {
            phone.drag(715, 250, 715, 150, 0.1f);
        }
        phone.waitSeconds(1);
    }

    private void bringToWindow(Scene scene, int id) {
        Eat eat = this.<List<Eat>>field(scene, "eatList").get(id);
        int slot = ((int) (float) field(eat, "startY") - 150) / 300;
        int pages = ((int) field(scene, "y") + slot * 300) / 300;
        for (int i = 0; i < Math.abs(pages); i++) {
            swipe(pages > 0 ? -1 : 1);
        }
        assertEquals(id, itemAtWindow(scene));
    }

    /** Drags the food in the window onto animal a. */
    private void dragFoodTo(int a, float seconds) {
        phone.drag(780, 400, DROP_X[a], 400, seconds);
    }
}
