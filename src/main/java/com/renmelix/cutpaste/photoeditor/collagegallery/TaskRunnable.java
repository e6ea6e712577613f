package com.renmelix.cutpaste.photoeditor.collagegallery;

import android.os.Handler;
import android.view.View;


/**
 * Run on its own thread after a pick: posts through the handler the scroll of the picks strip to its
 * newest (right) end, once the new preview has been laid out.
 */
public class TaskRunnable implements Runnable {
    public final int kind;
    public final CollageGalleryActivity activity;
    public final Handler handler;

    public TaskRunnable(int kind, CollageGalleryActivity activity, Handler handler) {
        this.kind = kind;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                activity.selectedScroll.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }
}
