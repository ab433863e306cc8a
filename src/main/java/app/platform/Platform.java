/*
 * Chooses once, at class load, how callbacks run. If android.os.Build can be loaded, it picks an
 * AndroidPlatform whose executor posts each Runnable to a Handler on the main looper; otherwise it
 * picks a base Platform that uses a cached thread pool. execute always goes through
 * defaultCallbackExecutor.
 */
package app.platform;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Platform {
  /**
   * Built during static initialisation, so findPlatform runs once per class loader.
   */
  public static final Platform PLATFORM = findPlatform();

  public static Platform get() {
    DebugLog.log(PLATFORM.getClass().toString());
    return PLATFORM;
  }

  public static Platform findPlatform() {
    try {
      Class.forName("android.os.Build");
      int sdkInt = Build.VERSION.SDK_INT;
      return new AndroidPlatform();
    } catch (ClassNotFoundException ignored) {
      return new Platform();
    }
  }

  public Executor defaultCallbackExecutor() {
    return Executors.newCachedThreadPool();
  }

  public void execute(Runnable runnable) {
    // Each call asks defaultCallbackExecutor for an executor, so on Android the Runnable runs
    // later on the main thread, never inline.
    defaultCallbackExecutor().execute(runnable);
  }

  //----------------------------------------------------------------------------------------------
  // ANDROID
  //----------------------------------------------------------------------------------------------
  static class AndroidPlatform extends Platform {
    public AndroidPlatform() {
    }

    @Override public Executor defaultCallbackExecutor() {
      return new MainThreadExecutor();
    }

    static class MainThreadExecutor implements Executor {
      public final Handler handler = new Handler(Looper.getMainLooper());

      public MainThreadExecutor() {
      }

      @Override public void execute(Runnable r) {
        handler.post(r);
      }
    }
  }

}
