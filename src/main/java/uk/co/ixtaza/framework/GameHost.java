/*
 * Contract that screens use to reach their host: replacing the top screen, vibration, opening
 * links, resolution and asset-folder queries, device and keyboard checks, exiting, and access to
 * the input, file, graphics and audio subsystems. AndroidGame implements it on Android.
 */
package uk.co.ixtaza.framework;

public abstract interface GameHost {
  public abstract Screen createStartScreen();
  public abstract Screen replaceScreen(Screen screen);
  public abstract void vibrate(int milli);
  public abstract void stopVibration();
  public abstract void openUrl(String url);
  public abstract String getResourceDir();
  public abstract String getResolution();
  public abstract boolean isKeyboardOpen();
  public abstract boolean hasTouchScreen();
  public abstract boolean isR800Device();
  public abstract boolean isReady();
  public abstract boolean isKeyguardLocked();
  public abstract String getVersionName();
  public abstract void exitGame();
  public abstract Input getInput();
  public abstract FileIO getFileIO();
  public abstract Graphics getGraphics();
  public abstract Audio getAudio(); 
  public abstract boolean isFinishing();
}
