/*
 * A TimerTask whose run body is empty, so running it does nothing.
 */
package com.ralnerex.plugins.coludladder.timertask;

import java.util.TimerTask;

/**
 * 存活计时器
 */
public class HeartBeatTimerTask extends TimerTask {

    @Override
    public void run() {
    }

}
