package com.quanenor.tma.ui.activity;

/**
 * Tile source that builds URLs as base/zoom/x/y.png.
 */
class OsmTileSource extends org.osmdroid.d.c.f {
    final MainAdvancedActivity activity;

    OsmTileSource(MainAdvancedActivity activity, String pName, int zoomMinLevel, int zoomMaxLevel, int tileSizePixels, String imageFilenameEnding, String[] baseUrls) {
        super(pName, zoomMinLevel, zoomMaxLevel, tileSizePixels, imageFilenameEnding, baseUrls);
        this.activity = activity;
    }

    @Override
    public String a(org.osmdroid.d.g aTile) {
        // For example zoom 12, x 2288, y 1343 gives base + "12/2288/1343.png".
        return g() + aTile.a() + "/" + aTile.b() + "/" + aTile.c() + ".png";
    }
}
