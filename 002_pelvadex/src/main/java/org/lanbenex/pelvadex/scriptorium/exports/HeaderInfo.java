/*
 * Holds one letter's header values for export; all fields are set only in the constructor and read
 * through getters, and BiblioComparator sorts these records by publication.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.util.Date;

import org.lanbenex.pelvadex.scriptorium.ecomponents.DocumentType;

public class HeaderInfo{
	private int letterNumber;
	private String id;
	private Date date;
	private String dateComment;
	private String author;
	private String receiver;
	private String label;
	private String publication;
	private DocumentType type;
	
	/**
	 * The order argument is stored as letterNumber, and authName and recName become author and
	 * receiver; nothing is checked or copied, so null values pass straight through to the getters.
	 */
	public HeaderInfo(
			int order, 
			String id,
			Date date, 
			String dateComment,
			String authName, 
			String recName,
			String label,
			String publication,
			DocumentType type){
		this.letterNumber = order;
		this.id = id;
		this.date = date;
		this.dateComment = dateComment;
		this.author = authName;
		this.receiver = recName;
		this.label = label;
		this.publication = publication;
		this.type = type;
	}

	public int getLetterNumber(){
		return letterNumber;
	}

	public String getId(){
		return id;
	}

	public Date getDate(){
		return date;
	}
	
	public String getDateComment(){
		return dateComment;
	}

	public String getAuthor(){
		return author;
	}

	public String getReceiver(){
		return receiver;
	}
	
	public String getLabel(){
		return label;
	}

	public String getPublication(){
		return publication;
	}
	
	public DocumentType getType(){
		return type;
	}
}
