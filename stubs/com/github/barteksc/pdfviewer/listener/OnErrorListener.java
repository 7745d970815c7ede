// Stand-in for the PDF view library android-pdf-viewer (its served builds need native pdfium):
// told when a document cannot be opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
