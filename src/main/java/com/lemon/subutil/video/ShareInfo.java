/*
 * Hook that receives a URL to share; PlayerHost keeps the instance passed to its setShareInfo.
 */
package com.lemon.subutil.video;

public interface ShareInfo {
    void onShare(String url);
}
