package entity;

import java.io.File;
import java.io.Serializable;

/**
 * Body of requestColouredDSubmit. add sends only its String fields and skips the File image.
 */
public class PersonalCustomEntity implements Serializable {
	public String type, contact, qqContact, description, url, thumbnail;
	public File image;
}
