/*
 * Reply data of requestLabelList, wrapping a single list of LabelEntity.
 */
package entity;

import java.io.Serializable;
import java.util.List;

public class LabelListResponse implements Serializable {
	public List<LabelEntity> laberList;
}
