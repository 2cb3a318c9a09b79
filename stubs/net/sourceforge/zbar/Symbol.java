package net.sourceforge.zbar;

/**
 * Stand-in for ZBar's net.sourceforge.zbar.Symbol: one decoded barcode.
 */
public class Symbol
{
	private final String data;

	Symbol(String data)
	{
		this.data = data;
	}

	public String getData()
	{
		return data;
	}
}
