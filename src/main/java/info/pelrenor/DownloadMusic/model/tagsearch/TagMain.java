/*
 * Represents one upload record decoded by Gson, with each field bound to a JSON key through
 * @SerializedName. The nested upload_extra object and the files array of File entries are decoded
 * in the same pass. The record only carries data: setters store the given references and getters
 * return them, with no validation or copying. SongAd extends it to add a url and to print the
 * uploader's user name, so every field here is shared with that subclass. Numeric-looking values
 * such as upload_num_scores remain Strings.
 */
package info.pelrenor.DownloadMusic.model.tagsearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TagMain {

    @SerializedName("upload_id")
    @Expose
    private String uploadId;

    @SerializedName("upload_name")
    @Expose
    private String uploadName;

    /**
     * Nested upload_extra object; null when the key is absent, so callers of getUploadExtra must
     * check it before reading tags, bpm or nsfw.
     */
    @SerializedName("upload_extra")
    @Expose
    private UploadExtra uploadExtra;

    /**
     * SongAd.toString returns this value unchanged, so whatever is stored here is how a SongAd
     * prints.
     */
    @SerializedName("user_name")
    @Expose
    private String userName;

    /**
     * upload_tags arrives as one String; splitting it into separate tags is left to the caller.
     */
    @SerializedName("upload_tags")
    @Expose
    private String uploadTags;

    /**
     * A score count held as text: as Strings "10" sorts before "9", so parse it before ranking
     * records by score.
     */
    @SerializedName("upload_num_scores")
    @Expose
    private String uploadNumScores;

    @SerializedName("file_page_url")
    @Expose
    private String filePageUrl;

    @SerializedName("user_real_name")
    @Expose
    private String userRealName;

    @SerializedName("artist_page_url")
    @Expose
    private String artistPageUrl;

    @SerializedName("license_logo_url")
    @Expose
    private String licenseLogoUrl;

    @SerializedName("license_url")
    @Expose
    private String licenseUrl;

    @SerializedName("license_name")
    @Expose
    private String licenseName;

    /**
     * Stored as whatever text the JSON holds under upload_date_format; no date parsing happens
     * here.
     */
    @SerializedName("upload_date_format")
    @Expose
    private String uploadDateFormat;

    /**
     * The plain and HTML descriptions are separate keys; neither is derived from the other, so one
     * can be set while the other is null.
     */
    @SerializedName("upload_description_plain")
    @Expose
    private String uploadDescriptionPlain;

    @SerializedName("upload_description_html")
    @Expose
    private String uploadDescriptionHtml;

    /**
     * Initialised to an empty ArrayList, so an object built with new TagMain() starts with a list
     * rather than null; setFiles can still replace it with null.
     */
    @SerializedName("files")
    @Expose
    private List<File> files = new ArrayList<File>();

    /**
     * 
     * @return
     *     The uploadId
     */
    public String getUploadId() {
        return uploadId;
    }

    /**
     * 
     * @param uploadId
     *     The upload_id
     */
    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    /**
     * 
     * @return
     *     The uploadName
     */
    public String getUploadName() {
        return uploadName;
    }

    /**
     * 
     * @param uploadName
     *     The upload_name
     */
    public void setUploadName(String uploadName) {
        this.uploadName = uploadName;
    }

    /**
     * 
     * @return
     *     The uploadExtra
     */
    public UploadExtra getUploadExtra() {
        return uploadExtra;
    }

    /**
     * 
     * @param uploadExtra
     *     The upload_extra
     */
    public void setUploadExtra(UploadExtra uploadExtra) {
        this.uploadExtra = uploadExtra;
    }

    /**
     * 
     * @return
     *     The userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 
     * @param userName
     *     The user_name
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 
     * @return
     *     The uploadTags
     */
    public String getUploadTags() {
        return uploadTags;
    }

    /**
     * 
     * @param uploadTags
     *     The upload_tags
     */
    public void setUploadTags(String uploadTags) {
        this.uploadTags = uploadTags;
    }

    /**
     * 
     * @return
     *     The uploadNumScores
     */
    public String getUploadNumScores() {
        return uploadNumScores;
    }

    /**
     * 
     * @param uploadNumScores
     *     The upload_num_scores
     */
    public void setUploadNumScores(String uploadNumScores) {
        this.uploadNumScores = uploadNumScores;
    }

    /**
     * 
     * @return
     *     The filePageUrl
     */
    public String getFilePageUrl() {
        return filePageUrl;
    }

    /**
     * 
     * @param filePageUrl
     *     The file_page_url
     */
    public void setFilePageUrl(String filePageUrl) {
        this.filePageUrl = filePageUrl;
    }

    /**
     * 
     * @return
     *     The userRealName
     */
    public String getUserRealName() {
        return userRealName;
    }

    /**
     * 
     * @param userRealName
     *     The user_real_name
     */
    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    /**
     * 
     * @return
     *     The artistPageUrl
     */
    public String getArtistPageUrl() {
        return artistPageUrl;
    }

    /**
     * 
     * @param artistPageUrl
     *     The artist_page_url
     */
    public void setArtistPageUrl(String artistPageUrl) {
        this.artistPageUrl = artistPageUrl;
    }

    /**
     * 
     * @return
     *     The licenseLogoUrl
     */
    public String getLicenseLogoUrl() {
        return licenseLogoUrl;
    }

    /**
     * 
     * @param licenseLogoUrl
     *     The license_logo_url
     */
    public void setLicenseLogoUrl(String licenseLogoUrl) {
        this.licenseLogoUrl = licenseLogoUrl;
    }

    /**
     * 
     * @return
     *     The licenseUrl
     */
    public String getLicenseUrl() {
        return licenseUrl;
    }

    /**
     * 
     * @param licenseUrl
     *     The license_url
     */
    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    /**
     * 
     * @return
     *     The licenseName
     */
    public String getLicenseName() {
        return licenseName;
    }

    /**
     * 
     * @param licenseName
     *     The license_name
     */
    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    /**
     * 
     * @return
     *     The uploadDateFormat
     */
    public String getUploadDateFormat() {
        return uploadDateFormat;
    }

    /**
     * 
     * @param uploadDateFormat
     *     The upload_date_format
     */
    public void setUploadDateFormat(String uploadDateFormat) {
        this.uploadDateFormat = uploadDateFormat;
    }

    /**
     * 
     * @return
     *     The files
     */
    public List<File> getFiles() {
        // Returns the stored list itself, not a copy, so adding or removing entries through the
        // result changes this record.
        return files;
    }

    /**
     * 
     * @param files
     *     The files
     */
    public void setFiles(List<File> files) {
        // Stores the given reference as is: later changes to the caller's list show up here, and
        // null is accepted.
        this.files = files;
    }


    /**
     * Accessors for the two description fields behave like the rest, with no conversion between
     * plain and HTML text.
     */
    public String getUploadDescriptionPlain() {
        return uploadDescriptionPlain;
    }

    public void setUploadDescriptionPlain(String uploadDescriptionPlain) {
        this.uploadDescriptionPlain = uploadDescriptionPlain;
    }

    public String getUploadDescriptionHtml() {
        return uploadDescriptionHtml;
    }

    public void setUploadDescriptionHtml(String uploadDescriptionHtml) {
        this.uploadDescriptionHtml = uploadDescriptionHtml;
    }
}
