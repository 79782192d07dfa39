/*
 * Extends the Gson-mapped upload record with an unannotated url field and renders itself by the
 * uploader's user name.
 */
package info.pelrenor.DownloadMusic.model;

import info.pelrenor.DownloadMusic.model.tagsearch.TagMain;

public class SongAd extends TagMain{


    private String url;


    public String toString(){
        return   getUserName();
    }



    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
