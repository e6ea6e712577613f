package pl.aprilapps.easyphotopicker;

import java.io.File;
import java.util.ArrayList;

/**
 * Stand-in for EasyImage's callbacks (pl.aprilapps.easyphotopicker), a photo-picker library that
 * can't be had: told what PickerHelper.handleActivityResult found.
 */
public abstract class PickerCallback {

    public abstract void onImagesPicked(ArrayList<File> list);

    public abstract void onCanceled(PickerHelper.Source source);

    public abstract void onError(Exception exception);
}
