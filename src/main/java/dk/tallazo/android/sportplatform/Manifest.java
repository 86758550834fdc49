package dk.tallazo.android.sportplatform;

public final class Manifest {
  public static final class permission {
    /**
     * Permission to receive remote push notifications.
     */
    public static final java.lang.String C2D_MESSAGE = "dk.tallazo.android.ekstraklasa.permission.C2D_MESSAGE";
  }
}
