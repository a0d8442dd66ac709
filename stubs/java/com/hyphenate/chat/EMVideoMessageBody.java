// Stand-in for the Hyphenate IM SDK's com.hyphenate.chat.EMVideoMessageBody: a video file body
// with its thumbnail (local path, URL, secret) and file length.
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMFileMessageBody {

    private String localThumb;
    private String thumbnailUrl;
    private String thumbnailSecret;
    private long videoFileLength;

    public EMVideoMessageBody() {
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public void setLocalThumb(String localThumb) {
        this.localThumb = localThumb;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailSecret() {
        return thumbnailSecret;
    }

    public void setThumbnailSecret(String thumbnailSecret) {
        this.thumbnailSecret = thumbnailSecret;
    }

    public long getVideoFileLength() {
        return videoFileLength;
    }

    public void setVideoFileLength(long videoFileLength) {
        this.videoFileLength = videoFileLength;
    }
}
