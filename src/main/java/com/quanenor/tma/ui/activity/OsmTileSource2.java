package com.quanenor.tma.ui.activity;

import org.osmdroid.d.c.f;
import org.osmdroid.d.g;

/**
 * Tile source that builds tile URLs by hand.
 */
class OsmTileSource2 extends f
{
	final IndicateAddressActivity activity;
	
	OsmTileSource2(IndicateAddressActivity activity, String name, int zoomMinLevel, 
			int zoomMaxLevel, int tileSizePixels, String imageFilenameEnding,
			String[] baseUrl)
	{
		super(name, zoomMinLevel, zoomMaxLevel, tileSizePixels, imageFilenameEnding, baseUrl);
		
		this.activity = activity;
	}

    // tile URL in the form <base>/<zoom>/<x>/<y>.png
    @Override
    public String a(final g aTile) {
        // The base from g() is joined with no separator, so it must end with "/"; zoom 12, x 2288,
        // y 1343 gives base + "12/2288/1343.png".
        return this.g() + aTile.a() + "/" + aTile.b() + "/" + aTile.c() + ".png";
    }
}
