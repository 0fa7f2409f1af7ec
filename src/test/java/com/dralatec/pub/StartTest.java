package com.dralatec.pub;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void startReachesMainMenu() throws Exception {
        Phone.start();
        assertEquals(4, Phone.screen());
    }
}
