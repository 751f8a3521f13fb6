/*
 * Body of requestDiscussProduct, sent as one form parameter per field.
 */
package entity;

import java.io.Serializable;

public class DiscussSubmitEntity implements Serializable {
	public String content, mrIds, imageUrl;
	public int type;
}
