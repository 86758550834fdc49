/*
 * Concrete application class that adds nothing to BaseApplication's startup.
 */
package dk.tallazo.android.sportplatform.core;

public class SPApplication extends BaseApplication {

  @Override
  public void onCreate() {
    super.onCreate();
  }

}
