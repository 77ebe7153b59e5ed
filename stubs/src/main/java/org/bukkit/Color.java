/*
 * Unlike Bukkit's Color, this stub has no component getters and no named colour constants.
 */
package org.bukkit;

/** Stand-in for Bukkit's Color: an RGB colour, each component 0 to 255. */
public final class Color {

    private final int red, green, blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public static Color fromRGB(int red, int green, int blue) {
        if ((red | green | blue) < 0 || red > 255 || green > 255 || blue > 255) {
            throw new IllegalArgumentException("Colour components must be 0 to 255: " + red + "," + green + "," + blue);
        }
        return new Color(red, green, blue);
    }

    public int asRGB() {
        return red << 16 | green << 8 | blue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).asRGB() == asRGB();
    }

    @Override
    public int hashCode() {
        return asRGB();
    }

    @Override
    public String toString() {
        return "Color(" + red + "," + green + "," + blue + ")";
    }
}
