/*
 * Starts MainActivity under Robolectric and checks that the application is the app's
 * BaseApplication and that the home and My tabs carry their labels, 首页 and 我的.
 */
package com.sylario.app.huhuidiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import com.sylario.app.huhuidiom.activity.MainActivity;
import com.sylario.app.huhuidiom.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHost {
    @Test
    public void startShowsBothTabs() {
        MainActivity activity = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // Robolectric builds the application named in the manifest, so this shows BaseApplication
        // is the one running.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertEquals("首页", ((RadioButton) activity.findViewById(R.id.main_tab_home)).getText().toString());
        assertEquals("我的", ((RadioButton) activity.findViewById(R.id.main_tab_my)).getText().toString());
    }
}
