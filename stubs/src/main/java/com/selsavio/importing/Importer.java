// Stand-in for the host program's importer marker: something orders can be imported from.
package com.selsavio.importing;

public interface Importer {
}
