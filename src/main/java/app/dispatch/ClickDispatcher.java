/*
 * Routes a view click to one of five actions on a stored target, chosen by the constructor's kind.
 * Actions cover resetting the erase screen's background, returning from the share screen to the
 * main screen, and opening this app's system settings page. Others hand the target and clicked
 * view to a static helper or toggle a gallery's folder panel. Any kind above 3 takes the default
 * branch.
 */
package app.dispatch;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.renmelix.cutpaste.photoeditor.R;
import com.renmelix.cutpaste.photoeditor.activity.CutPasteMain;
import com.renmelix.cutpaste.photoeditor.activity.CutPasteShare;
import com.renmelix.cutpaste.photoeditor.activity.InAppGalleryActivity;
import com.renmelix.cutpaste.photoeditor.collagegallery.CollageGalleryActivity;
import com.renmelix.cutpaste.photoeditor.croperase.CutPasteErase;
import com.vungle.ads.K_2;

import permissions.PermissionPrompt;

/**
 * Click listener that runs one of several actions, selected by {@code kind}.
 */
public final class ClickDispatcher implements View.OnClickListener {

  public final int kind;
  public final Object target;

  public ClickDispatcher(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
    case 0: {
      CutPasteErase caller = (CutPasteErase) target;
      // The canvas gets a copy scaled to the screen width and canvas height, while baseBitmap gets
      // a separate, unscaled decode of the same drawable.
      caller.canvasView.setImageBitmap(DensityUtils.decodeScaledResource(caller, R.drawable.basic_background, caller.screenWidth, caller.canvasHeight));
      CutPasteErase.baseBitmap = DensityUtils.decodeResource(caller, R.drawable.basic_background);
      break;
    }
    case 1: {
      CutPasteShare caller = (CutPasteShare) target;
      Intent intent = new Intent(caller, CutPasteMain.class);
      // startActivity
      caller.startActivity(intent);
      // finishAffinity closes this activity and the ones below it in the task that share its
      // affinity, so Back from the main screen does not return here.
      caller.finishAffinity();
      break;
    }
    case 2: {
      InAppGalleryActivity caller = (InAppGalleryActivity) target;
      Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      // A "package:" URI with this app's name points the settings intent at this app's own details
      // page, where the user can grant permissions.
      Uri uri = Uri.fromParts("package", caller.getPackageName(), null);
      intent.setData(uri);
      caller.startActivity(intent);
      PermissionPrompt.onSettingsOpened();
      break;
    }
    case 3: {
      K_2 basicRewardedAd = (K_2) target;
      K_2.c(basicRewardedAd, view);
      break;
    }
    default: {
      CollageGalleryActivity caller = (CollageGalleryActivity) target;
      // When the folder panel is hidden, the click loads the folders and hides the image grid;
      // otherwise it hides the panel and shows the grid again, flipping the arrow icon to match
      // each state.
      if (caller.folderPanel.getVisibility() == View.GONE) {
          caller.arrowIcon.setImageResource(R.drawable.uparrow);
          caller.loadFolders();
          caller.recyclerView.setVisibility(View.GONE); // hide images
      } else {
          caller.arrowIcon.setImageResource(R.drawable.downarrow);
          caller.folderPanel.setVisibility(View.GONE);
          caller.recyclerView.setVisibility(View.VISIBLE); // show again
      }
      break;
    }
    }
  }
}
