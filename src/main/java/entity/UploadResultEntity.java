package entity;

import java.io.Serializable;

/**
 * Reply data of uploadImageRUrl, uploadImage and uploadPsImage: a url and a thumbnail.
 */
public class UploadResultEntity implements Serializable {
	public String url, thumbnail;
}
