package entity;

import java.io.Serializable;

public class TaskEntity implements Serializable {
	public int id, reward;
	// state "1" = done (today, for a daily task)
	public String name, desc, state;

	public int getId() {
		return id;
	}
}
