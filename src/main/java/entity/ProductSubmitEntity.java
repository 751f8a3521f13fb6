package entity;

import java.io.Serializable;

/**
 * Body of requestDrawSubmit, sent as four form fields.
 */
public class ProductSubmitEntity implements Serializable {
	public String drawId, type, description, contact;
}
