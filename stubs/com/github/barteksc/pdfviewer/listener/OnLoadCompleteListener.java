// Stand-in for the PDF view library android-pdf-viewer: told when a document has been opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
