/*
 * Callback that NetworkJudgeTask runs once it finds the network available.
 */
package com.lemon.subutil.util;

public interface NetworkCallback {
    void onNetworkAvailable();
}
