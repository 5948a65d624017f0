/*
 * Describes one news or information message: its author, type, action, read and pinned flags,
 * priority and end of publication. All are plain fields with getters and setters and no logic
 * between them.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.NewsAndInformationActionEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.NewsAndInformationMsgTypeEnum;

public class NewsAndInformationMessageDTO {

	private String author;

	private NewsAndInformationMsgTypeEnum newsAndInformationType;

	/**
	 * Boxed Boolean, so null (never set) is a third state besides true and false. isRead returns
	 * it unchanged, and unboxing a null result in a condition throws NullPointerException.
	 */
	private Boolean read;

	private Date endOfPublication;

	/**
	 * The same three-state Boolean as read, so isPinned may return null.
	 */
	private Boolean pinned;

	/**
	 * Nullable Integer, and nothing here bounds the value or uses it for ordering.
	 */
	private Integer priority;

	private NewsAndInformationActionEnum newsAndInformationAction;

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public NewsAndInformationMsgTypeEnum getNewsAndInformationType() {
		return newsAndInformationType;
	}

	public void setNewsAndInformationType(NewsAndInformationMsgTypeEnum newsAndInformationType) {
		this.newsAndInformationType = newsAndInformationType;
	}

	public Boolean isRead() {
		return read;
	}

	public void setRead(Boolean read) {
		this.read = read;
	}

	public Date getEndOfPublication() {
		return endOfPublication;
	}

	public void setEndOfPublication(Date endOfPublication) {
		this.endOfPublication = endOfPublication;
	}

	public Boolean isPinned() {
		return pinned;
	}

	public void setPinned(Boolean pinned) {
		this.pinned = pinned;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public NewsAndInformationActionEnum getNewsAndInformationAction() {
		return newsAndInformationAction;
	}

	public void setNewsAndInformationAction(NewsAndInformationActionEnum newsAndInformationAction) {
		this.newsAndInformationAction = newsAndInformationAction;
	}

}
