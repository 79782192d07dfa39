package info.pelrenor.DownloadMusic.model.tagsearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The nested "file_format_info" object of a File. Every value, numeric-looking or not, is held as
 * a string and is null when its key is missing.
 */
public class FileFormatInfo {

    /**
     * Hyphenated keys are not valid Java names, so SerializedName is the only link between these
     * fields and the JSON. The spelling must match exactly.
     */
    @SerializedName("media-type")
    @Expose
    private String mediaType;

    @SerializedName("format-name")
    @Expose
    private String formatName;

    @SerializedName("default-ext")
    @Expose
    private String defaultExt;

    /**
     * This key uses an underscore, unlike the hyphenated keys around it. Keep each spelling as it
     * stands.
     */
    @SerializedName("mime_type")
    @Expose
    private String mimeType;

    /**
     * These short keys map one to one onto fields of the same name. They are strings, so any
     * numeric use needs parsing and a null check.
     */
    @SerializedName("sr")
    @Expose
    private String sr;

    @SerializedName("ch")
    @Expose
    private String ch;

    @SerializedName("ps")
    @Expose
    private String ps;

    @SerializedName("br")
    @Expose
    private String br;

    /**
     * 
     * @return
     *     The mediaType
     */
    public String getMediaType() {
        return mediaType;
    }

    /**
     * 
     * @param mediaType
     *     The media-type
     */
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * 
     * @return
     *     The formatName
     */
    public String getFormatName() {
        return formatName;
    }

    /**
     * 
     * @param formatName
     *     The format-name
     */
    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    /**
     * 
     * @return
     *     The defaultExt
     */
    public String getDefaultExt() {
        return defaultExt;
    }

    /**
     * 
     * @param defaultExt
     *     The default-ext
     */
    public void setDefaultExt(String defaultExt) {
        this.defaultExt = defaultExt;
    }

    /**
     * 
     * @return
     *     The mimeType
     */
    public String getMimeType() {
        return mimeType;
    }

    /**
     * 
     * @param mimeType
     *     The mime_type
     */
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * 
     * @return
     *     The sr
     */
    public String getSr() {
        return sr;
    }

    /**
     * 
     * @param sr
     *     The sr
     */
    public void setSr(String sr) {
        this.sr = sr;
    }

    /**
     * 
     * @return
     *     The ch
     */
    public String getCh() {
        return ch;
    }

    /**
     * 
     * @param ch
     *     The ch
     */
    public void setCh(String ch) {
        this.ch = ch;
    }

    /**
     * 
     * @return
     *     The ps
     */
    public String getPs() {
        return ps;
    }

    /**
     * 
     * @param ps
     *     The ps
     */
    public void setPs(String ps) {
        this.ps = ps;
    }

    /**
     * 
     * @return
     *     The br
     */
    public String getBr() {
        return br;
    }

    /**
     * 
     * @param br
     *     The br
     */
    public void setBr(String br) {
        this.br = br;
    }

}
