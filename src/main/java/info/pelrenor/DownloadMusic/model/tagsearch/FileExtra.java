/*
 * Models the nested file_extra object of a file entry as three Gson-bound Strings: a sha1 value, a
 * remote URL and a remote file name. It has only accessors, and each field is null until decoded
 * or set.
 */
package info.pelrenor.DownloadMusic.model.tagsearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileExtra {

    @SerializedName("sha1")
    @Expose
    private String sha1;

    /**
     * remote_url and remote_file_name are separate keys; nothing here checks that the name matches
     * the URL.
     */
    @SerializedName("remote_url")
    @Expose
    private String remoteUrl;

    @SerializedName("remote_file_name")
    @Expose
    private String remoteFileName;

    /**
     * 
     * @return
     *     The sha1
     */
    public String getSha1() {
        return sha1;
    }

    /**
     * 
     * @param sha1
     *     The sha1
     */
    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    /**
     * 
     * @return
     *     The remoteUrl
     */
    public String getRemoteUrl() {
        return remoteUrl;
    }

    /**
     * 
     * @param remoteUrl
     *     The remote_url
     */
    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    /**
     * 
     * @return
     *     The remoteFileName
     */
    public String getRemoteFileName() {
        return remoteFileName;
    }

    /**
     * 
     * @param remoteFileName
     *     The remote_file_name
     */
    public void setRemoteFileName(String remoteFileName) {
        this.remoteFileName = remoteFileName;
    }

}
