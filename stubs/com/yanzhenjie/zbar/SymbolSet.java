/* Stand-in for ZBar's native symbol set (see ImageScanner): the codes of the last scanned frame. */
package com.yanzhenjie.zbar;

import java.util.ArrayList;

public class SymbolSet extends ArrayList<Symbol> {
}
