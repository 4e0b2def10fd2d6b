/*
 * Loads startup assets over successive update calls, one loadStep per call, while render draws a
 * progress bar from loadStep. Early steps compare file hashes with expected values and clear
 * MainMenuScene.fullAudio on any missing or different hash; later steps fill Assets2 with images,
 * music and sounds, then load strings, drawings, tiles, animations and settings. After a 50-update
 * countdown and splashDelay seconds it replaces itself with SplashState. MainMenuScene's render
 * needs the titleImage and logoImage loaded in step 2.
 */
package com.garsario.game;

import com.garsario.mtmtwb.ui.Stage;

import uk.co.ixtaza.framework.GameHost;
import uk.co.ixtaza.framework.Graphics;
import uk.co.ixtaza.framework.ImageFormat;
import uk.co.ixtaza.framework.Music;
import uk.co.ixtaza.framework.Screen;
import uk.co.ixtaza.framework.Sound;

final public class SplashScene extends Screen
{
	// Methods
	/** Constructor */
	public SplashScene(GameHost game)
	{
		super(game);
		
		// create graphics stage
		this.overlay = new Stage(game.getGraphics().getWidth(), game.getGraphics().getHeight());
		this.overlay.setScreen(this);
	}

	@Override
	public void show()
	{
		elapsed = 0;
	}

	@Override
	public void hide()
	{
		// Fetches pending touch and key input and drops the returned lists.
		game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
	}

	@Override
	public void update(float deltaTime)
	{
		Graphics g = game.getGraphics();
		String res = game.getResourceDir();
		String resString = game.getResolution();
		
		elapsed += deltaTime;
		
		switch (loadStep)
		{
		case 0:

			// The expected value comes from AssetLoader.ccfHashes keyed by the resolution name; a
			// null hash, a missing entry or a mismatch clears fullAudio.
			ccfHash = AssetLoader.getFileHash(game, resString + "/common/ccf.dat");
			
			if(ccfHash == null || !ccfHash.equalsIgnoreCase((String) AssetLoader.ccfHashes.get(resString)))
			{
				MainMenuScene.fullAudio = false;
			}
			
			stringsHash = AssetLoader.getFileHash(game, "Strings.dat");
			
			// Compared with a fixed expected value instead of a table entry.
			if(stringsHash == null || !stringsHash.equalsIgnoreCase("cd33e2cfa64aaa912a57ac9aa643007a"))
			{
				MainMenuScene.fullAudio = false;
			}
			
			loadStep++;
			
			break;
			
		case 1:
			
			// load logo
			Assets2.logo = g.newImage(res + "/common/logo.png", ImageFormat.ARGB8888);
			
			logoHash = AssetLoader.getFileHash(this.game, res + "/common/logo.png");
			
			if(logoHash == null || !logoHash.equalsIgnoreCase((String) AssetLoader.imageHashes.get(0)))
			{
				MainMenuScene.fullAudio = false;
			}
			
			loadStep++;
			
			break;
			
		case 2:
			
			// load splashscreen
			Assets2.titleImage = g.newImage(resString + "/common/splash.png", ImageFormat.ARGB8888);
			Assets2.logoImage = g.newImage(resString + "/common/splashlogo.png", ImageFormat.ARGB8888);
			
			splashHash = AssetLoader.getFileHash(this.game, resString + "/common/splash.png");
			
			if(splashHash == null || !splashHash.equalsIgnoreCase((String) AssetLoader.imageHashes.get(1)))
			{
				MainMenuScene.fullAudio = false;
			}
			
			splashLogoHash = AssetLoader.getFileHash(this.game, resString + "/common/splashlogo.png");
			
			if(splashLogoHash == null || !splashLogoHash.equalsIgnoreCase((String) AssetLoader.imageHashes.get(2)))
			{
				MainMenuScene.fullAudio = false;
			}
			
			// loadStep advances before the audio setup, so an exception while creating music is
			// printed and loading still moves on, keeping any music created before it.
			loadStep++;
			
			//setup audio
			try
			{
				Assets2.mainTheme = game.getAudio().newMusic("sound/main_theme_lq.mp3");
				Assets2.mainTheme.prepare();
				
				Assets2.levelThemes = new Music[3];				
				Assets2.levelThemes[0] = game.getAudio().newMusic("sound/lava_theme_lq.mp3");
				Assets2.levelThemes[0].prepare();
				Assets2.levelThemes[1] = game.getAudio().newMusic("sound/mud_theme_lq.mp3");
				Assets2.levelThemes[1].prepare();
				Assets2.levelThemes[2] = game.getAudio().newMusic("sound/grass_theme_lq.mp3");
				Assets2.levelThemes[2].prepare();				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			break;
			
		case 3:
			
			try
			{
				// A failure stops at the failing entry and leaves the remaining slots null, while
				// loadStep still advances.
				Assets2.sounds = new Sound[12];
				Assets2.sounds[0] = game.getAudio().newSound("sound/sfx_pickup_gem.mp3");
				Assets2.sounds[1] = game.getAudio().newSound("sound/die.mp3");
				Assets2.sounds[2] = game.getAudio().newSound("sound/sfx_kill_monster_pickaxe.mp3");
				Assets2.sounds[3] = game.getAudio().newSound("sound/sfx_kill_monster_bomb.mp3");
				Assets2.sounds[4] = game.getAudio().newSound("sound/lvl_clear.mp3");
				Assets2.sounds[5] = game.getAudio().newSound("sound/new_life.mp3");
				Assets2.sounds[6] = game.getAudio().newSound("sound/timewarning.mp3");
				Assets2.sounds[7] = game.getAudio().newSound("sound/sfx_cannon_fire.mp3");
				Assets2.sounds[8] = game.getAudio().newSound("sound/sfx_jump_on_spring.mp3");
				Assets2.sounds[9] = game.getAudio().newSound("sound/sfx_firetrap_kill.mp3");
				Assets2.sounds[10] = game.getAudio().newSound("sound/sfx_teleport.mp3");
				Assets2.sounds[11] = game.getAudio().newSound("sound/sfx_pickup_xlife.mp3");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			loadStep++;
			
			break;
			
		case 4:
			
			Assets2.finalSplash = g.newImage(resString + "/common/finalsplash.png", ImageFormat.ARGB8888);
			
			loadStep++;
			
			break;
			
		case 5:
			
			Assets2.touchControls = g.newImage(resString + "/common/touchcontrolDescription.png", ImageFormat.ARGB8888);
			
			// Gamepad images load only when this device check passes, and always from the wvga
			// folder.
			if(game.isR800Device())
			{
				Assets2.gamepadControls = g.newImage("wvga/common/xperiaplayControlDescription.png", ImageFormat.ARGB8888);
				
				Assets2.gamepadCircle = g.newImage("wvga/common/gamepad_circle.png", ImageFormat.ARGB8888);
				
				Assets2.gamepadCross = g.newImage("wvga/common/gamepad_cross.png", ImageFormat.ARGB8888);
			}
			
			loadStep++;
			
			break;
			
		case 6:
			
			StringLoader.loadStrings(game);
			
			Drawing.load(game);
			
			// load tiles
			TileLoader.loadTiles(game);
			
			// load animations
			AnimationSprite.loadFrames(game, game.getResourceDir() + "/common/anim.ani");
			
			GameSettings.load(game);
			
			// wait a number of frames before continuing
			frameCounter = 50;
			
			loadStep++;
			
			break;
			
		case 7:
			
			// Counts down the 50 updates set in step 6; elapsed is reset at zero so splashDelay is
			// measured from the end of the countdown.
			frameCounter--;
			
			if(frameCounter <= 0)
			{
				loadStep++;
				
				elapsed = 0f;
			}
			
			break;
			
		case 8:
			
			if (elapsed >= splashDelay)
			{
				// Advancing first moves loadStep to 9, which matches no case, so any later update
				// does nothing.
				loadStep++;
								
				game.replaceScreen(new SplashState(game));
			}
		}
	}

	@Override
	public void render()
	{
		Graphics g = game.getGraphics();
		
		// The bar is 60% of the width and 3% of the height; its fill grows by barWidth / 8 per
		// step, e.g. width 800 gives a 480-pixel bar, 60-pixel steps and 180 pixels filled at
		// loadStep 3.
		int barWidth = g.getWidth() * 60/100;
		int barHeight = g.getHeight() * 3/100;
		
		int barX = (g.getWidth() - barWidth) / 2;
		int barY = g.getHeight() - barHeight - 10;
		
		int totalSteps = 8;
		int stepWidth = barWidth / totalSteps;
		int rectWidth = loadStep * stepWidth;
		
		g.fillRect(0, 0, g.getWidth(), g.getHeight(), 0xFFFFFFFF);
		
		// The logo is drawn only after step 1 has loaded it.
		if (Assets2.logo != null && loadStep>1)
		{
			// Shift binds looser than minus, so each coordinate is (screen - image) >> 1, the
			// centring offset.
			g.drawImage(Assets2.logo, g.getWidth() - Assets2.logo.getWidth() >> 1, g.getHeight() - Assets2.logo.getHeight() >> 1);
		}
		
	    // background
		g.fillRect(barX, barY, barWidth, barHeight, 0xFFFFFFC9);
		
	    // rect
		g.fillRect(barX, barY, rectWidth, barHeight, 0xFFFF8A00);
		
	    // border
		g.drawRect(barX, barY, barWidth, barHeight, 0xFFD58B3C);
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void resume()
	{
	}

	@Override
	public void dispose()
	{
	}

	// Members
	private float elapsed;
	private int loadStep = 0;
	
	/**
	 * Seconds step 8 waits after the countdown before switching to SplashState.
	 */
	public static float splashDelay = 1.5f;
	private int frameCounter = 0;
	
	/**
	 * Hash results of steps 0 to 2; each is replaced by AssetLoader.getFileHash before use.
	 */
	private String ccfHash = "";
	private String stringsHash = "";
	private String logoHash = "";
	private String splashHash = "";
	private String splashLogoHash = "";
}
