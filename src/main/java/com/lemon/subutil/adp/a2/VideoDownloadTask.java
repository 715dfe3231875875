/*
 * Runnable that downloads the file at the given URL to the given file name through
 * PublicCustomInterstitialAdapter's static downloadFile, on whatever thread runs it.
 */
package com.lemon.subutil.adp.a2;

final class VideoDownloadTask implements Runnable {
    private String fileName;
    private PublicCustomInterstitialAdapter adapter;
    private String url;

    VideoDownloadTask(PublicCustomInterstitialAdapter adapter2, String url2,
            String fn) {
        // The empty defaults are overwritten at once by the constructor arguments.
        url = "";
        fileName = "";
        adapter = adapter2;
        url = url2;
        fileName = fn;
    }

    @Override
    public final void run() {
        PublicCustomInterstitialAdapter.downloadFile(url, fileName);
    }
}
