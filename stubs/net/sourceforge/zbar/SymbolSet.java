package net.sourceforge.zbar;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for ZBar's net.sourceforge.zbar.SymbolSet: the symbols of the last scan.
 */
public class SymbolSet extends AbstractCollection<Symbol>
{
	private final List<Symbol> symbols;

	SymbolSet(List<Symbol> symbols)
	{
		this.symbols = symbols;
	}

	@Override
	public Iterator<Symbol> iterator()
	{
		return symbols.iterator();
	}

	@Override
	public int size()
	{
		return symbols.size();
	}
}
