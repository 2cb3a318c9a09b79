package net.sourceforge.zbar;

/**
 * Stand-in for ZBar's net.sourceforge.zbar.Image: a frame whose data starts with an 8-bit
 * luminance plane (Y800, or the Y plane of an NV21 preview frame).
 */
public class Image
{
	final int width;
	final int height;
	final String format;
	byte[] data;

	public Image(int width, int height, String format)
	{
		this.width = width;
		this.height = height;
		this.format = format;
	}

	public void setData(byte[] data)
	{
		this.data = data;
	}
}
