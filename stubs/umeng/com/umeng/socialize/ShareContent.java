// Stand-in for Umeng share: the content of one share.
package com.umeng.socialize;

public class ShareContent {
    public String mTitle;
    public String mText;
    public String mTargetUrl;
    public String mImageUrl;
}
