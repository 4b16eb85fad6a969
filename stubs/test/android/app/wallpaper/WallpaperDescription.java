// Empty stand-in for the SDK 36 class that Robolectric 4.18.1's WallpaperManager shadow names;
// without it any use of WallpaperManager on SDK 35 throws NoClassDefFoundError. Tests only.
package android.app.wallpaper;

public class WallpaperDescription {
}
