// Stand-in for ShareSDK's one-key share panel: no panel; show() logs what it would share.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

/**
 * show() only writes the fields to the log; ShareSDK's OnekeyShare opens a share panel.
 */
public class OnekeyShare {
    private String title;
    private String text;
    private String imageUrl;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        Log.i("OnekeyShare", "share title=" + title + " text=" + text + " image=" + imageUrl + " url=" + url);
    }
}
