package entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply data of requestSrcPsList, wrapping a list of PsSrcEntity.
 */
public class PsSrcResponseEntity implements Serializable {
	public List<PsSrcEntity> list;
}
