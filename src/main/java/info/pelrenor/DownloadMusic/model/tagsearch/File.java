/*
 * Holds one element of the "files" array in a Gson-decoded upload record, with each field bound to
 * its snake_case JSON key through @SerializedName. Values that read as numbers or flags, such as
 * the two sizes, the order, the download count and the remote marker, stay Strings exactly as the
 * JSON gives them. Any arithmetic or comparison on them therefore needs parsing by the caller. Two
 * nested objects, FileFormatInfo and FileExtra, are filled in the same decoding pass from
 * file_format_info and file_extra. Every field starts null and stays null until it is decoded or
 * set.
 */
package info.pelrenor.DownloadMusic.model.tagsearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class File {

    @SerializedName("file_id")
    @Expose
    private String fileId;

    @SerializedName("file_upload")
    @Expose
    private String fileUpload;

    @SerializedName("file_name")
    @Expose
    private String fileName;

    @SerializedName("file_nicname")
    @Expose
    private String fileNicname;

    /**
     * Decoded into a FileFormatInfo object; it is null when file_format_info is missing or JSON
     * null, so callers must check it before reading format fields.
     */
    @SerializedName("file_format_info")
    @Expose
    private FileFormatInfo fileFormatInfo;

    /**
     * Decoded into a FileExtra object in the same way, so getFileExtra can return null and needs
     * the same check.
     */
    @SerializedName("file_extra")
    @Expose
    private FileExtra fileExtra;

    /**
     * file_filesize and file_rawsize are two separate JSON keys, both held as Strings; neither is
     * derived from or checked against the other here.
     */
    @SerializedName("file_filesize")
    @Expose
    private String fileFilesize;

    @SerializedName("file_rawsize")
    @Expose
    private String fileRawsize;

    @SerializedName("file_order")
    @Expose
    private String fileOrder;

    /**
     * Held as a String rather than a Boolean, so the caller compares or parses its JSON text to
     * decide whether the file is remote.
     */
    @SerializedName("file_is_remote")
    @Expose
    private String fileIsRemote;

    /**
     * A count kept as text: comparing two such values as Strings orders "10" before "9", so parse
     * them before sorting or comparing.
     */
    @SerializedName("file_num_download")
    @Expose
    private String fileNumDownload;

    @SerializedName("download_url")
    @Expose
    private String downloadUrl;

    /**
     * Read and written under local_path like the other fields; nothing in this class fills it from
     * downloadUrl or checks that the path exists.
     */
    @SerializedName("local_path")
    @Expose
    private String localPath;

    /**
     * 
     * @return
     *     The fileId
     */
    public String getFileId() {
        return fileId;
    }

    /**
     * 
     * @param fileId
     *     The file_id
     */
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * 
     * @return
     *     The fileUpload
     */
    public String getFileUpload() {
        return fileUpload;
    }

    /**
     * 
     * @param fileUpload
     *     The file_upload
     */
    public void setFileUpload(String fileUpload) {
        this.fileUpload = fileUpload;
    }

    /**
     * 
     * @return
     *     The fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * 
     * @param fileName
     *     The file_name
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 
     * @return
     *     The fileNicname
     */
    public String getFileNicname() {
        return fileNicname;
    }

    /**
     * 
     * @param fileNicname
     *     The file_nicname
     */
    public void setFileNicname(String fileNicname) {
        this.fileNicname = fileNicname;
    }

    /**
     * 
     * @return
     *     The fileFormatInfo
     */
    public FileFormatInfo getFileFormatInfo() {
        return fileFormatInfo;
    }

    /**
     * 
     * @param fileFormatInfo
     *     The file_format_info
     */
    public void setFileFormatInfo(FileFormatInfo fileFormatInfo) {
        this.fileFormatInfo = fileFormatInfo;
    }

    /**
     * 
     * @return
     *     The fileExtra
     */
    public FileExtra getFileExtra() {
        return fileExtra;
    }

    /**
     * 
     * @param fileExtra
     *     The file_extra
     */
    public void setFileExtra(FileExtra fileExtra) {
        this.fileExtra = fileExtra;
    }

    /**
     * 
     * @return
     *     The fileFilesize
     */
    public String getFileFilesize() {
        return fileFilesize;
    }

    /**
     * 
     * @param fileFilesize
     *     The file_filesize
     */
    public void setFileFilesize(String fileFilesize) {
        this.fileFilesize = fileFilesize;
    }

    /**
     * 
     * @return
     *     The fileOrder
     */
    public String getFileOrder() {
        return fileOrder;
    }

    /**
     * 
     * @param fileOrder
     *     The file_order
     */
    public void setFileOrder(String fileOrder) {
        this.fileOrder = fileOrder;
    }

    /**
     * 
     * @return
     *     The fileIsRemote
     */
    public String getFileIsRemote() {
        return fileIsRemote;
    }

    /**
     * 
     * @param fileIsRemote
     *     The file_is_remote
     */
    public void setFileIsRemote(String fileIsRemote) {
        this.fileIsRemote = fileIsRemote;
    }

    /**
     * 
     * @return
     *     The fileNumDownload
     */
    public String getFileNumDownload() {
        return fileNumDownload;
    }

    /**
     * 
     * @param fileNumDownload
     *     The file_num_download
     */
    public void setFileNumDownload(String fileNumDownload) {
        this.fileNumDownload = fileNumDownload;
    }

    /**
     * 
     * @return
     *     The downloadUrl
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * 
     * @param downloadUrl
     *     The download_url
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * 
     * @return
     *     The localPath
     */
    public String getLocalPath() {
        return localPath;
    }

    /**
     * 
     * @param localPath
     *     The local_path
     */
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }


    /**
     * Accessors for file_rawsize; like the others they only read and write the field, with no unit
     * conversion or parsing.
     */
    public String getFileRawsize() {
        return fileRawsize;
    }

    public void setFileRawsize(String fileRawsize) {
        this.fileRawsize = fileRawsize;
    }
}
