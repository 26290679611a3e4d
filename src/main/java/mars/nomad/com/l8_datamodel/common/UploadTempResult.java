/*
 * Serializable holder for what an image upload returns: preview and body paths, file id, type,
 * pixel size and extension. The constructors fill only the paths and the id, plus optionally the
 * type. Width, height and extension are set afterwards through setters. toString prints every
 * field.
 */
package mars.nomad.com.l8_datamodel.common;

import java.io.Serializable;

/**
 * 파일 업로드 프로세스에서 캡쳐 또는 선택된 이미지를 업로드한 후 return 되는 결과 data model
 */
public class UploadTempResult implements Serializable {

    /**
     * These stay 0 until setWidth and setHeight are called, since no constructor takes them.
     */
    private int width;
    private int height;
    /*
        thumbPath : 업로드 후 미리보기를 위한 결과 URI
     */
    private String thumbPath;
    /*
        imgPath : 업로드 후 본문 처리를 위한 결과 URI
     */
    private String imgPath;
    /*
        fileSeq : 업로드 후 파일 ID
     */
    private String fileSeq;
    /*
        type : 파일 타입
     */
    private String type;

    /*
        extension : 확장자
     */
    private String extension;

    /**
     * Null string fields print as null inside the quotes, for example thumbPath='null'.
     */
    @Override
    public String toString() {
        return "UploadTempResult{" +
                "thumbPath='" + thumbPath + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", fileSeq='" + fileSeq + '\'' +
                ", type='" + type + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", extension='" + extension + '\'' +
                '}';
    }

    /**
     * Leaves type and extension null, and width and height 0.
     */
    public UploadTempResult(String thumbPath, String imgPath, String fileSeq) {
        this.thumbPath = thumbPath;
        this.imgPath = imgPath;
        this.fileSeq = fileSeq;
    }

    /**
     * Same as the three-argument constructor plus type. Extension, width and height keep their
     * defaults.
     */
    public UploadTempResult(String thumbPath, String imgPath, String fileSeq, String type) {
        this.thumbPath = thumbPath;
        this.imgPath = imgPath;
        this.fileSeq = fileSeq;
        this.type = type;
    }

    public String getExtension() {
        return extension;
    }

    public String getFileSeq() {
        return fileSeq;
    }

    public int getHeight() {
        return height;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFileSeq(String fileSeq) {
        this.fileSeq = fileSeq;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
