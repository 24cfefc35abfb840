/*
 * Keeps the game's music and sound effects in static arrays of libGDX Music and Sound objects,
 * addressed by the index constants below. Setup must go in order: initSound or initMusic allocates
 * the array, then addSound or addMusic fills its slots, and only then can the nested MusicFile and
 * SoundFile classes play, stop or change them. Each call checks the global isMusicOn or isSoundOn
 * switch first, so turning a switch off turns most calls into no-ops. All state is static and
 * shared by every caller.
 */
package com.lanvelor.farmtwo;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/** 
 * The sound manager.
 */
public class SoundManager {
	// GAME
    public static boolean isMusicOn=true, isSoundOn=true, isVibroOn=true;
    
    public static final int MUSIC_MENU = 0;
    
    public static final byte NUMBER_MUSIC_FILE = 1;
    private static Music[] music;
    
    // SOUND
    public static final byte NUMBER_SOUND_FILE = 27;
	private static Sound[] sound; /** объект для звуковых файлов */
    private static boolean[] isPlaySound;
    /**
     * Slot indices into the sound array run from 0 to 26, so the array needs at least 27 slots,
     * which matches NUMBER_SOUND_FILE.
     */
    public static final int SOUND_BELL		=	0,
    						SOUND_CAT0		=	1,
    						SOUND_CHICKEN0	=	2,
    						SOUND_HEN1		=	3,
							SOUND_COW0		=	4,
							SOUND_COW1		=	5,
    						SOUND_DOG0		=	6,
    						SOUND_DOG1		=	7,
							SOUND_DOG_BREATH = 	8,
    						SOUND_DUCK0		=	9,
    						SOUND_DUCK1		=	10,
    						SOUND_EATING	=	11,
    						SOUND_GOAT0		=	12,
    						SOUND_GOAT1		=	13,
    						SOUND_RABBIT1	=	14,
    						SOUND_RABBIT0	=	15,
    						SOUND_HORSE0	=	16,
    						SOUND_HORSE1	=	17,
    						SOUND_PIG0		=	18,
    						SOUND_SHEEP0	=	19,
    						SOUND_SHEEP1	=	20,
    						SOUND_SWEET		=	21,
    						SOUND_WATER0	=	22,
    						SOUND_WATER1	=	23,
    						SOUND_CAT1 		= 	24,
							SOUND_PIG1 		= 	25,
							SOUND_BALLON 	= 	26
    						;
    private static boolean[] isPlayLoopingSound;
    
    private static boolean[] saveRestoreSound;
    
    public static int pRestoreIDFile = -1;
    
    /**
     * Allocates n empty sound slots and three flag arrays of the same length, so any index valid
     * for one is valid for all. Calling it again replaces the arrays and drops any sounds added
     * before.
     */
    static void initSound(int n) {
		sound = new Sound[n];
		isPlaySound = new boolean[n];
		for (int i=0; i<n; i++) {
			isPlaySound[i] = false;
		}
		isPlayLoopingSound = new boolean[n];
		for (int i=0; i<n; i++) {
			isPlayLoopingSound[i] = false;
		}
		saveRestoreSound = new boolean[n];
		for (int i=0; i<n; i++) {
			saveRestoreSound[i] = false;
		}
    }
    
    public static void initMusic(int n) {
		music = new Music[n];
    }
    
    static void addSound(Sound s, int index) {
       sound[index] = s;
    }
    
    public static void addMusic(Music m, int index) {
       music[index] = m;
    }
    
    public static class MusicFile {
    	public static void play(int file) {
			if (isMusicOn && music[file] != null) {
					music[file].play();
			}
    	}

        /**
         * Plays file, then plays nextFile once file ends. The listener stays attached to that
         * Music, so it fires again on every later completion of file, not just the first.
         */
        public static void play(final int file, final int nextFile) {
           if (isMusicOn && music[file] != null) {
               music[file].play();
               music[file].setOnCompletionListener(new Music.OnCompletionListener() {
                   @Override
                   public void onCompletion(Music music) {
                       MusicFile.play(nextFile);
                   }
               });
           }
        }

    	public static void stop(int file) {
    		if (music != null) {
        		if (isMusicOn && music[file] != null) {
	            	music[file].stop();
				}
    		}
    	}

		/**
		 * Passing all as true stops the track even when isMusicOn is false.
		 */
		public static void stop(int file, boolean all) {
			if (music != null) {
				if (isMusicOn || all == true) {
					if (music[file] != null) {
						music[file].stop();
					}
				}
			}
		}
    	
    	public static boolean isLooping(int file) {
        		if (isMusicOn && music[file] != null) {
	            	return music[file].isLooping();
    		} else {
    			return false;
    		}
    	}
    	
    	public static boolean isPlaying(int file) {
    		if (isMusicOn && music[file] != null) {
            	return music[file].isPlaying();
    		} else {
    			return false;
    		}
    	}
    	
    	public static void pause(int file) {
    		if (isMusicOn) {
    			music[file].pause();
    		}
    	}
    	
    	public static void setLooping(int file, boolean isLooping) {
    		if (isMusicOn && music[file] != null) {
            	music[file].setLooping(isLooping);
    		}
    	}
    	
    	public static void setVolume(int file, float volume) {
    		if (isMusicOn) {
    			music[file].setVolume(volume);
    		}
    	}
    	
    	/**
    	 * Nulls the slot after disposing it, so later play, isPlaying and setLooping calls find
    	 * null and do nothing for that file.
    	 */
    	public static void dispose(int file) {
    		if (music != null) {
        		if (music[file] != null) {
        			music[file].dispose();
        			music[file] = null;
        		}
    		}
    	}
    }
    
    public static class SoundFile {
    	/**
    	 * Returns the instance id from Sound.play, to be passed later to setPitch or stop(int,
    	 * long). Returns 0 when sound is off, the array is not allocated or the slot is empty.
    	 */
    	public static long play(int s) {
    		if (isSoundOn && sound != null) {
    			if (sound[s] != null) {
	    			long id = sound[s].play();
	    			isPlaySound[s] = true;
	    			return id;
    			} else {
    				return 0;
    			}
    		} else {
    			return 0;
    		}
    	}
    	
    	public static void setPitch (int s, long sid, float pitch) {
    		if (isSoundOn) {
                sound[s].setPitch(sid, pitch);
            }
    	}
    	
    	/**
    	 * Stops only the instance sid, yet clears both playing flags for the whole slot, even if
    	 * other instances of that sound are still playing.
    	 */
    	public static void stop(int s, long sid) {
    		if (isSoundOn) {
    			sound[s].stop(sid);
    			if (isPlaySound[s] == true) isPlaySound[s] = false;
    			if (isPlayLoopingSound[s] == true) isPlayLoopingSound[s] = false;
    		}
    	}
    	
    	public static void stop(int s) {
    		if (isSoundOn) {
    			sound[s].stop();
    			if (isPlaySound[s] == true) isPlaySound[s] = false;
    			if (isPlayLoopingSound[s] == true) isPlayLoopingSound[s] = false;
    		}
    	}
    	
    	/**
    	 * Marks the slot as looping and returns the id needed to stop it later. Returns 0 when
    	 * sound is off, and then no flag changes.
    	 */
    	public static long loop(int s, boolean isPlaySpeech) {
    		if (isSoundOn) {
    			long id = sound[s].loop();
    			isPlayLoopingSound[s] = true;
    			return id;
    		} else {
    			return 0;
    		}
    	}
    	
    	public static void dispose(int s) {
        	if (sound != null) {
                if (sound[s] != null) {
                    sound[s].dispose();
                    sound[s] = null;
                }
    		}
    	}
    }
}
