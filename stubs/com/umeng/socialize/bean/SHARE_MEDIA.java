/* Stand-in for the Umeng share SDK (a social sign-in/share service, not rebuilt): see ShareAction. */
package com.umeng.socialize.bean;

/** The platforms the app lists, with the word the share board shows for each. */
public enum SHARE_MEDIA {
    QQ("QQ"), QZONE("QQ空间"), WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈");

    public final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }
}
