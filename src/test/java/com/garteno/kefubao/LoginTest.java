package com.garteno.kefubao;

import static org.junit.Assert.assertEquals;

import com.garteno.kefubao.activity.MainActivity;
import com.garteno.kefubao.app.AppSession;

import org.junit.Test;

public class LoginTest extends Harness {

    @Test
    public void goodAccountOpensTheMainScreen() {
        MainActivity main = login("13800000001", "admin123");
        assertEquals("10001", AppSession.getUserid());
        assertEquals("服务", main.getCenterTitle());
    }
}
