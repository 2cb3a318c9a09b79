/*
 * Online osmdroid tile source whose tile URL is the base URL followed by zoom/x/y.png; for
 * example, zoom 12, x 2286 and y 1343 gives the base URL plus "12/2286/1343.png".
 */
package com.quanenor.tma.ui.activity;

class OsmTileSource extends org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase {
    final MainAdvancedActivity activity;

    OsmTileSource(MainAdvancedActivity activity, String pName, int zoomMinLevel, int zoomMaxLevel, int tileSizePixels, String imageFilenameEnding, String[] baseUrls) {
        super(pName, zoomMinLevel, zoomMaxLevel, tileSizePixels, imageFilenameEnding, baseUrls);
        this.activity = activity;
    }

    @Override
    public String getTileURLString(org.osmdroid.tileprovider.MapTile aTile) {
        return getBaseUrl() + aTile.getZoomLevel() + "/" + aTile.getX() + "/" + aTile.getY() + ".png";
    }
}
