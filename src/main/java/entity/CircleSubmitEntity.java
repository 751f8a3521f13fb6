/*
 * Body of requestCircleCreate and requestCircleEdit. RequestManager.add sends only the String
 * fields and skips the File image.
 */
package entity;

import java.io.File;
import java.io.Serializable;

public class CircleSubmitEntity implements Serializable {
	public String circleId, name, depict, logo, thumbnail;
	public File image;
}
