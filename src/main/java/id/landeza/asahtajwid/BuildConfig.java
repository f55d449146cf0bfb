package id.landeza.asahtajwid;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
