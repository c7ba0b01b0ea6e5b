/*
 * Subclasses supply the background colour and the action taken when the splash ends. showNext
 * looks up each numbered drawable by name, shows it and reschedules itself on the main looper
 * every SPLASH_MILLIS.
 */
package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Shows the drawables splash_img_0, splash_img_1, ... in turn on the background colour, then
 * calls onSplashStop; with none, at once.
 */
public abstract class QuickSdkSplashActivity extends Activity
{
  private static final long SPLASH_MILLIS = 1500;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private ImageView splash;
  private int next = 0;

  public abstract int getBackgroundColor();

  public abstract void onSplashStop();

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    splash = new ImageView(this);
    splash.setBackgroundColor(getBackgroundColor());
    setContentView(splash);
    showNext();
  }

  private void showNext()
  {
    // next++ advances after the lookup. For example, with splash_img_0 and splash_img_1 present,
    // lookup 2 returns 0, so onSplashStop runs after 3000 ms.
    int id = getResources().getIdentifier("splash_img_" + next++, "drawable", getPackageName());
    if (id == 0) {
      onSplashStop();
      return;
    }
    splash.setImageResource(id);
    handler.postDelayed(this::showNext, SPLASH_MILLIS);
  }
}
