/*
 * Loads the game's textures and sounds through one libGDX AssetManager and hands them out to the
 * rest of the program. There are two loading flows. load() only queues the sound files and the
 * base atlas, so the caller must finish the manager's queue before loadCompleted() moves each
 * sound into SoundManager and resolves the base regions. Each loadTexturesX method instead queues
 * one atlas, blocks on finishLoading and resolves that atlas's regions at once. Resolved regions
 * go into public fields that callers read directly, and all the animal loaders write into the same
 * shared fields, so the animal loaded last decides what those fields hold.
 */
package com.lanvelor.farmtwo;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

/**
 * Holds no game logic of its own. It owns the AssetManager, remembers which atlas path each group
 * was loaded from, and caches region lookups so drawing code never queries an atlas by name.
 */
public class Resources {

	/**
	 * Each path stays null until its loadTexturesX or loadTexturesBase method assigns it. Any
	 * createAtlasRegion call or unload that uses a path must therefore come after that method has
	 * run.
	 */
	private String PATH_BASE, PATH_MENU, PATH_NOWHITE,
			PATH_CAT, PATH_COW, PATH_DUCK, PATH_HORSE, PATH_PIG, PATH_RABBIT, PATH_HEN,
			PATH_DOG, PATH_SHEEP, PATH_GOAT;
	
	/**
	 * Filter settings built once in the constructor and exposed through getTextureParameter. The
	 * manager's load calls in this class do not receive them.
	 */
	private TextureParameter param = new TextureParameter();
	
	/**
	 * The single manager behind every asset. Reference counts, the loading queue and disposal on
	 * unload all live here.
	 */
	private AssetManager manager;
	/**
	 * Fields declared with [] hold every region sharing one name, in the index order returned by
	 * findRegions, and serve as animation frames. The others hold one region. Generic names such
	 * as texBody, texEyes0, texEat0 and texTail1 are reused by every animal, and an animal loader
	 * that does not assign one leaves that field with the previous animal's region, or null if
	 * nothing assigned it yet.
	 */
	public AtlasRegion texBgFarm[], texHorseEyesSmall1[], texHorseEyesSmall[], 
			texSheepEyesSmall1[], texSheepEyesSmall[], texCatEyesSmall1[], texCatEyesSmall[],
			texDogEyesSmall1, texPigNose[], texSheepPaling, texFoot0[], texCaterpillar,
			texHedgehogEyesMenu, texDogEyesSmall[], texTail1[], texHenMouse[], texHenEyesSmall1[],
			texHenEyesSmall[], texPigEyesSmall1[], texPigEyesSmall[], texRabbitEyesSmall1[],
			texRabbitEyesSmall[], texCowEyesSmall1[], texCowEyesSmall[], texGoatEyesSmall1[],
			texGoatEyesSmall[], texDuckLily, texDuckCaterpillarEyes,
			texDuckCaterpillar[], texDuckEyesSmall1[], texDuckEyesSmall[], texDuckWing[], 
			texRabbitNose[], texShadow, texBody[], texMouth, texSky, texProp4, texProp3, texCowBell, 
			texCatSnail[], texCatWaveFish[], texCatSad[], texBgGame, texGoatHedgehogEyes[], 
			texGoatHedgehog[], texTail0[], texEyes0[], texEyes1[] ,texBack, texThink, texHenMouseEyes,
			texWave, texCloud, texBall[], texSun[], texSunEyes[], texFoot1[], texFlower[], texBone[], 
			texBread[], texCarrot[], texAlga[], texRepka[], texFish[], texSausage[], texMilk[], 
			texPeas[], texApple[], texCabbage[], texMaize[], texCorn[],
			texPotatoes[], texStar[], texBeet[], texCherry[], texBanana[], texGrass[],
			texStrawberry[], texHead1[], texHead0[], texHay[], texWorm[], texLeg[],
			texMelon[], texInsect[], texEar[], texScroll,
			texSmile[], texEat0[], texEat1[];
	
	public Resources() {
		//define texture filtering
		param.minFilter = TextureFilter.Linear;
		param.magFilter = TextureFilter.Linear;
		param.genMipMaps = false;
		// The manager is created empty here. Nothing is queued until load() or a loadTexturesX
		// method runs.
		manager = new AssetManager();
	}

	/**
	 * Requires the cat atlas to be fully loaded, which loadTexturesCat ensures by calling
	 * finishLoading first; manager.get throws if it is not. The method overwrites the shared
	 * fields with cat regions and additionally sets the three cat-only arrays.
	 */
	public void loadCompletedCat() {
		texBgGame = createAtlasRegion(PATH_CAT, "bg_cat");
		
		texBody = createAtlasRegions(PATH_CAT, "Cat_body");
		texEyes0 = createAtlasRegions(PATH_CAT, "Cat_eyes0");
		texEyes1 = createAtlasRegions(PATH_CAT, "Cat_eyes1");
		
		texEat0 = createAtlasRegions(PATH_CAT, "Cat_mouth0");
		texEat1 = createAtlasRegions(PATH_CAT, "Cat_mouth1");
		
		texTail0 = createAtlasRegions(PATH_CAT, "Cat_tail0");
		texTail1 = createAtlasRegions(PATH_CAT, "Cat_tail1");
		
		texSmile = createAtlasRegions(PATH_CAT, "Cat_smile");
		texFoot1 = createAtlasRegions(PATH_CAT, "Cat_foot1");
		
		texCatSad = createAtlasRegions(PATH_CAT, "Cat_sad");
		texCatWaveFish = createAtlasRegions(PATH_CAT, "Cat_wave_fish");
		texCatSnail = createAtlasRegions(PATH_CAT, "Cat_snail");
	}

	public void loadCompletedCow() {
		texBgGame = createAtlasRegion(PATH_COW, "bg_cow");
		
		texCowBell = createAtlasRegion(PATH_COW, "Cow_bell");
		
		texBody = createAtlasRegions(PATH_COW, "Cow_body");
		texEyes0 = createAtlasRegions(PATH_COW, "Cow_eyes0");
		texEyes1 = createAtlasRegions(PATH_COW, "Cow_eyes1");
		
		texEat0 = createAtlasRegions(PATH_COW, "Cow_mouth0");
		texEat1 = createAtlasRegions(PATH_COW, "Cow_mouse1");
		
		texTail0 = createAtlasRegions(PATH_COW, "Cow_tail0");
		texTail1 = createAtlasRegions(PATH_COW, "Cow_tail1");
		
		texSmile = createAtlasRegions(PATH_COW, "Cow_smile");
		texFoot1 = createAtlasRegions(PATH_COW, "Cow_foot1");
	}

	/**
	 * Assigns texHead0, texHead1 and texTail1, but not texEat0, texEat1 or texTail0. After a
	 * switch from another animal, those three keep that animal's regions.
	 */
	public void loadCompletedDog() {
		texBgGame = createAtlasRegion(PATH_DOG, "bg_dog");
		
		texBody = createAtlasRegions(PATH_DOG, "Dog_body");
		texEyes0 = createAtlasRegions(PATH_DOG, "Dog_eyes0");
		texEyes1 = createAtlasRegions(PATH_DOG, "Dog_eyes1");
		
		texHead0 = createAtlasRegions(PATH_DOG, "Dog_mouth0");
		texHead1 = createAtlasRegions(PATH_DOG, "Dog_smile1");

		texTail1 = createAtlasRegions(PATH_DOG, "Dog_tail");
		
		texSmile = createAtlasRegions(PATH_DOG, "Dog_sad");
	}

	/**
	 * Besides the shared fields, sets texFoot0 and the caterpillar and lily regions, which only
	 * this animal uses. The caterpillar's eyes are a single region, while its body and the wing
	 * are frame arrays.
	 */
	public void loadCompletedDuck() {
		texBgGame = createAtlasRegion(PATH_DUCK, "bg_duck");
		
		texBody = createAtlasRegions(PATH_DUCK, "Duck_body");
		texEyes0 = createAtlasRegions(PATH_DUCK, "Duck_eyes0");
		texEyes1 = createAtlasRegions(PATH_DUCK, "Duck_eyes1");
		
		texEat0 = createAtlasRegions(PATH_DUCK, "Duck_mouth0");
		texEat1 = createAtlasRegions(PATH_DUCK, "Duck_mouth1");
		
		texFoot0 = createAtlasRegions(PATH_DUCK, "Duck_foot0");
		
		texDuckCaterpillar = createAtlasRegions(PATH_DUCK, "Duck_caterpillar");
		texDuckCaterpillarEyes = createAtlasRegion(PATH_DUCK, "Duck_caterpillar_eyes");
		
		texDuckWing = createAtlasRegions(PATH_DUCK, "Duck_wing");
		texDuckLily = createAtlasRegion(PATH_DUCK, "Duck_lily");
	}
	
	public void loadCompletedGoat() {
		texBgGame = createAtlasRegion(PATH_GOAT, "bg_goat");
		
		texBody = createAtlasRegions(PATH_GOAT, "Goat_body");
		texEyes0 = createAtlasRegions(PATH_GOAT, "Goat_eyes0");
		texEyes1 = createAtlasRegions(PATH_GOAT, "Goat_eyes1");
		
		texEat0 = createAtlasRegions(PATH_GOAT, "Goat_head0");
		texEat1 = createAtlasRegions(PATH_GOAT, "Goat_mouth1");
		
		texFoot0 = createAtlasRegions(PATH_GOAT, "Goat_foot0");
		texFoot1 = createAtlasRegions(PATH_GOAT, "Goat_foot1");
		
		texHead1 = createAtlasRegions(PATH_GOAT, "Goat_head1");
		texTail0 = createAtlasRegions(PATH_GOAT, "Goat_tail");
		
		texGoatHedgehogEyes = createAtlasRegions(PATH_GOAT, "Hedgehog_eyes");
		texGoatHedgehog = createAtlasRegions(PATH_GOAT, "Hedgehog");
	}

	public void loadCompletedHen() {
		texBgGame = createAtlasRegion(PATH_HEN, "bg_hen");
		
		texBody = createAtlasRegions(PATH_HEN,"Hen_body");
		texEyes0 = createAtlasRegions(PATH_HEN, "Hen_eyes0");
		texEyes1 = createAtlasRegions(PATH_HEN, "Hen_eyes1");
		
		texEat0 = createAtlasRegions(PATH_HEN, "Hen_beak0");
		texEat1 = createAtlasRegions(PATH_HEN, "Hen_beak1");
		
		texTail1 = createAtlasRegions(PATH_HEN, "Hen_wing");
		
		texHenMouse = createAtlasRegions(PATH_HEN, "Hen_mouse");
		texHenMouseEyes = createAtlasRegion(PATH_HEN, "Hen_mouse_eyes");
	}

	public void loadCompletedHorse() {
		texBgGame = createAtlasRegion(PATH_HORSE, "bg_horse");
		
		// Both texBody and texFoot1 come from this atlas under the region names shown. Code that
		// draws them follows the field, not the region name.
		texBody = createAtlasRegions(PATH_HORSE, "Horse_boby");
		
		texFoot1 = createAtlasRegions(PATH_HORSE, "Horse_boby1");
		
		texEar = createAtlasRegions(PATH_HORSE, "Horse_ear");
		
		texEyes0 = createAtlasRegions(PATH_HORSE, "Horse_eyes0");
		texEyes1= createAtlasRegions(PATH_HORSE, "Horse_eyes1");
		
		texHead1 = createAtlasRegions(PATH_HORSE, "Horse_head1");
		
		texSmile = createAtlasRegions(PATH_HORSE, "Horse_smile");
		texTail0 = createAtlasRegions(PATH_HORSE, "Horse_tail");
	}

	public void loadCompletedPig() {
		texBgGame = createAtlasRegion(PATH_PIG, "bg_pig");
		
		texBody = createAtlasRegions(PATH_PIG, "Pig_body");
		
		texEar = createAtlasRegions(PATH_PIG, "Pig_ear");
		
		texEyes0 = createAtlasRegions(PATH_PIG, "Pig_eyes0");
		texEyes1 = createAtlasRegions(PATH_PIG, "Pig_eyes1");
		
		texFoot0 = createAtlasRegions(PATH_PIG, "Pig_foot");
		
		texSmile = createAtlasRegions(PATH_PIG, "Pig_smile");
		
		texHead0 = createAtlasRegions(PATH_PIG, "Pig_head");
		texPigNose = createAtlasRegions(PATH_PIG, "Pig_nose");
		
		texTail0 = createAtlasRegions(PATH_PIG, "Pig_tail0");
		texTail1 = createAtlasRegions(PATH_PIG, "Pig_tail1");
	}

	public void loadCompletedRabbit() {
		texBgGame = createAtlasRegion(PATH_RABBIT, "bg_rabbit");
		
		texBody = createAtlasRegions(PATH_RABBIT, "Rabbit_body");
		
		texEar = createAtlasRegions(PATH_RABBIT, "Rabbit_ear");
	
		texEyes0 = createAtlasRegions(PATH_RABBIT, "Rabbit_eyes0");
		texEyes1 = createAtlasRegions(PATH_RABBIT, "Rabbit_eyes1");
		
		texFoot1 = createAtlasRegions(PATH_RABBIT, "Rabbit_hand");
		
		texHead0 = createAtlasRegions(PATH_RABBIT, "Rabbit_mouth0");
		texHead1 = createAtlasRegions(PATH_RABBIT, "Rabbit_mouth1");
		
		texRabbitNose = createAtlasRegions(PATH_RABBIT, "Rabbit_nose");
		
		texTail1 = createAtlasRegions(PATH_RABBIT, "Rabbit_tail");
		
		texSmile = createAtlasRegions(PATH_RABBIT, "Rabbit_smile");
	}

	public void loadCompletedSheep() {
		// Region lookup is case-sensitive, so this name must match the packed atlas exactly. A
		// mismatch gives a null background rather than an exception.
		texBgGame = createAtlasRegion(PATH_SHEEP, "bg_Sheep");
		
		texSheepPaling = createAtlasRegion(PATH_SHEEP, "Sheep_paling");
		
		texBody = createAtlasRegions(PATH_SHEEP, "Sheep_body");

		texEar = createAtlasRegions(PATH_SHEEP, "Sheep_ear");
	
		texEyes0 = createAtlasRegions(PATH_SHEEP, "Sheep_eyes0");
		texEyes1 = createAtlasRegions(PATH_SHEEP, "Sheep_eyes1");
		
		texEat0 = createAtlasRegions(PATH_SHEEP, "Sheep_head");
		texFoot1 = createAtlasRegions(PATH_SHEEP, "Sheep_foot");
		
		texSmile = createAtlasRegions(PATH_SHEEP, "Sheep_smile");
		
		texTail1 = createAtlasRegions(PATH_SHEEP, "Sheep_tail");
	}

	/**
	 * Resolves only from the menu atlas. Each animal gets a small eyes0 and eyes1 frame set, and
	 * the menu background is a frame array, not a single region.
	 */
	public void loadCompletedMenu() {
		texBgFarm = createAtlasRegions(PATH_MENU, "Menu");
		
		texHorseEyesSmall = createAtlasRegions(PATH_MENU, "Horse_eyes0");
		texSheepEyesSmall = createAtlasRegions(PATH_MENU, "Sheep_eyes0");
		texCatEyesSmall = createAtlasRegions(PATH_MENU, "Cat_eyes0");
		texDogEyesSmall = createAtlasRegions(PATH_MENU, "Dog_eyes0");
		texHenEyesSmall = createAtlasRegions(PATH_MENU, "Hen_eyes0");
		texDuckEyesSmall = createAtlasRegions(PATH_MENU, "Duck_eyes0");
		texPigEyesSmall = createAtlasRegions(PATH_MENU, "Pig_eyes0");
		texRabbitEyesSmall = createAtlasRegions(PATH_MENU, "Rabbit_eyes0");
		texCowEyesSmall = createAtlasRegions(PATH_MENU, "Cow_eyes0");
		texGoatEyesSmall = createAtlasRegions(PATH_MENU, "Goat_eyes0");
	
		texHorseEyesSmall1 = createAtlasRegions(PATH_MENU, "Horse_eyes1");
		texSheepEyesSmall1 = createAtlasRegions(PATH_MENU, "Sheep_eyes1");
		texCatEyesSmall1 = createAtlasRegions(PATH_MENU, "Cat_eyes1");
		texHenEyesSmall1 = createAtlasRegions(PATH_MENU, "Hen_eyes1");
		texDuckEyesSmall1 = createAtlasRegions(PATH_MENU, "Duck_eyes1");
		texPigEyesSmall1 = createAtlasRegions(PATH_MENU, "Pig_eyes1");
		texRabbitEyesSmall1 = createAtlasRegions(PATH_MENU, "Rabbit_eyes1");
		texCowEyesSmall1 = createAtlasRegions(PATH_MENU, "Cow_eyes1");
		texGoatEyesSmall1 = createAtlasRegions(PATH_MENU, "Goat_eyes1");
		
		texCaterpillar = createAtlasRegion(PATH_MENU, "Caterpillar_eyes");
		texHedgehogEyesMenu = createAtlasRegion(PATH_MENU, "Hedgehog_eyes");
		
		// Resolved with createAtlasRegion because this field is declared as one region, unlike the
		// other *EyesSmall1 fields, which are arrays.
		texDogEyesSmall1 = createAtlasRegion(PATH_MENU, "Dog_eyes1");
	}

	public void loadCompletedNowhite() {
		// Uses the region name "Prop", as loadCompletedTextures does for texProp4. The two are
		// different regions because they come from different atlases.
		texProp3 = createAtlasRegion(PATH_NOWHITE, "Prop");
	}
	
	/**
	 * Requires PATH_BASE to have been set by loadTexturesBase and the base atlas to have finished
	 * loading. Both hold once load() has run and the manager's queue has completed.
	 */
	public void loadCompletedTextures() {
		texScroll = createAtlasRegion(PATH_BASE, "Scroll");
		
		texStar = createAtlasRegions(PATH_BASE, "Star");
		
		texApple = createAtlasRegions(PATH_BASE, "Apple");
		texBanana = createAtlasRegions(PATH_BASE, "Banana");
		texBeet= createAtlasRegions(PATH_BASE, "Beet");
		texBone = createAtlasRegions(PATH_BASE, "Bone");
		texBread = createAtlasRegions(PATH_BASE, "Bread");
		texCabbage = createAtlasRegions(PATH_BASE, "Cabbage");
		texCarrot = createAtlasRegions(PATH_BASE, "Carrot");
		texCherry = createAtlasRegions(PATH_BASE, "Cherry");
		texCorn = createAtlasRegions(PATH_BASE, "Corn");
		texFish = createAtlasRegions(PATH_BASE, "Fish");
		texFlower = createAtlasRegions(PATH_BASE, "Flower");
		texGrass = createAtlasRegions(PATH_BASE, "Grass");
		texInsect = createAtlasRegions(PATH_BASE, "Insect");
		texMaize = createAtlasRegions(PATH_BASE, "Maize");
		texMilk = createAtlasRegions(PATH_BASE, "Milk");
		texPeas = createAtlasRegions(PATH_BASE, "Peas");
		texPotatoes = createAtlasRegions(PATH_BASE, "Potatoes");
		texSausage = createAtlasRegions(PATH_BASE, "Sausage");
		texHay = createAtlasRegions(PATH_BASE, "Hay");
		texStrawberry = createAtlasRegions(PATH_BASE, "Strawberry");
		texWorm = createAtlasRegions(PATH_BASE, "Worm");
		texAlga = createAtlasRegions(PATH_BASE, "Alga");
		texRepka = createAtlasRegions(PATH_BASE, "Repka");
		texLeg = createAtlasRegions(PATH_BASE, "Leg");
		texMelon = createAtlasRegions(PATH_BASE, "Melon");
		
		texSky = createAtlasRegion(PATH_BASE, "Sky");
		
		texProp4 = createAtlasRegion(PATH_BASE, "Prop");
		texThink = createAtlasRegion(PATH_BASE, "Think");
		texMouth = createAtlasRegion(PATH_BASE, "Mouth");
		
		texShadow = createAtlasRegion(PATH_BASE, "Shadow");
		
		texSunEyes = createAtlasRegions(PATH_BASE, "Sun_eyes");
		texSun = createAtlasRegions(PATH_BASE, "Sun");
		
		texBall = createAtlasRegions(PATH_BASE, "Ball");
		
		texCloud = createAtlasRegion(PATH_BASE, "Cloud");
		texWave = createAtlasRegion(PATH_BASE, "Wave");
		texBack = createAtlasRegion(PATH_BASE, "back");
	}
	
	/**
	 * Each manager.get here must name exactly the file and class queued in loadSounds. A file
	 * loaded under a different name, or not yet finished, makes get throw, and loading stops
	 * partway with the remaining SoundManager slots unfilled.
	 */
	public void loadCompletedSound() {
		// Music is kept in its own single slot, MUSIC_MENU, separate from the sound slots.
		SoundManager.initMusic(SoundManager.NUMBER_MUSIC_FILE);
		// The menu music is loaded as Music, which libGDX streams, while every other file is a
		// Sound held fully in memory. Requesting it as Sound.class would not find the asset.
		SoundManager.addMusic(manager.get("sounds/music_menu.ogg", Music.class), SoundManager.MUSIC_MENU);
		
		// Each SOUND_ index is filled exactly once below. Indices do not follow file order (cat1 is
		// 24, pig1 is 25, rabbit0 and rabbit1 sit at 15 and 14).
		SoundManager.initSound(SoundManager.NUMBER_SOUND_FILE);
		// The Sound objects stay owned by the manager. SoundManager receives references to them,
		// so these files must not be unloaded while SoundManager can still play them.
		SoundManager.addSound(manager.get("sounds/bell.ogg", Sound.class), SoundManager.SOUND_BELL);
		
		SoundManager.addSound(manager.get("sounds/cat0.ogg", Sound.class), SoundManager.SOUND_CAT0);
		SoundManager.addSound(manager.get("sounds/cat1.ogg", Sound.class), SoundManager.SOUND_CAT1);
		
		SoundManager.addSound(manager.get("sounds/chick0.ogg", Sound.class), SoundManager.SOUND_CHICKEN0);
		SoundManager.addSound(manager.get("sounds/chick1.ogg", Sound.class), SoundManager.SOUND_HEN1);
		
		SoundManager.addSound(manager.get("sounds/cow0.ogg", Sound.class), SoundManager.SOUND_COW0);
		SoundManager.addSound(manager.get("sounds/cow1.ogg", Sound.class), SoundManager.SOUND_COW1);
		
		SoundManager.addSound(manager.get("sounds/dog_breath.ogg", Sound.class), SoundManager.SOUND_DOG_BREATH);
		SoundManager.addSound(manager.get("sounds/dog0.ogg", Sound.class), SoundManager.SOUND_DOG0);
		SoundManager.addSound(manager.get("sounds/dog1.ogg", Sound.class), SoundManager.SOUND_DOG1);
		
		SoundManager.addSound(manager.get("sounds/duck0.ogg", Sound.class), SoundManager.SOUND_DUCK0);
		SoundManager.addSound(manager.get("sounds/duck1.ogg", Sound.class), SoundManager.SOUND_DUCK1);
		
		// The sound retrieval order here differs from the queue order in loadSounds, for example
		// dog_breath comes first here and last there. Only the file name matters for get, so the
		// two lists may be reordered independently as long as their sets of names match.
		SoundManager.addSound(manager.get("sounds/eating.ogg", Sound.class), SoundManager.SOUND_EATING);
		
		SoundManager.addSound(manager.get("sounds/goat0.ogg", Sound.class), SoundManager.SOUND_GOAT0);
		SoundManager.addSound(manager.get("sounds/goat1.ogg", Sound.class), SoundManager.SOUND_GOAT1);
		
		SoundManager.addSound(manager.get("sounds/rabbit0.ogg", Sound.class), SoundManager.SOUND_RABBIT0);
		SoundManager.addSound(manager.get("sounds/rabbit1.ogg", Sound.class), SoundManager.SOUND_RABBIT1);
		
		SoundManager.addSound(manager.get("sounds/horse0.ogg", Sound.class), SoundManager.SOUND_HORSE0);
		SoundManager.addSound(manager.get("sounds/horse1.ogg", Sound.class), SoundManager.SOUND_HORSE1);
		
		SoundManager.addSound(manager.get("sounds/pig0.ogg", Sound.class), SoundManager.SOUND_PIG0);
		SoundManager.addSound(manager.get("sounds/pig1.ogg", Sound.class), SoundManager.SOUND_PIG1);
		
		SoundManager.addSound(manager.get("sounds/sheep0.ogg", Sound.class), SoundManager.SOUND_SHEEP0);
		SoundManager.addSound(manager.get("sounds/sheep1.ogg", Sound.class), SoundManager.SOUND_SHEEP1);
		
		SoundManager.addSound(manager.get("sounds/water0.ogg", Sound.class), SoundManager.SOUND_WATER0);
		SoundManager.addSound(manager.get("sounds/water1.ogg", Sound.class), SoundManager.SOUND_WATER1);
		
		SoundManager.addSound(manager.get("sounds/sweet.ogg", Sound.class), SoundManager.SOUND_SWEET);
		
		SoundManager.addSound(manager.get("sounds/ballon.ogg", Sound.class), SoundManager.SOUND_BALLON);
	}
	
	/**
	 * Only queues the music file and 27 sound files; nothing is decoded yet. The files load during
	 * later manager.update() or finishLoading calls, including the finishLoading inside any
	 * loadTexturesX method.
	 */
	public void loadSounds() {
		manager.load("sounds/music_menu.ogg", Music.class);
		
		// farm
		manager.load("sounds/bell.ogg", Sound.class);
		
		manager.load("sounds/cat0.ogg", Sound.class);
		manager.load("sounds/cat1.ogg", Sound.class);
		
		manager.load("sounds/chick0.ogg", Sound.class);
		manager.load("sounds/chick1.ogg", Sound.class);

		manager.load("sounds/cow0.ogg", Sound.class);
		manager.load("sounds/cow1.ogg", Sound.class);
		
		manager.load("sounds/dog0.ogg", Sound.class);
		manager.load("sounds/dog1.ogg", Sound.class);
		manager.load("sounds/dog_breath.ogg", Sound.class);
		
		manager.load("sounds/duck0.ogg", Sound.class);
		manager.load("sounds/duck1.ogg", Sound.class);
		
		manager.load("sounds/eating.ogg", Sound.class);
		
		manager.load("sounds/goat0.ogg", Sound.class);
		manager.load("sounds/goat1.ogg", Sound.class);
		
		manager.load("sounds/horse0.ogg", Sound.class);
		manager.load("sounds/horse1.ogg", Sound.class);
		
		manager.load("sounds/pig0.ogg", Sound.class);
		manager.load("sounds/pig1.ogg", Sound.class);
		
		manager.load("sounds/sheep0.ogg", Sound.class);
		manager.load("sounds/sheep1.ogg", Sound.class);

		manager.load("sounds/rabbit0.ogg", Sound.class);
		manager.load("sounds/rabbit1.ogg", Sound.class);
		
		manager.load("sounds/water0.ogg", Sound.class);
		manager.load("sounds/water1.ogg", Sound.class);
		
		manager.load("sounds/sweet.ogg", Sound.class);
		
		manager.load("sounds/ballon.ogg", Sound.class);
	}
	
	//queues sounds and base textures for loading
	public void load() {
		// Sounds are queued before the base atlas, and both wait in the same queue. The caller
		// must drive the manager to completion before calling loadCompleted().
		loadSounds();
		loadTexturesBase();
	}
	
	/* 
	 * Unloads all resources loaded within getManager and associated with the path.
	 */
	public void unloadMenu() {
		// If the menu atlas was loaded more than once, one unload only lowers its reference count.
		// The atlas is disposed only after as many unloads as loads, and the menu fields still
		// point at its regions, so they must not be drawn after that.
		getManager().unload(PATH_MENU);
	}
	
	public void unloadNowhite() {
		getManager().unload(PATH_NOWHITE);
	}
	
	public void unloadCat() {
		// Unloading does not clear texBody or the other shared fields, which keep referring to
		// this atlas's regions. Load another animal before drawing them again.
		getManager().unload(PATH_CAT);
	}
	
	public void unloadCow() {
		getManager().unload(PATH_COW);
	}

	public void unloadDog() {
		getManager().unload(PATH_DOG);
	}
	
	public void unloadDuck() {
		getManager().unload(PATH_DUCK);
	}
	
	public void unloadHorse() {
		getManager().unload(PATH_HORSE);
	}
	
	public void unloadPig() {
		getManager().unload(PATH_PIG);
	}
	
	public void unloadRabbit() {
		getManager().unload(PATH_RABBIT);
	}
	
	public void unloadHen() {
		getManager().unload(PATH_HEN);
	}
	
	public void unloadSheep() {
		getManager().unload(PATH_SHEEP);
	}
	
	public void unloadGoat() {
		getManager().unload(PATH_GOAT);
	}

	/**
	 * Exposes the shared manager so callers can drive loading, for example update() for progress,
	 * or unload assets directly.
	 */
	public AssetManager getManager() {
		return manager;
	}
	
	/**
	 * Returns the same instance every call, so changes made through it affect every later caller.
	 */
	public TextureParameter getTextureParameter() {
		return param;
	}

	/**
	 * Creates a single AtlasRegion from a region of an Atlas.
	 */
	public AtlasRegion createAtlasRegion(String atlasPath, String regionName) {
		// Throws if the atlas at atlasPath has not finished loading.
		TextureAtlas atlas = manager.get(atlasPath, TextureAtlas.class);
		// Returns null when the atlas has no region of that name, and the caller's field ends up
		// null.
		return atlas.findRegion(regionName);
	}

	/**
	 * Creates AtlasRegions of all regions with the given name in an Atlas.
	 */
	public AtlasRegion[] createAtlasRegions(String atlasPath, String regionName) {
		// Throws like createAtlasRegion if the atlas is not loaded yet.
		TextureAtlas atlas = manager.get(atlasPath, TextureAtlas.class);
		// findRegions orders same-named regions by their packed index, so frame 0 comes first. A
		// name with no match yields an empty array, not null. Each call allocates a new typed
		// array, so the results are not shared between calls.
		return atlas.findRegions(regionName).toArray(AtlasRegion.class);
	}
	
	public void loadTexturesNowhite() {
		PATH_NOWHITE = "gfx/nowhite.pack";
		// Loading a path the manager already holds raises its reference count instead of loading
		// it again, so every call here needs its own matching unloadNowhite.
		manager.load(PATH_NOWHITE, TextureAtlas.class);
		// Blocks the calling thread until every queued asset has loaded, not only this atlas.
		// Sounds and the base atlas still pending from load() are completed here as well.
		getManager().finishLoading();
		// Safe to resolve regions only now, after finishLoading has returned.
		loadCompletedNowhite();
	}
	
	public void loadTexturesCat() {
		PATH_CAT = "gfx/cat.pack";
		manager.load(PATH_CAT, TextureAtlas.class);
		getManager().finishLoading();
		// Loading the cat atlas resets the shared animal fields to cat regions right away, so no
		// separate completion call is needed.
		loadCompletedCat();
	}
	
	public void loadTexturesCow() {
		PATH_COW = "gfx/cow.pack";
		manager.load(PATH_COW, TextureAtlas.class);
		getManager().finishLoading();
		loadCompletedCow();
	}
	
	public void loadTexturesDog() {
		PATH_DOG = "gfx/dog.pack";
		manager.load(PATH_DOG, TextureAtlas.class);
		getManager().finishLoading();
		loadCompletedDog();
	}
	
	public void loadTexturesHen() {
		PATH_HEN = "gfx/hen.pack";
		manager.load(PATH_HEN, TextureAtlas.class);
		getManager().finishLoading();
		loadCompletedHen();
	}
	
	public void loadTexturesDuck() {
		PATH_DUCK = "gfx/duck.pack";
		manager.load(PATH_DUCK, TextureAtlas.class);
		getManager().finishLoading();
		loadCompletedDuck();
	}
	
	public void loadTexturesHorse() {
		PATH_HORSE = "gfx/horse.pack";
		manager.load(PATH_HORSE, TextureAtlas.class);
		getManager().finishLoading();
		loadCompletedHorse();
	}
	
	public void loadTexturesRabbit() {
		PATH_RABBIT = "gfx/rabbit.pack";
		manager.load(PATH_RABBIT, TextureAtlas.class);
		getManager().finishLoading();
		loadCompletedRabbit();
	}
	
	public void loadTexturesPig() {
		PATH_PIG = "gfx/pig.pack";
		manager.load(PATH_PIG, TextureAtlas.class);
		getManager().finishLoading();
		loadCompletedPig();
	}
	
	public void loadTexturesSheep() {
		PATH_SHEEP = "gfx/sheep.pack";
		manager.load(PATH_SHEEP, TextureAtlas.class);
		getManager().finishLoading();
		loadCompletedSheep();
	}
	
	public void loadTexturesGoat() {
		PATH_GOAT = "gfx/goat.pack";
		manager.load(PATH_GOAT, TextureAtlas.class);
		getManager().finishLoading();
		loadCompletedGoat();
	}

	public void loadTexturesMenu() {
		PATH_MENU = "gfx/menu.pack";
		manager.load(PATH_MENU, TextureAtlas.class);
		getManager().finishLoading();
		loadCompletedMenu();
	}
	
	/**
	 * Only sets the path and queues the atlas, without calling finishLoading, unlike every
	 * loadTexturesX method. Its regions are resolved later, in loadCompletedTextures.
	 */
	public void loadTexturesBase() {
		PATH_BASE = "gfx/base.pack";
		manager.load(PATH_BASE, TextureAtlas.class);
	}

	public void loadCompleted() {
		// Sounds are resolved before textures. A failing get in loadCompletedSound therefore stops
		// the method before loadCompletedTextures runs, leaving every base texture field unset.
		loadCompletedSound();
		loadCompletedTextures();
	}
	
}
