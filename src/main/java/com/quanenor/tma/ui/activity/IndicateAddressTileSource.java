package com.quanenor.tma.ui.activity;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.tileprovider.MapTile;

/**
 * Tile source that builds tile URLs by hand.
 */
class IndicateAddressTileSource extends OnlineTileSourceBase
{
	final IndicateAddressActivity activity;
	
	IndicateAddressTileSource(IndicateAddressActivity activity, String name, int zoomMinLevel, 
			int zoomMaxLevel, int tileSizePixels, String imageFilenameEnding,
			String[] baseUrl)
	{
		// The base URLs go to the base class and are read back through getBaseUrl().
		super(name, zoomMinLevel, zoomMaxLevel, tileSizePixels, imageFilenameEnding, baseUrl);
		
		this.activity = activity;
	}

    // tile URL in the form <base>/<zoom>/<x>/<y>.png
    @Override
    public String getTileURLString(final MapTile aTile) {
        // The base from getBaseUrl() is joined with no separator, so it must end with "/"; zoom 12, x 2288,
        // y 1343 gives base + "12/2288/1343.png".
        return this.getBaseUrl() + aTile.getZoomLevel() + "/" + aTile.getX() + "/" + aTile.getY() + ".png";
    }
}
