/*
 * Turns one request path into two candidate URLs, one per alternative host, and keeps a called
 * flag for each candidate plus an index saying which one getUrl returns. The constructor picks the
 * host pair from mode and the starting index from whichever host the static base URLs in Main
 * contain. Callers can move between candidates with setCurrentIndex and track attempts through the
 * called array, whose entries line up with url by position.
 */
package com.td.drss.dao;

import com.td.drss.Main;

public class RequestData {
    boolean[] called;
    String[] url;

    int currentIndex = 0;

    int mode = 0;

    String httpAsyncFrom;

    public boolean[] getCalled() {
        return called;
    }

    public void setCalled(boolean[] called) {
        this.called = called;
    }

    public String getUrl() {
        // Reads url at the current index, so any index other than 0 or 1 throws
        // ArrayIndexOutOfBoundsException, because setCurrentIndex does no range check.
        return url[currentIndex];
    }

    public String[] getUrlList(){
        return url;
    }

    public void setUrl(String[] url) {
        this.url = url;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getHttpAsyncFrom() {
        return httpAsyncFrom;
    }

    public void setHttpAsyncFrom(String httpAsyncFrom) {
        this.httpAsyncFrom = httpAsyncFrom;
    }

    public RequestData(int mode, String urlContent, String httpAsyncFrom){
        this.httpAsyncFrom = httpAsyncFrom;
        this.mode = mode;
        // Both arrays have length 2, and called[i] belongs to url[i].
        called = new boolean[2];
        url = new String[2];
        for (int i=0;i<called.length;i++){
            called[i] = false;
        }
        // Only modes 0 and 1 fill url; any other mode leaves both entries null, so getUrl then
        // returns null.
        if (mode == 0){
            url[0] = "http://hkemotoring.td.gov.hk/" + urlContent;
            url[1] = "http://hkemotoring2.td.gov.hk/" + urlContent;
        }
        else if (mode == 1){
            url[0] = "http://map.hkemotoring.td.gov.hk/" + urlContent;
            url[1] = "http://map.hkemotoring2.td.gov.hk/" + urlContent;
        }

        // Main.baseURL is checked before Main.mapBaseURL whatever the mode, so a match there
        // decides the index even for mode 1. If none of the four checks match, currentIndex stays
        // 0.
        if (Main.baseURL.indexOf("http://hkemotoring.td.gov.hk/") > -1){
            currentIndex = 0;
        }
        else if (Main.baseURL.indexOf("http://hkemotoring2.td.gov.hk/") > -1){
            currentIndex = 1;
        }
        else if (Main.mapBaseURL.indexOf("http://map.hkemotoring.td.gov.hk/") > -1){
            currentIndex = 0;
        }
        else if (Main.mapBaseURL.indexOf("http://map.hkemotoring2.td.gov.hk/") > -1){
            currentIndex = 1;
        }
    }
}
