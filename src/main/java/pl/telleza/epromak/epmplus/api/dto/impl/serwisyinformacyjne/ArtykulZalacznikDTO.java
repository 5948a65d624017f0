/*
 * Describes one article attachment by numeric id, URL text and file type; ZalacznikDTO holds these
 * in its zalacznikiDto list.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne;

import pl.telleza.epromak.epmplus.api.dto.enums.RozszerzeniePlikuEnum;

public class ArtykulZalacznikDTO {

    private Integer zalacznikId;
    private String zalacznikUrl;
    /**
     * Uses the same RozszerzeniePlikuEnum as the fileExtension of InfoKomunikatAttachmentDTO, so
     * both kinds of attachment share one set of file types.
     */
    private RozszerzeniePlikuEnum zalacznikTyp;

    public Integer getZalacznikId() {

        return zalacznikId;
    }

    public void setZalacznikId(Integer zalacznikId) {

        this.zalacznikId = zalacznikId;
    }

    public String getZalacznikUrl() {

        return zalacznikUrl;
    }

    public void setZalacznikUrl(String zalacznikUrl) {

        this.zalacznikUrl = zalacznikUrl;
    }

    public RozszerzeniePlikuEnum getZalacznikTyp() {

        return zalacznikTyp;
    }

    public void setZalacznikTyp(RozszerzeniePlikuEnum zalacznikTyp) {

        this.zalacznikTyp = zalacznikTyp;
    }
}
