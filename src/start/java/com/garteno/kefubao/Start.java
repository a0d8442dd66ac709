/*
 * Runs the app's launch path as a single JUnit test and prints each screen's title and the texts a
 * user would see on it. main runs the test class through JUnitCore so it can start as a plain
 * program. It prints the trace of each failure and exits with 0 on success and 1 otherwise. show
 * chooses the title and hands the decor view to collect, which walks the view tree depth first and
 * appends one indented line per visible text.
 */
package com.garteno.kefubao;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elterel.base.activity.BaseActivity;
import com.garteno.kefubao.activity.GuideActivity;
import com.garteno.kefubao.activity.LoginActivity;
import com.garteno.kefubao.activity.MainActivity;
import com.garteno.kefubao.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start example: runs the stub server in-process and the app on Robolectric as its host
 * (XXApp, then SplashActivity), goes on as a user would through the guide to the login screen,
 * logs in with the server's seeded agent and prints each screen it reaches.
 * Run it with: mvn -q test-compile exec:exec@start
 */
public class Start extends Harness {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        System.out.println("stub server: " + server.baseUrl());
        open(SplashActivity.class);
        GuideActivity guide = follow(GuideActivity.class);
        show(guide);
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        click(guide, R.id.btn_close);
        LoginActivity login = follow(LoginActivity.class);
        show(login);
        System.out.println("> 13800000002 / kefu123, 登录");
        MainActivity main = login("13800000002", "kefu123");
        // Waits until the pager has a measured height. Before layout, getGlobalVisibleRect in
        // collect would reject every text and the printout would be empty.
        await(() -> main.findViewById(R.id.view_pager).getHeight() > 0);
        show(main);
    }

    private static void show(Activity activity) {
        BaseActivity screen = (BaseActivity) activity;
        // Uses the centred toolbar title when the screen has a toolbar, and the activity's own
        // title otherwise.
        CharSequence title = screen.getToolbar() != null ? screen.getCenterTitle() : screen.getTitle();
        System.out.println("== " + activity.getClass().getSimpleName() + " [" + title + "]");
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println(texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is also false under a hidden ancestor, so returning here skips the whole
        // subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText contributes its hint instead of its text, so input prompts appear
            // in the output.
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            // Texts that are null, empty or entirely off screen are skipped.
            if (shown != null && shown.length() > 0 && text.getGlobalVisibleRect(new Rect())) {
                texts.append("  ").append(shown).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            // Only views that are not TextViews are descended into, and their children are visited
            // in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
