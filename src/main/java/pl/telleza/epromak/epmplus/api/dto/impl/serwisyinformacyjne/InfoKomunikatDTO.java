package pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne;

import java.util.List;

/**
 * Full message: the header fields from InfoKomunikatHeaderDTO plus the body, the news line text,
 * attachments and a token.
 */
public class InfoKomunikatDTO extends InfoKomunikatHeaderDTO {

    private String tresc;

    private String newsLineText;

    /**
     * The attachment list is kept by reference and stays null when never set.
     */
    private List<InfoKomunikatAttachmentDTO> zalaczniki;

    private String token;

    /**
     * @return the tresc
     */
    public String getTresc() {
        return tresc;
    }

    /**
     * @return the newsLineText
     */
    public String getNewsLineText() {
        return newsLineText;
    }

    /**
     * @return the zalaczniki
     */
    public List<InfoKomunikatAttachmentDTO> getZalaczniki() {
        return zalaczniki;
    }

    /**
     * @param tresc the tresc to set
     */
    public void setTresc(String tresc) {
        this.tresc = tresc;
    }

    /**
     * @param text the newsLineText to set
     */
    public void setNewsLineText(String text) {
        this.newsLineText = text;
    }

    /**
     * @param zalaczniki the zalaczniki to set
     */
    public void setZalaczniki(List<InfoKomunikatAttachmentDTO> zalaczniki) {
        this.zalaczniki = zalaczniki;
    }

    /**
     * @return the token
     */
    public String getToken() {
        return token;
    }

    /**
     * @param token the token to set
     */
    public void setToken(String token) {
        this.token = token;
    }

}
