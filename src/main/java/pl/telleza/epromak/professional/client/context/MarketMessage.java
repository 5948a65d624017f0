/*
 * Holds one market message in public fields, either copied from a notification DTO by the second
 * constructor or set directly after the no-argument one. Equality and hashing build on the
 * superclass's versions and add creation time, author, header, tags, message id, paper code and
 * message reference. Paper name, type, pinned flag, priority and operation type play no part in
 * either.
 */
package pl.telleza.epromak.professional.client.context;

import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.TypKomunikatuRynkowegoEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypOperacjiKomunikatuRynkowegoDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieKomunikatRynkowyDTO;

public class MarketMessage extends SortableRecord {

	public Date createdAt; // utworzono
	public String author; // wystawca
	public String header; // naglowek
	public String tags; // tagi

	public Integer messageId; // identyfikator
	public String paperCode; // kod papieru wartosciowego
	/**
	 * The DTO constructor fills this with the same id as messageId.
	 */
	public Integer messageRef; // identyfikator

	public String paperName; // pelna nazwa papieru

	public TypKomunikatuRynkowegoEnum messageType; // typ komunikatu

	public Boolean pinned; // przypiety

	// priorytet komunikatu
	public Integer priority;

	public TypOperacjiKomunikatuRynkowegoDTO operationType; // typ operacji

	public MarketMessage() {
	}

	/**
	 * Header text is read from inside the DTO's header object, so a DTO without one throws here.
	 */
	public MarketMessage(PowiadomienieKomunikatRynkowyDTO msgDTO) {
		this.createdAt = msgDTO.getDataUtworzenia();
		this.author = msgDTO.getAutor();
		this.header = msgDTO.getNaglowek().getNaglowek();
		this.tags = msgDTO.getTagiKomunikatu();
		this.messageId = msgDTO.getIdKomunikatu(); 
		this.paperCode = msgDTO.getPapierKod();
		this.messageRef = msgDTO.getIdKomunikatu(); 
		this.paperName = msgDTO.getPapierNazwa();
		this.messageType = msgDTO.getTypKomunikatu();
		this.pinned = msgDTO.isPrzypiety();
		this.priority = msgDTO.getPriorytet();
		// The operation type is not copied; the DTO's raw value goes through valueOf.
		this.operationType = TypOperacjiKomunikatuRynkowegoDTO.valueOf(msgDTO.getTypOpercji());
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Starting from the superclass hash keeps its state in the result. Each field then
		// multiplies the total by 31 and adds its own hash, or 0 for null.
		int result = super.hashCode();

		result = prime * result + ((createdAt == null) ? 0 : createdAt.hashCode());
		result = prime * result + ((author == null) ? 0 : author.hashCode());
		result = prime * result + ((header == null) ? 0 : header.hashCode());
		result = prime * result + ((tags == null) ? 0 : tags.hashCode());
        result = prime * result + ((messageId == null) ? 0 : messageId.hashCode());
		result = prime * result + ((paperCode == null) ? 0 : paperCode.hashCode());
		result = prime * result + ((messageRef == null) ? 0 : messageRef.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;

		// Exact class check, so a subclass instance never equals a plain MarketMessage.
		if (getClass() != obj.getClass())
			return false;

		MarketMessage other = (MarketMessage) obj;
		if (this.createdAt == null) {
			if (other.createdAt != null)
				return false;
		} else if (!this.createdAt.equals(other.createdAt)) {
			return false;
		}
		if (this.author == null) {
			if (other.author != null)
				return false;
		} else if (!this.author.equals(other.author)) {
			return false;
		}
		if (this.header == null) {
			if (other.header != null)
				return false;
		} else if (!this.header.equals(other.header)) {
			return false;
		}
		if (this.tags == null) {
			if (other.tags != null)
				return false;
		} else if (!this.tags.equals(other.tags)) {
			return false;
		}
        if (this.messageId == null) {
            if (other.messageId != null)
                return false;
        } else if (!this.messageId.equals(other.messageId)) {
            return false;
        }
		// messageRef is compared only when this paperCode is non-null and equal to the other's,
		// and only when this messageRef is non-null. If both paper codes are null, the references
		// are not looked at.
		if (this.paperCode == null) {
			if (other.paperCode != null)
				return false;
		} else if (!this.paperCode.equals(other.paperCode)) {
			return false;
		} else {
			if (this.messageRef != null) {
				if (!this.messageRef.equals(other.messageRef))
					return false;
			}
		}

		return true;
	}
}
