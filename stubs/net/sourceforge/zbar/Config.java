package net.sourceforge.zbar;

/**
 * Stand-in for ZBar's net.sourceforge.zbar.Config (scanner settings); the zxing-based ImageScanner
 * stand-in takes them and ignores them.
 */
public class Config
{
	public static final int X_DENSITY = 256;
	public static final int Y_DENSITY = 257;
}
