package entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply data of requestPsList: the topObj head entry plus a page of PsProductEntity entries.
 */
public class PsProductListEntity implements Serializable {
	public PsSrcEntity topObj;
	public List<PsProductEntity> list;
}
