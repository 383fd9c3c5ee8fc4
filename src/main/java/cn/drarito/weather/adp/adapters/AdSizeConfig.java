/*
 * Picks a banner size as a string width and height from a screen width: under 468 gives 320x48,
 * under 728 gives 468x60, otherwise 728x90. The constructor fixes screenWidth at 320, so the
 * result is 320x48.
 */
package cn.drarito.weather.adp.adapters;

final class AdSizeConfig {
    private String width = "320";
    private String height = "48";
    private int screenWidth = -1;

    public AdSizeConfig() {
        screenWidth = 320;

        if (screenWidth < 468) {
            width = "320";
            height = "48";
        } else if (screenWidth < 728) {
            width = "468";
            height = "60";
        } else if (screenWidth >= 728) {
            width = "728";
            height = "90";
        }
    }

    public final String getWidth() {
        return width;
    }

    public final String getHeight() {
        return height;
    }

}
