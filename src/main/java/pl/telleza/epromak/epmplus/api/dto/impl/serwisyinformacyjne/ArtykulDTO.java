/*
 * Extends a table-of-contents entry, so one article keeps its title, id and publication date and
 * adds the body text, an AutorzyDTO and a ZalacznikDTO; an article can therefore also sit in a
 * ListSpisTresciElementDTO.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne;

public class ArtykulDTO extends SpisTresciElementDTO {

    private String trescArtykulu;
    
    private AutorzyDTO authors;
    
    private ZalacznikDTO attachments;

    public String getTrescArtykulu() {
        return trescArtykulu;
    }

    public void setTrescArtykulu(String trescArtykulu) {
        this.trescArtykulu = trescArtykulu;
    }

	public AutorzyDTO getAuthors() {
		return authors;
	}

	public void setAuthors(AutorzyDTO authors) {
		this.authors = authors;
	}

	public ZalacznikDTO getAttachments() {
		return attachments;
	}

	public void setAttachments(ZalacznikDTO attachments) {
		this.attachments = attachments;
	}
    
}
