package com.sylario.app.huhuidiom;

import android.app.Dialog;
import android.content.Intent;

import com.sylario.app.huhuidiom.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a user would under Robolectric, its host here, and prints what the first
 * screen shows: the privacy dialog of a first start, then the home feed once it is agreed to.
 * Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample extends AppHost {
    @Test
    @Config(qualifiers = "h1400dp") // a window tall enough for the whole feed
    public void start() {
        MainActivity activity = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.btn_close).performClick();
        waitUntil(() -> texts(activity.getWindow().getDecorView()).size() > 3);
        System.out.println("Screen: " + texts(activity.getWindow().getDecorView()));
    }
}
