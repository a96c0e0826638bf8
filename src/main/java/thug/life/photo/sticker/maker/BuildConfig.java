package thug.life.photo.sticker.maker;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "thug.life.photo.sticker.maker";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 252;
  public static final String VERSION_NAME = "4.5.52";
}
