package com.quanenor.tma.ui.activity;

/**
 * Tile source for the map on the order watch screen.
 */
class WatchOrderTileSource extends org.osmdroid.d.c.f {
    final WatchOrderActivity activity;

    WatchOrderTileSource(WatchOrderActivity activity, String name, int zoomMinLevel, int zoomMaxLevel, int tileSizePixels, String imageFilenameEnding, String[] baseUrl) {
        super(name, zoomMinLevel, zoomMaxLevel, tileSizePixels, imageFilenameEnding, baseUrl);
        this.activity = activity;
    }

    @Override
    public String a(org.osmdroid.d.g aTile) {
        // Builds the path as base URL followed by the three tile coordinates with .png, e.g. base
        // + "12/2286/1392.png".
        return g() + aTile.a() + "/" + aTile.b() + "/" + aTile.c() + ".png";
    }
}
