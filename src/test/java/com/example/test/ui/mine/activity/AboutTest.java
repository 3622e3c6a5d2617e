package com.example.test.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.test.R;
import com.example.test.XXApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about page opens its privacy policy in the web page screen, under its title. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void privacyPolicyOpensInTheWebPageScreen() {
        XXApplication.getInstance().initialize(); // the first launch's agreement was accepted
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.avPrivacyPol).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        WebContentActivity page = Robolectric.buildActivity(WebContentActivity.class, intent).setup().get();

        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webContent)).getChildAt(0);
        assertEquals("https://www.appvendor.example/privacyPolicy_en.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(page.getString(R.string.str_privacy_policy),
                ((android.widget.TextView) page.findViewById(R.id.title)).getText().toString());
    }
}
