package entity;

import java.io.Serializable;

public class FaceDetectResult implements Serializable {
	// face found; faceRect {left, top, right, bottom} in pixels of the searched bitmap (centre area when none)
	public boolean hasFace;
	public int[] faceRect;
}
