// Stand-in for the bare-package copy of StickyListHeaders (stickylistheader.StickyListHeadersAdapter): the adapter of the
// served se.emilsjolander.stickylistheaders 2.7.0 under the package the code imports.
package stickylistheader;

public interface StickyListHeadersAdapter extends se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {
}
