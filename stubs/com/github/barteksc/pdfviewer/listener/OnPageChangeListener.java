// Stand-in for the PDF view library android-pdf-viewer: told when the page in view changes.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
