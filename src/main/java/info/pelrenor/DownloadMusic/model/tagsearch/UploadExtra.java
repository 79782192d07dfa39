/*
 * Models the nested upload_extra object of an upload record, binding each field to its JSON key
 * through Gson's @SerializedName. Most values, including the review count and bpm, are Strings
 * taken verbatim from the JSON, and nsfw alone is decoded as a Boolean. Every field is null until
 * it is decoded or set, and the class holds no logic beyond its accessors.
 */
package info.pelrenor.DownloadMusic.model.tagsearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadExtra {

    /**
     * A count kept as text, so parse it before any numeric comparison or sum.
     */
    @SerializedName("num_reviews")
    @Expose
    private String numReviews;

    @SerializedName("ccud")
    @Expose
    private String ccud;

    /**
     * systags and usertags are two separate keys, each a single String; this class neither splits
     * nor merges them.
     */
    @SerializedName("systags")
    @Expose
    private String systags;

    @SerializedName("usertags")
    @Expose
    private String usertags;

    @SerializedName("relative_dir")
    @Expose
    private String relativeDir;

    @SerializedName("featuring")
    @Expose
    private String featuring;

    /**
     * bpm stays text, so any numeric use needs a parse that can fail when the value holds
     * something other than digits.
     */
    @SerializedName("bpm")
    @Expose
    private String bpm;

    /**
     * A boxed Boolean, so a missing key leaves null instead of false; test with
     * Boolean.TRUE.equals(getNsfw()) to avoid unboxing a null into an exception.
     */
    @SerializedName("nsfw")
    @Expose
    private Boolean nsfw;

    /**
     * 
     * @return
     *     The numReviews
     */
    public String getNumReviews() {
        return numReviews;
    }

    /**
     * 
     * @param numReviews
     *     The num_reviews
     */
    public void setNumReviews(String numReviews) {
        this.numReviews = numReviews;
    }

    /**
     * 
     * @return
     *     The ccud
     */
    public String getCcud() {
        return ccud;
    }

    /**
     * 
     * @param ccud
     *     The ccud
     */
    public void setCcud(String ccud) {
        this.ccud = ccud;
    }

    /**
     * 
     * @return
     *     The systags
     */
    public String getSystags() {
        return systags;
    }

    /**
     * 
     * @param systags
     *     The systags
     */
    public void setSystags(String systags) {
        this.systags = systags;
    }

    /**
     * 
     * @return
     *     The relativeDir
     */
    public String getRelativeDir() {
        return relativeDir;
    }

    /**
     * 
     * @param relativeDir
     *     The relative_dir
     */
    public void setRelativeDir(String relativeDir) {
        this.relativeDir = relativeDir;
    }

    /**
     * 
     * @return
     *     The featuring
     */
    public String getFeaturing() {
        return featuring;
    }

    /**
     * 
     * @param featuring
     *     The featuring
     */
    public void setFeaturing(String featuring) {
        this.featuring = featuring;
    }

    /**
     * 
     * @return
     *     The bpm
     */
    public String getBpm() {
        return bpm;
    }

    /**
     * 
     * @param bpm
     *     The bpm
     */
    public void setBpm(String bpm) {
        this.bpm = bpm;
    }

    /**
     * 
     * @return
     *     The nsfw
     */
    public Boolean getNsfw() {
        return nsfw;
    }

    /**
     * 
     * @param nsfw
     *     The nsfw
     */
    public void setNsfw(Boolean nsfw) {
        this.nsfw = nsfw;
    }


    /**
     * The usertags accessors sit apart from the rest but work the same way, reading and writing
     * the field directly.
     */
    public String getUsertags() {
        return usertags;
    }

    public void setUsertags(String usertags) {
        this.usertags = usertags;
    }
}
