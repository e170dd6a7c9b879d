// Stand-in for ArcGIS Runtime's CompositeSymbol: a list of symbols drawn together.
package com.esri.arcgisruntime.symbology;

import java.util.ArrayList;
import java.util.List;

public class CompositeSymbol extends Symbol {
  private final List<Symbol> symbols = new ArrayList<>();

  public CompositeSymbol(Iterable<? extends Symbol> symbols) {
    if (symbols != null) for (Symbol s : symbols) this.symbols.add(s);
  }

  public List<Symbol> getSymbols() { return symbols; }
}
