/*
 * Holds an int answersetId, which reads 0 until set, next to a message string that stays null
 * until set.
 */
package com.quateto.gsa2.model;

public class ResponseText {
	
	private int answersetId;
	private String message;
	public int getAnswersetId() {
		return answersetId;
	}
	public String getMessage() {
		return message;
	}
	public void setAnswersetId(int answersetId) {
		this.answersetId = answersetId;
	}
	public void setMessage(String message) {
		this.message = message;
	}

}
