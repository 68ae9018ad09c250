/*
 * Describes one gallery image by file path and optional bucket name, with selection, camera and
 * bucket-filter flags; both constructors start unselected.
 */
package com.obrelor.app.models;

import java.io.Serializable;

public class GalleryPicture implements Serializable {
    public String path;
    public boolean isSelected;
    public boolean enableCamera;
    public boolean filterByBucket;
    public String bucketName;

    public GalleryPicture(String path, String bucketName) {
        this.path = path;
        this.bucketName = bucketName;
        this.isSelected = false;
    }

    /**
     * Leaves bucketName null.
     */
    public GalleryPicture(String path) {
        this.path = path;
        this.isSelected = false;
    }
}
