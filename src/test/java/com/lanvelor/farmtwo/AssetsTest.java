/*
 * Starts the game to the Menu, then runs each atlas loader by reflection and asks Resources for
 * every listed region, requiring a single region or at least the listed number of frames. It then
 * reads SoundManager's private sound and music arrays and loads both particle effects. A failing
 * lookup names the atlas and region in its message.
 */
package com.lanvelor.farmtwo;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.Gdx;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Every picture, sound and effect the game reads is packaged, as the scenes load them. */
public class AssetsTest extends PhoneTest {
    /** Atlas, its loader in Resources, then each region with the least number of frames the code reaches (0: single). */
    private static final String[] ATLASES = {
        "gfx/base.pack - Scroll:0 Sky:0 Prop:0 Think:0 Mouth:0 Shadow:0 Cloud:0 Wave:0 back:0 Star:3 Sun_eyes:2 Sun:5 Ball:8"
            + " Apple:3 Beet:3 Bone:3 Bread:3 Cabbage:3 Carrot:3 Corn:3 Fish:3 Flower:3 Grass:3 Insect:3 Maize:3 Milk:3 Peas:3"
            + " Potatoes:3 Sausage:3 Hay:3 Worm:3 Alga:3 Repka:3 Leg:3 Melon:3 Banana:1 Cherry:1 Strawberry:1",
        "gfx/menu.pack loadTexturesMenu Menu:5 Horse_eyes0:2 Sheep_eyes0:2 Cat_eyes0:2 Dog_eyes0:2 Hen_eyes0:2 Duck_eyes0:2"
            + " Pig_eyes0:2 Rabbit_eyes0:2 Cow_eyes0:2 Goat_eyes0:2 Horse_eyes1:2 Sheep_eyes1:2 Cat_eyes1:2 Hen_eyes1:2"
            + " Duck_eyes1:2 Pig_eyes1:2 Rabbit_eyes1:2 Cow_eyes1:2 Goat_eyes1:2 Dog_eyes1:0 Caterpillar_eyes:0 Hedgehog_eyes:0",
        "gfx/nowhite.pack loadTexturesNowhite Prop:0",
        "gfx/cat.pack loadTexturesCat bg_cat:0 Cat_body:2 Cat_eyes0:2 Cat_eyes1:2 Cat_mouth0:3 Cat_mouth1:2 Cat_tail0:1"
            + " Cat_tail1:2 Cat_foot1:1 Cat_sad:2 Cat_wave_fish:3 Cat_snail:2",
        "gfx/cow.pack loadTexturesCow bg_cow:0 Cow_bell:0 Cow_body:2 Cow_eyes0:2 Cow_eyes1:2 Cow_mouth0:2 Cow_mouse1:2"
            + " Cow_tail0:2 Cow_tail1:2 Cow_smile:4 Cow_foot1:2",
        "gfx/dog.pack loadTexturesDog bg_dog:0 Dog_body:2 Dog_eyes0:2 Dog_eyes1:2 Dog_mouth0:2 Dog_smile1:2 Dog_tail:2 Dog_sad:1",
        "gfx/duck.pack loadTexturesDuck bg_duck:0 Duck_caterpillar_eyes:0 Duck_lily:0 Duck_body:2 Duck_eyes0:2 Duck_eyes1:2"
            + " Duck_mouth0:3 Duck_mouth1:3 Duck_foot0:2 Duck_caterpillar:2 Duck_wing:2",
        "gfx/goat.pack loadTexturesGoat bg_goat:0 Goat_body:2 Goat_eyes0:2 Goat_eyes1:2 Goat_head0:3 Goat_mouth1:2 Goat_foot0:2"
            + " Goat_foot1:2 Goat_head1:1 Goat_tail:2 Hedgehog_eyes:2 Hedgehog:2",
        "gfx/hen.pack loadTexturesHen bg_hen:0 Hen_mouse_eyes:0 Hen_body:2 Hen_eyes0:2 Hen_eyes1:2 Hen_beak0:3 Hen_beak1:3"
            + " Hen_wing:2 Hen_mouse:2",
        "gfx/horse.pack loadTexturesHorse bg_horse:0 Horse_boby:1 Horse_boby1:3 Horse_ear:1 Horse_eyes0:2 Horse_eyes1:2"
            + " Horse_head1:3 Horse_smile:5 Horse_tail:2",
        "gfx/pig.pack loadTexturesPig bg_pig:0 Pig_body:2 Pig_ear:1 Pig_eyes0:2 Pig_eyes1:2 Pig_foot:1 Pig_smile:3 Pig_head:1"
            + " Pig_nose:2 Pig_tail0:2 Pig_tail1:1",
        "gfx/rabbit.pack loadTexturesRabbit bg_rabbit:0 Rabbit_body:2 Rabbit_ear:2 Rabbit_eyes0:2 Rabbit_eyes1:3 Rabbit_hand:4"
            + " Rabbit_mouth0:4 Rabbit_mouth1:4 Rabbit_nose:2 Rabbit_tail:1 Rabbit_smile:2",
        "gfx/sheep.pack loadTexturesSheep bg_Sheep:0 Sheep_paling:0 Sheep_body:2 Sheep_ear:2 Sheep_eyes0:2 Sheep_eyes1:2"
            + " Sheep_head:2 Sheep_foot:2 Sheep_smile:3 Sheep_tail:1",
    };

    @Test
    public void everyRegionSoundAndEffectTheGameReadsLoads() throws Exception {
        startToMenu();
        Resources res = game().getResources();
        for (String atlas : ATLASES) {
            // Word 0 is the atlas path, word 1 the Resources method that loads it, and each later
            // word a name:frames pair.
            String[] words = atlas.split(" ");
            // A dash marks an atlas with no loader to call; the base atlas is expected to be
            // loaded by startToMenu already.
            if (!words[1].equals("-")) {
                // getMethod finds only public methods, so each listed loader must be public and
                // take no arguments; a missing one throws and fails the test.
                Resources.class.getMethod(words[1]).invoke(res);
            }
            for (int i = 2; i < words.length; i++) {
                String name = words[i].split(":")[0];
                // For example Sun:5 gives the name Sun and frames 5, so createAtlasRegions must
                // return at least five regions.
                int frames = Integer.parseInt(words[i].split(":")[1]);
                // Zero marks a region read as one picture rather than as a frame sequence.
                if (frames == 0) {
                    assertNotNull(words[0] + " " + name, res.createAtlasRegion(words[0], name));
                } else {
                    assertTrue(words[0] + " " + name, res.createAtlasRegions(words[0], name).length >= frames);
                }
            }
        }

        // field given a class reads a static field, so these are SoundManager's shared arrays.
        Sound[] sounds = field(SoundManager.class, "sound");
        // The count is fixed here, so adding or removing a sound means changing this number too.
        assertTrue(sounds.length == 27);
        for (int i = 0; i < sounds.length; i++) {
            assertNotNull("sound " + i, sounds[i]);
        }
        Music[] music = field(SoundManager.class, "music");
        // Only the first music track is required to be loaded.
        assertNotNull(music[0]);
        for (String effect : new String[]{"particle/salut.p", "particle/salutSun.p"}) {
            ParticleEffect particles = new ParticleEffect();
            // The second file handle is the directory the effect's images are read from.
            particles.load(Gdx.files.internal(effect), Gdx.files.internal("particle"));
            // An effect that parsed but holds no emitter would draw nothing, so at least one
            // emitter is required.
            assertTrue(particles.getEmitters().size > 0);
        }
    }
}
