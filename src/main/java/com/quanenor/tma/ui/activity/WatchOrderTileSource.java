/*
 * Builds osmdroid map tile URLs in the zoom/x/y.png layout under the base URL.
 */
package com.quanenor.tma.ui.activity;

class WatchOrderTileSource extends org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase {
    final WatchOrderActivity activity;

    WatchOrderTileSource(WatchOrderActivity activity, String name, int zoomMinLevel, int zoomMaxLevel, int tileSizePixels, String imageFilenameEnding, String[] baseUrl) {
        super(name, zoomMinLevel, zoomMaxLevel, tileSizePixels, imageFilenameEnding, baseUrl);
        this.activity = activity;
    }

    @Override
    public String getTileURLString(org.osmdroid.tileprovider.MapTile aTile) {
        // For zoom 12, x 2287 and y 1346 the URL is the base URL followed by 12/2287/1346.png, so
        // the base URL must end with a slash; imageFilenameEnding is not used here.
        return getBaseUrl() + aTile.getZoomLevel() + "/" + aTile.getX() + "/" + aTile.getY() + ".png";
    }
}
