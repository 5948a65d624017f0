/*
 * Describes one file attached to an information message: its id, the message id newsItemId, the
 * file name, a description and the file extension; InfoKomunikatDTO holds a list of these.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne;

import pl.telleza.epromak.epmplus.api.dto.enums.RozszerzeniePlikuEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class InfoKomunikatAttachmentDTO extends BaseDTO {

    private static final long serialVersionUID = 5014968795798742390L;

    private Integer attachmentId;

    private Integer newsItemId;

    private String fileName;

    private String description;

    private RozszerzeniePlikuEnum fileExtension;

    public Integer getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(Integer attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getNewsItemId() {
        return newsItemId;
    }

    public void setNewsItemId(Integer newsItemId) {
        this.newsItemId = newsItemId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Declaring the five-argument constructor removes Java's default one, so this no-argument form
     * is kept for setter-based building; it leaves every field null.
     */
    public InfoKomunikatAttachmentDTO() {
    }

    /**
     * Arguments map in order to attachmentId, newsItemId, fileName, description and fileExtension;
     * the first two are both Integer, so swapping them compiles and silently mixes up the ids.
     */
    public InfoKomunikatAttachmentDTO(Integer idZalacznika, Integer idKomunikatu, String nazwaPliku, String opis,
            RozszerzeniePlikuEnum fileExtension) {
        this.attachmentId = idZalacznika;
        this.newsItemId = idKomunikatu;
        this.fileName = nazwaPliku;
        this.description = opis;
        this.fileExtension = fileExtension;
    }

    public RozszerzeniePlikuEnum getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(RozszerzeniePlikuEnum fileExtension) {
        this.fileExtension = fileExtension;
    }
}
