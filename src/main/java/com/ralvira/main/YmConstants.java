/*
 * Request codes for camera, gallery, file pick, crop and speech activities; their distinct values
 * let returned results be told apart.
 */
package com.ralvira.main;

public class YmConstants {
    public final static int CAMERA_REQUEST=1001;
    public final static int GALLERY_REQUEST=1002;
    public final static int FILE_PICK_REQUEST=1003;
    public final static int CROP_REQUEST=1004;
    public final static int SPEECH_TO_TEXT_REQUEST=1005;
}
