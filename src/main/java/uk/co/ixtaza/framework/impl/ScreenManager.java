/*
 * Process-wide stack of screens whose last element is the top; only the top gets update, render,
 * pause and resume. Pushing pauses the old top and popping resumes the new one, but neither
 * disposes a screen, which is left to the caller or to disposeAll.
 */
package uk.co.ixtaza.framework.impl;

import java.util.ArrayList;
import java.util.List;

import uk.co.ixtaza.framework.Screen;

public final class ScreenManager {

  private static ScreenManager instance = new ScreenManager();
  public List<Screen> screens = new ArrayList<Screen>();
  /**
   * Set by push and replace so the next render call is skipped: the new screen gets one update
   * before it is first drawn.
   */
  private boolean justPushed = false;

  private ScreenManager() {
  }

  public static ScreenManager getInstance() {
    return instance;
  }

  public final void update(float elapsedTime) {
    if (screens.size() > 0) {
      screens.get(screens.size() - 1).update(elapsedTime);
    }
  }
  
  public final void pushScreen(Screen newScreen) {
    if (screens.size() > 0) {
    	screens.get(screens.size() - 1).pause();
    }
    screens.add(newScreen);
    newScreen.show();
    justPushed = true;
  }

  public final Screen popScreen() {
    Screen popped = null;
    if (screens.size() > 0) {
      popped = screens.remove(screens.size() - 1);
      // The popped screen is hidden but not disposed; returns null on an empty stack.
      popped.hide();
    }
    if (screens.size() > 0) {
    	screens.get(screens.size() - 1).resume();
    }
    return popped;
  }

  /**
   * Hides but does not dispose the old top, and calls neither pause nor resume.
   */
  public final Screen replaceTop(Screen newScreen) {
    Screen popped = null;
    if (screens.size() > 0) {
      popped = screens.remove(screens.size() - 1);
      popped.hide();
    }
    screens.add(newScreen);
    newScreen.show();
    justPushed = true;
    return popped;
  }

  public final Screen popToRoot() {
    Screen popped = null;
    if (screens.size() > 0) {
      // Keeps the bottom screen and returns the last one removed, which was second from the
      // bottom, or null when there was at most one screen; the root is resumed either way.
      while (screens.size() > 1) {
        popped = screens.remove(screens.size() - 1);
        popped.hide();
      }
    }
    if (screens.size() > 0) {
    	screens.get(screens.size() - 1).resume();
    }
    return popped;
  }
  
  public final void disposeAll() {
      while (screens.size() > 0) {
    	  // Each pop resumes the screen beneath before that screen is itself popped and disposed,
    	  // so every screen is hidden and then disposed.
    	  popScreen().dispose();
      }
  }
  
  public final void pauseTop() {
    if (screens.size() > 0) {
    	screens.get(screens.size() - 1).pause();
    }
  }
  
  public final void resumeTop() {
    if (screens.size() > 0) {
    	screens.get(screens.size() - 1).resume();
    }
  }

  public final void render() {
    // For example, after a push the frame's update runs on the new screen, this call only clears
    // the flag, and drawing starts on the next frame.
    if (justPushed) {
      justPushed = false;
    } else if (screens.size() > 0) {
      screens.get(screens.size() - 1).render();
    }
  }
  
  public final void dispose() {
    disposeAll();
  }
}
