/*
 * Holds the game's persistent settings as static state shared by every screen: difficulty level,
 * sound, music and vibration switches, a player name, a code string, one flag word per level, and
 * the level count kept in Progress. load resets every field to its default, then reads ".mtm3"
 * field by field in a fixed order, and the leading integer decides which optional fields follow.
 * save writes the same fields in the same order under CURRENT_VERSION, and load writes a default
 * file through save when none exists. The getters and setters only read and write the static
 * fields, so nothing is stored until save runs.
 */
package com.garsario.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import uk.co.ixtaza.framework.FileIO;
import uk.co.ixtaza.framework.GameHost;

public final class GameSettings {
	public static int VERSION_2 = 0x100;
	public static int VERSION_3 = VERSION_2+1;
	
	/**
	 * save always stamps this value; load reads music from VERSION_2 (256) upward and vibration
	 * from VERSION_3 (257) upward.
	 */
	public static int CURRENT_VERSION = VERSION_3;
	
	public static int OPTION_NONE = 0;
	public static int FLAG_SET = 0x1;
	public static int FLAG_2 = 0x02;
	public static int FLAG_4 = 0x04;
	public static int FLAG_8 = 0x08;
	/**
	 * Equals 0xF, so setFlag keeps only the low four bits; for example setFlag(0, 0x13) stores
	 * 0x3.
	 */
	public static int FLAG_MASK = FLAG_SET + FLAG_2 + FLAG_4 + FLAG_8;
	
	public static int LEVEL_EASY = 0;
	public static int LEVEL_NORMAL = 1;
	
	public static int OPTION_OFF = 0;
	public static int OPTION_ON = 1;

	public static int MODE_OFF = 0;
	public static int MODE_ON = 1;
	
	public static int level = LEVEL_NORMAL;
	public static int soundLevel = OPTION_ON;
	public static int musicLevel = OPTION_ON;
	public static int vibrationLevel = MODE_ON;
	
	public static String playerName = "Guest";
	public static String defaultCode = "AFBECDDCEBFAAEBF";
	
	/**
	 * One entry per level; reset sizes it to Game.getMaxLevel(), and load can enlarge it to the
	 * stored count but never shrinks it.
	 */
	public static int[] flags = { 0 };
	
	public static int getLevel() {
		return level;
	}
	
	public static int getFlag(int index) {
		// An out-of-range index reads as OPTION_NONE (0), the same as a level with no flags set.
		if (index < 0 || index >= flags.length) {
			return OPTION_NONE;
		}
		
		return flags[index];
	}

	public static void setFlag(int index, int value) {
		// Out-of-range writes are dropped without any signal to the caller.
		if (index < 0 || index >= flags.length) {
			return;
		}
		
		flags[index] = (FLAG_MASK & value);
	}
	
	public static void load(GameHost game) {
		FileIO io = game.getFileIO();
		InputStream stream = null;
		DataInputStream input = null;
		
		// Resetting first means any field the file lacks, such as vibration in a VERSION_2 file,
		// keeps its default, and flags is sized before the flag list is read.
		reset();
		
		try {
			stream = io.readFile(".mtm3");	
			input = new DataInputStream(stream);
			
			// File version
			int version = input.readInt();
			// A leading integer below VERSION_2 (256) is taken as the level count itself, and no
			// separate count follows it.
			if (version >= VERSION_2) {
				Progress.levelCount = input.readInt();
			}
			else {
				Progress.levelCount = version;
			}

			playerName = input.readUTF();
			// An empty stored name falls back to "Guest"; the code string below falls back the
			// same way.
			if (playerName == null || playerName.length() <= 0) {
				playerName = "Guest";
			}
			defaultCode = input.readUTF();
			if (defaultCode == null || defaultCode.length() <= 0) {
				defaultCode = "AFBECDDCEBFAAEBF";
			}
			soundLevel = input.readInt();
			if (version >= VERSION_2) {
				musicLevel = input.readInt();
			}
			if (version >= VERSION_3) {
				vibrationLevel = input.readInt();
			}
			level = input.readInt();
			// Unused value
			input.readInt();
			Game.tutorialShown = input.readBoolean();

			int flagCount = input.readInt();
			// The array grows only when the file holds more entries than reset made; a shorter
			// stored list leaves the remaining entries at their reset values.
			if (flagCount > flags.length) {
				flags = new int[flagCount];
			}
			// The loop also ends once the underlying stream reports no available bytes, and any
			// flags not read keep their reset values.
			for (int i = 0; stream.available() != 0 && i < flagCount; i++) {
				flags[i] = input.readInt();
			}
			
			fixFlags();
		} catch (final FileNotFoundException e) {
			// No settings yet: write the defaults
			reset();
			save(game);
		} catch (final IOException e) {
			// Other read errors, including end of file on a short file, keep the fields already
			// read, leave the rest at their defaults and skip fixFlags.
			e.printStackTrace();
		} finally {
		    if (input != null) {
	            try {
	                input.close();
	            } catch (final IOException ignore) {
	            }
		    }
		    
		    if (stream != null) {
                try {
                    stream.close();
                } catch (final IOException ignore) {
                }
		    }
		}
	}

	public static void save(GameHost game) {
		FileIO io = game.getFileIO();
		OutputStream stream = null;
		DataOutputStream output = null;
		
		try {
			stream = io.writeFile(".mtm3");
			output = new DataOutputStream(stream);
			
			// Version
			output.writeInt(CURRENT_VERSION);
			// The level count always follows the version, so files written here are always read
			// through the VERSION_2 branch of load.
			output.writeInt(Progress.levelCount);
			
			// Name
			output.writeUTF(playerName);
			// Code
			output.writeUTF(defaultCode);
			
			// Sound level
			output.writeInt(soundLevel);
			output.writeInt(musicLevel);
			output.writeInt(vibrationLevel);
			
			output.writeInt(level);
			output.writeInt(-1);
			
			output.writeBoolean(Game.tutorialShown);
			
			// The length prefix lets load decide whether flags must be enlarged before reading the
			// entries.
			output.writeInt(flags.length);
			for (int i = 0; i < flags.length; i++) {
				output.writeInt(flags[i]);
			}
			
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException ignore) {
				}
			}
			
			if (stream != null) {
				try {
					stream.close();
				} catch (final IOException ignore) {
				}
			}
		}
	}
	
	public static int getSoundLevel() {
		return soundLevel;
	}

	public static int getMusicLevel() {
		return musicLevel;
	}

	public static void setSoundLevel(int soundLevel) {
		GameSettings.soundLevel = soundLevel;
	}

	public static int getVibrationLevel() {
		return vibrationLevel;
	}

	public static void setMusicLevel(int musicLevel) {
		GameSettings.musicLevel = musicLevel;
	}

	private static void reset() {
		Progress.levelCount = 1;
		playerName = "Guest";
		defaultCode = "AFBECDDCEBFAAEBF";
		// A reset starts on LEVEL_EASY, not on LEVEL_NORMAL, which is the field's initial value.
		level = LEVEL_EASY;
		soundLevel = OPTION_ON;
		musicLevel = OPTION_ON;
		vibrationLevel = MODE_ON;
		
		// Game.getMaxLevel() must be at least 1, because flags[0] is written next.
		flags = new int[Game.getMaxLevel()];
		
		// First flag is set by default
		flags[0] = FLAG_SET;
		for (int i = 1; i < flags.length; i++) {
			flags[i] = OPTION_NONE;
		}
	}


	public static void setVibrationLevel(int vibrationLevel) {
		GameSettings.vibrationLevel = vibrationLevel;
	}

	public static void setLevel(int level) {
		GameSettings.level = level;
	}
		
	// Sets FLAG_SET on the first entry without flags that follows an entry with FLAG_8
	private static void fixFlags() {
		// Example: flags {0x9, 0x0, 0x0} becomes {0x9, 0x1, 0x0}, because entry 0 has FLAG_8 and
		// entry 1 has no bits in FLAG_MASK; the break limits the change to one entry.
		for (int i = 0; i < GameSettings.flags.length-1; i++) {
			if ((GameSettings.flags[i] & FLAG_8) != 0) {
				if ((GameSettings.flags[i+1] & FLAG_MASK) == 0) {
					GameSettings.flags[i+1] |= FLAG_SET;
					break;
				}
			}
		}		
	}
}
