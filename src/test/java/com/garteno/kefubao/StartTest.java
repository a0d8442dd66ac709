package com.garteno.kefubao;

import static org.junit.Assert.assertTrue;

import com.garteno.kefubao.activity.GuideActivity;
import com.garteno.kefubao.activity.LoginActivity;
import com.garteno.kefubao.activity.SplashActivity;
import com.garteno.kefubao.app.XXApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends Harness {

    @Test
    public void freshInstallShowsTheGuideThenLaterStartsOpenLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof XXApp);
        open(SplashActivity.class);
        follow(GuideActivity.class);

        open(SplashActivity.class);
        follow(LoginActivity.class);
    }
}
