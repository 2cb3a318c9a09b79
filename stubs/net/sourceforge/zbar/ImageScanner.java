package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for ZBar's net.sourceforge.zbar.ImageScanner, decoding with zxing instead of the native
 * ZBar library. setConfig is accepted and ignored.
 */
public class ImageScanner
{
	private List<Symbol> results = Collections.emptyList();

	public void setConfig(int symbology, int config, int value)
	{
	}

	/**
	 * Returns the number of symbols found, 0 when none.
	 */
	public int scanImage(Image image)
	{
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
				0, 0, image.width, image.height, false);
		results = new ArrayList<Symbol>();
		try
		{
			// One symbol at most, where ZBar counts every barcode in the frame.
			Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			results.add(new Symbol(result.getText()));
		}
		catch (NotFoundException e)
		{
		}
		return results.size();
	}

	public SymbolSet getResults()
	{
		return new SymbolSet(results);
	}
}
