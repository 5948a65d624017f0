package pl.telleza.epromak.epmplus.api.dto.impl.mifid;

import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.InquiryStatusEnum;

/**
 * DTO reprezentujace informacje o zapytaniach dotyczacych danych MiFID klienta.
 */
public class MifidInquiryDTO {
	/**
	 * Both fields start null and are set only through the setters; neither is checked or defaulted
	 * here.
	 */
	private InquiryStatusEnum status;
    /**
     * The same mutable Date instance is stored and returned, so a caller that modifies it changes
     * this DTO too.
     */
    private Date inquiryTime;
    
	/**
	 * 
	 * @return
	 * Status zwracanych danych MiFID.
	 */
	public InquiryStatusEnum getStatus() {
		return status;
	}

	/**
	 * 
	 * @param status
	 * Status zwracanych danych MiFID.
	 */
	public void setStatus(InquiryStatusEnum status) {
		this.status = status;
	}

	/**
	 * 
	 * @return
	 *  Date czasu zapisania zapytania MiFID.
	 */
	public Date getInquiryTime() {
		return inquiryTime;
	}

	/**
	 * 
	 * @param inquiryTime
	 *  Date czasu zapisania zapytania MiFID.
	 */
	public void setInquiryTime(Date inquiryTime) {
		this.inquiryTime = inquiryTime;
	}
}
