/*
 * Item of the lists that requestPIndexNew and requestPsPeriodsDetail parse.
 */
package entity;

import java.io.Serializable;

public class FantasyPsEntity implements Serializable {
	public String id, url, description;
	public int journalSeq;

	public int getJournalSeq() {
		return journalSeq;
	}
}
