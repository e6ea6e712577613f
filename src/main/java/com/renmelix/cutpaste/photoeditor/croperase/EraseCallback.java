/*
 * Implements CropEraseView.ActionListener, holding the CutPasteErase activity it was built with.
 */
package com.renmelix.cutpaste.photoeditor.croperase;

public final class EraseCallback implements CropEraseView.ActionListener {

    public final CutPasteErase activity;

    public EraseCallback(CutPasteErase activity) {
        this.activity = activity;
    }
}
