package uk.co.ixtaza.framework;

import com.garsario.mtmtwb.ui.Stage;

/**
 * One game state on ScreenManager's stack; only the top screen gets update, render, pause and
 * resume.
 */
public abstract class Screen {
  protected final GameHost game;
  public Stage overlay = null;

  public Screen(GameHost game){
    this.game = game;
  }

  public abstract void update(float deltaTime);
  public abstract void render();
  public abstract void show();
  public abstract void hide();

  public abstract void pause();
  public abstract void resume();
  
  public abstract void dispose();
  
  /**
   * The defaults report every event as not handled.
   */
  public boolean onTouchEvent(TouchEvent event) {
	  return false;
  }
  
  public boolean onKeyEvent(KeyEvent event) {
	  return false;
  }

}
