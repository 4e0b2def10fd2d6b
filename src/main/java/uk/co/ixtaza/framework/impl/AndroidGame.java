/*
 * Base Android activity that hosts the game. onCreate picks a resolution and sizes an off-screen
 * frame buffer, builds graphics, file, audio and input around it, and pushes the start screen onto
 * the shared ScreenManager stack. GameView's thread then drives ScreenManager each frame through
 * the static updateScreen and renderScreen. Lifecycle calls stop and restart that thread, pause or
 * resume the top screen, and hold or release a wake lock. When the activity is finishing, onPause
 * releases ads, settings, screens and resources, and destroyed stops onDestroy from repeating that
 * work.
 */
package uk.co.ixtaza.framework.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.immersion.uhl.d;
import com.garsario.adunion.AdunionIns;
import com.garsario.game.Assets;
import com.garsario.game.Assets2;
import com.garsario.game.AssetLoader;
import com.garsario.game.Drawing;
import com.garsario.game.Game;
import com.garsario.game.GameSettings;
import com.garsario.mtmtwb.ui.text.Texts;
import uk.co.ixtaza.framework.Audio;
import uk.co.ixtaza.framework.FileIO;
import uk.co.ixtaza.framework.GameHost;
import uk.co.ixtaza.framework.Graphics;
import uk.co.ixtaza.framework.Input;
import uk.co.ixtaza.framework.Screen;

public abstract class AndroidGame extends Activity implements GameHost {
	public static boolean started = true;
	String versionName = "";
	Graphics graphics;
	FileIO fileIO;
	Audio audio;
	Input input;
	d vibrator;
	Screen screen;
	GameView gameView;
	PowerManager.WakeLock wakeLock;
	KeyguardManager keyguardManager;
	/**
	 * Actual display size in pixels; width and height can be reduced below it to size the frame
	 * buffer.
	 */
	Point screenSize;
	boolean ready;
	/**
	 * Resolution name from AssetLoader.resolve, possibly remapped in onCreate; it stays NA until
	 * onCreate runs.
	 */
	String resolution = "NA";
	int width = 0, height = 0;
	/**
	 * Set when onPause has already released everything for a finishing activity, so onDestroy
	 * skips a second release; onResume clears it.
	 */
	private boolean destroyed = false;
	
	  /**
	   * Called every frame from GameView's render thread; only the top screen advances.
	   */
	  public static void updateScreen(float elapsedTime){
		  ScreenManager.getInstance().update(elapsedTime);
	  }

	  public static void renderScreen(){
		  ScreenManager.getInstance().render();
	  }

	  public final Screen replaceScreen(Screen screen){
		  return ScreenManager.getInstance().replaceTop(screen);
	  }

	  public final void vibrate(int milli){
		  // Vibrates only when the vibrator object was created in onCreate and the vibration
		  // setting is on; any error from the call is ignored.
		  if ((vibrator != null) && (GameSettings.getVibrationLevel() == GameSettings.MODE_ON))
			  try {
				  vibrator.a(milli);
			  } catch (Throwable e) {
			  }
	  }

	  public final void showConfirmDialog(DialogInterface.OnClickListener listener){
		  // Must run on the UI thread; MessageHandler calls it for message code 1.
		  AlertDialog.Builder builder = new AlertDialog.Builder(this);
		  builder.setTitle(Texts.get(90));
		  // The dialog is not cancelable, so only its buttons close it; both buttons share one
		  // listener, which tells them apart by the button id it receives.
		  builder.setMessage(Texts.get(86))
			.setCancelable(false)
			.setPositiveButton(Texts.get(22), listener)
			.setNegativeButton(Texts.get(23), listener);
		  AlertDialog alert = builder.create();
		  alert.show();
	  }
	  
	  public final void openUrl(String url){
		try {
		    // Failures, such as no app being able to handle the URL, are ignored.
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
		}
	  }
	  
	  /**
	   * MessageHandler calls this for code 2; the dialog has a single positive button and is not
	   * cancelable.
	   */
	  public final void showMessageDialog(String msg, DialogInterface.OnClickListener listener){
		  AlertDialog.Builder builder = new AlertDialog.Builder(this);
		  builder.setTitle(Texts.get(92));
		  builder.setMessage(msg)
			.setCancelable(false)
			.setPositiveButton(Texts.get(29), listener);
		  AlertDialog alert = builder.create();
		  alert.show();
	  }
	  
	  public final String getVersionName() {
		  return versionName;
	  }

	  public final boolean isReady() {
		  return ready;
	  }

	  // Maps the screen resolution to the folder the assets are read from.
	  public final String getResourceDir() {
		  // Applied after onCreate's remapping: for example, qhd reads from the wvga folder, wqvga
		  // from qvga, and any unlisted name, including NA, from wvga.
		  if("qvga".equalsIgnoreCase(resolution) || 
			 "hvga".equalsIgnoreCase(resolution) ||
			 "wvga".equalsIgnoreCase(resolution) ){
			  return resolution;
		  } else if("wxga".equalsIgnoreCase(resolution) ||
					"qhd".equalsIgnoreCase(resolution)){
			  return "wvga";
		  } else if("wqvga".equalsIgnoreCase(resolution)) {
			  return "qvga";
		  } else {
			  return "wvga";
		  }
	  }

	  public final String getResolution() {
		  return resolution;
	  }

	  public final boolean isR800Device() {
		  return (Build.DEVICE.indexOf("R800")!=-1 || Build.DEVICE.indexOf("R800")!=-1);
	  }

	  public final boolean isKeyboardOpen() {
		  // Only R800 devices can report an open keyboard; on them the low bit of the
		  // navigationHidden configuration value decides.
		  return isR800Device() && ( (getResources().getConfiguration().navigationHidden & 0x01)==0x01);
	  }

	  public final boolean hasTouchScreen() {
		  return getResources().getConfiguration().touchscreen != Configuration.TOUCHSCREEN_NOTOUCH;
	  }
	  
	  public final boolean isKeyguardLocked() {
		  // Requires onCreate to have run, because keyguardManager is only set there.
		  return keyguardManager.inKeyguardRestrictedInputMode();
	  }
	  
	  public final void exitGame() {
		  // Disposes every screen before finishing; the later onPause with isFinishing true calls
		  // ScreenManager.dispose again, which does nothing on the empty stack.
		  ScreenManager.getInstance().disposeAll();
		  finish();
	  }
	
	  public final Input getInput(){
		  return input;
	  }

	  public final FileIO getFileIO(){
		  return fileIO;
	  }

	  public final Graphics getGraphics(){
		  return graphics;
	  }

	  public final Audio getAudio(){
		  return audio;
	  }
	  
	  public final void stopVibration() {
		  // Does nothing when the vibrator could not be created; errors are ignored.
		  if (vibrator != null) {
			  try {
				  vibrator.a();
			  } catch (Throwable e) {
			  }
		  }
	  }

	  /**
	   * Created along with the activity, so it is bound to the main looper; messages posted from
	   * the game thread are handled on the UI thread, where dialogs can be shown.
	   */
	  public Handler messageHandler = new MessageHandler(this);
	  
	  public void onCreate(Bundle savedInstanceState){
		  super.onCreate(savedInstanceState);
		  
		  started = true;
		  ready = false;
		  
		  keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		  
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
		  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                               WindowManager.LayoutParams.FLAG_FULLSCREEN);     
		  // Hardware acceleration and the UI visibility flags are requested only on API levels
		  // that define them.
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			  getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					               WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		  }
		  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			  getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			  getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		  }
		  try {
			  versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		  } catch (PackageManager.NameNotFoundException e) {
			  versionName = "0.1ERR";
		  }
		  
		  screenSize = new Point();
		  int orientation = getResources().getConfiguration().orientation;
		  // getSize requires API 13; older versions use getWidth and getHeight instead.
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			getWindowManager().getDefaultDisplay().getSize(screenSize);  
	  	    width = screenSize.x;
		    height = screenSize.y;
		  } else {
			screenSize.x = width = getWindowManager().getDefaultDisplay().getWidth();
			screenSize.y = height = getWindowManager().getDefaultDisplay().getHeight();
		  }
  	      resolution = AssetLoader.resolve(width, height);
  	      // Very large screens render into a 960x540 buffer with qhd assets, and wxga or qhd
  	      // screens into 854x480 with wvga assets; for example, a resolved wuxga ends as width
  	      // 960, height 540, resolution qhd.
  	      if ("wqxga".equalsIgnoreCase(resolution) || "wuxga".equalsIgnoreCase(resolution)) {
	  		width = 960;
   		    height = 540;
	  		resolution = "qhd";
  	      } else if("wxga".equalsIgnoreCase(resolution) || "qhd".equalsIgnoreCase(resolution)){
	  		width = 854;
	  		height = 480;
	  		resolution = "wvga";
  	      }
  	      // Runs after the remap, so assets are configured for the final resolution name.
  	      Assets.configureForScreen(resolution);
		  Game.hasTouchScreen = hasTouchScreen();
		  Game.r800Device = isR800Device();
		  // Set before createStartScreen is called below, so the host is already in place when the
		  // first screen is built.
		  Game.host = this;
  	      if("wxga".equalsIgnoreCase(resolution) ||
				 "wqxga".equalsIgnoreCase(resolution) ||
				 "wuxga".equalsIgnoreCase(resolution)) {
    		  Drawing.wide = true;
    		  Drawing.normalSprite = Assets.sprites.primaryWide;
    		  Drawing.highlightSprite = Assets.sprites.secondaryWide;
    		  Drawing.linkButton = Assets.sprites.tertiaryWide;
      		  Drawing.linkButtonSelected = Assets.sprites.quaternaryWide;
  	      } else {
  	    	  Drawing.wide = false;
    		  Drawing.normalSprite = Assets.sprites.primary;
    		  Drawing.highlightSprite = Assets.sprites.secondary;
    		  Drawing.linkButton = Assets.sprites.tertiary;
      		  Drawing.linkButtonSelected = Assets.sprites.quaternary;
  	      }
		  
		  // A single ARGB_8888 bitmap shared by GameView, which draws it to the surface, and by
		  // AndroidGraphics; its size is the possibly reduced width and height.
		  Bitmap frameBuffer = Bitmap.createBitmap(width, height,  Bitmap.Config.ARGB_8888);
	
		  // Ratio of buffer size to display size, passed to the input object; for example, an
		  // 854-wide buffer on a 1280-wide display gives 854 / 1280 ≈ 0.667, and with no remap
		  // both ratios are 1.
		  float scaleX = (float) width / screenSize.x;
		  float scaleY = (float) height / screenSize.y;

		  gameView = new GameView(this, frameBuffer);		 
		  graphics = new AndroidGraphics(getAssets(), frameBuffer);
		  fileIO = new AndroidFileIO(getAssets());
		  audio = new AndroidAudio(this);
		  input = new AndroidInput(this, gameView, scaleX, scaleY);
		  
		  // Asset loading and ads are set up before the start screen is created and pushed.
		  AssetLoader.init(this, resolution + "/common");
		  AdunionIns.GetInstance(this).InitAds();
		  
		  // The start screen is created and pushed only once per instance, since screen is
		  // assigned only here.
		  if (screen == null){
			  screen = createStartScreen();
		      ScreenManager.getInstance().pushScreen(screen);
		  }
		  
		  setContentView(gameView);
		  // The wake lock exists only on devices other than R800; onPause and onResume check the
		  // same condition before using it.
		  if (!isR800Device()) {
			  PowerManager powerManager =  (PowerManager)getSystemService(Context.POWER_SERVICE);
			  wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "GLGame");
		  }
		  
		  try {
			  // If creation throws, vibrator stays null and both vibrate and stopVibration do
			  // nothing.
			  vibrator = new d(this);
		  } catch (Throwable e) {
			  Log.d("#######", "EXCEPTION", e);
			  vibrator = null;
		  }
	  }
	  
	  protected void onDestroy() {
		 super.onDestroy();
		 // Skips the release when onPause has already done it for a finishing activity.
		 if (!destroyed) {
	    	 AdunionIns.GetInstance(this).DestroyAd();
			 AdunionIns.GetInstance(this).DestroyBannerAd();
	    	 
		     GameSettings.save(this);
			 ScreenManager.getInstance().dispose();
			 Assets2.releaseAll();

	    	 audio.dispose();
			 graphics.dispose();
		 	 gameView.dispose();
		 	 System.gc();
		 }
	  }

	  protected void onPause(){
		 super.onPause();
		 
		 if (!isR800Device()) {
		    wakeLock.release();  
		 }
		 // Stops and joins the render thread before pausing the top screen, so no update or render
		 // runs during or after the pause.
		 gameView.pause();
		 ScreenManager.getInstance().pauseTop();
		 // When finishing, the release happens here instead of in onDestroy and is marked done;
		 // the steps match onDestroy's.
		 if (this.isFinishing()) {
	    	 AdunionIns.GetInstance(this).DestroyAd();
			 AdunionIns.GetInstance(this).DestroyBannerAd();
	    	 
		     GameSettings.save(this);
			 ScreenManager.getInstance().dispose();
			 Assets2.releaseAll();

	    	 audio.dispose();
			 graphics.dispose();
		 	 gameView.dispose();
		 	 destroyed = true;
		 	 System.gc();
		 }
	  }
	  
	  protected void onResume(){
		 super.onResume();
		 // Once resumed, the activity is live again, so a later onDestroy must run the release.
		 destroyed = false;
		 
		 if (!isR800Device()) {
		     wakeLock.acquire(); 
		 }
		 // Starts a new render thread; the top screen is resumed only after that thread has
		 // started.
		 gameView.resume();
		 ScreenManager.getInstance().resumeTop();
	  }

}
